/*
 * Holds app-wide state in public static fields and provides stateless helpers that turn numbers
 * into display values. The state includes the server address, the logged-in user, temporary
 * credentials, the room number, status flags and the friend list. The helpers map a chip count to
 * a rank title, to that rank's upper bound or to a reward, format chip amounts in 万 or 亿 units,
 * and map VIP level strings to labels and drawables. A static initializer fills the drawable
 * id/name maps when the class first loads. No field is synchronized, so every reader and writer
 * shares the same unguarded values.
 */
package com.cyrovio.paijiu.android.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyrovio.paijiu.android.activity.R;
import com.cyrovio.paijiu.android.entity.FriendInfo;
import com.cyrovio.paijiu.android.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 静态变量类
 * 
 */
public class Global {

	/**
	 * Read from the system property when one is set, otherwise the literal default is used; the
	 * value is only read once, when the class loads.
	 */
	public static String Ip = System.getProperty("paijiu.ip", "203.0.113.10");// 登录地址

	/**
	 * Integer.getInteger falls back to the default when the property is missing or is not a valid
	 * integer.
	 */
	public static int Port = Integer.getInteger("paijiu.port", 9001);// 登录地址
	// 更新说明的xml文件的URL
	public static String path = System.getProperty("paijiu.update", "http://update.example/version.xml");

	public static final String action = "com.cyrovio.paijiu.socket.receive";
	public static final String change_friend_action = "com.cyrovio.paijiu.android_friend";
	
	//资源ID与名称之间相互转化
	public static HashMap<Integer, String> map;
	public static HashMap<String, Integer> reverseMap;
	/**
	 * Keyed by the strings "1" and "2"; any other key returns null from get.
	 */
	public static HashMap<String, Integer> sexMap;

	//////////////用户操作状态标记//////////////
	public static boolean isActive = true;//用户状态是否活动
	public static boolean isInTable = false;//用户状态是否在桌面
	
	public static String PROJECTNAME = "com.cyrovio.paijiu";
	
	public static byte SOCKET_MSG_CLASS = 2;
	public static byte SOCKET_MSG_FLAG = 1;

	/**
	 * Stays null until some caller assigns it, so readers must check for null.
	 */
	public static UserInfo userInfo = null;

	public static String tempUserName = null;
	public static String tempPassword = null;

	/**
	 * -1 until a room number is assigned.
	 */
	public static int RoomNum = -1;
	// 临时数字存储
	public static ArrayList<Integer> numList = null;
	// 音量值  临时存储
	public static int volume = 0;
	
	static { //初始化资源ID与名称的映射表
		// Runs once on first use of Global, so the three maps are never null when another member
		// of this class is read.
		initResMap();
	}
	
