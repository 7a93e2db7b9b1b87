/*
 * Looks up the clicked row as a SupportItem and calls its onClick, which acts through
 * SupportFragment; every adapter item must be a SupportItem for the cast to succeed.
 */
package net.galtarel.ui.support;

import android.view.View;
import android.widget.AdapterView;

/**
 * Runs the clicked row's job while the fragment is attached.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SupportFragment fragment;

    ItemClickListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.isAdded()) {
            ((SupportItem) parent.getItemAtPosition(position)).onClick();
        }
    }
}
