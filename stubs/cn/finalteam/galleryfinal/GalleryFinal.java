/** Stand-in for GalleryFinal: picks the newest image in the device's Pictures folder. */
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class GalleryFinal {

    /** Picks one image and reports it, or a failure when the folder holds none. */
    public static void openGallerySingle(int requestCode, OnHandlerResultCallback callback) {
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png)") && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        if (newest == null) {
            callback.onHandlerFailure(requestCode, "No image in " + Environment.DIRECTORY_PICTURES);
            return;
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(newest.getAbsolutePath());
        callback.onHandlerSuccess(requestCode, Collections.singletonList(photo));
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }
}
