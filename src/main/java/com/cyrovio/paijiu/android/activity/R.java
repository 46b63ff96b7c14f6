package com.cyrovio.paijiu.android.activity;

public final class R {

	public static final class anim {
		public static final int animation_gt_dice=0x7f040000;
		public static final int animation_gt_dice_alpha=0x7f040001;
		public static final int animation_hall_btnfreechip=0x7f040002;
		public static final int back_in=0x7f040003;
		public static final int back_out=0x7f040004;
		public static final int hall_table_empty_zoomin=0x7f040005;
		public static final int hall_table_empty_zoomout=0x7f040006;
		public static final int in_to_right=0x7f040007;
		public static final int out_to_left=0x7f040008;
	}
	public static final class attr {
		public static final int textOff=0x7f010001;
		public static final int textOn=0x7f010000;
	}
	public static final class color {

		public static final int aliceblue=0x7f09002c;

		public static final int antiquewhite=0x7f090022;

		public static final int aqua=0x7f090082;

		public static final int aquamarine=0x7f090063;

		public static final int azure=0x7f09002a;

		public static final int beige=0x7f090027;

		public static final int bisque=0x7f09000d;

		public static final int black=0x7f090091;

		public static final int blanchedalmond=0x7f09000b;

		public static final int blue=0x7f09008d;

		public static final int blueviolet=0x7f09005b;

		public static final int brown=0x7f090050;

		public static final int burlywood=0x7f090034;

		public static final int cadetblue=0x7f090071;

		public static final int chartreuse=0x7f090064;

		public static final int chocolate=0x7f09003f;

		public static final int coral=0x7f090017;

		public static final int cornflowerblue=0x7f090070;

		public static final int cornsilk=0x7f090007;

		public static final int crimson=0x7f090037;

		public static final int cyan=0x7f090083;

		public static final int darkblue=0x7f09008f;

		public static final int darkcyan=0x7f090089;

		public static final int darkgoldenrod=0x7f090047;

		public static final int darkgray=0x7f09004e;

		public static final int darkgreen=0x7f09008c;

		public static final int darkgrey=0x7f09004f;

		public static final int darkkhaki=0x7f090044;

		public static final int darkmagenta=0x7f090059;

		public static final int darkolivegreen=0x7f090072;

		public static final int darkorange=0x7f090016;

		public static final int darkorchid=0x7f090052;

		public static final int darkred=0x7f09005a;

		public static final int darksalmon=0x7f090031;

		public static final int darkseagreen=0x7f090057;

		public static final int darkslateblue=0x7f090075;

		public static final int darkslategray=0x7f09007b;

		public static final int darkslategrey=0x7f09007c;

		public static final int darkturquoise=0x7f090087;

		public static final int darkviolet=0x7f090054;

		public static final int deeppink=0x7f09001b;

		public static final int deepskyblue=0x7f090088;

		public static final int dimgray=0x7f09006d;

		public static final int dimgrey=0x7f09006e;

		public static final int dodgerblue=0x7f090080;

		public static final int firebrick=0x7f090048;

		public static final int floralwhite=0x7f090005;

		public static final int forestgreen=0x7f09007e;

		public static final int fuchsia=0x7f09001c;

		public static final int gainsboro=0x7f090036;

		public static final int ghostwhite=0x7f090024;

		public static final int gold=0x7f090011;

		public static final int goldenrod=0x7f090039;

		public static final int gray=0x7f09005e;

		public static final int green=0x7f09008b;

		public static final int greenyellow=0x7f09004c;

		public static final int grey=0x7f09005f;

		public static final int honeydew=0x7f09002b;

		public static final int hotpink=0x7f090018;

		public static final int indianred=0x7f090041;

		public static final int indigo=0x7f090073;

		public static final int ivory=0x7f090001;

		public static final int khaki=0x7f09002d;

		public static final int lavender=0x7f090032;

		public static final int lavenderblush=0x7f090009;

