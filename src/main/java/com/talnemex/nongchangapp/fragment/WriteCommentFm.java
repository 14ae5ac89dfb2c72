/*
 * Lets a signed-in user give a star rating and a text comment on a farm, a goods item or an order
 * line, optionally with picked pictures that each need a category, and then submits it. Fragment
 * arguments pick the target. onCreateView binds the views, builds a custom star drawable for the
 * rating bar and prepares the picture grid. Pictures returned by the photo picker are appended to
 * list, which the adapter displays and the delete and category callbacks edit by position. On
 * submit, check validates the form. Pictures are then uploaded one at a time, each success
 * starting the next. After the last upload, the id/category string is built and submitComment or
 * submitOrderComment posts the comment and closes the fragment.
 */
package com.talnemex.nongchangapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmCommentSelectPicAdapter;
import com.talnemex.nongchangapp.model.TUploadImage;
import com.talnemex.nongchangapp.model.mymodel.SelectPicWriteModel;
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

/**
 * 写评论
 */
public class WriteCommentFm extends BaseFragment {

    @Bind(R.id.rating_bar)
    RatingBar ratingBar;
    @Bind(R.id.comment_et)
    EditText commentEt;
    @Bind(R.id.recy_listview)
    RecyclerView recyListview;
    @Bind(R.id.farm_name_tv)
    TextView farmNameTv;
    @Bind(R.id.all_ll)
    LinearLayout allLl;



    /**
     * Shows list as a two-column grid; it is attached to the RecyclerView only once the first
     * picker result arrives.
     */
    private FarmCommentSelectPicAdapter adapter;
    private String typeName;
    private  boolean isFarm;
    private String farmName;
    private int farmId;
    private String goodsName;
    private int goodsId;
    /**
     * Whole-star part of the bar's rating from the latest change; it only selects which star image
     * and count apply.
     */
    private int attitudeRating;
    private int detail_order_id;
    private Dialog alertDialog;
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    private final int REQUEST_SIGNE_PIC = 0;
    /**
     * Broadcast action sent after a successful farm comment.
     */
    private final String WRITECOMMENT = "com.youzhai.writecommtent";
    /**
     * Images for the three rating-bar layers: 0 background, 1 secondary progress, 2 progress. Only
     * index 2 is swapped as the rating changes.
     */
    private Bitmap[] bitmaps;
    /**
     * Star count that is actually submitted. It starts from the "star_num" argument, the rating
     * listener sets it to 1..5, and check refuses anything below 1.
     */
    private int starCurrentNum = 0;
    /**
     * Selected pictures in display order, so an adapter callback position indexes this list
     * directly.
     */
    List<SelectPicWriteModel> list;
    /**
     * Number of pictures chosen so far, kept at most 9 by onClick. Picker results raise it and
     * deletions lower it.
     */
    private int currentPicNum;
    /**
     * JSON options sent as the "jsonStr" part with every picture upload.
     */
    private String imgstr = "{\"category\": 1002,\"reduce\" : true,\"limit\": false,\"width\":200,\"height\": 200}";
    /**
     * Path of the picture being uploaded. saveImageToGallery overwrites it with the path of the
     * re-encoded copy, and that copy is what gets sent.
     */
    private String imgpath = "";
    /**
     * Index into list of the picture whose upload is in flight; the upload chain advances it.
     */
    private int currentUpPic;  // 当前上传的图片
    private String img_ids_type; //格式是 3_2;10_3;16_1
    private TUploadImage tUploadImage;
    /**
     * True only for farm_goods 3. It routes the submission to submitOrderComment instead of
     * submitComment.
     */
    private boolean isOrderEvaluate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.write_comment_layout, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        // Per-view state is reset here before the arguments are read.
        isOrderEvaluate = false;
        alertDialog = new Dialog(getContext(), R.style.Transparent);

