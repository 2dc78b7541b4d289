package com.brirorex.vulcan.common;

import com.squareup.otto.Bus;

/**
 * Singleton which acts as the Event Bus for the Otto pattern
 */
public class BusProvider {

    /**
     * A default Otto Bus expects posting on the main thread, and all callers share this one
     * instance.
     */
    private static final Bus bus = new Bus();

    public static Bus instance() {
        return bus;
    }

}
