/*
 * Checks the splash's one job: nothing starts before its delay, and then MainActivity starts with
 * the new-task and clear-task flags, so it replaces the splash's task.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.elnobex.piibsownikandroid.activity.MainActivity;
import pl.elnobex.piibsownikandroid.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensDictionaryAsRootOfNewTaskAfterItsWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves any intent queued; null shows that the delayed task has not run on the
        // paused looper.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Exactly SPLASH_DELAY_MS of looper time, so the task runs at its due time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY_MS));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Other flags are masked out. Both of these must be set, because together they make
        // MainActivity the only activity in the task, so back leaves the app instead of returning
        // to the splash.
        assertEquals(flags, started.getFlags() & flags);
    }
}
