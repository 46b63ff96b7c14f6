/*
 * Shows the honour roll: the top ten players plus the current user's own rank. onCreate binds the
 * fifty row views and the rank label, registers a receiver for the app's socket broadcast, and
 * only then sends a HonorRoll request over the socket. The reply arrives through HonourBroadcast,
 * which filters on Cmd, shows the server message on failure, or hands the decoded Value to
 * setData. setData writes each entry into the row chosen by its Rank field, not by its position in
 * the list. The receiver is unregistered in onDestroy.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 荣誉榜
 */
public class HonourView extends BaseActivity {

    /**
     * 我的排名
     */
    TextView tv_my_ranking_hall;
    /**
     * 返回按钮
     */
    Button btn_hall_back;
    /**
     * 荣誉榜用户广播
     */
    HonourBroadcast honourbroadcast;

    /*
     * 呢称
     */
    TextView nickname_1;
    /**
     * Row widgets come in ten numbered groups per column; suffix n is the row for rank n, and
     * setData picks the group through the switch on Rank.
     */
    TextView nickname_2;
    TextView nickname_3;
    TextView nickname_4;
    TextView nickname_5;
    TextView nickname_6;
    TextView nickname_7;
    TextView nickname_8;
    TextView nickname_9;
    TextView nickname_10;
    /*
     * 总筹码
     */
    TextView assets_1;
    TextView assets_2;
    TextView assets_3;
    TextView assets_4;
    TextView assets_5;
    TextView assets_6;
    TextView assets_7;
    TextView assets_8;
    TextView assets_9;
    TextView assets_10;
    /*
     * 魅力
     */
    TextView charm_1;
    TextView charm_2;
    TextView charm_3;
    TextView charm_4;
    TextView charm_5;
    TextView charm_6;
    TextView charm_7;
    TextView charm_8;
    TextView charm_9;
    TextView charm_10;
    /*
     * 头像
     */
    ImageView picture_1;
    ImageView picture_2;
    ImageView picture_3;
    ImageView picture_4;
    ImageView picture_5;
    ImageView picture_6;
    ImageView picture_7;
    ImageView picture_8;
    ImageView picture_9;
    ImageView picture_10;
    /*
     * 性别
     */
    ImageView sex_1;
    ImageView sex_2;
    ImageView sex_3;
    ImageView sex_4;
    ImageView sex_5;
    ImageView sex_6;
    ImageView sex_7;
    ImageView sex_8;
    ImageView sex_9;
    ImageView sex_10;

    /**
     * 荣誉榜用户广播
     */

    class HonourBroadcast extends BroadcastReceiver {

        /**
         * Every socket message is delivered to this receiver, so it must ignore anything whose Cmd
         * is not HonorRoll.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("运行状态", "接收到广播");
            // The payload is a JSON string carried in the "content" extra; a malformed payload
            // ends up in the JSONException catch and changes nothing on screen.
            String content = intent.getStringExtra("content");
            try {
                JSONObject contentJson = new JSONObject(content);
                String cmd = contentJson.getString("Cmd");
                if ("HonorRoll".equals(cmd)) {
                    String state = contentJson.getString("State");
                    String msg = contentJson.getString("Msg");
                    // A State of "1" is treated as failure and Msg is shown to the user; any other
                    // State is taken as success.
                    if (state.equals("1")) {
                        Toast.makeText(HonourView.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Value is itself a JSON-encoded string rather than a nested object, so it
                        // is parsed a second time before use.
                        String value = contentJson.getString("Value");
                        JSONObject valueJSON = new JSONObject(value);
                        setData(valueJSON);
                        Log.i("MSG", msg);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before into() runs, because into() looks every widget up in it.
        setContentView(R.layout.hall_honour);

        // Views are bound first and the receiver registered before the request goes out, so a
        // quick reply cannot arrive before its target views exist or before anyone is listening.
        into();
        registeredBroadcast();
        sendMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registeredBroadcast(); it relies on onCreate having registered the same
        // instance.
        unregisterReceiver(honourbroadcast);
    }

    /**
     * 配置广播
     */
    private void registeredBroadcast() {
        // Kept in a field so that onDestroy can unregister the same receiver instance.
        honourbroadcast = new HonourBroadcast();
        IntentFilter filter = new IntentFilter();
        // Only intents carrying this action reach the receiver; the same action is used by the
        // login screen's receiver.
        filter.addAction("com.cyrovio.paijiu.socket.receive");
        // From API 33 a runtime-registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(honourbroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(honourbroadcast, filter);
        }
    }

