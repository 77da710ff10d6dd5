// Stand-in for Toasty (com.github.GrenderG:Toasty), not served by any registry: only what this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

/**
 * Styled toasts. Each call returns a short android.widget.Toast with the message; the caller shows
 * it. The style (error red, success green, info blue, warning orange) is used only where the
 * platform still lets an app tint a text toast.
 */
public class Toasty {
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");

    /** Kept for Config; the stand-in draws no icon, so it changes nothing on screen. */
    private static boolean tintIcon = true;

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, ERROR_COLOR);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, SUCCESS_COLOR);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, INFO_COLOR);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, WARNING_COLOR);
    }

    @SuppressWarnings("deprecation")
    private static Toast make(Context context, CharSequence message, int color) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Apps targeting Android 11+ get no view for text toasts, so they stay plain there.
        if (toast.getView() != null && toast.getView().getBackground() != null) {
            toast.getView().getBackground().setTint(color);
        }
        return toast;
    }

    /** Settings for the toasts that follow: change them on getInstance(), then apply(). */
    public static class Config {
        private boolean tintIcon = Toasty.tintIcon;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        /** Whether the icon takes the toast's color; there is no icon in this stand-in. */
        public Config tintIcon(boolean tintIcon) {
            this.tintIcon = tintIcon;
            return this;
        }

        public void apply() {
            Toasty.tintIcon = tintIcon;
        }
    }
}
