// STAND-IN for the outside FIX engine (see the class comment); not that engine.
package fixengine;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jws.WebMethod;
import javax.jws.WebService;

import quickfix.FieldMap;
import quickfix.FieldNotFound;
import quickfix.Group;
import quickfix.Message;
import si.galsavo.irmfix.server.FixMessageResponseType;
import si.galsavo.irmfix.server.FixResponseMessage;
import si.galsavo.irmfix.server.FixResponseType;
import si.galsavo.irmfix.server.FixSessionEvent;
import si.galsavo.irmfix.server.FixSessionEventType;

/**
 * STAND-IN for the outside FIX engine, which holds the sessions to the exchange and to InFront.
 * It is not that engine: it answers each request from queue/IrmFixRequestQueue on
 * queue/IrmFixResponseQueue, first with the request itself typed AfterSend, then with the answer
 * built from the request's own fields and the order's state. A new order is filled at once, in
 * parts of at most an instrument's largest fill where one is set, unless it is a limit that does
 * not reach the instrument's last price (a buy below it, a sell above it): that one stays open
 * until a replace brings its price there or a cancel ends it. A cancel or replace of a filled or
 * cancelled order is rejected as too late. At start it
 * reports a Logon for each session of fix-engine-stand-in.properties, the InFront session's on the
 * InFront queue. On the InFront side it keeps
 * the reports the program sends to InFront and, when asked (inFrontOrder, also a web service),
 * puts an InFront order on queue/InFrontResponseQueue.
 */
@Singleton
@Startup
@Lock(LockType.WRITE)
@WebService(serviceName = "FixEngineStandIn", targetNamespace = "http://fixengine/")
public class FixEngineStandIn {

	@Resource(mappedName = "java:ConnectionFactory")
	private ConnectionFactory connectionFactory;

	@Resource(mappedName = "queue/IrmFixResponseQueue")
	private Queue responseQueue;

	@Resource(mappedName = "queue/InFrontResponseQueue")
	private Queue inFrontResponseQueue;

	private final Properties settings = new Properties();
	/** Orders by each ClOrdID they had: ClOrdID, OrderID, ISIN, side, quantity, price, filled quantity. */
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<Fill> fills = new ArrayList<>();
	private final List<String> inFrontReceived = new ArrayList<>();
	private int nextId = 1;

	static class Order {
		String clOrdId, orderId, isin, symbol, side, ordType, currency, secondaryClOrdId, text;
		BigDecimal quantity, price, cum = BigDecimal.ZERO;
		boolean canceled;

		boolean filled() {
			return cum.compareTo(quantity) >= 0;
		}

		String status() {
			return canceled ? "4" : filled() ? "2" : cum.signum() > 0 ? "1" : "0";
		}
	}

	static class Fill {
		Order order;
		String execId;
		BigDecimal quantity;
		Date time;
	}

	@PostConstruct
	@WebMethod(exclude = true)
	public void logon() throws IOException, JMSException {
		try (InputStream in = getClass().getResourceAsStream("/fix-engine-stand-in.properties")) {
			settings.load(in);
		}
		for (String key : new String[] { "sessions", "infront.sessions" }) {
			for (String session : settings.getProperty(key, "").split(",")) {
				String[] ids = session.trim().split(">");
				if (ids.length == 2) {
					sessionEvent("Logon", ids[0], ids[1]);
				}
			}
		}
	}

	/** A session event for one session, e.g. a Logout, as the engine reports it (InFront sessions on the InFront queue). */
	public void sessionEvent(String eventType, String senderId, String targetId) throws JMSException {
		FixSessionEvent event = new FixSessionEvent(FixSessionEventType.valueOf(eventType), senderId, targetId, new Date());
		if (("," + settings.getProperty("infront.sessions", "").replace(" ", "") + ",").contains("," + senderId + ">" + targetId + ",")) {
			send(inFrontResponseQueue, new FixResponseMessage(FixResponseType.SessionEvent, null, FixMessageResponseType.InFrontIncoming, event));
		} else {
			send(responseQueue, new FixResponseMessage(FixResponseType.SessionEvent, null, FixMessageResponseType.Unknown, event));
		}
	}

	/** Puts an InFront order (FIX 4.2 text, fields separated by | or SOH) on queue/InFrontResponseQueue. */
	public void inFrontOrder(String fixMessage) throws Exception {
		Message message = new Message(fixMessage.replace('|', '\u0001'), false);
		send(inFrontResponseQueue, new FixResponseMessage(FixResponseType.FixMessage, message, FixMessageResponseType.InFrontIncoming, null));
	}

	/** The reports the program sent to InFront, in the order received. */
	public List<String> inFrontReceived() {
		return new ArrayList<>(inFrontReceived);
	}

	@WebMethod(exclude = true)
	public void onInFrontReport(Message message) {
		inFrontReceived.add(message.toString());
	}

