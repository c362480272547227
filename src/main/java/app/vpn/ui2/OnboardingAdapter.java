/*
 * Shows onboarding items in a RecyclerView, one row per item with an image and a title.
 * onCreateViewHolder inflates the row layout and the holder looks up both views once;
 * onBindViewHolder then fills them from the item at the bound position.
 */
package app.vpn.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.china.free.vpn.R;

import java.util.List;

import model.OnboardingItem;

public class OnboardingAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as given to the constructor, so changes to the caller's list appear only
     * after the adapter is notified.
     */
    public List<OnboardingItem> items;

    public class OnboardingHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public OnboardingHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.item_img_onboarding);
            this.titleView = (TextView) view.findViewById(R.id.item_txt_title);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OnboardingHolder onboardingHolder = (OnboardingHolder) viewHolder;
        onboardingHolder.imageView.setImageResource(items.get(i).imageRes);
        onboardingHolder.titleView.setText(items.get(i).title);
    }

    @Override
    public int getItemCount() {
        // Requires the list passed to the constructor to be non-null, or this throws
        // NullPointerException.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent, as RecyclerView requires, while still using
        // the parent to build layout params.
        return new OnboardingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_onboarding, viewGroup, false));
    }

    public OnboardingAdapter(List<OnboardingItem> list) {
        this.items = list;
    }
}
