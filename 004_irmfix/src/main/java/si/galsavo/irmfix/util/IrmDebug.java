/*
 * Prints debug lines to standard output. The event and exception overloads all end in log(event,
 * text, parameters). That method stamps the time, names a calling class and method from the stack,
 * and prints the parameters as key=value pairs. The exception overloads use the exception class
 * name as text and put a Message pair holding its message first.
 */
package si.galsavo.irmfix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class IrmDebug {

	/**
	 * One instance formats both the timestamp and any Date or DateTime parameter.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");

	public static void log(String text) {
		System.out.println("IRMFIX.INFO: " + text);
	}

	public static void log(IrmDebugEvent event) {
		log(event, null, new Object[0]);
	}

	public static void logException(Exception e) {
		log(IrmDebugEvent.Exception, e.getClass().getName(), "Message", e.getMessage());
	}

	public static void logException(Throwable th) {
		log(IrmDebugEvent.Exception, th.getClass().getName(), "Message", th.getMessage());
	}

	/**
	 * The caller's parameters are copied after the Message pair, so (e, "id", 7) prints
	 * Message=<message>;id=7.
	 */
	public static void logException(Exception e, Object... parameters) {
		Object[] param = new Object[parameters.length + 2];
		param[0] = "Message";
		param[1] = e.getMessage();

		for (int i = 0; i < parameters.length; i++) {
			param[2 + i] = parameters[i];
		}

		log(IrmDebugEvent.Exception, e.getClass().getName(), param);
	}

	public static void logException(Throwable th, Object... parameters) {
		Object[] param = new Object[parameters.length + 2];
		param[0] = "Message";
		param[1] = th.getMessage();

		for (int i = 0; i < parameters.length; i++) {
			param[2 + i] = parameters[i];
		}

		log(IrmDebugEvent.Exception, th.getClass().getName(), param);
	}

	public static void log(IrmDebugEvent event, String text, Object... parameters) {
		StringBuilder output = new StringBuilder();
		output.append("IRMDEBUG");

		output.append("[TS:" + dateFormat.format(new Date()) + "]");

		output.append("[CALLER:");
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		int l = stackTraceElements.length;

		// Frames 0 and 1 are getStackTrace and this method. Requiring five frames keeps index 4 in
		// range, and shorter stacks print the caller as null.
		if (l >= 5) {
			// Exception logging goes through one extra wrapper method
			StackTraceElement caller = stackTraceElements[event == IrmDebugEvent.Exception ? 4 : 3];
			// The package is stripped, so a.b.Foo becomes Foo.
			String className = caller.getClassName().substring(caller.getClassName().lastIndexOf(".") + 1);
			String methodName = caller.getMethodName();

			output.append(className + "." + methodName + "()]");

		} else {
			output.append("null]");
		}

		output.append("[EVENT:" + event.toString() + "]");

		output.append("[TEXT:" + text + "]");

		output.append("[PARAMS:");

		// index is 1-based. An odd position is followed by =, an even one by ;, and the last by
		// nothing. So ("a","b","c","d") prints a=b;c=d, and an odd count leaves the last value
		// alone.
		int index = 1;
		if (parameters.length != 0) {
			for (Object param : parameters) {
				// Joda DateTime and java.util.Date use the shared pattern. Anything else, null
				// included, is appended in its string form.
				if (param instanceof DateTime) {
					output.append(dateFormat.format(((DateTime) param).toDate()));
				} else if (param instanceof Date) {
					output.append(dateFormat.format(param));
				} else {
					output.append(param);
				}

				if (index < parameters.length) {
					output.append((index % 2 == 0) ? ";" : "=");
				}

				index++;
			}
		} else {
			output.append("none");
		}

		output.append("]");

		System.out.println(output.toString());
	}
}
