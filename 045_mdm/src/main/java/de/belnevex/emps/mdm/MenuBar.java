/*
 * Builds the message window's menu bar with three menus, captioned by translating "Datei",
 * "Bearbeiten" and "Ansicht". The constructor creates every item up front, binds most of them to a
 * module image id with the shared objectMap so the rights handler can resolve them, and hides the
 * action items. The set...Action methods plug in actions afterwards; for most items the action
 * decides visibility, shown with one and hidden without. In the view menu four check items follow
 * only their rights state and never appear read-only, and the two scope items form an exclusive
 * group that setScope selects.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;

/**
 * Die Menueleiste für das MDM.
 */
public class MenuBar
extends AscMenubar {

	private static final long serialVersionUID = 3857632744769732840L;

	/**
	 * Rights context passed with every module image id in this bar.
	 */
	private final ModulabbildArgs objectMap;

	private final LauncherInterface launcher;
	/**
	 * Each item is created by one of the create methods in the constructor; the setters below swap
	 * its action and, for most, its visibility.
	 */
	private JMABMenuItem config;
	private JMABMenuItem close;
	private JMABMenuItem action;
	private JMABMenuItem source;
	private JMABMenuItem pSource;
	private JMABMenuItem extraObject;
	private JMABMenuItem storage;
	private JMABMenuItem activate;
	private JMABMenuItem shiftGelesen;
	private JMABMenuItem shiftInArbeit;
	private JMABMenuItem deleteMessage;
	private JMABCheckBoxMenuItem details;
	private JMABCheckBoxMenuItem alwaysOnTopAction;
	private JMABCheckBoxMenuItem operativ;
	private JMABCheckBoxMenuItem archiv;

	/**
	 * Erzeugt eine neue Menüleiste.
	 *
	 * @param l
	 */
	public MenuBar(final LauncherInterface l, final ModulabbildArgs objectMap) {
		// The superclass gets translator, graphics, help and a launcher window menu; the three
		// menus below are added in file, edit, view order.
		super(l, l.getGraphic(), l.getTranslator(), l.getHelp(), l.createWindowMenu(), l.getLinkHilfeOfLoginPorsonOrDefault());
		launcher = l;
		this.objectMap = objectMap;
		final Translator t = l.getTranslator();
		final MeisGraphic g = l.getGraphic();

		final JMenu fileMenu = createFileMenu(g, t);
		this.add(fileMenu);
		final JMenu messageMenu = createMessageMenu(t);
		this.add(messageMenu);
		final JMABMenu windowMenu = createWindowMenu(l.getColors(), t, l);
		this.add(windowMenu);
	}

	private JMenu createFileMenu(final MeisGraphic g, final Translator t) {
		// The caption is translated once, at construction.
		final JMenu fileMenu = new JMenu(t.translate("Datei"));

		// Only config is bound to a module image id; close gets none.
		config = new JMABMenuItem(launcher);
		config.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_MDM_Konfiguration", objectMap);
		close = new JMABMenuItem(launcher);
		// Both stay hidden until an action is set.
		config.setVisible(false);
		close.setVisible(false);
		fileMenu.add(config);
		fileMenu.add(close);
		return fileMenu;
	}

	/**
	 * Fügt der Menüzeile ein ConfigAction hinzu.
	 *
	 * @param c
	 */
	public void setConfigAction(final AbstractAction c) {
		// A null action removes the current one and hides the item again; every item setter here
		// follows this pattern except those for details, operativ and archiv.
		config.setAction(c);
		if (c != null) {
			config.setVisible(true);
		}
		else {
			config.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein CloseAction hinzu.
	 *
	 * @param c
	 */
	public void setCloseAction(final AbstractAction c) {
		close.setAction(c);
		if (c != null) {
			close.setVisible(true);
		}
		else {
			close.setVisible(false);
		}
	}

	private JMenu createMessageMenu(final Translator t) {
		final JMenu messageMenu = new JMenu(t.translate("Bearbeiten"));

		final JMABMenu dummyMenu = new JMABMenu(launcher);
		dummyMenu.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen", objectMap);
		//Typen initialisieren
		action = new JMABMenuItem(launcher);
		action.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_MeldungsAktion", objectMap);
		source = new JMABMenuItem(launcher);
		source.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_QuelleAnwaehlen", objectMap);
		pSource = new JMABMenuItem(launcher);
		pSource.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ZuordnungAnwaehlen", objectMap);
		extraObject = new JMABMenuItem(launcher);
		extraObject.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ExtraObjectAnwaehlen", objectMap);
		shiftGelesen = new JMABMenuItem(launcher);
		shiftGelesen.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInGelesen", objectMap);
		shiftInArbeit = new JMABMenuItem(launcher);
		shiftInArbeit.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInInArbeit", objectMap);
		storage = new JMABMenuItem(launcher);
		storage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InsArchivSchieben", objectMap);
		activate = new JMABMenuItem(launcher);
		activate.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InOperativSchieben", objectMap);
		deleteMessage = new JMABMenuItem(launcher);
		deleteMessage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_Delete", objectMap);

		//ausblenden
		action.setVisible(false);
		source.setVisible(false);
		pSource.setVisible(false);
		extraObject.setVisible(false);
		shiftGelesen.setVisible(false);
		shiftInArbeit.setVisible(false);
		storage.setVisible(false);
		activate.setVisible(false);
		deleteMessage.setVisible(false);

		//Zum Menü hinzufügen
		messageMenu.add(action);
		messageMenu.add(source);
		messageMenu.add(pSource);
		messageMenu.add(extraObject);
		messageMenu.add(shiftGelesen);
		messageMenu.add(shiftInArbeit);
		messageMenu.add(storage);
		messageMenu.add(activate);
		messageMenu.add(deleteMessage);

		return messageMenu;
	}

	/**
	 * Fügt der Menüzeile ein MessageAction hinzu.
	 *
	 * @param a
	 */
	public void setMessageAction(final AbstractAction a) {
		action.setAction(a);
		if (a != null) {
			action.setVisible(true);
		}
		else {
			action.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein SourceAction hinzu.
	 *
	 * @param a
	 */
	public void setSourceAction(final AbstractAction a) {
		source.setAction(a);
		if (a != null) {
			source.setVisible(true);
		}
		else {
			source.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein pSourceAction hinzu.
	 *
	 * @param a
	 */
	public void setParentSourceAction(final AbstractAction a) {
		pSource.setAction(a);
		if (a != null) {
			pSource.setVisible(true);
		}
		else {
			pSource.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein ExtraObjectAction hinzu.
	 *
	 * @param a
	 */
	public void setExtraObjectAction(final AbstractAction a) {
		extraObject.setAction(a);
		if (a != null) {
			extraObject.setVisible(true);
		}
		else {
			extraObject.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein shiftGelesenAction hinzu.
	 *
	 * @param a
	 */
	public void setShiftGelesenAction(final AbstractAction a) {
		// shiftGelesen and shiftInArbeit are separate items; setting one leaves the other's action
		// and visibility untouched.
		shiftGelesen.setAction(a);
		if (a != null) {
			shiftGelesen.setVisible(true);
		}
		else {
			shiftGelesen.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein shiftInArbeitAction hinzu.
	 *
	 * @param a
	 */
	public void setShiftInArbeitAction(final AbstractAction a) {
		shiftInArbeit.setAction(a);
		if (a != null) {
			shiftInArbeit.setVisible(true);
		}
		else {
			shiftInArbeit.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile ein StorageAction hinzu.
	 *
	 * @param a
	 */
	public void setStorageAction(final AbstractAction a) {
		storage.setAction(a);
		if (a != null) {
			storage.setVisible(true);
		}
		else {
			storage.setVisible(false);
		}
	}

	/**
	 * Fügt der Menüzeile eine ActivateAction hinzu.
	 *
	 * @param a
	 */
	public void setActivateAction(final AbstractAction a) {
		activate.setAction(a);
		if (a != null) {
			activate.setVisible(true);
		}
		else {
			activate.setVisible(false);
		}
	}

	private JMABMenu createWindowMenu(final Colors colors, final Translator t, final RRMHandler rrmHandler) {
		final JMABMenu windowMenu = new JMABMenu(launcher, t.translate("Ansicht"));

		// Whatever state the rights handler passes, this item ends either writeable or hidden: a
		// read-only state hides it instead of showing it disabled. The three items below repeat
		// the same override.
		details = new JMABCheckBoxMenuItem(rrmHandler) {
			@Override
			public void setReadWriteState(final ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				}
				else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			};
		};
		// details, alwaysOnTopAction, operativ and archiv share this id and context, so they are
		// resolved against the same right.
		details.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
		alwaysOnTopAction = new JMABCheckBoxMenuItem(rrmHandler) {
			@Override
			public void setReadWriteState(final ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				}
				else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			};
		};
		alwaysOnTopAction.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
		// Starts unchecked until a selection is set through setAlwaysOnTopSelected.
		alwaysOnTopAction.setSelected(false);
		operativ = new JMABCheckBoxMenuItem(rrmHandler) {
			@Override
			public void setReadWriteState(final ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				}
				else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			};
		};
		operativ.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
		// Coloured with the launcher's operative and archive report colours.
		operativ.setForeground(colors.getCMeldeOperativFarbe());
		archiv = new JMABCheckBoxMenuItem(rrmHandler) {
			@Override
			public void setReadWriteState(final ReadWriteState state) {
				if (state.isWriteable()) {
					super.setReadWriteState(ReadWriteState.WRITEABLE);
				}
				else {
					super.setReadWriteState(ReadWriteState.HIDDEN);
				}
			};
		};
		archiv.setEMPSModulAbbildId("$Modul_mdm.D_MDM_Informationsbereich", objectMap);
		archiv.setForeground(colors.getCMeldeArchivFarbe());

		// Grouping makes operativ and archiv mutually exclusive, so selecting one in setScope
		// clears the other.
		final ButtonGroup group = new ButtonGroup();
		group.add(operativ);
		group.add(archiv);

		windowMenu.add(details);
		windowMenu.add(alwaysOnTopAction);

		// Separates the display toggles from the scope choice.
		windowMenu.addSeparator();

		windowMenu.add(operativ);
		windowMenu.add(archiv);

		return windowMenu;
	}

	/**
	 * Fügt der Menüzeile ein messageDetailsAction hinzu.
	 *
	 * @param a
	 */
	public void setMessageDetailsAction(final AbstractAction a) {
		// Unlike the action-item setters, this leaves visibility to the rights state; a null
		// action does not hide the item.
		details.setAction(a);
	}

	/**
	 * Setzt den Menüpunkt Message Details (de)selektiert.
	 *
	 * @param b
	 */
	public void setMessageDetailsEnabled(final boolean b) {
		// Only changes the check mark; selecting a button programmatically does not fire its
		// actionPerformed.
		details.setSelected(b);
	}

	/**
	 * Fügt der Menüzeile ein operativViewAction hinzu.
	 *
	 * @param a
	 */
	public void setOperativViewAction(final AbstractAction a) {
		// Visibility again stays with the rights state, as for details.
		operativ.setAction(a);
	}

	/**
	 * Fügt der Menüzeile ein archivViewAction hinzu.
	 *
	 * @param a
	 */
	public void setArchivViewAction(final AbstractAction a) {
		archiv.setAction(a);
	}

	/**
	 * Setzt am Menuitem Scope den angegebenen Scope als ausgewählt.
	 *
	 * @param scope
	 */
	public void setScope(final Scope scope) {
		// Any scope other than OPERATIV, including null, selects archiv.
		if (scope == Scope.OPERATIV) {
			operativ.setSelected(true);
		}
		else {
			archiv.setSelected(true);
		}
	}

	/**
	 * Fügt der Menüzeile ein alwaysOnTopAction hinzu.
	 *
	 * @param a
	 */
	public void setAlwaysOnTopAction(final AbstractAction a) {
		alwaysOnTopAction.setAction(a);
		if (a != null) {
			alwaysOnTopAction.setVisible(true);
		}
		else {
			alwaysOnTopAction.setVisible(false);
		}
	}

	/**
	 * Selektiert den Menüpunkt für always on top, ohne die Action auszulösen
	 *
	 * @param b
	 */
	public void setAlwaysOnTopSelected(final boolean b) {
		// The current action is detached while the check mark changes and then attached again, so
		// the change is made with no action on the item. Reattaching goes through
		// setAlwaysOnTopAction, so the item ends visible if it had an action and hidden if it had
		// none.
		final Action action = alwaysOnTopAction.getAction();
		setAlwaysOnTopAction(null);
		alwaysOnTopAction.setSelected(b);
		setAlwaysOnTopAction((AbstractAction) action);
	}

	/**
	 * Fügt der Menüzeile ein deleteMessageAction hinzu.
	 *
	 * @param a
	 */
	public void setDeleteMessageAction(final AbstractAction a) {
		// Hidden again when passed null, like the other action items.
		deleteMessage.setAction(a);
		if (a != null) {
			deleteMessage.setVisible(true);
		}
		else {
			deleteMessage.setVisible(false);
		}
	}


}
