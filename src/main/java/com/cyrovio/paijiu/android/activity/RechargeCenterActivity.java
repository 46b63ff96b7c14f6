/*
 * Shows a recharge screen with two panels in one layout: a recharge panel of payment-method
 * buttons, and a record panel listing up to 15 past chip transactions. onCreate binds the views
 * and registers a socket-message receiver in into(). Then, if a user is logged in, it sends a
 * GetBuyRecordByUserName command. The reply arrives as a broadcast, which RechargeCenterBroadcast
 * parses and hands to showItem to fill the numbered rows. setUserInfo refreshes both panels'
 * player header from Global.userInfo on every resume. Buttons switch panels, open
 * FreeChipsActivity or ArmeabiRechargeActivity, or close the screen.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值中心
 */
public class RechargeCenterActivity extends BaseActivity implements View.OnClickListener {

	//充值中心 充值界面
	TextView tv_char_nickname_recharge;//昵称
	TextView tv_char_memberLv_recharge;//会员等级
	TextView tv_char_official_recharge;//官职
	TextView tv_char_counter_recharge;//筹码柜
	TextView tv_char_safe_recharge;//保险箱
	/**
	 * In onClick this closes this screen, and also the FreeChipsActivity instance held in its
	 * static freeChips field when that is set.
	 */
	Button bon_done_freechips;//完成并返回游戏
	Button bon_free_recharge;//送筹赠币
	/**
	 * Shares one case with bon_free_recharge in onClick, so both open FreeChipsActivity.
	 */
	Button bon_free_recharge_jilu;//送筹赠币
	Button bon_record_recharge;//充值记录
	/**
	 * Unlike bon_record_recharge, which opens the record panel, this button switches back to the
	 * recharge panel in onClick.
	 */
	Button bon_record_recharge_jilu;//充值记录
	//支付宝充值
	ImageButton ib_alipay_recharge;
    //财付通
	ImageButton ib_tenpay_recharge;
    //储蓄卡充值
	ImageButton ib_paypal_recharge;
    //联通充值
	ImageButton ib_unicom_recharge;
    //移动充值
	ImageButton ib_mobile_recharge;
    //中国电信
	ImageButton ib_zgdx_recharge_center;
    //信用卡充值
	ImageButton ib_xyk_recharge_center;
	
	
	//充值中心 充值记录
	TextView tv_char_nickname_rc;//昵称
	/**
	 * Mirrors the recharge panel's header; setUserInfo writes the same values to both sets so they
	 * match whichever panel is visible.
	 */
	TextView tv_char_memberLv_rc;//会员等级
	TextView tv_char_official_rc;//官职
	TextView tv_char_counter_rc;//筹码柜
	TextView tv_char_safe_rc;//保险箱
	
	//充值中心scrollview
	ScrollView  sv_chongzhi;//充值的scrollview
	/**
	 * Exactly one of sv_chongzhi and sv_jilu is visible at a time; into, onCreate and onClick
	 * always set the two as a pair.
	 */
	ScrollView  sv_jilu;//记录的scrollview
    
	//充值记录广播接收器
	RechargeCenterBroadcast rechargecenterbroadcast;
    
	//item的layout
	LinearLayout lin_item1;
	/**
	 * lin_item1 to lin_item15 are the rows of the record list; showItem makes row n visible only
	 * when the record count is at least n, or row 1 alone for the empty-list message.
	 */
	LinearLayout lin_item2;
	LinearLayout lin_item3;
	LinearLayout lin_item4;
	LinearLayout lin_item5;
	LinearLayout lin_item6;
	LinearLayout lin_item7;
	LinearLayout lin_item8;
	LinearLayout lin_item9;
	LinearLayout lin_item10;
	LinearLayout lin_item11;
	LinearLayout lin_item12;
	LinearLayout lin_item13;
	LinearLayout lin_item14;
	LinearLayout lin_item15;
	
	//充值记录里item编号项
	TextView tv_payment_rechage_item1;
	/**
	 * Row number labels; showItem writes "n." into slot n, or the no-records message into slot 1
	 * when the list is empty.
	 */
	TextView tv_payment_rechage_item2;
	TextView tv_payment_rechage_item3;
	TextView tv_payment_rechage_item4;
	TextView tv_payment_rechage_item5;
	TextView tv_payment_rechage_item6;
	TextView tv_payment_rechage_item7;
	TextView tv_payment_rechage_item8;
	TextView tv_payment_rechage_item9;
	TextView tv_payment_rechage_item10;
	TextView tv_payment_rechage_item11;
	TextView tv_payment_rechage_item12;
	TextView tv_payment_rechage_item13;
	TextView tv_payment_rechage_item14;
	TextView tv_payment_rechage_item15;
	
