// Stand-in for OkHttp's HttpUrl (renamed L6.v_2): hands on to okhttp3.HttpUrl. The app's api host
// https://api.example is pointed at the local api server when the system property `api.base`
// (e.g. http://127.0.0.1:PORT) is set.
package L6;

import okhttp3.HttpUrl;

public class v_2 {
    /** The app's placeholder api host. */
    static final String API_HOST = "api.example";

    final HttpUrl url;

    v_2(HttpUrl url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url.toString();
    }

    /** HttpUrl.Builder */
    public static class a_2 {
        private final HttpUrl.Builder builder = new HttpUrl.Builder();
        private String host;

        public a_2() {
        }

        /** scheme */
        public a_2 t(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        /** host */
        public a_2 i(String host) {
            this.host = host;
            builder.host(host);
            return this;
        }

        /** addPathSegment */
        public a_2 b(String segment) {
            builder.addPathSegment(segment);
            return this;
        }

        /** addQueryParameter */
        public a_2 c(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        /** build; the api host goes to `api.base` when that is set. */
        public v_2 d() {
            String base = System.getProperty("api.base");
            if (API_HOST.equals(host) && base != null && !base.isEmpty()) {
                HttpUrl target = HttpUrl.get(base);
                builder.scheme(target.scheme()).host(target.host()).port(target.port());
            }
            return new v_2(builder.build());
        }
    }
}
