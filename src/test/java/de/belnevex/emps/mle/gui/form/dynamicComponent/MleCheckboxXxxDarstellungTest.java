/*
 * Checks that MleCheckboxXxxDarstellung writes nothing back to the category while update shows one
 * note type after another, and that a single click writes exactly once. The category overrides
 * setAttributeValueOfObject to append each written value to a list instead of storing it, so the
 * list size is the number of writes.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.gm.MleNotiztyp;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/**
 * The "Notiztyp darstellen bei/im ..." checkboxes of MLE, shown for one note type after another.
 */
class MleCheckboxXxxDarstellungTest {

	/** A note type whose eleven display flags all have the given value. */
	private static AktivitaetTyp notiztyp(boolean flags) {
		// getObjectKeys is empty and getDataElement ignores its index, so every flag read through
		// this type yields the same boolean.
		return new AktivitaetTyp() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<String> getObjectKeys() {
				return List.of();
			}

			@Override
			public Object getDataElement(int index) {
				return flags;
			}
		};
	}

	@Test
	void showingAnotherNoteTypeWritesNothingAndOneClickWritesOnce() {
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", dataServer, "getTranslator", new Translator())::get);
		List<Object> writes = new ArrayList<>();
		MleNotiztyp category = new MleNotiztyp(AktivitaetTyp.class, launcher) {
			@Override
			public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
				writes.add(value);
			}
		};
		MleCheckboxXxxDarstellung checkboxes = new MleCheckboxXxxDarstellung(launcher, category, "xxx_darstellung");

		// Going from all-true to all-false flips every box from code; the empty write list
		// requires that such updates are not taken as edits.
		checkboxes.update(notiztyp(true));
		checkboxes.update(notiztyp(false));
		assertEquals(List.of(), writes);

		((JCheckBox) ((Container) checkboxes.getMabRegisterableComponent()).getComponent(0)).doClick();
		// The first child component is clicked once, and exactly one recorded write is expected
		// for it.
		assertEquals(1, writes.size());
	}
}
