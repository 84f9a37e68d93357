/*
 * Stand-in for the outside voice servers whose URLs AudioPlayTask builds (the dictionary's
 * /dictvoice?type=N&audio=WORD and the text-to-speech /api/txt/apiz.php?text=WORD&spd=4), which
 * no machine here reaches. It serves both forms on this machine and answers with speech of the
 * given text, synthesised by Debian's espeak-ng (a WAV body). Point the app at it with the system
 * property voice.server=http://127.0.0.1:PORT.
 *   java -cp target/classes voice.VoiceServer 8765
 */
package voice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class VoiceServer {
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port (0 picks a free one). */
    public VoiceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/dictvoice", exchange -> speak(exchange, "audio"));
        server.createContext("/api/txt/apiz.php", exchange -> speak(exchange, "text"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void speak(HttpExchange exchange, String parameter) throws IOException {
        String text = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(parameter + "=")) {
                text = URLDecoder.decode(pair.substring(parameter.length() + 1), StandardCharsets.UTF_8);
            }
        }
        byte[] body;
        int status = 200;
        if (text == null || text.isBlank()) {
            status = 400;
            body = ("missing " + parameter).getBytes(StandardCharsets.UTF_8);
        } else {
            File wav = File.createTempFile("voice", ".wav");
            try {
                Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "--", text)
                        .redirectErrorStream(true).start();
                espeak.getInputStream().readAllBytes();
                if (espeak.waitFor() != 0) {
                    throw new IOException("espeak-ng failed");
                }
                body = Files.readAllBytes(wav.toPath());
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            } finally {
                wav.delete();
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        VoiceServer server = new VoiceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("voice server on http://127.0.0.1:" + server.port());
    }
}
