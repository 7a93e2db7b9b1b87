/*
 * Entry activity that hands its work to EncodeExternalActivityImpl.
 */
package net.galtarel.ui.encode;

import base.DelegatingActivity;

public class EncodeExternalActivity extends DelegatingActivity {

    @Override
    protected Class getImplementationClass() {
        return EncodeExternalActivityImpl.class;
    }
}
