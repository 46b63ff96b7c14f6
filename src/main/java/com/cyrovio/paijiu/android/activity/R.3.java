package com.cyrovio.paijiu.android.activity;

public final class R {
	
	public static final class drawable {
		public static final int women3 = 2130838353;
		public static final int user_import_selector = 2130838350;
		public static final int up_submit_selector = 2130838209;
		public static final int up_weights_reflection = 2130838210;
		public static final int up_information_selector = 2130838207;
		public static final int up_message_selector = 2130838208;
		public static final int up_frame_body_input = 2130838206;
		public static final int um_line = 2130838182;
		public static final int tul_diamond_red = 2130838181;
		public static final int up_box_reflection = 2130838187;
		public static final int user_man_select = 2130838351;
		public static final int user_woman_select = 2130838352;
		public static final int up_background_photo_title = 2130838186;
		public static final int up_background_body_item = 2130838185;
		public static final int up_background_body_content = 2130838184;
		public static final int up_background_body_child = 2130838183;
		public static final int up_btnwomandown = 2130838203;
		public static final int up_btnwomanchoose = 2130838202;
		public static final int up_btnwoman = 2130838201;
		public static final int up_btnmandown = 2130838195;
		public static final int up_btnmanchoose = 2130838194;
		public static final int up_btnman = 2130838193;
		public static final int up_btnmessagedown = 2130838198;
		public static final int up_btnmessagechoose = 2130838197;
		public static final int up_btnmessage = 2130838196;
		public static final int up_btnsubmitdown = 2130838200;
		public static final int up_btnsubmit = 2130838199;
		public static final int up_btnimportdown = 2130838192;
		public static final int up_btndatadown = 2130838190;
		public static final int up_btndatachoose = 2130838189;
		public static final int up_btndata = 2130838188;
		public static final int up_btnimport = 2130838191;
		public static final int upomp_bypay_icon_what = 2130838252;
		public static final int upomp_bypay_xieyi_select_1 = 2130838348;
		public static final int upomp_bypay_xieyi_select_2 = 2130838349;
		public static final int upomp_bypay_user_title_icon = 2130838346;
		public static final int upomp_bypay_user_title_bg2 = 2130838345;
		public static final int upomp_bypay_user_title_bg1 = 2130838344;
		public static final int upomp_bypay_tips_title = 2130838340;
		public static final int upomp_bypay_tips_bot = 2130838339;
		public static final int upomp_bypay_tips_bg = 2130838338;
		public static final int upomp_bypay_select_year_on = 2130838317;
		public static final int upomp_bypay_select_year = 2130838316;
		public static final int upomp_bypay_select_month_on = 2130838315;
		public static final int upomp_bypay_select_month = 2130838314;
		public static final int upomp_bypay_select_dx_on = 2130838313;
		public static final int upomp_bypay_select_dx = 2130838312;
		public static final int upomp_bypay_select_card_on_bg = 2130838311;
		public static final int upomp_bypay_select_card_default_bg = 2130838310;
		public static final int upomp_bypay_select_card_bg = 2130838309;
		public static final int upomp_bypay_select_card_add = 2130838308;
		public static final int upomp_bypay_psw_bg = 2130838307;
		public static final int upomp_bypay_progress_init = 2130838306;
		public static final int upomp_bypay_progress = 2130838305;
		public static final int upomp_bypay_nav4_default = 2130838304;
		public static final int upomp_bypay_nav4_click = 2130838303;
		public static final int upomp_bypay_nav3_on = 2130838302;
		public static final int upomp_bypay_nav3_default = 2130838301;
		public static final int upomp_bypay_nav3_click = 2130838300;
		public static final int upomp_bypay_nav2_on = 2130838299;
		public static final int upomp_bypay_nav2_default = 2130838298;
		public static final int upomp_bypay_nav2_click = 2130838297;
		public static final int upomp_bypay_nav1_on = 2130838296;
		public static final int upomp_bypay_nav1_default = 2130838295;
		public static final int upomp_bypay_nav1_click = 2130838294;
		public static final int upomp_bypay_my_radiobutton = 2130838293;
		public static final int upomp_bypay_my_checkbox = 2130838292;
		public static final int upomp_bypay_member_btn_bg = 2130838291;
		public static final int upomp_bypay_main_bg = 2130838290;
		public static final int upomp_bypay_loading_dialog = 2130838289;
		public static final int upomp_bypay_loading_bg2 = 2130838288;
		public static final int upomp_bypay_loading_bg = 2130838287;
		public static final int upomp_bypay_loading = 2130838286;
		public static final int upomp_bypay_keyboard_pw_bg = 2130838285;
		public static final int upomp_bypay_keyboard_nav_bg = 2130838282;
		public static final int upomp_bypay_keyboard_letter_clear_bg_on = 2130838281;
		public static final int upomp_bypay_keyboard_letter_clear_bg = 2130838280;
		public static final int upomp_bypay_keyboard_letter_bg_on = 2130838279;
		public static final int upomp_bypay_keyboard_letter_bg = 2130838278;
		public static final int upomp_bypay_keyboard_letter_a2 = 2130838277;
		public static final int upomp_bypay_keyboard_letter_a1 = 2130838276;
		public static final int upomp_bypay_keyboard_input_bg = 2130838275;
		public static final int upomp_bypay_keyboard_fh_bg_on = 2130838274;
		public static final int upomp_bypay_keyboard_fh_bg = 2130838273;
		public static final int upomp_bypay_keyboard_btn_l_clear = 2130838272;
		public static final int upomp_bypay_keyboard_btn_enter_on = 2130838271;
		public static final int upomp_bypay_keyboard_btn_enter_default = 2130838270;
		public static final int upomp_bypay_keyboard_btn_enter = 2130838269;
		public static final int upomp_bypay_keyboard_btn_clear_on = 2130838268;
		public static final int upomp_bypay_keyboard_btn_clear_default = 2130838267;
		public static final int upomp_bypay_keyboard_btn_clear = 2130838266;
		public static final int upomp_bypay_keyboard_btn1_on = 2130838265;
		public static final int upomp_bypay_keyboard_btn1_default = 2130838264;
		public static final int upomp_bypay_keyboard_number_bg_on = 2130838284;
		public static final int upomp_bypay_keyboard_number_bg = 2130838283;
		public static final int upomp_bypay_keyboard_bg = 2130838263;
		public static final int upomp_bypay_input_btn_hq_click = 2130838262;
		public static final int upomp_bypay_input_btn_hq = 2130838261;
		public static final int upomp_bypay_input_btn_4_click = 2130838260;
		public static final int upomp_bypay_input_btn_4 = 2130838259;
		public static final int upomp_bypay_input_btn_2_click = 2130838258;
		public static final int upomp_bypay_input_btn_2 = 2130838257;
		public static final int upomp_bypay_input_btn4 = 2130838256;
		public static final int upomp_bypay_input_btn2 = 2130838255;
		public static final int upomp_bypay_input_bg_on = 2130838254;
		public static final int upomp_bypay_input_bg = 2130838253;
		public static final int upomp_bypay_card_list = 2130838249;
		public static final int upomp_bypay_card_list_bg = 2130838250;
		public static final int upomp_bypay_card_list_bg_click = 2130838251;
		public static final int upomp_bypay_card_info_title = 2130838248;
		public static final int upomp_bypay_card_info_bot = 2130838247;
		public static final int upomp_bypay_card_info_bg = 2130838246;
		public static final int upomp_bypay_card_btn_bg = 2130838245;
		public static final int upomp_bypay_card_btn_4_on = 2130838244;
		public static final int upomp_bypay_card_btn_4 = 2130838243;
		public static final int upomp_bypay_card_btn_3_on = 2130838242;
		public static final int upomp_bypay_card_btn_3 = 2130838241;
		public static final int upomp_bypay_card_btn_2_on = 2130838240;
		public static final int upomp_bypay_card_btn_2 = 2130838239;
		public static final int upomp_bypay_card_btn_1a = 2130838238;
		public static final int upomp_bypay_card_btn_1_on = 2130838237;
		public static final int upomp_bypay_card_btn_1 = 2130838236;
		public static final int upomp_bypay_card_btn4 = 2130838235;
		public static final int upomp_bypay_card_btn3 = 2130838234;
		public static final int upomp_bypay_card_btn2 = 2130838233;
		public static final int upomp_bypay_card_btn1 = 2130838232;
		public static final int upomp_bypay_btn_year = 2130838231;
		public static final int upomp_bypay_btn_xzm_click = 2130838230;
		public static final int upomp_bypay_btn_xzm = 2130838229;
		public static final int upomp_bypay_btn_webv = 2130838228;
		public static final int upomp_bypay_btn_symbol = 2130838227;
		public static final int upomp_bypay_btn_sub3 = 2130838226;
		public static final int upomp_bypay_sub3_default = 2130838330;
		public static final int upomp_bypay_sub3_click = 2130838329;
		public static final int upomp_bypay_btn_sub2 = 2130838225;
		public static final int upomp_bypay_sub2_default = 2130838327;
		public static final int upomp_bypay_sub2_click = 2130838326;
		public static final int upomp_bypay_btn_sub1 = 2130838224;
		public static final int upomp_bypay_sub1_default = 2130838324;
		public static final int upomp_bypay_sub1_click = 2130838323;
		public static final int upomp_bypay_btn_small_bg_click = 2130838223;
		public static final int upomp_bypay_btn_small_bg = 2130838222;
		public static final int upomp_bypay_btn_number = 2130838221;
		public static final int upomp_bypay_btn_newweb = 2130838220;
		public static final int upomp_bypay_btn_month = 2130838219;
		public static final int upomp_bypay_btn_letter = 2130838218;
		public static final int upomp_bypay_btn_esc_bg_click = 2130838217;
		public static final int upomp_bypay_btn_esc_bg = 2130838216;
		public static final int upomp_bypay_btn_esc = 2130838215;
		public static final int upomp_bypay_btn_enter = 2130838214;
		public static final int upomp_bypay_btn_button = 2130838213;
		public static final int upomp_bypay_btn_big_bg_click = 2130838212;
		public static final int upomp_bypay_btn_big_bg = 2130838211;
		public static final int upomp_bypay_title_logo = 2130838342;
		public static final int upomp_bypay_tips3_top3 = 2130838337;
		public static final int upomp_bypay_tips3_top2 = 2130838336;
		public static final int upomp_bypay_tips3_top1 = 2130838335;
		public static final int upomp_bypay_tips3_bot = 2130838334;
		public static final int upomp_bypay_tips3_bg = 2130838333;
		public static final int upomp_bypay_sub_bg = 2130838332;
		public static final int upomp_bypay_sub3_on = 2130838331;
		public static final int upomp_bypay_sub2_on = 2130838328;
		public static final int upomp_bypay_sub1_on = 2130838325;
		public static final int upomp_bypay_sub10_default = 2130838319;
		public static final int upomp_bypay_sub10_on = 2130838320;
		public static final int upomp_bypay_sub11_default = 2130838321;
		public static final int upomp_bypay_sub11_on = 2130838322;
		public static final int upomp_bypay_toast_bg = 2130838343;
		public static final int upomp_bypay_title_bg = 2130838341;
		public static final int upomp_bypay_view_xy = 2130838347;
		public static final int upomp_bypay_spinner = 2130838318;
		
