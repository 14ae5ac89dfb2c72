package com.talnemex.nongchangapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talnemex.nongchangapp.activity.MainActivity;
import com.talnemex.nongchangapp.adapter.BaseRecyclerAdapter;
import com.talnemex.nongchangapp.fragment.BaseFragment;
import com.talnemex.nongchangapp.model.session.MobileUserSession;
import com.talnemex.nongchangapp.model.vo.MobileUserVo;
import com.talnemex.nongchangapp.network.ResultJson;
import com.talnemex.nongchangapp.network.UrlConstant;
import com.talnemex.nongchangapp.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric the way a phone would, against the stub server. */
public class RunApp {
    /** The user of the seed data (stubs/server/resources/stubserver/seed.json). */
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_PASSWORD = "123456";

    /**
     * Starts the stub server and points the app's server address at it; no one is logged in. The
     * mine tab leaves EventBus only when its activity is destroyed, which the tests' activities
     * seldom are, so EventBus forgets the tabs of the earlier tests here, lest they answer this
     * test's events.
     */
    public static StubServer startServer() throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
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
        return startLoggedInAs(SEED_PHONE, SEED_PASSWORD);
    }

    /** Starts the app with the saved session of the account, as startLoggedIn does for the seed user. */
    public static MainActivity startLoggedInAs(String phone, String password) {
        MobileUserVo user = new MobileUserVo();
        user.setPhone(phone);
        MobileUserSession session = new MobileUserSession(user);
        session.setMima(password);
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

    /**
     * Runs the step while the requests that it starts wait (their io scheduler runs nothing), then
     * sends them and runs the looper over their replies; gives back what those threw there.
     */
    public static List<Throwable> withRepliesHeld(Runnable step) {
        TestScheduler held = new TestScheduler();
        List<Throwable> thrown = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        RxJavaHooks.setOnIOScheduler(scheduler -> held);
        main.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            step.run();
            held.triggerActions();
            RxJavaHooks.setOnIOScheduler(null);
            settle();
        } catch (RuntimeException e) {
            thrown.add(e);
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
            main.setUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    /** The broadcast receivers of the class (its inner classes) that are still registered. */
    public static List<BroadcastReceiver> receiversOf(Class<?> owner) {
        List<BroadcastReceiver> out = new ArrayList<>();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver.getClass().getName().startsWith(owner.getName() + "$")) {
                out.add(registered.broadcastReceiver);
            }
        }
        return out;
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

    /** Taps the view and runs the looper (ButterKnife's binders ignore a second tap until it has run). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Taps the view with the id under the root and runs the looper. */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static long lastTapInPage;

    /** Taps a view of the page (ids repeat across a tab's pages), one tap in 710 ms of wall time as the home and mine tabs take them. */
    public static void tapIn(Fragment page, int id) {
        long wait = lastTapInPage + 710 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        page.getView().findViewById(id).performClick();
        lastTapInPage = System.currentTimeMillis();
        idle();
    }

    /** Runs the looper and lets its clock move on, so that layouts and posted work are done. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the view, then settles. */
    public static void tapAndSettle(View view) {
        view.performClick();
        settle();
    }

    /** Taps the row once it is laid out (a reply that comes meanwhile sets the list anew), then settles. */
    public static void clickRow(RecyclerView list, int position) {
        waitUntil("row " + position + " is shown", () -> {
            list.scrollToPosition(position);
            settle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Taps the row of the list with that id in the popup (dialog) shown last. */
    public static void pickInLatestDialog(int listId, int position) {
        Dialog popup = ShadowDialog.getLatestDialog();
        settle();
        clickRow((RecyclerView) popup.findViewById(listId), position);
    }

    /** Waits until the list's adapter holds that many rows. */
    public static void waitForRows(RecyclerView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The list's row, scrolled into view, once it is laid out (again, if a reply sets the list anew meanwhile). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position + " is laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder != null ? holder.itemView : row(list, position);
    }

    /** The page's list (the RecyclerView recy_listview). */
    public static RecyclerView listIn(View page) {
        return (RecyclerView) page.findViewById(R.id.recy_listview);
    }

    /** The names of the list's items, read with nameOf from its BaseRecyclerAdapter's data (none while it has no adapter). */
    @SuppressWarnings("unchecked")
    public static <T> List<String> itemNames(RecyclerView list, Function<T, String> nameOf) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (T item : ((BaseRecyclerAdapter<T>) list.getAdapter()).getDataList()) {
                names.add(nameOf.apply(item));
            }
        }
        return names;
    }

    /** Waits until the list's item names are these, in this order (else fails showing the names it has), then settles. */
    public static <T> void awaitItemNames(RecyclerView list, Function<T, String> nameOf, String... expected) {
        try {
            waitUntil("the items " + Arrays.toString(expected), () -> itemNames(list, nameOf).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), itemNames(list, nameOf));
        }
        settle();
    }

    /** The text of the TextView with the id under the root, or null when it is empty. */
    public static String text(View root, int id) {
        CharSequence text = ((TextView) root.findViewById(id)).getText();
        return text.length() == 0 ? null : text.toString();
    }

    /** The text of the TextView with the id on the page, or null when it is empty. */
    public static String text(Fragment page, int id) {
        return text(page.getView(), id);
    }

    /** The showing dialog that holds a view with the id, or null. */
    public static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The page on top of the tab's own stack, or null (also while the tab is not there yet). */
    public static Fragment topPage(BaseFragment tab) {
        if (tab == null || !tab.isAdded()) {
            return null;
        }
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : tab.getMyFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                pages.add(f);
            }
        }
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** The page on top of the tab's own stack, once it is of the type. */
    public static <T extends Fragment> T topPage(BaseFragment tab, Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> {
            List<Fragment> fragments = tab.getMyFragmentManager().getFragments();
            return !fragments.isEmpty() && type.isInstance(fragments.get(fragments.size() - 1));
        });
        List<Fragment> fragments = tab.getMyFragmentManager().getFragments();
        return type.cast(fragments.get(fragments.size() - 1));
    }

    /** The last page of the type on the tab's own stack that is not hidden, or null (without waiting). */
    public static <T extends Fragment> T lastShownPage(BaseFragment tab, Class<T> type) {
        List<Fragment> fragments = tab.getMyFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)) && !fragments.get(i).isHidden()) {
                return type.cast(fragments.get(i));
            }
        }
        return null;
    }

    /** The view of the parent's shown child page of the type (a tab of its pager), once there is one. */
    public static View childPageView(Fragment parent, Class<? extends Fragment> type) {
        View[] found = new View[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.isVisible()) {
                    found[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Writes a photo of one colour into the app's cache folder (a PNG if the name ends so, else a JPEG); returns its path. */
    public static String photoPath(String fileName, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (fileName.endsWith(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file.getAbsolutePath();
    }

    /** Writes a small blank photo (40x30) into the app's cache folder; returns its path. */
    public static String photoPath(String fileName) throws Exception {
        return photoPath(fileName, 40, 30, 0);
    }

    /** Answers the photo picker that the activity started last with these image files, as the picker returns them. */
    public static void answerPhotoPicker(Activity activity, String... paths) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(paths)));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        idle();
    }

    /** Taps the add-photo view and answers the photo picker it starts with these image files. */
    public static void pickPhotos(Activity activity, View addPhoto, String... paths) {
        click(addPhoto);
        answerPhotoPicker(activity, paths);
    }

    /** The fields that tell the server who asks: user_id, token and client_type. */
    public static Map<String, Object> userFields(int userId, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("token", token);
        map.put("client_type", "android");
        return map;
    }

    /** The userFields of the user logged in to the app. */
    public static Map<String, Object> loggedInUserFields() {
        return userFields(MainActivity.userSession.getUser().getId(), MainActivity.userSession.getToken());
    }

    /** A copy of the fields with these added (a name, its value, the next name, ...). */
    public static Map<String, Object> withFields(Map<String, Object> fields, Object... namesAndValues) {
        Map<String, Object> map = new HashMap<>(fields);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** Sends the ApiService request of the logged-in user with these fields (a name, its value, ...) and returns the reply. */
    public static ResultJson callAsLoggedInUser(Function<Map<String, Object>, Observable<ResultJson>> request, Object... namesAndValues) {
        return request.apply(withFields(loggedInUserFields(), namesAndValues)).toBlocking().first();
    }

    /** The data of callAsLoggedInUser's reply, as JSON, once the reply is checked to be 200. */
    public static JsonElement dataAsLoggedInUser(Function<Map<String, Object>, Observable<ResultJson>> request, Object... namesAndValues) {
        ResultJson reply = callAsLoggedInUser(request, namesAndValues);
        assertEquals(reply.getMsg(), 200, reply.getCode());
        return JsonParser.parseString(GsonUtil.getGson().toJson(reply.getData()));
    }

    /** A detail (of a farm, of goods) as the server now gives it to the logged-in user: the request with the id and user_id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> detailForLoggedInUser(Function<Map<String, Object>, Observable<ResultJson>> request, String idField, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put(idField, id);
        map.put("user_id", MainActivity.userSession.getUser().getId());
        return (Map<String, Object>) request.apply(map).toBlocking().first().getData();
    }

    /** The body of what the URL serves. */
    public static byte[] fetchBytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The body of what the URL serves, as UTF-8 text. */
    public static String fetchText(String url) throws Exception {
        return new String(fetchBytes(url), StandardCharsets.UTF_8);
    }

    /** Collects the lines that the stub server logs (texted codes, applications, complaints, refunds, push ids). */
    public static class ServerLog extends Handler {
        private final List<String> collected = new ArrayList<>();

        /** A new collector, listening from now on. */
        public static ServerLog startListening() {
            ServerLog log = new ServerLog();
            Logger.getLogger("stubserver").addHandler(log);
            return log;
        }

        /** Stops listening. */
        public void stopListening() {
            Logger.getLogger("stubserver").removeHandler(this);
        }

        @Override
        public void publish(LogRecord record) {
            synchronized (collected) {
                collected.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        /** A copy of the lines logged so far. */
        public List<String> lines() {
            synchronized (collected) {
                return new ArrayList<>(collected);
            }
        }

        /** The first line that starts with the text, or null. */
        public String firstLineStartingWith(String start) {
            return lines().stream().filter(line -> line.startsWith(start)).findFirst().orElse(null);
        }

        /** Whether a line holds the text. */
        public boolean anyLineContains(String text) {
            return lines().stream().anyMatch(line -> line.contains(text));
        }

        /** The line logged last. */
        public String lastLine() {
            List<String> lines = lines();
            return lines.get(lines.size() - 1);
        }
    }
}
