/*
 * Stand-in for the animation library's Techniques that DiceGameActivity uses: its served AAR needs
 * androidx.core, which no registry reachable here serves. Each technique is one ObjectAnimator
 * property with its key values.
 */
package com.daimajia.androidanimations.library;

public enum Techniques {
    Shake("translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);

    final String property;
    final float[] values;

    Techniques(String property, float... values) {
        this.property = property;
        this.values = values;
    }
}
