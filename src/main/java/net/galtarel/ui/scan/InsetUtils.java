/*
 * Looks up the platform's status bar and navigation bar height dimensions by name in the android
 * package and returns them in pixels.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights of the system bars that the full-screen scan layout reaches behind.
 */
abstract class InsetUtils
{
	static int statusBarHeight(Context context)
	{
		return systemDimension(context, "status_bar_height");
	}

	static int navigationBarHeight(Context context)
	{
		return systemDimension(context, "navigation_bar_height");
	}

	private static int systemDimension(Context context, String name)
	{
		Resources resources = context.getResources();
		int id = resources.getIdentifier(name, "dimen", "android");
		// getIdentifier gives 0 for an unknown name, and the height is then 0.
		return id != 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
