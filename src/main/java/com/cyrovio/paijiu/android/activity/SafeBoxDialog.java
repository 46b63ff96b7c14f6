/*
 * Shows a bottom-anchored dialog for moving chips between the player's hand and a locked safe box,
 * hosted by an activity that finishes when the dialog is cancelled. Two seek bars pick the deposit
 * and withdrawal amounts, and the two buttons check them locally before sending a StoreLockedChip
 * or TakeLockedChip command over the socket. Replies come back as broadcasts to the inner
 * receiver, which updates the shared Global.userInfo totals and calls setInfo to reset the bars
 * and labels. onCreate must create the dialog before init, because every view lookup goes through
 * the inflated dialog view.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeBoxDialog extends BaseActivity implements OnSeekBarChangeListener{
	
	private Dialog dialog;
	private View view;
	private SeekBar sb_into_chip;
	private SeekBar sb_getout_chip;
	private TextView tv_into_choose_chip;
	private TextView tv_out_choose_chip;
	private TextView tv_handchip_save;
	private TextView tv_lockedchip_take;
	private Button btn_safebox_into;
	private Button btn_safebox_out;
	private SafeBoxBoadcast mSafeBoxBoadcast;
	/**
	 * Amounts last chosen on the deposit and withdrawal bars; these, not the label text, are what
	 * gets sent.
	 */
	private int handchange,lockedchange;
	/**
	 * Read from the launching intent's "isBanker" extra, defaulting to false; it blocks deposits
	 * and changes how a store reply is applied.
	 */
	private boolean isBanker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createDialog();
		mSafeBoxBoadcast=new SafeBoxBoadcast();
		IntentFilter intentFilter = new IntentFilter();
		// Socket replies arrive as broadcasts with this action, so the receiver must be registered
		// before any command can be sent.
		intentFilter.addAction("com.cyrovio.paijiu.socket.receive");
		registerReceiver(mSafeBoxBoadcast, intentFilter);
		Intent intent=getIntent();
		isBanker=intent.getBooleanExtra("isBanker", false);
		init();
		setInfo();
		addListener();
	}
	
	/**
	 * Cancelling the dialog, including by touching outside it, finishes the activity, so closing
	 * the dialog also tears down the receiver in onDestroy.
	 */
	private void createDialog() {
		view = View.inflate(this, R.layout.dialog_safebox, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		lp.width = getScreenWidth(); // 设置宽度
		// Height is 40% of the screen, e.g. 1920 pixels gives (int)(1920*0.4f) = 768.
		lp.height = (int)(getScreenHeight()*0.4f);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}
	@Override
    protected void onDestroy() {
        // Unregisters the receiver and dismisses the dialog so that neither outlives the activity.
        unregisterReceiver(mSafeBoxBoadcast);
        dialog.dismiss();
        super.onDestroy();
    }
	
	public void init()
	{
		sb_into_chip=(SeekBar)view.findViewById(R.id.sb_into_choose);
		sb_getout_chip=(SeekBar)view.findViewById(R.id.sb_out_choose);
		tv_into_choose_chip=(TextView)view.findViewById(R.id.into_choose_chip);
		tv_out_choose_chip=(TextView)view.findViewById(R.id.out_choose_chip);
		tv_handchip_save=(TextView)view.findViewById(R.id.tv_handchip_save);
		tv_lockedchip_take=(TextView)view.findViewById(R.id.tv_lockedchip_take);
		btn_safebox_into=(Button)view.findViewById(R.id.btn_safebox_into);
		btn_safebox_out=(Button)view.findViewById(R.id.btn_safebox_out);
	}
	
	/**
	 * Also runs after each successful reply. It sets each bar's maximum to the current hand or
	 * locked total, so a bar can never select more than the player has. Progress is then set to 0,
	 * which reaches onProgressChanged once listeners are attached.
	 */
	public void setInfo()
	{
		tv_into_choose_chip.setText("0");
		tv_out_choose_chip.setText("0");
		tv_handchip_save.setText(Global.getChipDisplayString(Global.userInfo.getHandChip()));
		tv_lockedchip_take.setText(Global.getChipDisplayString(Global.userInfo.getLockedChip()));
		sb_into_chip.setMax(Global.userInfo.getHandChip());
		sb_getout_chip.setMax(Global.userInfo.getLockedChip());
		sb_into_chip.setProgress(0);
		sb_getout_chip.setProgress(0);
		handchange=0;
		lockedchange=0;
	}
	
	public void addListener()
	{
		sb_into_chip.setOnSeekBarChangeListener(this);
		sb_getout_chip.setOnSeekBarChangeListener(this);
		btn_safebox_into.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Does nothing while the label still reads "0", the text that setInfo and the
				// reset paths write.
				if(!tv_into_choose_chip.getText().equals("0"))
				{
					if(isBanker)
					{
						Toast.makeText(SafeBoxDialog.this,"对不起，您是庄时，不能存筹码", 500).show();
						tv_into_choose_chip.setText("0");
						tv_out_choose_chip.setText("0");
						sb_into_chip.setProgress(0);
						sb_getout_chip.setProgress(0);
					}
					else if(handchange>Global.userInfo.getHandChip())
					{
						Toast.makeText(SafeBoxDialog.this,"筹码不够，操作失败", 500).show();
						tv_into_choose_chip.setText("0");
						tv_out_choose_chip.setText("0");
						sb_into_chip.setProgress(0);
						sb_getout_chip.setProgress(0);
					}else if(handchange<10000){
						Toast.makeText(SafeBoxDialog.this,"对不起，您最低存储1万筹码", 500).show();
						tv_into_choose_chip.setText("0");
						tv_out_choose_chip.setText("0");
						sb_into_chip.setProgress(0);
						sb_getout_chip.setProgress(0);
					}
					else{
						JSONObject intoChip=new JSONObject();
						JSONObject parameter=new JSONObject();
						try {
							parameter.put("UserName", Global.userInfo.getUserName());
							parameter.put("Chip", handchange);
							intoChip.put("Cmd", "StoreLockedChip");
							// Parameter is added as a JSON string nested inside the command
							// object, not as a child object.
							intoChip.put("Parameter",parameter.toString());
							SocketUtil.Send(SocketMessage.GetCmdMessage(intoChip));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		btn_safebox_out.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!tv_out_choose_chip.getText().equals("0"))
				{
					// Withdrawals only check the amount against the locked total; there is no
					// banker or minimum check on this side.
					if(lockedchange>Global.userInfo.getLockedChip())
					{
						Toast.makeText(SafeBoxDialog.this,"筹码不够，操作失败", 500).show();
						tv_into_choose_chip.setText("0");
						tv_out_choose_chip.setText("0");
						sb_into_chip.setProgress(0);
						sb_getout_chip.setProgress(0);
					}else{
						JSONObject outChip=new JSONObject();
						JSONObject parameter=new JSONObject();
						try {
							parameter.put("UserName", Global.userInfo.getUserName());
							parameter.put("Chip", lockedchange);
							outChip.put("Cmd", "TakeLockedChip");
							outChip.put("Parameter",parameter.toString());
							SocketUtil.Send(SocketMessage.GetCmdMessage(outChip));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Both bars share this listener, so the view id decides which amount and which label
		// change.
		switch(seekBar.getId())
		{
		case R.id.sb_into_choose:
			handchange=progress;
			tv_into_choose_chip.setText(Global.getChipDisplayString(progress));
			break;
		case R.id.sb_out_choose:
			lockedchange=progress;
			tv_out_choose_chip.setText(Global.getChipDisplayString(progress));
			break;
		}
		
	}

	/**
	 * Left empty; only progress changes matter here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Handles socket broadcasts: the "content" extra is a JSON reply whose "Cmd" selects the
	 * branch. "State" "0" means success, and any other state shows the server's "Msg".
	 */
	class SafeBoxBoadcast extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String content=intent.getStringExtra("content");
			try {
				JSONObject contentJson=new JSONObject(content);
				String cmd=contentJson.getString("Cmd");
				if("StoreLockedChip".equals(cmd))
				{
					String state=contentJson.getString("State");
					if(state.equals("0"))
					{
						Toast.makeText(SafeBoxDialog.this,"您存入筹码操作成功", 500).show();
						String value=contentJson.getString("Value");
						// "Value" is itself a JSON string and has to be parsed again to read the
						// totals.
						JSONObject valueJson=new JSONObject(value);
						// For example, with 50000 in hand, 10000 locked and a reply of LockedChip
						// 30000, the non-banker branch gives 50000+10000-30000 = 30000 in hand.
						if(isBanker)
						{
							Global.userInfo.setHandChip(valueJson.getInt("HandChip"));
						}else
						{
							// For a non-banker the new hand total is computed locally from the
							// amount the safe box grew by in the reply.
							Global.userInfo.setHandChip(Global.userInfo.getHandChip()
									+ Global.userInfo.getLockedChip() - valueJson.getInt("LockedChip"));
						}
						// The locked total is updated only after the hand total, because the
						// non-banker calculation reads the old locked value.
						Global.userInfo.setLockedChip(valueJson.getInt("LockedChip"));
						setInfo();
					}else
					{
						Toast.makeText(SafeBoxDialog.this,contentJson.getString("Msg"), 500).show();
					}
				}
				if("TakeLockedChip".equals(cmd))
				{
					String state=contentJson.getString("State");
					if(state.equals("0"))
					{
						Toast.makeText(SafeBoxDialog.this,"您取出筹码操作成功", 500).show();
						String value=contentJson.getString("Value");
						JSONObject valueJson=new JSONObject(value);
						// The hand total is derived locally, e.g. 50000 in hand plus 20000 taken
						// gives 70000, from the amount the safe box shrank by in the reply.
						Global.userInfo.setHandChip(Global.userInfo.getHandChip()
								+ Global.userInfo.getLockedChip() - valueJson.getInt("LockedChip"));
						Global.userInfo.setLockedChip(valueJson.getInt("LockedChip"));
						setInfo();
					}else
					{
						Toast.makeText(SafeBoxDialog.this,contentJson.getString("Msg"), 500).show();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
}
