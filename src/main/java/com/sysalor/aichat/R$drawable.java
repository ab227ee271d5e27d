/*
 * Maps drawable resource names to the int ids that Android uses to find each packaged drawable.
 * Code hands these ints to platform calls that take a drawable resource id, such as
 * View.setBackgroundResource or Resources.getDrawable, instead of naming files. Every field is a
 * public static final int set to a literal, and the only other member is a private constructor, so
 * the class holds no mutable state and needs no call order. The 780 ids rise by one from
 * 0x7f080009 to 0x7f080314, and the names ascend in character order alongside them. The fields are
 * compile-time constants, so classes compiled against them keep their own copies of the numbers,
 * and this table and its users must be rebuilt together.
 */
package com.sysalor.aichat;

/**
 * The class is final and has only static members, so it works purely as a namespace of ids.
 * Nothing can subclass it to add or shadow an entry, and a reader writes R$drawable.bg_home
 * without creating an object. Java allows '$' in a class name, so this simple name is legal as it
 * stands.
 */
public final class R$drawable {
  /**
   * First id in the run: 0x7f080009 is 2131230729 in decimal (0x7f080000 = 2130706432 + 524288 =
   * 2131230720, plus 9). In the Android resource id layout the top byte is the package and the
   * next byte is the resource type. Every field here therefore starts with 0x7f08 and differs only
   * in the low 16 bits, which run from 0x0009 upward.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;

  /**
   * Each following id is the previous one plus one, so 0x7f080009 + 1 gives 0x7f08000a here. The
   * run has no gaps, which is why the 780 fields span exactly 0x0009 through 0x0314 (788 - 9 + 1 =
   * 780).
   */
  public static final int abc_action_bar_item_background_material = 0x7f08000a;

  /**
   * Every value has 0x7f as its top byte, and 0x7f is below 0x80. So the sign bit is never set and
   * each id is a positive int that needs no long or unsigned handling. None of the ids equals 0,
   * so a caller can keep 0 to mean "no drawable" without colliding with an entry.
   */
  public static final int abc_btn_borderless_material = 0x7f08000b;

  public static final int abc_btn_check_material = 0x7f08000c;

  /**
   * abc_btn_check_material_anim sorts right after abc_btn_check_material because the shorter name
   * is a prefix of the longer one. The pair gets 0x7f08000c and 0x7f08000d. The same prefix rule
   * recurs throughout, for example with the radio pair below.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000d;

  /**
   * The numeric suffixes _000 and _015 are compared as characters, not as numbers. They are
   * zero-padded to the same width, so character order and numeric order agree here: _000 gets
   * 0x7f08000e and _015 gets 0x7f08000f.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;

  /**
   * Each field is a constant expression of type int, so Java accepts it as a switch case label and
   * folds it into arithmetic at compile time. The compiled caller then holds the literal
   * 0x7f080010 rather than a reference to this field.
   */
  public static final int abc_btn_colored_material = 0x7f080010;

  public static final int abc_btn_default_mtrl_shape = 0x7f080011;

  public static final int abc_btn_radio_material = 0x7f080012;

  public static final int abc_btn_radio_material_anim = 0x7f080013;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;

  /**
   * The suffixes _00001 and _00012 are padded to five digits. Character order still matches
   * numeric order, and the two ids, 0x7f080016 and 0x7f080017, sit next to each other.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;

  public static final int abc_cab_background_internal_bg = 0x7f080018;

  public static final int abc_cab_background_top_material = 0x7f080019;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;

  public static final int abc_control_background_material = 0x7f08001b;

  public static final int abc_dialog_material_background = 0x7f08001c;

  public static final int abc_edit_text_material = 0x7f08001d;

  public static final int abc_ic_ab_back_material = 0x7f08001e;

  /**
   * Digits and words inside a name don't affect the value: this entry gets 0x7f08001f simply
   * because it sorts between abc_ic_ab_back_material (0x7f08001e) and abc_ic_clear_material
   * (0x7f080020).
   */
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;

  public static final int abc_ic_clear_material = 0x7f080020;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;

  public static final int abc_ic_go_search_api_material = 0x7f080022;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_menu_overflow_material = 0x7f080025;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;

  public static final int abc_ic_search_api_material = 0x7f080029;

  public static final int abc_ic_voice_search_api_material = 0x7f08002a;

  public static final int abc_item_background_holo_dark = 0x7f08002b;

  public static final int abc_item_background_holo_light = 0x7f08002c;

  public static final int abc_list_divider_material = 0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

  public static final int abc_list_focused_holo = 0x7f08002f;

  public static final int abc_list_longpressed_holo = 0x7f080030;

  public static final int abc_list_pressed_holo_dark = 0x7f080031;

  public static final int abc_list_pressed_holo_light = 0x7f080032;

  /**
   * Name length has no bearing on the id. This long selector name gets 0x7f080033, one above
   * abc_list_pressed_holo_light at 0x7f080032, because of its place in the sorted order alone.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

  public static final int abc_list_selector_holo_dark = 0x7f080037;

  public static final int abc_list_selector_holo_light = 0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

  /**
   * abc_ratingbar_indicator_material sorts before abc_ratingbar_material because 'i' comes before
   * 'm' at the first differing character. The three ratingbar entries therefore take 0x7f08003b,
   * 0x7f08003c and 0x7f08003d in that order.
   */
  public static final int abc_ratingbar_indicator_material = 0x7f08003b;

  public static final int abc_ratingbar_material = 0x7f08003c;

  public static final int abc_ratingbar_small_material = 0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

  public static final int abc_seekbar_thumb_material = 0x7f080043;

  public static final int abc_seekbar_tick_mark_material = 0x7f080044;

  public static final int abc_seekbar_track_material = 0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

  public static final int abc_spinner_textfield_background_material = 0x7f080047;

  public static final int abc_star_black_48dp = 0x7f080048;

  public static final int abc_star_half_black_48dp = 0x7f080049;

  public static final int abc_switch_thumb_material = 0x7f08004a;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004b;

  public static final int abc_tab_indicator_material = 0x7f08004c;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004d;

  /**
   * abc_text_cursor_material and the three abc_text_select_handle entries come before every
   * abc_textfield entry. The '_' after "text" (character 95) sorts below the 'f' of "textfield"
   * (102), which puts the cursor at 0x7f08004e and the first textfield entry at 0x7f080052.
   */
  public static final int abc_text_cursor_material = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080050;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080051;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_material = 0x7f080056;

  /**
   * Last entry whose name starts with abc_, at 0x7f080057. That run covers 0x0009 to 0x0057, so
   * 0x57 - 0x09 + 1 = 79 entries.
   */
  public static final int abc_vector_test = 0x7f080057;

  /**
   * A new name prefix doesn't restart or skip numbering. The next entry continues at 0x7f080058,
   * directly after the 0x7f080057 above, and its partner takes 0x7f080059.
   */
  public static final int admob_close_button_black_circle_white_cross = 0x7f080058;

  public static final int admob_close_button_white_circle_black_cross = 0x7f080059;

  /**
   * The hide and show entries sit side by side at 0x7f08005a and 0x7f08005b because "hide" sorts
   * before "show". Code that toggles between them can't rely on anything beyond these two named
   * constants.
   */
  public static final int avd_hide_password = 0x7f08005a;

