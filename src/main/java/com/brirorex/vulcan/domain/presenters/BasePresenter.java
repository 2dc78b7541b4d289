package com.brirorex.vulcan.domain.presenters;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Acts as a 'retained' Fragment, allowing state to be held across device orientation changes
 */
public abstract class BasePresenter extends Fragment implements Presenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this Fragment and its fields alive across rotation, so running tasks and held
        // lists survive.
        setRetainInstance(true);
    }

    @Override
    public void stop() {
        // no-op
    }

    @Override
    public void start() {
        // no-op
    }

    @Override
    public void refresh() {
        // no-op, no data to be refreshed
    }

}
