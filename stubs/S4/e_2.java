// Stand-in for GsonBuilder (com.google.gson.GsonBuilder, renamed S4.e_2): hands on to the real one.
package S4;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class e_2 {
    private final GsonBuilder builder = new GsonBuilder();

    /** disableHtmlEscaping(). */
    public e_2 c() {
        builder.disableHtmlEscaping();
        return this;
    }

    /** registerTypeAdapter(Type, Object). */
    public e_2 e(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    /** create(). */
    public d_2 b() {
        return new d_2(builder.create());
    }
}