	@WebMethod(exclude = true)
	public void onRequest(Message request) throws Exception {
		send(responseQueue, new FixResponseMessage(FixResponseType.FixMessage, request, FixMessageResponseType.AfterSend, null));
		for (Message answer : answer(request)) {
			answer.getHeader().setString(49, request.getHeader().getString(56));
			answer.getHeader().setString(56, request.getHeader().getString(49));
			answer.getHeader().setUtcTimeStamp(52, new Date());
			send(responseQueue, new FixResponseMessage(FixResponseType.FixMessage, answer, FixMessageResponseType.Incoming, null));
		}
	}

	private List<Message> answer(Message request) throws FieldNotFound {
		List<Message> result = new ArrayList<>();
		String type = request.getHeader().getString(35);
		switch (type) {
		case "D": {
			Order o = new Order();
			o.clOrdId = request.getString(11);
			o.orderId = "ORD" + nextId++;
			o.isin = opt(request, 48);
			o.symbol = opt(request, 55) != null ? opt(request, 55) : instrument(o.isin, 0);
			o.side = request.getString(54);
			o.ordType = request.getString(40);
			o.currency = opt(request, 15);
			o.secondaryClOrdId = opt(request, 526);
			o.text = opt(request, 58);
			o.quantity = new BigDecimal(request.getString(38));
			String price = opt(request, 44);
			o.price = price != null && new BigDecimal(price).signum() != 0 ? new BigDecimal(price) : new BigDecimal(instrument(o.isin, 2));
			orders.put(o.clOrdId, o);
			result.add(report(o, o.clOrdId, "0", "0"));
			fill(o, o.clOrdId, result);
			break;
		}
		case "G":
		case "F": {
			Order o = orders.get(request.getString(41));
			String clOrdId = request.getString(11);
			if (o == null || o.canceled || o.filled()) {
				String text = o == null ? "Unknown order" : "Too late to cancel";
				Message reject = message("9");
				reject.setString(37, o == null ? "NONE" : o.orderId);
				reject.setString(11, clOrdId);
				reject.setString(41, request.getString(41));
				reject.setString(39, o == null ? "8" : o.status());
				reject.setString(434, type.equals("F") ? "1" : "2");
				reject.setString(102, o == null ? "1" : "0");
				reject.setString(58, text);
				reject.setString(10320, text);
				result.add(reject);
				break;
			}
			orders.put(clOrdId, o);
			if (type.equals("G")) {
				o.quantity = new BigDecimal(request.getString(38));
				if (opt(request, 44) != null) {
					o.price = new BigDecimal(request.getString(44));
				}
				o.ordType = request.getString(40);
			}
			o.canceled = type.equals("F");
			Message report = type.equals("G") ? report(o, clOrdId, "5", "5") : report(o, clOrdId, "4", "4");
			report.setString(41, request.getString(41));
			result.add(report);
			if (type.equals("G")) {
				fill(o, clOrdId, result);
			}
			break;
		}
		case "H": {
			Order o = orders.get(opt(request, 11));
			if (o != null) {
				Message report = report(o, opt(request, 11), "I", o.status());
				report.setString(790, request.getString(790));
				result.add(report);
			}
			break;
		}
		case "AF": {
			String isin = opt(request, 48);
			for (Map.Entry<String, Order> e : orders.entrySet()) {
				if (e.getKey().equals(e.getValue().clOrdId) && (isin == null || isin.equals(e.getValue().isin))) {
					Message report = report(e.getValue(), e.getKey(), "I", e.getValue().status());
					report.setString(584, request.getString(584));
					result.add(report);
				}
			}
			break;
		}
		case "x": {
			Message list = message("y");
			list.setString(320, request.getString(320));
			String isin = opt(request, 48);
			List<String> isins = new ArrayList<>();
			for (String key : settings.stringPropertyNames()) {
				if (key.startsWith("instrument.") && (isin == null || key.equals("instrument." + isin))) {
					isins.add(key.substring(11));
				}
			}
			list.setString(560, isins.isEmpty() ? "2" : "0");
			list.setInt(146, isins.size());
			for (String i : isins) {
				Group g = new Group(146, 55);
				g.setString(55, instrument(i, 0));
				g.setString(48, i);
				g.setString(22, "4");
				g.setString(15, instrument(i, 1));
				list.addGroup(g);
			}
			result.add(list);
			break;
		}
		case "e": {
			Message status = message("f");
			String isin = opt(request, 48);
			status.setString(324, request.getString(324));
			status.setString(48, isin);
			status.setString(22, "4");
			if (settings.containsKey("instrument." + isin)) {
				status.setString(55, instrument(isin, 0));
				status.setInt(326, 17);
				status.setString(31, instrument(isin, 2));
			} else {
				status.setInt(326, 18);
			}
			result.add(status);
			break;
		}
		case "1": {
			Message heartbeat = message("0");
			heartbeat.setString(112, request.getString(112));
			result.add(heartbeat);
			break;
		}
		case "V": {
			if (request.getString(263).equals("2")) {
				break;
			}
			for (Group sym : request.getGroups(146)) {
				String isin = sym.getString(48);
				if (!settings.containsKey("instrument." + isin)) {
					Message reject = message("Y");
					reject.setString(262, request.getString(262));
					reject.setString(281, "0");
					reject.setString(58, "Unknown instrument " + isin);
					result.add(reject);
					continue;
				}
				Message snapshot = message("W");
				snapshot.setString(262, request.getString(262));
				snapshot.setString(48, isin);
				snapshot.setString(22, "4");
				snapshot.setString(55, instrument(isin, 0));
				List<Group> entryTypes = request.getGroups(267);
				snapshot.setInt(268, entryTypes.size());
				for (Group entryType : entryTypes) {
					Group entry = new Group(268, 269);
					entry.setString(269, entryType.getString(269));
					entry.setString(270, instrument(isin, 2));
					entry.setString(271, "100");
					entry.setInt(290, 1);
					snapshot.addGroup(entry);
				}
				result.add(snapshot);
			}
			break;
		}
		case "AD": {
			Message ack = message("AQ");
			ack.setString(568, request.getString(568));
			ack.setString(569, request.getString(569));
			ack.setString(263, request.getString(263));
			ack.setInt(749, 0);
			ack.setInt(750, 0);
			result.add(ack);
			if (request.getString(263).equals("2")) {
				break;
			}
			for (Fill f : fills) {
				Message trade = message("AE");
				trade.setString(568, request.getString(568));
				trade.setString(571, "TR" + f.execId);
				trade.setInt(856, 0);
				trade.setInt(828, 0);
				trade.setString(150, "F");
				trade.setString(17, f.execId);
				trade.setString(48, f.order.isin);
				trade.setString(22, "4");
				trade.setString(32, f.quantity.toPlainString());
				trade.setString(31, f.order.price.toPlainString());
				trade.setString(75, new SimpleDateFormat("yyyyMMdd").format(f.time));
				trade.setUtcTimeStamp(60, f.time);
				result.add(trade);
			}
			break;
		}
		default:
		}
		return result;
	}

