/*
 * Checks the strings a ChatTask reports for kinds 6 and 7 as Robolectric's package manager gains
 * system features one at a time. Kind 7 stays empty in the default setup. Kind 6 gives auto, watch
 * or tv, and when several features are present, television outranks watch and watch outranks
 * automotive.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import messaging.ServiceHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionTest {
    private static String version(ServiceHost host, int kind) {
        // Wraps kind in U3.u_2, runs the ChatTask against the host, and reads the version field of
        // the y2.a_2 it returns.
        return ((y2.a_2) new ChatTask("key", 12, new U3.u_2(kind)).c(host)).version;
    }

    @Test
    public void formFactorFollowsTheFeatureOrderAndAMissingInstallerIsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceHost host = ServiceHost.start(app);
        assertEquals("", version(host, 7));
        assertEquals("", version(host, 6));
        ShadowPackageManager pm = org.robolectric.Shadows.shadowOf(app.getPackageManager());
        pm.setSystemFeature("android.hardware.type.automotive", true);
        assertEquals("auto", version(host, 6));
        pm.setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", version(host, 6));
        pm.setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", version(host, 6));
    }
}
