/*
 * Robolectric tests that launch MainActivity through RunApp against a StubServer that is started
 * fresh for each test and stopped afterwards. The tests cover the back key across the tab back
 * stacks and the menu, locating and picking a home city, the version check with its APK download,
 * and push messages. Push messages are sent as broadcasts and produce notifications; tapping one
 * opens its page. The push, tap and notification helpers let the push tests send a message, find
 * its notification by text and collect the intent it starts. Most waits go through
 * RunApp.waitUntil because the answers come back from the stub server asynchronously.
 */
package com.talnemex.nongchangapp;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.igexin.sdk.PushManager;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SlideActivity;
import com.talnemex.nongchangapp.fragment.AboutYouzhaiFm;
import com.talnemex.nongchangapp.fragment.FragmentWeekly;
import com.talnemex.nongchangapp.fragment.MyMessageFm;
import com.talnemex.nongchangapp.fragment.MyOrderFm;
import com.talnemex.nongchangapp.model.TCity;
import com.talnemex.nongchangapp.model.TDistrict;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.model.vo.MobileUserVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.talnemex.nongchangapp.RunApp.fetchBytes;
import static com.talnemex.nongchangapp.RunApp.shownDialogWith;
import static com.talnemex.nongchangapp.RunApp.topPage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back stacks and back key, locate the city, pick a city, version check, push. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Test thePushClientId also reads server.url() to fetch the served APK bytes for comparison.
     */
    private StubServer server;
    /**
     * Collects the stub server's log lines so a test can check with anyLineContains that a request
     * reached the server.
     */
    private RunApp.ServerLog serverLog;

    /**
     * Runs before any activity is launched, so the requests MainActivity makes at start already
     * reach a running server and a listening log.
     */
    @Before
    public void startServer() throws Exception {
        server = RunApp.startServer();
        serverLog = RunApp.ServerLog.startListening();
    }

    @After
    public void stopServer() {
        serverLog.stopListening();
        server.stop();
    }

    @Test
    public void backPopsTheShownTabsPageThenClosesTheMenuThenWarnsBeforeLeaving() {
        MainActivity main = RunApp.startFromLauncher();
        RunApp.tap(main, R.id.weekly_ll);
        assertTrue(topPage(main.getFa()) instanceof FragmentWeekly);
        RunApp.tap(main, R.id.my);
        RunApp.tap(main, R.id.my_youzhai);
        assertTrue(topPage(main.getFd()) instanceof AboutYouzhaiFm);

        // Back pops only the visible mine tab's stack (AboutYouzhaiFm goes from 1 to 0); the home
        // tab keeps its FragmentWeekly entry.
        main.onBackPressed();
        RunApp.idle();
        assertEquals(0, main.getFd().getMyFragmentManager().getBackStackEntryCount());
        assertTrue(main.getFd().isVisible());
        assertEquals(1, main.getFa().getMyFragmentManager().getBackStackEntryCount());

        // Switching back to the home tab clears its back stack, so its entry count goes from 1 to
        // 0.
        RunApp.tap(main, R.id.shouye);
        assertTrue(main.getFa().isVisible());
        assertEquals(0, main.getFa().getMyFragmentManager().getBackStackEntryCount());

        // Opening the menu hides main_frame_layout, and the next back press makes it visible again
        // rather than popping a page or warning.
        RunApp.tap(main, R.id.main_button);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_frame_layout).getVisibility());
        main.onBackPressed();
        RunApp.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_frame_layout).getVisibility());

        // With nothing left to pop or close, back only shows the exit toast and the activity keeps
        // running.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theLocatedCityAndItsDistrictsComeFromTheServer() throws Exception {
        RunApp.giveLocation();
        MainActivity main = RunApp.startFromLauncher();
        // The districts come from the server after the location is resolved, so a non-empty list
        // marks that the whole lookup has finished.
        RunApp.waitUntil("the districts of the located city arrived", () -> !main.getDistricts().isEmpty());
        assertEquals("0571", MainActivity.currentCityCode);
        assertEquals("杭州市", main.gettCity().getCity());
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.city_name)).getText().toString());
        assertEquals("[西湖区, 余杭区, 萧山区]", districtNames(main.getDistricts()));
        // The located city is also saved under LOCATIONCITY, and it is compared by id with the
        // city the activity holds.
        TCity saved = (TCity) PublicSomething.readObject(main, PublicSomething.LOCATIONCITY);
        assertEquals(main.gettCity().getId(), saved.getId());
    }

    @Test
    public void aCityPickedFromTheFilteredListBecomesTheHomeCity() throws Exception {
        RunApp.giveLocation();
        MainActivity main = RunApp.startFromLauncher();
        RunApp.waitUntil("located", () -> !main.getDistricts().isEmpty());
        ListView list = openCityList(main);
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.current_city)).getText().toString());
        assertEquals("[杭州市, 北京市]", RunApp.texts(main.findViewById(R.id.gv_hot_city)).toString());

        ((EditText) main.findViewById(R.id.et_search)).setText("ning");
        RunApp.idle();
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Picking a city fetches its districts, so the test waits until they turn into [鄞州区]. The
        // city list page is then popped, which leaves the home back stack empty.
        RunApp.waitUntil("the picked city's districts arrived", () -> "[鄞州区]".equals(districtNames(main.getDistricts())));
        assertEquals("宁波市", main.getCurrentSelectCity().getCity());
        assertEquals("宁波市", ((TextView) main.findViewById(R.id.city_name)).getText().toString());
        assertEquals(0, main.getFa().getMyFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theLastCityOfTheWholeListAndACityWithoutDistrictsCanBePicked() throws Exception {
        RunApp.giveLocation();
        MainActivity main = RunApp.startFromLauncher();
        RunApp.waitUntil("located", () -> !main.getDistricts().isEmpty());
        ListView list = openCityList(main);
        // Position count - 1 is the last row of the whole list; in the stub data that row is 宁波市.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        RunApp.waitUntil("the last city's districts arrived", () -> "[鄞州区]".equals(districtNames(main.getDistricts())));
        assertEquals("宁波市", main.getCurrentSelectCity().getCity());

        ListView again = openCityList(main);
        ((EditText) main.findViewById(R.id.et_search)).setText("dong");
        RunApp.idle();
        again.performItemClick(null, 0, 0);
        TextView cityName = (TextView) main.findViewById(R.id.city_name);
        RunApp.waitUntil("the city without districts is the home city", () -> "东莞市".equals(cityName.getText().toString()));
        assertTrue(main.getDistricts().isEmpty());
    }

    @Test
    public void tappingTheCityListsHeaderKeepsTheListOpen() throws Exception {
        RunApp.giveLocation();
        MainActivity main = RunApp.startFromLauncher();
        RunApp.waitUntil("located", () -> !main.getDistricts().isEmpty());
        ListView list = openCityList(main);
        // Position 0 of the unfiltered list is the header, so tapping it leaves the list shown and
        // the home city unchanged.
        list.performItemClick(null, 0, 0);
        RunApp.idle();
        assertTrue(list.isShown());
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.city_name)).getText().toString());
    }

    /**
     * Opens the city list from the home fragment's select_city button. It waits for the adapter
     * because the full list is loaded from the server, and it can be called again after an earlier
     * pick.
     */
    private static ListView openCityList(MainActivity main) {
        RunApp.tapIn(main.getFa(), R.id.select_city);
        ListView list = (ListView) main.findViewById(R.id.country_lvcountry);
        RunApp.waitUntil("the full city list arrived", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndFromTheMineTabAndItsFileDownloadedForInstall() throws Exception {
        MainActivity main = RunApp.startFromLauncher();
        // The offer dialog is recognized by its sure button; it may appear some time after start
        // because it waits on the server's version answer.
        RunApp.waitUntil("the version check at start answered", () -> shownDialogWith(R.id.sure) != null);
        Dialog atStart = shownDialogWith(R.id.sure);
        assertEquals("版本号：1.1\n更新内容：修复已知问题", ((TextView) atStart.findViewById(R.id.content)).getText().toString());
        atStart.findViewById(R.id.cancel).performClick();
        RunApp.idle();
        assertFalse(atStart.isShowing());

        RunApp.tap(main, R.id.my);
        main.getFd().getView().findViewById(R.id.my_update).performClick();
        RunApp.idle();
        RunApp.waitUntil("the version check from the mine tab answered", () -> shownDialogWith(R.id.sure) != null);
        Dialog offer = shownDialogWith(R.id.sure);
        assertEquals("版本号：1.1\n更新内容：修复已知问题", ((TextView) offer.findViewById(R.id.content)).getText().toString());
        // While the offer is shown, no dialog with a hint_content view may be open alongside it.
        assertNull(shownDialogWith(R.id.hint_content));
        offer.findViewById(R.id.sure).performClick();
        RunApp.idle();
        assertFalse(offer.isShowing());

        // peekNextStartedActivity only looks at the next intent and leaves it queued, so the loop
        // can poll. The later getNextStartedActivity call takes the intent off the queue.
        RunApp.waitUntil("the installer was started", () -> shadowOf(main).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(main).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        byte[] served = fetchBytes(server.url() + "/files/app-1.1.apk");
        // The installer's content URI is read through the ContentResolver and must match, byte for
        // byte, the file the stub server serves.
        try (InputStream apk = main.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(served, apk.readAllBytes());
        }
    }

    @Test
    public void thePushClientIdIsRegisteredOnLoginAndAPushOpensItsPage() {
        MainActivity main = RunApp.startLoggedIn();
        // The client id is read from the "getui_push" preferences under "clientid", and the server
        // log must show it registered for user 1.
        String clientId = RuntimeEnvironment.getApplication().getSharedPreferences("getui_push", Context.MODE_PRIVATE).getString("clientid", null);
        RunApp.waitUntil("the client id was registered", () -> serverLog.anyLineContains("push id of user 1: " + clientId));

        push(1005, "您的订单已发货");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("您的订单已发货", shadowOf(shown.get(0)).getContentText().toString());

        Intent tapped = tap(shown.get(0));
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The tapped intent is delivered to the running activity through onNewIntent, as happens
        // when the activity is already open.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        RunApp.waitUntil("the shipped orders opened", () -> topPage(main.getFd()) instanceof MyOrderFm);
        assertTrue(main.getFd().isVisible());

        // The push opens its page once: a later visit to the mine tab shows the tab itself.
        main.onBackPressed();
        RunApp.tap(main, R.id.shouye);
        // The current order-count object is captured so the wait below can check by reference (!=)
        // that a new object replaced it when the tab was shown again.
        Object counts = ReflectionHelpers.getField(main.getFd(), "mobileOrderCountVo");
        RunApp.tap(main, R.id.my);
        RunApp.waitUntil("the order counts were asked again", () -> ReflectionHelpers.getField(main.getFd(), "mobileOrderCountVo") != counts);
        // A null top page means the mine tab shows its own content rather than the order page from
        // the push.
        assertNull(topPage(main.getFd()));
    }

    @Test
    public void eachNotificationKeepsItsOwnTargetAndASystemMessageGoesThroughTheSlide() {
        MainActivity main = RunApp.startLoggedIn();
        push(1001, "你有一封新私信");
        push(1004, "系统消息");
        push(1005, "您的订单已发货");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Three different message types give three separate notifications; each one is then found
        // by its text, so their order does not matter.
        assertEquals(3, shown.size());

        Intent letter = tap(notification(shown, "你有一封新私信"));
        // A private-letter push (1001) leads to an intent carrying push_type 1, while a system
        // message (1004) targets SlideActivity.
        assertEquals(1, letter.getIntExtra("push_type", 0));
        Intent message = tap(notification(shown, "系统消息"));
        assertEquals(SlideActivity.class.getName(), message.getComponent().getClassName());

        // The app was closed: the system message's notification starts it again through the slide.
        SlideActivity slide = org.robolectric.Robolectric.buildActivity(SlideActivity.class, message).setup().get();
        // Advancing the main looper by two seconds runs the delayed work the slide posts before it
        // moves on to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity again = RunApp.follow(slide, MainActivity.class);
        RunApp.waitUntil("the system messages opened", () -> topPage(again.getFd()) instanceof MyMessageFm);
        // The system-message page receives message_type 3 in its arguments.
        assertEquals(3, topPage(again.getFd()).getArguments().getInt("message_type"));
    }

    @Test
    public void aPushOpenedWithoutASessionOrWithARefusedLoginShowsTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // A push_type 1 intent without any saved session lands on the home tab and asks the user
        // to log in.
        Intent letter = new Intent(app, MainActivity.class).putExtra("push_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, letter).setup().get();
        RunApp.idle();
        assertTrue(main.getFa() != null && main.getFa().isVisible());
        assertTrue(ShadowToast.showedToast("请先登录账户！"));

        MobileUserVo user = new MobileUserVo();
        user.setPhone(RunApp.SEED_PHONE);
        MobileUserSession session = new MobileUserSession(user);
        session.setMima("wrong-password");
        // Saving the session under USERINFOSAVE makes the next activity attempt a login with the
        // wrong password. The server refuses it, so the test waits for the home tab.
        PublicSomething.saveObject(app, PublicSomething.USERINFOSAVE, session);
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, letter).setup().get();
        RunApp.waitUntil("the home tab shows after the refused login", () -> refused.getFa() != null && refused.getFa().isVisible());
    }

    /** Sends a push message the way the push service broadcasts it to the app. */
    private static void push(int messageType, String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The action is PushManager.ACTION_PREFIX followed by the package name, and the intent is
        // limited to this package. The extra action 10001 and a UTF-8 JSON payload carry
        // messageType and message.
        Intent intent = new Intent(PushManager.ACTION_PREFIX + app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", ("{\"messageType\":" + messageType + ",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(intent);
        // Idling lets the receiver run and post its notification before the caller reads the
        // NotificationManager.
        RunApp.idle();
    }

    /** Taps the notification: its content intent starts the activity it names. */
    private static Intent tap(Notification notification) {
        // Any exception from sending the PendingIntent becomes an AssertionError, so the test
        // fails at this point.
        try {
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        RunApp.idle();
        // The started intent is taken from the application's queue; if it is null, the
        // notification started nothing.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the notification started nothing", started);
        return started;
    }

    private static Notification notification(List<Notification> shown, String text) {
        // Returns the first notification whose content text equals the given text exactly, or
        // fails if there is none.
        for (Notification n : shown) {
            if (text.equals(shadowOf(n).getContentText().toString())) {
                return n;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    private static String districtNames(List<TDistrict> districts) {
        List<String> names = new ArrayList<>();
        // A null district list gives "[]", the same as an empty one, so callers can compare string
        // forms such as "[鄞州区]".
        if (districts != null) {
            for (TDistrict d : districts) {
                names.add(d.getDistrict());
            }
        }
        return names.toString();
    }
}
