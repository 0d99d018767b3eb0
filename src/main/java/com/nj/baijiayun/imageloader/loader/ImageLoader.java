/*
 * Collects the url and the circle flag, and into() builds one Glide request from them and starts
 * it; with() gives a new loader each time, so settings never carry over between requests.
 */
package com.nj.baijiayun.imageloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * One image request over Glide: ImageLoader.with(context).load(url)[.asCircle()].into(view).
 */
public class ImageLoader {
    private final Context context;
    private String url;
    private boolean circle;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader asCircle() {
        circle = true;
        return this;
    }

    public void into(ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (circle) {
            // circleCropTransform crops the image to a circle within the view's bounds.
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(view);
    }
}
