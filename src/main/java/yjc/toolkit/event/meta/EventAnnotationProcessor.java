/*
 * Copies an EventAnnotation into the inherited ColumnMapping slots: name as alias, group as column
 * name, date as table name and label as type name.
 */
package yjc.toolkit.event.meta;

import java.lang.annotation.Annotation;
import yjc.toolkit.system.ColumnMapping;

class EventAnnotationProcessor extends
		ColumnMapping<EventAnnotation> {

	public EventAnnotationProcessor() {
	}

	@Override
	public void process(Annotation tag) {

		EventAnnotation tag2 = (EventAnnotation) tag;

		setAlias(tag2.name());
		setColumnName(tag2.group());
		setTableName(tag2.date());
		setTypeName(tag2.label());
	}
}
