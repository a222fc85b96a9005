/*
 * Uses the main screen's title_right action to reach the add form, checks that the form title
 * matches the activity's string resource, and passes each screen to snapshot(), which renders the
 * decor view into an ARGB bitmap and writes it to the given path.
 */
package com.zallavel.admin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zallavel.admin.activity.MainActivity;
import com.zallavel.admin.activity.SchedulingTaskAddActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as a phone would: the main screen, then its "Add" action; both screens are written as PNGs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void mainScreenAddsATask() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        snapshot(main, "target/main.png");
        main.findViewById(R.id.title_right).performClick();
        SchedulingTaskAddActivity add = follow(main);
        assertEquals(add.getString(R.string.activity_schedulingtaskadd), text(add, R.id.title_name));
        snapshot(add, "target/add.png");
    }

    private static void snapshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Native graphics mode lets the decor view draw real pixels; createBitmap throws if the
        // window has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream cannot be opened; the quality
        // value of 100 is ignored by lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
