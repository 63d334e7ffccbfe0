/*
 * Checks that the combo box model of all titles adds a title created after the model was built.
 * The data server serves a copy of a local list and collects the listeners registered with it.
 * That lets the test fire objectCreated itself.
 */
package de.belnevex.emps.base.ui.comboBox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Title;

/** The combo boxes of all objects of one type, as the person and contact tabs choose a title or a salutation in them. */
class DefaultPersistentEMPSObjectComboBoxModelTest {

	@Test
	@SuppressWarnings("unchecked")
	void anObjectCreatedLaterComesIntoTheList() {
		List<Title> objekte = new ArrayList<>();
		List<EMPSObjectListener> zuhoerer = new ArrayList<>();
		DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public long getId() {
				return 1;
			}

			@Override
			public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
				// A copy on each call, so a list taken at construction does not grow by itself
				// when the test adds an object.
				return (List<T>) new ArrayList<>(objekte);
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener l) {
				return zuhoerer.add(l);
			}
		};
		DefaultPersistentEMPSObjectComboBoxModel<Title> model = new DefaultPersistentEMPSObjectComboBoxModel<>(server, Title.class);

		Title neu = new Title() {
			@Override
			public long getId() {
				return 2;
			}
		};
		objekte.add(neu);
		// Plays the server reporting the new object to every listener the model registered.
		zuhoerer.forEach(l -> l.objectCreated(neu));

		// Size 1: the model started with an empty list and took up only the created title.
		assertEquals(1, model.getSize());
	}
}
