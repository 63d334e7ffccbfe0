/*
 * Creates a store with a unique name, deletes its cache file and the cache folder, and then calls
 * lesen under a five-second preemptive timeout.
 */
package de.belnevex.emps.konnektor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;

import de.belnevex.emps.server.base.TestStandIns;

import org.junit.jupiter.api.Test;

/**
 * The connector replays its cache (cache/&lt;name&gt;.txt) when it reconnects, inside the synchronized
 * setServerConnected; lesen must come back even when the cache can't be read.
 */
class PersistenterSpeicherTest {

	@Test
	void replayOfAMissingCacheFileEndsInsteadOfHanging() {
		// nanoTime makes the name unique per run, so a file left over from an earlier run is never
		// read.
		String name = "test-" + System.nanoTime();
		PersistenterSpeicher speicher = new PersistenterSpeicher(name,
				TestStandIns.of(PersistentenSpeicherInterface.class, methode -> true));
		File datei = new File("cache", name + ".txt");
		// The file must already exist after construction; delete returns true only if it did.
		assertTrue(datei.delete());
		// This succeeds only if the folder is empty, so its result is ignored.
		new File("cache").delete();

		// The timeout aborts lesen after five seconds instead of hanging the run. lesen must
		// return false when the file is gone.
		assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(5), speicher::lesen));
	}
}