        img_ids_type = "";
        detail_order_id = 0;
        PublicSomething.setCurrentFragmentManagerType(this);
        currentPicNum = 0;
        // "farm_goods" picks the target: 1 a farm, 2 a goods item, 3 a goods item inside an order
        // (also reading "order_id"). Any other value shows a toast and finishes the fragment. With
        // no arguments at all, isFarm stays false and goodsName stays null.
        if(getArguments()!= null){

            starCurrentNum = getArguments().getInt("star_num",0);
            LecoUtils.Log("1111 starCurrentNum="+starCurrentNum);
            if(getArguments().getInt("farm_goods")==1){
                isFarm = true;  farmName = getArguments().getString("farm_name");
                farmId = getArguments().getInt("farm_id");
            } else if(getArguments().getInt("farm_goods")==2){
                isFarm = false;
                goodsName = getArguments().getString("goods_name");
                goodsId = getArguments().getInt("goods_id");
            } else if(getArguments().getInt("farm_goods")==3){
                isOrderEvaluate = true;
                isFarm = false;
                goodsName = getArguments().getString("goods_name");
                goodsId = getArguments().getInt("goods_id");
                detail_order_id = getArguments().getInt("order_id");
            } else{
                LecoUtils.showToast(getContext(),"数据异常");
                // Setup below still runs after this finish request, so the views are initialised
                // anyway.
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
            }


        }

