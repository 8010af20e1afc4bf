// Stand-in for the address picker library (com.mibeto.huichao.addresspickerlibrary): only the members this app calls.
package com.mibeto.huichao.addresspickerlibrary.address;

public class County {
    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
