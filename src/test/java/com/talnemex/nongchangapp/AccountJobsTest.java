/*
 * Drives the app's account pages under Robolectric against a stub server that is started for every
 * test. The tests build activities and fragments, type into fields, tap views, and wait for the
 * replies that arrive later. Each result is checked against the app's UI and its static login
 * state in MainActivity, the session it saved through PublicSomething, and the server itself. The
 * server is read through the app's own ApiService or through its log. Several tests make the app's
 * token refused by logging in from another device with the login helper before the app's next
 * request.
 */
package com.talnemex.nongchangapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnemex.nongchangapp.activity.ChangePwdActivity;
import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.DengluActivityToMain;
import com.talnemex.nongchangapp.activity.GuideActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.RegisterNowActivity;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.fragment.MyCenterFm;
import com.talnemex.nongchangapp.fragment.MyOrderFm;
import com.talnemex.nongchangapp.fragment.MyUserheadFm;
import com.talnemex.nongchangapp.fragment.NameFragment;
import com.talnemex.nongchangapp.fragment.ProfessorFm;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.network.Network;
import com.talnemex.nongchangapp.network.ResultJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bingoogolapple.bgabanner.BGABanner;
import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.dataAsLoggedInUser;
import static com.talnemex.nongchangapp.RunApp.photoPath;
import static com.talnemex.nongchangapp.RunApp.shownDialogWith;
import static com.talnemex.nongchangapp.RunApp.tapIn;
import static com.talnemex.nongchangapp.RunApp.text;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, password, nickname and sex, avatar, log out, expert, the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A new server is started in startServer and stopped in stopServer around each test.
     */
    private StubServer server;
    /** What the server wrote to its log: the texted verify codes, the expert applications. */
    private RunApp.ServerLog serverLog;

    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        // The log listener starts after the server and stops before it, in reverse order.
        serverLog = RunApp.ServerLog.startListening();
    }

    @After
    public void stopServer() {
        serverLog.stopListening();
        server.stop();
    }

    @Test
    public void aNewUserRegistersFromTheGuideWithTheTextedCodeThenLogsIn() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((BGABanner) guide.findViewById(R.id.banner_guide_background)).setCurrentItem(5);
        RunApp.idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.register_tv).getVisibility());
        RunApp.tap(guide, R.id.register_tv);
        RegisterNowActivity register = RunApp.follow(guide, RegisterNowActivity.class);

        type(register, R.id.phone_et, "13900000009");
        RunApp.tap(register, R.id.get_code_tv);
        // The code is read from the server log, because no phone receives the text. waitUntil
        // polls, because the request runs in the background.
        RunApp.waitUntil("the code was texted", () -> verifyCode("13900000009") != null);
        type(register, R.id.code_et, verifyCode("13900000009"));
        type(register, R.id.password_et, "abc123");
        RunApp.tap(register, R.id.register_tv);
        // Registration counts as done once the register page finishes, and the toast then asks the
        // user to log in.
        RunApp.waitUntil("registered", register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        DengluActivityToMain login = RunApp.follow(register, DengluActivityToMain.class);
        type(login, R.id.phone_et, "13900000009");
        type(login, R.id.password_et, "abc123");
        RunApp.tap(login, R.id.denglu_tv);
        RunApp.waitUntil("logged in", login::isFinishing);
        // The token is taken before MainActivity starts. The wait passes only once the main page
        // has replaced it, which shows it logged in again from the saved session.
        String first = MainActivity.userSession.getToken();
        RunApp.follow(login, MainActivity.class);
        RunApp.waitUntil("the main page logged in again with the saved session", () -> !first.equals(MainActivity.userSession.getToken()));
        assertTrue(MainActivity.isLogin);
        assertEquals("13900000009", MainActivity.userSession.getUser().getPhone());
        assertNotNull(MainActivity.userSession.getUser().getAccount());
    }

    @Test
    public void aWrongVerifyCodeRegistersNobody() {
        RegisterNowActivity register = Robolectric.buildActivity(RegisterNowActivity.class).setup().get();
        type(register, R.id.phone_et, "13900000008");
        RunApp.tap(register, R.id.get_code_tv);
        RunApp.waitUntil("the code was texted", () -> verifyCode("13900000008") != null);
        // This picks a code sure to differ from the texted one: "000000", or "111111" when the
        // texted code was itself "000000".
        String wrong = verifyCode("13900000008").equals("000000") ? "111111" : "000000";
        type(register, R.id.code_et, wrong);
        type(register, R.id.password_et, "abc123");
        RunApp.tap(register, R.id.register_tv);
        RunApp.waitUntil("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // A login with that phone is refused with 500, so no account was created.
        assertEquals(500, login("13900000008", "abc123").getCode());
    }

    @Test
    public void loggingInFromTheMineTabShowsTheAccount() {
        MainActivity main = RunApp.startFromLauncher();
        RunApp.tap(main, R.id.my);
        // right_text on the mine tab opens DengluActivity while the user is logged out.
        tapIn(main.getFd(), R.id.right_text);
        DengluActivity login = RunApp.follow(main, DengluActivity.class);
        type(login, R.id.phone_et, RunApp.SEED_PHONE);
        type(login, R.id.password_et, RunApp.SEED_PASSWORD);
        RunApp.tap(login, R.id.denglu_tv);
        RunApp.waitUntil("logged in", login::isFinishing);

        assertTrue(MainActivity.isLogin);
        // "农场小王" is the seed user's nickname.
        assertEquals("农场小王", text(main.getFd(), R.id.use_name));
        assertEquals(RunApp.SEED_PHONE, text(main.getFd(), R.id.user_phone));
        assertEquals(View.GONE, main.getFd().getView().findViewById(R.id.right_text).getVisibility());
        // The saved session holds the typed password (getMima) and the same token as the session
        // in memory.
        MobileUserSession saved = (MobileUserSession) PublicSomething.readObject(main, PublicSomething.USERINFOSAVE);
        assertEquals(RunApp.SEED_PASSWORD, saved.getMima());
        assertEquals(saved.getToken(), MainActivity.userSession.getToken());
    }

    @Test
    public void aRefusedTokenDropsTheSessionAndAsksForTheLoginAgain() {
        MainActivity main = RunApp.startLoggedIn();
        // The login from "another-device" comes first. The test expects it to make the app's own
        // token refused on the app's next request.
        assertEquals(200, login(RunApp.SEED_PHONE, RunApp.SEED_PASSWORD).getCode());

        RunApp.tap(main, R.id.my);
        // Opening the mine tab sends a request with the old token. The test waits until the login
        // page has been started.
        RunApp.waitUntil("the login was asked for", () -> startedDenglu());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.isLogin);
        assertNull(PublicSomething.readObject(main, PublicSomething.USERINFOSAVE));
        RunApp.idle();
        // idle() lets the mine tab redraw in its logged-out state.
        assertEquals("登录/注册", text(main.getFd(), R.id.right_text));
        assertEquals(View.VISIBLE, main.getFd().getView().findViewById(R.id.right_text).getVisibility());
    }

    @Test
    public void theChangedPasswordIsTheOneTheServerAndTheNextAutoLoginUse() {
        MainActivity main = openMyCenter(RunApp.startLoggedIn());
        tapIn(topPage(main.getFd()), R.id.password_ll);
        ChangePwdActivity change = RunApp.follow(main, ChangePwdActivity.class);
        type(change, R.id.old_password_et, RunApp.SEED_PASSWORD);
        type(change, R.id.new_password_et, "new-secret");
        type(change, R.id.new_password_again_et, "new-secret");
        RunApp.tap(change, R.id.sure_tv);
        RunApp.waitUntil("changed", change::isFinishing);

        // The saved session now holds the new password, so the next automatic login uses it. The
        // server refuses the old password (500) and accepts the new one (200).
        assertEquals("new-secret", ((MobileUserSession) PublicSomething.readObject(main, PublicSomething.USERINFOSAVE)).getMima());
        assertEquals(500, login(RunApp.SEED_PHONE, RunApp.SEED_PASSWORD).getCode());
        assertEquals(200, login(RunApp.SEED_PHONE, "new-secret").getCode());
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithoutLoggingOut() {
        MainActivity main = RunApp.startLoggedIn();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.old_password_et, "not-it");
        type(change, R.id.new_password_et, "new-secret");
        type(change, R.id.new_password_again_et, "new-secret");
        RunApp.tap(change, R.id.sure_tv);
        RunApp.waitUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The page stays open and the user stays logged in. The seed password still works, so
        // nothing was changed.
        assertFalse(change.isFinishing());
        assertTrue(MainActivity.isLogin);
        assertFalse(startedDenglu());
        assertEquals(200, login(RunApp.SEED_PHONE, RunApp.SEED_PASSWORD).getCode());
    }

    @Test
    public void theNicknameAndSexAreSavedAndShown() {
        MainActivity main = openMyCenter(RunApp.startLoggedIn());
        MyCenterFm center = (MyCenterFm) topPage(main.getFd());
        tapIn(center, R.id.name_ll);
        NameFragment name = (NameFragment) topPage(main.getFd());
        assertEquals("农场小王", text(name, R.id.name_tv));
        ((EditText) name.getView().findViewById(R.id.name_tv)).setText(" 草莓王 ");
        tapIn(name, R.id.right_text);
        // Identity comparison is used here: the nickname page has closed once the account page is
        // on top again.
        RunApp.waitUntil("the nickname page closed", () -> topPage(main.getFd()) == center);
        assertEquals("草莓王", text(center, R.id.name_tv));

        tapIn(center, R.id.sex_ll);
        tapIn(topPage(main.getFd()), R.id.sex_girl_rl);
        RunApp.waitUntil("the sex page closed", () -> topPage(main.getFd()) == center);
        assertEquals("女", text(center, R.id.sex_tv));

        JsonObject user = serverSession().getAsJsonObject("user");
        assertEquals("草莓王", user.get("nick_name").getAsString());
        // The server stores the "girl" choice as sex 0.
        assertEquals(0, user.get("sex").getAsInt());
        // Leaving the tab and returning makes the mine tab show the new nickname.
        RunApp.tap(main, R.id.shouye);
        RunApp.tap(main, R.id.my);
        assertEquals("草莓王", text(main.getFd(), R.id.use_name));
    }

    @Test
    public void aRefusedNicknameClosesTheLoadingDialog() {
        MainActivity main = openMyCenter(RunApp.startLoggedIn());
        tapIn(topPage(main.getFd()), R.id.name_ll);
        NameFragment name = (NameFragment) topPage(main.getFd());
        ((EditText) name.getView().findViewById(R.id.name_tv)).setText("草莓王");
        // The token is made refused after the name is typed but before saving, so the save fails.
        // The loading dialog must then be closed on the error path.
        assertEquals(200, login(RunApp.SEED_PHONE, RunApp.SEED_PASSWORD).getCode());
        tapIn(name, R.id.right_text);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is the loading one only if it has textView_loading.
        assertNotNull(loading.findViewById(R.id.textView_loading));
        RunApp.waitUntil("the login was asked for", () -> startedDenglu());
        assertFalse(loading.isShowing());
    }

    @Test
    public void aPickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        // Storage permission is granted first, so tapping right_text goes straight to the gallery
        // pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        tapIn(main.getFd(), R.id.use_head_image);
        MyUserheadFm head = (MyUserheadFm) topPage(main.getFd());
        tapIn(head, R.id.right_text);

        // The gallery answers with a photo on the device, the cropper with its 1:1 cut.
        File photo = new File(photoPath("red.jpg", 400, 300, Color.rgb(200, 40, 40)));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RunApp.idle();
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The crop request points at the path of the picked file.
        assertEquals(photo.getPath(), crop.getData().getPath());
        Bitmap cut = BitmapFactory.decodeFile(crop.getData().getPath());
        // The cropper's answer carries the cut bitmap in the "data" extra.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        // A null top page means the avatar page has closed.
        RunApp.waitUntil("the avatar page closed", () -> topPage(main.getFd()) == null);

        String headimg = serverSession().getAsJsonObject("user").get("headimg").getAsString();
        // The stored path is expected to look like "/files/<digits>.jpg". The actual value is
        // passed as the message, so it shows when the check fails.
        assertTrue(headimg, headimg.matches("/files/\\d+\\.jpg"));
        assertEquals(headimg, MainActivity.userSession.getUser().getHeadimg());
        Bitmap served;
        // The file is fetched back from the stub server. Its width must match the cut bitmap's
        // width.
        try (InputStream in = new URL(server.url() + headimg).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        assertEquals(cut.getWidth(), served.getWidth());
    }

    @Test
    public void aRefusedAvatarClosesTheLoadingDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        tapIn(main.getFd(), R.id.use_head_image);
        tapIn(topPage(main.getFd()), R.id.right_text);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photoPath("blue.jpg", 400, 300, Color.BLUE)))));
        RunApp.idle();
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // The token is made refused between the pick and the crop result, so the upload that
        // follows is the request that fails.
        assertEquals(200, login(RunApp.SEED_PHONE, RunApp.SEED_PASSWORD).getCode());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(crop.getData().getPath())));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading.findViewById(R.id.textView_loading));
        RunApp.waitUntil("the login was asked for", () -> startedDenglu());
        assertFalse(loading.isShowing());
    }

    @Test
    public void loggingOutDropsTheSessionAndClosesTheAccountPage() {
        MainActivity main = openMyCenter(RunApp.startLoggedIn());
        tapIn(topPage(main.getFd()), R.id.exit_ll);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping sure_tv confirms the logout in the latest dialog.
        confirm.findViewById(R.id.sure_tv).performClick();
        RunApp.idle();

        assertFalse(MainActivity.isLogin);
        assertNull(PublicSomething.readObject(main, PublicSomething.USERINFOSAVE));
        assertNull(topPage(main.getFd()));
        assertTrue(main.getFd().isVisible());
        // "昵称" is what the mine tab shows with no user logged in.
        assertEquals("昵称", text(main.getFd(), R.id.use_name));
        assertEquals(View.VISIBLE, main.getFd().getView().findViewById(R.id.right_text).getVisibility());
        // With no session, the cart tab asks for the login.
        RunApp.tap(main, R.id.gouwuche);
        assertTrue(startedDenglu());
    }

    @Test
    public void anExpertApplicationReachesTheServer() {
        MainActivity main = RunApp.startLoggedIn();
        RunApp.tap(main, R.id.my);
        tapIn(main.getFd(), R.id.apply_zhuanjia);
        ProfessorFm apply = (ProfessorFm) topPage(main.getFd());
        // The careers arrive later, so each poll taps the field again until a dialog with
        // left_list is shown.
        RunApp.waitUntil("the careers arrived", () -> {
            apply.getView().findViewById(R.id.zhuanye_ll).performClick();
            return shownDialogWith(R.id.left_list) != null;
        });
        Dialog careers = shownDialogWith(R.id.left_list);
        // A category on the left is tapped first, then a career; picking the career closes the
        // dialog.
        clickText(careers.getWindow().getDecorView(), "种植");
        clickText(careers.getWindow().getDecorView(), "蔬菜");
        assertFalse(careers.isShowing());
        assertEquals("蔬菜", text(apply, R.id.zhuanye_tv));

        type(apply, R.id.name_et, "王小农");
        type(apply, R.id.phone_et, "13800000001");
        type(apply, R.id.job_et, "农艺师");
        type(apply, R.id.company_et, "杭州农科所");
        type(apply, R.id.age_et, "45");
        type(apply, R.id.description, "种植蔬菜二十年。");
        tapIn(apply, R.id.sex_girl);
        tapIn(apply, R.id.right_text);
        RunApp.waitUntil("the application page closed", () -> topPage(main.getFd()) == null);

        // The server logs the application as a JSON object after this prefix. Parsing starts at
        // the first '{'.
        String application = serverLog.firstLineStartingWith("expert application of user 1: ");
        assertNotNull(application);
        JsonObject sent = JsonParser.parseString(application.substring(application.indexOf('{'))).getAsJsonObject();
        // Every value is read back as a string. The career "蔬菜" is expected to be id 12, and
        // "girl" is sent as "0".
        assertEquals("12", sent.get("career_id").getAsString());
        assertEquals("王小农", sent.get("name").getAsString());
        assertEquals("0", sent.get("sex").getAsString());
        assertEquals("45", sent.get("age").getAsString());
    }

    @Test
    public void theMineTabCountsTheUsersOrdersMessagesAndCart() {
        // This user is expected to have one order waiting for payment, none waiting to be sent,
        // one to receive, one to comment on, one message and two cart items.
        MainActivity main = RunApp.startLoggedInAs("13800000051", "654321");
        RunApp.tap(main, R.id.my);
        BaseFragment mine = main.getFd();
        // The test waits for both the message badge and the payment count, whichever of the two
        // arrives later.
        RunApp.waitUntil("the counts arrived", () -> mine.getView().findViewById(R.id.all_message_num_rtv).getVisibility() == View.VISIBLE
                && shownText(mine, R.id.wait_pay_num_tv) != null);
        assertEquals("1", shownText(mine, R.id.wait_pay_num_tv));
        // A null result means the count is not shown at all.
        assertEquals(null, shownText(mine, R.id.wait_send_num_tv));
        assertEquals("1", shownText(mine, R.id.wait_receive_num_tv));
        assertEquals("1", shownText(mine, R.id.wait_comment_num_tv));
        assertEquals("1", shownText(mine, R.id.all_message_num_rtv));
        assertEquals("2", ((TextView) main.findViewById(R.id.cart_num_tx)).getText().toString());
        assertTrue(main.findViewById(R.id.cart_num_tx).isShown());

        tapIn(mine, R.id.wait_receive);
        assertTrue(topPage(mine) instanceof MyOrderFm);
        // The wait_receive tap opens MyOrderFm with argument "order" equal to 3.
        assertEquals(3, topPage(mine).getArguments().getInt("order"));
    }

    /** Whether the app has started the login page since the last look. */
    private static boolean startedDenglu() {
        boolean started = false;
        // Each call takes every started activity since the previous call. The |= keeps the loop
        // draining after a match, so a later call sees only newer starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= next.getComponent() != null && next.getComponent().getClassName().equals(DengluActivity.class.getName());
        }
        return started;
    }

    /** The mine tab, then its account page (MyCenterFm). */
    private static MainActivity openMyCenter(MainActivity main) {
        RunApp.tap(main, R.id.my);
        tapIn(main.getFd(), R.id.my_center);
        assertTrue(topPage(main.getFd()) instanceof MyCenterFm);
        return main;
    }

    /** A login from another device (or a check of the password), through the app's own service. */
    private static ResultJson login(String phone, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("device", "another-device");
        // This helper goes through the same getApiService as the app, so it reaches the stub
        // server. toBlocking().first() waits for the one reply.
        return Network.getApiService().userLogin(map).toBlocking().first();
    }

    /** The session (user and token) the server now gives the app's user. */
    private static JsonObject serverSession() {
        // The request is made as the app's logged-in user, and its data is read as a JSON object.
        return dataAsLoggedInUser(Network.getApiService()::userUpdateSession).getAsJsonObject();
    }

    private String verifyCode(String phone) {
        String line = serverLog.firstLineStartingWith("verify code for " + phone + ": ");
        if (line == null) {
            return null;
        }
        // The code is the run of digits at the end of the line after ": ". A line that does not
        // end in digits gives null.
        Matcher m = Pattern.compile(": (\\d+)$").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    /** The text of the view when it is shown, else null. */
    private static String shownText(Fragment fragment, int id) {
        TextView view = (TextView) fragment.getView().findViewById(id);
        // Both INVISIBLE and GONE count as not shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Taps the row or button that shows the text. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // This climbs from the matching text to the nearest ancestor with a click listener. For
        // example, a label inside a list row taps the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        RunApp.idle();
    }

    /**
     * The search is depth-first in child order, and the first match is returned.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
