/*
 * Receives the PaimaiWineModel parsed from a Paimai info reply.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.paimai.PaimaiWineModel;

public interface PaimaiInfoListener {
	public void onPaimaiLoaded(PaimaiWineModel paimaiHomeModel);
}
