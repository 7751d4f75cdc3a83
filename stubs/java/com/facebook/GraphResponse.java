package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response; the game reads nothing from it.
 */
public class GraphResponse {
}
