/*
 * List adapter that shows one row per NetTask2 and, as a NetTaskCallback, moves the list as tasks
 * report progress. Rows come from the progressitem layout. A ViewHolder kept in each view's tag
 * lets recycled rows skip the findViewById lookups. The items list is kept as passed rather than
 * copied, so its current size and order drive getCount and row positions.
 */
package yjc.toolkit.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import yjc.toolkit.R;
import app.toolkit.util.NetTask2;
import app.toolkit.util.NetTaskCallback;

final class ProgressAdapter extends BaseAdapter implements NetTaskCallback{
	private final Context context;
	private final List<NetTask2> items;
	private final ListView listView;
	
	public ProgressAdapter(Context context,List<NetTask2> items,ListView listView){
		this.context = context;
		this.items = items;
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The id is simply the row position, so it follows the list order.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.progressitem, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.itemtext);
			holder.statusView = (TextView) convertView.findViewById(R.id.itemstatus);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.itemprogressBar);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The row shows the task's URI as its title, its total size as the bar value and its title
		// as the status text.
		NetTask2 task = this.items.get(index);
		holder.titleView.setText(task.getUri());
		holder.progressBar.setProgress(task.getTotalSize());
		holder.statusView.setText(task.getTitle());
		return convertView;
	}
	
	private class ViewHolder{
		TextView titleView,statusView;
		ProgressBar progressBar;
	}

	@Override
	public void onUpdate(NetTask2 task) {
		// The progress value is used as a row index. At 3 or more, the list selects row progress
		// minus 3, so progress 5 selects row 2; below 3 the list does not move.
		int progress = task.getProgress();
		if(progress >= 3){
			this.listView.setSelection(progress - 3);
		}
	}
}
