/*
 * Runs the CPU usage monitor thread against a stubbed data server whose cache statistics never
 * change. It stops the thread from inside its own computeStatistics after the third sample, then
 * checks that the averaged efficiency equals the value of each single sample.
 */
package de.belnevex.emps.base.ui.sus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;

import org.junit.jupiter.api.Test;

/**
 * The client statistics show the mean cache efficiency over the samples taken.
 */
class CpuUsageThreadTest {

	@Test
	void theMeanCacheEfficiencyStaysAtTheEfficiencyOfEachSample() throws InterruptedException {
		// 900 hits, 100 misses, 400 objects in the cache: an efficiency of 2.0
		CacheStatistics statistics = TestStandIns.of(CacheStatistics.class,
				Map.of("getTotalCacheHits", 900L, "getTotalCacheMisses", 100L, "getObjectsInCache", 400)::get);
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public CacheStatistics getCacheStatistics() {
				return statistics;
			}
		};
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getDataserver", dataServer)::get);

		// The anonymous subclass counts samples. It calls super first, so the third sample is
		// fully computed before the thread is interrupted.
		CpuUsageThread monitor = new CpuUsageThread(1, launcher, true) {
			private int samples;

			@Override
			public void computeStatistics() {
				super.computeStatistics();
				if (++samples == 3) {
					interrupt();
				}
			}
		};
		monitor.start();
		// join waits at most ten seconds, so the test cannot hang on a thread that keeps running.
		monitor.join(10000);

		// When every sample is 2.0, any mean of them is 2.0; the tolerance of 1e-9 absorbs
		// floating-point rounding.
		assertEquals(2.0, monitor.getEffizienz(), 1e-9);
	}
}