	/**
	 * Returns the first 8 characters of a random UUID, which is its first hex group, so uniqueness
	 * is much weaker than a full UUID.
	 */
	public static String getUUID() {
		String uniqueId = UUID.randomUUID().toString();
		return uniqueId.substring(0, 8);
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so
	 * callers must pass a plain decimal string.
	 */
	public static String getRank(String chip) {
		int chipNum = Integer.parseInt(chip);
		return getRank(chipNum);
	}

	/**
	 * The branches are checked in ascending order of half-open ranges, and the ranges cover every
	 * int. For example, 300 fails the checks up to 200 and lands in [200, 500). Negative values
	 * take the first branch, and anything at or above 100000000 takes the final else.
	 */
	public static String getRank(int resource) {
		//根据点数返回中文等级名称
		String ResourceResult = "";
		if (resource < 2) {
			ResourceResult = "从九品";
		} else if (resource >= 2 && resource < 10) {
			ResourceResult = "正九品";
		} else if (resource >= 10 && resource < 50) {
			ResourceResult = "从八品";
		} else if (resource >= 50 && resource < 200) {
			ResourceResult = "正八品";
		} else if (resource >= 200 && resource < 500) {
			ResourceResult = "从七品";
		} else if (resource >= 500 && resource < 2000) {
			ResourceResult = "正七品";
		} else if (resource >= 2000 && resource < 5000) {
			ResourceResult = "从六品";
		} else if(resource >= 5000 && resource < 20000) {
			ResourceResult = "正六品";			
		} else if(resource >= 20000 && resource < 50000) {
			ResourceResult = "从五品";			
		} else if(resource >= 50000 && resource < 100000) {
			ResourceResult = "正五品";
		} else if(resource >= 100000 && resource < 200000) {
			ResourceResult = "从四品";
		} else if(resource >= 200000 && resource < 500000) {
			ResourceResult = "正四品";
		} else if(resource >= 500000 && resource < 1000000) {
			ResourceResult = "从三品";
		} else if(resource >= 1000000 && resource < 2000000) {
			ResourceResult = "正三品";
		} else if(resource >= 2000000 && resource < 5000000) {
			ResourceResult = "从二品";
		} else if(resource >= 5000000 && resource < 10000000) {
			ResourceResult = "正二品";
		} else if(resource >= 10000000 && resource < 20000000) {
			ResourceResult = "从一品";
		} else if(resource >= 20000000 && resource < 50000000) {
			ResourceResult = "正一品";
		} else if(resource >= 50000000 && resource < 100000000) {
			ResourceResult = "王爷";
		} else {
			ResourceResult = "皇帝";
		}
		return ResourceResult;
	}
	
	/**
	 * Uses the same bands as getRank but returns each band's top value, so 300 gives 499. There is
	 * no branch at or above 100000000, so those inputs return -1, and callers must treat -1 as
	 * having no upper bound.
	 */
	public static int getRankValue(int resource) {
		//返回点数所在等级的上限值
		int ResourceResult = -1;
		if (resource < 2) {
			ResourceResult = 1;
		} else if (resource >= 2 && resource < 10) {
			ResourceResult = 9;
		} else if (resource >= 10 && resource < 50) {
			ResourceResult = 49;
		} else if (resource >= 50 && resource < 200) {
			ResourceResult = 199;
		} else if (resource >= 200 && resource < 500) {
			ResourceResult = 499;
		} else if (resource >= 500 && resource < 2000) {
			ResourceResult = 1999;
		} else if (resource >= 2000 && resource < 5000) {
			ResourceResult = 4999;
		} else if(resource >= 5000 && resource < 20000) {
			ResourceResult = 19999;			
		} else if(resource >= 20000 && resource < 50000) {
			ResourceResult = 49999;			
		} else if(resource >= 50000 && resource < 100000) {
			ResourceResult = 99999;
		} else if(resource >= 100000 && resource < 200000) {
			ResourceResult = 199999;
		} else if(resource >= 200000 && resource < 500000) {
			ResourceResult = 499999;
		} else if(resource >= 500000 && resource < 1000000) {
			ResourceResult = 999999;
		} else if(resource >= 1000000 && resource < 2000000) {
			ResourceResult = 1999999;
		} else if(resource >= 2000000 && resource < 5000000) {
			ResourceResult = 4999999;
		} else if(resource >= 5000000 && resource < 10000000) {
			ResourceResult = 9999999;
		} else if(resource >= 10000000 && resource < 20000000) {
			ResourceResult = 19999999;
		} else if(resource >= 20000000 && resource < 50000000) {
			ResourceResult = 49999999;
		} else if(resource >= 50000000 && resource < 100000000) {
			ResourceResult = 99999999;
		}
		return ResourceResult;
	}
	
	/**
	 * Uses the same bands as getRank. Because the first and last conditions together cover all
	 * ints, the empty initial value is never returned. For example, 300 gives "1200", and
	 * 150000000 gives "20000".
	 */
	public static String getChipsofRank(int resource) {
		//根据游戏内点数排名  返回相对应的奖励的筹码数
		String ResourceResult = "";
		if (resource < 2) {
			ResourceResult = "1000";
		} else if (resource >= 2 && resource < 10) {
			ResourceResult = "1050";
		} else if (resource >= 10 && resource < 50) {
			ResourceResult = "1100";
		} else if (resource >= 50 && resource < 200) {
			ResourceResult = "1150";
		} else if (resource >= 200 && resource < 500) {
			ResourceResult = "1200";
		} else if (resource >= 500 && resource < 2000) {
			ResourceResult = "1250";
		} else if (resource >= 2000 && resource < 5000) {
			ResourceResult = "1300";
		} else if(resource >= 5000 && resource < 20000) {
			ResourceResult = "1350";
		} else if(resource >= 20000 && resource < 50000) {
			ResourceResult = "1400";
		} else if(resource >= 50000 && resource < 100000) {
			ResourceResult = "1500";
		} else if(resource >= 100000 && resource < 200000) {
			ResourceResult = "1600";
		} else if(resource >= 200000 && resource < 500000) {
			ResourceResult = "1800";
		} else if(resource >= 500000 && resource < 1000000) {
			ResourceResult = "2000";
		} else if(resource >= 1000000 && resource < 2000000) {
			ResourceResult = "3000";
		} else if(resource >= 2000000 && resource < 5000000) {
			ResourceResult = "5000";
		} else if(resource >= 5000000 && resource < 10000000) {
			ResourceResult = "6000";
		} else if(resource >= 10000000 && resource < 20000000) {
			ResourceResult = "8000";
		} else if(resource >= 20000000 && resource < 50000000) {
			ResourceResult = "10000";
		} else if(resource >= 50000000 && resource < 100000000) {
			ResourceResult = "15000";
		} else if(resource >= 100000000) {
			ResourceResult = "20000";
		}
		return ResourceResult;
	}


	/**
	 * Handles VIP levels 1 to 5 only; any other level, including 0, returns an empty string.
	 */
	public static String getVipChipDisplayString(int vipLv) {
		String result = "";
		switch (vipLv) {
		case 1:
			result = "绿钻奖励 2000筹码";
			break;
		case 2:
			result = "蓝钻奖励 1万筹码";
			break;
		case 3:
			result = "紫钻奖励 2万筹码";
			break;
		case 4:
			result = "红钻奖励 5万筹码";
			break;
		case 5:
			result = "皇冠奖励 10万筹码";
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Throws NullPointerException if vipLv is null, or if vipLv is "0" and password is null. Level
	 * "0" is split by whether the password is blank. Levels "1" to "5" get member labels, and
	 * every other value, including "6", falls to the guest label.
	 */
	public static String getUserType(String vipLv, String password) {
		String userType = "";

		if (vipLv.equals("0") && password.equals("")) {
			userType = "游客账户";
		} else if (vipLv.equals("0") && !password.equals("")) {
			userType = "注册账户";
		}else if (vipLv.equals("1")) {
			userType = "绿钻会员";
		} else if (vipLv.equals("2")) {
			userType = "蓝钻会员 ";
		} else if (vipLv.equals("3")) {
			userType = "紫钻会员 ";
		} else if (vipLv.equals("4")) {
			userType = "红钻会员";
		} else if (vipLv.equals("5")) {
			userType = "皇冠会员";
		}else {
			userType += "游客账户";
		}

		return userType;
	}

	/**
	 * Covers levels "1" to "6". Any other value returns -1, which is not a valid drawable id, so
	 * callers must check for it before loading the image.
	 */
	public static int getVipPic(String vipLv) {
		int id = -1;

		if (vipLv.equals("1")) {
			id = R.drawable.tul_diamond_green;
		} else if (vipLv.equals("2")) {
			id = R.drawable.tul_diamond_blue;
		} else if (vipLv.equals("3")) {
			id = R.drawable.tul_diamond_purple;
		} else if (vipLv.equals("4")) {
			id = R.drawable.tul_diamond_red;
		} else if (vipLv.equals("5")) {
			id = R.drawable.tul_diamond_black;
		} else if (vipLv.equals("6")) {
			id = R.drawable.tul_diamond_king;
		}

		return id;
	}

	public static String getChipDisplayString(String chip){
		int chipNum = Integer.parseInt(chip);
		return getChipDisplayString(chipNum);
	}

	/**
	 * Each branch divides with int division first, so the digits below the shown precision are
	 * truncated, not rounded. For example, 12345 becomes 12345/100 = 123, then 1.23, giving
	 * "1.23万". 123456 gives 123/10d = "12.3万". 1234567 gives 123, shown as "123万". 123456789 gives
	 * "1.23亿". Negative values fall into the first branch and print as plain numbers.
	 */
	public static String getChipDisplayString(int chip){
		String displayChip = "";
		if(chip < 10000){
			displayChip = "" + chip;
		}else if(chip >= 10000 && chip < 100000){
			double temp = Math.round(chip / 100)/100d;
			displayChip = "" + temp +"万";
		} else if(chip >= 100000 && chip < 1000000){
			double temp = Math.round(chip / 1000)/10d;
			displayChip = "" + temp +"万";
		}else if(chip >= 1000000 && chip < 100000000){
			int temp = chip / 10000;
			displayChip = "" + temp +"万";
		} else if(chip >= 100000000 && chip < 1000000000){
			double temp = Math.round(chip / 1000000)/100d;
			displayChip = "" + temp +"亿";
		} else {
			double temp = Math.round(chip / 10000000)/10d;
			displayChip = "" + temp +"亿";
		}
		return displayChip;
	}

	/**
	 * Lists 25 drawables: 19 male entries and 6 female entries. A new avatar must be added to both
	 * map and reverseMap, or conversion in one direction will return null.
	 */
	private static void initResMap(){
		map = new HashMap<Integer, String>();
		map.put(R.drawable.cd_men_zero, "cd_men_zero");
		map.put(R.drawable.cd_men_one, "cd_men_one");
		map.put(R.drawable.cd_men_two, "cd_men_two");
		map.put(R.drawable.cd_men_three, "cd_men_three");
		map.put(R.drawable.cd_men_four, "cd_men_four");
		map.put(R.drawable.cd_men_five, "cd_men_five");
		map.put(R.drawable.cd_men_six, "cd_men_six");
		map.put(R.drawable.cd_men_seven, "cd_men_seven");
		map.put(R.drawable.cd_men_eight, "cd_men_eight");
		map.put(R.drawable.cd_men_nine, "cd_men_nine");
		map.put(R.drawable.cd_men_ten, "cd_men_ten");
		map.put(R.drawable.cd_men_eleven, "cd_men_eleven");
		map.put(R.drawable.cd_men_twelve, "cd_men_twelve");
		map.put(R.drawable.cd_men_thirteen, "cd_men_thirteen");
		map.put(R.drawable.cd_men_fourteen, "cd_men_fourteen");
		map.put(R.drawable.cd_men_fiveteen, "cd_men_fiveteen");
		map.put(R.drawable.cd_men_sixteen, "cd_men_sixteen");
		map.put(R.drawable.cd_men_seventeen, "cd_men_seventeen");
		map.put(R.drawable.cd_men_eighteen, "cd_men_eighteen");
		map.put(R.drawable.cd_women_one, "cd_women_one");
		map.put(R.drawable.cd_women_two, "cd_women_two");
		map.put(R.drawable.cd_women_three, "cd_women_three");
		map.put(R.drawable.cd_women_four, "cd_women_four");
		map.put(R.drawable.cd_women_five, "cd_women_five");
		map.put(R.drawable.cd_women_six, "cd_women_six");
		
		reverseMap = new HashMap<String, Integer>();
		reverseMap.put("cd_men_zero", R.drawable.cd_men_zero);
		reverseMap.put("cd_men_one", R.drawable.cd_men_one);
		reverseMap.put("cd_men_two", R.drawable.cd_men_two);
		reverseMap.put("cd_men_three", R.drawable.cd_men_three);
		reverseMap.put("cd_men_four", R.drawable.cd_men_four);
		reverseMap.put("cd_men_five", R.drawable.cd_men_five);
		reverseMap.put("cd_men_six", R.drawable.cd_men_six);
		reverseMap.put("cd_men_seven", R.drawable.cd_men_seven);
		reverseMap.put("cd_men_eight", R.drawable.cd_men_eight);
		reverseMap.put("cd_men_nine", R.drawable.cd_men_nine);
		reverseMap.put("cd_men_ten", R.drawable.cd_men_ten);
		reverseMap.put("cd_men_eleven", R.drawable.cd_men_eleven);
		reverseMap.put("cd_men_twelve", R.drawable.cd_men_twelve);
		reverseMap.put("cd_men_thirteen", R.drawable.cd_men_thirteen);
		reverseMap.put("cd_men_fourteen", R.drawable.cd_men_fourteen);
		reverseMap.put("cd_men_fiveteen", R.drawable.cd_men_fiveteen);
		reverseMap.put("cd_men_sixteen", R.drawable.cd_men_sixteen);
		reverseMap.put("cd_men_seventeen", R.drawable.cd_men_seventeen);
		reverseMap.put("cd_men_eighteen", R.drawable.cd_men_eighteen);
		reverseMap.put("cd_women_one", R.drawable.cd_women_one);
		reverseMap.put("cd_women_two", R.drawable.cd_women_two);
		reverseMap.put("cd_women_three", R.drawable.cd_women_three);
		reverseMap.put("cd_women_four", R.drawable.cd_women_four);
		reverseMap.put("cd_women_five", R.drawable.cd_women_five);
		reverseMap.put("cd_women_six", R.drawable.cd_women_six);
		
		sexMap = new HashMap<String, Integer>();
		sexMap.put("1", R.drawable.up_btnman);
		sexMap.put("2", R.drawable.up_btnwoman);
	}
	
	/**
	 * 设备号(IMEI)；没有电话功能或取不到时用 ANDROID_ID
	 */
	public static String getDeviceId(Context ctx) {		  
	  // getSystemService can return null on devices without telephony, and that case goes straight
	  // to the ANDROID_ID fallback.
	  TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE); 		  
	  String deviceId = tm == null ? null : tm.getDeviceId();
	  if (deviceId == null) {
		  // Used whenever the IMEI lookup yields null, so the returned value can still be null
		  // only if this lookup also returns null.
		  deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	  }
	  return deviceId;
	}
	
	/**
	 * Both friend collections start null and are filled elsewhere, so readers must check for null.
	 */
	public static ArrayList<FriendInfo> friendInfosList = null;//用户好友列表

	public static HashMap<String, FriendInfo> friendInfosMap = null;//用户好友HashMap
	
	/**
	 * Build.VERSION.SDK is the API level as a string. If it cannot be parsed, the catch leaves
	 * version at 0, so callers should read 0 as unknown.
	 */
	public static int getAndroidSDKVersion() {        
	    int version = 0;        
	    try {            
	    	version = Integer.valueOf(Build.VERSION.SDK);        
	    } catch (NumberFormatException e) {                
	    	// 解析失败时返回0
	    }        
	    return version;    
	}
	
}
