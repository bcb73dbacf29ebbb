/*
 * Title bar with four regions, back, left, center and right, each a layout holding an icon and a
 * text view. After inflation it binds these children by id, hides back, left and right, clears
 * left and right content, and shows only an empty center text. setTitleTheame then sets each
 * region's visibility by mode, where -1 or an unknown value leaves that region as it is; the
 * single-region theme setters pass -1 for the other two. The other setters only fill content or
 * attach listeners, so content appears only once a mode makes its region and child visible.
 */
package com.lorvero.hm.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.app.R;

public class TitleBarView extends RelativeLayout
{
	/**
	 * Basic modes accepted by every region; the back modes below work only on the left side.
	 */
	public static final int THEME_GONE = 0;

	public static final int THEME_TEXT = 1;

	public static final int THEME_ICON = 2;

	/**
	 * Back modes are matched only in the left switch; passed as a center or right mode they hit
	 * default and change nothing.
	 */
	public static final int THEME_BACK_ALL = 11;

	public static final int THEME_BACK_ICON = 12;

	public static final int THEME_BACK_TEXT = 13;

	/**
	 * Public ids of the region layouts, the same ids bound in onFinishInflate.
	 */
	public static final int ID_LEFT_VIEW = R.id.titlebar_left_layout;

	public static final int ID_RIGHT_VIEW = R.id.titlebar_right_layout;

	public static final int ID_CENTER_VIEW = R.id.titlebar_title_layout;

	public static final int ID_BACK_VIEW = R.id.titlebar_back_layout;

	/**
	 * Used to clear text and as the substitute when a text setter gets null.
	 */
	private static final String EMPTY_TEXT = "";

	/**
	 * Context from the constructor, used to resolve string ids in the text setters.
	 */
	Context mContext;

	/**
	 * Back region, shown in place of the left region by the back modes.
	 */
	private View mBackLayout;

	private ImageView mBackIcon;

	private TextView mBackText;

	/**
	 * Left region; every left mode that shows it hides the back region, and the reverse.
	 */
	private View mLeftLayout;

	private ImageView mLeftIcon;

	private TextView mLeftText;

	/**
	 * Center region, the only region visible right after inflation.
	 */
	private View mCenterLayout;

	private ImageView mCenterIcon;

	private TextView mCenterText;

	private View mRightLayout;

	private ImageView mRightIcon;

	private TextView mRightText;

	public TitleBarView(Context context)
	{
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate()
	{
		setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);

		// Each lookup needs its id in the inflated layout; a missing id leaves the field null and
		// the calls below throw NullPointerException.
		mBackLayout = findViewById(R.id.titlebar_back_layout);
		mBackIcon = (ImageView) findViewById(R.id.titlebar_back_btn);
		mBackText = (TextView) findViewById(R.id.titlebar_back_tv);

		mLeftLayout = findViewById(R.id.titlebar_left_layout);
		mLeftIcon = (ImageView) findViewById(R.id.titlebar_left_icon);
		mLeftText = (TextView) findViewById(R.id.titlebar_left_tv);

		mCenterLayout = findViewById(R.id.titlebar_title_layout);
		mCenterIcon = (ImageView) findViewById(R.id.titlebar_title_icon);
		mCenterText = (TextView) findViewById(R.id.titlebar_title_tv);

		mRightLayout = findViewById(R.id.titlebar_right_layout);
		mRightIcon = (ImageView) findViewById(R.id.titlebar_right_icon);
		mRightText = (TextView) findViewById(R.id.titlebar_right_tv);

		// Sets the default state that callers change afterwards through the theme setters.
		mBackLayout.setVisibility(View.GONE);

		mLeftLayout.setVisibility(View.GONE);
		mLeftIcon.setImageDrawable(null);
		mLeftText.setText(EMPTY_TEXT);

		mRightLayout.setVisibility(View.GONE);
		mRightIcon.setImageDrawable(null);
		mRightText.setText(EMPTY_TEXT);

		mCenterLayout.setVisibility(View.VISIBLE);
		mCenterIcon.setVisibility(View.GONE);
		mCenterText.setVisibility(View.VISIBLE);

		mCenterIcon.setImageBitmap(null);
		mCenterText.setText(EMPTY_TEXT);

		// Default back handler; setBackViewListener replaces it, since a view holds one click
		// listener.
		mBackLayout.setOnClickListener(new TitleBarBackListener(this));

		super.onFinishInflate();
	}

