/*
 * Maps each layout name to a fixed int ID of the form 0x7f03XXXX, one public static final int per
 * name. All values share the high bytes 0x7f and 0x03 and differ only in their low 16 bits. Those
 * bits start at 0x0000 for the first field, rise by one per field in the ASCII order of the names,
 * and end at 0x01d3. The class has no methods, no mutable state and no call order to respect, so
 * reading a field by name is the whole of its use.
 */
package com.here.business;

/**
 * The class is final so it cannot be subclassed. It declares only static constants and no
 * constructor, so Java supplies a default public one whose instances hold nothing, and every value
 * is read through the class name.
 */
public final class R$layout {
    /**
     * Under the Android resource ID layout, the top byte 0x7f marks the application package, the
     * next byte 0x03 is the type shared by every field here, and the low 16 bits are the entry.
     * This first entry is 0x0000, so the value is 0x7f000000 + 0x030000 = 2130706432 + 196608 =
     * 2130903040 in decimal. That is below 0x80000000, so it stays positive as a Java int.
     */
    public static final int actionsheet = 0x7f030000;
    /**
     * Entry 0x0001 follows actionsheet by exactly one. The name with the digit suffix sorts after
     * its plain prefix because, in ASCII order, a shorter name that is a prefix of a longer one
     * comes first.
     */
    public static final int actionsheet2 = 0x7f030001;
    public static final int active_code = 0x7f030002;
    public static final int active_list_send_item = 0x7f030003;
    public static final int activity_about_demai = 0x7f030004;
    public static final int activity_allhuizhang = 0x7f030005;
    public static final int activity_attmessage_layout = 0x7f030006;
    public static final int activity_birthday_set = 0x7f030007;
    public static final int activity_birthdays = 0x7f030008;
    public static final int activity_chat_more_recommend = 0x7f030009;
    public static final int activity_circlemessage = 0x7f03000a;
    public static final int activity_collection_list = 0x7f03000b;
    public static final int activity_contacts_classify = 0x7f03000c;
    public static final int activity_discover = 0x7f03000d;
    public static final int activity_event = 0x7f03000e;
    /**
     * Entry 0x000f, that is 15, closes the first sixteen values, and the next field simply moves
     * on to 0x0010. The entry part is a plain counter over the sorted names, with no grouping or
     * gaps by feature.
     */
    public static final int activity_firsttest = 0x7f03000f;
    public static final int activity_group_face_create = 0x7f030010;
    public static final int activity_group_images = 0x7f030011;
    public static final int activity_group_invite_setting = 0x7f030012;
    public static final int activity_groupdetail = 0x7f030013;
    public static final int activity_haveveinappdownload = 0x7f030014;
    public static final int activity_hobby = 0x7f030015;
    public static final int activity_hobbymy = 0x7f030016;
    public static final int activity_huizhang = 0x7f030017;
    public static final int activity_imgpick = 0x7f030018;
    public static final int activity_industryadd = 0x7f030019;
    public static final int activity_light = 0x7f03001a;
    public static final int activity_longclick_interest_person = 0x7f03001b;
    public static final int activity_manager_item = 0x7f03001c;
    public static final int activity_message_center = 0x7f03001d;
    /**
     * Entry 0x001e is 30, and activity_mobile_contacts below takes 0x001f. Keeping the one-step
     * pattern, a name inserted between them would take 0x001f and push every later value up by
     * one.
     */
    public static final int activity_mine_invitefirendsdetails = 0x7f03001e;
    /**
     * 移动通录
     */
    public static final int activity_mobile_contacts = 0x7f03001f;
    /**
     * These are constant variables in the Java sense, so any class compiled against them copies
     * the literal int into its own class file. If a value here changes, code that is not
     * recompiled keeps the old number, which then names whatever entry now holds it.
     */
    public static final int activity_modify = 0x7f030020;
    public static final int activity_msg_and_friend_search = 0x7f030021;
    public static final int activity_multy_location = 0x7f030022;
    public static final int activity_new_friends = 0x7f030023;
    public static final int activity_notifi_banner = 0x7f030024;
    public static final int activity_notification_invite_or_invited = 0x7f030025;
    public static final int activity_opportunity = 0x7f030026;
    public static final int activity_opportunity_common = 0x7f030027;
    public static final int activity_opportunity_delete_dialog = 0x7f030028;
    public static final int activity_opportunity_desc_item = 0x7f030029;
    /**
     * As a compile-time int constant, this value can serve as a case label in a switch, which a
     * non-final or computed field could not. Two case labels with equal values fail to compile,
     * which is one more reason every value here must stay distinct.
     */
    public static final int activity_opportunity_for_date_time_picker = 0x7f03002a;
    public static final int activity_opportunity_for_insert = 0x7f03002b;
    public static final int activity_opportunity_random_for_circle_item_photo = 0x7f03002c;
    public static final int activity_opportunity_random_for_oppo_item_photo = 0x7f03002d;
    public static final int activity_opportunity_result = 0x7f03002e;
    public static final int activity_opportunity_share_item = 0x7f03002f;
    public static final int activity_opportunity_su_item = 0x7f030030;
    public static final int activity_peoplehavehuizhang = 0x7f030031;
    public static final int activity_plug_circle_fragment = 0x7f030032;
    public static final int activity_plug_fabuhuodong_fragment = 0x7f030033;
    public static final int activity_plug_fangbee_fragment = 0x7f030034;
    public static final int activity_plug_huodong_fragment = 0x7f030035;
    public static final int activity_plug_nearhuodong_fragment = 0x7f030036;
    /**
     * 0x0037 is 55, so fifty-five fields precede this one. The activity_plug_ names run circle,
     * fabuhuodong, fangbee, huodong, nearhuodong, now, supercard, ordered by their first differing
     * character exactly as ASCII compares them.
     */
    public static final int activity_plug_now_fragment = 0x7f030037;
    public static final int activity_plug_supercard_fragment = 0x7f030038;
    public static final int activity_point_chat_detail = 0x7f030039;
    public static final int activity_scanf = 0x7f03003a;
    public static final int activity_scanf_result_error = 0x7f03003b;
    public static final int activity_scanf_result_login = 0x7f03003c;
    public static final int activity_search_classification = 0x7f03003d;
    public static final int activity_search_friends = 0x7f03003e;
    public static final int activity_secretary_message = 0x7f03003f;
    public static final int activity_selectcontact = 0x7f030040;
    public static final int activity_selectphoto = 0x7f030041;
    public static final int activity_super_card_evaluate = 0x7f030042;
    public static final int activity_supercard = 0x7f030043;
    public static final int activity_supercard_for_attention = 0x7f030044;
    public static final int activity_supercard_for_birthday = 0x7f030045;
    public static final int activity_supercard_for_books = 0x7f030046;
    public static final int activity_supercard_for_circle = 0x7f030047;
    /**
     * The activity_supercard_for_ run begins right after activity_supercard at 0x0043, because
     * these longer names extend that prefix. This one sits at 0x0048, five entries later, and
     * common precedes common_features under the same prefix-first rule.
     */
    public static final int activity_supercard_for_common = 0x7f030048;
    public static final int activity_supercard_for_common_features = 0x7f030049;
    public static final int activity_supercard_for_contact_company = 0x7f03004a;
    public static final int activity_supercard_for_contact_personal = 0x7f03004b;
    public static final int activity_supercard_for_dynamic = 0x7f03004c;
    public static final int activity_supercard_for_friends_evaluation = 0x7f03004d;
    public static final int activity_supercard_for_hot = 0x7f03004e;
    public static final int activity_supercard_for_industry = 0x7f03004f;
    /**
     * 名片页面里边的一些展示
     */
    public static final int activity_supercard_for_interest = 0x7f030050;
    /**
     * 0x0051 is 81. Under the prefix-first rule, gv comes before gv_photo and list before list_2,
     * so each shorter name here takes the smaller number.
     */
    public static final int activity_supercard_for_item_gv = 0x7f030051;
    public static final int activity_supercard_for_item_gv_photo = 0x7f030052;
    public static final int activity_supercard_for_item_list = 0x7f030053;
    public static final int activity_supercard_for_item_list_2 = 0x7f030054;
    public static final int activity_supercard_for_item_text = 0x7f030055;
    public static final int activity_supercard_for_movie = 0x7f030056;
    public static final int activity_supercard_for_music = 0x7f030057;
    /**
     * 名片背景图片选择Dialog
     */
    public static final int activity_supercard_for_popupwindow_bg_picker = 0x7f030058;
    /**
     * 名片联系人PopupWindow
     */
    public static final int activity_supercard_for_popupwindow_contact = 0x7f030059;
    /**
     * The four popupwindow names occupy 0x0058 to 0x005b in the order bg_picker, contact, qr,
     * sign_photo, matching their first letters b, c, q and s.
     */
    public static final int activity_supercard_for_popupwindow_qr = 0x7f03005a;
    public static final int activity_supercard_for_popupwindow_sign_photo = 0x7f03005b;
    public static final int activity_supercard_for_profession = 0x7f03005c;
    public static final int activity_supercard_for_study_experience = 0x7f03005d;
    public static final int activity_supercard_for_tag_text = 0x7f03005e;
    public static final int activity_supercard_for_tour = 0x7f03005f;
    public static final int activity_supercard_for_work_experience = 0x7f030060;
    public static final int activity_system_message = 0x7f030061;
    public static final int activity_tryst_calendar = 0x7f030062;
    public static final int activity_user_photos = 0x7f030063;
    public static final int activity_wxloading = 0x7f030064;
    /**
     * The first name starting with ad follows the last activity_ name at 0x0064, since 'c' sorts
     * before 'd'. This puts it at 0x0065, that is 101.
     */
    public static final int adapter_chat_more_recommend_mobile_contact = 0x7f030065;
    public static final int add_dianping_layout = 0x7f030066;
    public static final int add_image_text = 0x7f030067;
    public static final int add_photo_item = 0x7f030068;
    public static final int advanced_circle_settings = 0x7f030069;
    /**
     * The suffixes 01, 02 and 03 are zero-padded, so their ASCII order matches their numeric
     * order. The three operat entries therefore take 0x006a, 0x006b and 0x006c in suffix order.
     */
    public static final int alert_dlg_dy_operat_01 = 0x7f03006a;
    public static final int alert_dlg_dy_operat_02 = 0x7f03006b;
    public static final int alert_dlg_dy_operat_03 = 0x7f03006c;
    /**
     * 输入手机号验证dialog
     */
    public static final int alert_dlg_login_regmobile = 0x7f03006d;
    public static final int alert_dlg_progress = 0x7f03006e;
    /**
     * 分享弹出框
     */
    public static final int alert_dlg_rec_share = 0x7f03006f;
    public static final int alert_dlg_select_supercardbg = 0x7f030070;
    public static final int alert_popup_chatnewcount = 0x7f030071;
    public static final int alert_popupwindow_registered = 0x7f030072;
    public static final int app_update_progress = 0x7f030073;
    public static final int apply_baoming_dialog = 0x7f030074;
    public static final int att_fun_start_searchview = 0x7f030075;
    public static final int attfunstarfragment_activity = 0x7f030076;
    public static final int badge_activity_item = 0x7f030077;
    public static final int baomingshenhe_layout = 0x7f030078;
    public static final int birthday_item = 0x7f030079;
    public static final int black_friends_activity = 0x7f03007a;
    public static final int calendar_day_item = 0x7f03007b;
    public static final int calendar_layout = 0x7f03007c;
    public static final int card_progress_activity = 0x7f03007d;
    public static final int change_pwd_dialog = 0x7f03007e;
    public static final int chat_circle_msg_hint = 0x7f03007f;
    /**
     * ASCII places digits (0x30 to 0x39) before the underscore (0x5f). So the style2, style3 and
     * style4 names at 0x0080 to 0x0082 come before chen2_search_style_2 at 0x0083, even though its
     * suffix reads as the smaller number.
     */
    public static final int chen2_search_style2_middle_layout = 0x7f030080;
    public static final int chen2_search_style3_layout = 0x7f030081;
    public static final int chen2_search_style4_layout = 0x7f030082;
    public static final int chen2_search_style_2 = 0x7f030083;
    public static final int chooser_image_browse = 0x7f030084;
    public static final int chooser_image_list = 0x7f030085;
    public static final int chooser_image_list_item = 0x7f030086;
    public static final int chooser_loading_layout = 0x7f030087;
    public static final int chooser_main_image_list = 0x7f030088;
    public static final int circle_member_list = 0x7f030089;
    public static final int circle_update_max_activity = 0x7f03008a;
    public static final int circle_update_max_rule_item = 0x7f03008b;
    public static final int circle_update_success_dialog = 0x7f03008c;
    public static final int city_choose_dialog = 0x7f03008d;
    public static final int comments_list_layout = 0x7f03008e;
    public static final int common_activity_imagepicker = 0x7f03008f;
    public static final int common_activity_singleselection = 0x7f030090;
    public static final int common_item_emoji = 0x7f030091;
    public static final int common_item_image_s = 0x7f030092;
    /**
     * Each field is a primitive int, so none can be null. Zero never appears as a value because
     * every entry carries the 0x7f03 high bits, so a lookup that yields 0 matches no field in this
     * class.
     */
    public static final int common_listitem_mobile_contact = 0x7f030093;
    public static final int common_listitem_singleselection = 0x7f030094;
    public static final int common_listitem_userinfo = 0x7f030095;
    public static final int common_listitem_userinfo01 = 0x7f030096;
    public static final int common_tag_listview = 0x7f030097;
    /**
     * 通用控件
     */
    public static final int common_widget_navigator = 0x7f030098;
    public static final int create_middle_item = 0x7f030099;
    public static final int crop = 0x7f03009a;
    public static final int cropimage_layout = 0x7f03009b;
    public static final int customprogressdialog = 0x7f03009c;
    public static final int date_choose_dialog = 0x7f03009d;
    public static final int date_picker_dialog = 0x7f03009e;
    public static final int defaultdateslider = 0x7f03009f;
    public static final int delete_dialog = 0x7f0300a0;
    public static final int demai_xlist_layout = 0x7f0300a1;
    public static final int detail_report_dialog = 0x7f0300a2;
    public static final int dialog_choose_photos = 0x7f0300a3;
    public static final int dialog_collection_activity = 0x7f0300a4;
    public static final int dialog_collection_appointment = 0x7f0300a5;
    public static final int dialog_collection_dynamic = 0x7f0300a6;
    public static final int dialog_collection_toggle = 0x7f0300a7;
    public static final int dialog_data_clean = 0x7f0300a8;
    public static final int dialog_huodong_apply = 0x7f0300a9;
    public static final int dialog_item_layout = 0x7f0300aa;
    /**
     * dialog_layout at 0x00ab precedes dialog_layout2 and dialog_layout3 at 0x00ac and 0x00ad,
     * because a name that is a prefix of another sorts first.
     */
    public static final int dialog_layout = 0x7f0300ab;
    public static final int dialog_layout2 = 0x7f0300ac;
    public static final int dialog_layout3 = 0x7f0300ad;
    /**
     * 保存图片
     */
    public static final int dialog_save_img = 0x7f0300ae;
    public static final int dialog_share_link = 0x7f0300af;
    public static final int dialog_show_chat_clean = 0x7f0300b0;
    /**
     * dialogbuttons follows every dialog_ name, the last of which is dialog_show_chat_clean at
     * 0x00b0. This is because the underscore, 0x5f, sorts before the letter b, 0x62.
     */
    public static final int dialogbuttons = 0x7f0300b1;
    public static final int dialogtitle = 0x7f0300b2;
    public static final int dianping_list_item = 0x7f0300b3;
    public static final int dynamic_articlescrap_layout = 0x7f0300b4;
    public static final int dynamic_checkmore_layout = 0x7f0300b5;
    public static final int dynamic_comments_item = 0x7f0300b6;
    public static final int dynamic_comments_item2 = 0x7f0300b7;
    public static final int dynamic_horizontal_headimg_item = 0x7f0300b8;
    public static final int dynamic_layout = 0x7f0300b9;
    /**
     * 动态模块布局文件
     */
    public static final int dynamic_layout2 = 0x7f0300ba;
    public static final int dynamic_list_item_type11 = 0x7f0300bb;
    /**
     * type11 at 0x00bb precedes type6 at 0x00bc because names compare character by character and
     * '1' sorts before '6'. Entry numbers therefore do not follow the numeric meaning of such
     * suffixes.
     */
    public static final int dynamic_list_item_type6 = 0x7f0300bc;
    public static final int dynamic_listview_item = 0x7f0300bd;
    public static final int dynamic_listview_item5 = 0x7f0300be;
    public static final int dynamic_listview_item_type8 = 0x7f0300bf;
    public static final int dynamic_news_item = 0x7f0300c0;
    public static final int dynamic_news_layout = 0x7f0300c1;
    /**
     * 自定义popupwindow之后显示的内容
     */
    public static final int dynamic_popup_window_more = 0x7f0300c2;
    public static final int edit_book_layout = 0x7f0300c3;
    public static final int edit_contact_item_activity = 0x7f0300c4;
    public static final int edit_travle_item_layout = 0x7f0300c5;
    public static final int edit_vote_item = 0x7f0300c6;
    public static final int engine_start_splash = 0x7f0300c7;
    public static final int evaluate_list_item = 0x7f0300c8;
    public static final int expandable_group_item = 0x7f0300c9;
    public static final int findgeo_th = 0x7f0300ca;
    public static final int fragitem = 0x7f0300cb;
    public static final int fragment_chat_more_recommend_contact = 0x7f0300cc;
    public static final int fragment_opportunity_longclick_dialog = 0x7f0300cd;
    public static final int fragment_photofolder = 0x7f0300ce;
    public static final int fragment_photoselect = 0x7f0300cf;
    public static final int galary_layout = 0x7f0300d0;
    public static final int grid_text_item = 0x7f0300d1;
    public static final int group_detail_dialog = 0x7f0300d2;
    public static final int group_groupfriends = 0x7f0300d3;
    public static final int group_groupmanager = 0x7f0300d4;
    /**
     * 群应用开启聊天
     */
    public static final int group_point_chat_item = 0x7f0300d5;
    /**
     * The six guide_lead_ letters a to f take 0x00d6 to 0x00db in order. guide_lead_viewflow
     * follows at 0x00dc because 'v' sorts after 'f'.
     */
    public static final int guide_lead_a = 0x7f0300d6;
    public static final int guide_lead_b = 0x7f0300d7;
    public static final int guide_lead_c = 0x7f0300d8;
    public static final int guide_lead_d = 0x7f0300d9;
    public static final int guide_lead_e = 0x7f0300da;
    public static final int guide_lead_f = 0x7f0300db;
    public static final int guide_lead_viewflow = 0x7f0300dc;
    public static final int havevein_activity_list = 0x7f0300dd;
    public static final int havevein_banner_webview = 0x7f0300de;
    public static final int havevein_contact_invite_friends = 0x7f0300df;
    public static final int havevein_industry_post = 0x7f0300e0;
    public static final int havevein_invite_code_search_item = 0x7f0300e1;
    public static final int havevein_list_contact_invite_friends = 0x7f0300e2;
    public static final int havevein_list_header_info_image = 0x7f0300e3;
    public static final int havevein_verify_bind_e_n = 0x7f0300e4;
    /**
     * This name follows every havevein_ name ending at 0x00e4, because after the shared havevein
     * prefix the underscore 0x5f sorts before the letter s.
     */
    public static final int haveveins_users_dynamic_details_edit = 0x7f0300e5;
    public static final int header_jifen = 0x7f0300e6;
    public static final int hobby_horizon_ll_random = 0x7f0300e7;
    public static final int hobby_sub_item = 0x7f0300e8;
    public static final int huizhanghouse_top_message_item = 0x7f0300e9;
    /**
     * 活动详情界面的布局
     */
    public static final int huodong_detail_layout = 0x7f0300ea;
    public static final int huodong_detail_layout2 = 0x7f0300eb;
    public static final int huodong_manager_layout = 0x7f0300ec;
    /**
     * 活动图片
     */
    public static final int huodong_pic = 0x7f0300ed;
    public static final int huodong_preview_layout = 0x7f0300ee;
    /**
     * 活动文本
     */
    public static final int huodong_text = 0x7f0300ef;
    /**
     * 活动详情界面的简要概要信息
     */
    public static final int huodongdetail_simple_info = 0x7f0300f0;
    public static final int huodongverify_list_item = 0x7f0300f1;
    public static final int image_group_item = 0x7f0300f2;
    public static final int industry_continue_add = 0x7f0300f3;
    public static final int industry_first_item = 0x7f0300f4;
    /**
     * 圈子页面下的圈子Item
     */
    public static final int item_circle = 0x7f0300f5;
    public static final int item_collection_activity = 0x7f0300f6;
    public static final int item_collection_appointment = 0x7f0300f7;
    public static final int item_collection_dynamic = 0x7f0300f8;
    /**
     * 联系人聊天界面（最近联系人、通讯录、陌生人）单个Item
     */
    public static final int item_contacts = 0x7f0300f9;
    public static final int item_discover_menu = 0x7f0300fa;
    public static final int item_dy_list_bottom = 0x7f0300fb;
    public static final int item_dy_list_top = 0x7f0300fc;
    public static final int item_findgeo = 0x7f0300fd;
    public static final int item_grid_camera = 0x7f0300fe;
    public static final int item_grid_image = 0x7f0300ff;
    public static final int item_grid_photo_internal = 0x7f030100;
    /**
     * 相关人资料中的图片展示
     */
    public static final int item_grid_photo_user = 0x7f030101;
    public static final int item_group_item_title = 0x7f030102;
    public static final int item_group_manager = 0x7f030103;
    public static final int item_group_managers = 0x7f030104;
    public static final int item_groupdetail = 0x7f030105;
    public static final int item_groupfriends_more = 0x7f030106;
    public static final int item_groupfriends_nomal = 0x7f030107;
    /**
     * 0x0108 is 264. item_groupmemer_fc_empty at 0x0109 follows this name directly under the
     * prefix-first rule.
     */
    public static final int item_groupmemer_fc = 0x7f030108;
    public static final int item_groupmemer_fc_empty = 0x7f030109;
    public static final int item_image = 0x7f03010a;
    public static final int item_img_publish = 0x7f03010b;
    public static final int item_message_center = 0x7f03010c;
    public static final int item_mygroup = 0x7f03010d;
    public static final int item_newfriends = 0x7f03010e;
    public static final int item_pager_image = 0x7f03010f;
    public static final int item_pager_image_gif = 0x7f030110;
    public static final int item_phote = 0x7f030111;
    public static final int item_photofolder = 0x7f030112;
    public static final int item_select = 0x7f030113;
    /**
     * item_select, item_selecte and item_selectphoto take 0x0113, 0x0114 and 0x0115. Java rejects
     * a second field with the same name in one class, so a duplicate name cannot be added here.
     */
    public static final int item_selecte = 0x7f030114;
    public static final int item_selectphoto = 0x7f030115;
    public static final int item_tableview = 0x7f030116;
    public static final int item_tableview_bold = 0x7f030117;
    public static final int item_text = 0x7f030118;
    public static final int item_text_layout = 0x7f030119;
    public static final int item_text_publish = 0x7f03011a;
    /**
     * 添加活动时间和时间段
     */
    public static final int item_tryst_period_add = 0x7f03011b;
    public static final int item_tryst_period_addedtime = 0x7f03011c;
    /**
     * The digits in item_user_39 are only part of the name. Its value 0x011d, that is 256 + 29 =
     * 285, follows its sorted position and not the number 39.
     */
    public static final int item_user_39 = 0x7f03011d;
    public static final int jiyu_long_feed_describe = 0x7f03011e;
    public static final int jiyu_long_feed_interest_circles = 0x7f03011f;
    public static final int jiyu_long_feed_interest_persons = 0x7f030120;
    public static final int jiyu_long_feed_single_person = 0x7f030121;
    public static final int jiyu_long_feed_special_recommand = 0x7f030122;
    public static final int layout_group_op = 0x7f030123;
    public static final int layout_huizhangtest_pop = 0x7f030124;
    public static final int layout_nearby_circle_chat = 0x7f030125;
    public static final int layout_spinner_item = 0x7f030126;
    public static final int list_item_industry_post_submit = 0x7f030127;
    public static final int list_item_industry_post_title = 0x7f030128;
    /**
     * 搜圈
     */
    public static final int listitem_searchgroup = 0x7f030129;
    public static final int listview = 0x7f03012a;
    public static final int location_list_item = 0x7f03012b;
    public static final int location_search_activity = 0x7f03012c;
    public static final int login_activity = 0x7f03012d;
    public static final int login_add_tags = 0x7f03012e;
    public static final int login_collect_layout = 0x7f03012f;
    public static final int login_has_dialog = 0x7f030130;
    public static final int login_input_pwd = 0x7f030131;
    public static final int long_click_feed_item_interest_persons = 0x7f030132;
    /**
     * 长按feed的热门圈子的item
     */
    public static final int long_click_item_feed_interest_circles = 0x7f030133;
    /**
     * 0x0134 is 308. Adding it to the base 2130903040 gives 2130903348, the full decimal ID this
     * field holds.
     */
    public static final int main_activity = 0x7f030134;
    public static final int main_header = 0x7f030135;
    public static final int main_header_in_circle = 0x7f030136;
    public static final int main_header_in_recommend = 0x7f030137;
    public static final int main_header_simple = 0x7f030138;
    public static final int main_header_transparent = 0x7f030139;
    public static final int main_list_fragment = 0x7f03013a;
    public static final int message_activity = 0x7f03013b;
    public static final int message_activity_attentions_contacts = 0x7f03013c;
    public static final int message_activity_attentions_mobile = 0x7f03013d;
    public static final int message_activity_attentions_stars = 0x7f03013e;
    public static final int message_activity_chat01 = 0x7f03013f;
    public static final int message_activity_funs = 0x7f030140;
    public static final int message_activity_more_recommend = 0x7f030141;
    public static final int message_activity_remind = 0x7f030142;
    public static final int message_chat_listitem_hint = 0x7f030143;
    public static final int message_chat_remind = 0x7f030144;
    public static final int message_chat_sendmessage = 0x7f030145;
    public static final int message_chat_smilies = 0x7f030146;
    public static final int message_header_loading = 0x7f030147;
    public static final int message_header_search = 0x7f030148;
    public static final int message_listitem_contact = 0x7f030149;
    public static final int message_listitem_messageitem = 0x7f03014a;
    public static final int message_listitem_messageitem_better = 0x7f03014b;
    public static final int message_pop_window_failed = 0x7f03014c;
    public static final int message_pop_window_normal = 0x7f03014d;
    /**
     * 所有的选择选项通过此对话框弹出
     */
    public static final int message_pop_window_right_menu = 0x7f03014e;
    public static final int message_qunfa_item = 0x7f03014f;
    public static final int message_widget_messageheader2 = 0x7f030150;
    public static final int mine_activity02 = 0x7f030151;
    public static final int mine_badges_layout = 0x7f030152;
    public static final int mine_badges_listview_item = 0x7f030153;
    public static final int mine_count_manage_activity = 0x7f030154;
    public static final int mine_invite_friend_list = 0x7f030155;
    public static final int mine_new_msg_activity = 0x7f030156;
    public static final int mine_private_dialog = 0x7f030157;
    public static final int mine_setting_activity_first = 0x7f030158;
    public static final int mineaboutdemai = 0x7f030159;
    public static final int msg_chat_common_sending = 0x7f03015a;
    public static final int msg_chat_common_username = 0x7f03015b;
    public static final int msg_chat_common_userphoto = 0x7f03015c;
    public static final int msg_chat_mine_audio = 0x7f03015d;
    /**
     * 分享至聊天界面
     */
    public static final int msg_chat_mine_demai_friends = 0x7f03015e;
    public static final int msg_chat_mine_dream_note = 0x7f03015f;
    public static final int msg_chat_mine_dynamic = 0x7f030160;
    public static final int msg_chat_mine_event = 0x7f030161;
    public static final int msg_chat_mine_invite = 0x7f030162;
    public static final int msg_chat_mine_invite_comment = 0x7f030163;
    public static final int msg_chat_mine_location_item = 0x7f030164;
    public static final int msg_chat_mine_mobile_friends = 0x7f030165;
    public static final int msg_chat_mine_outside = 0x7f030166;
    public static final int msg_chat_mine_pic = 0x7f030167;
    /**
     * 聊天界面自己推荐圈子界面
     */
    public static final int msg_chat_mine_recommand_circle = 0x7f030168;
    public static final int msg_chat_mine_recommand_tag = 0x7f030169;
    public static final int msg_chat_mine_supercard = 0x7f03016a;
    public static final int msg_chat_mine_text = 0x7f03016b;
    /**
     * The msg_chat_other_ names span 0x016c to 0x017b, sixteen entries, while the msg_chat_mine_
     * names span 0x015d to 0x016b, fifteen entries. The one extra is birthday, which appears only
     * in this run.
     */
    public static final int msg_chat_other_audio = 0x7f03016c;
    public static final int msg_chat_other_birthday = 0x7f03016d;
    public static final int msg_chat_other_demai_friends = 0x7f03016e;
    public static final int msg_chat_other_dream_note = 0x7f03016f;
    public static final int msg_chat_other_dynamic = 0x7f030170;
    public static final int msg_chat_other_event = 0x7f030171;
    public static final int msg_chat_other_invite = 0x7f030172;
    public static final int msg_chat_other_invite_comment = 0x7f030173;
    public static final int msg_chat_other_location_item = 0x7f030174;
    public static final int msg_chat_other_mobile_friends = 0x7f030175;
    public static final int msg_chat_other_outside = 0x7f030176;
    public static final int msg_chat_other_pic = 0x7f030177;
    public static final int msg_chat_other_recommand_circle = 0x7f030178;
    public static final int msg_chat_other_recommand_tag = 0x7f030179;
    public static final int msg_chat_other_supercard = 0x7f03017a;
    public static final int msg_chat_other_text = 0x7f03017b;
    /**
     * 聊天界面音频录制界面
     */
    public static final int msg_chat_recording = 0x7f03017c;
    public static final int mydatepicker_dialog = 0x7f03017d;
    /**
     * 我的活动模块
     */
    public static final int myhuodong_header = 0x7f03017e;
    public static final int opportunity_image_crop_activity = 0x7f03017f;
    public static final int opportunity_random_activity = 0x7f030180;
    public static final int opportunity_random_type_loading_activity = 0x7f030181;
    public static final int phone_bind_activity = 0x7f030182;
    public static final int photos_show_activity = 0x7f030183;
    public static final int point_chat_tips = 0x7f030184;
    /**
     * 二级评论评论布局(创建/查看)
     */
    public static final int pop_comment_frame = 0x7f030185;
    public static final int pop_new_huodong = 0x7f030186;
    public static final int post_item_layout = 0x7f030187;
    /**
     * 发布活动相关的布局
     */
    public static final int pub_active_come_item = 0x7f030188;
    public static final int pub_active_list_activity = 0x7f030189;
    public static final int publish_activity = 0x7f03018a;
    /**
     * 发布活动推荐功能相关布局
     */
    public static final int publish_recommend_item = 0x7f03018b;
    public static final int pull_to_refresh_header_horizontal = 0x7f03018c;
    public static final int pull_to_refresh_header_vertical = 0x7f03018d;
    /**
     * The double underscore is simply two 0x5f characters. After the shared prefix,
     * qrh__listview_container at 0x018e comes before qrh__scrollview_container at 0x018f because
     * 'l' sorts before 's'.
     */
    public static final int qrh__listview_container = 0x7f03018e;
    public static final int qrh__scrollview_container = 0x7f03018f;
    public static final int qunfa_alert_dlg_confirm = 0x7f030190;
    public static final int retangle_indicator = 0x7f030191;
    public static final int search_empty_view = 0x7f030192;
    public static final int search_friends_activity = 0x7f030193;
    public static final int search_friends_item = 0x7f030194;
    public static final int search_grid_item = 0x7f030195;
    public static final int search_history_activity = 0x7f030196;
    public static final int search_history_text_item = 0x7f030197;
    public static final int search_hot_tag_activity = 0x7f030198;
    public static final int search_main_fragment_tag = 0x7f030199;
    public static final int search_main_layout = 0x7f03019a;
    public static final int search_main_professor_list_layout = 0x7f03019b;
    public static final int search_main_professor_list_layout_new = 0x7f03019c;
    public static final int search_main_title_layout = 0x7f03019d;
    public static final int search_result_activity = 0x7f03019e;
    public static final int search_result_top_layout = 0x7f03019f;
    public static final int search_tag_detail_acitivity = 0x7f0301a0;
    public static final int search_tag_detail_toplayout = 0x7f0301a1;
    public static final int search_tag_item_layout = 0x7f0301a2;
    public static final int search_users_list_item = 0x7f0301a3;
    public static final int search_viewpager = 0x7f0301a4;
    /**
     * The three _for_ names at 0x01a5 to 0x01a7 precede secretary_message_item_recommend at 0x01a8
     * because 'f' sorts before 'r'.
     */
    public static final int secretary_message_item_for_attention = 0x7f0301a5;
    public static final int secretary_message_item_for_birthday = 0x7f0301a6;
    public static final int secretary_message_item_for_invite = 0x7f0301a7;
    public static final int secretary_message_item_recommend = 0x7f0301a8;
    public static final int show_picture_preview = 0x7f0301a9;
    /**
     * 展示学经历页面展示界面
     */
    public static final int show_study_exprice_item = 0x7f0301aa;
    public static final int sina_weibo_share_layout = 0x7f0301ab;
    public static final int slide_view_merge = 0x7f0301ac;
    public static final int squar_user_fragment = 0x7f0301ad;
    public static final int square_apply_circle_dialog = 0x7f0301ae;
    public static final int square_badge_activity = 0x7f0301af;
    public static final int square_circle_detail_activity = 0x7f0301b0;
    public static final int super_card_image_crop_activity = 0x7f0301b1;
    public static final int super_card_listview = 0x7f0301b2;
    public static final int super_edit_exprice_activity = 0x7f0301b3;
    public static final int super_edit_first_fragment = 0x7f0301b4;
    public static final int super_edit_photo_item = 0x7f0301b5;
    public static final int super_exprice_item = 0x7f0301b6;
    /**
     * 超级名片编辑界面的布局文件
     */
    public static final int supercard_edit_activity = 0x7f0301b7;
    public static final int supercard_edit_item_study = 0x7f0301b8;
    public static final int supercard_edit_item_work = 0x7f0301b9;
    public static final int supercard_edit_lxfs = 0x7f0301ba;
    public static final int supercard_edit_sex = 0x7f0301bb;
    public static final int supercard_relationship_dialog = 0x7f0301bc;
    public static final int supercard_right_pop = 0x7f0301bd;
    /**
     * 设置超级名片的背景图页面
     */
    public static final int supercard_setbg_activity_list = 0x7f0301be;
    public static final int supercard_setbg_item = 0x7f0301bf;
    public static final int superedit_second_fragment = 0x7f0301c0;
    public static final int tableview_layout = 0x7f0301c1;
    public static final int tag_detail_taglist_item = 0x7f0301c2;
    public static final int text_item = 0x7f0301c3;
    /**
     * 自定义Toast，Dialog的布局
     */
    public static final int toast_icon_text = 0x7f0301c4;
    public static final int two_scrollview = 0x7f0301c5;
    public static final int userphotos_activity = 0x7f0301c6;
    public static final int view_header_jy_contact = 0x7f0301c7;
    public static final int view_header_jy_search = 0x7f0301c8;
    public static final int view_listview_footer = 0x7f0301c9;
    public static final int view_notify_download = 0x7f0301ca;
    public static final int view_segmented_only_3 = 0x7f0301cb;
    public static final int view_text_view_footer = 0x7f0301cc;
    /**
     * 录音切换 voice mode toggle
     */
    public static final int voice_mode_toggle = 0x7f0301cd;
    /**
     * vote_item_preview and vote_preview_header take 0x01ce and 0x01cf, with 'i' before 'p'.
     * vp_message_chat_smilies then follows at 0x01d0 because 'p' sorts after 'o'.
     */
    public static final int vote_item_preview = 0x7f0301ce;
    public static final int vote_preview_header = 0x7f0301cf;
    public static final int vp_message_chat_smilies = 0x7f0301d0;
    public static final int web_view_activity = 0x7f0301d1;
    public static final int xlistview_footer = 0x7f0301d2;
    /**
     * This is the last entry: 0x01d3 is 467, so the full ID is 2130903040 + 467 = 2130903507.
     * Keeping the one-step pattern, a field added after it would take 0x7f0301d4.
     */
    public static final int xlistview_header = 0x7f0301d3;
}
