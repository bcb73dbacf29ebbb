// Stand-in for an Umeng analytics internal: an event id with its label and parameters.
package u.aly;

import java.util.Map;

public class A {
	public String b;
	public String c;
	public Map<String, Object> d;
}
