/*
 * Base for paged list adapters split into sections. Subclasses create rows, bind section headers
 * and supply the section index. The final getView calls createView, asks for the next page when
 * the last row is shown while loading is on, and flags a row that begins its section. startLoading
 * and stopLoading toggle that flag and notify the listener, and scroll positions go to an
 * AmazingListView.
 */
package com.jalrolix.mtracking.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.jalrolix.mtracking.view.custom.AmazingListView;

public abstract class SectionedListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer {

	public static final int TYPE_INVALID = 0;

	public static final int TYPE_ITEM = 1;

	public static final int TYPE_SECTION_END = 2;

	public static final String TAG = SectionedListAdapter.class.getSimpleName();
	/**
	 * Page counters start at 1; resetPage returns currentPage to initialPage.
	 */
	int currentPage = 1, initialPage = 1;

	LoadListener listener;
	boolean loading = false;
	
	
	
	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Get view type of an item at the given position.
	 * 
	 * @param position
	 * @return one of the type values (TYPE_INVALID, TYPE_ITEM or TYPE_SECTION_END)
	 */
	public int viewTypeAt(int position) {
		// invalid position or empty data
		if (position < 0 || getCount() == 0)
			return TYPE_INVALID;

		// Start of the next section: with sections starting at 0 and 5, position 4 gives 5, so it
		// is the section's last row.
		int sectionPos = getPositionForSection(getSectionForPosition(position) + 1);

		if (sectionPos != -1 && position == sectionPos - 1)
			return TYPE_SECTION_END;

		return TYPE_ITEM;
	}
	

	public void setInitialPage(int pageNumber) {
		this.initialPage = pageNumber;
	}

	public void resetPage() {
		this.currentPage = this.initialPage;
	}

	public void setCurrentPage(int pageNumber) {
		this.currentPage = pageNumber;
	}

	public void nextPage() {
		this.currentPage++;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (view instanceof AmazingListView) {
			((AmazingListView) view).handleScroll(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = createView(position, convertView, parent);
		// Each bind of the last row while loading is true requests currentPage + 1; currentPage
		// itself changes only through nextPage or setCurrentPage.
		if (position == getCount() - 1) {
			if (loading) {
				loadPage(currentPage + 1);
			}
		}
		// check and bind section view
		int sectionStart = getPositionForSection(getSectionForPosition(position));
		// drawSection is true only for the first row of its section.
		bindSectionView(v, position, sectionStart == position);
		return v;
	}
	
	/**
	 * Clears the flag so binding the last row no longer requests a page.
	 */
	public void stopLoading() {
		loading = false;
		if (listener != null) {
			this.listener.onLoadFinished();
		}
	}
	public void startLoading() {
		loading = true;
		if (listener != null) {
			this.listener.onLoadStarted();
		}
	}
	
	/**
	 * create view
	 * 
	 * @param position
	 * @param recycle
	 * @param parent
	 */
	public abstract View createView(int position, View recycle, ViewGroup parent);

	/**
	 * bind data to view
	 * 
	 * @param view
	 * @param position
	 * @param type
	 */
	public abstract void bindView(View view, int position, int type);

	/**
	 * bind section view
	 * 
	 * @param view
	 * @param position
	 * @param drawSection
	 */
	protected abstract void bindSectionView(View view, int position, boolean drawSection);

	protected abstract void loadPage(int page);

	@Override
	public abstract Object[] getSections();

	@Override
	public abstract int getPositionForSection(int section);

	@Override
	public abstract int getSectionForPosition(int position);

}
