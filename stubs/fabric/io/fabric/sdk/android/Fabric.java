/*
 * Stand-in for the Fabric SDK (crash-reporting service), which is not served by any registry.
 * It only lets the app's start-up call run: Fabric.with(context, kits...) keeps the kits and
 * reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Object[] kits = new Object[0];

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
