/*
 * Shows a form for a new delivery address, made of receiver name, phone, region, street detail and
 * a default flag, and posts it to the server. Tapping the region field opens SelectCityListFm as a
 * result request, and onFragmentResult stores the chosen name and district id, which check later
 * requires. The confirm text validates the four inputs. addAddress then sends them with the
 * session user id and token on an io thread and observes the reply on the main thread. On a 200
 * code it sets an empty result map and closes this fragment.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddNewAddressFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.address_detail_et)
    EditText addressDetailEt;
    @Bind(R.id.moren_address_ll)
    LinearLayout morenAddressLl;
    @Bind(R.id.moren_address_image)
    ImageView morenAddressImage;
    @Bind(R.id.right_text)
    TextView rightText;
    private String selectCityName;
    private SelectCityListFm selectCityListFm;
    /**
     * Request flag handed to startFragmentForresult and compared in onFragmentResult; this
     * fragment makes only this one request.
     */
    private int SELECT_CITY = 0;
    private long mLasttime;              //防止多次点击 记录上次点击的时间点
    /**
     * Value sent as is_default: 1 while isMorenAddress is true, 0 otherwise. onClick flips the two
     * together with the checkbox image.
     */
    private int is_default;
    private boolean isMorenAddress;
    /**
     * Stays null until a region is picked. check rejects the form while it is null, which also
     * keeps the unboxing into addAddress's int parameter from throwing.
     */
    private Integer district_id;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addnewaddress_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Binding must come before the setText calls below, which use the bound fields.
        ButterKnife.bind(this, view);
        selectCityName = "";
        mLasttime = 0;
        is_default = 0;
        isMorenAddress=false;
        baseText.setText("添加地址");
        rightText.setText("确定");
        rightText.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.address_tv, R.id.moren_address_ll, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.address_tv:
                // Example: mLasttime starts at 0, so the first tap always passes. A second tap 300
                // ms later is ignored, while one 700 ms or more later opens another picker.
                if (System.currentTimeMillis() - mLasttime >= 700L) {
                    mLasttime = System.currentTimeMillis();
                    selectCityListFm = new SelectCityListFm();
                    Bundle bundle = new Bundle();
                    bundle.putInt(PublicSomething.mCcurrentManagerType, currentManagerType);
                    selectCityListFm.setArguments(bundle);
                    // The picker is registered under SELECT_CITY before navigation shows it.
                    startFragmentForresult(selectCityListFm, SELECT_CITY);
                    PublicSomething.toNextFragment(getMainActivity(), currentManagerType, R.id.root_view, selectCityListFm);
                }
                break;
            case R.id.moren_address_ll:
                // Each tap flips the default state, so the sent flag follows the last shown image.
                if(isMorenAddress){
                    isMorenAddress=false;
                    is_default=0;
                    morenAddressImage.setImageResource(R.mipmap.not_select);
                }else{
                    isMorenAddress=true;
                    is_default=1;
                    morenAddressImage.setImageResource(R.mipmap.alread_select);
                }
                break;
            case R.id.right_text:
                // Name, phone and detail are trimmed again here, so the values sent match what
                // check tested.
                if(check()){
                    addAddress(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken()
                            ,nameEt.getText().toString().trim(),phoneEt.getText().toString().trim(),"",district_id
                            ,addressDetailEt.getText().toString().trim(),is_default);
                }
                break;
        }
    }

    private boolean check() {
        // Checks run in form order and stop at the first failure, so each tap shows at most one
        // toast; whitespace-only input counts as empty.
        if(TextUtils.isEmpty(nameEt.getText().toString().trim())){
            LecoUtils.showToast(getContext(), "请输入收货人姓名");
            return false;
        }
        if(TextUtils.isEmpty(phoneEt.getText().toString().trim())){
            LecoUtils.showToast(getContext(), "请输入联系电话");
            return false;
        }
        if(district_id==null){
            LecoUtils.showToast(getContext(), "请选择所在地区");
            return false;
        }
        if(TextUtils.isEmpty(addressDetailEt.getText().toString().trim())){
            LecoUtils.showToast(getContext(), "请输入具体地址");
            return false;
        }
        return true;
    }

    @Override
    public void onFragmentResult(Map map, int requestFlag) {
        super.onFragmentResult(map, requestFlag);
        if (requestFlag == SELECT_CITY) {
            // The picker's map is expected to hold the region name under "key" and its id under
            // "id"; a value of another type would throw ClassCastException here.
            selectCityName = (String) map.get("key");
            district_id = (Integer) map.get("id");
            addressTv.setText(selectCityName);
        }
    }

    /**
     * 添加收货地址
     */
    private void addAddress(int user_id, String token,String name,String phone,String zipcode,int district_id,String detail,int is_default) {
        LecoUtils.Log("9.1添加收货地址 user_id=" + user_id + ",name="+name+",phone="+phone+",zipcode="+zipcode+",district_id="+district_id+",detail="+detail+",is_default="+is_default);
        // The dialog is shown before the request starts and is dismissed in both onError and
        // onNext.
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("name", name);
        map.put("phone", phone);
        // zipcode is optional: its key goes into the request only when the string is non-empty,
        // while all the other keys are always sent.
        if(!TextUtils.isEmpty(zipcode)){
            map.put("zipcode", zipcode);
        }
        map.put("district_id", district_id);
        map.put("detail", detail);
        map.put("is_default", is_default);
        // The request runs on an io thread and its callbacks on the main thread, so they can
        // dismiss the dialog and show toasts directly. onCompleted has nothing to do.
        mSubscription = Network.getApiService().addAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        // Any transport or parse failure gets the same generic failure toast, with
                        // no detail from the throwable.
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson response) {
                        alertDialog.dismiss();
                        // Only code 200 counts as success. An empty map is set as the result for
                        // the opener before this fragment closes itself.
                        if (response.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "添加成功");
                            LecoUtils.Log("9.1添加收货地址 success");
                            Map map = new HashMap<>();
                            setResult(map);
                            PublicSomething.fininshFm(currentManagerType, AddNewAddressFm.this, getMainActivity());
                        } else {
                            alertDialog.dismiss();
                            // Any other code shows the server message, and the same message and
                            // context are passed to dengluAgain.
                            LecoUtils.showToast(getContext(), response.getMsg() + "");
                            LecoUtils.dengluAgain(response.getMsg(), getContext());
                        }
                    }
                });
    }
}
