/*
 * Adds no fields of its own and only inherits from PullRefreshDataModel.
 */
package com.altanex.altanex.models.tabmine;

import com.altanex.altanex.models.PullRefreshDataModel;

public class RecommendModel extends PullRefreshDataModel{
}
