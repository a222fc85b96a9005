/*
 * Robolectric tests of the add-task form, which is started empty before each test. open collects
 * each MaterialEditTextClear under the container by its floating label, so tests reach custom
 * fields by names such as "Passengers". Helpers drive the date and time pickers, send touches,
 * fill the four fields set before every save, write a PNG to the public Pictures folder and read
 * tasks back through the store session. Uploads go to the image store started by AppTest on other
 * threads, so those tests poll with await rather than only idling.
 */
package com.zallavel.admin;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.work.api.open.Cheoa;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenScheduling;
import com.zallavel.admin.activity.SchedulingTaskAddActivity;
import com.zallavel.admin.activity.SchedulingTaskDetailActivity;
import com.zallavel.admin.activity.WebActivity;
import com.zallavel.admin.view.MaterialEditTextClear;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The add form's inputs: dates and times, custom fields, images with upload, and the help page. */
public class FormInputTest extends AppTest {
    /**
     * A tiny PNG used both as the picked photo and as the bytes expected back from the image
     * store.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private SchedulingTaskAddActivity f;
    /**
     * Filled by eds; if two fields share a label, only the later one is kept.
     */
    private final Map<String, MaterialEditTextClear> e = new HashMap<>();

    @Before
    public void open() {
        f = start(SchedulingTaskAddActivity.class, null);
        eds(f.findViewById(R.id.container));
    }

    /** Dates open on the field's day and keep the end on or after the start; times show HH:mm. */
    @Test
    public void datesAndTimes() {
        DatePickerDialog d = cal(f.findViewById(R.id.s_date));
        // The start date dialog opens on the day the field already shows.
        assertEquals(text(f, R.id.s_date), day(d));
        set(d, "2099-05-20");
        // Setting the start to 2099-05-20 also sets the end to that day.
        assertEquals("2099-05-20", text(f, R.id.e_date));
        d = cal(f.findViewById(R.id.e_date));
        assertEquals("2099-05-20", day(d));
        set(d, "2099-05-25");
        set(cal(f.findViewById(R.id.e_date)), "2099-05-19");
        // An end of 05-19, before the start of 05-20, is rejected: the dialog is not left showing
        // and the end stays 2099-05-25.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        set(cal(f.findViewById(R.id.s_date)), "2099-05-22");
        // Moving the start to 05-22, still before the end of 05-25, leaves the end unchanged.
        assertEquals("2099-05-22 2099-05-25", text(f, R.id.s_date) + " " + text(f, R.id.e_date));
        time(f.findViewById(R.id.s_time), 7, 5);
        time(f.findViewById(R.id.e_time), 18, 30);
        // Hours and minutes are zero-padded, so 7 and 5 show as "07:05".
        assertEquals("07:05 18:30", text(f, R.id.s_time) + " " + text(f, R.id.e_time));
    }

    /** Back closes an open start, end or custom date dialog first, and only then leaves. */
    @Test
    public void backClosesDateDialogFirst() {
        // Runs the same check for the start date, the end date and the custom date field labelled
        // "Return date".
        for (View v : new View[]{f.findViewById(R.id.s_date), f.findViewById(R.id.e_date), e.get("Return date")}) {
            Dialog d = cal(v);
            assertTrue(d.isShowing());
            // Each back press only closes the dialog; the form stays open until the last press
            // below.
            f.onBackPressed();
            assertFalse(d.isShowing());
            assertFalse(f.isFinishing());
        }
        f.onBackPressed();
        assertTrue(f.isFinishing());
    }

    /** Each custom field type takes its value; the saved task carries them and the detail screen shows them. */
    @Test
    public void customFields() {
        // Quotes and braces check that the value survives being stored in the task and read back
        // unchanged.
        e.get("Flight number").setText("MU \"583\" {B}");
        e.get("Passengers").setText("12");
        e.get("Tolls").setText("7.5");
        set(cal(e.get("Return date")), "2030-06-01");
        time(e.get("Meeting time"), 8, 15);
        e.get("Luggage").performClick();
        idle();
        AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the Luggage list is expected to show as "Large" on the detail screen.
        a.getListView().performItemClick(null, 2, 2);
        save(R.id.submit);
        // The saved task is fetched as id 3, the first task added after the store reset.
        Activity d = start(SchedulingTaskDetailActivity.class, new Intent().putExtra("SchedulingTaskDetailActivity", "3"));
        String[] want = {"Flight number", "MU \"583\" {B}", "Passengers", "12", "Tolls", "7.5", "Return date", "2030-06-01",
                "Meeting time", "08:15", "Luggage", "Large"};
        for (int i = 0; i < want.length; i += 2) {
            ArrayList<View> out = new ArrayList<>();
            // Each label is found anywhere in the detail window, and its value is read from the
            // value view in the same row.
            d.getWindow().getDecorView().findViewsWithText(out, want[i], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(want[i + 1], ((TextView) ((View) out.get(0).getParent()).findViewById(R.id.value)).getText().toString());
        }
    }

    /** Types 1-3 filter keys; a required field needs a character; the clear button shows as set and empties. */
    @Test
    public void textRules() {
        for (String n : new String[]{"Flight number", "Passengers", "Tolls"}) {
            // Types each character of "a-1.5" as virtual-keyboard key events into each of the
            // three fields.
            for (KeyEvent k : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("a-1.5".toCharArray())) {
                e.get(n).dispatchKeyEvent(k);
            }
        }
        // The first field keeps every character, Passengers keeps only digits ("15"), and Tolls
        // keeps digits and the point ("1.5").
        assertEquals("a-1.5 15 1.5", e.get("Flight number").getText() + " " + e.get("Passengers").getText() + " " + e.get("Tolls").getText());
        MaterialEditTextClear p = e.get("Passengers"), r = e.get("Return date");
        assertTrue(p.isCharactersCountValid());
        p.setText("");
        // Emptying Passengers makes the character count invalid, which is how the required rule
        // shows.
        assertFalse(p.isCharactersCountValid());
        assertTrue(e.get("Tolls").isCharactersCountValid());
        p.setText("3");
        // Passengers has its always-show flag off, so the icon stays hidden until the field gains
        // focus.
        assertNull(p.getCompoundDrawables()[2]);
        p.requestFocus();
        // A release at x=1 is outside the icon area, so the text stays.
        tap(p, 1);
        assertEquals("3", p.getText().toString());
        // A release at the right edge falls inside the icon area and empties the field.
        tap(p, p.getWidth() - 1);
        assertEquals("", p.getText().toString());
        set(cal(r), "2030-06-01");
        // The date field shows its icon without focus, so its flag is on.
        assertNotNull(r.getCompoundDrawables()[2]);
        tap(r, r.getWidth() - 1);
        assertEquals("", r.getText().toString());
    }

    /** A photo from Pictures shows with delete, is uploaded on save, and the task gets its URL once. */
    @Test
    public void imageUploadsOnSave() throws Exception {
        photo();
        // The click picks the file that photo() just wrote, so the file has to exist before the
        // click.
        f.findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, f.findViewById(R.id.image_delete).getVisibility());
        save(R.id.submit);
        // The upload finishes on another thread, so the test polls until the form closes, for at
        // most the 20 seconds await allows.
        await(f::isFinishing);
        assertTrue(f.isFinishing());
        Activity d = start(SchedulingTaskDetailActivity.class, new Intent().putExtra("SchedulingTaskDetailActivity", "3"));
        d.findViewById(R.id.image).performClick();
        String url = shadowOf(d).getNextStartedActivity().getStringExtra("ImageActivity");
        // The URL stored on the task downloads exactly the bytes that were uploaded.
        assertArrayEquals(PNG, new URL(url).openStream().readAllBytes());
        // No task 4 exists, so the save added only one task.
        assertNull(task("4"));
    }

