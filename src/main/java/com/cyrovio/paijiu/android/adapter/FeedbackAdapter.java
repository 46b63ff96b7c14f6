/*
 * Lists feedback messages, each a map whose "Content" value is the text and whose "Is" value
 * decides the speaker. "False" is labelled as the user's own message, and any other value as
 * customer service in blue. A null list becomes an empty one.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, String>> arraylist;

	public FeedbackAdapter(Context context,
			ArrayList<HashMap<String, String>> arraylist) {
		if (arraylist == null) {
			arraylist = new ArrayList<HashMap<String, String>>();
		}
		this.context = context;
		this.arraylist = arraylist;
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 每次都重新创建视图，避免复用时残留文字颜色
		if (true) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_feedback, null);
			holder.tv_Content_feedback_list = (TextView) convertView
					.findViewById(R.id.tv_content_feedback_list);
			holder.who = (TextView) convertView.findViewById(R.id.who);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each map must hold "Is": a missing value makes the equals call below throw.
		String bool = arraylist.get(position).get("Is");
		String content = arraylist.get(position).get("Content");

		// The match is case-sensitive, so "false" counts as a customer-service reply.
		if (bool.equals("False")) {
			holder.who.setText("我说:");
		} else {
			holder.who.setText("客服:");
			holder.who.setTextColor(Color.BLUE);
		}

		holder.tv_Content_feedback_list.setText(content);
		return convertView;
	}

	class ViewHolder {
		TextView tv_Content_feedback_list;
		TextView who;
	}

}
