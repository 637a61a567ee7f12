/*
 * Draws a horizontal progress line: a reached segment from the left padding, then the percentage
 * text, then an unreached segment up to the right padding. All attributes come from the
 * NumberProgressBar styleable, with dp and sp defaults, and are read once in the constructor.
 * Later, only progress and text color can change, and each setter calls invalidate. onMeasure
 * makes the height fit the taller of the text and the bars.
 */
package com.dortarex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.web.aplus100.R;

/**
 * A thin progress bar with the percentage drawn at the end of the reached part:
 * reached bar, "NN%", unreached bar.
 */
public class NumberProgressBar extends View {

	private int progress, textColor;
	private final int max, reachedColor, unreachedColor;
	private final float reachedHeight, unreachedHeight, textSize, textOffset;
	private final boolean textVisible;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		// Defaults come from the theme's numberProgressBarStyle attribute where the layout sets
		// none.
		this(context, attrs, R.attr.numberProgressBarStyle);
	}

	public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float dp = getResources().getDisplayMetrics().density;
		float sp = getResources().getDisplayMetrics().scaledDensity;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, defStyleAttr, 0);
		progress = a.getInt(R.styleable.NumberProgressBar_progress, 0);
		max = a.getInt(R.styleable.NumberProgressBar_max, 100);
		reachedColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, getResources().getColor(R.color.blue));
		unreachedColor = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, getResources().getColor(R.color.huiColor));
		textColor = a.getColor(R.styleable.NumberProgressBar_progress_text_color, reachedColor);
		reachedHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 2 * dp);
		unreachedHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1 * dp);
		textSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 10 * sp);
		textOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 3 * dp);
		// Attribute value 0 means shown; any other value hides the text.
		textVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
		a.recycle();
		paint.setTextSize(textSize);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setProgressTextColor(int color) {
		textColor = color;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The text height is descent minus ascent, so the content is as tall as the text or the
		// thicker bar, whichever is larger.
		float content = Math.max(paint.descent() - paint.ascent(), Math.max(reachedHeight, unreachedHeight));
		int height = (int) Math.ceil(content) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer division, so progress 37 of max 50 gives 3700 / 50 = 74%.
		String text = progress * 100 / max + "%";
		// Reserves the text width plus textOffset on each side; with the text hidden the bars
		// meet.
		float gap = textVisible ? paint.measureText(text) + 2 * textOffset : 0;
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		// The reached part is scaled over the width left after the gap. With width 300, no
		// padding, a gap of 40 and progress 50 of 100, it ends at 130, and the unreached bar runs
		// from 170 to 300.
		float reachedEnd = left + (right - left - gap) * progress / max;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		if (progress > 0) {
			paint.setColor(reachedColor);
			canvas.drawRect(left, cy - reachedHeight / 2, reachedEnd, cy + reachedHeight / 2, paint);
		}
		if (textVisible) {
			paint.setColor(textColor);
			// Shifting the baseline by half of ascent plus descent centers the glyphs on cy.
			canvas.drawText(text, reachedEnd + textOffset, cy - (paint.descent() + paint.ascent()) / 2, paint);
		}
		// At full progress reachedEnd plus gap equals right, so no unreached bar is drawn.
		if (reachedEnd + gap < right) {
			paint.setColor(unreachedColor);
			canvas.drawRect(reachedEnd + gap, cy - unreachedHeight / 2, right, cy + unreachedHeight / 2, paint);
		}
	}
}
