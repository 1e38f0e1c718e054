package app.resources;

/**
 * Holds only static int constants naming layouts. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class LayoutRes {
    public static final int tt_activity_ttlandingpage = 0x7f0b0000;
    public static final int tt_activity_ttlandingpage_playable = 0x7f0b0001;
    public static final int tt_activity_videolandingpage = 0x7f0b0002;
    public static final int tt_activity_website = 0x7f0b0003;
    public static final int tt_backup_ad = 0x7f0b0004;
    public static final int tt_backup_ad1 = 0x7f0b0005;
    public static final int tt_backup_ad2 = 0x7f0b0006;
    public static final int tt_backup_ad_round_top_right = 0x7f0b0007;
    public static final int tt_backup_banner_layout1 = 0x7f0b0008;
    public static final int tt_backup_banner_layout2 = 0x7f0b0009;
    public static final int tt_backup_banner_layout3 = 0x7f0b000a;
    public static final int tt_backup_banner_layout4 = 0x7f0b000b;
    public static final int tt_backup_banner_layout4_video = 0x7f0b000c;
    public static final int tt_backup_draw = 0x7f0b000d;
    public static final int tt_backup_feed_horizontal = 0x7f0b000e;
    public static final int tt_backup_feed_img_group = 0x7f0b000f;
    public static final int tt_backup_feed_img_small = 0x7f0b0010;
    public static final int tt_backup_feed_vertical = 0x7f0b0011;
    public static final int tt_backup_feed_video = 0x7f0b0012;
    public static final int tt_backup_full_reward = 0x7f0b0013;
    public static final int tt_backup_insert_layout1 = 0x7f0b0014;
    public static final int tt_backup_insert_layout2 = 0x7f0b0015;
    public static final int tt_backup_insert_layout2_3 = 0x7f0b0016;
    public static final int tt_backup_insert_layout2_image_1_1 = 0x7f0b0017;
    public static final int tt_backup_insert_layout3 = 0x7f0b0018;
    public static final int tt_backup_insert_layout3_2_image_191_1 = 0x7f0b0019;
    public static final int tt_backup_insert_layout3_2_image_1_1 = 0x7f0b001a;
    public static final int tt_browser_download_layout = 0x7f0b001b;
    public static final int tt_browser_titlebar = 0x7f0b001c;
    public static final int tt_browser_titlebar_for_dark = 0x7f0b001d;
    public static final int tt_custom_dailog_layout = 0x7f0b001e;
    public static final int tt_dialog_listview_item = 0x7f0b001f;
    public static final int tt_dislike_dialog_layout = 0x7f0b0020;
    public static final int tt_insert_ad_layout = 0x7f0b0021;
    public static final int tt_install_dialog_layout = 0x7f0b0022;
    public static final int tt_native_video_ad_view = 0x7f0b0023;
    public static final int tt_native_video_img_cover_layout = 0x7f0b0024;
    public static final int tt_pangle_ad_banner_layout_600_150 = 0x7f0b0025;
    public static final int tt_pangle_ad_banner_layout_600_300 = 0x7f0b0026;
    public static final int tt_pangle_ad_instersitial_layout_2_3 = 0x7f0b0027;
    public static final int tt_pangle_ad_instersitial_layout_3_2 = 0x7f0b0028;
    public static final int tt_pangle_ad_instersitial_layout_3_2_1_1 = 0x7f0b0029;
    public static final int tt_pangle_native_image_video_layout = 0x7f0b002a;
    public static final int tt_privacy_dialog = 0x7f0b002b;
    public static final int tt_splash_view = 0x7f0b002c;
    public static final int tt_video_ad_cover_layout = 0x7f0b002d;
    public static final int tt_video_detail_layout = 0x7f0b002e;
    public static final int tt_video_draw_btn_layout = 0x7f0b002f;
    public static final int tt_video_play_layout_for_live = 0x7f0b0030;
    public static final int tt_video_traffic_tip = 0x7f0b0031;
    public static final int tt_video_traffic_tips_layout = 0x7f0b0032;
}