		public static final int up_char_grxx = 2130838204;
		public static final int up_char_wdzl = 2130838205;
	}
	
	public static final class id {
		public static final int assets_9						= 2131493226;
		public static final int assets_8						= 2131493220;
		public static final int assets_7							= 2131493214;
		public static final int assets_6						= 2131493208;
		public static final int assets_5						= 2131493202;
		public static final int assets_4							= 2131493196;
		public static final int assets_3						= 2131493190;
		public static final int assets_2						= 2131493184;
		public static final int assets_1							= 2131493178;
		public static final int activity_btnfinish				= 2131493164;
		public static final int bon_user_sex_man 				= 2131494447;
		public static final int bon_user_sex_woman 				= 2131494448;
		public static final int banker_iv_item 					= 2131493315;
		public static final int banker_tv_ya 					= 2131493317;
		
		public static final int action_settings					= 2131494470;
		
		public static final int btn_enter 						= 2131493994;
		public static final int btn_backspace 					= 2131493898;
		public static final int btn_key0 						= 2131493896;
		public static final int btn_key9 						= 2131493894;
		public static final int btn_key8							= 2131493891;
		public static final int btn_key7							= 2131493889;
		public static final int btn_key6							= 2131493887;
		public static final int btn_key5							= 2131493885;
		public static final int btn_key4							= 2131493882;
		public static final int btn_key3							= 2131493880;
		public static final int btn_key2							= 2131493878;
		public static final int btn_key1							= 2131493876;

