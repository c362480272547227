/*
 * Binds an OnboardingAdapter to a RecyclerView under Robolectric and checks each row's title text
 * and image resource, then that an item added to the same list shows up after
 * notifyDataSetChanged.
 */
package app.vpn.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.china.free.vpn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.OnboardingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingAdapterTest {

    @Test
    public void showsImageAndTitleOfEachItem() {
        // A mutable ArrayList, since the test later adds to it.
        List<OnboardingItem> items = new ArrayList<>(Arrays.asList(
                new OnboardingItem(R.drawable.earth, "Fast servers"),
                new OnboardingItem(R.drawable.signal, "Strong signal")));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        OnboardingAdapter adapter = new OnboardingAdapter(items);
        list.setAdapter(adapter);

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).title,
                    ((TextView) list.getChildAt(i).findViewById(R.id.item_txt_title)).getText().toString());
            ImageView image = list.getChildAt(i).findViewById(R.id.item_img_onboarding);
            // The Robolectric shadow of the drawable reports the resource id it was created from.
            assertEquals(items.get(i).imageRes, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        // Adding to the list handed to the adapter and notifying is expected to produce a third
        // row.
        items.add(new OnboardingItem(R.drawable.premium_badge, "Premium"));
        adapter.notifyDataSetChanged();
        assertEquals("Premium", ((TextView) list.getChildAt(2).findViewById(R.id.item_txt_title)).getText().toString());
    }
}
