/*
 * Maps 1910 names to fixed int values, held as public static final fields of one final class;
 * there is no logic beyond an empty constructor. Every field is a constant variable set from an
 * int literal. The Java compiler therefore copies each value into the classes that read it, and
 * those readers can use the fields as switch case labels. Fields are listed in ASCII order of
 * their names, with capitalised names first, and that order has no effect on any value. No field
 * refers to another, so no initialisation order has to be kept.
 */
package com.here.business;

/**
 * Final so it cannot be subclassed. Readers use the fields as R$id.name. Because the fields are
 * compile-time constants, changing one of these literals only reaches other classes once they are
 * recompiled.
 */
public final class R$id {
	/**
	 * FILL (2131165199) and lowercase fill (2131165192) are separate fields because Java names are
	 * case-sensitive. Using one in place of the other compiles without complaint and yields a
	 * number that differs by 7.
	 */
	public static final int FILL = 2131165199;
	/**
	 * Listed before about_current_version only because capital letters sort before lowercase ones
	 * in ASCII. Its value, 2131165868, has nothing to do with its place in the list.
	 */
	public static final int LinearLayout1 = 2131165868;
	/**
	 * STROKE is 2131165198, one below FILL, while lowercase stroke is 2131165191. As with FILL,
	 * choosing the wrong case gives a different number with no compile error.
	 */
	public static final int STROKE = 2131165198;
	/**
	 * The about_* values are not a solid block. about_deimai is 2131166606 and
	 * about_current_version is 2131166609, and the values between them belong to tv_about_banben
	 * (2131166607) and mine_logout (2131166608). A range test over the about_* values would
	 * therefore also match those two fields.
	 */
	public static final int about_current_version = 2131166609;
	public static final int about_deimai = 2131166606;
	/**
	 * about_description (2131166610) and about_legal_terms (2131166611) follow
	 * about_current_version by one and two.
	 */
	public static final int about_description = 2131166610;
	public static final int about_legal_terms = 2131166611;
	/**
	 * Most active_* values fall between 2131165249 and 2131165500. active_title_left and
	 * active_title_right are the exceptions, so sorting these names does not sort their values.
	 */
	public static final int active_bg_img = 2131165489;
	public static final int active_bg_rlayout = 2131165456;
	public static final int active_boottom_rlayout = 2131165490;
	/**
	 * Value order differs from name order here. active_item_layout is 2131165249,
	 * active_item_out_img is 2131165250, and active_content_item_layout, listed first, is
	 * 2131165251.
	 */
	public static final int active_content_item_layout = 2131165251;
	public static final int active_item_layout = 2131165249;
	public static final int active_item_out_img = 2131165250;
	public static final int active_ll_address = 2131165468;
	public static final int active_ll_faqiren = 2131165471;
	public static final int active_ll_faqiren_pics = 2131165474;
	public static final int active_ll_time = 2131165465;
	public static final int active_rl_content = 2131165493;
	/**
	 * active_title_left (2131166758) and active_title_right (2131166759) lie 1258 above the
	 * highest other active_* value: 2131166758 - 2131165500 = 1258.
	 */
	public static final int active_title_left = 2131166758;
	public static final int active_title_right = 2131166759;
	/**
	 * Each *_val field in this group is its label's value plus one: address 2131165469/2131165470,
	 * cnum 2131165461/2131165462, ctime 2131165463/2131165464, time 2131165466/2131165467, faqiren
	 * 2131165472/2131165473. Code that derives one value from the other by adding 1 relies on
	 * these literals staying paired.
	 */
	public static final int active_tv_address = 2131165469;
	public static final int active_tv_address_val = 2131165470;
	public static final int active_tv_canyuren = 2131165495;
	public static final int active_tv_canyuren_count = 2131165497;
	public static final int active_tv_canyuren_relate = 2131165498;
	public static final int active_tv_cconent = 2131165479;
	public static final int active_tv_cjianjie = 2131165478;
	public static final int active_tv_cname = 2131165500;
	public static final int active_tv_cnum = 2131165461;
	public static final int active_tv_cnum_val = 2131165462;
	public static final int active_tv_ctime = 2131165463;
	public static final int active_tv_ctime_val = 2131165464;
	public static final int active_tv_faqiren = 2131165472;
	public static final int active_tv_faqiren_val = 2131165473;
	public static final int active_tv_time = 2131165466;
	public static final int active_tv_time_val = 2131165467;
	public static final int active_tv_title = 2131165494;
	/**
	 * Listed between the active_ fields and adapter_empty_layout only because a capital L sorts
	 * before lowercase letters in ASCII. Its value, 2131166224, is not close to either
	 * neighbour's.
	 */
	public static final int activityListview = 2131166224;
	public static final int adapter_empty_layout = 2131167049;
	public static final int add_bad_div = 2131167027;
	public static final int add_member = 2131166329;
	public static final int add_photo_item_img = 2131165804;
	public static final int addresslayout = 2131166081;
	public static final int adimg = 2131166161;
	public static final int adimg_click = 2131166162;
	/**
	 * alert_cancel (2131165853) is one above alert_ok (2131165852), even though it is listed
	 * first. Code must not assume cancel precedes ok numerically.
	 */
	public static final int alert_cancel = 2131165853;
	public static final int alert_content = 2131165834;
	public static final int alert_ok = 2131165852;
	/**
	 * The alert_progress_* values run from 2131165836 to 2131165840: tip_top 836, progressbar 837,
	 * imgfinshed 838, content 839, btn_ok 840. alert_progress_title, at 2131165824, lies outside
	 * that run.
	 */
	public static final int alert_progress_btn_ok = 2131165840;
	public static final int alert_progress_content = 2131165839;
	public static final int alert_progress_progressbar = 2131165837;
	public static final int alert_progress_tip_top = 2131165836;
	public static final int alert_progress_title = 2131165824;
	public static final int alert_progressbar_imgfinshed = 2131165838;
	public static final int alert_rl_w = 2131165833;
	/**
	 * alert_title (2131166781) lies 948 above alert_rl_w (2131165833), far from the other alert_*
	 * values, so a check like "value between alert_content and alert_cancel" would not include it.
	 */
	public static final int alert_title = 2131166781;
	public static final int all_member = 2131166328;
	public static final int app_start_view = 2131166151;
	public static final int apply_circle_name_e = 2131166887;
	public static final int apply_circle_reason_e = 2131166888;
	public static final int apply_for_header = 2131165902;
	public static final int arrow = 2131166106;
	public static final int at_view = 2131166070;
	public static final int att_fun_start_ll = 2131165866;
	/**
	 * auto_focus (2131165221) sits just below a run of single-purpose values: decode 222,
	 * decode_failed 223, decode_succeeded 224, encode_failed 225, encode_succeeded 226, up to
	 * search_book_contents_succeeded at 2131165232.
	 */
	public static final int auto_focus = 2131165221;
	public static final int background_img = 2131166695;
	/**
	 * The badge fields interleave across names: badges_img 869, badges_name 870, badge_apply 871,
	 * badges_creat_time 872, badges_creat_num 873, badges_info 874, creat_title 875, badge_grid
	 * 876 (each 2131165xxx). Sorting by name and sorting by value give different orders.
	 */
	public static final int badge_apply = 2131165871;
	public static final int badge_grid = 2131165876;
	public static final int badges_creat_num = 2131165873;
	public static final int badges_creat_time = 2131165872;
	public static final int badges_img = 2131165869;
	public static final int badges_info = 2131165874;
	public static final int badges_name = 2131165870;
	public static final int banner_detail_pb = 2131166180;
	public static final int banner_detail_webview = 2131166181;
	public static final int bao_chat_title_layout = 2131166452;
	public static final int baoming = 2131166048;
	public static final int baoming_apply_close_button = 2131165865;
	public static final int baoming_chat_dialog = 2131166783;
	public static final int beautys_view_pager = 2131166868;
	/**
	 * bevel (2131165196), butt (2131165193), miter (2131165197), round (2131165194) and square
	 * (2131165195) occupy 2131165193 to 2131165197. They are listed far apart only because of
	 * alphabetical order.
	 */
	public static final int bevel = 2131165196;
	public static final int bind_phone_btn = 2131166735;
	public static final int binding_phone_messages_issued = 2131166200;
	public static final int binding_phone_number_btn = 2131166198;
	public static final int binding_phone_number_etext = 2131166197;
	public static final int binding_phone_progressbars = 2131166199;
	public static final int birthday_datePicker = 2131166001;
	public static final int birthday_icon = 2131166675;
	public static final int birthday_title = 2131166676;
	public static final int birthday_user_name = 2131166678;
	public static final int birthday_user_post = 2131166680;
	public static final int bk_rl = 2131166099;
	public static final int black_list = 2131165894;
	public static final int bmcj_layout = 2131166219;
	public static final int body = 2131165547;
	/**
	 * both is 2131165185. With none (2131165184), right (2131165186) and left (2131165187), it
	 * forms a run of four adjacent values.
	 */
	public static final int both = 2131165185;
	public static final int bottom_invit_btn = 2131165962;
	public static final int bottom_text = 2131165248;
	public static final int bt_exit = 2131165341;
	public static final int bt_fb = 2131166072;
	public static final int bt_jrql = 2131165314;
	/**
	 * bt_opportunity_crop_cancel (2131166701) and bt_opportunity_crop_submit (2131166702) mirror
	 * bt_super_card_crop_cancel (2131166893) and bt_super_card_crop_submit (2131166894). In both
	 * pairs cancel is one below submit.
	 */
	public static final int bt_opportunity_crop_cancel = 2131166701;
	public static final int bt_opportunity_crop_submit = 2131166702;
	public static final int bt_sqjr = 2131165309;
	public static final int bt_super_card_crop_cancel = 2131166893;
	public static final int bt_super_card_crop_submit = 2131166894;
	public static final int bt_yjj = 2131165343;
	public static final int bt_zzsp = 2131165342;
	public static final int btn_addsoming = 2131166461;
	public static final int btn_back = 2131165526;
	public static final int btn_birthday_sure = 2131166002;
	public static final int btn_camera = 2131165964;
	/**
	 * btn_cancel (2131165258) is one above btn_cancel_content (2131165257), the reverse of their
	 * name order.
	 */
	public static final int btn_cancel = 2131165258;
	public static final int btn_cancel_content = 2131165257;
	public static final int btn_canceltop = 2131166486;
	public static final int btn_close = 2131165860;
	public static final int btn_copy = 2131165832;
	public static final int btn_del = 2131165831;
	public static final int btn_delete = 2131166487;
	public static final int btn_image_browse_back = 2131165925;
	public static final int btn_imagelibrary = 2131165965;
	public static final int btn_item_invite = 2131166184;
	public static final int btn_item_msgcenter_content = 2131166283;
	public static final int btn_item_newfriends_content = 2131166287;
	public static final int btn_left = 2131166434;
	/**
	 * btn_left_month is 2131165899 and btn_right_month is 2131165900. tv_date_title (2131165898)
	 * sits just below them, and layout_week_title (2131165901) just above.
	 */
	public static final int btn_left_month = 2131165899;
	public static final int btn_ll_newcount = 2131165854;
	public static final int btn_login = 2131165858;
	public static final int btn_notify_ok = 2131167066;
	/**
	 * The btn_operating_* values fill 2131165810 through 2131165822 except 2131165817, which
	 * belongs to not_ping_layout. A loop over that numeric range would therefore also visit a
	 * field outside this name group.
	 */
	public static final int btn_operating_all = 2131165810;
	public static final int btn_operating_collect = 2131165818;
	public static final int btn_operating_copy = 2131165819;
	public static final int btn_operating_del = 2131165813;
	/**
	 * Each *de variant is its base value plus one: del 813/delde 814, report 811/reportde 812,
	 * zhiding 815/zhidingde 816, edit 820/editde 821 (each 2131165xxx).
	 */
	public static final int btn_operating_delde = 2131165814;
	public static final int btn_operating_edit = 2131165820;
	public static final int btn_operating_editde = 2131165821;
	public static final int btn_operating_report = 2131165811;
	public static final int btn_operating_reportde = 2131165812;
	public static final int btn_operating_share = 2131165822;
	public static final int btn_operating_zhiding = 2131165815;
	public static final int btn_operating_zhidingde = 2131165816;
	public static final int btn_post = 2131165358;
	public static final int btn_poste = 2131166036;
	/**
	 * The btn_rec_* fields take 2131165841 to 2131165851 in an order unrelated to their names:
	 * wx_friend 841, mobile_line 842, wx_friend_circle 843, sinaweibo 844, dmcontacts_line 845,
	 * dmcontacts 846, dmmycircle_line 847, dmFeed 848, dmFeed_divider 849, dmmycircle 850, mobile
	 * 851.
	 */
	public static final int btn_rec_dmFeed = 2131165848;
	public static final int btn_rec_dmFeed_divider = 2131165849;
	public static final int btn_rec_dmcontacts = 2131165846;
	public static final int btn_rec_dmcontacts_line = 2131165845;
	public static final int btn_rec_dmmycircle = 2131165850;
	public static final int btn_rec_dmmycircle_line = 2131165847;
	public static final int btn_rec_mobile = 2131165851;
	public static final int btn_rec_mobile_line = 2131165842;
	public static final int btn_rec_sinaweibo = 2131165844;
	public static final int btn_rec_wx_friend = 2131165841;
	public static final int btn_rec_wx_friend_circle = 2131165843;
	public static final int btn_recording_ing = 2131166459;
	public static final int btn_recording_toggle = 2131166457;
	public static final int btn_redel = 2131165829;
	/**
	 * btn_register (2131165856) is followed by btn_tv_register (2131165857), and btn_login
	 * (2131165858) by btn_tv_login (2131165859). btn_ll_newcount (2131165854) and btn_tv_newcount
	 * (2131165855) follow the same +1 pattern.
	 */
	public static final int btn_register = 2131165856;
	public static final int btn_reply_comment = 2131165826;
	public static final int btn_report = 2131165828;
	public static final int btn_right_month = 2131165900;
	public static final int btn_save = 2131165357;
	/**
	 * Here the cancel value (2131165536) is one above the submit value (2131165535), unlike the
	 * crop pairs where cancel is lower.
	 */
	public static final int btn_scan_qr_login_cancel = 2131165536;
	public static final int btn_scan_qr_login_submit = 2131165535;
	public static final int btn_search_nodata = 2131165867;
	public static final int btn_send = 2131165929;
	public static final int btn_send_message = 2131165883;
	public static final int btn_send_mobile_verify = 2131166028;
	public static final int btn_smile = 2131166460;
	public static final int btn_submit = 2131166058;
	public static final int btn_supercards = 2131165827;
	public static final int btn_sure = 2131165835;
	public static final int btn_totop = 2131166485;
	public static final int btn_tv_login = 2131165859;
	public static final int btn_tv_newcount = 2131165855;
	public static final int btn_tv_register = 2131165857;
	public static final int btnback = 2131165544;
	public static final int btnright = 2131165546;
	public static final int busi_info = 2131166167;
	public static final int busi_remove_img = 2131166168;
	public static final int butt = 2131165193;
	public static final int button1 = 2131165290;
	public static final int cancel = 2131165242;
	public static final int cancel_text = 2131166050;
	public static final int cancle_atten_divider = 2131167032;
	/**
	 * Each card_base_* value is its matching layout value plus one. For example, card_name_layout
	 * is 2131166914 and card_base_name is 2131166915, and card_sex_layout is 2131166919 and
	 * card_base_sex is 2131166920. The same holds for single, birth, hometown, city, phone,
	 * friends and cardbind, up to 2131166933/2131166934.
	 */
	public static final int card_base_birth = 2131166924;
	public static final int card_base_cardbind = 2131166934;
	public static final int card_base_city = 2131166928;
	public static final int card_base_friends = 2131166932;
	public static final int card_base_hometown = 2131166926;
	public static final int card_base_name = 2131166915;
	/**
	 * card_base_phone (2131166930) pairs with card_phone_bind_layout (2131166929), not with a
	 * field named card_phone_layout. The +1 relation still holds.
	 */
	public static final int card_base_phone = 2131166930;
	public static final int card_base_sex = 2131166920;
	public static final int card_base_single = 2131166922;
	public static final int card_birth_layout = 2131166923;
	public static final int card_cardbind_layout = 2131166933;
	public static final int card_city_layout = 2131166927;
	/**
	 * card_face_layout (2131167034) and card_face_img (2131167035), and card_who_layout
	 * (2131167036) and card_story_whoami (2131167037), also differ by one.
	 */
	public static final int card_face_img = 2131167035;
	public static final int card_face_layout = 2131167034;
	public static final int card_face_photo_layout = 2131166912;
	public static final int card_friends_layout = 2131166931;
	public static final int card_hometown_layout = 2131166925;
	public static final int card_name_layout = 2131166914;
	public static final int card_phone_bind_layout = 2131166929;
	public static final int card_photo_layout = 2131167039;
	public static final int card_post_item_text = 2131166750;
	public static final int card_post_text = 2131166917;
	public static final int card_sex_layout = 2131166919;
	public static final int card_single_layout = 2131166921;
	public static final int card_story_layout = 2131166916;
	public static final int card_story_text = 2131167038;
	public static final int card_story_whoami = 2131167037;
	public static final int card_who_layout = 2131167036;
	public static final int cb = 2131166035;
	public static final int cb_chat_no_remind_tag = 2131165520;
	public static final int cb_chat_top_tag = 2131165519;
	public static final int cb_checkbox = 2131165974;
	public static final int center_dialog_layout = 2131165998;
	public static final int change_sex_group = 2131166996;
	public static final int chat_cancle_clean = 2131166061;
	public static final int chat_ok_clean = 2131166060;
	public static final int checkmore = 2131166091;
	public static final int choice = 2131165190;
	public static final int choose_line = 2131166089;
	/**
	 * cir_up_btn (2131165947) lies above its numbered siblings. cir_up_btn1 to cir_up_btn5 are
	 * 2131165940 to 2131165944, then cir_up_member is 945 and cir_up_point is 946, so the
	 * unnumbered name has the highest value.
	 */
	public static final int cir_up_btn = 2131165947;
	/**
	 * The suffix tracks the value: cir_up_btnN equals 2131165939 + N for N from 1 to 5. For
	 * example, N = 3 gives 2131165942.
	 */
	public static final int cir_up_btn1 = 2131165940;
	public static final int cir_up_btn2 = 2131165941;
	public static final int cir_up_btn3 = 2131165942;
	public static final int cir_up_btn4 = 2131165943;
	public static final int cir_up_btn5 = 2131165944;
	public static final int cir_up_member = 2131165945;
	public static final int cir_up_point = 2131165946;
	public static final int circle = 2131165209;
	public static final int circle_content_text = 2131166668;
	public static final int circle_detail_gridview = 2131166889;
	public static final int circle_gray = 2131166805;
	public static final int circle_max_listview = 2131165939;
	public static final int circle_max_result_layout = 2131165948;
	public static final int circle_title = 2131166666;
	/**
	 * The city_choose_* run is cancle 954, text 955, ok 956, then 1 957, 2 958, 3 959 (each
	 * 2131165xxx). city_choose_N equals 2131165956 + N.
	 */
	public static final int city_choose_1 = 2131165957;
	public static final int city_choose_2 = 2131165958;
	public static final int city_choose_3 = 2131165959;
	public static final int city_choose_cancle = 2131165954;
	public static final int city_choose_ok = 2131165956;
	public static final int city_choose_text = 2131165955;
	public static final int city_xinzuo = 2131166125;
	public static final int civ_button = 2131166268;
	public static final int ck_tip = 2131165338;
	public static final int ck_top = 2131165337;
	public static final int ck_type = 2131165335;
	public static final int clean_cache_layout = 2131166561;
	public static final int clean_data = 2131166565;
	public static final int clean_msg_chat = 2131166564;
	public static final int clickRemove = 2131165216;
	public static final int code_2_arrow = 2131165331;
	public static final int collect_info_num = 2131166540;
	public static final int comment_describe = 2131166654;
	public static final int comment_icon = 2131166652;
	public static final int comment_listview = 2131165963;
	public static final int comment_num = 2131166041;
	public static final int comment_text = 2131166087;
	public static final int comment_title = 2131166653;
	public static final int comment_type = 2131166093;
	public static final int common_msg_detail_pb = 2131166463;
	public static final int company = 2131166327;
	public static final int company_edit = 2131166046;
	public static final int company_position = 2131166316;
	public static final int contact_invite_item_navnext_ll = 2131166182;
	public static final int contact_privacy_personmail = 2131166581;
	public static final int contact_privacy_personqq = 2131166579;
	public static final int contact_privacy_personsina = 2131166587;
	public static final int contact_privacy_persontele = 2131166583;
	public static final int contact_privacy_personweixin = 2131166585;
	public static final int contacts_classify_title = 2131165271;
	public static final int container = 2131166179;
	public static final int container_clear_msg = 2131165339;
	public static final int content = 2131165879;
	public static final int content_edits = 2131165800;
	public static final int content_img = 2131166108;
	public static final int content_text = 2131166066;
	public static final int conversation = 2131166077;
	public static final int count = 2131166222;
	/**
	 * Each count_*_text value is its count_*_layout value plus one: phone 548/549, icon 550/551,
	 * email 552/553, wechat 554/555 and sina 556/557 (each 2131166xxx).
	 */
	public static final int count_email_layout = 2131166552;
	public static final int count_email_text = 2131166553;
	public static final int count_icon_layout = 2131166550;
	public static final int count_icon_text = 2131166551;
	public static final int count_phone_layout = 2131166548;
	public static final int count_phone_text = 2131166549;
	/**
	 * The three password fields are ordered old 907, new 908, re 909 (each 2131165xxx), which
	 * differs from their alphabetical order of new, old, re.
	 */
	public static final int count_pwd_new = 2131165908;
	public static final int count_pwd_old = 2131165907;
	public static final int count_pwd_re = 2131165909;
	public static final int count_sina_layout = 2131166556;
	public static final int count_sina_text = 2131166557;
	public static final int count_wechat_layout = 2131166554;
	/**
	 * Named count_wecht_text, not count_wechat_text. Any reference must use this exact spelling
	 * even though its layout partner is count_wechat_layout.
	 */
	public static final int count_wecht_text = 2131166555;
	public static final int creat_title = 2131165875;
	/**
	 * create_mid_progress (2131165987), create_mid_percent (2131165988) and create_mid_num
	 * (2131165989) are adjacent. Their listing reverses that numeric order.
	 */
	public static final int create_mid_num = 2131165989;
	public static final int create_mid_percent = 2131165988;
	public static final int create_mid_progress = 2131165987;
	public static final int creator_setting = 2131165333;
	public static final int cropImg = 2131165994;
	public static final int cropsave = 2131165995;
	public static final int ct_bottom = 2131166762;
	public static final int ct_jb = 2131165340;
	public static final int ct_si = 2131166159;
	public static final int data_cancle_clean = 2131166023;
	public static final int data_ok_clean = 2131166022;
	/**
	 * dateSliderButLayout through dateSliderTitleText run 2131166062 to 2131166065, but
	 * dateSliderContainer, listed among them, is 2131166003.
	 */
	public static final int dateSliderButLayout = 2131166062;
	public static final int dateSliderCancelButton = 2131166063;
	public static final int dateSliderContainer = 2131166003;
	public static final int dateSliderOkButton = 2131166064;
	public static final int dateSliderTitleText = 2131166065;
	/**
	 * date_choose_ok (2131165999) is one below date_choose_dialog_cancle (2131166000). The
	 * neighbouring center_dialog_layout is 2131165998 and birthday_datePicker is 2131166001.
	 */
	public static final int date_choose_dialog_cancle = 2131166000;
	public static final int date_choose_ok = 2131165999;
	/**
	 * decode, decode_failed and decode_succeeded are 2131165222 to 2131165224, next to
	 * encode_failed (2131165225) and encode_succeeded (2131165226).
	 */
	public static final int decode = 2131165222;
	public static final int decode_failed = 2131165223;
	public static final int decode_succeeded = 2131165224;
	public static final int del_icon = 2131166271;
	public static final int del_layout = 2131166037;
	public static final int del_member = 2131166330;
	/**
	 * The dele_* fields (title 004, cancle 005, ok 006), detail_* fields (cancle 007 to
	 * report_edit 010) and dialog_*_photo fields (catch 011 to cancle 015) form one unbroken run
	 * from 2131166004 to 2131166015.
	 */
	public static final int dele_cancle = 2131166005;
	public static final int dele_ok = 2131166006;
	public static final int dele_title = 2131166004;
	/**
	 * delete (2131166749) and line_delete (2131166748) are adjacent, as are edit (2131166743) and
	 * line_edit (2131166742). In each pair the line_ value is one lower.
	 */
	public static final int delete = 2131166749;
	public static final int desc = 2131166128;
	public static final int desc_group_1 = 2131165327;
	public static final int desc_group_container = 2131165325;
	public static final int detail_cancle = 2131166007;
	public static final int detail_isreport_check = 2131166008;
	public static final int detail_ok = 2131166009;
	public static final int detail_report_edit = 2131166010;
	public static final int dialog_cancle_photo = 2131166015;
	public static final int dialog_catch_photo = 2131166011;
	public static final int dialog_chat_clean_title = 2131166059;
	public static final int dialog_locale_photo = 2131166012;
	public static final int dialog_secrit_divider = 2131166013;
	public static final int dialog_secrit_photo = 2131166014;
	public static final int dianping = 2131165961;
	public static final int dianping_list = 2131165960;
	public static final int dis_con = 2131165370;
	public static final int disabled = 2131165200;
	/**
	 * dismiss is 2131165189. With reveal (2131165188) and choice (2131165190), it forms a run of
	 * three.
	 */
	public static final int dismiss = 2131165189;
	public static final int display_layout = 2131166085;
	public static final int distance = 2131165371;
	/**
	 * down (2131165213) is one above up (2131165212). A comparison such as up < down holds by
	 * value, though it says nothing about what either field means.
	 */
	public static final int down = 2131165213;
	public static final int down_arrow = 2131166068;
	public static final int down_arrow_layout = 2131166067;
	public static final int dp_oppo = 2131165430;
	public static final int dreamNote__line = 2131166633;
	public static final int dreamnote__title = 2131166632;
	public static final int dreamnote_content_text = 2131166635;
	public static final int dreamnote_icon = 2131166634;
	public static final int duihao = 2131166270;
	public static final int dynamic_address = 2131166117;
	public static final int dynamic_content = 2131166639;
	public static final int dynamic_distance = 2131166118;
	public static final int dynamic_listview = 2131166102;
	public static final int dynamic_news = 2131166103;
	public static final int dynamic_notify_listview = 2131166130;
	public static final int dynamic_reply_content = 2131166095;
	public static final int dynamic_reply_list = 2131166090;
	public static final int dynamic_replyer = 2131166092;
	public static final int dynamic_times = 2131166116;
	public static final int dynamic_title = 2131166636;
	public static final int edit = 2131166743;
	/**
	 * The edit_*_btn fields run basic_info 939, mystory 940, work_study 941, habbit 942, contact
	 * 943 (each 2131166xxx). edit_group (2131166938) sits just before them.
	 */
	public static final int edit_basic_info_btn = 2131166939;
	public static final int edit_bind_card_edit = 2131166734;
	public static final int edit_bind_getcard_btn = 2131166733;
	public static final int edit_bind_phone_edit = 2131166732;
	public static final int edit_bind_phonenum = 2131166731;
	public static final int edit_book_edit = 2131166139;
	public static final int edit_book_iconleft = 2131166138;
	public static final int edit_book_iconright = 2131166140;
	public static final int edit_book_line = 2131166141;
	public static final int edit_book_text_layout = 2131166137;
	public static final int edit_contact_btn = 2131166943;
	/**
	 * Each contact entry forms a triple of adjacent values: edit, info, then privacy. Examples are
	 * edit_contact_company_address 980, info_contact_company_address 981 and
	 * info_contact_privacy_address 982 (each 2131166xxx), and edit_contact_person_qq 962,
	 * info_contact_person_qq 963 and info_contact_privacy_personqq 964.
	 */
	public static final int edit_contact_company_address = 2131166980;
	public static final int edit_contact_company_email = 2131166986;
	public static final int edit_contact_company_fax = 2131166992;
	public static final int edit_contact_company_phone = 2131166989;
	public static final int edit_contact_company_web = 2131166983;
	public static final int edit_contact_edit = 2131166142;
	public static final int edit_contact_person_address = 2131166977;
	public static final int edit_contact_person_email = 2131166965;
	public static final int edit_contact_person_phone = 2131166968;
	public static final int edit_contact_person_qq = 2131166962;
	public static final int edit_contact_person_weibo = 2131166974;
	public static final int edit_contact_person_weixin = 2131166971;
	/**
	 * edit_exprice_studyadd (904) and studyprivacy (905) follow super_edit_person_studyline (903).
	 * edit_exprice_workadd (908) and workprivacy (909) follow super_edit_person_workline (907).
	 * All are 2131166xxx.
	 */
	public static final int edit_exprice_studyadd = 2131166904;
	public static final int edit_exprice_studyprivacy = 2131166905;
	public static final int edit_exprice_workadd = 2131166908;
	public static final int edit_exprice_workprivacy = 2131166909;
	public static final int edit_group = 2131166938;
	public static final int edit_habbit_btn = 2131166942;
	public static final int edit_huodong_edit = 2131165863;
	public static final int edit_mystory_btn = 2131166940;
	public static final int edit_pics_layout = 2131166869;
	public static final int edit_privacy_group = 2131166143;
	public static final int edit_privacy_myattention = 2131166145;
	public static final int edit_privacy_onlyself = 2131166144;
	public static final int edit_privacy_open = 2131166146;
	public static final int edit_show_work_class = 2131166952;
	public static final int edit_show_work_scholl = 2131166951;
	public static final int edit_show_work_time = 2131166950;
	public static final int edit_super_main_container = 2131166949;
	public static final int edit_time_layout = 2131166953;
	public static final int edit_time_layout_divider = 2131166956;
	/**
	 * edit_title_N equals 2131166943 + N for N from 1 to 5. For example, edit_title_4 is
	 * 2131166947.
	 */
	public static final int edit_title_1 = 2131166944;
	public static final int edit_title_2 = 2131166945;
	public static final int edit_title_3 = 2131166946;
	public static final int edit_title_4 = 2131166947;
	public static final int edit_title_5 = 2131166948;
	public static final int edit_travle_edit = 2131166147;
	public static final int edit_travle_tips = 2131166148;
	public static final int edit_travle_title = 2131166815;
	public static final int edit_vote_item = 2131166149;
	public static final int edit_work_study_btn = 2131166941;
	public static final int emoji_img = 2131165966;
	public static final int encode_failed = 2131165225;
	public static final int encode_succeeded = 2131165226;
	public static final int et_company = 2131166030;
	public static final int et_content = 2131166458;
	public static final int et_custom0 = 2131166034;
	public static final int et_mobile = 2131166026;
	public static final int et_mobile_verifycode = 2131166029;
	public static final int et_name = 2131166025;
	public static final int et_oppo_common_title = 2131165396;
	public static final int et_oppo_insert_text = 2131165440;
	public static final int et_position = 2131166032;
	public static final int et_search = 2131165256;
	public static final int et_title = 2131166054;
	public static final int event_address = 2131166645;
	public static final int event_name = 2131166641;
	public static final int event_owner = 2131166643;
	public static final int event_time = 2131166644;
	public static final int exprice_item_company = 2131166937;
	public static final int exprice_item_time = 2131166936;
	/**
	 * The fa_btn_* suffixes do not follow value order: fa_btn_2 is 719, fa_btn_3 720, fa_btn_5
	 * 721, fa_btn_1 722 and fa_btn_6 723 (each 2131166xxx). Arithmetic on the suffix cannot
	 * reproduce these values.
	 */
	public static final int fa_btn_1 = 2131166722;
	public static final int fa_btn_2 = 2131166719;
	public static final int fa_btn_3 = 2131166720;
	public static final int fa_btn_5 = 2131166721;
	public static final int fa_btn_6 = 2131166723;
	/**
	 * fa_menu (2131166718) is one below the lowest fa_btn_* value.
	 */
	public static final int fa_menu = 2131166718;
	public static final int fab_expand_menu_button = 2131165236;
	public static final int fab_label = 2131165237;
	public static final int face = 2131165276;
	/**
	 * Lowercase fill (2131165192) and stroke (2131165191) are separate fields from FILL and
	 * STROKE, which are 2131165199 and 2131165198.
	 */
	public static final int fill = 2131165192;
	public static final int first_layout = 2131166131;
	public static final int flScanLogin = 2131165532;
	public static final int fl_inner = 2131166771;
	public static final int fl_mobile_contacts_content = 2131165377;
	/**
	 * The navigation fields run fl_nav_left 980, iv_nav_left 981, tv_nav_left 982, tv_nav_title
	 * 983, fl_nav_right 984, iv_nav_right 985, tv_nav_right 986 (each 2131165xxx).
	 */
	public static final int fl_nav_left = 2131165980;
	public static final int fl_nav_right = 2131165984;
	public static final int fla = 2131166454;
	/**
	 * flingRemove (2131165217) follows clickRemove (2131165216), and onDown (218), onMove (219)
	 * and onLongPress (220) come right after.
	 */
	public static final int flingRemove = 2131165217;
	public static final int flip = 2131165207;
	public static final int frame = 2131166776;
	public static final int function = 2131166069;
	public static final int galary_detail_gridview = 2131166166;
	/**
	 * The grid_* values climb in the order layout 296, photo 297, cir 298, add 299, text 300,
	 * remove 301 (each 2131166xxx), not in alphabetical order.
	 */
	public static final int grid_img_cir = 2131166298;
	public static final int grid_img_photo = 2131166297;
	public static final int grid_img_photo_add = 2131166299;
	public static final int grid_img_photo_layout = 2131166296;
	public static final int grid_remove_img = 2131166301;
	public static final int grid_text_photo = 2131166300;
	public static final int gridv_group_list = 2131165310;
	public static final int gridview = 2131165233;
	public static final int group_chat_point_content = 2131166173;
	public static final int group_chat_point_time = 2131166172;
	public static final int group_chat_point_title1 = 2131166170;
	public static final int group_chat_point_title2 = 2131166171;
	public static final int group_code = 2131165330;
	public static final int group_images = 2131165332;
	public static final int group_item_count_tv = 2131166250;
	public static final int group_item_image_iv = 2131166248;
	public static final int group_item_title_tv = 2131166249;
	public static final int group_item_tv = 2131166158;
	public static final int group_logo = 2131165334;
	public static final int group_menber_container = 2131165317;
	public static final int group_name_edite_container = 2131165320;
	public static final int grout_invit_bton = 2131165336;
	public static final int gv_card_booklink = 2131165702;
	public static final int gv_card_books_reading = 2131165577;
	public static final int gv_card_circle = 2131165584;
	public static final int gv_card_common_pic = 2131165618;
	public static final int gv_card_filmlink = 2131165707;
	public static final int gv_card_havelink = 2131165779;
	public static final int gv_card_interest = 2131165697;
	public static final int gv_card_movie_ed = 2131165722;
	public static final int gv_card_music_ed = 2131165732;
	public static final int gv_card_profession = 2131165761;
	public static final int gv_card_wantlink = 2131165774;
	public static final int gv_oppo_common_sign = 2131165408;
	public static final int gv_oppo_result_share = 2131165451;
	public static final int gv_oppor_circle_pic = 2131165475;
	public static final int gv_oppor_join_pic = 2131165496;
	public static final int gv_smilies = 2131166479;
	/**
	 * The havenin_invite_code_* run starts at sel_ll 186 and continues cb_iv 187, face_iv 188,
	 * name 189, post 190, sure_ll 191, sure_tv 192 (each 2131166xxx).
	 */
	public static final int havenin_invite_code_cb_iv = 2131166187;
	public static final int havenin_invite_code_face_iv = 2131166188;
	public static final int havenin_invite_code_name = 2131166189;
	public static final int havenin_invite_code_post = 2131166190;
	public static final int havenin_invite_code_sel_ll = 2131166186;
	public static final int havenin_invite_code_sure_ll = 2131166191;
	public static final int havenin_invite_code_sure_tv = 2131166192;
	public static final int havevein_close_button = 2131165830;
	public static final int havevein_contact_invite_lv_list = 2131166194;
	public static final int havevein_form_newfriends_prompt = 2131166464;
	public static final int hc_choise = 2131165540;
	public static final int head_img = 2131165878;
	public static final int head_position = 2131166513;
	public static final int head_text = 2131166624;
	public static final int head_text_mobile = 2131166661;
	public static final int headimg = 2131165365;
	public static final int history_hot_devider = 2131166811;
	public static final int history_hot_layout = 2131166812;
	public static final int holder = 2131166884;
	public static final int hor_arrow = 2131166120;
	public static final int horizontalScrollView1 = 2131167056;
	public static final int horizontal_line_left = 2131166465;
	public static final int horizontal_line_right = 2131166466;
	public static final int horo_layout = 2131167057;
	public static final int hot_event = 2131165287;
	public static final int hot_person = 2131165285;
	/**
	 * The huizhang_* values run icon_cancel 333, takephoto 334, localphoto 335 (each 2131166xxx).
	 * Alphabetical listing puts localphoto before takephoto, the reverse of their values.
	 */
	public static final int huizhang_icon_cancel = 2131166333;
	public static final int huizhang_localphoto = 2131166335;
	public static final int huizhang_takephoto = 2131166334;
	public static final int huizhanghouse_btn_seeAll = 2131165355;
	public static final int huodong_address = 2131166229;
	public static final int huodong_chat_circel = 2131166785;
	public static final int huodong_chat_group = 2131166784;
	public static final int huodong_cooperation = 2131166234;
	/**
	 * huodong_primary (230), secondary (231), thirdary (232), fourthary (233) and cooperation
	 * (234) are consecutive (each 2131166xxx). huodong_fourthary is listed first only because of
	 * alphabetical order.
	 */
	public static final int huodong_fourthary = 2131166233;
	public static final int huodong_host_icon = 2131166237;
	public static final int huodong_host_person = 2131166238;
	public static final int huodong_join_person = 2131166239;
	public static final int huodong_primary = 2131166230;
	public static final int huodong_secondary = 2131166231;
	public static final int huodong_thirdary = 2131166232;
	public static final int huodong_time = 2131166228;
	public static final int huodong_title = 2131166236;
	public static final int hzh_msg_item_indicator = 2131166217;
	public static final int hzh_msg_item_tv = 2131166216;
	public static final int i_common_publish = 2131165392;
	public static final int ic_fj = 2131165282;
	public static final int ic_jiyu = 2131165280;
	public static final int ic_rdrw = 2131165286;
	public static final int ic_rmhd = 2131165288;
	public static final int icome_btn = 2131166757;
	public static final int icon = 2131165245;
	public static final int icon_point_chat_indicator = 2131166490;
	public static final int icon_s_add = 2131166308;
	public static final int icon_s_del = 2131166306;
	public static final int icon_s_setm = 2131166307;
	public static final int id_tv_loadingmsg = 2131165997;
	public static final int ignore = 2131165880;
	public static final int image = 2131165993;
	public static final int imageView = 2131166302;
	public static final int image_vp = 2131165923;
	public static final int images_gv = 2131165311;
	public static final int include_header_layout = 2131165268;
	public static final int index_num = 2131166401;
	public static final int info = 2131166303;
	/**
	 * Each info_contact_* value sits one above its edit_contact_* partner. For example,
	 * edit_contact_person_weixin is 2131166971 and info_contact_person_weixin is 2131166972.
	 */
	public static final int info_contact_company_address = 2131166981;
	public static final int info_contact_company_email = 2131166987;
	public static final int info_contact_company_fax = 2131166993;
	public static final int info_contact_company_phone = 2131166990;
	public static final int info_contact_company_web = 2131166984;
	public static final int info_contact_person_address = 2131166978;
	public static final int info_contact_person_email = 2131166966;
	public static final int info_contact_person_phone = 2131166969;
	public static final int info_contact_person_qq = 2131166963;
	public static final int info_contact_person_weibo = 2131166975;
	public static final int info_contact_person_weixin = 2131166972;
	/**
	 * Each info_contact_privacy_* value is one above the matching info_contact_* value, so the
	 * whole triple can be reached by adding 1 or 2 to the edit_contact_* value. The names differ,
	 * though: personadd, personmail and persontele stand where the other names use address, email
	 * and phone.
	 */
	public static final int info_contact_privacy_address = 2131166982;
	public static final int info_contact_privacy_fax = 2131166994;
	public static final int info_contact_privacy_mail = 2131166988;
	public static final int info_contact_privacy_personadd = 2131166979;
	public static final int info_contact_privacy_personmail = 2131166967;
	public static final int info_contact_privacy_personqq = 2131166964;
	public static final int info_contact_privacy_persontele = 2131166970;
	public static final int info_contact_privacy_personweibo = 2131166976;
	public static final int info_contact_privacy_personweixin = 2131166973;
	public static final int info_contact_privacy_phone = 2131166991;
	public static final int info_contact_privacy_web = 2131166985;
	public static final int invitation_code_scrollview = 2131165823;
	public static final int invite_name = 2131166649;
	public static final int invite_post = 2131166650;
	public static final int invite_title = 2131166647;
	public static final int isend_btn = 2131166756;
	public static final int item_name = 2131166260;
	/**
	 * item_name_1 (2131165410) and item_name_2 (2131165413) lie three apart. Between them are
	 * iv_se_1 (411) and qr2 (412), with iv_se_2 at 414.
	 */
	public static final int item_name_1 = 2131165410;
	public static final int item_name_2 = 2131165413;
	public static final int item_phote_layout = 2131166295;
	public static final int iv = 2131165356;
	public static final int ivScanQRlogin = 2131165533;
	public static final int iv_added = 2131165897;
	public static final int iv_arrow_fujin = 2131165283;
	public static final int iv_bg_overlay = 2131166656;
	public static final int iv_birthday_photo = 2131166677;
	public static final int iv_camera_button = 2131166266;
	public static final int iv_card = 2131165889;
	public static final int iv_card_attention_ca_attention_img = 2131165562;
	public static final int iv_card_book_arrow = 2131165703;
	public static final int iv_card_books_arrow = 2131165579;
	public static final int iv_card_common_auth_card = 2131165604;
	public static final int iv_card_common_auth_id = 2131165602;
	public static final int iv_card_common_auth_phone = 2131165603;
	public static final int iv_card_common_pic = 2131165593;
	public static final int iv_card_common_s = 2131165589;
	public static final int iv_card_common_sex = 2131165595;
	public static final int iv_card_common_story_arrow = 2131165611;
	public static final int iv_card_dynamic_content_user = 2131165663;
	public static final int iv_card_evaluation_item_user = 2131166154;
	public static final int iv_card_evaluation_user = 2131165667;
	public static final int iv_card_film_arrow = 2131165708;
	public static final int iv_card_have_arrow = 2131165780;
	public static final int iv_card_industry_arrow = 2131165688;
	public static final int iv_card_interest_arrow = 2131167042;
	public static final int iv_card_movie_arrow = 2131165724;
	public static final int iv_card_music_arrow = 2131165734;
	public static final int iv_card_post_arrow = 2131165683;
	public static final int iv_card_profession_arrow = 2131165763;
	public static final int iv_card_study_experience_arrow = 2131165769;
	public static final int iv_card_want_arrow = 2131165775;
	public static final int iv_card_work_experience_arrow = 2131165786;
	public static final int iv_chat_person_icon = 2131165516;
	public static final int iv_ci = 2131165315;
	public static final int iv_circle_setting = 2131166427;
	public static final int iv_close = 2131166024;
	public static final int iv_code = 2131165247;
	public static final int iv_collection_arrow = 2131166254;
	public static final int iv_collection_photo = 2131166017;
	public static final int iv_del = 2131166275;
	public static final int iv_dynamic_photo = 2131166638;
	public static final int iv_event_photo = 2131166642;
	public static final int iv_face = 2131166626;
	public static final int iv_friendship = 2131165884;
	public static final int iv_icon = 2131165882;
	public static final int iv_icon_bg = 2131166253;
	public static final int iv_identifier = 2131165890;
	public static final int iv_image = 2131165970;
	public static final int iv_image_audio = 2131166622;
	public static final int iv_image_center_overlay = 2131166663;
	public static final int iv_image_show_anim = 2131166664;
	public static final int iv_img = 2131165485;
	public static final int iv_invite_photo = 2131166648;
	public static final int iv_item_circle = 2131167076;
	public static final int iv_item_msgcenter_icon = 2131166280;
	public static final int iv_item_newfriends_icon = 2131166183;
	public static final int iv_join_circle = 2131165518;
	public static final int iv_left = 2131166433;
	public static final int iv_load = 2131165792;
	public static final int iv_logo = 2131166483;
	public static final int iv_mobile_add = 2131166681;
	public static final int iv_mov = 2131166276;
	public static final int iv_nav_left = 2131165981;
	public static final int iv_nav_right = 2131165985;
	public static final int iv_no_remind = 2131166491;
	public static final int iv_notify_cancel = 2131167065;
	public static final int iv_notify_icon = 2131167064;
	public static final int iv_opfriendship = 2131165976;
	public static final int iv_oppo = 2131165441;
	public static final int iv_oppo_circle_pic = 2131165458;
	public static final int iv_oppo_circle_pic_bg = 2131165457;
	public static final int iv_oppo_common_poster = 2131165394;
	public static final int iv_oppo_common_sign = 2131165405;
	public static final int iv_oppo_desc_del = 2131165425;
	public static final int iv_oppo_desc_pic = 2131165428;
	public static final int iv_oppo_loading = 2131166728;
	public static final int iv_oppo_moment = 2131165501;
	public static final int iv_oppo_moment_pic = 2131165499;
	public static final int iv_oppo_random_center_gener = 2131166712;
	public static final int iv_oppo_random_center_icon = 2131166713;
	public static final int iv_oppo_random_center_progress = 2131166711;
	public static final int iv_oppo_result = 2131165452;
	public static final int iv_oppo_result_finish = 2131165443;
	public static final int iv_oppo_result_poster = 2131165446;
	public static final int iv_opportunity_crop_cropover = 2131166700;
	public static final int iv_opportunity_crop_view = 2131166699;
	public static final int iv_opportunity_random_navigation_nearby = 2131166726;
	public static final int iv_phone = 2131165888;
	public static final int iv_photo = 2131166055;
	public static final int iv_right = 2131166101;
	/**
	 * iv_se_1 (2131165411) and iv_se_2 (2131165414) are near each other, but iv_se_3 is
	 * 2131166305, far from both.
	 */
	public static final int iv_se_1 = 2131165411;
	public static final int iv_se_2 = 2131165414;
	public static final int iv_se_3 = 2131166305;
	public static final int iv_sending = 2131166616;
	public static final int iv_square_publish = 2131166132;
	public static final int iv_square_scan_code = 2131166135;
	public static final int iv_super_card_common_alpha_bg = 2131165508;
	public static final int iv_super_card_common_bg = 2131165506;
	public static final int iv_super_card_company_icon = 2131165714;
	public static final int iv_super_card_crop_cropover = 2131166892;
	public static final int iv_super_card_crop_view = 2131166891;
	public static final int iv_super_card_footer = 2131165558;
	public static final int iv_super_card_qrpopup_qr = 2131165751;
	public static final int iv_super_card_qrpopup_user = 2131165747;
	public static final int iv_super_card_title_icon_music = 2131165727;
	public static final int iv_super_card_title_icon_profession = 2131165756;
	public static final int iv_tagicon = 2131165978;
	public static final int iv_tb_sb = 2131166764;
	public static final int iv_tb_wx = 2131166763;
	public static final int iv_userface = 2131166618;
	public static final int iv_userface_photo = 2131166667;
	/**
	 * The voice recording fields form the run 2131166682 to 2131166692: rl_voice_layout,
	 * ll_voice_recording, iv_voice_recording_bg, iv_voice_recording, tv_voice_recording,
	 * ll_voice_count, tv_voice_count, tv_voice_count_cancel, ll_voice_cancel, iv_voice_cancel,
	 * tv_voice_cancel.
	 */
	public static final int iv_voice_cancel = 2131166691;
	public static final int iv_voice_isread = 2131166673;
	public static final int iv_voice_recording = 2131166685;
	public static final int iv_voice_recording_bg = 2131166684;
	/**
	 * iv_wb is 2131165419 and iv_wx is 2131165416. Each sits between its ll_ and tv_ partners:
	 * ll_wx 415, iv_wx 416, tv_wx 417, ll_wb 418, iv_wb 419, tv_wb 420 (each 2131165xxx).
	 */
	public static final int iv_wb = 2131165419;
	public static final int iv_wx = 2131165416;
	public static final int join_headimg = 2131166121;
	public static final int join_info = 2131166122;
	public static final int join_info_layout = 2131166119;
	public static final int jonInfoClickView = 2131166123;
	public static final int key_result_c = 2131165296;
	public static final int l_mobile_person = 2131166657;
	public static final int l_mobile_person_bg = 2131166658;
	public static final int launch_product_query = 2131165227;
	public static final int layout = 2131165990;
	public static final int layout_bottom = 2131165928;
	public static final int layout_calendar = 2131165789;
	public static final int layout_first = 2131166313;
	public static final int layout_op = 2131165328;
	public static final int layout_privacy_0 = 2131166560;
	public static final int layout_privacy_1 = 2131166563;
	public static final int layout_privacy_2 = 2131166566;
	public static final int layout_second = 2131166314;
	public static final int layout_week_title = 2131165901;
	/**
	 * left is 2131165187, one above right (2131165186), even though the name left sorts first.
	 */
	public static final int left = 2131165187;
	public static final int line = 2131166397;
	public static final int line_delete = 2131166748;
	public static final int line_edit = 2131166742;
	public static final int line_middle_layout = 2131166794;
	public static final int line_report_other = 2131166746;
	public static final int line_see_report = 2131166744;
	public static final int list = 2131165383;
	public static final int listView = 2131166165;
	public static final int list_item_cb = 2131165927;
	public static final int list_item_cb_click_area = 2131165926;
	public static final int list_item_iv = 2131165931;
	public static final int listview = 2131165790;
	public static final int llPage_indicatorContainer = 2131166876;
	public static final int llPage_set_img = 2131166875;
	public static final int llScanResult = 2131165531;
	public static final int ll_add_mobile_contact = 2131165386;
	public static final int ll_addsoming = 2131166468;
	public static final int ll_all = 2131166315;
	public static final int ll_birthday = 2131166674;
	public static final int ll_bottom = 2131165825;
	public static final int ll_browse_back = 2131165924;
	public static final int ll_btn_val = 2131165487;
	public static final int ll_btn_val2 = 2131165488;
	public static final int ll_btns = 2131165486;
	public static final int ll_card_attention_ca_attention_layout = 2131165561;
	public static final int ll_card_attention_ca_chat_layout = 2131165564;
	public static final int ll_card_attention_ca_share_layout = 2131165566;
	public static final int ll_card_attention_other_layout = 2131165559;
	public static final int ll_card_birthday_layout = 2131165567;
	public static final int ll_card_books_layout = 2131165573;
	public static final int ll_card_circle_layout = 2131165580;
	public static final int ll_card_common_auth_info = 2131165600;
	public static final int ll_card_common_layout = 2131165585;
	public static final int ll_card_contact_company_layout = 2131165619;
	public static final int ll_card_contact_personal_layout = 2131165638;
	public static final int ll_card_dynamic_layout = 2131165660;
	public static final int ll_card_hot_layout = 2131165673;
	public static final int ll_card_industry_layout = 2131165678;
	public static final int ll_card_interest_layout = 2131165689;
	public static final int ll_card_movie_layout = 2131165717;
	public static final int ll_card_music_layout = 2131165725;
	public static final int ll_card_profession_layout = 2131165754;
	public static final int ll_card_study_experience_layout = 2131165764;
	public static final int ll_card_tour_layout = 2131165770;
	public static final int ll_card_work_experience_layout = 2131165781;
	public static final int ll_chat_images = 2131165521;
	public static final int ll_chat_input = 2131166456;
	public static final int ll_chat_input_publish = 2131166786;
	public static final int ll_chating_frame = 2131166462;
	public static final int ll_chating_panel = 2131166455;
	public static final int ll_circle = 2131166665;
	public static final int ll_clean_history = 2131165522;
	public static final int ll_commnet = 2131166651;
	public static final int ll_contacts = 2131166512;
	/**
	 * ll_contacts_new_friend 060, my_group 061, classify 062 and birthday_week 063 (each
	 * 2131167xxx) follow ll_header_jy_contact (058) and rl_dm_contact_search (059).
	 */
	public static final int ll_contacts_birthday_week = 2131167063;
	public static final int ll_contacts_classify = 2131167062;
	public static final int ll_contacts_my_group = 2131167061;
	public static final int ll_contacts_new_friend = 2131167060;
	public static final int ll_content = 2131166279;
	public static final int ll_cr = 2131166264;
	public static final int ll_describe_icons = 2131166317;
	public static final int ll_divider_line = 2131165477;
	public static final int ll_dots = 2131167081;
	public static final int ll_dream_note = 2131166631;
	public static final int ll_dummy = 2131166473;
	public static final int ll_dynamic = 2131166053;
	public static final int ll_event = 2131166640;
	public static final int ll_fb_c = 2131166071;
	public static final int ll_floatlayerres = 2131165805;
	public static final int ll_front = 2131165877;
	public static final int ll_group_jj = 2131166347;
	public static final int ll_header_jy_contact = 2131167058;
	public static final int ll_header_right = 2131166212;
	public static final int ll_height = 2131166080;
	public static final int ll_huodong_join_pics = 2131166241;
	public static final int ll_huodong_join_pics_all = 2131166240;
	public static final int ll_ia_aecord = 2131166516;
	public static final int ll_imgs = 2131165484;
	public static final int ll_infos = 2131166319;
	public static final int ll_invite = 2131166646;
	public static final int ll_layout = 2131166672;
	public static final int ll_linear = 2131166243;
	/**
	 * ll_main_navigation_latter_dynamic (2131166714) and ll_main_navigation_latter_message
	 * (2131166715) are adjacent, directly after iv_oppo_random_center_icon (2131166713).
	 */
	public static final int ll_main_navigation_latter_dynamic = 2131166714;
	public static final int ll_main_navigation_latter_message = 2131166715;
	public static final int ll_message_center = 2131166509;
	public static final int ll_message_header = 2131166505;
	public static final int ll_message_new_friend = 2131166507;
	public static final int ll_nearby_icons = 2131166325;
	public static final int ll_ontime_circle_chat = 2131166515;
	public static final int ll_oppo_circle_intro = 2131165476;
	public static final int ll_oppo_circle_number = 2131165460;
	public static final int ll_oppo_common_insert_pic = 2131165802;
	public static final int ll_oppo_common_insert_text = 2131165803;
	public static final int ll_oppo_common_sign_layout = 2131165406;
	public static final int ll_oppo_fpsm_root = 2131165481;
	public static final int ll_oppo_insert_pic = 2131165434;
	public static final int ll_oppo_insert_text = 2131165437;
	public static final int ll_oppo_root = 2131165429;
	public static final int ll_other_person_bg = 2131166623;
	public static final int ll_pl_c = 2131166074;
	public static final int ll_point_first = 2131166163;
	/**
	 * The ll_pop_message_* values run create_group_chat 499, new_friend 500, scan_qr 501,
	 * changecard 502 (each 2131166xxx). changecard is listed first but holds the highest value.
	 */
	public static final int ll_pop_message_changecard = 2131166502;
	public static final int ll_pop_message_create_group_chat = 2131166499;
	public static final int ll_pop_message_new_friend = 2131166500;
	public static final int ll_pop_message_scan_qr = 2131166501;
	public static final int ll_report = 2131165523;
	public static final int ll_root = 2131165455;
	public static final int ll_search = 2131165911;
	public static final int ll_secretary = 2131166519;
	public static final int ll_see_nearby_firends = 2131166324;
	public static final int ll_showsupercard = 2131165977;
	public static final int ll_status_bar = 2131165972;
	public static final int ll_super_card_common = 2131165509;
	public static final int ll_super_card_common_alpha_bg = 2131165507;
	public static final int ll_super_card_common_bg = 2131165505;
	public static final int ll_super_card_common_front = 2131165549;
	public static final int ll_super_card_qrpopup_layout = 2131165746;
	public static final int ll_supercard = 2131166511;
	public static final int ll_text = 2131166671;
	public static final int ll_titles = 2131165482;
	public static final int ll_titles_val = 2131165483;
	public static final int ll_userinfo = 2131165885;
	public static final int ll_username = 2131166617;
	public static final int ll_voice_cancel = 2131166690;
	public static final int ll_voice_count = 2131166687;
	public static final int ll_voice_recording = 2131166683;
	public static final int ll_wb = 2131165418;
	public static final int ll_wx = 2131165415;
	public static final int loading = 2131166290;
	public static final int loadingImageView = 2131165996;
	public static final int loadingLay = 2131166164;
	public static final int loading_fail_layout = 2131165934;
	public static final int loading_fail_tv = 2131165935;
	public static final int loading_layout = 2131165932;
	public static final int loading_pb = 2131165933;
	/**
	 * loc_search_back (353), loc_search_edit (354) and loc_search_ok (355) are followed by
	 * location_search_list (356). location_item_content (351) and location_item_content_describe
	 * (352) sit just below (each 2131166xxx).
	 */
	public static final int loc_search_back = 2131166353;
	public static final int loc_search_edit = 2131166354;
	public static final int loc_search_ok = 2131166355;
	public static final int location_item_content = 2131166351;
	public static final int location_item_content_check = 2131166349;
	public static final int location_item_content_describe = 2131166352;
	public static final int location_msg_list = 2131165384;
	public static final int location_search_list = 2131166356;
	public static final int login_add_tagsok = 2131166368;
	public static final int login_check_layout = 2131166361;
	public static final int login_check_pwd_layout = 2131166392;
	public static final int login_code_layout = 2131166385;
	public static final int login_code_layout_title = 2131166386;
	/**
	 * The login_* values are spread from 2131166357 to 2131166396 in no name order. For example,
	 * login_countdown is 388 while login_code_layout is 385 and login_num_edit is 387.
	 */
	public static final int login_countdown = 2131166388;
	public static final int login_dialog_cancle = 2131166376;
	public static final int login_dialog_ok = 2131166377;
	public static final int login_forget_pwd = 2131166384;
	public static final int login_gecode_num = 2131166391;
	public static final int login_info_btn = 2131166375;
	public static final int login_num_edit = 2131166387;
	public static final int login_other_layout = 2131166364;
	public static final int login_other_pwd_layout = 2131166394;
	public static final int login_other_way = 2131166363;
	public static final int login_otherpwd_way = 2131166393;
	public static final int login_phone_btn = 2131166360;
	public static final int login_phone_edit = 2131166358;
	public static final int login_phone_edit_t = 2131166357;
	public static final int login_phone_text = 2131166359;
	public static final int login_pwd_btn = 2131166389;
	public static final int login_pwd_divider = 2131166383;
	public static final int login_pwd_edit = 2131166381;
	public static final int login_pwd_edit_layout = 2131166380;
	public static final int login_pwd_isshow = 2131166382;
	public static final int login_res_text = 2131166362;
	/**
	 * login_sina2 (2131166396) and login_weixin2 (2131166395) are distinct from login_sina (366)
	 * and login_weixin (365). The suffix 2 does not mean value plus one.
	 */
	public static final int login_sina = 2131166366;
	public static final int login_sina2 = 2131166396;
	public static final int login_title = 2131166378;
	public static final int login_title_regist = 2131166379;
	public static final int login_voice_layout = 2131166390;
	public static final int login_weixin = 2131166365;
	public static final int login_weixin2 = 2131166395;
	public static final int logincard_face_photo_layout = 2131166369;
	public static final int lv_card_common_profession = 2131165599;
	public static final int lv_card_evaluate = 2131165548;
	public static final int lv_card_study_experience = 2131165768;
	public static final int lv_card_work_experience = 2131165785;
	public static final int lv_list = 2131165269;
	public static final int lv_msg_center = 2131165374;
	public static final int lv_new_friends = 2131165387;
	public static final int lv_oppo_common_activity_desc = 2131165404;
	public static final int main_detail = 2131166405;
	public static final int main_find = 2131166409;
	public static final int main_head = 2131165262;
	public static final int main_head_publish = 2131166419;
	public static final int main_head_rightBounds_iv = 2131166418;
	public static final int main_head_supercard = 2131165543;
	public static final int main_head_title_back = 2131166704;
	public static final int main_head_title_bg = 2131166703;
	public static final int main_head_title_ll = 2131166423;
	public static final int main_head_title_ll_left = 2131166420;
	public static final int main_head_title_ll_right = 2131166416;
	public static final int main_head_title_publish = 2131166417;
	public static final int main_head_title_right = 2131166706;
	public static final int main_head_title_supercard = 2131166422;
	public static final int main_head_title_text = 2131166424;
	public static final int main_header = 2131165351;
	public static final int main_linear_listview = 2131166185;
	public static final int main_mine = 2131166412;
	public static final int main_msg = 2131166402;
	public static final int main_relativelayout_header = 2131166425;
	public static final int main_relativelayout_headeraaa = 2131166431;
	/**
	 * The main_* tab fields interleave in groups: main_msg 402, main_tab_msg 403,
	 * tv_badger_contactsnum 404, then main_detail 405, main_tab_detail 406, and so on to main_mine
	 * 412, main_tab_mine 413, tv_mine_unread 414 (each 2131166xxx).
	 */
	public static final int main_search = 2131166399;
	public static final int main_search_title = 2131166819;
	public static final int main_tab_detail = 2131166406;
	public static final int main_tab_find = 2131166410;
	public static final int main_tab_group = 2131166398;
	public static final int main_tab_mine = 2131166413;
	public static final int main_tab_msg = 2131166403;
	public static final int main_tab_search = 2131166400;
	public static final int main_title = 2131165243;
	public static final int managerlist = 2131165936;
	public static final int manualOnly = 2131165203;
	public static final int message_Left_btn = 2131166441;
	public static final int message_Left_btn_remind = 2131166442;
	public static final int message_content_layout = 2131166619;
	public static final int message_right_btn = 2131166443;
	public static final int mine_acount_manage = 2131166527;
	public static final int mine_bades_img = 2131166543;
	public static final int mine_bades_name = 2131166544;
	public static final int mine_bades_recommend = 2131166545;
	public static final int mine_bades_remark = 2131166546;
	public static final int mine_bades_time = 2131166547;
	/**
	 * mine_btn_circle_N equals 2131166570 + N for N from 1 to 3. The mine_circle_privacy field
	 * directly below, at 2131166570, is the base of that sum.
	 */
	public static final int mine_btn_circle_1 = 2131166571;
	public static final int mine_btn_circle_2 = 2131166572;
	public static final int mine_btn_circle_3 = 2131166573;
	public static final int mine_button1 = 2131166576;
	public static final int mine_button3 = 2131166577;
	public static final int mine_circle_privacy = 2131166570;
	public static final int mine_collect_layout = 2131166539;
	public static final int mine_contact_layout = 2131166530;
	public static final int mine_edit_info_layout = 2131166528;
	public static final int mine_fresh_verson = 2131166615;
	public static final int mine_grop_privacy = 2131166575;
	public static final int mine_img = 2131166524;
	public static final int mine_iv_email = 2131166628;
	public static final int mine_iv_idcard = 2131166629;
	public static final int mine_iv_mobile = 2131166627;
	public static final int mine_logout = 2131166608;
	public static final int mine_look_img = 2131166532;
	public static final int mine_look_layout = 2131166531;
	public static final int mine_more_app = 2131166605;
	public static final int mine_msg_clean_layout = 2131166602;
	public static final int mine_msg_toast_layout = 2131166600;
	public static final int mine_mybadges_list = 2131166542;
	public static final int mine_person_info_layout = 2131166522;
	/**
	 * mine_private_circle_birth (2131165264) and mine_private_sectary_birth (2131165263) lie far
	 * from mine_private_new_msg, voice and vibration (2131166567 to 2131166569). A prefix does not
	 * imply a value range.
	 */
	public static final int mine_private_circle_birth = 2131165264;
	public static final int mine_private_new_msg = 2131166567;
	public static final int mine_private_sectary_birth = 2131165263;
	public static final int mine_private_vibration = 2131166569;
	public static final int mine_private_voice = 2131166568;
	public static final int mine_pub_active_layout = 2131166533;
	public static final int mine_publish_layout = 2131166535;
	public static final int mine_set_pwd_layout = 2131166599;
	public static final int mine_setting_layout = 2131166541;
	public static final int mine_super_card_layout = 2131166523;
	public static final int mine_tags_layout = 2131166537;
	public static final int mine_tv_demai_num = 2131166526;
	public static final int mine_tv_name = 2131166525;
	public static final int mine_verson_info = 2131166614;
	public static final int mine_verson_layout = 2131166613;
	public static final int mini = 2131165211;
	public static final int miter = 2131165197;
	public static final int mobile_edit = 2131166045;
	public static final int modifyActivity = 2131166223;
	public static final int more_count = 2131166274;
	public static final int more_ct = 2131166273;
	public static final int more_post_list = 2131166918;
	public static final int msg_chat_group = 2131166453;
	public static final int msg_chat_layout = 2131166451;
	public static final int msg_head_line = 2131166625;
	public static final int msg_one = 2131165352;
	public static final int msg_three = 2131165354;
	public static final int msg_two = 2131165353;
	public static final int mv_card_industry = 2131165687;
	public static final int mv_card_post = 2131165682;
	public static final int my_pingjia_blank = 2131165551;
	public static final int my_pingjia_layout = 2131165552;
	/**
	 * mydate_picker_year is 2131166693 and mydate_picker_month is 2131166694, so year is the lower
	 * value even though month sorts first.
	 */
	public static final int mydate_picker_month = 2131166694;
	public static final int mydate_picker_year = 2131166693;
	public static final int mylist = 2131165289;
	public static final int mysearch_viewPager = 2131166851;
	public static final int myself_right_layout = 2131167014;
	public static final int name = 2131165246;
	public static final int name_edit = 2131166044;
	public static final int name_group_1 = 2131165324;
	public static final int name_group_container = 2131165321;
	public static final int name_ok_button = 2131167001;
	public static final int near = 2131165281;
	public static final int near_circle_members = 2131166337;
	public static final int new_msg = 2131166104;
	public static final int new_noti_user = 2131166612;
	public static final int newactive_new_icon = 2131166754;
	public static final int nickname = 2131165369;
	public static final int none = 2131165184;
	public static final int normal = 2131165210;
	public static final int not_ping_layout = 2131165817;
	public static final int num = 2131166304;
	/**
	 * number_0 (2131165306) follows number_9 (2131165305) rather than preceding number_1. number_N
	 * equals 2131165296 + N only for N from 1 to 9, and number_0 needs its own case.
	 */
	public static final int number_0 = 2131165306;
	public static final int number_1 = 2131165297;
	public static final int number_2 = 2131165298;
	public static final int number_3 = 2131165299;
	public static final int number_4 = 2131165300;
	public static final int number_5 = 2131165301;
	public static final int number_6 = 2131165302;
	public static final int number_7 = 2131165303;
	public static final int number_8 = 2131165304;
	public static final int number_9 = 2131165305;
	/**
	 * number_del (2131165307) is one above number_0. key_result_c (2131165296) is one below
	 * number_1, and result_c is 2131165308.
	 */
	public static final int number_del = 2131165307;
	/**
	 * nv_c_N equals 2131165291 + N for N from 1 to 4. For example, nv_c_4 is 2131165295.
	 */
	public static final int nv_c_1 = 2131165292;
	public static final int nv_c_2 = 2131165293;
	public static final int nv_c_3 = 2131165294;
	public static final int nv_c_4 = 2131165295;
	public static final int nv_navigator = 2131165378;
	public static final int ok = 2131166051;
	public static final int ok_text = 2131166052;
	public static final int ok_text_baoming = 2131165864;
	/**
	 * onDown (218), onMove (219) and onLongPress (220) are adjacent values (each 2131165xxx).
	 * onLongPress sorts between the other two by name but holds the highest value.
	 */
	public static final int onDown = 2131165218;
	public static final int onLongPress = 2131165220;
	public static final int onMove = 2131165219;
	public static final int one_key_jiyu = 2131165279;
	public static final int opportunity_random = 2131165215;
	public static final int original = 2131165214;
	public static final int other_head_container = 2131166261;
	public static final int other_headimg = 2131166105;
	public static final int other_right_layout = 2131167020;
	public static final int outsite_num = 2131166043;
	public static final int pager_page_num = 2131166873;
	public static final int pass = 2131165881;
	public static final int pbInviteFriend = 2131166558;
	public static final int pb_loading = 2131166480;
	public static final int pb_vote = 2131167077;
	public static final int pho_image = 2131166293;
	public static final int pho_image_gif = 2131166294;
	public static final int pho_image_zoom = 2131166289;
	public static final int pho_outcircle = 2131166292;
	public static final int pho_outcircle_out = 2131166291;
	public static final int phone_title_layout = 2131166730;
	public static final int phote_point_first = 2131166852;
	public static final int photo_frage_adimg = 2131166736;
	public static final int photo_frage_note = 2131166737;
	public static final int photo_frage_noteshow = 2131166870;
	public static final int photo_zoom_back = 2131165991;
	public static final int photo_zoom_ok = 2131165992;
	public static final int pic_layout = 2131166109;
	public static final int pic_num = 2131166110;
	public static final int pic_tvZan_Or_Cancle = 2131166877;
	public static final int pingLun_Or_Cancle = 2131166741;
	public static final int ping_layout = 2131166040;
	public static final int pop_uplayout = 2131166332;
	public static final int position = 2131166326;
	public static final int post = 2131165372;
	public static final int post_img = 2131166115;
	public static final int preview_num = 2131166038;
	public static final int preview_view = 2131165524;
	public static final int priva_container = 2131166765;
	public static final int privacy_blank_layout = 2131166598;
	public static final int privacy_company_add = 2131166589;
	public static final int privacy_company_add_layout = 2131166588;
	public static final int privacy_company_email = 2131166593;
	public static final int privacy_company_email_layout = 2131166592;
	public static final int privacy_company_fax = 2131166597;
	public static final int privacy_company_fax_layout = 2131166596;
	public static final int privacy_company_phone = 2131166595;
	public static final int privacy_company_phone_layout = 2131166594;
	public static final int privacy_company_web = 2131166591;
	public static final int privacy_company_web_layout = 2131166590;
	public static final int privacy_person_email = 2131166580;
	public static final int privacy_person_phone = 2131166582;
	public static final int privacy_person_qq = 2131166578;
	public static final int privacy_person_sina = 2131166586;
	public static final int privacy_person_weixin = 2131166584;
	public static final int privacy_scroll = 2131166574;
	public static final int private_text = 2131166766;
	public static final int progress = 2131166267;
	public static final int pub_active_address = 2131165254;
	public static final int pub_active_come_img = 2131166751;
	public static final int pub_active_date = 2131165253;
	public static final int pub_active_feed_name = 2131166753;
	public static final int pub_active_group = 2131166755;
	public static final int pub_active_info_num = 2131166534;
	public static final int pub_active_item_title = 2131165252;
	public static final int pub_active_list_viewPager = 2131166760;
	public static final int pub_active_pubtime = 2131166752;
	public static final int pub_detail_re_company = 2131166769;
	public static final int pub_detail_re_img = 2131166767;
	public static final int pub_detail_re_name = 2131166768;
	public static final int pub_detail_re_post = 2131166770;
	public static final int pub_tags_num = 2131166538;
	public static final int publish_activity_title = 2131166761;
	public static final int publish_add_photo = 2131166207;
	public static final int publish_city_location = 2131166209;
	public static final int publish_datePicker = 2131165361;
	public static final int publish_date_ok = 2131165363;
	public static final int publish_detail_address = 2131166204;
	public static final int publish_detail_content = 2131166203;
	public static final int publish_detail_time = 2131166205;
	public static final int publish_detail_title = 2131166202;
	public static final int publish_info_num = 2131166536;
	public static final int publish_map = 2131165385;
	public static final int publish_open_choose = 2131166208;
	public static final int publish_photo_gv = 2131166206;
	public static final int publish_scroll = 2131166201;
	public static final int publish_time = 2131166262;
	public static final int publish_timePicker = 2131165362;
	public static final int published_rl = 2131166225;
	/**
	 * The pull* values run pullFromStart 201, pullFromEnd 202, manualOnly 203, pullDownFromTop
	 * 204, pullUpFromBottom 205 (each 2131165xxx). disabled (200) and both (185) are nearby, but
	 * not in the same run.
	 */
	public static final int pullDownFromTop = 2131165204;
	public static final int pullFromEnd = 2131165202;
	public static final int pullFromStart = 2131165201;
	public static final int pullUpFromBottom = 2131165205;
	/**
	 * pull_to_refresh_image 772, progress 773, text 774 and sub_text 775 follow fl_inner (771)
	 * (each 2131166xxx). sub_text is listed before text but is one above it.
	 */
	public static final int pull_to_refresh_image = 2131166772;
	public static final int pull_to_refresh_progress = 2131166773;
	public static final int pull_to_refresh_sub_text = 2131166775;
	public static final int pull_to_refresh_text = 2131166774;
	/**
	 * qr1 (2131165409) and qr2 (2131165412) are three apart, with item_name_1 and iv_se_1 between
	 * them.
	 */
	public static final int qr1 = 2131165409;
	public static final int qr2 = 2131165412;
	public static final int quit = 2131165228;
	public static final int rbNIOIInvite = 2131165391;
	public static final int rbNIOIInvited = 2131165390;
	public static final int rb_contact_friend = 2131166447;
	public static final int rb_contact_invite_new = 2131166449;
	public static final int rb_contact_start = 2131166445;
	public static final int rb_dm_contact = 2131166429;
	public static final int rb_mobile_contact = 2131166430;
	public static final int rec_comment = 2131166126;
	public static final int rec_name = 2131166124;
	public static final int rec_post = 2131166127;
	public static final int recommend_formore_ll = 2131166318;
	/**
	 * rect (208) and circle (209) begin a run that continues normal 210, mini 211, up 212, down
	 * 213, original 214, opportunity_random 215 (each 2131165xxx).
	 */
	public static final int rect = 2131165208;
	public static final int recyclerview = 2131166821;
	public static final int relation_add_black = 2131167007;
	public static final int relation_add_black_line = 2131167008;
	public static final int relation_add_remark = 2131167004;
	public static final int relation_creat_long_img = 2131167011;
	public static final int relation_jubao = 2131167009;
	public static final int relation_ma_cancle = 2131167013;
	public static final int relation_pri_cancle_date = 2131165364;
	public static final int relation_save_contact = 2131167006;
	public static final int relation_share_my_card = 2131167012;
	public static final int remark_devider = 2131167024;
	public static final int replyname = 2131166097;
	public static final int report_other = 2131166747;
	public static final int repost_num = 2131166697;
	public static final int restart_preview = 2131165229;
	public static final int result_c = 2131165308;
	public static final int return_scan_result = 2131165230;
	/**
	 * reveal (2131165188) follows left (2131165187), so reveal, dismiss and choice continue the
	 * run started by none.
	 */
	public static final int reveal = 2131165188;
	public static final int rg_attention_fans = 2131165389;
	public static final int rg_contact_filter = 2131166444;
	public static final int right = 2131165186;
	public static final int right_clicks = 2131165799;
	public static final int rl = 2131166221;
	public static final int rl_birthday_toast = 2131166601;
	public static final int rl_bottom = 2131165313;
	public static final int rl_cache_manage = 2131166604;
	public static final int rl_cancel_root = 2131166245;
	public static final int rl_card_attention_layout = 2131166900;
	public static final int rl_card_birthday_layout = 2131165570;
	public static final int rl_card_birthday_title_layout = 2131165568;
	public static final int rl_card_book_info_title_layout = 2131165699;
	public static final int rl_card_books_arrow = 2131165578;
	public static final int rl_card_books_title_layout = 2131165574;
	public static final int rl_card_circle_layout = 2131165583;
	public static final int rl_card_common_name_layout = 2131165591;
	public static final int rl_card_common_pic_layout = 2131165607;
	public static final int rl_card_common_profession_layout = 2131165597;
	public static final int rl_card_common_s_layout = 2131165588;
	public static final int rl_card_common_sign_in_layout = 2131165586;
	public static final int rl_card_common_story_arrow_layout = 2131165610;
	public static final int rl_card_common_story_layout = 2131165605;
	public static final int rl_card_contact_company_address_layout = 2131165626;
	public static final int rl_card_contact_company_fax_layout = 2131165632;
	public static final int rl_card_contact_company_mail_layout = 2131165635;
	public static final int rl_card_contact_company_telephone_layout = 2131165629;
	public static final int rl_card_contact_company_title_layout = 2131165620;
	public static final int rl_card_contact_company_web_layout = 2131165623;
	public static final int rl_card_contact_personal_address_layout = 2131165657;
	public static final int rl_card_contact_personal_mail_layout = 2131165648;
	public static final int rl_card_contact_personal_mobile_layout = 2131165651;
	public static final int rl_card_contact_personal_othermobile_layout = 2131165654;
	public static final int rl_card_contact_personal_qq_layout = 2131165639;
	public static final int rl_card_contact_personal_wechet_layout = 2131165642;
	public static final int rl_card_contact_personal_weibo_layout = 2131165645;
	public static final int rl_card_contact_popup_browser_layout = 2131165741;
	/**
	 * The rl_card_contact_popup_* values run photo_pick 736, photo_take 737, photo_designer 738,
	 * cancel 739, copy 740, browser 741, map 742, mail 743, contact 744, tel 745 (each
	 * 2131165xxx). sign (752) and photo (753) lie past the qrpopup fields.
	 */
	public static final int rl_card_contact_popup_cancel_layout = 2131165739;
	public static final int rl_card_contact_popup_contact_layout = 2131165744;
	public static final int rl_card_contact_popup_copy_layout = 2131165740;
	public static final int rl_card_contact_popup_mail_layout = 2131165743;
	public static final int rl_card_contact_popup_map_layout = 2131165742;
	public static final int rl_card_contact_popup_photo_designer_layout = 2131165738;
	public static final int rl_card_contact_popup_photo_layout = 2131165753;
	public static final int rl_card_contact_popup_photo_pick_layout = 2131165736;
	public static final int rl_card_contact_popup_photo_take_layout = 2131165737;
	public static final int rl_card_contact_popup_sign_layout = 2131165752;
	public static final int rl_card_contact_popup_tel_layout = 2131165745;
	public static final int rl_card_dynamic_content_layout = 2131165662;
	public static final int rl_card_film_info_title_layout = 2131165704;
	public static final int rl_card_have_info_title_layout = 2131165776;
	public static final int rl_card_industry_title_layout = 2131165684;
	public static final int rl_card_interest_arrow = 2131167041;
	public static final int rl_card_interest_info_title_layout = 2131165694;
	public static final int rl_card_interest_title_layout = 2131165690;
	public static final int rl_card_movie_arrow = 2131165723;
	public static final int rl_card_movie_ed_layout = 2131165721;
	public static final int rl_card_movie_title_layout = 2131165718;
	public static final int rl_card_music_arrow = 2131165733;
	public static final int rl_card_music_ed_layout = 2131165731;
	public static final int rl_card_music_title_layout = 2131165726;
	public static final int rl_card_popup_layout = 2131165735;
	public static final int rl_card_post_title_layout = 2131165679;
	public static final int rl_card_profession_arrow = 2131165762;
	public static final int rl_card_profession_layout = 2131165760;
	public static final int rl_card_profession_title_layout = 2131165755;
	public static final int rl_card_study_experience_title_layout = 2131165765;
	public static final int rl_card_want_info_title_layout = 2131165771;
	public static final int rl_card_work_experience_title_layout = 2131165782;
	public static final int rl_chat_to_quanba = 2131165806;
	public static final int rl_check_root = 2131166244;
	public static final int rl_close = 2131165259;
	public static final int rl_contacts_classify = 2131165270;
	public static final int rl_content_root = 2131166247;
	public static final int rl_dm_contact_search = 2131167059;
	public static final int rl_ftf_layout = 2131165538;
	public static final int rl_group_set = 2131166603;
	public static final int rl_header_left = 2131166210;
	public static final int rl_info = 2131166321;
	public static final int rl_left = 2131166432;
	public static final int rl_main_container = 2131166415;
	public static final int rl_message_search = 2131166506;
	public static final int rl_middle = 2131166435;
	public static final int rl_oppo_common_activity_address = 2131165399;
	public static final int rl_oppo_common_poster = 2131165393;
	public static final int rl_oppo_desc_content = 2131165426;
	public static final int rl_oppo_desc_del = 2131165424;
	public static final int rl_oppo_result_poster = 2131165445;
	public static final int rl_opportunity_container = 2131166708;
	public static final int rl_opportunity_crop_layout = 2131166698;
	public static final int rl_opportunity_random_navigation_center = 2131166710;
	public static final int rl_opportunity_random_navigation_layout = 2131166709;
	public static final int rl_opportunity_random_navigation_nearby = 2131166725;
	public static final int rl_opportunity_random_navigation_random = 2131166717;
	public static final int rl_opportunity_random_navigation_random_bg = 2131166716;
	public static final int rl_right = 2131166437;
	public static final int rl_root = 2131165504;
	public static final int rl_s_s = 2131166309;
	public static final int rl_search = 2131165912;
	public static final int rl_secretary_attention = 2131166853;
	public static final int rl_secretary_birthday = 2131166856;
	public static final int rl_secretary_invite = 2131166859;
	public static final int rl_secretary_recommend = 2131166865;
	public static final int rl_sended_img = 2131166662;
	public static final int rl_set_privacy = 2131166529;
	public static final int rl_super_card_common_pic = 2131165513;
	public static final int rl_super_card_crop_layout = 2131166890;
	public static final int rl_super_card_root = 2131165272;
	public static final int rl_tips = 2131166738;
	public static final int rl_userinfo = 2131165967;
	public static final int rl_view = 2131166195;
	public static final int rl_voice = 2131166620;
	public static final int rl_voice_layout = 2131166682;
	public static final int root = 2131165795;
	/**
	 * rotate (2131165206) and flip (2131165207) are adjacent and sit just below rect (2131165208).
	 */
	public static final int rotate = 2131165206;
	public static final int round = 2131165194;
	/**
	 * The rqh__ names use a double underscore. rqh__scroll_view 777, rqh__container 778 and
	 * rqh__content_top_margin 779 (each 2131166xxx) are consecutive in that order.
	 */
	public static final int rqh__container = 2131166778;
	public static final int rqh__content_top_margin = 2131166779;
	public static final int rqh__scroll_view = 2131166777;
	public static final int s_f_i_divider = 2131166803;
	public static final int s_f_i_layout = 2131166791;
	public static final int sao = 2131165277;
	public static final int scan_error_text = 2131165529;
	public static final int scan_error_web = 2131165527;
	public static final int score = 2131166129;
	public static final int scrollview = 2131165235;
	public static final int search2_delete = 2131165920;
	public static final int search3_delete = 2131165915;
	public static final int search3_layout = 2131165913;
	public static final int search_book_contents_failed = 2131165231;
	public static final int search_book_contents_succeeded = 2131165232;
	public static final int search_bottom_dialog_cancle = 2131165359;
	public static final int search_cancle_layout = 2131165919;
	public static final int search_choose_img = 2131166788;
	public static final int search_choose_layout = 2131166787;
	public static final int search_choose_name = 2131166789;
	public static final int search_edit_3 = 2131165914;
	public static final int search_edit_layout = 2131166439;
	public static final int search_friend_list = 2131166790;
	public static final int search_friend_list_empty = 2131165312;
	public static final int search_grid_company = 2131166807;
	public static final int search_grid_img = 2131166804;
	public static final int search_grid_name = 2131166806;
	public static final int search_his_cancle = 2131165381;
	public static final int search_history_all = 2131166810;
	public static final int search_history_del = 2131166814;
	public static final int search_history_divider = 2131166809;
	public static final int search_history_list = 2131166808;
	public static final int search_history_text = 2131166813;
	public static final int search_hot_tag = 2131166816;
	public static final int search_img = 2131166482;
	public static final int search_item_right_layout = 2131166796;
	public static final int search_list = 2131166885;
	public static final int search_list_item = 2131166886;
	public static final int search_location_edit = 2131165922;
	public static final int search_location_layout = 2131165918;
	public static final int search_main_grid = 2131166820;
	public static final int search_main_hot_tag = 2131166818;
	public static final int search_main_list = 2131166440;
	public static final int search_main_tag_title = 2131166822;
	public static final int search_main_tag_titlearrow = 2131166823;
	public static final int search_relati_tag = 2131166832;
	public static final int search_result_alltitle = 2131166824;
	public static final int search_result_blank = 2131166850;
	/**
	 * The search_result_* values come in two runs: alltitle 824, search_title 825, cancle 826
	 * (each 2131166xxx), then name 846, post 847, comments 848, city 849, blank 850.
	 * search_users_list (827) and the group and tag fields fill the gap.
	 */
	public static final int search_result_cancle = 2131166826;
	public static final int search_result_city = 2131166849;
	public static final int search_result_comments = 2131166848;
	public static final int search_result_group_layout = 2131166828;
	public static final int search_result_group_num = 2131166829;
	public static final int search_result_more_tag = 2131166831;
	public static final int search_result_name = 2131166846;
	public static final int search_result_post = 2131166847;
	public static final int search_result_search_title = 2131166825;
	public static final int search_result_tags_layout = 2131166830;
	public static final int search_style4_edit = 2131165916;
	public static final int search_style4_edit_delete = 2131165917;
	public static final int search_tag_item_icon = 2131166842;
	public static final int search_tag_item_name = 2131166843;
	public static final int search_tag_layout = 2131166841;
	public static final int search_tags_title_layout = 2131166817;
	public static final int search_text_layout = 2131165921;
	public static final int search_user_img_photo = 2131166845;
	public static final int search_user_img_photo_blank = 2131166844;
	public static final int search_users_list = 2131166827;
	public static final int second_layout = 2131166134;
	public static final int see_report = 2131166745;
	public static final int selectImage = 2131166310;
	public static final int select_count = 2131165539;
	public static final int set_cache_num = 2131166562;
	public static final int setting_list = 2131165329;
	public static final int sg_switch = 2131166428;
	public static final int share = 2131166078;
	public static final int share_member = 2131166331;
	public static final int share_num = 2131166042;
	public static final int share_text = 2131166088;
	public static final int show_pic_save_local = 2131166878;
	public static final int show_study_company = 2131166880;
	public static final int show_study_sum = 2131166881;
	public static final int show_study_time = 2131166879;
	public static final int sina_weibo_share_lv_list = 2131166882;
	public static final int single = 2131166112;
	public static final int square = 2131165195;
	public static final int square_badge_list = 2131165255;
	public static final int square_publish = 2131166133;
	public static final int square_scan_code = 2131166136;
	public static final int square_search = 2131165265;
	public static final int star_remark = 2131167005;
	public static final int start_bottom_dot = 2131166175;
	public static final int start_login = 2131166177;
	public static final int start_r_l_layout = 2131166176;
	public static final int start_regist = 2131166178;
	public static final int state = 2131165368;
	public static final int state_layout = 2131165366;
	public static final int state_other = 2131165367;
	public static final int state_tips = 2131166220;
	public static final int stroke = 2131165191;
	public static final int submit_btn = 2131166339;
	public static final int super_add_badges = 2131167026;
	public static final int super_add_remark = 2131167023;
	public static final int super_appriase_edit = 2131165550;
	public static final int super_blank_text_skip = 2131165560;
	public static final int super_bottom_me_edit = 2131165565;
	public static final int super_btn_back = 2131166421;
	public static final int super_btn_back_back = 2131166896;
	public static final int super_btn_back_more = 2131166898;
	public static final int super_btn_back_title = 2131166897;
	public static final int super_btn_backs = 2131165797;
	public static final int super_card_interest_arrow = 2131165698;
	public static final int super_card_title = 2131165893;
	public static final int super_card_titletop = 2131165275;
	public static final int super_card_titletopnew = 2131166895;
	public static final int super_commen_item_layout = 2131165614;
	public static final int super_commen_layout = 2131165612;
	public static final int super_commen_num = 2131165613;
	public static final int super_commen_tags = 2131165617;
	public static final int super_commen_text = 2131165615;
	public static final int super_commen_text2 = 2131165616;
	public static final int super_create_qrcode = 2131167015;
	public static final int super_create_qrcode_ta = 2131167022;
	public static final int super_down_load_img = 2131166100;
	public static final int super_edit_change_name = 2131166995;
	public static final int super_edit_item_et_from = 2131166954;
	public static final int super_edit_item_et_to = 2131166955;
	public static final int super_edit_item_work_et_intro = 2131166958;
	public static final int super_edit_item_work_et_post = 2131166957;
	public static final int super_edit_item_work_post = 2131166960;
	public static final int super_edit_person_scroll = 2131166901;
	public static final int super_edit_person_studyline = 2131166903;
	public static final int super_edit_person_workline = 2131166907;
	public static final int super_edit_photo_default_img = 2131166935;
	public static final int super_edit_post_layout = 2131166959;
	public static final int super_edit_study_delbtn = 2131166961;
	public static final int super_hot_degree = 2131165675;
	public static final int super_identity = 2131167017;
	public static final int super_impress_edit = 2131165555;
	public static final int super_impress_grid = 2131165556;
	public static final int super_impress_layout = 2131165554;
	public static final int super_login_company = 2131166373;
	public static final int super_login_edithabby = 2131166367;
	public static final int super_login_face = 2131166371;
	public static final int super_login_face_title = 2131166370;
	public static final int super_login_name = 2131166372;
	public static final int super_login_post = 2131166374;
	public static final int super_long_img = 2131167016;
	public static final int super_main_list = 2131166899;
	public static final int super_mine_img = 2131166913;
	public static final int super_person_time_title = 2131165360;
	public static final int super_pics_grid = 2131167040;
	public static final int super_pingjia_sum = 2131165553;
	public static final int super_post_tags = 2131166910;
	public static final int super_praise_icon = 2131165677;
	public static final int super_praise_layout = 2131165676;
	public static final int super_recommend = 2131167018;
	public static final int super_recommend_other = 2131167021;
	public static final int super_relation_my_layout = 2131167010;
	public static final int super_relation_other_layout = 2131167002;
	public static final int super_relation_share = 2131167003;
	public static final int super_remark_show = 2131165557;
	public static final int super_right_black = 2131167030;
	public static final int super_right_black_line = 2131167029;
	public static final int super_right_cancle_att = 2131167033;
	public static final int super_right_reporton = 2131167031;
	public static final int super_save_contact = 2131167028;
	public static final int super_scroll_layout = 2131165274;
	public static final int super_set_bg = 2131167019;
	public static final int super_set_star = 2131167025;
	public static final int super_study_list = 2131166902;
	public static final int super_tv_choose_habby = 2131165350;
	public static final int super_tv_edit_havego = 2131165349;
	public static final int super_tv_edit_industry = 2131166911;
	public static final int super_tv_editbook = 2131165346;
	public static final int super_tv_editfilm = 2131165347;
	public static final int super_tv_edithabby = 2131165345;
	public static final int super_tv_edithabby_subitem = 2131166215;
	public static final int super_tv_editwantgo = 2131165348;
	public static final int super_webView = 2131167082;
	public static final int super_work_list = 2131166906;
	public static final int supercard_hot_layout = 2131165674;
	public static final int supercard_name = 2131166669;
	public static final int supercard_post = 2131166670;
	/**
	 * The superedit_item_sex_* values run rb_male 997, rb_female 998, ll_match 999, then cb_match
	 * at 2131167000. Adding 1 to ll_match crosses from 2131166999 to 2131167000, so comparisons
	 * must use whole ints, not the last three digits. change_sex_group, at 2131166996, sits just
	 * before them.
	 */
	public static final int superedit_item_sex_cb_match = 2131167000;
	public static final int superedit_item_sex_ll_match = 2131166999;
	public static final int superedit_item_sex_rb_female = 2131166998;
	public static final int superedit_item_sex_rb_male = 2131166997;
	public static final int sv = 2131166079;
	public static final int sv_super_card = 2131165273;
	public static final int swipelist_backview = 2131166484;
	public static final int swipelist_frontview = 2131166488;
	public static final int table = 2131166272;
	public static final int tableList = 2131165278;
	public static final int table_gridview = 2131166169;
	public static final int tag_detail_firends = 2131166840;
	public static final int tag_detail_friendsnum = 2131166839;
	public static final int tag_detail_friendsnumlayout = 2131166838;
	public static final int tag_detail_item_grid = 2131167046;
	public static final int tag_detail_item_icon = 2131167048;
	public static final int tag_detail_item_icon_layout = 2131167047;
	public static final int tag_detail_item_num = 2131167044;
	public static final int tag_detail_item_tips = 2131167045;
	public static final int tag_detail_item_title = 2131167043;
	public static final int tag_detail_listview = 2131166834;
	public static final int tag_title = 2131166837;
	public static final int tag_title_bar = 2131166833;
	public static final int tags_bottom_relation = 2131166835;
	public static final int tags_bottom_share = 2131166836;
	public static final int talk_address = 2131166336;
	public static final int talk_count = 2131166338;
	public static final int temp_layout = 2131166696;
	public static final int ten = 2131166111;
	public static final int text = 2131166098;
	public static final int text1 = 2131166107;
	public static final int text2 = 2131166322;
	public static final int textView1 = 2131166782;
	public static final int text_commend_name = 2131166311;
	public static final int text_item_bottom = 2131167054;
	public static final int text_item_com = 2131166312;
	public static final int text_item_content = 2131167052;
	public static final int text_item_layout = 2131167050;
	public static final int text_item_right = 2131167053;
	public static final int text_layout = 2131166350;
	public static final int textview = 2131166218;
	public static final int time = 2131165373;
	public static final int tip_top = 2131166780;
	public static final int tips = 2131165801;
	public static final int tips_message = 2131166049;
	public static final int title = 2131165545;
	public static final int title_bar = 2131165796;
	public static final int title_container = 2131166113;
	public static final int title_count = 2131166269;
	public static final int title_name = 2131165403;
	public static final int title_text = 2131165798;
	public static final int top = 2131165542;
	public static final int top_bar = 2131165788;
	public static final int tp_oppo = 2131165431;
	public static final int tt = 2131166114;
	/**
	 * tv3 (2131165241) and tv4 (2131165240) are swapped relative to their names, while tv1 (238)
	 * and tv2 (239) follow name order. tv5 (2131166096), tv6 (2131166226) and tv7 (2131166227) lie
	 * far from the first four.
	 */
	public static final int tv1 = 2131165238;
	public static final int tv2 = 2131165239;
	public static final int tv3 = 2131165241;
	public static final int tv4 = 2131165240;
	public static final int tv5 = 2131166096;
	public static final int tv6 = 2131166226;
	public static final int tv7 = 2131166227;
	public static final int tvScanQRlogin = 2131165534;
	public static final int tvScanResultErrorNothing = 2131165530;
	public static final int tvZan_Or_Cancle = 2131166740;
	public static final int tv_1 = 2131166257;
	public static final int tv_2 = 2131166258;
	public static final int tv_3 = 2131166259;
	public static final int tv_4 = 2131166265;
	public static final int tv_about_banben = 2131166607;
	public static final int tv_add_btn = 2131166251;
	/**
	 * tv_add_circle is 2131166474, and tv_add_circleN equals 2131166473 + N for N from 2 to 5. The
	 * unnumbered name takes the place of N = 1.
	 */
	public static final int tv_add_circle = 2131166474;
	public static final int tv_add_circle2 = 2131166475;
	public static final int tv_add_circle3 = 2131166476;
	public static final int tv_add_circle4 = 2131166477;
	public static final int tv_add_circle5 = 2131166478;
	public static final int tv_area = 2131165968;
	public static final int tv_audiolength = 2131166621;
	public static final int tv_back = 2131166872;
	public static final int tv_badger_contactsnum = 2131166404;
	public static final int tv_badger_detail = 2131166411;
	public static final int tv_birthday_date = 2131165887;
	public static final int tv_birthday_info = 2131165892;
	/**
	 * tv_bt_N alternates with the radio fields: rg_contact_filter 444, rb_contact_start 445,
	 * tv_bt_0 446, rb_contact_friend 447, tv_bt_1 448, rb_contact_invite_new 449, tv_bt_2 450
	 * (each 2131166xxx). So tv_bt_N equals 2131166446 + 2N.
	 */
	public static final int tv_bt_0 = 2131166446;
	public static final int tv_bt_1 = 2131166448;
	public static final int tv_bt_2 = 2131166450;
	public static final int tv_c_content = 2131165379;
	public static final int tv_c_count = 2131165380;
	public static final int tv_cancel = 2131166246;
	public static final int tv_card__title = 2131165695;
	public static final int tv_card_attention_ca_attention_layout = 2131165563;
	public static final int tv_card_birthday_date = 2131165571;
	public static final int tv_card_birthday_hometown = 2131165572;
	public static final int tv_card_birthday_title = 2131165569;
	public static final int tv_card_book_info_title_number = 2131165701;
	public static final int tv_card_book_title = 2131165700;
	public static final int tv_card_books_title = 2131165575;
	public static final int tv_card_books_title_number = 2131165576;
	public static final int tv_card_circle_title = 2131165581;
	public static final int tv_card_circle_title_num = 2131165582;
	public static final int tv_card_common_auth_uid = 2131165601;
	public static final int tv_card_common_name = 2131165594;
	public static final int tv_card_common_name_edit = 2131165592;
	public static final int tv_card_common_profession_edit_icon = 2131165598;
	public static final int tv_card_common_s = 2131165590;
	public static final int tv_card_common_sign_in = 2131165587;
	public static final int tv_card_common_story = 2131165606;
	public static final int tv_card_common_story_value = 2131165609;
	public static final int tv_card_common_story_value_layout = 2131165608;
	public static final int tv_card_contact_company_address_name = 2131165627;
	public static final int tv_card_contact_company_address_value = 2131165628;
	public static final int tv_card_contact_company_fax_name = 2131165633;
	public static final int tv_card_contact_company_fax_value = 2131165634;
	public static final int tv_card_contact_company_mail_name = 2131165636;
	public static final int tv_card_contact_company_mail_value = 2131165637;
	public static final int tv_card_contact_company_telephone_name = 2131165630;
	public static final int tv_card_contact_company_telephone_value = 2131165631;
	public static final int tv_card_contact_company_title = 2131165621;
	public static final int tv_card_contact_company_title_edit = 2131165622;
	public static final int tv_card_contact_company_web_name = 2131165624;
	public static final int tv_card_contact_company_web_value = 2131165625;
	public static final int tv_card_contact_personal_address_name = 2131165658;
	public static final int tv_card_contact_personal_address_value = 2131165659;
	public static final int tv_card_contact_personal_mail_name = 2131165649;
	public static final int tv_card_contact_personal_mail_value = 2131165650;
	public static final int tv_card_contact_personal_mobile_name = 2131165652;
	public static final int tv_card_contact_personal_mobile_value = 2131165653;
	public static final int tv_card_contact_personal_othermobile_name = 2131165655;
	public static final int tv_card_contact_personal_othermobile_value = 2131165656;
	public static final int tv_card_contact_personal_qq_name = 2131165640;
	public static final int tv_card_contact_personal_qq_value = 2131165641;
	public static final int tv_card_contact_personal_wechet_name = 2131165643;
	public static final int tv_card_contact_personal_wechet_value = 2131165644;
	public static final int tv_card_contact_personal_weibo_name = 2131165646;
	public static final int tv_card_contact_personal_weibo_value = 2131165647;
	public static final int tv_card_dynamic_content_arrow = 2131165666;
	public static final int tv_card_dynamic_content_info = 2131165665;
	public static final int tv_card_dynamic_content_title = 2131165664;
	public static final int tv_card_dynamic_num = 2131165661;
	public static final int tv_card_evaluation_content = 2131165671;
	public static final int tv_card_evaluation_item_content = 2131166157;
	public static final int tv_card_evaluation_item_name = 2131166155;
	public static final int tv_card_evaluation_item_profession = 2131166156;
	public static final int tv_card_evaluation_name = 2131165668;
	public static final int tv_card_evaluation_profession = 2131165669;
	public static final int tv_card_evaluation_split_line1 = 2131165670;
	public static final int tv_card_evaluation_split_line2 = 2131165672;
	public static final int tv_card_film_info_title_number = 2131165706;
	public static final int tv_card_film_title = 2131165705;
	public static final int tv_card_have_info_title_number = 2131165778;
	public static final int tv_card_have_title = 2131165777;
	public static final int tv_card_industry_title = 2131165685;
	public static final int tv_card_industry_title_number = 2131165686;
	public static final int tv_card_insterest_info_title_number = 2131165696;
	public static final int tv_card_interest_title = 2131165691;
	public static final int tv_card_interest_title_edit_icon = 2131165692;
	public static final int tv_card_interest_title_number = 2131165693;
	public static final int tv_card_iv = 2131165709;
	public static final int tv_card_line = 2131165716;
	public static final int tv_card_movie_title = 2131165719;
	public static final int tv_card_movie_title_number = 2131165720;
	public static final int tv_card_music_title = 2131165728;
	public static final int tv_card_music_title_edit_icon = 2131165729;
	public static final int tv_card_music_title_number = 2131165730;
	public static final int tv_card_post_title = 2131165680;
	public static final int tv_card_post_title_number = 2131165681;
	public static final int tv_card_profession_title = 2131165757;
	public static final int tv_card_profession_title_edit_icon = 2131165758;
	public static final int tv_card_profession_title_number = 2131165759;
	public static final int tv_card_study_experience_title = 2131165766;
	public static final int tv_card_study_experience_title_number = 2131165767;
	public static final int tv_card_text = 2131165715;
	public static final int tv_card_text_desc = 2131165713;
	public static final int tv_card_text_intro = 2131165712;
	public static final int tv_card_text_outline = 2131165711;
	public static final int tv_card_tv_num = 2131165710;
	public static final int tv_card_want_info_title_number = 2131165773;
	public static final int tv_card_want_title = 2131165772;
	public static final int tv_card_work_experience_title = 2131165783;
	public static final int tv_card_work_experience_title_number = 2131165784;
	public static final int tv_choose_pic_gallery = 2131166470;
	public static final int tv_circle_card_common_relate = 2131165480;
	public static final int tv_circle_detail = 2131165809;
	public static final int tv_circle_msg_hint = 2131165910;
	public static final int tv_circle_quanba = 2131165807;
	public static final int tv_circle_settings = 2131165808;
	public static final int tv_collection_cancle = 2131166020;
	public static final int tv_collection_desc = 2131166019;
	public static final int tv_collection_name = 2131166016;
	public static final int tv_collection_ok = 2131166021;
	public static final int tv_collection_post = 2131166256;
	public static final int tv_collection_time = 2131166018;
	public static final int tv_collection_type = 2131166255;
	public static final int tv_common_city = 2131165596;
	public static final int tv_company = 2131166031;
	public static final int tv_connection = 2131165969;
	public static final int tv_container = 2131165291;
	public static final int tv_content = 2131166057;
	public static final int tv_copy = 2131166495;
	public static final int tv_copy_line = 2131166496;
	public static final int tv_count_fujin = 2131165284;
	public static final int tv_creator = 2131166345;
	public static final int tv_creator_name = 2131165316;
	public static final int tv_date_title = 2131165898;
	public static final int tv_day = 2131165895;
	public static final int tv_del_pic = 2131166874;
	public static final int tv_delete = 2131166494;
	public static final int tv_desc_arrow = 2131165326;
	public static final int tv_description = 2131165891;
	public static final int tv_detail_unread = 2131166407;
	public static final int tv_detail_unreadnum = 2131166408;
	public static final int tv_dt_positon = 2131166082;
	public static final int tv_empty = 2131165382;
	public static final int tv_empty_hint = 2131165261;
	public static final int tv_g_desc = 2131165319;
	public static final int tv_g_name = 2131165318;
	public static final int tv_gn = 2131165322;
	public static final int tv_group_count = 2131166346;
	public static final int tv_group_jj = 2131166348;
	public static final int tv_groupname = 2131166344;
	public static final int tv_hint = 2131166278;
	public static final int tv_hint_grid = 2131166341;
	public static final int tv_hint_icon = 2131166343;
	public static final int tv_hint_icon_layout = 2131166342;
	public static final int tv_hint_title = 2131166340;
	public static final int tv_huodong = 2131166235;
	public static final int tv_huodong_join_count = 2131166242;
	public static final int tv_ia_aecord_count = 2131166517;
	/**
	 * Three triples run left, middle, right: tv_name_left 067, tv_icon_left 068, tv_number_left
	 * 069, then middle at 070 to 072 and right at 073 to 075 (each 2131167xxx). tv_number_right,
	 * for example, is tv_name_left + 8.
	 */
	public static final int tv_icon_left = 2131167068;
	public static final int tv_icon_middle = 2131167071;
	public static final int tv_icon_right = 2131167074;
	public static final int tv_indicaotor = 2131166655;
	public static final int tv_item = 2131166252;
	public static final int tv_item_msgcenter_agreed = 2131166284;
	public static final int tv_item_msgcenter_content = 2131166282;
	public static final int tv_item_msgcenter_title = 2131166281;
	public static final int tv_item_newfriends_agreed = 2131166288;
	public static final int tv_item_newfriends_content = 2131166286;
	public static final int tv_item_newfriends_title = 2131166285;
	public static final int tv_jifen = 2131166213;
	public static final int tv_jifen_my = 2131166211;
	public static final int tv_line = 2131166637;
	public static final int tv_line2 = 2131166679;
	public static final int tv_main_head = 2131166705;
	public static final int tv_main_head_right = 2131166707;
	public static final int tv_message = 2131166481;
	public static final int tv_messagecenter_remind = 2131166510;
	public static final int tv_middle = 2131166436;
	public static final int tv_mine_unread = 2131166414;
	public static final int tv_mobile = 2131166027;
	public static final int tv_mobile_name = 2131166659;
	public static final int tv_mobile_number = 2131166660;
	public static final int tv_moment_card_common_relate = 2131165503;
	public static final int tv_msg = 2131167055;
	public static final int tv_msg_center_empty = 2131165375;
	public static final int tv_name = 2131165793;
	public static final int tv_name_arrow = 2131165323;
	public static final int tv_name_left = 2131167067;
	public static final int tv_name_middle = 2131167070;
	public static final int tv_name_right = 2131167073;
	public static final int tv_nav_left = 2131165982;
	public static final int tv_nav_right = 2131165986;
	public static final int tv_nav_title = 2131165983;
	public static final int tv_new_friends_empty = 2131165388;
	public static final int tv_new_ia_aecord_count = 2131166518;
	public static final int tv_new_secretary_count = 2131166521;
	public static final int tv_newfriend_remind = 2131166508;
	public static final int tv_number_left = 2131167069;
	public static final int tv_number_middle = 2131167072;
	public static final int tv_number_right = 2131167075;
	public static final int tv_oppo = 2131165442;
	public static final int tv_oppo_circle_name = 2131165459;
	public static final int tv_oppo_common_activity_address = 2131165401;
	public static final int tv_oppo_common_activity_address_arrow = 2131165400;
	public static final int tv_oppo_common_activity_end_time = 2131165398;
	public static final int tv_oppo_common_activity_number_of_people = 2131165402;
	public static final int tv_oppo_common_activity_start_time = 2131165397;
	public static final int tv_oppo_common_poster = 2131165395;
	public static final int tv_oppo_common_sign_end_time = 2131165407;
	public static final int tv_oppo_common_su = 2131165454;
	public static final int tv_oppo_desc_text = 2131165427;
	public static final int tv_oppo_dtp_cancel = 2131165432;
	public static final int tv_oppo_dtp_ok = 2131165433;
	public static final int tv_oppo_insert_pic_camera = 2131165436;
	public static final int tv_oppo_insert_pic_gallery = 2131165435;
	public static final int tv_oppo_insert_text_cancel = 2131165439;
	public static final int tv_oppo_insert_text_submit = 2131165438;
	public static final int tv_oppo_loading = 2131166729;
	public static final int tv_oppo_moment = 2131165502;
	public static final int tv_oppo_result = 2131165453;
	public static final int tv_oppo_result_address = 2131165448;
	public static final int tv_oppo_result_finish = 2131165444;
	public static final int tv_oppo_result_hour = 2131165450;
	public static final int tv_oppo_result_time = 2131165447;
	public static final int tv_oppo_result_title = 2131165449;
	public static final int tv_oppo_signup = 2131165491;
	public static final int tv_oppo_signup_time = 2131165492;
	public static final int tv_opportunity_activity_delete_cancel = 2131165423;
	public static final int tv_opportunity_activity_delete_info = 2131165421;
	public static final int tv_opportunity_activity_delete_ok = 2131165422;
	public static final int tv_opportunity_random_navigation_nearby = 2131166727;
	public static final int tv_opportunity_random_navigation_random = 2131166724;
	public static final int tv_other_name = 2131165517;
	public static final int tv_people_msg = 2131166514;
	public static final int tv_position = 2131166033;
	public static final int tv_post = 2131166630;
	public static final int tv_qunfa_msg_receivers = 2131166504;
	public static final int tv_redirect = 2131166497;
	public static final int tv_redirect_line = 2131166498;
	public static final int tv_remind = 2131166489;
	public static final int tv_resend = 2131166492;
	public static final int tv_resend_line = 2131166493;
	public static final int tv_right = 2131166438;
	public static final int tv_save_note = 2131166871;
	/**
	 * In each secretary pair the time value is one below the name value: attention 854/855,
	 * birthday 857/858, recommend 866/867 (each 2131166xxx). The matching rl_secretary_* field
	 * sits one below each time value.
	 */
	public static final int tv_secretary_attention_name = 2131166855;
	public static final int tv_secretary_attention_time = 2131166854;
	public static final int tv_secretary_birthday_name = 2131166858;
	public static final int tv_secretary_birthday_time = 2131166857;
	public static final int tv_secretary_count = 2131166520;
	/**
	 * The invite fields run time 860, name 861, ok 862, cancel 863, finished 864 (each
	 * 2131166xxx). They sit one past rl_secretary_invite (859).
	 */
	public static final int tv_secretary_invite_cancel = 2131166863;
	public static final int tv_secretary_invite_finished = 2131166864;
	public static final int tv_secretary_invite_name = 2131166861;
	public static final int tv_secretary_invite_ok = 2131166862;
	public static final int tv_secretary_invite_time = 2131166860;
	public static final int tv_secretary_recommend_name = 2131166867;
	public static final int tv_secretary_recommend_time = 2131166866;
	public static final int tv_selected_num = 2131165930;
	public static final int tv_send_contact = 2131166472;
	public static final int tv_send_recommend = 2131166471;
	public static final int tv_sign = 2131166320;
	public static final int tv_single_or_multi = 2131167079;
	public static final int tv_state = 2131165896;
	public static final int tv_statusbar_desci = 2131165973;
	public static final int tv_sub_item = 2131166214;
	public static final int tv_super_card_common_company = 2131165511;
	public static final int tv_super_card_common_name = 2131165510;
	public static final int tv_super_card_common_pic = 2131165514;
	public static final int tv_super_card_common_relate = 2131165515;
	public static final int tv_super_card_common_story = 2131165512;
	public static final int tv_super_card_qrpopup_conpany_post = 2131165750;
	public static final int tv_super_card_qrpopup_id = 2131165749;
	public static final int tv_super_card_qrpopup_name = 2131165748;
	public static final int tv_tagtitle = 2131165979;
	public static final int tv_take_photos = 2131166469;
	public static final int tv_tbwbwx = 2131166073;
	public static final int tv_telephone = 2131165794;
	public static final int tv_text = 2131165971;
	public static final int tv_time = 2131165975;
	public static final int tv_time_hint = 2131166503;
	public static final int tv_tips = 2131166739;
	public static final int tv_title = 2131166056;
	public static final int tv_toedite = 2131166160;
	public static final int tv_username = 2131165886;
	public static final int tv_value = 2131166277;
	public static final int tv_voice_cancel = 2131166692;
	public static final int tv_voice_count = 2131166688;
	public static final int tv_voice_count_cancel = 2131166689;
	public static final int tv_voice_recording = 2131166686;
	public static final int tv_voice_toggle = 2131166467;
	public static final int tv_wb = 2131165420;
	public static final int tv_wx = 2131165417;
	/**
	 * up is 2131165212, one below down. Both are within the rect-to-opportunity_random run.
	 */
	public static final int up = 2131165212;
	public static final int up_card_pro = 2131165904;
	/**
	 * The update_circle_ma_* values run msg 949, mamid_msg 950, ok 951, ok2 952, cancle 953 (each
	 * 2131165xxx). Here cancle comes after both ok values.
	 */
	public static final int update_circle_ma_cancle = 2131165953;
	public static final int update_circle_ma_msg = 2131165949;
	public static final int update_circle_ma_ok = 2131165951;
	public static final int update_circle_ma_ok2 = 2131165952;
	public static final int update_circle_mamid_msg = 2131165950;
	public static final int update_progress = 2131165861;
	public static final int update_progress_text = 2131165862;
	public static final int update_success_layout = 2131165937;
	public static final int update_success_title = 2131165938;
	/**
	 * The upload-related values run apply_for_header 902, upload_progress_layout 903, up_card_pro
	 * 904, upload_card_layout 905, upload_btn_ok 906 (each 2131165xxx). count_pwd_old starts at
	 * 907.
	 */
	public static final int upload_btn_ok = 2131165906;
	public static final int upload_card_layout = 2131165905;
	public static final int upload_progress_layout = 2131165903;
	/**
	 * userItem_iv_icon (2131166263) is far from its userItem_* siblings, which range from
	 * userItem_iv_check (2131166792) to userItem_iv_img (2131166802).
	 */
	public static final int userItem_iv_check = 2131166792;
	public static final int userItem_iv_icon = 2131166263;
	public static final int userItem_iv_icon_layout = 2131166793;
	public static final int userItem_iv_img = 2131166802;
	public static final int userItem_tv_belowName = 2131166799;
	public static final int userItem_tv_name = 2131166797;
	public static final int userItem_tv_release = 2131166795;
	public static final int userItem_tv_require = 2131166801;
	public static final int userItem_tv_timeOrDistance = 2131166798;
	public static final int user_item_attention_icon = 2131166800;
	public static final int user_list = 2131165541;
	public static final int user_photo_fragment = 2131165791;
	public static final int view_content = 2131166883;
	public static final int view_divider_line = 2131166150;
	public static final int view_isshow = 2131166426;
	public static final int view_line = 2131166323;
	public static final int view_tobitmap = 2131165244;
	public static final int viewfinder_view = 2131165525;
	public static final int viewpager = 2131166196;
	public static final int viewpager_guid = 2131166174;
	public static final int viewpager_pages = 2131165266;
	public static final int vote_item_preview_divider = 2131167078;
	public static final int vp_message_chat_smilies = 2131167080;
	public static final int webView1 = 2131165376;
	public static final int webview = 2131165234;
	public static final int weibo_contact_pb = 2131166193;
	public static final int welcom_bigimg = 2131166152;
	public static final int welcom_word = 2131166153;
	public static final int wendu = 2131166084;
	public static final int wendu_layout = 2131166083;
	public static final int who = 2131166094;
	public static final int wvScanResultErrorHttp = 2131165528;
	public static final int xLvInviteFriend = 2131166559;
	/**
	 * xlist_header_img (2131167087) sits inside the xlistview_header_* run, between
	 * header_content_layout (086) and header_content_out (088). It is listed apart from that run
	 * only because of its shorter prefix.
	 */
	public static final int xlist_header_img = 2131167087;
	/**
	 * The footer fields run content 083, progressbar 084, hint_textview 085 (each 2131167xxx). The
	 * header fields follow at 086 to 094, ending with xlistview_header_progressbar at 2131167094.
	 */
	public static final int xlistview_footer_content = 2131167083;
	public static final int xlistview_footer_hint_textview = 2131167085;
	public static final int xlistview_footer_progressbar = 2131167084;
	public static final int xlistview_header_arrow = 2131167093;
	public static final int xlistview_header_content = 2131167089;
	public static final int xlistview_header_content_layout = 2131167086;
	public static final int xlistview_header_content_out = 2131167088;
	public static final int xlistview_header_hint_textview = 2131167091;
	/**
	 * 2131167094 leaves 16316553 below Integer.MAX_VALUE (2147483647). Int arithmetic that adds
	 * 16316554 or more to it wraps to a negative number.
	 */
	public static final int xlistview_header_progressbar = 2131167094;
	public static final int xlistview_header_text = 2131167090;
	public static final int xlistview_header_time = 2131167092;
	public static final int xlv = 2131165344;
	public static final int xlv_circle_msg = 2131165267;
	public static final int xlv_list = 2131165260;
	public static final int xlv_secretary_msg = 2131165537;
	public static final int xlv_sys_msg = 2131165787;
	/**
	 * zan_num (2131166039), zan_layout (2131166075), zan (2131166076) and zan_text (2131166086)
	 * share a prefix but not a single run. zan_layout and zan are the only adjacent pair.
	 */
	public static final int zan = 2131166076;
	public static final int zan_layout = 2131166075;
	public static final int zan_num = 2131166039;
	public static final int zan_text = 2131166086;
	/**
	 * The last of the 1910 constant fields. Adding another field here does not change any existing
	 * value, since each field is set only by its own literal.
	 */
	public static final int zw_edit = 2131166047;

	/**
	 * Public and empty. Every field is static, so an instance offers nothing a class reference
	 * does not, and the final class modifier only blocks subclassing.
	 */
	public R$id() {
	}
}
