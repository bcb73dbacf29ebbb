/*
 * One code-table entry that pairs a CODE_VALUE with a CODE_NAME. toString returns only the name,
 * so any list that renders items through toString shows the name, while the value stays available
 * through getCodeValue.
 */
package com.lorvero.hm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.binding.XmlCollection;

public class CodeTableXmlConfig implements Serializable {
	private static final long serialVersionUID = -2972607198107965507L;
	@XmlCollection(getItemName = "CODE_VALUE")
	private String codeValue;
	@XmlCollection(getItemName = "CODE_NAME")
	private String codeName;

	public final String getCodeValue() {
		return codeValue;
	}

	public final void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public final String getCodeName() {
		return codeName;
	}

	public final void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	@Override
	public String toString() {
		return codeName;
	}

}
