// Stands in for Gson (shortened name); hands on to the served com.google.gson.Gson: g(object) its
// JSON tree, c(tree, type) the object of that type read from it.
package d.h.e;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class j_2 {

    private final Gson gson = new Gson();

    public JsonElement g(Object src) {
        return gson.toJsonTree(src);
    }

    public <T> T c(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
