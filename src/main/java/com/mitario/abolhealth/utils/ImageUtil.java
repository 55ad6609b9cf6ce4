package com.mitario.abolhealth.utils;

import android.content.Context;
import android.widget.ImageView;

import com.elvatra.framework.XMeatUrl;
import com.mitario.abolhealth.ConstHost;

import org.xutils.image.ImageOptions;

/**
 * Loads an image path or URL (relative paths go through ConstHost.getImgUrl) into an ImageView.
 */
public class ImageUtil {
    private static final ImageUtil INSTANCE = new ImageUtil();

    public static ImageUtil getInstance() {
        return INSTANCE;
    }

    /** Fills the view, cropping the image to it. */
    public void loadUriImage(Context context, String url, ImageView view) {
        load(url, view, ImageView.ScaleType.CENTER_CROP);
    }

    /** Shows the whole image inside the view. */
    public void loadUriImageNoCrop(Context context, String url, ImageView view) {
        load(url, view, ImageView.ScaleType.FIT_CENTER);
    }

    /** Full width; the height follows the image's proportions. */
    public void loadIntoUseFitWidth(Context context, String url, ImageView view) {
        view.setAdjustViewBounds(true);
        load(url, view, ImageView.ScaleType.FIT_XY);
    }

    private void load(String url, ImageView view, ImageView.ScaleType scaleType) {
        String full = ConstHost.getImgUrl(url);
        if (full.isEmpty()) return;
        org.xutils.x.image().bind(view, XMeatUrl.getUrl(full),
                new ImageOptions.Builder().setImageScaleType(scaleType).build());
    }
}
