/*
 * Lets a logged-in user view and edit their nickname, birthday and gender, rebind their mobile
 * number and replace their head image. The fields are filled from the account manager's current
 * user when the views are created, and the rank and credit pages load with callbacks that receive
 * this activity. Saving posts a user record built from identity fields plus the edited values, and
 * that record waits in pendingUser until applyPendingUser copies it onto the current user. A new
 * head image goes from the gallery or camera to the system crop activity, is then shown, and is
 * posted at once as Base64 in its own request, without waiting for Save.
 */
package com.lorvero.hm.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.util.ActivityNavigator;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.Logger;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.util.net.loader.UserDegreeLoader;
import com.lorvero.hm.util.net.loader.UserIntegralLoader;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.widgets.HmProgressDialog;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.UserDataXmlConfig;
import com.lorvero.hm.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import app.toolkit.util.DateUtils;
import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

public class UserPersonalDataActivity extends TitleFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private static final int REQUEST_CODE_1 = 1;

	/**
	 * Shared account object from AccountManager, read at construction; edits reach it only through
	 * applyPendingUser.
	 */
	final UserXmlConfig currentUser;
    final UserXmlConfig newUser;

	private String[] headImageMenuItems;
    final Handler messageHandler;

	/**
	 * Last cropped head image; uploadFaceImage sends nothing while this is null.
	 */
	Bitmap selectedHeadBitmap;

	String displayText;

	private static final String LOG_TAG = "UserPersonalDataActivity";

	private static final String FACE_IMAGE_NAME = "faceImage.jpg";

	private static final int REQUEST_GALLERY = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;
	private TextView setHeadImageText;
	private ImageLoader imageLoader;

	/**
	 * Folder for camera captures on external storage, resolved once when the class loads.
	 */
	private static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + File.separator + "com.lorvero.hm" + File.separator;
	/**
	 * Birthday parts in Calendar form, with a zero-based month (January is 0); a year of 0 means
	 * no birthday has been loaded or picked yet, and showDatePicker then replaces it with today.
	 */
	int birthYear, birthMonth, birthDayOfMonth;
	TextView birthdayText,  levelText, creditsText;
	private EditText nicknameInput;
	private TextView loginNameText;
    private TextView mobileText;
	/**
	 * Gender code sent on save: "01" for the boy button, "02" for the girl button, or the current
	 * user's own value if the group is never changed.
	 */
	String sexCode;
	private RadioGroup genderGroup;

	private File cameraFile;
	/**
	 * captureUri keeps the camera output location across the trip to the camera app, because the
	 * capture result carries no data and onActivityResult crops from this URI.
	 */
	private Uri captureUri, fileUri;
	private String cameraFilePath;
	 private ImageView headerImage;

	private View headerLayout, mobileLayout;

    DatePickerDialog datePickerDialog;

	private DatePickerDialog.OnDateSetListener dateSetListener;
	/**
	 * Record being saved; it is non-null only between saveUserInfo and applyPendingUser.
	 */
	UserXmlConfig pendingUser;
	private Bitmap cachedBitmap;

	private static final int REQUEST_CODE_2 = 2;
	private static final int REQUEST_CODE_3 = 3;
	private static final int REQUEST_CODE_4 = 4;
	private static final int REQUEST_CODE_5 = 5;
	private static final int REQUEST_CODE_6 = 6;
	private HmProgressDialog progressDialog;

	UserXmlConfig uploadUser ;

    /**
     * Runs before onCreate, so the current user is read from AccountManager before the login check
     * there; the date listener and the handler both receive this activity.
     */
    public UserPersonalDataActivity() {
        currentUser =  AccountManager.getInstance().getCurrentUser();
        newUser = new UserXmlConfig();
        dateSetListener =  new BirthdayDateSetListener(this);
        messageHandler = new PersonalDataHandler(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_personal_data);

		AccountManager.getInstance().requireLoginOrFinish(this);

		setTitle(getResources().getString(R.string.user_personal_data));
		setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_TEXT);
		// The right title button acts as Save; its view id is titlebar_right_layout in onClick.
		titleBar.setRightText(R.string.save);
		titleBar.setRightViewListener(this);
	}

	@Override
	public void onViewsCreated() {

		imageLoader = ImageLoader.getInstance();

		setHeadImageText = (TextView) findViewById(R.id.set_head_image);

		nicknameInput = (EditText) findViewById(R.id.input_nickname);
		birthdayText = (TextView) findViewById(R.id.input_birthday);
		genderGroup = (RadioGroup) findViewById(R.id.gendergroup);
		headerImage = (ImageView) findViewById(R.id.iv_header);
		levelText = (TextView) findViewById(R.id.tv_level);
		creditsText = (TextView) findViewById(R.id.tv_credits);
		loginNameText = (TextView) findViewById(R.id.tv_loginname);
		mobileText = (TextView) findViewById(R.id.tv_moblie);

		loginNameText.setText(currentUser.getLoginName());
		// Accounts from a third-party platform (a value above 0) have their login-name row hidden.
		if(currentUser.getThirdPlatForm()>0){
			findViewById(R.id.ll_user_info_loginname).setVisibility(View.GONE);
		}
		nicknameInput.setText(StringHelper.trimOrEmpty(currentUser.getNickName()));
		birthdayText.setText(StringHelper.trimOrEmpty(DateUtils.formatDate(currentUser.getBirthDay())));
		// Any sex value other than "01", null included, selects the girl button; the listener is
		// attached after this line, so the initial check does not rewrite sexCode, which is copied
		// straight from the user instead.
		genderGroup.check("01".equals(currentUser.getSex()) ? R.id.boy : R.id.girl);
		sexCode = currentUser.getSex();
		genderGroup.setOnCheckedChangeListener(this);
		mobileText.setOnClickListener(this);
		if (!StringHelper.isBlankOrNull(currentUser.getFilePath())) {
			Logger.error(LOG_TAG, "IMAGE_FilePath = " + currentUser.getFilePath());
			imageLoader.displayImage(currentUser.getFilePath(), headerImage);
		}
		// Without a stored birthday the three fields stay 0, so the picker later opens on today.
		Date birthdat = currentUser.getBirthDay();
		Calendar instance = Calendar.getInstance();
		if (birthdat != null) {
			instance.setTime(birthdat);
			birthYear = instance.get(Calendar.YEAR);
			birthMonth = instance.get(Calendar.MONTH);
			birthDayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
		}

		headImageMenuItems = getResources().getStringArray(R.array.user_header_img_menu);
		// Rank and credit pages load asynchronously, and each callback receives this activity.
		new UserDegreeLoader().loadDegreePage(this, new UserRankCallback(this));
		new UserIntegralLoader().loadIntegralPage(this, new UserTextCallback(this));
	}

    private void showMobile() {
        String mobile = currentUser.getMobile();
        // A blank or null mobile number shows the unbound label instead.
        String mobileValue = (StringHelper.isBlankOrNull(mobile) ? getString(R.string.userinfo_unbind_mobile) : mobile);

        mobileText.setText(mobileValue);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so a number bound in BindingMobileActivity appears once the
        // current user holds it.
        showMobile();
    }

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onDataLoaded() {
		// The head image, its text link and the birthday stay unclickable until the base data load
		// finishes.
		setHeadImageText.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
	}

    /**
     * Copies nickname, birthday and sex from the staged record onto the shared current user, then
     * clears the stage so a repeat call changes nothing; a field saveUserInfo left unset is copied
     * as whatever the fresh record holds for it.
     */
    final void applyPendingUser() {
        if (pendingUser != null) {
            currentUser.setNickName(pendingUser.getNickName());
            currentUser.setBirthDay(pendingUser.getBirthDay());
            currentUser.setSex(pendingUser.getSex());
            pendingUser = null;
        }
    }

	/**
	 * A year of 0 means no birthday yet, so the picker starts on today; the dialog is built once
	 * and reused, so later opens show its own last state rather than the fields.
	 */
	private void showDatePicker() {
		if (birthYear == 0) {
			Calendar instance = Calendar.getInstance();
			birthYear = instance.get(Calendar.YEAR);
			birthMonth = instance.get(Calendar.MONTH);
			birthDayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
		}
		if(datePickerDialog==null){
			datePickerDialog = new DatePickerDialog(this, dateSetListener, birthYear, birthMonth, birthDayOfMonth);
		}
		datePickerDialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_layout:

			// Saving is skipped when the nickname check fails, and the check shows its own toast.
			if (validateNickname()) {
				saveUserInfo(getBaseContext());

			}
			break;
		// Tapping the image falls through to the same menu as the text link.
		case R.id.iv_header:

		case R.id.set_head_image:
			/**
			 * 修改头像
			 */
			showHeadImageMenu();
			break;
		case R.id.tv_moblie:
			startBindMobile();
			break;

		case R.id.input_birthday:
			showDatePicker();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void startBindMobile() {
		ActivityNavigator.startActivity(this, BindingMobileActivity.class, "com.lorvero.hm.intent.extra.modifyId", 1);
	}

	/**
	 * An empty nickname passes and only non-empty text must satisfy
	 * InputValidator.isValidNickname; saveUserInfo then leaves the nickname out of the record.
	 */
	private boolean validateNickname() {

		boolean validateFlag = true;

		if (nicknameInput.getText().length() != 0 && !InputValidator.isValidNickname(nicknameInput.getText().toString())) {
			Toast.makeText(getBaseContext(), getString(R.string.userinof_check_nickname_err), Toast.LENGTH_SHORT).show();
			validateFlag = false;
		}

		return validateFlag;
	}

	/**
	 * Posts a record holding only the identity fields and the Base64 image to the ReqUserInfoPage
	 * endpoint, and returns before any request when no bitmap has been chosen. Replies go to
	 * PersonalDataSaveParser and failures to PersonalDataErrorCallback, both of which hold this
	 * activity.
	 */
	private void uploadFaceImage(Context context) {

		String scope = "ReqUserInfoPage";
		String url = ApiUrls.buildTokenApiUrl(context, scope, "");
		Logger.debug("==postUserImage 请求参数=======", "" + url);

		JSONObject jsonRequest = new JSONObject();

		uploadUser = buildUserConfig();
		UserDataXmlConfig request = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();

		if (selectedHeadBitmap != null) {
			// - 头图片的文件字节流编码在imFileField中。
			uploadUser.setImFileField(ApiUrls.compressBitmapToBase64(selectedHeadBitmap));
		} else {
			return;
		}

		users.add(uploadUser);
		request.setUsers(users);
		// The wrapper with its one-user list is written into the JSON object whose text becomes
		// the request body.
		ObjectSerializer.writeJson(jsonRequest, request);

		PersonalDataSaveParser uploadParser = new PersonalDataSaveParser(this);

		PersonalDataErrorCallback callback = new PersonalDataErrorCallback(this);
		ApiRequest.postData(this, url, jsonRequest.toString().getBytes(), NetSettings.CONTENT_TYPE,
				callback, null, uploadParser, null);
	}

	/**
	 * Starts every request record with only the id, login name and device fields of the current
	 * user; callers add the edited values.
	 */
	private UserXmlConfig buildUserConfig() {
		UserXmlConfig user = new UserXmlConfig();
		user.setId(currentUser.getId());
		user.setLoginName(currentUser.getLoginName());
		user.setDeviceName(currentUser.getDeviceName());
		user.setDeviceId(currentUser.getDeviceId());
		user.setOs(currentUser.getOs());
		user.setOsVer(currentUser.getOsVer());
		return user;
	}

	/**
	 * Stages pendingUser and posts it to the same endpoint as the image upload; unlike that
	 * upload, it also passes a finish callback.
	 */
	private void saveUserInfo(Context context) {
		String scope = "ReqUserInfoPage";
		String url = ApiUrls.buildTokenApiUrl(context, scope, "");
		Logger.debug("==postUserInfo 请求参数=======", "" + url);

		JSONObject jsonRequest = new JSONObject();

		UserDataXmlConfig request = new UserDataXmlConfig();
		ArrayList<UserXmlConfig> users = new ArrayList<UserXmlConfig>();

		pendingUser  = buildUserConfig();

		// The birthday is sent only when its text is non-empty. Calendar.set keeps the present
		// time of day, so year 1990, month 4 and day 12 become 12 May 1990 at the current clock
		// time.
		if (!TextUtils.isEmpty(birthdayText.getText())) {

			Calendar instance = Calendar.getInstance();
			instance.set(birthYear, birthMonth, birthDayOfMonth);
			Date birthDay = instance.getTime();
			pendingUser.setBirthDay(birthDay);
		}

		// An empty nickname is left unset in the record.
		if (!TextUtils.isEmpty(nicknameInput.getText())) {
			pendingUser.setNickName(nicknameInput.getText().toString());
		}

		// Sex is always sent, even if the radio group was never touched.
		pendingUser.setSex(sexCode);
		users.add(pendingUser);
		request.setUsers(users);
		ObjectSerializer.writeJson(jsonRequest, request);

		PersonalDataUpdateParser userInfoSaveParser = new PersonalDataUpdateParser(this);

		PersonalDataNetErrorCallback callback = new PersonalDataNetErrorCallback(this);
        PersonalDataNoopCallback onFinishCallback = new PersonalDataNoopCallback(this);
		ApiRequest.postData(this, url, jsonRequest.toString().getBytes(),
                NetSettings.CONTENT_TYPE, callback, onFinishCallback, userInfoSaveParser, null);
	}

	private void showHeadImageMenu() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.set_head_image))
				.setItems(headImageMenuItems, new AvatarChoiceListener(this))
				.setNegativeButton(getString(R.string.global_cancel),
						new DialogDismissListener(this)).show();
	}

	/**
	 * Creates the capture folder if needed, names the file osc_camera_ plus the current time as
	 * yyyyMMddHHmmss plus .jpg, and stores the path, file and URI in fields. When external storage
	 * is not mounted it shows a toast and returns null.
	 */
	private Uri createCameraUri() {
		Uri cameraUri = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File cameraDir = new File(IMAGE_DIR);

			if (!cameraDir.exists()) {
				cameraDir.mkdirs();
			}

			String imageFilename = "osc_camera_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
			cameraFilePath = IMAGE_DIR + imageFilename;
			cameraFile = new File(cameraFilePath);
			fileUri = Uri.fromFile(cameraFile);
			captureUri = fileUri;
			cameraUri = fileUri;
		} else {
			Toast.makeText(
					this,
					getString(R.string.user_info_save_img_file_failed),
					Toast.LENGTH_SHORT).show();
		}

		return cameraUri;
	}

	/**
	 * Asks the camera app to write into the URI from createCameraUri; the result comes back with
	 * REQUEST_CAMERA.
	 */
	final void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri captureUri = createCameraUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Canceled or failed results are ignored here, but the superclass still receives every
		// result.
		if (resultCode == RESULT_OK) {
            Uri imageUri = null ;
			switch (requestCode) {
			// Gallery and camera results both go to the crop step; only the crop result changes
			// the head image.
			case REQUEST_GALLERY:
                imageUri = intent.getData();
			    cropImage(imageUri);
                break;
			case REQUEST_CAMERA:
                imageUri = captureUri;
				cropImage(imageUri);
                break;
			case REQUEST_CROP:
				// A crop that returns no intent leaves the image unchanged.
				if(intent!=null)setHeadImageFromCrop(intent);

				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}


	/**
	 * Requests a square 320×320 crop returned inline as a Bitmap under the "data" extra rather
	 * than as a file; onActivityResult receives it as REQUEST_CROP.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Shows the cropped bitmap and uploads it straight away, so the new head image is sent even if
	 * Save is never pressed.
	 */
	private void setHeadImageFromCrop(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			selectedHeadBitmap = bitmap;
			headerImage.setImageDrawable(drawable);
            uploadFaceImage(getBaseContext());
		}
	}

	public boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	private String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves sexCode unchanged.
        switch (checkedId) {
            case R.id.boy:
                sexCode = "01";
                break;
            case R.id.girl:
                sexCode = "02";
                break;
        }
    }
	

	@Override
	protected void onExtraInit() {
		// Marks the result as OK once this runs, so the caller sees RESULT_OK however this screen
		// closes.
		this.setResult(RESULT_OK);

	}



	/**
	 * Public and taking a View, in the form of a layout click handler; it opens the score detail
	 * screen.
	 */
	public void onDegreeClick(View view) {
		ActivityNavigator.startActivity(this, ScoreDetailActivity.class);
	}

}