		public static final int btn_keyQ							= 2131493902;
		public static final int btn_keyW							= 2131493904;
		public static final int btn_keyE							= 2131493906;
		public static final int btn_keyR							= 2131493908;
		public static final int btn_keyT							= 2131493910;
		public static final int btn_keyY							= 2131493912;
		public static final int btn_keyU							= 2131493914;
		public static final int btn_keyI							= 2131493916;
		public static final int btn_keyO							= 2131493918;
		public static final int btn_keyP							= 2131493920;
		public static final int btn_keyA							= 2131493923;
		public static final int btn_keyS							= 2131493925;
		public static final int btn_keyD							= 2131493927;
		public static final int btn_keyF							= 2131493929;
		public static final int btn_keyG							= 2131493931;
		public static final int btn_keyH							= 2131493933;
		public static final int btn_keyJ							= 2131493935;
		public static final int btn_keyK							= 2131493937;
		public static final int btn_keyL							= 2131493939;
		public static final int btn_keyZ							= 2131493944;
		public static final int btn_keyX							= 2131493946;
		public static final int btn_keyC							= 2131493948;
		public static final int btn_keyV							= 2131493950;
		public static final int btn_keyB							= 2131493952;
		public static final int btn_keyN							= 2131493954;
		public static final int btn_keyM							= 2131493956;
		public static final int btn_letter_backspace 			= 2131493958;
		public static final int btn_letter_size					= 2131493942;
		public static final int btn_letter						= 2131493990;
		public static final int btn_num							= 2131493988;

