/*
 * Holds the C2D_MESSAGE permission name as a nested string constant.
 */
package org.meldatia.comicboxapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "org.meldatia.comicinventory.permission.C2D_MESSAGE";
    }
}
