package si.galsavo;

import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

/**
 * Starts the back end: the embedded EJB container with every bean, the persistence units and the
 * resources of META-INF/resources.xml, the web services on http://127.0.0.1:4204/, until stopped.
 */
public class Main {

	public static EJBContainer start() {
		// ActiveMQ refuses ObjectMessage bodies of classes it does not trust
		System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "*");
		Properties p = new Properties();
		p.put("tomee.jpa.cdi", "false");
		// One session per message-driven bean, so each bean takes its messages one at a time.
		p.put("mdb.activation.maxSessions", "1");
		p.put("openejb.embedded.remotable", "true");
		p.put("httpejbd.port", "4204");
		// Bound to loopback only, so the HTTP endpoints are reachable only from this host.
		p.put("httpejbd.bind", "127.0.0.1");
		// With ejbd, ejbds and admin off, httpejbd on port 4204 is the only listener.
		p.put("ejbd.disabled", "true");
		p.put("ejbds.disabled", "true");
		p.put("admin.disabled", "true");
		p.put("openejb.wsAddress.format", "/{wsdlService}");
		return EJBContainer.createEJBContainer(p);
	}

	public static void main(String[] args) throws InterruptedException {
		EJBContainer container = start();
		Runtime.getRuntime().addShutdownHook(new Thread(container::close));
		System.out.println("Back end started: http://127.0.0.1:4204/");
		// Joining the current thread never returns. The JVM stays up until a shutdown runs the
		// hook that closes the container.
		Thread.currentThread().join();
	}
}
