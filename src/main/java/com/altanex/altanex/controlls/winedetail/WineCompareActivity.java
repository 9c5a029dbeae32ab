/*
 * Takes the whole search screen's behaviour from WineSearchActivity and adds only two
 * package-visible fields, the popup window and text view used for picking a year.
 */
package com.altanex.altanex.controlls.winedetail;

import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 比价: the compare screen is WineSearchActivity (search bar with hot word and suggestions,
 * WineCompare results by year, China and international prices); this is its name in ActivityAction.
 */
public class WineCompareActivity extends WineSearchActivity {
    /** Year popup and year field, as YearItemClickListener and YearItemSelectListener use them. */
    PopupWindow popupWindow;
    TextView yearView;
}
