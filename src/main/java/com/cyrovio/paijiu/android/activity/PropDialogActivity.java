/*
 * Shows another player's profile in a centered dialog and lets the user throw or give props, kick
 * the player, or give chips from their own locked chips. Each action is sent as a JSON command
 * over the socket, and the reply arrives through the broadcast receiver, which shows a toast and
 * refreshes the view. onCreate registers the receiver, then calls setup, showDialog and
 * addListener in that order. setup fills mView and propUserName, which the later steps use, and
 * propUserName is the target name in every outgoing command.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the six prop buttons itself; the close, kick, give and choose buttons get
 * their own anonymous listeners.
 */
public class PropDialogActivity extends BaseActivity implements OnClickListener{
	/**
	 * The main profile dialog, built in showDialog and dismissed in onDestroy; cancelling it
	 * finishes the activity.
	 */
	private Dialog dialog; 
	private Intent mIntent;
	private View mView;
	private PropBoradcast mPropBoradcast;
	/**
	 * Replaced with a new instance each time the give button opens the chip dialog; the receiver
	 * dismisses the newest one after a successful gift.
	 */
	private Dialog mDialog;//赠送筹码时弹出框
	private RelativeLayout rl_prop_use_info;//道具使用的信息 图标 单价等
	private ImageView iv_prop_item_daoju,iv_prop_photo;//使用道具的具体信息,头像
	private Button btn_prop_item_choose,btn_prop_close,btn_prop_kick,btn_prop_give,btn_prop_item_givechip;//使用道具,关闭,踢人,赠送
	private ImageButton ib_prop_egg,ib_prop_knife,ib_prop_missile;//道具
	private ImageButton ib_prop_flower,ib_prop_harley,ib_prop_yacht;//道具
	private TextView tv_prop_rank,tv_prop_nickname,tv_prop_handchip,tv_prop_glamour,tv_prop_item_usechip,tv_prop_item_setglamour;//对方信息
	private TextView tv_prop_item_chip,tv_prop_item_safechip,prop_item_info;//赠送筹码信息
	private SeekBar sb_prop_item_selector;//seekbar选择赠送筹码
	/**
	 * Name put in every outgoing command; when the intent's user is "System" it is replaced by the
	 * local user's own name.
	 */
	private String propUserName;
	/**
	 * Also rounded down to a multiple of 10000 and capped at 10,000,000, and used as the seekbar
	 * maximum.
	 */
	private int maxGive;//保险柜筹码*10%
	private int selectorChip;//seekbar进度
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  // Registered here and unregistered in onDestroy; the two calls must stay paired or
		  // Android reports a leaked receiver.
		  mPropBoradcast = new PropBoradcast();
		  IntentFilter filter2 = new IntentFilter();
		  filter2.addAction("com.cyrovio.paijiu.socket.receive");
		  this.registerReceiver(mPropBoradcast, filter2);
		  
