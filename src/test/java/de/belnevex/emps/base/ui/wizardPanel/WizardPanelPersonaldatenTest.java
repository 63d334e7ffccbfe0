/*
 * Checks that setting the same person twice on the personal-data page leaves the person's
 * data-language table with one column. The data server has no database, knows no languages, no
 * system language and no stored objects, reports id 1 and accepts listeners without keeping them.
 * The page and the person are built and used on the event thread, and the column count leaves it
 * through a one-element array.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The page with the personal data of a new person shows the person's data languages in one column. */
class WizardPanelPersonaldatenTest {

	@Test
	void languageTableHasOneColumnWhenThePersonIsSetAgain() throws Exception {
		Translator translator = new Translator();
		TestLauncherInterface launcher = new TestLauncherInterface(new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public List<Sprachen> getAllSprachen() {
				return Collections.emptyList();
			}

			@Override
			public Sprachen getSystemSprache() {
				return null;
			}

			@Override
			public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String condition, String orderBy) {
				return Collections.emptyList();
			}

			@Override
			public long getId() {
				return 1;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener l) {
				// Reports success without keeping the listener, so no change events ever reach the
				// page.
				return true;
			}
		}) {
			@Override
			public Translator getTranslator() {
				return translator;
			}
		};
		// A lambda may only change elements of an effectively final array, so the count is carried
		// out of the event-thread task this way.
		int[] spalten = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			WizardPanelPersonaldaten page = new WizardPanelPersonaldaten(launcher);
			VPerson person = new VPerson(launcher);
			page.setVPerson(person);
			// The second call with the same person is the case under test: the column count must
			// not grow with each call.
			page.setVPerson(person);
			spalten[0] = person.getDatenSprachen().getColumnCount();
		});
		// Read after invokeAndWait has returned, so the value was written on the event thread
		// before this line runs.
		assertEquals(1, spalten[0]);
	}
}
