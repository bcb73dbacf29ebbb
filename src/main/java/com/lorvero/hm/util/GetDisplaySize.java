/*
 * Reads the display width and height in pixels once, at construction, and keeps those values.
 * getSizeParam returns the width as text, so 1080 becomes "1080".
 */
package com.lorvero.hm.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class GetDisplaySize {
	
	private DisplayMetrics displayMetrics;//屏幕显示信息
	private int width;//分辨率宽度
	private int height;//分辨率高度
	public GetDisplaySize(Context context){
		this.displayMetrics = context.getResources().getDisplayMetrics();
		this.width = this.displayMetrics.widthPixels;//分辨率宽度
		this.height = this.displayMetrics.heightPixels;//分辨率高度
	};

	public int getWidth(){
		
		return this.width;
		
	}
	public int getHeight(){
		return this.height;
	}

	public String getSizeParam(){
		return String.valueOf(this.width);//图片地址的尺寸参数：分辨率宽度
	}
	
}
