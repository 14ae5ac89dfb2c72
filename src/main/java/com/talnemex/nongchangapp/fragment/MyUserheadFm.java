/*
 * Shows the user's current avatar and lets them replace it. A gallery pick goes to the system crop
 * activity, and the cropped bitmap comes back to be shown, written as a JPEG to external storage
 * and uploaded. Three requests run as a chain: the upload, then a profile update with the returned
 * image path, then a session refresh. Each request starts from the previous one's success callback
 * on the main thread, and all of them share the loading dialog. On a successful refresh the new
 * session is saved, a broadcast announces the change and the fragment closes itself.
 */
package com.talnemex.nongchangapp.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.model.TUploadImage;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;
import com.talnemex.nongchangapp.util.UtilPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

/**
 * 修改头像界面
 */

public class MyUserheadFm extends BaseFragment {


    /**
     * Request codes match each activity result to its step in onActivityResult: 2 is the gallery
     * pick and 1 is the crop.
     */
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 1;
    private static final String IMAGE_FILE_NAME = "image.jpg";
    //裁剪后图片保存路径
    private String saveCutPicPath;
    //头像
    @Bind(R.id.head_image)
    PhotoView headImage;

    //载入图片的弹窗
    private Dialog alertDialog;

    @Bind(R.id.base_text)
    TextView baseText;
    @Bind(R.id.right_text)
    TextView rightText;

    /**
     * The relative image path passed in the arguments; it is appended directly to
     * UrlConstant.SERVER_URL when loaded.
     */
    private String head_path;

