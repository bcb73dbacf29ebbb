/*
 * Shows the winners of a guess as a numbered list of names. The adapter reads rows straight from
 * the passed data object on every call, so the count and content follow its list of
 * GuessWinnersListXmlConfig items. For the same reason, data must not be null.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.GuessWinnersListDataXmlConfig;
import com.lorvero.hm.xml.GuessWinnersListXmlConfig;

public final class WinnerListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private Context context;
    /**
     * Holder of the row being bound; set in getView on each call.
     */
    private NameViewHolder viewHolder;
    private GuessWinnersListDataXmlConfig data;

	public WinnerListAdapter(Context context, GuessWinnersListDataXmlConfig data) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.getGuessWinnersListItems().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getGuessWinnersListItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Fresh rows get a new holder saved in their tag; recycled rows reuse that holder.
			convertView = inflater.inflate(R.layout.winners_list_item, null);
			viewHolder = new NameViewHolder();
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.winnersName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NameViewHolder) convertView.getTag();
		}
		
		GuessWinnersListXmlConfig config = data.getGuessWinnersListItems().get(position);
		// Numbering is 1-based, so position 0 is shown with the prefix "1.  ".
		int num = position + 1;
		
        // A blank or null nickname falls back to the login name; for example, position 0 with
        // login "abc" and no nickname shows "1.  abc".
        if (StringHelper.isBlankOrNull(config.getNickName())) {
            viewHolder.nameView.setText(num + ".  "  + config.getLoginName());
        } else {
            viewHolder.nameView.setText(num + ".  "  + config.getNickName());
        }		
		return convertView;
	}

	class NameViewHolder {
		TextView nameView;
	}

}
