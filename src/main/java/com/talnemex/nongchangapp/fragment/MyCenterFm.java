/*
 * Shows the signed-in user's profile page and routes its rows to the editing screens. onCreateView
 * inflates the layout, binds the views and calls initUI, which fills them from the static
 * MainActivity.userSession. userInfoUpdated calls initUI again on a refresh notice, so the page
 * picks up edits made elsewhere. Clicks open the head-image fragment, one shared NameFragment for
 * both name and sex, or the password activity. The exit row opens a logout dialog that removes the
 * saved login, clears MainActivity.isLogin, broadcasts the logout and closes this page.
 */
package com.talnemex.nongchangapp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.widget.NormalDialog;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.ChangePwdActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.network.UrlConstant;

public class MyCenterFm extends UserInfoBaseFragment{
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.user_head_image)
    ShapedImageView userHeadImage;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.sex_tv)
    TextView sexTv;
    @Bind(R.id.identity_img_1)
    ImageView identityImg1;
    @Bind(R.id.identity_img_2)
    ImageView identityImg2;
    @Bind(R.id.identity_img_3)
    ImageView identityImg3;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.user_identity_tv)
    TextView userIdentityTv;
    @Bind(R.id.user_identity_tv2)
    TextView userIdentityTv2;
    @Bind(R.id.youzhaihao_tv)
    TextView youzhaihaoTv;
    /**
     * Created on first use and reused for every later open, with fresh arguments set each time.
     */
    private MyUserheadFm myUserheadFm;
    /**
     * Shared by the name and sex rows; the name_or_sex argument tells it which one to edit.
     */
    private NameFragment nameFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_center_layout,container,false);
        v.setOnTouchListener(this);
        // Must come after inflation and before initUI, which writes to the bound fields.
        ButterKnife.bind(this,v);
        baseText.setText("个人中心");
        initUI();
        return v;
    }

    /**
     * Runs on create and again on each refresh. A view that a branch leaves alone, such as the
     * phone text when the phone is empty, keeps whatever it showed before.
     */
    private void initUI() {
        //身份标识
        if(MainActivity.userSession.getUser().getLabel_id()!=null){
           // The null check is needed because switching on a null Integer throws. Label 1 shows
           // the first badge and label 3 the third; any other label leaves badge visibility as it
           // was.
           switch (MainActivity.userSession.getUser().getLabel_id()){
               case 1://消费者
                   identityImg1.setVisibility(View.VISIBLE);
                   identityImg3.setVisibility(View.GONE);
                   userIdentityTv.setText("消费者");
                   break;
               case 3://专家
                   identityImg1.setVisibility(View.GONE);
                   identityImg3.setVisibility(View.VISIBLE);
                   userIdentityTv2.setText("专家");
                   break;
               default:;
           }
        }
        // Applied after the label switch, so it wins: a label-1 user who is also a picker ends
        // with badge one hidden, badge two shown and userIdentityTv reading picker.
        if(MainActivity.userSession.getUser().getPicker()==1){//采摘员
            identityImg1.setVisibility(View.GONE);
            identityImg2.setVisibility(View.VISIBLE);
            userIdentityTv.setText("picker");
        }else {
            identityImg2.setVisibility(View.GONE);
        }
        //头像
        if(!TextUtils.isEmpty(MainActivity.userSession.getUser().getHeadimg())){
            // Headimg holds a path that is appended to SERVER_URL, and SOURCE makes Glide cache
            // the downloaded original on disk. With no path, the default head drawable is shown.
            Glide.with(getContext()).load(UrlConstant.SERVER_URL+MainActivity.userSession.getUser().getHeadimg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(userHeadImage);
        }else {
            userHeadImage.setImageResource(R.mipmap.moren_head);
        }
        //名字
        if(!TextUtils.isEmpty(MainActivity.userSession.getUser().getNick_name())){
            // Falls back to the phone number when there is no nickname, the same rule the name_ll
            // click uses for its argument.
            nameTv.setText(MainActivity.userSession.getUser().getNick_name());
        }else{
            nameTv.setText(MainActivity.userSession.getUser().getPhone());
        }
        //账号
        youzhaihaoTv.setText(MainActivity.userSession.getUser().getAccount());
        //性别
        if(Integer.valueOf(0).equals(MainActivity.userSession.getUser().getSex())){
            // Calling equals on the constant keeps a null sex safe: only 0 shows female, while
            // null or any other value, say 1, shows male.
            sexTv.setText("女");
        }else {
            sexTv.setText("男");
        }
        //手机号
        if(!TextUtils.isEmpty(MainActivity.userSession.getUser().getPhone())){
            // With an empty phone, the view keeps its layout text, or the previous phone after a
            // refresh.
            phoneTv.setText(MainActivity.userSession.getUser().getPhone());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is destroyed; the next onCreateView binds
        // the new views.
        ButterKnife.unbind(this);
    }

    /**
     * One handler for every bound click, told apart by view id.
     */
    @OnClick({R.id.back,R.id.user_head_image,R.id.name_ll,R.id.sex_ll, R.id.password_ll, R.id.exit_ll})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()){
            case R.id.back:
                PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(),this,getMainActivity().getFd());
                break;
            case R.id.user_head_image:
                // Only a logged-in user may open the head-image page; otherwise PLEASELOGINBEFORE
                // is shown as a toast.
                if(MainActivity.isLogin){
                    if(myUserheadFm==null){
                        myUserheadFm = new MyUserheadFm();
                    }
                    bundle = new Bundle();
                    // Passes the same relative head path that initUI loads, which may be empty or
                    // null.
                    bundle.putString("image_path",MainActivity.userSession.getUser().getHeadimg());
                    myUserheadFm.setArguments(bundle);
                    PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(),R.id.root_view,myUserheadFm);
                }else {
                    LecoUtils.showToast(getContext(), PublicSomething.PLEASELOGINBEFORE);
                }
                break;
            case R.id.name_ll:
                if(nameFragment==null){
                    nameFragment = new NameFragment();
                }
                bundle = new Bundle();
                bundle.putString("name_or_sex","name");
                if(!TextUtils.isEmpty(MainActivity.userSession.getUser().getNick_name())){
                    bundle.putString("name",MainActivity.userSession.getUser().getNick_name());
                }else{
                    bundle.putString("name",MainActivity.userSession.getUser().getPhone());
                }
                nameFragment.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(),R.id.root_view,nameFragment);
                break;
            case R.id.sex_ll:
                if(nameFragment==null){
                    nameFragment = new NameFragment();
                }
                bundle = new Bundle();
                bundle.putString("name_or_sex","sex");
                // The sex key is put only when the user has a sex, so NameFragment may find it
                // absent.
                if(MainActivity.userSession.getUser().getSex()!=null){
                    bundle.putInt("sex",MainActivity.userSession.getUser().getSex());
                }
                nameFragment.setArguments(bundle);
                PublicSomething.toNextFragment(getMainActivity().getFd().getMyFragmentManager(),R.id.root_view,nameFragment);
                break;
            case R.id.password_ll:
                // Password change is a separate activity, not a fragment pushed onto root_view.
                intent = new Intent(getContext(), ChangePwdActivity.class);
                getContext().startActivity(intent);
                break;
            //退出登录
            case R.id.exit_ll:
                exitCountDialog();
                break;
            default:;
        }
    }

    private void exitCountDialog() {
        // Builds a confirm dialog with a custom layout: cancel only dismisses it, while sure logs
        // the user out.
        final NormalDialog dialog = new NormalDialog(getContext());
        View v = View.inflate(getContext(), R.layout.exit_count_dialog,null);
        TextView cancel_tv = (TextView) v.findViewById(R.id.cancel_tv);
        TextView sure_tv = (TextView) v.findViewById(R.id.sure_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getActivity().getSharedPreferences(PublicSomething.USERINFOSAVE, getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Removes the entry keyed USERINFOSAVE from the preferences file of the same name.
                // commit writes synchronously, so the stored login is gone before the broadcast
                // goes out.
                editor.remove(PublicSomething.USERINFOSAVE);
                editor.commit();
                // Cleared before the broadcast, so code that checks isLogin when the broadcast
                // arrives already sees the user as logged out.
                MainActivity.isLogin = false;
                dialog.dismiss();
                //发送一个删除用户信息的广播
                Intent intent = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
                intent.putExtra("login success",true);
                // Marks the broadcast as a logout; this page's own userInfoUpdated acts only on
                // the refresh type and ignores this one.
                intent.putExtra("updated type",PublicSomething.UPDATED_TYOPE_LOGOUT);
                getContext().sendBroadcast(intent);
                LecoUtils.Log("我发送了一个退出登录的广播");
                //回到主页面
                PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(),MyCenterFm.this,getMainActivity().getFd());
            }
        });
        dialog.show();
        // Set after show(), so the custom layout replaces the content the dialog installs when it
        // is first shown.
        dialog.setContentView(v);
    }

    /**
     * Only a refresh redraws the page from userSession; every other type, logout included, is
     * ignored here.
     */
    @Override
    public void userInfoUpdated(boolean success, int updatedType) {
        switch (updatedType){
            case PublicSomething.UPDATED_TYOPE_REFRESH:initUI();
                break;
            default:;
        }
    }
}
