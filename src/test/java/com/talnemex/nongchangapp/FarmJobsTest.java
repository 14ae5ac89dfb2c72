/*
 * Exercises the farm screens end to end against a stub server, with a location given before each
 * test. It covers filtering and searching the farm list on the farm page and the search tab, farm
 * markers on the map, the farm detail with its collect, share, call and map actions, the more-info
 * page and the complaint form. Tests start from the launcher or logged in, wait through located
 * until a city and districts are known, and then poll with RunApp.waitUntil instead of assuming
 * replies come at a fixed moment. The private helpers read adapter data, so many assertions
 * compare model values rather than only screen text.
 */
package com.talnemex.nongchangapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.MapFarmDetailActivity;
import com.talnemex.nongchangapp.adapter.BaseRecyclerAdapter;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.ComplainFm;
import com.talnemex.nongchangapp.fragment.FarmDetail;
import com.talnemex.nongchangapp.fragment.MapFragment;
import com.talnemex.nongchangapp.fragment.MoreInfoFm;
import com.talnemex.nongchangapp.model.vo.MobileAccessVo;
import com.talnemex.nongchangapp.model.vo.MobileCommentVo;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.answerPhotoPicker;
import static com.talnemex.nongchangapp.RunApp.awaitItemNames;
import static com.talnemex.nongchangapp.RunApp.clickRow;
import static com.talnemex.nongchangapp.RunApp.detailForLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.itemNames;
import static com.talnemex.nongchangapp.RunApp.lastShownPage;
import static com.talnemex.nongchangapp.RunApp.photoPath;
import static com.talnemex.nongchangapp.RunApp.pickInLatestDialog;
import static com.talnemex.nongchangapp.RunApp.settle;
import static com.talnemex.nongchangapp.RunApp.tapAndSettle;
import static com.talnemex.nongchangapp.RunApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Farm list (farm page and search tab), farms on the map, farm detail, more info and complain. */
@RunWith(RobolectricTestRunner.class)
public class FarmJobsTest {
    /**
     * A fresh server is started for every test and stopped after it.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        RunApp.giveLocation();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void farmListFiltersByAreaGoodsSortAndKeyword() {
        // The farm page is centre-menu entry 2; its first page must hold ten farms before any
        // filter is picked.
        MainActivity main = located(RunApp.startFromLauncher());
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        View page = main.getF2().getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recy_listview);
        awaitRows(list, 10);

        // Entry 1 of the type3 dialog reorders the ten farms. The first row's first two texts are
        // its rank and its distance.
        tapAndSettle(page.findViewById(R.id.type3_ll));
        pickInLatestDialog(R.id.list, 1);
        awaitNames(list, "西湖草莓园", "西溪湿地果园", "龙坞茶园", "湘湖生态农场", "良渚农家乐", "超山梅园农庄", "余杭葡萄庄园", "萧山蔬菜基地", "安吉竹乡茶庄", "鄞州杨梅山庄");
        assertEquals(Arrays.asList("1. 西湖草莓园", "8.0km"), RunApp.texts(list.getChildAt(0)).subList(0, 2));

        // The type1 dialog is two-level: a left entry followed by a right entry narrows the list
        // to two farms.
        tapAndSettle(page.findViewById(R.id.type1_ll));
        pickInLatestDialog(R.id.left_list, 2);
        pickInLatestDialog(R.id.right_list, 1);
        awaitNames(list, "西湖草莓园", "西溪湿地果园");

        // A left-only pick replaces the previous type1 filter rather than narrowing it, since the
        // three farms expected here are not among the two before.
        tapAndSettle(page.findViewById(R.id.type1_ll));
        pickInLatestDialog(R.id.left_list, 4);
        awaitNames(list, "良渚农家乐", "超山梅园农庄", "余杭葡萄庄园");

        // The type2 filter combines with the type1 one: both expected farms are among the previous
        // three.
        tapAndSettle(page.findViewById(R.id.type2_ll));
        pickInLatestDialog(R.id.left_list, 1);
        pickInLatestDialog(R.id.right_list, 2);
        awaitNames(list, "超山梅园农庄", "余杭葡萄庄园");

        // The keyword applies on top of every filter picked so far, leaving one farm.
        search((EditText) page.findViewById(R.id.search_et), "庄园");
        awaitNames(list, "余杭葡萄庄园");

        // The search tab has its own list, which lists ten farms again regardless of the farm
        // page's filters.
        RunApp.tap(main, R.id.sousuo);
        View tab = main.getFb().getView();
        RecyclerView tabList = (RecyclerView) tab.findViewById(R.id.recy_listview);
        awaitRows(tabList, 10);
        search((EditText) tab.findViewById(R.id.search_text), "茶");
        awaitNames(tabList, "昌平白茶园", "龙坞茶园", "安吉竹乡茶庄");
    }

    @Test
    public void keywordSearchAfterLoadingMoreStartsAtPageOne() {
        MainActivity main = located(RunApp.startFromLauncher());
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        View page = main.getF2().getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recy_listview);
        awaitRows(list, 10);
        ((BGARefreshLayout) page.findViewById(R.id.refresh_layout)).beginLoadingMore();
        RunApp.waitUntil("the next page is listed", () -> names(list).size() > 10);

        // Only one match is expected, which shows the search asked for page one rather than
        // continuing from the loaded page.
        search((EditText) page.findViewById(R.id.search_et), "草莓");
        awaitNames(list, "西湖草莓园");
    }

    @Test
    public void mapShowsTheFarmsAroundAndAMarkerOpensTheFarm() {
        MainActivity main = located(RunApp.startFromLauncher());
        RunApp.tap(main, R.id.sousuo);
        // location_img pushes the map onto the search tab's own stack; two seconds of looper time
        // let it show.
        tapAndSettle(main.getFb().getView().findViewById(R.id.location_img));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MapFragment map = lastShownPage(main.getFb(), MapFragment.class);
        assertNotNull("the map opens", map);
        MapView mapView = (MapView) map.getView().findViewById(R.id.map);
        // farmMarkers counts only markers that carry an object, so other markers on the map do not
        // count towards the ten.
        RunApp.waitUntil("the farms around are on the map", () -> farmMarkers(mapView).size() == 10);
        for (Marker marker : farmMarkers(mapView)) {
            assertTrue("within 1000 km of Hangzhou, not in Beijing", "浙江省".equals(((MobileFarmVo) marker.getObject()).getProvince()));
        }
        // The fix and the camera's first move each search around Hangzhou: let both replies come.
        pause(500);
        // Moving the camera to another point must replace the markers with the two farms there,
        // and moving back must restore the ten.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.0, 116.4), 13));
        RunApp.waitUntil("the farms around Beijing are on the map", () -> farmMarkers(mapView).size() == 2);
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.25, 120.16), 13));
        RunApp.waitUntil("the farms around Hangzhou are on the map again", () -> farmMarkers(mapView).size() == 10);

        // Clicks the marker of farm_id 2 through the map's test hook; the shown title and content
        // come from that farm.
        for (Marker marker : farmMarkers(mapView)) {
            if (((MobileFarmVo) marker.getObject()).getFarm_id() == 2) {
                mapView.getMap().clickMarkerForTest(marker);
            }
        }
        RunApp.idle();
        assertEquals("余杭葡萄庄园", ((TextView) map.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("径山镇葡萄路8号", ((TextView) map.getView().findViewById(R.id.content)).getText().toString());
        // zs pushes that farm's FarmDetail onto the search tab's stack.
        tapAndSettle(map.getView().findViewById(R.id.zs));
        FarmDetail detail = awaitDetail(main.getFb());
        assertEquals("余杭葡萄庄园", text(detail, R.id.farm_title));
    }

    @Test
    public void farmDetailShowsInfoCommentsVisitsAndCollectsSharesCallsAndMaps() {
        MainActivity main = located(RunApp.startLoggedIn());
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        RecyclerView list = (RecyclerView) main.getF2().getView().findViewById(R.id.recy_listview);
        awaitRows(list, 10);
        // The first farm is opened and left so it becomes a recorded visit, and leaving must
        // unregister every receiver FarmDetail registered.
        openFarm(list, "余杭葡萄庄园");
        awaitDetail(main.getF2());
        main.onBackPressed();
        assertEquals(Collections.emptyList(), RunApp.receiversOf(FarmDetail.class));
        pause(700); // the list ignores a tap within 700 ms of the last one
        openFarm(list, "西湖草莓园");
        FarmDetail detail = awaitDetail(main.getF2());

        assertEquals("西湖草莓园", text(detail, R.id.farm_title));
        assertEquals("浙江省杭州市转塘街道草莓路1号", text(detail, R.id.address_tv));
        assertEquals("0571-88880001", text(detail, R.id.call_tv));
        // The count text is built from the four reviews, which pinlun_recyview also holds.
        assertEquals("4人评价", text(detail, R.id.farm_comment_num_tv));
        assertEquals("采摘", text(detail, R.id.service_1_tv));
        assertEquals("停车等", text(detail, R.id.more_info_right_tv));
        assertEquals(4, rows(detail, R.id.pic_list_view).size());
        // picker_recyview holds only the two featured reviews, in this order.
        assertEquals(Arrays.asList("草莓又大又甜，孩子玩得很开心！", "管理规范，品种不错，停车方便。"), contents(rows(detail, R.id.picker_recyview)));
        assertEquals(4, rows(detail, R.id.pinlun_recyview).size());
        assertEquals("the seed user praised the first review", Integer.valueOf(1), ((MobileCommentVo) rows(detail, R.id.picker_recyview).get(0)).getIs_praise());
        // view_farm_recyview holds MobileAccessVo rows; the farm visited first in this test must
        // be among them.
        List<String> visited = new ArrayList<>();
        for (Object access : rows(detail, R.id.view_farm_recyview)) {
            visited.add(((MobileAccessVo) access).getAccess_name());
        }
        assertTrue(visited.toString(), visited.contains("余杭葡萄庄园"));

        ViewGroup chips = (ViewGroup) detail.getView().findViewById(R.id.flowlayout);
        // Chip 0 is "all", and the five star chips carry counts summing to the four reviews, so
        // chip 3 filters to the single three-star review.
        assertEquals(Arrays.asList("全部", "五星(2)", "四星(1)", "三星(1)", "二星(0)", "一星(0)"), RunApp.texts(chips));
        tapAndSettle(chips.getChildAt(3));
        RunApp.waitUntil("the three-star reviews", () -> contents(rows(detail, R.id.pinlun_recyview)).equals(Collections.singletonList("周末人有点多，排队较久。")));

        // right_img_2 toggles collect. The state is checked on the server for farm 1, where
        // is_collect comes back as a Double, so 1.0 and Double 0 are compared.
        tapAndSettle(detail.getView().findViewById(R.id.right_img_2));
        RunApp.waitUntil("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1.0, detailForLoggedInUser(Network.getApiService()::queryFarmDetail, "farm_id", 1).get("is_collect"));
        tapAndSettle(detail.getView().findViewById(R.id.right_img_2));
        RunApp.waitUntil("collect undone", () -> Double.valueOf(0).equals(detailForLoggedInUser(Network.getApiService()::queryFarmDetail, "farm_id", 1).get("is_collect")));

        // Picking a target in the latest share dialog must end in the success toast.
        tapAndSettle(detail.getView().findViewById(R.id.right_img_1));
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_ll));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // CALL_PHONE is granted first; call_ll then starts ACTION_CALL with the shown number in
        // tel: form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapAndSettle(detail.getView().findViewById(R.id.call_ll));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880001", call.getDataString());

        // location_ll must start MapFarmDetailActivity titled with the farm's name.
        tapAndSettle(detail.getView().findViewById(R.id.location_ll));
        Activity map = RunApp.follow(main, MapFarmDetailActivity.class);
        assertEquals("西湖草莓园", ((TextView) map.findViewById(R.id.base_text)).getText().toString());
    }

    @Test
    public void reloadingTheFarmDetailDoesNotRepeatTheFeaturedReviews() {
        MainActivity main = located(RunApp.startLoggedIn());
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        RecyclerView list = (RecyclerView) main.getF2().getView().findViewById(R.id.recy_listview);
        awaitRows(list, 10);
        openFarm(list, "西湖草莓园");
        FarmDetail detail = awaitDetail(main.getF2());
        // Two featured reviews before the reload, and the same two after it.
        assertEquals(2, rows(detail, R.id.picker_recyview).size());

        // The broadcast makes the open detail reload; the featured list must be replaced, not
        // appended to, so it stays at 2.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.youzhai.writecommtent"));
        // Nothing on screen marks the reload as done, so the looper simply runs for a second.
        pause(1000);
        assertEquals(2, rows(detail, R.id.picker_recyview).size());
    }

    @Test
    public void moreInfoListsServicesAndAComplaintSendsEveryPickedPhoto() throws Exception {
        // The listener stays on for the whole test and is stopped in finally even when an
        // assertion fails.
        RunApp.ServerLog serverLog = RunApp.ServerLog.startListening();
        try {
            MainActivity main = located(RunApp.startLoggedIn());
            ComplainFm complain = openComplain(main);
            assertEquals("西湖草莓园", text(complain, R.id.farm_name_tv));
            // The picked reason and the other-reason text end up in content as the reason, a
            // space, then the other-text prefix and the typed text.
            tapAndSettle(complain.getView().findViewById(R.id.reason_ll_2));
            ((EditText) complain.getView().findViewById(R.id.other_reason_et)).setText("排队太久");
            // Two separate picks, of two photos and then one, must both be kept. The request must
            // name three /files/ paths: split on "/files/" gives one piece more than the matches,
            // for example three matches give four pieces.
            pickPhotos(main, complain, photoPath("a.png"), photoPath("b.png"));
            pickPhotos(main, complain, photoPath("c.png"));

            tapAndSettle(complain.getView().findViewById(R.id.right_text));
            RunApp.waitUntil("the complaint is sent", () -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
            // Read after the success toast, so the last logged line is the complaint request.
            String sent = serverLog.lastLine();
            assertTrue(sent, sent.contains("\"content\":\"服务态度恶劣 其他：排队太久\""));
            assertEquals(sent, 3, sent.split("/files/").length - 1);
            // A null lastShownPage means the form left the farm page's stack after sending.
            assertNull("the form closes", lastShownPage(main.getF2(), ComplainFm.class));
        } finally {
            serverLog.stopListening();
        }
    }

    @Test
    public void loggedOutVisitsAreKeptForTheDeviceAndCollectAsksToLogIn() {
        MainActivity main = located(RunApp.startFromLauncher());
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        RecyclerView list = (RecyclerView) main.getF2().getView().findViewById(R.id.recy_listview);
        awaitRows(list, 10);
        openFarm(list, "余杭葡萄庄园");
        awaitDetail(main.getF2());
        main.onBackPressed();
        pause(700); // the list ignores a tap within 700 ms of the last one
        openFarm(list, "西湖草莓园");
        FarmDetail detail = awaitDetail(main.getF2());
        List<String> visited = new ArrayList<>();
        for (Object access : rows(detail, R.id.view_farm_recyview)) {
            visited.add(((MobileAccessVo) access).getAccess_name());
        }
        assertTrue(visited.toString(), visited.contains("余杭葡萄庄园"));

        // Collecting while logged out starts DengluActivity instead of sending a request.
        tapAndSettle(detail.getView().findViewById(R.id.right_img_2));
        assertEquals(DengluActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aComplaintNeedsAReasonAndGoesWithoutPhotos() {
        RunApp.ServerLog serverLog = RunApp.ServerLog.startListening();
        try {
            MainActivity main = located(RunApp.startLoggedIn());
            ComplainFm complain = openComplain(main);
            tapAndSettle(complain.getView().findViewById(R.id.right_text));
            // With no reason picked the form refuses to send and shows this toast.
            assertEquals("请输入原因！", ShadowToast.getTextOfLatestToast());

            // Two reasons with empty other text: content joins them with a space and ends with an
            // empty other part, and imgs is an empty array.
            tapAndSettle(complain.getView().findViewById(R.id.reason_ll_1));
            tapAndSettle(complain.getView().findViewById(R.id.reason_ll_4));
            tapAndSettle(complain.getView().findViewById(R.id.right_text));
            RunApp.waitUntil("the complaint is sent", () -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
            String sent = serverLog.lastLine();
            assertTrue(sent, sent.contains("\"content\":\"农场提供虚假信息 卫生不到位 其他：\""));
            assertTrue(sent, sent.contains("\"imgs\":[]"));
        } finally {
            serverLog.stopListening();
        }
    }

    /**
     * Opens the farms page, the first farm's detail, its more-info page (checking the services it
     * lists) and the complaint form.
     */
    private static ComplainFm openComplain(MainActivity main) {
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn2);
        RecyclerView list = (RecyclerView) main.getF2().getView().findViewById(R.id.recy_listview);
        // Waits for the ten farms first, so the row index looked up by name is current.
        awaitRows(list, 10);
        openFarm(list, "西湖草莓园");
        FarmDetail detail = awaitDetail(main.getF2());
        tapAndSettle(detail.getView().findViewById(R.id.more_info_ll));
        MoreInfoFm moreInfo = lastShownPage(main.getF2(), MoreInfoFm.class);
        RecyclerView services = (RecyclerView) moreInfo.getView().findViewById(R.id.recy_listview);
        // Three services make three adapter items, while the texts hold four strings because one
        // service shows both a name and a price line.
        assertEquals(3, services.getAdapter().getItemCount());
        assertTrue(RunApp.texts(services).containsAll(Arrays.asList("采摘", "草莓采摘 40元/斤", "餐饮", "停车")));
        tapAndSettle(moreInfo.getView().findViewById(R.id.complain_ll));
        return lastShownPage(main.getF2(), ComplainFm.class);
    }

    /** Waits until the location, its city and districts are known. */
    private static MainActivity located(MainActivity main) {
        // Both a city and a non-empty district list are needed, because the area filters and the
        // list requests depend on them.
        RunApp.waitUntil("the city is located", () -> main.gettCity() != null && !main.getDistricts().isEmpty());
        return main;
    }

    /** Runs the looper for a while of real time, for replies that nothing on screen waits for. */
    private static void pause(long millis) {
        // Uses wall-clock time, idling the looper every 20 ms so replies posted from server
        // threads get run; an interrupt fails the test as an AssertionError.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            RunApp.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void search(EditText field, String keyword) {
        field.setText(keyword);
        // Calls the field's editor action as the keyboard's search key would, then settles so the
        // search request and its reply run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Returns a copy of the adapter's data, so a later reload cannot change the list being
     * asserted; with no adapter yet it is empty. The adapter is cast to BaseRecyclerAdapter.
     */
    private static List<?> rows(Fragment fragment, int listId) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        return list.getAdapter() == null ? Collections.emptyList() : new ArrayList<>(((BaseRecyclerAdapter<?>) list.getAdapter()).getDataList());
    }

    private static List<String> contents(List<?> comments) {
        List<String> out = new ArrayList<>();
        for (Object comment : comments) {
            out.add(((MobileCommentVo) comment).getContent());
        }
        return out;
    }

    private static List<String> names(RecyclerView list) {
        return itemNames(list, MobileFarmVo::getFarm_name);
    }

    /** Waits until the list shows that many farms and no refresh is under way. */
    private static void awaitRows(RecyclerView list, int count) {
        // Assumes the list's direct parent is the BGARefreshLayout. The IDLE check stops a refresh
        // still under way from replacing the rows after the wait returns.
        BGARefreshLayout refresh = (BGARefreshLayout) list.getParent();
        RunApp.waitUntil(count + " farms listed", () -> names(list).size() == count
                && refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    /** Waits until the list shows these farms, in this order. */
    private static void awaitNames(RecyclerView list, String... expected) {
        awaitItemNames(list, MobileFarmVo::getFarm_name, expected);
    }

    private static void openFarm(RecyclerView list, String name) {
        // The row is chosen by the farm's name in the adapter data, so it does not depend on the
        // sort order.
        clickRow(list, names(list).indexOf(name));
    }

    /** The FarmDetail on top of the page's stack, once its four first replies have come. */
    private static FarmDetail awaitDetail(BaseFragment page) {
        // Waits for the page, then looks it up once more to hold it; a visible all_view marks the
        // detail as loaded.
        RunApp.waitUntil("a farm detail is open", () -> lastShownPage(page, FarmDetail.class) != null);
        FarmDetail detail = lastShownPage(page, FarmDetail.class);
        RunApp.waitUntil("the farm detail has loaded", () -> detail.getView().findViewById(R.id.all_view).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static List<Marker> farmMarkers(MapView mapView) {
        List<Marker> farms = new ArrayList<>();
        // Only markers with an attached object are farms, since each farm marker carries its
        // MobileFarmVo.
        for (Marker marker : mapView.getMap().getMapScreenMarkers()) {
            if (marker.getObject() != null) {
                farms.add(marker);
            }
        }
        return farms;
    }

    /** Taps the grid's add button and answers the photo picker with these image files. */
    private static void pickPhotos(MainActivity main, ComplainFm complain, String... paths) {
        RecyclerView grid = (RecyclerView) complain.getView().findViewById(R.id.snpl_moment_add_photos);
        // The add button is the grid's last cell, so it is the item at count minus one, whatever
        // photos are already in the grid.
        clickRow(grid, grid.getAdapter().getItemCount() - 1);
        answerPhotoPicker(main, paths);
        settle();
    }
}
