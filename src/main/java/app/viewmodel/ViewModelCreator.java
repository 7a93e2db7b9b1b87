package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Creates view models through a factory, falling back to the older factory methods
 * when the factory does not implement the newer ones.
 */
public abstract class ViewModelCreator {

    public static <T extends ViewModel> T createViewModel(ViewModelProvider.Factory factory, KClass<T> modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");

        // The newest signature is tried first. A factory built against an older interface lacks
        // that method and throws AbstractMethodError. Each fallback drops one feature; the last
        // one ignores extras entirely.
        try {
            return factory.create(modelClass, extras);
        } catch (AbstractMethodError abstractMethodError){// factory lacks the KClass variant
            try {
                return factory.create(JvmClassMappingKt.getJavaClass(modelClass), extras);
            } catch (AbstractMethodError abstractMethodError2){ // falls back to the variant without extras
                return factory.create(JvmClassMappingKt.getJavaClass(modelClass));
            }
        }
    }
}
