/*
 * Response wrapping one GameMetadata object, whose pair arrays carry the lookup tables.
 */
package com.obroro.reach.domain;

public class MetaDataResponse extends APIResponse {

	public GameMetadata Data;
	
}
