// Stand-in for the address picker library (com.mibeto.huichao.addresspickerlibrary): only the members this app calls.
package com.mibeto.huichao.addresspickerlibrary.address;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private final String areaName;
    private final List<City> cities = new ArrayList<>();

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
