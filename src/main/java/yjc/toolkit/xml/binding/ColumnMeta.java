/*
 * Builds per-class binding metadata by reflection over the declared fields of the whole class
 * chain. It uses that metadata to move annotated fields between objects and XML, JSON, a binary
 * stream and SQLite rows. Attribute fields, at most one content field, and the remaining fields
 * handed to the struct binder are kept apart. Required attribute and content fields become
 * columns, and those with isNullable also become key columns. Every read and write handles
 * attribute fields first, then either the content field or the struct binder, and every read ends
 * by calling finish on Finishable receivers.
 */
package yjc.toolkit.xml.binding;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import app.toolkit.util.AnnotationUtil;
import app.toolkit.util.ReflectUtils;
import yjc.toolkit.cache.CacheManager;
import yjc.toolkit.cache2.PersistentCache;
import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.system.Preconditions;
import yjc.toolkit.system.TypeConverter;
import yjc.toolkit.xml.Finishable;
import yjc.toolkit.xml.NameMapper;
import yjc.toolkit.xml.QualifiedName;
import yjc.toolkit.xml.ReadSettings;
import yjc.toolkit.xml.WriteSettings;

/**
 * 用来在XML、JSON、二进制和SQL表达的对象成员(字段或属性)
 */
@PersistentCache
public final class ColumnMeta
{
	/**
	 * Keyed by field name. Because superclass fields are registered after subclass fields, a name
	 * met again higher up the chain replaces the earlier entry.
	 */
	private final HashMap<String, FieldMetadata> fieldMap;

	/**
	 * Holds only fields whose handler is an AttributeFieldHandler, in registration order: subclass
	 * fields before superclass fields, each class in getDeclaredFields order.
	 */
	private final List<FieldMetadata> attributeFields;
	
	private final XmlStructBinder structBinder;

	/**
	 * Content节点的字段
	 */
	private FieldMetadata contentField;

	/**
	 * Runs parallel to columns: entry i is the XML name of columns entry i. It is filled once,
	 * after the whole class chain is registered.
	 */
	private String[] columnNames;
	
	/**
	 * Holds required attribute and content fields plus whatever collectProperties appends. This
	 * order drives createTableSql, toContentValues and fillFromCursor alike.
	 */
	private final List<FieldMetadata> columns;

	/**
	 * Fields with isNullable() set among the columns; their order gives the order of the "?"
	 * placeholders in primaryKeyClause and of getWhereArgs.
	 */
	private final List<FieldMetadata> primaryKeys;
		
	/**
	 * For key fields named Id and Type this becomes "Id = ? and Type = ?".
	 */
	private String primaryKeyClause;

	public ColumnMeta()
	{
		fieldMap = new HashMap<>();
		attributeFields = new LinkedList<>();
		structBinder = new XmlStructBinder();
		columns = new LinkedList<>();
		primaryKeys = new LinkedList<>();
	}
	
	private void assertSingleContent(Object o, Class<?> c)
	{
		// Fails as soon as a content field is already recorded, so a second content field anywhere
		// in the class chain, in a subclass or a superclass, is rejected.
		Preconditions.assertTrue(
			contentField == null,
			MessageFormat.format("\u7c7b\u578b{0}\u53ea\u80fd\u914d\u7f6e\u4e00\u4e2aContent\u7279\u6027\uff0c\u73b0\u5728\u914d\u7f6e\u4e86\u4e0d\u6b62\u4e00\u4e2a", c),
			o);
	}

	private void registerFields(Object o, Class<?> c, Field[] fields, Class<?> dh)
	{
		for (Field field : fields)
		{
			// Fields for which no handler is found through dh are ignored entirely; they appear in
			// no list or map.
			ElementHandlerBase eh = AnnotationUtil.getFieldAttribute(field, dh);
			if (eh != null)
			{
				FieldMetadata fo = new FieldMetadata(field, eh);
				fieldMap.put(fo.getFieldName(), fo);

				if (eh instanceof AttributeFieldHandler)
				{
					attributeFields.add(fo);
					if (eh.isRequired())
					{
						columns.add(fo);
						if(fo.isNullable())
						{
							primaryKeys.add(fo);
						}
					}
				}
				else if (eh instanceof ContentFieldHandler)
				{
					assertSingleContent(o, c);
					contentField = fo;
					
					if(eh.isRequired())
					{
						columns.add(contentField);
						if(contentField.isNullable())
						{
							primaryKeys.add(contentField);
						}
					}
				}
				else
				{
					// Any other handler kind is given to the struct binder, which receives columns
					// and primaryKeys and may add to them itself.
					structBinder.collectProperties(c, fo, columns, primaryKeys);
				}
			}
		}
	}

