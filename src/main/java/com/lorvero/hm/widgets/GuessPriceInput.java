/*
 * A custom numeric keypad for entering a guessed price, shown as three popup windows: a
 * full-screen overlay, a bottom keypad with six single-digit boxes, and a themed title bar at the
 * top. All three are anchored to one of two countdown views. A digit tap posts a message that
 * writes into the box recorded as focused by FocusTracker. moveFocus steps forward through the
 * boxes in use, or backward after a delete, wrapping at the ends. mode and priceSlots decide which
 * boxes are shown and how OK builds the price string, either whole-number or with one decimal
 * digit, which is sent in a Bundle to the caller's Handler. showKeypad must run before showTitle,
 * because applyTheme styles views that showKeypad assigns.
 */
package com.lorvero.hm.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvero.app.R;
import com.lorvero.hm.sqlite.HmAppDbHelper;
import com.lorvero.hm.sqlite.TableChecker;
import com.lorvero.hm.view.HomeGuessTimeText;
import com.lorvero.hm.view.SubscribeGuessTimeText;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 猜价键盘对象
 *
 */
public class GuessPriceInput {

	private float startX, startY;
	/**
	 * Three popups: a full-screen overlay, the bottom keypad and the top title bar. Each show
	 * method creates its popup only when the field is null, and only dismissKeypad resets
	 * keypadPopup to null.
	 */
	@SuppressWarnings("deprecation")
	PopupWindow titlePopup, keypadPopup, outsidePopup;
	/**
	 * Anchors for showAtLocation. Each constructor sets exactly one of them, and every show method
	 * uses homeTimeText when it is non-null, otherwise subscribeTimeText.
	 */
	HomeGuessTimeText homeTimeText;
	SubscribeGuessTimeText subscribeTimeText;
	private Context context;
	private Activity activity;
	/**
	 * True when the last key pressed was delete, which makes moveFocus step backward instead of
	 * forward. Every key press clears it first.
	 */
	boolean afterDelete = false;
	/**
	 * Six digit boxes from left to right. In integer mode (mode 1) the boxes from index 6 -
	 * priceSlots to 5 are used. In decimal mode, boxes 4 - priceSlots to 3 hold the whole part,
	 * box 4 is unused and box 5 holds the single decimal digit.
	 */
	private EditText priceInput0, priceInput1, priceInput2, priceInput3, priceInput4, priceInput5;
	private TextView titleText, digit0Text, digit1Text, digit2Text, digit3Text, digit4Text, digit5Text, digit6Text, digit7Text, digit8Text, digit9Text, deleteText;
	private Button okButton;
	private HmProgressDialog progressDialog;
	private DayProductDetailXmlConfig productConfig;
	/**
	 * resultHandler receives the finished price string under message code resultWhat.
	 */
	private Handler resultHandler;
	private int resultWhat;
	private LinearLayout digitSlot0Layout, digitSlot1Layout, digitSlot2Layout, digitSlot3Layout, digitSlot4Layout, digitSlot5Layout, dotLayout;
	/**
	 * mode 1 means a whole-number price; any other value, 0 by default, adds one decimal digit
	 * after a dot. priceSlots counts all digits in integer mode but only whole-part digits in
	 * decimal mode. onClick forces mode to 1 once priceSlots is 5 or more.
	 */
	private int mode = 0, priceSlots = 6;//默认为带小数点的模式
	/**
	 * Last assembled price. Because it is a field, a slot count that matches no case on OK resends
	 * the previous value.
	 */
	private String priceValue = "";
	/**
	 * The box that most recently gained focus, recorded by FocusTracker. Digit messages write into
	 * it and moveFocus reads its id; it stays null until a box has taken focus.
	 */
	private View focusedView, keypadView;
	private TextView referencePriceText, outsideText;
	private String referencePrice;
	/**
	 * what codes handled by messageHandler: MSG_SET_DIGIT carries the digit in arg1, and
	 * MSG_MOVE_FOCUS runs moveFocus.
	 */
	private static final int MSG_SET_DIGIT = 23, MSG_MOVE_FOCUS = 24;
	MessageHandler messageHandler;
	/**
	 * One watcher instance is shared by all six boxes.
	 */
	TextWatcher priceWatcher = new PriceTextWatcher(this);

