// Stand-in for the app's wallpaper server, which can't be had here: an HTTP server on loopback that
// answers api_gold.php with the image files it finds in a folder, each linked on this same server,
// and serves those files. Run with the JDK alone: java stubs/WallpaperServer.java PORT FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (name.equals("api_gold.php")) {
                send(exchange, 200, "application/json", list(folder, exchange.getRequestHeaders().getFirst("Host")));
                return;
            }
            File file = new File(folder, name);
            if (isImage(file) && file.getParentFile().equals(folder)) {
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        });
        server.start();
        System.out.println("Serving " + folder.getAbsolutePath() + " at http://127.0.0.1:" + port + "/");
    }

    /** {"gold":[{"link":"http://HOST/NAME"},...]}, one entry for each image file in the folder. */
    static byte[] list(File folder, String host) throws IOException {
        File[] files = folder.listFiles(WallpaperServer::isImage);
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"gold\":[");
        for (int i = 0; i < files.length; i++) {
            String link = "http://" + host + "/" + URLEncoder.encode(files[i].getName(), "UTF-8").replace("+", "%20");
            json.append(i == 0 ? "" : ",").append("{\"link\":\"").append(link.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
        }
        return json.append("]}").toString().getBytes("UTF-8");
    }

    static boolean isImage(File file) {
        return file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)");
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
