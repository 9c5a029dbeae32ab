/*
 * Gives local providers a loadData that does nothing unless overridden.
 */
package com.altanex.altanex.providers;

public abstract class PageDataLocalProvider extends PageDataProvider {

    /**
     * 读取本地数据
     */
    @Override
    public void loadData() {
    }

}
