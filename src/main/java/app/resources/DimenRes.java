package app.resources;

/**
 * Holds only static int constants naming dimensions. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class DimenRes {
    /**
     * These are four consecutive values, 2131165184 to 2131165187, in the alphabetical order of
     * the names.
     */
    public static final int tt_video_container_maxheight = 2131165184;
    public static final int tt_video_container_minheight = 2131165185;
    public static final int tt_video_cover_padding_horizon = 2131165186;
    public static final int tt_video_cover_padding_vertical = 2131165187;
}
