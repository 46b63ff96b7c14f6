/*
 * Shows chat face images, one ImageView per ChatEmoji, using the emoji's resource id as the image
 * background. The list is kept as given with no null check, and getCount calls size on it, so it
 * must not be null.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.entity.ChatEmoji;

import java.util.ArrayList;

/**
 * 表情选择适配器 ViewHolder的作用是存放一个界面遍历后能重复引用出来的View
 * 
 */

public class EmojiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ChatEmoji> mChatEmojiList; // 聊天表情数据集合

	public EmojiAdapter(Context context, ArrayList<ChatEmoji> list) {
		mChatEmojiList = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mChatEmojiList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatEmojiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取单个表情
		ChatEmoji mChatEmoji = mChatEmojiList.get(position);
		ViewHolder holder = null;
		// A row is inflated only when there is no view to recycle; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_face, null);
			holder.iv_face = (ImageView) convertView
					.findViewById(R.id.chat_item_face);
			convertView.setTag(holder);
		} else {
			// 缓存
			holder = (ViewHolder) convertView.getTag();
		}
		// The ChatEmoji is stored in the image's tag so code holding the view can get back which
		// face it shows.
		holder.iv_face.setTag(mChatEmoji);
		holder.iv_face.setBackgroundResource(mChatEmoji.getId());

		return convertView;
	}

	/**
	 * 内部类，存放表情控件
	 */
	class ViewHolder {
		public ImageView iv_face;
	}

}
