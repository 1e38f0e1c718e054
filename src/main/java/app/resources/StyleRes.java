package app.resources;

/**
 * Holds only static int constants naming styles. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class StyleRes {
    /**
     * Upper-case letters sort before lower-case ones. So EditTextStyle and the Theme_ pair take
     * the lowest values, and tt_Widget comes before tt_back_view.
     */
    public static final int EditTextStyle = 2131689472;
    public static final int Theme_Dialog_TTDownload = 2131689473;
    public static final int Theme_Dialog_TTDownloadOld = 2131689474;
    public static final int quick_option_dialog = 2131689475;
    public static final int tt_Widget_ProgressBar_Horizontal = 2131689476;
    public static final int tt_back_view = 2131689477;
    public static final int tt_custom_dialog = 2131689478;
    public static final int tt_dislikeDialog = 2131689479;
    public static final int tt_dislikeDialogAnimation = 2131689480;
    /**
     * tt_dislikeDialog_new follows tt_dislikeDialogAnimation because an underscore sorts after
     * upper-case letters.
     */
    public static final int tt_dislikeDialog_new = 2131689481;
    public static final int tt_full_screen = 2131689482;
    public static final int tt_privacy_dialogTheme = 2131689483;
    public static final int tt_ss_popup_toast_anim = 2131689484;
    public static final int tt_wg_insert_dialog = 2131689485;
    public static final int tt_widget_gifView = 2131689486;
}
