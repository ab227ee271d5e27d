package viewinfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The geometry of a view as JSON: x, y, width and height. */
public final class ViewInfoBuilder {
    private ViewInfoBuilder() {
    }

    public static JSONObject build(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
