/** Stand-in for the com.workstation library: image loading through Fresco. */
package com.workstation.factory;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageHelper {

    private static final ImageHelper INSTANCE = new ImageHelper();

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /** Shows a URL, or a local path (one without a scheme) as a file URI. */
    public void loadImageWork(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url).getScheme() == null ? "file://" + url : url);
    }
}
