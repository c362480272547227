/*
 * Looks up the main screen's views from the drawer root and wraps the included content part in its
 * own binding.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.china.free.vpn.R;

/**
 * The views of activity_main: the drawer, the included content_main and the drawer's items.
 */
public class ActivityMainBinding {
    public final DrawerLayout drawer;
    public final ContentMainBinding content;
    public final View premiumButton;
    public final View rateButton;

    public ActivityMainBinding(DrawerLayout drawer) {
        this.drawer = drawer;
        // The content view found by id becomes the root of ContentMainBinding, whose lookups then
        // stay within it.
        this.content = new ContentMainBinding(drawer.findViewById(R.id.content));
        this.premiumButton = drawer.findViewById(R.id.premium_button);
        this.rateButton = drawer.findViewById(R.id.rate_button);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a DrawerLayout, or the cast fails.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return drawer;
    }
}
