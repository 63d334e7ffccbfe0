/*
 * Checks that after two setContainer calls, each with one filter configuration, the model's filter
 * table lists exactly the second container. The model is built on a plain TestLauncherInterface.
 */
package de.belnevex.emps.orga.dialog.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.orga.model.hilfsElement.ContainerFilterConfigAbwesenheitsstatistik;
import de.belnevex.emps.orga.model.hilfsElement.FilterConfigAbwesenheitsstatistik;

import org.junit.jupiter.api.Test;

/** Loading stored filter configurations again shows only the loaded ones in the filter table. */
class ModelAbwesenheitsstatistikTest {

	@Test
	void replacedContainerIsAllTheFilterTableShows() {
		ModelAbwesenheitsstatistik model = new ModelAbwesenheitsstatistik(new TestLauncherInterface());
		ContainerFilterConfigAbwesenheitsstatistik erster = new ContainerFilterConfigAbwesenheitsstatistik();
		erster.add(new FilterConfigAbwesenheitsstatistik());
		// The first container is set before the second, so the test covers replacing a container
		// that is already set.
		model.setContainer(erster);

		ContainerFilterConfigAbwesenheitsstatistik zweiter = new ContainerFilterConfigAbwesenheitsstatistik();
		zweiter.add(new FilterConfigAbwesenheitsstatistik());
		model.setContainer(zweiter);

		// Compared with equals against the second container, which holds one configuration.
		assertEquals(zweiter, model.getFilterTableModel().getList());
	}
}
