// Stand-in for OkHttp's Interceptor and its Chain (renamed names never written by the app):
// the chain hands on to okhttp3.Interceptor.Chain.
package L6;

import java.io.IOException;

import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    final class Chain {
        private final okhttp3.Interceptor.Chain chain;

        Chain(okhttp3.Interceptor.Chain chain) {
            this.chain = chain;
        }

        /** request */
        public B_2 a() {
            return new B_2(chain.request());
        }

        /** proceed */
        public Response b(B_2 request) throws IOException {
            return chain.proceed(request.request);
        }
    }
}
