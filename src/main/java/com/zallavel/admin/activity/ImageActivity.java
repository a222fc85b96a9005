/*
 * Shows one image full screen: the URL comes in the intent under this class's simple name, and
 * ImageHelper loads it into the layout's image view once the base screen is built.
 */
package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;

import com.zallavel.admin.R;
import com.workstation.factory.ImageHelper;

/**
 * One image, full screen.
 */
public class ImageActivity extends BaseActivity {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        ImageHelper.getInstance().loadImageWork(findViewById(R.id.image), getIntent().getStringExtra(ImageActivity.class.getSimpleName()));
    }

    public static void launcherImageActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ImageActivity.class).putExtra(ImageActivity.class.getSimpleName(), url));
    }
}
