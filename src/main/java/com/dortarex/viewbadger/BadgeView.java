/*
 * A TextView badge with white 12sp text on a red background. show() places it beside its target
 * once, and later calls only make it visible.
 */
package com.dortarex.viewbadger;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.web.aplus100.R;

/**
 * A small count label over the top right corner of its target. On the first show() the target
 * is wrapped, in its parent, in a FrameLayout that holds both, so the target must sit in a
 * ViewGroup that accepts children (not straight in a list).
 */
public class BadgeView extends TextView {

	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(0xFFFFFFFF);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setBackgroundResource(R.color.red);
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
	}

	public void show() {
		// A badge with no parent hasn't been placed yet; after the first show it sits in the
		// frame, so later calls skip the wrapping.
		if (getParent() == null) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			// The target's own layout params and index go to the frame, so the frame takes the
			// target's place and size while the target fills the frame.
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			parent.addView(frame, index, lp);
		}
		setVisibility(VISIBLE);
	}
}
