package com.brirorex.vulcan.domain.presenters;

/**
 * Generic interface that all presenters implement, which expose start, stop and refresh hooks
 */
public interface Presenter {
    
    /**
     * Performs any initialisation or data refreshing after initial fetch
     */
    void start();

    /**
     * Saves the current state of the Presenter
     */
    void stop();

    /**
     * Refreshes data on the screen
     */
    void refresh();

}
