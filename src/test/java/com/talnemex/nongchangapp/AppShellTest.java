/*
 * Drives MainActivity under Robolectric against a stub server that each test gets from
 * RunApp.startServer and stops afterwards. The tests cover three things: the launch path through
 * the guide and slide screens, switching the bottom tabs and the four centre-menu entries, and
 * tearing the activity down mid-request. Assertions read fragment visibility through
 * MainActivity's getters and the next started intent from the activity's shadow.
 */
package com.talnemex.nongchangapp;

import android.app.Activity;
import android.os.Looper;

import com.talnemex.nongchangapp.activity.DengluActivity;
import com.talnemex.nongchangapp.activity.GuideActivity;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.activity.SlideActivity;
import com.talnemex.nongchangapp.fragment.FragmentD;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch and guide, tabs and centre menu. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Assigned before every test and stopped after it, so each test runs against its own server.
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
    public void firstStartShowsTheGuideLaterStartsGoThroughTheSlide() {
        MainActivity main = RunApp.startFromLauncher();
        // A start from the launcher lands on the first tab, so its fragment must be the visible
        // one.
        assertTrue(main.getFa().isVisible());

        // The guide is built on its own rather than reached from the launch; it must start
        // SlideActivity.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Activity slide = RunApp.follow(guide, SlideActivity.class);
        // Advances the main looper clock by five seconds so delayed posts run before the slide is
        // expected to start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RunApp.follow(slide, MainActivity.class);
    }

    @Test
    public void tabsAndCentreMenuOpenTheirScreens() {
        MainActivity main = RunApp.startFromLauncher();
        RunApp.tap(main, R.id.sousuo);
        assertTrue(main.getFb().isVisible());
        assertFalse(main.getFa().isVisible());
        RunApp.tap(main, R.id.my);
        assertTrue(main.getFd().isVisible());
        RunApp.tap(main, R.id.gouwuche);
        // Started from the launcher without logging in, the cart tab starts DengluActivity instead
        // of switching pages.
        assertEquals(DengluActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The menu is reopened through main_button before each entry, and entry i must make the
        // i-th of getF1 to getF4 visible.
        int[] menu = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        for (int i = 0; i < menu.length; i++) {
            RunApp.tap(main, R.id.main_button);
            RunApp.tap(main, menu[i]);
            assertTrue("menu entry " + (i + 1), new android.support.v4.app.Fragment[]{main.getF1(), main.getF2(), main.getF3(), main.getF4()}[i].isVisible());
        }
        RunApp.tap(main, R.id.shouye);
        assertTrue(main.getFa().isVisible());
    }

    @Test
    public void tabsOfAClosedMainActivityDropTheirRepliesTheirReceiverAndEvents() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // The home feed's text proves the first tab's replies have come before the teardown below
        // is exercised.
        RunApp.waitUntil("the home feed", () -> RunApp.texts(main.getFa().getView()).contains("草莓园里的亲子时光"));
        RunApp.tap(main, R.id.my);
        FragmentD mine = main.getFd();
        // The block opens the first menu entry and destroys the activity. The collected throwables
        // must be empty, FragmentD must hold no receiver, and it must be off the default EventBus.
        List<Throwable> thrown = RunApp.withRepliesHeld(() -> {
            RunApp.tap(main, R.id.main_button);
            RunApp.tap(main, R.id.btn1);
            app.pause().stop().destroy();
        });
        assertEquals(Collections.emptyList(), thrown);
        assertEquals(Collections.emptyList(), RunApp.receiversOf(FragmentD.class));
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }
}
