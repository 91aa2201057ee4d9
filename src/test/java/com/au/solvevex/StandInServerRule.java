package com.au.solvevex;

import org.junit.rules.ExternalResource;

import service.example.StandInServer;

/**
 * Runs the stand-in server (stubs/service/example) for Robolectric tests and hands them its state:
 * <pre>
 *   &#64;Rule public final StandInServerRule server = new StandInServerRule();
 *   ... server.get().accountByEmail("ann@mail.example") ...
 * </pre>
 * The server starts at the first test's set-up, after Robolectric has put Conscrypt first, so that its TLS is the
 * clients' (never from @BeforeClass or static code); it then stays up on 127.0.0.1:443 for the JVM, and each test
 * begins from the seed data. The keystore comes from surefire's server.keystore and server.password.
 */
public class StandInServerRule extends ExternalResource {

    private static StandInServer server;

    @Override
    protected void before() throws Exception {
        if (server == null) {
            server = StandInServer.start(443, System.getProperty("server.keystore", "target/https/server.p12"),
                    System.getProperty("server.password", "changeit").toCharArray());
        }
        server.reset();
    }

    public StandInServer get() {
        return server;
    }
}