		public static final int bon_done_user_center = 2131493055;
		public static final int bon_close_home = 2131493087;

		public static final int btn_chat_changyong = 2131493062;
		public static final int btn_chat_biaoqing = 2131493063;
		public static final int btn_chat_begin_sound = 2131493065;
		public static final int btn_chat_sound = 2131493061;

		public static final int bon_done_freechips = 2131492871;
		public static final int bon_submit_feedback = 2131492867;
		public static final int bon_done_feedback = 2131492865;
		public static final int bon_alms = 2131492899;
		public static final int bon_salary = 2131492904;
		public static final int bon_recommend = 2131492907;
		public static final int bon_gobuy_free = 2131492908;
		public static final int bon_zhifubao_mall = 2131492940;
		public static final int bon_blue_mall = 2131492929;
		public static final int bon_green_mall = 2131492927;
		public static final int bon_purple_mall = 2131492931;
		public static final int bon_red_mall = 2131492933;
		public static final int bon_black_mall = 2131492935;
		public static final int bon_king_mall = 2131492937;
		public static final int bon_qita_mall = 2131492941;

		public static final int bon_free_recharge = 2131493019;
		public static final int bon_ok_recharge = 2131493052;
		public static final int bon_no_recharge = 2131493054;

		public static final int bon_vip_1 = 2131492881;
		public static final int bon_vip_2 = 2131492884;
		public static final int bon_vip_3 = 2131492887;
		public static final int bon_vip_4 = 2131492890;
		public static final int bon_vip_5 = 2131492893;
		public static final int bon_vip_6 = 2131492896;

		public static final int assets_10 						= 2131493232;
		public static final int TableLayout_userbetrecord 		= 2131493453;

		public static final int bon_forgot_password_login 		= 2131493342;
		public static final int bon_visitor_login 				= 2131493341;
		public static final int bon_back_register 				= 2131493378;
		
		public static final int btn_button_editinfo 			= 2131493774;
		public static final int btn_button_editpass 			= 2131493813;
		public static final int btn_button_register 			= 2131494429;
		
		public static final int btn_help_back 					= 2131493234;
		
		public static final int btn_hall_back 					= 2131493169;
		public static final int btn_mall_back 					= 2131492917;
		
		public static final int bon_submit_register 			= 2131493390;
		public static final int btn_friend_back 				= 2131492910;
		public static final int btn_add_friend 					= 2131492911;
		public static final int btn_cancel_bind 				= 2131493679;
		public static final int btn_get_balance 				= 2131493680;
		public static final int btn_button_next_getpass 		= 2131493844;
		public static final int btn_login 						= 2131493339;
		public static final int btn_loading_dialog 				= 2131494088;

		public static final int bon_goback_center 				= 2131493059;
		public static final int btn_mall_torechargelist 		= 2131492918;
		public static final int bon_shangcheng_hall 			= 2131493134;
		public static final int bon_free_recharge_jilu 			= 2131492949;
		public static final int bon_free_specific_recharge 		= 2131493039;
		public static final int btn_hp_detail 					= 2131493242;

