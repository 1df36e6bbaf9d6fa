/*
 * Declares this package's custom permission names as string constants, each prefixed with the
 * package name.
 */
package de.ralberex.psg.psgappenglisch;

public final class Manifest {
    /**
     * The nested class groups the constants under one name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "de.ralberex.psg.psgappenglisch.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "de.ralberex.psg.psgappenglisch.permission.RECEIVE_ADM_MESSAGE";
    }
}
