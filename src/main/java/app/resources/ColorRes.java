package app.resources;

/**
 * Holds only static int constants naming colours. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class ColorRes {
    public static final int tt_cancle_bg = 0x7f060000;
    public static final int tt_divider = 0x7f060001;
    public static final int tt_download_app_name = 0x7f060002;
    public static final int tt_download_bar_background = 0x7f060003;
    public static final int tt_download_bar_background_new = 0x7f060004;
    public static final int tt_download_text_background = 0x7f060005;
    public static final int tt_draw_btn_back = 0x7f060006;
    public static final int tt_full_screen_skip_bg = 0x7f060007;
    public static final int tt_header_font = 0x7f060008;
    public static final int tt_heise3 = 0x7f060009;
    public static final int tt_listview = 0x7f06000a;
    public static final int tt_listview_press = 0x7f06000b;
    public static final int tt_rating_comment = 0x7f06000c;
    public static final int tt_rating_comment_vertical = 0x7f06000d;
    public static final int tt_rating_star = 0x7f06000e;
    public static final int tt_skip_red = 0x7f06000f;
    public static final int tt_ssxinbaise4 = 0x7f060010;
    public static final int tt_ssxinbaise4_press = 0x7f060011;
    public static final int tt_ssxinheihui3 = 0x7f060012;
    public static final int tt_ssxinhongse1 = 0x7f060013;
    public static final int tt_ssxinmian1 = 0x7f060014;
    public static final int tt_ssxinmian11 = 0x7f060015;
    public static final int tt_ssxinmian15 = 0x7f060016;
    public static final int tt_ssxinmian6 = 0x7f060017;
    public static final int tt_ssxinmian7 = 0x7f060018;
    public static final int tt_ssxinmian8 = 0x7f060019;
    public static final int tt_ssxinxian11 = 0x7f06001a;
    public static final int tt_ssxinxian11_selected = 0x7f06001b;
    public static final int tt_ssxinxian3 = 0x7f06001c;
    public static final int tt_ssxinxian3_press = 0x7f06001d;
    public static final int tt_ssxinzi12 = 0x7f06001e;
    public static final int tt_ssxinzi15 = 0x7f06001f;
    public static final int tt_ssxinzi4 = 0x7f060020;
    public static final int tt_ssxinzi9 = 0x7f060021;
    public static final int tt_text_font = 0x7f060022;
    public static final int tt_titlebar_background_dark = 0x7f060023;
    public static final int tt_titlebar_background_ffffff = 0x7f060024;
    public static final int tt_titlebar_background_light = 0x7f060025;
    public static final int tt_trans_black = 0x7f060026;
    public static final int tt_trans_half_black = 0x7f060027;
    public static final int tt_transparent = 0x7f060028;
    public static final int tt_video_player_text = 0x7f060029;
    public static final int tt_video_player_text_withoutnight = 0x7f06002a;
    public static final int tt_video_playerbg_color = 0x7f06002b;
    public static final int tt_video_shadow_color = 0x7f06002c;
    public static final int tt_video_shaoow_color_fullscreen = 0x7f06002d;
    public static final int tt_video_time_color = 0x7f06002e;
    public static final int tt_video_traffic_tip_background_color = 0x7f06002f;
    public static final int tt_video_transparent = 0x7f060030;
    public static final int tt_white = 0x7f060031;
}