		public static final int btn_addcard 					= 2131493731;
		public static final int btn_addcard_add_card 			= 2131493619;
		public static final int btn_mobilevalidcode_add_card 	= 2131493614;
		public static final int btn_mm_add_card 				= 2131493595;
		public static final int btn_card_pass_content_add_card 	= 2131493589;
		public static final int btn_check_cb 					= 2131493641;
		public static final int btn_return_cb 					= 2131493642;
		public static final int btn_card_pass_balance 			= 2131493637;
		public static final int btn_enter_pay_valuecard 		= 2131494304;
		public static final int btn_esc_pay_valuecard 			= 2131494305;
		public static final int btn_register_login 				= 2131493340;
		public static final int btn_login_login 				= 2131494093;
		public static final int btn_login_register 				= 2131494363;
		public static final int btn_login_getpass 				= 2131493817;
		public static final int btn_register_register 			= 2131494364;
		public static final int btn_register_getpass 			= 2131493818;
		public static final int btn_card_info 					= 2131493677;
		public static final int btn_return_card_bank_result 	= 2131493673;
		public static final int btn_continue_card_bank_result 	= 2131493674;
		public static final int btn_return_card_balance_result 	= 2131493653;
		public static final int btn_return_card_info 			= 2131493702;
		public static final int btn_pay 						= 2131493622;
		public static final int btn_pay_value_card 				= 2131494126;
		public static final int btn_prop_close 					= 2131493346;
		public static final int btn_prop_give 					= 2131493355;
		public static final int btn_prop_kick 					= 2131493354;
		public static final int btn_prop_item_choose 			= 2131493370;
		public static final int btn_prop_item_give 				= 2131493376;
		
		public static final int btn_editpass_account 			= 2131493563;
		public static final int btn_editinfo_account 			= 2131493564;
		public static final int btn_account 					= 2131493623;
		public static final int btn_card 						= 2131493624;
		public static final int btn_exit 						= 2131493625;
	
		public static final int btn_balance_card_info 			= 2131493705;
		public static final int btn_default_card_info 			= 2131493701;
		public static final int btn_del_card_info 				= 2131493704;

		public static final int btn_mm_pay_normal_2_2 			= 2131494206;
		
		public static final int btn_pay_normal 					= 2131494124;

		public static final int btn_home_start 					= 2131493306;
		public static final int btn_home_change					= 2131493307;
		public static final int btn_home_setting 				= 2131493308;
		public static final int btn_home_help 					= 2131493309;

		public static final int bon_record_recharge_jilu 		= 2131493010;
		public static final int bon_record_recharge 			= 2131493030;

		public static final int bon_zf1 = 2131493044;
		public static final int bon_zf2 = 2131493045;
		public static final int bon_zf3 = 2131493046;
		public static final int bon_zf4 = 2131493047;
		public static final int bon_zf5 = 2131493048;
		public static final int bon_zf6 = 2131493049;

		public static final int btn_pay_auth 					= 2131494125;

		public static final int btn_newpass_getpass 			= 2131493860;
		public static final int btn_confirm_newpass_getpass 	= 2131493865;
		public static final int btn_result_psw_getpass 			= 2131493867;

		public static final int btn_getpass = 2131494105;
		public static final int btn_enter_pay_normal_1 	= 2131494163;
		public static final int btn_return_pay_normal_1 		= 2131494164;
		public static final int btn_return_pay_normal_2_1 		= 2131494194;

		public static final int btn_enter_pay_normal_2_1 		= 2131494193;
		public static final int btn_return_pay_auth_1 			= 2131494249;

		public static final int btn_enter_pay_auth_1 			= 2131494248;
		public static final int btn_enter_pay_auth_2 			= 2131494276;
		public static final int btn_enter_pay_normal_2_2 		= 2131494222;
		public static final int btn_return_pay_auth_2 			= 2131494277;
		public static final int btn_return_auth_2 				= 2131494254;

		public static final int btn_choose_card_pay_auth_2 		= 2131494263;
		public static final int btn_pass_content_pay_auth_1 	= 2131494237;
		public static final int btn_getpass_pay_auth_1 			= 2131494239;
		public static final int btn_mobilevalidcode_content_pay_auth_2 = 2131494274;
		public static final int btn_register_pay_auth_1 		= 2131494231;
		public static final int btn_addcard_auth_2 				= 2131494253;
		public static final int btn_card_pass_content_vc_pay_valuecard = 2131494295;
		public static final int btn_mobilevalidcode_pay_normal_1 	= 2131494161;

		public static final int btn_return_editpass 			= 2131493814;
		public static final int btn_return_add_card 			= 2131493620;
		public static final int btn_return_editinfo 			= 2131493775;

		public static final int btn_card_pass_content_pay_normal_2_1 = 2131494184;
	}
}
