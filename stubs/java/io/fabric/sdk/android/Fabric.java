// Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: starting the kits
// does nothing; no crash reports are sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    /**
     * Ignores the kits; Fabric starts each one.
     */
    public static void with(Context context, Object... kits) {
    }
}
