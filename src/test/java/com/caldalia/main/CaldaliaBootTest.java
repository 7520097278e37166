/*
 * Runs main with the JNLP host replaced by a loopback server and checks that caldalia.jnlp in the
 * working directory ends up holding the served bytes.
 */
package com.caldalia.main;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CaldaliaBootTest {
	
	@Test
	public void mainFetchesJnlpBeforeLaunch() throws Exception {
		File dir = new File(System.getProperty("user.dir"));
		// The marker makes AlertDialog.isNeverShow true.
		new File(dir, ".alert").createNewFile();
		File jnlp = new File(dir, "caldalia.jnlp");
		jnlp.delete();
		byte[] served = "<jnlp>boot</jnlp>".getBytes("UTF-8");
		HttpServer server = JNLPTest.serve(served);
		try {
			CaldaliaBoot.main(new String[0]);
		} finally {
			server.stop(0);
		}
		assertArrayEquals(served, Files.readAllBytes(jnlp.toPath()));
	}
}
