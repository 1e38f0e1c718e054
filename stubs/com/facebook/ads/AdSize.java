/*
 * Stand-in for the Facebook Audience Network's AdSize, because no registry reachable here serves
 * it: the banner sizes the app asks for (width -1 fills the parent).
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
