/*
 * Resolves a class from its fully qualified name, returning null instead of throwing when the
 * class cannot be found.
 */
package com.sybenex.nc2sdk.api.ne;

class ActionUtils {
    static Class classFromName(String className) {
        Class klass;
        try {
            klass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            klass = null;
        }
        return klass;
    }
}
