/*
 * Runs a batch of downloads named by the launching intent. On each resume it takes a class name
 * from the intent data's URI fragment, checks that it is a DownloadTask, and builds it with this
 * activity as Context and as callback. When the loader calls onComplete, the list gets a
 * ProgressAdapter, and an AdapterNetTask runs the tasks with the intent's NetSettings.
 * DownloadFinishListener then ends the activity.
 */
package yjc.toolkit.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.List;

import yjc.toolkit.R;
import app.toolkit.util.AdapterNetTask;
import app.toolkit.util.DownloadCallback;
import app.toolkit.util.DownloadTask;
import app.toolkit.util.NetSettings;
import app.toolkit.util.NetTask2;
import app.toolkit.util.ReflectUtils;

public class DownloadTaskActivity extends Activity implements DownloadCallback{
	private NetSettings settings;

	protected ListView getListView(){
		return (ListView)this.findViewById(R.id.cornerlist);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The platform requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Intent newIt = this.getIntent();
		Uri uri = newIt.getData();
		String loaderClass = uri.getFragment();
		
		// Read before the type check, and passed to AdapterNetTask once onComplete arrives.
		this.settings = newIt.getParcelableExtra("NetSetting");
		if(!isDownloadTask(loaderClass)){
			finish();
			return;
		}
		Class<?> clazz = ReflectUtils.loadClass(loaderClass);
		DownloadTask loader = (DownloadTask) ReflectUtils.createInstanceWithArg(clazz,Context.class,this);
		loader.bindCallback(this);
	}

	private boolean isDownloadTask(String className){
		if(className == null){
			return false;
		}
		try {
			// Passing false checks the type without running the class's static initializers. An
			// unknown class counts as not being a task.
			return DownloadTask.class.isAssignableFrom(Class.forName(className,false,getClassLoader()));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onComplete(List<NetTask2> urls) {
		ListView listView = getListView();
		// The array feeds execute, while the adapter shares the list itself.
		NetTask2[] tasks = new NetTask2[urls.size()];
		urls.toArray(tasks);
		ProgressAdapter adapter = new ProgressAdapter(this,urls,listView);
		
		listView.setAdapter(adapter);
		DownloadFinishListener callback = new DownloadFinishListener(this, this);
		AdapterNetTask task = new AdapterNetTask(this,settings,callback,adapter);
		task.execute(tasks);
	}
}