	/** Fills the order, in parts of at most the instrument's largest fill, unless it is a limit that does not reach the last price. */
	private void fill(Order o, String clOrdId, List<Message> result) {
		BigDecimal last = new BigDecimal(instrument(o.isin, 2));
		if (o.ordType.equals("2") && last.signum() > 0 && o.price.compareTo(last) * (o.side.equals("1") ? -1 : 1) > 0) {
			return;
		}
		BigDecimal largest = new BigDecimal(instrument(o.isin, 3));
		while (!o.filled()) {
			Fill f = new Fill();
			f.order = o;
			f.execId = "EX" + nextId++;
			f.quantity = largest.signum() > 0 ? largest.min(o.quantity.subtract(o.cum)) : o.quantity.subtract(o.cum);
			f.time = new Date();
			fills.add(f);
			o.cum = o.cum.add(f.quantity);
			Message fill = report(o, clOrdId, "F", o.status());
			fill.setString(17, f.execId);
			fill.setString(31, o.price.toPlainString());
			fill.setString(32, f.quantity.toPlainString());
			result.add(fill);
		}
	}

	private Message report(Order o, String clOrdId, String execType, String ordStatus) {
		Message report = message("8");
		report.setString(37, o.orderId);
		report.setString(11, clOrdId);
		report.setString(17, "EX" + nextId++);
		report.setString(150, execType);
		report.setString(39, ordStatus);
		report.setString(54, o.side);
		report.setString(40, o.ordType);
		if (o.symbol != null) {
			report.setString(55, o.symbol);
		}
		report.setString(48, o.isin);
		report.setString(22, "4");
		report.setString(38, o.quantity.toPlainString());
		report.setString(44, o.price.toPlainString());
		if (o.currency != null) {
			report.setString(15, o.currency);
		}
		if (o.secondaryClOrdId != null) {
			report.setString(526, o.secondaryClOrdId);
		}
		if (o.text != null) {
			report.setString(58, o.text);
		}
		report.setString(151, o.canceled ? "0" : o.quantity.subtract(o.cum).toPlainString());
		report.setString(14, o.cum.toPlainString());
		report.setString(6, o.cum.signum() > 0 ? o.price.toPlainString() : "0");
		report.setUtcTimeStamp(60, new Date());
		return report;
	}

	private static Message message(String type) {
		Message m = new quickfix.fix44.Message();
		m.getHeader().setString(35, type);
		return m;
	}

	private static String opt(FieldMap m, int tag) throws FieldNotFound {
		return m.isSetField(tag) ? m.getString(tag) : null;
	}

	/** Field i (0 symbol, 1 currency, 2 last price, 3 largest fill) of a configured instrument; a number 0 if unknown. */
	private String instrument(String isin, int i) {
		String[] value = settings.getProperty("instrument." + isin, "").split(",");
		return i < value.length && !value[i].trim().isEmpty() ? value[i].trim() : (i >= 2 ? "0" : null);
	}

	private void send(Queue queue, java.io.Serializable object) throws JMSException {
		Connection connection = connectionFactory.createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(queue);
			producer.send(session.createObjectMessage(object));
		} finally {
			connection.close();
		}
	}
}
