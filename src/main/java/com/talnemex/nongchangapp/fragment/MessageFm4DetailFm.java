/*
 * Displays one system message, received as a serialized MobileUserMessageVo in its arguments.
 * After binding it fills the title, time and content views, and it leaves through
 * PublicSomething.fininshFm when the back view is tapped.
 */
package com.talnemex.nongchangapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.vo.MobileUserMessageVo;

/**
 * 系统消息详情
 */
public class MessageFm4DetailFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    MobileUserMessageVo mobileUserMessageVo;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_message_4_detail, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        baseText.setText("系统消息");
        // Without arguments only the fixed header text is set, and the three message views stay
        // empty.
        if (getArguments() != null){
            // The key matches the one MessageFm4 writes when a row is tapped.
            mobileUserMessageVo = (MobileUserMessageVo) getArguments().getSerializable("system_message");
            titleTv.setText(mobileUserMessageVo.getTitle());
            timeTv.setText(mobileUserMessageVo.getCreate_time());
            contentTv.setText(mobileUserMessageVo.getContent());
        }
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * ButterKnife binds this to the back view and calls it with no arguments.
     */
    @OnClick(R.id.back)
    public void onClick() {
        PublicSomething.fininshFm(4, this, getMainActivity());
    }
}
