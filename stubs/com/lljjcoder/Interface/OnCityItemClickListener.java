// Stand-in for citypickerview (liji.library.dev:citypickerview), not served by any registry: only what this app calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Told what the city picker ended with; both methods do nothing unless overridden. */
public abstract class OnCityItemClickListener {

    /**
     * The confirmed choice. With WheelType.PRO, city and district are null; with PRO_CITY,
     * district is null.
     */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
