/*
 * Routes activity results to activityLauncher first and to the framework only when the helper does
 * not take them.
 */
package base;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import helpers.ActivityResultHelper;

/**
 * Common base of the app's activities. Results of activities started through activityLauncher go
 * back to its onResult.
 */
public class BaseActivity extends ComponentActivity {
    /**
     * Created with the activity itself during construction, before onCreate runs.
     */
    public final ActivityResultHelper activityLauncher = new ActivityResultHelper(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!activityLauncher.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
