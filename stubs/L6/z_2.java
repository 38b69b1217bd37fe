// Stand-in for OkHttp's OkHttpClient (renamed L6.z_2): hands on to the real okhttp3.OkHttpClient.
package L6;

import okhttp3.OkHttpClient;

public class z_2 {
    final OkHttpClient client;

    z_2(OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public Call b(B_2 request) {
        return new Call(client.newCall(request.request));
    }

    /** OkHttpClient.Builder */
    public static class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** addInterceptor */
        public a_2 a(Interceptor interceptor) {
            builder.addInterceptor(chain -> interceptor.intercept(new Interceptor.Chain(chain)));
            return this;
        }

        /** build */
        public z_2 b() {
            return new z_2(builder.build());
        }
    }
}
