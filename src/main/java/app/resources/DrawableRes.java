/*
 * Holds integer identifiers for drawables as public static final int fields, one per drawable
 * name, for other code to pass wherever a drawable id is expected. The class has no methods and no
 * mutable state. Twelve fields get their values where declared, and the other 119 are blank finals
 * set by the static initializer when the class is first initialized. Both groups are therefore
 * fixed before outside code reads them.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It exposes only static fields, and since no
 * constructor is written the compiler supplies a public no-argument one, though an instance
 * carries no state of its own.
 */
public final class DrawableRes {
    /**
     * These twelve fields have constant initializers, so they are compile-time constants: the
     * compiler copies their values into any class that reads them, and a change here reaches those
     * classes only after they are recompiled. The values rise by one per declaration from
     * 2131231078, so notification_bg on the next line is 2131231078 + 1 = 2131231079.
     */
    public static final int notification_action_background = 2131231078;
    public static final int notification_bg = 2131231079;
    public static final int notification_bg_low = 2131231080;
    public static final int notification_bg_low_normal = 2131231081;
    public static final int notification_bg_low_pressed = 2131231082;
    public static final int notification_bg_normal = 2131231083;
    public static final int notification_bg_normal_pressed = 2131231084;
    public static final int notification_icon_background = 2131231085;
    public static final int notification_template_icon_bg = 2131231086;
    public static final int notification_template_icon_low_bg = 2131231087;
    public static final int notification_tile_bg = 2131231088;
    /**
     * Last of the initialized run, eleven declarations after the first: 2131231078 + 11 =
     * 2131231089. The group below does not continue from here; its lowest value, 2131231113, is 24
     * higher.
     */
    public static final int notify_panel_notification_icon_bg = 2131231089;
    /**
     * From here on each field is a blank final, so Java requires the static block below to assign
     * it exactly once; adding a field without an assignment, or assigning one twice, fails to
     * compile. Because the value comes from an assignment rather than a constant initializer,
     * these fields are not constant expressions: callers read them at run time, and they cannot be
     * used as case labels in a switch statement.
     */
    public static final int tt_ad_backup_bg_top_right;
    public static final int tt_ad_backup_bk;
    public static final int tt_ad_backup_bk2;
    public static final int tt_ad_cover_btn_begin_bg;
    public static final int tt_ad_cover_btn_draw_begin_bg;
    public static final int tt_ad_download_progress_bar_horizontal;
    public static final int tt_ad_logo;
    public static final int tt_ad_logo_background;
    public static final int tt_ad_logo_reward_full;
    public static final int tt_ad_logo_small;
    public static final int tt_ad_skip_btn_bg;
    public static final int tt_back_video;
    /**
     * Declared 12 places after tt_ad_backup_bg_top_right, so its value is 2131231113 + 12 =
     * 2131231125. That matches its assignment in the static block, even though it is assigned
     * there among fields with both higher and lower values.
     */
    public static final int tt_backup_btn_1;
    public static final int tt_backup_btn_2;
    public static final int tt_browser_download_selector;
    public static final int tt_browser_progress_style;
    public static final int tt_circle_solid_mian;
    public static final int tt_close_move_detail;
    public static final int tt_close_move_details_normal;
    public static final int tt_close_move_details_pressed;
    public static final int tt_comment_tv;
    public static final int tt_custom_dialog_bg;
    public static final int tt_detail_video_btn_bg;
    public static final int tt_dislike_bottom_seletor;
    public static final int tt_dislike_cancle_bg_selector;
    public static final int tt_dislike_dialog_bg;
    public static final int tt_dislike_icon;
    public static final int tt_dislike_icon2;
    public static final int tt_dislike_middle_seletor;
    public static final int tt_dislike_top_bg;
    public static final int tt_dislike_top_seletor;
    public static final int tt_download_corner_bg;
    public static final int tt_draw_back_bg;
    public static final int tt_enlarge_video;
    public static final int tt_forward_video;
    public static final int tt_install_bk;
    public static final int tt_install_btn_bk;
    public static final int tt_leftbackbutton_titlebar_photo_preview;
    public static final int tt_leftbackicon_selector;
    public static final int tt_leftbackicon_selector_for_dark;
    public static final int tt_lefterbackicon_titlebar;
    public static final int tt_lefterbackicon_titlebar_for_dark;
    public static final int tt_lefterbackicon_titlebar_press;
    public static final int tt_lefterbackicon_titlebar_press_for_dark;
    /**
     * Values in this group also rise by one per declaration, counted from
     * tt_ad_backup_bg_top_right. This field comes 44 declarations later, so it gets 2131231113 +
     * 44 = 2131231157, as its assignment below shows, and tt_mute_btn_bg on the next line gets
     * 2131231158.
     */
    public static final int tt_mute;
    public static final int tt_mute_btn_bg;
    public static final int tt_new_pause_video;
    public static final int tt_new_pause_video_press;
    public static final int tt_new_play_video;
    public static final int tt_normalscreen_loading;
    public static final int tt_pangle_ad_banner_logo_bg;
    public static final int tt_pangle_ad_close_btn_bg;
    public static final int tt_pangle_ad_close_drawable;
    public static final int tt_pangle_ad_logo_bg;
    public static final int tt_pangle_ad_mute_btn_bg;
    public static final int tt_pangle_ad_ratingbar_style;
    public static final int tt_pangle_banner_btn_bg;
    public static final int tt_pangle_btn_bg;
    public static final int tt_pangle_close_icon;
    public static final int tt_pangle_logo;
    public static final int tt_pangle_logo_red;
    public static final int tt_pangle_star_empty_bg;
    public static final int tt_pangle_star_full_bg;
    public static final int tt_play_movebar_textpage;
    public static final int tt_playable_btn_bk;
    public static final int tt_playable_progress_style;
    public static final int tt_privacy_back_icon;
    public static final int tt_privacy_bg;
    public static final int tt_privacy_btn_bg;
    public static final int tt_privacy_webview_bg;
    public static final int tt_refreshing_video_textpage;
    public static final int tt_refreshing_video_textpage_normal;
    public static final int tt_refreshing_video_textpage_pressed;
    public static final int tt_reward_countdown_bg;
    public static final int tt_reward_dislike_icon;
    public static final int tt_reward_full_new_bar_bg;
    public static final int tt_reward_full_new_bar_btn_bg;
    public static final int tt_reward_full_video_backup_btn_bg;
    public static final int tt_reward_video_download_btn_bg;
    public static final int tt_seek_progress;
    public static final int tt_seek_thumb;
    public static final int tt_seek_thumb_fullscreen;
    public static final int tt_seek_thumb_fullscreen_press;
    public static final int tt_seek_thumb_fullscreen_selector;
    public static final int tt_seek_thumb_normal;
    public static final int tt_seek_thumb_press;
    public static final int tt_shadow_btn_back;
    public static final int tt_shadow_btn_back_withoutnight;
    public static final int tt_shadow_fullscreen_top;
    public static final int tt_shadow_lefterback_titlebar;
    public static final int tt_shadow_lefterback_titlebar_press;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight;
    public static final int tt_shadow_lefterback_titlebar_withoutnight;
    public static final int tt_shrink_fullscreen;
    public static final int tt_shrink_video;
    public static final int tt_skip_text_bg;
    public static final int tt_splash_mute;
    public static final int tt_splash_unmute;
    public static final int tt_star_empty_bg;
    public static final int tt_star_full_bg;
    public static final int tt_stop_movebar_textpage;
    public static final int tt_suggestion_logo;
    public static final int tt_titlebar_close;
    public static final int tt_titlebar_close_drawable;
    public static final int tt_titlebar_close_for_dark;
    public static final int tt_titlebar_close_press;
    public static final int tt_titlebar_close_press_for_dark;
    public static final int tt_titlebar_close_seletor;
    public static final int tt_titlebar_close_seletor_for_dark;
    public static final int tt_unmute;
    public static final int tt_video_black_desc_gradient;
    public static final int tt_video_close;
    public static final int tt_video_close_drawable;
    public static final int tt_video_loading_progress_bar;
    public static final int tt_video_progress;
    public static final int tt_video_progress_drawable;
    public static final int tt_video_traffic_continue_play_bg;
    public static final int tt_white_lefterbackicon_titlebar;
    /**
     * Last declared and largest value: 2131231113 + 118 = 2131231231. So the 119 blank finals
     * cover every integer from 2131231113 to 2131231231 exactly once. A repeated value would still
     * compile, since the compiler checks only that each field is assigned, not that values differ.
     */
    public static final int tt_white_lefterbackicon_titlebar_press;

