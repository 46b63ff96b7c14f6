/*
 * Shows the player's profile figures and up to six VIP free-chip rows, and sends button taps to
 * other screens. onCreate registers a socket receiver, publishes the static instance, binds views,
 * requests the user's VIP list and then fills the profile text from Global.userInfo. VIP rows are
 * filled by setVipLv, which runs from setData and again when the GetUserVipList reply arrives.
 * VIP, alms and salary taps open UserCenterActivity with a "Type" extra selecting the action.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.entity.UserVipInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 免费筹码
 *
 */
public class FreeChipsActivity extends BaseActivity implements View.OnClickListener{
    //返回
    private Button bon_done_freechips;
    //vip
    private Button bon_vip_1;
    /**
     * VIP rows 1 to 6 are filled in list order by setVipLv; each row's button gets its VIP level
     * as an Integer tag, which onClick reads back.
     */
    private Button bon_vip_2;
    private Button bon_vip_3;
    private Button bon_vip_4;
    private Button bon_vip_5;
    private Button bon_vip_6;
    
    /**
     * The nth days-left label and the nth level label below belong to the nth VIP row.
     */
    private TextView tv_free_vip_overday_1;
    private TextView tv_free_vip_overday_2;
    private TextView tv_free_vip_overday_3;
    private TextView tv_free_vip_overday_4;
    private TextView tv_free_vip_overday_5;
    private TextView tv_free_vip_overday_6;
    
