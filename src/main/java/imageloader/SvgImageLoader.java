/*
 * Configured fluently: create, then with for the activity that posts back to the UI thread, then
 * placeholder for the two fallback images, then load. load must run on the UI thread, since it
 * sets the placeholder directly. Each call starts its own daemon thread, so earlier loads into the
 * same view are not cancelled, and the last one to finish sets the image.
 */
package imageloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows an SVG image from a URL: the placeholder at once, then the image, fetched and parsed on a
 * background thread, or the error image if that fails.
 */
public class SvgImageLoader {
    public Activity activity;
    public int placeholderRes;
    public int errorRes;

    public static SvgImageLoader create() {
        return new SvgImageLoader();
    }

    public SvgImageLoader with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SvgImageLoader placeholder(int placeholderRes, int errorRes) {
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
        return this;
    }

    public void load(String url, ImageView view) {
        view.setImageResource(placeholderRes);
        Thread thread = new Thread(() -> {
            Drawable drawable;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Each limit is 10 s, applied separately to connecting and to each read.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    drawable = new PictureDrawable(SVG.getFromInputStream(in).renderToPicture());
                } finally {
                    // Runs after the stream is closed, releasing the connection whether parsing
                    // succeeded or not.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, whether network or SVG parsing, ends in null and so in the error
                // image.
                drawable = null;
            }
            // A final copy, because the lambda cannot capture drawable, which is assigned in two
            // branches.
            Drawable image = drawable;
            activity.runOnUiThread(() -> {
                if (image != null) {
                    // A picture is drawn in software only.
                    view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                    view.setImageDrawable(image);
                } else {
                    view.setImageResource(errorRes);
                }
            });
        }, "svg-loader");
        thread.setDaemon(true);
        thread.start();
    }
}
