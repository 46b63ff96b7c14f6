/*
 * Shows the hall activity layout and closes itself when its finish button is tapped.
 */
package com.cyrovio.paijiu.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cyrovio.framework.android.base.BaseActivity;

/**
 * 活动
 */
public class ActivityView extends BaseActivity {

    Button activity_btnfinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hall_activity);
        // init looks views up in the layout, so it has to follow setContentView or findViewById
        // returns null.
        this.init();
        this.activity_btnfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void init() {
        this.activity_btnfinish = (Button) findViewById(R.id.activity_btnfinish);
    }

}
