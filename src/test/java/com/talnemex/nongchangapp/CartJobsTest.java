/*
 * Robolectric tests of the cart, order confirmation and payment flows in MainActivity against a
 * StubServer. Each test first fills the logged-in user's cart through the API with addToCart, then
 * opens the cart tab. The local row helper finds rows of the cart's expandable list by the farm or
 * goods name they show. After each UI action, the server's state is read back through the API as
 * the same user: the cart via amountInCart, and the unpaid orders and order details via
 * dataAsLoggedInUser. Whether a payment succeeds is decided by switches on PayTask and
 * WXAPIFactory, which the teardown sets back to unpaid. WeChat answers are run through
 * WXPayEntryActivity and counted from broadcasts.
 */
package com.talnemex.nongchangapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.AddressMangerFm;
import com.talnemex.nongchangapp.fragment.ConfirmOrderFm;
import com.talnemex.nongchangapp.fragment.FarmProductsDetailFm;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.callAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.dataAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.shownDialogWith;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, confirm the order and pay (billing stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
    }

    @After
    public void stopServer() {
        // The paid answers that some tests switch on are turned off here, so the next test starts
        // with unpaid answers.
        PayTask.answerPaidForTest(false);
        WXAPIFactory.answerPaidForTest(false);
        server.stop();
    }

    @Test
    public void theCartChangesAmountsDeletesAndChecksOutOneFarmAtATime() {
        MainActivity main = RunApp.startLoggedIn();
        // Goods 1 and 2 belong to one farm and goods 3 to another. This is why deleting goods 2
        // under the first farm's group works, and why selecting that group leaves goods 3 out.
        addToCart(1, 1);
        addToCart(2, 2);
        addToCart(3, 1);
        View cart = openCart(main);
        assertTrue(RunApp.texts(cart).containsAll(Arrays.asList("西湖草莓园", "余杭葡萄庄园", "樱桃番茄")));

        // add_img raises goods 1 from 1 to 2 units. The server is polled until it holds 2, then
        // the row's label is checked. reduce_img takes it back to 1 the same way.
        click(row(cart, "奶油草莓").findViewById(R.id.add_img));
        RunApp.waitUntil("the server holds the raised amount", () -> amountInCart(1) == 2);
        assertEquals("2", text(row(cart, "奶油草莓"), R.id.child_num));
        click(row(cart, "奶油草莓").findViewById(R.id.reduce_img));
        RunApp.waitUntil("the server holds the lowered amount", () -> amountInCart(1) == 1);

        // The farm's group edit switch shows the delete control on its goods rows. The wait then
        // checks both the screen and the server.
        click(row(cart, "西湖草莓园").findViewById(R.id.group_edit_tv));
        click(row(cart, "樱桃番茄").findViewById(R.id.delete));
        RunApp.waitUntil("the deleted goods left the cart", () -> row(cart, "樱桃番茄") == null && amountInCart(2) == 0);

        // Selecting goods 3 alone totals ¥25.0. Selecting the first farm's group then shows ¥40.0
        // (goods 1 at 1 unit) rather than ¥65.0, so only one farm's selection counts at a time.
        click(row(cart, "巨峰葡萄").findViewById(R.id.child_select_img));
        assertEquals("¥25.0", text(cart, R.id.all_money_tv));
        click(row(cart, "西湖草莓园").findViewById(R.id.select_group_img));
        assertEquals("¥40.0", text(cart, R.id.all_money_tv));

        click(cart.findViewById(R.id.pay_tv));
        // Paying opens ConfirmOrderFm on top of the cart page's container. The confirmation shows
        // the selected farm with its 1 line and the same total.
        View confirm = topPage(main.getFc(), ConfirmOrderFm.class).getView();
        assertEquals("西湖草莓园", text(confirm, R.id.group_name));
        assertEquals("共1件商品", text(confirm, R.id.all_goods_num));
        assertEquals("¥40.0", text(confirm, R.id.all_money_tv2));
    }

    @Test
    public void theOrderGoesToThePickedAddressAndAlipayPaysIt() {
        MainActivity main = RunApp.startLoggedIn();
        addToCart(1, 2);
        addToCart(2, 1);
        addToCart(3, 1);
        View cart = openCart(main);
        click(row(cart, "西湖草莓园").findViewById(R.id.select_group_img));
        click(cart.findViewById(R.id.pay_tv));
        View confirm = topPage(main.getFc(), ConfirmOrderFm.class).getView();
        // The default address arrives from the server after the screen opens, so the test waits
        // for it.
        RunApp.waitUntil("the default address shows", () -> "王小明".equals(text(confirm, R.id.address_name)));
        assertEquals("默认  浙江省杭州市西湖区文三路100号", text(confirm, R.id.address_tv));
        // The count is of goods lines, not units. Goods 1 at 2 units plus goods 2 give "共2件" and a
        // total of ¥95.0.
        assertEquals("共2件商品", text(confirm, R.id.all_goods_num));
        assertEquals("¥95.0", text(confirm, R.id.all_money_tv2));

        click(confirm.findViewById(R.id.select_address));
        RecyclerView addresses = (RecyclerView) topPage(main.getFc(), AddressMangerFm.class).getView().findViewById(R.id.recy_listview);
        // The address page lists 2 addresses. RunApp.idle lets the list lay out its rows, so the
        // view holder at position 1 exists before it is tapped.
        RunApp.waitUntil("the addresses are listed", () -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        RunApp.idle();
        click(addresses.findViewHolderForAdapterPosition(1).itemView);
        // The confirmation must be the top page again. Its address fields now show the second
        // address.
        topPage(main.getFc(), ConfirmOrderFm.class);
        assertEquals("李华", text(confirm, R.id.address_name));
        assertEquals("浙江省杭州市余杭区良渚街道文化村8幢", text(confirm, R.id.address_tv));

        // From here on, Alipay answers that the payment went through.
        PayTask.answerPaidForTest(true);
        click(confirm.findViewById(R.id.pay_tv));
        click(shownDialogWith(R.id.ali_pay).findViewById(R.id.ali_pay));
        RunApp.waitUntil("Alipay answered", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a paid answer the cart reloads. The ordered farm's goods leave it, while goods 3
        // from the other farm stays.
        RunApp.waitUntil("the cart reloaded without the ordered goods", () -> row(cart, "奶油草莓") == null && row(cart, "巨峰葡萄") != null);

        // The first unpaid order read back through the API carries the farm and the ¥95.0 price.
        // Its detail, fetched by farm_order_id, holds the picked address, the pay way and both
        // lines.
        JsonObject order = dataAsLoggedInUser(Network.getApiService()::queryWaitPayOrder, "page", 1, "pageSize", 10).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("西湖草莓园", order.get("farm_name").getAsString());
        assertEquals(95.0, order.get("goods_price_d").getAsDouble(), 0);
        JsonObject detail = dataAsLoggedInUser(Network.getApiService()::orderDetail, "farm_order_id", order.get("farm_order_id").getAsInt()).getAsJsonObject();
        assertEquals("李华", detail.getAsJsonObject("address").get("name").getAsString());
        assertEquals("alipay", detail.get("pay_way").getAsString());
        assertEquals(2, detail.getAsJsonArray("detailOrders").size());
    }

    @Test
    public void buyNowPaysWithWeChatAndOnlyAPaidAnswerTellsTheScreenItIsPaid() {
        // The counters are registered before the flow starts, so every success and failure
        // broadcast from the WeChat answer screen is counted.
        Counter paid = new Counter(PublicSomething.WECHAT_PAY_SUCCESS);
        Counter failed = new Counter(PublicSomething.WECHAT_PAY_FAILE);
        MainActivity main = RunApp.startLoggedIn();
        addToCart(3, 1);
        View cart = openCart(main);
        // child_rl on the goods 3 row opens that goods' detail page on top of the cart.
        click(row(cart, "巨峰葡萄").findViewById(R.id.child_rl));
        View goods = topPage(main.getFc(), FarmProductsDetailFm.class).getView();
        RunApp.waitUntil("the goods detail loaded", () -> RunApp.texts(goods).contains("巨峰葡萄"));
        // The first attempt runs with the default unpaid answer. It shows the cancel toast and
        // sends one failure broadcast and no success broadcast.
        payWithWeChat(main, buyNow(main, goods));
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, paid.count);
        assertEquals(1, failed.count);
        // Advancing the main looper by one second runs the delayed work after the answer. The
        // goods detail must be the top page again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("an unpaid answer closes the screen, as Alipay's does", topPage(main.getFc()) instanceof FarmProductsDetailFm);

        // The second attempt is answered as paid. The success count becomes 1 and the failure
        // count stays at 1.
        WXAPIFactory.answerPaidForTest(true);
        payWithWeChat(main, buyNow(main, goods));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, paid.count);
        assertEquals(1, failed.count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(topPage(main.getFc()) instanceof FarmProductsDetailFm);

        JsonArray unpaid = dataAsLoggedInUser(Network.getApiService()::queryWaitPayOrder, "page", 1, "pageSize", 10).getAsJsonObject().getAsJsonArray("result");
        // Three unpaid orders are expected. The first one holds 1 unit of the grapes, and the cart
        // still holds goods 3 at 1 unit, so buying now leaves the cart alone.
        assertEquals(3, unpaid.size());
        JsonObject line = unpaid.get(0).getAsJsonObject().getAsJsonArray("detailOrders").get(0).getAsJsonObject();
        assertEquals("巨峰葡萄", line.get("goods_name").getAsString());
        assertEquals(1, line.get("amount").getAsInt());
        assertEquals(1, amountInCart(3));
    }

    /** Buys the goods now and waits for the order screen's default address. */
    private static View buyNow(MainActivity main, View goods) {
        try {
            Thread.sleep(700); // the buy dialog takes one tap in 700 ms of wall time
        } catch (InterruptedException e) {
            // An interrupted sleep becomes a test failure instead of a swallowed exception.
            throw new AssertionError(e);
        }
        click(goods.findViewById(R.id.buy_now));
        // Confirming the buy dialog without changing it buys the amount it shows and opens
        // ConfirmOrderFm on the cart page's container.
        click(shownDialogWith(R.id.sure_tv).findViewById(R.id.sure_tv));
        View confirm = topPage(main.getFc(), ConfirmOrderFm.class).getView();
        RunApp.waitUntil("the default address shows", () -> "王小明".equals(text(confirm, R.id.address_name)));
        return confirm;
    }

    /** Taps pay, then WeChat, and runs the WeChat answer screen that the stand-in starts. */
    private static void payWithWeChat(MainActivity main, View confirm) {
        // Each call removes one recorded activity start, so the empty loop ends when none are
        // left. This way the start seen after paying can only be WeChat's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts (e.g. the goods detail's) are not WeChat's
        }
        click(confirm.findViewById(R.id.pay_tv));
        click(shownDialogWith(R.id.weixin_pay).findViewById(R.id.weixin_pay));
        // peekNextStartedActivity does not remove the start, so RunApp.follow can still take it
        // and run the answer screen.
        RunApp.waitUntil("WeChat was asked to pay", () -> shadowOf(main).peekNextStartedActivity() != null);
        // Running WXPayEntryActivity produces the toast and the success or failure broadcast that
        // the test checks.
        RunApp.follow(main, WXPayEntryActivity.class);
    }

    /** Counts the broadcasts of one action. */
    private static class Counter extends BroadcastReceiver {
        /**
         * Raised once for each broadcast the application delivers for the action given at
         * construction.
         */
        int count;

        Counter(String action) {
            // Registered on the application itself, so broadcasts are counted whichever screen
            // sends them.
            RuntimeEnvironment.getApplication().registerReceiver(this, new IntentFilter(action));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            count++;
        }
    }

    /**
     * The wait looks for the goods 3 row, so every caller must have put goods 3 in the cart first,
     * or the wait never ends.
     */
    private static View openCart(MainActivity main) {
        RunApp.tap(main, R.id.gouwuche);
        View cart = main.getFc().getView();
        RunApp.waitUntil("the cart shows its goods", () -> row(cart, "巨峰葡萄") != null);
        return cart;
    }

    private static void addToCart(int goodsId, int amount) {
        // Each add must answer 200, so a failed seed stops the test here rather than in a later,
        // harder-to-read assertion.
        assertEquals(200, callAsLoggedInUser(Network.getApiService()::addGoodsToShoppingChart, "goods_id", goodsId, "amount", amount).getCode());
    }

    /** The amount of the goods in the user's cart on the server (0: not there). */
    private static int amountInCart(int goodsId) {
        // Walks each farm's chartGoods list and returns the first match's amount. If no farm holds
        // the goods, it returns 0, as after a delete.
        for (JsonElement farm : dataAsLoggedInUser(Network.getApiService()::shoppingChart).getAsJsonArray()) {
            for (JsonElement goods : farm.getAsJsonObject().getAsJsonArray("chartGoods")) {
                if (goods.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                    return goods.getAsJsonObject().get("amount").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The cart's farm or goods row that shows the name (null: none). */
    private static View row(View cart, String name) {
        // Runs queued main-looper work first, so the scan sees the latest rows. Only rows
        // currently attached to the list are checked.
        RunApp.idle();
        ViewGroup list = (ViewGroup) cart.findViewById(R.id.expandablel_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Farm rows carry group_name and goods rows carry child_name. Checking both lets one
            // lookup find either kind, and a row without the id is skipped.
            for (int id : new int[]{R.id.group_name, R.id.child_name}) {
                if (row.findViewById(id) != null && name.equals(text(row, id))) {
                    return row;
                }
            }
        }
        return null;
    }
}
