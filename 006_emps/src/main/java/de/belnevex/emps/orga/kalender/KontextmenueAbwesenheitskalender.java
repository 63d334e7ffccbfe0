/*
 * Builds the right-click menu of the absence calendar from actions that the caller supplies in a
 * map keyed by KontextmenueAction. The constructor keeps that map and calls createItems.
 * createItems fills four submenus (Urlaub, Abwesenheit, Gleitzeit, Bearbeitung) and then lays out
 * the popup's top level from those submenus, single items, separators and two actions added
 * directly. Each item and submenu is built once by a lazy getter and cached in a field, so
 * kontextMenue can rerun createItems on every open and attach the same objects again. The map is
 * the state shared by every item getter and by the two direct additions.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.orga.action.kalender.AbstractBereichAction;

import java.util.HashMap;

import javax.swing.JMenuItem;

public class KontextmenueAbwesenheitskalender extends AbstractKontextMenueEMPS {
	public enum Abwesenheitsart {
		URLAUB, GLEITZEIT, ABWESENHEIT
	};

	private JMABMenu menuAbwesenheit;
	private JMABMenuItem itemAbwesenheitHinzufuegen;
	/**
	 * Held by reference, not copied. Each item wraps the entry stored under its own key, so a key
	 * absent from the map passes null on to that item's constructor.
	 */
	private final HashMap<KontextmenueAction, AbstractBereichAction> captionActionHashMap;
	private JMenuItem itemInspectUrlaub;
	private JMABMenuItem itemWorkflowDoku;
	private JMABMenuItem itemStornierungZurueckziehen;
	private JMABMenuItem itemStornierungBeantragen;
	private JMABMenuItem itemBearbeiten;
	private JMABMenu menuBearbeitung;
	private JMABMenuItem itemAbwesenheitLoeschen;
	private JMABMenuItemLesendGleichKeinRecht itemAbwesenheitEintragen;
	private JMABMenuItemLesendGleichKeinRecht itemUrlaubEintragen;
	private JMABMenuItemLesendGleichKeinRecht itemGleitzeitEintragen;
	private JMABMenuItemLesendGleichKeinRecht itemAusnahmeLoeschen;
	private JMABMenuItemLesendGleichKeinRecht itemAusnahmeHinzufuegen;
	private JMABMenuItemLesendGleichKeinRecht itemSelbstEintragen;
	private JMABMenu menuUrlaub;
	private JMABMenu menuGleitzeit;
	private JMABMenuItemLesendGleichKeinRecht itemGleitzeitBeantragen;

	private JMABMenuItemLesendGleichKeinRecht itemUrlaubPlanen;
	private JMABMenuItemLesendGleichKeinRecht itemUrlaubBeantragen;

	private JMABMenuItemLesendGleichKeinRecht itemUrlaubWandeln;

	public KontextmenueAbwesenheitskalender(ModuleInterface moduleInterface, LauncherInterface launcherInterface, TableKalender tableKalender,
			HashMap<KontextmenueAction, AbstractBereichAction> captionActionHashMap) {
		// The base constructor gets the frame taken from moduleInterface, together with both
		// interfaces.
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.captionActionHashMap = captionActionHashMap;
		// Each submenu sets an ID that extends this one by one more segment; the Gleitzeit
		// submenu, for example, appends A_Gleitzeit.
		setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue");

		// Must run after the map is assigned, because every item getter calls get on that field
		// and would throw a NullPointerException if it were still null.
		createItems();
	}

	/**
	 * Each submenu is filled before it is attached to the popup, and top-level entries are added
	 * in the order they are displayed. After the first call the getters return cached objects, so
	 * later runs add the same items again; only the separators are created afresh on each run.
	 */
	private void createItems() {
		getMenuUrlaub().add(getItemUrlaubPlanen());
		getMenuUrlaub().add(getItemUrlaubBeantragen());
		getMenuUrlaub().add(getItemUrlaubWandeln());

		getMenuAbwesenheit().add(getItemAbwesenheitHinzufuegen());

		getMenuGleitzeit().add(getItemGleitzeitBeantragen());

		// Bearbeitung is the only submenu that receives separators, two per run, which is why
		// kontextMenue empties it before calling this method again.
		getMenuBearbeitung().add(getItemAusnahmeHinzufuegen());
		getMenuBearbeitung().add(getItemAusnahmeLoeschen());
		getMenuBearbeitung().addSeparator();

		getMenuBearbeitung().add(getItemUrlaubEintragen());
		getMenuBearbeitung().add(getItemGleitzeitEintragen());
		getMenuBearbeitung().add(getItemAbwesenheitEintragen());
		getMenuBearbeitung().addSeparator();
		getMenuBearbeitung().add(getItemAbwesenheitLoeschen());

		// The submenus go in first, so they appear at the top of the popup, above the first
		// separator.
		this.add(getMenuUrlaub());
		this.add(getMenuAbwesenheit());
		this.add(getMenuGleitzeit());

		addSeparator();
		this.add(getItemSelbstEintragen());
		this.add(getMenuBearbeitung());

		this.add(getItemBearbeiten());
		this.add(getItemStornierungBeantragen());
		this.add(getItemStornierungZurueckziehen());
		addSeparator();

		// Unlike every other entry, these two actions are added directly rather than through a
		// cached item wrapper.
		this.add(captionActionHashMap.get(KontextmenueAction.NEUE_WIEDERVORLAGE));
		this.add(captionActionHashMap.get(KontextmenueAction.WIEDERVORLAGEN));
		addSeparator();

		this.add(getItemWorkflowDoku());
		this.add(getItemInspectUrlaub());
	}

	/**
	 * Lazy getter: the first call wraps the action for URLAUB_PLANEN and stores the item, and
	 * later calls return that same instance. All the item getters below follow this pattern, each
	 * with its own key.
	 */
	private JMenuItem getItemUrlaubPlanen() {
		if (itemUrlaubPlanen == null) {
			itemUrlaubPlanen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.URLAUB_PLANEN));

		}
		return itemUrlaubPlanen;
	}

	private JMenuItem getItemUrlaubBeantragen() {
		if (itemUrlaubBeantragen == null) {
			itemUrlaubBeantragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.URLAUB_BEANTRAGEN));

		}
		return itemUrlaubBeantragen;
	}

	private JMenuItem getItemUrlaubWandeln() {
		if (itemUrlaubWandeln == null) {
			itemUrlaubWandeln = new JMABMenuItemLesendGleichKeinRecht(launcher,
					captionActionHashMap.get(KontextmenueAction.URLAUB_WANDELN));

		}
		return itemUrlaubWandeln;
	}

	private JMenuItem getItemGleitzeitBeantragen() {
		if (itemGleitzeitBeantragen == null) {
			itemGleitzeitBeantragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.GLEITZEIT_BEANTRAGEN));

		}
		return itemGleitzeitBeantragen;
	}

	private JMABMenu getMenuGleitzeit() {
		if (menuGleitzeit == null) {
			// The caption is translated through dict once, when the submenu is first built; later
			// calls reuse the stored submenu and its caption.
			menuGleitzeit = new JMABMenu(launcher, dict.translate("Gleitzeit"));
			menuGleitzeit.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Gleitzeit");
		}
		return menuGleitzeit;
	}

	private JMABMenu getMenuUrlaub() {
		if (menuUrlaub == null) {
			// Holds three items, the most of any submenu except Bearbeitung.
			menuUrlaub = new JMABMenu(launcher, dict.translate("Urlaub"));
			menuUrlaub.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Urlaub");
		}
		return menuUrlaub;
	}

	private JMenuItem getItemSelbstEintragen() {
		if (itemSelbstEintragen == null) {
			itemSelbstEintragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.SELBST_EINTRAGEN));
		}
		return itemSelbstEintragen;
	}

	private JMenuItem getItemAusnahmeHinzufuegen() {
		if (itemAusnahmeHinzufuegen == null) {
			itemAusnahmeHinzufuegen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_AUSNAHME_HINZUFUEGEN));
		}
		return itemAusnahmeHinzufuegen;
	}

	private JMenuItem getItemAusnahmeLoeschen() {
		if (itemAusnahmeLoeschen == null) {
			itemAusnahmeLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_AUSNAHME_LOESCHEN));
		}
		return itemAusnahmeLoeschen;
	}

	private JMenuItem getItemUrlaubEintragen() {
		if (itemUrlaubEintragen == null) {
			itemUrlaubEintragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_URLAUB_EINTRAGEN));
		}
		return itemUrlaubEintragen;
	}

	private JMenuItem getItemGleitzeitEintragen() {
		if (itemGleitzeitEintragen == null) {
			itemGleitzeitEintragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_GLEITZEIT_EINTRAGEN));
		}
		return itemGleitzeitEintragen;
	}

	private JMenuItem getItemAbwesenheitEintragen() {
		if (itemAbwesenheitEintragen == null) {
			itemAbwesenheitEintragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_ABWESENHEIT_EINTRAGEN));
		}
		return itemAbwesenheitEintragen;
	}

	private JMenuItem getItemAbwesenheitLoeschen() {
		if (itemAbwesenheitLoeschen == null) {
			itemAbwesenheitLoeschen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITUNG_ABWESENHEIT_LOESCHEN));
		}
		return itemAbwesenheitLoeschen;
	}

	private JMABMenu getMenuBearbeitung() {
		if (menuBearbeitung == null) {
			menuBearbeitung = new JMABMenu(launcher, dict.translate("Bearbeitung"));
			menuBearbeitung.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung");
		}
		return menuBearbeitung;
	}

	/**
	 * This item and the two storno items after it sit on the top level, not in Bearbeitung,
	 * between the Bearbeitung submenu and the second separator.
	 */
	private JMenuItem getItemBearbeiten() {
		if (itemBearbeiten == null) {
			itemBearbeiten = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.BEARBEITEN));
		}
		return itemBearbeiten;
	}

	private JMenuItem getItemStornierungBeantragen() {
		if (itemStornierungBeantragen == null) {
			itemStornierungBeantragen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.STORNIERUNG_BEANTRAGEN));
		}
		return itemStornierungBeantragen;
	}

	private JMenuItem getItemStornierungZurueckziehen() {
		if (itemStornierungZurueckziehen == null) {
			itemStornierungZurueckziehen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.STORNIERUNG_ZURUECKZIEHEN));
		}
		return itemStornierungZurueckziehen;
	}

	private JMenuItem getItemWorkflowDoku() {
		if (itemWorkflowDoku == null) {
			itemWorkflowDoku = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.WOKRFLOW_DOKUMENTATION));
		}
		return itemWorkflowDoku;
	}

	/**
	 * Unlike the other items, this one is built as a JMABMenuItemDeveloper, so its field is typed
	 * JMenuItem rather than as one of the JMAB item types.
	 */
	private JMenuItem getItemInspectUrlaub() {
		if (itemInspectUrlaub == null) {
			itemInspectUrlaub = new JMABMenuItemDeveloper(launcher, captionActionHashMap
					.get(KontextmenueAction.INSPECT_URLAUB));
		}
		return itemInspectUrlaub;
	}

	/**
	 * Runs createItems each time the menu opens; cached items are reused, while separators and raw
	 * actions are added again. The base class empties the menu's top level before each open; the
	 * editing submenu is emptied here, so its separators do not pile up.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Urlaub, Abwesenheit and Gleitzeit are not emptied here. They hold no separators, so each
		// rerun only attaches their cached items to them again.
		getMenuBearbeitung().removeAll();
		createItems();

	}

	/**
	 * Built on first use, like the other submenus; createItems puts one item into it, the one for
	 * ABWESENHEIT_HINZUFUEGEN.
	 */
	private JMABMenu getMenuAbwesenheit() {
		if (menuAbwesenheit == null) {
			menuAbwesenheit = new JMABMenu(launcher, dict.translate("Abwesenheit"));
			menuAbwesenheit.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Abwesenheit");

		}
		return menuAbwesenheit;
	}

	private JMABMenuItem getItemAbwesenheitHinzufuegen() {
		if (itemAbwesenheitHinzufuegen == null) {
			// The field is typed JMABMenuItem but holds a JMABMenuItemLesendGleichKeinRecht, so
			// that class is a JMABMenuItem; this is why this getter, unlike the others, can return
			// the narrower type.
			itemAbwesenheitHinzufuegen = new JMABMenuItemLesendGleichKeinRecht(launcher, captionActionHashMap
					.get(KontextmenueAction.ABWESENHEIT_HINZUFUEGEN));
		}
		return itemAbwesenheitHinzufuegen;
	}

}
