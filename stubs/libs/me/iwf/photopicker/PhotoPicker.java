/* Stand-in for PhotoPicker (not served by any registry): builder().set...().start(activity, code)
 * opens PhotoPickerActivity, which lets the system's picker choose the images and returns their
 * file paths to the caller's onActivityResult as the ArrayList<String> extra KEY_SELECTED_PHOTOS. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;
        private boolean showGif;

        /** At most this many images are returned. */
        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Whether the picker should offer the camera; the system picker decides. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** Whether GIF images may be picked. */
        public Builder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /** Whether a picked image is previewed first; the system picker has no preview step. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
