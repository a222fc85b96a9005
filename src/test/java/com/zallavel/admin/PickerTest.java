/*
 * Checks the add-task form's pickers: a button opens a list activity, a row is chosen, and then
 * the form's fields, driver/vehicle rows, toasts or the saved task are compared. A fresh form is
 * started before every test and held in f, which all the helpers read and tap. The helpers fill
 * and read fields (set, t, label), open lists and choose rows (pick, add, listed), inspect the
 * driver/vehicle list (rows, row, opened), and save and then fetch the stored task (save). The
 * country list is a dialog fragment tagged "country", and its list sits inside the dialog's custom
 * frame.
 */
package com.zallavel.admin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.work.api.open.Cheoa;
import com.work.api.open.model.*;
import com.work.api.open.model.client.OpenScheduling;
import com.zallavel.admin.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The add form's pickers. */
public class PickerTest extends AppTest {
    /**
     * Full class names of the driver and vehicle list activities, compared with the component that
     * the add row opens.
     */
    private static final String D = SchedulingDriverActivity.class.getName(), V = SchedulingVehicleActivity.class.getName();
    private SchedulingTaskAddActivity f;

    @Before
    public void open() {
        f = start(SchedulingTaskAddActivity.class, null);
    }

    private void set(int id, String s) {
        ((TextView) f.findViewById(id)).setText(s);
    }

    private String t(int... ids) {
        String s = "";
        for (int id : ids) s += "|" + text(f, id);
        // Each id adds a leading bar, so the first one is dropped; called with no ids, this throws
        // on the empty string.
        return s.substring(1);
    }

    private Activity pick(int button, int row) {
        f.findViewById(button).performClick();
        // Clicks the form button, then picks the row in the list it opened; the tests read the
        // size of the returned list activity.
        return pick(f, row);
    }

