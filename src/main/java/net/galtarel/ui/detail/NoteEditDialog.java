/*
 * Edits the notes of one scan record in a dialog. newInstance stores the record's notes and id in
 * the fragment arguments, so the dialog can be rebuilt from them after recreation. onCreateDialog
 * fills an edit field with the stored notes; on OK it writes the edited text to the history
 * database and increments a note-change counter, while Cancel does nothing.
 */
package net.galtarel.ui.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

import net.galtarel.R;
import net.galtarel.provider.HistoryDatabase;
import net.galtarel.ui.settings.ScanCounters;

import app.state.constants.MessageStrings;

public class NoteEditDialog extends BaseDialogFragment {

    public static NoteEditDialog newInstance(ScanRecord entry) {
        NoteEditDialog res = new NoteEditDialog();

        Bundle args = new Bundle();
        args.putString("notes", entry.getNotes());
        args.putLong("id", entry.getId());
        res.setArguments(args);
        return res;
    }

    private String getNotes() {
        return requireArguments().getString("notes");
    }

    private long getNoteId() {
        return requireArguments().getLong(MessageStrings.idKey);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Build the dialog
        final View layout = View.inflate(getActivity(), R.layout.dialog_edit_note, null);
        final EditText editNotes = layout.findViewById(R.id.notes);
        editNotes.setText(getNotes());

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(layout)
               .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                   // The text is trimmed before saving, so input made only of spaces is stored as
                   // an empty string.
                   HistoryDatabase.updateNotes(requireContext(), getNoteId(),
                                               editNotes.getText().toString().trim());
                   ScanCounters.NOTE_CHANGE_COUNT.increment(requireContext());
               })
               .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
               });

        return builder.create();
    }
}
