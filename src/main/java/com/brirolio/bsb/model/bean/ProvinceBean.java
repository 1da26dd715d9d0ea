/*
 * A province for the region picker, with its cities and each city's areas; the picker lists
 * provinces by name and reads cities and areas through the getters.
 */
package com.brirolio.bsb.model.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** A province of the region picker (assets/province.json), its cities and each city's areas. */
public class ProvinceBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The picker shows this as the province's label; it is null if the data gave no name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
