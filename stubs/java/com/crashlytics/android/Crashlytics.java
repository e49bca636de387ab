// Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves: a kit handed
// to Fabric.with that reports nothing.
package com.crashlytics.android;

/**
 * This kit is empty and reports nothing, unlike Crashlytics, which reports crashes.
 */
public class Crashlytics {
}
