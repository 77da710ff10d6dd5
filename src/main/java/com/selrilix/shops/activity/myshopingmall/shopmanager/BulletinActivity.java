/*
 * Shows the merchant's shop bulletins in a pull-to-refresh list fetched page by page from the
 * server. The user can tap a bulletin to edit it, long-press to enable, disable or delete it, or
 * add a new one. loadBulletins posts the session credentials with a page number and size, appends
 * returned items to the shared bulletins list (ids kept in bulletinIds) and notifies the adapter.
 * pageIndex holds the last page requested: pull-down and onPostResume reset it to 1 and clear both
 * lists, pull-up increments it, and empty or failed loads decrement it. A successful enable,
 * disable or delete clears the list and reloads page one.
 */
package com.selrilix.shops.activity.myshopingmall.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.dialog.ListDialog;
import com.selrilix.shops.entity.SummaryBean;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表页面
 */
public class BulletinActivity extends BaseActivity implements View.OnClickListener {
	private TextView headTitleView;
	private ImageView addButton;

	/**
	 * Created in setupList; refresh handlers, onPostResume and load callbacks call
	 * notifyDataSetChanged on it.
	 */
	private BaseListAdapter<SummaryBean> adapter = null;
	private int pageIndex = 1;
	private int pageSize = 10;

	/**
	 * Backs the adapter; bulletinIds holds each entry's id in the same order and is always cleared
	 * together with it.
	 */
	private List<SummaryBean> bulletins = new ArrayList<SummaryBean>();
	private List<Integer> bulletinIds = new ArrayList<Integer>();
	private PullToRefreshListView bulletinList;
	private LinearLayout backLayout;
	private UserInfo loginUser;
	/**
	 * Base path for the operation and delete endpoints; loadBulletins uses its own full address
	 * instead.
	 */
	private String url = "https://shop-api.example/qytapi/notice/";
	/**
	 * Bulletin last tapped or long-pressed; the action dialog's callback reads it when the user
	 * picks an operation.
	 */
	private SummaryBean selectedBulletin;

