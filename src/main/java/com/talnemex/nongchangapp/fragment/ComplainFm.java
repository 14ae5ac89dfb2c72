/*
 * Shows a complaint form for one farm, passed in as the "farm_detail" argument, with the farm's
 * icon, name and star image, four toggleable preset reasons, a free-text reason and a grid of up
 * to nine photos. On submit, a signed-in user with no photos posts the complaint straight away.
 * Otherwise the photos are uploaded one at a time: each is shrunk to a thumbnail, written to a new
 * JPEG file, and the next upload starts only from the previous one's success callback. The last
 * success joins the returned image ids and posts the complaint. imagePathList, imageidlist and the
 * static dirname carry state across these asynchronous steps.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.customview.ShapedImageView;
import com.talnemex.nongchangapp.model.TUploadImage;
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the photo grid's delegate, so taps on the grid's add, delete and photo cells come
 * back to this fragment.
 */
public class ComplainFm extends BaseFragment implements BGASortableNinePhotoLayout.Delegate{


    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.farm_image)
    ShapedImageView farmImage;
    @Bind(R.id.farm_name_tv)
    TextView farmNameTv;
    @Bind(R.id.farm_star_img)
    ImageView farmStarImg;
    @Bind(R.id.reason_img_1)
    ImageView reasonImg1;
    @Bind(R.id.reason_img_2)
    ImageView reasonImg2;
    @Bind(R.id.reason_img_3)
    ImageView reasonImg3;
    @Bind(R.id.reason_img_4)
    ImageView reasonImg4;
    @Bind(R.id.other_reason_et)
    EditText otherReasonEt;

    private MobileFarmDetailVo mobileFarmDetailVo;

    /**
     * Index i here matches selectReasonTv[i], reason_ll_{i+1} and reasonImg{i+1}; the reason text
     * is built by walking all four in that order.
     */
    private boolean selectReason[]={false,false,false,false};
    private String selectReasonTv[]={"农场提供虚假信息","服务态度恶劣","强制消费","卫生不到位"};
    /**
     * On submit this list is filled with the local paths of the photos the grid shows. During
     * upload, each slot is overwritten first with the recompressed file path and then with the
     * server path.
     */
    private ArrayList<String> imagePathList;

    /**
     * Holds the parsed data of the most recent successful upload; only its path and id are read.
     */
    private TUploadImage tUploadImage;
    /**
     * Rebuilt from scratch each time a submit is about to post, so earlier toggles left over from
     * an aborted submit do not add up.
     */
    private String reason;

    /**
     * This list is kept parallel to imagePathList. Submitting starts it with one null per photo,
     * and each successful upload fills in its slot with the server image id.
     */
    private ArrayList<Integer> imageidlist;
    /**
     * Sent unchanged as the jsonStr part of every photo upload.
     */
    private String imgstr = "{\"category\": 1002,"+
                                  "\"reduce\" : true,"+
                                  "\"limit\": false,"+
                                  "\"width\":200,"+
                                  "\"height\": 200}";
    /**
     * Set only by showdialog; the network callbacks dismiss it if present.
     */
    private Dialog dialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complain_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        // Binding has to follow inflation and come before any use of the @Bind fields below.
        ButterKnife.bind(this, view);

        imagePathList = new ArrayList<>();
        imageidlist = new ArrayList<>();
        baseText.setText("我要投诉");

        rightText.setText("提交");
        rightText.setVisibility(View.VISIBLE);

        if(getArguments() !=null){
            // Callers must supply "farm_detail"; the lines that follow read mobileFarmDetailVo
            // without a null check.
            mobileFarmDetailVo = (MobileFarmDetailVo) getArguments().getSerializable("farm_detail");
        }

        if(!TextUtils.isEmpty(mobileFarmDetailVo.getFarm_icon())){
            // farm_icon is a relative path joined onto the server base URL; an empty or null icon
            // falls back to the bundled placeholder.
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + mobileFarmDetailVo.getFarm_icon()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImage);
        }else{
            Glide.with(getContext()).load(R.mipmap.no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(farmImage);
        }
        farmNameTv.setText(mobileFarmDetailVo.getFarm_name());


        // The grid starts empty. With mSingleChoiceCb false the cap is 9, and the other flags make
        // it editable, show the plus cell and disable drag sorting.
        mPhotosSnpl.setData(null);
        if (mSingleChoiceCb) {
            mPhotosSnpl.setMaxItemCount(1);
        } else {
            mPhotosSnpl.setMaxItemCount(9);
        }
        mPhotosSnpl.setEditable(mEditableCb);
        mPhotosSnpl.setPlusEnable(mPlusCb);
        mPhotosSnpl.setSortable(mSortableCb);
        mPhotosSnpl.setDelegate(this);

        if(mobileFarmDetailVo.getStar() !=null){
            // Each branch takes a half-star step as an upper bound, so a value is rounded up to
            // the next half: 3.2 fails the 3 check and shows star_big_3_5, while exactly 3.0 shows
            // star_big_3.
            if (mobileFarmDetailVo.getStar() <= 0.5) {
                farmStarImg.setImageResource(R.mipmap.star_big_0);
            } else if (mobileFarmDetailVo.getStar() <= 1) {
                farmStarImg.setImageResource(R.mipmap.star_big_1);
            } else if (mobileFarmDetailVo.getStar() <= 1.5) {
                farmStarImg.setImageResource(R.mipmap.star_big_1_5);
            } else if (mobileFarmDetailVo.getStar() <= 2) {
                farmStarImg.setImageResource(R.mipmap.star_big_2);
            } else if (mobileFarmDetailVo.getStar() <= 2.5) {
                farmStarImg.setImageResource(R.mipmap.star_big_2_5);
            } else if (mobileFarmDetailVo.getStar() <= 3) {
                farmStarImg.setImageResource(R.mipmap.star_big_3);
            } else if (mobileFarmDetailVo.getStar() <= 3.5) {
                farmStarImg.setImageResource(R.mipmap.star_big_3_5);
            } else if (mobileFarmDetailVo.getStar() <= 4) {
                farmStarImg.setImageResource(R.mipmap.star_big_4);
            } else if (mobileFarmDetailVo.getStar() <= 4.5) {
                farmStarImg.setImageResource(R.mipmap.star_big_4_5);
            } else if (mobileFarmDetailVo.getStar() <= 5) {
                farmStarImg.setImageResource(R.mipmap.star_big_5);
            } else {
                // Ratings above 5 hide the image but keep its space; a null star skips this block,
                // so the layout's own image stays.
                farmStarImg.setVisibility(View.INVISIBLE);
            }

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Written by saveImageToGallery and read by the caller right after the call to learn which
     * file was written; every call overwrites it.
     */
    private static String dirname = "";
    /**
     * Writes bmp as a JPEG into an "image" folder on external storage, creating the folder when
     * absent, and leaves the resulting path in dirname. Write errors are only printed, so the
     * caller still gets that path.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "image");

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The millisecond timestamp gives each call a fresh file name, so successive photos in one
        // submit do not overwrite each other unless two calls land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        dirname = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the JPEG compression at its highest setting; any size reduction
            // comes from the 1000x1000 thumbnail the callers create first.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!bmp.isRecycled()) {
                System.gc(); // 回收 ---- 不一定有用
            }
        }


    }

    /**
     * One handler for the submit text, back button and reason rows; the binder routes all six ids
     * here.
     */
    @OnClick({R.id.back,R.id.right_text,R.id.reason_ll_1,R.id.reason_ll_2,R.id.reason_ll_3,R.id.reason_ll_4})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType,this,getMainActivity());
                break;
            case R.id.right_text:
                if (MainActivity.isLogin) {
                    // The grid's current paths are copied, and imageidlist gets one null per
                    // photo, so upload position k can set slot k directly.
                    imagePathList = new ArrayList<>(mPhotosSnpl.getData());
                    imageidlist = new ArrayList<>(Collections.<Integer>nCopies(imagePathList.size(), null));
                    // With no photos the complaint is posted at once with an empty img_ids string.
                    if(imagePathList.size()<1){
                        reason="";
                        for (int i = 0; i < 4; i++) {
                            if(selectReason[i]){
                                reason =reason + selectReasonTv[i] + " ";
                            }
                        }
                        // Example: rows 1 and 3 ticked and text "x" give the two preset strings,
                        // each followed by a space, then the label prefix and "x". Nothing ticked
                        // and blank text leaves only the prefix, which the equality check below
                        // turns into the prompt toast.
                        reason=reason + "其他：" +otherReasonEt.getText().toString().trim();
                        if(!TextUtils.equals(reason,"其他：")){
                            showdialog();
                            submitFarmComplain(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),mobileFarmDetailVo.getFarm_id(),reason,"");
                        }else {
                            LecoUtils.showToast(getContext(),"请输入原因！");
                        }
                    }else {
                        // With photos, the first one is thumbnailed and saved, its slot is
                        // replaced by the saved file's path, and the upload chain starts at
                        // position 0. Posting the complaint waits for the last upload's callback.
                        Bitmap bitmap1 = LecoUtils.getImageThumbnail(imagePathList.get(0), 1000, 1000);
                        saveImageToGallery(getContext(), bitmap1);
                        imagePathList.set(0,dirname);
                        signleImageUpload(new File(imagePathList.get(0)),imgstr,0);
                    }


                }else {
                    LecoUtils.showToast(getContext(),"请先登录账户！");
                }
                break;
            case R.id.reason_ll_1:
                // Each row flips its flag and swaps its icon to match; the flag alone decides
                // whether the preset text goes into the reason.
                if(selectReason[0]){
                    selectReason[0]=false;
                    reasonImg1.setImageResource(R.mipmap.not_select);
                }else {
                    selectReason[0]=true;
                    reasonImg1.setImageResource(R.mipmap.alread_select);
                }
                break;
            case R.id.reason_ll_2:
                if(selectReason[1]){
                    selectReason[1]=false;
                    reasonImg2.setImageResource(R.mipmap.not_select);
                }else {
                    selectReason[1]=true;
                    reasonImg2.setImageResource(R.mipmap.alread_select);
                }
                break;
            case R.id.reason_ll_3:
                if(selectReason[2]){
                    selectReason[2]=false;
                    reasonImg3.setImageResource(R.mipmap.not_select);
                }else {
                    selectReason[2]=true;
                    reasonImg3.setImageResource(R.mipmap.alread_select);
                }
                break;
            case R.id.reason_ll_4:
                if(selectReason[3]){
                    selectReason[3]=false;
                    reasonImg4.setImageResource(R.mipmap.not_select);
                }else {
                    selectReason[3]=true;
                    reasonImg4.setImageResource(R.mipmap.alread_select);
                }
                break;
        }
    }


    /**
     * Posts the complaint form and closes the fragment on a 200 result; img_ids is either empty or
     * the underscore-joined upload ids.
     */
    private void submitFarmComplain(int user_id, String token, int farm_id, String content, String img_ids){

        // The token is masked in the log line; the other parameters are logged as sent.
        LecoUtils.Log("14.4农场投诉 传参：user_id=" + user_id + ",token=***" + ",farm_id=" + farm_id +
                ",content=" + content+",img_ids="+img_ids);

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("farm_id", farm_id);
        map.put("content", content);
        map.put("img_ids", img_ids);

        // The request runs on the IO scheduler and its callbacks on the main thread, so they may
        // touch views and the dialog; mSubscription now refers to this request in place of any
        // earlier one.
        mSubscription = Network.getApiService().submitFarmComplain(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LecoUtils.showToast(getContext(), "操作失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only code 200 counts as success and closes the form; any other code
                        // keeps the user on it.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("14.4农场投诉 sucess");
                            LecoUtils.showToast(getContext(), "投诉成功");
                            PublicSomething.fininshFm(currentManagerType,ComplainFm.this,getMainActivity());
                        } else {
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // The server message is shown and also handed to dengluAgain.
                            LecoUtils.dengluAgain(resultJson.getMsg(),getContext());
                        }
                    }

                });
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the plus cell opens the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removal touches only the grid; imagePathList is rebuilt from the grid on the next
        // submit.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current photos are passed both as the full list and as the selected list, opening at
        // the tapped position with the grid's cap as the limit.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(getContext(), mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * These request codes tell the picker result apart from the preview result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private boolean mSingleChoiceCb = false;
    /**
     * True means the picker gets a directory for camera shots and so offers taking a photo.
     */
    private boolean mTakePhotoCb = true;
    private boolean mEditableCb = true;
    private boolean mPlusCb = true;
    private boolean mSortableCb = false;


    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;

    /**
     * 拍照或去图库选择图片
     */
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录，不传递该参数的话就没有拍照功能
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TantulsLiRenPic");
        // The picker may add only what still fits: with the cap of 9 and 3 photos already shown it
        // allows 6 more.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(getContext(), mTakePhotoCb ? takePhotoDir : null, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked images are appended only when the picker returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The preview result rewrites the grid, which is what a submit uploads.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }

    }


    /**
     * Shows a modal loading dialog; the caller stores nothing besides the dialog field, and the
     * network callbacks dismiss it.
     */
    private void showdialog(){
        dialog = new Dialog(getContext(), R.style.Transparent);
        dialog.setContentView(R.layout.loading);
        dialog.show();
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the loading animation at a constant rate instead of easing
        // in and out.
        animation.setInterpolator(lin);

        TextView tv = (TextView) dialog.findViewById(R.id.textView_loading);
        tv.setText("请稍候...");

        ImageView i = (ImageView) dialog.findViewById(R.id.imageView_loading);
        i.startAnimation(animation);
    }


    /**
     * Uploads the photo at one position of imagePathList. Its success callback either starts the
     * upload for position + 1 or, after the last photo, posts the complaint, so the photos upload
     * strictly one after another in grid order.
     */
    private void signleImageUpload(final File file, String jsonStr, final int position){

        RequestBody filebody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody jsonStrbody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonStr);

        Map<String, RequestBody> params = new LinkedHashMap<>();
        // The map key closes the part name's quote and appends a filename attribute, so the file's
        // name goes out in the part header; the LinkedHashMap sends the file part before jsonStr.
        params.put("file\";filename=\"" + file.getName(), filebody);
        params.put("jsonStr",jsonStrbody);

        mSubscription = Network.getApiService().signleImageUpload(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload ends the chain: later photos are not sent and no
                        // complaint is posted.
                        LecoUtils.showToast(getContext(), "上传图片失败");
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Only code 200 moves the chain forward; the returned data is
                        // round-tripped through Gson to read it as a TUploadImage.
                        if(resultJson.getCode() == 200){
                            tUploadImage = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()),TUploadImage.class);
                            // The slot now holds the server path, replacing the local saved path,
                            // and the matching imageidlist slot holds the id.
                            imagePathList.set(position, tUploadImage.getPath());
                            imageidlist.set(position,tUploadImage.getId());
                            // Each next photo goes through the same thumbnail-and-save step before
                            // its upload, mirroring what onClick does for position 0.
                            if(position<imagePathList.size()-1){
                                Bitmap bitmap1 = LecoUtils.getImageThumbnail(imagePathList.get(position+1), 1000, 1000);
                                saveImageToGallery(getContext(), bitmap1);
                                imagePathList.set(position+1,dirname);
                               signleImageUpload(new File(imagePathList.get(position+1)),imgstr,position+1);
                            }else {
                                String imageListString ="";
                                // Example: ids 5, 8 and 13 build "5_8_13_", and the substring
                                // below drops the trailing underscore to give "5_8_13". The list
                                // is never empty here because this branch is reached only after at
                                // least one upload.
                                for (int i = 0; i < imageidlist.size(); i++) {
                                    imageListString = imageListString + imageidlist.get(i)+"_";
                                }
                                imageListString = imageListString.substring(0,imageListString.length() -1);
                                // The reason is rebuilt the same way as in onClick, so it reflects
                                // the toggles and text as they stand when the last upload
                                // finishes.
                                reason="";
                                for (int i = 0; i < 4; i++) {
                                    if(selectReason[i]){
                                        reason = reason + selectReasonTv[i] + " ";
                                    }
                                }
                                reason = reason + "其他：" +otherReasonEt.getText().toString().trim();
                                if(!TextUtils.equals(reason,"其他：")){
                                    submitFarmComplain(MainActivity.userSession.getUser().getId(),MainActivity.userSession.getToken(),mobileFarmDetailVo.getFarm_id(),reason,imageListString);
                                }else {
                                    LecoUtils.showToast(getContext(),"请输入原因！");
                                }

                            }
                        }
                    }
                });

    }



}
