/*
 * Stand-in for the Facebook Audience Network's Ad, because no registry reachable here serves it:
 * the type the ad listeners are handed.
 */
package com.facebook.ads;

public interface Ad {
}
