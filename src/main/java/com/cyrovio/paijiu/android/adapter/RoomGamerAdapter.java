/*
 * Feeds a list view with one row per player in a room, filling each recycled row from a UserInfo
 * list with portrait, name, chips, glamour, rank, a medal for the first three places, a VIP icon,
 * the prop the player holds and a distinct background for the logged-in user. The list is replaced
 * through update or setUserInfoList, which store the given list (or an empty one for null); update
 * then asks the view to redraw. Tapping a row copies that player's public fields into an
 * OtherUserInfo, records the row index in mPosition and opens PropDialogActivity with it.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.PropDialogActivity;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.util.ArrayList;

public class RoomGamerAdapter extends BaseAdapter{

	/**
	 * Held by reference and never null once set, because setUserInfoList turns null into an empty
	 * list, so getCount returns 0 instead of failing.
	 */
	private ArrayList<UserInfo> mUserInfoList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Index of the row last tapped, written just before PropDialogActivity starts; it stays 0
	 * until the first tap.
	 */
	public int mPosition;
	/**
	 * Caches a row's child views in the row's tag so a recycled row is refilled without repeated
	 * findViewById lookups.
	 */
	private class ViewHodler{

		ImageView iv_user_num, iv_user_vip, iv_user_photo, iv_user_prop;
		TextView tv_user_order, tv_user_name, tv_user_handchip, tv_user_glamour, tv_user_ranlvalue;
		LinearLayout ll_item_room_people;

	}

	/**
	 * 更新数据
	 * 
	 * @param mUserInfos
	 */
	public void update(ArrayList<UserInfo> mUserInfos) {
		// The list is replaced before the notify so the redraw reads the new data.
		setUserInfoList(mUserInfos);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 * 
	 * @param mUserInfoList
	 */
	public void setUserInfoList(ArrayList<UserInfo> mUserInfoList) {

		if (mUserInfoList == null) {
			this.mUserInfoList = new ArrayList<UserInfo>();
		} else {
			this.mUserInfoList = mUserInfoList;
		}
	}
	
	public RoomGamerAdapter(Context context,ArrayList<UserInfo> uList){
		this.setUserInfoList(uList);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gameritem, null);
			holder = new ViewHodler();
			holder.iv_user_num = (ImageView) convertView.findViewById(R.id.iv_item_table_num);
			holder.iv_user_vip = (ImageView) convertView.findViewById(R.id.iv_item_table_vip);
			holder.tv_user_order = (TextView) convertView.findViewById(R.id.tv_item_order);
			holder.iv_user_photo = (ImageView) convertView.findViewById(R.id.iv_item_photo);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_user_handchip = (TextView) convertView.findViewById(R.id.tv_item_handchip);
			holder.tv_user_glamour = (TextView) convertView.findViewById(R.id.tv_item_glamour);
			holder.tv_user_ranlvalue = (TextView) convertView.findViewById(R.id.tv_item_ranlvalue);
			holder.iv_user_prop = (ImageView) convertView.findViewById(R.id.ib_item_props);
			holder.ll_item_room_people = (LinearLayout) convertView.findViewById(R.id.ll_item_room_people);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		UserInfo mUserInfo = mUserInfoList.get(position);
		// Looks up a drawable whose name is the user's display picture, within the app's package;
		// getIdentifier yields 0 when no drawable has that name, and that case gets a default
		// portrait.
		int id = context.getResources().getIdentifier(mUserInfo.getDisplayPicture(), "drawable",
		        "com.cyrovio.paijiu.android.activity");
		if (id == 0) {
			holder.iv_user_photo.setBackgroundResource(R.drawable.cd_men_one);
		} else {
			holder.iv_user_photo.setBackgroundResource(id);
		}
		holder.tv_user_name.setText(mUserInfo.getNickName());
		holder.tv_user_handchip.setText(Global.getChipDisplayString(mUserInfo.getHandChip()));
		holder.tv_user_glamour.setText(mUserInfo.getGlamour() + "");
		String rank = Global.getRank(mUserInfo.getRankValue());
		holder.tv_user_ranlvalue.setText(rank);
		// The shown rank is 1-based, so position 0 shows "1". The adapter does not sort, so rank
		// numbers and medals follow the list order as given.
		holder.tv_user_order.setText(position + 1 + "");
		// Every branch sets visibility explicitly because a recycled row may have been hidden when
		// it last showed position 3 or beyond.
		if (position == 0) {
			holder.iv_user_num.setVisibility(View.VISIBLE);
			holder.iv_user_num.setBackgroundResource(R.drawable.bl_medals_gold);
		} else if (position == 1) {
			holder.iv_user_num.setVisibility(View.VISIBLE);
			holder.iv_user_num.setBackgroundResource(R.drawable.bl_medals_silver);
		} else if (position == 2) {
			holder.iv_user_num.setVisibility(View.VISIBLE);
			holder.iv_user_num.setBackgroundResource(R.drawable.bl_medals_copper);
		} else {
			holder.iv_user_num.setVisibility(View.GONE);
		}
		// 设置会员等级显示图标
		String vipLv = mUserInfo.getVipLv();
		int vipLvId = Global.getVipPic(vipLv);
		// A result of -1 from Global.getVipPic hides the icon; any other value is used as the
		// drawable id.
		if (vipLvId != -1) {
			holder.iv_user_vip.setVisibility(View.VISIBLE);
			holder.iv_user_vip.setBackgroundResource(vipLvId);
		} else {
			holder.iv_user_vip.setVisibility(View.GONE);
		}
		// 设置道具显示图标
		switch (mUserInfo.getItsPropType()) {
		case 0:
			holder.iv_user_prop.setBackgroundResource(R.drawable.tul_btnprop);
			break;

		case 1:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnflower);
			break;

		case 2:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnegg);
			break;
		case 3:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnknife);
			break;
		case 4:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnmissile);
			break;
		case 5:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnharley);
			break;
		case 6:
			holder.iv_user_prop.setBackgroundResource(R.drawable.prop_btnyacht);
			break;

		default:
			break;
		}
		// 点击弹出道具窗口事件
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the list at click time, so if update replaced the list after binding, the
				// entry now at that index is used.
				UserInfo mUserInfo = mUserInfoList.get(position);
				// Only six fields are copied for the dialog. putExtra accepts it only as a
				// Parcelable or Serializable type.
				OtherUserInfo mUserBankerInfo = new OtherUserInfo();
				mUserBankerInfo.setUserName(mUserInfo.getUserName());
				mUserBankerInfo.setNickName(mUserInfo.getNickName());
				mUserBankerInfo.setHandChip(mUserInfo.getHandChip());
				mUserBankerInfo.setGlamour(mUserInfo.getGlamour());
				mUserBankerInfo.setRankValue(mUserInfo.getRankValue());
				mUserBankerInfo.setDisplayPicture(mUserInfo.getDisplayPicture());
			    
				Intent mIntent = new Intent(context, PropDialogActivity.class);
				mIntent.putExtra("UserInfo", mUserBankerInfo);
				mPosition = position;
			    context.startActivity(mIntent);
			}
		});
		// 改变自己信息背景
		if (mUserInfo.getUserName().equals(Global.userInfo.getUserName())) {

			holder.ll_item_room_people.setBackgroundResource(R.drawable.bl_background_myself);
		}else {
			holder.ll_item_room_people.setBackgroundResource(R.drawable.hv_background_listitem);
		}

		return convertView;
	}

}
