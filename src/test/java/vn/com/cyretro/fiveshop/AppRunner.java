/*
 * Runs the app under Robolectric one activity at a time. launch builds the launcher activity, and
 * start builds any activity named by an explicit intent. next and follow pick up the intents an
 * activity recorded and start them in turn. settle is called after every start and tap so the UI
 * reaches a steady state before it is read. visibleTexts reads a view tree as a flat list of
 * strings, and savePicture renders an activity's window to a PNG file.
 */
package vn.com.cyretro.fiveshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;
import vn.com.cyretro.fiveshop.view.main.SplashActivity;

/**
 * Runs the app as the phone does: the manifest's application, the launcher activity, then each activity that the
 * current one starts, against the server stand-in. Shared by the tests and the start command (AppStart).
 */
public class AppRunner {

    public static void startServer() {
        ApiServer.ensureStarted();
    }

    /**
     * Lets the main looper, the background Rx and AsyncTask threads and the server finish what they started; work the
     * main looper has due within a second counts as started.
     */
    public static void settle() {
        // settle returns after 4 quiet rounds in a row, and any busy round resets the count; 400
        // rounds cap it at about 10 seconds of real sleep. For example, busy, quiet, quiet, busy,
        // then four quiet rounds makes 8 rounds in all.
        for (int quiet = 0, i = 0; quiet < 4 && i < 400; i++) {
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            // A task due within one second of the looper clock counts as busy, so a 500 ms delay
            // keeps settle going while a 5 s timer does not; zero is treated as nothing scheduled.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || (next != 0 && next < SystemClock.uptimeMillis() + 1000)
                    || backgroundBusy();
            // idleFor advances the main looper's clock by 100 ms and runs what falls due; the 25
            // ms real sleep gives background threads time to make progress before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** A background thread of RxJava, AsyncTask, OkHttp or Glide at work (an idle pool thread waits). */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            Thread.State state = thread.getState();
            // Only these thread-name prefixes are watched; a pool thread that is WAITING or
            // TIMED_WAITING counts as idle, so idle pools never keep settle busy.
            if ((name.startsWith("Rx") || name.startsWith("AsyncTask") || name.startsWith("OkHttp") || name.startsWith("glide"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    public static Activity launch() {
        // The explicit class lets classOf resolve the activity type, which a bare launcher intent
        // would not name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return start(launcher);
    }

    public static Activity start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
        // setup takes the activity through create, start and resume, so its views exist and are
        // laid out before settle runs.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity the given one started last, started in its turn, or null when it started none. */
    public static Activity next(Activity from) {
        Intent last = shadowOf(from).getNextStartedActivity(); // the newest first
        // The remaining recorded starts are drained so that a later call does not return them
        // again.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts are passed over
        }
        return last == null ? null : start(last);
    }

    /** Follows each screen opened from the given one and returns the last. */
    public static Activity follow(Activity activity) {
        // Stops at the first activity that started nothing and returns that activity.
        for (Activity next = next(activity); next != null; next = next(next)) {
            activity = next;
        }
        return activity;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts the view and the views in it show, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, including children that are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so blank labels never appear as "" entries in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void savePicture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window that has not been laid out still gives a
        // 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates the target folder on first use so that opening the stream does not fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The intent must name its component; the class is loaded by that name.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
