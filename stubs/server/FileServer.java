/*
 * Stand-in for the notice server (notice.example) and the content server (content.example:8080),
 * which can't be had: it serves the files of one folder by the request's path, whatever the host.
 * With http.proxyHost=127.0.0.1 and http.proxyPort set to its port, the app's URLs reach it.
 * Run: java server.FileServer <folder> <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer implements HttpHandler {
	final File root;

	FileServer(File root) {
		this.root = root;
	}

	public static HttpServer start(File root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new FileServer(root));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (file.isFile()) {
			exchange.sendResponseHeaders(200, file.length());
			Files.copy(file.toPath(), exchange.getResponseBody());
		} else exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}
}