  public static final int avd_show_password = 0x7f08005b;

  /**
   * The bg_ run starts here at 0x7f08005c and ends with bg_window_pop_chat at 0x7f0800cc. That
   * gives 0xcc - 0x5c + 1 = 113 consecutive ids.
   */
  public static final int bg_ad_add = 0x7f08005c;

  public static final int bg_bottom_dialog = 0x7f08005d;

  /**
   * The suffixed name follows bg_bottom_dialog directly (0x7f08005d, then 0x7f08005e) because the
   * plain name is its prefix. The suffix is part of the name, and this class gives it no other
   * meaning.
   */
  public static final int bg_bottom_dialog_212121 = 0x7f08005e;

  public static final int bg_bottom_gold_dialog = 0x7f08005f;

  public static final int bg_btn_chat_guide = 0x7f080060;

  public static final int bg_btn_chat_guide_gift = 0x7f080061;

  public static final int bg_btn_chat_on_sale = 0x7f080062;

  public static final int bg_btn_guide_bottom = 0x7f080063;

  public static final int bg_btn_home_exit_cancel = 0x7f080064;

  public static final int bg_btn_home_exit_confirm = 0x7f080065;

  public static final int bg_btn_negative_dialog = 0x7f080066;

  public static final int bg_btn_positive_dialog = 0x7f080067;

  public static final int bg_btn_round_31 = 0x7f080068;

  public static final int bg_bubble = 0x7f080069;

  public static final int bg_bubble_right_default = 0x7f08006a;

  public static final int bg_chat_bottom = 0x7f08006b;

  public static final int bg_chat_edit = 0x7f08006c;

  public static final int bg_chat_edit_none = 0x7f08006d;

  public static final int bg_chat_export = 0x7f08006e;

  public static final int bg_chat_radio_content = 0x7f08006f;

  public static final int bg_chat_time = 0x7f080070;

  public static final int bg_chat_tip = 0x7f080071;

  public static final int bg_chat_title = 0x7f080072;

  public static final int bg_chat_top = 0x7f080073;

  public static final int bg_chat_waring = 0x7f080074;

  /**
   * bg_chatjoy comes after every bg_chat_ entry because '_' (95) sorts below 'j' (106). So
   * bg_chat_waring is 0x7f080074 and bg_chatjoy is 0x7f080075.
   */
  public static final int bg_chatjoy = 0x7f080075;

  public static final int bg_comment = 0x7f080076;

  public static final int bg_comment_top = 0x7f080077;

  public static final int bg_dialog = 0x7f080078;

  public static final int bg_discord = 0x7f080079;

  public static final int bg_expert_message = 0x7f08007a;

  public static final int bg_expert_message_item = 0x7f08007b;

  public static final int bg_expert_top = 0x7f08007c;

  public static final int bg_feed_back = 0x7f08007d;

  public static final int bg_guide = 0x7f08007e;

  public static final int bg_guide_1 = 0x7f08007f;

  public static final int bg_guide_2 = 0x7f080080;

  public static final int bg_guide_line = 0x7f080081;

  public static final int bg_guide_video = 0x7f080082;

  /**
   * Gaps in name numbering leave no gaps in ids. bg_history_chat_01 is 0x7f080083 and
   * bg_history_chat_05 is the very next value, 0x7f080084, so no arithmetic on the suffix can
   * reach a neighbour.
   */
  public static final int bg_history_chat_01 = 0x7f080083;

  public static final int bg_history_chat_05 = 0x7f080084;

  public static final int bg_history_item_qs = 0x7f080085;

  public static final int bg_home = 0x7f080086;

  /**
   * The same holds for bg_home_01 and bg_home_05: they get 0x7f080087 and 0x7f080088. The plain
   * bg_home sits just before them at 0x7f080086 because it is their shared prefix.
   */
  public static final int bg_home_01 = 0x7f080087;

  public static final int bg_home_05 = 0x7f080088;

  public static final int bg_home_bottom = 0x7f080089;

  public static final int bg_home_chat_01 = 0x7f08008a;

  public static final int bg_home_chat_03 = 0x7f08008b;

  public static final int bg_home_chat_04 = 0x7f08008c;

  public static final int bg_home_chat_05 = 0x7f08008d;

  public static final int bg_home_dim_qs = 0x7f08008e;

  public static final int bg_home_menu_default = 0x7f08008f;

  public static final int bg_home_menu_open = 0x7f080090;

  public static final int bg_home_qs = 0x7f080091;

  public static final int bg_home_start_01 = 0x7f080092;

  public static final int bg_home_start_05 = 0x7f080093;

  public static final int bg_home_start_default = 0x7f080094;

  public static final int bg_home_topics_bottom = 0x7f080095;

  public static final int bg_invite_gift = 0x7f080096;

  public static final int bg_one_time_product_item = 0x7f080097;

  public static final int bg_pay_no_net = 0x7f080098;

  public static final int bg_payment_recovery = 0x7f080099;

  public static final int bg_pop_report = 0x7f08009a;

  public static final int bg_purchase_locked = 0x7f08009b;

  public static final int bg_purchase_locked_gpt4 = 0x7f08009c;

  public static final int bg_purchase_unlocked = 0x7f08009d;

  public static final int bg_purchase_unlocked_gpt4 = 0x7f08009e;

  public static final int bg_radio_bubble_default = 0x7f08009f;

  public static final int bg_rating_btn_dislike = 0x7f0800a0;

  public static final int bg_rating_btn_like = 0x7f0800a1;

  public static final int bg_rating_dialog = 0x7f0800a2;

  public static final int bg_rating_dotted_line = 0x7f0800a3;

  public static final int bg_rating_star = 0x7f0800a4;

  public static final int bg_rating_unselect = 0x7f0800a5;

  public static final int bg_recorder_dialog = 0x7f0800a6;

  public static final int bg_remove_watermark = 0x7f0800a7;

  public static final int bg_reward_dialog = 0x7f0800a8;

  public static final int bg_ripple_invite = 0x7f0800a9;

  public static final int bg_setting = 0x7f0800aa;

  public static final int bg_setting_aefauit = 0x7f0800ab;

  public static final int bg_setting_number = 0x7f0800ac;

  public static final int bg_setting_vip_card = 0x7f0800ad;

  public static final int bg_splash = 0x7f0800ae;

  public static final int bg_svip_bubble_right_default = 0x7f0800af;

  public static final int bg_svip_dialog_top = 0x7f0800b0;

  public static final int bg_svip_offer = 0x7f0800b1;

  public static final int bg_svip_pay_bottom = 0x7f0800b2;

  /**
   * The number inside a name is just text to the ordering. bg_text_bubble_13 sorts before
   * bg_text_bubble_left_default because '1' (49) is lower than 'l' (108).
   */
  public static final int bg_text_bubble_13 = 0x7f0800b3;

  public static final int bg_text_bubble_left_default = 0x7f0800b4;

  public static final int bg_theme = 0x7f0800b5;

  public static final int bg_video_retry = 0x7f0800b6;

  public static final int bg_vip_dialog = 0x7f0800b7;

  public static final int bg_vip_free_trial = 0x7f0800b8;

  public static final int bg_vip_info = 0x7f0800b9;