        farmNameTv.setText( isFarm ? farmName : goodsName);
        // The custom drawable and the change listener are installed before the initial progress is
        // applied.
        initStarUI();
        LecoUtils.Log("2222 starCurrentNum="+starCurrentNum);
        ratingBar.setProgress(starCurrentNum);
        initUI();
        return view;
    }

    /**
     * Builds the star drawable from three images and installs a listener that picks the progress
     * image matching the chosen star count. Each change also updates starCurrentNum.
     */
    private  void  initStarUI(){
        bitmaps = new Bitmap[3];
        bitmaps[0] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star0)));
        // Background and secondary layers share the same image, so only the progress layer looks
        // different.
        bitmaps[1] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star0)));
        bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star1)));
        getMap(ratingBar, bitmaps);

        // Every branch re-decodes the matching image into bitmaps[2] and rebuilds the whole
        // drawable via getMap.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated. For example, 3.5 gives 3, which takes the "< 4"
                // branch: the star3 image and starCurrentNum 3.
                attitudeRating = (int) ratingBar.getRating();//用户的选择评分
                // Anything under 2, including 0, is treated as one star and the progress is forced
                // to 1. This keeps at least one star selected.
                if(attitudeRating < 2){ //1
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star1)));
                    getMap(ratingBar, bitmaps);
                    LecoUtils.Log("333 starCurrentNum="+starCurrentNum);
                    starCurrentNum = 1;
                    ratingBar.setProgress(1);
                }else if(attitudeRating < 3){  //2
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star2)));
                    getMap(ratingBar, bitmaps);
                    starCurrentNum = 2;
                }else if(attitudeRating < 4){  //3
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star3)));
                    getMap(ratingBar, bitmaps);
                    starCurrentNum = 3;
                }else if(attitudeRating < 5){  //4
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star4)));
                    getMap(ratingBar, bitmaps);
                    starCurrentNum = 4;
                }else {  //5
                    bitmaps[2] = big(BitmapFactory.decodeStream(getResources().openRawResource(R.mipmap.star5)));
                    getMap(ratingBar, bitmaps);
                    starCurrentNum = 5;
                }
            }
        });
    }



    /**
     * The matrix scales by 1 in both directions, so the result keeps the source bitmap's width and
     * height.
     */
    private Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * Builds a three-layer drawable for the bar, with layer ids background, secondary progress and
     * progress so RatingBar can find each layer. It then sizes the bar to five star tiles.
     */
    public void getMap(RatingBar ratingBar, Bitmap []bitmaps){
        int[] ints = {
                android.R.id.background,
                android.R.id.secondaryProgress,
                android.R.id.progress
        };
        // Eight radii cover the x and y radius of each of the four corners.
        float [] floats = {5,5,5,5,5,5,5,5};
        Drawable[] pieces = new Drawable[3];
        for (int i =0;i< 3;i++){
            ShapeDrawable sd =new ShapeDrawable(new RoundRectShape(floats,null,null));
            // REPEAT tiles one star image across the bar's width; CLAMP stretches the edge pixels
            // vertically.
            BitmapShader bitmapShader = new BitmapShader(bitmaps[i], Shader.TileMode.REPEAT,Shader.TileMode.CLAMP);
            sd.getPaint().setShader(bitmapShader);
            ClipDrawable  cd = new ClipDrawable(sd, 3,
                    ClipDrawable.HORIZONTAL);
            // The background layer is drawn whole. The two progress layers are clipped
            // horizontally, so the bar's level reveals only the selected share of stars.
            if (i == 0) {
                pieces[i] = sd;  // 这个是背景    静止的
            } else {
                pieces[i] = cd;  // 这个是星星      是个动态添加的
            }
        }
        LayerDrawable ld = new LayerDrawable(pieces);
        for (int i = 0; i < 3; i++) {
            ld.setId(i, ints[i]);
        }

        ratingBar.setProgressDrawable(ld);

        // Width is five background-tile widths. This replaces the bar's layout params on every
        // call.
        LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(bitmaps[0].getWidth() * 5,bitmaps[0].getHeight());
        ratingBar.setLayoutParams(lpr);
    }

    /**
     * Sets up the two-column vertical grid and the adapter callbacks that edit list.
     */
    private void initUI() {

        adapter = new FarmCommentSelectPicAdapter(getContext());
        list = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyListview.setHasFixedSize(true);
        recyListview.setLayoutManager(layoutManager);
        recyListview.setItemAnimator(new DefaultItemAnimator());

        adapter.setItemClickListener(new FarmCommentSelectPicAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemClickDelete(View view, int postion) {
                // Deletion updates the count, list and adapter at the same position so they stay
                // aligned. Items after the removed one are then rebound so their positions are
                // correct.
                currentPicNum --;
                list.remove(postion);
                adapter.removeItem(postion);
                adapter.notifyItemRangeChanged(postion,adapter.getDataList().size()-postion);
            }

            @Override
            public void onItemClickType1(View view, int postion, String type) {
                // The category buttons store 1 to 4 on the picture. The value 0 means unset, and
                // check rejects it.
                list.get(postion).setTypeName(1);
                adapter.notifyItemChanged(postion);

            }

            @Override
            public void onItemClickType2(View view, int postion, String type) {
                list.get(postion).setTypeName(2);
                adapter.notifyItemChanged(postion);
            }

            @Override
            public void onItemClickType3(View view, int postion, String type) {
                list.get(postion).setTypeName(3);
                adapter.notifyItemChanged(postion);
            }

            @Override
            public void onItemClickType4(View view, int postion, String type) {
                list.get(postion).setTypeName(4);
                adapter.notifyItemChanged(postion);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields when the view is destroyed.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.back, R.id.right_text, R.id.add_pic_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                PublicSomething.fininshFm(currentManagerType, this, getMainActivity());
                break;

            // The picker is limited to the free slots: with 4 pictures already chosen it allows 5
            // more.
            case R.id.add_pic_img:
                if(currentPicNum < 9){
                    File takePhotoDir = new File(Environment
                            .getExternalStorageDirectory(), "youzhaisave");
                    Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(getActivity(), takePhotoDir, 9-currentPicNum,null,false);
                    startActivityForResult(photoPickerIntent, REQUEST_SIGNE_PIC);
                }else
                    LecoUtils.showToast(getContext(),"最多添加9张图片");
                break;
            case R.id.right_text:
                // Not signed in leads to the login screen instead of submitting.
                if (MainActivity.isLogin) {
                    if(check()){
                        LecoUtils.Log("打的星星="+ starCurrentNum);
                        if(list.size() > 0){
                            // Starts the upload chain at the first picture. Each picture is
                            // reduced to a thumbnail within 1200x1200, saved as a new JPEG (which
                            // resets imgpath), and that file is uploaded. Later pictures are sent
                            // from signleImageUpload's success handler.
                            currentUpPic = 0;
                            imgpath = list.get(currentUpPic).getImagePath();
                            Bitmap bitmap =  LecoUtils.getImageThumbnail(imgpath,1200,1200);
                            saveImageToGallery(getContext(),bitmap);
                            signleImageUpload(new File(imgpath), imgstr);
                        }else {
                            if(isFarm){
                                // In this farm branch the ternaries always give ref_type 1 and
                                // farmId.
                                submitComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), isFarm ? 1 : 2, isFarm ? farmId : goodsId, starCurrentNum, commentEt.getText().toString().trim(), img_ids_type);
                            }else{
                                // Goods submissions without pictures always send an empty picture
                                // string, which submitComment and submitOrderComment then leave
                                // out of the request.
                                img_ids_type = "";
                                if(isOrderEvaluate){
                                    submitOrderComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), detail_order_id, starCurrentNum, commentEt.getText().toString().trim(), img_ids_type);
                                }else{
                                    submitComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), isFarm ? 1 : 2, isFarm ? farmId : goodsId, starCurrentNum, commentEt.getText().toString().trim(), img_ids_type);
                                }

                            }

                        }

                    }

                } else {
                    Intent intent = new Intent(getContext(), DengluActivity.class);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG into a directory under external storage, creating
     * the directory when missing. The file name is the current time in milliseconds.
     */
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "youzhaisave");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        // imgpath is set before writing, so the caller uploads this new file.
        imgpath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure is only logged, and imgpath keeps pointing at the new file name.
            return;
        }finally {
            if(!bitmap.isRecycled()){
                System.gc();
            }
        }
    }

    /**
     * 检测表单信息是否填全
     */
    private boolean check() {
        // Checks run in order: at least one star, non-empty trimmed text, then a category on every
        // picture. The first failure shows its toast and returns false.
        if (starCurrentNum < 1) {
            LecoUtils.showToast(getContext(), "请至少评价一个星");
            return false;
        }
        if (TextUtils.isEmpty(commentEt.getText().toString().trim())) {
            LecoUtils.showToast(getContext(), "请输入评论内容");
            return false;
        }
        for(int i=0; i < list.size(); i++)
            if(list.get(i).getTypeName() ==  0){
                LecoUtils.showToast(getContext(), "请选择图片分类！");
                return false;
            }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case REQUEST_SIGNE_PIC:
                if (data != null) {

                    // Paths of the newly chosen pictures, in picker order.
                    List<String> picSelectList = data.getStringArrayListExtra("EXTRA_SELECTED_IMAGES");

                    // Each path becomes a new entry at the end of list.
                    currentPicNum = currentPicNum + picSelectList.size();
                    for(int i=0; i < picSelectList.size(); i++){
                        LecoUtils.Log("i="+i+",pic="+picSelectList.get(i));
                        SelectPicWriteModel selectPicWriteModel = new SelectPicWriteModel();
                        selectPicWriteModel.setImagePath(picSelectList.get(i));
                        list.add(selectPicWriteModel);
                    }
                    // The adapter is refilled with the whole list and then attached; this is the
                    // first point where the grid gets its adapter.
                    adapter.clearItems();
                    adapter.addItems(list);
                    recyListview.setAdapter(adapter);
                }

                break;

        }
    }




    /**
     * Uploads one picture as a multipart request and, on success, records its server id on the
     * current picture. It then either uploads the next picture or, after the last one, submits the
     * comment. The loading dialog is opened only if not already showing, so it stays up across the
     * whole chain.
     */
    private void signleImageUpload(File file, String jsonStr) {

        LecoUtils.Log("上传图片 file="+ file +",jsonstr="+jsonStr);
        if(!alertDialog.isShowing())
            PublicSomething.showdialog(alertDialog, getContext());


        RequestBody filebody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody jsonStrbody = RequestBody.create(MediaType.parse("multipart/form-data"), jsonStr);
        Map<String,RequestBody> params = new LinkedHashMap<>();
        // With Retrofit's part map, the key becomes the part's name in its header. Appending the
        // filename here makes the header read name "file" with the file's name attached.
        params.put("file\";filename=\"" + file.getName(),filebody);
        params.put("jsonStr",jsonStrbody);

        // The request runs on an IO thread and results are handled on the main thread. The stored
        // subscription is replaced by each new request.
        mSubscription = Network.getApiService().signleImageUpload(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultJson>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if(alertDialog.isShowing())
                            alertDialog.dismiss();
                        LecoUtils.showToast(getContext(), "上传图片失败");
                    }

                    @Override
                    public void onNext(ResultJson resultJson) {

                        if (resultJson.getCode() == 200) {
                            LecoUtils.Log("图片上传成功");
                            // The response data is converted back to JSON and parsed as
                            // TUploadImage to read the new image id.
                            tUploadImage = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(resultJson.getData()), TUploadImage.class);
                            LecoUtils.Log("图片上传成功 tUploadImage="+tUploadImage.getId());
                            list.get(currentUpPic).setPicId(tUploadImage.getId());
                            //  继续上传下一张图片
                            LecoUtils.Log("当前传的图片="+currentUpPic);
                            // More pictures remain, so the index advances and the same
                            // save-and-upload steps repeat for the next one.
                            if(currentUpPic < list.size() -1){
                                LecoUtils.Log("112121212211");
                                currentUpPic = currentUpPic + 1;
                                imgpath = list.get(currentUpPic).getImagePath();
                                Bitmap bitmap =  LecoUtils.getImageThumbnail(imgpath,1200,1200);
                                saveImageToGallery(getContext(),bitmap);
                                signleImageUpload(new File(imgpath), imgstr);
                            }else {
                                img_ids_type = "";
                                for(int i=0; i< list.size(); i++){
                                    // Builds picId_category pairs separated by ";". For example,
                                    // ids 3 and 10 with categories 2 and 3 give "3_2;10_3;".
                                    img_ids_type = img_ids_type  + list.get(i).getPicId() + "_" + list.get(i).getTypeName() + ";";
                                }
                                // Drops the trailing ";" (the example becomes "3_2;10_3"). The
                                // chain only runs with at least one picture, so the string is
                                // never empty here.
                                img_ids_type = img_ids_type.substring(0 , img_ids_type.length()-1);
                                LecoUtils.Log("img_ids_type="+ img_ids_type);
                                LecoUtils.Log("isOrderEvaluate="+ isOrderEvaluate);
                                if(isOrderEvaluate){
                                    submitOrderComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), detail_order_id, starCurrentNum, commentEt.getText().toString().trim(), img_ids_type);
                                }else{
                                    submitComment(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken(), isFarm ? 1 : 2, isFarm ? farmId : goodsId, starCurrentNum, commentEt.getText().toString().trim(), img_ids_type);
                                }

                            }

                        } else {
                            // A non-200 reply stops the chain at this picture. A new submit
                            // restarts from index 0 and uploads every picture again.
                            if(alertDialog.isShowing())
                                alertDialog.dismiss();
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                        }
                    }
                });

    }

    /**
     * Posts a farm or goods comment and, on success, finishes the fragment. ref_type and ref_id
     * identify the target.
     */
    private void submitComment(final int user_id, final String token,  int ref_type,final int ref_id, int star, String content, String img_ids_type) {

        //type   1农庄  2 商品
        LecoUtils.Log("10.6发表评论 user_id="+ user_id + ",ref_type="+ ref_type + ",ref_id="+ ref_id + ",star="+ star + ",content="+ content + ",img_ids_type="+img_ids_type );
        if(!alertDialog.isShowing()) PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("ref_type", ref_type);
        map.put("ref_id", ref_id);
        map.put("star", star);
        map.put("content", content);

        // The picture string is sent only when pictures were uploaded.
        if(!TextUtils.isEmpty(img_ids_type))
            map.put("img_ids_type",img_ids_type);

        mSubscription = Network.getApiService().submitComment(map)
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
                            LecoUtils.Log("10.6发表评论 success");

                            LecoUtils.showToast(getContext(), "发布成功");
                            // An empty result map is handed back before the fragment closes.
                            Map<String, Object> map = new HashMap<>();
                            setResult(map);
                            // Only farm comments trigger the WRITECOMMENT broadcast.
                            if(isFarm)
                                PublicSomething.sendBroadCast(getContext(), WRITECOMMENT);
                            PublicSomething.fininshFm(currentManagerType, WriteCommentFm.this, getMainActivity());
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            // The server message is also passed to dengluAgain along with the
                            // toast.
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }

    /**
     * Posts a comment for an order line identified by detail_order_id. It has the same request
     * shape and outcome handling as submitComment, but sends no broadcast on success.
     */
    private void submitOrderComment(final int user_id, final String token,  int detail_order_id, int star, String content, String img_ids_type) {

        LecoUtils.Log("7.12订单评论 user_id="+ user_id + ",detail_order_id="+ detail_order_id + ",star="+ star + ",content="+ content + ",img_ids_type="+img_ids_type );
        if(!alertDialog.isShowing()) PublicSomething.showdialog(alertDialog, getContext());

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("client_type", "android");
        map.put("token", token);
        map.put("detail_order_id", detail_order_id);
        map.put("star", star);
        map.put("content", content);

        if(!TextUtils.isEmpty(img_ids_type))
            map.put("img_ids_type",img_ids_type);

        mSubscription = Network.getApiService().submitOrderComment(map)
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
                            LecoUtils.Log("7.12订单评论 success");

                            LecoUtils.showToast(getContext(), "评价成功");
                            Map<String, String> map = new HashMap<>();
                            setResult(map);
                            PublicSomething.fininshFm(currentManagerType, WriteCommentFm.this, getMainActivity());
                        } else {
                            LecoUtils.showToast(getContext(), "" + resultJson.getMsg());
                            LecoUtils.dengluAgain(resultJson.getMsg(), getContext());
                        }
                    }
                });
    }
}
