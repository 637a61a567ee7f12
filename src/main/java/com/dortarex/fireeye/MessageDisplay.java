/*
 * Declares how to show a message string on a TextView and clear it.
 */
package com.dortarex.fireeye;

import android.widget.TextView;

public interface MessageDisplay {
    public void show(TextView view, String errorWarn);
    public void dismiss(TextView view);
}