	private void setupList() {
		headTitleView.setText("店铺公告");

		adapter = new BaseListAdapter<SummaryBean>(this, bulletins, R.layout.bulletin_item) {
			@Override
			public void bindItem(ViewHolder holder, SummaryBean model) {
				// SummaryBean fields are reused for bulletins: code holds the title, shown in
				// brackets, name holds the content and remark the publish time.
				holder.setTextOrEmpty(R.id.bulletin_title, "[" + model.getCode() + "]");
				holder.setTextOrEmpty(R.id.bulletin_content, "内容：" + model.getName());
				holder.setTextOrEmpty(R.id.pubtime, model.getRemark());
				holder.setVisibility(R.id.item_image, View.GONE);
			}

			@Override
			public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {

			}
		};
		bulletinList.setAdapter(adapter);
		bulletinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the refresh header row ahead of the data, so one is subtracted
				// to index bulletins. For example, tapping the first bulletin gives position 1 and
				// index 0.
				selectedBulletin = bulletins.get(position - 1);
				Bundle data = new Bundle();
				data.putString("title", selectedBulletin.getCode());
				data.putString("content", selectedBulletin.getName());
				// score carries the bulletin's type and count its id; these go to
				// EditBulletinActivity under the keys title, content, type and id.
				data.putInt("type", selectedBulletin.getScore());
				data.putInt("id", selectedBulletin.getCount());
				Intent intent = new Intent(BulletinActivity.this, EditBulletinActivity.class);
				intent.putExtras(data);
				startActivity(intent);
			}
		});
		bulletinList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen label itself is passed to operateBulletin, which switches on these
				// exact strings, so the two must stay in step.
				final String items[] = new String[] {"启用", "停用", "删除"};
				selectedBulletin = bulletins.get(position - 1);
				ListDialog listDialog = new ListDialog(BulletinActivity.this, items, new ListDialog.OnItemSelectListener() {

					@Override
					public void onItemSelected(int position) {
						String item = items[position];
						operateBulletin(item, selectedBulletin);
					}
				});
				listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				listDialog.show();
				// Returning true consumes the long press, so the item click listener does not fire
				// as well.
				return true;
			}
		});
		bulletinList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to the first page and empties both lists before loading, so the list
				// shows empty until the response arrives.
				pageIndex = 1;
				bulletinIds.clear();
				bulletins.clear();
				adapter.notifyDataSetChanged();
				loadBulletins(pageIndex);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pre-increments so the next page is requested. loadBulletins lowers pageIndex
				// again if that page is empty, fails on the server or can't be parsed. For
				// example, 2 becomes 3, and an empty page 3 sets it back to 2.
				loadBulletins(++pageIndex);
			}
		});

	}

	private void bindListeners() {
		addButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void initView() {
		// 标题
		headTitleView = (TextView) findViewById(R.id.headtitle);

		// 添加图标
		addButton = (ImageView) findViewById(R.id.add_action);
		addButton.setImageResource(R.mipmap.ic_plus_grey);
		addButton.setVisibility(View.VISIBLE);

		// 公告列表
		bulletinList = (PullToRefreshListView) findViewById(R.id.bulletin_list);

		// getLoadingLayoutProxy(false, true) addresses only the pull-up loading layout, so these
		// labels apply to loading more, not to pull-down.
		bulletinList.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");//上拉时
		bulletinList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");//刷新时
		bulletinList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");//上拉达到一定距离时，显示的提示

		backLayout = (LinearLayout) findViewById(R.id.line_backe_image);
	}
	/**
	 * 对公告执行启用、停用或删除操作
	 *
	 * @param operate
	 * @param summaryBean
	 */
	private void operateBulletin(final String operate, SummaryBean summaryBean) {
		// The merchant id sent comes from the bulletin's level field and the bulletin id from its
		// count field. User id, token and type come from the session. Nothing is sent when no user
		// is logged in.
		loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
		HashMap<String, String> param = new HashMap<String, String>();
		if (loginUser != null) {
			param.put("merchantId", "" + summaryBean.getLevel());
			param.put("id", "" + summaryBean.getCount());
			param.put("merchantUserId", "" + loginUser.getId());
			param.put("sysToken", loginUser.getSysToken());
			param.put("userType", "" + loginUser.getIsService());
			switch (operate) {
				case "启用":
					// Enable sends state 0 and disable sends state 1 to the same operation
					// endpoint; delete goes to its own endpoint without a state.
					param.put("state", String.valueOf(0));
					HttpRequests.postRequestSkipNull(this, url + "operation-notice", "BulletinManager", param, new VolleyCallback() {
						@Override
						public void onError(VolleyError result) {
							Toast.makeText(BulletinActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								Boolean flag = jsonObject.optBoolean("success");
								if (flag) {
									// On success the list is rebuilt from page one so the
									// bulletin's new state, or its removal, shows.
									bulletins.clear();
									bulletinIds.clear();
									adapter.notifyDataSetChanged();
									pageIndex = 1;
									loadBulletins(1);
									Toast.makeText(BulletinActivity.this, "启用成功", Toast.LENGTH_SHORT).show();
								} else {
									String info = jsonObject.optString("info");
									Toast.makeText(BulletinActivity.this, info, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A reply that can't be parsed is only logged; no toast tells the
								// user.
								e.printStackTrace();
							}

						}
					});
					break;
				case "停用":
					param.put("state", String.valueOf(1));
					HttpRequests.postRequestSkipNull(this, url + "operation-notice", "BulletinManager", param, new VolleyCallback() {
						@Override
						public void onError(VolleyError result) {
							Toast.makeText(BulletinActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								Boolean flag = jsonObject.optBoolean("success");
								if (flag) {
									bulletins.clear();
									bulletinIds.clear();
									adapter.notifyDataSetChanged();
									pageIndex = 1;
									loadBulletins(1);
									Toast.makeText(BulletinActivity.this, "停用成功", Toast.LENGTH_SHORT).show();
								} else {
									String info = jsonObject.optString("info");
									Toast.makeText(BulletinActivity.this, info, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					break;
				case "删除":
					HttpRequests.postRequestSkipNull(this, url + "del-notice", "DeleteBulletin", param, new VolleyCallback() {
						@Override
						public void onError(VolleyError result) {
							Toast.makeText(BulletinActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								Boolean flag = jsonObject.optBoolean("success");
								if (flag) {
									bulletins.clear();
									bulletinIds.clear();
									adapter.notifyDataSetChanged();
									pageIndex = 1;
									loadBulletins(1);
									Toast.makeText(BulletinActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

								} else {
									String info = jsonObject.optString("info");
									Toast.makeText(BulletinActivity.this, info, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					break;
				default:
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_action:
				// The list picks up the new bulletin when this screen resumes afterwards, through
				// onPostResume.
				Intent addBulletinIntent = new Intent(this, AddBulletinActivity.class);
				startActivity(addBulletinIntent);
				break;
			case R.id.line_backe_image:
				finish();
				break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin);

		// initView must run before setupList and bindListeners, which use the views it looks up.
		initView();
		loadBulletins(pageIndex);
		setupList();
		bindListeners();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Runs on every resume, including the first one after onCreate. It clears and reloads page
		// one so bulletins added or edited on other screens appear.
		pageIndex = 1;
		bulletins.clear();
		bulletinIds.clear();
		adapter.notifyDataSetChanged();
		loadBulletins(1);
	}

	/**
	 * 加载公告列表
	 *
	 * @param pi
	 */
	public void loadBulletins(int pi) {
		// The session user is read on every call. Without one, only an expiry toast is shown;
		// pageIndex and the refresh indicator are left untouched.
		loginUser = UserSession.getInstance(getApplicationContext()).getLoginUser();
		HashMap<String, String> params = new HashMap<String, String>();
		if (loginUser != null) {
			params.put("merchantId", "" + loginUser.getMerchantId());
			params.put("merchantUserId", "" + loginUser.getId());
			params.put("sysToken", loginUser.getSysToken());
			params.put("userType", "" + loginUser.getIsService());
			// pi is sent as startIndex, a page number starting at 1, with pageSize of 10 items.
			params.put("startIndex", "" + pi);
			params.put("pageSize", "" + pageSize);
			String url = "https://shop-api.example/qytapi/notice/list-notice";
			Log.d("+++", "loadData: " + url);
			HttpRequests.postRequestSkipNull(this, "https://shop-api.example/qytapi/notice/list-notice", "URL_GET_NOTICE_LIST", params, new VolleyCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						Boolean flag = jsonObject.optBoolean("success");
						if (flag) {
							Gson gson = new GsonBuilder().serializeNulls().create();
							try {
								JSONObject dataObject = jsonObject.getJSONObject("data");
								// The list is parsed into plain maps; each map is then written
								// back to JSON and parsed again as a SummaryBean.
								final List<Map> json = gson.fromJson(dataObject.getJSONArray("list").toString(), List.class);
								if (!json.isEmpty()) {
									for (Map map : json) {
										SummaryBean model = gson.fromJson(gson.toJson(map), SummaryBean.class);
										// Skips any bulletin already present by equality or by id.
										// This keeps overlapping loads, such as the ones from
										// onCreate and from onPostResume, from adding the same
										// entry twice.
										if (!bulletins.contains(model) && !bulletinIds.contains(model.getCount())) {
											bulletins.add(model);
											bulletinIds.add(model.getCount());
										}
									}
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(BulletinActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
									// An empty page means no more data, so the pull-up increment
									// is undone and the next pull-up asks for the same page again.
									pageIndex--;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								pageIndex--;
							}
							// onRefreshComplete runs on every outcome of a parsed reply, so the
							// refresh indicator always stops.
							bulletinList.onRefreshComplete();
						} else {
							pageIndex--;
							String info = jsonObject.optString("info");
							Toast.makeText(BulletinActivity.this, info, Toast.LENGTH_SHORT).show();
							bulletinList.onRefreshComplete();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						pageIndex--;
						bulletinList.onRefreshComplete();
					}
				}

				@Override
				public void onError(VolleyError result) {
					// A network error only stops the refresh indicator; pageIndex is not changed
					// here.
					bulletinList.onRefreshComplete();
				}
			});
		} else {
			Toast.makeText(this, "身份过期，请重新登录", Toast.LENGTH_SHORT).show();
		}

	}
}