  public static final int bg_vip_main_subscription = 0x7f0800ba;

  public static final int bg_vip_page = 0x7f0800bb;

  public static final int bg_vip_pay_bottom = 0x7f0800bc;

  public static final int bg_vip_pay_btn = 0x7f0800bd;

  public static final int bg_vip_pay_planb = 0x7f0800be;

  public static final int bg_vip_pay_pro = 0x7f0800bf;

  public static final int bg_vip_promotion_black_gradient = 0x7f0800c0;

  public static final int bg_vip_promotion_black_gradient_bottom = 0x7f0800c1;

  public static final int bg_vip_recovery = 0x7f0800c2;

  /**
   * The bg_vip_sub group shows the ordering in one place. The plain name comes first, then _3,
   * _info_planb, _planb and _select, taking 0x7f0800c3 through 0x7f0800c7, because the digit '3'
   * sorts below every lowercase letter.
   */
  public static final int bg_vip_sub = 0x7f0800c3;

  public static final int bg_vip_sub_3 = 0x7f0800c4;

  public static final int bg_vip_sub_info_planb = 0x7f0800c5;

  public static final int bg_vip_sub_planb = 0x7f0800c6;

  public static final int bg_vip_sub_select = 0x7f0800c7;

  public static final int bg_vip_top_gray_round = 0x7f0800c8;

  public static final int bg_vip_unlock_material = 0x7f0800c9;

  public static final int bg_vip_user_info = 0x7f0800ca;

  public static final int bg_window = 0x7f0800cb;

  public static final int bg_window_pop_chat = 0x7f0800cc;

  /**
   * bt_setting_ok sits between the bg_ and btn_ runs, at 0x7f0800cd. "bt_" sorts after "bg_" ('t'
   * > 'g') and before "btn" ('_' < 'n').
   */
  public static final int bt_setting_ok = 0x7f0800cd;

  /**
   * The checkbox and radio entries are static states and transitions interleaved by name. checked,
   * checked_to_unchecked, unchecked and unchecked_to_checked take 0x7f0800ce to 0x7f0800d1.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800ce;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800cf;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d0;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d1;

  public static final int btn_guide_bottom = 0x7f0800d2;

  public static final int btn_radio_off_mtrl = 0x7f0800d3;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d4;

  public static final int btn_radio_on_mtrl = 0x7f0800d5;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d6;

  public static final int btn_recorder_normal = 0x7f0800d7;

  public static final int btn_recorder_unable = 0x7f0800d8;

  public static final int btn_recording = 0x7f0800d9;

  public static final int btn_retry = 0x7f0800da;

  /**
   * The common_ run starts here at 0x7f0800db and ends with common_text_shape_rect_white at
   * 0x7f080106. That gives 0x106 - 0xdb + 1 = 44 ids.
   */
  public static final int common_bg_dialog_material_download = 0x7f0800db;

  public static final int common_bg_exit_dialog = 0x7f0800dc;

  public static final int common_bg_seek_bar = 0x7f0800dd;

  public static final int common_bg_text_seek_bar = 0x7f0800de;

  public static final int common_bg_toast = 0x7f0800df;

  public static final int common_full_open_on_phone = 0x7f0800e0;

  public static final int common_google_signin_btn_icon_dark = 0x7f0800e1;

  /**
   * Within each sign-in button variant the order is plain, _focused, _normal, then
   * _normal_background. So the dark icon group spans 0x7f0800e1 to 0x7f0800e4, with the disabled
   * entry after it at 0x7f0800e5.
   */
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800e2;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800e3;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800e4;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0800e5;

  public static final int common_google_signin_btn_icon_light = 0x7f0800e6;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800e7;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800e8;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800e9;

  public static final int common_google_signin_btn_text_dark = 0x7f0800ea;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0800eb;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ec;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800ed;

  public static final int common_google_signin_btn_text_disabled = 0x7f0800ee;

  public static final int common_google_signin_btn_text_light = 0x7f0800ef;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0800f0;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0800f1;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800f2;

  public static final int common_ic_restart = 0x7f0800f3;

  public static final int common_oval_ripple = 0x7f0800f4;

  public static final int common_oval_ripple_40 = 0x7f0800f5;

  public static final int common_progress_bar_layer_list = 0x7f0800f6;

  public static final int common_rect_ripple_13 = 0x7f0800f7;

  public static final int common_rect_ripple_32 = 0x7f0800f8;

  public static final int common_ripple = 0x7f0800f9;

  public static final int common_rotate_progress_bar = 0x7f0800fa;

  public static final int common_s_shape_rect = 0x7f0800fb;

  public static final int common_shape_circle_og_white = 0x7f0800fc;

  public static final int common_shape_rect = 0x7f0800fd;

  public static final int common_shape_rect_skbar_default_back = 0x7f0800fe;

  public static final int common_shape_rect_skbar_text_back = 0x7f0800ff;

  public static final int common_shape_rect_skbar_thumb = 0x7f080100;

  public static final int common_tab_shape_line = 0x7f080101;

  public static final int common_text_bg_seek_bar = 0x7f080102;

  public static final int common_text_shape_circle_og_white = 0x7f080103;

  public static final int common_text_shape_circle_white = 0x7f080104;

  public static final int common_text_shape_rect = 0x7f080105;

  public static final int common_text_shape_rect_white = 0x7f080106;

  /**
   * compat_splash_screen follows the common_ run because "comm" sorts before "comp". Its variant
   * with the longer name comes next, at 0x7f080108.
   */
  public static final int compat_splash_screen = 0x7f080107;

  public static final int compat_splash_screen_no_icon_background = 0x7f080108;

  public static final int design_fab_background = 0x7f080109;

  public static final int design_ic_visibility = 0x7f08010a;

  public static final int design_ic_visibility_off = 0x7f08010b;

  public static final int design_password_eye = 0x7f08010c;

  public static final int design_snackbar_background = 0x7f08010d;

  public static final int discord_svg = 0x7f08010e;

  public static final int e_ic_white_close = 0x7f08010f;

  /**
   * The gmts_ run spans 0x7f080110 to 0x7f080130, so 0x130 - 0x110 + 1 = 33 ids. The _v2 entry
   * follows its base name at 0x7f080111.
   */
  public static final int gmts_ad_sources_icon = 0x7f080110;

  public static final int gmts_ad_sources_icon_v2 = 0x7f080111;

  public static final int gmts_blank_bg_radius = 0x7f080112;

  public static final int gmts_blank_bg_selector_sml = 0x7f080113;

  public static final int gmts_button_bg = 0x7f080114;

  public static final int gmts_button_bg_blue = 0x7f080115;

  public static final int gmts_button_bg_inset = 0x7f080116;

  public static final int gmts_button_bg_inset_disabled = 0x7f080117;

  public static final int gmts_button_bg_radius = 0x7f080118;

  public static final int gmts_button_bg_radius_disabled = 0x7f080119;

  public static final int gmts_button_bg_selector_sml = 0x7f08011a;

  public static final int gmts_button_text_selector = 0x7f08011b;

  public static final int gmts_caption_background = 0x7f08011c;

  public static final int gmts_cb_selector = 0x7f08011d;

  public static final int gmts_circle = 0x7f08011e;

