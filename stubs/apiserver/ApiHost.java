// Stand-in for the network path to the app's api host (https://api.example), which can't be had
// here. route() makes the default ProxySelector send api.example through a local tunnel: the
// tunnel answers TLS with a certificate for api.example (made with the JDK's keytool and trusted
// through javax.net.ssl.trustStore) and hands the plain requests on to the server named by the
// system property `api.base` (e.g. http://127.0.0.1:PORT). Without `api.base`, or with nothing
// answering there, the connection is closed, as an unreachable host's would be.
package apiserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class ApiHost {
    static final String HOST = "api.example";
    private static final String PASSWORD = "api-host";

    private static ServerSocket tunnel;

    private ApiHost() {
    }

    /** Routes the api host through the local tunnel; later calls do nothing. */
    public static synchronized void route() throws IOException {
        if (tunnel != null) {
            return;
        }
        SSLContext tls = serverTls();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    daemon(() -> serve(client, tls));
                } catch (IOException e) {
                    return;
                }
            }
        }, "api-host tunnel");
        acceptor.setDaemon(true);
        acceptor.start();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), tunnel.getLocalPort()));
        ProxySelector fallback = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (HOST.equals(uri.getHost())) {
                    return List.of(proxy);
                }
                return fallback != null ? fallback.select(uri) : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** A key pair and certificate for the api host; the certificate becomes the trusted one. */
    private static SSLContext serverTls() throws IOException {
        Path dir = Files.createTempDirectory("api-host");
        Path keys = dir.resolve("keys.p12");
        Path trust = dir.resolve("trust.p12");
        keys.toFile().deleteOnExit();
        trust.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD)
                .redirectErrorStream(true).start();
        try {
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the api host's certificate");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry(HOST, keyStore.getCertificate(HOST));
            try (OutputStream out = Files.newOutputStream(trust)) {
                trusted.store(out, PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trust.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** One tunnel: the CONNECT request, then TLS, with the plain bytes going to `api.base`. */
    private static void serve(Socket client, SSLContext tls) {
        try (client) {
            InputStream in = client.getInputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            URI base = URI.create(System.getProperty("api.base", ""));
            try (Socket server = new Socket(base.getHost(), base.getPort())) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.getOutputStream().flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, HOST, client.getPort(), true);
                secure.setUseClientMode(false);
                daemon(() -> copy(secure, server));
                copy(server, secure);
            }
        } catch (IOException | RuntimeException e) {
            // the tunnel closes
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side went away
        } finally {
            try {
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "api-host tunnel");
        thread.setDaemon(true);
        thread.start();
    }
}
