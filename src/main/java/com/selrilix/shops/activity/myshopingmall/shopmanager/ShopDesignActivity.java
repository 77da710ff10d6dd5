/*
 * Shows shop template images in a pull-to-refresh grid and lets the user preview or apply one.
 * onCreate only sets the layout and starts loadTemplates. initView binds the grid, adapter and
 * back button, and it runs from the request callbacks rather than from onCreate. Each element of
 * the response's data.list is appended to imageUrls, which ShopDesignAdapter reads directly for
 * its count and its cells. Tapping a cell's preview area opens PhotoViewActivity with that string.
 * Tapping its apply area calls saveTemplate with the cell position, which posts that position as
 * the chosen style together with the logged-in user's identifiers.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.PhotoViewActivity;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDesignActivity extends AppCompatActivity implements View.OnClickListener{

    private int page = 1;
    /**
     * Template image strings in response order, shared with the adapter, whose count and click
     * handlers index into it by position; entries are only appended, so another load would add to
     * the existing ones.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ShopDesignAdapter adapter;
    private PullToRefreshGridView pullToRefreshGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_design);
        // The grid has no adapter at this point; binding waits for the request's callbacks.
        loadTemplates();
    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.headtitle);
        titleText.setText("\u5546\u57ce\u8bbe\u8ba1");

        View backlayout = this.findViewById(R.id.line_backe_image);
        backlayout.setOnClickListener(this);

        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pullgv_list);
        this.adapter = new ShopDesignAdapter();
        pullToRefreshGridView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.line_backe_image){
            finish();
        }
    }

    /**
     * Posts an empty parameter map. On a successful response it builds the views, appends every
     * element of data.list as a string and refreshes the grid, so a list of three entries gives
     * getCount() 3.
     */
    private void loadTemplates() {
        Map<String, String> map = new HashMap<String, String>();
        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://shop-api.example/qytapi/merchant/get-merchant-template", "shopdesign", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")) {
                        JSONObject jso_data = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jso_data.getJSONArray("list");
                        // When data or list is missing, getJSONObject and getJSONArray throw
                        // JSONException, so that case ends in the catch block below.
                        if (jsonArray == null) {
                            Toast.makeText(ShopDesignActivity.this, "\u65e0\u6570\u636e", Toast.LENGTH_SHORT).show();
                        } else {
                            // initView must run before notifyDataSetChanged because it is what
                            // creates the adapter.
                            initView();
                            // The inclusive bound length()-1 visits indices 0 to length-1; an
                            // empty array adds nothing and the grid is still refreshed.
                            for (int i=0;i<=jsonArray.length()-1;i++){
                                imageUrls.add(jsonArray.get(i).toString());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String info = jsonObject.optString("info");
                        if (info != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                        }
                        page--;
                    }
                } catch (JSONException e) {
                    page--;
                    e.printStackTrace();
                    // Views are still bound on a parse failure so the back button works.
                    initView();
                    Toast.makeText(ShopDesignActivity.this, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the views are bound with an empty list so the screen can
                // still be closed.
                initView();
                Toast.makeText(ShopDesignActivity.this, "\u52a0\u8f7d\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the cell position as the style value, so the first grid cell posts style 0. User id,
     * token, merchant id and service flag come from the session's logged-in user, which must be
     * non-null here because it is dereferenced directly.
     */
    private void saveTemplate(int position){
        Map<String, String> map = new HashMap<String, String>();
        UserInfo user= UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
        map.put("merchantUserId",String.valueOf(user.getId()));
        map.put("sysToken",user.getSysToken());
        map.put("merchantId",String.valueOf(user.getMerchantId()));
        map.put("userType", String.valueOf(user.getIsService()));
        map.put("style",String.valueOf(position));
        HttpRequests.postRequestSkipNull(getApplicationContext(), "http://shop-api.example/qytapi/merchant/set-merchant-template", "modelData", map, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean("success")){
                        String info = jsonObject.optString("info");
                        // The success toast appends the server's info text to a fixed prefix.
                        Toast.makeText(ShopDesignActivity.this,"\u6210\u529f"+info,Toast.LENGTH_SHORT).show();
                    }else {
                        String info = jsonObject.optString("info");
                        if (info != null) {
                            Toast.makeText(getApplicationContext().getApplicationContext(), "\u5931\u8d25"+info, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Reads imageUrls directly; getItem and getItemId return fixed placeholders, so callers must
     * index imageUrls by position themselves.
     */
    public class ShopDesignAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are looked up once per inflated row and cached in the tag; recycled rows
            // reuse the cached holder.
            if (convertView == null) {
                convertView = ShopDesignActivity.this.getLayoutInflater().inflate(R.layout.item_shop_design, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.ima_shop_design);
                viewHolder.previewLayout = (RelativeLayout) convertView.findViewById(R.id.rll_shop_design_preview);
                viewHolder.applicationLayout= (RelativeLayout) convertView.findViewById(R.id.rll_shop_design_application);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Log.e("11111", ""+ imageUrls.get(position).toString());
            PhotoLoader.loadBasePhoto(viewHolder.imageView, imageUrls.get(position).toString());
            // Listeners are set again on every bind so a recycled row acts on its current
            // position, not the one it was first inflated for.
            viewHolder.previewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PhotoViewActivity.newIntent(ShopDesignActivity.this,imageUrls.get(position)));
                }
            });

            viewHolder.applicationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        saveTemplate(position);
                }
            });

            return convertView;
        }
    }

    public class ViewHolder {
        ImageView imageView;
        RelativeLayout previewLayout;
        RelativeLayout applicationLayout;
    }
}
