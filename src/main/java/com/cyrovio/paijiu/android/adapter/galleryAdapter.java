/*
 * Shows game tables as gallery items, one per entry in resIds, each with a 1-based table label, an
 * occupancy count out of 100 from numsList and a join button. Tapping the button checks the
 * logged-in user's chips in Global.userInfo: under 10 shows a toast, otherwise the table index
 * goes into Global.RoomNum, an AddRoom command with the user name and index is sent over the
 * socket, and a progress dialog is kept in pd. update swaps in new counts and redraws.
 */
package com.cyrovio.paijiu.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class galleryAdapter extends BaseAdapter {

	/**
	 * Public, and the adapter never dismisses it itself.
	 */
	public ProgressDialog pd;
	private Context mContext;
	/**
	 * Only its length is read here: it fixes how many tables getCount reports.
	 */
	int[] resIds;
	/**
	 * Player count per table, indexed by table position; getView reads it by position, so it needs
	 * at least resIds.length entries.
	 */
	private ArrayList<Integer> numsList;
	public class Holder {

		public boolean ZoomIn;
		public ImageView iv;
		public TextView textView;
		public Button btn;
		public int num;
		public TextView userNum;
	}
	
	@Override
	public int getCount() {
		return resIds.length;
	}

	public galleryAdapter(Context c, int[] resIds,ArrayList<Integer> nums) {
		setNumList(nums);
		this.mContext = c;
		this.resIds = resIds;
	}
	
	public void update(ArrayList<Integer> intoNumList) {
		setNumList(intoNumList);
		notifyDataSetChanged();
	}
	//设置页面数据
	private void setNumList(ArrayList<Integer> intoNumList){
		if(null == intoNumList){
			// Null input yields eight tables with zero players each.
			numsList = new ArrayList<Integer>();
			// 默认8个牌桌，人数均为0
			for(int i=0;i<8;i++){
				numsList.add(0);
			}
		}else{
			numsList = intoNumList;
		}
	}

	/**
	 * Returns the position itself rather than a data object.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int selectItem;

	/**
	 * Redraws only when the value changes; selectItem starts at 0.
	 */
	public void setSelectItem(int selectItem) {
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.gallery_item, null);

			holder = new Holder();
			holder.iv = (ImageView) convertView.findViewById(R.id.item_iv);
			// 号台值
			holder.textView = (TextView) convertView.findViewById(R.id.textTableNumber);
			// 该号台玩家人数
			holder.userNum = (TextView) convertView.findViewById(R.id.tv_usernum_itme);
			holder.btn = (Button) convertView.findViewById(R.id.item_btn_table);
			holder.ZoomIn = false;
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
			// A recycled view that carries no holder tag gets one built exactly as a newly
			// inflated view would.
			if (holder == null) {
				holder = new Holder();

				holder.iv = (ImageView) convertView.findViewById(R.id.item_iv);
				// 号台值
				holder.textView = (TextView) convertView.findViewById(R.id.textTableNumber);
				// 该号台玩家人数
				holder.userNum = (TextView) convertView.findViewById(R.id.tv_usernum_itme);
				holder.btn = (Button) convertView.findViewById(R.id.item_btn_table);

				holder.ZoomIn = false;
				convertView.setTag(holder);
			}
		}
		// A new listener is bound with this position each time, so a recycled button joins the
		// table it now shows.
		holder.btn.setOnClickListener(new MyOnClickListener(position));
		// For example, 12 players shows "12/100".
		holder.userNum.setText(String.valueOf(numsList.get(position)) + "/100");
		String str = "号台";
		
		// Positions 0 to 3 get the suffix "号台" and 4 upward "号高级台"; position 5 shows "6号高级台".
		if (position > 3) {
			str = "号高级台";
		}
		holder.textView.setText((position + 1) + str);
		holder.num = numsList.get(position);
		return convertView;
	}
	
	class MyOnClickListener implements View.OnClickListener {

		private int position;
	
		public MyOnClickListener(int position) {
			this.position = position;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// The join needs at least 10 chips; below that, nothing is sent.
			if(Global.userInfo.getHandChip() < 10) {
				Toast.makeText(mContext, "您的筹码不足，无法进入牌桌", 2000).show();
			} else {
				String userName = Global.userInfo.getUserName();
				Intent adapterIntent = new Intent();
				adapterIntent.putExtra("RoomNum", position);
				
				JSONObject parameterJo=new JSONObject();
				try {
					// Set before the command is built, so it holds the index even if a
					// JSONException stops the send.
					Global.RoomNum = position;
					parameterJo.put("UserName", userName);
					parameterJo.put("RoomNum", position);

					JSONObject cmdJo=new JSONObject();
					cmdJo.put("Cmd", "AddRoom");
					// The parameter is nested as a JSON string rather than an object, for example
					// {"Cmd":"AddRoom","Parameter":"{\"UserName\":…,\"RoomNum\":2}"}.
					cmdJo.put("Parameter",parameterJo.toString());
					SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
					// Shown only after the send, and a touch outside the dialog cancels it.
					pd = ProgressDialog.show(mContext, null, null);
					pd.setCanceledOnTouchOutside(true);
				} catch (JSONException e) {
					

					e.printStackTrace();
				}
				
			}
		
		}
	}

}
