package app.vpn.ui2;

import android.content.Context;
import android.view.View;

public class PageAdapter extends e2.AuN_2<PageAdapter.PageHolder> {
    public Context context;

    public class PageHolder extends e2.AuN_2.aux_2 {
        public PageHolder(View view) {
            super(view);
        }
    }

    public PageAdapter(Context context2) {
        this.context = context2;
    }

    @Override
    public int aUx() {
        // The page count is always two.
        return 2;
    }
}
