package com.sdk.jumeng;

import com.sdk.jumeng.stub.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Runs the stub server (on the example manifest's address) for a test class; results collects what callbacks heard. */
public abstract class StubServerTestBase {

    protected static StubServer server;
    protected final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(StubServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
