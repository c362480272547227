/*
 * Looks up the views of the main screen's content part. ActivityMainBinding hands that part in as
 * an already inflated view, so this class has no inflate method.
 */
package bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.china.free.vpn.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * The views of content_main, the main screen's body.
 */
public class ContentMainBinding {
    public final View root;
    public final View menuButton;
    public final SliderView slider;
    public final View serverButton;
    public final ImageView flagImage;
    public final TextView countryText;
    public final TextView statusText;
    public final View connectButton;
    public final TextView trafficText;
    public final ViewGroup adContainer;

    /**
     * Lookups are limited to root, so ad_container resolves inside the content part even though
     * the chooser layout uses the same id.
     */
    public ContentMainBinding(View root) {
        this.root = root;
        this.menuButton = root.findViewById(R.id.menu_button);
        this.slider = root.findViewById(R.id.slider);
        this.serverButton = root.findViewById(R.id.server_button);
        this.flagImage = root.findViewById(R.id.flag_image);
        this.countryText = root.findViewById(R.id.country_text);
        this.statusText = root.findViewById(R.id.status_text);
        this.connectButton = root.findViewById(R.id.connect_button);
        this.trafficText = root.findViewById(R.id.traffic_text);
        this.adContainer = root.findViewById(R.id.ad_container);
    }
}
