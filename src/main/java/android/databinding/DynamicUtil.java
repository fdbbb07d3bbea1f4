package android.databinding;

import android.support.annotation.Nullable;

/**
 * Helpers called from the generated bindings.
 */
public class DynamicUtil {
    /**
     * A null Boolean reads as false.
     */
    public static boolean safeUnbox(@Nullable java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean)boxed;
    }
}
