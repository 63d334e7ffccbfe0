/*
 * Runs the shell lines that LinuxUpdateScriptGenerator.move produces for a single file through sh,
 * and checks that the file reaches a target whose parent directories do not exist yet. The test
 * needs a POSIX sh on the PATH.
 */
package de.belnevex.emps.base.esupdater.scriptgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Linux update script moves each new file of an update into its place, also when the file comes in a
 * directory that does not exist yet.
 */
class LinuxUpdateScriptGeneratorTest {

	@TempDir
	Path dir;

	@Test
	void fileInANewNestedDirectoryIsInstalled() throws Exception {
		Path base = Files.createDirectory(dir.resolve("base"));
		Path temp = Files.createDirectory(dir.resolve("update"));
		Path source = Files.write(temp.resolve("plugin.jar"), new byte[] { 1, 2, 3 });
		File target = base.resolve("lib/plugins/neu/plugin.jar").toFile();

		String lines = new LinuxUpdateScriptGenerator(base, temp, Collections.emptyList()).move(target, source.toFile());
		Process sh = new ProcessBuilder("sh", "-c", lines).redirectErrorStream(true).start();
		// The merged output is drained so the process cannot block on a full pipe before waitFor.
		sh.getInputStream().readAllBytes();

		assertEquals(0, sh.waitFor());
		assertTrue(target.isFile(), "the file is in its new directory");
	}
}
