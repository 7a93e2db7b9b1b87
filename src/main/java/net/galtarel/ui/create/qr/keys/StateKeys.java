/*
 * Holds one public static key under which saved directories are kept in state.
 */
package net.galtarel.ui.create.qr.keys;

public class StateKeys {
    public static String SAVED_DIRECTORIES_KEY="directories";
}
