/*
 * Volley request whose body is a multipart/form-data message built in memory when Volley asks for
 * it. getBody writes the text fields from getParams first, then the file parts from getByteData,
 * each opened by a boundary line, and ends with the boundary followed by "--". The reply is not
 * parsed: the raw NetworkResponse, with cache headers read by HttpHeaderParser, goes to the
 * listener, and failures reach the error listener through the base class.
 */
package lorvabex.utils.volleyCustom;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * multipart/form-data upload: the text fields of getParams() and the file parts of getByteData()
 * (subclasses override both). The listener gets the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Fixed once per request from the creation time and shared by the content type header and
     * every delimiter in the body, so the two always match.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, and then no text parts are written.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A field a with value 1 comes out as "--apiclient-<ms>\r\n", then
                    // "Content-Disposition: form-data; name=\"a\"\r\n", an empty line and "1\r\n";
                    // a null value is sent empty.
                    write(bos, TWO_HYPHENS + boundary + LINE_END);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(bos, LINE_END);
                    write(bos, (entry.getValue() == null ? "" : entry.getValue()) + LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(bos, TWO_HYPHENS + boundary + LINE_END);
                    // File parts also carry filename and Content-Type headers, and their bytes go
                    // out as they are, without text encoding; null content gives an empty part.
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + part.getFileName() + "\"" + LINE_END);
                    write(bos, "Content-Type: " + part.getType() + LINE_END);
                    write(bos, LINE_END);
                    if (part.getContent() != null) {
                        bos.write(part.getContent());
                    }
                    write(bos, LINE_END);
                }
            }
            // The closing delimiter is written even with no parts at all, leaving a body of just
            // "--boundary--\r\n".
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        // Headers, names and text values are all sent as UTF-8.
        bos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The file parts by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // With this default null the body holds text fields only.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    /** One file part: its file name, bytes and content type (from the name's extension unless given). */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String name, byte[] data) {
            this(name, data, guessType(name));
        }

        public DataPart(String name, byte[] data, String mimeType) {
            this.fileName = name;
            this.content = data;
            this.type = mimeType;
        }

        /**
         * Matches on the lower-cased end of the name, so "Scan.PDF" gives application/pdf; a null
         * name, or any other ending, gives application/octet-stream.
         */
        private static String guessType(String name) {
            String lower = name == null ? "" : name.toLowerCase();
            if (lower.endsWith(".png")) {
                return "image/png";
            } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                return "image/jpeg";
            } else if (lower.endsWith(".pdf")) {
                return "application/pdf";
            }
            return "application/octet-stream";
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
