/*
 * Result sink for Pai9InfoLoader: the parsed model, or the failure tips.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.home.Pai9WineModel;

public interface Pai9InfoListener {

    public void onWineLoaded(Pai9WineModel pai9Wine);

    public void onWineLoadFailed(String failureTips);
}
