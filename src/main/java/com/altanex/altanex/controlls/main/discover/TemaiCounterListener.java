/*
 * Keeps the temai purchase counter at 1 or more. Add and held-down add raise the number by one;
 * delete and held-down delete lower it only while it is above 1.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.view.PaimaiDuobaoCounterView;

/**
 * 特卖详情购买数量计数器的回调，数量最小为1
 */
class TemaiCounterListener implements PaimaiDuobaoCounterView.CounterViewClickCallback {

    final TemaiDetailActivity.TemaiDetailFragment fragment;

    TemaiCounterListener(TemaiDetailActivity.TemaiDetailFragment temaiDetailFragment) {
        fragment = temaiDetailFragment;
    }

    @Override
    public void onAdd() {
        int number = fragment.counterView.getEditNumber();
        number = number + 1;
        fragment.counterView.setEditNumber(number);
    }

    @Override
    public void onDel() {
        int number = fragment.counterView.getEditNumber();
        // The number is written back either way: 3 becomes 2, while 1 stays 1.
        if (number > 1) {
            number = number - 1;
        }
        fragment.counterView.setEditNumber(number);
    }

    @Override
    public void onDelayingAdd() {
        onAdd();
    }

    @Override
    public void onDelayingDel() {
        onDel();
    }
}
