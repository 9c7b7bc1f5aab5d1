package platform;

import android.os.Build;

public final class ApiLevel {
    private ApiLevel() {
    }

    /** True from API 26, where background service starts may be refused. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
