// STAND-IN for the LJSE file server (see the class comment); not that server.
package ljse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the Ljubljana Stock Exchange's file server, from which AutoLjseDataBean downloads
 * the begin-of-day file (INISET LJSE_BEGINOFDAYDATA points here). It is not that server: it serves
 * over HTTP on 127.0.0.1 the files of a folder of this machine (ljse-stand-in.properties), which a
 * test or a run writes itself; a file that is not there answers 404.
 */
@Singleton
@Startup
public class LjseFileServer {

	private HttpServer server;

	@PostConstruct
	public void start() throws IOException {
		Properties settings = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/ljse-stand-in.properties")) {
			settings.load(in);
		}
		Path folder = Paths.get(settings.getProperty("folder"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port"))), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	@PreDestroy
	public void stop() {
		server.stop(0);
	}
}
