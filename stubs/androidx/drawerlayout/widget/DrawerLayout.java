// Stand-in for AndroidX DrawerLayout: a child laid out at a side edge (layout_gravity start, end,
// left or right) is a drawer, hidden until openDrawer shows it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The side edge of a drawer child, or 0 for the content. */
    static int edge(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        int edge = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        return gravity != -1 && (edge == Gravity.START || edge == Gravity.END
                || edge == Gravity.LEFT || edge == Gravity.RIGHT) ? edge : 0;
    }

    View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Compares raw edges, so START never matches a LEFT drawer, which DrawerLayout
            // resolves by layout direction.
            if (edge(child) != 0 && edge(child) == (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (edge(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = drawer(gravity);
        // A missing drawer is ignored here; DrawerLayout throws IllegalArgumentException.
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
