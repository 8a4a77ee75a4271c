package si.galsavo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

import javax.ejb.embeddable.EJBContainer;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;

/** The one container of the test run, booted by the program's own start, and helpers to look into it. */
public class TestSupport {

	private static EJBContainer container;

	/**
	 * Synchronized so that concurrent callers boot the container once; every test then shares it.
	 */
	public static synchronized EJBContainer container() {
		if (container == null) {
			container = Main.start();
		}
		return container;
	}

	@SuppressWarnings("unchecked")
	public static <T> T bean(String name) throws NamingException {
		// The name is bean!interface under the backend module, for example
		// IbiFixBean!si.galsavo.ibifix.fix.IbiFixBeanLocal.
		return (T) container().getContext().lookup("java:global/backend/" + name);
	}

	/** The first column of the first row of a statement on the database irmfix or ibifix (null after an update). */
	public static Object query(String db, String sql, Object... params) throws Exception {
		// An in-memory HSQLDB database is shared by name within one JVM, so this connection sees
		// the container's data. Each call opens a new connection.
		try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:" + db, "sa", ""); PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1.
				st.setObject(i + 1, params[i]);
			}
			// execute returns false for an update count, so updates give null.
			if (!st.execute()) {
				return null;
			}
			try (ResultSet rs = st.getResultSet()) {
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	public static long count(String db, String sql, Object... params) throws Exception {
		// Only for statements that return a number, such as count(*); a null result throws
		// NullPointerException.
		return ((Number) query(db, sql, params)).longValue();
	}

	/** A call of a web method of the service over HTTP, as a SOAP client makes it; the answer's XML. */
	public static String soap(String service, String method, String parameters) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:4204/backend/" + service).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml");
		c.getOutputStream().write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><g:" + method
				+ " xmlns:g=\"http://galsavo.si\">" + parameters + "</g:" + method + "></s:Body></s:Envelope>").getBytes("UTF-8"));
		// getInputStream throws on an HTTP error status such as a SOAP fault's 500, so faults
		// surface as exceptions.
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** The text of the first element of that name in the XML. */
	public static String element(String xml, String name) {
		// (?s) lets the dot cross line breaks, and the lazy match takes the first element. The tag
		// must have no attributes; if it is absent, the whole XML comes back unchanged.
		return xml.replaceAll("(?s).*?<" + name + ">(.*?)</" + name + ">.*", "$1");
	}

	/** Waits up to 40 s for the condition. */
	public static void await(String what, BooleanSupplier condition) throws InterruptedException {
		// 400 tries of 100 ms each is 40 s, plus the time the condition itself takes.
		for (int i = 0; i < 400; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Waits up to 40 s for the query (a count) to find rows. */
	public static void awaitRows(String db, String what, String sql, Object... params) throws InterruptedException {
		await(what, () -> {
			try {
				return count(db, sql, params) > 0;
			} catch (Exception e) {
				// A failing query ends the wait at once instead of being retried.
				throw new RuntimeException(e);
			}
		});
	}

	/** Stops or starts ("stop", "start") the delivery of messages to a message-driven bean. */
	public static void mdb(String name, String operation) throws Exception {
		javax.management.MBeanServer server = java.lang.management.ManagementFactory.getPlatformMBeanServer();
		// Every matching control MBean is invoked; if none matches, nothing happens and no error
		// is raised.
		for (javax.management.ObjectName control : server.queryNames(new javax.management.ObjectName("*:j2eeType=control,name=" + name + ",*"), null)) {
			server.invoke(control, operation, null, null);
		}
	}

	/** Puts the object on the queue in an ObjectMessage. */
	public static void send(String queue, java.io.Serializable object) throws Exception {
		javax.jms.Connection c = new ActiveMQConnectionFactory("vm://localhost").createConnection();
		try {
			Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
			s.createProducer(s.createQueue(queue)).send(s.createObjectMessage(object));
		} finally {
			c.close();
		}
	}

	/** The next message on a queue that matches the selector, or null after the timeout (10 s). */
	public static Object receive(String queue, String selector) throws Exception {
		return receive(queue, selector, 10000);
	}

	public static Object receive(String queue, String selector, long timeout) throws Exception {
		javax.jms.Connection c = new ActiveMQConnectionFactory("vm://localhost").createConnection();
		try {
			// Without start, receive delivers nothing and waits out the full timeout.
			c.start();
			Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = s.createConsumer(s.createQueue(queue), selector);
			// A matching message that is not an ObjectMessage fails here with ClassCastException.
			ObjectMessage m = (ObjectMessage) consumer.receive(timeout);
			return m == null ? null : m.getObject();
		} finally {
			c.close();
		}
	}
}
