/*
 * Tests HttpRequestUtil's GET, POST and transport helpers against a local HTTP server from the JDK
 * that echoes each request's method, raw query and body, followed by a line break and "end". The
 * expected replies show how each helper sends its parameters, that the body comes back with its
 * line breaks removed, and that an unreachable address gives an empty string.
 */
package com.lanbevex.jyjh;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the method, the query and the body, so each helper's request can be checked.
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads until read returns no more bytes, collecting the whole request body.
			for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
			byte[] reply = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery()
					+ "|" + body.toString("UTF-8") + "\nend").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void sendGetSendsTheQueryAndReturnsTheBodyWithoutLineBreaks() {
		// The echo is "GET|a=1&b=2|" then a line break and "end"; the helper drops the line break,
		// giving "GET|a=1&b=2|end".
		assertEquals("GET|a=1&b=2|end", HttpRequestUtil.sendGet(base, "a=1&b=2"));
	}

	@Test
	public void sendPostAndTransportSendTheFormBody() {
		// The parameters travel in the POST body, so the query part comes back as "null".
		assertEquals("POST|null|user=x&pwd=y" + "end", HttpRequestUtil.sendPost(base, "user=x&pwd=y"));
		assertEquals("POST|null|k=v" + "end", HttpRequestUtil.transport(base, "k=v"));
	}

	@Test
	public void anUnreachableAddressGivesAnEmptyString() {
		// Stopping the server first makes every helper fail to connect, and each returns ""
		// instead of throwing.
		server.stop(0);
		assertEquals("", HttpRequestUtil.sendGet(base, "a=1"));
		assertEquals("", HttpRequestUtil.sendPost(base, "a=1"));
		assertEquals("", HttpRequestUtil.transport(base, "a=1"));
	}
}