    //上传图片接口使用
    private final int REQUEST_SIGNE_PIC = 0;
    /**
     * Holds the upload reply, and its path becomes the headimg sent to userCompleteInfo.
     */
    private TUploadImage tUploadImage;
    /**
     * Sent unchanged as the jsonStr part of every upload; it asks for a 200 by 200 image.
     */
    private String imgstr = "{\"category\": 1002,\"limit\": false,\"width\":200,\"height\": 200}";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_headimg_layout, container, false);
        view.setOnTouchListener(this);
        // The bound fields are null until this call, so it has to come before the setText calls
        // below.
        ButterKnife.bind(this, view);
        baseText.setText("个人中心");
        rightText.setText("更换头像");

        // The dialog is created once per view and reused across the upload chain.
        alertDialog = new Dialog(getContext(), R.style.Transparent);

        rightText.setVisibility(View.VISIBLE);

        //获取传递过来的图片地址
        head_path = getArguments().getString("image_path");
        // A null or empty path shows the bundled default head. Otherwise a path such as
        // "upload/a.jpg" loads from SERVER_URL + "upload/a.jpg".
        if (!TextUtils.isEmpty(head_path)) {
            Glide.with(getContext()).load(UrlConstant.SERVER_URL + head_path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headImage);
        } else {
            Glide.with(getContext()).load(R.mipmap.moren_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headImage);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves both bound ids, and the generated binder wraps it in a debouncing
     * listener.
     */
    @OnClick({R.id.back, R.id.right_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回
                PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(), MyUserheadFm.this, getMainActivity().getFd());
                break;
            case R.id.right_text:
                //更换头像
                //从相册中选择

                LecoUtils.Log("存储卡写权限=" + UtilPermission.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, true, 1000));
                // The gallery opens only when the check reports write access to external storage.
                // The else branch repeats the same call and does nothing more here.
                if (UtilPermission.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, true, 1000)) {

                    Intent intentFromGallery = new Intent();
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    intentFromGallery
                            .setAction(Intent.ACTION_PICK);
                    startActivityForResult(intentFromGallery,
                            IMAGE_REQUEST_CODE);

                } else {
                    UtilPermission.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, true, 1000);

                }


                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick or crop does nothing.
        if (resultCode == Activity.RESULT_OK)

            switch (requestCode) {


                // Code 0 is the value of REQUEST_SIGNE_PIC. It expects a list of plain file paths
                // under "EXTRA_SELECTED_IMAGES" and crops the first one, but only when external
                // storage is mounted.
                case 0:
                    if (data != null) {
                        List<String> pathlist = data.getStringArrayListExtra("EXTRA_SELECTED_IMAGES");
                        String imgpath = pathlist.get(0);
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            File path = Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            File file = new File(path, IMAGE_FILE_NAME);
                            LecoUtils.Log("imgpath=" + imgpath + ",Uri.parse(imgpath)=" + Uri.parse(imgpath));
                            startPhotoZoom(Uri.parse(imgpath));
                        } else {
                            Toast.makeText(getContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;

                // The picked URI goes straight to the crop step, which reports back under
                // RESULT_REQUEST_CODE.
                case IMAGE_REQUEST_CODE:
                    LecoUtils.Log("！！！！！！data.getData()=" + data.getData());
                    startPhotoZoom(data.getData());
                    break;
                // The crop result carries the bitmap in its extras because startPhotoZoom asks for
                // return-data.
                case RESULT_REQUEST_CODE:
                    LecoUtils.Log("getImageToView  111 data=" + data);
                    if (data != null) {
                        LecoUtils.Log("getImageToView 222222");
                        getImageToView(data);
                    }
                    break;

            }
    }


    /**
     * Reads the cropped bitmap from the "data" extra and returns silently if it is missing. The
     * save has to come before the upload because saveImageToGallery is what sets saveCutPicPath,
     * which the upload then reads.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                return;
            }


            saveImageToGallery(getContext(), photo);

            LecoUtils.Log("裁剪后保存照片的路径=" + saveCutPicPath);
            Drawable drawable = new BitmapDrawable(this.getResources(), photo);
            // The new head is shown locally before the upload, so it appears even if the upload
            // later fails.
            headImage.setImageDrawable(drawable);


            signleImageUpload(new File(saveCutPicPath), imgstr);

        }
    }


    //把裁剪好的图片保存到SD卡上
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youzhaisave");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The name comes from the current time in milliseconds. For 1234567 ms the file is
        // 1234567.jpg, and saveCutPicPath becomes the youzhaisave folder plus "/1234567.jpg".
        String fileName = System.currentTimeMillis() + ".jpg";
        // The path is recorded before the write, so it names the file whatever the write's
        // outcome.
        saveCutPicPath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Writes a full-quality JPEG into the file stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!bitmap.isRecycled()) {
                System.gc();

            }
        }
    }


    /**
     * 剪切图片
     *
     */
    public void startPhotoZoom(Uri uri) {
        // The URI checks only choose which log line is written; every branch ends with the same
        // crop action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri.toString().contains("media/external")) {
            intent = new Intent("com.android.camera.action.CROP");
            LecoUtils.Log("第一种！！！");
        } else if (uri.toString().contains("android.providers")) {
            intent = new Intent("com.android.camera.action.CROP");
            LecoUtils.Log("第2种！！！");
        } else {
            LecoUtils.Log("第3种！！！");
        }

        // 设置裁剪
        intent.setDataAndType(uri, "image/*");
        // Asks for a 1:1 crop of 340 by 340 pixels. With return-data true, the bitmap comes back
        // in the result's "data" extra, where getImageToView reads it.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        LecoUtils.Log("startPhotoZoom 11111");
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }


    //单张图片上传
    private void signleImageUpload(File file, String jsonstr) {
        LecoUtils.Log("上传图片 file=" + file + ",jsonstr=" + jsonstr);
        // The dialog stays open across all three chained requests. It is only dismissed on an
        // error, a refused reply or when the session refresh returns.
        PublicSomething.showdialog(alertDialog, getContext());
        // Both the image and the options are sent as form-data parts; the file's bytes are read
        // when the request is written.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody jsonStrbody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonstr);
        Map<String, RequestBody> bodyMap = new LinkedHashMap<>();
        // The key puts a filename after the part name. For 1234567.jpg it reads
        // file";filename="1234567.jpg.
        bodyMap.put("file\";filename=\"" + file.getName(), fileBody);
        bodyMap.put("jsonStr", jsonStrbody);
        // The request runs on the IO scheduler, and the callbacks run on the main thread because
        // they touch the dialog and show toasts.
        Network.getApiService().signleImageUpload(bodyMap)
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
                        // Code 200 means success. The generic data is turned into TUploadImage by
                        // a Gson round trip: it is written to JSON, then read back as the target
                        // type.
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("图片上传成功");

                            tUploadImage = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), TUploadImage.class);
                            LecoUtils.Log("图片上传成功 tUploadImage=" + tUploadImage.getPath());
                            //上传完图片后，进行接口操作
                            //完善用户信息接口
                            userCompleteInfo(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(),
                                    tUploadImage.getPath(),null,null);

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * 完善用户信息
     * headimg:头像地址
     * nick_name:用户昵称
     * sex:用户性别
     */
    private void userCompleteInfo(int user_id, String token, String headimg, String nick_name, Integer sex) {
        LecoUtils.Log("完善个人信息 headimg=" + headimg + ",nick_name=" + nick_name + ",sex=" + sex);
        // user_id, token and client_type are always sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("token", token);

        // An optional field is added only when it has a value. The call from the upload sends
        // user_id, token, headimg and client_type.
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
        // The subscription is stored in mSubscription, which the session refresh later replaces.
        mSubscription = Network.getApiService().userCompleteInfo(map)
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
                            // On success the dialog stays open and the chain moves on to refresh
                            // the session with the same user id and token.
                            userUpdateSession(user_id, token);
                        } else {
                            alertDialog.dismiss();
                            // A refused reply passes its message to LecoUtils.dengluAgain and also
                            // shows it as a toast.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }


    /**
     * 更新用户会话对象
     */
    private void userUpdateSession(int user_id, String token) {
        // The refresh sends only identity fields and no profile fields.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("client_type", "android");
        mSubscription = Network.getApiService().userUpdateSession(map)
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
                        // The dialog is dismissed before the code check, so both outcomes close
                        // it.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {


                            LecoUtils.showToast(getContext(), "操作成功");

                            // The refreshed session is rebuilt from the reply. setMima copies the
                            // value from the current session into it before it is saved under
                            // USERINFOSAVE.
                            MobileUserSession userSessionTemp = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), MobileUserSession.class);
                            userSessionTemp.setMima(MainActivity.userSession.getMima());
                            PublicSomething.saveObject(getContext(), PublicSomething.USERINFOSAVE,
                                    userSessionTemp);

                            //发布更新ICON等信息的广播
                            Intent intent = new Intent(PublicSomething.USER_INFO_UPDATED_BROADCAST_ACTION);
                            // Listeners for USER_INFO_UPDATED_BROADCAST_ACTION receive a login
                            // flag and the refresh update type.
                            intent.putExtra("login success", true);
                            intent.putExtra("updated type", PublicSomething.UPDATED_TYOPE_REFRESH);
                            // The broadcast is sent before the fragment closes, while getContext()
                            // still returns the host.
                            getContext().sendBroadcast(intent);

                            //关闭该页面；
                            PublicSomething.fininshFm(getMainActivity().getFd().getMyFragmentManager(), MyUserheadFm.this, getMainActivity().getFd());
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });
    }

}
