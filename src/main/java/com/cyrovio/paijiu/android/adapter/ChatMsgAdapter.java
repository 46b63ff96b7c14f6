/*
 * Builds chat rows: a message whose user name matches Global.userInfo gets the right-side layout,
 * and every other message gets the left-side one. Each row shows an avatar looked up by drawable
 * name, the nickname, and content with faces expanded by ChatFaceUtil. Messages from "System" are
 * red, and messages from anyone in Global.friendInfosMap are blue. Tapping the avatar opens
 * PropDialogActivity with the sender's details; tapping content that carries a voice file posts it
 * to ChatDialog.chatHandler. A null message list becomes empty.
 */
package com.cyrovio.paijiu.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.paijiu.android.activity.ChatDialog;
import com.cyrovio.paijiu.android.activity.PropDialogActivity;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.ChatFaceUtil;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.ChatMsgEntity;
import com.cyrovio.paijiu.android.entity.OtherUserInfo;

import java.util.ArrayList;

/**
 * 聊天信息布局适配器
 */

public class ChatMsgAdapter extends BaseAdapter {
	private ArrayList<ChatMsgEntity> mChatMsgsList;
	/**
	 * Holds the message of the row most recently built by getView; the click listeners read their
	 * message from the view's tag instead.
	 */
	private ChatMsgEntity mChatMsg;
	private LayoutInflater inflater;
	private Context mContext;

	public ChatMsgAdapter(Context context,
			ArrayList<ChatMsgEntity> nChatMsgsList) {
		setChatMsgsList(nChatMsgsList);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	public void update(ArrayList<ChatMsgEntity> nChatMsgsList) {
		setChatMsgsList(nChatMsgsList);
		notifyDataSetChanged();
	}

	/**
	 * Stores the given list itself rather than a copy; null is replaced by an empty list so
	 * getCount stays valid.
	 */
	private void setChatMsgsList(ArrayList<ChatMsgEntity> nChatMsgsList) {
		if (nChatMsgsList == null) {
			mChatMsgsList = new ArrayList<ChatMsgEntity>();
		} else {
			mChatMsgsList = nChatMsgsList;
		}
	}

	@Override
	public int getCount() {
		return mChatMsgsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatMsgsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mChatMsg = mChatMsgsList.get(position);
		rightHolder holder;
		// convertView is ignored and a row is inflated on every call, because a recycled view may
		// carry the other side's layout.
		View view;
		if (mChatMsg.getUserName().equals(Global.userInfo.getUserName())) {
			view = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			holder = new rightHolder();
			holder.iv_chat_photo_item = (ImageView) view
					.findViewById(R.id.iv_chat_photo_right);
			holder.tv_chat_nickname_item = (TextView) view
					.findViewById(R.id.tv_chat_nickname_right);
			holder.tv_chat_content_item = (TextView) view
					.findViewById(R.id.tv_chat_content_right);
		} else {
			view = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			holder = new rightHolder();
			holder.iv_chat_photo_item = (ImageView) view
					.findViewById(R.id.iv_chat_photo_left);
			holder.tv_chat_nickname_item = (TextView) view
					.findViewById(R.id.tv_chat_nickname_left);
			holder.tv_chat_content_item = (TextView) view
					.findViewById(R.id.tv_chat_content_left);
		}
		// The avatar is resolved from its drawable name at run time; a name with no matching
		// drawable yields id 0.
		int id = mContext.getResources().getIdentifier(
				mChatMsg.getDisplayPicture(), "drawable",
				"com.cyrovio.paijiu.android.activity");
		holder.iv_chat_photo_item.setBackgroundResource(id);
		holder.tv_chat_nickname_item.setText(mChatMsg.getNickName());

		SpannableString span = ChatFaceUtil.getInstance().getExpressionString(
				mContext, mChatMsg.getContent());
		// The red span runs from 0 to span.length(), covering the whole text after face images
		// were inserted.
		if (mChatMsg.getUserName().equals("System")) { // 系统消息
			span.setSpan(new ForegroundColorSpan(Color.RED), 0, span.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.tv_chat_content_item.setText(span);

		// 好友发来的消息用蓝色显示
		if (Global.friendInfosMap.get(mChatMsg.getUserName()) != null) {
			holder.tv_chat_content_item.setTextColor(Color.BLUE);
			holder.tv_chat_nickname_item.setTextColor(Color.BLUE);

		}

		// The message goes in the view's tag so a tap reads this row's message, not the mChatMsg
		// field, which later getView calls overwrite.
		holder.iv_chat_photo_item.setTag(mChatMsg);
		holder.iv_chat_photo_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the sender fields the message carries into an OtherUserInfo, passed on as
				// the "UserInfo" extra.
				OtherUserInfo mOtherUserInfo = new OtherUserInfo();
				ChatMsgEntity nChatMsg = (ChatMsgEntity) v.getTag();
				mOtherUserInfo.setDisplayPicture(nChatMsg.getDisplayPicture());
				mOtherUserInfo.setUserName(nChatMsg.getUserName());
				mOtherUserInfo.setNickName(nChatMsg.getNickName());
				mOtherUserInfo.setHandChip(nChatMsg.getHandChip());
				mOtherUserInfo.setGlamour(nChatMsg.getGlamour());
				mOtherUserInfo.setRankValue(nChatMsg.getRankValue());

				Intent nIntent = new Intent(mContext, PropDialogActivity.class);
				nIntent.putExtra("UserInfo", mOtherUserInfo);
				mContext.startActivity(nIntent);
			}
		});

		holder.tv_chat_content_item.setTag(mChatMsg);
		holder.tv_chat_content_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatMsgEntity eChatMsg = (ChatMsgEntity) v.getTag();// 获取消息
				// Only messages with a voice file react to taps; the file goes to ChatDialog's
				// handler as a CHAT_PLAY_MUSIC message.
				if (eChatMsg.getVoicefile() != null) {
					Message msg = new Message();
					msg.what = ChatDialog.CHAT_PLAY_MUSIC;
					msg.obj = eChatMsg.getVoicefile();
					ChatDialog.chatHandler.sendMessage(msg);
				}
			}
		});

		return view;
	}

	class rightHolder {
		ImageView iv_chat_photo_item; // 聊天图片
		TextView tv_chat_nickname_item; // 聊天呢称
		TextView tv_chat_content_item; // 聊天内容
	}

}
