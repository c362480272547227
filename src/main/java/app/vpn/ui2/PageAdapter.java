/*
 * Slider adapter that reports exactly two pages and keeps the context it was given.
 */
package app.vpn.ui2;

import android.content.Context;
import android.view.View;

import com.smarteist.autoimageslider.SliderViewAdapter;

public class PageAdapter extends SliderViewAdapter<PageAdapter.PageHolder> {
    public Context context;

    public class PageHolder extends SliderViewAdapter.ViewHolder {
        public PageHolder(View view) {
            super(view);
        }
    }

    public PageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed count, independent of any data the adapter holds.
        return 2;
    }
}
