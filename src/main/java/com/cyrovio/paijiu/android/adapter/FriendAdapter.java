/*
 * Lists the player's friends with avatar, nickname, chips, glamour and rank. A row's delete icon
 * asks for confirmation before sending a DeleteFriend command over the socket. Sending the command
 * changes no list. removeData does the local removal from Global.friendInfosMap and
 * Global.friendInfosList, using the row recorded in index by the delete tap. It then rebinds to
 * the global list through upDate. It is correct only while this adapter shows that global list in
 * the same order.
 */
package com.cyrovio.paijiu.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.FriendInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友列表适配器
 */

public class FriendAdapter extends BaseAdapter {
	private ArrayList<FriendInfo> mFriendInfoList;
	private LayoutInflater inflater;
	/**
	 * The row the last delete tap was on. removeData uses it as an index into
	 * Global.friendInfosList, not into this adapter's list.
	 */
	private int index;
	private Context context;

	public FriendAdapter(Context mContext,
			ArrayList<FriendInfo> mFriendInfoList) {
		setFriendList(mFriendInfoList);
		context = mContext;
		inflater = LayoutInflater.from(context);
	}

	public void upDate(ArrayList<FriendInfo> mFriendInfos) {
		setFriendList(mFriendInfos);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself; null becomes an empty list.
	 */
	private void setFriendList(ArrayList<FriendInfo> mFriendInfoList) {
		if (mFriendInfoList == null) {
			this.mFriendInfoList = new ArrayList<FriendInfo>();
		} else {
			this.mFriendInfoList = mFriendInfoList;
		}
	}

	@Override
	public int getCount() {
		return mFriendInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFriendInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reads the friend's user name at index to drop the map entry first, then removes that list
	 * element. It then rebinds the adapter to Global.friendInfosList, so from then on the adapter
	 * shows the global list even if it was built with another. With no prior delete tap, index is
	 * still 0.
	 */
	public void removeData() {
		Global.friendInfosMap.remove(Global.friendInfosList.get(index)
				.getFriendUserName());
		Global.friendInfosList.remove(index);
		upDate(Global.friendInfosList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendInfo mFriend = mFriendInfoList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_friend, null);
			holder.tv_nickname_friend = (TextView) convertView
					.findViewById(R.id.tv_nickname_friend);
			holder.iv_user_picture = (ImageView) convertView
					.findViewById(R.id.iv_friend_picture);
			holder.tv_chips_friend = (TextView) convertView
					.findViewById(R.id.tv_chips_friend);
			holder.tv_charm_friend = (TextView) convertView
					.findViewById(R.id.tv_charm_friend);
			holder.tv_official_friend = (TextView) convertView
					.findViewById(R.id.tv_official_friend);
			holder.iv_delect_friend = (ImageView) convertView
					.findViewById(R.id.iv_delect_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("", Global.friendInfosList.size() + mFriend.getFriendPicture());
		// Avatar drawable resolved by name; unknown names give id 0.
		int id = context.getResources().getIdentifier(
				mFriend.getFriendPicture(), "drawable",
				"com.cyrovio.paijiu.android.activity");
		holder.iv_user_picture.setBackgroundResource(id);
		holder.tv_nickname_friend.setText(mFriend.getFriendNickName());
		holder.tv_chips_friend
				.setText("筹码:"
						+ Global.getChipDisplayString(mFriend.getFriendHandChip()));
		holder.tv_charm_friend.setText("魅力值:" + mFriend.getFriendGlamour());
		holder.tv_official_friend.setText("官品:"
				+ Global.getRank(mFriend.getFriendRankValue()));
		// The listener is attached again on every bind, so a recycled row's icon always refers to
		// the friend now shown; position and mFriend are final so the inner classes can capture
		// them.
		holder.iv_delect_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(context)
						.setTitle("确定删除 "+mFriend.getFriendNickName()+" 吗?")
						.setIcon(R.drawable.fd_delect)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Builds {"Cmd":"DeleteFriend","Parameter":...} where
										// Parameter is the JSON text of the user and friend names,
										// not a nested object, and sends it through
										// SocketMessage.GetCmdMessage.
										try {
											JSONObject cmdJSON = new JSONObject();
											JSONObject parameterJSON = new JSONObject();
											parameterJSON.put("UserName",
													Global.userInfo
															.getUserName());
											parameterJSON.put("OtherUserName",
													mFriend.getFriendUserName());
											cmdJSON.put("Cmd", "DeleteFriend");
											cmdJSON.put("Parameter",
													parameterJSON.toString());
											SocketUtil.Send(SocketMessage
													.GetCmdMessage(cmdJSON));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}).setNegativeButton("取消", null);
				// Cancel has a null listener and only closes the dialog; only the positive button
				// sends anything.
				builder.show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_user_picture; // 好友头像
		ImageView iv_delect_friend; // 删除好友
		TextView tv_nickname_friend; // 呢称
		TextView tv_chips_friend; // 好友筹码
		TextView tv_charm_friend; // 好友魅力值
		TextView tv_official_friend; // 好友官品
	}
}
