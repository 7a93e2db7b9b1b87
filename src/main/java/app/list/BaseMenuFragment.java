/*
 * Builds its view in code as a bare ListView whose adapter is an ActionMenu over getMenuItems. A
 * tap reads the adapter's item at that position and runs its Runnable.
 */
package app.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import menu.ActionMenu;

/**
 * A page that lists the actions of getMenuItems; tapping a row runs its action.
 */
public abstract class BaseMenuFragment extends Fragment {

    protected abstract List<ActionMenu.Action> getMenuItems();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // getMenuItems runs again each time the view is recreated, so the list may differ between
        // views.
        ActionMenu menu = new ActionMenu(inflater.getContext(), getMenuItems());
        listView.setAdapter(menu);
        listView.setOnItemClickListener((parent, view, position, id) -> menu.getItem(position).getRunnable().run());
        return listView;
    }
}
