/*
 * Stand-in for the Crashlytics kit of the Fabric crash-reporting service (not served by any
 * registry). The app only creates it and hands it to Fabric.with; it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
