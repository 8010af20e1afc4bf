// Stand-in for the address picker library (com.mibeto.huichao.addresspickerlibrary): only the members this app calls.
package com.mibeto.huichao.addresspickerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mibeto.huichao.addresspickerlibrary.address.City;
import com.mibeto.huichao.addresspickerlibrary.address.County;
import com.mibeto.huichao.addresspickerlibrary.address.Province;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Three wheels, province, city and county, each listing the areas of the one chosen before it;
 * 确定 hands the chosen three (county null where a city has none) to the listener.
 */
public class CityPickerDialog extends Dialog {
    private final List<Province> provinces;
    private final NumberPicker provinceWheel, cityWheel, countyWheel;

    public interface onCityPickedListener {
        void onPicked(Province province, City city, County county);
    }

    /** The three defaults are the areas first shown; null shows the first of each list. */
    public CityPickerDialog(Context context, List<Province> provinces, Province defaultProvince,
                            City defaultCity, County defaultCounty, final onCityPickedListener listener) {
        super(context);
        this.provinces = provinces;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        countyWheel = addWheel(wheels);
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button done = new Button(context);
        done.setText("确定");
        done.setOnClickListener(v -> {
            City city = city();
            listener.onPicked(province(), city,
                    city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(countyWheel.getValue()));
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(null, null));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showCounties(null));
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getAreaName();
        }
        fill(provinceWheel, names, defaultProvince == null ? null : defaultProvince.getAreaName());
        showCities(defaultCity, defaultCounty);
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private Province province() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue());
    }

    private City city() {
        Province province = province();
        return province == null || province.getCities().isEmpty() ? null : province.getCities().get(cityWheel.getValue());
    }

    private void showCities(City defaultCity, County defaultCounty) {
        Province province = province();
        List<City> cities = province == null ? Collections.<City>emptyList() : province.getCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getAreaName();
        }
        fill(cityWheel, names, defaultCity == null ? null : defaultCity.getAreaName());
        showCounties(defaultCounty);
    }

    private void showCounties(County defaultCounty) {
        City city = city();
        List<County> counties = city == null ? Collections.<County>emptyList() : city.getCounties();
        String[] names = new String[counties.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = counties.get(i).getAreaName();
        }
        fill(countyWheel, names, defaultCounty == null ? null : defaultCounty.getAreaName());
    }

    /** Puts the names on the wheel and turns it to the one named selected (or the first). */
    private static void fill(NumberPicker wheel, String[] names, String selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        wheel.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        wheel.setValue(Math.max(Arrays.asList(names).indexOf(selected), 0));
    }
}
