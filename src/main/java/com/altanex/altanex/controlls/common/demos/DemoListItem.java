/*
 * One row of demo data: title text, section letter, section index, overall position and an
 * ItemType code. toString returns the section letter.
 */
package com.altanex.altanex.controlls.common.demos;

public class DemoListItem {
    public String title;
    public String section;
    public int sectionIndex;
    public int position;
    public int type= ItemType.Item.value;

    public DemoListItem(int type){
        this.type=type;
    }
    @Override
    public String toString() {
        return section;
    }
}
