package com.talnemex.nongchangapp;

import android.support.v7.widget.RecyclerView;

import com.talnemex.nongchangapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start (README): the stub server, the launcher activity, the guide into MainActivity;
 * prints the texts on the screen and writes target/start.png. Run with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // Starts the stub server before the launch so the app's first requests have something to
        // answer them.
        StubServer server = RunApp.startServer();
        RunApp.giveLocation();
        MainActivity main = RunApp.startFromLauncher();
        RecyclerView feed = main.getFa().getView().findViewById(R.id.recy_listview);
        // The feed fills asynchronously. Printing before the adapter holds items would show an
        // empty home page.
        RunApp.waitUntil("the home feed shows", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        for (String text : RunApp.texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // The screenshot is taken after the texts, once the feed is known to show.
        RunApp.screenshot(main, "target/start.png");
        System.out.println("screenshot: target/start.png");
        server.stop();
    }
}