  public static final int gmts_dialog_background = 0x7f08011f;

  public static final int gmts_native_ad_frame = 0x7f080120;

  public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f080121;

  public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f080122;

  public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f080123;

  public static final int gmts_quantum_ic_close_white_24 = 0x7f080124;

  public static final int gmts_quantum_ic_error_white_24 = 0x7f080125;

  public static final int gmts_quantum_ic_info_grey_24 = 0x7f080126;

  public static final int gmts_quantum_ic_info_white_24 = 0x7f080127;

  public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f080128;

  public static final int gmts_quantum_ic_sdk_white_24 = 0x7f080129;

  public static final int gmts_quantum_ic_search_white_24 = 0x7f08012a;

  public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f08012b;

  public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f08012c;

  public static final int gmts_quantum_ic_visibility_white_24 = 0x7f08012d;

  public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f08012e;

  public static final int gmts_quantum_ic_warning_white_24 = 0x7f08012f;

  public static final int gmts_side_nav_bar = 0x7f080130;

  public static final int googleg_disabled_color_18 = 0x7f080131;

  public static final int googleg_standard_color_18 = 0x7f080132;

  public static final int history_svg = 0x7f080133;

  /**
   * The ic_ run starts here at 0x7f080134 and ends with ic_watch_ad at 0x7f0801f0. That gives
   * 0x1f0 - 0x134 + 1 = 189 ids, the largest block with a shared prefix after tt_.
   */
  public static final int ic_aichat_pro = 0x7f080134;

  public static final int ic_aichat_pro_user = 0x7f080135;

  public static final int ic_album = 0x7f080136;

  public static final int ic_alien_avatar = 0x7f080137;

  public static final int ic_back = 0x7f080138;

  public static final int ic_back_black = 0x7f080139;

  public static final int ic_btn_bg = 0x7f08013a;

  public static final int ic_button_start_chat = 0x7f08013b;

  public static final int ic_by_gpt_splash = 0x7f08013c;

  public static final int ic_by_gpt_splash_gold = 0x7f08013d;

  public static final int ic_change_keyboard = 0x7f08013e;

  public static final int ic_change_recorder = 0x7f08013f;

  public static final int ic_chat_bottom = 0x7f080140;

  public static final int ic_chat_clear = 0x7f080141;

  public static final int ic_chat_export = 0x7f080142;

  public static final int ic_chat_export_close = 0x7f080143;

  public static final int ic_chat_guide_gift_bg = 0x7f080144;

  public static final int ic_chat_more = 0x7f080145;

  public static final int ic_chat_restart = 0x7f080146;

  public static final int ic_chat_send_error = 0x7f080147;

  /**
   * The three send entries differ only in their last part, and the order is _n, _s, then _trans.
   * They take 0x7f080148, 0x7f080149 and 0x7f08014a.
   */
  public static final int ic_chat_send_n = 0x7f080148;

  public static final int ic_chat_send_s = 0x7f080149;

  public static final int ic_chat_send_trans = 0x7f08014a;

  public static final int ic_chat_top = 0x7f08014b;

  public static final int ic_chatjoy = 0x7f08014c;

  public static final int ic_chatjoy_pro = 0x7f08014d;

  public static final int ic_clock_black_24dp = 0x7f08014e;

  public static final int ic_close = 0x7f08014f;

  public static final int ic_close_gold = 0x7f080150;

  public static final int ic_close_gray = 0x7f080151;

  public static final int ic_close_propaganda = 0x7f080152;

  public static final int ic_dialog_close = 0x7f080153;

  public static final int ic_dialog_reward_close = 0x7f080154;

  public static final int ic_doc_selected = 0x7f080155;

  public static final int ic_doc_unselected = 0x7f080156;

  /**
   * ic_expert_avatar_1 is 0x7f080157, _5 is 0x7f080158 and _qs is 0x7f080159. A caller that builds
   * an avatar id by adding an index to the first one would land on the wrong entry for any index
   * but 0.
   */
  public static final int ic_expert_avatar_1 = 0x7f080157;

  public static final int ic_expert_avatar_5 = 0x7f080158;

  public static final int ic_expert_avatar_qs = 0x7f080159;

  public static final int ic_expert_vip = 0x7f08015a;

  public static final int ic_fire = 0x7f08015b;

  public static final int ic_free_plan_add = 0x7f08015c;

  public static final int ic_free_plan_reduce = 0x7f08015d;

  public static final int ic_free_plan_reward = 0x7f08015e;

  public static final int ic_gallery_search = 0x7f08015f;

  public static final int ic_gallery_select_delete = 0x7f080160;

  public static final int ic_gift = 0x7f080161;

  public static final int ic_guide_page_first = 0x7f080162;

  public static final int ic_guide_page_second = 0x7f080163;

  public static final int ic_home_bg_bottom = 0x7f080164;

  public static final int ic_home_bg_top = 0x7f080165;

  public static final int ic_home_camera = 0x7f080166;

  public static final int ic_home_chat = 0x7f080167;

  public static final int ic_home_chat_1 = 0x7f080168;

  public static final int ic_home_dialog_bg = 0x7f080169;

  public static final int ic_home_gpt4 = 0x7f08016a;

  public static final int ic_home_more_bg = 0x7f08016b;

  public static final int ic_home_more_start = 0x7f08016c;

  public static final int ic_home_photo_1 = 0x7f08016d;

  public static final int ic_home_photo_5 = 0x7f08016e;

  public static final int ic_home_photo_default = 0x7f08016f;

  public static final int ic_home_photo_loading_error = 0x7f080170;

  public static final int ic_home_pro = 0x7f080171;

  public static final int ic_home_pro_gpt4 = 0x7f080172;

  public static final int ic_home_setting = 0x7f080173;

  public static final int ic_home_vip = 0x7f080174;

  public static final int ic_image_download = 0x7f080175;

  public static final int ic_indicator_line = 0x7f080176;

  public static final int ic_keyboard_black_24dp = 0x7f080177;

  /**
   * The platform resolves the int, not the field name. If a value here is edited by hand, the
   * number stops matching the packaged resource table and the drawable looked up is a different
   * one or none.
   */
  public static final int ic_launcher = 0x7f080178;

  public static final int ic_launcher_background = 0x7f080179;

  public static final int ic_left_pro = 0x7f08017a;

  public static final int ic_like_down = 0x7f08017b;

  public static final int ic_like_up = 0x7f08017c;

  public static final int ic_logo = 0x7f08017d;

  public static final int ic_logo_ai_chat = 0x7f08017e;

  /**
   * ic_m3_chip_check sorts before ic_m3_chip_checked_circle because it is that name's prefix. Both
   * come before ic_m3_chip_close because 'e' sorts below 'o', giving 0x7f08017f, 0x7f080180 and
   * 0x7f080181.
   */
  public static final int ic_m3_chip_check = 0x7f08017f;

  public static final int ic_m3_chip_checked_circle = 0x7f080180;

  public static final int ic_m3_chip_close = 0x7f080181;

  public static final int ic_material_ad_reward = 0x7f080182;

  public static final int ic_material_watch_ad = 0x7f080183;

  public static final int ic_menu_take_photo = 0x7f080184;

  public static final int ic_message_reward = 0x7f080185;

