package net.galtarel.ui.history;

/** Marks every row for delete, with the same undo as a deleted selection. */
class MarkAllTask extends DeleteMarkedTask
{
	MarkAllTask(HistoryFragment fragment)
	{
		super(fragment, null);
	}
}
