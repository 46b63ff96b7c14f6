/*
 * Shows the players queued to be banker in the current room, in a dialog covering 70% of the
 * screen. onCreate registers a receiver for socket broadcasts before sending GetBankerList, so the
 * reply cannot arrive unheard, then builds the dialog. The receiver rebuilds the list from each
 * reply and pushes it into the adapter. Cancelling the dialog finishes the activity, and onDestroy
 * unregisters the receiver and dismisses the dialog.
 */
package com.cyrovio.paijiu.android.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.adapter.RoomGamerAdapter;
import com.cyrovio.paijiu.android.common.GameTableUtils;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankerGameList extends BaseActivity {
    private Dialog dialog;

    private View mView;
    private TextView tv_bankerlist_set_nums;
    private ListView lv_bankerlist_info;

    /**
     * Replaced wholesale on every GetBankerList reply. It is still null when into creates the
     * adapter.
     */
    private ArrayList<UserInfo> mBankerUserInfoList;
    private RoomGamerAdapter mAdapter;

    private BankerGamerListReceiver mBankerReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** 注册广播接受者 **/
        mBankerReceiver = new BankerGamerListReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.cyrovio.paijiu.socket.receive");
        registerReceiver(mBankerReceiver, iFilter);

        // 初始化控件
        into();

        // 获得庄家列表
        getBankerInfoList();

        // 加载对话框
        createDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered here to match its registration in onCreate. Dismissing the
        // dialog keeps its window from outliving the activity.
        unregisterReceiver(mBankerReceiver);
        dialog.dismiss();
    }

    private void into() {
        mView = View.inflate(this, R.layout.table_banker_list_all, null);

        tv_bankerlist_set_nums = (TextView) mView.findViewById(R.id.tv_banker_list_set_nums);

        lv_bankerlist_info = (ListView) mView.findViewById(R.id.lv_table_banker_list);

        // The adapter starts without data; rows arrive through mAdapter.update once the server
        // replies.
        mAdapter = new RoomGamerAdapter(BankerGameList.this, mBankerUserInfoList);
        lv_bankerlist_info.setAdapter(mAdapter);

    }

    /*
     * 创建对话框
     */
    private void createDialog() {
        mView.setFocusableInTouchMode(false);

        dialog = new Dialog(this, R.style.dialog);
        // Cancel covers the back key and, through setCanceledOnTouchOutside, taps outside the
        // dialog. Either one closes the whole activity.
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                finish();
            }
        });

        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Sizes are 70% of the screen, truncated to int, so a 1280-pixel-wide screen gives a width
        // of 896.
        lp.width = (int) (getScreenWidth() * 0.7f); // 宽度
        lp.height = (int) (getScreenHeight() * 0.7f); // 高度
        dialogWindow.setAttributes(lp);

        dialog.show();
    }

    /**
     * 获得庄家列表
     */
    private void getBankerInfoList() {
        JSONObject bankerListJson = new JSONObject();
        JSONObject paraJson = new JSONObject();
        try {
            // The room comes from Global.RoomNum, and Parameter is sent as a JSON string inside
            // the command object.
            paraJson.put("RoomNum", Global.RoomNum);
            bankerListJson.put("Cmd", "GetBankerList");
            bankerListJson.put("Parameter", paraJson.toString());
            SocketUtil.Send(SocketMessage.GetCmdMessage(bankerListJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收庄家信息
     */
    class BankerGamerListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every socket broadcast arrives here, with content holding the raw JSON message. Only
            // the GetBankerList command is handled; all others are ignored.
            String content = intent.getStringExtra("content");

            // A missing key or malformed reply throws JSONException and abandons the whole update,
            // so the adapter keeps showing the previous list.
            try {
                JSONObject contentJson = new JSONObject(content);
                String cmd = contentJson.getString("Cmd");

                if ("GetBankerList".equals(cmd)) {
                    // Value is itself a string containing a JSON array, so it is parsed a second
                    // time.
                    String string = contentJson.getString("Value");
                    JSONArray value = new JSONArray(string);

                    mBankerUserInfoList = new ArrayList<UserInfo>();

                    for (int i = 0; i < value.length(); i++) {
                        JSONObject userJson = value.getJSONObject(i);
                        UserInfo mUserInfo = new UserInfo();
                        mUserInfo.setUserName(userJson.getString("UserName"));
                        mUserInfo.setNickName(userJson.getString("NickName"));
                        mUserInfo.setDisplayPicture(userJson.getString("DisplayPicture"));
                        mUserInfo.setHandChip(userJson.getInt("HandChip"));
                        mUserInfo.setGlamour(userJson.getInt("Glamour"));
                        mUserInfo.setRankValue(userJson.getInt("RankValue"));
                        mUserInfo.setItsPropType(userJson.getInt("PropsType"));
                        mUserInfo.setVipLv(userJson.getString("VipLv"));

                        // 只显示排队中的非系统庄家
                        int current = userJson.getInt("Current");
                        int isSystemBanker = userJson.getInt("IsSystemBanker");
                        if (isSystemBanker == 0 && current == 0) {
                            mBankerUserInfoList.add(mUserInfo);
                        }
                    }
                    // The count shown below is the size after getSetUserInfo, not the number of
                    // rows in the reply.
                    mBankerUserInfoList = GameTableUtils.getSetUserInfo(mBankerUserInfoList);
                    mAdapter.update(mBankerUserInfoList);
                    tv_bankerlist_set_nums.setText(mBankerUserInfoList.size() + "");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
