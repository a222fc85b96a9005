/*
 * Builds each screen in a fixed order: a shared frame with a title bar, the screen's own layout
 * inside it, the title text, an optional right-hand title action, then the onInitView and
 * onInitValue hooks. Layout and title are looked up by name at run time through classResource,
 * which walks up the class chain. One progress dialog is created on first use and reused, and
 * onResult closes it on every server response, so subclasses that override onResult call super
 * first.
 */
package com.zallavel.admin.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallavel.admin.R;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;

import java.util.Locale;

/**
 * Base of every screen. The content is the layout named after the class ("activity_" + the class
 * name without "Activity", lower case), or its parent's when it has none, below a title bar whose
 * title is the string of the same name. Then onInitView and onInitValue run.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnResultDataListener {

    private TextView mTitleName;
    /**
     * Null until the first showProgressLoading; after that the same dialog is reused for the
     * screen's life.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Attached to the frame's content container, so the screen's views are found with
        // findViewById like any other view.
        LayoutInflater.from(this).inflate(classResource("layout"), findViewById(R.id.content), true);

        mTitleName = findViewById(R.id.title_name);
        // A 0 here means no string matches any class in the chain, so the frame's default title
        // stays; the hooks run later and can still replace it through setTitleName.
        int title = classResource("string");
        if (title != 0) {
            mTitleName.setText(title);
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right slot shows whatever the screen returns: the given TextView, or a view that
        // takes its place. Nothing is shown for null.
        TextView rightView = findViewById(R.id.title_right);
        View right = onCustomTitleRight(rightView);
        if (right != null) {
            if (right != rightView) {
                ViewGroup slot = findViewById(R.id.title_right_layout);
                slot.removeAllViews();
                slot.addView(right);
            }
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClickListener(v);
                }
            });
        }
        // The hooks run after the frame, title and right slot exist, so they can change any of
        // them; checked exceptions are rethrown unchecked and fail onCreate.
        try {
            onInitView();
            onInitValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private int classResource(String type) {
        // Returns the first match from the runtime class up to, but not including, BaseActivity,
        // or 0 if none matches. Example: SchedulingKnockOffActivity tries
        // "activity_schedulingknockoff", then its parent's "activity_schedulingtaskaddknockoff".
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            String name = "activity_" + c.getSimpleName().replace("Activity", "").toLowerCase(Locale.ROOT);
            int id = getResources().getIdentifier(name, type, getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public void onInitView() throws Exception {
    }

    public void onInitValue() throws Exception {
    }

    public View onCustomTitleRight(TextView rightView) {
        return null;
    }

    public void onRightClickListener(View v) {
    }

    public void setTitleName(int title) {
        mTitleName.setText(title);
    }

    public void showProgressLoading() {
        showProgressLoading(true, false);
    }

    /**
     * The cancel settings are applied again on every call because the same dialog is shared
     * between calls.
     */
    public void showProgressLoading(boolean cancelable, boolean cancelOnTouchOutside) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
        }
        mProgress.setCancelable(cancelable);
        mProgress.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onResult(RequestWork request, ResponseWork response) throws Exception {
        dismissProgress();
    }
}
