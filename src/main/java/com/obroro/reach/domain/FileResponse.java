/*
 * Response that holds arrays of ReachFileSet and ReachFile entries beside the inherited status and
 * reason.
 */
package com.obroro.reach.domain;

public class FileResponse extends APIResponse {

	public ReachFileSet FileSets[];
	public ReachFile Files[];

}
