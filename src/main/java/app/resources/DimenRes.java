package app.resources;

/**
 * Holds only static int constants naming dimensions. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class DimenRes {
    public static final int tt_video_container_maxheight = 0x7f070000;
    public static final int tt_video_container_minheight = 0x7f070001;
    public static final int tt_video_cover_padding_horizon = 0x7f070002;
    public static final int tt_video_cover_padding_vertical = 0x7f070003;
}
