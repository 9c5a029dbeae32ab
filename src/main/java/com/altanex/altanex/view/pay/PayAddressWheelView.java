/*
 * Shows three linked wheels for picking a province, city and district, and reports either the pick
 * or a cancel to a listener. The current selection lives in the CityDataManager singleton.
 * initView loads the province list and fills the cascade; each wheel change refreshes the wheels
 * below it or records the district and its zipcode; the okay button reads the selection back from
 * the manager. Tapping the backdrop or the cancel button reports a cancel.
 */
package com.altanex.altanex.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.manager.CityDataManager;
import com.altanex.altanex.view.BaseLinearLayout;
import com.wheel.adapter.ArrayWheelAdapter;
import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

public class PayAddressWheelView extends BaseLinearLayout implements OnWheelChangedListener {
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    private View root;
    private View address_select;
    private View address_cancel;
    private View address_okay;

    private ChoiceCallbackListener mListener;

    public PayAddressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayAddressWheelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_common_choiceaddress;
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.address_view);
        root.setOnClickListener(this);

        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        address_select = findViewById(R.id.address_select);

        address_cancel = findViewById(R.id.address_cancel);
        address_okay = findViewById(R.id.address_okay);

        // This view listens to all three wheels, and onChanged tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        address_cancel.setOnClickListener(this);
        address_okay.setOnClickListener(this);

        // Each wheel shows seven rows at a time.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // 初始化省市区
        CityDataManager.getInstance().loadProvinceData();
        // Province data must be loaded before the adapter reads getProvinces; the cities and then
        // the districts are filled in the same top-down order in which the wheels cascade.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), CityDataManager.getInstance().getProvinces()));
        CityDataManager.getInstance().updateCities(mViewProvince, mViewCity, mViewDistrict, getContext());
        CityDataManager.getInstance().updateDistricts(mViewCity, mViewDistrict, getContext());
    }

    @Override
    public void onClick(View v) {
        if (v == address_okay) {
            // These values come from the manager, not from the wheels, so they are whatever
            // onChanged and the update calls last stored.
            String provice = CityDataManager.getInstance().getSelectedProvince();
            String city = CityDataManager.getInstance().getSelectedCity();
            String distric = CityDataManager.getInstance().getSelectedDistrict();
            LogUtil.debug("provice=" + provice + ",city=" + city + ",distric=" + distric + ",code=" + CityDataManager.getInstance().getSelectedZipcode());

            if (mListener != null) {
                mListener.onSelected(provice, city, distric);
            }
        } else if (v == root || v == address_cancel) {
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            CityDataManager.getInstance().updateCities(mViewProvince, mViewCity, mViewDistrict, getContext());
        } else if (wheel == mViewCity) {
            CityDataManager.getInstance().updateDistricts(mViewCity, mViewDistrict, getContext());
        } else if (wheel == mViewDistrict) {
            // For a district change, the district names of the selected city are looked up and the
            // one at the new wheel position is taken, e.g. position 2 picks the third name. That
            // name then keys the zipcode lookup, so the district has to be stored before the
            // zipcode line runs.
            CityDataManager.getInstance().setSelectedDistrict(((String[]) CityDataManager.getInstance().getDistrictNamesByCity().get(CityDataManager.getInstance().getSelectedCity()))[newValue]);
            CityDataManager.getInstance().setSelectedZipcode((String) CityDataManager.getInstance().getZipcodeByDistrict().get(CityDataManager.getInstance().getSelectedDistrict()));
        }
    }

    public void setCallbackListener(ChoiceCallbackListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives either the chosen names in province, city, district order, or a cancel.
     */
    public interface ChoiceCallbackListener {
        public void onSelected(String provice, String city, String xian);

        public void onCancel();
    }
}
