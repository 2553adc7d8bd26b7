package display;

import android.os.Build;

/** Whether previews get rounded corners: clipping a path needs hardware drawing from API 18. */
public final class RoundRectConfig {
    public static boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    private RoundRectConfig() {
    }
}
