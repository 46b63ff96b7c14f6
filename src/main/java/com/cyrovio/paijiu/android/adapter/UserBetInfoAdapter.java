/*
 * Lists players' bets, one recycled row per BetInfo showing nickname, current chips, bet chips and
 * a portrait found by drawable name. The constructor and update both store the list through
 * setBetInfoList, which turns null into an empty list, and update then asks the view to redraw.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.BetInfo;

import java.util.ArrayList;

public class UserBetInfoAdapter extends BaseAdapter{

	/**
	 * Held by reference and never null after construction, so getCount on a null input is 0.
	 */
	private ArrayList<BetInfo> mBetInfoList;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Holds a row's child views in its tag so recycled rows skip the lookups.
	 */
	class ViewHandler{
		ImageView iv_item_banker_photo;
		TextView tv_item_banker_nickname;
		TextView tv_item_banker_nowHandchip;
		TextView tv_item_banker_betChip;
	}
	
	public UserBetInfoAdapter(Context context, ArrayList<BetInfo> mBetInfos) {

		this.setBetInfoList(mBetInfos);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 更新数据
	 * 
	 * @param intoBetInfoList
	 */
	public void update(ArrayList<BetInfo> intoBetInfoList) {
		setBetInfoList(intoBetInfoList);
		notifyDataSetChanged();
	}
	
	/**
	 * 设置数据
	 * @param intoBetInfoList
	 */
	private void setBetInfoList(ArrayList<BetInfo> intoBetInfoList){
		if(intoBetInfoList == null){
			this.mBetInfoList = new ArrayList<BetInfo>();
		}else{
			this.mBetInfoList = intoBetInfoList;
		}		
	}

	@Override
	public int getCount() {
		
		return mBetInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mBetInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler handler;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_banker_other_info, null);
			handler = new ViewHandler();
			handler.iv_item_banker_photo = (ImageView)convertView.findViewById(R.id.iv_item_other_photo);
			handler.tv_item_banker_nickname = (TextView)convertView.findViewById(R.id.tv_item_other_name);
			handler.tv_item_banker_betChip = (TextView)convertView.findViewById(R.id.tv_other_item_betchip);
			handler.tv_item_banker_nowHandchip = (TextView)convertView.findViewById(R.id.tv_item_other_handchip);
			convertView.setTag(handler);
		}else{
			handler = (ViewHandler)convertView.getTag();
		}
		BetInfo mBetInfo = mBetInfoList.get(position);
		
		// Both chip amounts use Global.getChipDisplayString, the same format as the room list.
		handler.tv_item_banker_nowHandchip.setText(Global.getChipDisplayString(mBetInfo.getNowHandChip()));
		handler.tv_item_banker_betChip.setText(Global.getChipDisplayString(mBetInfo.getBetChip()));
		handler.tv_item_banker_nickname.setText(mBetInfo.getNickName());
		// Resolves the portrait by drawable name within the app package and applies the id as
		// getIdentifier returns it.
		int id = context.getResources().getIdentifier(mBetInfo.getPicture(),"drawable","com.cyrovio.paijiu.android.activity");
		handler.iv_item_banker_photo.setBackgroundResource(id);
		
		return convertView;
	}

}
