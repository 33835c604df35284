/*
 * A plain ListView with one public flag; both constructors only pass through to ListView.
 */
package cn.ralrotra.client3128840.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that loads page after page; its screen marks when the last page is in.
 */
public class PagedListView extends ListView {
	/**
	 * False until its screen sets it; nothing here reads it.
	 */
	public boolean isLastPage;

	public PagedListView(Context context) {
		super(context);
	}

	public PagedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