    private TextView tv_char_isvip_1;
    private TextView tv_char_isvip_2;
    private TextView tv_char_isvip_3;
    private TextView tv_char_isvip_4;
    private TextView tv_char_isvip_5;
    private TextView tv_char_isvip_6;
    //布施救济
    private Button bon_alms;
    //俸禄
    private Button bon_salary;
    //推荐
    private Button bon_recommend;
    //去购买
    private Button bon_gobuy_free;
    //昵称
    private TextView tv_char_nickname;
    //会员等级
    private TextView tv_char_memberLv;
    //官职
    private TextView tv_char_official;
    //柜台现金
    private TextView tv_char_counter;
    //保险箱
    private TextView tv_char_safe;
    //官品俸禄
    private TextView tv_char_official_fenglu;
    //俸禄
    private TextView tv_char_salary_fenglu;
  //当前用户vip信息列表
    private ArrayList<UserVipInfo> mUserVipInfoList;
    
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private FreeChipsBroadCast mFreeChipsBroadCast;//广播
    /**
     * A static reference to the live activity. It is set in onCreate and cleared in onDestroy.
     */
    public static FreeChipsActivity freeChips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
         WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_chips);
        mFreeChipsBroadCast = new FreeChipsBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyrovio.paijiu.socket.receive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is not exported, so only this app's broadcasts
            // reach it.
            registerReceiver(mFreeChipsBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFreeChipsBroadCast, filter);
        }
        
        // Set here and cleared in onDestroy, so other code can reach the live activity through
        // this static field.
        freeChips = this;
        into();
        // Global.userInfo must be non-null; this call sits outside the try block.
        String userName = Global.userInfo.getUserName();
        JSONObject parameterJo = new JSONObject();
        try {
            parameterJo.put("UserName",userName);
            JSONObject cmdJo = new JSONObject();
            cmdJo.put("Cmd", "GetUserVipList");
            cmdJo.put("Parameter", parameterJo.toString());
            // The reply arrives later as a broadcast and is handled by FreeChipsBroadCast.
            SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs before any reply, so setVipLv first sees the empty list created in into() and
        // changes no row.
        setData();//设置初始ui数据
        // Listeners are attached after into() because they need the bound buttons.
        addListener();
    }
    @Override
    protected void onRestart(){
        super.onRestart();
        // Re-reads Global.userInfo on return to this activity; the VIP list is not requested
        // again, so setVipLv reuses the last list received.
        setData();//设置初始ui数据
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and drops the static reference.
        unregisterReceiver(mFreeChipsBroadCast);
        freeChips = null;
    }
    
    private void into() {
        bon_done_freechips = (Button) findViewById(R.id.bon_done_freechips);
        // Created before setData runs, so setVipLv never sees a null list in onCreate.
        mUserVipInfoList = new ArrayList<UserVipInfo>();
       //vip
        bon_vip_1 = (Button) findViewById(R.id.bon_vip_1);
        tv_free_vip_overday_1 = (TextView) findViewById(R.id.tv_free_vip_overday_1);
        tv_char_isvip_1 = (TextView) findViewById(R.id.tv_char_isvip_1);
        
        bon_vip_2 = (Button) findViewById(R.id.bon_vip_2);
        tv_free_vip_overday_2 = (TextView) findViewById(R.id.tv_free_vip_overday_2);
        tv_char_isvip_2 = (TextView) findViewById(R.id.tv_char_isvip_2);
      
        bon_vip_3 = (Button) findViewById(R.id.bon_vip_3);
        tv_free_vip_overday_3 = (TextView) findViewById(R.id.tv_free_vip_overday_3);
        tv_char_isvip_3 = (TextView) findViewById(R.id.tv_char_isvip_3);
               
        bon_vip_4 = (Button) findViewById(R.id.bon_vip_4);
        tv_free_vip_overday_4 = (TextView) findViewById(R.id.tv_free_vip_overday_4);
        tv_char_isvip_4 = (TextView) findViewById(R.id.tv_char_isvip_4);
        
        bon_vip_5 = (Button) findViewById(R.id.bon_vip_5);
        tv_free_vip_overday_5 = (TextView) findViewById(R.id.tv_free_vip_overday_5);
        tv_char_isvip_5 = (TextView) findViewById(R.id.tv_char_isvip_5);
        
        bon_vip_6 = (Button) findViewById(R.id.bon_vip_6);
        tv_free_vip_overday_6 = (TextView) findViewById(R.id.tv_free_vip_overday_6);
        tv_char_isvip_6 = (TextView) findViewById(R.id.tv_char_isvip_6);
        
        //布施救济
        bon_alms = (Button) findViewById(R.id.bon_alms);
        //俸禄
        bon_salary = (Button) findViewById(R.id.bon_salary);
        //推荐
        bon_recommend = (Button) findViewById(R.id.bon_recommend);
        //去购买
        bon_gobuy_free = (Button) findViewById(R.id.bon_gobuy_free);
        //昵称
        tv_char_nickname = (TextView) findViewById(R.id.tv_char_nickname);
        //会员等级
        tv_char_memberLv = (TextView) findViewById(R.id.tv_char_memberLv);
        //官职
        tv_char_official = (TextView) findViewById(R.id.tv_char_official);
        //柜台现金
        tv_char_counter = (TextView) findViewById(R.id.tv_char_counter);
        //保险箱
        tv_char_safe = (TextView) findViewById(R.id.tv_char_safe);
        //官品俸禄
        tv_char_official_fenglu = (TextView) findViewById(R.id.tv_char_official_fenglu);
        //俸禄
        tv_char_salary_fenglu = (TextView) findViewById(R.id.tv_char_salary_fenglu);

    }
    /**
     * One listener serves all eleven buttons; onClick dispatches on the view id.
     */
    private void addListener() {
        bon_done_freechips.setOnClickListener(this);
        bon_vip_1.setOnClickListener(this);
        bon_vip_2.setOnClickListener(this);
        bon_vip_3.setOnClickListener(this);
        bon_vip_4.setOnClickListener(this);
        bon_vip_5.setOnClickListener(this);
        bon_vip_6.setOnClickListener(this);
        bon_alms.setOnClickListener(this);
        bon_salary.setOnClickListener(this);
        bon_recommend.setOnClickListener(this);
        bon_gobuy_free.setOnClickListener(this);
    }
    /**
     * 初始化数据
     */
    private void setData() {
        String vipLv = Global.userInfo.getVipLv();
        String password = Global.userInfo.getPassword();
        // The member-level text is derived from both the VIP level and the password via
        // Global.getUserType.
        String userType = Global.getUserType(vipLv, password);
        tv_char_memberLv.setText(userType);//会员等级 
        tv_char_nickname.setText(Global.userInfo.getNickName());//昵称
        tv_char_official.setText(Global.getRank(Global.userInfo.getRankValue()));//官职 
        // Chip amounts are formatted by Global.getChipDisplayString, with a label prefixed.
        tv_char_counter.setText("筹码:"+Global.getChipDisplayString(Global.userInfo.getHandChip()));//筹码
        tv_char_safe.setText("保险箱:"+Global.getChipDisplayString(Global.userInfo.getLockedChip()));//保险箱
        tv_char_official_fenglu.setText(Global.getRank(Global.userInfo.getRankValue()));//官品俸禄 
        // The daily salary comes from Global.getChipsofRank for the rank value.
        tv_char_salary_fenglu.setText("每日俸禄"+Global.getChipsofRank(Global.userInfo.getRankValue())+"筹码");//俸禄
        setVipLv();
    }

    /**
     * List index i fills row i+1, so at most six entries are shown and any beyond the sixth are
     * ignored. Rows are only ever made visible, never hidden, so a later shorter list leaves
     * earlier rows showing their old values.
     */
    private void setVipLv(){
        if(mUserVipInfoList!=null){
            for(int i=0;i<mUserVipInfoList.size();i++){
                UserVipInfo mUserVipInfo = mUserVipInfoList.get(i);
                // A non-numeric VipLv throws NumberFormatException here.
                int iVipLv = Integer.parseInt(mUserVipInfo.getVipLv());
                if(i==0){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_1.setVisibility(View.VISIBLE);
                    // The level is stored as a boxed Integer tag, which onClick unboxes with an
                    // int cast.
                    bon_vip_1.setTag(iVipLv);
                    tv_free_vip_overday_1.setVisibility(View.VISIBLE);
                    // An OverDay of "7" gives the text ",您还可以领取7天".
                    tv_free_vip_overday_1.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_1.setVisibility(View.VISIBLE);
                    // The level label shows Global.getVipChipDisplayString for the parsed level.
                    tv_char_isvip_1.setText(vipChipDisplayString);
                }
                if(i==1){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_2.setVisibility(View.VISIBLE);
                    bon_vip_2.setTag(iVipLv);
                    tv_free_vip_overday_2.setVisibility(View.VISIBLE);
                    tv_free_vip_overday_2.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_2.setVisibility(View.VISIBLE);
                    tv_char_isvip_2.setText(vipChipDisplayString);
                }
                if(i==2){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_3.setVisibility(View.VISIBLE);
                    bon_vip_3.setTag(iVipLv);
                    tv_free_vip_overday_3.setVisibility(View.VISIBLE);
                    tv_free_vip_overday_3.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_3.setVisibility(View.VISIBLE);
                    tv_char_isvip_3.setText(vipChipDisplayString);
                }
                if(i==3){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_4.setVisibility(View.VISIBLE);
                    bon_vip_4.setTag(iVipLv);
                    tv_free_vip_overday_4.setVisibility(View.VISIBLE);
                    tv_free_vip_overday_4.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_4.setVisibility(View.VISIBLE);
                    tv_char_isvip_4.setText(vipChipDisplayString);
                }
                if(i==4){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_5.setVisibility(View.VISIBLE);
                    bon_vip_5.setTag(iVipLv);
                    tv_free_vip_overday_5.setVisibility(View.VISIBLE);
                    tv_free_vip_overday_5.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_5.setVisibility(View.VISIBLE);
                    tv_char_isvip_5.setText(vipChipDisplayString);
                }
                if(i==5){
                    String vipChipDisplayString = Global.getVipChipDisplayString(iVipLv);
                    bon_vip_6.setVisibility(View.VISIBLE);
                    bon_vip_6.setTag(iVipLv);
                    tv_free_vip_overday_6.setVisibility(View.VISIBLE);
                    tv_free_vip_overday_6.setText(","+"您还可以领取"+mUserVipInfo.getOverDay()+"天");
                    tv_char_isvip_6.setVisibility(View.VISIBLE);
                    tv_char_isvip_6.setText(vipChipDisplayString);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.bon_done_freechips:
            this.finish();//关闭
            break;
        case R.id.bon_vip_1:
            intent.setClass(this, UserCenterActivity.class);
            // Type is 10 plus the row's VIP level, so level 3 sends 13, which keeps VIP types
            // apart from the alms (2) and salary (3) types. The tag is set only by setVipLv.
            int type = 10+(int)bon_vip_1.getTag();
            intent.putExtra("Type", type);
            startActivity(intent);
            break;
        case R.id.bon_vip_2:
            intent.setClass(this, UserCenterActivity.class);
            int type2 = 10+(int)bon_vip_2.getTag();
            intent.putExtra("Type", type2);
            startActivity(intent);
            break;
        case R.id.bon_vip_3:
            intent.setClass(this, UserCenterActivity.class);
            int type3 = 10+(int)bon_vip_3.getTag();
            intent.putExtra("Type", type3);
            startActivity(intent);
            break;
        case R.id.bon_vip_4:
            intent.setClass(this, UserCenterActivity.class);
            int type4 = 10+(int)bon_vip_4.getTag();
            intent.putExtra("Type", type4);
            startActivity(intent);
            break;
        case R.id.bon_vip_5:
            intent.setClass(this, UserCenterActivity.class);
            int type5 = 10+(int)bon_vip_5.getTag();
            intent.putExtra("Type", type5);
            startActivity(intent);
            break;
        case R.id.bon_vip_6:
            intent.setClass(this, UserCenterActivity.class);
            int type6 = 10+(int)bon_vip_6.getTag();
            intent.putExtra("Type", type6);
            startActivity(intent);
            break;
        case R.id.bon_alms:
            //判断领取条件
            int handChip = Global.userInfo.getHandChip();
            int lockedChip = Global.userInfo.getLockedChip();
            int totalchips = handChip+lockedChip;
            if(totalchips>5000){
                Toast.makeText(FreeChipsActivity.this, "您的筹码不符合领取要求!", Toast.LENGTH_SHORT).show();
                break;
            }
            intent.setClass(this, UserCenterActivity.class);
            // Type 2 tells UserCenterActivity to open the alms action.
            intent.putExtra("Type", 2);
            startActivity(intent);
            break;
        case R.id.bon_salary:
            //进入官品俸禄界面
            intent.setClass(this, UserCenterActivity.class);
            // Type 3 selects the salary action in UserCenterActivity.
            intent.putExtra("Type", 3);
            startActivity(intent);
            break;
        case R.id.bon_recommend:
            // The recommend button only shows a toast and opens nothing.
            Toast.makeText(FreeChipsActivity.this, "该功能暂未开放,敬请期待", Toast.LENGTH_SHORT).show();
            break;
        case R.id.bon_gobuy_free:
            // Opens the mall without extras.
            intent.setClass(FreeChipsActivity.this, MallActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
  //广播接收者，用于接收SOCKET返回值
    class FreeChipsBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("content");
            try {
                JSONObject contentJson = new JSONObject(content);
                String cmd = contentJson.getString("Cmd");
                //获取当前用户VIP信息列表
                if ("GetUserVipList".equals(cmd)) {
                	// A new list replaces the old one before parsing, so a parse failure partway
                	// leaves a partial list and skips setVipLv.
                	mUserVipInfoList = new ArrayList<UserVipInfo>();
                	String value = contentJson.getString("Value");
                	// Value is JSON array text, parsed a second time.
                	JSONArray valueJsonArray = new JSONArray(value);
                	for (int i = 0; i < valueJsonArray.length(); i++) {
                	    JSONObject vipJson = valueJsonArray.getJSONObject(i);
            	    	UserVipInfo mUserVipInfo = new UserVipInfo();
                    	mUserVipInfo.setVipLv(vipJson.getString("VipLv"));
                    	mUserVipInfo.setUserName(vipJson.getString("UserName"));
                    	mUserVipInfo.setEndTime(vipJson.getString("EndTime"));
                    	mUserVipInfo.setOverDay(vipJson.getString("OverDay"));
                    	mUserVipInfoList.add(mUserVipInfo);
                    }
                    // Refreshes the rows from the new list; this runs on the main thread because
                    // the receiver was registered without a handler.
                    setVipLv();
                }
        } catch (Exception e) {
                // Catches JSON parse errors and a NumberFormatException thrown from setVipLv.
                e.printStackTrace();
            }
        }
    }
}
