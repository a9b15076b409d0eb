/*
 * Plain mutable holder with a getter and setter per field and no checks; the six-argument
 * constructor delegates to the seven-argument one with id 0. DebugActivity shows api_end_point,
 * screen_name and apiDateTime in its list, and apiName, apiReq and apiRes in the detail dialog.
 */
package lorvabex.common.debugmode.db;

/**
 * One logged API call of the debug log (table apiData): the URL, request, response, the screen
 * that made it, when, and the endpoint constant. Column screeName holds screen_name.
 */
public class ApiDataModel {

    /**
     * Row key; the seven-argument constructor takes it as read from the table.
     */
    private int id;
    private String apiName;
    /**
     * May be null; the detail dialog then shows an empty request.
     */
    private String apiReq;
    /**
     * May be null; the detail dialog then shows an empty response.
     */
    private String apiRes;
    private String screen_name;
    /**
     * Kept as text and shown unchanged; nothing here parses or compares it.
     */
    private String apiDateTime;
    /**
     * Also used as the dialog title in DebugActivity.
     */
    private String api_end_point;

    /** As read back from the table. */
    public ApiDataModel(int id, String apiName, String apiReq, String apiRes, String screen_name, String apiDateTime,
                        String api_end_point) {
        this.id = id;
        this.apiName = apiName;
        this.apiReq = apiReq;
        this.apiRes = apiRes;
        this.screen_name = screen_name;
        this.apiDateTime = apiDateTime;
        this.api_end_point = api_end_point;
    }

    /** A new row; id 0 lets the table assign the next id. */
    public ApiDataModel(String apiName, String apiReq, String apiRes, String screen_name, String apiDateTime,
                        String api_end_point) {
        // Delegating means both constructors set every field the same way.
        this(0, apiName, apiReq, apiRes, screen_name, apiDateTime, api_end_point);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiReq() {
        return apiReq;
    }

    public void setApiReq(String apiReq) {
        this.apiReq = apiReq;
    }

    public String getApiRes() {
        return apiRes;
    }

    public void setApiRes(String apiRes) {
        this.apiRes = apiRes;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getApiDateTime() {
        return apiDateTime;
    }

    public void setApiDateTime(String apiDateTime) {
        this.apiDateTime = apiDateTime;
    }

    public String getApi_end_point() {
        return api_end_point;
    }

    public void setApi_end_point(String api_end_point) {
        this.api_end_point = api_end_point;
    }
}
