/*
 * Edits either the user's nickname or gender, chosen by the name_or_sex argument, and saves the
 * change to the server. onCreateView shows only the matching section and fills it from the
 * arguments; onClick validates the nickname or records a gender tap, then calls userCompleteInfo.
 * On code 200 that request chains into userUpdateSession, which fetches the refreshed session,
 * stores it locally, broadcasts the update and closes the fragment. alertDialog is shown before
 * the first request and dismissed on each error or final reply, and mSubscription holds whichever
 * request ran last.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NameFragment extends BaseFragment {

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.name_tv)
    EditText nameTv;
    @Bind(R.id.name_ll)
    LinearLayout nameLl;
    @Bind(R.id.sex_ll)
    LinearLayout sexLl;
    @Bind(R.id.boy_img)
    ImageView boyImg;
    @Bind(R.id.girl_img)
    ImageView girlImg;


    /**
     * True selects nickname mode, false gender mode; stays true when name_or_sex is neither "name"
     * nor "sex".
     */
    private boolean isName = true;
    private String name;
    private Integer sex;
    /**
     * Shown by PublicSomething.showdialog when a request starts and dismissed in the request
     * callbacks; created here so it exists before any click.
     */
    private Dialog alertDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.my_name_layout, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        alertDialog = new Dialog(getContext(), R.style.Transparent);

        // equals is called on this value, so the arguments must carry the name_or_sex key.
        String namesex = getArguments().getString("name_or_sex");
        if(namesex.equals("name")){
            isName = true;
        }else if(namesex.equals("sex")){
            isName = false;
        }
        if(isName){
            baseText.setText("昵称");
            nameLl.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("确定");
            // A non-empty name argument pre-fills the edit box; otherwise it keeps the layout's
            // text.
            if(getArguments()!=null && !TextUtils.isEmpty(getArguments().getString("name"))) {
                name = getArguments().getString("name");
                nameTv.setText(name);
            }
        }else{
            baseText.setText("性别");
            sexLl.setVisibility(View.VISIBLE);
            LecoUtils.Log("里面的性别是："+getArguments().getInt("sex"));
            // 0 marks girl selected and 1 boy, the same values onClick sends; any other value
            // leaves both images and sex as they were.
            if(getArguments().getInt("sex")==0){
                sex = 0;
                boyImg.setImageResource(R.mipmap.not_select);
                girlImg.setImageResource(R.mipmap.alread_select);
            }else if(getArguments().getInt("sex")==1){
                sex = 1;
                boyImg.setImageResource(R.mipmap.alread_select);
                girlImg.setImageResource(R.mipmap.not_select);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.right_text,R.id.sex_girl_rl,R.id.sex_boy_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                // The trimmed nickname must be under 11 characters: a 10-character name is sent,
                // an 11-character one shows the toast instead. An empty name still sends a
                // request, just with no nick_name key.
                if(nameTv.getText().toString().trim().length()<11){
                    userCompleteInfo(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),
                            null, nameTv.getText().toString().trim(), null);
                }else{
                    LecoUtils.showToast(getContext(),"昵称长度不能超过10个字符");
                }
                break;

            case R.id.sex_boy_rl:
                // The images switch at once, before the server replies, and a failed request does
                // not revert them.
                boyImg.setImageResource(R.mipmap.alread_select);
                girlImg.setImageResource(R.mipmap.not_select);
                userCompleteInfo(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),
                        null, null, 1);
                break;
            case R.id.sex_girl_rl:
                boyImg.setImageResource(R.mipmap.not_select);
                girlImg.setImageResource(R.mipmap.alread_select);
                userCompleteInfo(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),
                        null, null, 0);
                break;
            case R.id.back:
                // Closes the fragment through the main activity's fragment holder without sending
                // anything.
                PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(),this,getMainActivity().getFd());
                break;
        }
    }


    //完善个人信息
    private void userCompleteInfo(final int user_id,final String token,String headimg,String nick_name,final Integer sex) {
        // Optional fields go into the map only when set: headimg and nick_name when non-empty, sex
        // when non-null; user_id, token and client_type are always present. The dialog is
        // dismissed on error or a non-200 code, but on 200 it stays up through userUpdateSession.
        LecoUtils.Log("完善个人信息"+" headimg="+headimg+",nick_name="+nick_name+",sex="+sex);
        PublicSomething.showdialog(alertDialog,getContext());
        Map<String, Object> map = new HashMap<>();
        //必填参数
        map.put("user_id", user_id);
        map.put("token", token);
        //选填参数
        if (!TextUtils.isEmpty(headimg)) {
            map.put("headimg", headimg);
        }
        if (!TextUtils.isEmpty(nick_name)) {
            map.put("nick_name", nick_name);
        }
        if (sex != null) {
            map.put("sex", sex);
        }
        map.put("client_type", "android");
        // The request runs on the io scheduler and the callbacks on the main thread, so they can
        // touch views and show toasts directly.
        mSubscription = Network.getApiService()
                .userCompleteInfo(map)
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
                        if (resultJson.getCode() == 200) {
                            userUpdateSession(user_id,token);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * Second step after a successful userCompleteInfo: requests the session again with the same
     * user_id and token so the stored copy reflects the edit.
     */
    private void userUpdateSession(int user_id,String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token",token);
        map.put("client_type", "android");
        mSubscription = Network.getApiService()
                .userUpdateSession(map)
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
                    public void onNext(final ResultJson resultJson) {
                        // Dismissed before the code is checked, so the dialog closes on every
                        // reply.
                        alertDialog.dismiss();

                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(),"操作成功");
                            // getData() is turned back into JSON and parsed as MobileUserSession,
                            // converting the loosely typed data into the session class.
                            MobileUserSession userSessionTemp = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileUserSession.class);
                            // mima is copied from the current session, replacing whatever the
                            // parsed data held, before the object is saved under USERINFOSAVE.
                            userSessionTemp.setMima(MainActivity.userSession.getMima());
                            PublicSomething.saveObject(getContext(),PublicSomething.USERINFOSAVE,userSessionTemp);
                            // Receivers of USER_INFO_UPDATED_BROADCAST_ACTION get a refresh update
                            // type; only after the broadcast does the fragment close itself.
                            Intent intent = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
                            intent.putExtra("login success", true);
                            intent.putExtra("updated type", PublicSomething.UPDATED_TYOPE_REFRESH);
                            getContext().sendBroadcast(intent);
                            PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(),NameFragment.this,getMainActivity().getFd());
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


}
