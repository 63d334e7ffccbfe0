/*
 * Builds the right-click popup for the message table. It holds a fixed, ordered set of menu items
 * that start hidden. Callers turn an item on by giving it an Action, or hide it again by passing
 * null. Each item's text and behaviour come from the Action it is given. The module-image ids
 * register the menu and most of its items with the RRM handler.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;

import javax.swing.AbstractAction;

/**
 * Das Kontextmenu, welches bei einem Rechtsklick auf die Tabelle angezeigt wird
 */

public class ContextMenu extends JMABPopupMenu {

	private static final long serialVersionUID = -4844180226904339049L;

	/**
	 * The items are kept as fields so the setters can swap their actions after construction. Their
	 * order in the constructor's add calls is the order in the menu.
	 */
	private final JMABMenuItem action;
	private final JMABMenuItem source;
	private final JMABMenuItem pSource;
	private final JMABMenuItem extraObject;
	private final JMABMenuItem storage;
	private final JMABMenuItem activate;
	private final JMABMenuItem shiftGelesen;
	private final JMABMenuItem shiftInArbeit;
	private final JMABMenuItem deleteMessage;
	private final JMABMenuItem inspect;
	private final JMABMenuItem wiedervorlageAnlegen;
	private final JMABMenuItem wiedervorlageOeffnen;

	private final ModulabbildArgs objectMap;

	/**
	 * Das Kontextmenu, welches bei einem Rechtsklick auf die Tabelle angezeigt wird.
	 * 
	 */
	public ContextMenu(final RRMHandler rrmHandler, final ModulabbildArgs modulabbildArgs) {
		// The popup gets its own module-image id before its items are built. The items share the
		// same objectMap.
		super(rrmHandler);
		objectMap = modulabbildArgs;
		setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen", objectMap);

		action = new JMABMenuItem(rrmHandler);
		action.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_MeldungsAktion", objectMap);

		source = new JMABMenuItem(rrmHandler);
		source.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_QuelleAnwaehlen", objectMap);

		pSource = new JMABMenuItem(rrmHandler);
		pSource.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ZuordnungAnwaehlen", objectMap);

		extraObject = new JMABMenuItem(rrmHandler);
		extraObject.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_ExtraObjectAnwaehlen", objectMap);

		shiftGelesen = new JMABMenuItem(rrmHandler);
		shiftGelesen.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInGelesen", objectMap);

		shiftInArbeit = new JMABMenuItem(rrmHandler);
		shiftInArbeit.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_StatusWechselnInInArbeit", objectMap);

		storage = new JMABMenuItem(rrmHandler);
		storage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InsArchivSchieben", objectMap);

		activate = new JMABMenuItem(rrmHandler);
		activate.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_InOperativSchieben", objectMap);
		
		deleteMessage = new JMABMenuItem(rrmHandler);
		deleteMessage.setEMPSModulAbbildId("$Modul_mdm.A_MDM_Aktionen.A_Delete", objectMap);

		wiedervorlageAnlegen = new JMABMenuItem(rrmHandler);

		wiedervorlageOeffnen = new JMABMenuItem(rrmHandler);

		inspect = new JMABMenuItem(rrmHandler);


		// Every item starts hidden, so an empty menu shows nothing until an action is set.
		action.setVisible(false);
		source.setVisible(false);
		pSource.setVisible(false);
		extraObject.setVisible(false);
		shiftGelesen.setVisible(false);
		shiftInArbeit.setVisible(false);
		storage.setVisible(false);
		activate.setVisible(false);
		deleteMessage.setVisible(false);
		wiedervorlageAnlegen.setVisible(false);
		wiedervorlageOeffnen.setVisible(false);
		inspect.setVisible(false);

		add(action);
		add(source);
		add(pSource);
		add(extraObject);
		add(shiftGelesen);
		add(shiftInArbeit);
		add(storage);
		add(activate);
		add(deleteMessage);
		add(wiedervorlageAnlegen);
		add(wiedervorlageOeffnen);
		add(inspect);
	}

	/**
	 * Every setter below works the same way: it installs the Action on its item, which takes its
	 * label and handler from it, and shows the item only for a non-null Action. Passing null hides
	 * the item again.
	 */
	public void setInspectAction(final AbstractAction a) {
		inspect.setAction(a);
		if (a != null) {
			inspect.setVisible(true);
		}
		else {
			inspect.setVisible(false);
		}
	}

	/**
	 * Sets the general message action, which is the first entry in the menu.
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
	 * Sets the entry that navigates to the message's source.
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
	 * Sets the entry for the parent assignment of the source.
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
	 * Sets the entry that moves the message to status "gelesen".
	 */
	public void setShiftGelesenAction(final AbstractAction a) {
		shiftGelesen.setAction(a);
		if (a != null) {
			shiftGelesen.setVisible(true);
		}
		else {
			shiftGelesen.setVisible(false);
		}
	}

	/**
	 * Sets the entry that moves the message to status "in Arbeit".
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
	 * Sets the entry that moves the message into the archive. setActivateAction sets the one that
	 * moves it back to operative.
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

	public void setActivateAction(final AbstractAction a) {
		activate.setAction(a);
		if (a != null) {
			activate.setVisible(true);
		}
		else {
			activate.setVisible(false);
		}
	}

	/**
	 * Sets the entry that deletes the message.
	 */
	public void setDeleteMessageAction(final AbstractAction a) {
		deleteMessage.setAction(a);
		if (a != null) {
			deleteMessage.setVisible(true);
		}
		else {
			deleteMessage.setVisible(false);
		}
	}

	public void setWiedervorlageAnlegenAction(final AbstractAction a) {
		wiedervorlageAnlegen.setAction(a);
		if (a != null) {
			wiedervorlageAnlegen.setVisible(true);
		}
		else {
			wiedervorlageAnlegen.setVisible(false);
		}
	}

	public void setWiedervorlageOeffnenAction(final AbstractAction a) {
		wiedervorlageOeffnen.setAction(a);
		if (a != null) {
			wiedervorlageOeffnen.setVisible(true);
		}
		else {
			wiedervorlageOeffnen.setVisible(false);
		}
	}
}
