package net.galtarel.ui.main;

import base.DelegatingActivity;

public class MainActivity extends DelegatingActivity {

    @Override
    protected Class getImplementationClass() {
        return MainActivityImpl.class;
    }
}