	/**
	 * 设置左边面板的模式
	 * 
	 * @param mode
	 *            THEME_GONE,THEME_TEXT, THEME_ICON, THEME_BACK_ALL, THEME_BACK_ICON, THEME_BACK_TEXT
	 */
	public void setLeftTheme(int mode)
	{
		// -1 for center and right leaves them untouched because it matches no mode.
		setTitleTheame(mode, -1, -1);
	}

	/**
	 * 设置中间面板的模式
	 * 
	 * @param mode
	 *            THEME_GONE,THEME_TEXT, THEME_ICON
	 */
	public void setCenterTheme(int mode)
	{
		setTitleTheame(-1, mode, -1);
	}

	/**
	 * 设置右边面板的模式
	 * 
	 * @param mode
	 *            THEME_GONE,THEME_TEXT, THEME_ICON
	 */
	public void setRightTheme(int mode)
	{
		setTitleTheame(-1, -1, mode);
	}

	/**
	 * 设置三个面板的模式
	 * 
	 * @param leftMode
	 *            左边模式的范围值是THEME_GONE,THEME_TEXT, THEME_ICON, THEME_BACK_ALL, THEME_BACK_ICON, THEME_BACK_TEXT
	 * @param centerMode
	 *            中间模式的范围值是THEME_GONE,THEME_TEXT, THEME_ICON
	 * @param rightMode
	 *            右边模式的范围值是THEME_GONE,THEME_TEXT, THEME_ICON
	 */

