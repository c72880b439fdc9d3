/*
 * Tests JLegoBoot end to end by writing a temporary services file that lists the chosen plugin
 * classes and booting with a class loader that can see it. Plugins record their build calls and
 * the contexts they receive in the static calls and contexts lists, which each test reads and the
 * @AfterEach method closes and clears. The tests check build and hook order, web versus non-web
 * contexts, and the refusal of duplicated names and of an empty plugin list. In child JVMs, they
 * also check that the shutdown hook runs.
 */
package com.raltafen.jlego.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.jlego.base.hook.ShutdownAware;
import com.raltafen.jlego.base.hook.StartAware;
import com.raltafen.jlego.core.boot.JLegoBoot;
import com.raltafen.jlego.core.config.JLegoWebConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

class JLegoTest {
    static final List<String> calls = new ArrayList<>();
    static final List<ApplicationContext> contexts = new ArrayList<>();

    /**
     * Subclasses pass only a name, order and type, and build records "build:<name>" together with
     * the context it was given.
     */
    public abstract static class Recording implements JLegoPlugin {
        private final String name;
        private final int order;
        private final JLegoPluginType type;

        Recording(String name, int order, JLegoPluginType type) {
            this.name = name;
            this.order = order;
            this.type = type;
        }

        public int getOrder() { return order; }

        public String getName() { return name; }

        public JLegoPluginType getType() { return type; }

        public void build(ApplicationContext context) {
            calls.add("build:" + name);
            contexts.add(context);
        }
    }

    public static class Late extends Recording {
        public Late() { super("late", 2, JLegoPluginType.NORMAL); }
    }

    public static class Early extends Recording implements StartAware {
        public Early() { super("early", 1, JLegoPluginType.NORMAL); }

        public void afterInit() { calls.add("afterInit"); }
    }

    /**
     * Reuses the name "late" with a different order to provoke the duplicated-name refusal.
     */
    public static class Twin extends Recording {
        public Twin() { super("late", 3, JLegoPluginType.NORMAL); }
    }

    @RestController
    public static class Web extends Recording {
        public Web() { super("web", 0, JLegoPluginType.WEB); }

        @GetMapping("/ping")
        public String ping() { return "pong"; }
    }

    public static class Closing extends Recording implements ShutdownAware {
        public Closing() { super("closing", 0, JLegoPluginType.NORMAL); }

        /**
         * Prints instead of recording into calls, because it runs in a child JVM whose output the
         * parent test reads.
         */
        public void beforeShutdown() { System.out.println("beforeShutdown ran"); }
    }

    /** Starts JLegoBoot with only the given plugins registered as service providers. */
    static void boot(Class<?>... plugins) throws IOException {
        // A fresh directory per boot means the services file lists exactly the given classes, and
        // with no arguments it is empty.
        Path dir = Files.createTempDirectory("plugins");
        Path services = dir.resolve("META-INF/services/" + JLegoPlugin.class.getName());
        Files.createDirectories(services.getParent());
        Files.write(services, Arrays.stream(plugins).map(Class::getName).toList());
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // The URLClassLoader delegates to the previous loader, so plugin classes still load from
        // the test class path and only the services file is new.
        thread.setContextClassLoader(new URLClassLoader(new URL[]{dir.toUri().toURL()}, previous));
        try {
            // Port 0 lets the embedded server pick a free port.
            JLegoBoot.main(new String[]{"--server.port=0"});
        } finally {
            // Restored even when booting throws, so a failed boot leaves later tests with the
            // normal class loader.
            thread.setContextClassLoader(previous);
        }
    }

    /** Entry point of the child JVM in {@link #shutdownAwareRunsAtJvmExitOrWhenTheContextIsClosed()}. */
    public static void main(String[] args) throws IOException {
        // Without -Dclose=true the context stays open and only JVM exit can trigger
        // beforeShutdown; with it, the explicit close must.
        boot(Closing.class);
        if (Boolean.getBoolean("close")) {
            ((ConfigurableApplicationContext) contexts.get(0)).close();
        }
    }

    @AfterEach
    void close() {
        // The same context is recorded once per plugin, and a second close of an already closed
        // Spring context does nothing.
        contexts.forEach(context -> ((ConfigurableApplicationContext) context).close());
        contexts.clear();
        calls.clear();
    }

    @Test
    void normalPluginsAreBuiltInOrderWithTheRunningContextAndNoWebServer() throws IOException {
        boot(Late.class, Early.class);

        // afterInit runs before both builds, and Early (order 1) builds before Late (order 2) even
        // though Late was listed first.
        assertEquals(List.of("afterInit", "build:early", "build:late"), calls);
        ConfigurableApplicationContext context = (ConfigurableApplicationContext) contexts.get(0);
        assertTrue(context.isRunning());
        assertEquals(context, contexts.get(1));
        // No WEB plugin is present, so there is neither a web server nor a JLegoWebConfig bean.
        assertFalse(context instanceof WebServerApplicationContext);
        assertTrue(context.getBeansOfType(JLegoWebConfig.class).isEmpty());
    }

    @Test
    void webPluginStartsServletApplicationServingItsController() throws IOException {
        boot(Web.class, Late.class);

        ApplicationContext context = contexts.get(0);
        assertNotNull(context.getBean(JLegoWebConfig.class));
        int port = ((WebServerApplicationContext) context).getWebServer().getPort();
        try (InputStream in = new URL("http://localhost:" + port + "/ping").openStream()) {
            assertEquals("pong", new String(in.readAllBytes()));
        }
    }

    @Test
    void refusesDuplicatedNamesAndAnEmptyClasspath() {
        // Twin reuses "late", so the error message must name the duplicate.
        JLegoException duplicated = assertThrows(JLegoException.class, () -> boot(Late.class, Twin.class));
        assertTrue(duplicated.getMessage().contains("late"));
        assertThrows(JLegoException.class, JLegoTest::boot);
        // No plugin was built in either failure, so both checks happen before any build.
        assertTrue(calls.isEmpty());
    }

    @Test
    void shutdownAwareRunsAtJvmExitOrWhenTheContextIsClosed() throws Exception {
        // Runs the child twice: false leaves the context open for JVM exit to handle, true closes
        // it explicitly.
        for (boolean close : new boolean[]{false, true}) {
            Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dclose=" + close, "-cp", System.getProperty("java.class.path"), JLegoTest.class.getName())
                    .redirectErrorStream(true).start();
            // Reading all output first drains the pipe, so the child cannot block on a full
            // buffer, and the call returns only once the child closes its output.
            String output = new String(child.getInputStream().readAllBytes());
            // The 60-second limit keeps a hung child from hanging the test.
            assertTrue(child.waitFor(60, TimeUnit.SECONDS));
            assertTrue(output.contains("beforeShutdown ran"), output);
        }
    }
}
