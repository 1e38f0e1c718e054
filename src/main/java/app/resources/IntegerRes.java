package app.resources;

/**
 * Holds only static int constants naming integers. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class IntegerRes {
    /**
     * This is the only constant here, so any new one must stay distinct from it.
     */
    public static final int tt_video_progress_max = 2131361792;
}
