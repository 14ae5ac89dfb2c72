/*
 * Shows a farm's service list in a vertical RecyclerView and opens a complaint page for that farm.
 * onCreateView binds the header and the two click targets and reads the farm detail passed under
 * "farm_detail". It then feeds that farm's services into the adapter. onClick either closes this
 * fragment or hands the same farm detail and the inherited currentManagerType to a ComplainFm,
 * which is built once and reused on later taps.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.MoreInfoAdapter;
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;

/**
 * 农场更多信息：农场的服务列表，以及去投诉的入口。
 */
public class MoreInfoFm extends BaseFragment implements View.OnClickListener {

    private ImageView back;
    private TextView baseText;
    private RecyclerView recyListview;
    private LinearLayout complainLl;

    private MoreInfoAdapter adapter;
    private MobileFarmDetailVo mobileFarmDetailVo;
    /**
     * Created on the first complaint tap and kept, so later taps reuse this instance and give it a
     * fresh arguments bundle each time.
     */
    private ComplainFm complainFm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_info, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        back = (ImageView) view.findViewById(R.id.back);
        baseText = (TextView) view.findViewById(R.id.base_text);
        recyListview = (RecyclerView) view.findViewById(R.id.recy_listview);
        complainLl = (LinearLayout) view.findViewById(R.id.complain_ll);
        back.setOnClickListener(this);
        complainLl.setOnClickListener(this);
        baseText.setText("更多信息");

        // With no arguments, mobileFarmDetailVo stays null and the list below is left empty.
        if (getArguments() != null) {
            mobileFarmDetailVo = (MobileFarmDetailVo) getArguments().getSerializable("farm_detail");
        }

        adapter = new MoreInfoAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached before any items are added, so the list still renders, empty,
        // when the farm detail or its services are missing.
        recyListview.setAdapter(adapter);
        // A farm detail whose service list is null leaves the adapter empty instead of passing
        // null to addItems.
        if (mobileFarmDetailVo != null && mobileFarmDetailVo.getFarmServices() != null) {
            adapter.addItems(mobileFarmDetailVo.getFarmServices());
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes using the manager type this fragment holds, unlike MyMessageFm, which
                // passes a fixed 4.
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.complain_ll://我要投诉
                if (complainFm == null)
                    complainFm = new ComplainFm();
                Bundle bundle = new Bundle();
                bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                // The farm detail goes on under the same "farm_detail" key this fragment reads,
                // and it may be null when this fragment got no arguments.
                bundle.putSerializable("farm_detail", mobileFarmDetailVo);
                complainFm.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, complainFm);
                break;
            default:
                break;
        }
    }
}
