/*
 * Checks the add/edit task form and the task detail screen against fixture tasks 1 and 2, and
 * saves new tasks that are read back as ids 3 and 4. Field values are handled as flat arrays of
 * alternating view id and text: set() writes them, has() compares them, and T1 holds task 1 as
 * both screens show it. form() and detail() start the screens with a task id in an extra, and
 * task() reads a stored task back through the session. The view helpers find a field's following
 * sibling, its value view, a floating label or a driver/vehicle row. tap() idles after each click
 * so that posted work runs before the next assert.
 */
package com.zallavel.admin;

import static org.junit.Assert.*;
import static com.zallavel.admin.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Cheoa;
import com.work.api.open.model.*;
import com.work.api.open.model.client.*;
import com.zallavel.admin.activity.*;
import com.zallavel.admin.utils.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SchedulingTaskAddTest extends AppTest {

    /**
     * Task 1's field ids paired with the texts they show; the same array serves the edit form and
     * the detail screen.
     */
    static Object[] T1 = {customer_name, "Acme Travel", contacts_name, "Li Lei", contact_phone, "13800000001",
        contacts_address, "1 Market Street", order_type, "Charter", sch_assign_type, "Driver and vehicle",
        start_point, "Airport T1", end_point, "Harbour Hotel", s_date, "2030-01-10", s_time, "09:00",
        e_date, "2030-01-10", e_time, "12:00", driver_message, "Meet at gate 3", settlement_name,
        "Acme Travel Ltd", job_fee, "300", driver_fee, "120", sms_modal, "Standard notice", remark, "VIP guest"};
    /**
     * The four required fields in the order the form checks them, each paired with a valid value.
     */
    static Object[] REQ = {contacts_name, "Ann", contact_phone, "5", start_point, "A", end_point, "B"};
    /**
     * Row text of task 1's first driver and vehicle: the name and phone before the slash, the
     * vehicle after it.
     */
    static String WANG = "Wang Wei 13900000001/A12345 Buick GL8";

    /** A new task: today, now, custom fields placed, default notice, country label. */
    @Test
    public void opensNew() {
        long t = System.currentTimeMillis();
        Activity f = form(null);
        String at = text(f, s_date) + text(f, s_time);
        // The clock may pass a minute boundary while the form starts, so the time from either
        // before or after the start is accepted.
        assertTrue(at.equals(now(t)) || at.equals(now(System.currentTimeMillis())));
        has(f, e_date, text(f, s_date), sms_modal, "Standard notice");
        // Custom fields are placed after the field they belong to, such as Passengers after the
        // customer name and Flight number after the start date.
        assertEquals("Passengers", label(next(f, customer_name)));
        assertEquals("Flight number", label(next(f, s_date)));
        assertEquals(4, ((ViewGroup) f.findViewById(custom_layout)).getChildCount());
        assertEquals("Contact phone China(+86)", label(f.findViewById(contact_phone)));
    }

    /** launcherAddTask shows the given day and driver. */
    @Test
    public void launcher() {
        MainActivity m = start(MainActivity.class, null);
        SchedulingTaskAddActivity.launcherAddTask(m, task("1").getSons().get(0), "2030-02-01");
        Activity f = follow(m);
        has(f, s_date, "2030-02-01", e_date, "2030-02-01");
        assertEquals(WANG, row(f, 0));
    }

    /** The form opened on a task id shows the edit title and its values. */
    @Test
    public void opensEdit() {
        Activity f = form("1");
        has(f, T1);
        has(f, title_name, "Edit task");
        assertEquals("CA1234", ((TextView) next(f, s_date)).getText() + "");
        assertEquals(WANG, row(f, 0));
    }

    /** Detail by simple name or plain id shows the task; an unknown id the message. */
    @Test
    public void detail() {
        Activity d = detail("1");
        has(d, T1);
        has(d, scheduling_status, "Assigned", grab_status, "Not for grabbing");
        assertEquals("CA1234", value(d, s_date));
        assertEquals(WANG, row(d, 0));
        d = start(SchedulingTaskDetailActivity.class, new Intent().putExtra("id", "2"));
        has(d, customer_name, "Blue Sky Events", scheduling_status, "Completed", grab_status, "Grabbed");
        detail("9");
        assertEquals("The task does not exist", ShadowToast.getTextOfLatestToast());
    }

    /** Save stores every field, returns ReloadCode and the start date. */
    @Test
    public void saveNew() {
        Activity f = form(null);
        Object[] v = {customer_name, "Cu", contacts_name, "Co", contact_phone, "55", contacts_address, "Ad",
            start_point, "P", end_point, "Q", driver_message, "M", job_fee, "9", driver_fee, "4", remark, "R"};
        set(f, v);
        ((TextView) next(f, customer_name)).setText("3");
        pick(f, order_type, 0);
        pick(f, sch_assign_type, 1);
        pick(f, settlement_name, 1);
        pick(f, add_driver_vehicle_layout, 1);
        Object[] w = {s_date, text(f, s_date), s_time, text(f, s_time),
            order_type, "Charter", sch_assign_type, "Driver and vehicle",
            settlement_name, "Harbour Hotel Group", sms_modal, "Standard notice"};
        saved(f);
        // The result intent carries the start date under the activity's simple name.
        assertEquals(w[1], shadowOf(f).getResultIntent().getStringExtra("SchedulingTaskAddActivity"));
        Activity d = detail("3");
        has(d, v);
        has(d, w);
        // The custom field typed after the customer name reads 3 in the detail's value view.
        assertEquals("3", value(d, customer_name));
        assertEquals("Zhang Min 13900000002/B23456 Toyota Coaster", row(d, 0));
        assertEquals("CN", task("3").getCountryCode());
    }

    /** Contact name, phone, start, end are checked in order, warned by hint, nothing sent. */
    @Test
    public void validation() {
        Activity f = form(null);
        for (int i = 0; i < REQ.length; i += 2) {
            tap(f, submit);
            // Each submit toasts the hint of the first empty required field, which is then filled
            // before the next round, so the four toasts come in REQ order.
            assertEquals(((TextView) f.findViewById((Integer) REQ[i])).getHint() + "", ShadowToast.getTextOfLatestToast());
            set(f, REQ[i], REQ[i + 1]);
        }
        saved(f);
        // Only the last submit saved, so the first new task, id 3, has end point B.
        assertEquals("B", task("3").getEndStop());
    }

    /** Save and new stays with the success dialog, no cancel; a second one reuses it. */
    @Test
    public void saveAndNew() {
        Activity f = form(null);
        set(f, REQ);
        tap(f, submit_new);
        DialogFragment c = dialog(f, "save");
        AlertDialog a = (AlertDialog) c.getDialog();
        assertFalse(f.isFinishing());
        assertEquals(Constants.ReloadCode, shadowOf(f).getResultCode());
        assertEquals("Task saved", ((TextView) a.findViewById(android.R.id.message)).getText() + "");
        // The success dialog offers no cancel, only the positive button.
        assertNotEquals(View.VISIBLE, a.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        tap(f, submit_new);
        // The second save and new shows the same fragment again instead of adding one; its task
        // becomes id 4.
        assertSame(c, dialog(f, "save"));
        assertTrue(c.getDialog().isShowing());
        assertEquals("B", task("4").getEndStop());
    }

    /** Save on an opened task updates it; no new task. */
    @Test
    public void saveEdit() {
        Activity f = form("2");
        Object[] v = {contacts_name, "Tom", job_fee, "900", remark, "Moved"};
        set(f, v);
        saved(f);
        has(detail("2"), v);
        // Task 2 keeps its country US through an edit that does not touch it, and no task 3
        // appears.
        assertEquals("US", task("2").getCountryCode());
        assertNull(task("3"));
    }

    /** Vehicle ids for every row, driver ids only for rows with a driver. */
    @Test
    public void idLists() {
        Activity f = form("2");
        pick(f, sch_assign_type, 1);
        pick(f, add_driver_vehicle_layout, 0);
        saved(f);
        String s = "";
        for (OpenDriver o : task("2").getSons()) s += o.getDriverId() + "/" + o.getVehicleId() + " ";
        // The rows read 1/4 and /1: the second row's driver id is an empty string, because a null
        // would have printed as null.
        assertEquals("1/4 /1 ", s);
    }

    /** The country code is the dialog's choice, or the picked contact's. */
    @Test
    public void countrySource() {
        Activity f = form(null);
        tap(f, country_change);
        // Country row 2 is the United States, saved as US on task 3.
        click((RecyclerView) ((ViewGroup) dialog(f, "country").getDialog().findViewById(custom)).getChildAt(0), 2);
        set(f, REQ);
        saved(f);
        f = form(null);
        // Contact row 2 brings Hong Kong, saved as HK on task 4, and also fills the name and
        // phone, so only the start and end points are set.
        pick(f, select_contact_name, 2);
        set(f, REQ[4], "A", REQ[6], "B");
        saved(f);
        assertEquals("US", task("3").getCountryCode());
        assertEquals("HK", task("4").getCountryCode());
    }

    static Activity form(String id) {
        // A null id opens an empty form for a new task.
        return start(SchedulingTaskAddActivity.class, new Intent().putExtra("SchedulingTaskAddKnockOffActivity", id));
    }

    static Activity detail(String id) {
        return start(SchedulingTaskDetailActivity.class, new Intent().putExtra("SchedulingTaskDetailActivity", id));
    }

    static OpenScheduling task(String id) {
        GetSchedulingFromIdReq q = new GetSchedulingFromIdReq();
        q.setId(id);
        OpenScheduling[] t = {null};
        // The callback writes into a one-element array, and idle() lets it run before the value is
        // returned; an unknown id yields null.
        Cheoa.getSession().getSchedulingFromId(q, (r, s) -> t[0] = ((GetSchedulingFromIdResp) s).getData());
        idle();
        return t[0];
    }

    static String now(long t) {
        // Date and time are joined without a separator to match the two fields that the test
        // concatenates.
        return DateUtil.getYYYY_MM_DD(t) + DateUtil.getHHmm(t);
    }

    static DialogFragment dialog(Activity f, String tag) {
        return (DialogFragment) ((SchedulingTaskAddActivity) f).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void pick(Activity a, int id, int row) {
        tap(a, id);
        pick(a, row);
    }

    static void saved(Activity f) {
        tap(f, submit);
        assertTrue(f.isFinishing());
        assertEquals(Constants.ReloadCode, shadowOf(f).getResultCode());
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void set(Activity a, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) ((TextView) a.findViewById((Integer) kv[i])).setText((String) kv[i + 1]);
    }

    static void has(Activity a, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i + 1], text(a, (Integer) kv[i]));
    }

    static View next(Activity a, int id) {
        View v = a.findViewById(id);
        // A field inside a TableRow steps up to the row, so the sibling taken is the view after
        // the row.
        if (v.getParent() instanceof TableRow) v = (View) v.getParent();
        ViewGroup p = (ViewGroup) v.getParent();
        return p.getChildAt(p.indexOfChild(v) + 1);
    }

    static String value(Activity a, int id) {
        return ((TextView) next(a, id).findViewById(value)).getText() + "";
    }

    static String label(View v) {
        return ((MaterialEditText) v).getFloatingLabelText() + "";
    }

    static String row(Activity a, int i) {
        // Gives null for a position the layout manager has not laid out.
        View v = ((RecyclerView) a.findViewById(driver_vehicle_view)).getLayoutManager().findViewByPosition(i);
        return ((TextView) v.findViewById(name)).getText() + "/" + ((TextView) v.findViewById(value)).getText();
    }
}
