package com.zallavel.admin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.api.open.Cheoa;

import imagestore.ImageStoreServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part for every test: a fresh server store, the image store running, and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() {
        Cheoa.reset();
        ImageStoreServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.oss_endpoint)).getPort());
    }

    /** Delivers what the server stand-in posted. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one opened last. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the list that the form opened last, taps a row and hands its result back to the form. */
    protected static Activity pick(Activity form, int row) {
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity list = follow(form);
        click(list.findViewById(R.id.recycler_view), row);
        shadowOf(form).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        return list;
    }

    protected static void click(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the menu of the title bar's right view and returns its list. */
    protected static ListView menu(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
        idle();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the menu item with that title. */
    protected static void tap(Activity activity, String title) {
        ListView list = menu(activity);
        for (int i = 0; i < list.getCount(); i++) {
            if (title.contentEquals(((MenuItem) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail(title);
    }
}
