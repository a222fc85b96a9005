/*
 * Drives the task detail screen through its knock-off form, path list and history list, then reads
 * the results back from the screens. Each test first changes tasks through Cheoa.getSession()
 * calls with no-op callbacks and flushes them with idle(), then opens a detail and taps an item.
 * open() starts the detail for an id and follows whatever the tap started, except for knock off,
 * where the detail itself is returned so its pending request can be peeked. rows() flattens a list
 * into name|value lines, next() takes a view's following sibling, and value() reads a text view
 * inside a row.
 */
package com.zallavel.admin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.MeasureSpec.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.work.api.open.Cheoa;
import com.work.api.open.model.*;
import com.zallavel.admin.activity.*;

import org.junit.Test;

public class KnockOffTest extends AppTest {

    /** Knock off sends end date and time, fees, settlement, remark and custom fields; status 128. */
    @Test
    public void knockOff() {
        status("1", 64);
        SchedulingTaskDetailActivity a = open("1", "Knock off");
        // The request must be peeked before follow() so that receiveResult below can match the
        // form's result to it.
        Intent req = shadowOf(a).peekNextStartedActivityForResult().intent;
        SchedulingKnockOffActivity f = follow(a);
        TextView tolls = (TextView) next(f.findViewById(R.id.job_fee));
        assertEquals("25", tolls.getText().toString());
        tolls.setText("40");
        f.findViewById(R.id.settlement_name).performClick();
        // The settlement is picked rather than typed, so the fill loop below stops one short of
        // the last id, and v's last entry is the name expected from picker row 1.
        pick(f, 1);
        int[] ids = {R.id.e_date, R.id.e_time, R.id.job_fee, R.id.driver_fee, R.id.remark, R.id.settlement_name};
        String[] v = {"2030-01-12", "13:30", "350", "150", "Paid", "Harbour Hotel Group"};
        for (int i = 0; i < ids.length - 1; i++) {
            ((TextView) f.findViewById(ids[i])).setText(v[i]);
        }
        f.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(f.isFinishing());
        // Robolectric does not pass the finished form's result back by itself, so it is handed to
        // the detail explicitly before the updated fields are checked.
        shadowOf(a).receiveResult(req, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        idle();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(v[i], text(a, ids[i]));
        }
        assertEquals("Knocked off", text(a, R.id.scheduling_status));
        // The fee edited from 25 to 40 shows in the value view of the row that follows job_fee's
        // row.
        assertEquals("40", value(next((View) a.findViewById(R.id.job_fee).getParent()), R.id.value).toString());
    }

    /** View path lists the reported positions in the order reported; none gives an empty list. */
    @Test
    public void path() {
        ReportPositionReq r = new ReportPositionReq();
        r.setSchedulingId("2");
        r.setLng(121.5);
        r.setLat(31.3);
        Cheoa.getSession().reportPosition(r, (q, s) -> { });
        String[] rows = rows(open("2", "View path")).split("\n");
        assertEquals("2030-01-11 08:05:00|121.4737, 31.2304", rows[0]);
        assertEquals("2030-01-11 08:40:00|121.5447, 31.2222", rows[1]);
        // Only the coordinates of the new report are fixed; the time in its row depends on when it
        // was reported.
        assertTrue(rows[2].endsWith("|121.5, 31.3"));
        assertEquals(3, rows.length);
        status("1", 64);
        // Task 1 has no positions, and an empty list yields an empty string rather than a blank
        // line.
        assertEquals("", rows(open("1", "View path")));
    }

    /** History lists creation, edit, grab notice, status change and knock-off with times, oldest first. */
    @Test
    public void history() {
        AddSchedulingReq e = new AddSchedulingReq();
        e.setId("1");
        Cheoa.getSession().updateScheduling(e, (q, s) -> { });
        SetGrabingReq g = new SetGrabingReq();
        g.setSchedulingId("1");
        Cheoa.getSession().setGrabing(g, (q, s) -> { });
        KnockOffSchedulingReq k = new KnockOffSchedulingReq();
        k.setId("1");
        status("1", 64);
        Cheoa.getSession().knockOffScheduling(k, (q, s) -> { });
        String[] rows = rows(open("1", "History")).split("\n");
        String[] done = {"Created", "Edited", "Grab notice sent", "Status changed to 64", "Knocked off"};
        assertEquals(done.length, rows.length);
        for (int i = 0; i < rows.length; i++) {
            // Each row must be a 10-character date, a space, an 8-character time, a bar and the
            // expected action in order; the assert message is the failing row.
            assertTrue(rows[i], rows[i].matches("[-\\d]{10} [:\\d]{8}\\|" + done[i]));
        }
    }

    private static void status(String id, int status) {
        UpdateStatusReq u = new UpdateStatusReq();
        u.setIds(id);
        u.setSchedulingStatus(status);
        Cheoa.getSession().updateStatus(u, (q, s) -> { });
        idle();
    }

    /** Taps the item on the task's detail; returns what it opened (the detail for knock off). */
    private static <A extends Activity> A open(String id, String item) {
        SchedulingTaskDetailActivity a = start(SchedulingTaskDetailActivity.class, new Intent().putExtra(SchedulingTaskDetailActivity.class.getSimpleName(), id));
        tap(a, item);
        // Unchecked cast: the type the caller assigns decides A, so a wrong expectation fails only
        // at the call site.
        return (A) (item.equals("Knock off") ? a : follow(a));
    }

    /** The list's rows as name|value lines. */
    private static String rows(Activity a) {
        ViewGroup l = a.findViewById(R.id.recycler_view);
        // Measuring and laying the list out at 4000 by 4000 pixels makes the RecyclerView create
        // its row views, which getChildCount counts; rows beyond that height would be missed.
        int m = makeMeasureSpec(4000, EXACTLY);
        l.measure(m, m);
        l.layout(0, 0, 4000, 4000);
        String b = "";
        for (int i = 0; i < l.getChildCount(); i++) {
            b += value(l.getChildAt(i), R.id.name) + "|" + value(l.getChildAt(i), R.id.value) + "\n";
        }
        return b;
    }

    private static View next(View v) {
        ViewGroup p = (ViewGroup) v.getParent();
        // Gives null when v is the last child.
        return p.getChildAt(p.indexOfChild(v) + 1);
    }

    private static CharSequence value(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
