/*
 * Exercises helper classes from the app's libraries, one per test, each hosted by a plain activity
 * built fresh before every test. Many of these classes are not public, so the tests build and call
 * them by class name through small reflection helpers. Each result is printed and then asserted as
 * one string, so a failure shows the whole outcome at once. Main-thread work runs by advancing
 * Robolectric's paused looper clock, and touches, lifecycle steps and dialog clicks are driven
 * through Robolectric and its shadows.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.fll.rummy.like.R;
import com.galriren.core.UnityVersionReader;
import com.ixdenor.analytics.mobile.javascript.JsAdDetector;
import com.sdk.library.internal.core.ref.ActivitySorter;
import com.sdk.library.internal.core.ref.WeakRef;
import com.sdk.library.internal.core.ref.WebViewRef;

import io.sdk.app.common.ActivityLifecycleManager;
import io.sdk.app.common.Logger;
import io.supercharge.shimmerlayout.ArrayUtils.QuickSorter;
import io.supercharge.shimmerlayout.ArrayUtils.ShimmerStyleable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utility.AnimatedExpandableListView;

/** One short example per library piece in the tree, each printing what its own code computed. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExamplesTest {
    /**
     * Replaced before every test, so no test sees another test's views or content.
     */
    private Activity activity;

    @Before
    public void start() {
        // Each test gets a new resumed activity to use as context and content host.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void print(String name, Object result) {
        // Writes to standard out, so each example's outcome shows in the test log even when it
        // passes.
        System.out.println("example " + name + ": " + result);
    }

    // The pieces are package-private, as their hosts live in their packages.
    private static Object make(String type, Class<?>[] params, Object... args) throws Exception {
        // The exact parameter types pick the constructor, and setAccessible lets a test call one
        // that is not public.
        Constructor<?> c = Class.forName(type).getDeclaredConstructor(params);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    private static Object call(Object target, String name, Class<?>[] params, Object... args) throws Exception {
        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones, so target must be an instance of the class that declares name.
        Method m = target.getClass().getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    private static Object get(Object target, String name) throws Exception {
        // Fields follow the same lookup rule: only those declared on the target's own class are
        // found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * The empty parameter list used for every no-argument lookup and call.
     */
    private static final Class<?>[] NONE = {};

    private static void idle(long ms) {
        // Runs everything due on the main looper within the next ms of fake time; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is fixed at 0 for every event, the event time is the current fake uptime,
        // and no meta keys are set.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void fastScrollerDragsItsThumb() throws Exception {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                // 100 rows of 100 px give 10000 px of content inside a list 1000 px tall.
                return 100;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 1000));
        idle(0);
        // The constructor attaches the scroller to the list it is given, so the returned object
        // need not be kept. Plain drawables serve as thumb and track, followed by the values 20,
        // 50 and 0.
        make("android.support.v7.widget.FastScroller", new Class<?>[]{RecyclerView.class, StateListDrawable.class,
                        Drawable.class, StateListDrawable.class, Drawable.class, int.class, int.class, int.class},
                list, new StateListDrawable(), new ColorDrawable(), new StateListDrawable(), new ColorDrawable(), 20, 50, 0);
        // One drawn frame and a one-pixel scroll let the scroller take the list's size and show
        // its thumb before the touches arrive.
        list.draw(new Canvas(Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888)));
        list.scrollBy(0, 1);
        // the thumb (100 px long, 10000 px of rows in 1000 px) sits at the top right; drag it to the middle
        touch(list, MotionEvent.ACTION_DOWN, 390, 50);
        // the list hands the touch listener the gesture from the second move on
        touch(list, MotionEvent.ACTION_MOVE, 390, 300);
        touch(list, MotionEvent.ACTION_MOVE, 390, 500);
        touch(list, MotionEvent.ACTION_UP, 390, 500);
        int offset = list.computeVerticalScrollOffset();
        print("fast scroller", "thumb dragged 450 px, list scrolled to " + offset + " px");
        // Dragging 450 px of the 1000 px track is 45% of the 9000 px that can scroll beyond the
        // view, which is 4050 px, plus the 1 px scrolled earlier.
        assertEquals(4051, offset);
    }

    @Test
    public void expandableListAnimatesAGroup() {
        AnimatedExpandableListView list = new AnimatedExpandableListView(activity);
        list.setAdapter(new AnimatedExpandableListView.AnimatedExpandableListAdapter() {
            private View row(String text) {
                TextView row = new TextView(activity);
                row.setText(text);
                row.setHeight(60);
                return row;
            }

            @Override public int getGroupCount() { return 2; }
            @Override public Object getGroup(int group) { return group; }
            @Override public long getGroupId(int group) { return group; }
            @Override public Object getChild(int group, int child) { return child; }
            @Override public long getChildId(int group, int child) { return child; }
            @Override public boolean hasStableIds() { return false; }
            @Override public boolean isChildSelectable(int group, int child) { return true; }
            // Each of the two groups reports three real children.
            @Override public int getRealChildrenCount(int group) { return 3; }

            @Override
            public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
                return row("group " + group);
            }

            @Override
            public View getRealChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
                return row("child " + child);
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 1000));
        idle(0);
        list.expandGroupWithAnimation(0);
        // until the animation ends, one container row stands for the group's children
        int rowsWhileExpanding = list.getCount();
        // Lets the animation run out in fake time before the rows are counted again.
        idle(1000);
        int rowsExpanded = list.getCount();
        list.collapseGroupWithAnimation(0);
        int rowsWhileCollapsing = list.getCount();
        idle(1000);
        print("expandable list", "rows while expanding " + rowsWhileExpanding + ", expanded " + rowsExpanded
                + ", while collapsing " + rowsWhileCollapsing + ", collapsed " + list.getCount());
        // Two group rows plus one container give 3 while animating, and two groups plus three
        // children give 5 once expanded; collapsing passes back through 3 to 2.
        assertEquals("3 5 3 2", rowsWhileExpanding + " " + rowsExpanded + " " + rowsWhileCollapsing + " " + list.getCount());
    }

    @Test
    public void markerAndReportOnDisk() throws Exception {
        final File dir = activity.getFilesDir();
        // The interface is met by a lambda that returns the test's files directory.
        io.a.a.a.a.f.b_2 fileStore = () -> dir;
        Object marker = make("com.galriren.core.FileMarker", new Class<?>[]{String.class, io.a.a.a.a.f.b_2.class},
                "crash_marker", fileStore);
        // The calls run left to right within the concatenation, so the order is create, exists,
        // delete, exists.
        String markerResult = "created " + call(marker, "create", NONE) + ", present " + call(marker, "exists", NONE)
                + ", removed " + call(marker, "delete", NONE) + ", present " + call(marker, "exists", NONE);
        print("file marker", markerResult);
        assertEquals("created true, present true, removed true, present false", markerResult);

        File[] files = {new File(dir, "session1.cls"), new File(dir, "session1_keys.cls")};
        // Both files must exist first, or their removal could not be seen.
        for (File file : files) assertTrue(file.createNewFile());
        Object report = make("com.galriren.core.PersistedReport", new Class<?>[]{String.class, File[].class},
                "session1", files);
        // The id is the name given, the file name is the id plus ".cls", and getFiles returns both
        // files.
        String reportResult = "report " + call(report, "getReportId", NONE) + " in " + call(report, "getFileName", NONE)
                + " and " + ((File[]) call(report, "getFiles", NONE)).length + " files";
        // Removal deletes both files, which the next line checks by finding neither one.
        call(report, "removeInvalid", NONE);
        reportResult += ", files left after removal " + (files[0].exists() || files[1].exists());
        print("persisted report", reportResult);
        assertEquals("report session1 in session1.cls and 2 files, files left after removal false", reportResult);
    }

    @Test
    public void reportPromptAnswered() throws Exception {
        io.a.a.a.a.g.o settings = new io.a.a.a.a.g.o("Send crash reports?", "The game stopped.", "Send", true,
                "Don't send", false, null);
        Class<?> dialogType = Class.forName("com.galriren.core.ReportPromptDialog");
        Method create = dialogType.getDeclaredMethod("create", Activity.class, io.a.a.a.a.g.o.class,
                Class.forName("com.galriren.core.SendChoiceCallback"));
        create.setAccessible(true);
        // create is static, so the invoke target is null; the choice callback passed in is also
        // null.
        Object prompt = create.invoke(null, activity, settings, null);
        call(prompt, "show", NONE);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the one pressed for "Send", as the printed text says, and idle(0)
        // then runs its click handling.
        shown.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        // Called only after the click, once a choice has been made.
        call(prompt, "waitForDecision", NONE);
        Object send = call(prompt, "shouldSend", NONE);
        print("report prompt", "\"Send\" pressed, send " + send + ", dialog still showing " + shown.isShowing());
        assertEquals(true, send);
    }

    @Test
    public void gateWaitsForTheDecisionThenSends() throws Exception {
        Class<?> gateType = Class.forName("com.galriren.core.ReportGate");
        Object decision = make("com.galriren.core.ReportPromptDialog$ReportDecision", NONE);
        List<String> sent = new ArrayList<>();
        // the host's gate: hands out the prompt's decision, waits on it, sends what it allows
        Object gate = Proxy.newProxyInstance(gateType.getClassLoader(), new Class<?>[]{gateType},
                (proxy, method, args) -> {
                    // Every other method, here sendReports, reads the choice and records session1
                    // only when it is true.
                    if (method.getName().equals("getDecisionLatch")) return decision;
                    // awaitSend waits on the decision object until a choice is set.
                    if (method.getName().equals("awaitSend")) call(decision, "waitForDecision", NONE);
                    else if ((Boolean) call(decision, "getSendChoice", NONE)) sent.add("session1");
                    return null;
                });
        Thread uploader = new Thread(() -> {
            try {
                // On the uploader thread, the code waits in awaitSend and then sends once it is
                // released.
                call(gate, "awaitSend", NONE);
                call(gate, "sendReports", NONE);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        uploader.start();
        // Waits up to 200 ms; a thread still alive after that is blocked in awaitSend.
        uploader.join(200);
        boolean waiting = uploader.isAlive();
        // Sets the choice through the latch the gate hands out, which releases the waiting thread
        // to send.
        call(call(gate, "getDecisionLatch", NONE), "setSendChoice", new Class<?>[]{boolean.class}, true);
        // Bounds the wait, so a thread that never wakes cannot hang the test.
        uploader.join(5000);
        String result = "uploader waiting before the choice " + waiting + ", reports sent after \"send\" " + sent;
        print("gate", result);
        assertEquals("uploader waiting before the choice true, reports sent after \"send\" [session1]", result);
    }

    @Test
    public void reportPairedWithItsName() throws Exception {
        Object report = make("com.galriren.core.PersistedReport", new Class<?>[]{String.class, File[].class},
                "session1", new File[]{new File(activity.getFilesDir(), "session1.cls")});
        Object request = make("com.galriren.core.ReportSorter",
                new Class<?>[]{String.class, Class.forName("com.galriren.core.Report")}, "org1", report);
        // The constructor stores its arguments in the fields name and report, which are read back
        // by reflection.
        Object paired = get(request, "report");
        String result = "request for " + get(request, "name") + " carries report " + call(paired, "getReportId", NONE)
                + " in " + call(paired, "getFileName", NONE);
        print("report sorting", result);
        assertEquals("request for org1 carries report session1 in session1.cls", result);
    }

    @Test
    public void unityVersionReadFromTheManifest() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("io.fabric.unity.crashlytics.version", "2019.4.1f1");
        // Puts the metadata on the package info that Robolectric's package manager holds for this
        // app, where the reader looks it up.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        // An unknown package yields null rather than an exception.
        String result = "version " + new UnityVersionReader(activity, activity.getPackageName()).getUnityVersion()
                + ", unknown package " + new UnityVersionReader(activity, "no.such.app").getUnityVersion();
        print("Unity version", result);
        assertEquals("version 2019.4.1f1, unknown package null", result);
    }

    @Test
    public void loggerLetsThroughItsLevel() {
        Logger logger = new Logger();
        logger.debug("lib", "dropped");
        logger.info("lib", "started");
        logger.error("lib", "failed", new RuntimeException());
        logger.printLine(Log.VERBOSE, "lib", "forced", true);
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lib")) seen.add(item.type + " " + item.msg);
        print("logger", "at the default level let through " + seen);
        // Android priorities are INFO 4, ERROR 6 and VERBOSE 2; the debug line (3) is missing, so
        // the default level drops debug but lets the forced verbose line through.
        assertEquals("[4 started, 6 failed, 2 forced]", seen.toString());
    }

    @Test
    public void lifecycleCallbacksFollowAnActivity() {
        List<String> events = new ArrayList<>();
        ActivityLifecycleManager manager = new ActivityLifecycleManager(activity);
        // Only created, resumed, paused and destroyed are overridden, so start and stop events go
        // unrecorded.
        boolean registered = manager.register(new ActivityLifecycleManager.ActivityLifecycleAdapter() {
            @Override public void onActivityCreated(Activity a, Bundle state) { events.add("created"); }
            @Override public void onActivityResumed(Activity a) { events.add("resumed"); }
            @Override public void onActivityPaused(Activity a) { events.add("paused"); }
            @Override public void onActivityDestroyed(Activity a) { events.add("destroyed"); }
        });
        // A second activity's lifecycle is recorded, so the callbacks see other activities too,
        // not only the one passed to the manager.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        String result = "registered " + registered + ", events " + events;
        manager.unregister();
        // Built after unregister; the count staying at 4 shows no further callbacks arrive.
        Robolectric.buildActivity(Activity.class).setup();
        result += ", after unregister " + events.size();
        print("activity lifecycle", result);
        assertEquals("registered true, events [created, resumed, paused, destroyed], after unregister 4", result);
    }

    @Test
    public void adColonyAdapterStartedLoadedAndShown() throws Exception {
        final List<String> events = new ArrayList<>();
        // Registers a listener whose methods each append their own label, so the list keeps the
        // order in which the adapter called back.
        com.ironsource.c.l.a(new com.ironsource.c.f.r() {
            @Override public void a() { events.add("opened"); }
            @Override public void C_() { events.add("closed"); }
            @Override public void a_(boolean available) { events.add("available " + available); }
            @Override public void D_() { events.add("started"); }
            @Override public void d() { events.add("ended"); }
            @Override public void a(com.ironsource.c.e.k placement) { events.add("rewarded " + placement); }
            @Override public void a_(com.ironsource.c.d.b_2 error) { events.add("show failed " + error); }
            @Override public void b(com.ironsource.c.e.k placement) { events.add("clicked"); }
        });
        // Looks up an adapter by provider name and wraps it with app and zone settings.
        com.ironsource.c.b_2 adapter = com.ironsource.c.l.startAdapter("AdColony");
        JSONObject settings = new JSONObject().put("appID", "app1").put("zoneId", "zone1");
        com.ironsource.c.RewardedVideoSmash video = new com.ironsource.c.RewardedVideoSmash(adapter, settings);
        video.init(activity, "key", "user1");
        // Each idle(0) runs the main-thread work already posted, before availability is read and
        // again after show.
        idle(0);
        boolean loaded = video.isAvailable();
        video.show("DefaultRewardedVideo");
        idle(0);
        print("AdColony adapter", adapter.getProviderName() + " " + adapter.getVersion() + ", loaded " + loaded
                + ", events " + events);
        // The rewarded label carries the placement's text as its toString prints it.
        assertEquals("[available true, opened, started, rewarded DefaultRewardedVideo: 1000 Coins, ended, closed]",
                events.toString());
    }

    @Test
    public void fatalReportReadFromJson() throws Exception {
        JSONObject json = new JSONObject().put("message", "fatal: out of memory").put("timestamp", "1600000000000");
        // parse is called on a fresh instance and returns the report object read from the JSON.
        Object report = call(make("com.adcolony.sdk.FatalReport", NONE), "parse", new Class<?>[]{JSONObject.class}, json);
        JSONObject payload = (JSONObject) call(report, "getPayload", NONE);
        print("fatal report", payload);
        // The millisecond timestamp comes back formatted in local time. The pattern therefore
        // fixes only the shape, the seconds and the millis, and leaves day, hour, minute and
        // offset open.
        assertTrue(payload.getString("timestamp").matches("2020-09-1\\dT\\d\\d:\\d\\d:40\\.000[+-]\\d{4}"));
    }

    @Test
    public void fatalReportAndExpandableListSortAnArray() throws Exception {
        int[] report = {5, 3, 9, 1, 7, 2};
        // Both sorts work in place over the inclusive index range from 0 to length - 1.
        call(make("com.adcolony.sdk.FatalReport", NONE), "quickSort", new Class<?>[]{int[].class, int.class, int.class},
                report, 0, report.length - 1);
        int[] list = {5, 3, 9, 1, 7, 2};
        new AnimatedExpandableListView(activity).quickSort(list, 0, list.length - 1);
        String result = Arrays.toString(report) + " " + Arrays.toString(list);
        print("quick sort", result);
        assertEquals("[1, 2, 3, 5, 7, 9] [1, 2, 3, 5, 7, 9]", result);
    }

    @Test
    public void bridgeCallbackFedResults() throws Exception {
        // The detector starts from its own default counters; only the two string results change
        // them here.
        JsAdDetector detector = new JsAdDetector();
        @SuppressWarnings("unchecked")
        ValueCallback<Object> callback = (ValueCallback<Object>) make(
                "com.ixdenor.analytics.mobile.javascript.JsCallbackHandler", new Class<?>[]{JsAdDetector.class}, detector);
        // Each string result the handler receives updates the detector's public fields.
        callback.onReceiveValue("false");
        String afterFalse = "after \"false\": attempts " + detector.findAdAttempts + ", connected " + detector.bridgeConnected;
        callback.onReceiveValue("true");
        // "false" adds one attempt and marks the bridge connected; "true" resets attempts to 0 and
        // marks an ad as found.
        String result = afterFalse + "; after \"true\": attempts " + detector.findAdAttempts + ", ad found " + detector.adFound;
        print("bridge callback", result);
        assertEquals("after \"false\": attempts 1, connected true; after \"true\": attempts 0, ad found true", result);
    }

    @Test
    public void referencesHoldAndClear() {
        Object held = new Object();
        WeakRef<Object> ref = new WeakRef<>(held);
        boolean refersWhileHeld = ref.refersTo(held);
        // Drops the only strong reference, so the object becomes collectable.
        held = null;
        // System.gc only requests a collection, so it is retried up to 20 times until the
        // reference clears.
        for (int i = 0; i < 20 && !ref.isCleared(); i++) System.gc();
        WebView web = new WebView(activity);
        WebViewRef webRef = new WebViewRef(web);
        // The ref passes the URL on to the web view, whose shadow then reports it as the last one
        // loaded.
        webRef.loadEncodedUrl("https://example.com/ad");
        // Holds the activity and hands it back from getRef.
        ActivitySorter activityRef = new ActivitySorter(activity);
        boolean holdsActivity = activityRef.getRef() == activity;
        // Setting null clears the ref, which isCleared then reports.
        activityRef.setRef(null);
        String result = "weak ref held " + refersWhileHeld + ", cleared by gc " + ref.isCleared()
                + "; web view ref loaded " + shadowOf(web).getLastLoadedUrl()
                + "; activity ref held " + holdsActivity + ", cleared " + activityRef.isCleared();
        print("references", result);
        assertEquals("weak ref held true, cleared by gc true; web view ref loaded https://example.com/ad;"
                + " activity ref held true, cleared true", result);
    }

    @Test
    public void shimmerStyleableRead() {
        // Builds an attribute set with three values and reads it against the shimmer styleable
        // array.
        TypedArray a = activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ib, "45").addAttribute(R.attr.ic, "800").addAttribute(R.attr.if_, "0.25")
                .build(), ShimmerStyleable.ShimmerLayout);
        // Each getter's second argument is used only when the attribute is missing; no colour is
        // set, so it falls back to the resource colour.
        String result = "angle " + a.getFloat(ShimmerStyleable.ShimmerLayout_shimmer_angle, 20)
                + ", duration " + a.getInt(ShimmerStyleable.ShimmerLayout_shimmer_animation_duration, 1500)
                + ", centre width " + a.getFloat(ShimmerStyleable.ShimmerLayout_shimmer_gradient_center_color_width, 0.1f)
                + ", colour " + Integer.toHexString(a.getColor(ShimmerStyleable.ShimmerLayout_shimmer_color,
                activity.getResources().getColor(QuickSorter.shimmer_color)));
        // A TypedArray must not be read after recycle, so the result string is built first.
        a.recycle();
        print("shimmer styleable", result);
        assertEquals("angle 45.0, duration 800, centre width 0.25, colour ff1b5e20", result);
    }
}
