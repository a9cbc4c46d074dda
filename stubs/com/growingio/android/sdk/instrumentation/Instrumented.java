/*
 * Stand-in for the GrowingIO analytics SDK: the marker its build plugin puts on instrumented
 * click handlers.
 */
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