    /**
     * 初始化
     */
    private void into() {
        // 头像
        picture_1 = (ImageView) findViewById(R.id.picture_1);
        // Each id maps one-to-one to the field of the same name; setData assumes none of these
        // lookups returned null.
        picture_2 = (ImageView) findViewById(R.id.picture_2);
        picture_3 = (ImageView) findViewById(R.id.picture_3);
        picture_4 = (ImageView) findViewById(R.id.picture_4);
        picture_5 = (ImageView) findViewById(R.id.picture_5);
        picture_6 = (ImageView) findViewById(R.id.picture_6);
        picture_7 = (ImageView) findViewById(R.id.picture_7);
        picture_8 = (ImageView) findViewById(R.id.picture_8);
        picture_9 = (ImageView) findViewById(R.id.picture_9);
        picture_10 = (ImageView) findViewById(R.id.picture_10);
        // 性别
        sex_1 = (ImageView) findViewById(R.id.sex_1);
        sex_2 = (ImageView) findViewById(R.id.sex_2);
        sex_3 = (ImageView) findViewById(R.id.sex_3);
        sex_4 = (ImageView) findViewById(R.id.sex_4);
        sex_5 = (ImageView) findViewById(R.id.sex_5);
        sex_6 = (ImageView) findViewById(R.id.sex_6);
        sex_7 = (ImageView) findViewById(R.id.sex_7);
        sex_8 = (ImageView) findViewById(R.id.sex_8);
        sex_9 = (ImageView) findViewById(R.id.sex_9);
        sex_10 = (ImageView) findViewById(R.id.sex_10);
        // 用户呢称
        nickname_1 = (TextView) findViewById(R.id.nickname_1);
        nickname_2 = (TextView) findViewById(R.id.nickname_2);
        nickname_3 = (TextView) findViewById(R.id.nickname_3);
        nickname_4 = (TextView) findViewById(R.id.nickname_4);
        nickname_5 = (TextView) findViewById(R.id.nickname_5);
        nickname_6 = (TextView) findViewById(R.id.nickname_6);
        nickname_7 = (TextView) findViewById(R.id.nickname_7);
        nickname_8 = (TextView) findViewById(R.id.nickname_8);
        nickname_9 = (TextView) findViewById(R.id.nickname_9);
        nickname_10 = (TextView) findViewById(R.id.nickname_10);

        //用户总筹码
        assets_1 = (TextView) findViewById(R.id.assets_1);
        assets_2 = (TextView) findViewById(R.id.assets_2);
        assets_3 = (TextView) findViewById(R.id.assets_3);
        assets_4 = (TextView) findViewById(R.id.assets_4);
        assets_5 = (TextView) findViewById(R.id.assets_5);
        assets_6 = (TextView) findViewById(R.id.assets_6);
        assets_7 = (TextView) findViewById(R.id.assets_7);
        assets_8 = (TextView) findViewById(R.id.assets_8);
        assets_9 = (TextView) findViewById(R.id.assets_9);
        assets_10 = (TextView) findViewById(R.id.assets_10);

        // 用户魅力
        charm_1 = (TextView) findViewById(R.id.charm_1);
        charm_2 = (TextView) findViewById(R.id.charm_2);
        charm_3 = (TextView) findViewById(R.id.charm_3);
        charm_4 = (TextView) findViewById(R.id.charm_4);
        charm_5 = (TextView) findViewById(R.id.charm_5);
        charm_6 = (TextView) findViewById(R.id.charm_6);
        charm_7 = (TextView) findViewById(R.id.charm_7);
        charm_8 = (TextView) findViewById(R.id.charm_8);
        charm_9 = (TextView) findViewById(R.id.charm_9);
        charm_10 = (TextView) findViewById(R.id.charm_10);

        // 我的排名
        tv_my_ranking_hall = (TextView) findViewById(R.id.tv_my_ranking_hall);
        btn_hall_back = (Button) findViewById(R.id.btn_hall_back);
        // Back closes this screen; onDestroy then unregisters the receiver.
        btn_hall_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HonourView.this.finish();
            }
        });
    }

    /**
     * 荣誉榜发送信息
     */
    private void sendMsg() {
        // Builds {"Cmd":"HonorRoll","Parameter":"{\"UserName\":\"...\"}"}; Parameter is the string
        // form of the inner object, matching the string-encoded Value the reply carries.
        JSONObject parameterJSON = new JSONObject();
        JSONObject cmdJSON = new JSONObject();
        try {
            // Reads the user name from Global.userInfo, so a user must already be set there when
            // this screen opens.
            parameterJSON.put("UserName", Global.userInfo.getUserName());
            cmdJSON.put("Cmd", "HonorRoll");
            cmdJSON.put("Parameter", parameterJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put above threw, in which case cmdJSON may lack Cmd or Parameter.
        SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
    }

    /**
     * 荣誉榜数据设置
     *
     * @param value
     */
    private void setData(JSONObject value) {
        try {
            // MyRank and RankList are also JSON-encoded strings, each parsed again from its text.
            String MyRank = value.getString("MyRank");
            JSONObject MyRankJSON = new JSONObject(MyRank);
            // The label is filled before the list-length check, so the user's own rank shows even
            // when the list is not accepted.
            tv_my_ranking_hall.setText("我的排名: 第" + MyRankJSON.getString("Rank") + "位");
            String RankList = value.getString("RankList");
            JSONArray RankListArray = new JSONArray(RankList);
            // Rows are filled only when exactly ten entries arrive; with any other length the
            // previous row contents stay as they are.
            if (RankListArray.length() == 10) {
                for (int i = 0; i < RankListArray.length(); i++) {
                    JSONObject itemJSON = RankListArray.getJSONObject(i);
                    // Rank arrives as a string and is parsed to choose the row. For example, an
                    // entry {"Rank":"3",...} at array index 0 still fills row 3, and a duplicate
                    // rank overwrites the earlier entry in that row.
                    int rank = Integer.parseInt(itemJSON.getString("Rank"));
                    switch (rank) {
                        case 1:
                            // The avatar and sex icons are found by looking up the server's string
                            // values in Global.reverseMap and Global.sexMap, which yield drawable
                            // resource ids.
                            picture_1.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_1.setText(itemJSON.getString("NickName"));
                            sex_1.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            // AllChip is a decimal string, parsed to int and formatted for display
                            // by Global.getChipDisplayString.
                            assets_1.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_1.setText(itemJSON.getString("Glamour"));
                            break;
                        case 2:
                            picture_2.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_2.setText(itemJSON.getString("NickName"));
                            sex_2.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_2.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_2.setText(itemJSON.getString("Glamour"));
                            break;
                        case 3:
                            picture_3.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_3.setText(itemJSON.getString("NickName"));
                            sex_3.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_3.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_3.setText(itemJSON.getString("Glamour"));
                            break;
                        case 4:
                            picture_4.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_4.setText(itemJSON.getString("NickName"));
                            sex_4.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_4.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_4.setText(itemJSON.getString("Glamour"));
                            break;
                        case 5:
                            picture_5.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_5.setText(itemJSON.getString("NickName"));
                            sex_5.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_5.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_5.setText(itemJSON.getString("Glamour"));
                            break;
                        case 6:
                            picture_6.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_6.setText(itemJSON.getString("NickName"));
                            sex_6.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_6.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_6.setText(itemJSON.getString("Glamour"));
                            break;
                        case 7:
                            picture_7.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_7.setText(itemJSON.getString("NickName"));
                            sex_7.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_7.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_7.setText(itemJSON.getString("Glamour"));
                            break;
                        case 8:
                            picture_8.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_8.setText(itemJSON.getString("NickName"));
                            sex_8.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_8.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_8.setText(itemJSON.getString("Glamour"));
                            break;
                        case 9:
                            picture_9.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_9.setText(itemJSON.getString("NickName"));
                            sex_9.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_9.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_9.setText(itemJSON.getString("Glamour"));
                            break;
                        case 10:
                            picture_10.setImageResource(Global.reverseMap.get(itemJSON.getString("DisplayPicture")));
                            nickname_10.setText(itemJSON.getString("NickName"));
                            sex_10.setImageResource(Global.sexMap.get(itemJSON.getString("Sex")));
                            assets_10.setText(Global.getChipDisplayString(Integer.parseInt(itemJSON.getString("AllChip"))));
                            charm_10.setText(itemJSON.getString("Glamour"));
                            break;

                        // Ranks outside 1 to 10 match no row and are skipped.
                        default:
                            break;
                    }
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
