/*
 * Click listener that opens the given MainActivity's navigation drawer from the start edge, which
 * is the left side in left-to-right layouts and the right side in right-to-left ones.
 */
package app.vpn.ui;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.infusiblecoder.cloudvpn.activity.MainActivity;

public final class DrawerOpenListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.binding.drawer.openDrawer(GravityCompat.START);
    }
}