		public static final int lawngreen=0x7f090065;

		public static final int lemonchiffon=0x7f090006;

		public static final int lightblue=0x7f09004d;

		public static final int lightcoral=0x7f09002e;

		public static final int lightcyan=0x7f090033;

		public static final int lightgoldenrodyellow=0x7f090020;

		public static final int lightgray=0x7f09003c;

		public static final int lightgreen=0x7f090056;

		public static final int lightgrey=0x7f09003d;

		public static final int lightpink=0x7f090013;

		public static final int lightsalmon=0x7f090015;

		public static final int lightseagreen=0x7f09007f;

		public static final int lightskyblue=0x7f09005c;

		public static final int lightslategray=0x7f090067;

		public static final int lightslategrey=0x7f090068;

		public static final int lightsteelblue=0x7f09004a;

		public static final int lightyellow=0x7f090002;

		public static final int lime=0x7f090085;

		public static final int limegreen=0x7f09007a;

		public static final int linen=0x7f090021;

		public static final int magenta=0x7f09001d;

		public static final int maroon=0x7f090062;

		public static final int mediumaquamarine=0x7f09006f;

		public static final int mediumblue=0x7f09008e;

		public static final int mediumorchid=0x7f090046;

		public static final int mediumpurple=0x7f090055;

		public static final int mediumseagreen=0x7f090079;

		public static final int mediumslateblue=0x7f090066;

		public static final int mediumspringgreen=0x7f090086;

		public static final int mediumturquoise=0x7f090074;

		public static final int mediumvioletred=0x7f090042;

		public static final int midnightblue=0x7f090081;

		public static final int mintcream=0x7f090025;

		public static final int mistyrose=0x7f09000c;

		public static final int moccasin=0x7f09000e;

		public static final int navajowhite=0x7f09000f;

		public static final int navy=0x7f090090;

		public static final int off_text=0x7f090094;

		public static final int oldlace=0x7f09001f;

		public static final int olive=0x7f090060;

		public static final int olivedrab=0x7f09006b;

		public static final int on_text=0x7f090093;

		public static final int orange=0x7f090014;

		public static final int orangered=0x7f09001a;

		public static final int orchid=0x7f09003a;

		public static final int palegoldenrod=0x7f09002f;

		public static final int palegreen=0x7f090053;

		public static final int paleturquoise=0x7f09004b;

		public static final int palevioletred=0x7f090038;

		public static final int papayawhip=0x7f09000a;

		public static final int peachpuff=0x7f090010;

		public static final int peru=0x7f090040;

		public static final int pink=0x7f090012;

		public static final int plum=0x7f090035;

		public static final int powderblue=0x7f090049;

		public static final int purple=0x7f090061;

		public static final int red=0x7f09001e;

		public static final int rosybrown=0x7f090045;

		public static final int royalblue=0x7f090077;

		public static final int saddlebrown=0x7f090058;

		public static final int salmon=0x7f090023;

		public static final int sandybrown=0x7f090029;

		public static final int seagreen=0x7f09007d;

		public static final int seashell=0x7f090008;

		public static final int sienna=0x7f090051;

		public static final int silver=0x7f090043;

		public static final int skyblue=0x7f09005d;

		public static final int slateblue=0x7f09006c;

		public static final int slategray=0x7f090069;

		public static final int slategrey=0x7f09006a;

		public static final int snow=0x7f090004;

		public static final int springgreen=0x7f090084;

		public static final int steelblue=0x7f090076;

		public static final int tan=0x7f09003e;

		public static final int teal=0x7f09008a;

		public static final int thistle=0x7f09003b;

		public static final int tomato=0x7f090019;

		public static final int transparent=0x7f090092;

		public static final int turquoise=0x7f090078;

		public static final int violet=0x7f090030;

		public static final int wheat=0x7f090028;

		public static final int white=0x7f090000;

		public static final int whitesmoke=0x7f090026;