	private void buildMeta(Object o, Class<?> c)
	{
		Class<?> tc = c;

		// getSuperclass returns null past Object, so the loop visits c and every superclass once,
		// ending at Object.
		do
		{
			registerFields(o, tc, tc.getDeclaredFields(), ElementHandlerBase.class);

			tc = tc.getSuperclass();
		}
		while (tc != null);

		// Derived only after every class has registered, since superclass fields can add columns.
		columnNames = new String[columns.size()];
		for (int i = 0; i < columnNames.length; i++)
		{
			FieldMetadata fo = columns.get(i);

			columnNames[i] = fo.getXmlName();
		}
		
		// A type with no key still binds; the clause is then empty and getWhereArgs returns an
		// empty array.
		if(primaryKeys.size() == 0)
		{
			Log.w("Toolkit", MessageFormat.format("{0}\u6ca1\u6709\u5b9a\u4e49\u4e3b\u952e\u5b57\u6bb5", c));
		}

		StringBuffer clause = new StringBuffer();

		for (int i = 0; i < primaryKeys.size(); i++)
		{
			FieldMetadata fo = primaryKeys.get(i);

			if (i > 0)
			{
				clause.append(" and ");
			}

			clause.append(fo.getXmlName()).append(" = ?");
		}

		this.primaryKeyClause = clause.toString();

		// Runs once, after all fields from the chain are collected.
		this.structBinder.sortGroups();
	}

	private void rejectXmlContent(Object target)
	{
		Preconditions.fail(
			MessageFormat.format("\u7c7b\u578b{0}\u4e2d\u5305\u542bXmlContent\uff0c\u8fd9\u79cd\u7c7b\u578b\u5728JSON\u4e2d\u4e0d\u652f\u6301", target.getClass()),
			target);
	}
	
	void bindType(Class<?> type)
	{
		Preconditions.requireNonNull(type, "type", this);
		
		// No instance is available here, so failures raised while building report a null object.
		buildMeta(null, type);
	}
	
	void bindObject(Object obj)
	{
		Preconditions.requireNonNull(obj, "obj", this);
		
		buildMeta(obj, obj.getClass());
	}
	
	//--------Specific Type Processing Methods---------//
	public final String createTableSql(ColumnInfo ti)
	{
		StringBuffer sb = new StringBuffer();

		// Columns are listed in columns order. For example, an Id key marked unique and an enabled
		// Name column give "CREATE TABLE t ( Id <sqlType> PRIMARY KEY AUTOINCREMENT, Name
		// <sqlType> NOT NULL);", where each type comes from the field's converter.
		sb.append("CREATE TABLE ").append(ti.type()).append(" (");

		int i = 0;
		for (FieldMetadata fo : columns)
		{
			if (i > 0)
			{
				sb.append(",");
			}

			ElementHandlerBase xe = fo.getAttribute();
			sb.append(" ").append(fo.getXmlName());
			sb.append(" ").append(fo.getConverter().sqlType());
			
			if (fo.isNullable())
			{
				sb.append(" PRIMARY KEY");
				if(fo.isUnique())
				{
					sb.append(" AUTOINCREMENT");
				}
			}
			else if(xe instanceof AbstractNamedAttribute)
			{
				if(((AbstractNamedAttribute<?>)xe).isEnabled())
				{
					sb.append(" NOT NULL");
				}
			}
			
			i++;
		}

		sb.append(");");

		return sb.toString();
	}

	/**
	 * Values line up with the placeholders of getWhereClause; a null key value becomes an
	 * empty string.
	 */
	public final String[] getWhereArgs(Object obj)
	{
		String[] values = new String[primaryKeys.size()];

		int i = 0;
		for (FieldMetadata fo : primaryKeys)
		{
			Object v = fo.getValue(obj);

			values[i++] = ReflectUtils.toStringOrEmpty(v);
		}

		return values;
	}

	public final String getWhereClause()
	{
		return primaryKeyClause;
	}

	public final String[] getColumns()
	{
		return columnNames;
	}

	public final Object getFieldValue(Object target, String name)
	{
		FieldMetadata fo = fieldMap.get(name);

		// Returns null both for an unknown name and for a field whose value is null.
		return fo != null ? fo.getValue(target) : null;
	}

