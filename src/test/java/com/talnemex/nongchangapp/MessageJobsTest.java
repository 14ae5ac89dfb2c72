/*
 * Robolectric tests of the message centre and the collection pages, run logged in against a
 * StubServer that is started fresh for each test. Server state is prepared straight through the
 * API service: letters, replies, praises and collects are sent as other seed users, who are
 * obtained through login. The tests then open MyMessageFm or MyCollectFm from the my page, switch
 * tabs and find rows by their text. ok and data unwrap ResultJson replies and fail on any code
 * other than 200. rowWith waits until a laid-out row contains a given text.
 */
package com.talnemex.nongchangapp;

import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.fragment.MessageFm1;
import com.talnemex.nongchangapp.fragment.MessageFm2;
import com.talnemex.nongchangapp.fragment.MessageFm3;
import com.talnemex.nongchangapp.fragment.MessageFm4;
import com.talnemex.nongchangapp.fragment.MessageFm4DetailFm;
import com.talnemex.nongchangapp.fragment.MyCollectFm;
import com.talnemex.nongchangapp.fragment.MyCollectFm1;
import com.talnemex.nongchangapp.fragment.MyCollectFm2;
import com.talnemex.nongchangapp.fragment.MyCollectFm3;
import com.talnemex.nongchangapp.fragment.MyCollectFm4;
import com.talnemex.nongchangapp.fragment.MyMessageFm;
import com.talnemex.nongchangapp.fragment.UserInfoFm;
import com.talnemex.nongchangapp.fragment.WeeklyDetailFm;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.childPageView;
import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.listIn;
import static com.talnemex.nongchangapp.RunApp.loggedInUserFields;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static com.talnemex.nongchangapp.RunApp.userFields;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static com.talnemex.nongchangapp.RunApp.withFields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages (letters, replies, praises, system messages) and collections. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Started before and stopped after every test, so state written through the API in one test
     * does not carry into the next.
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
    public void readTheLettersRepliesPraisesAndSystemMessagesThatReachedMe() {
        MainActivity main = RunApp.startLoggedIn();
        Map<String, Object> me = loggedInUserFields();
        // Each phone number logs in a different seed user. The returned fields let the calls below
        // act as that user instead of the logged-in one.
        Map<String, Object> li = login("13800000091");
        Map<String, Object> expert = login("13800000092");
        // The letter and the reply are addressed to user id 1, the user whose messages the app
        // shows in this test.
        ok(Network.getApiService().sendLetter(withFields(li, "to_user", 1, "content", "明早八点出发")).toBlocking().first());
        ok(Network.getApiService().submitReply(withFields(expert, "ref_type", 2, "ref_id", 3, "reply_user_id", 1, "content", "给你留了位置")).toBlocking().first());
        ok(Network.getApiService().askQuestion(withFields(me, "title", "草莓苗冬天怎么浇水？", "content", "三天一次可以吗")).toBlocking().first());
        // The question just asked is expected to be the first result on page 1. Its id is then
        // praised by li with ref_type 3.
        Object myQuestion = first(Network.getApiService().queryMyQuestion(withFields(me, "page", 1, "pageSize", 10)).toBlocking().first()).get("question_id");
        // Gson turns JSON numbers inside a plain Map into Double, so the id goes through
        // Number.intValue; for example, 7.0 becomes 7.
        ok(Network.getApiService().submitPraise(withFields(li, "ref_type", 3, "ref_id", ((Number) myQuestion).intValue())).toBlocking().first());

        MyMessageFm messages = openMessages(main);
        View letter = rowWith(listIn(childPageView(messages, MessageFm1.class)), "明早八点出发");
        assertEquals("果园老李", text(letter, R.id.user_name_tv));
        click(letter);
        UserInfoFm sender = topPage(main.getFd(), UserInfoFm.class);
        // Tapping the letter opens the sender's profile, and 91 is the id the login of 13800000091
        // returned for li.
        assertEquals(91, sender.getArguments().getInt("user_id"));
        click(sender.getView().findViewById(R.id.back));

        // message_tv_2, 3 and 4 switch to the replies, praises and system-message tabs. Each child
        // page is looked up again after its tab is shown.
        click(messages.getView().findViewById(R.id.message_tv_2));
        View reply = rowWith(listIn(childPageView(messages, MessageFm2.class)), "给你留了位置");
        assertEquals("种菜达人", text(reply, R.id.user_name_tv));

        click(messages.getView().findViewById(R.id.message_tv_3));
        // A praise row only needs to show the praiser's name for rowWith to find it.
        rowWith(listIn(childPageView(messages, MessageFm3.class)), "果园老李");

        click(messages.getView().findViewById(R.id.message_tv_4));
        click(rowWith(listIn(childPageView(messages, MessageFm4.class)), "活动提醒"));
        View detail = topPage(main.getFd(), MessageFm4DetailFm.class).getView();
        assertEquals("活动提醒", text(detail, R.id.title_tv));
        assertEquals("您报名的全年果树认养计划正在进行中，记得去看看您的果树。", text(detail, R.id.content_tv));

        // All four unread counts must be 0 after every tab was opened. A tab that does not mark
        // its kind as read on the server fails here, and the kind is named in the failure message.
        Map<?, ?> unread = data(Network.getApiService().queryUserMessageCount(me).toBlocking().first());
        for (String kind : new String[]{"letter_count", "reply_count", "praise_count", "message_count"}) {
            assertEquals(kind, 0, ((Number) unread.get(kind)).intValue());
        }
    }

    @Test
    public void aLetterCanStillBeOpenedAfterTheAppWasPausedAndResumed() {
        MainActivity main = RunApp.startLoggedIn();
        // The same RecyclerView reference is kept across the pause and resume, so the test checks
        // that the rows it already holds still respond.
        RecyclerView letters = listIn(childPageView(openMessages(main), MessageFm1.class));
        rowWith(letters, "你好，周末一起去采草莓吗？");
        // Activity keeps its Instrumentation in a private field named mInstrumentation. Calling
        // pause and resume through it runs the activity's lifecycle callbacks.
        Instrumentation instrumentation = ReflectionHelpers.getField(main, "mInstrumentation");
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        RunApp.idle();
        click(rowWith(letters, "你好，周末一起去采草莓吗？"));
        // The letter's sender is user 91, the same as in the message test.
        assertEquals(91, topPage(main.getFd(), UserInfoFm.class).getArguments().getInt("user_id"));
    }

    @Test
    public void anArticleCollectedOnItsPageIsInMyCollections() {
        MainActivity main = RunApp.startLoggedIn();
        // main_button followed by btn1 brings up the article list in getF1(); row 1 is the second
        // article on the first page of 10.
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn1);
        RecyclerView articles = (RecyclerView) main.getF1().getView().findViewById(R.id.recy_listview);
        waitForRows(articles, 10);
        click(row(articles, 1));
        View article = topPage(main.getF1(), WeeklyDetailFm.class).getView();
        RunApp.waitUntil("the article shows", () -> "葡萄剪枝的三个要点".equals(text(article, R.id.title_tv)));
        click(article.findViewById(R.id.collect_ll));
        // The collect count reading "1" shows that the server took the collect. The count must
        // still be 1 when the article is reopened from the collections.
        RunApp.waitUntil("collected", () -> "1".equals(text(article, R.id.collect_num_tv)));

        MyCollectFm collections = openCollections(main);
        // message_tv_3 is the collections tab where the collected article is listed, checked by
        // its title.
        click(collections.getView().findViewById(R.id.message_tv_3));
        RecyclerView collected = listIn(childPageView(collections, MyCollectFm3.class));
        waitForRows(collected, 1);
        assertTrue(RunApp.texts(row(collected, 0)).contains("葡萄剪枝的三个要点"));
        click(row(collected, 0));
        View again = topPage(main.getFd(), WeeklyDetailFm.class).getView();
        RunApp.waitUntil("the collected article shows", () -> "葡萄剪枝的三个要点".equals(text(again, R.id.title_tv)));
        assertEquals("1", text(again, R.id.collect_num_tv));
    }

    @Test
    public void collectedFarmsGoodsAndQuestionsAreListedWithWhatTheyAre() {
        MainActivity main = RunApp.startLoggedIn();
        Map<String, Object> me = loggedInUserFields();
        // addOrCancelCollect toggles. Of the calls with ref_type 1, farm 1 is collected and then
        // un-collected, so only farms 2 and 4 remain, listed in the order they were collected.
        collect(me, 1, 2);
        collect(me, 1, 4);
        collect(me, 1, 1);
        collect(me, 1, 1);
        collect(me, 2, 1);
        collect(me, 4, 1);

        MyCollectFm collections = openCollections(main);
        RecyclerView farms = listIn(childPageView(collections, MyCollectFm1.class));
        waitForRows(farms, 2);
        assertTrue(RunApp.texts(row(farms, 0)).contains("昌平白茶园"));
        assertTrue(RunApp.texts(row(farms, 1)).contains("余杭葡萄庄园"));

        click(collections.getView().findViewById(R.id.message_tv_2));
        RecyclerView goods = listIn(childPageView(collections, MyCollectFm2.class));
        waitForRows(goods, 1);
        assertTrue(RunApp.texts(row(goods, 0)).contains("奶油草莓"));
        // cart_img adds the collected goods to the cart. The badge must read 1 and be shown, and
        // the toast must confirm the add.
        click(row(goods, 0).findViewById(R.id.cart_img));
        TextView cartNum = (TextView) main.findViewById(R.id.cart_num_tx);
        RunApp.waitUntil("the cart badge counts the goods", () -> "1".equals(cartNum.getText().toString()) && cartNum.isShown());
        assertEquals("成功加入购物车，我在购物车等你哟", ShadowToast.getTextOfLatestToast());

        // message_tv_4 is the questions tab; the question collected with ref_type 4 and id 1 must
        // be listed there.
        click(collections.getView().findViewById(R.id.message_tv_4));
        RecyclerView questions = listIn(childPageView(collections, MyCollectFm4.class));
        waitForRows(questions, 1);
        assertTrue(RunApp.texts(row(questions, 0)).contains("草莓苗冬天要盖膜吗？"));
    }

    /**
     * The my tab must be showing before my_message can be clicked. topPage then checks that
     * MyMessageFm is on top and returns it.
     */
    private static MyMessageFm openMessages(MainActivity main) {
        RunApp.tap(main, R.id.my);
        click(main.getFd().getView().findViewById(R.id.my_message));
        return topPage(main.getFd(), MyMessageFm.class);
    }

    private static MyCollectFm openCollections(MainActivity main) {
        RunApp.tap(main, R.id.my);
        click(main.getFd().getView().findViewById(R.id.my_collect));
        return topPage(main.getFd(), MyCollectFm.class);
    }

    /**
     * A single call toggles the collect state, so calling it twice with the same type and id
     * leaves nothing collected.
     */
    private static void collect(Map<String, Object> user, int refType, int refId) {
        ok(Network.getApiService().addOrCancelCollect(withFields(user, "ref_type", refType, "ref_id", refId)).toBlocking().first());
    }

    /** Another seed user's trio, after logging in as that user through the API. */
    private static Map<String, Object> login(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", RunApp.SEED_PASSWORD);
        // The login reply carries the user with an id and a token, and userFields builds the field
        // map that the other API calls take from them.
        Map<?, ?> session = data(Network.getApiService().userLogin(map).toBlocking().first());
        return userFields(((Number) ((Map<?, ?>) session.get("user")).get("id")).intValue(), (String) session.get("token"));
    }

    private static void ok(ResultJson reply) {
        // The reply's msg is used as the failure message, so a refused call shows why the server
        // refused it.
        assertEquals(reply.getMsg(), 200, reply.getCode());
    }

    private static Map<?, ?> data(ResultJson reply) {
        ok(reply);
        // Serializing data and parsing it back as a Map gives one generic form, whatever type Gson
        // first built for data.
        return GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(reply.getData()), Map.class);
    }

    private static Map<?, ?> first(ResultJson page) {
        // Takes the first entry of data.result and throws if the list is empty.
        return (Map<?, ?>) ((List<?>) data(page).get("result")).get(0);
    }

    /** The row that shows the text, once it is listed. */
    private static View rowWith(RecyclerView list, String text) {
        // A one-element array lets the lambda store the row, because a local variable captured by
        // a lambda must be effectively final.
        View[] found = new View[1];
        RunApp.waitUntil("a row with " + text, () -> {
            // Only the current children, the rows that are laid out, are searched. A row scrolled
            // out of view is not found.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (RunApp.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
