// Small stand-in for dhaval2404's ImagePicker (com.github.dhaval2404.imagepicker.ImagePicker; no
// registry here serves it). The Kotlin companion is written as the static field Companion. The picker
// opens ImagePickerActivity (the system's image chooser) for request code REQUEST_CODE; there is no
// camera, crop or compress step.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int REQUEST_CODE = 2404;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The stand-in only picks from the gallery, so this changes nothing.
         */
        public Builder galleryOnly() {
            return this;
        }

        /**
         * Opens the image picker; its result comes back to the activity's onActivityResult with
         * REQUEST_CODE.
         */
        public void start() {
            activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), REQUEST_CODE);
        }
    }
}
