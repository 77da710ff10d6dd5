/*
 * Lists a merchant's marketing articles in a pull-to-refresh list, ten per request, filtered by a
 * search term and a category. onCreate starts the article, category and user-group requests, then
 * builds the views and the adapter. The response handlers fill the shared articles and articleIds
 * lists, which the adapter displays. A filter change, a pull-down or a search resets pageNo to 1,
 * clears both lists and reloads page 1, while a pull-up asks for the next page. Row buttons open a
 * preview or a share dialog, and the add button opens the editor with the loaded user group.
 */
package com.selrilix.shops.activity.ContentMarketing.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.store.salemanager.EditSaleMsgActivity;
import com.selrilix.shops.activity.store.salemanager.MarketingArticleDetailActivity;
import com.selrilix.shops.adapter.BaseListAdapter;
import com.selrilix.shops.entity.ArticleInfo;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.util.ViewHolder;
import com.selrilix.shops.util.UserSession;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.PhotoLoader;
import com.selrilix.shops.util.http.VolleyCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingAriticleActivity extends AppCompatActivity implements View.OnClickListener {

	
	private PullToRefreshListView articleListView;
	private LinearLayout typeLayout;
	private TextView typeTextView;
	private LinearLayout backLayout;
	private TextView titleTextView;
	private ImageView addButton;
	
	
	/**
	 * pageNo tracks the last page requested. It is raised before a pull-up request and lowered
	 * again when that request fails or returns no rows, so the next pull-up asks for the same
	 * page. Example: at page 3 a pull-up requests page 4; an empty list shows the toast and pageNo
	 * returns to 3.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	
	/**
	 * 搜索字段
	 */
	private String type = "";
	/**
	 * Set from the search box on Enter and sent as the "search" parameter only when non-empty;
	 * type is sent only when non-empty and not the all-articles entry.
	 */
	private String search = "";
	private EditText searchEditText;
	private BaseListAdapter<ArticleInfo> adapter = null;
	private BaseListAdapter.OnItemClickListener itemClickListener;
	
	/**
	 * Articles shown by the adapter; articleIds holds their ids in the same order, and both lists
	 * are cleared and filled together so a row is added only once per reload.
	 */
	private List<ArticleInfo> articles = new ArrayList<>();
	private List<Integer> articleIds = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marketing_ariticle);
		
		
		// loadArticles runs before initView and setupList create articleListView and the adapter,
		// and its response handler uses both, so it depends on the response arriving after
		// onCreate has finished.
		readIntentExtras();
		loadArticles(pageNo);
		loadCategories();
		initView();
		setupList();
		loadUserGroup();
		bindListeners();

	}

	/**
	 * Category names from the server, with the all-articles entry appended last; null until
	 * loadCategories succeeds.
	 */
	private List<String> categories;

	/**
	 * Tapping an item changes type and the label at once; OK keeps that choice and reloads from
	 * page 1, and Cancel restores the type and label captured when the dialog was built.
	 */
	private void showTypeDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("选择类型");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				pageNo = 1;
				articles.clear();
				articleIds.clear();
				adapter.notifyDataSetChanged();
				loadArticles(1);
			}
		});
		// Captured before any item is tapped, so Cancel rolls back every tap made while the dialog
		// was open.
		final String previousType = type;
		final CharSequence previousLabel = typeTextView.getText();
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				type = previousType;
				typeTextView.setText(previousLabel);
			}
		});

		if (categories != null && categories.size() > 0) {
			categoryNames = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				categoryNames[i] = categories.get(i);
			}
		}
		// The checked index is the position of the current type. If no type is chosen yet, index 0
		// is shown checked while type stays empty until an item is tapped. Example: categories [A,
		// B, 所有文章] with type "B" give checked 1.
		int checked = 0;
		if (!TextUtils.isEmpty(type)) {
			for (int i = 0; i < categories.size(); i++) {
				if (categories.get(i).equals(type)) {
					checked = i;
				}
			}
		}
		alertDialog.setSingleChoiceItems(categoryNames, checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				type = categoryNames[which];
				typeTextView.setText(type);
			}
		});
		alertDialog.create().show();
	}
	private String[] categoryNames;
	
	/**
	 * Raw "list" string from the user-group response, passed unchanged to the editor as "group";
	 * empty until that request succeeds.
	 */
	private String userGroup = "";

	/**
	 * Sends the logged-in user's id, token, merchant id and service flag; with no logged-in user
	 * no request is made. Errors are ignored and userGroup stays empty.
	 */
	private void loadUserGroup() {
		UserInfo userInfo = UserSession.getInstance(getApplicationContext()).getLoginUser();
		Map<String, String> params = new HashMap<>();
		if (userInfo != null) {
			params.put("merchantUserId", String.valueOf(userInfo.getId()));
			params.put("sysToken", userInfo.getSysToken());
			params.put("merchantId", String.valueOf(userInfo.getMerchantId()));
			params.put("userType", String.valueOf(userInfo.getIsService()));
			HttpRequests
					.postRequestSkipNull(this, "https://shop-api.example/qytapi/merchantMessage/list-user-group", "userGroup", params,
							new VolleyCallback() {
						@Override
						public void onSuccess(String response) {
							try {
								JSONObject jsb = new JSONObject(response);
								boolean success = jsb.optBoolean("success");
								if (success) {
									String dataJson = jsb.optString("data");
									JSONObject dataObject = new JSONObject(dataJson);
									userGroup = dataObject.optString("list");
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
		
		
	}
	private void loadCategories(){
		HttpRequests.postRequestSkipNull(this, "http://shop-api.example/qytapi/article/category", "articleCategory", null, new VolleyCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsb = new JSONObject(response);
					boolean success = jsb.optBoolean("success");
					if (success) {
						String dataJson = jsb.getString("data");
						JSONObject dataObject = new JSONObject(dataJson);
						String categoryJson = dataObject.optString("list");
						Type listType = new TypeToken<List<String>>(){}.getType();
						Gson gson = new GsonBuilder().serializeNulls().create();
						// Gson turns the "list" JSON array of strings into categories. The
						// appended entry lets the user pick every type, because loadArticles then
						// sends no type parameter.
						categories = gson.fromJson(categoryJson, listType);
						categories.add("所有文章");
						Log.d("ArticleFragment", "onMySuccess: " + categories);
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

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			intent.getBooleanExtra("todayTask", false);
			intent.getIntExtra("type", 0);
		}
	}

	/**
	 * Requests the page given by requestedPage, not pageNo, so callers that reset to page 1 pass 1
	 * explicitly. Returns without a request when no user is logged in.
	 */
	private void loadArticles(int requestedPage){
		
		
		
		UserInfo user = UserSession.getInstance(getApplicationContext().getApplicationContext()).getLoginUser();
		if (user == null)
			return;
		
		
		Map<String, String> params = new HashMap<>();
		params.put("merchantId", String.valueOf(user.getMerchantId()));
		params.put("pageNo", String.valueOf(requestedPage));
		params.put("pageSize", String.valueOf(pageSize));
		if(!TextUtils.isEmpty(search)){
			params.put("search", search);
		}
		if (!TextUtils.isEmpty(type) && !type.equals("所有文章")) {
			params.put("type", type);
		}
		Log.d("ArticleFragment", "loadData: http://shop-api.example/qytapi/article/list" + params);
		HttpRequests.postRequestSkipNull(MarketingAriticleActivity.this, "http://shop-api.example/qytapi/article/list", "article",
				params, new VolleyCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(String response) {

						try {
							JSONObject jsb = new JSONObject(response);
							boolean success = jsb.optBoolean("success");
							if (success) {
								String data = jsb.optString("data");
								Log.d("ArticleFragment", "onMySuccess: "+data);
								Gson gson = new Gson();
								JSONObject jsbData = jsb.optJSONObject("data");
								String list = jsbData.optJSONArray("list").toString();
								// The list is read as generic maps, then each map is written back
								// to JSON and read as an ArticleInfo, one row at a time.
								List<Map<String, Object>> listData = gson.fromJson(list, List.class);
								if (!listData.isEmpty()) {
									for (Map<String, Object> filedMap : listData) {
										String articleJson = gson.toJson(filedMap);
										ArticleInfo articleInfo = gson.fromJson(articleJson, ArticleInfo.class);
										// Skips a row whose object is already present or whose id
										// was already added, so an overlapping page does not
										// duplicate rows.
										if(!articles.contains(articleInfo) && !articleIds.contains(articleInfo.getId())){
											articles.add(articleInfo);
											articleIds.add(articleInfo.getId());
										}
										
										
									}
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(MarketingAriticleActivity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
									pageNo--;
								}
							} else {
								String errMessage = jsb.optString("info");
								Toast.makeText(MarketingAriticleActivity.this, errMessage, Toast.LENGTH_SHORT).show();
								pageNo--;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							pageNo--;
						}
						// Reached after success, server-reported failure and parse failure alike,
						// so the pull-to-refresh indicator stops in each case.
						articleListView.onRefreshComplete();

					}

					@Override
					public void onError(VolleyError error) {
						// On a network error pageNo steps back as with an empty page, so the next
						// pull-up retries the same page.
						pageNo--;
						articleListView.onRefreshComplete();
					}
				});
	}
	
	private void setupList() {
		adapter = new BaseListAdapter<ArticleInfo>(this, articles, R.layout.marketing_article_item) {

			@Override
			public void bindItem(ViewHolder holder, ArticleInfo item) {
				ImageView articleImage = (ImageView) holder.findView(R.id.image_article);
				ImageView typeImage = (ImageView) holder.findView(R.id.image_article_type);
				PhotoLoader.loadBasePhoto(articleImage, item.getCoverImg());
				PhotoLoader.loadBasePhoto(typeImage, item.getTypeImg());
				holder.setTextOrEmpty(R.id.tv_article_title, item.getTitle());
				holder.setTextOrEmpty(R.id.tv_article_content, item.getContent());
			}

			@Override
			public void bindClick(ViewHolder holder, int position, View.OnClickListener listener) {
				// Only the preview and share buttons get the row listener, so those two ids are
				// the cases onItemClick acts on.
				holder.setOnClickListener(R.id.btn_preview, listener);
				holder.setOnClickListener(R.id.btn_share, listener);
			}
		};
		adapter.setItemClickListener(itemClickListener = new BaseListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, final int position) {
				switch (view.getId()) {
					case R.id.btn_preview:{
						Intent intent = new Intent(MarketingAriticleActivity.this,MarketingArticleDetailActivity.class);
						Bundle bundle = new Bundle();
						// position indexes articles directly, and the whole article is passed as a
						// Serializable extra under "article".
						bundle.putSerializable("article",articles.get(position));
						intent.putExtras(bundle);
						startActivity(intent);
					}
					break;
					case R.id.btn_share:
						showShareDialog(position);
						break;
					default:
						break;
				}
			}
		});
		articleListView.setAdapter(adapter);
		articleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down restarts from page 1 and empties both lists first, so the duplicate
				// check compares only against rows of the new load.
				pageNo = 1;
				articleIds.clear();
				articles.clear();
				adapter.notifyDataSetChanged();
				loadArticles(pageNo);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up advances pageNo before requesting, and the failure paths in
				// loadArticles undo the step.
				pageNo++;
				loadArticles(pageNo);
			}
		});
	}


	private void bindListeners() {
		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);

		searchEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts once per Enter press by checking for the key-down action. Returning false
				// lets the edit text still handle the key itself.
				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					search = searchEditText.getText().toString().trim();
					pageNo = 1;
					articles.clear();
					articleIds.clear();
					adapter.notifyDataSetChanged();
					loadArticles(1);
				}
				return false;
			}
		});

		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTypeDialog();
			}
		});

	}
	/**
	 * "直接分享" passes the article's url, title, cover image, content and id to shareArticle.
	 * "选择物品分享" opens GoodShareActivity with the article and type 10004, for a result with request
	 * code 10001.
	 */
	private void showShareDialog(final int position) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("")  //设置对话框的标题
			    .setMessage("请选择分享类型！")  //设置对话框的内容
			    .setPositiveButton("直接分享", new DialogInterface.OnClickListener() {  //设置确定按钮
			    	 
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	shareArticle(articles.get(position).getUrl(),articles.get(position).getTitle(),articles.get(position).getCoverImg(),articles.get(position).getContent(),articles.get(position).getId());

			        }
			    }).setNegativeButton("选择物品分享", new DialogInterface.OnClickListener() { //设置取消按钮
			  
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	Intent intent = new Intent(MarketingAriticleActivity.this, GoodShareActivity.class);
			        	Bundle bundle = new Bundle();
			        	bundle.putSerializable("article", articles.get(position));
			        	intent.putExtras(bundle);
			        	intent.putExtra("type", 10004);
			        	startActivityForResult(intent, 10001);

			            Log.i("alertdialog", " 请保存数据！");
			        }

			    }).show();//在按键响应事件中显示此对话框
	}

	private void shareArticle(String contentUrl,String contentTitle,String iconUrl,String contentDescription,int articleID) {
	}
	private void initView(){
		searchEditText = (EditText) findViewById(R.id.edit_search_content);

		articleListView = (PullToRefreshListView) findViewById(R.id.marketing_article);
		typeLayout = (LinearLayout) findViewById(R.id.line_all_articles);
		typeTextView = (TextView) findViewById(R.id.tv_choose_type);
		backLayout = (LinearLayout) findViewById(R.id.line_backe_image);

		titleTextView = (TextView)findViewById(R.id.headtitle);
		titleTextView.setText("营销文章");

		addButton = (ImageView) findViewById(R.id.add_action);
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_backe_image:
			finish();
			break;
		// Opens the editor for a new article with whatever userGroup holds at that moment, which
		// is empty if the user-group request has not succeeded.
		case R.id.add_action:
			Intent addIntent = new Intent(MarketingAriticleActivity.this,EditSaleMsgActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "新增文章");
			bundle.putString("group",userGroup );
			addIntent.putExtras(bundle);
			startActivity(addIntent);
			break;
		default:
			break;
		}
	}
}
