/*
 * Shows a full-screen popup with three linked wheels for province, city and district, filled from
 * address JSON cached under "AddressList". The constructor inflates the views, attaches listeners,
 * loads the data and shows the popup, all in one pass. Turning the province wheel refills the
 * cities and then the districts; turning the city wheel refills only the districts. The three
 * chosen names are kept in fields and passed to the listener on confirm.
 */
package com.selrilix.shops.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selrilix.shops.R;
import com.selrilix.shops.model.AddressData;
import com.selrilix.shops.util.CacheUtils;
import com.selrilix.shops.util.JsonUtils;
import com.selrilix.shops.wheel.OnWheelChangedListener;
import com.selrilix.shops.wheel.WheelView;
import com.selrilix.shops.wheel.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址的对话框
 */
public class AddressPickerPopup extends PopupWindow implements OnWheelChangedListener, View.OnClickListener {

  private Context context;

  private WheelView provinceWheel;
  private WheelView cityWheel;
  private WheelView districtWheel;

  private String[] provinceNames;
  /**
   * Keyed by province name. Wheel positions are turned into names through provinceNames and then
   * looked up here.
   */
  private Map<String, String[]> citiesByProvince = new HashMap<>();
  /**
   * Keyed by city name alone, so when two provinces contain a city with the same name, the one
   * loaded later overwrites the earlier entry.
   */
  private Map<String, String[]> districtsByCity = new HashMap<>();

  private String selectedProvince;
  private String selectedCity;
  private String selectedDistrict;

  private Button confirmButton;
  private ImageView closeButton;
  private OnAddressSelectedListener listener;

  public interface OnAddressSelectedListener {
    void onAddressSelected(String province, String city, String district, String districtId);
  }

  public void setListener(OnAddressSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * The popup is already showing when the constructor returns, so setListener is called on a
   * visible popup.
   */
  public AddressPickerPopup(Context context, View view) {
    super(context);
    this.context = context;
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
    setTouchable(true);
    setFocusable(true);
    setAnimationStyle(R.style.AnimationFade1);
    initViews();
    bindListeners();
    setupWheels();
    showAtLocation(view, Gravity.BOTTOM, 0, 0);
  }

  private void setupWheels() {
    // Must run first, because updateCities indexes into provinceNames and both maps.
    loadAddressData();

    provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(context, provinceNames));
    provinceWheel.setVisibleItems(7);
    cityWheel.setVisibleItems(7);
    districtWheel.setVisibleItems(7);
    // 初始化市
    updateCities();
    updateDistricts();
  }

  private void bindListeners() {
    provinceWheel.addChangingListener(this);
    cityWheel.addChangingListener(this);
    districtWheel.addChangingListener(this);
    confirmButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
  }

  private void initViews() {
    View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_address, null);
    setContentView(v);
    provinceWheel = (WheelView) v.findViewById(R.id.id_province);
    cityWheel = (WheelView) v.findViewById(R.id.id_city);
    districtWheel = (WheelView) v.findViewById(R.id.id_district);
    confirmButton = (Button) v.findViewById(R.id.btn_confirm);
    closeButton = (ImageView) v.findViewById(R.id.img_close_btn);
  }

  /**
   * Looks up the city wheel's position in the selected province's city array. With no array, the
   * city becomes "". With no district list for that city, the wheel shows a single "" entry, so
   * selectedDistrict is never null here.
   */
  private void updateDistricts() {
    int cityIndex = cityWheel.getCurrentItem();
    String[] cities = citiesByProvince.get(selectedProvince);
    selectedCity = cities == null ? "" : cities[cityIndex];
    String[] areas = districtsByCity.get(selectedCity);
    if (areas == null) {
      areas = new String[]{""};
    }
    districtWheel.setViewAdapter(new ArrayWheelAdapter<>(context, areas));
    districtWheel.setCurrentItem(0);
    selectedDistrict = areas[0];
  }

  /**
   * If the province has no city entry, the wheel shows a single "" city.
   */
  private void updateCities() {
    int pCurrent = provinceWheel.getCurrentItem();
    selectedProvince = provinceNames[pCurrent];
    String[] cities = citiesByProvince.get(selectedProvince);
    if (cities == null) {
      cities = new String[]{""};
    }
    cityWheel.setViewAdapter(new ArrayWheelAdapter<>(context, cities));
    // Resets the city wheel to 0 before updateDistricts reads it. For example, if city 4 of a
    // five-city province was selected, switching to a two-city province would otherwise index 4
    // into a two-element array.
    cityWheel.setCurrentItem(0);
    updateDistricts();
  }

  /**
   * Routes each wheel change: a province change cascades to cities and districts, a city change to
   * districts, and a district change only updates selectedDistrict.
   */
  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    if (wheel == provinceWheel) {
      updateCities();
    } else if (wheel == cityWheel) {
      updateDistricts();
    } else if (wheel == districtWheel) {
      // Reads the district directly at the new wheel position in the current city's district
      // array.
      selectedDistrict = districtsByCity.get(selectedCity)[newValue];
    }
  }

  /**
   * Reads the address JSON cached under "AddressList". An empty or unparsable value returns early,
   * leaving provinceNames with a single empty entry and both maps empty.
   */
  protected void loadAddressData() {
    // Set before either early return so that setupWheels always has at least one province label to
    // show.
    provinceNames = new String[]{""};
    String result = CacheUtils.getCachedString(this.context, "AddressList");
    if (TextUtils.isEmpty(result)) {
      return;
    }

    AddressData addressData = JsonUtils.fromJson(result, AddressData.class);
    if (addressData == null) {
      return;
    }

    // Province i is matched with cities index i and districts index i. A province past the end of
    // cities gets no map entry, so selecting it shows a single "" city.
    provinceNames = new String[addressData.getProvinces().size()];
    for (int i = 0; i < addressData.getProvinces().size(); i++) {
      String provinceName = addressData.getProvinces().get(i);
      if (i == 0) {
        selectedProvince = provinceName;
      }
      provinceNames[i] = provinceName;
      if (i >= addressData.getCities().size()) {
        continue;
      }

      List<String> cityData = addressData.getCities().get(i);
      if (cityData == null) {
        continue;
      }
      String[] cities = new String[cityData.size()];
      for (int j = 0; j < cityData.size(); j++) {
        String cityName = cityData.get(j);
        // A city with no district list at [i][j] is skipped, which leaves a null slot in the
        // cities array. Example: provinces [A,B], cities [[a1,a2]], districts [[[d1],[d2]]] map A
        // to [a1,a2], a1 to [d1] and a2 to [d2], and give B no entry.
        if (i >= addressData.getDistricts().size() || j >= addressData.getDistricts().get(i).size()) {
          continue;
        }
        List<String> areaList = addressData.getDistricts().get(i).get(j);
        cities[j] = cityName;
        String[] areas = new String[areaList.size()];
        for (int k = 0; k < areaList.size(); k++) {
          areas[k] = areaList.get(k);
        }
        districtsByCity.put(cityName, areas);
      }
      citiesByProvince.put(provinceName, cities);
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onClick(View v) {
    // Close dismisses the popup. Confirm passes the three selected names and a fixed district id
    // of "100001" to the listener, then dismisses.
    switch (v.getId()) {
      case R.id.img_close_btn:
        dismiss();
        break;
      case R.id.btn_confirm:
        listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict, "100001");
        dismiss();
        break;
    }
  }
}
