/*
 * Feeds a list view one row per MessageInfo, showing its content and send time. Rows come from
 * message_item and are recycled through a ViewHolder kept in each row's tag.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.entity.MessageInfo;

import java.util.ArrayList;

/**
 * 系统消息列表适配器: 每行显示消息内容与发送时间
 */
public class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MessageInfo> mMessageInfoList;	// 消息集合

	/**
	 * The list is kept by reference: MessageFragment appends to it and calls notifyDataSetChanged.
	 */
	public MessageAdapter(Context context, ArrayList<MessageInfo> list) {
		mMessageInfoList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mMessageInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when entries are inserted ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse: inflate one and cache its two
		// TextViews in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.tv_message_content = (TextView) convertView
					.findViewById(R.id.tv_message_content);
			holder.tv_message_sendtime = (TextView) convertView
					.findViewById(R.id.tv_message_sendtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the previous item's
		// values.
		MessageInfo mMessageInfo = mMessageInfoList.get(position);
		holder.tv_message_content.setText(mMessageInfo.getContent());
		holder.tv_message_sendtime.setText(mMessageInfo.getSendTime());
		return convertView;
	}

	/**
	 * 内部类，存放消息控件
	 */
	class ViewHolder {
		TextView tv_message_content;
		TextView tv_message_sendtime;
	}

}
