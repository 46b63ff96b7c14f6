/*
 * Builds the keyboard's backgrounds in code: rounded rectangles whose colour darkens while
 * pressed, plus a flat translucent panel. Each call returns new drawables, so every key can hold
 * its own.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.lanmevia.sdk.activity.utils.DisplayUtils;

/**
 * 键盘按键和背景的图形（代码绘制，不依赖资源文件）
 */
final class KeyboardDrawables {

    private KeyboardDrawables() {
    }

    /**
     * 数字键背景：浅色圆角，按下时变深
     */
    static Drawable keyBackground(Context context) {
        return keyStates(context, Color.parseColor("#f4f6f8"), Color.parseColor("#b8c0c8"));
    }

    /**
     * 功能键（删除、清空、确定）背景：深色圆角，按下时更深
     */
    static Drawable functionKeyBackground(Context context) {
        return keyStates(context, Color.parseColor("#c3cad1"), Color.parseColor("#8a949e"));
    }

    /**
     * 键盘后面的半透明遮罩
     */
    static Drawable panelBackground() {
        return new ColorDrawable(Color.parseColor("#80000000"));
    }

    private static Drawable keyStates(Context context, int normal, int pressed) {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the empty catch-all, or keys would never darken.
        states.addState(new int[] { android.R.attr.state_pressed }, roundRect(context, pressed));
        states.addState(new int[] {}, roundRect(context, normal));
        return states;
    }

    private static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // The corner radius is 4 dp in pixels, for example 12 px at density 3 (12.5 rounded down).
        shape.setCornerRadius(DisplayUtils.dpToPx(context, 4));
        return shape;
    }
}
