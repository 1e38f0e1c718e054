/*
 * Maps layout names to fixed int values with no gaps: the first constant holds 2131427328 and each
 * next one is one greater, ending at 2131427378 for the fifty-one constants. As compile-time
 * constants their numbers are copied into each class that reads them, so that class must be
 * recompiled to see a changed value.
 */
package app.resources;

/**
 * Holds only static int constants naming layouts. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class LayoutRes {
    /**
     * Since neighbouring values differ by one, a layout name inserted in order cannot get a value
     * between two others without every later value moving up.
     */
    public static final int tt_activity_ttlandingpage = 2131427328;
    public static final int tt_activity_ttlandingpage_playable = 2131427329;
    public static final int tt_activity_videolandingpage = 2131427330;
    public static final int tt_activity_website = 2131427331;
    /**
     * Digits sort before the underscore, so tt_backup_ad1 and tt_backup_ad2 sit between
     * tt_backup_ad and tt_backup_ad_round_top_right.
     */
    public static final int tt_backup_ad = 2131427332;
    public static final int tt_backup_ad1 = 2131427333;
    public static final int tt_backup_ad2 = 2131427334;
    public static final int tt_backup_ad_round_top_right = 2131427335;
    public static final int tt_backup_banner_layout1 = 2131427336;
    public static final int tt_backup_banner_layout2 = 2131427337;
    public static final int tt_backup_banner_layout3 = 2131427338;
    public static final int tt_backup_banner_layout4 = 2131427339;
    public static final int tt_backup_banner_layout4_video = 2131427340;
    public static final int tt_backup_draw = 2131427341;
    public static final int tt_backup_feed_horizontal = 2131427342;
    public static final int tt_backup_feed_img_group = 2131427343;
    public static final int tt_backup_feed_img_small = 2131427344;
    public static final int tt_backup_feed_vertical = 2131427345;
    public static final int tt_backup_feed_video = 2131427346;
    public static final int tt_backup_full_reward = 2131427347;
    public static final int tt_backup_insert_layout1 = 2131427348;
    public static final int tt_backup_insert_layout2 = 2131427349;
    /**
     * tt_backup_insert_layout2_3 precedes tt_backup_insert_layout2_image_1_1 because the character
     * 3 sorts before i.
     */
    public static final int tt_backup_insert_layout2_3 = 2131427350;
    public static final int tt_backup_insert_layout2_image_1_1 = 2131427351;
    public static final int tt_backup_insert_layout3 = 2131427352;
    /**
     * Comparing 191_1 with 1_1 character by character, the second characters are 9 and the
     * underscore, and 9 sorts first, so this name precedes the one on the next line.
     */
    public static final int tt_backup_insert_layout3_2_image_191_1 = 2131427353;
    public static final int tt_backup_insert_layout3_2_image_1_1 = 2131427354;
    public static final int tt_browser_download_layout = 2131427355;
    /**
     * A base name comes before its longer variants, as tt_browser_titlebar does here and
     * tt_video_traffic_tip does near the end.
     */
    public static final int tt_browser_titlebar = 2131427356;
    public static final int tt_browser_titlebar_for_dark = 2131427357;
    public static final int tt_custom_dailog_layout = 2131427358;
    public static final int tt_dialog_listview_item = 2131427359;
    public static final int tt_dislike_dialog_layout = 2131427360;
    public static final int tt_insert_ad_layout = 2131427361;
    public static final int tt_install_dialog_layout = 2131427362;
    public static final int tt_native_video_ad_view = 2131427363;
    public static final int tt_native_video_img_cover_layout = 2131427364;
    public static final int tt_pangle_ad_banner_layout_600_150 = 2131427365;
    public static final int tt_pangle_ad_banner_layout_600_300 = 2131427366;
    public static final int tt_pangle_ad_instersitial_layout_2_3 = 2131427367;
    public static final int tt_pangle_ad_instersitial_layout_3_2 = 2131427368;
    public static final int tt_pangle_ad_instersitial_layout_3_2_1_1 = 2131427369;
    public static final int tt_pangle_native_image_video_layout = 2131427370;
    public static final int tt_privacy_dialog = 2131427371;
    public static final int tt_splash_view = 2131427372;
    public static final int tt_video_ad_cover_layout = 2131427373;
    public static final int tt_video_detail_layout = 2131427374;
    public static final int tt_video_draw_btn_layout = 2131427375;
    public static final int tt_video_play_layout_for_live = 2131427376;
    public static final int tt_video_traffic_tip = 2131427377;
    public static final int tt_video_traffic_tips_layout = 2131427378;
}
