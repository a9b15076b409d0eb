package lorvabex.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the broker's API server (the real one can't be had). HTTPS on 127.0.0.1 with the
 * self-signed certificate stubs/server/server.p12 (CN/SAN localhost, 127.0.0.1; password
 * "changeit"); a JVM trusts it with -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit (PKCS12).
 * <p>
 * Why not com.sun.net.httpserver.HttpsServer: the app appends raw JSON to its query strings
 * (selectedUser={"uid":"5"}, filters=[{...}], componentForLoader={...}) without encoding; the
 * JDK server parses the request target with java.net.URI and answers 400 before any handler runs.
 * So this class reads HTTP/1.1 itself (JDK only: SSLServerSocket, keep-alive, Content-Length and
 * chunked bodies) and hands a lenient {@link Req} to the handlers.
 * <p>
 * Use in tests: {@code StubServer s = StubServer.start(0); ... session.userBrokerDomain =
 * "localhost:" + s.port(); ... s.stop();}. Handlers: {@link #route}; areas: {@link #newAreas()}.
 * Test hooks: {@link #state()}, {@link #lastOtp(String)}, {@link #requests()}, and
 * GET /api/test_last_otp?to=..., /api/test_expire_sessions?uid=... (see {@link TestApi}).
 */
public final class StubServer {
    /**
     * The API areas, made new for each server (an area may keep per-server fields); each registers
     * its routes. Parts add their Area here (one per line).
     */
    static Area[] newAreas() {
        return new Area[]{
                new AuthApi(),
                new ProfileApi(),
                new SchemesApi(),
                new TestApi(),
                new BrokerClientApi(),
                new InvestApi(),
                new OnboardingApi(),
                new RiskApi(),
                new BrokerOnboardingApi(),
                new AdditionalOrderApi(),
                new AppInfoApi(),
        };
    }

    /** Keystore/truststore password. */
    public static final String PASSWORD = "changeit";

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Area> areas = new ArrayList<>();
    private final State state;
    private final File home;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private volatile boolean running;
    /** /api segments (lower case) that answer HTTP 500, as a failing server would (tests). */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Print each request and status to stderr (-Dlorvabex.server.log=true). */
    public boolean log = Boolean.getBoolean("lorvabex.server.log");

    private StubServer(File home) throws IOException {
        this.home = home;
        this.state = new State(new File(home, "data"));
        for (Area a : newAreas()) areas.add(a);
        for (Area a : areas) a.register(this);   // all areas exist first, so area(...) works in register whatever the order
    }

    /** Starts a server on the port (0 = a free port) with stubs/server found from the working directory. */
    public static StubServer start(int port) throws IOException {
        return start(port, findHome());
    }

    /** Starts a server on the port with the given stubs/server directory (data/, server.p12). */
    public static StubServer start(int port, File home) throws IOException {
        StubServer s = new StubServer(home);
        s.listen(port);
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        StubServer s = start(port);
        s.log = true;
        System.out.println("Server stand-in listening on https://localhost:" + s.port() + "/api/  (data: " + s.home + ")");
        // The server threads are daemons (so tests end without stop()); keep the JVM up here.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }

    /**
     * Finds stubs/server: system property lorvabex.server.home, else "stubs/server" in the working
     * directory or one of its parents.
     */
    public static File findHome() {
        String p = System.getProperty("lorvabex.server.home");
        if (p != null && !p.isEmpty()) return new File(p);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File c = new File(dir, "stubs/server");
            if (new File(c, "server.p12").isFile()) return c;
            if (new File(dir, "server.p12").isFile() && new File(dir, "data").isDirectory()) return dir;
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server not found from " + System.getProperty("user.dir")
                + " (set -Dlorvabex.server.home)");
    }

    /** This server's instance of an area (e.g. area(SchemesApi.class).latestNav(id)). */
    public <T extends Area> T area(Class<T> type) {
        for (Area a : areas) if (type.isInstance(a)) return type.cast(a);
        throw new IllegalArgumentException("No area " + type.getName());
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public State state() {
        return state;
    }

    /** The newest OTP sent to a phone number or e-mail (null when none). */
    public String lastOtp(String to) {
        synchronized (state) {
            State.Otp o = state.lastOtp(to);
            return o == null ? null : o.code;
        }
    }

    /** "METHOD /path?query" of every request served, oldest first (at most 500). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Registers a handler for /api/SEGMENT (SEGMENT = Config constant name in lower case). */
    public void route(String segment, boolean needsLogin, Handler h) {
        String key = segment.toLowerCase(Locale.ROOT);
        if (routes.containsKey(key)) throw new IllegalStateException("Route /api/" + key + " is registered twice");
        routes.put(key, new Route(needsLogin, h));
    }

    public synchronized void stop() {
        running = false;
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        if (pool != null) pool.shutdownNow();
    }

    // ---- trust (client side) ----------------------------------------------------------------------

    /** The JDK's TLS (SunJSSE), also when another provider (e.g. Conscrypt under Robolectric) comes first. */
    private static SSLContext jdkTls() throws Exception {
        try {
            return SSLContext.getInstance("TLS", "SunJSSE");
        } catch (Exception e) {
            return SSLContext.getInstance("TLS");
        }
    }

    /** A socket factory that trusts the stand-in's certificate (stubs/server/truststore.p12). */
    public static SSLSocketFactory clientSocketFactory(File home) throws IOException {
        try {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(home, "truststore.p12"))) {
                ts.load(in, PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ts);
            SSLContext ctx = jdkTls();
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx.getSocketFactory();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot load truststore.p12: " + e, e);
        }
    }

    /**
     * Makes every HttpsURLConnection of this JVM (Volley's HurlStack) trust the stand-in, in place of
     * -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit.
     * Only the stand-in's certificate is trusted afterwards.
     */
    public static void trustInThisJvm() throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(clientSocketFactory(findHome()));
    }

    // ---- transport ------------------------------------------------------------------------------

    private void listen(int port) throws IOException {
        SSLContext ctx;
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(home, "server.p12"))) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            ctx = jdkTls();
            ctx.init(kmf.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IOException("Cannot load " + new File(home, "server.p12") + ": " + e, e);
        }
        SSLServerSocket ss = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        serverSocket = ss;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "stub-server-accept-" + port());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                pool.execute(() -> serveConnection(s));
            } catch (IOException e) {
                if (!running) return;
            } catch (RuntimeException e) {
                return; // pool shut down
            }
        }
    }

    private void serveConnection(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (running) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                // METHOD SP target SP VERSION; the target may hold raw spaces (unencoded fund names).
                int sp1 = line.indexOf(' ');
                int sp2 = line.lastIndexOf(' ');
                if (sp1 < 0 || sp2 <= sp1) {
                    write(out, Resp.error(400, "Bad request line"), false);
                    return;
                }
                String method = line.substring(0, sp1);
                String target = line.substring(sp1 + 1, sp2);
                String version = line.substring(sp2 + 1);
                Map<String, String> headers = new LinkedHashMap<>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        String k = h.substring(0, c).trim().toLowerCase(Locale.ROOT);
                        String v = h.substring(c + 1).trim();
                        headers.merge(k, v, (a, b) -> k.equals("cookie") ? a + "; " + b : a + ", " + b);
                    }
                }
                if (h == null) return;
                byte[] body = readBody(in, headers);
                boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection")) && !version.equals("HTTP/1.0");
                Resp resp = dispatch(method, target, headers, body);
                write(out, resp, keepAlive);
                if (!keepAlive) return;
            }
        } catch (SocketTimeoutException | SocketException e) {
            // idle keep-alive connection or client went away
        } catch (IOException e) {
            if (log) System.err.println("stub-server: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
            if (b.size() > 65536) throw new IOException("Line too long");
        }
        if (c == -1 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.getOrDefault("transfer-encoding", ""))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String sz = readLine(in);
                if (sz == null) break;
                int semi = sz.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? sz : sz.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    String t;
                    while ((t = readLine(in)) != null && !t.isEmpty()) {
                        // trailers ignored
                    }
                    break;
                }
                b.write(readN(in, n));
                readLine(in);
            }
            return b.toByteArray();
        }
        String cl = headers.get("content-length");
        if (cl == null) return new byte[0];
        return readN(in, Integer.parseInt(cl.trim()));
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) throw new IOException("Body cut short");
            off += r;
        }
        return buf;
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 422: return "Unprocessable Entity";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }

    private static void write(OutputStream out, Resp r, boolean keepAlive) throws IOException {
        SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(r.code).append(' ').append(reason(r.code)).append("\r\n");
        sb.append("Date: ").append(df.format(new Date())).append("\r\n");
        sb.append("Content-Type: ").append(r.contentType).append("\r\n");
        sb.append("Content-Length: ").append(r.body.length).append("\r\n");
        for (String[] h : r.headers) sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
        sb.append(keepAlive ? "Connection: keep-alive\r\nKeep-Alive: timeout=5\r\n" : "Connection: close\r\n");
        sb.append("\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        out.write(r.body);
        out.flush();
    }

    // ---- dispatch -------------------------------------------------------------------------------

    /** Runs the handler for a request (also usable without the network, e.g. from tests). */
    public Resp dispatch(String method, String target, Map<String, String> headers, byte[] body) {
        Req req = new Req(this, method, target, headers, body);
        synchronized (requestLog) {
            if (requestLog.size() >= 500) requestLog.remove(0);
            requestLog.add(req + (req.bodyText.isEmpty() ? "" : " " + req.bodyText));
        }
        Resp resp;
        synchronized (state) {
            resp = handle(req);
        }
        if (log) System.err.println("stub-server " + resp.code + " " + req);
        return resp;
    }

    private Resp handle(Req req) {
        Route route = routes.get(req.segment);
        if (route == null) return Resp.error(404, "Unknown API: " + (req.segment.isEmpty() ? req.path : req.segment));
        if (failing.contains(req.segment)) return Resp.error(500, "Internal error");
        if (route.login) {
            req.session = state.session(req.cookies.get("connect.sid"), req.cookies.get("c_ux"));
            if (req.session == null || state.user(req.session.uid) == null) {
                return Resp.error(401, "Session expired. Please login again");
            }
        } else {
            // Open routes still see who is logged in, when the cookies are sent.
            req.session = state.session(req.cookies.get("connect.sid"), req.cookies.get("c_ux"));
        }
        try {
            return route.handler.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            return Resp.error(500, "Internal error: " + e);
        }
    }

    /** The logged-in user of a request (null when none). */
    public State.User me(Req req) {
        return req.session == null ? null : state.user(req.session.uid);
    }
}
