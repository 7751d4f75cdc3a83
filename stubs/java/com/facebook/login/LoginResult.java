package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's login result; the game reads nothing from it.
 */
public class LoginResult {
}