		public static final int yellow=0x7f090003;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f0a0000;
		public static final int activity_vertical_margin=0x7f0a0001;
	}
	public static final class drawable {
		public static final int a1=0x7f020000;
		public static final int a2=0x7f020001;
		public static final int a3=0x7f020002;
		public static final int a4=0x7f020003;
		public static final int a5=0x7f020004;
		public static final int a6=0x7f020005;
		public static final int ac_background_global=0x7f020006;
		public static final int ac_background_title=0x7f020007;
		public static final int activity_btnfinish=0x7f020008;
		public static final int activity_btnfinish_down=0x7f020009;
		public static final int activity_btnleft=0x7f02000a;
		public static final int activity_btnleft_down=0x7f02000b;
		public static final int activity_btnleft_gray=0x7f02000c;
		public static final int activity_btnrefresh=0x7f02000d;
		public static final int activity_btnrefresh_down=0x7f02000e;
		public static final int activity_btnright=0x7f02000f;
		public static final int activity_btnright_down=0x7f020010;
		public static final int activity_btnright_gray=0x7f020011;
		public static final int activity_content=0x7f020012;
		public static final int aon_a=0x7f020013;
		public static final int aon_b=0x7f020014;
		public static final int aon_c=0x7f020015;
		public static final int aon_d=0x7f020016;
		public static final int aon_e=0x7f020017;
		public static final int aon_f=0x7f020018;
		public static final int bg=0x7f020019;
		public static final int bl_background=0x7f02001a;
		public static final int bl_background_myself=0x7f02001b;
		public static final int bl_medals_copper=0x7f02001c;
		public static final int bl_medals_gold=0x7f02001d;
		public static final int bl_medals_silver=0x7f02001e;
		public static final int bon_announcement_above=0x7f02001f;
		public static final int bon_announcement_beolw=0x7f020020;
		public static final int bon_announcement_down_below=0x7f020021;
		public static final int bon_back=0x7f020022;
		public static final int bon_back_down=0x7f020023;
		public static final int bon_back_globe=0x7f020024;
		public static final int bon_back_globe_down=0x7f020025;
		public static final int bon_chat_down=0x7f020026;
		public static final int bon_strong_box=0x7f020027;
		public static final int bon_table_people_down=0x7f020028;
		public static final int cd_banker=0x7f020029;
		public static final int cd_men_eight=0x7f02002a;
		public static final int cd_men_eighteen=0x7f02002b;
		public static final int cd_men_eleven=0x7f02002c;
		public static final int cd_men_five=0x7f02002d;
		public static final int cd_men_fiveteen=0x7f02002e;
		public static final int cd_men_four=0x7f02002f;
		public static final int cd_men_fourteen=0x7f020030;
		public static final int cd_men_nine=0x7f020031;
		public static final int cd_men_one=0x7f020032;
		public static final int cd_men_seven=0x7f020033;
		public static final int cd_men_seventeen=0x7f020034;
		public static final int cd_men_six=0x7f020035;
		public static final int cd_men_sixteen=0x7f020036;
		public static final int cd_men_ten=0x7f020037;
		public static final int cd_men_thirteen=0x7f020038;
		public static final int cd_men_three=0x7f020039;
		public static final int cd_men_twelve=0x7f02003a;
		public static final int cd_men_two=0x7f02003b;
		public static final int cd_men_zero=0x7f02003c;
		public static final int cd_women_five=0x7f02003d;
		public static final int cd_women_four=0x7f02003e;
		public static final int cd_women_one=0x7f02003f;
		public static final int cd_women_six=0x7f020040;
		public static final int cd_women_three=0x7f020041;
		public static final int cd_women_two=0x7f020042;
		public static final int chat_backgroud_face=0x7f020043;
		public static final int chat_background=0x7f020044;
		public static final int chat_background_common=0x7f020045;
		public static final int chat_background_common_wire=0x7f020046;
		public static final int chat_background_item=0x7f020047;
		public static final int chat_background_item2=0x7f020048;
		public static final int chat_begin_sound_selector=0x7f020049;
		public static final int chat_biaoqing_selector=0x7f02004a;
		public static final int chat_bon_biaoqing=0x7f02004b;
		public static final int chat_bon_biaoqing_down=0x7f02004c;
		public static final int chat_bon_changyong=0x7f02004d;
		public static final int chat_bon_changyong_down=0x7f02004e;
		public static final int chat_bon_speak=0x7f02004f;
		public static final int chat_bon_speak_down=0x7f020050;
		public static final int chat_bon_wenzi=0x7f020051;
		public static final int chat_bon_wenzi_down=0x7f020052;
		public static final int chat_bon_yuyin=0x7f020053;
		public static final int chat_bon_yuyin_down=0x7f020054;
		public static final int chat_btn_loosenend=0x7f020055;
		public static final int chat_btn_send=0x7f020056;
		public static final int chat_btn_send_press=0x7f020057;
		public static final int chat_btn_speak=0x7f020058;
		public static final int chat_bubble_blue=0x7f020059;
		public static final int chat_bubble_yellow=0x7f02005a;
		public static final int chat_changyong_selector=0x7f02005b;
		public static final int chat_frame_head=0x7f02005c;
		public static final int chat_weni_selector=0x7f02005d;
		public static final int chat_yuyin_selector=0x7f02005e;
		public static final int chatfrom_bg=0x7f02005f;
		public static final int chatfrom_bg_focused=0x7f020060;
		public static final int chatfrom_bg_normal=0x7f020061;
		public static final int chatfrom_bg_pressed=0x7f020062;
		public static final int chatto_bg=0x7f020063;
		public static final int chatto_bg_focused=0x7f020064;
		public static final int chatto_bg_normal=0x7f020065;
		public static final int chatto_bg_pressed=0x7f020066;
		public static final int chipanimation=0x7f020067;
		public static final int dl_background=0x7f020068;
		public static final int dl_char_cm=0x7f020069;
		public static final int dl_char_dm=0x7f02006a;
		public static final int dl_char_tm=0x7f02006b;
		public static final int dl_char_zj=0x7f02006c;
		public static final int dl_fream_now=0x7f02006d;
		public static final int edittext1=0x7f02006e;
		public static final int emoji_1=0x7f02006f;
		public static final int emoji_10=0x7f020070;
		public static final int emoji_11=0x7f020071;
		public static final int emoji_12=0x7f020072;
		public static final int emoji_13=0x7f020073;
		public static final int emoji_14=0x7f020074;
		public static final int emoji_15=0x7f020075;
		public static final int emoji_16=0x7f020076;
		public static final int emoji_17=0x7f020077;
		public static final int emoji_18=0x7f020078;
		public static final int emoji_19=0x7f020079;
		public static final int emoji_2=0x7f02007a;
		public static final int emoji_20=0x7f02007b;
		public static final int emoji_21=0x7f02007c;
		public static final int emoji_22=0x7f02007d;
		public static final int emoji_23=0x7f02007e;
		public static final int emoji_24=0x7f02007f;
		public static final int emoji_25=0x7f020080;
		public static final int emoji_26=0x7f020081;
		public static final int emoji_27=0x7f020082;
		public static final int emoji_28=0x7f020083;
		public static final int emoji_29=0x7f020084;
		public static final int emoji_3=0x7f020085;
		public static final int emoji_30=0x7f020086;
		public static final int emoji_31=0x7f020087;
		public static final int emoji_32=0x7f020088;
		public static final int emoji_33=0x7f020089;
		public static final int emoji_34=0x7f02008a;
		public static final int emoji_35=0x7f02008b;
		public static final int emoji_36=0x7f02008c;
		public static final int emoji_37=0x7f02008d;
		public static final int emoji_38=0x7f02008e;
		public static final int emoji_39=0x7f02008f;
		public static final int emoji_4=0x7f020090;
		public static final int emoji_40=0x7f020091;
		public static final int emoji_5=0x7f020092;
		public static final int emoji_6=0x7f020093;
		public static final int emoji_7=0x7f020094;
		public static final int emoji_8=0x7f020095;
		public static final int emoji_9=0x7f020096;
		public static final int fc_back=0x7f020097;
		public static final int fc_back_down=0x7f020098;
		public static final int fc_background=0x7f020099;
		public static final int fc_background_description=0x7f02009a;
		public static final int fc_background_money=0x7f02009b;
		public static final int fc_background_money_selected=0x7f02009c;
		public static final int fc_black=0x7f02009d;
		public static final int fc_black_content=0x7f02009e;
		public static final int fc_blue=0x7f02009f;
		public static final int fc_blue_content=0x7f0200a0;
		public static final int fc_blue_gobtn=0x7f0200a1;
		public static final int fc_blue_gobtn_down=0x7f0200a2;
		public static final int fc_bon=0x7f0200a3;
		public static final int fc_bon_app_recharge=0x7f0200a4;
		public static final int fc_bon_down=0x7f0200a5;
		public static final int fc_bon_other=0x7f0200a6;
		public static final int fc_bon_other_down=0x7f0200a7;
		public static final int fc_bon_other_recharge=0x7f0200a8;
		public static final int fc_bon_paypal_recharge=0x7f0200a9;
		public static final int fc_bon_recharge_query=0x7f0200aa;
		public static final int fc_buy_chips=0x7f0200ab;
		public static final int fc_buy_chips_down=0x7f0200ac;
		public static final int fc_char_cmsc=0x7f0200ad;
		public static final int fc_check_record=0x7f0200ae;
		public static final int fc_check_record_down=0x7f0200af;
		public static final int fc_fail=0x7f0200b0;
		public static final int fc_frame_region_line=0x7f0200b1;
		public static final int fc_fream_body=0x7f0200b2;
		public static final int fc_green=0x7f0200b3;
		public static final int fc_green_content=0x7f0200b4;
		public static final int fc_green_gobtn=0x7f0200b5;
		public static final int fc_green_gobtn_down=0x7f0200b6;
		public static final int fc_item_background=0x7f0200b7;
		public static final int fc_king=0x7f0200b8;
		public static final int fc_king_content=0x7f0200b9;
		public static final int fc_king_gobtn=0x7f0200ba;
		public static final int fc_king_gobtn_down=0x7f0200bb;
		public static final int fc_purple=0x7f0200bc;
		public static final int fc_purple_content=0x7f0200bd;
		public static final int fc_purple_gobtn=0x7f0200be;
		public static final int fc_purple_gobtn_down=0x7f0200bf;
		public static final int fc_recharge_bb=0x7f0200c0;
		public static final int fc_recharge_cft=0x7f0200c1;
		public static final int fc_recharge_xyk=0x7f0200c2;
		public static final int fc_recharge_yl=0x7f0200c3;
		public static final int fc_recharge_zfb=0x7f0200c4;
		public static final int fc_recharge_zgdx=0x7f0200c5;
		public static final int fc_recharge_zglt=0x7f0200c6;
		public static final int fc_recharge_zgyd=0x7f0200c7;
		public static final int fc_red=0x7f0200c8;
		public static final int fc_red_content=0x7f0200c9;
		public static final int fc_red_gobtn=0x7f0200ca;
		public static final int fc_red_gobtn_down=0x7f0200cb;
		public static final int fc_success=0x7f0200cc;
		public static final int fc_white_gobtn=0x7f0200cd;
		public static final int fc_white_gobtn_down=0x7f0200ce;
		public static final int fd_add=0x7f0200cf;
		public static final int fd_add_down=0x7f0200d0;
		public static final int fd_add_ok=0x7f0200d1;
		public static final int fd_char_title=0x7f0200d2;
		public static final int fd_delect=0x7f0200d3;
		public static final int fd_delect_down=0x7f0200d4;
		public static final int freechip=0x7f0200d5;
		public static final int gt_banker=0x7f0200d6;
		public static final int gt_banker_again_selector=0x7f0200d7;
		public static final int gt_banker_deal_selector=0x7f0200d8;
		public static final int gt_banker_personbackground=0x7f0200d9;
		public static final int gt_bigtable=0x7f0200da;
		public static final int gt_btnbanker_again=0x7f0200db;
		public static final int gt_btnbanker_againdown=0x7f0200dc;
		public static final int gt_btnbanker_deal=0x7f0200dd;
		public static final int gt_btnbanker_dealdown=0x7f0200de;
		public static final int gt_btnbankerlist=0x7f0200df;
		public static final int gt_btnbankerlistblack=0x7f0200e0;
		public static final int gt_btncancelbanker=0x7f0200e1;
		public static final int gt_btncancelbankerdown=0x7f0200e2;
		public static final int gt_btnchat=0x7f0200e3;
		public static final int gt_btnchipdown_hundred=0x7f0200e4;
		public static final int gt_btnchipdown_hundredthousand=0x7f0200e5;
		public static final int gt_btnchipdown_million=0x7f0200e6;
		public static final int gt_btnchipdown_ten=0x7f0200e7;
		public static final int gt_btnchipdown_tenmillion=0x7f0200e8;
		public static final int gt_btnchipdown_tenthousand=0x7f0200e9;
		public static final int gt_btnchipdown_thousand=0x7f0200ea;
		public static final int gt_btnchipgrayleft=0x7f0200eb;
		public static final int gt_btnchipgrayright=0x7f0200ec;
		public static final int gt_btnchipgreyhundred=0x7f0200ed;
		public static final int gt_btnchipgreyhundredthousand=0x7f0200ee;
		public static final int gt_btnchipgreymillion=0x7f0200ef;
		public static final int gt_btnchipgreyten=0x7f0200f0;
		public static final int gt_btnchipgreytenmilliion=0x7f0200f1;
		public static final int gt_btnchipgreytenthousand=0x7f0200f2;
		public static final int gt_btnchipgreythousand=0x7f0200f3;
		public static final int gt_btnchiplighthundred=0x7f0200f4;
		public static final int gt_btnchiplighthundredthousand=0x7f0200f5;
		public static final int gt_btnchiplightleft=0x7f0200f6;
		public static final int gt_btnchiplightright=0x7f0200f7;
		public static final int gt_btnchiplightten=0x7f0200f8;
		public static final int gt_btnchiplighttenthousand=0x7f0200f9;
		public static final int gt_btnchiplightthousand=0x7f0200fa;
		public static final int gt_btnchipligthmillion=0x7f0200fb;
		public static final int gt_btnchipligthtenmillion=0x7f0200fc;
		public static final int gt_btnchipnormalhundred=0x7f0200fd;
		public static final int gt_btnchipnormalhundredthousand=0x7f0200fe;
		public static final int gt_btnchipnormalmillion=0x7f0200ff;
		public static final int gt_btnchipnormalten=0x7f020100;
		public static final int gt_btnchipnormaltenmillion=0x7f020101;
		public static final int gt_btnchipnormaltenthousand=0x7f020102;
		public static final int gt_btnchipnormalthousand=0x7f020103;
		public static final int gt_btnchipsmallmillion=0x7f020104;
		public static final int gt_btnchipsmallten=0x7f020105;
		public static final int gt_btnchipsmalltenmillion=0x7f020106;
		public static final int gt_btnchipsmalltenthousand=0x7f020107;
		public static final int gt_btnchipsmallthousnd=0x7f020108;
		public static final int gt_btnchipsmallthunderdthousand=0x7f020109;
		public static final int gt_btnchipsmallthundred=0x7f02010a;
	}
}