	//充值记录里item内容项
	TextView tv_paynum_rechage_item1;
	/**
	 * Holds the sentence built by getInfo for the record at index n-1.
	 */
	TextView tv_paynum_rechage_item2;
	TextView tv_paynum_rechage_item3;
	TextView tv_paynum_rechage_item4;
	TextView tv_paynum_rechage_item5;
	TextView tv_paynum_rechage_item6;
	TextView tv_paynum_rechage_item7;
	TextView tv_paynum_rechage_item8;
	TextView tv_paynum_rechage_item9;
	TextView tv_paynum_rechage_item10;
	TextView tv_paynum_rechage_item11;
	TextView tv_paynum_rechage_item12;
	TextView tv_paynum_rechage_item13;
	TextView tv_paynum_rechage_item14;
	TextView tv_paynum_rechage_item15;
	
	//时间，充值里item时间项数
	TextView tv_paytime_rechage_item1;
	/**
	 * Holds the record's CreateTime string exactly as received, with no reformatting.
	 */
	TextView tv_paytime_rechage_item2;
	TextView tv_paytime_rechage_item3;
	TextView tv_paytime_rechage_item4;
	TextView tv_paytime_rechage_item5;
	TextView tv_paytime_rechage_item6;
	TextView tv_paytime_rechage_item7;
	TextView tv_paytime_rechage_item8;
	TextView tv_paytime_rechage_item9;
	TextView tv_paytime_rechage_item10;
	TextView tv_paytime_rechage_item11;
	TextView tv_paytime_rechage_item12;
	TextView tv_paytime_rechage_item13;
	TextView tv_paytime_rechage_item14;
	TextView tv_paytime_rechage_item15;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before into(), because every findViewById there searches it.
		setContentView(R.layout.activity_recharge_center);
		// into() registers the receiver before the request below is sent, so the reply broadcast
		// cannot arrive before anything is listening.
		into();
		// sendGetRecord reads Global.userInfo.getUserName(), so with no user the request is
		// skipped, showItem never runs and no rows are filled.
		if (Global.userInfo != null) {
			sendGetRecord();
		}
		
		//传入标志判断是否跳转到充值记录
		String viewType = getIntent().getStringExtra("viewtype");
		// With the literal on the left, a missing extra (null) selects the recharge panel instead
		// of throwing; an Intent carrying viewtype "rechargelist" opens straight onto the records.
		if ("rechargelist".equals(viewType)) {
			sv_chongzhi.setVisibility(View.GONE);
			sv_jilu.setVisibility(View.VISIBLE);
		} else {
			sv_chongzhi.setVisibility(View.VISIBLE);
			sv_jilu.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate on first start and again each time the screen returns to the
		// foreground, so chip and safe amounts changed elsewhere show up.
		setUserInfo();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registerReceiver call in into(); each creation registers once and each
		// destroy removes it, so the receiver does not outlive the activity.
		unregisterReceiver(rechargecenterbroadcast);// 关闭广播
	}
	
