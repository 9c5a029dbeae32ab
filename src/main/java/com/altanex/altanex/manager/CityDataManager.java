/*
 * Holds the province, city and district tree read from an XML asset, plus the current selection of
 * a three-wheel address picker. loadProvinceData parses the asset into a province name array and
 * name-keyed lookup maps, and picks the first province, city and district as defaults.
 * updateCities and updateDistricts then read the wheels' positions, refill the dependent wheels
 * from those maps and record the new selection. All of this state lives in one lazily created
 * instance that every caller shares.
 */
package com.altanex.altanex.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.altanex.altanex.Pai9Application;
import com.wheel.adapter.ArrayWheelAdapter;
import com.wheel.model.CityModel;
import com.wheel.model.DistrictModel;
import com.wheel.model.ProvinceModel;
import com.wheel.service.XmlParserHandler;
import com.wheel.widget.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityDataManager {

	private CityDataManager() {
	}

	private static CityDataManager instance;

	/**
	 * Creates the instance on the first call, with no locking; every later caller shares its maps
	 * and selection.
	 */
	public static CityDataManager getInstance() {
		if (instance == null) {
			instance = new CityDataManager();
		}
		return instance;
	}

	// 城市列表
	private String[] provinces;
	/**
	 * Keyed by province name, so two provinces with the same name keep only the later one's
	 * cities; districtNamesByCity is likewise keyed by city name alone.
	 */
	private Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
	private Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
	/**
	 * Keyed by district name alone, so if two cities have a district with the same name, the
	 * zipcode read last wins.
	 */
	private Map<String, String> zipcodeByDistrict = new HashMap<String, String>();


	// 当前省份、城市、区域、邮编
	private String selectedProvince;
	private String selectedCity;

	/**
	 * These two start as empty strings rather than null, so their getters return "" before any
	 * data is loaded.
	 */
	private String selectedDistrict="";
	private String selectedZipcode="";

	/**
	 * Reads the city wheel's position and resolves it against the cities of selectedProvince, then
	 * refills the district wheel. selectedProvince must already match the province wheel, which
	 * updateCities ensures by setting it first. Example: cities [A, B] with the city wheel at 1
	 * selects B and shows B's districts from position 0. A city with no district entry gets a
	 * single empty item, so selectedDistrict becomes "".
	 */
	public void updateDistricts(WheelView cityWv, WheelView districtWv, Context context) {
		int pCurrent = cityWv.getCurrentItem();

		selectedCity = cityNamesByProvince.get(selectedProvince)[pCurrent];
		String[] districts = districtNamesByCity.get(selectedCity);
		if (districts == null) {
			districts = new String[] { "" };
		}
		districtWv.setViewAdapter(new ArrayWheelAdapter<String>(context, districts));
		// Resets the wheel to its first item so that the stored selectedDistrict matches what the
		// wheel shows.
		districtWv.setCurrentItem(0);
		// Only the district name is updated here; selectedZipcode keeps its old value until
		// setSelectedZipcode is called.
		if(districts.length > 0){
			selectedDistrict = districts[0];
		}
	}

	/**
	 * Reads the province wheel and records that province, then refills the city wheel from
	 * cityNamesByProvince and resets it to 0. It then cascades into updateDistricts so the
	 * district wheel follows the new first city. loadProvinceData must have filled provinces
	 * first.
	 */
	public void updateCities(WheelView provinceWv, WheelView cityWv, WheelView districtWv, Context context) {
		int pCurrent = provinceWv.getCurrentItem();
		selectedProvince = provinces[pCurrent];
		String[] cities = cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}

		cityWv.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		cityWv.setCurrentItem(0);
		updateDistricts(cityWv, districtWv, context);
	}

	public String getSelectedZipcode() {
		return selectedZipcode;
	}

	/**
	 * Returns the internal array itself, not a copy; the two map getters below do the same, so
	 * edits made by callers change later lookups.
	 */
	public String[] getProvinces() {
		return provinces;
	}

	public String getSelectedDistrict() {
		return selectedDistrict;
	}

	public String getSelectedCity() {
		return selectedCity;
	}

	public String getSelectedProvince() {
		return selectedProvince;
	}

	public void setSelectedZipcode(String zipcode) {
		this.selectedZipcode = zipcode;
	}

	public void setSelectedDistrict(String district) {
		this.selectedDistrict = district;
	}

	public Map<String, String[]> getDistrictNamesByCity() {
		return districtNamesByCity;
	}

	public Map<String, String> getZipcodeByDistrict() {
		return zipcodeByDistrict;
	}

	/**
	 * 解析省市区的XML数据
	 */

	public void loadProvinceData() {

		// Parses province_data.xml from the application's assets with a SAX handler into province,
		// city and district models, then flattens them into provinces and the three maps. Any
		// failure is caught and printed, and whatever was filled before it stays in place.
		AssetManager am = Pai9Application.getInstance().getAssets();
		InputStream input;
		try {
			input = am.open("province_data.xml");

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();

			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				// The defaults come from the first province, its first city and that city's first
				// district, which matches position 0 on every wheel.
				selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0).getDistrictList();

					selectedDistrict = districtList.get(0).getName();
					selectedZipcode = districtList.get(0).getZipcode();
				}
			}
			
			// A second call replaces provinces but adds into the existing maps, overwriting
			// entries with the same name. Example: a province P with cities A and B gives
			// provinces [P] and P -> [A, B], with A and B each mapped to their district names.
			provinces = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				provinces[i] = provinceList.get(i).getName();

				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cities = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cities[j] = cityList.get(j).getName();

					List<DistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
						zipcodeByDistrict.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					districtNamesByCity.put(cities[j], distrinctNameArray);
				}
				cityNamesByProvince.put(provinceList.get(i).getName(), cities);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
