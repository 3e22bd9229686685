// A stand-in for the Aliyun OSS server, not Aliyun's code: it lets AliyunOssUtil (aliyun-sdk-oss) upload
// without an Aliyun account. PUT /{bucket}/{key} stores the body as the file {folder}/{bucket}/{key};
// GET /{bucket}/{key} answers it back. Signatures are not checked.
// Run with: java stubs/OssStandIn.java [port, default 9000] [folder, default oss-data]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HexFormat;

public class OssStandIn {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        Path root = Path.of(args.length > 1 ? args[1] : "oss-data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange, root);
            }
        });
        server.start();
        System.out.println("OSS stand-in on http://127.0.0.1:" + port + ", objects in " + root);
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || file.getParent().equals(root)) {
            exchange.sendResponseHeaders(400, -1);
        } else if (exchange.getRequestMethod().equals("PUT")) {
            // Makes the bucket folder as needed, so any bucket name works; real OSS answers
            // NoSuchBucket instead.
            Files.createDirectories(file.getParent());
            Files.copy(exchange.getRequestBody(), file, StandardCopyOption.REPLACE_EXISTING);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
            exchange.sendResponseHeaders(200, -1);
        } else if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)) {
            exchange.getResponseHeaders().add("Content-Type", Files.probeContentType(file) == null
                    ? "application/octet-stream" : Files.probeContentType(file));
            exchange.sendResponseHeaders(200, Files.size(file));
            Files.copy(file, exchange.getResponseBody());
        } else {
            // HEAD and DELETE get 405 here, and errors carry no body; real OSS supports both and
            // returns XML error documents.
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("GET") ? 404 : 405, -1);
        }
    }

    private static String md5(Path file) throws IOException {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