	/**
	 * 以首页倒计时视图为锚点创建键盘
	 */
	public GuessPriceInput(Activity activity, Context context, HomeGuessTimeText homeTimeText, DayProductDetailXmlConfig productConfig, int mode,
			int priceSlots, Handler resultHandler, int resultWhat, String referencePrice) {
		// Only the home anchor is set here; subscribeTimeText stays null, so every popup attaches
		// to homeTimeText.
		this.activity = activity;
		this.context = context;
		this.homeTimeText = homeTimeText;
		this.productConfig = productConfig;
		this.mode = mode;
		this.priceSlots = priceSlots;
		this.resultHandler = resultHandler;
		this.resultWhat = resultWhat;
		this.referencePrice = referencePrice;
		// Handler's no-argument constructor binds to the calling thread's Looper, so this object
		// must be built on a thread that has one, normally the main thread.
		messageHandler = new MessageHandler();
	}

	/**
	 * 以订阅倒计时视图为锚点创建键盘
	 */
	public GuessPriceInput(Activity activity, Context context, SubscribeGuessTimeText subscribeTimeText, DayProductDetailXmlConfig productConfig,
			int mode, int priceSlots, Handler resultHandler, int resultWhat, String referencePrice) {
		// Only the subscribe anchor is set here; homeTimeText stays null, so every show method
		// falls back to subscribeTimeText.
		this.activity = activity;
		this.context = context;
		this.subscribeTimeText = subscribeTimeText;
		this.productConfig = productConfig;
		this.mode = mode;
		this.priceSlots = priceSlots;
		this.resultHandler = resultHandler;
		this.resultWhat = resultWhat;
		this.referencePrice = referencePrice;
		messageHandler = new MessageHandler();
	}

	/**
	 * Moves focus one box forward, or backward when afterDelete is set, cycling only through the
	 * boxes in use. In decimal mode the forward order is 0, 1, 2, 3, then 5, skipping box 4; from
	 * 5 it wraps to box 4 - priceSlots. In integer mode the order is 0 to 5, and from 5 it wraps
	 * to box 6 - priceSlots. Example: integer mode with priceSlots 3 cycles 3, 4, 5, 3, and
	 * deleting in box 3 jumps to box 5. focusedView must be set before this runs.
	 */
	@SuppressWarnings("deprecation")
	
