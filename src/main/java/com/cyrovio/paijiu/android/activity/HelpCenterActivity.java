/*
 * Shows the full-screen help menu. Tapping any of five topic rows opens the detail screen for that
 * topic, the back button closes the menu, and feedBack opens the feedback screen.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyrovio.framework.android.base.BaseActivity;

public class HelpCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout relative_help_introduction;// 怎么玩
	private RelativeLayout relative_help_rule;// 游戏规则
	private RelativeLayout relative_help_compare;// 牌型大小
	private RelativeLayout relative_help_question;// 常见问题
	private RelativeLayout relative_help_description;// 隐私说明
	private Button relative_help_back;// 关闭该界面
	private RelativeLayout relative_help_feedback;// 意见反馈界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window settings have to be made before setContentView; requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 去掉信息栏
		setContentView(R.layout.help);

		// initUI
		relative_help_introduction = (RelativeLayout) findViewById(R.id.relative_help_introduction);
		relative_help_rule = (RelativeLayout) findViewById(R.id.relative_help_rule);
		relative_help_compare = (RelativeLayout) findViewById(R.id.relative_help_compare);
		relative_help_question = (RelativeLayout) findViewById(R.id.relative_help_question);
		relative_help_description = (RelativeLayout) findViewById(R.id.relative_help_description);
		relative_help_feedback = (RelativeLayout) findViewById(R.id.relative_help_feedback);
		relative_help_back = (Button) findViewById(R.id.btn_help_back);

		// The feedback row is not given this listener, so a tap on it cannot open a detail page
		// through onClick.
		relative_help_introduction.setOnClickListener(this);
		relative_help_rule.setOnClickListener(this);
		relative_help_compare.setOnClickListener(this);
		relative_help_question.setOnClickListener(this);
		relative_help_description.setOnClickListener(this);

		relative_help_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
			// Every registered row goes through this handler, and the row's view id, sent as
			// "help_id", is the only value that tells the topics apart.
			Intent intent = new Intent(this, HelpDetailActivity.class);
			intent.putExtra("help_id", v.getId());
			startActivity(intent);

	}

	/**
	 * 意见反馈
	 */
	public void feedBack(View v) {
		Intent intent = new Intent(this, FeedbackActivity.class);
		startActivity(intent);
	}

}
