/* Stand-in for AndBase's AbImageLoader (not served by any registry): shows an image from a URL in
 * an ImageView, handing the download and caching on to Glide. */
package com.ab.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AbImageLoader {

    private final Context context;

    public AbImageLoader(Context context) {
        // The application's context: an answer may come after the screen has closed.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AbImageLoader getInstance(Context context) {
        return new AbImageLoader(context);
    }

    public void display(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows {@code progressView} while the image loads and hides it when done; a width and height
     * above 0 scale the image to that size.
     */
    public void display(ImageView imageView, final View progressView, String url, int width, int height) {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        hide(progressView);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        hide(progressView);
                        return false;
                    }
                });
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
