/*
 * Exercises JNLP.check with user.dir pointed at a fresh temporary folder per test, so each run
 * sees only its own caldalia.jnlp. serve starts a loopback server and routes HTTP through it via
 * proxy properties; the tests cover a missing copy, a same-size copy and an unreachable host.
 */
package com.caldalia.main;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class JNLPTest {
	
	@Rule
	public TemporaryFolder work = new TemporaryFolder();
	
	private String userDir;
	private HttpServer server;
	
	// Loopback launcher host, reached through the proxy setting as in a real run
	static HttpServer serve(final byte[] body) throws IOException {
		// Port 0 lets the system pick a free port, which is read back for the proxy setting below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Client/client.jnlp", exchange -> {
			// Fixed content length; closing the stream ends the exchange.
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		proxy(server.getAddress().getPort());
		return server;
	}
	
	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}
	
	@Before
	public void setUp() {
		userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", work.getRoot().getPath());
	}
	
	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		System.setProperty("user.dir", userDir);
	}
	
	private File jnlp() {
		return new File(work.getRoot(), "caldalia.jnlp");
	}
	
	@Test
	public void missingCopyIsDownloaded() throws Exception {
		byte[] served = "<jnlp>new</jnlp>".getBytes("UTF-8");
		server = serve(served);
		JNLP.check();
		assertArrayEquals(served, Files.readAllBytes(jnlp().toPath()));
	}
	
	@Test
	public void copyOfSameSizeIsKept() throws Exception {
		// The local and served documents are both 16 bytes, so the copies differ in content but
		// not in size.
		byte[] local = "<jnlp>old</jnlp>".getBytes("UTF-8");
		Files.write(jnlp().toPath(), local);
		server = serve("<jnlp>new</jnlp>".getBytes("UTF-8"));
		JNLP.check();
		assertArrayEquals(local, Files.readAllBytes(jnlp().toPath()));
	}
	
	@Test
	public void copyStaysWhenHostDoesNotAnswer() throws Exception {
		byte[] local = "<jnlp>old</jnlp>".getBytes("UTF-8");
		Files.write(jnlp().toPath(), local);
		// Binding to port 0 and closing again yields a port with nothing listening on it, so the
		// proxied request cannot connect.
		ServerSocket closed = new ServerSocket(0, 0, null);
		closed.close();
		proxy(closed.getLocalPort());
		JNLP.check();
		assertArrayEquals(local, Files.readAllBytes(jnlp().toPath()));
	}
}
