/*
 * Sets up a DataServer over a TestObjectStore and a launcher that answers getDataserver and
 * getTranslator from a map. It adds a category whose setAttributeValueOfObject records every value
 * written. It shows two note types in the check box editor one after the other and expects nothing
 * to be written. It then clicks the third box once and expects one write of all eight flags, with
 * that box now set.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/**
 * The editor "Notiztyp darstellen bei/im ..." of a note type: eight check boxes, one per module, that write all
 * eight display flags of the note type when the user ticks one.
 */
class DynamicCheckboxXxxDarstellungTest {

	/** A note type with the given display flags (projekt, PSM, KTM, FLM, REM, BWM, OGM, PRM). */
	private static class Notiztyp extends AktivitaetTyp {
		/**
		 * Flags in the order projekt, PSM, KTM, FLM, REM, BWM, OGM, PRM; each getter reads a fixed
		 * index, so fewer than eight values would throw on the higher getters.
		 */
		private final boolean[] flags;

		Notiztyp(boolean... flags) {
			this.flags = flags;
		}

		@Override
		public boolean getProjektDarstellung() {
			return flags[0];
		}

		@Override
		public boolean getPsmDarstellung() {
			return flags[1];
		}

		@Override
		public boolean getKtmDarstellung() {
			return flags[2];
		}

		@Override
		public boolean getFlmDarstellung() {
			return flags[3];
		}

		@Override
		public boolean getRemDarstellung() {
			return flags[4];
		}

		@Override
		public boolean getBwmDarstellung() {
			return flags[5];
		}

		@Override
		public boolean getOgmDarstellung() {
			return flags[6];
		}

		@Override
		public boolean getPrmDarstellung() {
			return flags[7];
		}

		/**
		 * Registration reports success and removal does nothing, so the note type keeps no
		 * listeners.
		 */
		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener l) {
			return true;
		}

		@Override
		public void removeEMPSObjectListener(EMPSObjectListener l) {
		}
	}

	@Test
	void showingAnotherNoteTypeWritesNothingAndOneTickWritesOnce() {
		// Listener registration on the data server reports success and records nothing.
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		Translator translator = new Translator();
		// Map::get answers by method name; every method not in the map gets null.
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", dataServer, "getTranslator", translator)::get);
		List<Object> geschrieben = new ArrayList<>();
		// The category offers the single attribute "darstellung", whose display name is its own
		// key; every value written for it is collected in geschrieben.
		AbstractCategory<AktivitaetTyp> category = new AbstractCategory<AktivitaetTyp>(launcher) {
			@Override
			public String getName() {
				return "Notiztyp";
			}

			@Override
			public String getBeschreibung() {
				return null;
			}

			@Override
			public List<String> getAttributeList() {
				return List.of("darstellung");
			}

			@Override
			public String getAttributeName(String dataElementName) {
				return dataElementName;
			}

			@Override
			public String getAttributeBeschreibung(String dataElementName) {
				return null;
			}

			@Override
			public int getAttributeComponentType(String dataElementName) {
				return 0;
			}

			@Override
			public void setAttributeValueOfObject(String dataElementName, IAbstractPersistentEMPSObject object, Object value) {
				geschrieben.add(value);
			}
		};
		DynamicCheckboxXxxDarstellung editor = new DynamicCheckboxXxxDarstellung(launcher, category, "darstellung", null);

		// Showing an all-false note type and then one with projekt, PSM and PRM set must only fill
		// the boxes, never write.
		editor.setObject(new Notiztyp(false, false, false, false, false, false, false, false));
		editor.setObject(new Notiztyp(true, true, false, false, false, false, false, true));
		assertEquals(List.of(), geschrieben);

		// Child 2 of the editor's component is taken as the KTM box; the expected write below has
		// the third flag turned true.
		JCheckBox ktm = (JCheckBox) ((Container) editor.getMabRegisterableComponent()).getComponent(2);
		ktm.doClick();
		// One write of eight booleans: the second note type's flags with KTM now true. List
		// equality compares elements, so Arrays.asList equals List.of here.
		assertEquals(List.of(Arrays.asList(true, true, true, false, false, false, false, true)), geschrieben);
	}
}
