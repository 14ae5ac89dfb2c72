/*
 * Declares the app's backend API as a Retrofit interface in which every method is an HTTP POST to
 * a relative path and returns an RxJava 1 Observable of ResultJson. All methods but
 * signleImageUpload send their argument map as form-urlencoded fields; signleImageUpload sends a
 * multipart body built from RequestBody parts. A caller builds a Map of parameters, calls the
 * method on the proxy made by Retrofit.create, and subscribes, and the request is only sent once
 * something subscribes. The paths fall under three prefixes, mobile/api/open, mobile/api/user/open
 * and mobile/api/user/access, and those prefixes are interleaved through the list.
 */
package com.talnemex.nongchangapp.network;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit implements this interface as a dynamic proxy and reads each method's annotations the
 * first time that method is called, so a malformed annotation fails at that first call and not at
 * startup.
 */
public interface ApiService {
    /**
     * These paths have no leading slash, so they are appended to the path of the Retrofit base
     * URL, and Retrofit rejects a base URL that does not end in "/".
     */
    @FormUrlEncoded
    @POST("mobile/api/open/getNewVersion.htm")
    Observable<ResultJson> getNewVersion(@FieldMap Map<String, Object> parameters);
    /**
     * The path string, not the method name, decides which endpoint is hit, so a method can be
     * renamed freely, but each path must match the server route character for character.
     */
    @FormUrlEncoded
    @POST("mobile/api/open/serachFarmList.htm")
    Observable<ResultJson> serachFarmList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryCommentType.htm")
    Observable<ResultJson> queryCommentType(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryCareerList.htm")
    Observable<ResultJson> queryCareerList(@FieldMap Map<String, Object> parameters);
    /**
     * With the RxJava call adapter, a non-2xx response reaches onError as an HttpException and a
     * network failure reaches it as an IOException, so every subscriber needs an error callback.
     * Unless the adapter supplies a scheduler, the request runs on the subscribing thread, so
     * Android callers must subscribe on a background scheduler.
     */
    @FormUrlEncoded
    @POST("mobile/api/open/queryCommentList.htm")
    Observable<ResultJson> queryCommentList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryArticleType.htm")
    Observable<ResultJson> queryArticleType(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryComment.htm")
    Observable<ResultJson> queryComment(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryReply.htm")
    Observable<ResultJson> queryReply(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryCommentDetail.htm")
    Observable<ResultJson> queryCommentDetail(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryArticleRecommendList.htm")
    Observable<ResultJson> queryArticleRecommendList(@FieldMap Map<String, Object> parameters);
    /**
     * Each map value is turned into text and URL-encoded, and fields are written in the map's
     * iteration order, which a HashMap leaves unspecified. For example, {"page": 2, "q": "a b"}
     * produces a body like page=2&q=a+b.
     */
    @FormUrlEncoded
    @POST("mobile/api/open/queryArticles.htm")
    Observable<ResultJson> queryArticles(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryArticleDetail.htm")
    Observable<ResultJson> queryArticleDetail(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/getHelpList.htm")
    Observable<ResultJson> getHelpList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/getHelpInfo.htm")
    Observable<ResultJson> getHelpInfo(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryHomeData.htm")
    Observable<ResultJson> queryHomeData(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryCityByCode.htm")
    Observable<ResultJson> queryCityByCode(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/checkUserAccount.htm")
    Observable<ResultJson> checkUserAccount(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/checkUserPhone.htm")
    Observable<ResultJson> checkUserPhone(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/sendVerifyCode.htm")
    Observable<ResultJson> sendVerifyCode(@FieldMap Map<String, Object> parameters);
    /**
     * The first method under the mobile/api/user/open prefix. The prefixes are mixed through the
     * list, so read each path's prefix from its own annotation and not from its neighbours;
     * queryFarmDetail, for instance, sits among user/access paths but uses mobile/api/open.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/open/userRegist.htm")
    Observable<ResultJson> userRegist(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/open/userLogin.htm")
    Observable<ResultJson> userLogin(@FieldMap Map<String, Object> parameters);
    /**
     * The first of the mobile/api/user/access paths. Every one of these still takes only a field
     * map, so anything the server needs with the request has to be put into that map by the
     * caller.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/userChangePassword.htm")
    Observable<ResultJson> userChangePassword(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryUserMessageCount.htm")
    Observable<ResultJson> queryUserMessageCount(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/userLogout.htm")
    Observable<ResultJson> userLogout(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/userApprove.htm")
    Observable<ResultJson> userApprove(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryFarmDetail.htm")
    Observable<ResultJson> queryFarmDetail(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/goodsTypes.htm")
    Observable<ResultJson> goodsTypes(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryMyComment.htm")
    Observable<ResultJson> queryMyComment(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteMyComment.htm")
    Observable<ResultJson> deleteMyComment(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/userCompleteInfo.htm")
    Observable<ResultJson> userCompleteInfo(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryGoods.htm")
    Observable<ResultJson> queryGoods(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryCollectGoods.htm")
    Observable<ResultJson> queryCollectGoods(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryCollectFarm.htm")
    Observable<ResultJson> queryCollectFarm(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryGoodsDetail.htm")
    Observable<ResultJson> queryGoodsDetail(@FieldMap Map<String, Object> parameters);
    /**
     * Each subscription sends a new HTTP call, so resubscribing, for example through retry or a
     * second subscriber, submits the order again.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/submitOrder.htm")
    Observable<ResultJson> submitOrder(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryProvinceList.htm")
    Observable<ResultJson> queryProvinceList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryCityList.htm")
    Observable<ResultJson> queryCityList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryDistrictList.htm")
    Observable<ResultJson> queryDistrictList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/addAddress.htm")
    Observable<ResultJson> addAddress(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/addressList.htm")
    Observable<ResultJson> addressList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteAddress.htm")
    Observable<ResultJson> deleteAddress(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryDefaultAddressInfo.htm")
    Observable<ResultJson> queryDefaultAddressInfo(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/editAddress.htm")
    Observable<ResultJson> editAddress(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/setDefaultAddress.htm")
    Observable<ResultJson> setDefaultAddress(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryCollectArticle.htm")
    Observable<ResultJson> queryCollectArticle(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryWaitPayOrder.htm")
    Observable<ResultJson> queryWaitPayOrder(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryAllOrder.htm")
    Observable<ResultJson> queryAllOrder(@FieldMap Map<String, Object> parameters);
    /**
     * The per-subscription rule applies here too, so a retried or doubly subscribed payOrder sends
     * a second pay request.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/payOrder.htm")
    Observable<ResultJson> payOrder(@FieldMap Map<String, Object> parameters);
    /**
     * This path has no mobile/api prefix, so it resolves directly against the base URL. Each map
     * entry becomes one part whose Content-Disposition name is the entry's key and whose content
     * type comes from that RequestBody. A null map or a null value throws
     * IllegalArgumentException.
     */
    @Multipart
    @POST("signleImageUpload.htm")
    Observable<ResultJson> signleImageUpload(@PartMap Map<String, RequestBody> parts);

    @FormUrlEncoded
    @POST("mobile/api/user/access/joinActivity.htm")
    Observable<ResultJson> joinActivity(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryUserLetter.htm")
    Observable<ResultJson> queryUserLetter(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/queryUserMessage.htm")
    Observable<ResultJson> queryUserMessage(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/readUserLetter.htm")
    Observable<ResultJson> readUserLetter(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/readUserMessage.htm")
    Observable<ResultJson> readUserMessage(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/access/userUpdateSession.htm")
    Observable<ResultJson> userUpdateSession(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/user/open/userForgetPassword.htm")
    Observable<ResultJson> userForgetPassword(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryMobileUserShowInfo.htm")
    Observable<ResultJson> queryMobileUserShowInfo(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/adList.htm")
    Observable<ResultJson> adList(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryActivity.htm")
    Observable<ResultJson> queryActivity(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/queryActivityDetail.htm")
    Observable<ResultJson> queryActivityDetail(@FieldMap Map<String, Object> parameters);
    @FormUrlEncoded
    @POST("mobile/api/open/feedback.htm")
    Observable<ResultJson> feedback(@FieldMap Map<String, Object> parameters);

    /**
     * For the waiting-state order lists, this interface has cancel endpoints only for wait-pay and
     * wait-ship orders. Wait-receive orders are closed through confirmReceiveOrder further down.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/cancelWaitPayOrder.htm")
    Observable<ResultJson> cancelWaitPayOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryWaitShipOrder.htm")
    Observable<ResultJson> queryWaitShipOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/cancelWaitShipOrder.htm")
    Observable<ResultJson> cancelWaitShipOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryWaitReceiveOrder.htm")
    Observable<ResultJson> queryWaitReceiveOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryWaitCommentOrder.htm")
    Observable<ResultJson> queryWaitCommentOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryOrderExpressInfo.htm")
    Observable<ResultJson> queryOrderExpressInfo(@FieldMap Map<String, Object> parameters);

    /**
     * Although it is a write-like call, it sits under the mobile/api/open prefix like the
     * read-only queries around it.
     */
    @FormUrlEncoded
    @POST("mobile/api/open/accessRecord.htm")
    Observable<ResultJson> accessRecord(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryAccessFarmRecord.htm")
    Observable<ResultJson> queryAccessFarmRecord(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/expressList.htm")
    Observable<ResultJson> expressList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/orderDetail.htm")
    Observable<ResultJson> orderDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/userPushInfo.htm")
    Observable<ResultJson> userPushInfo(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteMessageDetail.htm")
    Observable<ResultJson> deleteMessageDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteOrder.htm")
    Observable<ResultJson> deleteOrder(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/readMessage.htm")
    Observable<ResultJson> readMessage(@FieldMap Map<String, Object> parameters);

    /**
     * One path serves both adding and cancelling a collect entry, so the map the caller passes is
     * the only thing that tells the two actions apart.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/addOrCancelCollect.htm")
    Observable<ResultJson> addOrCancelCollect(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteMyQuestion.htm")
    Observable<ResultJson> deleteMyQuestion(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/askQuestion.htm")
    Observable<ResultJson> askQuestion(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/replyRead.htm")
    Observable<ResultJson> replyRead(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/praiseRead.htm")
    Observable<ResultJson> praiseRead(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryCollectQuestion.htm")
    Observable<ResultJson> queryCollectQuestion(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryMyActivity.htm")
    Observable<ResultJson> queryMyActivity(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryQuestionList.htm")
    Observable<ResultJson> queryQuestionList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryQuestionDetail.htm")
    Observable<ResultJson> queryQuestionDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/querySearchHot.htm")
    Observable<ResultJson> querySearchHot(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryQuickSearch.htm")
    Observable<ResultJson> queryQuickSearch(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryFarmCommentImgList.htm")
    Observable<ResultJson> queryFarmCommentImgList(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryFarmCommentImgDetail.htm")
    Observable<ResultJson> queryFarmCommentImgDetail(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryMyQuestion.htm")
    Observable<ResultJson> queryMyQuestion(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/submitPraise.htm")
    Observable<ResultJson> submitPraise(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryOrderCount.htm")
    Observable<ResultJson> queryOrderCount(@FieldMap Map<String, Object> parameters);

    /**
     * The shopping-chart calls form a group: add, edit, list, count, delete, and submitOrderChart,
     * which turns chart contents into an order. They can be issued in any order, and this
     * interface itself keeps no chart state between calls.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/addGoodsToShoppingChart.htm")
    Observable<ResultJson> addGoodsToShoppingChart(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/editShoppingChart.htm")
    Observable<ResultJson> editShoppingChart(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/shoppingChart.htm")
    Observable<ResultJson> shoppingChart(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/cancelPraise.htm")
    Observable<ResultJson> cancelPraise(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/shoppingChartCount.htm")
    Observable<ResultJson> shoppingChartCount(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/submitComment.htm")
    Observable<ResultJson> submitComment(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/submitOrderComment.htm")
    Observable<ResultJson> submitOrderComment(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/open/queryFramCommentImgIds.htm")
    Observable<ResultJson> queryFramCommentImgIds(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("mobile/api/user/access/deleteShoppingChart.htm")
    Observable<ResultJson> deleteShoppingChart(@FieldMap Map<String, Object> shopMap);

    @FormUrlEncoded
    @POST("mobile/api/user/access/submitOrderChart.htm")
    Observable<ResultJson> submitOrderChart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryUserReply.htm")
    Observable<ResultJson> queryUserReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryUserPraise.htm")
    Observable<ResultJson> queryUserPraise(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/confirmReceiveOrder.htm")
    Observable<ResultJson> confirmReceiveOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/submitReply.htm")
    Observable<ResultJson> submitReply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/queryRefundOrder.htm")
    Observable<ResultJson> queryRefundOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/applyRefundDetailOrder.htm")
    Observable<ResultJson> applyRefundDetailOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/applyRefundFarmOrder.htm")
    Observable<ResultJson> applyRefundFarmOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("mobile/api/user/access/refundOrderDetail.htm")
    Observable<ResultJson> refundOrderDetail(@FieldMap Map<String, Object> map);

    /**
     * The map is sent as form fields exactly like the other methods; the name ivMap has no effect
     * on the request.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/submitFarmComplain.htm")
    Observable<ResultJson> submitFarmComplain(@FieldMap Map<String, Object> ivMap);

    @FormUrlEncoded
    @POST("mobile/api/user/access/sendLetter.htm")
    Observable<ResultJson> sendLetter(@FieldMap Map<String, Object> ivMap);

    /**
     * HashMap here is only the parameter's name, and the declared type is still Map<String,
     * Object>, so any map implementation can be passed.
     */
    @FormUrlEncoded
    @POST("mobile/api/user/access/submitOrderRemind.htm")
    Observable<ResultJson> submitOrderRemind(@FieldMap Map<String, Object> HashMap);

}
