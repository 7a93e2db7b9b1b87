/*
 * A Robolectric shadow of Resources.getBoolean that forces one resource id to true. Every other id
 * reaches the real method through a reflector bound to the @RealObject instance.
 */
package net.galtarel;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The demo build, as a test shadow: R.bool.is_demo reads true (the build keeps it false). */
@Implements(Resources.class)
public class DemoBuild extends ShadowResources {
    @RealObject
    Resources real;

    @Implementation
    protected boolean getBoolean(int id) {
        // @Direct makes the reflector call the real method, so the shadow does not call itself
        // again.
        return id == R.bool.is_demo || reflector(BooleanReader.class, real).getBoolean(id);
    }

    @ForType(Resources.class)
    interface BooleanReader {
        @Direct
        boolean getBoolean(int id);
    }
}