  public static final int ic_more = 0x7f080186;

  public static final int ic_more_child = 0x7f080187;

  /**
   * Each _gpt4 variant follows its base name directly. ic_more_lock is 0x7f080188,
   * ic_more_lock_gpt4 is 0x7f080189, and then the pro pair takes the next two values.
   */
  public static final int ic_more_lock = 0x7f080188;

  public static final int ic_more_lock_gpt4 = 0x7f080189;

  public static final int ic_more_pro = 0x7f08018a;

  public static final int ic_more_pro_gpt4 = 0x7f08018b;

  public static final int ic_more_unlock = 0x7f08018c;

  public static final int ic_more_unlock_gpt4 = 0x7f08018d;

  public static final int ic_mtrl_checked_circle = 0x7f08018e;

  public static final int ic_mtrl_chip_checked_black = 0x7f08018f;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080190;

  public static final int ic_mtrl_chip_close_circle = 0x7f080191;

  public static final int ic_music_off = 0x7f080192;

  public static final int ic_music_on = 0x7f080193;

  public static final int ic_no_vip_bg_setting = 0x7f080194;

  public static final int ic_on_sale = 0x7f080195;

  public static final int ic_one_time_bg = 0x7f080196;

  public static final int ic_pay_btn_flash = 0x7f080197;

  public static final int ic_pdf_selected = 0x7f080198;

  public static final int ic_pdf_unselected = 0x7f080199;

  /**
   * ic_permission_album2 sits between ic_permission_album and ic_permission_audio, at 0x7f08019b.
   * The plain name is its prefix, and '2' sorts below the 'u' of "audio".
   */
  public static final int ic_permission_album = 0x7f08019a;

  public static final int ic_permission_album2 = 0x7f08019b;

  public static final int ic_permission_audio = 0x7f08019c;

  public static final int ic_permission_camera = 0x7f08019d;

  public static final int ic_pic_error = 0x7f08019e;

  public static final int ic_pixaboy_logo = 0x7f08019f;

  public static final int ic_pop_copy = 0x7f0801a0;

  public static final int ic_pop_report = 0x7f0801a1;

  public static final int ic_propaganda_free_enabled_bg = 0x7f0801a2;

  public static final int ic_purchase_icon_bg = 0x7f0801a3;

  public static final int ic_radio_pause_13 = 0x7f0801a4;

  public static final int ic_radio_pause_default = 0x7f0801a5;

  public static final int ic_radio_play_13 = 0x7f0801a6;

  public static final int ic_radio_play_default = 0x7f0801a7;

  public static final int ic_rating_dislike = 0x7f0801a8;

  public static final int ic_rating_guide_line = 0x7f0801a9;

  public static final int ic_rating_like = 0x7f0801aa;

  public static final int ic_rating_star = 0x7f0801ab;

  public static final int ic_rating_star_default = 0x7f0801ac;

  public static final int ic_rating_top = 0x7f0801ad;

  public static final int ic_receive_img_close = 0x7f0801ae;

  public static final int ic_recorder_cancel = 0x7f0801af;

  public static final int ic_recorder_too_short = 0x7f0801b0;

  public static final int ic_robot_avatar = 0x7f0801b1;

  public static final int ic_sale = 0x7f0801b2;

  public static final int ic_search_no_net = 0x7f0801b3;

  public static final int ic_search_no_results = 0x7f0801b4;

  public static final int ic_select_language = 0x7f0801b5;

  public static final int ic_setting_bubble = 0x7f0801b6;

  public static final int ic_setting_change = 0x7f0801b7;

  public static final int ic_setting_discord = 0x7f0801b8;

  public static final int ic_setting_enter_vip = 0x7f0801b9;

  public static final int ic_setting_go = 0x7f0801ba;

  public static final int ic_setting_invite = 0x7f0801bb;

  public static final int ic_setting_language = 0x7f0801bc;

  public static final int ic_setting_privacy = 0x7f0801bd;

  public static final int ic_setting_sound = 0x7f0801be;

  public static final int ic_setting_terms = 0x7f0801bf;

  public static final int ic_setting_version = 0x7f0801c0;

  public static final int ic_share_app = 0x7f0801c1;

  public static final int ic_splash_bg = 0x7f0801c2;

  public static final int ic_splash_bottom_bg = 0x7f0801c3;

  public static final int ic_splash_five_star = 0x7f0801c4;

  public static final int ic_splash_logo = 0x7f0801c5;

  public static final int ic_splash_logo_name = 0x7f0801c6;

  public static final int ic_start_button_default_bg = 0x7f0801c7;

  public static final int ic_start_button_transparency_bg = 0x7f0801c8;

  public static final int ic_svip_bg_setting = 0x7f0801c9;

  public static final int ic_svip_freetrial_bg_top = 0x7f0801ca;

  public static final int ic_svip_icon_bg = 0x7f0801cb;

  public static final int ic_svip_off = 0x7f0801cc;

  public static final int ic_svip_tips_bg = 0x7f0801cd;

  public static final int ic_svip_user_bg = 0x7f0801ce;

  public static final int ic_switch_sound_select = 0x7f0801cf;

  public static final int ic_switch_sound_unselect = 0x7f0801d0;

  public static final int ic_topics_expert_bg = 0x7f0801d1;

  public static final int ic_topics_start_chat = 0x7f0801d2;

  public static final int ic_txt_selected = 0x7f0801d3;

  public static final int ic_txt_unselected = 0x7f0801d4;

  public static final int ic_unselect_language = 0x7f0801d5;

  public static final int ic_user_icon = 0x7f0801d6;

  public static final int ic_user_icon_default = 0x7f0801d7;

  public static final int ic_user_info_bg = 0x7f0801d8;

  public static final int ic_user_info_vip = 0x7f0801d9;

  public static final int ic_video = 0x7f0801da;

  public static final int ic_vip_best_offer = 0x7f0801db;

  public static final int ic_vip_bg = 0x7f0801dc;

  public static final int ic_vip_close = 0x7f0801dd;

  public static final int ic_vip_dialog_btn = 0x7f0801de;

  public static final int ic_vip_enter_pay = 0x7f0801df;

  public static final int ic_vip_free_trail_close = 0x7f0801e0;

  public static final int ic_vip_freetrial_bg = 0x7f0801e1;

  public static final int ic_vip_freetrial_bg_top = 0x7f0801e2;

  public static final int ic_vip_gift = 0x7f0801e3;

  public static final int ic_vip_logo = 0x7f0801e4;

  public static final int ic_vip_pay_item = 0x7f0801e5;

  public static final int ic_vip_propaganda_bg = 0x7f0801e6;

  public static final int ic_vip_propaganda_bg2 = 0x7f0801e7;

  public static final int ic_vip_propaganda_tips = 0x7f0801e8;

  public static final int ic_vip_remove_ad = 0x7f0801e9;

  public static final int ic_vip_right = 0x7f0801ea;

  public static final int ic_vip_tips = 0x7f0801eb;

  public static final int ic_vip_tips_bg = 0x7f0801ec;

  public static final int ic_vip_tips_planb = 0x7f0801ed;

  public static final int ic_vip_user_info_bg = 0x7f0801ee;

  public static final int ic_wait_close = 0x7f0801ef;

