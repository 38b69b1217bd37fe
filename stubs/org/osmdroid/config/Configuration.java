// Stand-in for osmdroid's Configuration: keeps the user agent; no tiles are
// fetched with it.
package org.osmdroid.config;

public class Configuration {
    private static final Configuration INSTANCE = new Configuration();

    private String userAgent;

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public void setUserAgentValue(String userAgent) {
        this.userAgent = userAgent;
    }
}