    private static int size(Activity l) {
        return ((RecyclerView) l.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private RecyclerView rows() {
        return f.findViewById(R.id.driver_vehicle_view);
    }

    /** Taps "add driver/vehicle". */
    private void add() {
        // The add entry is the last item of the driver/vehicle list, after any rows already added.
        click(rows(), rows().getAdapter().getItemCount() - 1);
    }

    private Activity add(int row) {
        add();
        return pick(f, row);
    }

    private String opened() {
        add();
        // getNextStartedActivity consumes the intent, so each call reports only the list started
        // by this add.
        return shadowOf(f).getNextStartedActivity().getComponent().getClassName();
    }

    /** Row i's texts; with delete, after tapping its delete button. */
    private String row(int i, boolean delete) {
        click(rows(), i);
        View v = rows().findViewHolderForAdapterPosition(i).itemView;
        // With delete, the texts are read from the same item view after its delete button is
        // tapped.
        if (delete) v.findViewById(R.id.image_delete).performClick();
        return ((TextView) v.findViewById(R.id.name)).getText() + "/" + ((TextView) v.findViewById(R.id.value)).getText();
    }

    private int listed(String date, String from, String to) {
        set(R.id.s_date, date);
        set(R.id.e_date, date);
        set(R.id.s_time, from);
        set(R.id.e_time, to);
        add();
        // Start and end share one date, so only the times set the window that is checked against
        // busy drivers or vehicles.
        return size(follow(f));
    }

    private String label() {
        return ((MaterialEditText) f.findViewById(R.id.contact_phone)).getFloatingLabelText().toString();
    }

    /** Saves; returns the stored task. */
    private OpenScheduling save() {
        for (int id : new int[]{R.id.contacts_name, R.id.contact_phone, R.id.start_point, R.id.end_point}) set(id, "1");
        f.findViewById(R.id.submit).performClick();
        idle();
        GetSchedulingFromIdReq r = new GetSchedulingFromIdReq();
        // The first task saved in a test is stored under id 3, after fixture tasks 1 and 2.
        r.setId("3");
        // A one-element array lets the callback lambda hand the result out, and idle() runs the
        // callback before the result is read.
        OpenScheduling[] t = {null};
        Cheoa.getSession().getSchedulingFromId(r, (q, a) -> t[0] = ((GetSchedulingFromIdResp) a).getData());
        idle();
        return t[0];
    }

    private DialogFragment countries() {
        f.findViewById(R.id.country_change).performClick();
        idle();
        return (DialogFragment) f.getSupportFragmentManager().findFragmentByTag("country");
    }

    private void country(int row) {
        // The country list is the first child of the alert dialog's custom frame.
        click((RecyclerView) ((ViewGroup) countries().getDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0), row);
        idle();
    }

    /** Customer: fills the customer, clears the contact name and phone. */
    @Test
    public void customer() {
        set(R.id.contacts_name, "Ann");
        set(R.id.contact_phone, "555");
        assertEquals(3, size(pick(R.id.select_customer_name, 1)));
        // Picking customer row 1 fills Harbour Hotel and clears the typed contact name Ann and
        // phone 555.
        assertEquals("Harbour Hotel||", t(R.id.customer_name, R.id.contacts_name, R.id.contact_phone));
    }

    /** Contact: all, or the customer's; fills contact, phone, country, customer, an empty settlement. */
    @Test
    public void contact() {
        int[] ids = {R.id.contacts_name, R.id.contact_phone, R.id.customer_name, R.id.settlement_name};
        assertEquals(5, size(pick(R.id.select_contact_name, 2)));
        assertEquals("Chan Tai Man|91234567|Harbour Hotel|Harbour Hotel Group", t(ids));
        assertEquals("Contact phone Hong Kong(+852)", label());
        pick(R.id.select_customer_name, 0);
        // After customer row 0 (Acme Travel) is picked, the contact list shrinks from 5 entries to
        // that customer's 2.
        assertEquals(2, size(pick(R.id.select_contact_name, 1)));
        assertEquals("Han Meimei|13800000002|Acme Travel|Harbour Hotel Group", t(ids));
    }

    /** Settlement: fills it, and the customer only when empty. */
    @Test
    public void settlement() {
        pick(R.id.settlement_name, 2);
        assertEquals("Blue Sky Events Inc|Blue Sky Events", t(R.id.settlement_name, R.id.customer_name));
        pick(R.id.settlement_name, 0);
        // The second pick changes only the settlement; the customer filled by the first pick stays
        // Blue Sky Events.
        assertEquals("Acme Travel Ltd|Blue Sky Events", t(R.id.settlement_name, R.id.customer_name));
    }

    /** Order type, assign type (shown: the server has several), SMS notice. */
    @Test
    public void types() {
        assertEquals(3, size(pick(R.id.order_type, 0)));
        assertEquals(View.VISIBLE, f.findViewById(R.id.sch_assign_type).getVisibility());
        pick(R.id.sch_assign_type, 1);
        pick(R.id.sms_modal, 2);
        assertEquals("Charter|Driver and vehicle|Short notice", t(R.id.order_type, R.id.sch_assign_type, R.id.sms_modal));
        OpenScheduling s = save();
        // The values are stored as ids: Charter is order type 1, Driver and vehicle is assign type
        // 4, Short notice is notice 3.
        assertEquals("1|4|3", s.getOrderTypeId() + "|" + s.getSchAssignType() + "|" + s.getNoticeId());
    }

    /** A single assign type stays hidden, still steers the list, and is not sent. */
    @Test
    public void oneAssignType() {
        // Reads the session's private store reflectively and drops the first two assign types,
        // leaving one; the form is then restarted so that it loads the reduced list.
        ArrayNode types = ReflectionHelpers.<ObjectNode>getField(Cheoa.getSession(), "mStore").withArray("assignTypes");
        types.remove(0);
        types.remove(0);
        open();
        assertEquals(View.GONE, f.findViewById(R.id.sch_assign_type).getVisibility());
        // Although the remaining assign type is hidden, the add row opens the vehicle list.
        assertEquals(V, opened());
        assertEquals("", save().getSchAssignType());
    }

    /** Drivers: a pick adds a row, the same again is refused, delete removes one. */
    @Test
    public void drivers() {
        assertEquals(3, size(add(0)));
        assertEquals("Wang Wei 13900000001/A12345 Buick GL8", row(0, false));
        add(0);
        // Picking driver row 0 again gives a toast instead of a second row.
        assertEquals("Driver already added", getTextOfLatestToast());
        add(1);
        row(0, true);
        assertEquals("Zhang Min 13900000002/B23456 Toyota Coaster", row(0, false));
        // With Wang Wei deleted, the saved task's first row holds driver 2.
        assertEquals("2", save().getSons().get(0).getDriverId());
    }

    /** Vehicles only: a listed one is refused, another added; with one row no list opens. */
    @Test
    public void vehicles() {
        add(0);
        add(1);
        // Order type row 1 works on vehicles only, so vehicle row 0, already in the first row, is
        // refused next.
        pick(R.id.order_type, 1);
        add(0);
        assertEquals("Vehicle already added", getTextOfLatestToast());
        add(3);
        // Row 2, added from vehicle row 3, has an empty driver part before the slash.
        assertEquals("/D45678 Yutong ZK6122", row(2, false));
        row(0, true);
        row(0, true);
        add();
        assertEquals("One vehicle only for this type", getTextOfLatestToast());
        // With one row left, this order type refuses another row and starts no list.
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    /** Drivers or vehicles: the assign type decides before the order type. */
    @Test
    public void driverOrVehicle() {
        // The default form opens the driver list; a chosen assign type overrides the order type,
        // with row 1 opening drivers and row 2 vehicles.
        assertEquals(D, opened());
        pick(R.id.order_type, 2);
        assertEquals(V, opened());
        pick(R.id.sch_assign_type, 1);
        assertEquals(D, opened());
        pick(R.id.sch_assign_type, 2);
        assertEquals(V, opened());
    }

    /** Busy at an overlapping time: not listed; an empty end time means 23:59. */
    @Test
    public void busy() {
        // With the end time empty, the window runs from 11:59 to 23:59 and overlaps a busy driver,
        // so 2 are listed; starting at 12:00 it no longer overlaps, so 3 are listed.
        assertEquals(2, listed("2030-01-10", "11:59", ""));
        assertEquals(3, listed("2030-01-10", "12:00", ""));
        pick(R.id.order_type, 1);
        assertEquals(3, listed("2030-01-11", "06:00", "08:01"));
        // Ending at 08:01 overlaps a booking, while ending at 08:00 does not, so an end time that
        // only touches a booking counts as free.
        assertEquals(4, listed("2030-01-11", "06:00", "08:00"));
    }

    /** Start and end stops fill the start and end points. */
    @Test
    public void stops() {
        assertEquals(4, size(pick(R.id.select_stop_start, 0)));
        pick(R.id.select_stop_end, 3);
        assertEquals("Airport T1|Convention Center", t(R.id.start_point, R.id.end_point));
    }

    /** Country: a pick closes the list, shows in the label (also after a contact), is saved. */
    @Test
    public void country() {
        country(1);
        // The dialog is removed once a country is chosen.
        assertNull(f.getSupportFragmentManager().findFragmentByTag("country"));
        assertEquals("Contact phone Hong Kong(+852)", label());
        pick(R.id.select_contact_name, 3);
        // Contact row 3 carries its own country, which replaces Hong Kong in the label.
        assertEquals("Contact phone United States(+1)", label());
        country(0);
        assertEquals("Contact phone China(+86)", label());
        assertEquals("CN", save().getCountryCode());
    }

    /** Backing out of a list (the form's or its base's) or the countries changes nothing. */
    @Test
    public void backOut() {
        set(R.id.start_point, "Y");
        for (int b : new int[]{R.id.select_customer_name, R.id.select_stop_start}) {
            f.findViewById(b).performClick();
            // The request is peeked before follow() so that the list's result can be handed back
            // for the same request.
            Intent request = shadowOf(f).peekNextStartedActivityForResult().intent;
            Activity l = follow(f);
            l.findViewById(R.id.title_back).performClick();
            shadowOf(f).receiveResult(request, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
            idle();
        }
        countries().getDialog().onBackPressed();
        idle();
        // Neither the lists nor the country dialog changed the form: the customer stays empty, the
        // start point stays Y and the country stays China.
        assertEquals("|Y", t(R.id.customer_name, R.id.start_point));
        assertEquals("Contact phone China(+86)", label());
    }
}
