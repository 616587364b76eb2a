// Stand-in for the Wear support library's WatchFaceStyle: Wear's system UI settings, which no
// system UI reads here.
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {

    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public static class Builder {

        public Builder(Service service) {
        }

        /**
         * Each setter here ignores its argument and build returns a bare style, unlike the
         * library's Builder, which records these settings in the style it builds.
         */
        public Builder setCardPeekMode(int peekMode) {
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            return this;
        }

        public Builder setViewProtection(int viewProtection) {
            return this;
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
