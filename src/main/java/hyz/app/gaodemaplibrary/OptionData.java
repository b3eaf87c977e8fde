package hyz.app.gaodemaplibrary;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import hzy.app.networklibrary.util.LogUtil;

/**
 * The province / city / district lists of the region pickers, read once from the asset
 * {@link #AREA_FILE} (a JSON list of provinces, each with its cities as "child", each city with its
 * districts as "child"). Without that file the lists stay empty.
 */
public class OptionData {

    public static final String AREA_FILE = "area.json";

    /** One region: its id, its name and the regions below it. */
    public static class AreaBean {
        public String id = "";
        public String name = "";
        public ArrayList<AreaBean> child = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<AreaBean> getChild() {
            return child;
        }

        /** The text the picker shows. */
        public String getPickerViewText() {
            return name;
        }
    }

    public static ArrayList<AreaBean> areaList1 = new ArrayList<>();
    public static ArrayList<ArrayList<AreaBean>> areaList2 = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<AreaBean>>> areaList3 = new ArrayList<>();
    private static boolean isLoaded = false;

    /** Loads the lists on the first call; later calls return at once. */
    public static synchronized void getAreaList(Context context) {
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        ArrayList<AreaBean> provinces = null;
        try (InputStream in = context.getAssets().open(AREA_FILE)) {
            provinces = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<ArrayList<AreaBean>>() {
                    }.getType());
        } catch (Exception e) {
            LogUtil.INSTANCE.show("地区数据读取失败:" + e.getMessage(), "OptionData");
        }
        if (provinces == null) {
            return;
        }
        ArrayList<ArrayList<AreaBean>> cities = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<AreaBean>>> districts = new ArrayList<>();
        for (AreaBean province : provinces) {
            if (province.child == null) {
                province.child = new ArrayList<>();
            }
            cities.add(province.child);
            ArrayList<ArrayList<AreaBean>> provinceDistricts = new ArrayList<>();
            for (AreaBean city : province.child) {
                if (city.child == null) {
                    city.child = new ArrayList<>();
                }
                provinceDistricts.add(city.child);
            }
            districts.add(provinceDistricts);
        }
        areaList1 = provinces;
        areaList2 = cities;
        areaList3 = districts;
    }

    public static ArrayList<AreaBean> getAreaList1() {
        return areaList1;
    }

    public static ArrayList<ArrayList<AreaBean>> getAreaList2() {
        return areaList2;
    }

    public static ArrayList<ArrayList<ArrayList<AreaBean>>> getAreaList3() {
        return areaList3;
    }
}
