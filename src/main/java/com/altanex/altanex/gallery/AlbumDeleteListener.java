/*
 * Callbacks that album-delete requests report their start, failure and success to.
 */
package com.altanex.altanex.gallery;

public interface AlbumDeleteListener {
	public void onDeleteStart();
	public void onDeleteFailed();
	public void onDeleteSucceeded();
}
