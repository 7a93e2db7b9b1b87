/*
 * Subclass of SupportActivity that adds no members and changes no behavior.
 */
package net.galtarel.ui.support;

public class DetailSupportActivity extends SupportActivity {
}
