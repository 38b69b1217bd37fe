// Stand-in for OkHttp's Request (renamed L6.B_2): hands on to okhttp3.Request.
package L6;

import okhttp3.Request;

public class B_2 {
    final Request request;

    B_2(Request request) {
        this.request = request;
    }

    /** newBuilder */
    public a_2 h() {
        return new a_2(request.newBuilder());
    }

    @Override
    public String toString() {
        return request.toString();
    }

    /** Request.Builder */
    public static class a_2 {
        private final Request.Builder builder;

        public a_2() {
            this(new Request.Builder());
        }

        a_2(Request.Builder builder) {
            this.builder = builder;
        }

        /** url */
        public a_2 g(v_2 url) {
            builder.url(url.url);
            return this;
        }

        /** header */
        public a_2 b(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** build */
        public B_2 a() {
            return new B_2(builder.build());
        }
    }
}
