/*
 * Shows one of five help panels (about the game, basic rules, hand comparison, game description,
 * FAQ), chosen by the integer "help_id" in the launching intent's extras. onCreate makes the
 * window fullscreen without a title and inflates the layout. It binds the views through into(),
 * hides all five scroll views, and then reveals only the one whose case matches the id, setting
 * the header image to match. The back button just finishes the activity.
 */
package com.cyrovio.paijiu.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.paijiu.android.common.Global;

/**
 * 帮助界面详情
 * */
@SuppressLint("NewApi")
public class HelpDetailActivity extends BaseActivity {

	// 标题
	private ImageView iv_title_char_help_detail;
	// 关于游戏
	private ScrollView sv_about_game_help;
	// 基本规则
	private ScrollView sv_basic_rules_help;
	// 牌型对比
	private ScrollView sv_type_compare_help;
	// 游戏说明
	private ScrollView sv_game_description_help;
	// 常见问题
	private ScrollView sv_game_faq_help;
	// 返回上一个界面
	private Button bt_hd_back;

	/**
	 * Holds the help_id extra; it is read only during onCreate to pick the panel.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before any content is set, so the title and fullscreen
		// setup runs ahead of super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_detail);
		// into() must run after setContentView, since findViewById needs the inflated layout, and
		// before the listener and visibility calls, which dereference the fields it sets.
		into();

		// 返回上一级页面
		bt_hd_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// All five panels start hidden so that only the matching case below makes one visible; an
		// id that matches no case leaves no panel shown and the title image unchanged.
		sv_about_game_help.setVisibility(View.GONE);
		sv_basic_rules_help.setVisibility(View.GONE);
		sv_type_compare_help.setVisibility(View.GONE);
		sv_game_description_help.setVisibility(View.GONE);
		sv_game_faq_help.setVisibility(View.GONE);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the launching intent to carry extras holding help_id, expected to be one of the
		// five help row view ids matched below; a missing key gives 0, which matches no case.
		id = bundle.getInt("help_id");
		switch (id) {
		// 关于游戏
		case R.id.relative_help_introduction:
			iv_title_char_help_detail
					.setBackgroundResource(R.drawable.help_char_yxjj);
			// The overscroll effect is turned off only when the SDK version reported by Global is
			// above GINGERBREAD; the same check repeats for each panel.
			if (Global.getAndroidSDKVersion() > Build.VERSION_CODES.GINGERBREAD) {
				sv_about_game_help
						.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			}
			sv_about_game_help.setVisibility(View.VISIBLE);
			break;
		// 基本规则
		case R.id.relative_help_rule:
			iv_title_char_help_detail
					.setBackgroundResource(R.drawable.help_char_jbgz);
			if (Global.getAndroidSDKVersion() > Build.VERSION_CODES.GINGERBREAD) {
				sv_basic_rules_help
						.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			}
			sv_basic_rules_help.setVisibility(View.VISIBLE);
			break;
		// 牌型比较
		case R.id.relative_help_compare:
			iv_title_char_help_detail
					.setBackgroundResource(R.drawable.help_char_pxbj);
			if (Global.getAndroidSDKVersion() > Build.VERSION_CODES.GINGERBREAD) {
				sv_type_compare_help
						.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			}
			sv_type_compare_help.setVisibility(View.VISIBLE);
			break;
		// 游戏说明
		case R.id.relative_help_description:
			iv_title_char_help_detail
					.setBackgroundResource(R.drawable.help_char_yxsm);
			if (Global.getAndroidSDKVersion() > Build.VERSION_CODES.GINGERBREAD) {
				sv_game_description_help
						.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			}
			sv_game_description_help.setVisibility(View.VISIBLE);
			break;
		// 常见问题
		case R.id.relative_help_question:
			iv_title_char_help_detail
					.setBackgroundResource(R.drawable.help_char_cjwt);
			if (Global.getAndroidSDKVersion() > Build.VERSION_CODES.GINGERBREAD) {
				sv_game_faq_help.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
			}
			sv_game_faq_help.setVisibility(View.VISIBLE);
			break;
		}

	}

	private void into() {
		iv_title_char_help_detail = (ImageView) findViewById(R.id.iv_title_char_help_detail);
		sv_about_game_help = (ScrollView) findViewById(R.id.sv_about_game_help);
		sv_basic_rules_help = (ScrollView) findViewById(R.id.sv_basic_rules_help);
		sv_type_compare_help = (ScrollView) findViewById(R.id.sv_type_compare_help);
		sv_game_description_help = (ScrollView) findViewById(R.id.sv_game_description_help);
		sv_game_faq_help = (ScrollView) findViewById(R.id.sv_game_faq_help);
		// The back button is bound to the view with id btn_hp_detail.
		bt_hd_back = (Button) findViewById(R.id.btn_hp_detail);
	}
}
