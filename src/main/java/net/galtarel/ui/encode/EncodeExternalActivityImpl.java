/*
 * Uses the base encode screen unchanged, including adding the code to history.
 */
package net.galtarel.ui.encode;

public class EncodeExternalActivityImpl extends BaseEncodeActivity {
}
