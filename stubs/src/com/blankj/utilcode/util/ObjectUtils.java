// Replacement for utilcode's ObjectUtils (com.blankj.utilcode.util, served only on AndroidX).
package com.blankj.utilcode.util;

import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Null, or an empty text, collection, map or array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Unlike utilcode, SparseArray kinds count as non-empty here.
        return object.getClass().isArray() && java.lang.reflect.Array.getLength(object) == 0;
    }
}
