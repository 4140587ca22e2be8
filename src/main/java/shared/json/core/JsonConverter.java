package shared.json.core;

import com.google.gson.Gson;

/** Objects written as JSON text. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
