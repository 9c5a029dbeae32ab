/*
 * Builds a filter group entirely in code: a name label, a FilterTableView for the entries and a
 * start-dash-end price row, stacked vertically. bindDataToCell fills these views from a
 * FilterModel and shows the price row only for the price style. Callers read the typed prices
 * through the getters and clear everything with reset.
 */
package com.altanex.altanex.view.search;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.models.search.FilterModel.FilterModelStyle;

/**
 * One filter group: its name, the entry table and, for the price style, a start-end price input.
 * A selected entry wins over typed prices (see the callers that read the cell).
 */
public class FilterCell extends LinearLayout {
    private TextView nameText;
    private FilterTableView filterTableView;
    private LinearLayout priceLayout;
    private EditText startPriceText;
    private EditText endPriceText;

    public FilterCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        addView(nameText);
        filterTableView = new FilterTableView(context, null);
        addView(filterTableView);
        priceLayout = new LinearLayout(context);
        startPriceText = new EditText(context);
        // Number input with no decimal or sign flags, so the keyboard offers digits only.
        startPriceText.setInputType(InputType.TYPE_CLASS_NUMBER);
        TextView dash = new TextView(context);
        dash.setText("-");
        endPriceText = new EditText(context);
        endPriceText.setInputType(InputType.TYPE_CLASS_NUMBER);
        priceLayout.addView(startPriceText);
        priceLayout.addView(dash);
        priceLayout.addView(endPriceText);
        addView(priceLayout);
    }

    public void bindDataToCell(FilterModel model) {
        nameText.setText(model.name);
        filterTableView.setDataSource(model, model.lists.size(), null);
        // equals is called on the style constant, so a model with a null style hides the price row
        // instead of throwing.
        priceLayout.setVisibility(FilterModelStyle.StylePrice.getStyle().equals(model.style) ? VISIBLE : GONE);
    }

    public FilterTableView getFilterTableView() {
        return filterTableView;
    }

    /**
     * The text is trimmed, so an empty or blank field reads as "".
     */
    public String getStartPrice() {
        return startPriceText.getText().toString().trim();
    }

    public String getEndPrice() {
        return endPriceText.getText().toString().trim();
    }

    /** Clears the selected entry and the price input. */
    public void reset() {
        filterTableView.resetLastSelectState();
        startPriceText.setText("");
        endPriceText.setText("");
    }
}
