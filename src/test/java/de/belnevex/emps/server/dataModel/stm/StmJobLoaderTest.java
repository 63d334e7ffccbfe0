package de.belnevex.emps.server.dataModel.stm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Properties;

import de.belnevex.emps.server.jobs.sleepJob.SleepJob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The job scheduler's plug-in loader finds the server jobs that are built with the program.
 */
class StmJobLoaderTest {

	@Test
	void everyJobBuiltWithTheProgramIsLoaded(@TempDir Path noPlugins) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("job.properties")) {
			properties.load(in);
		}
		int named = properties.getProperty("job-factory").split(",").length;

		Collection<StmJobInterface> jobs = new StmJobLoader<StmJobInterface>("job.properties", "job-factory", noPlugins.toFile()).getJobs();

		assertEquals(named, jobs.size());
		assertTrue(jobs.stream().anyMatch(job -> job instanceof SleepJob));
	}
}
