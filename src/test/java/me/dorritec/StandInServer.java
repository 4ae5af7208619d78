package me.dorritec;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

/**
 * Runs the built plugin jar in the stand-in server (stubs/), in a new folder under target/runs,
 * and drives it with console lines as a user would.
 */
class StandInServer {
	final File data;
	private final Process process;
	private final Thread reader;
	private final StringBuffer out = new StringBuffer();

	/** Writes the given files (name, content, ...) into plugins/TermsOfUse, then starts. */
	StandInServer(String... files) throws Exception {
		File dir = new File("target/runs/" + System.nanoTime());
		data = new File(dir, "plugins/TermsOfUse");
		data.mkdirs();
		Files.copy(Path.of("target/TermsOfUse-1.0.0.jar"), dir.toPath().resolve("plugins/TermsOfUse.jar"));
		for (int i = 0; i < files.length; i += 2) {
			write(files[i], files[i + 1]);
		}
		String stubs = Path.of(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", stubs, "org.bukkit.Server")
				.directory(dir).redirectErrorStream(true).start();
		reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
				.lines().forEach(line -> out.append(line).append('\n')));
		reader.start();
		for (int i = 0; i < 600 && !out.toString().contains("Done;"); i++) {
			Thread.sleep(50);
		}
	}

	void write(String name, String content) throws Exception {
		Files.writeString(new File(data, name).toPath(), content);
	}

	String file(String name) throws Exception {
		return Files.readString(new File(data, name).toPath());
	}

	/** Types each line, leaving the server time for the tasks that it schedules. */
	void send(String... lines) throws Exception {
		OutputStream in = process.getOutputStream();
		for (String line : lines) {
			in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			in.flush();
			Thread.sleep(800);
		}
	}

	String stop(String... lines) throws Exception {
		send(lines);
		send("stop");
		process.waitFor(30, TimeUnit.SECONDS);
		reader.join();
		return out.toString();
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
