/*
 * Immutable event holding one subverse name, set at construction.
 */
package com.brirorex.vulcan.app.events;

public class SubverseSelectedEvent {

    private final String subverse;

    public SubverseSelectedEvent(String subverse) {
        this.subverse = subverse;
    }

    public String getSubverse() {
        return subverse;
    }
}