    static {
        // Assignments run in an order unrelated to the declarations. The order does not matter,
        // because each statement writes a distinct field with a literal and none reads another
        // field. The JVM runs this block once, during class initialization, so code outside the
        // class sees only the assigned values.
        tt_lefterbackicon_titlebar_press = 2131231155;
        tt_shadow_btn_back = 2131231199;
        tt_install_btn_bk = 2131231149;
        tt_browser_download_selector = 2131231127;
        tt_seek_thumb_fullscreen = 2131231194;
        tt_mute_btn_bg = 2131231158;
        tt_refreshing_video_textpage = 2131231183;
        tt_seek_thumb_press = 2131231198;
        tt_shadow_fullscreen_top = 2131231201;
        tt_comment_tv = 2131231133;
        tt_custom_dialog_bg = 2131231134;
        tt_dislike_bottom_seletor = 2131231136;
        tt_forward_video = 2131231147;
        tt_install_bk = 2131231148;
        tt_stop_movebar_textpage = 2131231213;
        tt_refreshing_video_textpage_pressed = 2131231185;
        tt_titlebar_close_drawable = 2131231216;
        tt_dislike_middle_seletor = 2131231141;
        tt_new_pause_video_press = 2131231160;
        tt_mute = 2131231157;
        tt_playable_progress_style = 2131231178;
        tt_shadow_lefterback_titlebar_press_withoutnight = 2131231204;
        tt_splash_mute = 2131231209;
        tt_refreshing_video_textpage_normal = 2131231184;
        tt_enlarge_video = 2131231146;
        tt_shrink_fullscreen = 2131231206;
        tt_seek_thumb_normal = 2131231197;
        tt_titlebar_close_for_dark = 2131231217;
        tt_shadow_lefterback_titlebar_withoutnight = 2131231205;
        tt_pangle_ad_close_drawable = 2131231165;
        tt_backup_btn_1 = 2131231125;
        tt_shadow_lefterback_titlebar = 2131231202;
        tt_pangle_ad_ratingbar_style = 2131231168;
        tt_privacy_bg = 2131231180;
        tt_suggestion_logo = 2131231214;
        tt_video_black_desc_gradient = 2131231223;
        // Second-highest value but assigned early in the block. It sits one above
        // tt_white_lefterbackicon_titlebar, 2131231230, which is assigned much later.
        tt_white_lefterbackicon_titlebar_press = 2131231231;
        tt_pangle_ad_banner_logo_bg = 2131231163;
        tt_star_full_bg = 2131231212;
        tt_dislike_icon = 2131231139;
        tt_leftbackicon_selector = 2131231151;
        tt_titlebar_close_seletor = 2131231220;
        tt_video_loading_progress_bar = 2131231226;
        tt_video_progress_drawable = 2131231228;
        tt_titlebar_close = 2131231215;
        tt_close_move_details_normal = 2131231131;
        tt_download_corner_bg = 2131231144;
        // Lowest value in the block, belonging to the first-declared blank final. A field's
        // position among the declarations, not its place in this block, predicts its value.
        tt_ad_backup_bg_top_right = 2131231113;
        tt_back_video = 2131231124;
        tt_ad_backup_bk = 2131231114;
        tt_dislike_cancle_bg_selector = 2131231137;
        tt_pangle_logo_red = 2131231173;
        tt_browser_progress_style = 2131231128;
        tt_video_close = 2131231224;
        tt_shrink_video = 2131231207;
        tt_lefterbackicon_titlebar_for_dark = 2131231154;
        tt_video_progress = 2131231227;
        tt_unmute = 2131231222;
        tt_video_traffic_continue_play_bg = 2131231229;
        tt_detail_video_btn_bg = 2131231135;
        tt_seek_progress = 2131231192;
        tt_seek_thumb_fullscreen_press = 2131231195;
        tt_lefterbackicon_titlebar_press_for_dark = 2131231156;
        tt_reward_countdown_bg = 2131231186;
        tt_privacy_back_icon = 2131231179;
        tt_pangle_ad_close_btn_bg = 2131231164;
        tt_reward_dislike_icon = 2131231187;
        tt_playable_btn_bk = 2131231177;
        tt_circle_solid_mian = 2131231129;
        tt_seek_thumb_fullscreen_selector = 2131231196;
        tt_backup_btn_2 = 2131231126;
        tt_shadow_btn_back_withoutnight = 2131231200;
        tt_dislike_top_bg = 2131231142;
        tt_titlebar_close_seletor_for_dark = 2131231221;
        tt_reward_video_download_btn_bg = 2131231191;
        tt_reward_full_new_bar_btn_bg = 2131231189;
        tt_new_play_video = 2131231161;
        tt_pangle_ad_logo_bg = 2131231166;
        tt_leftbackbutton_titlebar_photo_preview = 2131231150;
        tt_dislike_icon2 = 2131231140;
        tt_ad_cover_btn_draw_begin_bg = 2131231117;
        tt_ad_download_progress_bar_horizontal = 2131231118;
        tt_seek_thumb = 2131231193;
        tt_reward_full_video_backup_btn_bg = 2131231190;
        tt_ad_skip_btn_bg = 2131231123;
        tt_reward_full_new_bar_bg = 2131231188;
        tt_ad_backup_bk2 = 2131231115;
        tt_dislike_dialog_bg = 2131231138;
        tt_ad_cover_btn_begin_bg = 2131231116;
        tt_lefterbackicon_titlebar = 2131231153;
        tt_ad_logo_small = 2131231122;
        tt_pangle_star_empty_bg = 2131231174;
        tt_normalscreen_loading = 2131231162;
        tt_draw_back_bg = 2131231145;
        // Second-to-last declared field, 117 declarations after the first: 2131231113 + 117 =
        // 2131231230.
        tt_white_lefterbackicon_titlebar = 2131231230;
        tt_star_empty_bg = 2131231211;
        tt_skip_text_bg = 2131231208;
        tt_pangle_close_icon = 2131231171;
        tt_play_movebar_textpage = 2131231176;
        tt_titlebar_close_press_for_dark = 2131231219;
        tt_privacy_btn_bg = 2131231181;
        tt_close_move_detail = 2131231130;
        tt_privacy_webview_bg = 2131231182;
        tt_ad_logo_reward_full = 2131231121;
        tt_ad_logo = 2131231119;
        tt_ad_logo_background = 2131231120;
        tt_splash_unmute = 2131231210;
        tt_pangle_star_full_bg = 2131231175;
        tt_close_move_details_pressed = 2131231132;
        tt_dislike_top_seletor = 2131231143;
        tt_pangle_logo = 2131231172;
        tt_new_pause_video = 2131231159;
        tt_titlebar_close_press = 2131231218;
        tt_pangle_ad_mute_btn_bg = 2131231167;
        tt_leftbackicon_selector_for_dark = 2131231152;
        tt_pangle_banner_btn_bg = 2131231169;
        tt_video_close_drawable = 2131231225;
        tt_shadow_lefterback_titlebar_press = 2131231203;
        // Final assignment: tt_pangle_btn_bg is declared 57 places after the first blank final, so
        // its value is 2131231113 + 57 = 2131231170. Once the block ends, every blank final has
        // been assigned exactly once, which the compiler verifies.
        tt_pangle_btn_bg = 2131231170;
    }
}
