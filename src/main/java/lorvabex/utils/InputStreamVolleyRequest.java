/*
 * A Volley request that delivers the reply body as raw bytes instead of text, with caching turned
 * off. parseNetworkResponse runs on a Volley worker thread. It stores the reply headers in the
 * static field before deliverResponse passes the bytes to the listener. That field is shared by
 * every instance and is overwritten on each parse, so it holds the headers of whichever request
 * parsed last.
 */
package lorvabex.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file as raw bytes (PDF, Excel). The reply headers of the latest download stay in
 * responseHeaders (e.g. Content-Disposition for the file name).
 */
public class InputStreamVolleyRequest extends Request<byte[]> {

    /** Headers of the most recent reply. */
    public static Map<String, String> responseHeaders;

    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;
    private final Context mContext;

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        // Each download goes to the network instead of being served from Volley's cache.
        setShouldCache(false);
        this.mListener = listener;
        this.mParams = params;
        // With no context, getHeaders falls back to Volley's default headers.
        this.mContext = null;
    }

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener) {
        // Passing null params makes getParams return null, so Volley sends no form body.
        this(method, url, listener, errorListener, null);
    }

    /** GET sent with the logged-in session's headers of the given screen's session. */
    public InputStreamVolleyRequest(String url, Context context, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        setShouldCache(false);
        this.mListener = listener;
        this.mParams = null;
        this.mContext = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mContext != null) {
            // Builds the header map when Volley asks for it, from the session of the given
            // context, so it reflects the session at send time rather than at construction.
            return UtilityKotlin.returnHeaderAfterLogin(AppSession.getInstance(mContext));
        }
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads this only to build a POST or PUT body; null or empty means no body.
        return mParams;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        // The whole body is held in memory as one array; cache headers are parsed even though
        // caching is off.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
