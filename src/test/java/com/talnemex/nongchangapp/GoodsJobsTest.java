/*
 * Robolectric tests of the goods list, a farm's goods list and the goods detail inside
 * MainActivity, each run against a StubServer started before it. The screens are reached from the
 * centre menu. Lists are read through the adapter's data as goods or farm names and compared with
 * the seeded names. Dialogs are driven by picking rows or tapping their buttons, and
 * RunApp.tapAndSettle lets queued work run after each tap. Effects on the cart or on collecting
 * are read back from the server as the logged-in user, not from the screen.
 */
package com.talnemex.nongchangapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SearchActivity;
import com.talnemex.nongchangapp.adapter.FarmListAdapter;
import com.talnemex.nongchangapp.fragment.ConfirmOrderFm;
import com.talnemex.nongchangapp.fragment.FarmDetail;
import com.talnemex.nongchangapp.fragment.FarmProductsDetailFm;
import com.talnemex.nongchangapp.fragment.FragmentFarmProducts;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileGoodsVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartFarmVo;
import com.talnemex.nongchangapp.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.awaitItemNames;
import static com.talnemex.nongchangapp.RunApp.clickRow;
import static com.talnemex.nongchangapp.RunApp.detailForLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.itemNames;
import static com.talnemex.nongchangapp.RunApp.lastShownPage;
import static com.talnemex.nongchangapp.RunApp.loggedInUserFields;
import static com.talnemex.nongchangapp.RunApp.pickInLatestDialog;
import static com.talnemex.nongchangapp.RunApp.tapAndSettle;
import static com.talnemex.nongchangapp.RunApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Goods list by type, keyword and farm, add to cart from it; goods detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * The toast shown after every successful add to the cart. The tests wait for this text.
     */
    private static final String ADDED = "成功加入购物车，我在购物车等你哟";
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
        server.stop();
    }

    @Test
    public void goodsListFiltersByTypeAndKeywordAndAddsToTheCart() {
        MainActivity main = goodsTab();
        View page = main.getF3().getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recy_listview);
        // The unfiltered list shows all eight seeded goods.
        awaitNames(list, "奶油草莓", "樱桃番茄", "巨峰葡萄", "有机番茄", "上海青", "明前白茶", "阳光玫瑰葡萄", "安吉白茶");

        // The type dialog has a left list of top types and a right list of sub-types. Left 1 with
        // right 0 leaves three goods, and right 2 narrows them to two.
        tapAndSettle(page.findViewById(R.id.type_ll));
        pickInLatestDialog(R.id.left_list, 1);
        pickInLatestDialog(R.id.right_list, 0);
        awaitNames(list, "奶油草莓", "巨峰葡萄", "阳光玫瑰葡萄");
        tapAndSettle(page.findViewById(R.id.type_ll));
        pickInLatestDialog(R.id.left_list, 1);
        pickInLatestDialog(R.id.right_list, 2);
        awaitNames(list, "巨峰葡萄", "阳光玫瑰葡萄");

        tapAndSettle(page.findViewById(R.id.search_ll));
        // The search button starts SearchActivity for a result. The test answers the way that
        // screen would, with is_farm false and the keyword, so the list keeps one goods and
        // search_tv shows the keyword.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("is_farm", false).putExtra("search_data", "阳光"));
        awaitNames(list, "阳光玫瑰葡萄");
        assertEquals("阳光", ((TextView) page.findViewById(R.id.search_tv)).getText().toString());

        // The adapter updates before the rows are laid out, so the test waits for a view holder at
        // position 0 before tapping its cart icon.
        RunApp.waitUntil("the row is shown", () -> list.findViewHolderForAdapterPosition(0) != null);
        tapAndSettle(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_img));
        RunApp.waitUntil("added to the cart", () -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartRows());
        // Clearing the toasts keeps the second wait from passing on the first add's toast.
        ShadowToast.reset();
        tapAndSettle(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_img));
        RunApp.waitUntil("added again", () -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        // Adding the same goods again must not create a second row. The server's row count stays
        // at 1.
        assertEquals("the same goods goes into its cart row", 1, cartRows());
    }

    @Test
    public void farmDetailBuyGoodsListsThatFarmsGoods() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        RecyclerView farms = (RecyclerView) main.getF2().getView().findViewById(R.id.recy_listview);
        // The farm list is expected to hold 10 farms. The row to click is found by name in the
        // adapter's data, not by a fixed position.
        RunApp.waitUntil("the farms are listed", () -> farms.getAdapter() != null && farms.getAdapter().getItemCount() == 10);
        List<String> farmNames = new ArrayList<>();
        for (MobileFarmVo farm : ((FarmListAdapter) farms.getAdapter()).getDataList()) {
            farmNames.add(farm.getFarm_name());
        }
        clickRow(farms, farmNames.indexOf("余杭葡萄庄园"));
        // The detail's all_view becomes visible once its data has loaded. The test waits for that
        // before tapping inside it.
        RunApp.waitUntil("the farm is open", () -> lastShownPage(main.getF2(), FarmDetail.class) != null
                && lastShownPage(main.getF2(), FarmDetail.class).getView().findViewById(R.id.all_view).getVisibility() == View.VISIBLE);

        tapAndSettle(lastShownPage(main.getF2(), FarmDetail.class).getView().findViewById(R.id.buy_goods_ll));
        FragmentFarmProducts goods = lastShownPage(main.getF2(), FragmentFarmProducts.class);
        assertNotNull(goods);
        // The farm's goods page lists only that farm's two goods.
        awaitNames((RecyclerView) goods.getView().findViewById(R.id.recy_listview), "巨峰葡萄", "阳光玫瑰葡萄");
    }

    @Test
    public void goodsDetailShowsPicturesAndReviewsCollectsSharesAddsToCartAndBuys() {
        MainActivity main = goodsTab();
        RecyclerView list = (RecyclerView) main.getF3().getView().findViewById(R.id.recy_listview);
        // All eight goods must be listed before row 0, the first goods, is opened.
        RunApp.waitUntil("the goods are listed", () -> names(list).size() == 8);
        clickRow(list, 0);
        RunApp.waitUntil("the goods detail is open", () -> lastShownPage(main.getF3(), FarmProductsDetailFm.class) != null);
        FarmProductsDetailFm detail = lastShownPage(main.getF3(), FarmProductsDetailFm.class);
        RunApp.waitUntil("the goods detail has loaded", () -> detail.getView().findViewById(R.id.all_view).getVisibility() == View.VISIBLE);

        assertEquals("奶油草莓", text(detail, R.id.goods_name_tv));
        assertEquals("¥40.0", text(detail, R.id.money_tv));
        assertEquals("西湖草莓园", text(detail, R.id.farm_name_tv));
        assertEquals("当天采摘的奶油草莓，香甜多汁。", text(detail, R.id.goods_description_tv));
        // The banner holds 3 pictures, and the 2 reviews appear both in the count label and in the
        // review list.
        assertEquals(3, ((BGABanner) detail.getView().findViewById(R.id.banner_main_default)).getItemCount());
        assertEquals("(2)", text(detail, R.id.all_comment_tv));
        assertEquals(2, ((RecyclerView) detail.getView().findViewById(R.id.pinlun_recyview)).getAdapter().getItemCount());

        tapAndSettle(detail.getView().findViewById(R.id.collect_ll));
        RunApp.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect is checked on the server. is_collect is compared as 1.0, the numeric type
        // the returned detail map holds.
        assertEquals(1.0, detailForLoggedInUser(Network.getApiService()::queryGoodsDetail, "goods_id", 1).get("is_collect"));

        tapAndSettle(detail.getView().findViewById(R.id.right_img));
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_ll));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        tapAndSettle(detail.getView().findViewById(R.id.add_cart));
        Dialog buy = ShadowDialog.getLatestDialog();
        // add_num_img raises the dialog's amount from 1 to 2, and that amount goes into the cart.
        tapAndSettle(buy.findViewById(R.id.add_num_img));
        assertEquals("2", ((TextView) buy.findViewById(R.id.buy_num)).getText().toString());
        tapAndSettle(buy.findViewById(R.id.sure_tv));
        RunApp.waitUntil("added to the cart", () -> ADDED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cartRows());

        // The buy-now dialog still shows the amount 2 chosen above. Its sure_tv therefore opens
        // ConfirmOrderFm with an order of 2 units.
        tapAndSettle(detail.getView().findViewById(R.id.buy_now));
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        ConfirmOrderFm confirm = lastShownPage(main.getF3(), ConfirmOrderFm.class);
        assertNotNull("buy now opens the order confirmation", confirm);
        // The confirmation gets its order through the "paygroup" argument, as one farm with its
        // goods lines.
        MobileShoppingChartFarmVo order = (MobileShoppingChartFarmVo) confirm.getArguments().getSerializable("paygroup");
        assertEquals("西湖草莓园", order.getFarm_name());
        assertEquals(Integer.valueOf(1), order.getChartGoods().get(0).getGoods_id());
        assertEquals(Integer.valueOf(2), order.getChartGoods().get(0).getAmount());
        // The price is 4000 for goods the screen showed as ¥40.0, so it is kept in hundredths.
        assertEquals(Integer.valueOf(4000), order.getChartGoods().get(0).getPrice());
    }

    /** Logs in and opens the goods page from the centre menu, once the goods types are cached. */
    private static MainActivity goodsTab() {
        MainActivity main = RunApp.startLoggedIn();
        // The goods types are saved on the application in the background after login. The test
        // waits for them before opening the goods page.
        RunApp.waitUntil("the goods types are cached", () -> PublicSomething.readObject(RuntimeEnvironment.getApplication(), PublicSomething.GOODS_TYPE_SAVE) != null);
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn3);
        return main;
    }

    private static List<String> names(RecyclerView list) {
        // Names come from the adapter's goods data, not from the rows on screen, so rows not laid
        // out still count.
        return itemNames(list, MobileGoodsVo::getGoods_name);
    }

    private static void awaitNames(RecyclerView list, String... expected) {
        awaitItemNames(list, MobileGoodsVo::getGoods_name, expected);
    }

    /** How many cart rows the server holds for the seed user. */
    private static int cartRows() {
        // The count comes back as the reply's untyped data. Casting to Number accepts whatever
        // numeric type the parser produced.
        return ((Number) Network.getApiService().shoppingChartCount(loggedInUserFields()).toBlocking().first().getData()).intValue();
    }
}
