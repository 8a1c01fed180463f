package util;

import android.os.Build;

public final class Platform {

    public static final int apiLevel = Build.VERSION.SDK_INT;
}
