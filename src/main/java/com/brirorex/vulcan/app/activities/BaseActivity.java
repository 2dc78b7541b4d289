/*
 * Gives every screen the same lifecycle steps: the layout and its bound views in onCreate, then a
 * bus registration that opens in onStart and closes in onStop.
 */
package com.brirorex.vulcan.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.brirorex.vulcan.common.BusProvider;

/**
 * Sets the content view from getLayoutId(), injects the bound views, and keeps the activity
 * registered on the bus while it is started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses return the resource id of the layout that onCreate sets as the content view.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because injection looks up the bound views in the layout
        // that was just set.
        ButterKnife.inject(this);
    }

    /**
     * Registers before the subclasses start their presenters, which may post a held list at once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BusProvider.instance().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters ahead of super.onStop, the reverse of onStart's order, so each start's
        // registration is removed before the next start adds one again.
        BusProvider.instance().unregister(this);
        super.onStop();
    }
}
