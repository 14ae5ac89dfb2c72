/*
 * Screen for asking a refund on a whole order or on one item of an order, depending on the
 * arguments it was opened with. The user picks a refund type with two toggle buttons, types a
 * reason and may attach up to nine photos through a picker grid. Submitting checks the form. With
 * photos, each one is shrunk, saved as a new JPEG and uploaded one at a time; the next upload
 * starts only from the previous success callback, collecting server paths. After the last photo,
 * or at once with no photos, one refund request is sent, and a success closes the fragment. One
 * loading dialog spans the whole upload chain and the final request.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.flyco.roundview.RoundTextView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyRefundFm extends BaseFragment {
    /**
     * Request codes for the picker and the preview; the grid delegate passes the literals 1 and 2,
     * which must stay equal to these.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    @Bind(R.id.button1)
    RoundTextView button1;
    @Bind(R.id.button2)
    RoundTextView button2;
    @Bind(R.id.refund_reason_et)
    EditText refundReasonEt;
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;

    private Dialog alertDialog;
    private int refund_type; // 退款方式，0 表示未选择
    private boolean isAllOrder; //是否是整个订单退款，还是退某一个商品
    private Integer farm_order_id; //整个订单退款的时候的订单id
    private Integer detail_order_id; //退款某个订单商品的时候的订单id

    /**
     * Shared by saveImageToGallery and the upload chain: set to the photo's original path first,
     * then overwritten with the path of the saved copy, which is what gets uploaded.
     */
    private static String imgpath = "";
    /**
     * Sent unchanged as the jsonStr part of every photo upload.
     */
    private String imgstr_str = "{\"category\": 1002,\"reduce\" : true,\"limit\": false,\"width\":200,\"height\": 200}";
    private TUploadImage tUploadImage;
    /**
     * Snapshot of the grid's paths taken at submit; currentUpPic indexes the photo being uploaded.
     */
    private ArrayList<String> imagePathList;
    /**
     * Server paths of the photos uploaded so far, in grid order; joined into imgs after the last
     * upload.
     */
    private List<String> listPath;
    private String imgs;
    private int currentUpPic;
    private int currentPicNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_refund_layout, container, false);
        view.setOnTouchListener(this);
        PublicSomething.setCurrentFragmentManagerType(this);
        ButterKnife.bind(this, view);

        // All submit state is reset each time the view is created, so a recreated view starts with
        // no type chosen and no uploads.
        refund_type = 0;
        alertDialog = new Dialog(getContext(), R.style.Transparent);
        imagePathList = new ArrayList<>();
        listPath = new ArrayList<>();
        imgs = "";
        currentPicNum = 0;

        // Only the id that matches is_all_order is read, and the other one stays null.
        // Bundle.getInt gives 0 for a missing key, which the later greater-than-zero checks
        // reject.
        if (getArguments() != null) {
            isAllOrder = getArguments().getBoolean("is_all_order");
            if (isAllOrder) {
                farm_order_id = getArguments().getInt("farm_order_id");
            } else {
                detail_order_id = getArguments().getInt("detail_order_id");
            }

            LecoUtils.Log("is_all_order=" + getArguments().getBoolean("is_all_order"));
            LecoUtils.Log("farm_order_id=" + getArguments().getInt("farm_order_id"));
            LecoUtils.Log("detail_order_id=" + getArguments().getInt("detail_order_id"));
        }

        // Grid starts empty and holds at most 9 photos, which can be added and deleted but not
        // reordered.
        mPhotosSnpl.setData(null);
        mPhotosSnpl.setMaxItemCount(9);//设置最大图片数量
        mPhotosSnpl.setEditable(true);//设置图片可以编辑
        mPhotosSnpl.setPlusEnable(true);//设置添加图片按钮是否显示
        mPhotosSnpl.setSortable(false);//设置图片不可排序

        mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "youzhaisave"); //拍照后照片存储路径
                // The picker is limited to the free slots: with 9 allowed and 3 shown, at most 6
                // more can be chosen.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(getContext(), takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), 1);
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mPhotosSnpl.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // The full list is passed as both the photos and the selection, so the preview's
                // returned selection replaces the whole grid.
                startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(getContext(), mPhotosSnpl.getMaxItemCount(), models, models, position, false), 2);

            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the grid only on RESULT_OK; the preview branch sets the
        // grid to whatever selection it returns.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the callbacks below still use refundReasonEt
        // and must not run after this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back, R.id.right_text,R.id.button1, R.id.button2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;
            case R.id.right_text:
                // Nothing is sent unless check passes, so refund_type is 1 or 2 and the reason is
                // non-empty below.
                if (check()) {
                    // The photos the grid shows are uploaded.
                    imagePathList = mPhotosSnpl.getData();
                    // The grid's current photos are taken here, so photos added during an upload
                    // are not included.
                    if (imagePathList.size() > 0) {
                        // 重新提交时清空上一次的上传结果
                        listPath.clear();
                        imgs = "";
                        currentUpPic = 0;
                        // Order matters: saveImageToGallery reassigns imgpath to the shrunk copy,
                        // so the File built on the next lines is that copy, not the original.
                        imgpath = imagePathList.get(currentUpPic);
                        Bitmap bitmap = LecoUtils.getImageThumbnail(imgpath, 1200, 1200);

                        saveImageToGallery(getContext(), bitmap);
                        signleImageUpload(new File(imgpath), imgstr_str);
                    } else {
                        if (isAllOrder) {
                            // Without photos the request goes out at once with an empty imgs,
                            // which the request methods leave out of the map.
                            if (farm_order_id > 0) {
                                applyRefundFarmOrder(MainActivity.userSession.getUser().getId(),
                                        MainActivity.userSession.getToken(), farm_order_id,
                                        refund_type ,
                                        refundReasonEt.getText().toString(),
                                        "");
                            } else {
                                LecoUtils.showToast(getContext(), "参数异常，请重试");
                            }
                        } else {
                            if (detail_order_id > 0) {
                                applyRefundDetailOrder(MainActivity.userSession.getUser().getId(),
                                        MainActivity.userSession.getToken(), detail_order_id,
                                        refund_type ,
                                        refundReasonEt.getText().toString(),
                                        "");
                            } else {
                                LecoUtils.showToast(getContext(), "参数异常，请重试");
                            }
                        }
                    }
                }
                break;
            case R.id.button1:
                // Selecting type 1 gives button1 the theme colour on text and border and resets
                // button2 to the neutral colours; button2 does the reverse with type 2.
                refund_type = 1;
                button1.setTextColor(getResources().getColor(R.color.theme));
                button1.getDelegate().setStrokeColor(getResources().getColor(R.color.theme)).update();
                button2.setTextColor(getResources().getColor(R.color.text_333));
                button2.getDelegate().setStrokeColor(getResources().getColor(R.color.line_color)).update();
                break;
            case R.id.button2:
                refund_type = 2;
                button1.setTextColor(getResources().getColor(R.color.text_333));
                button1.getDelegate().setStrokeColor(getResources().getColor(R.color.line_color)).update();
                button2.setTextColor(getResources().getColor(R.color.theme));
                button2.getDelegate().setStrokeColor(getResources().getColor(R.color.theme)).update();
                break;
        }
    }


    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds into a
     * folder under external storage, creating the folder if needed. Write errors are printed and
     * swallowed.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youzhaisave");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        // This static assignment is how callers learn where the copy went; they read imgpath right
        // after this call.
        imgpath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is not recycled here; a garbage collection is only requested while it is
            // still live.
            if (!bmp.isRecycled()) {
                System.gc();
            }
        }

    }


    /**
     * Uploads one photo and, on success, either starts the upload of the next photo in
     * imagePathList or sends the refund request, so the calls run one after another, never in
     * parallel.
     */
    private void signleImageUpload(File file, String jsonStr) {
        LecoUtils.Log("上传图片 file=" + file + ",jsonstr=" + jsonStr);
        // The dialog is shown once for the whole chain, because later uploads find it already
        // showing.
        if (!alertDialog.isShowing()) {
            PublicSomething.showdialog(alertDialog, getContext());
        }

        RequestBody filebody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody jsonStrbody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonStr);
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // Retrofit uses the map key inside the part header, so this quoting yields a part named
        // file with a filename set to the saved file's name.
        params.put("file\";filename=\"" + file.getName(), filebody);
        params.put("jsonStr", jsonStrbody);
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
                        // A network failure ends the chain; listPath keeps the paths uploaded so
                        // far until the next submit clears them.
                        if (alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        LecoUtils.showToast(getContext(), "上传图片失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("图片上传成功");

                            // The untyped data field is turned back into JSON and parsed again to
                            // get a TUploadImage.
                            tUploadImage = GsonUtil.getGson()
                                    .fromJson(GsonUtil.getGson().toJson(resultJson.getData()), TUploadImage.class);
                            LecoUtils.Log("图片上传成功 tUploadImage=" + tUploadImage.getId());
                            listPath.add(tUploadImage.getPath());
                            // With 3 photos, uploads run for indices 0, 1 and 2; after index 2
                            // succeeds, 2 equals size minus 1 and the request is sent.
                            if (currentUpPic < imagePathList.size() - 1) {
                                currentUpPic++;

                                // Same order as in onClick: save the shrunk copy first, then
                                // upload the path it wrote.
                                imgpath = imagePathList.get(currentUpPic);
                                Bitmap bitmap = LecoUtils.getImageThumbnail(imgpath, 1200, 1200);

                                saveImageToGallery(getContext(), bitmap);
                                signleImageUpload(new File(imgpath), imgstr_str);
                            } else {
                                // Each path gets a trailing semicolon and the last one is cut off,
                                // so paths a and b become a;b. listPath is not empty here, because
                                // this success just added to it.
                                for (int i = 0; i < listPath.size(); i++) {
                                    imgs += listPath.get(i) + ";";
                                }
                                imgs = imgs.substring(0, imgs.length() - 1);

                                // Same id check as for a submit without photos, now sending the
                                // joined paths.
                                if (isAllOrder) {
                                    if (farm_order_id > 0) {
                                        applyRefundFarmOrder(MainActivity.userSession.getUser().getId(),
                                                MainActivity.userSession.getToken(), farm_order_id,
                                                refund_type ,
                                                refundReasonEt.getText().toString(),
                                                imgs);
                                    } else {
                                        LecoUtils.showToast(getContext(), "参数异常，请重试");
                                    }
                                } else {
                                    if (detail_order_id > 0) {
                                        applyRefundDetailOrder(MainActivity.userSession.getUser().getId(),
                                                MainActivity.userSession.getToken(), detail_order_id,
                                                refund_type ,
                                                refundReasonEt.getText().toString(),
                                                imgs);
                                    } else {
                                        LecoUtils.showToast(getContext(), "参数异常，请重试");
                                    }
                                }
                            }

                        } else {
                            // A non-200 reply stops the chain and shows the server's message; the
                            // remaining photos are not uploaded.
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");

                        }
                    }
                });
    }

    /**
     * Checks the reason before the refund type and shows a toast only for the first rule that
     * fails; returns true only if both are set.
     */
    private boolean check() {
        boolean b = false;

        if (TextUtils.isEmpty(refundReasonEt.getText().toString())) {
            LecoUtils.showToast(getContext(), "请填写退货原因");

        } else if (refund_type == 0) {
            LecoUtils.showToast(getContext(), "请选择退货类型");

        } else {
            b = true;
        }
        return b;
    }

    /**
     * 7.13.1订单申请退款（整个订单）
     */

    private void applyRefundFarmOrder(int user_id, String token, int farm_order_id,
                                      int refund_type, String reason, String imgs) {
        // Sends the whole-order refund. The imgs entry is present only when photos were uploaded.
        LecoUtils.Log("7.13.1订单申请退款（整个订单） user_id=" + user_id +
                ",farm_order_id=" + farm_order_id + ",refund_type=" + refund_type +
                ",reason=" + reason + ",imgs=" + imgs);

        if (!alertDialog.isShowing()) {
            PublicSomething.showdialog(alertDialog, getContext());
        }
        // Every value goes into one map passed to the API call; client_type, user id and token
        // come from the current session.
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");// 客户端类型
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("farm_order_id", farm_order_id);
        map.put("refund_type", refund_type);
        map.put("reason", reason);

        if (!TextUtils.isEmpty(imgs)) {
            map.put("imgs", imgs);
        }
        mSubscription = Network.getApiService()
                .applyRefundFarmOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "申请失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // The dialog is closed on any reply, so the upload chain's dialog ends
                        // here as well.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.showToast(getContext(), "申请成功");
                            LecoUtils.Log("7.13.1订单申请退款（整个订单） success");
                            // Success closes this fragment through the same path as the back
                            // button.
                            PublicSomething.fininshFm(currentManagerType, ApplyRefundFm.this, getMainActivity());

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            // The server message is also passed to dengluAgain, which receives
                            // every failed reply.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * 7.13.2订单申请退款（某个农产品订单）
     */
    private void applyRefundDetailOrder(int user_id, String token, int detail_order_id,
                                        int refund_type, String reason, String imgs) {
        // Same flow as applyRefundFarmOrder, but the map carries detail_order_id instead of
        // farm_order_id.
        LecoUtils.Log("7.13.2订单申请退款（某个农产品订单） user_id=" + user_id +
                ",detail_order_id=" + detail_order_id + ",refund_type=" + refund_type +
                ",reason=" + reason + ",imgs=" + imgs);

        if (!alertDialog.isShowing()) {
            PublicSomething.showdialog(alertDialog, getContext());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("client_type", "android");// 客户端类型
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("detail_order_id", detail_order_id);
        map.put("refund_type", refund_type);
        map.put("reason", reason);

        // As for the whole order, an empty imgs means no imgs key is sent.
        if (!TextUtils.isEmpty(imgs)) {
            map.put("imgs", imgs);
        }
        mSubscription = Network.getApiService()
                .applyRefundDetailOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "申请失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {
                        // Closing the dialog before the code check ends it on both success and
                        // failure.
                        alertDialog.dismiss();
                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("7.13.2订单申请退款（某个农产品订单） success");
                            LecoUtils.showToast(getContext(), "申请成功");
                            // Success closes this fragment through the same path as the back
                            // button.
                            PublicSomething.fininshFm(currentManagerType, ApplyRefundFm.this, getMainActivity());

                        } else {
                            alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), resultJson.getMsg() + "");
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
