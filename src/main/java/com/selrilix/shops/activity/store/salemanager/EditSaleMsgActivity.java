/*
 * Lets a merchant write a sale message with a title, body and audience, then send it to the server
 * as saved or published. onCreate reads the intent extras (message id, group list as JSON, an
 * existing Salemanager), binds the views, prefills the form and only then wires the listeners. The
 * radio group keeps sendType in step with the chosen audience, and choosing the group option opens
 * a multi-choice dialog that writes into groupChecked. Both buttons validate, set storage, flatten
 * the checked group names into selectedGroups and call submitArticle, which posts a form map and
 * closes the screen on a success reply.
 */
package com.selrilix.shops.activity.store.salemanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selrilix.shops.R;
import com.selrilix.shops.activity.BaseActivity;
import com.selrilix.shops.picker.ListPopup;
import com.selrilix.shops.entity.Salemanager;
import com.selrilix.shops.entity.UserInfo;
import com.selrilix.shops.entity.NameBean;
import com.selrilix.shops.util.http.HttpRequests;
import com.selrilix.shops.util.http.VolleyCallback;
import com.selrilix.shops.util.UserSession;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSaleMsgActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Separate request codes let onActivityResult tell a gallery pick from a camera shot.
	 */
	private static final int REQUEST_PICTURE = 1;
	private static final int REQUEST_CAMERA = 2;

	private LinearLayout rootLayout;

	/**
	 * Message passed in under the salemanager extra; when it is null, fillForm leaves every field
	 * blank.
	 */
	private Salemanager editingSaleMsg;

	/**
	 * Parallel with groupChecked: groupChecked[i] says whether groupNames[i] is selected. Both
	 * stay null when the group extra is absent or holds an empty list, and then the group dialog
	 * never opens.
	 */
	private String[] groupNames;

	private boolean[] groupChecked;

	private ImageView photoView;

	private LinearLayout imageLayout;

	private String[] photoOptions = new String[] { "从相册选择", "拍一张" };

	private Button saveButton;

	private Button publishButton;

	private EditText titleEdit;

	private RadioGroup typeGroup;

	private RadioButton allCheckRadio, groupCheckRadio, salesCheckRadio;

	/**
	 * Audience code sent as type: 0 for allcheck, 1 for checkgroup, 2 for checksales.
	 */
	private int sendType = 0;

	/**
	 * Comma-joined names of the checked groups, rebuilt by collectSelectedGroups before each send.
	 */
	private String selectedGroups = "";

	/**
	 * Sent as storage: 0 from the save button, 1 from the publish button.
	 */
	private int storage = 0;

	/**
	 * Taken from the id extra; a value of 0 keeps the id key out of the request.
	 */
	private int messageId = 0;

	private TextView headTitle;

	private EditText contentEdit;

	/**
	 * A type outside 0 to 2 checks no radio button and leaves sendType at its default of 0.
	 */
	private void fillForm() {
		if (editingSaleMsg != null) {
			titleEdit.setText(editingSaleMsg.getTitle());
			contentEdit.setText(editingSaleMsg.getContent());
			switch (editingSaleMsg.getType()) {
			case 0:
				allCheckRadio.setChecked(true);
				sendType = 0;
				break;
			case 1:
				groupCheckRadio.setChecked(true);
				sendType = 1;
				break;
			case 2:
				salesCheckRadio.setChecked(true);
				sendType = 2;
				break;
			}

		}
	}

	private void bindListeners() {
		imageLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		photoView.setOnClickListener(this);

		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// The checked id is read from the group instead of the id argument; both name the
				// same button here.
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) EditSaleMsgActivity.this
						.findViewById(radioButtonId);
				switch (radioButtonId) {
				case R.id.allcheck:
					sendType = 0;
					break;
				case R.id.checkgroup:
					sendType = 1;
					// The dialog opens each time the group option becomes checked, and earlier
					// choices are still shown because they live in groupChecked.
					showGroupDialog();
					break;
				case R.id.checksales:
					sendType = 2;
					break;
				}
			}

		});
	}

	/**
	 * Popup anchored at v: index 0 opens the gallery and index 1 the camera, each with its own
	 * request code.
	 */
	private void showPhotoPicker(View v) {
		new ListPopup(this, new ListPopup.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				Intent intent = new Intent();
				switch (index) {
				case 0:
					pickImageFromGallery(intent);
					break;
				case 1:
					// A capture intent with no output URI returns only a small bitmap under the
					// data extra, which onActivityResult reads.
					intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, REQUEST_CAMERA);
					break;
				}
			}

		}, v, photoOptions);
	}

	private void initView() {
		headTitle = (TextView) this.findViewById(R.id.headtitle);
		headTitle.setText(readTitle());
		titleEdit = (EditText) this.findViewById(R.id.sale_msg_title_edit);
		allCheckRadio = (RadioButton) this.findViewById(R.id.allcheck);
		groupCheckRadio = (RadioButton) this
				.findViewById(R.id.checkgroup);
		salesCheckRadio = (RadioButton) this
				.findViewById(R.id.checksales);
		contentEdit = (EditText) this.findViewById(R.id.edit_msg_content);
		rootLayout = (LinearLayout) this
				.findViewById(R.id.activity_edit_sale_msg);
		imageLayout = (LinearLayout) this
				.findViewById(R.id.line_backe_image);
		saveButton = (Button) this.findViewById(R.id.btn_save_article);
		publishButton = (Button) this
				.findViewById(R.id.btn_public_article);
		photoView = (ImageView) this.findViewById(R.id.add_msg_photo);
		typeGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
	}

	/**
	 * Adds a 300 by 300 pixel add-photo placeholder with 60 pixel left and top margins. Appending
	 * it as the last child of rl is what lets onActivityResult find it again.
	 */
	private void addPhotoView(ImageView v, LinearLayout rl) {

		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(300, 300);
		rlp.setMargins(60, 60, 0, 0);
		v.setLayoutParams(rlp);
		v.setImageResource(R.mipmap.addphoto);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		rl.addView(v);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * The OK and Cancel buttons only close the dialog. Each toggle has already been written into
	 * groupChecked, so Cancel keeps them.
	 */
	private void showGroupDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				EditSaleMsgActivity.this);
		builder.setTitle("选择分组");
		builder.setPositiveButton("确定", null);
		builder.setNegativeButton("取消", null);
		// With no groups loaded nothing is shown, but sendType has already been set to 1.
		if (groupNames != null && groupChecked != null && groupNames.length > 0
				&& groupChecked.length > 0) {

			builder.setMultiChoiceItems(groupNames, groupChecked,
					new DialogInterface.OnMultiChoiceClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {
							// the last entry toggles every group
							if (which == groupNames.length - 1) {
								// setItemChecked updates the visible rows as well, so the screen
								// matches the array after a toggle-all.
								for (int i = 0; i < groupChecked.length; i++) {
									groupChecked[i] = isChecked;
									((AlertDialog) dialog).getListView().setItemChecked(i, isChecked);
								}
							} else {
								groupChecked[which] = isChecked;
							}
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void pickImageFromGallery(Intent intent) {
		// The passed intent is replaced by a GET_CONTENT request for any image in external media;
		// its URI comes back under REQUEST_PICTURE.
		intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, REQUEST_PICTURE);
	}

	/**
	 * Example: with groups A, B and C and only A and C checked, the loop builds "A,C," and the
	 * trailing comma is then cut, giving "A,C". If nothing is checked, or sendType is not 1, the
	 * result is an empty string.
	 */
	private void collectSelectedGroups() {
		selectedGroups = "";
		if (sendType == 1 && groupChecked != null && groupChecked.length > 0) {
			for (int i = 0; i < groupChecked.length; i++) {
				if (groupChecked[i]) {
					selectedGroups = selectedGroups + groupNames[i] + ",";
				}
			}
			if (selectedGroups.length() > 1) {
				selectedGroups = selectedGroups.substring(0,
						selectedGroups.length() - 1);
			}
		}
	}

	/**
	 * getExtras() is used without a null check, so this screen must be started with extras. The
	 * group extra is a JSON array parsed into NameBean objects; only the names are kept, and every
	 * group starts unchecked.
	 */
	private void readIntentExtras() {
		this.messageId = getIntent().getExtras().getInt("id");
		String groups = getIntent().getExtras().getString("group");
		this.editingSaleMsg = (Salemanager) getIntent().getSerializableExtra(
				"salemanager");
		if (groups != null) {
			Type type = new TypeToken<List<NameBean>>() {
			}.getType();
			Gson gson = new GsonBuilder().serializeNulls().create();
			List<NameBean> temp = gson.fromJson(groups, type);
			if (temp != null && temp.size() > 0) {
				groupChecked = new boolean[temp.size()];
				groupNames = new String[temp.size()];
				for (int i = 0; i < temp.size(); i++) {
					groupNames[i] = temp.get(i).getName();
					groupChecked[i] = false;
				}
			}
		}
	}

	/**
	 * Falls back to the default heading when the title extra is missing or empty.
	 */
	private String readTitle() {
		String title = getIntent().getExtras().getString("title");
		if (title != null && !TextUtils.isEmpty(title)) {
			return title;
		} else
			return "文章";
	}

	/**
	 * Checks title and then content, each trimmed, and stops with a toast at the first blank one.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Builds the form from the logged-in user and the current form state. With no logged-in user
	 * nothing is sent and no message is shown.
	 */
	private void submitArticle() {
		Map<String, String> map = new HashMap<String, String>();
		UserInfo user = UserSession.getInstance(this.getApplicationContext())
				.getLoginUser();
		if (user != null) {
			map.put("merchantUserId", String.valueOf(user.getId()));
			map.put("sysToken", user.getSysToken());
			map.put("merchantId", String.valueOf(user.getMerchantId()));
			map.put("userType", String.valueOf(user.getIsService()));
			map.put("title", titleEdit.getText().toString().trim());
			map.put("type", String.valueOf(sendType));
			if (sendType == 1) {
				map.put("groups", selectedGroups);
			}
			map.put("content", contentEdit.getText().toString().trim());
			// sendtime is the device's local clock, in the default time zone, formatted to the
			// second.
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = sdf.format(date);
			map.put("sendtime", currentTime);
			map.put("storage", String.valueOf(storage));
			if (messageId != 0) {
				map.put("id", String.valueOf(messageId));
			}
			HttpRequests.postRequestSkipNull(this,
					"https://shop.example/qytapi/merchantMessage/nom-merchant-message",
					"editSaleMsg", map,
					new VolleyCallback() {

						@Override
						public void onError(VolleyError error) {
							// A network error only shows a toast; the form stays filled so the
							// user can try again.
							Toast.makeText(EditSaleMsgActivity.this, "网络问题",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String result) {
							JSONObject json;
							try {
								json = new JSONObject(result);
								// A reply whose success field is missing or not true counts as a
								// failure and shows its info text. A reply that is not valid JSON
								// is only logged and shows nothing.
								if (json.optBoolean("success")) {
									Toast.makeText(EditSaleMsgActivity.this,
											"文章发送成功", Toast.LENGTH_SHORT)
											.show();
									EditSaleMsgActivity.this.finish();
								} else {
									String info = json.optString("info");
									Toast.makeText(EditSaleMsgActivity.this,
											info, Toast.LENGTH_SHORT).show();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_backe_image:
			EditSaleMsgActivity.this.finish();
			break;
		case R.id.add_msg_photo:
			// Each tap on the photo adds a new placeholder before opening the picker, so the
			// picked image lands in that newest view.
			ImageView pv = new ImageView(EditSaleMsgActivity.this);
			addPhotoView(pv, rootLayout);
			showPhotoPicker(v);
			break;
		case R.id.btn_save_article:
			if (!validateInput())
				return;
			// storage and selectedGroups must both be set before submitArticle reads them; the
			// order between the two does not matter.
			storage = 0;
			collectSelectedGroups();
			submitArticle();
			break;
		case R.id.btn_public_article:
			if (!validateInput())
				return;
			collectSelectedGroups();
			storage = 1;
			submitArticle();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does not return RESULT_OK, so the placeholder keeps its add-photo
		// image.
		if (resultCode == RESULT_OK) {
			// The picture goes into the placeholder that the last tap on the photo added.
			ImageView pv = (ImageView) rootLayout.getChildAt(rootLayout.getChildCount() - 1);
			switch (requestCode) {
			case REQUEST_PICTURE:
				pv.setImageURI(data.getData());
				break;
			case REQUEST_CAMERA:
				pv.setImageBitmap((Bitmap) data.getExtras().get("data"));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before fillForm reads editingSaleMsg, and initView before
		// fillForm touches the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sale_msg);
		readTitle();
		readIntentExtras();
		initView();
		fillForm();
		// Listeners are bound after fillForm. Checking a radio button there therefore does not
		// open the group dialog; fillForm sets sendType itself.
		bindListeners();
	}
}
