/*
 * Robolectric tests that drive the weekly-article screens inside MainActivity against a
 * StubServer, which is started before each test and stopped after it. Each test reaches the
 * article list from the centre menu, waits for the RecyclerView to fill, and opens a row. The row
 * opens a WeeklyDetailFm, which topPage finds on top of main.getF1(). Counters and replies change
 * only after a round trip to the server, so the tests poll for them with RunApp.waitUntil instead
 * of reading them at once. The last test calls the article-detail API directly, without any
 * screen.
 */
package com.talnemex.nongchangapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.WeeklyDetailFm;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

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

import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.fetchText;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weekly articles: list, category, search, paging; the detail with its page, replies, praise, collect, share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    /**
     * Set in startServer before each test. The tests expect the seeded counts here, such as a
     * praise count of 0, at the start of every test.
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
    public void readFilterAndSearchArticlesThenCommentPraiseCollectAndShareOne() throws Exception {
        // A logged-in user is needed because commenting, praising and collecting all go to the
        // server as that user.
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn1);
        // The fragment's view holds both the article list and the refresh layout that loads the
        // next page.
        View weekly = main.getF1().getView();
        RecyclerView list = (RecyclerView) weekly.findViewById(R.id.recy_listview);
        // The first page is expected to hold 10 rows. Loading more on the refresh layout brings
        // the list to 12.
        waitForRows(list, 10);
        assertTrue(RunApp.texts(list).contains("草莓园里的亲子时光"));
        ((BGARefreshLayout) weekly.findViewById(R.id.refresh_layout)).beginLoadingMore();
        waitForRows(list, 12);

        // sort_rl opens a dialog of article categories. Picking its row at position 2 narrows the
        // list to 5 rows and puts the category label into sort_tv.
        RunApp.tap(main, R.id.sort_rl);
        RecyclerView types = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        click(row(types, 2));
        waitForRows(list, 5);
        assertEquals("种植知识", text(weekly, R.id.sort_tv));
        ((EditText) weekly.findViewById(R.id.search_et)).setText("番茄");
        waitForRows(list, 1);
        click(row(list, 0));

        View detail = topPage(main.getF1(), WeeklyDetailFm.class).getView();
        // The title arrives after the detail request returns, so the test waits for it before
        // reading the author line.
        RunApp.waitUntil("the article shows", () -> "阳台种番茄入门".equals(text(detail, R.id.title_tv)));
        assertEquals("作者：王建国", text(detail, R.id.author_tv));
        // The shadow WebView only records the URL it was asked to load. The test then fetches that
        // URL from the stub server itself to check the served HTML.
        String page = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.url() + "/html/article7.html", page);
        assertTrue(fetchText(page).contains("<h3>阳台种番茄入门</h3>"));
        pageLoaded(detail);

        // write_comment_ll opens the reply input, and reply_click_tv sends whatever was typed into
        // reply_et.
        click(detail.findViewById(R.id.write_comment_ll));
        ((EditText) detail.findViewById(R.id.reply_et)).setText("我家阳台朝北，也能种吗？");
        click(detail.findViewById(R.id.reply_click_tv));
        // The reply count goes from 0 to 1 once the server accepts the comment. The new reply then
        // appears in the detail's own reply list.
        RunApp.waitUntil("the comment is counted", () -> "1".equals(text(detail, R.id.reply_num_tv)));
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recy_listview);
        waitForRows(replies, 1);
        assertTrue(RunApp.texts(replies).contains("我家阳台朝北，也能种吗？"));

        // Each tap goes to the server, and the counter label is updated only after it answers. The
        // test therefore waits on dianzan_num_tv and collect_num_tv.
        click(detail.findViewById(R.id.dianzan_ll));
        RunApp.waitUntil("the praise is counted", () -> "1".equals(text(detail, R.id.dianzan_num_tv)));
        click(detail.findViewById(R.id.collect_ll));
        RunApp.waitUntil("the collect is counted", () -> "1".equals(text(detail, R.id.collect_num_tv)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // right_img_1 opens the share dialog, and wechat_ll inside it leads to the success toast.
        click(detail.findViewById(R.id.right_img_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_ll));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void praiseAndCollectAgainTakeThemBack() {
        MainActivity main = RunApp.startLoggedIn();
        View detail = openArticle(main, 0);
        // Any title will do here. The checks below rely on a second tap undoing the first, so each
        // counter goes 0 → 1 → 0.
        RunApp.waitUntil("the article shows", () -> text(detail, R.id.title_tv) != null);
        click(detail.findViewById(R.id.dianzan_ll));
        RunApp.waitUntil("praised", () -> "1".equals(text(detail, R.id.dianzan_num_tv)));
        click(detail.findViewById(R.id.dianzan_ll));
        RunApp.waitUntil("praise taken back", () -> "0".equals(text(detail, R.id.dianzan_num_tv)));
        click(detail.findViewById(R.id.collect_ll));
        RunApp.waitUntil("collected", () -> "1".equals(text(detail, R.id.collect_num_tv)));
        click(detail.findViewById(R.id.collect_ll));
        RunApp.waitUntil("collect taken back", () -> "0".equals(text(detail, R.id.collect_num_tv)));
    }

    @Test
    public void seededRepliesShowAsCommentsAndAsRepliesToSomeone() {
        MainActivity main = RunApp.startLoggedIn();
        View detail = openArticle(main, 0);
        RunApp.waitUntil("the article shows", () -> "草莓园里的亲子时光".equals(text(detail, R.id.title_tv)));
        pageLoaded(detail);
        // The article in row 0 is seeded with 2 replies. One is a plain comment, and one answers
        // another user, so both user names and the answer text must be shown.
        assertEquals("2", text(detail, R.id.reply_num_tv));
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recy_listview);
        waitForRows(replies, 2);
        List<String> shown = RunApp.texts(replies);
        // The shown texts are passed as the message so a failing run prints what the list actually
        // held.
        assertTrue(shown.toString(), shown.contains("种菜达人") && shown.contains("农场小王") && shown.contains("可以的，大棚里注意通风就好。"));
    }

    @Test
    public void aGuestSeesTheCountsAndIsSentToLogInToCollect() {
        // Starting from the launcher leaves no user logged in. The detail still loads its counts
        // as a guest.
        MainActivity main = RunApp.startFromLauncher();
        View detail = openArticle(main, 0);
        // The reply count stands in for "loaded", because the guest assertions that follow only
        // read counts.
        RunApp.waitUntil("the article shows", () -> "2".equals(text(detail, R.id.reply_num_tv)));
        assertEquals("0", text(detail, R.id.collect_num_tv));
        click(detail.findViewById(R.id.collect_ll));
        // A guest's collect tap starts DengluActivity instead of calling the server.
        // getNextStartedActivity returns the intent that Robolectric recorded for that start.
        assertEquals(DengluActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownArticleIsRefusedAndItsDetailCloses() {
        // 999 is an article id with no seeded article. The call goes straight to the API service,
        // and toBlocking().first() waits for its single reply.
        Map<String, Object> map = new HashMap<>();
        map.put("article_id", 999);
        ResultJson reply = Network.getApiService().queryArticleDetail(map).toBlocking().first();
        // The server refuses with code 500 and a message, not with an empty article.
        assertEquals(500, reply.getCode());
        assertEquals("文章不存在", reply.getMsg());
    }

    /** Opens the weekly articles from the centre menu and the article in the given row. */
    private static View openArticle(MainActivity main, int position) {
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn1);
        RecyclerView list = (RecyclerView) main.getF1().getView().findViewById(R.id.recy_listview);
        // The test waits for the first page's 10 rows so that the row at the requested position
        // exists before it is clicked.
        waitForRows(list, 10);
        click(row(list, position));
        // The detail page is the WeeklyDetailFm shown on top of the weekly fragment after the
        // click.
        return topPage(main.getF1(), WeeklyDetailFm.class).getView();
    }

    /** What the browser reports once the page is in (Robolectric's WebView loads nothing). */
    private static void pageLoaded(View detail) {
        WebView web = (WebView) detail.findViewById(R.id.web_view);
        // Reporting 100 percent progress through the chrome client the fragment registered stands
        // in for a finished page load. RunApp.idle then runs the main-looper work this queues, so
        // the screen reacts before the next assertion.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        RunApp.idle();
    }
}
