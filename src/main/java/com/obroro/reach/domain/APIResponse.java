/*
 * Abstract base that the response classes extend, adding their own payload fields to an int status
 * and a reason string.
 */
package com.obroro.reach.domain;

public abstract class APIResponse {
	
	public int status;
	public String reason;

}
