/*
 * Robolectric tests that drive the home feed, the search screen, the "my" page and farm detail
 * against a StubServer that is started before each test and stopped after it. Each test launches
 * MainActivity through RunApp, taps views and waits with RunApp.waitUntil for asynchronous
 * replies. The expected data is fetched straight from the same server through Network's API
 * service (wholeFeed, farmNames), so the UI is checked against the server's own answers. loadMore
 * and feed are the shared helpers for paging the home list's adapter.
 */
package com.talnemex.nongchangapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SearchActivity;
import com.talnemex.nongchangapp.adapter.BaseRecyclerAdapter;
import com.talnemex.nongchangapp.fragment.AboutYouzhaiFm;
import com.talnemex.nongchangapp.fragment.AdFm;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.FarmDetail;
import com.talnemex.nongchangapp.fragment.FragmentA;
import com.talnemex.nongchangapp.fragment.GuanZhuUsFm;
import com.talnemex.nongchangapp.fragment.OpenFarmFm;
import com.talnemex.nongchangapp.model.mymodel.GoodsTypeModel;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileHomeVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.fetchText;
import static com.talnemex.nongchangapp.RunApp.tapIn;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, search into the farm list, about and open-a-farm pages, follow a farm. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Assigned in startServer and stopped in stopServer, so every test works against a server
     * started just for it; tests use its url() to build expected page addresses.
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
    public void theHomePageShowsTheAdsTheCategoriesAndTheWholeFeedPageByPage() throws Exception {
        MainActivity main = RunApp.startFromLauncher();
        FragmentA home = main.getFa();
        BGABanner banner = (BGABanner) home.getView().findViewById(R.id.banner_main_default);
        // The banner fills asynchronously, and two items is what the seeded ads give. getTips
        // lists the captions in item order, so a wrong order fails the string comparison.
        RunApp.waitUntil("the ads arrived", () -> banner.getItemCount() == 2);
        assertEquals("[草莓采摘季, 有机蔬菜直送]", banner.getTips().toString());

        // The first tap on change_button opens the category panel and loads the categories, which
        // are also cached under GOODS_TYPE_SAVE (read back below). The second tap closes the panel
        // again, which is checked through GONE.
        tapIn(home, R.id.change_button);
        View categories = home.getView().findViewById(R.id.fenlei_view);
        RunApp.waitUntil("the categories arrived", () -> RunApp.texts(categories).containsAll(names("水果", "蔬菜", "茶叶")));
        GoodsTypeModel cached = (GoodsTypeModel) PublicSomething.readObject(main, PublicSomething.GOODS_TYPE_SAVE);
        assertEquals(3, cached.getGoodsTypeVoList().size());
        tapIn(home, R.id.change_button);
        assertEquals(View.GONE, categories.getVisibility());

        // The reference list is page 1 with pageSize 1000. titles joins ref_type, id and title, so
        // two entries with the same title but a different type or id stay distinct.
        List<String> whole = titles(wholeFeed());
        assertTrue("the seed's feed spans pages", whole.size() > 10);
        BaseRecyclerAdapter<MobileHomeVo> feed = feed(home);
        // The app's first page holds 10 items. Because the seed has more than 10, at least one
        // load-more must add items.
        RunApp.waitUntil("the first page arrived", () -> feed.getItemCount() == 10);
        // The loop runs while loadMore reports growth and stops on the first page that added
        // nothing. The pages < 20 bound makes a feed that never ends fail the test instead of
        // hanging it.
        for (int pages = 1; loadMore(home, feed); pages++) {
            assertTrue("the feed ends", pages < 20);
        }
        // The empty last page raises the "暂无数据" toast. The pages joined together must then equal
        // the single big page, in the same order, with nothing missing or repeated.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(whole, titles(feed.getDataList()));

        // The shown picture is the one tapped.
        banner.setCurrentItem(1);
        // Idling lets the banner settle on item 1, so the click below lands on the item that is
        // actually shown.
        RunApp.idle();
        banner.getItemView(1).performClick();
        RunApp.idle();
        // topPage must return an AdFm, and its ad_url argument must be the second ad's address.
        // For example, with a server at url() U the expected value is U + "/html/ad2.html".
        AdFm ad = (AdFm) topPage(home);
        assertEquals(server.url() + "/html/ad2.html", ad.getArguments().getString("ad_url"));
    }

    @Test
    public void theBannerCaptionsStillMatchItsPicturesWhenTheHomePageIsRebuilt() {
        MainActivity main = RunApp.startFromLauncher();
        BGABanner first = (BGABanner) main.getFa().getView().findViewById(R.id.banner_main_default);
        RunApp.waitUntil("the ads arrived", () -> first.getItemCount() == 2);
        // Detaching and then attaching with commitNow rebuilds FragmentA's view synchronously, so
        // the findViewById below reaches the new banner rather than the old one.
        main.getSupportFragmentManager().beginTransaction().detach(main.getFa()).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(main.getFa()).commitNow();
        BGABanner again = (BGABanner) main.getFa().getView().findViewById(R.id.banner_main_default);
        RunApp.waitUntil("the ads arrived again", () -> again.getItemCount() == 2);
        // After the rebuild, the captions must still be exactly the two ads in the same order.
        assertEquals("[草莓采摘季, 有机蔬菜直送]", again.getTips().toString());
    }

    @Test
    public void aFarmSearchFromTheHomePageListsTheMatchingFarms() {
        MainActivity main = RunApp.startFromLauncher();
        tapIn(main.getFa(), R.id.search_ll);
        // Tapping search_ll starts SearchActivity for a result. Robolectric only records the
        // intent, so the test builds the activity from it and later hands the result back with
        // receiveResult.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        RunApp.tap(search, R.id.search_type_ll);
        // The search-type picker is a popup window; farm_ll inside its content view switches the
        // search to farms, which the search_type_tv text then confirms.
        View farms = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.farm_ll);
        farms.performClick();
        RunApp.idle();
        assertEquals("农场", ((TextView) search.findViewById(R.id.search_type_tv)).getText().toString());
        ((EditText) search.findViewById(R.id.search_et)).setText("西湖");
        RunApp.tap(search, R.id.search_sure_tv);
        // Confirming the search finishes SearchActivity. Its result code and intent are passed
        // back to MainActivity, which then shows the farm tab holding the keyword.
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        RunApp.idle();

        BaseFragment farmTab = main.getF2();
        assertTrue(farmTab.isVisible());
        assertEquals("西湖", ((TextView) farmTab.getView().findViewById(R.id.search_tv)).getText().toString());
        // The expected names come from the server for the same keyword. The two contains checks
        // prove that the keyword really filters, so the equality below is not trivially true.
        List<String> expected = farmNames("西湖");
        assertTrue(expected.contains("西湖草莓园"));
        assertFalse(expected.contains("余杭葡萄庄园"));
        RecyclerView list = (RecyclerView) farmTab.getView().findViewById(R.id.recy_listview);
        // The adapter is read again on every check, because it may still be null or be replaced
        // when the results arrive.
        RunApp.waitUntil("the matching farms are listed", () -> list.getAdapter() != null
                && expected.equals(farmNames(((BaseRecyclerAdapter<MobileFarmVo>) list.getAdapter()).getDataList())));

        // The keyword is kept in the farm search history.
        SearchActivity later = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("is_search_farm", true)).setup().get();
        // A fresh SearchActivity with is_search_farm set must list exactly the one keyword in its
        // history.
        assertEquals("[西湖]", RunApp.texts(later.findViewById(R.id.history_list)).toString());
    }

    @Test
    public void theAboutAndOpenAFarmPagesShowTheServersHelpPages() throws Exception {
        MainActivity main = RunApp.startFromLauncher();
        RunApp.tap(main, R.id.my);
        // Tapping the my tab brings up getFd(); its entries open the about and open-farm pages on
        // top of it.
        BaseFragment mine = main.getFd();
        tapIn(mine, R.id.my_youzhai);
        AboutYouzhaiFm about = (AboutYouzhaiFm) topPage(mine);
        WebView aboutWeb = (WebView) about.getView().findViewById(R.id.content_web);
        // The WebView loads after the fragment is shown, and getLastLoadedUrl stays null until
        // that load is requested.
        RunApp.waitUntil("the about page loaded", () -> shadowOf(aboutWeb).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/html/about.html", shadowOf(aboutWeb).getLastLoadedUrl());
        // A shadow WebView renders nothing, so fetchText downloads the loaded URL and the page
        // body is checked directly.
        assertTrue(fetchText(shadowOf(aboutWeb).getLastLoadedUrl()).contains("关于我们"));

        // Going back pops the about page, so open_farm_ll on the my page can be tapped next.
        main.onBackPressed();
        RunApp.idle();
        tapIn(mine, R.id.open_farm_ll);
        OpenFarmFm open = (OpenFarmFm) topPage(mine);
        WebView openWeb = (WebView) open.getView().findViewById(R.id.web_view);
        RunApp.waitUntil("the open-a-farm page loaded", () -> shadowOf(openWeb).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/html/openfarm.html", shadowOf(openWeb).getLastLoadedUrl());
        assertTrue(fetchText(shadowOf(openWeb).getLastLoadedUrl()).contains("我要开农场"));
    }

    @Test
    public void aFarmFromTheFeedCanBeFollowed() {
        MainActivity main = RunApp.startFromLauncher();
        FragmentA home = main.getFa();
        BaseRecyclerAdapter<MobileHomeVo> feed = feed(home);
        RunApp.waitUntil("the first page arrived", () -> feed.getItemCount() > 0);
        // A value of -1 means that no farm entry has been found yet; the loop ends once farm is
        // set.
        int farm = -1;
        for (int i = 0; farm < 0; i++) {
            // When the index reaches the loaded count, another page is loaded. If none comes, the
            // assertion fails instead of reading past the end of the list.
            if (i == feed.getItemCount()) {
                assertTrue("a farm is in the feed", loadMore(home, feed));
            }
            // An entry with ref_type 4 is what this test treats as a farm in the mixed feed.
            if (feed.getItemData(i).getRef_type() == 4) {
                farm = i;
            }
        }
        MobileHomeVo item = feed.getItemData(farm);
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recy_listview);
        // The RecyclerView binds a view holder only for a position that is laid out. Without the
        // scroll and idle, findViewHolderForAdapterPosition could return null for a farm far down
        // the feed.
        list.scrollToPosition(farm);
        RunApp.idle();
        View row = list.findViewHolderForAdapterPosition(farm).itemView;
        // right_tv must read digits followed by 阅读, for example "12阅读". The actual text is passed
        // as the failure message.
        assertTrue(text(row, R.id.right_tv), text(row, R.id.right_tv).matches("\\d+阅读"));
        row.performClick();
        RunApp.idle();
        FarmDetail detail = (FarmDetail) topPage(home);
        // FarmDetail receives the feed item's id as farm_id. Its title then arrives from the
        // server and must equal the feed title.
        assertEquals((int) item.getId(), detail.getArguments().getInt("farm_id"));
        RunApp.waitUntil("the farm arrived", () -> item.getTitle().equals(text(detail, R.id.farm_title)));

        tapIn(detail, R.id.guanzhu_ll);
        GuanZhuUsFm follow = (GuanZhuUsFm) topPage(home);
        assertEquals(item.getTitle(), text(follow, R.id.farm_name_tv));
        // The follow page shows the farm's name, an address ending in the feed item's icon3, and a
        // farm_qr_code argument.
        assertTrue(text(follow, R.id.farm_address_tv).endsWith(item.getIcon3()));
        assertNotNull(follow.getArguments().getString("farm_qr_code"));
    }

    /** Pulls up for the next page of the feed; false when no more came. */
    private static boolean loadMore(FragmentA home, BaseRecyclerAdapter<MobileHomeVo> feed) {
        // Each call looks the layout up again from the fragment's current view, so it also works
        // after the view has been rebuilt.
        BGARefreshLayout refresh = (BGARefreshLayout) home.getView().findViewById(R.id.refresh_layout);
        int before = feed.getItemCount();
        refresh.beginLoadingMore();
        // The wait ends on whichever comes first: loading has stopped, items were added, or the
        // no-data toast appeared. An empty last page therefore also ends it.
        RunApp.waitUntil("the next page arrived", () -> !refresh.isLoadingMore() || feed.getItemCount() > before
                || "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The loading-more footer goes away 300 ms after the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After the 400 ms idle the footer must be gone. For example, before = 10 and a 10-item
        // page gives 20 > 10, so the method returns true; an empty page returns false.
        assertFalse(refresh.isLoadingMore());
        return feed.getItemCount() > before;
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<MobileHomeVo> feed(FragmentA home) {
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recy_listview);
        // The adapter may already be set on the list, or so far only be held in the fragment's
        // field; the wait accepts either.
        RunApp.waitUntil("the feed list is set up", () -> list.getAdapter() != null || readyAdapter(home) != null);
        return list.getAdapter() != null ? (BaseRecyclerAdapter<MobileHomeVo>) list.getAdapter() : readyAdapter(home);
    }

    @SuppressWarnings("unchecked")
    private static BaseRecyclerAdapter<MobileHomeVo> readyAdapter(FragmentA home) {
        // Reflection reads the private field by its exact name, so renaming framAListAdapter
        // breaks this helper at run time, not at compile time.
        return (BaseRecyclerAdapter<MobileHomeVo>) org.robolectric.util.ReflectionHelpers.getField(home, "framAListAdapter");
    }

    /** The whole feed in one page, as the server gives it. */
    private static List<MobileHomeVo> wholeFeed() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 1000);
        // This is a blocking call on the test thread, which needs no RunApp.idle because the
        // answer comes straight from the stub server.
        ResultJson reply = Network.getApiService().queryHomeData(map).toBlocking().first();
        // data is serialized to JSON with Gson so that org.json can pick out the "result" array.
        // Gson then parses that array into MobileHomeVo objects.
        String result = new JSONObject(GsonUtil.getGson().toJson(reply.getData())).getJSONArray("result").toString();
        return GsonUtil.getGson().fromJson(result, new TypeToken<List<MobileHomeVo>>() {
        }.getType());
    }

    /** The names of the farms the server finds for the keyword. */
    private static List<String> farmNames(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 10);
        map.put("key_word", keyWord);
        ResultJson reply = Network.getApiService().serachFarmList(map).toBlocking().first();
        // The checked JSON exception is wrapped in an AssertionError, so the lambda passed to
        // waitUntil can call this method without a throws clause.
        try {
            String result = new JSONObject(GsonUtil.getGson().toJson(reply.getData())).getJSONArray("result").toString();
            List<MobileFarmVo> farms = GsonUtil.getGson().fromJson(result, new TypeToken<List<MobileFarmVo>>() {
            }.getType());
            return farmNames(farms);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives one name per farm, in the same order as the list, so list equality also checks the
     * order.
     */
    private static List<String> farmNames(List<MobileFarmVo> farms) {
        List<String> names = new ArrayList<>();
        for (MobileFarmVo farm : farms) {
            names.add(farm.getFarm_name());
        }
        return names;
    }

    private static List<String> titles(List<MobileHomeVo> items) {
        List<String> titles = new ArrayList<>();
        for (MobileHomeVo item : items) {
            titles.add(item.getRef_type() + ":" + item.getId() + ":" + item.getTitle());
        }
        return titles;
    }

    /**
     * Builds a mutable list from the arguments for the containsAll category check.
     */
    private static List<String> names(String... names) {
        List<String> out = new ArrayList<>();
        java.util.Collections.addAll(out, names);
        return out;
    }
}
