/*
 * A minimal HTTP file server. The constructor binds the port and starts an accept thread, which
 * gives each connection its own thread running serve. serve reads one request, maps its path onto
 * the folder and writes either the whole file or an empty 404, then closes the connection. stop
 * closes the server socket, which ends the accept loop; connections already being served finish on
 * their own threads.
 */
package com.galsaza.utils.FirmwareUpdateWithApp;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * Serves the files of one folder over HTTP on port 5000, so that a speaker can fetch its
 * firmware from the phone (http://<phone ip>:5000/<path below the folder>). The server runs from
 * construction until stop; only GET of a file inside the folder is answered, anything else gets
 * 404.
 */
public final class FirmwareDownloader2 {

    public static final int PORT = 5000;

    private final File rootDir;
    private final ServerSocket serverSocket;

    public FirmwareDownloader2(File rootDir) throws IOException {
        // Kept in canonical form so the prefix test in serve compares like with like, with links
        // and ".." already resolved.
        this.rootDir = rootDir.getCanonicalFile();
        serverSocket = new ServerSocket();
        // Set before bind, so a new server can take the port soon after an earlier one was
        // stopped.
        serverSocket.setReuseAddress(true);
        // When the port is taken, bind throws out of the constructor and no thread is started.
        serverSocket.bind(new InetSocketAddress(PORT));
        new AcceptThread().start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void serve(Socket socket) throws IOException {
        try {
            // ISO-8859-1 maps each byte to one char, so the request line is read byte for byte.
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            // The headers are read and ignored.
            for (String line = reader.readLine(); line != null && line.length() > 0; line = reader.readLine()) {
            }
            File file = null;
            // A connection closed before sending a line gives a null request line and a 404.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length >= 2 && parts[0].equals("GET")) {
                String path = parts[1];
                int query = path.indexOf('?');
                if (query >= 0) {
                    // The query string is dropped, so "/fw/a.bin?v=2" serves "/fw/a.bin".
                    path = path.substring(0, query);
                }
                // Decoding turns %20 into a space; the canonical form then resolves "..", so
                // "/../x" lands outside the folder.
                File candidate = new File(rootDir, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
                // The folder itself and any path outside it fail the prefix test, and folders fail
                // isFile; all of these get a 404.
                if (candidate.getPath().startsWith(rootDir.getPath() + File.separator) && candidate.isFile()) {
                    file = candidate;
                }
            }
            OutputStream out = socket.getOutputStream();
            if (file == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
            } else {
                Log.i("MUZO-UI", "firmware server sends " + file);
                // Content-Length is the file's size, and Connection: close tells the client the
                // socket ends with the body.
                String header = "HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                        + file.length() + "\r\nConnection: close\r\n\r\n";
                out.write(header.getBytes("ISO-8859-1"));
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            out.flush();
        } finally {
            // Closing in finally ends the connection even when reading the request or copying the
            // file fails.
            socket.close();
        }
    }

    /**
     * Takes connections until the server socket is closed; each one is answered on its own
     * thread.
     */
    private final class AcceptThread extends Thread {
        @Override
        public void run() {
            while (!serverSocket.isClosed()) {
                try {
                    // Each connection gets its own thread, so a slow client does not hold up the
                    // others.
                    new ServeThread(serverSocket.accept()).start();
                } catch (IOException e) {
                    // accept fails once stop has closed the socket
                }
            }
        }
    }

    private final class ServeThread extends Thread {
        private final Socket socket;

        ServeThread(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                serve(socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
