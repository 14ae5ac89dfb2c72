/*
 * Screen for posting a question with a title, content and an optional picture. Tapping the image
 * opens a photo picker, and onActivityResult stores the chosen path in imgpath and previews it.
 * Confirming either posts straight to askQuestion, or first saves a thumbnail copy, uploads it
 * through signleImageUpload and then posts with the returned image id. A single alertDialog is
 * shown for the upload and closed by whichever callback ends the chain. Both requests are stored
 * in mSubscription, which BaseFragment cancels when the view is destroyed.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.model.TUploadImage;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布提问
 */

public class AskFm extends BaseFragment {
    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.title_tv)
    EditText titleTv;
    @Bind(R.id.content_tv)
    EditText contentTv;
    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.right_text)
    TextView rightText;

    private String img_ids;
    private Dialog alertDialog;
    /**
     * A final field with a constant initializer is a constant expression, which lets it serve as a
     * case label in onActivityResult.
     */
    private final int REQUEST_SIGNE_PIC = 0;     //选择图片请求码

    private TUploadImage tUploadImage;
    private String imgpath = "";
    /**
     * Builds the JSON sent as jsonStr with the upload: category 1002, limit false, width 200 and
     * height 200.
     */
    private String imgstr = "{\"category\": " + 1002 + "," + "\"limit\": " + false + ",\"width\":" + 200 + "," + "\"height\": " + 200 + "}";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ask_layout, container, false);
        // The root view consumes every touch through BaseFragment.onTouch.
        view.setOnTouchListener(this);

        // Reset on each view creation, so a recreated screen starts with no uploaded image id.
        img_ids = "";
        // One dialog per view, shown while uploading and dismissed in the request callbacks.
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        ButterKnife.bind(this, view);
        PublicSomething.setCurrentFragmentManagerType(this);
        baseText.setText("我要提问");
        rightText.setText("确定");
        rightText.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView has already cancelled any request still pending; this then nulls the
        // bound view fields.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.right_text, R.id.pic_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_text:
                // An empty imgpath means no picture was chosen, so the question is posted with an
                // empty img_ids, which askQuestion leaves out of the request.
                if (!TextUtils.isEmpty(imgpath)) {
                    // The order matters: saveImageToGallery writes a JPEG of this 1400 by
                    // 1400-bounded thumbnail and repoints imgpath at it, so the next line uploads
                    // that copy rather than the picked original.
                    Bitmap bitmap = LecoUtils.getImageThumbnail(imgpath, 1400, 1400);
                    saveImageToGallery(getContext(), bitmap);
                    signleImageUpload(new File(imgpath), imgstr);
                } else {
                    askQuestion(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), titleTv.getText().toString().trim(), contentTv.getText().toString().trim(), "");
                }
                break;
            case R.id.pic_img:
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave");
                // The picker returns its selection to onActivityResult under REQUEST_SIGNE_PIC.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, 1, null, false), REQUEST_SIGNE_PIC);
                break;
        }
    }

    /**
     * 保存图片至本地
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // Same directory the picker is given, on external storage; created on first use.
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youzhaisave");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        // Overwrites the picked path, so a second confirm would re-thumbnail and upload this saved
        // copy.
        imgpath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at the highest compression quality.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            // A write failure is only logged; imgpath already points at the new file name.
            e.printStackTrace();
        } finally {
            if (!bmp.isRecycled()) {
                System.gc();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imgpath and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SIGNE_PIC:
                    if (data != null) {
                        // Only the first selected path is used.
                        imgpath = data.getStringArrayListExtra("EXTRA_SELECTED_IMAGES").get(0);
                        Glide.with(getContext()).load(imgpath).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picImg);
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片接口
     */
    private void signleImageUpload(File file, String jsonstr) {
        LecoUtils.Log("上传图片 file=" + file + ",jsonstr=" + jsonstr);
        // The dialog stays open on success and is closed later by askQuestion's callbacks.
        PublicSomething.showdialog(alertDialog, getContext());
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody jsonstrBody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonstr);
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // The key closes the name quote and appends a filename attribute; for a file 123.jpg it
        // reads file";filename="123.jpg.
        params.put("file\";filename=\"" + file.getName(), fileBody);
        // LinkedHashMap keeps the file part ahead of jsonStr in insertion order.
        params.put("jsonStr", jsonstrBody);
        mSubscription = Network.getApiService()
                .signleImageUpload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (alertDialog.isShowing())
                            alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "上传图片失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // A code other than 200 shows its message, and the question is not posted.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("图片上传成功");
                            // data is a generic object, so it is written back to JSON and read
                            // again as TUploadImage to reach its id.
                            tUploadImage = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), TUploadImage.class);
                            LecoUtils.Log("图片上传成功 tUploadImage=" + tUploadImage.getId());
                            // The numeric id becomes a string, for example 42 becomes "42".
                            img_ids = tUploadImage.getId() + "";
                            askQuestion(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), titleTv.getText().toString().trim(), contentTv.getText().toString().trim(), img_ids);
                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }
                    }
                });
    }

    /**
     * 5.5用户提问接口
     */
    private void askQuestion(int user_id, String token, String title, String content, String img_ids) {
        LecoUtils.Log("5.5用户提问 user_id=" + user_id + ",title=" + title + ",content=" + content + ",img_ids=" + img_ids);
        // client_type is always "android"; user id and token come from the shared session on
        // MainActivity.
        Map<String,Object> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("client_type","android");
        map.put("token", token);
        map.put("title",title);
        map.put("content",content);
        if (!TextUtils.isEmpty(img_ids)) {
            map.put("img_ids",img_ids);
        }

        // The image upload and this call are both kept in mSubscription, so leaving the view
        // unsubscribes whichever of them is still running.
        mSubscription = Network.getApiService().askQuestion(map)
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
                        // Closes the dialog on any response, whether or not a picture was uploaded
                        // first.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("5.5用户提问 success");
                            LecoUtils.showToast(getContext(), "操作成功");
                            // On success the screen closes itself through the same call the back
                            // button uses.
                            PublicSomething.fininshFm(currentManagerType, AskFm.this, getMainActivity());
                        } else {
                            // The server message goes to LecoUtils.dengluAgain before being shown
                            // as a toast.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                        }

                    }
                });
    }
}
