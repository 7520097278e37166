// Stand-in for the launcher host, which these machines cannot reach: it serves
// /Client/client.jnlp, the file that JNLP.check() fetches, on 127.0.0.1 only.
// Run: java stubs/LauncherHost.java PORT FILE, and reach it through the JVM's
// proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class LauncherHost {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Client/client.jnlp", exchange -> {
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			try (InputStream in = exchange.getRequestBody()) {
				in.readAllBytes();
			}
			byte[] body = Files.readAllBytes(Paths.get(args[1]));
			exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Launcher host stand-in on 127.0.0.1:" + port + ", serving " + args[1]);
	}
}
