/*
 * Connects an image view and its delete button. Tapping the image opens the single-photo gallery
 * picker; on success it shows the first photo, reveals delete and reports the photo. Tapping
 * delete clears the image, hides the button and reports the removal. A failed pick changes
 * nothing.
 */
package com.zallavel.admin.factory;

import android.view.View;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.workstation.factory.ImageHelper;

import java.util.List;

/** Binds an image slot to the photo picker and its delete button. */
public class GalleryImageFactory {

    private static final int REQUEST_CODE_GALLERY = 1001;

    /** A click on the image picks a photo and shows it; the delete button clears it. */
    public static void onSelectSingleImage(final SimpleDraweeView image, final ImageView delete, final OnHandlerGalleryImageChangeListener listener) {
        image.setOnClickListener(v -> GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Only the first photo of the result is used, and an empty result list would throw
                // here.
                PhotoInfo photo = resultList.get(0);
                ImageHelper.getInstance().loadImageWork(image, photo.getPhotoPath());
                delete.setVisibility(View.VISIBLE);
                listener.onSelectPhoto(photo);
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        }));
        delete.setOnClickListener(v -> {
            // The cast selects the String overload of setImageURI, so the null argument is not
            // ambiguous between overloads.
            image.setImageURI((String) null);
            delete.setVisibility(View.GONE);
            listener.onDeletePhoto();
        });
    }

    public interface OnHandlerGalleryImageChangeListener {
        void onSelectPhoto(PhotoInfo photoInfo);

        void onDeletePhoto();
    }
}