  public static final int ic_watch_ad = 0x7f0801f0;

  /**
   * icon_background comes after the whole ic_ run because "ic_" sorts below "ico". So it follows
   * ic_watch_ad (0x7f0801f0) at 0x7f0801f1.
   */
  public static final int icon_background = 0x7f0801f1;

  public static final int img_empty = 0x7f0801f2;

  public static final int iv_discord_set = 0x7f0801f3;

  public static final int iv_empty_message = 0x7f0801f4;

  public static final int iv_manage_sub = 0x7f0801f5;

  public static final int iv_propaganda_vip = 0x7f0801f6;

  public static final int iv_vip_item_recommend = 0x7f0801f7;

  public static final int iv_vip_item_select = 0x7f0801f8;

  public static final int layer_tab_indicator = 0x7f0801f9;

  /**
   * The m3_ entries come before material_ and mtrl_ because the digit '3' sorts below every
   * lowercase letter. The m3_ group spans 0x7f0801fa to 0x7f080201.
   */
  public static final int m3_appbar_background = 0x7f0801fa;

  public static final int m3_popupmenu_background_overlay = 0x7f0801fb;

  public static final int m3_radiobutton_ripple = 0x7f0801fc;

  public static final int m3_selection_control_ripple = 0x7f0801fd;

  public static final int m3_tabs_background = 0x7f0801fe;

  public static final int m3_tabs_line_indicator = 0x7f0801ff;

  public static final int m3_tabs_rounded_line_indicator = 0x7f080200;

  public static final int m3_tabs_transparent_background = 0x7f080201;

  public static final int material_cursor_drawable = 0x7f080202;

  public static final int material_ic_calendar_black_24dp = 0x7f080203;

  public static final int material_ic_clear_black_24dp = 0x7f080204;

  public static final int material_ic_edit_black_24dp = 0x7f080205;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080206;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080207;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080208;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080209;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08020a;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08020b;

  public static final int material_progress_bar_layer_list = 0x7f08020c;

  public static final int material_ripple_circle_gray_mask = 0x7f08020d;

  public static final int mtrl_dialog_background = 0x7f08020e;

  public static final int mtrl_dropdown_arrow = 0x7f08020f;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080210;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080211;

  public static final int mtrl_ic_cancel = 0x7f080212;

  public static final int mtrl_ic_error = 0x7f080213;

  public static final int mtrl_navigation_bar_item_background = 0x7f080214;

  public static final int mtrl_popupmenu_background = 0x7f080215;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080216;

  public static final int mtrl_tabs_default_indicator = 0x7f080217;

  public static final int navigation_empty_icon = 0x7f080218;

  /**
   * The notification_ entries come before notify_panel_notification_icon_bg because "notifi" sorts
   * below "notify" ('i' < 'y'). The last of them is 0x7f080223 and the notify entry is 0x7f080224.
   */
  public static final int notification_action_background = 0x7f080219;

  public static final int notification_bg = 0x7f08021a;

  public static final int notification_bg_low = 0x7f08021b;

  public static final int notification_bg_low_normal = 0x7f08021c;

  public static final int notification_bg_low_pressed = 0x7f08021d;

  public static final int notification_bg_normal = 0x7f08021e;

  public static final int notification_bg_normal_pressed = 0x7f08021f;

  public static final int notification_icon_background = 0x7f080220;

  public static final int notification_template_icon_bg = 0x7f080221;

  public static final int notification_template_icon_low_bg = 0x7f080222;

  public static final int notification_tile_bg = 0x7f080223;

  public static final int notify_panel_notification_icon_bg = 0x7f080224;

  /**
   * The ripple_ run spans 0x7f080225 to 0x7f08023a, so 0x23a - 0x225 + 1 = 22 ids.
   */
  public static final int ripple_bad_review = 0x7f080225;

  public static final int ripple_bg_commend = 0x7f080226;

  public static final int ripple_bg_restore = 0x7f080227;

  public static final int ripple_bg_round_settings = 0x7f080228;

  public static final int ripple_bg_setting_vip = 0x7f080229;

  public static final int ripple_bg_settings = 0x7f08022a;

  public static final int ripple_bottom_bg_settings = 0x7f08022b;

  public static final int ripple_btn_bg = 0x7f08022c;

  public static final int ripple_good_comments = 0x7f08022d;

  public static final int ripple_gray = 0x7f08022e;

  public static final int ripple_gray_mask = 0x7f08022f;

  public static final int ripple_gray_round = 0x7f080230;

  public static final int ripple_retry_btn_bg = 0x7f080231;

  public static final int ripple_setting_vip_sub = 0x7f080232;

  public static final int ripple_svip_tab_select_round = 0x7f080233;

  public static final int ripple_top_bg_settings = 0x7f080234;

  public static final int ripple_vip_dialog_bg = 0x7f080235;

  public static final int ripple_vip_free_trial_dialog_bg = 0x7f080236;

  public static final int ripple_vip_item_pay = 0x7f080237;

  public static final int ripple_vip_price = 0x7f080238;

  /**
   * ripple_vip_price2 follows ripple_vip_price directly, at 0x7f080239, because the plain name is
   * its prefix.
   */
  public static final int ripple_vip_price2 = 0x7f080239;

  public static final int ripple_vip_tab_select_round = 0x7f08023a;

  /**
   * selector_, setting_svg and shape_ follow each other because "sel" < "set" < "sha" in character
   * order. The selector group begins at 0x7f08023b.
   */
  public static final int selector_bg_svip_tab = 0x7f08023b;

  public static final int selector_bg_vip_tab = 0x7f08023c;

  public static final int selector_change_recorder = 0x7f08023d;

  public static final int selector_chat_send = 0x7f08023e;

  public static final int selector_export_doc = 0x7f08023f;

  public static final int selector_export_pdf = 0x7f080240;

  public static final int selector_export_txt = 0x7f080241;

  public static final int selector_gallery_next = 0x7f080242;

  public static final int selector_language = 0x7f080243;

  public static final int selector_rating_star = 0x7f080244;

  public static final int selector_topics_tab_text = 0x7f080245;

  public static final int selector_vip_des = 0x7f080246;

  public static final int selector_vip_title = 0x7f080247;

  public static final int setting_svg = 0x7f080248;

  /**
   * shape_rect_000000_alpha_0_80 sorts before shape_rect_000000_alpha_60 because the characters
   * are compared one by one: '0' is below '6', whatever the digits that follow. The pair gets
   * 0x7f080249 and 0x7f08024a.
   */
  public static final int shape_rect_000000_alpha_0_80 = 0x7f080249;

  public static final int shape_rect_000000_alpha_60 = 0x7f08024a;

  public static final int shape_rect_464646_radius_10 = 0x7f08024b;

  public static final int shape_rect_5360f8_radius_10 = 0x7f08024c;

  public static final int shape_rect_fff6f6f6_radius_22 = 0x7f08024d;

  public static final int shape_rect_ffffff_radius_10 = 0x7f08024e;

  public static final int shape_rect_ffffff_radius_20 = 0x7f08024f;

  public static final int shape_rect_vip_price = 0x7f080250;

  public static final int shape_rect_vip_right = 0x7f080251;

  public static final int shape_round_red = 0x7f080252;

