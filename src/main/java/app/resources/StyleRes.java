package app.resources;

/**
 * Holds only static int constants naming styles. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class StyleRes {
    public static final int EditTextStyle = 0x7f0f0000;
    public static final int Theme_Dialog_TTDownload = 0x7f0f0001;
    public static final int Theme_Dialog_TTDownloadOld = 0x7f0f0002;
    public static final int quick_option_dialog = 0x7f0f0003;
    public static final int tt_Widget_ProgressBar_Horizontal = 0x7f0f0004;
    public static final int tt_back_view = 0x7f0f0005;
    public static final int tt_custom_dialog = 0x7f0f0006;
    public static final int tt_dislikeDialog = 0x7f0f0007;
    public static final int tt_dislikeDialogAnimation = 0x7f0f0008;
    public static final int tt_dislikeDialog_new = 0x7f0f0009;
    public static final int tt_full_screen = 0x7f0f000a;
    public static final int tt_privacy_dialogTheme = 0x7f0f000b;
    public static final int tt_ss_popup_toast_anim = 0x7f0f000c;
    public static final int tt_wg_insert_dialog = 0x7f0f000d;
    public static final int tt_widget_gifView = 0x7f0f000e;
}
