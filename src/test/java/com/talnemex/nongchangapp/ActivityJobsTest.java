/*
 * Robolectric tests that drive the app's offline-activity screens against a stub server that is
 * started before every test and stopped after it. Every test starts MainActivity through RunApp,
 * reaches screens by tapping views, and checks view text, toasts, dialogs and started intents. The
 * search helper opens the activity list from the centre menu, filters it by keyword and returns
 * the detail fragment's view, which later steps keep using. The join and activityReply helpers
 * call the API service directly as the logged-in user, to check what the server rejected or
 * stored.
 */
package com.talnemex.nongchangapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.MapFarmDetailActivity;
import com.talnemex.nongchangapp.fragment.AllActivityCommentsFm;
import com.talnemex.nongchangapp.fragment.MyActivityFm;
import com.talnemex.nongchangapp.fragment.OffLineActivityDetailFm;
import com.talnemex.nongchangapp.fragment.OffLineActivityFm;
import com.talnemex.nongchangapp.mapNav.NavActivity;
import com.talnemex.nongchangapp.model.vo.MobileFarmDetailVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.callAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline activities: list and search, detail, join, comments, share, map; my activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Set in startServer and stopped in stopServer, so every test runs against its own stub
     * server.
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
    public void findAnActivityJoinItCommentShareAndOpenItsFarm() {
        MainActivity main = RunApp.startLoggedIn();
        // The keyword must match exactly 3 activities, and the first of them (position 0) is
        // opened.
        View detail = search(main, "采摘", 3, 0);
        // The detail loads after the page opens, so the test waits for the title before it checks
        // the other fields.
        RunApp.waitUntil("the activity shows", () -> "亲子草莓采摘季".equals(text(detail, R.id.title_tv)));
        assertEquals("免费", text(detail, R.id.activity_money_tv));
        assertEquals("2026-12-19 09:00:00 至 2028-05-31 17:00:00", text(detail, R.id.time_tv));
        assertTrue(RunApp.texts(detail.findViewById(R.id.recy_listview_address)).contains("西湖草莓园"));
        RecyclerView people = (RecyclerView) detail.findViewById(R.id.recy_listview_person);
        // Two participants and two comments are shown before joining; the counts after joining and
        // commenting are checked against these.
        waitForRows(people, 2);
        waitForRows((RecyclerView) detail.findViewById(R.id.pinlun_recyview), 2);

        click(detail.findViewById(R.id.join_tv));
        // The activity is free, so the confirm dialog's sure button is the only step before the
        // join request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // The participant list grows from 2 to 3 rows and then includes the logged-in user's name.
        waitForRows(people, 3);
        assertEquals("参加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(RunApp.texts(people).contains("农场小王"));

        click(detail.findViewById(R.id.write_comment_tv));
        ((EditText) detail.findViewById(R.id.reply_et)).setText("几点集合？");
        click(detail.findViewById(R.id.reply_click_tv));
        // The posted comment makes the preview grow from 2 to 3 rows.
        waitForRows((RecyclerView) detail.findViewById(R.id.pinlun_recyview), 3);
        assertTrue(RunApp.texts(detail.findViewById(R.id.pinlun_recyview)).contains("几点集合？"));
        click(detail.findViewById(R.id.all_comment_ll));
        // The all-comments page is pushed onto the F4 stack; back must return to the detail,
        // because the following clicks act on the detail view.
        View all = topPage(main.getF4(), AllActivityCommentsFm.class).getView();
        waitForRows((RecyclerView) all.findViewById(R.id.recy_listview), 3);
        click(all.findViewById(R.id.back));

        // The share dialog comes from right_img, and the moments option reports success in a
        // toast.
        click(detail.findViewById(R.id.right_img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_circle_ll));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Tapping the first address row starts MapFarmDetailActivity, with the farm passed as a
        // serialized extra under "farm_detail".
        click(row((RecyclerView) detail.findViewById(R.id.recy_listview_address), 0));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapFarmDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("西湖草莓园", ((MobileFarmDetailVo) map.getSerializableExtra("farm_detail")).getFarm_name());
    }

    @Test
    public void aPaidActivityShowsItsPaymentAndNavigatesToItsAddress() {
        MainActivity main = RunApp.startLoggedIn();
        View detail = search(main, "课堂", 1, 0);
        RunApp.waitUntil("the activity shows", () -> "30.0元/人".equals(text(detail, R.id.activity_money_tv)));
        click(detail.findViewById(R.id.join_tv));
        // The root view of the account field is the dialog's content, so sure_tv is looked up in
        // that same dialog.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.shoukuan_zhanghao).getRootView();
        assertEquals("支付宝账号：\nclass@farmweekly.example", text(dialog, R.id.shoukuan_zhanghao));
        click(dialog.findViewById(R.id.sure_tv));
        // The toast only appears after the join request returns, so the test waits for it.
        RunApp.waitUntil("joined", () -> "参加成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("杭州市西湖区文三路100号社区中心", text(detail, R.id.address_tv));
        click(detail.findViewById(R.id.address_ll));
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals(NavActivity.class.getName(), nav.getComponent().getClassName());
        // Missing extras read as 0, which would fail these asserts; the delta of 1e-9 accepts only
        // the stored coordinates.
        assertEquals(30.28, nav.getDoubleExtra("endlat", 0), 1e-9);
        assertEquals(120.13, nav.getDoubleExtra("endlon", 0), 1e-9);
    }

    @Test
    public void myActivitiesAreListedByStatus() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        // The my_activity entry sits on the Fd fragment's view, shown after tapping the "my" tab.
        click(main.getFd().getView().findViewById(R.id.my_activity));
        View mine = topPage(main.getFd(), MyActivityFm.class).getView();
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recy_listview);
        waitForRows(list, 2);
        click(mine.findViewById(R.id.message_tv_2));
        // The second tab lists only the adoption plan.
        waitForRows(list, 1);
        assertTrue(RunApp.texts(list).contains("全年果树认养计划"));
        click(mine.findViewById(R.id.message_tv_3));
        // The third tab also holds a single row, so a row-count wait would pass on the second
        // tab's stale list; the test waits for the ended activity's title instead.
        RunApp.waitUntil("the ended one", () -> RunApp.texts(list).contains("秋季番茄采摘"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchAfterLoadingMoreStartsAgainAtPageOne() {
        // Started from the launcher rather than logged in, so the list is reached without a login.
        MainActivity main = RunApp.startFromLauncher();
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn4);
        View fm = activityList(main).getView();
        RecyclerView list = (RecyclerView) fm.findViewById(R.id.recy_listview);
        waitForRows(list, 10);
        ((BGARefreshLayout) fm.findViewById(R.id.refresh_layout)).beginLoadingMore();
        // Loading more appends one row to the first page of 10.
        waitForRows(list, 11);
        ((EditText) fm.findViewById(R.id.search_et)).setText("采摘");
        // Typing a keyword replaces the 11 rows with the 3 matches.
        waitForRows(list, 3);
        ((EditText) fm.findViewById(R.id.search_et)).setText("");
        // Clearing the keyword shows 10 rows, not 11, so the reload starts again at page one.
        waitForRows(list, 10);
    }

    @Test
    public void aCommentAfterAReplyIsNoLongerAddressedToThatPerson() {
        MainActivity main = RunApp.startLoggedIn();
        View detail = search(main, "亲子", 1, 0);
        RunApp.waitUntil("the activity shows", () -> "亲子草莓采摘季".equals(text(detail, R.id.title_tv)));
        // Opens the all-comments page from the detail without posting anything first.
        click(detail.findViewById(R.id.all_comment_tv_2));
        View all = topPage(main.getF4(), AllActivityCommentsFm.class).getView();
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recy_listview);
        waitForRows(list, 2);
        // The second row is 果园老李's comment; its reply button addresses the next post to him.
        View lisComment = row(list, 1);
        assertEquals("果园老李", text(lisComment, R.id.user_name));
        click(lisComment.findViewById(R.id.reply_tv_1));
        ((EditText) all.findViewById(R.id.reply_et)).setText("同去同去");
        click(all.findViewById(R.id.reply_click_tv));
        waitForRows(list, 3);
        ((EditText) all.findViewById(R.id.reply_et)).setText("大家记得带手套");
        // The second post uses right_text rather than reply_click_tv and adds a fourth row.
        click(all.findViewById(R.id.right_text));
        waitForRows(list, 4);

        Map<?, ?> reply = activityReply("同去同去");
        Map<?, ?> comment = activityReply("大家记得带手套");
        assertEquals("果园老李", reply.get("tu_user_name"));
        // The comment's full map is the failure message, so a stray tu_user_id shows up in the
        // report.
        assertFalse(comment.toString(), comment.containsKey("tu_user_id"));
    }

    @Test
    public void anEndedOrAlreadyJoinedActivityCannotBeJoined() {
        RunApp.startLoggedIn();
        // Activity 5 has ended and is refused by message.
        assertEquals("活动已结束", join(5).getMsg());
        assertEquals(200, join(2).getCode());
        // Activity 2 is joined twice here; the server answers code 200 with a message saying it
        // was already joined.
        assertEquals("您已参加过该活动", join(2).getMsg());
    }

    private static ResultJson join(int activityId) {
        // Passes joinActivity as a method reference, with "activity_id" as the only key/value
        // parameter.
        return callAsLoggedInUser(Network.getApiService()::joinActivity, "activity_id", activityId);
    }

    /** The reply on activity 2 with the content, as the server lists it. */
    private static Map<?, ?> activityReply(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("pageSize", 10);
        // Reads page 1 with 10 replies for ref_type 5 and ref_id 2, so a reply beyond the first 10
        // is not found.
        map.put("ref_type", 5);
        map.put("ref_id", 2);
        // toBlocking().first() waits for the RxJava call to emit its first result.
        Object data = Network.getApiService().queryReply(map).toBlocking().first().getData();
        // The data is written to JSON and read back as a Map, so the "result" list can be read
        // without its declared type.
        for (Object reply : (List<?>) GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(data), Map.class).get("result")) {
            if (content.equals(((Map<?, ?>) reply).get("content"))) {
                return (Map<?, ?>) reply;
            }
        }
        // Fails the test when no listed reply has exactly this content.
        throw new AssertionError("no reply " + content);
    }

    /** Opens the activities from the centre menu, searches and opens the result in the row. */
    private static View search(MainActivity main, String keywords, int found, int position) {
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn4);
        View fm = activityList(main).getView();
        RecyclerView list = (RecyclerView) fm.findViewById(R.id.recy_listview);
        // The first page of 10 rows must be shown before the keyword is typed; found is then the
        // row count expected for the keyword.
        waitForRows(list, 10);
        ((EditText) fm.findViewById(R.id.search_et)).setText(keywords);
        waitForRows(list, found);
        click(row(list, position));
        // Returns the detail fragment's view from the top of the F4 stack.
        return topPage(main.getF4(), OffLineActivityDetailFm.class).getView();
    }

    private static OffLineActivityFm activityList(MainActivity main) {
        // Returns the first OffLineActivityFm the activity's fragment manager holds, and fails the
        // test when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OffLineActivityFm) {
                return (OffLineActivityFm) f;
            }
        }
        throw new AssertionError("no activity list");
    }
}
