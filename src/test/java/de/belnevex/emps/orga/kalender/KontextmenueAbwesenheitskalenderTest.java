/*
 * Builds the absence calendar's context menu with a launcher that shows everything and a single
 * action, then opens the menu twice through kontextMenue. It checks that the "Bearbeitung" submenu
 * holds as many entries afterwards as it did right after construction. The helper bearbeitung
 * finds that submenu among the menu's own top-level components, matching by its label text.
 */
package de.belnevex.emps.orga.kalender;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.orga.action.kalender.AbstractBereichAction;
import de.belnevex.emps.server.base.TestStandIns;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

/** Opening the calendar's context menu again shows the editing submenu as it was, without extra separators. */
class KontextmenueAbwesenheitskalenderTest {

	/**
	 * Searches only the direct children of the popup and matches the label "Bearbeitung" exactly.
	 * It returns null when no such submenu exists, so the test then stops with a
	 * NullPointerException at getMenuComponentCount rather than with a failed assertion.
	 */
	private static JMenu bearbeitung(KontextmenueAbwesenheitskalender menue) {
		for (Component component : menue.getComponents()) {
			if (component instanceof JMenu && "Bearbeitung".equals(((JMenu) component).getText())) {
				return (JMenu) component;
			}
		}
		return null;
	}

	@Test
	void editingSubmenuKeepsItsEntriesOnEveryOpen() {
		Translator translator = new Translator();
		// handleVisibility answers true for any component and id, so no menu entry is hidden for
		// lack of rights. getTranslator hands out one shared Translator.
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public Translator getTranslator() {
				return translator;
			}

			@Override
			public boolean handleVisibility(MabInterface component, String modulAbbildID, ModulabbildArgs... args) {
				return true;
			}
		};
		HashMap<KontextmenueAction, AbstractBereichAction> actions = new HashMap<>();
		// The map's only action is INSPECT_URLAUB, named in an instance initializer through
		// putValue(NAME, ...). Its actionPerformed does nothing, since only the menu's structure
		// is checked.
		actions.put(KontextmenueAction.INSPECT_URLAUB, new AbstractBereichAction(null, null, launcher, null) {
			{
				putValue(NAME, "Inspect Urlaub");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		KontextmenueAbwesenheitskalender menue = new KontextmenueAbwesenheitskalender(TestStandIns.of(ModuleInterface.class),
				launcher, null, actions);
		// The baseline is taken before any open, so entries added by an open would show as a
		// larger count.
		int eintraege = bearbeitung(menue).getMenuComponentCount();

		// A null source and position 0,0 are passed. The second call checks that a repeated open
		// adds nothing either.
		menue.kontextMenue(null, 0, 0);
		menue.kontextMenue(null, 0, 0);

		assertEquals(eintraege, bearbeitung(menue).getMenuComponentCount());
	}
}
