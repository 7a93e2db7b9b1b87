package net.galtarel.ui.file;

import base.DelegatingActivity;

/**
 * Thin shell whose behaviour lives in the class returned by getImplClass.
 */
public class SaveFileActivity extends DelegatingActivity {
    @Override
    protected Class getImplClass() {
        return SaveFileActivityImpl.class;
    }
}