	//初始化控件
	private void into(){
		
		//广播注册
		rechargecenterbroadcast = new RechargeCenterBroadcast();
		// The filter accepts the app's general socket-receive action, so every incoming socket
		// message is delivered here and filtered by Cmd in onReceive.
		IntentFilter infilter = new IntentFilter();
		infilter.addAction("com.cyrovio.paijiu.socket.receive");
		registerReceiver(rechargecenterbroadcast, infilter);// 注册广播接收器
		
		tv_char_nickname_recharge=(TextView)findViewById(R.id.tv_char_nickname_recharge);//昵称
		tv_char_memberLv_recharge=(TextView)findViewById(R.id.tv_char_memberLv_recharge);//会员等级
		tv_char_official_recharge=(TextView)findViewById(R.id.tv_char_official_recharge);//官职
		tv_char_counter_recharge=(TextView)findViewById(R.id.tv_char_counter_recharge);//筹码柜
		tv_char_safe_recharge=(TextView)findViewById(R.id.tv_char_safe_recharge);//保险箱
		
		bon_done_freechips =(Button)findViewById(R.id.bon_done_freechips);//完成并返回游戏
		bon_free_recharge =(Button)findViewById(R.id.bon_free_recharge);//送筹赠币
		bon_free_recharge_jilu =(Button)findViewById(R.id.bon_free_recharge_jilu);//送筹赠币
		bon_record_recharge=(Button)findViewById(R.id.bon_record_recharge);//充值记录
		bon_record_recharge_jilu=(Button)findViewById(R.id.bon_record_recharge_jilu);//充值记录
		bon_done_freechips.setOnClickListener(this);//完成并返回游戏
		bon_free_recharge.setOnClickListener(this);//送筹赠币
		bon_free_recharge_jilu.setOnClickListener(this);
		bon_record_recharge.setOnClickListener(this);//充值记录
		bon_record_recharge_jilu.setOnClickListener(this);
		
		//支付宝充值
		ib_alipay_recharge =(ImageButton)findViewById(R.id.ib_alipay_recharge);
		//财付通
	    ib_tenpay_recharge = (ImageButton)findViewById(R.id.ib_tenpay_recharge);
		//储蓄卡充值
	    ib_paypal_recharge = (ImageButton)findViewById(R.id.ib_cxk_recharge);
	    //联通充值
	    ib_unicom_recharge =(ImageButton)findViewById(R.id.ib_unicom_recharge);
	    //移动充值
	    ib_mobile_recharge =(ImageButton)findViewById(R.id.ib_mobile_recharge);
		//中国电信
	    ib_zgdx_recharge_center = (ImageButton)findViewById(R.id.ib_zgdx_recharge_center);
		//信用卡充值
	    ib_xyk_recharge_center = (ImageButton)findViewById(R.id.ib_xyk_recharge_center);
		
	    
	    tv_char_nickname_rc=(TextView)findViewById(R.id.tv_char_nickname_rc);//昵称
	    tv_char_memberLv_rc=(TextView)findViewById(R.id.tv_char_memberLv_rc);//会员等级
	    tv_char_official_rc=(TextView)findViewById(R.id.tv_char_official_rc);//官职
	    tv_char_counter_rc=(TextView)findViewById(R.id.tv_char_counter_rc);//筹码柜
	    tv_char_safe_rc=(TextView)findViewById(R.id.tv_char_safe_rc);//保险箱
	    
	    
	    // All seven payment buttons report to this activity's onClick, which sends them to the
	    // same recharge screen.
	    ib_alipay_recharge.setOnClickListener(this);
	    ib_tenpay_recharge.setOnClickListener(this);
	    // This field is bound to R.id.ib_cxk_recharge, so its clicks reach the ib_cxk_recharge
	    // case in onClick.
	    ib_paypal_recharge.setOnClickListener(this);
	    ib_unicom_recharge.setOnClickListener(this);
	    ib_mobile_recharge.setOnClickListener(this);
	    ib_zgdx_recharge_center.setOnClickListener(this);
	    ib_xyk_recharge_center.setOnClickListener(this);
	    
	    sv_chongzhi=(ScrollView)findViewById(R.id.sv_chongzhi);
	    sv_jilu=(ScrollView)findViewById(R.id.sv_jilu);
	    // Default panel state; onCreate then sets the final state from the viewtype extra.
	    sv_jilu.setVisibility(View.GONE);
	    sv_chongzhi.setVisibility(View.VISIBLE);
	    
	    // Rows are looked up once here; showItem later only changes their visibility and text.
	    lin_item1=(LinearLayout)findViewById(R.id.lin_item1);
	    lin_item2=(LinearLayout)findViewById(R.id.lin_item2);
	    lin_item3=(LinearLayout)findViewById(R.id.lin_item3);
	    lin_item4=(LinearLayout)findViewById(R.id.lin_item4);
	    lin_item5=(LinearLayout)findViewById(R.id.lin_item5);
	    lin_item6=(LinearLayout)findViewById(R.id.lin_item6);
	    lin_item7=(LinearLayout)findViewById(R.id.lin_item7);
	    lin_item8=(LinearLayout)findViewById(R.id.lin_item8);
	    lin_item9=(LinearLayout)findViewById(R.id.lin_item9);
	    lin_item10=(LinearLayout)findViewById(R.id.lin_item10);
	    lin_item11=(LinearLayout)findViewById(R.id.lin_item11);
	    lin_item12=(LinearLayout)findViewById(R.id.lin_item12);
	    lin_item13=(LinearLayout)findViewById(R.id.lin_item13);
	    lin_item14=(LinearLayout)findViewById(R.id.lin_item14);
	    lin_item15=(LinearLayout)findViewById(R.id.lin_item15);
		
	
	    tv_payment_rechage_item1=(TextView)findViewById(R.id.tv_payment_rechage_item1);
	    tv_payment_rechage_item2=(TextView)findViewById(R.id.tv_payment_rechage_item2);
	    tv_payment_rechage_item3=(TextView)findViewById(R.id.tv_payment_rechage_item3);
	    tv_payment_rechage_item4=(TextView)findViewById(R.id.tv_payment_rechage_item4);
	    tv_payment_rechage_item5=(TextView)findViewById(R.id.tv_payment_rechage_item5);
	    tv_payment_rechage_item6=(TextView)findViewById(R.id.tv_payment_rechage_item6);
	    tv_payment_rechage_item7=(TextView)findViewById(R.id.tv_payment_rechage_item7);
	    tv_payment_rechage_item8=(TextView)findViewById(R.id.tv_payment_rechage_item8);
	    tv_payment_rechage_item9=(TextView)findViewById(R.id.tv_payment_rechage_item9);
	    tv_payment_rechage_item10=(TextView)findViewById(R.id.tv_payment_rechage_item10);
	    tv_payment_rechage_item11=(TextView)findViewById(R.id.tv_payment_rechage_item11);
	    tv_payment_rechage_item12=(TextView)findViewById(R.id.tv_payment_rechage_item12);
	    tv_payment_rechage_item13=(TextView)findViewById(R.id.tv_payment_rechage_item13);
	    tv_payment_rechage_item14=(TextView)findViewById(R.id.tv_payment_rechage_item14);
	    tv_payment_rechage_item15=(TextView)findViewById(R.id.tv_payment_rechage_item15);
		
	
	    tv_paynum_rechage_item1=(TextView)findViewById(R.id.tv_paynum_rechage_item1);
	    tv_paynum_rechage_item2=(TextView)findViewById(R.id.tv_paynum_rechage_item2);
	    tv_paynum_rechage_item3=(TextView)findViewById(R.id.tv_paynum_rechage_item3);
	    tv_paynum_rechage_item4=(TextView)findViewById(R.id.tv_paynum_rechage_item4);
	    tv_paynum_rechage_item5=(TextView)findViewById(R.id.tv_paynum_rechage_item5);
	    tv_paynum_rechage_item6=(TextView)findViewById(R.id.tv_paynum_rechage_item6);
	    tv_paynum_rechage_item7=(TextView)findViewById(R.id.tv_paynum_rechage_item7);
	    tv_paynum_rechage_item8=(TextView)findViewById(R.id.tv_paynum_rechage_item8);
	    tv_paynum_rechage_item9=(TextView)findViewById(R.id.tv_paynum_rechage_item9);
	    tv_paynum_rechage_item10=(TextView)findViewById(R.id.tv_paynum_rechage_item10);
	    tv_paynum_rechage_item11=(TextView)findViewById(R.id.tv_paynum_rechage_item11);
	    tv_paynum_rechage_item12=(TextView)findViewById(R.id.tv_paynum_rechage_item12);
	    tv_paynum_rechage_item13=(TextView)findViewById(R.id.tv_paynum_rechage_item13);
	    tv_paynum_rechage_item14=(TextView)findViewById(R.id.tv_paynum_rechage_item14);
	    tv_paynum_rechage_item15=(TextView)findViewById(R.id.tv_paynum_rechage_item15);
		
	    tv_paytime_rechage_item1=(TextView)findViewById(R.id.tv_paytime_rechage_item1);
	    tv_paytime_rechage_item2=(TextView)findViewById(R.id.tv_paytime_rechage_item2);
	    tv_paytime_rechage_item3=(TextView)findViewById(R.id.tv_paytime_rechage_item3);
	    tv_paytime_rechage_item4=(TextView)findViewById(R.id.tv_paytime_rechage_item4);
	    tv_paytime_rechage_item5=(TextView)findViewById(R.id.tv_paytime_rechage_item5);
	    tv_paytime_rechage_item6=(TextView)findViewById(R.id.tv_paytime_rechage_item6);
	    tv_paytime_rechage_item7=(TextView)findViewById(R.id.tv_paytime_rechage_item7);
	    tv_paytime_rechage_item8=(TextView)findViewById(R.id.tv_paytime_rechage_item8);
	    tv_paytime_rechage_item9=(TextView)findViewById(R.id.tv_paytime_rechage_item9);
	    tv_paytime_rechage_item10=(TextView)findViewById(R.id.tv_paytime_rechage_item10);
	    tv_paytime_rechage_item11=(TextView)findViewById(R.id.tv_paytime_rechage_item11);
	    tv_paytime_rechage_item12=(TextView)findViewById(R.id.tv_paytime_rechage_item12);
	    tv_paytime_rechage_item13=(TextView)findViewById(R.id.tv_paytime_rechage_item13);
	    tv_paytime_rechage_item14=(TextView)findViewById(R.id.tv_paytime_rechage_item14);
	    tv_paytime_rechage_item15=(TextView)findViewById(R.id.tv_paytime_rechage_item15);
        
	}
	
