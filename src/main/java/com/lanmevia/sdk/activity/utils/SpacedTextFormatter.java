package com.lanmevia.sdk.activity.utils;

import android.widget.EditText;

import java.util.Arrays;

/**
 * Inserts a space after every fourth character, as in XXXX XXXX. It works through a buffer of at
 * least 64 slots, grown for longer text, where a null slot marks the end of the content.
 */
public final class SpacedTextFormatter {
    int state = 0;      // 标示活动状态
    /*
     0.初始化
     1.光标在最后一个
     2.光标在中间
     3.粘贴
     4.删除 backspace
     */
    boolean editing = false;
    boolean spaceRemoved = false;
    String[] chars = new String[64];
    
    /**
     * 构造函数
     * 通过这个类将特殊的TextWatcher attach 到EditText 上,使其输入格式化(XXXX XXXX ...)
     * @param view EditText 
     */
    public SpacedTextFormatter(EditText view) {
        view.addTextChangedListener(new SpacedTextWatcher(this, view));
    }
    
    // 去掉原有空格后每四个字符插入一个空格
    private String format(String input, boolean changed) {
        int i = 0;
        clear();
        // Existing spaces are removed first, so the result does not depend on where spaces were
        // before the edit. For example, "12 345678" becomes "12345678", which formats as "1234
        // 5678 ".
        input = input.replaceAll(" ", "");
        ensureSlots(input.length() + input.length() / 4 + 1);
        
        for(int j = 0; j < input.length(); j++,i++) {
            chars[i] = ""+input.charAt(j);
            if((j+1)%4 == 0) {
                // The index is pre-incremented here and incremented again by the loop, so the
                // space takes its own slot. For example, 8 characters use slots 0 to 9.
                chars[++i] = " ";
            }
        }
        return collect(changed);
        
    }

    String formatText(String input, boolean changed) {
        return format(input, changed);
    }

    /**
     * 将格式化好的字符串输出
     *
     * @param changed 是否去掉末尾的空格
     * @return 格式化好的字符串
     */
    final String collect(boolean changed) {
        // The output stops at the first null slot, so clear() must run before the buffer is
        // refilled.
        StringBuffer sb = new StringBuffer();
        int i;
        for (i=0; i<chars.length; i++) {
            if(chars[i] != null) {
                sb.append(chars[i]);
            }else {
                // With changed true, a trailing space is dropped and spaceRemoved records it. For
                // example, "1234 " becomes "1234". An empty buffer has no trailing space.
                if(changed && i > 0 && chars[i-1].equals(" ")) {
                    spaceRemoved = true;
                    sb.deleteCharAt(--i);
                }
                else spaceRemoved = false;
                break;
            }
        }
        return sb.toString();
    }
    
    // 缓冲不够时加长，已有内容不变
    final void ensureSlots(int slots) {
        if (slots > chars.length) {
            chars = Arrays.copyOf(chars, slots);
        }
    }

    final void clear() {
        for (int i=0; i<chars.length; i++) {
            chars[i] = null;
        }
    }

    /**
     * 将光标重新定位到新位置
     *
     * @param view EditText
     * @param location 新光标的位置
     */
    static void setCursor(EditText view, int location) {
        // Negative positions are clamped to 0, because the watcher passes start-1, which can be
        // -1.
        if(location < 0) view.setSelection(0);
        else view.setSelection(location);
    }
    
}
