/*
 * A main method runs the one test through JUnit, so Robolectric can host the app without a device.
 * The test follows the real launch path: it resolves the launcher, waits out the splash, builds
 * whatever activity the splash started, waits for that screen's search, and prints both screens.
 * The print walk is depth-first and skips hidden subtrees.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dictionary.search.DictionaryFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.elnobex.piib_slownik.R;

/**
 * The app's start on this machine: Robolectric hosts it as a phone would. It launches the
 * manifest's LAUNCHER activity, lets the splash's time pass, and prints which activity is showing
 * and the texts on its screen. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up its sandbox; calling start()
        // directly would run without one.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with status 1 if the test failed, such as when no launcher activity resolves.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // A null result here makes the next line throw, which fails the run.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // setup() takes the activity through create, start and resume, so the splash has posted
        // its delayed task.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        print(activity);
        // The main looper is paused, so nothing posted runs until it is idled; five seconds of
        // virtual time covers the splash's 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The shadow only records the started intent, so the next activity is built by hand from
        // it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The fragment sits in the container that MainActivity fills.
        DictionaryFragment list = (DictionaryFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        // Each round idles the main looper and also sleeps in real time, so work on other threads
        // and results posted back both advance. It stops after 1000 rounds, about ten seconds,
        // even if the job never completes.
        for (int i = 0; i < 1000 && !list.searchJob.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last 100 ms of looper time lets updates posted to the main thread land before
        // printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("Showing " + activity.getClass().getName() + ":");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A hidden view hides all its children, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels and empty fields print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
