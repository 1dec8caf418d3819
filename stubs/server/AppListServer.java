package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the publisher's app-list server, on the JDK's HttpServer at 127.0.0.1. The app's
 * list path answers with the given list file, and /icons/NAME with stubs/icons/NAME. Point the
 * app at it with http.proxyHost=127.0.0.1 and http.proxyPort=its port.
 */
public class AppListServer {
    public static final String LIST_PATH = "/shivmahadev/alternate148275android.php";

    public static HttpServer start(int port, File listFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = path.equals(LIST_PATH) ? listFile
                    : path.startsWith("/icons/") ? new File("stubs/icons", new File(path).getName()) : null;
            byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", file == listFile ? "application/json" : "image/png");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
