/*
 * Robolectric tests of the question screens, run against a fresh stub server started before and
 * stopped after each test. Each test starts the app logged in through RunApp, moves by taps, and
 * polls the main looper until texts, toasts or row counts show the server's replies. Some tests
 * first change server state with blocking ApiService calls from answer and praise, then check how
 * the screens react. openQuestions and openQuestion hold the tap path to the question list and to
 * one question's detail.
 */
package com.talnemex.nongchangapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.AskFm;
import com.talnemex.nongchangapp.fragment.FragmentOfflineActivityFa;
import com.talnemex.nongchangapp.fragment.MyQuestionFm;
import com.talnemex.nongchangapp.fragment.QuestionAndAnswerDetailFm;
import com.talnemex.nongchangapp.fragment.QuestionAndAnswerFm;
import com.talnemex.nongchangapp.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.ReviewJobsTest.top;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.photoPath;
import static com.talnemex.nongchangapp.RunApp.pickPhotos;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.userFields;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Questions: list and search, detail with answers, answer, praise, collect; ask with a photo; my questions and delete. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // RunApp.startServer also clears the EventBus default instance and the static login state,
        // so each test begins logged out and without earlier tests' subscribers.
        server = RunApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchQuestionsThenAnswerPraiseAndCollectOne() {
        MainActivity main = RunApp.startLoggedIn();
        View questions = openQuestions(main);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.recy_listview);
        // The unfiltered list shows four questions; waiting for them before typing means the
        // search text narrows a loaded list, here from four rows to two.
        waitForRows(list, 4);
        ((EditText) questions.findViewById(R.id.search_et)).setText("草莓");
        waitForRows(list, 2);
        row(list, 0).performClick();

        // The detail page is pushed onto the stack of the tab returned by getF4, so it is looked
        // up there rather than in the activity's manager.
        View detail = top(main.getF4(), QuestionAndAnswerDetailFm.class).getView();
        RunApp.waitUntil("the question shows", () -> "草莓苗冬天要盖膜吗？".equals(text(detail, R.id.question_title_tv)));
        assertEquals("小农", text(detail, R.id.user_name_tv));
        RecyclerView answers = (RecyclerView) detail.findViewById(R.id.recy_listview);
        // The question starts with one answer, so a successful reply raises both the row count and
        // reply_num_tv to 2.
        waitForRows(answers, 1);
        click(detail, R.id.reply_click_ll);
        ((EditText) detail.findViewById(R.id.reply_et)).setText("盖膜前先浇透水。");
        click(detail, R.id.reply_click_tv);
        waitForRows(answers, 2);
        assertEquals("2", text(detail, R.id.reply_num_tv));
        assertTrue(RunApp.texts(answers).contains("盖膜前先浇透水。"));

        click(detail, R.id.dianzan_click_ll);
        // Praise and collect counts begin empty, since text returns null for an empty TextView,
        // and each tap should make them 1.
        RunApp.waitUntil("praised", () -> "1".equals(text(detail, R.id.dianzan_num_tv)));
        click(detail, R.id.collect_click_ll);
        RunApp.waitUntil("collected", () -> "1".equals(text(detail, R.id.collect_num_tv)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.back);
        // Going back, the list's first row shows the counts changed in the detail (2 answers, 1
        // collect), so the change carries over to the list.
        assertEquals("2", text(row(list, 0), R.id.reply_num_tv));
        assertEquals("1", text(row(list, 0), R.id.collect_num_tv));
    }

    @Test
    public void askWithAPhotoThenFindItInMyQuestionsAndDeleteIt() throws Exception {
        MainActivity main = RunApp.startLoggedIn();
        View questions = openQuestions(main);
        click(questions, R.id.question_tv);
        AskFm askFm = top(main.getF4(), AskFm.class);
        View ask = askFm.getView();
        ((EditText) ask.findViewById(R.id.title_tv)).setText("番茄裂果怎么办？");
        ((EditText) ask.findViewById(R.id.content_tv)).setText("大棚番茄最近很多裂开了。");
        // The photo is a generated 40x30 JPEG in the cache folder; pickPhotos answers the picker
        // that the add-photo tap starts.
        pickPhotos(main, ask.findViewById(R.id.pic_img), photoPath("q.jpg"));
        click(ask, R.id.right_text);
        RunApp.waitUntil("asked", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        RunApp.waitUntil("the ask screen closes", () -> !askFm.isVisible());

        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.my_question);
        // My questions opens on the stack of the tab returned by getFd.
        RecyclerView mine = (RecyclerView) top(main.getFd(), MyQuestionFm.class).getView().findViewById(R.id.recy_listview);
        // The new question joins one existing one and is expected first, at row 0.
        waitForRows(mine, 2);
        assertEquals("番茄裂果怎么办？", text(row(mine, 0), R.id.title_tv));
        click(row(mine, 0), R.id.delete_tv);
        // Delete asks for confirmation in a dialog, and sure_tv confirms it; the list then shrinks
        // from two rows to one.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_tv);
        RunApp.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(mine, 1);
    }

    @Test
    public void theAskScreenOpenedFromTheHomeTabClosesThere() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.offline_ll);
        // From the home tab the ask screen lives on the stack of the tab returned by getFa, and
        // back must hide it there.
        FragmentOfflineActivityFa offline = top(main.getFa(), FragmentOfflineActivityFa.class);
        click(offline.getView(), R.id.question_answer_tv);
        click(top(main.getFa(), QuestionAndAnswerFm.class).getView(), R.id.question_tv);
        AskFm ask = top(main.getFa(), AskFm.class);
        click(ask.getView(), R.id.back);
        assertFalse(ask.isVisible());
    }

    @Test
    public void anAnswerAfterLoadingMoreReloadsTheFirstPage() {
        // Another account's token seeds eleven answers to question 4 (user_id 2), one more than a
        // first page holds.
        String fang = ReviewJobsTest.login("13800000002");
        for (int i = 0; i < 11; i++) {
            answer(fang, 2, 4, "放冰箱要密封" + i);
        }
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView answers = openQuestion(main, "白茶怎么保存？");
        // The first page shows 10 of the 11 answers, and loading more shows all 11.
        waitForRows(answers, 10);
        ((BGARefreshLayout) top(main.getF4(), QuestionAndAnswerDetailFm.class).getView().findViewById(R.id.refresh_layout)).beginLoadingMore();
        waitForRows(answers, 11);
        View detail = top(main.getF4(), QuestionAndAnswerDetailFm.class).getView();
        click(detail, R.id.reply_click_ll);
        ((EditText) detail.findViewById(R.id.reply_et)).setText("放阴凉干燥处就行。");
        click(detail, R.id.reply_click_tv);
        // 11 seeded answers plus this one make 12; the list then drops back to 10 rows with the
        // new answer at row 0, showing the first page was reloaded.
        RunApp.waitUntil("counted", () -> "12".equals(text(detail, R.id.reply_num_tv)));
        waitForRows(answers, 10);
        assertTrue(RunApp.texts(row(answers, 0)).contains("放阴凉干燥处就行。"));
    }

    @Test
    public void aRefusedPraiseTakesTheLoadingDialogDown() {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView answers = openQuestion(main, "白茶怎么保存？");
        // The question's answer list is loaded but empty.
        waitForRows(answers, 0);
        // Praising first with the app's own token makes the tap below a second praise, which the
        // server refuses.
        praise(MainActivity.userSession.getToken());
        View detail = top(main.getF4(), QuestionAndAnswerDetailFm.class).getView();
        click(detail, R.id.dianzan_click_ll);
        RunApp.waitUntil("refused", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must also dismiss the loading dialog that the tap showed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The 问答 tab of the centre menu's 活动/问答 screen. */
    private static View openQuestions(MainActivity main) {
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn4);
        RunApp.tap(main, R.id.question_answer_tv);
        // The 问答 screen is looked up in the activity's own fragment manager, not in a tab's stack.
        return top(main.getSupportFragmentManager(), QuestionAndAnswerFm.class).getView();
    }

    private static RecyclerView openQuestion(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) openQuestions(main).findViewById(R.id.recy_listview);
        waitForRows(list, 4);
        // Any of the four rows with a matching title is tapped; with no match, the wait below
        // times out after ten seconds.
        for (int i = 0; i < 4; i++) {
            if (title.equals(text(row(list, i), R.id.title_tv))) {
                row(list, i).performClick();
            }
        }
        View detail = top(main.getF4(), QuestionAndAnswerDetailFm.class).getView();
        RunApp.waitUntil("the question shows", () -> title.equals(text(detail, R.id.question_title_tv)));
        return (RecyclerView) detail.findViewById(R.id.recy_listview);
    }

    private static void answer(String token, int userId, int questionId, String content) {
        Map<String, Object> map = userFields(userId, token);
        map.put("ref_type", 3);
        map.put("ref_id", questionId);
        map.put("content", content);
        // Blocking on the first reply and checking code 200 makes a refused seed fail at once,
        // before the screens are checked.
        assertEquals(200, Network.getApiService().submitReply(map).toBlocking().first().getCode());
    }

    private static void praise(String token) {
        // ref_type 3 with ref_id 4 targets the question that the tests open as "白茶怎么保存？"; the
        // praise is sent as user_id 1.
        Map<String, Object> map = userFields(1, token);
        map.put("ref_type", 3);
        map.put("ref_id", 4);
        assertEquals(200, Network.getApiService().submitPraise(map).toBlocking().first().getCode());
    }
}
