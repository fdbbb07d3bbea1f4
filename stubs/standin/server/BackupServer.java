// Stand-in for the app's backup server (MeldatiaService.upload, UploadFile and ZipUtil's download):
// POST api2_upload_userBackup.php?uid=<uid> keeps the multipart part "backup" as
// users/<uid>/<file name> under a data folder, GET users/<uid>/<file name> returns it.
// Run: BackupServer <port> [data folder].
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackupServer implements HttpHandler {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern BACKUP_PART = Pattern.compile("\\bname=\"backup\"");

    private final HttpServer server;
    private final File dataFolder;

    public static void main(String[] args) throws IOException {
        BackupServer s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "target/backup-data"));
        System.out.println("Backup stand-in at " + s.getBaseUrl() + ", files in " + s.dataFolder.getAbsolutePath());
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static BackupServer start(int port, File dataFolder) throws IOException {
        return new BackupServer(port, dataFolder);
    }

    private BackupServer(int port, File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as "meldatia.host". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();

        if (exchange.getRequestMethod().equals("POST") && path.equals("/api2_upload_userBackup.php")) {
            String uid = CatalogueServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("uid");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (uid != null && !uid.isEmpty() && b >= 0 && store(uid, body, type.substring(b + 9).replace("\"", "")))
                reply(exchange, 200, "success");
            else
                reply(exchange, 400, "fail: no uid or no part backup");
            return;
        }

        File file = new File(dataFolder, path);
        if (exchange.getRequestMethod().equals("GET") && path.matches("/users/[^/]+/[^/]+") && !path.contains("..") && file.isFile())
            CatalogueServer.send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        else
            reply(exchange, 404, "not found");
    }

    /** Finds the part named "backup" and writes its content; false when there is none. */
    private boolean store(String uid, byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0)
                return false;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = FILE_NAME.matcher(headers);
            if (BACKUP_PART.matcher(headers).find() && name.find()) {
                File folder = new File(dataFolder, "users/" + uid);
                folder.mkdirs();
                Files.write(new File(folder, new File(name.group(1)).getName()).toPath(),
                        Arrays.copyOfRange(body, headersEnd + 4, next));
                return true;
            }
            start = next + 2;
        }
        return false;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        CatalogueServer.send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
