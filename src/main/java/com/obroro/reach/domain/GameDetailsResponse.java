/*
 * Response wrapping one GameDetails record. The field has the same name as its type, so a bare
 * GameDetails used as an expression inside this class means the field.
 */
package com.obroro.reach.domain;

public class GameDetailsResponse extends APIResponse {

	public GameDetails GameDetails;
	
	
}
