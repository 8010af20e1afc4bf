// Stand-in for the address picker library (com.mibeto.huichao.addresspickerlibrary): only the members this app calls.
package com.mibeto.huichao.addresspickerlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.mibeto.huichao.addresspickerlibrary.address.City;
import com.mibeto.huichao.addresspickerlibrary.address.County;
import com.mibeto.huichao.addresspickerlibrary.address.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the library's area table into the caller's province list off the main thread, telling the
 * listener when loading starts and when the list is filled.
 */
public class InitAreaTask extends AsyncTask<Integer, Void, List<Province>> {
    /** One province a line: "province|city:county,county;city:county,...". */
    private static final String AREAS = ""
            + "北京市|北京市:东城区,西城区,朝阳区,丰台区,海淀区,通州区\n"
            + "天津市|天津市:和平区,河西区,南开区,滨海新区\n"
            + "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区\n"
            + "重庆市|重庆市:渝中区,江北区,南岸区,渝北区\n"
            + "河北省|石家庄市:长安区,桥西区,新华区;唐山市:路南区,路北区;保定市:竞秀区,莲池区\n"
            + "山西省|太原市:小店区,迎泽区,杏花岭区;大同市:平城区,云冈区\n"
            + "内蒙古自治区|呼和浩特市:新城区,回民区,赛罕区;包头市:昆都仑区,青山区\n"
            + "辽宁省|沈阳市:和平区,沈河区,皇姑区;大连市:中山区,西岗区,沙河口区\n"
            + "吉林省|长春市:南关区,朝阳区,绿园区;吉林市:船营区,丰满区\n"
            + "黑龙江省|哈尔滨市:道里区,南岗区,香坊区;齐齐哈尔市:龙沙区,建华区\n"
            + "江苏省|南京市:玄武区,秦淮区,鼓楼区;苏州市:姑苏区,吴中区,工业园区;无锡市:梁溪区,滨湖区\n"
            + "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区;宁波市:海曙区,江北区,鄞州区;温州市:鹿城区,瓯海区\n"
            + "安徽省|合肥市:瑶海区,庐阳区,蜀山区;芜湖市:镜湖区,弋江区\n"
            + "福建省|福州市:鼓楼区,台江区,仓山区;厦门市:思明区,湖里区,集美区\n"
            + "江西省|南昌市:东湖区,西湖区,青山湖区;赣州市:章贡区,南康区\n"
            + "山东省|济南市:历下区,市中区,槐荫区;青岛市:市南区,市北区,黄岛区;烟台市:芝罘区,莱山区\n"
            + "河南省|郑州市:中原区,二七区,金水区;洛阳市:老城区,西工区\n"
            + "湖北省|武汉市:江岸区,江汉区,武昌区,洪山区;宜昌市:西陵区,伍家岗区\n"
            + "湖南省|长沙市:芙蓉区,天心区,岳麓区;株洲市:荷塘区,芦淞区\n"
            + "广东省|广州市:越秀区,海珠区,天河区,白云区;深圳市:罗湖区,福田区,南山区,宝安区;东莞市:东城街道,南城街道\n"
            + "广西壮族自治区|南宁市:兴宁区,青秀区,西乡塘区;桂林市:秀峰区,象山区\n"
            + "海南省|海口市:秀英区,龙华区,美兰区;三亚市:吉阳区,天涯区\n"
            + "四川省|成都市:锦江区,青羊区,金牛区,武侯区;绵阳市:涪城区,游仙区\n"
            + "贵州省|贵阳市:南明区,云岩区,花溪区;遵义市:红花岗区,汇川区\n"
            + "云南省|昆明市:五华区,盘龙区,官渡区;大理白族自治州:大理市\n"
            + "西藏自治区|拉萨市:城关区,堆龙德庆区\n"
            + "陕西省|西安市:新城区,碑林区,莲湖区,雁塔区;宝鸡市:渭滨区,金台区\n"
            + "甘肃省|兰州市:城关区,七里河区,安宁区\n"
            + "青海省|西宁市:城东区,城中区,城西区\n"
            + "宁夏回族自治区|银川市:兴庆区,西夏区,金凤区\n"
            + "新疆维吾尔自治区|乌鲁木齐市:天山区,沙依巴克区,新市区\n"
            + "台湾省|台北市:中正区,大安区\n"
            + "香港特别行政区|香港:中西区,湾仔区,油尖旺区\n"
            + "澳门特别行政区|澳门:花地玛堂区,大堂区\n";

    private final List<Province> provinces;
    private onLoadingAddressListener listener;

    public interface onLoadingAddressListener {
        void onLoading();

        void onLoadFinished();
    }

    public InitAreaTask(Context context, List<Province> provinces) {
        this.provinces = provinces;
    }

    public void setOnLoadingAddressListener(onLoadingAddressListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Province> doInBackground(Integer... params) {
        // reported from here, so that a listener set just after execute() still hears it
        publishProgress();
        List<Province> result = new ArrayList<>();
        for (String line : AREAS.split("\n")) {
            String[] parts = line.split("\\|");
            Province province = new Province(parts[0]);
            for (String cityPart : parts[1].split(";")) {
                String[] cityAndCounties = cityPart.split(":");
                City city = new City(cityAndCounties[0]);
                for (String county : cityAndCounties[1].split(",")) {
                    city.getCounties().add(new County(county));
                }
                province.getCities().add(city);
            }
            result.add(province);
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (listener != null) listener.onLoading();
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        provinces.clear();
        provinces.addAll(result);
        if (listener != null) listener.onLoadFinished();
    }
}
