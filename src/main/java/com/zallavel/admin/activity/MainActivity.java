package com.zallavel.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallavel.admin.App;
import com.zallavel.admin.R;
import com.zallavel.admin.utils.DateUtil;

/**
 * The launcher. Its "add" action opens the add form for today.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).mMainRunning++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((App) getApplication()).mMainRunning--;
    }

    @Override
    public View onCustomTitleRight(TextView rightView) {
        rightView.setText(R.string.label_add);
        return rightView;
    }

    @Override
    public void onRightClickListener(View v) {
        SchedulingTaskAddActivity.launcherAddTask(this, null, DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
    }

    /**
     * Starts the main screen only when it is not running, as when a task was opened from outside.
     */
    public static void launcherNeedMainActivity(Activity activity) {
        if (((App) activity.getApplication()).mMainRunning == 0) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
