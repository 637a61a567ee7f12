/*
 * Immutable record that pairs a view with a hint string and an int id; all three are set once in
 * the constructor and never change afterwards.
 */
package com.dortarex.waybill;

import android.view.View;

/**
 * An input disabled for read-only display, with the hint it had, so it can be restored.
 */
public class ViewOption {

	private final int id;
	private final View view;
	private final String hint;

	public ViewOption(int id, View view, String hint) {
		this.id = id;
		this.view = view;
		this.hint = hint;
	}

	public View getView() {
		return view;
	}

	public String getHint() {
		return hint;
	}
}