	/**
	 * 焦点切换
	 */
	private void moveFocus() {
		if (mode!=1) {
			switch (focusedView.getId()) {
			case R.id.inputPriceTextView_0:
				if (afterDelete) {
					priceInput5.requestFocus();
				} else {
					priceInput1.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_1:
				if (afterDelete) {
					// With three whole digits, box 1 is the first box in use, so stepping back
					// from it wraps to the decimal box.
					if (priceSlots == 3) {
						priceInput5.requestFocus();
					} else {
						priceInput0.requestFocus();
					}
				} else {
					priceInput2.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_2:
				if (afterDelete) {
					if (priceSlots == 2) {
						priceInput5.requestFocus();
					} else {
						priceInput1.requestFocus();
					}
				} else {
					priceInput3.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_3:
				if (afterDelete) {
					if (priceSlots == 1) {
						priceInput5.requestFocus();
					} else {
						priceInput2.requestFocus();
					}
				} else {
					// Box 4 is unused in decimal mode, so moving forward from the last whole digit
					// goes straight to the decimal box.
					priceInput5.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_5:
				if (afterDelete) {
					priceInput3.requestFocus();
				} else {
					// Wraps from the decimal box to the first whole-part box at index 4 -
					// priceSlots; for example, two whole digits restart at box 2.
					switch (priceSlots) {
					case 1:
						priceInput3.requestFocus();
						break;
					case 2:
						priceInput2.requestFocus();
						break;
					case 3:
						priceInput1.requestFocus();
						break;
					case 4:
						priceInput0.requestFocus();
						break;
					}
				}
			}
		} else {
			// Integer layout: the boxes in use run without a gap from index 6 - priceSlots to 5.
			switch (focusedView.getId()) {
			case R.id.inputPriceTextView_0:
				if (afterDelete) {
					priceInput5.requestFocus();
				} else {
					priceInput1.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_1:
				if (afterDelete) {
					// With five digits, box 1 is the first box in use, so going back from it wraps
					// to the last box.
					if (priceSlots == 5) {
						priceInput5.requestFocus();
					} else {
						priceInput0.requestFocus();
					}
				} else {
					priceInput2.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_2:
				if (afterDelete) {
					if (priceSlots == 4) {
						priceInput5.requestFocus();
					} else {
						priceInput1.requestFocus();
					}
				} else {
					priceInput3.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_3:
				if (afterDelete) {
					if (priceSlots == 3) {
						priceInput5.requestFocus();
					} else {
						priceInput2.requestFocus();
					}
				} else {
					priceInput4.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_4:
				if (afterDelete) {
					if (priceSlots == 2) {
						priceInput5.requestFocus();
					} else {
						priceInput3.requestFocus();
					}
				} else {
					priceInput5.requestFocus();
				}
				break;
			case R.id.inputPriceTextView_5:
				if (afterDelete) {
					priceInput4.requestFocus();
				} else {
					// Wraps from the last box to box 6 - priceSlots; with priceSlots 1, focus
					// stays on box 5 itself.
					switch (priceSlots) {
					case 1:
						priceInput5.requestFocus();
						break;
					case 2:
						priceInput4.requestFocus();
						break;
					case 3:
						priceInput3.requestFocus();
						break;
					case 4:
						priceInput2.requestFocus();
						break;
					case 5:
						priceInput1.requestFocus();
						break;
					case 6:
						priceInput0.requestFocus();
						break;
					}
				}
			}
		}

	}

	/**
	 * Inflates the keypad, shows or hides the slots for mode and priceSlots, wires the listeners
	 * and shows the popup at the bottom of the screen. Each call inflates a fresh view and
	 * reassigns every view field. It must run before showTitle, whose applyTheme styles okButton
	 * and the price boxes assigned here.
	 */
	@SuppressWarnings("deprecation")
	public void showKeypad() {

		// Sizes are fractions of the screen in pixels. On a 1080 x 1920 display a digit slot is
		// 1080 * 7/45 = 168 wide, the popup is 1920 * 3/5 = 1152 high, and the content view is
		// 1008 by 240.
		int keyview_width = (scaledWidth(7, 45));
		int keyview_height = (scaledHeight(3, 5));
		int popuview_height = (scaledHeight(1, 8));
		int popuview_width = (scaledWidth(14, 15));
		keypadView = LayoutInflater.from(context).inflate(R.layout.inputprice_view, null);
		keypadView.setLayoutParams(new LinearLayout.LayoutParams(popuview_width, popuview_height));
		digitSlot0Layout = (LinearLayout) keypadView.findViewById(R.id.view_00);
		digitSlot1Layout = (LinearLayout) keypadView.findViewById(R.id.view_01);
		digitSlot2Layout = (LinearLayout) keypadView.findViewById(R.id.view_02);
		digitSlot3Layout = (LinearLayout) keypadView.findViewById(R.id.view_03);
		digitSlot4Layout = (LinearLayout) keypadView.findViewById(R.id.view_04);
		digitSlot5Layout = (LinearLayout) keypadView.findViewById(R.id.view_05);
		dotLayout = (LinearLayout) keypadView.findViewById(R.id.view_dot);
		
		//非整数模式，按位数显示各输入格
		if(mode!=1){
			// INVISIBLE keeps a slot's space so the boxes in use stay in place, while GONE removes
			// the space. Slot 3 and slot 5 are left as inflated, and priceSlots 6 matches no case,
			// so the inflated visibility applies.
			switch (priceSlots) {
			case 1:
				dotLayout.setVisibility(View.VISIBLE);
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot4Layout.setVisibility(View.GONE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.INVISIBLE);
				
				break;
			case 2:
				dotLayout.setVisibility(View.VISIBLE);
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot4Layout.setVisibility(View.GONE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				break;
			case 3:
				dotLayout.setVisibility(View.VISIBLE);
				digitSlot4Layout.setVisibility(View.GONE);
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.VISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				
				break;
			case 4:
				dotLayout.setVisibility(View.VISIBLE);
				digitSlot4Layout.setVisibility(View.GONE);
				digitSlot0Layout.setVisibility(View.VISIBLE);
				digitSlot1Layout.setVisibility(View.VISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				break;
			case 5:
				// With five slots the dot is removed and slot 4 is shown, giving the same layout
				// as integer mode with five digits; onClick switches mode to 1 for this count.
				dotLayout.setVisibility(View.GONE);
				digitSlot4Layout.setVisibility(View.VISIBLE);
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.VISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				break;
			}
			
		}else{
			// Integer mode never shows a dot. The first 6 - priceSlots slots become INVISIBLE and
			// the rest visible; for example, priceSlots 3 hides slots 0 to 2 and keeps 3, 4 and 5.
			// Slot 5 is never changed here.
			dotLayout.setVisibility(View.GONE);
			switch (priceSlots) {
			case 1:
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.INVISIBLE);
				digitSlot3Layout.setVisibility(View.INVISIBLE);
				digitSlot4Layout.setVisibility(View.INVISIBLE);
				break;
			case 2:
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.INVISIBLE);
				digitSlot3Layout.setVisibility(View.INVISIBLE);
				digitSlot4Layout.setVisibility(View.VISIBLE);
				break;
			case 3:
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.INVISIBLE);
				digitSlot3Layout.setVisibility(View.VISIBLE);
				digitSlot4Layout.setVisibility(View.VISIBLE);
				break;
			case 4:
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.INVISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				digitSlot3Layout.setVisibility(View.VISIBLE);
				digitSlot4Layout.setVisibility(View.VISIBLE);
				break;
			case 5:
				digitSlot0Layout.setVisibility(View.INVISIBLE);
				digitSlot1Layout.setVisibility(View.VISIBLE);
				digitSlot2Layout.setVisibility(View.VISIBLE);
				digitSlot3Layout.setVisibility(View.VISIBLE);
				digitSlot4Layout.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		digit0Text = (TextView) keypadView.findViewById(R.id.num_00);
		digit1Text = (TextView) keypadView.findViewById(R.id.num_01);
		digit2Text = (TextView) keypadView.findViewById(R.id.num_02);
		digit3Text = (TextView) keypadView.findViewById(R.id.num_03);
		digit4Text = (TextView) keypadView.findViewById(R.id.num_04);
		digit5Text = (TextView) keypadView.findViewById(R.id.num_05);
		digit6Text = (TextView) keypadView.findViewById(R.id.num_06);
		digit7Text = (TextView) keypadView.findViewById(R.id.num_07);
		digit8Text = (TextView) keypadView.findViewById(R.id.num_08);
		digit9Text = (TextView) keypadView.findViewById(R.id.num_09);
		deleteText = (TextView) keypadView.findViewById(R.id.num_delete);
		priceInput0 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_0);
		// TYPE_NULL keeps the system soft keyboard from opening, so digits can only come from
		// this keypad.
		priceInput0.setInputType(InputType.TYPE_NULL);
		priceInput1 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_1);
		priceInput1.setInputType(InputType.TYPE_NULL);
		priceInput2 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_2);
		priceInput2.setInputType(InputType.TYPE_NULL);
		priceInput3 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_3);
		priceInput3.setInputType(InputType.TYPE_NULL);
		priceInput4 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_4);
		priceInput4.setInputType(InputType.TYPE_NULL);
		priceInput5 = (EditText) keypadView.findViewById(R.id.inputPriceTextView_5);
		priceInput5.setInputType(InputType.TYPE_NULL);
		okButton = (Button) keypadView.findViewById(R.id.ok_btn);

		referencePriceText = (TextView) keypadView.findViewById(R.id.tv_reference_price);
		// isMarked reads the local database on this thread. If the current product has a mark row
		// the reference price is shown; otherwise a prompt string from resources is shown.
		if (isMarked()) {
			referencePriceText.setText(referencePrice);
		} else {
			referencePriceText.setText(context.getResources().getString(R.string.guess_get_reference_price));
		}

		// Every slot, the dot included, gets a width of keyview_width and a height of
		// keyview_width plus 22 pixels.
		digitSlot0Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		digitSlot1Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		digitSlot2Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		digitSlot3Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		digitSlot4Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		digitSlot5Layout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));
		dotLayout.setLayoutParams(new LinearLayout.LayoutParams(keyview_width, keyview_width + 11 * 2));

		priceInput0.addTextChangedListener(priceWatcher);
		priceInput1.addTextChangedListener(priceWatcher);
		priceInput2.addTextChangedListener(priceWatcher);
		priceInput3.addTextChangedListener(priceWatcher);
		priceInput4.addTextChangedListener(priceWatcher);
		priceInput5.addTextChangedListener(priceWatcher);
		// FocusTracker keeps focusedView current, and both the digit keys and moveFocus depend on
		// it.
		priceInput0.setOnFocusChangeListener(new FocusTracker());
		priceInput1.setOnFocusChangeListener(new FocusTracker());
		priceInput2.setOnFocusChangeListener(new FocusTracker());
		priceInput3.setOnFocusChangeListener(new FocusTracker());
		priceInput4.setOnFocusChangeListener(new FocusTracker());
		priceInput5.setOnFocusChangeListener(new FocusTracker());
		// Digit keys, delete and OK each get a KeypadClickListener, which acts on the view id.
		digit0Text.setOnClickListener(new KeypadClickListener());
		digit1Text.setOnClickListener(new KeypadClickListener());
		digit2Text.setOnClickListener(new KeypadClickListener());
		digit3Text.setOnClickListener(new KeypadClickListener());
		digit4Text.setOnClickListener(new KeypadClickListener());
		digit5Text.setOnClickListener(new KeypadClickListener());
		digit6Text.setOnClickListener(new KeypadClickListener());
		digit7Text.setOnClickListener(new KeypadClickListener());
		digit8Text.setOnClickListener(new KeypadClickListener());
		digit9Text.setOnClickListener(new KeypadClickListener());
		deleteText.setOnClickListener(new KeypadClickListener());
		okButton.setOnClickListener(new KeypadClickListener());

		// The popup is built and configured only when none exists; dismissKeypad clears the field
		// so the next call builds a new one.
		if (keypadPopup == null) {
			keypadPopup = new PopupWindow(context);
			// Making the popup focusable lets the boxes inside it take focus, which FocusTracker
			// relies on.
			keypadPopup.setFocusable(true);
			// A background drawable is set because, on older platform versions, a PopupWindow
			// without one does not react to back presses or outside touches.
			keypadPopup.setBackgroundDrawable(new BitmapDrawable());
			keypadPopup.setTouchable(true);
			keypadPopup.setOutsideTouchable(false);
			keypadPopup.setContentView(keypadView);
			keypadPopup.setWidth(LayoutParams.FILL_PARENT);
			keypadPopup.setHeight(keyview_height);
			keypadPopup.setAnimationStyle(R.style.popuStyle);
		}
		// Set on every show, replacing any earlier listener.
		keypadPopup.setOnDismissListener(new PopupDismissListener(this));
		if (homeTimeText != null) {
			// The anchor only supplies the window token; Gravity.BOTTOM with zero offsets puts the
			// keypad on the bottom edge of the screen.
			keypadPopup.showAtLocation(homeTimeText, Gravity.BOTTOM, 0, 0);
		} else {
			keypadPopup.showAtLocation(subscribeTimeText, Gravity.BOTTOM, 0, 0);
		}
		keypadPopup.update();
	}

	/**
	 * Shows the title bar popup at the top, just below the system area, after theming it and the
	 * keypad from the product's color code. Depends on showKeypad having already assigned okButton
	 * and the six boxes.
	 */
	@SuppressWarnings("deprecation")
	private void showTitle() {
		View titleView = LayoutInflater.from(context).inflate(R.layout.inputprice_title, null);
		titleText = (TextView) titleView.findViewById(R.id.guess_title);
		// productConfig must be non-null here; getInColor supplies the code that applyTheme maps
		// to a color pair.
		applyTheme(productConfig.getInColor());
		if (titlePopup == null) {
			titlePopup = new PopupWindow(context);
			titlePopup.setBackgroundDrawable(new BitmapDrawable());
			titlePopup.setContentView(titleView);
			titlePopup.setWidth(LayoutParams.FILL_PARENT);
			titlePopup.setHeight((int) context.getResources().getDimension(R.dimen.titlebar_height));
			titlePopup.setAnimationStyle(R.style.poputitleStyle);
		}
		titlePopup.setOnDismissListener(new PrimaryPopupDismissListener(this));

		// Offsetting by the top of the visible display frame places the bar below the status bar
		// instead of under it.
		int offset = getVisibleTop();
		if (homeTimeText != null) {
			titlePopup.showAtLocation(homeTimeText, Gravity.TOP, 0, offset);
		} else {
			titlePopup.showAtLocation(subscribeTimeText, Gravity.TOP, 0, offset);
		}
		titlePopup.update();
	}

	/**
	 * Shows a full-screen overlay popup whose single view closes the keypad when tapped, via the
	 * outside_view case in KeypadClickListener. showAll shows it before the keypad and title so
	 * they are layered above it.
	 */
	@SuppressWarnings("deprecation")
	private void showOutside() {
		View outView = LayoutInflater.from(context).inflate(R.layout.inputprice_outview, null);
		outsideText = (TextView) outView.findViewById(R.id.outside_view);
		outsideText.setOnClickListener(new KeypadClickListener());
		if (outsidePopup == null) {
			outsidePopup = new PopupWindow(context);
			outsidePopup.setBackgroundDrawable(new BitmapDrawable());
			outsidePopup.setContentView(outView);
			outsidePopup.setWidth(LayoutParams.FILL_PARENT);
			outsidePopup.setHeight(LayoutParams.FILL_PARENT);
			outsidePopup.setAnimationStyle(R.style.outsideStyle);
		}
		outsidePopup.setOnDismissListener(new SecondaryPopupDismissListener(this));

		if (homeTimeText != null) {
			outsidePopup.showAtLocation(homeTimeText, Gravity.TOP, 0, 0);
		} else {
			outsidePopup.showAtLocation(subscribeTimeText, Gravity.TOP, 0, 0);
		}
		outsidePopup.update();
	}

	/**
	 * 顶部高度
	 */
	private int getVisibleTop() {
		// Returns the y pixel where the window's visible display frame begins, which is the space
		// taken by system bars above the app.
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * 根据比例度获取屏幕高度
	 */
	@SuppressWarnings("deprecation")
	private int scaledHeight(int num, float dem) {
		// Returns num/dem of the display height in pixels, truncated. dem is a float, so the ratio
		// is not integer-divided; for example, 3 and 5 on a 1920-pixel display give 1152. The
		// local named width holds the height.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.heightPixels;

		return (int) ((width) * (num / dem));
	}

	/**
	 * 根据比例度获取屏幕宽度
	 */
	@SuppressWarnings("deprecation")
	private int scaledWidth(int num, float dem) {
		// Same as scaledHeight but uses the display width; for example, 7 and 45 on 1080 pixels
		// give 168.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return (int) ((width) * (num / dem));
	}

	/**
	 * Dismiss keypad
	 */
	private void dismissKeypad() {
		// Nulling the field makes the next showKeypad create and configure a fresh popup.
		if (keypadPopup != null) {
			keypadPopup.dismiss();
			keypadPopup = null;
		}
	}

	/**
	 * Display the outside overlay, the keypad and its title
	 */
	public void showAll() {
		// Order matters: the overlay goes up first, and showKeypad creates the views that
		// showTitle's applyTheme then styles.
		showOutside();
		showKeypad();
		showTitle();

	}

	/**
	 * Dismiss the keypad
	 */
	public void dismiss() {
		// Only the keypad popup is closed; this method does not touch the title or overlay popups.
		dismissKeypad();
	}

	/**
	 * 键盘点击监听事件
	 *
	 */
	class KeypadClickListener implements View.OnClickListener {

		/**
		 * Digit and delete keys post MSG_SET_DIGIT instead of writing text directly, so the write
		 * reaches focusedView on a later pass of the looper. OK assembles the price from the boxes
		 * in use, closes the keypad and sends the result. A tap on the overlay only closes the
		 * keypad.
		 */
		@Override
		public void onClick(View v) {
			afterDelete = false;
			// This change is permanent for the object: with five or more slots, every later press
			// and the OK assembly run in integer mode.
			if(priceSlots>=5){
				mode = 1;
			}
			switch (v.getId()) {
			case R.id.num_00:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 0, -1));
				afterDelete = false;
				break;
			case R.id.num_01:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 1, -1));
				afterDelete = false;
				break;
			case R.id.num_02:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 2, -1));
				afterDelete = false;
				break;
			case R.id.num_03:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 3, -1));
				afterDelete = false;
				break;
			case R.id.num_04:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 4, -1));
				afterDelete = false;
				break;
			case R.id.num_05:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 5, -1));
				afterDelete = false;
				break;
			case R.id.num_06:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 6, -1));
				afterDelete = false;
				break;
			case R.id.num_07:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 7, -1));
				afterDelete = false;
				break;
			case R.id.num_08:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 8, -1));
				afterDelete = false;
				break;
			case R.id.num_09:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 9, -1));
				afterDelete = false;
				break;
			// Delete writes 0 into the focused box rather than clearing it. afterDelete is set
			// after the message is sent, but the message runs later, so code reacting to that text
			// change already sees the flag as true.
			case R.id.num_delete:
				messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_DIGIT, 0, -1));
				afterDelete = true;
				break;
			case R.id.ok_btn:
				// The keypad is dismissed, but unlike in dismissKeypad, keypadPopup is not set to
				// null.
				keypadPopup.dismiss();
				// Integer mode joins boxes 6 - priceSlots to 5, and if the first of them is
				// exactly "0" it is dropped. Only one zero is removed: boxes 3, 4, 5 holding 0, 4,
				// 2 give "42", while 0, 0, 7 give "07". Empty boxes add nothing.
				if (mode == 1) {
					switch (priceSlots) {
					case 1:
						priceValue = priceInput5.getText().toString();
						break;
					case 2:
						if (priceInput4.getText().toString().equals("0")) {
							priceValue = priceInput5.getText().toString();
						} else {
							priceValue = priceInput4.getText().toString() + priceInput5.getText().toString();
						}
						break;
					case 3:
						if (priceInput3.getText().toString().equals("0")) {
							priceValue = priceInput4.getText().toString() + priceInput5.getText().toString();
						} else {
							priceValue = priceInput3.getText().toString() + priceInput4.getText().toString() + priceInput5.getText().toString();
						}
						break;
					case 4:
						if (priceInput2.getText().toString().equals("0")) {
							priceValue = priceInput3.getText().toString() + priceInput4.getText().toString() + priceInput5.getText().toString();
						} else {
							priceValue = priceInput2.getText().toString() + priceInput3.getText().toString() + priceInput4.getText().toString()
									+ priceInput5.getText().toString();
						}
						break;
					case 5:
						if (priceInput1.getText().toString().equals("0")) {
							priceValue = priceInput2.getText().toString() + priceInput3.getText().toString() + priceInput4.getText().toString()
									+ priceInput5.getText().toString();
						} else {
							priceValue = priceInput1.getText().toString() + priceInput2.getText().toString() + priceInput3.getText().toString()
									+ priceInput4.getText().toString() + priceInput5.getText().toString();
						}
						break;
					case 6:
						if (priceInput0.getText().toString().equals("0")) {
							priceValue = priceInput1.getText().toString() + priceInput2.getText().toString() + priceInput3.getText().toString()
									+ priceInput4.getText().toString() + priceInput5.getText().toString();
						} else {
							priceValue = priceInput0.getText().toString() + priceInput1.getText().toString() + priceInput2.getText().toString()
									+ priceInput3.getText().toString() + priceInput4.getText().toString() + priceInput5.getText().toString();
						}
						break;
					}
				} else if (mode == 0) {
					switch (priceSlots) {
					case 1:
						priceValue = priceInput3.getText().toString() + "." + priceInput5.getText().toString();
						break;
					case 2:
						if (priceInput2.getText().toString().equals("0")) {
							priceValue = priceInput3.getText().toString() + "." + priceInput5.getText().toString();
						} else {
							priceValue = priceInput2.getText().toString() + priceInput3.getText().toString() + "." + priceInput5.getText().toString();
						}
						break;
					case 3:
						if (priceInput1.getText().toString().equals("0")) {
							priceValue = priceInput2.getText().toString() + priceInput3.getText().toString() + "." + priceInput5.getText().toString();
						} else {
							priceValue = priceInput1.getText().toString() + priceInput2.getText().toString() + priceInput3.getText().toString() + "."
									+ priceInput5.getText().toString();
						}
						break;
					case 4:
						if (priceInput0.getText().toString().equals("0")) {
							priceValue = priceInput1.getText().toString() + priceInput2.getText().toString() + priceInput3.getText().toString() + "."
									+ priceInput5.getText().toString();
						} else {
							priceValue = priceInput0.getText().toString() + priceInput1.getText().toString() + priceInput2.getText().toString()
									+ priceInput3.getText().toString() + "." + priceInput5.getText().toString();
						}
						break;
					case 5:
						priceValue = "0";
						priceValue = "0";
						break;
					case 6:
						priceValue = "0";
						break;
					}
				}

				// The caller's handler receives the price under the Bundle key "userGuessPrice",
				// with what set to resultWhat.
				Message msg = new Message();
				msg.what = resultWhat;
				Bundle data = new Bundle();
				data.putString("userGuessPrice", priceValue);
				msg.setData(data);
				resultHandler.sendMessage(msg);

				break;
			case R.id.outside_view:
				// Closes the keypad without sending any result.
				keypadPopup.dismiss();
				break;
			}

		}

	}

	/**
	 * Applies keypad updates on the looper it was created on; arg2 of the digit messages is never
	 * read.
	 */
	@SuppressLint("HandlerLeak")
	class MessageHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			// Calling super first runs the usual callback and handleMessage path before the keypad
			// cases below.
			super.dispatchMessage(msg);

			switch (msg.what) {
			case MSG_SET_DIGIT:
				((EditText) focusedView).setText(msg.arg1 + "");
				break;
			case MSG_MOVE_FOCUS:
				moveFocus();
				break;
			}
		}
	}

	/**
	 * 主题改变方法
	 */
	private void applyTheme(int colorId) {
		// Maps color codes 1 to 12 to a normal and a pressed color resource; any other code keeps
		// the app theme color and color_tb1. The normal color fills the title bar and OK button
		// and colors the focused-box border and the box text, while the pressed color shows while
		// OK is held. okButton, titleText and all six boxes must already be assigned.
		int normalColor = R.color.color_app_theme;
		int pressColor = R.color.color_tb1;
		switch (colorId) {
		case 1:
			normalColor = R.color.color_guess_1;
			pressColor = R.color.color_guess_pressed1;
			break;
		case 2:
			normalColor = R.color.color_guess_2;
			pressColor = R.color.color_guess_pressed2;
			break;
		case 3:
			normalColor = R.color.color_guess_3;
			pressColor = R.color.color_guess_pressed3;
			break;
		case 4:
			normalColor = R.color.color_guess_4;
			pressColor = R.color.color_guess_pressed4;
			break;
		case 5:
			normalColor = R.color.color_guess_5;
			pressColor = R.color.color_guess_pressed5;
			break;
		case 6:
			normalColor = R.color.color_guess_6;
			pressColor = R.color.color_guess_pressed6;
			break;
		case 7:
			normalColor = R.color.color_guess_7;
			pressColor = R.color.color_guess_pressed7;
			break;
		case 8:
			normalColor = R.color.color_guess_8;
			pressColor = R.color.color_guess_pressed8;
			break;
		case 9:
			normalColor = R.color.color_guess_9;
			pressColor = R.color.color_guess_pressed9;
			break;
		case 10:
			normalColor = R.color.color_guess_10;
			pressColor = R.color.color_guess_pressed10;
			break;
		case 11:
			normalColor = R.color.color_guess_11;
			pressColor = R.color.color_guess_pressed11;
			break;
		case 12:
			normalColor = R.color.color_guess_12;
			pressColor = R.color.color_guess_pressed12;
			break;
		}
		okButton.setBackgroundDrawable(makePressBackground(pressColor, normalColor));
		titleText.setBackgroundResource(normalColor);
		priceInput0.setBackgroundDrawable(makeFocusBackground(normalColor));
		priceInput1.setBackgroundDrawable(makeFocusBackground(normalColor));
		priceInput2.setBackgroundDrawable(makeFocusBackground(normalColor));
		priceInput3.setBackgroundDrawable(makeFocusBackground(normalColor));
		priceInput4.setBackgroundDrawable(makeFocusBackground(normalColor));
		priceInput5.setBackgroundDrawable(makeFocusBackground(normalColor));

		priceInput0.setTextColor(context.getResources().getColor(normalColor));
		priceInput1.setTextColor(context.getResources().getColor(normalColor));
		priceInput2.setTextColor(context.getResources().getColor(normalColor));
		priceInput3.setTextColor(context.getResources().getColor(normalColor));
		priceInput4.setTextColor(context.getResources().getColor(normalColor));
		priceInput5.setTextColor(context.getResources().getColor(normalColor));
	}

	/**
	 * The focused state is added before the empty catch-all state because a StateListDrawable uses
	 * the first entry that matches; in the other order the gray color_g3 border would always win.
	 * The parameter is a color resource id, resolved here.
	 */
	private StateListDrawable makeFocusBackground(int drawableId) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_focused }, makeFocusShape(context.getResources().getColor(drawableId)));
		drawable.addState(new int[] {}, makeFocusShape(context.getResources().getColor(R.color.color_g3)));
		return drawable;
	}

	/**
	 * Takes an already resolved color int despite its name and draws it as a 2-pixel border around
	 * a white rectangle with corner radius 15.
	 */
	@SuppressWarnings("deprecation")
	private GradientDrawable makeFocusShape(int drawableId) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(context.getResources().getColor(R.color.color_w));
		drawable.setStroke(2, drawableId);
		drawable.setCornerRadius(15);
		return drawable;
	}

	/**
	 * Pressed entry first and default last, for the same first-match reason; both ids are color
	 * resources resolved before the shapes are built.
	 */
	private StateListDrawable makePressBackground(int pressDrawableId, int normalDrawableId) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed },
				makePressShape(context.getResources().getColor(pressDrawableId)));
		bg.addState(new int[] {}, makePressShape(context.getResources().getColor(normalDrawableId)));
		return bg;
	}

	/**
	 * Fills and strokes a rectangle with the same resolved color and corner radius 5, so the
	 * border blends into the fill.
	 */
	@SuppressWarnings("deprecation")
	private GradientDrawable makePressShape(int colorId) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(colorId);
		drawable.setStroke(1, colorId);
		drawable.setCornerRadius(5);
		return drawable;
	}

	/**
	 * Only focus gains update focusedView; focus losses are ignored, so the field names the latest
	 * box to take focus.
	 */
	class FocusTracker implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View view, boolean gotFocus) {
			if (gotFocus) {
				focusedView = view;
			}
		}
	}

	/**
	 * 判断是否已经标记过参考价格
	 */
	private boolean isMarked() {
		// Returns true when get_guess_price_mark holds any row, for any userId, whose dpid equals
		// the current product id; a null productConfig yields false. The query runs only when
		// ensureTable returns true for the table name and its create statement. Example: rows with
		// dpid 5 and 9 and a product id of 9 give true.
		boolean flag = false;
		TableChecker tchecker = new TableChecker();
		if (tchecker.ensureTable("get_guess_price_mark", "create table get_guess_price_mark (userId int,dpid int)")) {
			SQLiteDatabase db = HmAppDbHelper.getInstance(context).getReadableDb();
			Cursor cursor = db.query("get_guess_price_mark", new String[] { "userId", "dpid" }, "dpid>=?",
					new String[] { "0" }, null, null, null);
			// Every row with dpid of at least 0 is scanned in Java, and the loop does not stop at
			// the first match.
			while (cursor.moveToNext()) {
				int dpid = cursor.getInt(cursor.getColumnIndex("dpid"));
				if (null != productConfig) {
					if (dpid == productConfig.getId()) {
						flag = true;
					}
				}
			}
			// Both the cursor and the database are closed before the result is returned.
			cursor.close();
			db.close();
		}

		return flag;
	}

}
