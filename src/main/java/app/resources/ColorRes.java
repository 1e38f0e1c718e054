/*
 * Maps colour names to fixed int values with no gaps: the first constant holds 2131099648 and each
 * next one is exactly one greater, so the fifty constants end at 2131099697. Each is a
 * compile-time constant, so Java copies its number into any class that reads it, and that class
 * sees a changed value only after it is recompiled.
 */
package app.resources;

/**
 * Holds only static int constants naming colours. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class ColorRes {
    /**
     * Neighbouring values differ by one, so a colour added in name order cannot take a value
     * between two others unless every later value moves up.
     */
    public static final int tt_cancle_bg = 2131099648;
    public static final int tt_divider = 2131099649;
    public static final int tt_download_app_name = 2131099650;
    public static final int tt_download_bar_background = 2131099651;
    public static final int tt_download_bar_background_new = 2131099652;
    public static final int tt_download_text_background = 2131099653;
    public static final int tt_draw_btn_back = 2131099654;
    public static final int tt_full_screen_skip_bg = 2131099655;
    public static final int tt_header_font = 2131099656;
    public static final int tt_heise3 = 2131099657;
    public static final int tt_listview = 2131099658;
    /**
     * A name that extends another sorts right after it, as tt_listview then tt_listview_press, and
     * likewise for the _press and _selected names below.
     */
    public static final int tt_listview_press = 2131099659;
    public static final int tt_rating_comment = 2131099660;
    public static final int tt_rating_comment_vertical = 2131099661;
    public static final int tt_rating_star = 2131099662;
    public static final int tt_skip_red = 2131099663;
    public static final int tt_ssxinbaise4 = 2131099664;
    public static final int tt_ssxinbaise4_press = 2131099665;
    public static final int tt_ssxinheihui3 = 2131099666;
    public static final int tt_ssxinhongse1 = 2131099667;
    /**
     * Order is by character, not by number: tt_ssxinmian1, 11 and 15 all precede tt_ssxinmian6
     * because 1 sorts before 6, and the tt_ssxinzi names follow the same rule.
     */
    public static final int tt_ssxinmian1 = 2131099668;
    public static final int tt_ssxinmian11 = 2131099669;
    public static final int tt_ssxinmian15 = 2131099670;
    public static final int tt_ssxinmian6 = 2131099671;
    public static final int tt_ssxinmian7 = 2131099672;
    public static final int tt_ssxinmian8 = 2131099673;
    public static final int tt_ssxinxian11 = 2131099674;
    public static final int tt_ssxinxian11_selected = 2131099675;
    public static final int tt_ssxinxian3 = 2131099676;
    public static final int tt_ssxinxian3_press = 2131099677;
    public static final int tt_ssxinzi12 = 2131099678;
    public static final int tt_ssxinzi15 = 2131099679;
    public static final int tt_ssxinzi4 = 2131099680;
    public static final int tt_ssxinzi9 = 2131099681;
    public static final int tt_text_font = 2131099682;
    public static final int tt_titlebar_background_dark = 2131099683;
    public static final int tt_titlebar_background_ffffff = 2131099684;
    public static final int tt_titlebar_background_light = 2131099685;
    /**
     * An underscore sorts before letters, so tt_trans_black and tt_trans_half_black precede
     * tt_transparent, and tt_video_player_text precedes tt_video_playerbg_color.
     */
    public static final int tt_trans_black = 2131099686;
    public static final int tt_trans_half_black = 2131099687;
    public static final int tt_transparent = 2131099688;
    public static final int tt_video_player_text = 2131099689;
    public static final int tt_video_player_text_withoutnight = 2131099690;
    public static final int tt_video_playerbg_color = 2131099691;
    public static final int tt_video_shadow_color = 2131099692;
    public static final int tt_video_shaoow_color_fullscreen = 2131099693;
    public static final int tt_video_time_color = 2131099694;
    public static final int tt_video_traffic_tip_background_color = 2131099695;
    public static final int tt_video_transparent = 2131099696;
    public static final int tt_white = 2131099697;
}
