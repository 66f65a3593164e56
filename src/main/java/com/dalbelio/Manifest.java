/*
 * Exposes one custom permission name as a string constant, reached as
 * Manifest.permission.JPUSH_MESSAGE.
 */
package com.dalbelio;

/**
 * <pre>
 *     desc   : 整个软件的权限集合(JPush插件)
 * </pre>
 */

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalbelio.permission.JPUSH_MESSAGE";
    }
}
