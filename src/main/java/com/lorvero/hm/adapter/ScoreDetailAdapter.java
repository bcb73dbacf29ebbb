/*
 * Lists score history entries, each with a reason, a creation date in yyyy-MM-dd form, the signed
 * score and a type label. SimpleBaseAdapter drives it: newView inflates a row and tags it with a
 * holder, and bindView, which runs for both new and recycled rows, reads that tag and fills the
 * row.
 */
package com.lorvero.hm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.util.DateFormatter;
import com.lorvero.hm.util.StringHelper;
import com.lorvero.hm.xml.ScoreDetailXmlConfig;

import java.util.List;

public class ScoreDetailAdapter extends SimpleBaseAdapter {

	private List<ScoreDetailXmlConfig> scores;
	private Context context;
	private int scoreType;
	LayoutInflater inflater;

	public ScoreDetailAdapter(Context context, List<ScoreDetailXmlConfig> scores, int type) {

		this.scores = scores;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scoreType = type;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {

		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View convertView) {
		ScoreDetailXmlConfig scoreConfig = null;	
		ScoreDetailViewHolder holder = null;
			
		scoreConfig = scores.get(position);
		
		// newView always sets this tag, so every view that reaches this point carries a holder.
		holder = (ScoreDetailViewHolder) convertView.getTag();
		
		holder.descText.setText(scoreConfig.getDesc());
		holder.timeText.setText(DateFormatter.formatDate(scoreConfig.getCreateDate(), "yyyy-MM-dd"));
		// The same score is formatted twice: the decimal form goes into the score text, and the
		// integer form is used only in the label for positive scores.
		String score = StringHelper.formatSignedDecimal(scoreConfig.getScore());
		String scoreInt = StringHelper.formatSignedInteger(scoreConfig.getScore());
		holder.scoreText.setText(score);
		String typeAndScoreStr = scoreConfig.getTypeName();
		// A positive score gets color_p1 and a label that joins the type name and the integer
		// score through a format string. A zero or negative score gets color_tb1 and the bare type
		// name. Both branches set the color, so a recycled row never keeps the previous one.
		if (scoreConfig.getScore() > 0) {
			holder.scoreText.setTextColor(context.getResources().getColor(R.color.color_p1));
			typeAndScoreStr = context.getString(R.string.score_detail_item_tag_format, typeAndScoreStr, scoreInt);
		} else {
			holder.scoreText.setTextColor(context.getResources().getColor(R.color.color_tb1));
		}
		holder.stateText.setText(typeAndScoreStr);
	}

	@Override
	public View newView(int position, ViewGroup parent) {
		ScoreDetailViewHolder holder = null;
		
		holder = new ScoreDetailViewHolder();
		View v= inflater.inflate(R.layout.user_score_list_item, null);
		holder = new ScoreDetailViewHolder();
		
		holder.descText = (TextView) v.findViewById(R.id.getScoreReason);
		holder.scoreText = (TextView)v.findViewById(R.id.score);
		holder.timeText = (TextView)v.findViewById(R.id.time);
		holder.stateText = (TextView) v.findViewById(R.id.state);
		
		v.setTag(holder);
		return v;
	}

	class ScoreDetailViewHolder {
		TextView descText;
		TextView scoreText;
		TextView timeText;
		TextView stateText;
	}
}
