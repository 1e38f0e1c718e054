package app.resources;

/**
 * Holds only static int constants naming animations. The class is final, so it cannot be
 * subclassed. Every value here is distinct and follows the alphabetical order of the field names.
 */
public final class AnimRes {
    /**
     * The two values differ by one, and show follows dismiss in both name and value.
     */
    public static final int tt_dislike_animation_dismiss = 2130771968;
    public static final int tt_dislike_animation_show = 2130771969;
}