	public void setTitleTheame(int leftMode, int centerMode, int rightMode)
	{
		// set theme of left or back view
		switch (leftMode)
		{
		// Back modes show the back region, hide the left one, and choose which of the back icon
		// and back text to show.
		case THEME_BACK_ALL:
			mBackLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setVisibility(View.GONE);
			mBackIcon.setVisibility(View.VISIBLE);
			mBackText.setVisibility(View.VISIBLE);
			break;
		case THEME_BACK_ICON:
			mBackLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setVisibility(View.GONE);
			mBackIcon.setVisibility(View.VISIBLE);
			mBackText.setVisibility(View.GONE);
			break;
		case THEME_BACK_TEXT:
			mBackLayout.setVisibility(View.VISIBLE);
			mLeftLayout.setVisibility(View.GONE);
			mBackIcon.setVisibility(View.GONE);
			mBackText.setVisibility(View.VISIBLE);
			break;
		// Hides both sides but leaves their children's visibility alone; each showing mode sets
		// the children it needs.
		case THEME_GONE:
			mBackLayout.setVisibility(View.GONE);
			mLeftLayout.setVisibility(View.GONE);
			break;
		// Text and icon modes hide the back region and show the left region with one of its
		// children.
		case THEME_TEXT:
			mBackLayout.setVisibility(View.GONE);
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftIcon.setVisibility(View.GONE);
			mLeftText.setVisibility(View.VISIBLE);
			break;
		case THEME_ICON:
			mBackLayout.setVisibility(View.GONE);
			mLeftLayout.setVisibility(View.VISIBLE);
			mLeftIcon.setVisibility(View.VISIBLE);
			mLeftText.setVisibility(View.GONE);
			break;
		// Reached with -1 from setCenterTheme or setRightTheme, leaving the left side unchanged.
		default:
			break;
		}

		// set theme of center view
		switch (centerMode)
		{
		// Only the three basic modes affect the center; anything else, including -1, leaves it
		// unchanged.
		case THEME_GONE:
			mCenterLayout.setVisibility(View.GONE);
			break;
		case THEME_TEXT:
			mCenterLayout.setVisibility(View.VISIBLE);
			mCenterIcon.setVisibility(View.GONE);
			mCenterText.setVisibility(View.VISIBLE);
			break;
		case THEME_ICON:
			mCenterLayout.setVisibility(View.VISIBLE);
			mCenterIcon.setVisibility(View.VISIBLE);
			mCenterText.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// set theme of right view
		switch (rightMode)
		{
		// Same rule for the right side as for the center.
		case THEME_GONE:
			mRightLayout.setVisibility(View.GONE);
			break;
		case THEME_TEXT:
			mRightLayout.setVisibility(View.VISIBLE);
			mRightIcon.setVisibility(View.GONE);
			mRightText.setVisibility(View.VISIBLE);
			break;
		case THEME_ICON:
			mRightLayout.setVisibility(View.VISIBLE);
			mRightIcon.setVisibility(View.VISIBLE);
			mRightText.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置中间面板的文字
	 * 
	 * @param text
	 *            切换到中间面板的模式为THEME_TEXT
	 */
	public void setCenterText(CharSequence text)
	{
		// A null text clears the label through EMPTY_TEXT.
		if (text == null)
		{
			text = EMPTY_TEXT;
		}
		mCenterText.setText(text);
	}

	/**
	 * 设置中间面板的文字
	 * 
	 * @param textId
	 *            切换到中间面板的模式为THEME_TEXT
	 */
	public void setCenterText(int textId)
	{
		// Resolves the id with the stored context; an unknown id throws
		// Resources.NotFoundException before the label changes.
		setCenterText(mContext.getString(textId));
	}

	/**
	 * 设置中间面板的文字大小
	 * 
	 * @param fontSize
	 */
	public void setCenterFontSize(float fontSize)
	{
		// The float size is in scaled pixels, so 18 means 18sp.
		mCenterText.setTextSize(fontSize);
	}

	/**
	 * 设置中间面板的文字颜色
	 * 
	 * @param color
	 */
	public void setCenterTextColor(int color)
	{
		// Takes a packed ARGB color value, not a color resource id.
		mCenterText.setTextColor(color);
	}

	/**
	 * 设置中间面板的图标
	 * 
	 * @param resId
	 */
	public void setCenterIcon(int resId)
	{
		// Takes a drawable resource id; the icon shows only in THEME_ICON.
		mCenterIcon.setImageResource(resId);
	}

	/**
	 * 设置中间面板的图标
	 * 
	 * @param bitmap
	 */
	public void setCenterIcon(Bitmap bitmap)
	{
		// A null bitmap clears the icon, as onFinishInflate does.
		mCenterIcon.setImageBitmap(bitmap);
	}

	/**
	 * 设置中间面板的图标
	 * 
	 * @param drawable
	 */
	public void setCenterIcon(Drawable drawable)
	{
		mCenterIcon.setImageDrawable(drawable);
	}

	/**
	 * 设置中间面板的点击监听器
	 * 
	 * @param listener
	 */
	public void setCenterListener(OnClickListener listener)
	{
		// Attached to the whole center layout rather than to its icon or text.
		mCenterLayout.setOnClickListener(listener);
	}

	/**
	 * 设置左边面板的文字
	 * 
	 * @param text
	 *            切换到左边面板共有两种模式，THEME_TEXT,THEME_ICON ，请注意切换对应的面板
	 */
	public void setLeftText(CharSequence text)
	{
		// A null text clears the label through EMPTY_TEXT.
		if (text == null)
		{
			text = EMPTY_TEXT;
		}
		mLeftText.setText(text);
	}

	/**
	 * 设置左边面板的文字
	 * 
	 * @param textId
	 *            切换到左边面板的模式为THEME_TEXT
	 */
	public void setLeftText(int textId)
	{
		// Resolves the id with the stored context, as the center overload does.
		setLeftText(mContext.getString(textId));
	}

	/**
	 * 设置左边面板的文字大小
	 * 
	 * @param fontSize
	 */
	public void setLeftTextFontSize(float fontSize)
	{
		// The float size is in scaled pixels.
		mLeftText.setTextSize(fontSize);
	}

	/**
	 * 设置左边面板的文字颜色
	 * 
	 * @param color
	 */
	public void setLeftTextColor(int color)
	{
		// Takes a packed ARGB color value, not a resource id.
		mLeftText.setTextColor(color);
	}

	/**
	 * 设置左边面板的图标
	 * 
	 * @param resId
	 *            切换到左边面板的模式为THEME_ICON
	 */
	public void setLeftIcon(int resId)
	{
		mLeftIcon.setImageResource(resId);
	}

	/**
	 * 设置左边面板的图标
	 * 
	 * @param bitmap
	 *            切换到左边面板的模式为THEME_ICON
	 */
	public void setLeftIcon(Bitmap bitmap)
	{
		mLeftIcon.setImageBitmap(bitmap);
	}

	/**
	 * 设置左边面板的图标
	 * 
	 * @param drawable
	 *            切换到左边面板的模式为THEME_ICON
	 */
	public void setLeftIcon(Drawable drawable)
	{
		mLeftIcon.setImageDrawable(drawable);
	}

	/**
	 * 设置后退按钮的点击监听器
	 * 
	 * @param listener
	 */
	public void setBackViewListener(OnClickListener listener)
	{
		// Replaces the default back listener set in onFinishInflate.
		mBackLayout.setOnClickListener(listener);
	}

	/**
	 * 设置左边面板的点击监听器
	 * 
	 * @param listener
	 */
	public void setLeftViewListener(OnClickListener listener)
	{
		// Separate from the back listener, so switching between back and left modes also switches
		// which listener gets taps.
		mLeftLayout.setOnClickListener(listener);
	}

	/**
	 * 设置右边面板的文字
	 * 
	 * @param text
	 *            切换到右边面板的模式为THEME_TEXT
	 */
	public void setRightText(CharSequence text)
	{
		// A null text clears the label through EMPTY_TEXT.
		if (text == null)
		{
			text = EMPTY_TEXT;
		}
		mRightText.setText(text);
	}

	/**
	 * 设置右边面板的文字
	 * 
	 * @param textId
	 *            切换到右边面板的模式为THEME_TEXT
	 */
	public void setRightText(int textId)
	{
		// Resolves the id with the stored context, as the other overloads do.
		setRightText(mContext.getString(textId));
	}

	/**
	 * 设置右边面板的文字大小
	 * 
	 * @param fontSize
	 */
	public void setRightTextFontSize(float fontSize)
	{
		// The float size is in scaled pixels.
		mRightText.setTextSize(fontSize);
	}

	/**
	 * 设置右边面板的文字颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color)
	{
		// Takes a packed ARGB color value, not a resource id.
		mRightText.setTextColor(color);
	}

	/**
	 * 设置右边面板的图标
	 * 
	 * @param resId
	 *            切换到右边面板的模式为THEME_ICON
	 */
	public void setRightIcon(int resId)
	{
		// Takes a drawable resource id; the icon shows only in THEME_ICON.
		mRightIcon.setImageResource(resId);
	}

	/**
	 * 设置右边面板的图标
	 * 
	 * @param bitmap
	 *            切换到右边面板的模式为THEME_ICON
	 */
	public void setRightIcon(Bitmap bitmap)
	{
		// A null bitmap clears the icon.
		mRightIcon.setImageBitmap(bitmap);
	}

	/**
	 * 设置右边面板的图标
	 * 
	 * @param drawable
	 *            切换到右边面板的模式为THEME_ICON
	 */
	public void setRightIcon(Drawable drawable)
	{
		// A null drawable clears the icon.
		mRightIcon.setImageDrawable(drawable);
	}

	/**
	 * 设置右边面板的点击监听器
	 * 
	 * @param listener
	 */
	public void setRightViewListener(OnClickListener listener)
	{
		// Attached to the whole right layout rather than to its icon or text.
		mRightLayout.setOnClickListener(listener);
	}
}
