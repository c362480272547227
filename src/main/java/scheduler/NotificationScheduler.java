/*
 * Enqueues a repeating LocalNotificationWorker under one tag, with a condition constraint, as a
 * named chain that uses the KEEP policy.
 */
package scheduler;

import common.RepeatingWorkRequest;
import common.WorkConstraints;
import common.WorkPolicy;
import common.WorkRequestBase;

import android.content.Context;

import work.WorkChain;
import work.WorkScheduler;

import com.infusiblecoder.cloudvpn.utils.notificationmanager.LocalNotificationWorker;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {

    public static void schedule(Context context) {

        WorkConstraints.Builder c = new WorkConstraints.Builder();
        c.requiresCondition = true;
        WorkConstraints constraints = new WorkConstraints(c);

        // The repeat interval is 86,400,000 ms, which is 24 hours.
        WorkRequestBase.Builder b = new RepeatingWorkRequest.Builder(LocalNotificationWorker.class, 86400000L, TimeUnit.MILLISECONDS);

        b.tags.add("TAG_LOCAL_NOTIFICATION");
        b.workSpec.constraints = constraints;


        // The cast relies on the RepeatingWorkRequest builder producing a RepeatingWorkRequest.
        RepeatingWorkRequest request = (RepeatingWorkRequest) b.build();
        WorkScheduler scheduler = WorkScheduler.getInstance(context);
        // The chain is named with the same string as the tag and enqueued with WorkPolicy.KEEP;
        // the final argument is null.
        new WorkChain(scheduler, "TAG_LOCAL_NOTIFICATION", WorkPolicy.KEEP,
                Collections.singletonList(request), null).enqueue();
    }

}
