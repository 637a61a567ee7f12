/*
 * Pull-to-refresh layout. onInterceptTouchEvent takes over a gesture once the finger has moved
 * down past the touch slop while child 1 is at its top. onTouchEvent then sets the header's top
 * padding from half the drag. A release past the threshold keeps the header open with a spinner
 * and calls the listener. finishRefresh, called by the owner when its work ends, hides the header
 * and allows pulling again; the refreshing flag blocks new pulls in between.
 */
package com.dortarex.publicfunction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.web.aplus100.R;

/**
 * Pull down to refresh: a vertical layout whose first child is the refresh_top_item header, hidden
 * until the content below it, already scrolled to its top, is dragged down. Released past the
 * threshold it calls the listener and stays open until finishRefresh.
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    /**
     * Optional; with none set, a pull still enters the refreshing state, and only finishRefresh
     * ends it.
     */
    private RefreshListener refreshListener;
    private View header;
    private ProgressBar progress;
    private TextView refreshHint;
    /**
     * Recorded in onInterceptTouchEvent too, because when a child handles the down event this
     * view's onTouchEvent never sees it.
     */
    private float downY;
    private boolean refreshing;
    private final int touchSlop;
    /**
     * 60 dp in pixels, for example 120 px at density 2.
     */
    private final int threshold;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
        progress = (ProgressBar) header.findViewById(R.id.progress);
        refreshHint = (TextView) header.findViewById(R.id.refresh_hint);
        header.setVisibility(GONE);
        // Index 0 keeps the header above the content, which contentAtTop expects at index 1.
        addView(header, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Closes the header after a refresh.
     */
    public void finishRefresh() {
        refreshing = false;
        progress.setVisibility(GONE);
        refreshHint.setText(R.string.refresh_down_text);
        header.setVisibility(GONE);
    }

    /**
     * True when the content can't scroll further up.
     */
    private boolean contentAtTop() {
        // With no content child the view counts as at its top; canScrollVertically(-1) is false
        // once the content is scrolled fully up.
        return getChildCount() < 2 || !getChildAt(1).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a downward drag beyond the slop is intercepted; once true, the rest of the
            // gesture comes to onTouchEvent.
            return !refreshing && ev.getY() - downY > touchSlop && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // While refreshing, any event reaching here is consumed without effect.
            return true;
        }
        // Half the finger's travel, so the header follows with some resistance.
        int pull = (int) (ev.getY() - downY) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull > 0) {
                    header.setVisibility(VISIBLE);
                    header.setPadding(0, pull, 0, 0);
                    // At density 2 the threshold is 120, so pull must exceed 120, meaning a finger
                    // drag of more than 240 px, before the release hint shows.
                    refreshHint.setText(pull > threshold ? R.string.refresh_release_text : R.string.refresh_down_text);
                } else {
                    header.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Padding is reset on every release; if a refresh starts, the header stays at its
                // natural height.
                header.setPadding(0, 0, 0, 0);
                // Cancel never starts a refresh, even past the threshold.
                if (ev.getAction() == MotionEvent.ACTION_UP && pull > threshold) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    progress.setVisibility(VISIBLE);
                    refreshHint.setText("正在刷新...");
                    if (refreshListener != null) {
                        // Runs on the UI thread inside the touch event; the header stays open
                        // until the owner calls finishRefresh.
                        refreshListener.onRefresh(this);
                    }
                } else {
                    header.setVisibility(GONE);
                }
                break;
        }
        return true;
    }
}
