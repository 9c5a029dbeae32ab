/*
 * Success-only callback for SaiYiSai loads; it has no failure method.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.home.Pai9WineModel;

/**
 * 
 * 标准的拍9数据加载回调
 * 
 */

public interface Pai9WineCallback {
    public void onWineLoaded(Pai9WineModel pai9wine);
}
