package com.talnemex.nongchangapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.model.vo.MobileUserVo;
import com.talnemex.nongchangapp.network.UrlConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric the way a phone would, against the stub server. */
public class RunApp {
    /** The user of the seed data (stubs/server/resources/stubserver/seed.json). */
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "123456";

    /** Starts the stub server and points the app's server address at it; no one is logged in. */
    public static StubServer startServer() throws Exception {
        MainActivity.isLogin = false;
        MainActivity.userSession = null;
        StubServer server = StubServer.start();
        UrlConstant.SERVER_URL = server.url();
        UrlConstant.SERVER_BASE_URL = server.url() + "/";
        return server;
    }

    /** Gives the device a location fix in Hangzhou and the location permission. */
    public static void giveLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        Bundle extras = new Bundle();
        extras.putString("citycode", "0571");
        address.setExtras(extras);
        shadowOf(AMapLocationClient.geocoderForTest(app)).setFromLocation(Collections.singletonList(address));
    }

    /** Launches the manifest's launcher activity and follows the guide's skip into MainActivity. */
    public static MainActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity guide = Robolectric.buildActivity(launcherClass(launcher), launch).setup().get();
        guide.findViewById(R.id.tv_guide_skip).performClick();
        return follow(guide, MainActivity.class);
    }

    /**
     * Starts the app with the session that an earlier login of the seed user saved, so that
     * MainActivity logs in again at start, and waits until it has.
     */
    public static MainActivity startLoggedIn() {
        MobileUserVo user = new MobileUserVo();
        user.setPhone(SEED_PHONE);
        MobileUserSession session = new MobileUserSession(user);
        session.setMima(SEED_PASSWORD);
        PublicSomething.saveObject(RuntimeEnvironment.getApplication(), PublicSomething.USERINFOSAVE, session);
        MainActivity main = startFromLauncher();
        waitUntil("the saved session has logged in", () -> MainActivity.isLogin && MainActivity.userSession.getToken() != null);
        return main;
    }

    /** Taps the view (ButterKnife's binders ignore a second tap until the looper has run). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(ResolveInfo launcher) {
        try {
            return (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, giving background requests time to answer. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the TextViews that are shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
