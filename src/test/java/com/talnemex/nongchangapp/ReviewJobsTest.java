/*
 * Exercises reviews against a stub server, with a location given before each test. It covers
 * filtering farm or goods reviews by star or picture, writing and deleting reviews, a review's
 * detail with replies and praise, a farm's pictures, the user's own reviews and another user's
 * page. Most screens are reached through the search tab's farm detail, and top waits for and
 * returns the newest added fragment of a type on a tab's stack. Some tests call the API service
 * directly and block on its first result, to log seed users in, seed replies or check what the
 * server stored.
 */
package com.talnemex.nongchangapp;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.FarmListAdapter;
import com.talnemex.nongchangapp.fragment.AllCommentsFm;
import com.talnemex.nongchangapp.fragment.AllPicFm;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.CommentDetailFm;
import com.talnemex.nongchangapp.fragment.FarmDetail;
import com.talnemex.nongchangapp.fragment.FarmProductsDetailFm;
import com.talnemex.nongchangapp.fragment.MyCommentFm;
import com.talnemex.nongchangapp.fragment.MyCommentGoodsFm;
import com.talnemex.nongchangapp.fragment.SendMessageFm;
import com.talnemex.nongchangapp.fragment.UserInfoFm;
import com.talnemex.nongchangapp.fragment.UserInfoPicFm;
import com.talnemex.nongchangapp.fragment.ViewBigPicFmSlide;
import com.talnemex.nongchangapp.fragment.WriteCommentFm;
import com.talnemex.nongchangapp.model.vo.MobileFarmVo;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.click;
import static com.talnemex.nongchangapp.RunApp.photoPath;
import static com.talnemex.nongchangapp.RunApp.pickPhotos;
import static com.talnemex.nongchangapp.RunApp.row;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.userFields;
import static com.talnemex.nongchangapp.RunApp.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviews, a review's replies and praise, writing one with photos, a farm's photos, my reviews, another user's page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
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
    public void farmReviewsFilterByStarThenWriteOneAndDeleteIt() {
        MainActivity main = RunApp.startLoggedIn();
        View all = openAllComments(main);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recy_listview);
        waitForRows(list, 4);
        ViewGroup tags = (ViewGroup) all.findViewById(R.id.flowlayout);
        // Six tags: "all" plus one for each of five star levels; tag 1 is five stars.
        RunApp.waitUntil("the star tags", () -> tags.getChildCount() == 6);
        View fiveStars = tags.getChildAt(1);
        fiveStars.performClick();
        waitForRows(list, 2);
        // Filtering rebuilds the tags with new counts, so the test waits for a new view at index 1
        // before checking that it carries the theme colour.
        RunApp.waitUntil("the tags are counted again", () -> tags.getChildAt(1) != fiveStars);
        assertEquals(main.getResources().getColor(R.color.theme), ((TextView) tags.getChildAt(1)).getCurrentTextColor());

        click(all, R.id.right_text);
        View write = top(main.getFb(), WriteCommentFm.class).getView();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setProgress(3);
        ((EditText) write.findViewById(R.id.comment_et)).setText("草莓一般，停车难。");
        click(write, R.id.right_text);
        RunApp.waitUntil("posted", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Back on "all", the new review joins the four and is listed first.
        tags.getChildAt(0).performClick();
        waitForRows(list, 5);
        assertEquals("草莓一般，停车难。", text(row(list, 0), R.id.comment_content_tv));

        // Deleting asks for confirmation in a dialog; after sure_tv the list returns to four and
        // the new first row, not the user's own, hides its delete button.
        click(row(list, 0), R.id.delete_ll);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_tv);
        RunApp.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(list, 4);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delete_ll).getVisibility());
    }

    @Test
    public void allReviewsLeftBeforeTheirRepliesComeDropThem() {
        MainActivity main = RunApp.startLoggedIn();
        View farm = openFarm(main, "西湖草莓园");
        // AllCommentsFm is opened and left while its replies are held, and no throwable may come
        // when they arrive.
        List<Throwable> thrown = RunApp.withRepliesHeld(() -> {
            click(farm, R.id.all_comment_ll);
            click(top(main.getFb(), AllCommentsFm.class).getView(), R.id.back);
        });
        assertEquals(Collections.emptyList(), thrown);
    }

    @Test
    public void goodsReviewsFilterByPicture() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.main_button);
        RunApp.tap(main, R.id.btn3);
        // Goods are centre-menu entry 3; the first goods row opens its detail on that tab's stack.
        RecyclerView goods = (RecyclerView) main.getF3().getView().findViewById(R.id.recy_listview);
        RunApp.waitUntil("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        row(goods, 0).performClick();
        View detail = top(main.getF3(), FarmProductsDetailFm.class).getView();
        RunApp.waitUntil("the goods shows", () -> "奶油草莓".equals(text(detail, R.id.goods_name_tv)));
        click(detail, R.id.all_comment_ll);
        View all = top(main.getF3(), AllCommentsFm.class).getView();
        assertEquals("农产品评价", text(all, R.id.base_text));
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recy_listview);
        waitForRows(list, 2);
        ViewGroup tags = (ViewGroup) all.findViewById(R.id.flowlayout);
        // Goods reviews have a seventh tag, the picture tag at index 6, which keeps only the one
        // review with a picture.
        RunApp.waitUntil("the tags with 有图", () -> tags.getChildCount() == 7);
        tags.getChildAt(6).performClick();
        waitForRows(list, 1);
        assertEquals("奶油草莓名不虚传，包装也好。", text(row(list, 0), R.id.comment_content_tv));
    }

    @Test
    public void reviewDetailRepliesAndPraise() {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView list = (RecyclerView) openAllComments(main).findViewById(R.id.recy_listview);
        waitForRows(list, 4);
        row(list, 0).performClick();
        View detail = top(main.getFb(), CommentDetailFm.class).getView();
        RunApp.waitUntil("the review shows", () -> "草莓又大又甜，孩子玩得很开心！".equals(text(detail, R.id.content_tv)));
        assertEquals("农场评论详情", text(detail, R.id.base_text));
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recy_listview);
        waitForRows(replies, 1);
        // The review starts with two praises, one of them the logged-in user's, so the first click
        // takes it back to 1 and the second restores 2.
        assertEquals("2", text(detail, R.id.dianzan_num_tv));

        click(detail, R.id.dianzan_ll);
        RunApp.waitUntil("praise taken back", () -> "1".equals(text(detail, R.id.dianzan_num_tv)));
        click(detail, R.id.dianzan_ll);
        RunApp.waitUntil("praised again", () -> "2".equals(text(detail, R.id.dianzan_num_tv)));

        click(detail, R.id.write_comment_ll);
        ((EditText) detail.findViewById(R.id.send_et)).setText("明天就去！");
        click(detail, R.id.send_tv);
        // The reply count rising to 2 and a second reply row both show the new reply.
        RunApp.waitUntil("the reply is counted", () -> "2".equals(text(detail, R.id.comment_num_tv)));
        waitForRows(replies, 2);
        assertTrue(RunApp.texts(replies).contains("明天就去！"));
    }

    @Test
    public void aReplyToARowOfTheSecondPageGoesToThatRowsWriter() {
        // The first reply is made before the ten others, and with ten replies per page it lands on
        // the second page as row 10 after loading more.
        String chen = login("13800000003");
        String fang = login("13800000002");
        reply(3, chen, 3, "几点开门？");
        for (int i = 0; i < 10; i++) {
            reply(3, fang, 2, "第" + i + "条");
        }
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView list = (RecyclerView) openAllComments(main).findViewById(R.id.recy_listview);
        waitForRows(list, 4);
        row(list, 2).performClick();
        View detail = top(main.getFb(), CommentDetailFm.class).getView();
        RecyclerView replies = (RecyclerView) detail.findViewById(R.id.recy_listview);
        waitForRows(replies, 10);
        ((BGARefreshLayout) detail.findViewById(R.id.refresh_layout)).beginLoadingMore();
        // Advances the looper clock by a second so loading more can finish before the eleven rows
        // are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRows(replies, 11);
        click(row(replies, 10), R.id.reply_tv_1);
        ((EditText) detail.findViewById(R.id.send_et)).setText("九点");
        click(detail, R.id.send_tv);
        // Sending reloads the replies from page one, so the count drops back to ten; row 0 is the
        // new reply and must name the writer of row 10.
        waitForRows(replies, 10);
        assertEquals("种植专家老陈", text(row(replies, 0), R.id.tu_user_name));
    }

    @Test
    public void writeAReviewWithTypedPhotosThatThenShowInTheFarmsPictures() throws Exception {
        MainActivity main = RunApp.startLoggedIn();
        View farm = openFarm(main, "西湖草莓园");
        click(farm, R.id.write_comment_tv);
        View write = top(main.getFb(), WriteCommentFm.class).getView();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setProgress(5);
        ((EditText) write.findViewById(R.id.comment_et)).setText("大棚很干净。");
        // Each picked photo must get a type before posting; with only the first typed, posting is
        // refused with this toast.
        pickPhotos(main, write.findViewById(R.id.add_pic_img), photoPath("a.jpg"), photoPath("b.jpg"));
        RecyclerView picked = (RecyclerView) write.findViewById(R.id.recy_listview);
        waitForRows(picked, 2);
        click(row(picked, 0), R.id.pic_type_2);
        click(write, R.id.right_text);
        assertEquals("请选择图片分类！", ShadowToast.getTextOfLatestToast());
        click(row(picked, 1), R.id.pic_type_4);
        click(write, R.id.right_text);
        RunApp.waitUntil("posted", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        click(farm, R.id.all_pic_tv);
        View pics = top(main.getFb(), AllPicFm.class).getView();
        RecyclerView grid = (RecyclerView) pics.findViewById(R.id.recy_listview);
        // The farm had four pictures, so six means both new photos were added; the type_tv_5 tab
        // holds one of them, which opens with the review's text and writer.
        waitForRows(grid, 6);
        click(pics, R.id.type_tv_5);
        waitForRows(grid, 1);
        row(grid, 0).performClick();
        View slide = top(main.getFb(), ViewBigPicFmSlide.class).getView();
        RunApp.waitUntil("the picture shows", () -> "大棚很干净。".equals(text(slide, R.id.pic_content_tv)));
        assertEquals("农场小王", text(slide, R.id.user_name_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFarmsPicturesByTypeThenOneWithItsRepliesPraiseAndSaving() throws Exception {
        MainActivity main = RunApp.startLoggedIn();
        click(openFarm(main, "西湖草莓园"), R.id.all_pic_tv);
        View pics = top(main.getFb(), AllPicFm.class).getView();
        RecyclerView grid = (RecyclerView) pics.findViewById(R.id.recy_listview);
        waitForRows(grid, 4);
        click(pics, R.id.type_tv_2);
        waitForRows(grid, 2);
        row(grid, 0).performClick();

        View slide = top(main.getFb(), ViewBigPicFmSlide.class).getView();
        RunApp.waitUntil("the picture shows", () -> "采摘达人阿芳".equals(text(slide, R.id.user_name_tv)));
        RecyclerView replies = (RecyclerView) slide.findViewById(R.id.recy_listview);
        waitForRows(replies, 1);
        assertEquals("1", text(slide, R.id.dianzan_num_tv));
        click(slide, R.id.reply_click_ll);
        assertTrue(RunApp.texts(replies).contains("这张拍得真好看！"));
        ((EditText) slide.findViewById(R.id.send_et)).setText("在哪个棚拍的？");
        click(slide, R.id.send_tv);
        waitForRows(replies, 2);
        // After sending, the reply count text reads 2, matching the two reply rows.
        assertEquals("2", text(slide, R.id.reply_tv));
        click(slide, R.id.dianzan_click_ll);
        RunApp.waitUntil("praised", () -> "2".equals(text(slide, R.id.dianzan_num_tv)));

        ViewPager pager = (ViewPager) slide.findViewById(R.id.view_pager);
        RunApp.waitUntil("the photo", () -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // A touch-down with no up event, followed by a second of looper time, acts as a long press
        // and brings up the save dialog.
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_tv);
        RunApp.waitUntil("saved", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到："));
        // The toast's first seven characters are the fixed "saved to" prefix; the rest is the
        // saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(7));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void myReviewsOfFarmsAndGoodsOpenTheirDetailAndDelete() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.my_comment);
        View mine = top(main.getFd(), MyCommentFm.class).getView();
        // Farm reviews show first; goods_tv switches to MyCommentGoodsFm, which sits on
        // MyCommentFm's own stack, so top is applied twice.
        RunApp.waitUntil("my farm review", () -> RunApp.texts(mine).contains("茶园风景好，炒茶体验很有意思。"));
        click(mine, R.id.goods_tv);
        RunApp.waitUntil("my goods review", () -> RunApp.texts(mine).contains("白茶清香，包装也很用心。"));
        RecyclerView goods = (RecyclerView) top(top(main.getFd(), MyCommentFm.class), MyCommentGoodsFm.class).getView().findViewById(R.id.recy_listview);
        row(goods, 0).performClick();
        View detail = top(main.getFd(), CommentDetailFm.class).getView();
        RunApp.waitUntil("the review shows", () -> "白茶清香，包装也很用心。".equals(text(detail, R.id.content_tv)));
        assertEquals("农产品评论详情", text(detail, R.id.base_text));

        // Back to the list before deleting; after confirmation the goods list must end empty.
        click(detail, R.id.back);
        click(row(goods, 0), R.id.delete_ll);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sure_tv);
        RunApp.waitUntil("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(goods, 0);
    }

    @Test
    public void anotherUsersReviewsAndALetterToThem() {
        MainActivity main = RunApp.startLoggedIn();
        RecyclerView list = (RecyclerView) openAllComments(main).findViewById(R.id.recy_listview);
        waitForRows(list, 4);
        click(row(list, 0), R.id.user_rl);
        View user = top(main.getFb(), UserInfoFm.class).getView();
        RunApp.waitUntil("the user shows", () -> "采摘达人阿芳".equals(text(user, R.id.user_name_tv)));
        // Pulling to refresh loads the picture tab's three rows; after switching to the review
        // tab, a second pull loads their reviews.
        BGARefreshLayout pull = (BGARefreshLayout) user.findViewById(R.id.refresh_layout);
        pull.beginRefreshing();
        waitForRows((RecyclerView) top(top(main.getFb(), UserInfoFm.class), UserInfoPicFm.class).getView().findViewById(R.id.recy_listview), 3);
        click(user, R.id.comment_ll);
        pull.beginRefreshing();
        RunApp.waitUntil("their reviews", () -> RunApp.texts(user).contains("余杭葡萄庄园"));

        click(user, R.id.send_message_tv);
        View send = top(main.getFb(), SendMessageFm.class).getView();
        ((EditText) send.findViewById(R.id.message_et)).setText("请问草莓园几点开门？");
        click(send, R.id.right_text);
        RunApp.waitUntil("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The letter is checked on the server by logging in as its recipient, user 2, and reading
        // that user's letters.
        Map<String, Object> map = userFields(2, login("13800000002"));
        ResultJson letters = Network.getApiService().queryUserLetter(map).toBlocking().first();
        assertTrue(GsonUtil.getGson().toJson(letters.getData()).contains("请问草莓园几点开门？"));
    }

    @Test
    public void onlyTheWriterMayDeleteAReviewOrAQuestion() {
        // Logged in as the seed user, the server must refuse to delete review 1 and question 2
        // with these messages, since the seed user wrote neither.
        Map<String, Object> map = userFields(1, login(RunApp.SEED_PHONE));
        map.put("id", 1);
        assertEquals("只能删除自己的评论", Network.getApiService().deleteMyComment(map).toBlocking().first().getMsg());
        map.put("id", 2);
        assertEquals("只能删除自己的提问", Network.getApiService().deleteMyQuestion(map).toBlocking().first().getMsg());
    }

    /** 搜索 tab, the farm's row, its detail once loaded. */
    private static View openFarm(MainActivity main, String name) {
        RunApp.tap(main, R.id.sousuo);
        RecyclerView farms = (RecyclerView) main.getFb().getView().findViewById(R.id.recy_listview);
        RunApp.waitUntil("farms", () -> farms.getAdapter() != null && farms.getAdapter().getItemCount() > 0);
        List<MobileFarmVo> data = ((FarmListAdapter) farms.getAdapter()).getDataList();
        // Clicks every row whose farm name matches, then waits until the pushed FarmDetail shows
        // that name.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFarm_name().equals(name)) {
                row(farms, i).performClick();
            }
        }
        View farm = top(main.getFb(), FarmDetail.class).getView();
        RunApp.waitUntil("the farm shows", () -> name.equals(text(farm, R.id.farm_title)));
        return farm;
    }

    private static View openAllComments(MainActivity main) {
        click(openFarm(main, "西湖草莓园"), R.id.all_comment_ll);
        return top(main.getFb(), AllCommentsFm.class).getView();
    }

    /**
     * Every seed user shares the same password; the token is read from the data map of the login
     * reply.
     */
    static String login(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", "123456");
        ResultJson session = Network.getApiService().userLogin(map).toBlocking().first();
        return (String) ((Map<?, ?>) session.getData()).get("token");
    }

    /**
     * ref_type 1 makes the reply refer to a review with ref_id commentId; anything but code 200
     * fails the test.
     */
    private static void reply(int commentId, String token, int userId, String content) {
        Map<String, Object> map = userFields(userId, token);
        map.put("ref_type", 1);
        map.put("ref_id", commentId);
        map.put("content", content);
        assertEquals(200, Network.getApiService().submitReply(map).toBlocking().first().getCode());
    }

    /** The last fragment of the type on the tab's stack, once there is one. */
    static <T extends Fragment> T top(BaseFragment host, Class<T> type) {
        return top(host.getMyFragmentManager(), type);
    }

    /**
     * Waits until the manager has an added fragment of the type, then looks it up again to return
     * it.
     */
    static <T extends Fragment> T top(FragmentManager manager, Class<T> type) {
        RunApp.waitUntil(type.getSimpleName() + " shown", () -> last(manager, type) != null);
        return last(manager, type);
    }

    /**
     * Keeps the last added match in getFragments order, so the most recently pushed page wins when
     * several of the type exist; fragments not added are skipped.
     */
    private static <T extends Fragment> T last(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment f : manager.getFragments()) {
            found = type.isInstance(f) && f.isAdded() ? type.cast(f) : found;
        }
        return found;
    }
}
