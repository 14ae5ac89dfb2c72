/*
 * Shows the expert application form. On view creation it requests the career list, and a
 * successful reply builds ZhuanyePop, a two-level picker: the left list holds the top-level
 * careers and the right list holds the children of the chosen entry. Picking a right-hand item
 * fills zhuanyeTv and career_id, which check() then requires. When MainActivity reports a login,
 * tapping the submit text runs check() and, if every field passes, posts the form through
 * userApprove; a successful reply closes the fragment. Both network calls subscribe on the io
 * scheduler and deliver their results on the main thread.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.MyType1PopLeftAdapter;
import com.talnemex.nongchangapp.adapter.MyType1PopRightAdapter;
import com.talnemex.nongchangapp.model.vo.MobileCareerVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.DisplayUtil;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专家申请
 */

public class ProfessorFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.job_et)
    EditText jobEt;
    @Bind(R.id.company_et)
    EditText companyEt;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.zhuanye_tv)
    TextView zhuanyeTv;
    @Bind(R.id.zhuanye_ll)
    LinearLayout zhuanyeLl;
    @Bind(R.id.sex_nan_1)
    ImageView sexNan1;
    @Bind(R.id.sex_nv_0)
    ImageView sexNv0;
    @Bind(R.id.age_et)
    EditText ageEt;
    /**
     * Career tree from the server. It stays empty until queryCareerList succeeds.
     */
    private List<MobileCareerVo> list;
    /**
     * Id of the chosen second-level career. It stays null until a right-hand item is picked, and
     * check() rejects a null value.
     */
    private Integer career_id;
    /**
     * Parallel lists: the name at index i in zhuanyeList1 belongs to the id at index i in
     * zhuanyeListId1. The second pair holds the children of the last left-hand pick in the same
     * way.
     */
    private List<String> zhuanyeList1;
    private List<Integer> zhuanyeListId1;
    private List<String> zhuanyeList2;
    private List<Integer> zhuanyeListId2;
    /**
     * Built only after the career list loads, so onClick treats null as "nothing to show".
     */
    private ZhuanyePop zhuanyePop;
    private int sex;//1:男，0：女
    private int age;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The touch listener is set before binding, and binding must happen before the field uses
        // below.
        View view = inflater.inflate(R.layout.professor_layout, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        list = new ArrayList<>();
        zhuanyeList1 = new ArrayList<>();
        zhuanyeListId1 = new ArrayList<>();
        zhuanyeList2 = new ArrayList<>();
        zhuanyeListId2 = new ArrayList<>();
        // The form starts with sex 1. The sex_boy branch of onViewClicked sets this same value.
        sex =1;
        baseText.setText("专家申请");
        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);
        // The request runs asynchronously, and the popup is created only when its reply arrives.
        queryCareerList();
        return view;
    }
    /**
     * The show and dismiss listeners are empty. The popup's state is filled in through
     * onCreatePopupView instead.
     */
    private void initZhuanyePop() {

        zhuanyePop = new ZhuanyePop(getActivity());
        zhuanyePop.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        zhuanyePop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every @Bind view field of this fragment.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.right_text, R.id.zhuanye_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(4,ProfessorFm.this,getMainActivity());
                break;
            case R.id.right_text://提交
                // Without a login, no check is run and nothing is sent.
                if(!MainActivity.isLogin){//没有登陆
                    LecoUtils.showToast(getContext(),"请先登录账户！");
                }else {
                    if (check()) {
                        // The user id and token come from MainActivity.userSession. The text
                        // fields are trimmed, while age is parsed from the untrimmed text that
                        // check() has already validated.
                        userApprove(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),career_id,nameEt.getText().toString().trim(),phoneEt.getText().toString().trim(),jobEt.getText().toString().trim(),companyEt.getText().toString().trim(),description.getText().toString().trim(),sex,Integer.parseInt(ageEt.getText().toString()));
                    }
                }
                break;
            case R.id.zhuanye_ll://专业选择

                // Before the career list arrives, or after it fails, tapping this row does
                // nothing.
                if (zhuanyePop != null) {
                    // The popup is anchored below the row with a vertical offset of -2dp, and the
                    // background is not dimmed.
                    zhuanyePop.anchorView(zhuanyeLl)
                            .offset(0,-DisplayUtil.dp2px(getContext(),2))
                            .dimEnabled(false)
                            .gravity(Gravity.BOTTOM)
                            .show();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. For example,
     * if the name is filled and the phone is blank, it toasts the phone prompt and returns false
     * without checking the rest.
     */
    private boolean check() {
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入姓名！");
            return false;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入电话！");
            return false;
        }
        if (TextUtils.isEmpty(jobEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入职称！");
            return false;
        }
        if (TextUtils.isEmpty(companyEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入单位！");
            return false;
        }
        if (career_id == null) {
            LecoUtils.showToast(getContext(), "请选择专业！");
            return false;
        }
        if (TextUtils.isEmpty(ageEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入年龄！");
            return false;
        }
        // The age must be between 0 and 120 inclusive: 120 passes, while 121 and -1 show the
        // correct-age toast.
        if(Integer.parseInt(ageEt.getText().toString())<0||Integer.parseInt(ageEt.getText().toString())>120){
            LecoUtils.showToast(getContext(), "请输入正确的年龄！");
            return false;
        }
        if (TextUtils.isEmpty(description.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入个人履历！");
            return false;
        }

        return true;
    }

    /**
     * Two-column career picker. Its views come from the ZhuanyePop binder, and it reads and writes
     * the fragment's lists and career_id.
     */
    class ZhuanyePop extends BasePopup<ZhuanyePop> {
        @Bind(R.id.left_list)
        RecyclerView mLeft;
        @Bind(R.id.right_list)
        RecyclerView mRight;
        @Bind(R.id.two_list_bk)
        LinearLayout twoListBk;
        private MyType1PopLeftAdapter leftAdapter;

        public ZhuanyePop(Context context) {
            super(context);
        }

        @Override
        public void setUiBeforShow() {

        }

        @Override
        public View onCreatePopupView() {
            // Binding and filling the lists happen here because the popup's views exist only once
            // this view is inflated.
            View view = View.inflate(getActivity(), R.layout.two_list_pop_layout_zhuanye, null);
            ButterKnife.bind(this, view);
            initPop();
            return view;
        }

        private void initPop() {
            leftAdapter = new MyType1PopLeftAdapter(getActivity());
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mLeft.setHasFixedSize(true);
            mRight.setHasFixedSize(true);
            mLeft.setLayoutManager(linearLayoutManager1);
            mRight.setLayoutManager(linearLayoutManager2);
            mLeft.setItemAnimator(new DefaultItemAnimator());
            mRight.setItemAnimator(new DefaultItemAnimator());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1, 1, R.color.line_color);
            mLeft.addItemDecoration(dividerItemDecoration);
            mRight.addItemDecoration(dividerItemDecoration);

            // Copies the top-level names and ids from list in matching order, so a left position
            // maps to both list and zhuanyeListId1.
            for (int i = 0; i < list.size(); i++) {
                zhuanyeList1.add(list.get(i).getName());
                zhuanyeListId1.add(list.get(i).getId());
            }
            leftAdapter.addItems(zhuanyeList1);
            mLeft.setAdapter(leftAdapter);
            leftAdapter.setItemClickListener(new MyType1PopLeftAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    // setCurrentSelect is called only when the selection actually changes.
                    if (leftAdapter.getCurrentSelect() != postion) {
                        leftAdapter.setCurrentSelect(postion);
                    }
                    // Both second-level lists are cleared first, so they hold only the children of
                    // the clicked entry. For example, an entry with 3 children leaves 3 names and
                    // 3 ids.
                    zhuanyeList2.clear();
                    zhuanyeListId2.clear();
                    for (int i = 0; i < list.get(postion).getChildrens().size(); i++) {
                        zhuanyeList2.add(list.get(postion).getChildrens().get(i).getName());
                        zhuanyeListId2.add(list.get(postion).getChildrens().get(i).getId());
                    }
                    // A new right adapter is built on every left click, so any earlier right-hand
                    // selection is dropped.
                    initRightAdapter();
                }
            });

        }

        private void initRightAdapter() {
            final MyType1PopRightAdapter rightAdapter = new MyType1PopRightAdapter(getContext());
            rightAdapter.addItems(zhuanyeList2);
            mRight.setAdapter(rightAdapter);
            rightAdapter.setItemClickListener(new MyType1PopRightAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {

                    if (rightAdapter.getCurrentSelect() != postion) {
                        rightAdapter.setCurrentSelect(postion);
                    }
                    LecoUtils.Log("点击了：" + zhuanyeList2.get(postion));
                    zhuanyeTv.setText(zhuanyeList2.get(postion));
                    // Same index as the name, so the id matches the label shown in zhuanyeTv.
                    career_id = zhuanyeListId2.get(postion);
                    // Closing the popup after a pick completes one selection. Reopening it shows
                    // the lists as they were left.
                    zhuanyePop.dismiss();
                }
            });

        }

    }
    /**
     * Keeps sex and the two icons in step: sex_boy gives 1 with sexNan1 selected, and sex_girl
     * gives 0 with sexNv0 selected.
     */
    @OnClick({R.id.sex_boy, R.id.sex_girl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_boy:
                sex = 1;
                sexNan1.setImageResource(R.mipmap.alread_select);
                sexNv0.setImageResource(R.mipmap.not_select);
                break;
            case R.id.sex_girl:
                sex = 0;
                sexNan1.setImageResource(R.mipmap.not_select);
                sexNv0.setImageResource(R.mipmap.alread_select);
                break;
        }
    }
    /**
     * 7.29 专家职业查询
     */
    private void queryCareerList() {
        LecoUtils.Log("7.29 专家职业");
        // The career query sends an empty parameter map.
        Map<String, Object> mMap = new HashMap<>();
        // Storing the subscription in mSubscription replaces whatever it held before.
        mSubscription = Network.getApiService()
                .queryCareerList(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        LecoUtils.showToast(getContext(), "获取数据失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.29 专家职业 success");
                            // The data is serialized back to JSON and then parsed with a
                            // TypeToken, which turns the untyped payload into a
                            // List<MobileCareerVo>.
                            list = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), new TypeToken<List<MobileCareerVo>>() {
                            }.getType());
                            // The popup is created only here, after list holds the server data
                            // that initPop reads.
                            initZhuanyePop();
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // popup unbuilt.
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());

                        }
                    }
                });
    }

    /**
     * 7.28	专家认证
     */
    private void userApprove(int user_id, String token, int career_id, String name, String phone, String job, String company, String description, int sex,int age) {
        LecoUtils.Log("7.28专家认证 user_id=" + user_id+",career_id="+career_id+",name="+name+",phone="+phone+",job="+job+",company="+company+",description="+description);
        // The transparent dialog is shown for the length of the request and dismissed in both
        // onError and onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("user_id", user_id);
        // client_type is always "android"; every other key carries a method argument.
        mMap.put("client_type", "android");
        mMap.put("token", token);
        mMap.put("career_id", career_id);
        mMap.put("name", name);
        mMap.put("phone", phone);
        mMap.put("job", job);
        mMap.put("sex", sex);
        mMap.put("age", age);
        mMap.put("company", company);
        mMap.put("description", description);
        mSubscription = Network.getApiService()
                .userApprove(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "操作成功");
                            LecoUtils.Log("7.28专家认证 success");
                            // On success the fragment closes through the same call as the back
                            // button.
                            PublicSomething.fininshFm(4,ProfessorFm.this,getMainActivity());
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // The server message is also passed to LecoUtils.dengluAgain with the
                            // context.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
