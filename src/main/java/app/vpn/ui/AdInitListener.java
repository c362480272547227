/*
 * Sets up ads on an activity once the mobile ads SDK reports that initialization is complete, with
 * the int type choosing which activity and what to set up. Type 0 casts the stored activity to
 * ChooseServerActivity, prepares the ads helper and loads a banner into its container. Any other
 * type casts it to MainActivity, loads a banner, fills and starts the image slider while the
 * activity is not finishing, and then preloads further ads.
 */
package app.vpn.ui;

import base.BaseActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;
import com.infusiblecoder.cloudvpn.activity.MainActivity;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import app.vpn.ui2.PageAdapter;
import util.AdsHelper;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final int type;
    public final Object target;

    /**
     * The activity is kept as a plain Object and cast only when initialization completes, so the
     * type given here must match the activity's real class or the callback throws
     * ClassCastException.
     */
    public AdInitListener(BaseActivity activity,  int type) {

        this.type = type;

        this.target = activity;
    }


    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (type){
            case 0:
                ChooseServerActivity chooseServerActivity = (ChooseServerActivity) target;

                AdsHelper.prepare(chooseServerActivity);

                AdsHelper.loadBanner(chooseServerActivity, chooseServerActivity.binding.adContainer);

                break;

            default:

                MainActivity main = (MainActivity) target;
                AdsHelper.loadBanner(main, main.binding.content.adContainer);

                SliderView sliderView = main.binding.content.slider;

                // The slider is left alone on a finishing activity, but the preload below runs in
                // both cases.
                if (!main.isFinishing()) {
                    sliderView.setSliderAdapter(new PageAdapter(main));
                    sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                    sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                    // Restarting the cycle keeps a single pending page turn.
                    sliderView.startAutoCycle();
                }
                AdsHelper.preload(main);

                break;
        }
    }


}
