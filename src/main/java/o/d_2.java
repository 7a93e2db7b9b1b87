/*
 * Service connection base: b stores a context, and on connect the binder, component name and that
 * context are wrapped in a b_2 passed to a.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class d_2 implements ServiceConnection {
    private Context appContext;

    void b(Context context) {
        appContext = context;
    }

    public abstract void a(ComponentName componentName, b_2 client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Context context = appContext;
        // Throws if b was not called before the service connected.
        if (context == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        a(name, new b_2(a.a_2.a_3.u0(service), name, context) {});
    }
}