		  // setup must run first because showDialog needs mView and addListener compares
		  // propUserName.
		  setup();
		  showDialog();
		  addListener();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mPropBoradcast);
		dialog.dismiss();
		if (mDialog != null) {
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	public void setup(){//(初始化)获取 PropDialogActivity.java 中的各个控件,从intent中获取所需相关参数
		mView = View.inflate(PropDialogActivity.this, R.layout.prop_dialog, null);
		
		rl_prop_use_info = (RelativeLayout) mView.findViewById(R.id.rl_prop_use_info);
		iv_prop_item_daoju = (ImageView) mView.findViewById(R.id.iv_prop_item_daoju);
		tv_prop_item_usechip = (TextView) mView.findViewById(R.id.tv_prop_item_usechip);
		tv_prop_item_setglamour = (TextView) mView.findViewById(R.id.tv_prop_item_setvalue);
		btn_prop_item_choose = (Button) mView.findViewById(R.id.btn_prop_item_choose);
		
		ib_prop_egg = (ImageButton) mView.findViewById(R.id.ib_prop_egg);
		ib_prop_knife = (ImageButton) mView.findViewById(R.id.ib_prop_knife);
		ib_prop_missile = (ImageButton) mView.findViewById(R.id.ib_prop_missile);
		
		ib_prop_flower = (ImageButton) mView.findViewById(R.id.ib_prop_flower);
		ib_prop_harley = (ImageButton) mView.findViewById(R.id.ib_prop_harley);
		ib_prop_yacht = (ImageButton) mView.findViewById(R.id.ib_prop_yacht);
		
		iv_prop_photo = (ImageView) mView.findViewById(R.id.iv_prop_photo);
		tv_prop_rank = (TextView) mView.findViewById(R.id.tv_prop_rank);
		tv_prop_nickname = (TextView) mView.findViewById(R.id.tv_prop_nickname);
		tv_prop_handchip = (TextView) mView.findViewById(R.id.tv_prop_handchip);
		tv_prop_glamour = (TextView) mView.findViewById(R.id.tv_prop_glamour);
		
		btn_prop_close =(Button) mView.findViewById(R.id.btn_prop_close) ;
		btn_prop_kick = (Button) mView.findViewById(R.id.btn_prop_kick);
		btn_prop_give = (Button) mView.findViewById(R.id.btn_prop_give);
		
		mIntent = getIntent();
		// Expects a serializable OtherUserInfo under "UserInfo"; the displayed fields and
		// propUserName come from it.
		OtherUserInfo targetUserInfo = (OtherUserInfo) mIntent.getSerializableExtra("UserInfo");
		propUserName = targetUserInfo.getUserName();
		// For "System" the dialog shows the local user's own data and switches propUserName to the
		// own name, so addListener later treats it as self and disables kick and give.
		if (propUserName.equals("System")) {
			// getIdentifier looks up a drawable by the picture name and returns 0 if none matches,
			// which leaves the photo without a background.
			int  id=this.getResources().getIdentifier(Global.userInfo.getDisplayPicture(), "drawable", "com.cyrovio.paijiu.android.activity");  
			
			iv_prop_photo.setBackgroundResource(id);
			tv_prop_rank.setText(Global.getRank(Global.userInfo.getRankValue()));
			tv_prop_nickname.setText(Global.userInfo.getNickName());
			tv_prop_handchip.setText(Global.getChipDisplayString(Global.userInfo.getHandChip()));
			tv_prop_glamour.setText(Global.userInfo.getGlamour()+"");	
			propUserName = Global.userInfo.getUserName();
		}else {
			int  id=this.getResources().getIdentifier(targetUserInfo.getDisplayPicture(), "drawable", "com.cyrovio.paijiu.android.activity");  
			
			iv_prop_photo.setBackgroundResource(id);
			tv_prop_rank.setText(Global.getRank(targetUserInfo.getRankValue()));
			tv_prop_nickname.setText(targetUserInfo.getNickName());
			tv_prop_handchip.setText(Global.getChipDisplayString(targetUserInfo.getHandChip()));
			tv_prop_glamour.setText(targetUserInfo.getGlamour()+"");
		}
		
	}
	public void showDialog(){//显示dialog对话框
		
		dialog = new Dialog(PropDialogActivity.this, R.style.dialog);
		dialog.setOnCancelListener(new OnCancelListener() {//监听手机按钮事件
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();		
			}
		});
		dialog.setContentView(mView);
		// Outside touches do not close it, so it ends only through the back key (onCancel) or the
		// close button.
		dialog.setCanceledOnTouchOutside(false);
		
		Window mDialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
		mDialogWindow.setGravity(Gravity.CENTER);
		// The window is fixed at 290 by 200 in dip units, converted to pixels by dip2px.
		lp.width = dip2px(290);
        lp.height = dip2px(200);
        mDialogWindow.setAttributes(lp);
        dialog.show();
	}
	
	public void addListener(){//各种监听器,判断在对玩家进行道具使用还是给自己使用
		ib_prop_egg.setOnClickListener(this);
		ib_prop_flower.setOnClickListener(this);
		ib_prop_knife.setOnClickListener(this);
		ib_prop_yacht.setOnClickListener(this);
		ib_prop_missile.setOnClickListener(this);
		ib_prop_harley.setOnClickListener(this);
		
		// On self only the disabled-looking drawables are set and no listeners are attached, so
		// kick and give do nothing when tapped.
		if (propUserName.equals(Global.userInfo.getUserName())) {//判断是否给自己使用道具,是则"踢人"和"赠送"按钮显示为不可用样式且不响应点击
			btn_prop_kick.setBackgroundResource(R.drawable.prop_btnkick_down);
			btn_prop_give.setBackgroundResource(R.drawable.prop_btngive_down);
		}else {
			btn_prop_kick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					JSONObject kickJsonObject=new JSONObject();
					JSONObject paraJsonObject=new JSONObject();
					try {
						paraJsonObject.put("UserName", Global.userInfo.getUserName());
						paraJsonObject.put("RoomNum", Global.RoomNum);
						paraJsonObject.put("OtherUserName", propUserName);
						
						kickJsonObject.put("Cmd", "Kicking");
						// Parameter is put as a JSON string, not a nested object, and the same is
						// done for HandselChip and Props.
						kickJsonObject.put("Parameter",paraJsonObject.toString());
						
						SocketUtil.Send(SocketMessage.GetCmdMessage(kickJsonObject));

						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			
			btn_prop_give.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap inflates a fresh layout and repoints the give-chip fields to its
					// views, so the seekbar callback and receiver always use the latest dialog.
					View newView = View.inflate(PropDialogActivity.this, R.layout.prop_item_givechip, null);
					tv_prop_item_chip = (TextView) newView.findViewById(R.id.tv_prop_chip);
					tv_prop_item_safechip = (TextView) newView.findViewById(R.id.tv_prop_item_safechip);
					sb_prop_item_selector = (SeekBar) newView.findViewById(R.id.sb_prop_item_selector);
					btn_prop_item_givechip = (Button) newView.findViewById(R.id.btn_prop_item_give);
					prop_item_info = (TextView) newView.findViewById(R.id.prop_item_info);
					selectorChip = 0;
					
					// The hint shows the full locked amount, while the seekbar only allows the
					// derived maximum below.
					prop_item_info.setText("提示：您保险柜有"+ Global.getChipDisplayString(Global.userInfo.getLockedChip()) + "筹码");
					
					// Example: 1,234,567 locked gives 123456.7, cast to 123456, then 12*10000 =
					// 120000; 200,000,000 locked gives 20,000,000, capped to 10,000,000.
					maxGive = (int) (Global.userInfo.getLockedChip()*0.1);//取最大赠送,筹码*10%							
					maxGive = ((maxGive/10000)*10000);//最小单位为1w
					if (maxGive > 10000000) {
						maxGive=10000000;
					}
					tv_prop_item_safechip.setText(Global.getChipDisplayString(maxGive));
					// The seekbar range is 0 to maxGive. With under 100,000 locked, maxGive is 0
					// and every send attempt hits the minimum check.
					sb_prop_item_selector.setMax(maxGive);
					mDialog = new Dialog(PropDialogActivity.this, R.style.dialog);
					mDialog.setCanceledOnTouchOutside(true);
					Window mDialogWindow = mDialog.getWindow();
					WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
					mDialogWindow.setGravity(Gravity.CENTER);
					lp.width = (int) (getScreenWidth() * 0.4F);
			        lp.height = (int) (getScreenHeight() * 0.4F);
					mDialog.setContentView(newView);
					mDialog.show();
					
					sb_prop_item_selector.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
							
							// selectorChip starts at 0 each time the give dialog opens, and the
							// success toast in the receiver reads it, so a drag after sending
							// changes the amount that toast reports.
							selectorChip =progress;
							tv_prop_item_chip.setText(Global.getChipDisplayString(progress));
						}
					});
					
					btn_prop_item_givechip.setOnClickListener(new OnClickListener() {	
						@Override
						public void onClick(View v) {
							// Progress is not rounded, so any amount from 10000 to maxGive (for
							// example 15,372) can be sent; below 10000 only the warning toast is
							// shown.
							if (selectorChip < 10000) {
								Toast.makeText(PropDialogActivity.this, "每次最少赠送1W筹码", 1*1000).show();
							}else {
								JSONObject selJson = new JSONObject();
								JSONObject paraJson = new JSONObject();
								try {
									paraJson.put("UserName", Global.userInfo.getUserName());
									paraJson.put("TargetUserName", propUserName);
									paraJson.put("Chip", selectorChip);
									selJson.put("Cmd", "HandselChip");
									selJson.put("Parameter", paraJson.toString());
									SocketUtil.Send(SocketMessage.GetCmdMessage(selJson));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			});
		}
		// Dismisses the dialog and finishes the activity; onDestroy then unregisters the receiver
		// and closes any chip dialog.
		btn_prop_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Each prop case shows the info panel with its icon, glamour change and cost text, then
	 * rebinds the choose button so it sends that prop's type code. Rebinding replaces the previous
	 * listener, so only the most recently picked prop is sent. Egg 2, knife 3 and missile 4 are
	 * thrown; flower 1, harley 5 and yacht 6 are given.
	 */
	@Override//addListener中 ImageButton 的事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_prop_egg:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnegg);
			
			tv_prop_item_setglamour.setText("-1");
			tv_prop_item_usechip.setText("5000");
			btn_prop_item_choose.setText("扔他");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(2);
				}
			});
			break;
			
		case R.id.ib_prop_knife:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnknife);
			
			tv_prop_item_setglamour.setText("-10");
			tv_prop_item_usechip.setText("5.00万");
			btn_prop_item_choose.setText("扔他");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(3);
				}
			});
			break;
			
		case R.id.ib_prop_missile:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnmissile);
			
			tv_prop_item_setglamour.setText("-100");
			tv_prop_item_usechip.setText("50.0万");
			btn_prop_item_choose.setText("扔他");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(4);
				}
			});
			break;
			
		case R.id.ib_prop_flower:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnflower);
			
			tv_prop_item_setglamour.setText("+1");
			tv_prop_item_usechip.setText("5000");
			btn_prop_item_choose.setText("赠送");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(1);
				}
			});
			break;
			
		case R.id.ib_prop_harley:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnharley);
			
			tv_prop_item_setglamour.setText("+10");
			tv_prop_item_usechip.setText("5.00万");
			btn_prop_item_choose.setText("赠送");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(5);
				}
			});
			break;
			
		case R.id.ib_prop_yacht:
			rl_prop_use_info.setVisibility(View.VISIBLE);
			iv_prop_item_daoju.setBackgroundResource(R.drawable.prop_btnyacht);
			
			tv_prop_item_setglamour.setText("+100");
			tv_prop_item_usechip.setText("50.0万");
			btn_prop_item_choose.setText("赠送");
			btn_prop_item_choose.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					sendProps(6);
				}
			});
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Builds a Props command with the sender, propUserName and the type code from onClick, then
	 * sends it.
	 */
	public void sendProps(int type){//道具类型
		JSONObject mPropsJson = new JSONObject();
		JSONObject paraJson = new JSONObject();
		try {
			paraJson.put("UserName", Global.userInfo.getUserName());
			paraJson.put("TargetUserName", propUserName);
			paraJson.put("Type", type);
			mPropsJson.put("Cmd", "Props");
			mPropsJson.put("Parameter", paraJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Hiding the panel means the user must tap a prop button again before sending another.
		rl_prop_use_info.setVisibility(View.GONE);
        SocketUtil.Send(SocketMessage.GetCmdMessage(mPropsJson));
	}
	
	/**
	 * Handles every socket message broadcast while this activity is alive, reading the raw JSON
	 * from the "content" extra. It acts only on Kicking, HandselChip and Props and ignores other
	 * Cmd values. State "0" means success; otherwise the server's Msg is shown as a toast.
	 */
	class PropBoradcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String content = intent.getStringExtra("content");

			try {
				// A malformed message or a missing key throws JSONException, which is only
				// printed, so that message is skipped.
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");

				if ("Kicking".equals(cmd)) {
					if (contentJson.getString("State").equals("0")) {
						Toast.makeText(PropDialogActivity.this, "操作成功", 1*1000).show();
					}else {
						String msg = contentJson.getString("Msg");
						Toast.makeText(PropDialogActivity.this, msg, 1*1000).show();
					}
				}
				if ("HandselChip".equals(cmd)) {//赠送筹码
					if (contentJson.getString("State").equals("0")) {
						// Value is a JSON string inside the message and is parsed a second time.
						String value = contentJson.getString("Value");
						JSONObject valueJsonObj = new JSONObject(value);
						int newLockChip = valueJsonObj.getInt("LockedChip");
						// Storing the new locked amount in Global means the next give dialog
						// computes maxGive from the updated balance.
						Global.userInfo.setLockedChip(newLockChip);//新保险柜筹码
						
						Toast.makeText(PropDialogActivity.this, "你成功赠送"+  Global.getChipDisplayString(selectorChip) + "筹码给"+tv_prop_nickname.getText(), Toast.LENGTH_LONG).show();
						// The chip dialog is closed only on success; on failure it stays open so
						// the user can change the amount and retry.
						mDialog.dismiss();
					}else {
						String msg = contentJson.getString("Msg");
						Toast.makeText(PropDialogActivity.this, msg, 1*1000).show();
					}
				}	
				if ("Props".equals(cmd)) {//道具操作
					if (contentJson.getString("State").equals("0")) {
						String value = contentJson.getString("Value");
						JSONObject mPropObject = new JSONObject(value);
						// The server returns the target's new glamour, which replaces the shown
						// value instead of adding the prop's listed change locally.
						int glamour = mPropObject.getInt("TargetGlamour" );
						tv_prop_glamour.setText(glamour+"");
						Toast.makeText(PropDialogActivity.this, "操作成功", 1*1000).show();
					}else {
						String msg = contentJson.getString("Msg");
						Toast.makeText(PropDialogActivity.this, msg, 1*1000).show();
					}
				}	
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
	}
}
