// Stand-in for Crashlytics: a Kit that reports nothing (its server can't be had here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
