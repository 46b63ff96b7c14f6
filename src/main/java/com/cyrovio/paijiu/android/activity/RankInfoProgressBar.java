/*
 * Draws a whole-number label centred over a progress bar, in white, sized to the bar's height.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 官阶进度条: 在进度条中间显示当前官阶值
 */
public class RankInfoProgressBar extends ProgressBar {

	/**
	 * Starts empty, so no label shows until setText is called.
	 */
	private String text = "";
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RankInfoProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public synchronized void setText(int value) {
		text = String.valueOf(value);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setTextSize(getHeight() * 0.6f);
		// Shifting by half of descent+ascent centres the glyphs: with ascent -20 and descent 5,
		// the baseline sits 7.5 px below the middle.
		float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2f, y, mPaint);
	}
}
