/** Stand-in for the com.work.util library: toast helpers. */
package com.work.util;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts; the four kinds look alike here. */
public class ToastUtil {

    public static void info(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void info(Context context, int resId) {
        info(context, context.getString(resId));
    }

    public static void warning(Context context, String text) {
        info(context, text);
    }

    public static void warning(Context context, int resId) {
        info(context, resId);
    }

    public static void error(Context context, String text) {
        info(context, text);
    }

    public static void error(Context context, int resId) {
        info(context, resId);
    }

    public static void success(Context context, String text) {
        info(context, text);
    }

    public static void success(Context context, int resId) {
        info(context, resId);
    }
}
