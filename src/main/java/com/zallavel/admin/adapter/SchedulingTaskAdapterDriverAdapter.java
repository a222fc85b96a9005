/*
 * Maps a task status code to its string resource id; the codes handled are the single bits from 1
 * to 128.
 */
package com.zallavel.admin.adapter;

import com.zallavel.admin.R;

/** Task status texts. */
public class SchedulingTaskAdapterDriverAdapter {

    /** The string resource of a status code. */
    public static int getStatus(int status) {
        switch (status) {
            case 1:
                return R.string.text_scheduling_status_1;
            case 2:
                return R.string.text_scheduling_status_2;
            case 4:
                return R.string.text_scheduling_status_4;
            case 8:
                return R.string.text_scheduling_status_8;
            case 16:
                return R.string.text_scheduling_status_16;
            case 32:
                return R.string.text_scheduling_status_32;
            case 64:
                return R.string.text_scheduling_status_64;
            case 128:
                return R.string.text_scheduling_status_128;
            // Any other value, such as 0 or a combination like 3, lands here and gets the
            // no-status text.
            default:
                return R.string.text_scheduling_status_none;
        }
    }
}
