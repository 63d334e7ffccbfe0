/*
 * Builds the list editor's table model on a stubbed list with one attribute, name, whose entries
 * come from a mutable list. It reads one cell, adds an entry, and then reads every row the model
 * reports. Each getObjects call returns a fresh copy, so the added entry shows only to code that
 * calls it again.
 */
package de.belnevex.emps.lte;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The list editor's table: every row it reports can be read, also after the list has grown. */
class LteTableModelTest {

	/** An entry of the list without a database: its value is the column's name. */
	private static PersistentEMPSObject eintrag() {
		// A Konfiguration whose getDataElement returns the key, so the column name reads as the
		// text name. Listener registration is accepted and the listener is not kept.
		return new Konfiguration() {
			@Override
			public Object getDataElement(String key) {
				return key;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
	}

	@Test
	void everyRowCanBeReadAfterTheListGrew() {
		List<PersistentEMPSObject> objects = new ArrayList<>(List.of(eintrag()));
		AuswahllisteAttribute name = TestStandIns.of(AuswahllisteAttribute.class, Map.of("getDatabaseName", "name")::get);
		Auswahlliste list = TestStandIns.of(Auswahlliste.class, methode -> switch (methode) {
			case "getAttributes" -> List.of(name);
			// A new copy per call, so the model sees the second entry only if it calls getObjects
			// again.
			case "getObjects" -> new ArrayList<>(objects);
			default -> null;
		});
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getDataserver", new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		},
				"getTranslator", new Translator())::get);
		LteTableModel model = new LteTableModel(null, list, TestStandIns.of(EMPSObjectListener.class), true, launcher);
		// This first read happens while the list holds one entry, before it grows.
		model.getValueAt(0, 0);

		objects.add(eintrag());
		// Every row from 0 to getRowCount minus one must be readable, whatever the model loaded
		// before the second entry was added.
		assertDoesNotThrow(() -> {
			for (int row = 0; row < model.getRowCount(); row++) {
				model.getValueAt(row, 0);
			}
		});
	}
}