  public static final int test_custom_background = 0x7f080253;

  public static final int test_level_drawable = 0x7f080254;

  public static final int text_more = 0x7f080255;

  public static final int tooltip_frame_dark = 0x7f080256;

  public static final int tooltip_frame_light = 0x7f080257;

  /**
   * The tt_ run starts here at 0x7f080258 and ends with tt_white_slide_up at 0x7f08030b. That
   * gives 0x30b - 0x258 + 1 = 180 ids, the largest block with a shared prefix in the class.
   */
  public static final int tt_ad_arrow_backward = 0x7f080258;

  public static final int tt_ad_arrow_forward = 0x7f080259;

  public static final int tt_ad_closed_background_300_250 = 0x7f08025a;

  public static final int tt_ad_closed_background_320_50 = 0x7f08025b;

  public static final int tt_ad_closed_logo_red = 0x7f08025c;

  public static final int tt_ad_cover_btn_begin_bg = 0x7f08025d;

  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f08025e;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f08025f;

  public static final int tt_ad_feedback = 0x7f080260;

  public static final int tt_ad_landing_loading_three_left = 0x7f080261;

  public static final int tt_ad_landing_loading_three_mid = 0x7f080262;

  public static final int tt_ad_landing_loading_three_right = 0x7f080263;

  public static final int tt_ad_link = 0x7f080264;

  public static final int tt_ad_loading_rect = 0x7f080265;

  public static final int tt_ad_loading_three_left = 0x7f080266;

  public static final int tt_ad_loading_three_mid = 0x7f080267;

  public static final int tt_ad_loading_three_right = 0x7f080268;

  public static final int tt_ad_logo = 0x7f080269;

  public static final int tt_ad_logo_new = 0x7f08026a;

  public static final int tt_ad_logo_reward_full = 0x7f08026b;

  public static final int tt_ad_refresh = 0x7f08026c;

  public static final int tt_ad_report_info_bg = 0x7f08026d;

  public static final int tt_ad_report_info_button_bg = 0x7f08026e;

  public static final int tt_ad_skip_btn_bg = 0x7f08026f;

  /**
   * Appending a digit with no separator still keeps the pair adjacent: tt_ad_skip_btn_bg is
   * 0x7f08026f and tt_ad_skip_btn_bg2 is 0x7f080270.
   */
  public static final int tt_ad_skip_btn_bg2 = 0x7f080270;

  public static final int tt_ad_threedots = 0x7f080271;

  public static final int tt_ad_xmark = 0x7f080272;

  public static final int tt_app_open_top_bg = 0x7f080273;

  public static final int tt_back_video = 0x7f080274;

  public static final int tt_backup_btn_1 = 0x7f080275;

  public static final int tt_backup_btn_2 = 0x7f080276;

  public static final int tt_browser_download_selector = 0x7f080277;

  public static final int tt_browser_progress_style = 0x7f080278;

  public static final int tt_button_back = 0x7f080279;

  public static final int tt_circle_solid_mian = 0x7f08027a;

  public static final int tt_close_btn = 0x7f08027b;

  public static final int tt_close_move_detail = 0x7f08027c;

  public static final int tt_close_move_details_normal = 0x7f08027d;

  public static final int tt_close_move_details_pressed = 0x7f08027e;

  public static final int tt_custom_dialog_bg = 0x7f08027f;

  public static final int tt_detail_video_btn_bg = 0x7f080280;

  public static final int tt_dislike_bottom_seletor = 0x7f080281;

  public static final int tt_dislike_cancle_bg_selector = 0x7f080282;

  public static final int tt_dislike_dialog_bg = 0x7f080283;

  public static final int tt_dislike_icon = 0x7f080284;

  public static final int tt_dislike_icon2 = 0x7f080285;

  public static final int tt_dislike_middle_seletor = 0x7f080286;

  public static final int tt_dislike_top_bg = 0x7f080287;

  public static final int tt_dislike_top_seletor = 0x7f080288;

  public static final int tt_download_corner_bg = 0x7f080289;

  public static final int tt_enlarge_video = 0x7f08028a;

  public static final int tt_forward_video = 0x7f08028b;

  public static final int tt_full_reward_loading_progress_style = 0x7f08028c;

  public static final int tt_interact_circle = 0x7f08028d;

  public static final int tt_interact_four_transparent_round_rect = 0x7f08028e;

  public static final int tt_interact_oval = 0x7f08028f;

  public static final int tt_interact_round_rect = 0x7f080290;

  public static final int tt_interact_round_rect_stroke = 0x7f080291;

  public static final int tt_item_background_material = 0x7f080292;

  public static final int tt_landingpage_loading_1_progress_style = 0x7f080293;

  public static final int tt_landingpage_loading_text_rect = 0x7f080294;

  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080295;

  public static final int tt_leftbackicon_selector = 0x7f080296;

  public static final int tt_leftbackicon_selector_for_dark = 0x7f080297;

  public static final int tt_lefterbackicon_titlebar = 0x7f080298;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080299;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f08029a;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08029b;

  public static final int tt_mute = 0x7f08029c;

  public static final int tt_mute_btn_bg = 0x7f08029d;

  public static final int tt_new_pause_video = 0x7f08029e;

  public static final int tt_new_pause_video_press = 0x7f08029f;

  public static final int tt_new_play_video = 0x7f0802a0;

  public static final int tt_normalscreen_loading = 0x7f0802a1;

  public static final int tt_pangle_ad_close_btn_bg = 0x7f0802a2;

  public static final int tt_pangle_ad_close_drawable = 0x7f0802a3;

  public static final int tt_pangle_ad_mute_btn_bg = 0x7f0802a4;

  public static final int tt_pangle_banner_btn_bg = 0x7f0802a5;

  public static final int tt_pangle_btn_bg = 0x7f0802a6;

  public static final int tt_pangle_close_icon = 0x7f0802a7;

  public static final int tt_pangle_logo_white = 0x7f0802a8;

  public static final int tt_pangle_star_empty_bg = 0x7f0802a9;

  public static final int tt_pangle_star_full_bg = 0x7f0802aa;

  public static final int tt_play_movebar_textpage = 0x7f0802ab;

  public static final int tt_playable_btn_bk = 0x7f0802ac;

  public static final int tt_playable_progress_style = 0x7f0802ad;

  public static final int tt_privacy_back_icon = 0x7f0802ae;

  public static final int tt_privacy_bg = 0x7f0802af;

  public static final int tt_privacy_btn_bg = 0x7f0802b0;

  public static final int tt_privacy_progress_style = 0x7f0802b1;

  public static final int tt_privacy_webview_bg = 0x7f0802b2;

  public static final int tt_refreshing_video_textpage = 0x7f0802b3;

  public static final int tt_refreshing_video_textpage_normal = 0x7f0802b4;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f0802b5;

  public static final int tt_reward_countdown_bg = 0x7f0802b6;

  public static final int tt_reward_dislike_icon = 0x7f0802b7;

  public static final int tt_reward_full_feedback = 0x7f0802b8;

  public static final int tt_reward_full_mute = 0x7f0802b9;

  public static final int tt_reward_full_new_bar_bg = 0x7f0802ba;

  public static final int tt_reward_full_new_bar_btn_bg = 0x7f0802bb;

