/*
 * Draws an on/off switch and flips it on each click. mChecked picks the background, the half the
 * toggle thumb covers and the label drawn on the other half. A listener hears each real change of
 * state.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 背景on_bg/off_bg, 滑块toggle在开时靠右、关时靠左, 另一侧显示textOn/textOff; 点击切换
 */
public class SwitchButton extends View {

	private boolean mChecked;
	private String textOn, textOff;
	private Drawable onBg, offBg, toggle;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnCheckedChangeListener mListener;

	/**
	 * 开关状态改变监听
	 */
	public interface OnCheckedChangeListener {
		void checkedChange(boolean isChecked);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.switchbutton);
		textOn = a.getString(R.styleable.switchbutton_textOn);
		textOff = a.getString(R.styleable.switchbutton_textOff);
		a.recycle();
		onBg = getResources().getDrawable(R.drawable.on_bg);
		offBg = getResources().getDrawable(R.drawable.off_bg);
		toggle = getResources().getDrawable(R.drawable.toggle);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Without clickable set, taps never reach performClick, so the switch would never flip.
		setClickable(true);
	}

	public void setChecked(boolean checked) {
		// Setting the same state again neither redraws nor notifies the listener.
		if (mChecked != checked) {
			mChecked = checked;
			invalidate();
			if (mListener != null) {
				mListener.checkedChange(checked);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick, so any OnClickListener already sees the new
		// value.
		setChecked(!mChecked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred size is the off background's intrinsic size, within whatever the parent's
		// measure spec allows.
		setMeasuredDimension(resolveSize(offBg.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(offBg.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		Drawable bg = mChecked ? onBg : offBg;
		bg.setBounds(0, 0, w, h);
		bg.draw(canvas);
		// 滑块占一半宽度, 文字在另一半
		int half = w / 2;
		// With w = 101, half is 50: checked puts the thumb at 51..101 and the label centre at x
		// 25; unchecked puts the thumb at 0..50 and the label at 75.
		int toggleLeft = mChecked ? w - half : 0;
		toggle.setBounds(toggleLeft, 0, toggleLeft + half, h);
		toggle.draw(canvas);
		String text = mChecked ? textOn : textOff;
		// textOn or textOff is null when the layout left that attribute out; then no label is
		// drawn.
		if (text != null) {
			mPaint.setTextSize(h * 0.45f);
			float textX = mChecked ? half / 2f : half + half / 2f;
			float textY = h / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
			canvas.drawText(text, textX, textY, mPaint);
		}
	}
}