	//给文字赋值
	private void setUserInfo(){
		// With no logged-in user, the header views keep whatever text the layout gave them.
		if (Global.userInfo != null) {
			tv_char_nickname_rc.setText(Global.userInfo.getNickName());//充值记录，当前玩家昵称
			tv_char_nickname_recharge.setText(Global.userInfo.getNickName());//充值，当前玩家昵称
			
			String vipLv=Global.userInfo.getVipLv();
			String password=Global.userInfo.getPassword();
			// The member-level label comes from Global.getUserType, which is passed both the VIP
			// level and the stored password.
			String usertype=Global.getUserType(vipLv, password);
			
			tv_char_memberLv_rc.setText(usertype);//充值记录，当前玩家会员等级
			tv_char_memberLv_recharge.setText(usertype);//充值，当前玩家会员等级
			
			// The numeric rank value is turned into a display title by Global.getRank.
			tv_char_official_rc.setText(Global.getRank(Global.userInfo.getRankValue()));//充值记录，当前玩家官职
			tv_char_official_recharge.setText(Global.getRank(Global.userInfo.getRankValue()));//充值，当前玩家官职
			
			// The hand chip count is formatted by Global.getChipDisplayString and prefixed with
			// "筹码:".
			tv_char_counter_rc.setText("筹码:"+Global.getChipDisplayString(Global.userInfo.getHandChip()));//充值记录，当前玩家筹码
			tv_char_counter_recharge.setText("筹码:"+Global.getChipDisplayString(Global.userInfo.getHandChip()));//充值，当前玩家筹码
			
			// Locked chips are shown as the safe amount, with the "保险箱:" prefix.
			tv_char_safe_rc.setText("保险箱:"+Global.getChipDisplayString(Global.userInfo.getLockedChip()));//充值记录，当前玩家保险箱
			tv_char_safe_recharge.setText("保险箱:"+Global.getChipDisplayString(Global.userInfo.getLockedChip()));//充值，当前玩家保险箱
		}
	}
	
