/*
 * Runs the game hall around one socket receiver that is registered in onCreate and removed in
 * onDestroy. A hall-data request goes out in onCreate and again in every onResume, so two requests
 * are sent on first start. Each reply refreshes Global.userInfo and replaces Global.numList, then
 * feeds the counts to the gallery adapter, the small labels and the profile views. Choosing a
 * table zooms it and, once the zoom ends, lights up seat icons for its count. Fast start picks a
 * random room, and a successful room reply opens the game table.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.framework.android.sound.BackGroundMusic;
import com.cyrovio.framework.android.sound.MySounds;
import com.cyrovio.paijiu.android.adapter.galleryAdapter;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.UserVipInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hall screen: shows six tables in a gallery, with the same six counts mirrored in the small table
 * labels. It also refreshes the user's profile from "GetHallData" replies and joins a room through
 * "AddRoom". Replies arrive as "com.cyrovio.paijiu.socket.receive" broadcasts.
 */
public class HallActivity extends BaseActivity implements
AdapterView.OnItemSelectedListener,View.OnClickListener{
	
	private Button btnfaststart;
	private Button hallGoBack;
	/**
	 * One drawable per table, six in all, handed to the gallery adapter together with the people
	 * counts in Global.numList.
	 */
	private int[] resIds = {
			R.drawable.hall_table_empty,
			R.drawable.hall_table_empty, 
			R.drawable.hall_table_empty, 
			R.drawable.hall_table_empty,
			R.drawable.hall_table_empty,
			 R.drawable.hall_table_empty};
	
	Gallery gl_1;
	private HallBroadCast mHallBroadCast;
	galleryAdapter adapter;
	
	private Button hall_safebox;
	private Button hall_activity;
	private Button hall_help;
	private Button hall_honour;
	private Button hall_goback;
	private Button bon_shangcheng_hall;
	private Button hall_friend;	
	public static ArrayList<UserVipInfo> mUserVipInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hall);
		mHallBroadCast = new HallBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyrovio.paijiu.socket.receive");
		// The receiver stays registered until onDestroy, so replies that arrive while another
		// screen covers the hall still update it.
		this.registerReceiver(mHallBroadCast, filter);
		try {
			String userName = Global.userInfo.getUserName();
			JSONObject parameter = new JSONObject();
			parameter.put("UserName", userName);

			JSONObject cmdJSON = new JSONObject();
			cmdJSON.put("Cmd", "GetHallData");
			cmdJSON.put("Parameter", parameter.toString());

			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			finish();
		}
		initView();
		initAdapter();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The profile is drawn from the values already in Global.userInfo; the reply to the
		// request below redraws it with fresh server values.
		setUserInfo();
		String userName = Global.userInfo.getUserName();
		JSONObject parameter = new JSONObject();
		try {
			parameter.put("UserName", userName);
			JSONObject cmdJSON = new JSONObject();
			cmdJSON.put("Cmd", "GetHallData");
			cmdJSON.put("Parameter", parameter.toString());

			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the hall comes back from being stopped, for example after the game
		// table closes, so the in-table flag is cleared and the background music restarts here.
		Global.isInTable = false;
		Log.e("hall", Global.isInTable+"");
		BackGroundMusic.startMusic();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHallBroadCast);
	}
	private TextView hall_smalltable_people_num_1;
	private TextView hall_smalltable_people_num_2;
	private TextView hall_smalltable_people_num_3;
	private TextView hall_smalltable_people_num_4;
	private TextView hall_smalltable_people_num_5;
	private TextView hall_smalltable_people_num_6;
	private ImageView hall_btnfreechip;
	private TextView tv_hall_handchip;
	private TextView tv_hall_nickname;
	private TextView tv_hall_rankvalue;
	private ImageView iv_hall_photo;
	private AnimationDrawable animation;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	private ImageView iv_hall_uservip_tag;
	private void initView() {
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		img6 = (ImageView) findViewById(R.id.img6);
		
		// Each small table image selects the gallery item at its index with animation, which leads
		// to the zoom and seat logic in onItemSelected.
		img1.setOnClickListener(new MyOnClickListener(0));
		img2.setOnClickListener(new MyOnClickListener(1));
		img3.setOnClickListener(new MyOnClickListener(2));
		img4.setOnClickListener(new MyOnClickListener(3));
		img5.setOnClickListener(new MyOnClickListener(4));
		img6.setOnClickListener(new MyOnClickListener(5));
		hall_smalltable_people_num_1 = (TextView) findViewById(R.id.hall_smalltable_people_num_1);  
		hall_smalltable_people_num_2 = (TextView) findViewById(R.id.hall_smalltable_people_num_2);  
		hall_smalltable_people_num_3 = (TextView) findViewById(R.id.hall_smalltable_people_num_3);  
		hall_smalltable_people_num_4 = (TextView) findViewById(R.id.hall_smalltable_people_num_4);  
		hall_smalltable_people_num_5 = (TextView) findViewById(R.id.hall_smalltable_people_num_5);  
		hall_smalltable_people_num_6 = (TextView) findViewById(R.id.hall_smalltable_people_num_6);
		iv_hall_uservip_tag=(ImageView)findViewById(R.id.iv_hall_uservip_tag);
		tv_hall_rankvalue = (TextView) findViewById(R.id.tv_hall_rankValue);
		bon_shangcheng_hall=(Button)findViewById(R.id.bon_shangcheng_hall);
		hall_safebox=(Button)findViewById(R.id.hall_safebox);
		hall_activity=(Button)findViewById(R.id.hall_activity);
		hall_help=(Button)findViewById(R.id.hall_help);
		hall_honour=(Button)findViewById(R.id.hall_honour);
		hall_goback=(Button)findViewById(R.id.hall_goback);
		btnfaststart=(Button)findViewById(R.id.btnfaststart);
		hall_friend=(Button)findViewById(R.id.hall_friend);
		bon_shangcheng_hall.setOnClickListener(this);
		hall_safebox.setOnClickListener(this);
		hall_activity.setOnClickListener(this);
		hall_help.setOnClickListener(this);
		hall_honour.setOnClickListener(this);
		hall_goback.setOnClickListener(this);
		btnfaststart.setOnClickListener(this);
		hall_friend.setOnClickListener(this);
		hall_btnfreechip = (ImageView) findViewById(R.id.hall_btnfreechip);
		// The cast on the next line holds only while this background resource is a frame-animation
		// drawable; the animation runs until getCounter stops it.
		hall_btnfreechip.setBackgroundResource(R.anim.animation_hall_btnfreechip);		
		animation = (AnimationDrawable) hall_btnfreechip.getBackground();
		animation.start();
		tv_hall_handchip = (TextView) findViewById(R.id.tv_hall_handchip);
		tv_hall_nickname = (TextView) findViewById(R.id.tv_hall_nickname);
		tv_hall_rankvalue = (TextView) findViewById(R.id.tv_hall_rankValue);
		iv_hall_photo=(ImageView)findViewById(R.id.iv_hall_photo);
		iv_hall_photo.setOnClickListener(this);		
	}
	private void initAdapter() {
		gl_1 = (Gallery) findViewById(R.id.gallery_big);
		gl_1.setSpacing(80);
		// The adapter receives the Global.numList reference that exists at this point; later
		// replies replace that list and pass the new one through adapter.update.
		adapter = new galleryAdapter(HallActivity.this, resIds,Global.numList);
		gl_1.setAdapter(adapter);
		gl_1.setOnItemSelectedListener(this);
		gl_1.setSelection(0);
	}
	class MyOnClickListener implements View.OnClickListener{
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			gl_1.setSelection(position, true);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long arg3) {
		Animation animationZoomOut = (AnimationUtils
				.loadAnimation(HallActivity.this,
						R.anim.hall_table_empty_zoomout));
		// Fill-after keeps each table at its final scale, so a zoomed-out table stays small until
		// it is selected again.
		animationZoomOut.setFillAfter(true);
		// Only the gallery's current child views are reset: each one drops its zoom and hides all
		// twelve seat icons before the new selection is drawn.
		for (int i = 0; i < parent.getChildCount(); i++) {
			galleryAdapter.Holder holderOld = (galleryAdapter.Holder) parent
					.getChildAt(i).getTag();
			// A zoomed-in holder zooms out once and clears its flag; the newly selected view
			// sets it again below.
			if (holderOld.ZoomIn) {
				holderOld.iv.startAnimation(animationZoomOut);
				holderOld.ZoomIn = false;
			}
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang1).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang2).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang3).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang4).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang5).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang6).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang7).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang8).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang9).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang10).setVisibility(
					View.INVISIBLE);		
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang11).setVisibility(
					View.INVISIBLE);
			parent.getChildAt(i).findViewById(R.id.iv_item_table_touxiang12).setVisibility(
					View.INVISIBLE);	
			
		}
		Animation animationZoomIn = (AnimationUtils.loadAnimation(
				HallActivity.this, R.anim.hall_table_empty_zoomin));

		animationZoomIn.setFillAfter(true);
		try {
			// If the view or its tag is not a holder, the exception is printed by the catch below
			// and no zoom happens.
			galleryAdapter.Holder holder = (galleryAdapter.Holder) view.getTag();
			holder.ZoomIn = true;
			final ImageView imgView = holder.iv;
			// Captured, so each zoom-in fills the seats of its own table.
			final View curTable = view;
			// Seats are drawn only after the zoom-in ends, using the count stored on the holder at
			// that moment.
			animationZoomIn.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					galleryAdapter.Holder holder = (galleryAdapter.Holder) curTable.getTag();
					int num = holder.num;
					// Above twelve, every seat is shown, because only twelve seat icons exist per
					// table.
					if (num > 12) {
						curTable.findViewById(R.id.iv_item_table_touxiang1).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang2).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang3).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang4).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang5).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang6).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang7).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang8).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang9).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang10).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang11).setVisibility(
								View.VISIBLE);
						curTable.findViewById(R.id.iv_item_table_touxiang12).setVisibility(
								View.VISIBLE);
					} else {
						// show "num" different random seats
						List<Integer> seats = new ArrayList<Integer>();
						for (int k = 0; k < 12; k++) {
							seats.add(k);
						}
						// Shuffling 0..11 and taking the first num entries gives distinct seats.
						// For num = 3 with a shuffle starting 7, 2, 11, seats 8, 3 and 12 appear;
						// num = 12 shows all twelve, and zero or a negative count shows none.
						Collections.shuffle(seats);
						for(int i = 0; i < num; i++){	
							int display = seats.get(i);
							switch (display) {
							case 0: curTable.findViewById(R.id.iv_item_table_touxiang1).setVisibility(
									View.VISIBLE); break;
							case 1: curTable.findViewById(R.id.iv_item_table_touxiang2).setVisibility(
									View.VISIBLE); break;
							case 2: curTable.findViewById(R.id.iv_item_table_touxiang3).setVisibility(
									View.VISIBLE); break;
							case 3: curTable.findViewById(R.id.iv_item_table_touxiang4).setVisibility(
									View.VISIBLE); break;
							case 4: curTable.findViewById(R.id.iv_item_table_touxiang5).setVisibility(
									View.VISIBLE); break;
							case 5: curTable.findViewById(R.id.iv_item_table_touxiang6).setVisibility(
									View.VISIBLE);  break;
							case 6: curTable.findViewById(R.id.iv_item_table_touxiang7).setVisibility(
									View.VISIBLE); break;
							case 7: curTable.findViewById(R.id.iv_item_table_touxiang8).setVisibility(
									View.VISIBLE); break;
							case 8: curTable.findViewById(R.id.iv_item_table_touxiang9).setVisibility(
									View.VISIBLE); break;
							case 9: curTable.findViewById(R.id.iv_item_table_touxiang10).setVisibility(
									View.VISIBLE); break;
							case 10: curTable.findViewById(R.id.iv_item_table_touxiang11).setVisibility(
									View.VISIBLE); break;
							// Only index 11 can reach the default branch, since the shuffled
							// values run from 0 to 11.
							default:curTable.findViewById(R.id.iv_item_table_touxiang12).setVisibility(
									View.VISIBLE); break;
						}
				}
				}
				}
			});
			imgView.startAnimation(animationZoomIn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_hall_photo:
			Intent intentPhoto = new Intent(this, UserInfomationActivity.class);
			intentPhoto.putExtra("TYPE", 0);
			startActivity(intentPhoto);
			break;
		case R.id.bon_shangcheng_hall:
			Intent intentMall = new Intent(this, MallActivity.class);
			startActivity(intentMall);
			
			break;
	     case R.id.hall_safebox:
	    	 Intent intent = new Intent(this, SafeBoxDialog.class);
		     startActivity(intent);
		     break;
	     case R.id.hall_activity:
	    	 Intent intentActivity=new Intent(this,ActivityView.class);
	    	 startActivity(intentActivity);
	    	 break;
	     case R.id.hall_help:
	    	 Intent intentHelp=new Intent(this,HelpCenterActivity.class);
	    	 startActivity(intentHelp);
	    	 break;
	     case R.id.hall_honour:
	    	 Intent intentHonour=new Intent(this,HonourView.class);
	    	 startActivity(intentHonour);
	    	 break;
	     case R.id.hall_friend:
	    	 Intent intentFriend = new Intent(this, FriendActivity.class);
		     startActivity(intentFriend);
		     break;
	     case R.id.hall_goback:
	    	 // Finishing the hall returns to the previous screen, and the override replaces the
	    	 // default exit animation.
	    	 finish();
	    	 overridePendingTransition(R.anim.back_in,R.anim.back_out);
	    	 break;
	     case R.id.btnfaststart:
	    	 // 0 to 5, each room equally likely
	    	 int randomRoomNum =(int) (Math.random() * 6);  
	    	 // The chosen room is kept in Global.RoomNum and is also sent below as a string.
	    	 Global.RoomNum=randomRoomNum;
	    	 try {    			
	    			JSONObject parameterJSON = new JSONObject();
	    			JSONObject cmdJSON = new JSONObject();
	    			parameterJSON.put("UserName", Global.userInfo.getUserName());
	    			parameterJSON.put("RoomNum",Global.RoomNum+"");
	    			
	    			cmdJSON.put("Cmd", "AddRoom");
	    			cmdJSON.put("Parameter", parameterJSON.toString());
	    			
	    			SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));					
	    		} catch (JSONException e) {
	    			e.printStackTrace();
	    		}
	    	 break;
		}
	}
	public void setUserInfo(){
		// With no user info loaded, the labels and photo keep whatever they showed before.
		if (Global.userInfo != null) {
			tv_hall_nickname.setText("昵称   " + Global.userInfo.getNickName());
			tv_hall_handchip.setText("筹码   "
					+ Global.getChipDisplayString(Global.userInfo.getHandChip()));
			tv_hall_rankvalue.setText("官品   "
					+ Global.getRank(Global.userInfo.getRankValue()));
			// Without a display picture a default background is used; in both branches an owned
			// prop is drawn as the foreground image over the background.
			if(Global.userInfo.getDisplayPicture()==null){
				iv_hall_photo.setBackgroundResource(R.drawable.cd_men_two);
				if(Global.userInfo.getIsHaveProps()){
					iv_hall_photo.setImageResource(Global.userInfo.getPropsType());
				}
			}else{
				// The picture name is looked up as a drawable in the package
				// "com.cyrovio.paijiu.android.activity". An unknown name makes getIdentifier return
				// 0.
				int id = getResources().getIdentifier(Global.userInfo.getDisplayPicture(), "drawable", "com.cyrovio.paijiu.android.activity");
				// When the lookup returns 0, setBackgroundResource removes the background, leaving
				// only a prop image if there is one.
				iv_hall_photo.setBackgroundResource(id);		
				if(Global.userInfo.getIsHaveProps()){
					iv_hall_photo.setImageResource(Global.userInfo.getPropsType());
				}
			}
			//userVip
			String vipLv=Global.userInfo.getVipLv();
			int vipLvId=Global.getVipPic(vipLv);
			// A result of -1 from getVipPic means there is no VIP badge; GONE hides the tag and
			// also frees its layout space.
			if(vipLvId!=-1){
				iv_hall_uservip_tag.setVisibility(View.VISIBLE);
				iv_hall_uservip_tag.setImageResource(vipLvId);
			}else{
				iv_hall_uservip_tag.setVisibility(View.GONE);
			}
		}
}

	/**
	 * The list must hold at least six counts; with fewer, get throws, and in onReceive that skips
	 * the profile refresh that follows.
	 */
	private void setSmallTableNums(ArrayList<Integer> numberList) {
		
		// Each label shows a count out of a fixed 100, for example a count of 37 reads "37/100".
		hall_smalltable_people_num_6.setText(String.valueOf(numberList.get(5)) + "/100");
		hall_smalltable_people_num_5.setText(String.valueOf(numberList.get(4)) + "/100");
		hall_smalltable_people_num_4.setText(String.valueOf(numberList.get(3)) + "/100");
		hall_smalltable_people_num_3.setText(String.valueOf(numberList.get(2)) + "/100");
		hall_smalltable_people_num_2.setText(String.valueOf(numberList.get(1)) + "/100");
		hall_smalltable_people_num_1.setText(String.valueOf(numberList.get(0)) + "/100");
		
	}
		   
	class HallBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "content" extra is a JSON message whose "Cmd" decides which branch below handles
			// it; other commands are ignored.
			String content = intent.getStringExtra("content");
			try {
				JSONObject contentJson = new JSONObject(content);
				String cmd = contentJson.getString("Cmd");
				if ("GetHallData".equals(cmd)) {
					String value = contentJson.getString("Value");
					JSONObject valueJSON = new JSONObject(value);
					// HandChip arrives as a string and is parsed; a non-numeric value throws, and
					// the outer catch skips all remaining updates for that reply.
					Global.userInfo.setHandChip(Integer.parseInt(valueJSON.getString("HandChip")));
					Global.userInfo.setNickName(valueJSON.getString("NickName"));
					Global.userInfo.setDisplayPicture(valueJSON.getString("DisplayPicture"));
					String roomData=valueJSON.getString("RoomData");
					JSONArray roomArray=new JSONArray(roomData);
					// A new list replaces Global.numList, filled in the order of the server's
					// RoomData array, so index i is room i.
					Global.numList = new ArrayList<Integer>();
					for(int i=0;i<roomArray.length();i++){
					 JSONObject roomNum=roomArray.getJSONObject(i);
					 Global.numList.add(roomNum.getInt("PeopleNum"));
					}
				    // The adapter is updated before the labels, so if there are fewer than six
				    // rooms the gallery still gets the new counts.
				    adapter.update(Global.numList);
				    setSmallTableNums(Global.numList);
					setUserInfo();
				}
				if ("AddRoom".equals(cmd)){
					// State "0" means the room was joined: the adapter's dialog is closed, a sound
					// plays and the game table opens; any other state shows the server's "Msg"
					// text.
					if(contentJson.getString("State").equals("0")){
		    			try{
		    			// A failed dismiss is ignored so that it cannot stop the table from
		    			// opening.
		    			adapter.pd.dismiss();
			    		}catch(Exception e){
		    				
		    			}
		    			MySounds.getInstance().play(R.raw.goodluck);
		    			Intent mIntent = new Intent(HallActivity.this, GameTableActivity.class);
		    			startActivity(mIntent);
		    			HallActivity.this.overridePendingTransition(R.anim.out_to_left,R.anim.in_to_right);
		    		}else{
		    			Toast.makeText(HallActivity.this, contentJson.getString("Msg"), 3000).show();
		    		}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/*************抢筹码方法*****************/
	public void getCounter(View v){
		Intent n=new Intent(HallActivity.this, FreeChipsActivity.class);
		startActivity(n);
		// The free-chip button animation stops here, after the free-chip screen has been started.
		animation.stop();
	}

}
