/*
 * Builds a full-screen popup holding a PIN pad whose ten digit keys are relabelled in a freshly
 * shuffled order on each call to show, so a digit's position on screen changes every time. The
 * constructor only stores the activity, the hint and a length cap, and show does all the work. It
 * builds the view tree in code, gives each key an id, finds the keys again by those ids and
 * attaches one listener per key that receives this instance. It then relabels the digit keys from
 * randomDigits. The input field is made non-focusable and, where the platform method exists, kept
 * from opening the system soft keyboard.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.utils.DisplayUtils;
import com.cyrovio.paijiu.android.activity.R;

import java.lang.reflect.Method;
import java.util.Random;

public final class PasswordKeyboard {

    String title;
    /**
     * These fields are package-visible, so the listener classes in this package that are handed
     * this instance can reach them; show fills them in.
     */
    EditText inputField;
    Editable editable;
    PasswordCallback callback;
    PopupWindow popupWindow;
    private View rootView;
    /**
     * Named by position on the pad, not by the digit shown: after show they carry shuffled labels.
     */
    Button zeroButton;
    Button oneButton;
    Button twoButton;
    Button threeButton;
    Button fourButton;
    Button fiveButton;
    Button sixButton;
    Button sevenButton;
    Button eightButton;
    Button nineButton;
    private Button deleteButton;
    private Button clearButton;
    private Button confirmButton;
    
    /**
     * The message passed to the most recent show call; it seeds the input field.
     */
    private String text = new String();
    /**
     * Length cap for the input field, applied in show through a LengthFilter.
     */
    private int maxLength = 50;
    private String hint = new String();
    private Activity activity;
    
    /**
    * 构造函数
    *
    * @param activity 键盘的父窗口
    * @param hint 输入框的提示文字
    */
    public PasswordKeyboard(Activity activity ,String hint) {
        this.activity = activity;
        this.hint = hint;
        // Overrides the field's initial 50, so every instance built here accepts at most 3
        // characters.
        this.maxLength = 3;
    }

    /**
    * 生成一个随机的0——9的无重复的数组
    *
    * @return 随机的0——9的数组
    */
    private static int[] randomDigits() {
        // Fills slots 0..9 by redrawing until a draw is accepted. The array starts all zeros, so a
        // drawn 0 always matches a slot and can never pass the uniqueness test; the only way a
        // slot gets 0 is the first-0 exit. A nonzero draw is accepted only if it is not already
        // present. Trace: i=0 draws 3, which is absent, so digits[0]=3. At i=1 a 0 is drawn for
        // the first time, so the slot keeps 0. Any later 0 hits a leftover zero and is redrawn.
        // The result is always a permutation of 0-9.
        Random rnd = new Random();
        int[] digits = new int[10];
        boolean pwdZero = true;
        boolean unique = false;

        for(int i = 0; i < 10; i++) {
            boolean searching = true;
            // 数组初始为0，第一次抽到0时结束查找，该位置保留0
            while (searching) {
                int curr = rnd.nextInt(10);
                if (curr == 0 && pwdZero) {
                    pwdZero = false;
                    searching = false;
                }
                for (int check : digits) {
                    if (curr == check) {
                        unique = false;
                        break;
                    }
                    unique = true;
                }
                if (unique) {
                    digits[i] = curr;
                    break;
                }
            }
        }
        return digits;
    }

    /**
    *
    * 注册一个回调来处理键盘事件
    *
    * @param callback the callback for keyboard events
    */
    public final void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    /**
    * 显示键盘
    *
    * @param message 输入框的初始内容
    */
    public final void show(String message) {
        text = message;
        final Activity act = activity;

        // Called before any views are built for this activity.
        DisplayUtils.prepareActivity(act);

        LinearLayout layout = new LinearLayout(act);
        RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardParams.setMargins(24, 0, 24, 24);
        ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setPadding(10, 10, 10, 10);
        layout.setLayoutParams(keyboardParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Top-to-bottom gradient for the panel, from the lightest colour to the darkest.
        int[] colors = { Color.parseColor("#91979c"),
                         Color.parseColor("#697076"),
                         Color.parseColor("#2d343c")};

        // Six dp in pixels, shared by the corner radius below.
        final float round_radius = DisplayUtils.dpToPx(act,  6);

        GradientDrawable dialog_shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        dialog_shape.setShape(GradientDrawable.RECTANGLE);
        dialog_shape.setStroke(DisplayUtils.dpToPx(act, 1), Color.parseColor("#212a37"));
        dialog_shape.setCornerRadius(round_radius);
        layout.setBackgroundDrawable(dialog_shape);

        TextView title = new TextView(act);
        title.setText("一键支付安全键盘");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#d4dce3"));
        title.setPadding(5, 5, 3, 3);
        // Title, input field and the four key rows stack vertically in this order.
        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));


        EditText v = new EditText(act);
        v.setHint("请输入密码");
        // This id is how the field is found again after the tree is assembled.
        v.setId(R.id.KEY_INPUT);
        v.setSingleLine(true);
        v.setTextSize(16);
        v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        LinearLayout row1 = new LinearLayout(act);
        ViewGroup.LayoutParams addedRowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row1.setLayoutParams(rowParams);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout row2 = new LinearLayout(act);
        row2.setLayoutParams(rowParams);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout row3 = new LinearLayout(act);
        row3.setLayoutParams(rowParams);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout row4 = new LinearLayout(act);
        row4.setLayoutParams(rowParams);
        row4.setOrientation(LinearLayout.HORIZONTAL);
        
        Button zeroKey = new Button(act);
        // Each key gets its own id so the lookups after assembly can find it; the label "0" set
        // here is replaced by a shuffled digit later.
        zeroKey.setId(R.style.AppTheme);
        zeroKey.setText("0");
        zeroKey.setTextSize(20);
        zeroKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        // Zero width plus weight 1 splits a row's width by weight, so row1 and row2 hold four
        // equal keys each.
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        keyParams.weight = 1.0f;
        keyParams.setMargins(3, 3, 3, 3);
        row1.addView(zeroKey, keyParams);
        
        Button oneKey = new Button(act);
        oneKey.setId(com.iapppay.android.res.R.style.upomp_bypay_MyDialog);
        oneKey.setText("1");
        oneKey.setTextSize(20);
        oneKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        row1.addView(oneKey, keyParams);
        
        Button twoKey = new Button(act);
        twoKey.setId(R.style.safeDialog);
        twoKey.setText("2");
        twoKey.setTextSize(20);
        twoKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        row1.addView(twoKey, keyParams);
        
        Button threeKey = new Button(act);
        threeKey.setId(R.style.chat_text_date_style);
        threeKey.setText("3");
        threeKey.setTextSize(20);
        threeKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        row1.addView(threeKey, keyParams);
        
        Button fourKey = new Button(act);
        fourKey.setId(R.style.chat_text_name_style);
        fourKey.setText("4");
        fourKey.setTextSize(20);
        fourKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        Button fiveKey = new Button(act);
        fiveKey.setId(R.style.dialog);
        fiveKey.setText("5");
        fiveKey.setTextSize(20);
        fiveKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        Button sixKey = new Button(act);
        sixKey.setId(R.style.AppBaseTheme);
        sixKey.setText("6");
        sixKey.setTextSize(20);
        sixKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        Button sevenKey = new Button(act);
        sevenKey.setId(R.style.BigFontColor);
        sevenKey.setText("7");
        sevenKey.setTextSize(20);
        sevenKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        row2.addView(fourKey, keyParams);
        row2.addView(fiveKey, keyParams);
        row2.addView(sixKey, keyParams);
        row2.addView(sevenKey, keyParams);
        
        Button eightKey = new Button(act);
        eightKey.setId(R.style.smallFontColor);
        eightKey.setText("8");
        eightKey.setTextSize(20);
        eightKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        Button nineKey = new Button(act);
        nineKey.setId(R.style.TotalOfTable);
        nineKey.setText("9");
        nineKey.setTextSize(20);
        nineKey.setBackgroundDrawable(KeyboardDrawables.keyBackground(act));
        Button deleteKey = new Button(act);
        deleteKey.setId(R.id.KEY_DELETE);
        deleteKey.setText("删除");
        deleteKey.setTextSize(20);
        deleteKey.setBackgroundDrawable(KeyboardDrawables.functionKeyBackground(act));
        row3.addView(eightKey, keyParams);
        row3.addView(nineKey, keyParams);
        // Weight 2 makes a function key twice a digit key's width. Row3 is 1+1+2 units, so delete
        // spans two key widths. Row4 is 2+2, so clear and confirm each take half.
        LinearLayout.LayoutParams wideKeyParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
        wideKeyParams.weight = 2.0f;
        wideKeyParams.setMargins(3, 3, 3, 3);
        row3.addView(deleteKey, wideKeyParams);
        
        Button clearKey = new Button(act);
        clearKey.setId(R.id.KEY_CLEAR);
        clearKey.setText("清空");
        clearKey.setTextSize(20);
        clearKey.setBackgroundDrawable(KeyboardDrawables.functionKeyBackground(act));
        Button confirmKey = new Button(act);
        confirmKey.setId(R.id.KEY_CONFIRM);
        confirmKey.setText("确定");
        confirmKey.setTextSize(20);
        confirmKey.setBackgroundDrawable(KeyboardDrawables.functionKeyBackground(act));
        row4.addView(clearKey, wideKeyParams);
        row4.addView(confirmKey, wideKeyParams);
        
        layout.addView(row1, addedRowParams);
        layout.addView(row2, addedRowParams);
        layout.addView(row3, addedRowParams);
        layout.addView(row4, addedRowParams);
        
        RelativeLayout mainLayout = new RelativeLayout(act);
        mainLayout.setBackgroundDrawable(KeyboardDrawables.panelBackground());
        mainLayout.addView(layout);

        rootView = mainLayout;

        inputField = (EditText)rootView.findViewById(R.id.KEY_INPUT);
        // Together with the reflective call below, this keeps the system keyboard from serving
        // this field.
        inputField.setFocusable(false);

        // Only a non-empty message is copied in, with the cursor placed at its end.
        if(this.text.length() > 0){
            inputField.setText(this.text);
            inputField.setSelection(this.text.length());
        }

        // Installed after the initial text is set, so it limits later edits but does not cut an
        // initial message longer than maxLength.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        inputField.setFilters(filters);
        EditText edit = inputField;
        Class<?> cls = edit.getClass();
        Method setSoftInputShownOnFocus ;
        Class[] types = {boolean.class};
        try {
            // Looked up by reflection, so a platform without this method throws here and lands in
            // the catch instead of failing the whole show call.
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",types);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(edit, false);
        } catch (Exception e) {
            // 反射失败时保持默认行为
        }
        // Taken after the filters are in place; the Editable belongs to this field and changes
        // with it.
        editable = inputField.getEditableText();

        // A non-empty constructor hint replaces the default hint set when the field was created.
        if(hint.length() != 0) inputField.setHint(hint);

        // These ids match the ones set above; a mismatch would leave a null and fail at
        // setOnClickListener.
        zeroButton = (Button)rootView.findViewById(R.style.AppTheme);
        oneButton = (Button)rootView.findViewById(com.iapppay.android.res.R.style.upomp_bypay_MyDialog);
        twoButton = (Button)rootView.findViewById(R.style.safeDialog);
        threeButton = (Button)rootView.findViewById(R.style.chat_text_date_style);
        fourButton = (Button)rootView.findViewById(R.style.chat_text_name_style);
        fiveButton = (Button)rootView.findViewById(R.style.dialog);
        sixButton = (Button)rootView.findViewById(R.style.AppBaseTheme);
        sevenButton = (Button)rootView.findViewById(R.style.BigFontColor);
        eightButton = (Button)rootView.findViewById(R.style.smallFontColor);
        nineButton = (Button)rootView.findViewById(R.style.TotalOfTable);
        deleteButton = (Button)rootView.findViewById(R.id.KEY_DELETE);
        clearButton = (Button)rootView.findViewById(R.id.KEY_CLEAR);
        confirmButton = (Button)rootView.findViewById(R.id.KEY_CONFIRM);

        zeroButton.setOnClickListener(new ZeroKeyListener(this));
        oneButton.setOnClickListener(new OneKeyListener(this));
        twoButton.setOnClickListener(new TwoKeyListener(this));
        threeButton.setOnClickListener(new ThreeKeyListener(this));
        fourButton.setOnClickListener(new FourKeyListener(this));
        fiveButton.setOnClickListener(new FiveKeyListener(this));
        sixButton.setOnClickListener(new SixKeyListener(this));
        sevenButton.setOnClickListener(new SevenKeyListener(this));
        eightButton.setOnClickListener(new EightKeyListener(this));
        nineButton.setOnClickListener(new NineKeyListener(this));

        deleteButton.setOnClickListener(new DeleteKeyListener(this));
        clearButton.setOnClickListener(new ClearKeyListener(this));
        confirmButton.setOnClickListener(new ConfirmKeyListener(this));

        // Button k shows randomDigits[k]. With {7,0,3,...}, the top-left key reads 7 and the next
        // reads 0. The listeners are attached to button positions, not to digits.
        int[] randomDigits = randomDigits();
        zeroButton.setText(randomDigits[0] + "");
        oneButton.setText(randomDigits[1] + "");
        twoButton.setText(randomDigits[2] + "");
        threeButton.setText(randomDigits[3] + "");
        fourButton.setText(randomDigits[4] + "");
        fiveButton.setText(randomDigits[5] + "");
        sixButton.setText(randomDigits[6] + "");
        sevenButton.setText(randomDigits[7] + "");
        eightButton.setText(randomDigits[8] + "");
        nineButton.setText(randomDigits[9] + "");

        Display display = act.getWindowManager().getDefaultDisplay();
        // Sized to the whole display and focusable; mainLayout fills it, and the keyboard sits at
        // the bottom through the ALIGN_PARENT_BOTTOM rule.
        popupWindow = new PopupWindow(mainLayout, display.getWidth(), display.getHeight(), true); 
        popupWindow.setBackgroundDrawable(KeyboardDrawables.panelBackground());
        // Anchored to the first child of the activity's content view, so show needs that view to
        // exist.
        popupWindow.showAtLocation(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        popupWindow.update();
    }

}
