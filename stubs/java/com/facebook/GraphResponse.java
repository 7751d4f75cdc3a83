package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response: the error of a request that failed, or null.
 */
public class GraphResponse {
	private final String error;

	GraphResponse(String error) {
		this.error = error;
	}
}
