package com.lorvero.hm.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvero.app.request.ResultCallback;
import com.lorvero.hm.util.RecommendLoader;
import com.lorvero.hm.xml.RecommendXmlConfig;

import yjc.toolkit.data.Page;

/**
 * Strip that loads the recommendations of one home page position (ReqIndexPage&Position=n) and
 * shows them; by itself it shows them as an auto-playing image pager. Subclasses build their own
 * views in init() and fill them in refreshUI(page). The callback set here hears of every load.
 */
public class BannerView extends LinearLayout {
	private RecommendLoader loader;
	ResultCallback callback;
	private final ResultCallback loadCallback = new BannerLoadCallback(this);
	private ImagePagerView pagerView;

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init runs from this constructor, before a subclass's own field initializers. A subclass
		// field set in init can be overwritten by its initializer.
		init();
	}

	protected void init() {
		pagerView = new ImagePagerView(getContext(), null);
		pagerView.setAuto(true);
		addView(pagerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param data the loaded Page of RecommendXmlConfig
	 */
	@SuppressWarnings("unchecked")
	protected void refreshUI(Object data) {
		// Data that is not a Page throws ClassCastException. A null page or null items leave the
		// pager as it is.
		Page<RecommendXmlConfig> page = (Page<RecommendXmlConfig>) data;
		if (page != null && page.getItems() != null) {
			pagerView.Init(page.getItems());
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Loads, or reloads, the recommendations of the given position.
	 */
	public void loadData(int position) {
		// The first call builds the loader with the position and callback, and later calls go
		// through load.
		if (loader == null) {
			loader = new RecommendLoader(getContext(), position, loadCallback);
		} else {
			loader.load(position);
		}
	}

	public boolean isLoading() {
		// Both checks are false before the first loadData.
		return loader != null && loader.isLoading();
	}

	public boolean isLoadSuccess() {
		return loader != null && loader.isLoaded();
	}
}
