// Stand-in for the android-wheel demo's XmlParserHandler: SAX handler reading the province / city / district XML.
package com.wheel.service;

import com.wheel.model.CityModel;
import com.wheel.model.DistrictModel;
import com.wheel.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads elements nested as
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>};
 * the root element's name does not matter. Each district belongs to the enclosing city, each city
 * to the enclosing province.
 */
public class XmlParserHandler extends DefaultHandler {
    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = qName != null && qName.length() > 0 ? qName : localName;
        if ("province".equals(tag)) {
            province = new ProvinceModel(attributes.getValue("name"), new ArrayList<CityModel>());
            provinceList.add(province);
        } else if ("city".equals(tag) && province != null) {
            city = new CityModel(attributes.getValue("name"), new ArrayList<DistrictModel>());
            province.getCityList().add(city);
        } else if ("district".equals(tag) && city != null) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = qName != null && qName.length() > 0 ? qName : localName;
        if ("city".equals(tag)) {
            city = null;
        } else if ("province".equals(tag)) {
            province = null;
        }
    }
}
