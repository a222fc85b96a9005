/*
 * Robolectric tests of the task detail screen: the title-bar menu driven by status, the confirm
 * dialogs for status changes and delete, editing through the add form, WeChat sharing, dialing,
 * images, custom item placement and back navigation. Data is set through Cheoa.getSession calls,
 * and idling the main looper delivers the replies. The tests rely on tasks 1 and 2 existing after
 * the store reset and on the next added task getting id 3. Menus are compared as comma-joined
 * titles, so both wording and order matter.
 */
package com.zallavel.admin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.*;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.work.api.open.Cheoa;
import com.work.api.open.model.*;
import com.zallavel.admin.activity.*;
import com.zallavel.admin.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class DetailTest extends AppTest {

    /** The title bar's right button opens the menu built from the task's status. */
    @Test
    public void menuFollowsStatus() {
        assertEquals("Notify driver,Complete task,Edit,Delete,Share,History", titles(open("1")));
        // Task 2's menu is the same one a task shows after completion in statusActions.
        assertEquals("Delete,Knock off,View path,Share,History", titles(open("2")));
    }

    /** The driver entry of a task waiting for a grab asks to complete it from status 8. */
    @Test
    public void grabbingEntryCompletes() {
        String id = newTask(null);
        SetGrabingReq g = new SetGrabingReq();
        g.setSchedulingId(id);
        // This reply is not awaited here; the idle inside the following status call delivers it.
        Cheoa.getSession().setGrabing(g, (q, s) -> { });
        status(id, 8);
        SchedulingTaskDetailActivity a = open(id);
        // In this state the driver entry is titled "Waiting for a grab" and opens the "complete"
        // confirmation.
        act(a, "Waiting for a grab", "complete", R.string.text_scheduling_complete_content);
        assertEquals("Completed", text(a, R.id.scheduling_status));
    }

    /** Delete asks, removes the task, returns ReloadCode and closes; the id is gone. */
    @Test
    public void deleteAsksThenRemoves() {
        SchedulingTaskDetailActivity a = open("1");
        tap(a, "Delete");
        // Tapping Delete only asks; the screen stays open until the positive button is pressed.
        assertFalse(a.isFinishing());
        confirm(a, "remove", R.string.text_delete_scheduling);
        assertEquals(Constants.ReloadCode, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Reopening the removed id shows the not-found toast, which proves the task left the
        // store.
        open("1");
        assertEquals("The task does not exist", ShadowToast.getTextOfLatestToast());
    }

    /** Edit opens the form on the task; after its save the detail reloads the new values. */
    @Test
    public void editReloads() {
        SchedulingTaskDetailActivity a = open("1");
        tap(a, "Edit");
        // Read before follow(a) starts the form, so the form's result can be handed back against
        // this same request.
        Intent req = shadowOf(a).peekNextStartedActivityForResult().intent;
        SchedulingTaskAddActivity f = follow(a);
        assertEquals("VIP guest", text(f, R.id.remark));
        ((TextView) f.findViewById(R.id.remark)).setText("Late flight");
        f.findViewById(R.id.submit).performClick();
        idle();
        // Passes the form's result to the detail screen the way the system does on return, which
        // triggers the reload.
        shadowOf(a).receiveResult(req, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        idle();
        assertEquals("Late flight", text(a, R.id.remark));
    }

    /** Notify driver, notify customer and complete ask, set 4, 32, 64 and reload status and menu. */
    @Test
    public void statusActions() {
        SchedulingTaskDetailActivity a = open("1");
        act(a, "Notify driver", "driver", R.string.text_scheduling_notice_driver_content);
        assertEquals("Driver notified", text(a, R.id.scheduling_status));
        assertEquals("Edit,Delete,Share,History", titles(a));
        // ReloadCode is set so the screen that opened the detail knows to refresh.
        assertEquals(Constants.ReloadCode, shadowOf(a).getResultCode());
        // Status 8 is written straight to the store, and the screen is reopened so its menu offers
        // Notify customer.
        status("1", 8);
        a = open("1");
        act(a, "Notify customer", "customer", R.string.text_scheduling_customer_content);
        assertEquals("Customer notified", text(a, R.id.scheduling_status));
        assertEquals("Complete task,Edit,Delete,Share,History", titles(a));
        act(a, "Complete task", "complete", R.string.text_scheduling_complete_content);
        assertEquals("Completed", text(a, R.id.scheduling_status));
        assertEquals("Delete,Knock off,View path,Share,History", titles(a));
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.layout3)).getChildCount());
    }

    /** With isGrab 1 the driver entry sends the grab notice instead; the grab state then reads grabbing. */
    @Test
    public void grabNotice() {
        String id = newTask(null);
        // Status 2 on a task with isGrab 1 shows "Open for grabbing" and adds the "Send grab
        // notice" item.
        status(id, 2);
        SchedulingTaskDetailActivity a = open(id);
        assertEquals("Open for grabbing", text(a, R.id.grab_status));
        assertEquals("Notify driver,Complete task,Edit,Delete,Send grab notice,Share,History", titles(a));
        // With isGrab 1 the driver entry opens the "grab" confirmation instead of "driver".
        // Afterwards the status reads Assigned and the grab item becomes "Waiting for a grab".
        act(a, "Notify driver", "grab", R.string.text_scheduling_notice_grab_content);
        assertEquals("Waiting for a grab", text(a, R.id.grab_status));
        assertEquals("Assigned", text(a, R.id.scheduling_status));
        assertEquals("Notify driver,Complete task,Edit,Delete,Waiting for a grab,Share,History", titles(a));
    }

    /** Share sends a WeChat mini-program share of the task's page with its title. */
    @Test
    public void shareGoesToWeChat() throws Exception {
        // The SDK sends only to a WeChat package whose signature matches its own constant, so the
        // test reads that constant and installs a package carrying it.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        tap(open("1"), "Share");
        // The share arrives as an activity start aimed at the WeChat package, with the page path
        // and title in its extras.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", i.getComponent().getPackageName());
        assertEquals("pages/scheduling/detail?id=1", i.getStringExtra("_wxminiprogram_path"));
        assertEquals("Airport T1 - Harbour Hotel 2030-01-10", i.getStringExtra("_wxobject_title"));
    }

    /** Tapping the contact phone opens the dialer on that number. */
    @Test
    public void phoneDials() {
        SchedulingTaskDetailActivity a = open("1");
        a.findViewById(R.id.contact_phone).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals("tel:13800000001", i.getDataString());
    }

    /** Tapping a custom image opens it full screen. */
    @Test
    public void imageOpens() {
        String url = "http://127.0.0.1/scheduling/r.png";
        // A custom entry of type 7 whose value is a URL fills the image view on the detail screen.
        SchedulingTaskDetailActivity a = open(newTask("{\"customize\":[{\"name\":\"Receipt\",\"type\":7,\"managerPos\":\"\",\"value\":\"" + url + "\"}]}"));
        a.findViewById(R.id.image).performClick();
        ImageActivity img = follow(a);
        // ImageActivity receives the URL under an extra keyed by its own simple class name.
        assertEquals(url, img.getIntent().getStringExtra(ImageActivity.class.getSimpleName()));
    }

    /** A custom item anchored at jobFee stands right after the job fee row. */
    @Test
    public void customAfterJobFee() {
        SchedulingTaskDetailActivity a = open("1");
        ViewGroup l3 = a.findViewById(R.id.layout3);
        // Finds the row holding the job fee view in layout3 and takes the row just after it, which
        // should be task 1's Tolls item.
        View next = l3.getChildAt(l3.indexOfChild((View) a.findViewById(R.id.job_fee).getParent()) + 1);
        assertEquals("Tolls", ((TextView) next.findViewById(R.id.name)).getText().toString());
        assertEquals("25", ((TextView) next.findViewById(R.id.value)).getText().toString());
        // With the custom item placed inline, the separate custom section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.custom_layout).getVisibility());
    }

    /** Back opens the main screen only when it is not already running. */
    @Test
    public void backOpensMainOnce() {
        // Opened with the "id" extra rather than the class-name key used by open, and before any
        // MainActivity has started.
        SchedulingTaskDetailActivity a = start(SchedulingTaskDetailActivity.class, new Intent().putExtra("id", "1"));
        a.findViewById(R.id.title_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Once MainActivity is running, the second back only closes the detail.
        start(MainActivity.class, null);
        a = open("1");
        a.findViewById(R.id.title_back).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * The detail screen reads the task id from an extra keyed by its own simple class name.
     */
    private static SchedulingTaskDetailActivity open(String id) {
        return start(SchedulingTaskDetailActivity.class, new Intent().putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), id));
    }

    /** A task without drivers (status 1, isGrab 1); returns its id. */
    private static String newTask(String extend) {
        AddSchedulingReq r = new AddSchedulingReq();
        r.setExtend(extend);
        Cheoa.getSession().addScheduling(r, (q, s) -> { });
        idle();
        // The id is fixed at 3, so each test may add at most one task after the store reset.
        return "3";
    }

    private static void status(String id, int status) {
        UpdateStatusReq r = new UpdateStatusReq();
        r.setIds(id);
        r.setSchedulingStatus(status);
        Cheoa.getSession().updateStatus(r, (q, s) -> { });
        idle();
    }

    private static String titles(Activity a) {
        ListView l = menu(a);
        String b = "";
        for (int i = 0; i < l.getCount(); i++) {
            // Joins titles in display order, e.g. "Edit,Delete,Share,History".
            b += (i > 0 ? "," : "") + ((MenuItem) l.getItemAtPosition(i)).getTitle();
        }
        return b;
    }

    /** Checks the question, confirms it and waits for the reload. */
    private static void confirm(SchedulingTaskDetailActivity a, String tag, int msg) {
        // The confirm fragment is looked up by the tag it is shown under: "remove", "driver",
        // "customer", "complete" or "grab" in these tests.
        AlertDialog d = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertEquals(a.getString(msg), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The positive button runs the action; idle then delivers the store reply and the reload.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void act(SchedulingTaskDetailActivity a, String item, String tag, int msg) {
        tap(a, item);
        confirm(a, tag, msg);
        // Every status action in these tests ends with the "Done" toast.
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }
}
