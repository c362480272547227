// Stand-in for the image slider's SliderViewAdapter: the page count and the page holder type.
package com.smarteist.autoimageslider;

import android.view.View;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /**
     * Unlike the library's adapter, no onCreateViewHolder or onBindViewHolder is declared.
     */
    public abstract int getCount();

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