	//发送获取充值信息的json
	private void sendGetRecord() {
		JSONObject cmdJSON;
		try {
			cmdJSON = new JSONObject();
			JSONObject parameterJSON = new JSONObject();
			// UserName is taken from the logged-in user; the caller in onCreate checks that
			// Global.userInfo is non-null first.
			parameterJSON.put("UserName", Global.userInfo.getUserName());

            cmdJSON.put("Cmd", "GetBuyRecordByUserName");
            // Parameter holds the parameter object serialized to a string, not a nested object, so
            // the message looks like
            // {"Cmd":"GetBuyRecordByUserName","Parameter":"{\"UserName\":\"<name>\"}"}.
            cmdJSON.put("Parameter", parameterJSON.toString());
			// The reply does not come back from this call; it arrives later as a broadcast handled
			// by RechargeCenterBroadcast.
			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
		} catch (JSONException e) {
			// On a JSON error nothing is sent, and the record rows stay unfilled.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		
		// Ids match the views given this listener in into().
		switch (v.getId()) {
		
		//完成并返回游戏
		case R.id.bon_done_freechips:
			// Closes this screen and, if set, the free-chips screen as well, so neither is left
			// behind.
			finish();
			// freeChips is a static reference that may be null when that screen was never opened,
			// so it is checked before use.
			if (FreeChipsActivity.freeChips != null) {
				FreeChipsActivity.freeChips.finish();
			}
			
			break;
			
			//送筹赠币
		case R.id.bon_free_recharge:
		// Both free-chip buttons share this branch; this screen finishes after starting
		// FreeChipsActivity, so Back does not return to it.
		case R.id.bon_free_recharge_jilu:
			Intent intent = new Intent(this, FreeChipsActivity.class);
			startActivity(intent);
			finish();
			break;
			
		//充值记录中，返回充值
		case R.id.bon_record_recharge_jilu:
			// Return from the record panel to the recharge panel, keeping exactly one panel
			// visible.
			sv_jilu.setVisibility(View.GONE);
			sv_chongzhi.setVisibility(View.VISIBLE);
			break;
		
		//切换到充值记录
		case R.id.bon_record_recharge:
			// Show the record panel; its rows hold whatever showItem last wrote.
			sv_chongzhi.setVisibility(View.GONE);
			sv_jilu.setVisibility(View.VISIBLE);
			break;
		
		//支付宝充值
		case R.id.ib_alipay_recharge:
			Intent intent2=new Intent(this, ArmeabiRechargeActivity.class); //场景类转换
			// setFlags(0) replaces any flags on the Intent with none.
			intent2.setFlags(0);
			startActivity(intent2);
		    finish();
			break;
			
            //财付通（统一跳到同一充值界面）
		case R.id.ib_tenpay_recharge:
			
            //储蓄卡充值（统一跳到同一充值界面）
		case R.id.ib_cxk_recharge:
			
			
            //信用卡充值（统一跳到同一充值界面）
		case R.id.ib_xyk_recharge_center:
			
            //移动充值（统一跳到同一充值界面）
		case R.id.ib_mobile_recharge:
			
            //中国电信（统一跳到同一充值界面）
		case R.id.ib_zgdx_recharge_center:
			
            //联通充值（统一跳到同一充值界面）
		case R.id.ib_unicom_recharge:
			// Six payment ids fall through to this block, which opens the same
			// ArmeabiRechargeActivity as the Alipay branch and closes this screen.
			Intent mIntent=new Intent(this, ArmeabiRechargeActivity.class); //场景类转换
			mIntent.setFlags(0);
			startActivity(mIntent);
		    finish();
			break;
			
			
			
		// Clicks from any other view are ignored.
		default:
			break;
		}
		
	}
	
	/**
	 * 获取充值记录类型
	 * @param valueJSON 单条充值记录
	 * @return 记录的描述文字，解析失败时为null
	 */
	private String getInfo(JSONObject valueJSON) {
		// str stays null if any lookup below throws, because it is only assigned once a whole
		// sentence has been built.
		String str=null;
		try{
			String type = valueJSON.getString("Type");
	  		  // Type is required: if it is missing, getString throws, the error is caught, and the
	  		  // method returns null. Only "gift" and "receive" are matched; any other value is
	  		  // treated as a purchase.
	  		  if(type.equals("gift")) {
	  			  // A gift record such as {"Type":"gift","OtherNickName":"A","Chip":...} yields
	  			  // "您赠送A[<formatted chip>]筹码", with the amount in brackets.
	  			  str = "您赠送" + valueJSON.getString("OtherNickName") + "[" + Global.getChipDisplayString(valueJSON.getString("Chip")) + "]筹码";
	  		  }else if(type.equals("receive")) {
	  			  // A received gift has no brackets around the amount, and the other player's
	  			  // nickname comes first.
	  			  str = valueJSON.getString("OtherNickName") + "赠送您" + Global.getChipDisplayString(valueJSON.getString("Chip")) + "筹码";
	  		  }else {
	  			// Money is appended as received, without the chip formatting used for the other
	  			// two types.
	  			str = "您购买了" + valueJSON.getString("Money") + "元的筹码";
	  		}
		}  catch (JSONException e) {
			// The error is only logged; the caller gets null as the row text.
			e.printStackTrace();
		}
		  return str;
	}
	
	
    /**
     * 显示充值面板里item的信息，从第length项依次向下显示到第1项
     * @param length 记录条数
     * @param valueJSON 充值记录
     */
	public void showItem(int length , JSONArray valueJSON){
		try {
		    // The cases cascade on purpose: each fills row n from array index n-1 and falls into
		    // case n-1, with a break only after case 1. For length 3, rows 3, 2 and 1 are filled
		    // from indices 2, 1 and 0. Counts above 15 match no case, and nothing is shown.
		    switch (length) {
		    
			case 15:
		            		lin_item15.setVisibility(View.VISIBLE);
		    				// getJSONObject throws if the element is not an object; the catch then
		    				// ends the whole switch, so lower-numbered rows stay unfilled.
		    				JSONObject valueJSON15 = valueJSON.getJSONObject(14); 
		    				
			            	//显示Item15 
		    				tv_payment_rechage_item15.setText("15.");
		            		tv_paynum_rechage_item15.setText(getInfo(valueJSON15));
		            		// CreateTime is required on each record; if it is missing, an
		            		// exception stops the cascade here.
		            		tv_paytime_rechage_item15.setText(valueJSON15.getString("CreateTime"));
		            		
			case 14:
				            lin_item14.setVisibility(View.VISIBLE);
		    				JSONObject valueJSON14 = valueJSON.getJSONObject(13); 
		    				
			            	//显示Item14 
		    				tv_payment_rechage_item14.setText("14.");
		            		tv_paynum_rechage_item14.setText(getInfo(valueJSON14));
		            		tv_paytime_rechage_item14.setText(valueJSON14.getString("CreateTime"));
			case 13:
					        lin_item13.setVisibility(View.VISIBLE);
			    			JSONObject valueJSON13 = valueJSON.getJSONObject(12); 
			    		 		    				
				            //显示Item13
			    			tv_payment_rechage_item13.setText("13.");
			            	tv_paynum_rechage_item13.setText(getInfo(valueJSON13));
			            	tv_paytime_rechage_item13.setText(valueJSON13.getString("CreateTime"));
			    		 
			case 12:
					        lin_item12.setVisibility(View.VISIBLE);
			    			JSONObject valueJSON12 = valueJSON.getJSONObject(11); 
			    		 		    				
				            //显示Item12
			    			tv_payment_rechage_item12.setText("12.");
			            	tv_paynum_rechage_item12.setText(getInfo(valueJSON12));
			            	tv_paytime_rechage_item12.setText(valueJSON12.getString("CreateTime"));
			    									    		 
			case 11:
					        lin_item11.setVisibility(View.VISIBLE);
			    			JSONObject valueJSON11 = valueJSON.getJSONObject(10); 
			    		 		    				
				            //显示Item11
			    			tv_payment_rechage_item11.setText("11.");
			            	tv_paynum_rechage_item11.setText(getInfo(valueJSON11));
			            	tv_paytime_rechage_item11.setText(valueJSON11.getString("CreateTime"));
			    											    		 
			case 10:
				            lin_item10.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON10 = valueJSON.getJSONObject(9); 
			    		 		    				
				            //显示Item10
			    			tv_payment_rechage_item10.setText("10.");
			            	tv_paynum_rechage_item10.setText(getInfo(valueJSON10));
			            	tv_paytime_rechage_item10.setText(valueJSON10.getString("CreateTime"));
			    												    		 
			case 9:
				            lin_item9.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON9 = valueJSON.getJSONObject(8); 
			    		 		    				
				            //显示Item9
			    			tv_payment_rechage_item9.setText("9.");
			            	tv_paynum_rechage_item9.setText(getInfo(valueJSON9));
			            	tv_paytime_rechage_item9.setText(valueJSON9.getString("CreateTime"));
			    															    		 
			case 8:
				            lin_item8.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON8 = valueJSON.getJSONObject(7); 
			    		 		    				
				            //显示Item8
			    			tv_payment_rechage_item8.setText("8.");
			            	tv_paynum_rechage_item8.setText(getInfo(valueJSON8));
			            	tv_paytime_rechage_item8.setText(valueJSON8.getString("CreateTime"));
			    																	    		 
			case 7:
				            lin_item7.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON7 = valueJSON.getJSONObject(6); 
			    		 		    				
				            //显示Item7
			    			tv_payment_rechage_item7.setText("7.");
			            	tv_paynum_rechage_item7.setText(getInfo(valueJSON7));
			            	tv_paytime_rechage_item7.setText(valueJSON7.getString("CreateTime"));
			    																			    		 
			case 6:
				            lin_item6.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON6 = valueJSON.getJSONObject(5); 
			    		 		    				
				            //显示Item6
			    			tv_payment_rechage_item6.setText("6.");
			            	tv_paynum_rechage_item6.setText(getInfo(valueJSON6));
			            	tv_paytime_rechage_item6.setText(valueJSON6.getString("CreateTime"));
			    																					    		 
			case 5:
				            lin_item5.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON5 = valueJSON.getJSONObject(4); 
			    		 		    				
				            //显示Item5
			    			tv_payment_rechage_item5.setText("5.");
			            	tv_paynum_rechage_item5.setText(getInfo(valueJSON5));
			            	tv_paytime_rechage_item5.setText(valueJSON5.getString("CreateTime"));
			    																							    		 
			case 4:
				            lin_item4.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON4 = valueJSON.getJSONObject(3); 
			    		 		    				
				            //显示Item4
			    			tv_payment_rechage_item4.setText("4.");
			            	tv_paynum_rechage_item4.setText(getInfo(valueJSON4));
			            	tv_paytime_rechage_item4.setText(valueJSON4.getString("CreateTime"));
			    																									    		 
			case 3:
				            lin_item3.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON3 = valueJSON.getJSONObject(2); 
			    		 		    				
				            //显示Item3
			    			tv_payment_rechage_item3.setText("3.");
			            	tv_paynum_rechage_item3.setText(getInfo(valueJSON3));
			            	tv_paytime_rechage_item3.setText(valueJSON3.getString("CreateTime"));
			    																											    		 
			case 2:
				            lin_item2.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON2 = valueJSON.getJSONObject(1); 
			    		 		    				
				            //显示Item2
			    			tv_payment_rechage_item2.setText("2.");
			            	tv_paynum_rechage_item2.setText(getInfo(valueJSON2));
			            	tv_paytime_rechage_item2.setText(valueJSON2.getString("CreateTime"));
			    																													    		 
			case 1:
				            lin_item1.setVisibility(View.VISIBLE);
				    		JSONObject valueJSON1 = valueJSON.getJSONObject(0); 
			    		 		    				
				            //显示Item1
			    			tv_payment_rechage_item1.setText("1.");
			            	tv_paynum_rechage_item1.setText(getInfo(valueJSON1));
			            	tv_paytime_rechage_item1.setText(valueJSON1.getString("CreateTime"));
			    			// The break keeps the last filled row from falling into the empty-list
			    			// case.
			    			break;	
			    			
			// An empty array only shows the message in row 1's number label; that row's amount and
			// time views are left untouched.
			case 0:	
							lin_item1.setVisibility(View.VISIBLE);
				    		tv_payment_rechage_item1.setText("您当前没有充值记录!");
							}
					} catch (JSONException e) {
				// Errors are logged only; rows filled before the failure stay visible.
				e.printStackTrace();
			}
	
		}
		/**
		 * Receives every socket message broadcast on "com.cyrovio.paijiu.socket.receive" and reacts
		 * only to the reply for "GetBuyRecordByUserName". Other commands on the same action are
		 * ignored silently.
		 */
		class RechargeCenterBroadcast extends BroadcastReceiver {
	        @Override
	        public void onReceive(Context context, Intent intent) {

	            // The content extra carries the raw JSON text of one socket message.
	            String content = intent.getStringExtra("content");
                try {
					JSONObject contentJson = new JSONObject(content);
					
	                // A message without Cmd makes getString throw; it is caught below and the
	                // message is ignored.
	                String cmd = contentJson.getString("Cmd");
	                if("GetBuyRecordByUserName".equals(cmd)) {
						// Value is a string that holds array text, so it is parsed a second time
						// into a JSONArray.
						String value = contentJson.getString("Value");
						JSONArray valueJSON = new JSONArray(value);
						// The array length picks the starting case in showItem. A receiver
						// registered without a Handler runs on the main thread, so updating views
						// here is allowed.
						showItem(valueJSON.length(),valueJSON);
					} 
				} catch (JSONException e) {
					// Malformed messages are logged and otherwise dropped, leaving the current
					// rows as they are.
					e.printStackTrace();
				}
	
	           
	        }
	    }
}