    /** No photo chooses nothing; delete clears the photo; a failed upload shows the error and sends nothing. */
    @Test
    public void imageRules() throws Exception {
        View image = f.findViewById(R.id.image), delete = f.findViewById(R.id.image_delete);
        // With no photo on disk the click selects nothing and delete stays hidden.
        image.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        File file = photo();
        image.performClick();
        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        // After delete, saving with submit_new stores every type-7 field empty while the other
        // fields keep their values.
        save(R.id.submit_new);
        for (OpenCustomize c : task("3").getExtend().getCustomize()) {
            // Compares each value with itself except for type 7, where the value must be empty.
            assertEquals(c.getType() == 7 ? "" : c.getValue(), c.getValue());
        }
        image.performClick();
        // Picking the photo again and then deleting the file makes the upload on save fail.
        file.delete();
        save(R.id.submit);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(f.getString(R.string.toast_file_upload_error), ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        // The failed upload sends no add request: no task 4 exists and the form stays open.
        assertNull(task("4"));
    }

    /** "How to add custom fields" opens the help page on its URL. */
    @Test
    public void helpPage() {
        f.findViewById(R.id.add_customize).performClick();
        WebActivity w = follow(f);
        assertEquals(f.getString(R.string.add_customize_web), shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private void eds(View v) {
        if (v instanceof MaterialEditTextClear) {
            // Keys each field by its floating label, which is how the tests name custom fields.
            e.put(((MaterialEditTextClear) v).getFloatingLabelText().toString(), (MaterialEditTextClear) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                eds(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static DatePickerDialog cal(View v) {
        v.performClick();
        idle();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static String day(DatePickerDialog d) {
        // DatePicker months are 0-based, so 1 is added; May 20 gives "2099-05-20".
        return String.format("%d-%02d-%02d", d.getDatePicker().getYear(), d.getDatePicker().getMonth() + 1, d.getDatePicker().getDayOfMonth());
    }

    private static void set(DatePickerDialog d, String day) {
        String[] p = day.split("-");
        // Turns the month back into the 0-based value, so "05" becomes 4.
        d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void time(View v, int h, int m) {
        v.performClick();
        idle();
        TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
        t.updateTime(h, m);
        t.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void tap(View v, int x) {
        // Down time and event time are 0, y is 1 and meta state is 0; the clear check looks only
        // at ACTION_UP and x.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private void save(int button) {
        for (int id : new int[]{R.id.contacts_name, R.id.contact_phone, R.id.start_point, R.id.end_point}) {
            ((EditText) f.findViewById(id)).setText("x");
        }
        f.findViewById(button).performClick();
        idle();
    }

    private static File photo() throws Exception {
        // The public Pictures folder of the emulated external storage; mkdirs creates it if it is
        // missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return Files.write(new File(dir, "p.png").toPath(), PNG).toFile();
    }

    private static OpenScheduling task(String id) {
        GetSchedulingFromIdReq r = new GetSchedulingFromIdReq();
        r.setId(id);
        OpenScheduling[] t = {null};
        // The lambda writes into a one-element array because it can only capture effectively final
        // variables. A failed reply leaves null, which is how a missing id shows.
        Cheoa.getSession().getSchedulingFromId(r, (q, p) -> t[0] = p.isSuccess() ? ((GetSchedulingFromIdResp) p).getData() : null);
        // The reply is posted to the main looper, so t[0] is set only after this idle.
        idle();
        return t[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Idles the main looper every 10 ms so posted upload results get delivered, and stops when
        // the condition holds or after 20 seconds. On timeout it returns without failing, so
        // callers assert afterwards.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
        }
    }
}
