/*
 * Hands its work, through DelegatingActivity, to the class getImplementationClass returns:
 * PhotoActivityImpl.
 */
package net.galtarel.ui.photo;

import base.DelegatingActivity;

public class PhotoActivity extends DelegatingActivity {

    @Override
    protected Class getImplementationClass() {
        return PhotoActivityImpl.class;
    }
}
