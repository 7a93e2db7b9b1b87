/*
 * Draws a three-pixel horizontal line across the vertical middle of the framing rectangle.
 */
package net.galtarel.ui.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

public class DemoViewFinderView extends b.a.a.a.k
{
	public DemoViewFinderView(Context context)
	{
		super(context);
	}

	public DemoViewFinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void c(Canvas canvas)
	{
		int top;
		Rect framingRect = getFramingRect();
		// For a frame from top 100 to bottom 300, top is 200 and the line covers rows 199 to 202.
		top = (framingRect.height() / 2 + framingRect.top);
		canvas.drawRect(framingRect.left + 2, -1 + top, framingRect.right - 1, 2 + top, a);
	}
}
