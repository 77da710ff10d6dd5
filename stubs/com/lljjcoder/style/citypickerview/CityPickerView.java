// Stand-in for citypickerview (liji.library.dev:citypickerview), not served by any registry: only what this app calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker shown as a dialog at the bottom of the screen: a title bar
 * with cancel and confirm, then one wheel per level. It knows a small built-in list of places
 * (ids are the administrative codes). Call init, then setConfig and setOnCityItemClickListener,
 * then showCityPicker.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public CityPickerView() {
    }

    /** context must be an Activity, since the picker is a dialog. */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("CityPickerView.init must be called first");
        }
        // The places come from the short list built in provinces below, unlike the library, which
        // loads every province, city and district of China from data it bundles; in this stub a
        // place not in that list cannot be picked.
        final List<ProvinceBean> provinces = provinces(config.isShowGAT());
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(color(config.getTitleBackgroundColor(), 0xFFE9E9E9));
        TextView cancel = text(config.getCancelText(), config.getCancelTextSize(), config.getCancelTextColor());
        TextView title = text(config.getTitle(), config.getTitleTextSize(), config.getTitleTextColor());
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(config.getConfirmText(), config.getConfirmTextSize(), config.getConfirmTextColor());
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(color(config.getLineColor(), 0xFFC7C7C7));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, config.getLineHeigh())));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        CityConfig.WheelType type = config.getWheelType() == null ? CityConfig.WheelType.PRO_CITY_DIS : config.getWheelType();
        final NumberPicker provinceWheel = wheel(wheels);
        final NumberPicker cityWheel = type == CityConfig.WheelType.PRO ? null : wheel(wheels);
        final NumberPicker districtWheel = type == CityConfig.WheelType.PRO_CITY_DIS ? wheel(wheels) : null;

        fill(provinceWheel, provinces, config.isProvinceCyclic());
        refreshCities(provinces, provinceWheel, cityWheel, districtWheel);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                refreshCities(provinces, provinceWheel, cityWheel, districtWheel));
        if (cityWheel != null) {
            cityWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                    refreshDistricts(provinces, provinceWheel, cityWheel, districtWheel));
        }

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            ProvinceBean province = provinces.get(provinceWheel.getValue());
            CityBean city = cityWheel == null ? null : province.getCityList().get(cityWheel.getValue());
            DistrictBean district = city == null || districtWheel == null ? null : city.getDistrictList().get(districtWheel.getValue());
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(province, city, district);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!config.isShowBackground()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private void refreshCities(List<ProvinceBean> provinces, NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker districtWheel) {
        if (cityWheel == null) {
            return;
        }
        fill(cityWheel, provinces.get(provinceWheel.getValue()).getCityList(), config.isCityCyclic());
        refreshDistricts(provinces, provinceWheel, cityWheel, districtWheel);
    }

    private void refreshDistricts(List<ProvinceBean> provinces, NumberPicker provinceWheel, NumberPicker cityWheel, NumberPicker districtWheel) {
        if (districtWheel == null) {
            return;
        }
        CityBean city = provinces.get(provinceWheel.getValue()).getCityList().get(cityWheel.getValue());
        fill(districtWheel, city.getDistrictList(), config.isDistrictCyclic());
    }

    private NumberPicker wheel(LinearLayout parent) {
        // The library draws its own wheel views and takes their visible item count and looks from
        // CityConfig; this stub uses the platform NumberPicker and ignores those settings.
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows items' names (every level has at least one item) and selects the first. */
    private static void fill(NumberPicker picker, List<?> items, boolean cyclic) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        // The old labels must go before the range shrinks, or NumberPicker throws.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Every wheel opens on its first item in this stub, whereas the library starts on the
        // default province, city and district names set in CityConfig, which this code never
        // reads.
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    private TextView text(String text, int sizeSp, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color(color, 0xFF585858));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The built-in places; Taiwan, Hong Kong and Macau only when showGAT. */
    private static List<ProvinceBean> provinces(boolean showGAT) {
        List<ProvinceBean> list = new ArrayList<>();
        list.add(province("110000", "北京市",
                city("110100", "北京市", "110101 东城区", "110102 西城区", "110105 朝阳区", "110106 丰台区", "110108 海淀区")));
        list.add(province("310000", "上海市",
                city("310100", "上海市", "310101 黄浦区", "310104 徐汇区", "310105 长宁区", "310106 静安区", "310115 浦东新区")));
        list.add(province("330000", "浙江省",
                city("330100", "杭州市", "330102 上城区", "330105 拱墅区", "330106 西湖区", "330108 滨江区"),
                city("330200", "宁波市", "330203 海曙区", "330205 江北区", "330212 鄞州区")));
        list.add(province("350000", "福建省",
                city("350100", "福州市", "350102 鼓楼区", "350103 台江区", "350104 仓山区"),
                city("350200", "厦门市", "350203 思明区", "350205 海沧区", "350206 湖里区"),
                city("350700", "南平市", "350702 延平区", "350782 武夷山市")));
        list.add(province("440000", "广东省",
                city("440100", "广州市", "440103 荔湾区", "440104 越秀区", "440106 天河区"),
                city("440300", "深圳市", "440303 罗湖区", "440304 福田区", "440305 南山区")));
        list.add(province("530000", "云南省",
                city("530100", "昆明市", "530102 五华区", "530103 盘龙区", "530111 官渡区"),
                city("530800", "普洱市", "530802 思茅区")));
        if (showGAT) {
            list.add(province("710000", "台湾省",
                    city("710100", "台北市", "710101 中正区", "710102 大同区")));
            list.add(province("810000", "香港特别行政区",
                    city("810100", "香港", "810101 中西区", "810102 湾仔区", "810103 东区")));
            list.add(province("820000", "澳门特别行政区",
                    city("820100", "澳门", "820101 花地玛堂区", "820102 圣安多尼堂区")));
        }
        return list;
    }

    private static ProvinceBean province(String id, String name, CityBean... cities) {
        ProvinceBean province = new ProvinceBean(id, name);
        for (CityBean city : cities) {
            province.getCityList().add(city);
        }
        return province;
    }

    /** districts are "code name" pairs. */
    private static CityBean city(String id, String name, String... districts) {
        CityBean city = new CityBean(id, name);
        for (String district : districts) {
            int space = district.indexOf(' ');
            city.getDistrictList().add(new DistrictBean(district.substring(0, space), district.substring(space + 1)));
        }
        return city;
    }
}
