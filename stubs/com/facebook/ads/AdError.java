/*
 * Stand-in for the Facebook Audience Network's AdError, because no registry reachable here
 * serves it: the type of the error handed to a listener (the stand-ins never report one).
 */
package com.facebook.ads;

public class AdError {
}
