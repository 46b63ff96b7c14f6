/*
 * Shows the user's feedback thread and lets them post new messages over the shared socket
 * connection. onCreate binds the views, registers a receiver for socket replies and sends a
 * "Feedback" command with empty content to load the history. A submission sends the same command
 * with the typed text. The receiver rebuilds the list it shares with the adapter, placing each
 * user message followed by its replies, then refreshes the ListView. A receiver registered without
 * a handler runs on the main thread, so a reply cannot be handled before onCreate has set the
 * adapter.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.adapter.FeedbackAdapter;
import com.cyrovio.paijiu.android.common.Global;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈
 * @类 名：FeedbackActivity
 * @功 能：留言反馈
 */
public class FeedbackActivity extends BaseActivity{

    Button bon_done_feedback;
    Button bon_submit_feedback;
    EditText et_feelofuser_feedback;
    ListView lv_list_feedback;
    FeedbackAdapter adapter;
    FeedbackBordCast feedbackbordcast;
    /**
     * The adapter's backing list; the receiver clears and refills this same instance rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    ArrayList<HashMap<String, String>> arraylistSystem = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch list of the user's own non-empty messages in reverse array order, rebuilt on every
     * Feedback reply.
     */
    ArrayList<JSONObject> arraylistUser = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the layout is set
        // only after both window calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feedback);
        // Views are bound first because the adapter setup and submits below use them.
        into();
        feedbackbordcast = new FeedbackBordCast();
        registeredBroadcast();
        initialData(); //获取历史留言信息
        adapter = new FeedbackAdapter(this,arraylistSystem);
        lv_list_feedback.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取历史留言信息
     */
    private void initialData() {
        try {
            JSONObject parameterJSON = new JSONObject();
            parameterJSON.put("UserName", Global.userInfo.getUserName());
            // An empty Content marks this as the history request; sendMsg never sends an empty
            // Content.
            parameterJSON.put("Content", "");

            String parameterString = parameterJSON.toString();

            JSONObject cmdJSON = new JSONObject();
            cmdJSON.put("Cmd", "Feedback");
            // Parameter holds the parameters as a JSON string nested inside the command object,
            // not as a nested object.
            cmdJSON.put("Parameter", parameterString);
            // Global.userInfo must be non-null here; a NullPointerException is not caught by the
            // JSONException handler.
            SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the instance registered in onCreate.
        unregisterReceiver(feedbackbordcast);
        super.onDestroy();
    }

    /**
     * 广播注册
     */
    private void registeredBroadcast() {
       IntentFilter filter = new IntentFilter();
       filter.addAction("com.cyrovio.paijiu.socket.receive");
       // On API 33 and later the receiver is registered as not exported, so only broadcasts from
       // this app reach it.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           registerReceiver(feedbackbordcast, filter, Context.RECEIVER_NOT_EXPORTED);
       } else {
           registerReceiver(feedbackbordcast, filter);
       }

       if(Global.userInfo != null && Global.userInfo.getUserName() != null && Global.userInfo.getUserName().equals("") ) {

       }
    }



    private void into() {
        bon_done_feedback=(Button) findViewById(R.id.bon_done_feedback);
        bon_submit_feedback=(Button) findViewById(R.id.bon_submit_feedback);
        et_feelofuser_feedback=(EditText) findViewById(R.id.et_feelofuser_feedback);
        lv_list_feedback=(ListView) findViewById(R.id.lv_list_feedback);
    }

    public void done(View v){
        finish();
    }

    public void submits(View v){
        // Sends only when a non-empty user name is known; the text box is cleared afterwards even
        // when sendMsg skipped empty text.
        if( Global.userInfo != null && Global.userInfo.getUserName() != null && !Global.userInfo.getUserName().equals("")){
        sendMsg();
        Log.d("按钮点击", "down");
        et_feelofuser_feedback.setText("");
        }
    }

    public void sendMsg() {
        try {
            String feedbackContent = et_feelofuser_feedback.getText().toString();
            // Empty text sends nothing, which keeps submissions distinct from the history request.
            if (!feedbackContent.equals("")) {
                JSONObject parameterJSON = new JSONObject();
                parameterJSON.put("UserName", Global.userInfo.getUserName());
                parameterJSON.put("Content", feedbackContent);

                String parameterString = parameterJSON.toString();

                JSONObject cmdJSON = new JSONObject();
                cmdJSON.put("Cmd", "Feedback");
                cmdJSON.put("Parameter", parameterString);
                SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJSON));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取返回的历史留言信息
     */
    class FeedbackBordCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("运行状态", "接收到广播Feedback");
            String content = intent.getStringExtra("content");
            try {
                JSONObject contentJson = new JSONObject(content);
                String cmd = contentJson.getString("Cmd");
                Log.i("cmd", cmd);
                // Every socket broadcast reaches this receiver; only Feedback replies with State
                // "0" change the list, others leave it as it was.
                if ("Feedback".equals(cmd)) {
                    String state = contentJson.getString("State");
                    if ("0".equals(state)) {
                        String value = contentJson.getString("Value");
                        // Value is itself JSON array text, so it is parsed a second time.
                        JSONArray valueJSON = new JSONArray(value);

                        // Both lists are cleared so each reply replaces the whole display instead
                        // of appending to it.
                        arraylistSystem.clear();
                        arraylistUser.clear();
                        JSONObject contentJSON ;
                        String reply;
                        String entryContent;
                        HashMap<String, String> map = new HashMap<String, String>();

                        // 倒序收集用户的非空留言
                        for(int index = valueJSON.length(); index > 0; index --){
                            contentJSON = valueJSON.getJSONObject(index-1);
                            reply = contentJSON.getString("Reply");
                            entryContent = contentJSON.getString("Content");

                            if(reply.equals("False") && !entryContent.equals("")){

                                arraylistUser.add(contentJSON);
                            }
                        }

                        // 每条留言后面跟上对应的回复
                        for(int index=0; arraylistUser.size() > index; index++){
                            JSONObject message = arraylistUser.get(index);
                            String messageId = message.getString("Id");
                            String messageContent = message.getString("Content");
                            map = new HashMap<String, String>();
                            // For user messages the Is value is always "False", because of the
                            // filter above.
                            map.put("Is", message.getString("Reply"));
                            map.put("Content", messageContent);
                            arraylistSystem.add(map);

                            for(int j=0; j<valueJSON.length(); j++){
                                contentJSON = valueJSON.getJSONObject(j);
                                String replyId = contentJSON.getString("ReplyId");

                                if(replyId.equals(messageId)){
                                    String replyContent =contentJSON.getString("Content");
                                    map = new HashMap<String, String>();
                                    map.put("Is", contentJSON.getString("Reply"));
                                    map.put("Content", replyContent);
                                    arraylistSystem.add(map);
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // Always-scroll transcript mode keeps the last row in view after each
                        // refresh.
                        lv_list_feedback.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//始终滚动到底部
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
