/*
 * Draws a semi-transparent band with one line of text across the top of the list, over the rows.
 * handleScroll takes the text from the adapter's SectionIndexer and invalidates only on a change;
 * dispatchDraw paints the band after the children.
 */
package com.jalrolix.mtracking.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list that keeps the title of the section at its top pinned over the rows, for adapters that
 * index sections. The adapter reports each scroll through handleScroll.
 */
public class AmazingListView extends ListView {
	/**
	 * White 14sp text; scaledDensity follows the user's font scale as well as the screen density.
	 */
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private String pinnedTitle;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		// Black at alpha 200 of 255, so rows show faintly through the band.
		bandPaint.setColor(Color.argb(200, 0, 0, 0));
	}

	/**
	 * Pins the title of the section holding firstVisibleItem; none when the adapter has no
	 * sections.
	 */
	public void handleScroll(int firstVisibleItem) {
		ListAdapter adapter = getAdapter();
		// getAdapter returns the wrapper when headers or footers exist, so the indexer is looked
		// for on the wrapped adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		String title = null;
		if (adapter instanceof SectionIndexer) {
			Object[] sections = ((SectionIndexer) adapter).getSections();
			int section = ((SectionIndexer) adapter).getSectionForPosition(firstVisibleItem);
			if (sections != null && section >= 0 && section < sections.length) {
				title = String.valueOf(sections[section]);
			}
		}
		// A null-safe comparison; redrawing only on a change keeps each scroll event from forcing
		// a redraw.
		if (title == null ? pinnedTitle != null : !title.equals(pinnedTitle)) {
			pinnedTitle = title;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedTitle != null) {
			// Sizes follow the text: at 28 px text the band is 44.8 px high, and the text starts
			// 14 px in with its baseline at 32.2 px.
			float height = textPaint.getTextSize() * 1.6f;
			canvas.drawRect(0, 0, getWidth(), height, bandPaint);
			canvas.drawText(pinnedTitle, textPaint.getTextSize() / 2, textPaint.getTextSize() * 1.15f, textPaint);
		}
	}
}
