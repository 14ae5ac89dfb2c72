/*
 * Robolectric tests of the order pages (the five MyOrderFm tabs, order detail, logistics, review
 * writing and refunds) plus direct API checks of which order state each action accepts. Each test
 * gets a fresh StubServer and a ServerLog listener, and stopServer closes them in reverse order.
 * UI tests tap rows and buttons, then wait for rows, toasts or refresh states. API tests go
 * through callAsLoggedInUser and dataAsLoggedInUser, and assertRefused expects code 500 with an
 * exact message. Seeded orders are named by fixed ids, so the expected status lists follow the
 * seed's order.
 */
package com.talnemex.nongchangapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.ApplyRefundFm;
import com.talnemex.nongchangapp.fragment.MyOrderFm;
import com.talnemex.nongchangapp.fragment.MyOrderFm1All;
import com.talnemex.nongchangapp.fragment.MyOrderFm2Pay;
import com.talnemex.nongchangapp.fragment.MyOrderFm3Send;
import com.talnemex.nongchangapp.fragment.MyOrderFm4Receive;
import com.talnemex.nongchangapp.fragment.MyOrderFm5Evaluate;
import com.talnemex.nongchangapp.fragment.OrderDetailFm;
import com.talnemex.nongchangapp.fragment.OrderRefundDetailFm;
import com.talnemex.nongchangapp.fragment.RefundFm;
import com.talnemex.nongchangapp.fragment.WriteCommentFm;
import com.talnemex.nongchangapp.fragment.WuliuDetailFm;
import com.talnemex.nongchangapp.network.ApiService;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.callAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.childPageView;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.dataAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.listIn;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.shownDialogWith;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My orders in five tabs, order detail and logistics, refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private StubServer server;
    /**
     * Lets the refund test read the line the server logged for the refund, with its amount and
     * uploaded file paths.
     */
    private RunApp.ServerLog serverLog;

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        serverLog = RunApp.ServerLog.startListening();
    }

    @After
    public void stopServer() {
        // The log listener is stopped before the server.
        serverLog.stopListening();
        server.stop();
    }

    @Test
    public void theFiveTabsListTheOrdersAndTheirActionsMoveThem() {
        MainActivity main = RunApp.startLoggedIn();
        MyOrderFm orders = openOrders(main);
        RecyclerView all = listIn(childPageView(orders, MyOrderFm1All.class));
        waitForRows(all, 6);
        // The all tab lists the six seeded orders, with each row's order_status text in list
        // order.
        assertEquals("[待付款, 买家已付款, 卖家已发货, 卖家已发货, 交易成功, 订单已取消]", statuses(all));

        click(orders.getView().findViewById(R.id.order_tv_2));
        RecyclerView pay = listIn(childPageView(orders, MyOrderFm2Pay.class));
        waitForRows(pay, 1);
        // button2 on an unpaid order opens the pay dialog. Choosing ali_pay ends with the failure
        // toast, and the order is left unpaid so button1 can cancel it, which empties the pay tab.
        click(row(pay, 0).findViewById(R.id.button2));
        click(shownDialogWith(R.id.ali_pay).findViewById(R.id.ali_pay));
        RunApp.waitUntil("Alipay answered", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(row(pay, 0).findViewById(R.id.button1));
        waitForRows(pay, 0);

        click(orders.getView().findViewById(R.id.order_tv_3));
        View sendPage = childPageView(orders, MyOrderFm3Send.class);
        RecyclerView send = listIn(sendPage);
        waitForRows(send, 1);
        // button2 on an order waiting for shipment sends a reminder. The test then waits until the
        // list is no longer refreshing before it clicks button1, so it clicks a row that will not
        // be rebound under it.
        click(row(send, 0).findViewById(R.id.button2));
        RunApp.waitUntil("the reminder was taken", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        RunApp.waitUntil("the list reloaded", () -> ((BGARefreshLayout) sendPage.findViewById(R.id.refresh_layout)).getCurrentRefreshStatus()
                != BGARefreshLayout.RefreshStatus.REFRESHING);
        click(row(send, 0).findViewById(R.id.button1));
        waitForRows(send, 0);

        click(orders.getView().findViewById(R.id.order_tv_4));
        RecyclerView receive = listIn(childPageView(orders, MyOrderFm4Receive.class));
        waitForRows(receive, 2);
        // Confirming receipt of the first of the two orders waiting for receipt leaves one.
        click(row(receive, 0).findViewById(R.id.button1));
        waitForRows(receive, 1);

        click(orders.getView().findViewById(R.id.order_tv_5));
        RecyclerView evaluate = listIn(childPageView(orders, MyOrderFm5Evaluate.class));
        waitForRows(evaluate, 2);
        click(line(row(evaluate, 0), 0).findViewById(R.id.button));
        review(main, "番茄沙沙的，很甜");
        assertEquals(1, line(detailOnServer(3), 0).get("is_comment").getAsInt());

        click(orders.getView().findViewById(R.id.order_tv_1));
        all = listIn(childPageView(orders, MyOrderFm1All.class));
        // The effectively final copy lets the lambda read the list.
        RecyclerView shown = all;
        // Starting from [待付款, 买家已付款, 卖家已发货, 卖家已发货, 交易成功, 订单已取消], the cancel on the pay tab, the
        // cancel on the send tab and the confirmed receipt change the first three entries.
        RunApp.waitUntil("the all tab shows the new states", () -> "[订单已取消, 订单已取消, 交易成功, 卖家已发货, 交易成功, 订单已取消]".equals(statuses(shown)));
        // button1 on the last row, a cancelled order, deletes it, leaving 5 rows.
        click(row(all, 5).findViewById(R.id.button1));
        waitForRows(all, 5);
    }

    @Test
    public void theAllTabsEvaluateReviewsTheOrderLine() {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView all = listIn(childPageView(openOrders(main), MyOrderFm1All.class));
        waitForRows(all, 6);
        click(line(row(all, 4), 0).findViewById(R.id.button));
        review(main, "小番茄酸甜可口");
        RunApp.waitUntil("the list reloaded without that line's evaluate", () -> !line(row(all, 4), 0).findViewById(R.id.button).isShown());
        assertTrue(line(row(all, 4), 1).findViewById(R.id.button).isShown());

        assertEquals(1, line(detailOnServer(4), 0).get("is_comment").getAsInt());
        // The new review must be the first comment listed for the goods with ref_type 2 and id 2.
        JsonArray comments = dataAsLoggedInUser(Network.getApiService()::queryCommentList, "ref_type", 2, "ref_id", 2).getAsJsonArray();
        assertEquals("小番茄酸甜可口", comments.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anOrderMovesOnlyFromTheStateItsActionNeeds() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        // The ids name seeded orders in different states, and each refused call must leave the
        // order unchanged. Order 2 is cancelled once, refused a second time, can then be deleted,
        // and after deletion its detail is not found.
        assertRefused("订单状态已变更，请刷新", callAsLoggedInUser(api::cancelWaitPayOrder, "farm_order_id", 3));
        assertRefused("订单状态已变更，请刷新", callAsLoggedInUser(api::confirmReceiveOrder, "farm_order_id", 1));
        assertRefused("订单状态已变更，请刷新", callAsLoggedInUser(api::submitOrderRemind, "farm_order_id", 3));
        assertRefused("订单状态已变更，请刷新", callAsLoggedInUser(api::payOrder, "farm_order_id", 5, "pay_way", "alipay"));
        assertRefused("该订单不能删除", callAsLoggedInUser(api::deleteOrder, "farm_order_id", 2));
        assertEquals(200, callAsLoggedInUser(api::cancelWaitShipOrder, "farm_order_id", 2).getCode());
        assertRefused("订单状态已变更，请刷新", callAsLoggedInUser(api::cancelWaitShipOrder, "farm_order_id", 2));
        assertEquals(200, callAsLoggedInUser(api::deleteOrder, "farm_order_id", 2).getCode());
        assertRefused("订单不存在", callAsLoggedInUser(api::orderDetail, "farm_order_id", 2));
    }

    @Test
    public void eachLineIsReviewedOnceAndTheOrderLeavesTheReviewTabWhenAllAre() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        assertRefused("确认收货后才能评价", callAsLoggedInUser(api::submitOrderComment, "detail_order_id", 31, "star", 5, "content", "好"));
        assertEquals(200, callAsLoggedInUser(api::submitOrderComment, "detail_order_id", 41, "star", 4, "content", "好吃").getCode());
        assertRefused("该商品已评价", callAsLoggedInUser(api::submitOrderComment, "detail_order_id", 41, "star", 5, "content", "再评"));
        assertEquals(1, dataAsLoggedInUser(api::queryWaitCommentOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").size());

        assertEquals(200, callAsLoggedInUser(api::submitOrderComment, "detail_order_id", 42, "star", 5, "content", "草莓很甜").getCode());
        assertEquals(0, dataAsLoggedInUser(api::queryWaitCommentOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").size());
        assertEquals(0, dataAsLoggedInUser(api::queryOrderCount).getAsJsonObject().get("wait_comment").getAsInt());
    }

    @Test
    public void payingHandsAlipayATextAndWeChatTextFields() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        // For alipay, data is a single string that carries the order number and the total fee as
        // quoted key="value" pairs.
        Object alipay = callAsLoggedInUser(api::payOrder, "farm_order_id", 1, "pay_way", "alipay").getData();
        assertTrue(alipay instanceof String);
        assertTrue(alipay.toString(), alipay.toString().contains("out_trade_no=\"20261210093000001\"&"));
        assertTrue(alipay.toString(), alipay.toString().contains("total_fee=\"80.00\""));

        // For weixinApp, data is a map with seven string fields. timeStamp must have exactly 10
        // digits, as a count of seconds since the Unix epoch has. Any other pay_way is refused.
        Map<?, ?> weixin = (Map<?, ?>) callAsLoggedInUser(api::payOrder, "farm_order_id", 1, "pay_way", "weixinApp").getData();
        for (String field : new String[]{"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "packageValue", "sign"}) {
            assertTrue(field, weixin.get(field) instanceof String);
        }
        assertTrue(weixin.get("timeStamp").toString().matches("\\d{10}"));
        assertRefused("请选择支付方式", callAsLoggedInUser(api::payOrder, "farm_order_id", 1, "pay_way", "cash"));
    }

    @Test
    public void theDetailShowsTheLatestTraceTheLogisticsPageAndConfirmsReceipt() {
        MainActivity main = RunApp.startLoggedIn();
        MyOrderFm orders = openOrders(main);
        click(orders.getView().findViewById(R.id.order_tv_4));
        RecyclerView receive = listIn(childPageView(orders, MyOrderFm4Receive.class));
        waitForRows(receive, 2);
        click(row(receive, 0));

        View detail = topPage(main.getFd(), OrderDetailFm.class).getView();
        // The detail shows the newest trace; the same text is row 0 of the logistics list and the
        // pickup trace is row 2, so traces run newest first.
        RunApp.waitUntil("the latest trace shows", () -> "【杭州市】快件已发往 杭州西湖营业点".equals(text(detail, R.id.wuliu_tv)));
        assertEquals("2026-12-09 07:40:00", text(detail, R.id.wuliu_time_tv));
        assertEquals("卖家已发货", text(detail, R.id.order_status_tv));
        assertEquals("王小明", text(detail, R.id.address_name_tv));
        assertEquals("文三路100号", text(detail, R.id.address_tv));
        assertEquals("萧山蔬菜基地", text(detail, R.id.farm_name_tv));
        assertEquals("¥42.0", text(detail, R.id.all_money_tv));
        assertEquals("20261207100000003", text(detail, R.id.order_num_tv));
        // The order detail lists two goods lines.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recy_listview)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.wuliu_ll));
        View wuliu = topPage(main.getFd(), WuliuDetailFm.class).getView();
        assertEquals("在途中", text(wuliu, R.id.wuliu_status));
        assertEquals("顺丰速运", text(wuliu, R.id.wuliu_name));
        assertEquals("SF1000000000003", text(wuliu, R.id.order_num));
        RecyclerView traces = listIn(wuliu);
        waitForRows(traces, 3);
        assertEquals("【杭州市】快件已发往 杭州西湖营业点", text(row(traces, 0), R.id.station_tv));
        assertEquals("【杭州市】萧山蔬菜基地 已揽收", text(row(traces, 2), R.id.station_tv));

        click(wuliu.findViewById(R.id.back));
        // topPage checks that going back from logistics lands on the order detail. button2 there
        // confirms receipt, returns to MyOrderFm, and leaves one order in the receive tab with
        // order_status 3 on the server.
        topPage(main.getFd(), OrderDetailFm.class);
        click(detail.findViewById(R.id.button2));
        topPage(main.getFd(), MyOrderFm.class);
        waitForRows(listIn(childPageView(orders, MyOrderFm4Receive.class)), 1);
        assertEquals(3, detailOnServer(3).get("order_status").getAsInt());
    }

    @Test
    public void aRefundIsAppliedWithPhotosThenListedAndShown() throws Exception {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView all = listIn(childPageView(openOrders(main), MyOrderFm1All.class));
        waitForRows(all, 6);
        click(row(all, 4));
        View detail = topPage(main.getFd(), OrderDetailFm.class).getView();
        RecyclerView lines = listIn(detail);
        waitForRows(lines, 2);
        click(row(lines, 0).findViewById(R.id.button_a));

        ApplyRefundFm apply = (ApplyRefundFm) topPage(main.getFd(), ApplyRefundFm.class);
        click(apply.getView().findViewById(R.id.button1));
        ((EditText) apply.getView().findViewById(R.id.refund_reason_et)).setText("番茄有破损");
        // Each call hands one photo to the picker through the grid's add cell, so after two calls
        // the refund carries two images.
        pickPhotos(main, apply, photo("a"));
        pickPhotos(main, apply, photo("b"));
        click(apply.getView().findViewById(R.id.right_text));
        RunApp.waitUntil("the refund was applied", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        topPage(main.getFd(), OrderDetailFm.class);
        String logged = serverLog.firstLineStartingWith("refund ");
        assertNotNull("the server logged no refund ", logged);
        // "1500 fen" equals the ¥15.0 refund shown on the refund list and the refund detail, since
        // 1500 / 100 = 15.0.
        assertTrue(logged, logged.contains(": 1500 fen"));
        // The logged line must name two uploaded /files/N.jpg paths. Each one is fetched from the
        // server and must return at least one byte.
        Matcher paths = Pattern.compile("/files/\\d+\\.jpg").matcher(logged);
        for (int i = 0; i < 2; i++) {
            assertTrue(logged, paths.find());
            try (InputStream in = new URL(server.url() + paths.group()).openStream()) {
                assertTrue(in.read() >= 0);
            }
        }

        Thread.sleep(700); // the my-page entries take one tap in 700 ms
        click(main.getFd().getView().findViewById(R.id.refund));
        RecyclerView refunds = listIn(topPage(main.getFd(), RefundFm.class).getView());
        // The new refund is listed first and an older seeded refund second, each with its own
        // status text.
        waitForRows(refunds, 2);
        View first = row(refunds, 0);
        assertEquals("退款申请中", text(first, R.id.order_status));
        assertEquals("樱桃番茄", text(first, R.id.child_name));
        assertEquals("退款金额：¥15.0", text(first, R.id.child_money));
        assertEquals("退款中", text(row(refunds, 1), R.id.order_status));

        click(first);
        View refund = topPage(main.getFd(), OrderRefundDetailFm.class).getView();
        RunApp.waitUntil("the refund shows", () -> "退款申请中".equals(text(refund, R.id.order_status_tv)));
        assertEquals("西湖草莓园", text(refund, R.id.farm_name_tv));
        assertEquals("¥15.0", text(refund, R.id.all_money_tv));
        assertEquals("王小明", text(refund, R.id.address_name_tv));
        assertEquals("20261201083000004", text(refund, R.id.order_num_tv));
        assertEquals("×1", text(refund, R.id.child_num));
    }

    @Test
    public void aLineUnderRefundIsNotRefundedAgainAndAWholeOrderRefundTakesTheRest() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        assertRefused("该商品已申请退款", callAsLoggedInUser(api::applyRefundDetailOrder, "detail_order_id", 61, "refund_type", 1, "reason", "再退"));
        assertRefused("该订单不能申请退款", callAsLoggedInUser(api::applyRefundFarmOrder, "farm_order_id", 1, "refund_type", 1, "reason", "不要了"));
        assertEquals(200, callAsLoggedInUser(api::applyRefundFarmOrder, "farm_order_id", 4, "refund_type", 2, "reason", "不新鲜").getCode());
        assertRefused("该订单已申请退款", callAsLoggedInUser(api::applyRefundFarmOrder, "farm_order_id", 4, "refund_type", 2, "reason", "不新鲜"));
        assertRefused("该商品已申请退款", callAsLoggedInUser(api::applyRefundDetailOrder, "detail_order_id", 42, "refund_type", 1, "reason", "再退"));

        // The first refund listed is the whole-order one. Its goods_name sums up the order's two
        // goods, and it holds refund_money_d 55.0 and refund_status 1.
        JsonObject refund = dataAsLoggedInUser(api::queryRefundOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("樱桃番茄等2件商品", refund.get("goods_name").getAsString());
        assertEquals(55.0, refund.get("refund_money_d").getAsDouble(), 0);
        assertEquals(1, refund.get("refund_status").getAsInt());
    }

    /** Rates four stars, writes the text and sends the review that the page was opened for. */
    private static void review(MainActivity main, String content) {
        // topPage fails unless WriteCommentFm is on top, so a review page that never opened stops
        // the test here.
        View write = topPage(main.getFd(), WriteCommentFm.class).getView();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) write.findViewById(R.id.comment_et)).setText(content);
        click(write.findViewById(R.id.right_text));
        RunApp.waitUntil("the review was taken", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful review, MyOrderFm must be back on top.
        topPage(main.getFd(), MyOrderFm.class);
    }

    /** Hands the refund page's photo picker the photos, as the picker returns them. */
    private static void pickPhotos(MainActivity main, ApplyRefundFm apply, String... paths) {
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) apply.getView().findViewById(R.id.snpl_moment_add_photos);
        // Idling first lets the grid bind its cells. The add cell sits after the photos already
        // chosen, at position getData().size(): 0 for the first photo, 1 for the second.
        RunApp.idle();
        RunApp.pickPhotos(main, grid.findViewHolderForAdapterPosition(grid.getData().size()).itemView, paths);
    }

    /** A picture file on the device (a PNG as the server's image paths serve them). */
    private String photo(String name) throws Exception {
        // The image is copied into the cache dir, and REPLACE_EXISTING lets a later run overwrite
        // a file left by an earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.url() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    private static MyOrderFm openOrders(MainActivity main) {
        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.all_order);
        return (MyOrderFm) topPage(main.getFd(), MyOrderFm.class);
    }

    private static String statuses(RecyclerView orders) {
        List<String> out = new ArrayList<>();
        // With no adapter set yet, the loop adds nothing and the result is "[]".
        for (int i = 0; orders.getAdapter() != null && i < orders.getAdapter().getItemCount(); i++) {
            out.add(text(row(orders, i), R.id.order_status));
        }
        return out.toString();
    }

    /** The goods line of an order row. */
    private static View line(View orderRow, int position) {
        // Each order row holds its own RecyclerView of goods lines.
        return row((RecyclerView) orderRow.findViewById(R.id.recy_listview), position);
    }

    private static JsonObject line(JsonObject order, int position) {
        // The server's order detail keeps its goods lines in the detailOrders array.
        return order.getAsJsonArray("detailOrders").get(position).getAsJsonObject();
    }

    private static JsonObject detailOnServer(int orderId) {
        return dataAsLoggedInUser(Network.getApiService()::orderDetail, "farm_order_id", orderId).getAsJsonObject();
    }

    private static void assertRefused(String msg, ResultJson reply) {
        // A refusal must have code 500 and exactly the given msg.
        assertEquals(500, reply.getCode());
        assertEquals(msg, reply.getMsg());
    }
}
