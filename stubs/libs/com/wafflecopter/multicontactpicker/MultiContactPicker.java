// Small stand-in for wafflecopter's MultiContactPicker (com.wafflecopter.multicontactpicker; no registry
// here serves it). The app only configures a Builder and never launches the picker, so the Builder
// accepts its settings and keeps none. obtainResult reads the picked contacts from a result Intent.
package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public class MultiContactPicker {

    /** Key of the ParcelableArrayList of ContactResult in a picker result Intent. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    public static List<ContactResult> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    public static class Builder {

        public Builder(Activity activity) {
        }

        public Builder theme(int themeResId) {
            return this;
        }

        public Builder hideScrollbar(boolean hide) {
            return this;
        }

        public Builder showTrack(boolean show) {
            return this;
        }

        public Builder searchIconColor(int color) {
            return this;
        }

        public Builder setChoiceMode(int choiceMode) {
            return this;
        }

        public Builder handleColor(int color) {
            return this;
        }

        public Builder bubbleColor(int color) {
            return this;
        }

        public Builder bubbleTextColor(int color) {
            return this;
        }

        public Builder setTitleText(String title) {
            return this;
        }

        public Builder setLoadingType(int loadingType) {
            return this;
        }

        public Builder limitToColumn(LimitColumn column) {
            return this;
        }

        public Builder setActivityAnimations(int enterAnimation, int exitAnimation,
                                             int closeEnterAnimation, int closeExitAnimation) {
            return this;
        }
    }
}
