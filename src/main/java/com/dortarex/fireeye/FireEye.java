/*
 * Holds text fields of one form, each with the rules it must pass. applyInputType can set
 * keyboards from those rules, and test() checks every field and updates its message through the
 * MessageDisplay. Fields are kept in insertion order, so both passes walk them in the order they
 * were added.
 */
package com.dortarex.fireeye;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates the text fields of a form. Fields are looked up inside the form by id; adding a field
 * again replaces its rules and keeps its place in the order.
 */
public class FireEye {

	private final View form;
	private final MessageDisplay display;
	/**
	 * Keyed by the view object; the view's identity is the key, not its id.
	 */
	private final Map<TextView, Type[]> fields = new LinkedHashMap<TextView, Type[]>();

	public FireEye(View form, MessageDisplay display) {
		this.form = form;
		this.display = display;
	}

	public void add(int viewId, Type... types) {
		// A missing id puts a null key, which later calls would fail on. A view that isn't a
		// TextView fails this cast at once.
		fields.put((TextView) form.findViewById(viewId), types);
	}

	/** Gives Numeric fields a number keyboard and Email fields an e-mail one; others stay as they are. */
	public void applyInputType() {
		for (Map.Entry<TextView, Type[]> field : fields.entrySet()) {
			if (!(field.getKey() instanceof EditText)) {
				continue;
			}
			List<Type> types = Arrays.asList(field.getValue());
			// Numeric is checked first, so a field with both Numeric and Email gets the number
			// keyboard.
			if (types.contains(Type.Numeric)) {
				field.getKey().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			} else if (types.contains(Type.Email)) {
				field.getKey().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
		}
	}

	/**
	 * Tests every field, in order. A field shows the message of its first failing rule, or has
	 * its message cleared when all pass.
	 */
	public TestResult test() {
		// Every field is checked even after one fails, so all messages show at once.
		boolean passed = true;
		for (Map.Entry<TextView, Type[]> field : fields.entrySet()) {
			TextView view = field.getKey();
			String text = view.getText().toString();
			Type failed = null;
			// Rules run in the order given to add, so put Required first if its message should win
			// on empty text.
			for (Type type : field.getValue()) {
				if (!type.isValid(text)) {
					failed = type;
					break;
				}
			}
			if (failed == null) {
				display.dismiss(view);
			} else {
				passed = false;
				// The bound is passed as the format argument, so MinLength.value(6) can show 6 in
				// its message; rules with no bound pass 0.
				display.show(view, form.getContext().getString(failed.message, failed.bound));
			}
		}
		return new TestResult(passed);
	}
}
