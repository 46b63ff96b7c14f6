/*
 * Shows the player's profile and the six membership tiers for sale, and routes each tap to either
 * a tier preview or a purchase screen. The fields are bound from the layout in into(), and all
 * sixteen tappable views get this activity as their click listener in setOnClick(). setUserInfo()
 * fills the profile header from the shared Global.userInfo on every resume. onClick then switches
 * on the view id. Tapping a tier row only changes the badge image and description text. Tapping a
 * tier's button starts ArmeabiRechargeActivity with that tier's number, 0 to 5.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.paijiu.android.common.Global;

public class MallActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_mall_back;
	private Button btn_mall_torechargelist;
	/**
	 * Purchase buttons, one per tier; each opens the recharge screen with its tier number instead
	 * of changing anything on this screen.
	 */
	private Button bon_green_mall,bon_blue_mall,bon_purple_mall,bon_red_mall,bon_black_mall,bon_king_mall;//按钮
	/**使用支付宝购买,其他充值**/
	private Button bon_zhifubao_mall,bon_qita_mall;
	/**
	 * Tier rows are preview-only: tapping one swaps iv_showVIPType_mall and tv_miaoshu_mall and
	 * starts no activity.
	 */
	private RelativeLayout re_green_item1_mall,re_blue_item2_mall,re_purple_item3_mall,re_red_item4_mall,re_black_item5_mall,re_king_item6_mall;//按钮
	/**
	 * All of these except tv_miaoshu_mall are filled by setUserInfo; tv_miaoshu_mall is rewritten
	 * by onClick for whichever tier row was tapped last.
	 */
	private TextView tv_nickname_mall,tv_chouma_mall,tv_guanpin_mall,tv_meili_mall,tv_zhuangtai_mall,tv_miaoshu_mall;
	private ImageView iv_photo_mall,iv_showVIPType_mall;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		// into() must run before setOnClick(), because setOnClick() dereferences every field that
		// into() assigns.
		into();
		setOnClick();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate re-reads Global.userInfo each time the screen
		// comes back to the front, so values changed while a recharge screen was open are shown on
		// return.
		setUserInfo();
	}
	
	private void into(){
		btn_mall_back=(Button)findViewById(R.id.btn_mall_back);
		btn_mall_torechargelist=(Button)findViewById(R.id.btn_mall_torechargelist);
		bon_green_mall=(Button)findViewById(R.id.bon_green_mall);
		bon_blue_mall=(Button)findViewById(R.id.bon_blue_mall);
		bon_purple_mall=(Button)findViewById(R.id.bon_purple_mall);
		bon_red_mall=(Button)findViewById(R.id.bon_red_mall);
		bon_black_mall=(Button)findViewById(R.id.bon_black_mall);
		bon_king_mall=(Button)findViewById(R.id.bon_king_mall);
		bon_zhifubao_mall=(Button)findViewById(R.id.bon_zhifubao_mall);
		bon_qita_mall=(Button)findViewById(R.id.bon_qita_mall);
		re_green_item1_mall=(RelativeLayout)findViewById(R.id.re_green_item1_mall);
		re_blue_item2_mall=(RelativeLayout)findViewById(R.id.re_blue_item2_mall);
		re_purple_item3_mall=(RelativeLayout)findViewById(R.id.re_purple_item3_mall);
		re_red_item4_mall=(RelativeLayout)findViewById(R.id.re_red_item4_mall);
		re_black_item5_mall=(RelativeLayout)findViewById(R.id.re_black_item5_mall);
		re_king_item6_mall=(RelativeLayout)findViewById(R.id.re_king_item6_mall);
		tv_nickname_mall=(TextView)findViewById(R.id.tv_nickname_mall);
		tv_chouma_mall=(TextView)findViewById(R.id.tv_chouma_mall);
		tv_guanpin_mall=(TextView)findViewById(R.id.tv_guanpin_mall);
		tv_meili_mall=(TextView)findViewById(R.id.tv_meili_mall);
		tv_zhuangtai_mall=(TextView)findViewById(R.id.tv_zhuangtai_mall);
		tv_miaoshu_mall=(TextView)findViewById(R.id.tv_miaoshu_mall);
		iv_photo_mall=(ImageView)findViewById(R.id.iv_photo_mall);
		iv_showVIPType_mall=(ImageView)findViewById(R.id.iv_showVIPType_mall);
	}

	/**设置监听**/
	private void setOnClick(){
		btn_mall_back.setOnClickListener(this);
		btn_mall_torechargelist.setOnClickListener(this);
		bon_green_mall.setOnClickListener(this);
		bon_blue_mall.setOnClickListener(this);
		bon_purple_mall.setOnClickListener(this);
		bon_red_mall.setOnClickListener(this);
		bon_black_mall.setOnClickListener(this);
		bon_king_mall.setOnClickListener(this);
		bon_zhifubao_mall.setOnClickListener(this);
		bon_qita_mall.setOnClickListener(this);
		re_green_item1_mall.setOnClickListener(this);
		re_blue_item2_mall.setOnClickListener(this);
		re_purple_item3_mall.setOnClickListener(this);
		re_red_item4_mall.setOnClickListener(this);
		re_black_item5_mall.setOnClickListener(this);
		re_king_item6_mall.setOnClickListener(this);
	}
	
	/**设置当前用户的信息**/
	private void setUserInfo(){
		tv_nickname_mall.setText(Global.userInfo.getNickName());
		// The raw chip count is shown through Global.getChipDisplayString, and rank and status
		// below are likewise mapped from raw values by Global helpers rather than printed
		// directly.
		tv_chouma_mall.setText("筹码:"+Global.getChipDisplayString(Global.userInfo.getHandChip()));
		tv_guanpin_mall.setText("官品:"+Global.getRank(Global.userInfo.getRankValue()));
		tv_meili_mall.setText("魅力:"+Global.userInfo.getGlamour());
		// The status text depends on both the VIP level and the password stored in userInfo.
		tv_zhuangtai_mall.setText("状态:"+Global.getUserType(Global.userInfo.getVipLv(), Global.userInfo.getPassword()));
		// The avatar's drawable resource id is looked up in Global.reverseMap using the stored
		// display picture value as the key.
		iv_photo_mall.setImageResource(Global.reverseMap.get(Global.userInfo.getDisplayPicture()));

	}

	@Override
	public void onClick(View v) {
		// This one method handles all sixteen registered views, so a view gets no behaviour unless
		// it has a case here.
		switch (v.getId()) {
		case R.id.btn_mall_back:
			finish();
			break;
		case R.id.btn_mall_torechargelist:
			Intent torechargelistIntent=new Intent(MallActivity.this,RechargeCenterActivity.class);
			// The "viewtype" extra set to "rechargelist" is the only difference from the "other
			// recharge" button below, which starts the same activity with no extras.
			torechargelistIntent.putExtra("viewtype", "rechargelist");
			startActivity(torechargelistIntent);
			break;
		case R.id.re_green_item1_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_green);
			tv_miaoshu_mall.setText("1.防踢功能(高于注册用户)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_green_mall://绿钻购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=0,代表是绿钻会员**/
			Intent intentGreen=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			// The tier is carried as the Intent's flags value, not as an extra: green 0, blue 1,
			// purple 2, red 3, black 4, king 5. Each purchase case differs only in this number.
			intentGreen.setFlags(0);
			startActivity(intentGreen);
			break;
		case R.id.re_blue_item2_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_blue);
			// Each tier's description says it ranks above the tier before it, so the six rows form
			// a strict order from green up to king.
			tv_miaoshu_mall.setText("1.防踢功能(高于绿钻会员)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_blue_mall://蓝钻购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=1,代表是蓝钻会员**/
			Intent intentBlue=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			intentBlue.setFlags(1);
			startActivity(intentBlue);
			break;
		case R.id.re_purple_item3_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_purple);
			tv_miaoshu_mall.setText("1.防踢功能(高于蓝钻会员)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_purple_mall://紫钻购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=2,代表是紫钻会员**/
			Intent intentPurple=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			intentPurple.setFlags(2);
			startActivity(intentPurple);
			break;
		case R.id.re_red_item4_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_red);
			tv_miaoshu_mall.setText("1.防踢功能(高于紫钻会员)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_red_mall://红钻购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=3,代表是红钻会员**/
			Intent intentRed=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			intentRed.setFlags(3);
			startActivity(intentRed);
			break;
		case R.id.re_black_item5_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_black);
			tv_miaoshu_mall.setText("1.防踢功能(高于红钻会员)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_black_mall://黑钻购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=4,代表是黑钻会员**/
			Intent intentBlack=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			intentBlack.setFlags(4);
			startActivity(intentBlack);
			break;
		case R.id.re_king_item6_mall:
			iv_showVIPType_mall.setImageResource(R.drawable.fc_king);
			tv_miaoshu_mall.setText("1.防踢功能(高于黑钻会员)\n2.有效期5天\n3.优先挤入,优先上庄");
			break;
		case R.id.bon_king_mall://皇冠购买按钮
			/**启动ArmeabiRechargeActivity,设置参数flag=5,代表是皇冠会员**/
			Intent intentKing=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			intentKing.setFlags(5);
			startActivity(intentKing);
			break;
		case	R.id.bon_zhifubao_mall:////默认是绿钻会员
			Intent intentZhiFuBao=new Intent(MallActivity.this,ArmeabiRechargeActivity.class);
			// The Alipay button sends the same value as the green purchase button, 0, so it opens
			// the lowest tier's purchase.
			intentZhiFuBao.setFlags(0);
			startActivity(intentZhiFuBao);
			break;
		case R.id.bon_qita_mall:
			// With no "viewtype" extra this opens RechargeCenterActivity in whatever mode it uses
			// when no extra is given.
			Intent intentQiTa=new Intent(MallActivity.this,RechargeCenterActivity.class);
			startActivity(intentQiTa);
		default:
			break;
		}
	}
	
}
