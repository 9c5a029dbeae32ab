package com.altanex.altanex.view.discover;

/**
 * Called with the group id and the sortId of the last shown goods item, or "0" when the list was
 * empty.
 */
public abstract class SangouCell$OnClickMoreListener
    {
        public abstract void load(int groupid,String pageid);
    }
