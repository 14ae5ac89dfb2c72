package com.talnemex.nongchangapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.ApplyRefundFm;
import com.talnemex.nongchangapp.fragment.BaseFragment;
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
import com.talnemex.nongchangapp.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E3 my orders in five tabs, E4 order detail and logistics, E5 refunds. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private StubServer server;
    private final List<String> serverLog = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            synchronized (serverLog) {
                serverLog.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        Logger.getLogger("stubserver").addHandler(logHandler);
    }

    @After
    public void stopServer() {
        Logger.getLogger("stubserver").removeHandler(logHandler);
        server.stop();
    }

    @Test
    public void theFiveTabsListTheOrdersAndTheirActionsMoveThem() {
        MainActivity main = RunApp.startLoggedIn();
        MyOrderFm orders = openOrders(main);
        RecyclerView all = list(tab(orders, MyOrderFm1All.class));
        waitRows(all, 6);
        assertEquals("[待付款, 买家已付款, 卖家已发货, 卖家已发货, 交易成功, 订单已取消]", statuses(all));

        click(orders.getView().findViewById(R.id.order_tv_2));
        RecyclerView pay = list(tab(orders, MyOrderFm2Pay.class));
        waitRows(pay, 1);
        click(row(pay, 0).findViewById(R.id.button2));
        click(shownDialogWith(R.id.ali_pay).findViewById(R.id.ali_pay));
        RunApp.waitUntil("Alipay answered", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(row(pay, 0).findViewById(R.id.button1));
        waitRows(pay, 0);

        click(orders.getView().findViewById(R.id.order_tv_3));
        View sendPage = tab(orders, MyOrderFm3Send.class);
        RecyclerView send = list(sendPage);
        waitRows(send, 1);
        click(row(send, 0).findViewById(R.id.button2));
        RunApp.waitUntil("the reminder was taken", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        RunApp.waitUntil("the list reloaded", () -> ((BGARefreshLayout) sendPage.findViewById(R.id.refresh_layout)).getCurrentRefreshStatus()
                != BGARefreshLayout.RefreshStatus.REFRESHING);
        click(row(send, 0).findViewById(R.id.button1));
        waitRows(send, 0);

        click(orders.getView().findViewById(R.id.order_tv_4));
        RecyclerView receive = list(tab(orders, MyOrderFm4Receive.class));
        waitRows(receive, 2);
        click(row(receive, 0).findViewById(R.id.button1));
        waitRows(receive, 1);

        click(orders.getView().findViewById(R.id.order_tv_5));
        RecyclerView evaluate = list(tab(orders, MyOrderFm5Evaluate.class));
        waitRows(evaluate, 2);
        click(line(row(evaluate, 0), 0).findViewById(R.id.button));
        review(main, "番茄沙沙的，很甜");
        assertEquals(1, line(detailOnServer(3), 0).get("is_comment").getAsInt());

        click(orders.getView().findViewById(R.id.order_tv_1));
        all = list(tab(orders, MyOrderFm1All.class));
        RecyclerView shown = all;
        RunApp.waitUntil("the all tab shows the new states", () -> "[订单已取消, 订单已取消, 交易成功, 卖家已发货, 交易成功, 订单已取消]".equals(statuses(shown)));
        click(row(all, 5).findViewById(R.id.button1));
        waitRows(all, 5);
    }

    @Test
    public void theAllTabsEvaluateReviewsTheOrderLine() {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView all = list(tab(openOrders(main), MyOrderFm1All.class));
        waitRows(all, 6);
        click(line(row(all, 4), 0).findViewById(R.id.button));
        review(main, "小番茄酸甜可口");
        RunApp.waitUntil("the list reloaded without that line's evaluate", () -> !line(row(all, 4), 0).findViewById(R.id.button).isShown());
        assertTrue(line(row(all, 4), 1).findViewById(R.id.button).isShown());

        assertEquals(1, line(detailOnServer(4), 0).get("is_comment").getAsInt());
        JsonArray comments = data(Network.getApiService()::queryCommentList, "ref_type", 2, "ref_id", 2).getAsJsonArray();
        assertEquals("小番茄酸甜可口", comments.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void anOrderMovesOnlyFromTheStateItsActionNeeds() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        assertRefused("订单状态已变更，请刷新", call(api::cancelWaitPayOrder, "farm_order_id", 3));
        assertRefused("订单状态已变更，请刷新", call(api::confirmReceiveOrder, "farm_order_id", 1));
        assertRefused("订单状态已变更，请刷新", call(api::submitOrderRemind, "farm_order_id", 3));
        assertRefused("订单状态已变更，请刷新", call(api::payOrder, "farm_order_id", 5, "pay_way", "alipay"));
        assertRefused("该订单不能删除", call(api::deleteOrder, "farm_order_id", 2));
        assertEquals(200, call(api::cancelWaitShipOrder, "farm_order_id", 2).getCode());
        assertRefused("订单状态已变更，请刷新", call(api::cancelWaitShipOrder, "farm_order_id", 2));
        assertEquals(200, call(api::deleteOrder, "farm_order_id", 2).getCode());
        assertRefused("订单不存在", call(api::orderDetail, "farm_order_id", 2));
    }

    @Test
    public void eachLineIsReviewedOnceAndTheOrderLeavesTheReviewTabWhenAllAre() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        assertRefused("确认收货后才能评价", call(api::submitOrderComment, "detail_order_id", 31, "star", 5, "content", "好"));
        assertEquals(200, call(api::submitOrderComment, "detail_order_id", 41, "star", 4, "content", "好吃").getCode());
        assertRefused("该商品已评价", call(api::submitOrderComment, "detail_order_id", 41, "star", 5, "content", "再评"));
        assertEquals(1, data(api::queryWaitCommentOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").size());

        assertEquals(200, call(api::submitOrderComment, "detail_order_id", 42, "star", 5, "content", "草莓很甜").getCode());
        assertEquals(0, data(api::queryWaitCommentOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").size());
        assertEquals(0, data(api::queryOrderCount).getAsJsonObject().get("wait_comment").getAsInt());
    }

    @Test
    public void payingHandsAlipayATextAndWeChatTextFields() {
        RunApp.startLoggedIn();
        ApiService api = Network.getApiService();
        Object alipay = call(api::payOrder, "farm_order_id", 1, "pay_way", "alipay").getData();
        assertTrue(alipay instanceof String);
        assertTrue(alipay.toString(), alipay.toString().contains("out_trade_no=\"20261210093000001\"&"));
        assertTrue(alipay.toString(), alipay.toString().contains("total_fee=\"80.00\""));

        Map<?, ?> weixin = (Map<?, ?>) call(api::payOrder, "farm_order_id", 1, "pay_way", "weixinApp").getData();
        for (String field : new String[]{"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "packageValue", "sign"}) {
            assertTrue(field, weixin.get(field) instanceof String);
        }
        assertTrue(weixin.get("timeStamp").toString().matches("\\d{10}"));
        assertRefused("请选择支付方式", call(api::payOrder, "farm_order_id", 1, "pay_way", "cash"));
    }

    @Test
    public void theDetailShowsTheLatestTraceTheLogisticsPageAndConfirmsReceipt() {
        MainActivity main = RunApp.startLoggedIn();
        MyOrderFm orders = openOrders(main);
        click(orders.getView().findViewById(R.id.order_tv_4));
        RecyclerView receive = list(tab(orders, MyOrderFm4Receive.class));
        waitRows(receive, 2);
        click(row(receive, 0));

        View detail = top(main.getFd(), OrderDetailFm.class).getView();
        RunApp.waitUntil("the latest trace shows", () -> "【杭州市】快件已发往 杭州西湖营业点".equals(text(detail, R.id.wuliu_tv)));
        assertEquals("2026-12-09 07:40:00", text(detail, R.id.wuliu_time_tv));
        assertEquals("卖家已发货", text(detail, R.id.order_status_tv));
        assertEquals("王小明", text(detail, R.id.address_name_tv));
        assertEquals("文三路100号", text(detail, R.id.address_tv));
        assertEquals("萧山蔬菜基地", text(detail, R.id.farm_name_tv));
        assertEquals("¥42.0", text(detail, R.id.all_money_tv));
        assertEquals("20261207100000003", text(detail, R.id.order_num_tv));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recy_listview)).getAdapter().getItemCount());

        click(detail.findViewById(R.id.wuliu_ll));
        View wuliu = top(main.getFd(), WuliuDetailFm.class).getView();
        assertEquals("在途中", text(wuliu, R.id.wuliu_status));
        assertEquals("顺丰速运", text(wuliu, R.id.wuliu_name));
        assertEquals("SF1000000000003", text(wuliu, R.id.order_num));
        RecyclerView traces = list(wuliu);
        waitRows(traces, 3);
        assertEquals("【杭州市】快件已发往 杭州西湖营业点", text(row(traces, 0), R.id.station_tv));
        assertEquals("【杭州市】萧山蔬菜基地 已揽收", text(row(traces, 2), R.id.station_tv));

        click(wuliu.findViewById(R.id.back));
        top(main.getFd(), OrderDetailFm.class);
        click(detail.findViewById(R.id.button2));
        top(main.getFd(), MyOrderFm.class);
        waitRows(list(tab(orders, MyOrderFm4Receive.class)), 1);
        assertEquals(3, detailOnServer(3).get("order_status").getAsInt());
    }

    @Test
    public void aRefundIsAppliedWithPhotosThenListedAndShown() throws Exception {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView all = list(tab(openOrders(main), MyOrderFm1All.class));
        waitRows(all, 6);
        click(row(all, 4));
        View detail = top(main.getFd(), OrderDetailFm.class).getView();
        RecyclerView lines = list(detail);
        waitRows(lines, 2);
        click(row(lines, 0).findViewById(R.id.button_a));

        ApplyRefundFm apply = (ApplyRefundFm) top(main.getFd(), ApplyRefundFm.class);
        click(apply.getView().findViewById(R.id.button1));
        ((EditText) apply.getView().findViewById(R.id.refund_reason_et)).setText("番茄有破损");
        pickPhotos(main, apply, photo("a"));
        pickPhotos(main, apply, photo("b"));
        click(apply.getView().findViewById(R.id.right_text));
        RunApp.waitUntil("the refund was applied", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        top(main.getFd(), OrderDetailFm.class);
        String logged = logged("refund ");
        assertTrue(logged, logged.contains(": 1500 fen"));
        Matcher paths = Pattern.compile("/files/\\d+\\.jpg").matcher(logged);
        for (int i = 0; i < 2; i++) {
            assertTrue(logged, paths.find());
            try (InputStream in = new URL(server.url() + paths.group()).openStream()) {
                assertTrue(in.read() >= 0);
            }
        }

        Thread.sleep(700); // the my-page entries take one tap in 700 ms
        click(main.getFd().getView().findViewById(R.id.refund));
        RecyclerView refunds = list(top(main.getFd(), RefundFm.class).getView());
        waitRows(refunds, 2);
        View first = row(refunds, 0);
        assertEquals("退款申请中", text(first, R.id.order_status));
        assertEquals("樱桃番茄", text(first, R.id.child_name));
        assertEquals("退款金额：¥15.0", text(first, R.id.child_money));
        assertEquals("退款中", text(row(refunds, 1), R.id.order_status));

        click(first);
        View refund = top(main.getFd(), OrderRefundDetailFm.class).getView();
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
        assertRefused("该商品已申请退款", call(api::applyRefundDetailOrder, "detail_order_id", 61, "refund_type", 1, "reason", "再退"));
        assertRefused("该订单不能申请退款", call(api::applyRefundFarmOrder, "farm_order_id", 1, "refund_type", 1, "reason", "不要了"));
        assertEquals(200, call(api::applyRefundFarmOrder, "farm_order_id", 4, "refund_type", 2, "reason", "不新鲜").getCode());
        assertRefused("该订单已申请退款", call(api::applyRefundFarmOrder, "farm_order_id", 4, "refund_type", 2, "reason", "不新鲜"));
        assertRefused("该商品已申请退款", call(api::applyRefundDetailOrder, "detail_order_id", 42, "refund_type", 1, "reason", "再退"));

        JsonObject refund = data(api::queryRefundOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("樱桃番茄等2件商品", refund.get("goods_name").getAsString());
        assertEquals(55.0, refund.get("refund_money_d").getAsDouble(), 0);
        assertEquals(1, refund.get("refund_status").getAsInt());
    }

    /** Rates four stars, writes the text and sends the review that the page was opened for. */
    private static void review(MainActivity main, String content) {
        View write = top(main.getFd(), WriteCommentFm.class).getView();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) write.findViewById(R.id.comment_et)).setText(content);
        click(write.findViewById(R.id.right_text));
        RunApp.waitUntil("the review was taken", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        top(main.getFd(), MyOrderFm.class);
    }

    /** Hands the refund page's photo picker the photos, as the picker returns them. */
    private static void pickPhotos(MainActivity main, ApplyRefundFm apply, String... paths) {
        BGASortableNinePhotoLayout grid = (BGASortableNinePhotoLayout) apply.getView().findViewById(R.id.snpl_moment_add_photos);
        RunApp.idle();
        click(grid.findViewHolderForAdapterPosition(grid.getData().size()).itemView);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(paths));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        RunApp.idle();
    }

    /** A picture file on the device (a PNG as the server's image paths serve them). */
    private String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = new URL(server.url() + "/img/" + name + ".png").openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    private String logged(String start) {
        synchronized (serverLog) {
            for (String line : serverLog) {
                if (line.startsWith(start)) {
                    return line;
                }
            }
        }
        throw new AssertionError("the server logged no " + start);
    }

    private static MyOrderFm openOrders(MainActivity main) {
        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.all_order);
        return (MyOrderFm) top(main.getFd(), MyOrderFm.class);
    }

    /** The view of the order tab's page, once it is shown. */
    private static View tab(MyOrderFm orders, Class<? extends Fragment> type) {
        RunApp.waitUntil(type.getSimpleName() + " shown", () -> page(orders, type) != null);
        return page(orders, type);
    }

    private static View page(MyOrderFm orders, Class<? extends Fragment> type) {
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.isVisible()) {
                return f.getView();
            }
        }
        return null;
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recy_listview);
    }

    private static String statuses(RecyclerView orders) {
        List<String> out = new ArrayList<>();
        for (int i = 0; orders.getAdapter() != null && i < orders.getAdapter().getItemCount(); i++) {
            out.add(text(row(orders, i), R.id.order_status));
        }
        return out.toString();
    }

    /** The goods line of an order row. */
    private static View line(View orderRow, int position) {
        return row((RecyclerView) orderRow.findViewById(R.id.recy_listview), position);
    }

    private static JsonObject line(JsonObject order, int position) {
        return order.getAsJsonArray("detailOrders").get(position).getAsJsonObject();
    }

    private static JsonObject detailOnServer(int orderId) {
        return data(Network.getApiService()::orderDetail, "farm_order_id", orderId).getAsJsonObject();
    }

    private static void waitRows(RecyclerView list, int count) {
        RunApp.waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The list's row, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RunApp.waitUntil("row " + position + " is laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRefused(String msg, ResultJson reply) {
        assertEquals(500, reply.getCode());
        assertEquals(msg, reply.getMsg());
    }

    /** A user/access request of the logged-in user, with the given fields. */
    private static ResultJson call(Function<Map<String, Object>, Observable<ResultJson>> request, Object... fields) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MainActivity.userSession.getUser().getId());
        map.put("token", MainActivity.userSession.getToken());
        map.put("client_type", "android");
        for (int i = 0; i < fields.length; i += 2) {
            map.put((String) fields[i], fields[i + 1]);
        }
        return request.apply(map).toBlocking().first();
    }

    private static JsonElement data(Function<Map<String, Object>, Observable<ResultJson>> request, Object... fields) {
        ResultJson reply = call(request, fields);
        assertEquals(reply.getMsg(), 200, reply.getCode());
        return JsonParser.parseString(GsonUtil.getGson().toJson(reply.getData()));
    }

    private static void click(View view) {
        view.performClick();
        RunApp.idle();
    }

    private static String text(View root, int id) {
        CharSequence text = ((TextView) root.findViewById(id)).getText();
        return text.length() == 0 ? null : text.toString();
    }

    private static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** The page on top of the tab's stack, once it is of the type. */
    private static Fragment top(BaseFragment tab, Class<? extends Fragment> type) {
        RunApp.waitUntil(type.getSimpleName() + " on top", () -> {
            List<Fragment> fragments = tab.getMyFragmentManager().getFragments();
            return !fragments.isEmpty() && type.isInstance(fragments.get(fragments.size() - 1));
        });
        List<Fragment> fragments = tab.getMyFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
