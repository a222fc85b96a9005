/** Stand-in for the image store (Aliyun OSS): keeps what is PUT and serves it back on GET. */
package imagestore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageStoreServer {

    private static final Map<String, byte[]> sObjects = new ConcurrentHashMap<>();

    /** Starts the server on 127.0.0.1:port once per JVM (each Robolectric sandbox loads this class anew); later calls do nothing. */
    public static synchronized void start(int port) {
        if (System.getProperty("imagestore.port") != null) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("imagestore.port", String.valueOf(port));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int code = 200;
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] data = exchange.getRequestBody().readAllBytes();
                sObjects.put(path, data);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            } else if (sObjects.containsKey(path)) {
                body = sObjects.get(path);
            } else {
                code = 404;
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
