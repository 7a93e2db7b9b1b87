package net.galtarel.ui.file;

import base.DelegatingActivity;

/**
 * Thin shell whose behaviour lives in the class returned by getImplementationClass.
 */
public class SaveFileActivity extends DelegatingActivity {
    @Override
    protected Class getImplementationClass() {
        return SaveFileActivityImpl.class;
    }
}
