/*
 * Subclass of SettingsActivity that adds no members and changes no behavior.
 */
package net.galtarel.ui.settings;

public class DetailSettingsActivity extends SettingsActivity {
}
