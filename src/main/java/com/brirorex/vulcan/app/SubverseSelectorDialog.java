/*
 * Shows a dialog with a single text field for a subverse name. OK posts the typed text on the
 * shared event bus as a SubverseSelectedEvent and then dismisses the dialog. Cancel has no
 * listener, so it only closes the dialog and posts nothing.
 */
package com.brirorex.vulcan.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brirorex.vulcan.app.events.SubverseSelectedEvent;
import com.brirorex.vulcan.common.BusProvider;

/**
 * A dialog fragment which allows the user to select a Subverse
 */
public class SubverseSelectorDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder subverseDialogBuilder = new AlertDialog.Builder(getActivity());
        subverseDialogBuilder.setTitle(R.string.select_subverse);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent because setView hands it to the AlertDialog, which
        // supplies the container.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_subverse_selector, null);
        final EditText subverseField = (EditText) view.findViewById(R.id.subverse_field);

        subverseDialogBuilder.setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The text is sent exactly as typed, untrimmed and unchecked, so an empty
                        // field posts an empty name.
                        BusProvider.instance().post(new SubverseSelectedEvent(subverseField.getText().toString()));
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        return subverseDialogBuilder.create();
    }

}
