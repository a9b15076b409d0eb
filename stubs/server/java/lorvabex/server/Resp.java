package lorvabex.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One reply of the server stand-in: status code, content type, body and extra headers. */
public final class Resp {
    public final int code;
    public final String contentType;
    public final byte[] body;
    public final List<String[]> headers = new ArrayList<>();

    public Resp(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** Adds a header (several of one name are kept, e.g. Set-Cookie). */
    public Resp header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public static Resp json(int code, Object body) {
        return new Resp(code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's success envelope: {"status":0,"message":"Success","result":...}. */
    public static Resp ok(Object result) {
        return ok(result, "Success");
    }

    public static Resp ok(Object result, String message) {
        Map<String, Object> m = Json.obj("status", 0, "message", message, "result", result);
        return json(200, m);
    }

    /** A refused request: HTTP 200 with status -1, which the app's screens test for; they show "message". */
    public static Resp fail(String message) {
        return json(200, Json.obj("status", -1, "message", message, "error", message));
    }

    /** An HTTP error; the app's error listeners show the body's "error". */
    public static Resp error(int code, String message) {
        return json(code, Json.obj("status", -1, "error", message, "message", message));
    }

    public static Resp bytes(int code, String contentType, byte[] data) {
        return new Resp(code, contentType, data);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
