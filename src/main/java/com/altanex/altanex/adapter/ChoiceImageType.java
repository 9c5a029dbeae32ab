/*
 * Image grid cell kinds; value is the adapter's view type index.
 */
package com.altanex.altanex.adapter;

enum ChoiceImageType {
	TYPE_CAMERA(0), TYPE_NORMAL(1);
	public int value;

	ChoiceImageType(int v) {
		this.value = v;
	}
}
