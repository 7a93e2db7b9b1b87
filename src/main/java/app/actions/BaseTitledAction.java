/*
 * Supplies a fixed text icon, a label read from a string resource and a shared action name to
 * actions built around a text query; subclasses read the query and supply perform.
 */
package app.actions;

import android.content.Context;

import app.model.Action;
import app.text.Labels;

import net.galtarel.R;

/**
 * Base class for actions on a text query with a configurable label.
 */
public abstract class BaseTitledAction extends Action {

    private final int labelResId;

    protected final String query;

    /**
     * Defaults the label to the generic search string.
     */
    public BaseTitledAction(String query) {
        this(query, R.string.search_action);
    }

    public BaseTitledAction(String query, int labelResId) {
        this.query = query;
        this.labelResId = labelResId;
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_text_snippet_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(labelResId);
    }

    @Override
    public String getName() {
        return Labels.actionName;
    }
}
