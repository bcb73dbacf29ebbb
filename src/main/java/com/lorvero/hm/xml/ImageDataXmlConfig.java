/*
 * Holds IMAGES entries as ImageXmlConfig items together with the page info it inherits, and serves
 * them through ListSource, where getList returns the image list itself.
 */
package com.lorvero.hm.xml;

import java.util.ArrayList;
import java.util.List;

import yjc.toolkit.data.ListSource;
import yjc.toolkit.xml.binding.XmlList;

public class ImageDataXmlConfig extends PageInfoDataXmlConfig implements
		ListSource<ImageXmlConfig> {
	
	@XmlList(name = "IMAGES", elementType = ImageXmlConfig.class, flatten = true)
	private ArrayList<ImageXmlConfig> imageItems;

	public ImageDataXmlConfig() {
		super();
	}

	public final ArrayList<ImageXmlConfig> getImageItems() {
		return imageItems;
	}

	public final void setImageItems(ArrayList<ImageXmlConfig> imageItems) {
		this.imageItems = imageItems;
	}

	@Override
	public List<ImageXmlConfig> getList() {
		return imageItems;
	}

	@Override
	public int size() {
		// The count comes from the first page-info entry rather than from imageItems, so the two
		// can differ.
		return getPageInfo().get(0).getItemCount();
	}
}
