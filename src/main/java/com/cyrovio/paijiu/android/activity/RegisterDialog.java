/*
 * Runs as an activity only to host a centred avatar-picker dialog; cancelling the dialog finishes
 * the activity, and destroying the activity dismisses the dialog. onCreate uses the parentName
 * extra to pick the callback target, either Register.register or
 * UserInfoFragment.userInfoFragment, then fills map from picker view ids to avatar drawable ids.
 * whosOne translates the tapped view through map, reports the drawable to the listener and
 * finishes.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.paijiu.android.activity.R;

import java.util.HashMap;

public class RegisterDialog extends BaseActivity{
	Dialog dialog;

	/**
	 * Keys are view ids in the picker layout and values are the drawables they stand for, 18 male
	 * and 6 female entries.
	 */
	HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	int id;
	
	OnChosenDisplayPictureListener mListener;

	//将选中的头像回调给调用页面
	public interface OnChosenDisplayPictureListener{
		void OnChosenDisplayPicture(int picture);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		try{	
			// Any parentName other than "Register" selects the fragment's static instance. The
			// listener is read only once, here, so it is whatever instance the static field holds
			// at this moment.
			if (getIntent().getExtras().getString("parentName").equals("Register")) {				
					mListener = Register.register;	
			} else {			
					mListener = UserInfoFragment.userInfoFragment;	
			}
		}
		catch(ClassCastException e){
			e.printStackTrace();
		}

		map.put(R.id.im_cd_men_one, R.drawable.cd_men_one);
		map.put(R.id.im_cd_men_two, R.drawable.cd_men_two);
		map.put(R.id.im_cd_men_three, R.drawable.cd_men_three);
		map.put(R.id.im_cd_men_four, R.drawable.cd_men_four);
		map.put(R.id.im_cd_men_five, R.drawable.cd_men_five);
		map.put(R.id.im_cd_men_six, R.drawable.cd_men_six);
		map.put(R.id.im_cd_men_seven, R.drawable.cd_men_seven);
		map.put(R.id.im_cd_men_eight, R.drawable.cd_men_eight);
		map.put(R.id.im_cd_men_nine, R.drawable.cd_men_nine);
		map.put(R.id.im_cd_men_ten, R.drawable.cd_men_ten);
		map.put(R.id.im_cd_men_eleven, R.drawable.cd_men_eleven);
		map.put(R.id.im_cd_men_twelve, R.drawable.cd_men_twelve);
		map.put(R.id.im_cd_men_thirteen, R.drawable.cd_men_thirteen);
		map.put(R.id.im_cd_men_fourteen, R.drawable.cd_men_fourteen);
		map.put(R.id.im_cd_men_fiveteen, R.drawable.cd_men_fiveteen);
		map.put(R.id.im_cd_men_sixteen, R.drawable.cd_men_sixteen);
		map.put(R.id.im_cd_men_seventeen, R.drawable.cd_men_seventeen);
		map.put(R.id.im_cd_men_eighteen, R.drawable.cd_men_eighteen);
		map.put(R.id.im_cd_women_one, R.drawable.cd_women_one);
		map.put(R.id.im_cd_women_two, R.drawable.cd_women_two);
		map.put(R.id.im_cd_women_three, R.drawable.cd_women_three);
		map.put(R.id.im_cd_women_four, R.drawable.cd_women_four);
		map.put(R.id.im_cd_women_five, R.drawable.cd_women_five);
		map.put(R.id.im_cd_women_six, R.drawable.cd_women_six);

		showMyDialog();
	}

	public void showMyDialog() {

		View view = android.view.View.inflate(this,R.layout.replacing_avatar_activity, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				RegisterDialog.this.finish();
			}
		});

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// //获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);

		// Sized from the screen with fractions truncated; for example, a 1080×1920 screen gives a
		// dialog 756 wide and 1728 high.
		lp.width = (int) (getScreenWidth() * 0.7f);
		lp.height = (int) (getScreenHeight() * 0.9f);
		// 高度设置为屏幕的0.9
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	
	/**
	 * Click handler that receives the tapped avatar view. The listener is called before finish, so
	 * the caller's image and stored id are already updated when this activity goes away.
	 */
	public void whosOne(View v){
		id=v.getId();	
		int i=map.get(id);
		mListener.OnChosenDisplayPicture(i);
		finish();
	}
	
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity that owns its window.
		dialog.dismiss();
		super.onDestroy();
	}
}
