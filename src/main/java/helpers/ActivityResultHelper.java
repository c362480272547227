/*
 * Pairs a launcher and a result callback around one fixed request code. launch starts the activity
 * with REQUEST_CODE. The owning activity's forwarded onActivityResult is matched on that code and
 * wrapped as an ActivityResult for onResult.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

/**
 * Starts an activity for a result and hands the result to onResult. The owning activity forwards
 * its onActivityResult here.
 */
public class ActivityResultHelper {
    /**
     * Must differ from any other request code the owning activity uses, or their results are taken
     * here.
     */
    public static final int REQUEST_CODE = 1001;

    public final Launcher launcher;
    public OnResult onResult;

    public ActivityResultHelper(Activity activity) {
        this.launcher = new Launcher(activity);
    }

    /** Returns false when the request was not started by this helper. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // With no callback set, the result is dropped but still reported as handled.
        if (onResult != null) {
            onResult.onCountryResult(new ActivityResult(resultCode, data));
        }
        return true;
    }

    public interface OnResult {
        void onCountryResult(Object result);
    }

    public static final class Launcher {
        public final Activity activity;

        public Launcher(Activity activity) {
            this.activity = activity;
        }

        public void launch(Intent intent, Bundle options) {
            activity.startActivityForResult(intent, REQUEST_CODE, options);
        }
    }
}
