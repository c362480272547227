/*
 * Looks up the plans screen's views once from its inflated layout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.china.free.vpn.R;

/**
 * The views of activity_subscription.
 */
public class ActivitySubscriptionBinding {
    public final View root;
    public final View closeButton;
    public final TextView premiumText;
    public final RecyclerView planList;

    /**
     * Each lookup searches below root, and an id missing from the layout leaves its field null.
     */
    public ActivitySubscriptionBinding(View root) {
        this.root = root;
        this.closeButton = root.findViewById(R.id.close_button);
        this.premiumText = root.findViewById(R.id.premium_text);
        this.planList = root.findViewById(R.id.plan_list);
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; setContentView attaches it.
        return new ActivitySubscriptionBinding(inflater.inflate(R.layout.activity_subscription, null, false));
    }

    public View getRoot() {
        return root;
    }
}
