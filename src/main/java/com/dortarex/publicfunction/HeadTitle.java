/*
 * Inflates header_title into itself and keeps its txtTitle view so setText can change the title.
 * Only the attribute-set constructor exists, so the view is created from layout XML.
 */
package com.dortarex.publicfunction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.web.aplus100.R;

/**
 * The title bar of a fragment screen: layout header_title with its title text.
 */
public class HeadTitle extends LinearLayout {

    private TextView txtTitle;

    public HeadTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.header_title, this);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
    }

    public void setText(String text) {
        txtTitle.setText(text);
    }
}
