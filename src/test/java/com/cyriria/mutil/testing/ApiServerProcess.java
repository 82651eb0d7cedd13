package com.cyriria.mutil.testing;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts the app server stand-in (stubs/server) once per test JVM and points the app at it. */
public final class ApiServerProcess {
    private static Process process;
    private static String url;
    private static File log;

    private ApiServerProcess() {
    }

    public static synchronized String start() throws Exception {
        return start(new File(root(), "stubs/server/data"));
    }

    /** The project's root folder, the one that holds stubs/server. */
    public static File root() {
        File root = new File(System.getProperty("mutil.root", System.getProperty("user.dir")));
        while (!new File(root, "stubs/server").isDirectory()) {
            root = root.getParentFile();
        }
        return root;
    }

    /** Starts the server on the given data folder, unless it runs already (on the folder of the first start). */
    public static synchronized String start(File data) throws Exception {
        if (process == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            log = File.createTempFile("api-server", ".log");
            process = new ProcessBuilder("java", new File(root(), "stubs/server/src/ApiServer.java").getPath(),
                    String.valueOf(port), data.getPath()).redirectErrorStream(true).redirectOutput(log).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long end = System.currentTimeMillis() + 60_000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end || !process.isAlive()) {
                        throw new IllegalStateException("server did not start, see " + log);
                    }
                    Thread.sleep(200);
                }
            }
            url = "http://127.0.0.1:" + port + "/api/";
        }
        System.setProperty("mutil.api.url", url);
        return url;
    }

    /** The server's log, where the SMS step writes its codes. */
    public static File log() {
        return log;
    }
}
