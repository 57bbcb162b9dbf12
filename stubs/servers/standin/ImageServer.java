/*
 * Stand-in for the image server (images.korean-course.example, and the older
 * images.coursapp.example), which can't be had here. GET /getImage.pl?q=W answers
 * {"url": "<this server's address for W's image>"}, and that address serves a small PNG made from W:
 * a square of one colour taken from W, so that different words give different images.
 * Start it alone with: java -cp target/test-classes standin.ImageServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public final class ImageServer {
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the given port, 0 for any free one. */
    public ImageServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/getImage.pl", exchange -> {
            String word = URLEncoder.encode(word(exchange), StandardCharsets.UTF_8);
            String url = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/image.png?q=" + word;
            answer(exchange, "application/json", ("{\"url\": \"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image.png", exchange -> {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, colour(word(exchange)));
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            answer(exchange, "image/png", png.toByteArray());
        });
        server.start();
    }

    /** The RGB colour of W's image. */
    public static int colour(String word) {
        return word.hashCode() & 0xFFFFFF;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String word(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null || !query.startsWith("q=") ? "" : URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ImageServer server = new ImageServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Image server on 127.0.0.1:" + server.port());
    }
}
