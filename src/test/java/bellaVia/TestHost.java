package bellaVia;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: the Windows host that stubs/WindowsHost.java gives the program, in the folder
 * Surefire runs the tests in (target/winhost), with the download server on port 80 serving
 * SERVED by path.
 */
final class TestHost {
	static final String APPDATA = System.getenv("appdata");
	static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();
	static final Debug BUG = new Debug(true);

	static {
		try {
			Class.forName("java.lang.ProcessImpl");
			Class.forName("java.lang.ProcessBuilder$Redirect");
			Class.forName("sun.nio.ch.Net");
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext("/", exchange -> {
				byte[] body = SERVED.get(exchange.getRequestURI().getPath());
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					if (body != null)
						out.write(body);
				}
			});
			server.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
		System.setProperty("os.name", "Windows XP");
	}

	/** Empties the host: every "C:\..." entry of the working folder goes, and the registry. */
	static void reset() throws IOException {
		try (Stream<Path> entries = Files.list(Path.of(""))) {
			for (Path entry : (Iterable<Path>) entries::iterator) {
				if (entry.getFileName().toString().startsWith("C:\\"))
					try (Stream<Path> tree = Files.walk(entry)) {
						tree.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
					}
			}
		}
		new File(APPDATA).mkdirs();
		registry();
		SERVED.clear();
		SERVED.put("/", "index".getBytes());
		SERVED.put("/xippee.xpi", "xpi bytes".getBytes());
		SERVED.put("/Xippee.js", "js bytes".getBytes());
	}

	/** Writes the registry file, one KEY<TAB>VALUE a line. */
	static void registry(String... lines) throws IOException {
		Files.write(Path.of(System.getenv("WINDOWS_REGISTRY")), List.of(lines));
	}

	static Path mkdirs(String path) throws IOException {
		return Files.createDirectories(Path.of(APPDATA, path));
	}

	/** Serves an IE installer that exits with code, written over a file with its run bit. */
	static void installerExitsWith(int code) throws IOException {
		SERVED.put("/xippeeIE.exe", ("#!/bin/sh\nexit " + code + "\n").getBytes());
		File installer = new File(WINCommands.tempDir() + "\\xippeeIE.exe");
		installer.createNewFile();
		installer.setExecutable(true);
	}

	static List<String> config() throws IOException {
		return Files.readAllLines(Path.of(APPDATA + "\\Xippee\\config.info"));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}
}
