/*
 * Stand-in for the phone's own media HTTP server of the vendor's media-server library (obfuscated
 * as org.a.a), which no Maven registry serves. The speaker fetches the phone's music files and
 * cover art from it over DLNA. Only the files registered through i.a are served, under
 * "/audio-item-<path>" or "<path>" (path = the file's absolute path), with byte ranges so a
 * speaker can seek.
 */
package org.a.a;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class h {

	/** The port it asks for first, so URLs kept from an earlier run stay valid. */
	private static final int PORT = 8192;
	private static final String ITEM_PREFIX = "/audio-item-";

	/** Registered files by their decoded path. */
	private static final Map<String, File> files = new ConcurrentHashMap<String, File>();

	/**
	 * The port the server listens on, on every address of the phone (so on its Wi-Fi address).
	 * The server starts when this class is first used.
	 */
	public static int a;

	static {
		a = start();
	}

	/** Lets the server hand out the file at the given path (as written after "audio-item-"). */
	static void add(String path) {
		String key = decode(path);
		files.put(key, new File(key));
	}

	private static int start() {
		ServerSocket server;
		try {
			try {
				server = new ServerSocket(PORT);
			} catch (BindException e) {
				// The port is taken: any free one.
				server = new ServerSocket(0);
			}
		} catch (IOException e) {
			throw new IllegalStateException("media server did not start", e);
		}
		final ServerSocket socket = server;
		Thread acceptor = new Thread("media-server") {
			@Override
			public void run() {
				while (true) {
					try {
						final Socket client = socket.accept();
						Thread worker = new Thread("media-server-client") {
							@Override
							public void run() {
								serve(client);
							}
						};
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		return socket.getLocalPort();
	}

	private static void serve(Socket client) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			String requestLine = in.readLine();
			if (requestLine == null) {
				return;
			}
			String range = null;
			String line;
			while ((line = in.readLine()) != null && line.length() > 0) {
				if (line.regionMatches(true, 0, "Range:", 0, 6)) {
					range = line.substring(6).trim();
				}
			}
			String[] parts = requestLine.split(" ");
			String method = parts[0];
			String path = parts.length > 1 ? parts[1] : "/";
			int query = path.indexOf('?');
			if (query >= 0) {
				path = path.substring(0, query);
			}
			path = decode(path);
			if (path.startsWith(ITEM_PREFIX)) {
				path = path.substring(ITEM_PREFIX.length());
			}
			File file = files.get(path);

			OutputStream out = new BufferedOutputStream(client.getOutputStream());
			if (!"GET".equals(method) && !"HEAD".equals(method)) {
				writeHead(out, "405 Method Not Allowed", null, 0, null);
				out.flush();
				return;
			}
			if (file == null || !file.isFile()) {
				writeHead(out, "404 Not Found", null, 0, null);
				out.flush();
				return;
			}
			long length = file.length();
			long start = 0;
			long end = length - 1;
			String status = "200 OK";
			String contentRange = null;
			// Only the first range of "bytes=a-b", "bytes=a-" or "bytes=-n" is answered.
			if (range != null && range.startsWith("bytes=")) {
				String spec = range.substring(6);
				int comma = spec.indexOf(',');
				if (comma >= 0) {
					spec = spec.substring(0, comma);
				}
				int dash = spec.indexOf('-');
				String from = spec.substring(0, dash).trim();
				String to = spec.substring(dash + 1).trim();
				if (from.length() == 0) {
					start = Math.max(0, length - Long.parseLong(to));
				} else {
					start = Long.parseLong(from);
					if (to.length() > 0) {
						end = Math.min(end, Long.parseLong(to));
					}
				}
				if (start >= length || start > end) {
					writeHead(out, "416 Range Not Satisfiable", null, 0, "bytes */" + length);
					out.flush();
					return;
				}
				status = "206 Partial Content";
				contentRange = "bytes " + start + "-" + end + "/" + length;
			}
			long count = end - start + 1;
			writeHead(out, status, contentType(file.getName()), count, contentRange);
			if ("GET".equals(method)) {
				RandomAccessFile data = new RandomAccessFile(file, "r");
				try {
					data.seek(start);
					byte[] buffer = new byte[16384];
					while (count > 0) {
						int n = data.read(buffer, 0, (int) Math.min(buffer.length, count));
						if (n < 0) {
							break;
						}
						out.write(buffer, 0, n);
						count -= n;
					}
				} finally {
					data.close();
				}
			}
			out.flush();
		} catch (IOException e) {
			// The speaker closed the connection, e.g. to seek elsewhere.
		} catch (RuntimeException e) {
			// A request line or range that does not parse.
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static void writeHead(OutputStream out, String status, String type, long length,
			String contentRange) throws IOException {
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(status).append("\r\n");
		if (type != null) {
			head.append("Content-Type: ").append(type).append("\r\n");
		}
		head.append("Content-Length: ").append(length).append("\r\n");
		if (contentRange != null) {
			head.append("Content-Range: ").append(contentRange).append("\r\n");
		}
		head.append("Accept-Ranges: bytes\r\n");
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes("ISO-8859-1"));
	}

	private static String contentType(String name) {
		String type = URLConnection.guessContentTypeFromName(name);
		return type != null ? type : "application/octet-stream";
	}

	/** Undoes URL escapes; a '+' stays a '+', as in a path. */
	private static String decode(String path) {
		try {
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			// A lone '%' in a file name: taken as it is.
			return path;
		}
	}
}
