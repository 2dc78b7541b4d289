/*
 * Holds the shared tag string passed to every Log call here.
 */
package com.brirorex.vulcan.common;

public interface Logger {

    String TAG = "Vulcan";

}
