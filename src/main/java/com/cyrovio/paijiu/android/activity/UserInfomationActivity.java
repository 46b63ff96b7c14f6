/*
 * Hosts either the profile editor (UserInfoFragment) or the message list (MessageFragment) in one
 * container, with two tab buttons and a back button. The starting tab comes from the TYPE intent
 * extra. Each tab click swaps in a new fragment and updates the selected tab button and the title
 * image to match.
 */
package com.cyrovio.paijiu.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyrovio.framework.android.base.BaseFragmentActivity;

//个人资料
public class UserInfomationActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Button btn_user_message;
	private Button btn_user_information;
	private Button btn_user_back;
	private ImageView iv_user_title;
	private MessageFragment messageFragment;
	private UserInfoFragment userInfoFragment;
	public FragmentManager fragmentManager;
	/**
	 * Values of the TYPE extra: DATA_STATUS opens the profile tab, MSG_STATUS the message tab.
	 */
	public static final int DATA_STATUS = 0;
	public static final int MSG_STATUS = 1;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinformation);
		this.into();
		// A missing TYPE defaults to 0, so the profile tab opens.
		int type = getIntent().getIntExtra("TYPE", 0);
		btn_user_message = (Button) findViewById(R.id.btn_user_message);
		btn_user_information = (Button) findViewById(R.id.btn_user_information);
		btn_user_back = (Button) findViewById(R.id.btn_user_back);
		iv_user_title = (ImageView) findViewById(R.id.iv_user_title);
		// Any other TYPE value sets no selected tab and adds no fragment, leaving the container
		// empty until a tab is clicked.
		switch (type) {
		case DATA_STATUS:
			btn_user_message.setSelected(false);
			btn_user_information.setSelected(true);
			iv_user_title.setBackgroundResource(R.drawable.up_char_wdzl);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			userInfoFragment = new UserInfoFragment();
			fragmentTransaction.replace(R.id.fl_userinformation,
					userInfoFragment);
			fragmentTransaction.commit();
			break;
		case MSG_STATUS:
			btn_user_message.setSelected(true);
			btn_user_information.setSelected(false);
			iv_user_title.setBackgroundResource(R.drawable.up_char_grxx);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			messageFragment = new MessageFragment();
			fragmentTransaction.replace(R.id.fl_userinformation,
					messageFragment);
			fragmentTransaction.commit();
			break;
		}
	}

	/**
	 * Binds the header views and makes this activity their click listener; it must run after
	 * setContentView.
	 */
	public void into() {
		btn_user_message = (Button) findViewById(R.id.btn_user_message);
		btn_user_information = (Button) findViewById(R.id.btn_user_information);
		btn_user_back = (Button) findViewById(R.id.btn_user_back);
		iv_user_title = (ImageView) findViewById(R.id.iv_user_title);
		btn_user_information.setOnClickListener(this);
		btn_user_message.setOnClickListener(this);
		btn_user_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each click builds a new fragment, and replace without a back stack removes the old one.
		// A fresh UserInfoFragment reloads from Global.userInfo and registers its own receiver,
		// and the replaced one unregisters its receiver when it is destroyed.
		case R.id.btn_user_information:
			btn_user_message.setSelected(false);
			btn_user_information.setSelected(true);
			iv_user_title.setBackgroundResource(R.drawable.up_char_wdzl);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			userInfoFragment = new UserInfoFragment();
			fragmentTransaction.replace(R.id.fl_userinformation,
					userInfoFragment);
			fragmentTransaction.commit();
			break;
		case R.id.btn_user_message:
			btn_user_message.setSelected(true);
			btn_user_information.setSelected(false);
			iv_user_title.setBackgroundResource(R.drawable.up_char_grxx);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			messageFragment = new MessageFragment();
			fragmentTransaction.replace(R.id.fl_userinformation,
					messageFragment);
			fragmentTransaction.commit();
			break;
		case R.id.btn_user_back:
			// Closes the screen directly, with nothing sent or saved.
			this.finish();
			break;
		default:
			break;
		}
	}

}
