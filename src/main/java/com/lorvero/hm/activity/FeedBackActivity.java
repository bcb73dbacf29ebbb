/*
 * Feedback form whose commit handler checks that the content has at least 20 characters and that
 * the contact is an email or mobile number. It then posts the content, the current user's id and
 * the contact, filed as email or mobile, as JSON to the wFeedBackPage API. Views are looked up in
 * onViewsCreated and the click and text listeners are attached in onDataLoaded, so the commit
 * button does nothing before that hook runs. FeedBackHandler turns message 1 into a success toast
 * that clears both fields, and message 2 into a failure toast with the bundled message.
 */
package com.lorvero.hm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.app.R;
import com.lorvero.hm.sys.AccountManager;
import com.lorvero.hm.util.ApiUrls;
import com.lorvero.hm.util.InputValidator;
import com.lorvero.hm.util.net.ApiRequest;
import com.lorvero.hm.widgets.TitleBarView;
import com.lorvero.hm.xml.FeedBackDataXmlConfig;
import com.lorvero.hm.xml.FeedBackXmlConfig;

import app.toolkit.util.NetSettings;
import app.toolkit.util.ObjectSerializer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 * 
 */
public class FeedBackActivity extends TitleFragmentActivity implements View.OnClickListener {
    private EditText contentEdit;
    private EditText contactEdit;
    private Button backButton;
    private Button commitButton;
    TextView lengthText;
    /**
     * Created in onViewsCreated, so it is null before that hook.
     */
    FeedBackHandler feedbackHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
    }

    @Override
    public void onViewsCreated() {
        feedbackHandler = new FeedBackHandler();
        setTitleThemeNoCenter(TitleBarView.THEME_BACK_ICON, TitleBarView.THEME_GONE);
        setTitle(R.string.account_feedback);
        lengthText = (TextView) findViewById(R.id.feedbackContentLength);
        contentEdit = (EditText) findViewById(R.id.feedbackContentEdit);
        contactEdit = (EditText) findViewById(R.id.feeedbackContactEdit);
        commitButton = (Button) findViewById(R.id.feeedbackCommit);
    }
    @Override
    public void onDataLoaded() {
        commitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
    }
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 提交
	case R.id.feeedbackCommit:
	    String content = contentEdit.getText().toString();
	    String contact = contactEdit.getText().toString();
	    // getText().toString() is never null, so this is an empty check; 19 characters are
	    // rejected, 20 accepted.
	    if (content == null || content.equals("")) {
		Toast.makeText(this, this.getResources().getString(R.string.feed_back_notnull), 1000)
			.show();
		return;
	    } else if (content.length() < 20) {
		Toast.makeText(this, this.getResources().getString(R.string.input_words), 1000).show();
		return;
	    }
	    if (contact == null || contact.equals("")) {
		Toast.makeText(this, this.getResources().getString(R.string.contact_not_null), 1000)
			.show();
		return;
	    } else if (InputValidator.isValidEmail(contact)) {
		submitFeedback(content, contact,null);
	    } else if (InputValidator.isValidMobile(contact)) {
		submitFeedback(content,null,contact);
	    } else {
		Toast.makeText(this, this.getResources().getString(R.string.input_correct_contact), 1000)
			.show();
		return;
	    }
	    break;
	}
    }

    // 提交反馈
    private void submitFeedback(String content,String email,String mobile) {
	String url = ApiUrls.buildTokenApiUrl(this, "wFeedBackPage", "");
	JSONObject postData = new JSONObject();
	FeedBackXmlConfig feedback = new FeedBackXmlConfig();
	FeedBackDataXmlConfig feedbackData = new FeedBackDataXmlConfig();
	ArrayList<FeedBackXmlConfig> feedbackItems = new ArrayList<FeedBackXmlConfig>();
	feedback.setUserId(AccountManager.getInstance().getCurrentUser().getId());
	feedback.setContent(content);
	// Whichever contact field is not used is set to an empty string rather than left unset.
	if(email!=null)
	{
	    feedback.setEmail(email);
	}else
	{
	    feedback.setEmail("");
	}
	if(mobile!=null)
	{
	    feedback.setMobile(mobile);
	}else
	{
	    feedback.setMobile("");
	}
	// The single feedback is wrapped in a one-item list for the data object.
	feedbackItems.add(feedback);
	feedbackData.setFeedBackItemsItems(feedbackItems);
	ObjectSerializer.serialize(postData, feedbackData);
	// The body is the JSON text in the platform default charset; the error and success callbacks
	// both get this activity.
	ApiRequest.postData(this, url, postData.toString(). getBytes(), NetSettings.DEFAULT, new FeedBackErrorCallback(this), null,
		new FeedBackHttpCallback(this), null);
    }

    class FeedBackHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
	    // Only message 2 reads the bundle, appending its message string to the failure text; other
	    // what values are ignored.
	    Bundle bundle = msg.getData();
	    Intent intent = new Intent();
	    switch (msg.what) {
	    case 1:
		Toast.makeText(FeedBackActivity.this,
			FeedBackActivity.this.getResources().getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
		contentEdit.setText("");
		contactEdit.setText("");
		break;
	    case 2:
		Toast.makeText(FeedBackActivity.this,
			FeedBackActivity.this.getResources().getString(R.string.submit_failed)
				+ bundle.getString("message"), Toast.LENGTH_SHORT).show();
		break;
	    }
	}
    }
}