	public final ContentValues toContentValues(Object obj)
	{
		ContentValues cv = new ContentValues(columns.size());

		for (FieldMetadata fo : columns)
		{
			// Columns with isUnique true are left out of the values. fillFromCursor still reads
			// every column back, including those.
			if (!fo.isUnique())
			{
				Object value = fo.getValue(obj);

				fo.getConverter().writeValue(cv, fo.getXmlName(), value);
			}
		}

		return cv;
	}

	public final void fillFromCursor(Cursor cursor, Object obj)
	{
		for (FieldMetadata fo : columns)
		{
			TypeConverter converter = fo.getConverter();
			String name = fo.getXmlName();

			// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a
			// column, so the cursor must include every name in getColumns.
			Object value = converter.readValue(
				cursor,
				cursor.getColumnIndexOrThrow(name),
				name);

			fo.setValue(obj, value);
		}
	}

	/**
     * 从当前XML元素读取属性和内容到receiver
     */
	public final void readXml(XmlPullParser parser, ReadSettings settings, QualifiedName current, Object receiver)
	{
		Preconditions.requireNonNull(parser, "parser", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(current, "rootName", this);

		try
		{
			// Attributes are read before anything else because the parser still sits on the
			// element's start tag, the only place attribute values are available.
			for (FieldMetadata fo : attributeFields)
			{
				ElementHandlerBase ah = fo.getAttribute();
				ah.readXmlInto(parser, settings, fo, receiver);
			}
			
			//empty element has no content to read
			if(parser.isEmptyElementTag())
			{
				// finish still runs for an empty element, so a Finishable receiver is finished on
				// every successful read path.
				finish(receiver);
				return;
			}

			if (contentField != null)
			{
				ElementHandlerBase xh = contentField.getAttribute();

				xh.readXmlInto(parser, settings, contentField, receiver);
			}
			else
			{
				// Without a content field, the struct binder reads the child elements.
				structBinder.readXmlFields(parser, settings, current, receiver);
			}
			
			finish(receiver);
		}
		catch (XmlPullParserException ex)
		{
			// Both parser and stream errors are passed to failWithCause with the receiver and the
			// original exception as cause.
			Preconditions.failWithCause(ex.getMessage(), ex, receiver);
		}
		catch (IOException ex)
		{
			Preconditions.failWithCause(ex.getMessage(), ex, receiver);
		}
	}

	public final void readBinary(DataInputStream dis, ReadSettings settings, Object receiver)
	{
		Preconditions.requireNonNull(dis, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(receiver, "receiver", this);

		try
		{
			for (FieldMetadata fo : attributeFields)
			{
				ElementHandlerBase xh = fo.getAttribute();

				xh.readBinaryInto(dis, settings, fo, receiver);
			}

			if (contentField != null)
			{
				ElementHandlerBase xh = contentField.getAttribute();

				xh.readBinaryInto(dis, settings, contentField, receiver);
			}
			else
			{
				structBinder.readBinaryFields(dis, settings, receiver);
			}
			
			finish(receiver);
		}
		catch (IOException ex)
		{
			Preconditions.failWithCause(ex.getMessage(), ex, receiver);
		}
	}
	
	public final void readJson(JSONObject jsonObj, ReadSettings settings, Object receiver)
	{
		Preconditions.requireNonNull(jsonObj, "jsonObj", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		
		// The full key set is built once and shared with every attribute handler and the struct
		// binder.
		HashSet<String> names = new HashSet<String>();
		
		for(Iterator<?> iter = jsonObj.keys(); iter.hasNext();)
		{
			names.add(iter.next().toString());
		}

		for (FieldMetadata fo : attributeFields)
		{
			ElementHandlerBase xh = fo.getAttribute();

			xh.readJsonInto(jsonObj, settings, names, fo, receiver);
		}

		if (contentField != null)
		{
			// By this point the attribute fields have already been assigned to the receiver.
			rejectXmlContent(receiver);
		}
		else
		{
			structBinder.readJsonFields(jsonObj, settings, names, receiver);
		}
		
		finish(receiver);
	}

	public final void writeBinary(DataOutputStream sw, WriteSettings settings, Object target) throws IOException
	{
		Preconditions.requireNonNull(sw, "stream", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(target, "receiver", this);

		for (FieldMetadata fo : attributeFields)
		{
			Object value = fo.getValue(target);
			
			if(value != null)
			{
				ElementHandlerBase xh = fo.getAttribute();
				xh.writeBinary(sw, settings, fo, value);
			}
			else
			{
				// A null value still writes the true flag that readBinaryText reads as null,
				// keeping the stream aligned field by field.
				sw.writeBoolean(true);
			}
		}

		if (contentField != null)
		{
			Object value = contentField.getValue(target);
			if(value != null)
			{
				ElementHandlerBase xh = contentField.getAttribute();
				xh.writeBinary(sw, settings, contentField, value);
			}
			else
			{
				sw.writeBoolean(true);
			}
		}
		else
		{
			structBinder.writeBinaryFields(sw, settings, target, XmlStructBinder.DEFAULT_VALUE_READER);
		}
	}

	public final void writeJson(JSONObject targetObj, WriteSettings settings, Object target) throws JSONException
	{
		Preconditions.requireNonNull(targetObj, "jsonObj", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(target, "receiver", this);

		for (FieldMetadata fo : attributeFields)
		{
			Object value = fo.getValue(target);
			
			if(value != null)
			{
				// The cast holds because registerFields puts only fields with an
				// AttributeFieldHandler into attributeFields.
				AttributeFieldHandler ah = (AttributeFieldHandler)fo.getAttribute();
				
				String strVal = ah.toJsonValue(fo, settings, value).toString();

				boolean isReferenced = XmlBindingUtils.isReferenced(settings, target, fo);
				
				// This mirrors AttributeFieldHandler.writeXml, with isReferenced in the place of
				// fullType. For example, a value equal to the default, with enabled false and
				// ignoreUnknown false, produces no key.
				if (!isReferenced
					&& !settings.isIgnoreUnknown()
					&& !ah.isEnabled()
					&& XmlBindingUtils.equalsDefault(ah.getDefaultValue(), strVal, value.getClass()))
				{
					continue;
				}
				
				// toJsonValue is called a second time here; the first call only gave the string
				// for the default comparison.
				targetObj.put(ah.resolveName(fo), ah.toJsonValue(fo, settings, value));
			}
		}

		if (contentField != null)
		{
			rejectXmlContent(target);
		}
		else
		{
			structBinder.writeJsonFields(targetObj, settings, target);
		}
	}
	
	public final void writeXml(
			XmlSerializer serializer,
			WriteSettings settings,
			NameMapper mapper,
			Object receiver)
		throws IOException, IllegalArgumentException, IllegalStateException
	{
		Preconditions.requireNonNull(serializer, "serializer", this);
		Preconditions.requireNonNull(settings, "settings", this);
		Preconditions.requireNonNull(receiver, "receiver", this);
		Preconditions.requireNonNull(mapper, "prefixTable", this);

		for (FieldMetadata fo : attributeFields)
		{
			Object value = fo.getValue(receiver);
			
			boolean isReferenced = XmlBindingUtils.isReferenced(settings, receiver, fo);
			
			if(value != null)
			{
				ElementHandlerBase ah = fo.getAttribute();

				// isReferenced is passed as fullType, so a referenced field is written even when
				// it equals its default. Null values produce no attribute.
				ah.writeXml(serializer, settings, mapper, fo, value, isReferenced);
			}
		}

		if (contentField != null)
		{
			Object value = contentField.getValue(receiver);
			
			if(value != null)
			{
				ElementHandlerBase ah = contentField.getAttribute();
				
				boolean isReferenced = XmlBindingUtils.isReferenced(settings, receiver, contentField);
				
				ah.writeXml(serializer, settings, mapper, contentField, value, isReferenced);
			}
		}
		else
		{
			structBinder.writeXmlFields(serializer, settings, receiver, XmlStructBinder.DEFAULT_VALUE_READER, mapper);
		}
	}
	
	private static void finish(Object o)
	{
		if(o instanceof Finishable)
		{
			((Finishable)o).finish();
		}
	}
	
	public static ColumnMeta of(Class<?> c)
	{
		Preconditions.requireNonNull(c, "type", null);
		
		// Passing (null, c) makes the creator bind the class. forObject uses the same key for the
		// same class, so both calls share one cache entry.
		return CacheManager.getGlobal(c.toString(), ColumnMetaCreator.creator, null, c);
	}
	
	public static ColumnMeta forObject(Object obj)
	{
		Preconditions.requireNonNull(obj, "obj", null);
		
		return CacheManager.getGlobal(obj.getClass().toString(), ColumnMetaCreator.creator, obj);
	}
}
