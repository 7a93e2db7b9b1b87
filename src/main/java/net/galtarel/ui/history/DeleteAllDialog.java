/*
 * Confirmation dialog for deleting the whole history. Confirming asks the parent HistoryFragment
 * to mark every row for delete; cancelling only dismisses the dialog.
 */
package net.galtarel.ui.history;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.galtarel.R;

/** Asks before the whole history is deleted. */
public class DeleteAllDialog extends DialogFragment
{
	static void show(HistoryFragment fragment)
	{
		// Using the child fragment manager makes HistoryFragment the parent, which the cast in
		// onCreateDialog depends on.
		new DeleteAllDialog().show(fragment.getChildFragmentManager(), "delete_all");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The positive button casts getParentFragment() to HistoryFragment, so the dialog must
		// only be shown through show(HistoryFragment).
		return new AlertDialog.Builder(requireContext())
				.setMessage(R.string.history_delete_all_message)
				.setPositiveButton(R.string.history_delete_all, (dialog, which) -> ((HistoryFragment)getParentFragment()).markAllForDelete())
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
