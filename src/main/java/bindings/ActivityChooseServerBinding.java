/*
 * Looks up the chooser screen's views once from the inflated layout so the activity can read them
 * as fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.china.free.vpn.R;

/**
 * The views of activity_choose_server.
 */
public class ActivityChooseServerBinding {
    public final View root;
    public final ViewGroup adContainer;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView serverList;
    public final View refreshButton;
    public final EditText search;

    /**
     * findViewById searches the whole tree below root and gives null for an id that is not there.
     */
    public ActivityChooseServerBinding(View root) {
        this.root = root;
        this.adContainer = root.findViewById(R.id.ad_container);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
        this.serverList = root.findViewById(R.id.server_list);
        this.refreshButton = root.findViewById(R.id.refresh_button);
        this.search = root.findViewById(R.id.search);
    }

    public static ActivityChooseServerBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the view is returned on its own and is placed later
        // by setContentView.
        return new ActivityChooseServerBinding(inflater.inflate(R.layout.activity_choose_server, null, false));
    }

    public View getRoot() {
        return root;
    }
}
