/*
 * Fixed solid and translucent colors resolved once from Resources when the class initializes, next
 * to a mutable enabled flag.
 */
package app.theme.alpha;

import android.content.res.Resources;

import com.galsaza.KaYo.R;
import com.galsaza.app.WAApplication;

/**
 * 应用颜色
 */
public final class ThemeColors {

    public static boolean enabled = false;

    /**
     * Like the main color class, this needs WAApplication.instance to be set before any field here
     * is first accessed.
     */
    private static Resources resources = WAApplication.instance.getResources();

    public static final int opaqueWhite = resources.getColor(R.color.percent_100_white);
    public static final int translucentWhite = resources.getColor(R.color.percent_40_white);
    public static final int redColor = resources.getColor(R.color.red);
    public static final int fadedWhite = resources.getColor(R.color.percente_30_white);
    public static final int nearBlack = resources.getColor(R.color.black_141414);
}
