/*
 * Loads the job classes and settings-panel classes named in the class-path resource job.properties
 * through StmJobLoader, with an empty temporary folder as the third constructor argument. It then
 * checks the loaded objects against the properties themselves: one object per comma-separated
 * entry, and each panel naming a job listed under job-factory.
 */
package de.belnevex.emps.server.dataModel.stm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Properties;

import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.server.jobs.sleepJob.SleepJob;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The job scheduler's plug-in loader finds the server jobs that are built with the program, and the
 * job window (STE) finds their settings panels, each for a job of the program.
 */
class StmJobLoaderTest {

	@Test
	void everyJobBuiltWithTheProgramIsLoaded(@TempDir Path noPlugins) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("job.properties")) {
			properties.load(in);
		}
		// The expected count is the number of comma-separated entries, so "A,B,C" expects three
		// loaded objects.
		int named = properties.getProperty("job-factory").split(",").length;

		Collection<StmJobInterface> jobs = new StmJobLoader<StmJobInterface>("job.properties", "job-factory", noPlugins.toFile()).getJobs();

		assertEquals(named, jobs.size());
		assertTrue(jobs.stream().anyMatch(job -> job instanceof SleepJob));
	}

	@Test
	void everySettingsPanelBuiltWithTheProgramIsLoadedForOneOfItsJobs(@TempDir Path noPlugins) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("job.properties")) {
			properties.load(in);
		}
		int named = properties.getProperty("gui-factory").split(",").length;

		Collection<StmJobGuiInterface> panels = new StmJobLoader<StmJobGuiInterface>("job.properties", "gui-factory", noPlugins.toFile()).getJobs();

		assertEquals(named, panels.size());
		for (StmJobGuiInterface panel : panels) {
			// A substring check on the raw job-factory text; the panel's job name doubles as the
			// failure message.
			assertTrue(properties.getProperty("job-factory").contains(panel.getKonfigurationsJobName()), panel.getKonfigurationsJobName());
		}
	}
}
