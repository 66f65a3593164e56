/* Stand-in for afinal's FinalBitmap (not served by any registry): shows an image from a URL in an
 * ImageView, scaled down to the configured largest size, handing the download and caching on to
 * Glide. */
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class FinalBitmap {

    private final Context context;
    private int maxWidth;
    private int maxHeight;

    private FinalBitmap(Context context) {
        // The application's context: an answer may come after the screen has closed.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configBitmapMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public FinalBitmap configBitmapMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public void display(ImageView imageView, String url) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (maxWidth > 0 && maxHeight > 0) {
            request = request.override(maxWidth, maxHeight).fitCenter();
        }
        request.into(imageView);
    }
}
