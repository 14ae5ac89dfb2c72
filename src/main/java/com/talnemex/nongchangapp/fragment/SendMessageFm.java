/*
 * Shows a recipient's avatar and name and sends that user a private message. onCreateView takes
 * the recipient from the user_info argument and fills the header. The send control in the title
 * bar runs onClick, which checks the typed text and calls sendLetter. sendLetter posts the sender
 * id, token, text and recipient id, and on a 200 reply closes the fragment.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.vo.MobileUserShowVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：给用户发送私信
 */
public class SendMessageFm extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.send_message_layout,container,false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        ButterKnife.bind(this,view);
        baseText.setText("用户信息");
        rightText.setText("发送");
        rightText.setVisibility(View.VISIBLE);
        // The recipient must arrive as a MobileUserShowVo under user_info, because the lines below
        // read it without a null check.
        if (getArguments()!=null){
            mobileUserShowVo= (MobileUserShowVo) getArguments().get("user_info");

        }
        // A non-empty avatar path is appended to UrlConstant.SERVER_URL; otherwise the default
        // head image is loaded. Both loads cache the source data on disk.
        if (!TextUtils.isEmpty(mobileUserShowVo.getUser_headimg())){
            Glide.with(getContext()).load(UrlConstant.SERVER_URL+mobileUserShowVo.getUser_headimg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }else {
            Glide.with(getContext()).load(R.mipmap.moren_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        }
        userNameTv.setText(mobileUserShowVo.getUser_name());
        // The phone field is always left blank here.
        userPhoneTv.setText("");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.image)
    ShapedImageView image;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.user_phone_tv)
    TextView userPhoneTv;
    @Bind(R.id.message_et)
    EditText messageEt;
    /**
     * Recipient read from the arguments; its user id becomes the to_user of the message.
     */
    MobileUserShowVo mobileUserShowVo;
    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
                break;
            case R.id.right_text:
                // Text is trimmed before the check and before sending, so whitespace-only input
                // shows the prompt and nothing is sent.
                if (!TextUtils.isEmpty(messageEt.getText().toString().trim())) {
                    // Sender id and token come from the session held in MainActivity.userSession.
                    sendLetter(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                            messageEt.getText().toString().trim(), mobileUserShowVo.getUser_id());
                }else {
                    LecoUtils.showToast(getContext(),"请输入内容！");
                }
                break;
        }
    }
    /**
     * 7.17发送私信
     */
    private void sendLetter(int user_id, String token, String content, int to_user) {
        LecoUtils.Log("7.17发送私信 user_id=" + user_id);
        final Dialog alertDialog = new Dialog(getContext(), R.style.Transparent);
        PublicSomething.showdialog(alertDialog, getContext());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        // client_type is always sent as android, alongside the token.
        map.put("client_type", "android");
        map.put("token", token);
        map.put("content", content);
        map.put("to_user", to_user);
        mSubscription = Network.getApiService().sendLetter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the fragment stays open with the typed text, so the
                        // user can tap send again.
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "发送失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.17发送私信 success");
                            LecoUtils.showToast(getContext(), "发送成功");
                            // SendMessageFm.this is needed because a bare this inside the observer
                            // would refer to the observer.
                            PublicSomething.fininshFm(currentManagerType, SendMessageFm.this, getMainActivity());
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // Any non-200 reply shows the server message and also hands it to
                            // LecoUtils.dengluAgain.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }

                });
    }
}