  public static final int tt_reward_full_unmute = 0x7f0802bc;

  public static final int tt_reward_full_video_backup_btn_bg = 0x7f0802bd;

  public static final int tt_reward_video_download_btn_bg = 0x7f0802be;

  public static final int tt_seek_progress = 0x7f0802bf;

  public static final int tt_seek_thumb = 0x7f0802c0;

  public static final int tt_seek_thumb_fullscreen = 0x7f0802c1;

  public static final int tt_seek_thumb_fullscreen_press = 0x7f0802c2;

  public static final int tt_seek_thumb_fullscreen_selector = 0x7f0802c3;

  public static final int tt_seek_thumb_normal = 0x7f0802c4;

  public static final int tt_seek_thumb_press = 0x7f0802c5;

  public static final int tt_shadow_btn_back = 0x7f0802c6;

  public static final int tt_shadow_btn_back_withoutnight = 0x7f0802c7;

  public static final int tt_shadow_fullscreen_top = 0x7f0802c8;

  public static final int tt_shadow_lefterback_titlebar = 0x7f0802c9;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f0802ca;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0802cb;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0802cc;

  public static final int tt_shrink_fullscreen = 0x7f0802cd;

  public static final int tt_shrink_video = 0x7f0802ce;

  public static final int tt_skip_btn = 0x7f0802cf;

  /**
   * The frame names ascend in character order, not numeric order. tt_slide_up_1 is 0x7f0802d0
   * (2131231440), followed by _10 through _15 at 0x7f0802d1 to 0x7f0802d6. Only then come _2
   * through _9, at 0x7f0802d7 to 0x7f0802de.
   */
  public static final int tt_slide_up_1 = 0x7f0802d0;

  public static final int tt_slide_up_10 = 0x7f0802d1;

  public static final int tt_slide_up_11 = 0x7f0802d2;

  public static final int tt_slide_up_12 = 0x7f0802d3;

  public static final int tt_slide_up_13 = 0x7f0802d4;

  public static final int tt_slide_up_14 = 0x7f0802d5;

  public static final int tt_slide_up_15 = 0x7f0802d6;

  /**
   * tt_slide_up_2 is therefore tt_slide_up_1 + 7, not + 1. Code that steps through the frames must
   * list the named constants in the order it wants, since computing first + (n - 1) gives _10 for
   * n = 2.
   */
  public static final int tt_slide_up_2 = 0x7f0802d7;

  public static final int tt_slide_up_3 = 0x7f0802d8;

  public static final int tt_slide_up_4 = 0x7f0802d9;

  public static final int tt_slide_up_5 = 0x7f0802da;

  public static final int tt_slide_up_6 = 0x7f0802db;

  public static final int tt_slide_up_7 = 0x7f0802dc;

  public static final int tt_slide_up_8 = 0x7f0802dd;

  public static final int tt_slide_up_9 = 0x7f0802de;

  public static final int tt_splash_brush_bg = 0x7f0802df;

  public static final int tt_splash_hand = 0x7f0802e0;

  public static final int tt_splash_hand2 = 0x7f0802e1;

  public static final int tt_splash_hand3 = 0x7f0802e2;

  public static final int tt_splash_mute = 0x7f0802e3;

  public static final int tt_splash_rock = 0x7f0802e4;

  public static final int tt_splash_shake_hand = 0x7f0802e5;

  public static final int tt_splash_slide_right_bg = 0x7f0802e6;

  public static final int tt_splash_slide_right_circle = 0x7f0802e7;

  /**
   * The only numbered tt_splash_slide_up entry is _10, at 0x7f0802e8, between the _bg and _circle
   * siblings in character order ('1' sorts below 'a' and 'b').
   */
  public static final int tt_splash_slide_up_10 = 0x7f0802e8;

  public static final int tt_splash_slide_up_arrow = 0x7f0802e9;

  public static final int tt_splash_slide_up_bg = 0x7f0802ea;

  public static final int tt_splash_slide_up_circle = 0x7f0802eb;

  public static final int tt_splash_slide_up_finger = 0x7f0802ec;

  public static final int tt_splash_twist = 0x7f0802ed;

  public static final int tt_splash_unlock_btn_bg = 0x7f0802ee;

  public static final int tt_splash_unlock_icon_empty = 0x7f0802ef;

  public static final int tt_splash_unlock_image_arrow = 0x7f0802f0;

  public static final int tt_splash_unlock_image_go = 0x7f0802f1;

  public static final int tt_splash_unmute = 0x7f0802f2;

  public static final int tt_star = 0x7f0802f3;

  public static final int tt_star_thick = 0x7f0802f4;

  public static final int tt_stop_movebar_textpage = 0x7f0802f5;

  public static final int tt_suggestion_logo = 0x7f0802f6;

  public static final int tt_titlebar_close = 0x7f0802f7;

  public static final int tt_titlebar_close_drawable = 0x7f0802f8;

  public static final int tt_titlebar_close_for_dark = 0x7f0802f9;

  public static final int tt_titlebar_close_press = 0x7f0802fa;

  public static final int tt_titlebar_close_press_for_dark = 0x7f0802fb;

  public static final int tt_titlebar_close_seletor = 0x7f0802fc;

  public static final int tt_titlebar_close_seletor_for_dark = 0x7f0802fd;

  public static final int tt_unmute = 0x7f0802fe;

  public static final int tt_up_slide = 0x7f0802ff;

  public static final int tt_user = 0x7f080300;

  public static final int tt_user_info = 0x7f080301;

  public static final int tt_video_black_desc_gradient = 0x7f080302;

  public static final int tt_video_close = 0x7f080303;

  public static final int tt_video_close_drawable = 0x7f080304;

  public static final int tt_video_loading_progress_bar = 0x7f080305;

  public static final int tt_video_progress = 0x7f080306;

  public static final int tt_video_progress_drawable = 0x7f080307;

  public static final int tt_white_lefterbackicon_titlebar = 0x7f080308;

  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080309;

  public static final int tt_white_righterbackicon_titlebar = 0x7f08030a;

  public static final int tt_white_slide_up = 0x7f08030b;

  /**
   * The single-digit names v1 to v4 are consecutive, so here v1 + k equals vk for k from 0 to 3:
   * 0x7f08030c + 3 = 0x7f08030f. They follow the tt_ run because 't' sorts below 'v'.
   */
  public static final int v1 = 0x7f08030c;

  public static final int v2 = 0x7f08030d;

  public static final int v3 = 0x7f08030e;

  public static final int v4 = 0x7f08030f;

  /**
   * The vip_item_ entries follow v4 because the digit '4' sorts below 'i'. The four of them take
   * 0x7f080310 to 0x7f080313.
   */
  public static final int vip_item_bg_select = 0x7f080310;

  public static final int vip_item_des_select = 0x7f080311;

  public static final int vip_item_select = 0x7f080312;

  public static final int vip_item_title_select = 0x7f080313;

  /**
   * Highest id in the class: 0x7f080314, which is 2131230720 + 788 = 2131231508 in decimal.
   */
  public static final int vip_svg = 0x7f080314;

  /**
   * The private constructor stops any instance from being created. All access goes through the
   * static fields, and no code outside this class can call it.
   */
  private R$drawable() {
  }
}
