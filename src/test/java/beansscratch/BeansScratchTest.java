package beansscratch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvero.hm.xml.UserXmlConfig;
import com.lorvero.hm.xml.DayProductDetailXmlConfig;

import yjc.toolkit.data.annotation.ColumnInfo;
import yjc.toolkit.xml.binding.ColumnMeta;

@RunWith(RobolectricTestRunner.class)
public class BeansScratchTest {
	@Test
	public void show() throws Exception {
		for (Class<?> c : new Class<?>[] {UserXmlConfig.class, DayProductDetailXmlConfig.class}) {
			ColumnMeta m = ColumnMeta.of(c);
			System.out.println("SCRATCH " + m.createTableSql(c.getAnnotation(ColumnInfo.class)));
			System.out.println("SCRATCH where " + m.getWhereClause());
		}
		UserXmlConfig u = new UserXmlConfig();
		u.setId(5); u.setLoginName("a"); u.setPassword("p");
		System.out.println("SCRATCH cv " + ColumnMeta.of(UserXmlConfig.class).toContentValues(u));
		org.json.JSONObject j = new org.json.JSONObject();
		com.lorvero.hm.xml.DataTransferDataXmlConfig d = new com.lorvero.hm.xml.DataTransferDataXmlConfig();
		java.util.ArrayList<com.lorvero.hm.xml.DataTransferXmlConfig> l = new java.util.ArrayList<>();
		com.lorvero.hm.xml.DataTransferXmlConfig t = new com.lorvero.hm.xml.DataTransferXmlConfig();
		t.setId("x|1"); t.setContent("ABCD"); t.setDate(new java.util.Date(0)); l.add(t); d.setDataTransferItems(l);
		app.toolkit.util.ObjectSerializer.writeJson(j, d);
		System.out.println("SCRATCH data " + j);
		org.json.JSONObject k = new org.json.JSONObject();
		com.lorvero.hm.xml.UserDataXmlConfig ud = new com.lorvero.hm.xml.UserDataXmlConfig();
		java.util.ArrayList<UserXmlConfig> ul = new java.util.ArrayList<>(); ul.add(u); ud.setUsers(ul);
		app.toolkit.util.ObjectSerializer.writeJson(k, ud);
		System.out.println("SCRATCH users " + k);
	}
}
