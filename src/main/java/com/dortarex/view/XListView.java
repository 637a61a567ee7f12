/*
 * Pull-to-refresh and load-more on a ListView, driven only by onTouchEvent. While the first row
 * shows, downward moves grow the header by the finger travel divided by PULL_RATIO; at the end of
 * the list, upward moves add to pulledUp. On release the header either locks at pullDistance and
 * calls onRefresh or collapses, and a pulledUp past pullDistance starts load more. The owner ends
 * each phase with stopRefresh or stopLoadMore, and the refreshing and loading flags stop a second
 * request from starting meanwhile.
 */
package com.dortarex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.web.aplus100.R;

/**
 * A ListView with one pull-to-refresh header row (position 0) and one load-more footer row (after
 * the items). Pulling the header further than its content height and releasing starts a refresh;
 * tapping the footer, or pulling up at the end of the list by that height, loads more.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();
		void onLoadMore();
	}

	/** Finger travel per pixel the header (or the pull-up) moves. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener listener;
	/**
	 * header is the inflated view whose height changes, not the wrapper row that is added to the
	 * list.
	 */
	private final View header, headerArrow, headerProgress, footerContent, footerProgress;
	private final TextView headerHint, headerTime, footerHint;
	/**
	 * The content view's height from layout XML is both the pull needed and the height kept while
	 * refreshing.
	 */
	private final int pullDistance;
	private boolean refreshing, loading, pullLoad;
	/**
	 * lastY of -1 means no gesture is being tracked; pulledUp is the upward pull, scaled by
	 * PULL_RATIO the same way as the header.
	 */
	private float lastY = -1, pulledUp;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, null);
		// ListView measures a row of height 0 as wrap content, so the header's height is set
		// within a plain wrapper row, where 0 hides it.
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		pullDistance = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Not selectable, so the row can't be clicked as an item, but it still takes position 0
		// and shifts every item's list position by one.
		addHeaderView(headerRow, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer stays hidden, and pull-up is off, until the owner enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** The footer is shown, and loads more, only while enabled. */
	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// Collapses the header only if a refresh was running.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			// setFooterHint also hides the spinner and shows the hint again.
			setFooterHint(R.string.xlistview_footer_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives a starting point when a move arrives after a release has reset lastY.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = header.getLayoutParams().height;
			// Grows the header while it is open or the move goes down, so moving back up shrinks
			// it; a 36 px move with the header at 0 makes it 20.
			if (getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
				setHeaderHeight((int) (shown + dy / PULL_RATIO));
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
			} else if (pullLoad && !loading && getLastVisiblePosition() == getCount() - 1 && (pulledUp > 0 || dy < 0)) {
				// Upward moves have negative dy, so pulledUp grows; a -18 move adds 10, and moving
				// back down lowers it, never below 0.
				pulledUp = Math.max(0, pulledUp - dy / PULL_RATIO);
				setFooterHint(pulledUp > pullDistance ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		default: // up or cancel
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release beyond pullDistance starts a refresh once; the header is then held at
				// pullDistance while refreshing, otherwise closed to 0.
				if (!refreshing && header.getLayoutParams().height > pullDistance) {
					refreshing = true;
					if (listener != null) {
						listener.onRefresh();
					}
				}
				setHeaderHeight(refreshing ? pullDistance : 0);
			}
			// startLoadMore repeats the pullLoad and loading checks, so this call can't start a
			// second load.
			if (pulledUp > pullDistance) {
				startLoadMore();
			}
			pulledUp = 0;
			break;
		}
		// super still gets every event, so normal scrolling and flinging continue.
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// Negative heights clamp to 0, which hides the row; ready below uses the unclamped value.
		lp.height = Math.max(0, height);
		header.setLayoutParams(lp);
		boolean ready = !refreshing && height > pullDistance;
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		// When a release would start a refresh, the arrow turns 180 degrees and the release hint
		// shows.
		headerArrow.setRotation(ready ? 180 : 0);
		headerArrow.setVisibility(refreshing ? INVISIBLE : VISIBLE);
		headerProgress.setVisibility(refreshing ? VISIBLE : INVISIBLE);
	}

	private void startLoadMore() {
		// Guards both the footer tap and the pull-up.
		if (!pullLoad || loading) {
			return;
		}
		loading = true;
		// The hint stays hidden and the spinner shown until stopLoadMore.
		footerHint.setVisibility(INVISIBLE);
		footerProgress.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setFooterHint(int hint) {
		footerHint.setText(hint);
		footerHint.setVisibility(VISIBLE);
		footerProgress.setVisibility(INVISIBLE);
	}
}
