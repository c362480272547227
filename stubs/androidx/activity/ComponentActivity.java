// Stand-in for AndroidX ComponentActivity: the platform Activity.
package androidx.activity;

import android.app.Activity;

/**
 * Only Activity here; AndroidX's class adds lifecycle and activity-result support.
 */
public class ComponentActivity extends Activity {
}
