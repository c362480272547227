/*
 * Tests that NotificationScheduler.schedule keeps a single daily work chain under a fixed tag,
 * even when called twice. Running the main looper posts a notification with its title, a content
 * intent for the splash screen and one channel, and the reminder returns a day later.
 */
package scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import work.WorkChain;
import work.WorkScheduler;

@RunWith(RobolectricTestRunner.class)
public class NotificationSchedulerTest {

    @Test
    public void dailyReminderKeepsOneChainAndPostsEveryDay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationScheduler.schedule(app);
        WorkChain chain = WorkScheduler.getInstance(app).chains.get("TAG_LOCAL_NOTIFICATION");
        NotificationScheduler.schedule(app);
        // The second schedule keeps the existing chain instead of adding one, so the map still
        // holds one entry.
        assertEquals(1, WorkScheduler.getInstance(app).chains.size());
        assertSame(chain, WorkScheduler.getInstance(app).chains.get("TAG_LOCAL_NOTIFICATION"));

        // Idling runs the first reminder, which is due at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Free VPN", shadowOf(notification).getContentTitle());
        assertEquals("com.infusiblecoder.cloudvpn.activity.SplashScreen",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, manager.getNotificationChannels().size());

        // The reminder comes back one day later, not sooner.
        manager.cancelAll();
        // After 23 hours nothing has been posted; one more hour completes the day and the reminder
        // fires again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(23));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(1, shadowOf(manager).size());
    }
}
