package net.galtarel.ui.history;

import android.os.Bundle;

import base.BaseActivity;

/**
 * The history list as a screen of its own; the list is HistoryFragment, the same page as the
 * HISTORY tab of the main screen.
 */
public class HistoryActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commit();
		}
	}
}
