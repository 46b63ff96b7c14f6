package com.lanmevia.sdk.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕相关的小工具
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 键盘弹出前收起系统输入法
     *
     * @param activity 键盘的父窗口
     */
    public static void prepareActivity(Activity activity) {
        // 自带的数字键盘代替系统输入法，先收起系统输入法
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token works whichever view holds focus; flag 0 requests no special hide
        // behaviour.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * dp 转换为像素
     *
     * @param context 上下文
     * @param dp dp 值
     * @return 像素值（四舍五入）
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; 4dp at density 2.625 is 10.5, which becomes 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
