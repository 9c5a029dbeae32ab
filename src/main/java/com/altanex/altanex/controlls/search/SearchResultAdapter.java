/*
 * List adapter that turns each SearchResultModel into a result row showing its picture, shop,
 * name, price and merchant. Rows are inflated only when no recycled view is given, and every field
 * is rewritten on each bind.
 */
package com.altanex.altanex.controlls.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.search.SearchResultModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;

import java.util.List;

class SearchResultAdapter extends BaseModelAdapter<SearchResultModel>
{

    public SearchResultAdapter(Context context, List<SearchResultModel> data)
    {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A recycled row keeps its old views, and each of the five fields is overwritten
            // below, so no stale value from an earlier item remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search_selection_cell_result, null);
        }
        SearchResultModel model = mEntryList.get(position);
        TextView shopView = (TextView) convertView.findViewById(R.id.wine_shop);
        TextView nameView = (TextView) convertView.findViewById(R.id.wine_name);
        TextView priceView = (TextView) convertView.findViewById(R.id.wine_price);
        TextView merchantView = (TextView) convertView.findViewById(R.id.wine_merchant);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.wine_img);

        ImageLoader.display(model.picUrl, imageView, R.drawable.gray);
        shopView.setText(model.shop);
        nameView.setText(model.name);
        // The price is formatted through the pay_rmb string resource, with model.price as the
        // format argument.
        priceView.setText(ResourceUtil.getString(R.string.pay_rmb, model.price));
        merchantView.setText(model.merchant);
        return convertView;
    }

}
