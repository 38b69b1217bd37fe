// Stand-in for Gson (com.google.gson.Gson, renamed S4.d_2): hands every call on to the real Gson.
package S4;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class d_2 {
    private final Gson gson;

    public d_2() {
        this(new Gson());
    }

    d_2(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(String, Class). */
    public <T> T m(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** fromJson(String, Type). */
    public <T> T n(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** toJson(Object, Type). */
    public String w(Object src, Type type) {
        return gson.toJson(src, type);
    }
}
