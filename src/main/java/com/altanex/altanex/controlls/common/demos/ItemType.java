/*
 * Row kinds for demo items. Each carries the int code that is stored in DemoListItem.type.
 */
package com.altanex.altanex.controlls.common.demos;

public enum ItemType {
    Item(0),
    Header(1);
    int value;
    ItemType(int value){
        this.value=value;
    }
}
