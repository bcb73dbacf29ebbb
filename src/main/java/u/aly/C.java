/*
 * Builds a timestamped record marked N.LEGIT by default, optionally carrying a throwable's stack
 * text or a given string. It files itself in a store under a key the same way B does.
 */
package u.aly;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class C extends M implements cv {
	public C() {
		a(System.currentTimeMillis());
		a(N.LEGIT);
	}
	
	/** 异常信息 */
	public C(Throwable crashError) {
		this();
		a(a(crashError));
	}
	
	public C(String recordInfo) {
		this();
		a(recordInfo);
	}
	
	/**
	 * Returns this so the flag can be chained after construction; false selects N.ALIEN.
	 */
	public C a(boolean isLegit) {
		a(isLegit ? N.LEGIT : N.ALIEN);
		return this;
	}

	/**
	 * Returns null when e is null or writing fails; otherwise the text holds e's trace followed by
	 * a printout of each cause in turn.
	 */
	private String a(Throwable e) {
		String s = null;
		Writer output = null;
		if (e != null) {
			try {
				output = new StringWriter();
				PrintWriter printWriter = new PrintWriter(output);

				e.printStackTrace(printWriter);
				Throwable cause = e.getCause();

				while (cause != null) {
					cause.printStackTrace(printWriter);
					cause = cause.getCause();
				}
				s = output.toString();
				printWriter.close();
				output.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return s;
	}

	@Override
	public void a(af eventStore, String key) {
		V ev = null;
		if (eventStore.s() > 0) {
			for (V i : eventStore.u()) {
				if (key.equals(i.c())) {
					ev = i;
					break;
				}
			}
		}
		if (ev == null) {
			ev = new V();
			ev.a(key);
			eventStore.a(ev);
		}
		ev.a(this);
	}
}
