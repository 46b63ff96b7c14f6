/*
 * Feeds a ListView with one row per OtherUserInfo. Each row shows a 1-based rank, the nickname and
 * the hand chips formatted by Global.getChipDisplayString. The list given to the constructor or to
 * update is kept as the same object, not copied, and null becomes an empty list, so getCount and
 * getView never see null. Rows are recycled through a ViewHandler stored in each row's tag.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;

import java.util.ArrayList;

/**
 * 排行榜显示适配器
 */

public class BankerAdapter extends BaseAdapter {

	private LayoutInflater inflater; // 获得设置的容器

	private ArrayList<OtherUserInfo> mUserBankerInfoList; // 用户个人信息

	public BankerAdapter(Context context,
			ArrayList<OtherUserInfo> mUserBankerInfos) {
		inflater = LayoutInflater.from(context);
		setUserBankerList(mUserBankerInfos);
	}

	/**
	 * Keeps the caller's list itself, so later changes to it appear once notifyDataSetChanged
	 * runs; a null list is swapped for an empty one.
	 */
	private void setUserBankerList(ArrayList<OtherUserInfo> mBankerInfoLists) {
		if (mBankerInfoLists == null) {
			mUserBankerInfoList = new ArrayList<OtherUserInfo>();
		} else {
			mUserBankerInfoList = mBankerInfoLists;
		}
	}

	public void update(ArrayList<OtherUserInfo> mBankerInfoLists) {
		setUserBankerList(mBankerInfoLists);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUserBankerInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserBankerInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherUserInfo mUserBankerInfo = mUserBankerInfoList.get(position);
		ViewHandler handler = null;
		// Only a freshly inflated row looks up its three TextViews; a recycled row gets them back
		// from its tag, so setTag must stay in this branch.
		if (convertView == null) {
			handler = new ViewHandler();
			convertView = inflater.inflate(R.layout.item_banker_info, null);

			handler.tv_banker_num = (TextView) convertView
					.findViewById(R.id.tv_banker_item_num); // 排名
			handler.tv_banker_name = (TextView) convertView
					.findViewById(R.id.tv_banker_item_name); // 用户呢称
			handler.tv_banker_handchip = (TextView) convertView
					.findViewById(R.id.tv_banker_item_handchip); // 筹码
			convertView.setTag(handler);
		} else {
			handler = (ViewHandler) convertView.getTag();
		}

		// Rank is position plus one, so position 0 reads "1." and position 9 reads "10.".
		handler.tv_banker_num.setText(String.valueOf(position + 1) + ".");
		handler.tv_banker_name.setText(mUserBankerInfo.getNickName());
		handler.tv_banker_handchip.setText(Global.getChipDisplayString(mUserBankerInfo
				.getHandChip()));
		return convertView;
	}

	class ViewHandler {
		TextView tv_banker_num;
		TextView tv_banker_name;
		TextView tv_banker_handchip;
	}

}
