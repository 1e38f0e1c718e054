/*
 * Stand-in for the animation library's YoYo that DiceGameActivity uses (see Techniques): plays a
 * technique on a view with an ObjectAnimator.
 */
package com.daimajia.androidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private int repeat;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int times) {
            this.repeat = times;
            return this;
        }

        /**
         * The library's playOn returns a YoYoString handle; this stub returns the started
         * ObjectAnimator instead.
         */
        public ObjectAnimator playOn(View target) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, technique.property, technique.values);
            animator.setDuration(duration);
            animator.setRepeatCount(repeat);
            animator.start();
            return animator;
        }
    }
}
