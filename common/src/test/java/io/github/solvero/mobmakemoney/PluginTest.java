package io.github.solvero.mobmakemoney;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;
import standin.MemoryEconomy;
import standin.StandInServer;

/**
 * Starts the part's plug-in from the part's class path the way the stand-in server starts its jar,
 * and plays console lines to it.
 */
abstract class PluginTest
{
	@TempDir
	File plugins;
	MemoryEconomy economy = new MemoryEconomy();
	JavaPlugin plugin;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/** Writes files (name, text, name, text, ...) into the data folder, as an admin edits them, then starts. */
	void start(String... files) throws Exception
	{
		File folder = new File(plugins, "mobmakemoney");
		folder.mkdirs();
		// Files come in name and text pairs; an odd count throws.
		for (int i = 0; i < files.length; i += 2) Files.writeString(new File(folder, files[i]).toPath(), files[i + 1]);
		server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8), economy);
		plugin = server.load(getClass().getClassLoader(), plugins);
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines)
	{
		// Earlier output, the start's included, is dropped.
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}
}
