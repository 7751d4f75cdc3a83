package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile tracker; the game only declares a field of this type.
 */
public abstract class ProfileTracker {
}
