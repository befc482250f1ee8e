// Stand-in for the app's web API, which can't be had here. Run as the app's HTTP proxy, it answers
// whatever host the app names, from a data folder: categories.txt ("id,name" lines) and a folder
// of image files per category id. Each image is one wallpaper, titled by its file name.
// It reads requests itself, since the app's category URL holds '<' and '>', which the JDK's
// com.sun.net.httpserver refuses with 400.
package webapi;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperApiServer {
    public static final int PAGE_SIZE = 6;
    private static final Pattern TARGET = Pattern.compile("(?:http://([^/]+))?([^?]*).*");
    private static final Pattern CATEGORIES = Pattern.compile(".*/category/all/.*");
    private static final Pattern PAGE = Pattern.compile(".*/wallpaper/category/(\\d+)/(\\w+)/.*");
    private static final Pattern IMAGE = Pattern.compile("/images/(thumb|full)/(\\w+)/([\\w.-]+)");

    private final File data;

    private WallpaperApiServer(File data) {
        this.data = data;
    }

    /**
     * Serves the data folder on this machine at the given port (0: any free one) and makes it the
     * proxy of this JVM's HTTP clients.
     */
    public static void start(File data, int port) throws IOException {
        final WallpaperApiServer api = new WallpaperApiServer(data);
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    final Socket socket = server.accept();
                    daemon(() -> api.serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        System.setProperty("http.proxyHost", server.getInetAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            String host = "";
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                if (header.toLowerCase().startsWith("host:")) {
                    host = header.substring(5).trim();
                }
            }
            Matcher target = TARGET.matcher(requestLine.length > 1 ? requestLine[1] : "");
            target.matches();
            respond(s.getOutputStream(), target.group(1) != null ? target.group(1) : host, target.group(2));
        } catch (IOException e) {
            // the client went away
        }
    }

    private void respond(OutputStream out, String host, String path) throws IOException {
        Matcher page = PAGE.matcher(path);
        Matcher image = IMAGE.matcher(path);
        File imageFile = image.matches() ? new File(data, image.group(2) + "/" + image.group(3)) : null;
        if (CATEGORIES.matcher(path).matches()) {
            List<Map<String, String>> categories = new ArrayList<>();
            for (String line : Files.readAllLines(new File(data, "categories.txt").toPath())) {
                String[] idAndName = line.split(",", 2);
                if (idAndName.length == 2) {
                    categories.add(entry("id", idAndName[0].trim(), "name", idAndName[1].trim()));
                }
            }
            send(out, "200 OK", "application/json", new Gson().toJson(categories).getBytes(StandardCharsets.UTF_8));
        } else if (page.matches()) {
            String id = page.group(2);
            String[] files = new File(data, id).list();
            files = files == null ? new String[0] : files;
            Arrays.sort(files);
            int from = Math.min(files.length, (Integer.parseInt(page.group(1)) - 1) * PAGE_SIZE);
            List<Map<String, String>> wallpapers = new ArrayList<>();
            for (String file : Arrays.asList(files).subList(from, Math.min(files.length, from + PAGE_SIZE))) {
                String base = "http://" + host + "/images/";
                wallpapers.add(entry("title", file.replaceFirst("\\.[^.]*$", ""),
                        "thumbnail", base + "thumb/" + id + "/" + file, "wallpaper", base + "full/" + id + "/" + file));
            }
            send(out, "200 OK", "application/json", new Gson().toJson(wallpapers).getBytes(StandardCharsets.UTF_8));
        } else if (imageFile != null && imageFile.isFile()) {
            send(out, "200 OK", "image/png", Files.readAllBytes(imageFile.toPath()));
        } else {
            send(out, "404 Not Found", "text/plain", new byte[0]);
        }
    }

    private static Map<String, String> entry(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
