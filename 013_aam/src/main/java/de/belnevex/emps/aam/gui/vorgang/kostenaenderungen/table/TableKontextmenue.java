/*
 * Builds the right-click popup menu for a table of Kostenaenderungen, filling it with menu items
 * that wrap actions for editing, deleting, adding compensating bookings and adding new changes,
 * plus release and set-transferred items outside freigabe mode. The freigabe flag fixed at
 * construction decides two things: which items appear, and whether each item gets its own newly
 * constructed action or one obtained through the action class's createOrGetAction. Items are built
 * lazily on first request and kept in fields, so later menus reuse the same item objects.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.AddAusgleichsbuchungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.AddKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.DeleteKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.EditKostenaenderungAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.KostenaenderungFreigebenAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions.SetKostenaenderungUebertragenAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;

import javax.swing.JPopupMenu;

public class TableKontextmenue extends AbstractKontextMenueEMPS {

	private JMABMenuItem itemAddPlanaenderung;
	private JMABMenuItem itemEditPlanaenderung;
	private JMABMenuItem itemRemovePlanaenderung;
	private JMABMenuItem itemAddAusgleichsbuchung;
	private JMABMenuItem itemSetUebertragen;
	private final AamController controller;
	private final AscTable<? extends PersistentEMPSObject> table;
	private JMABMenuItem itemFreigabe;
	private final boolean freigabe;
	/**
	 * Read once in the constructor from the dataserver's PM, so later changes to the transfer type
	 * are not seen by this menu. In the non-freigabe branch it is dereferenced with equals, so it
	 * must not be null there.
	 */
	private final PlanaenderungsManager.UebertragungsTyp ueberTragungsTyp;
	
	/**
	 * Kept next to its item so the read/write state can be asked of the same action each time the
	 * edit item is fetched.
	 */
	private EditKostenaenderungAction itemEditPlanaenderungAction;

	public TableKontextmenue(AamController controller,
			AscTable<? extends PersistentEMPSObject> table, boolean freigabe) {
		// Frame, module and launcher all come from the controller, so controller.getAam() must not
		// return null when this menu is constructed.
		super(controller.getAam().getFrame(), controller.getAam(), controller.getLauncher());
		
		this.controller = controller;
		this.table = table;
		this.freigabe = freigabe;
		ueberTragungsTyp = dataserver.getPM().getPlanaenderungsManagerUebertragungstyp();
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Both branches begin with the same five entries: edit, delete, compensating booking, a
		// separator and add. Only the non-freigabe branch can append more.
		if(freigabe){
			add(getItemEditKostenaenderung());
			add(getItemDeleteKostenaenderung());
			add(getItemAddAusgleichsBuchung());
			add(new JPopupMenu.Separator());

			add(getItemAddKostenaenderung());

		}else{
			add(getItemEditKostenaenderung());
			add(getItemDeleteKostenaenderung());
			add(getItemAddAusgleichsBuchung());
			add(new JPopupMenu.Separator());

			add(getItemAddKostenaenderung());
			
			// Release is offered for every transfer type except KEINE_UEBERTRAGUNG_AUTO_FREIGABE.
			// For example, with KEINE_AUTOMATISCHE_UEBERTRAGUNG both the release item and the
			// set-transferred item appear.
			if(!ueberTragungsTyp.equals(PlanaenderungsManager.UebertragungsTyp.KEINE_UEBERTRAGUNG_AUTO_FREIGABE)) {
				add(getItemFreigabe());
			}
			
			// The item to mark a change as transferred by hand appears only for
			// KEINE_AUTOMATISCHE_UEBERTRAGUNG.
			if(ueberTragungsTyp.equals(PlanaenderungsManager.UebertragungsTyp.KEINE_AUTOMATISCHE_UEBERTRAGUNG)) {
				add(getItemSetUebertragen());
			}
			
		}
	}

	
	private JMABMenuItem getItemSetUebertragen() {
		if(itemSetUebertragen == null) {
			// Only reached from the non-freigabe branch, so there is no freigabe-specific
			// construction here.
			itemSetUebertragen = new JMABMenuItem(launcher, SetKostenaenderungUebertragenAction.createOrGetAction(controller, table));
			itemSetUebertragen.setEMPSModulAbbildId(SetKostenaenderungUebertragenAction.MABID, new ModulabbildArgs[0]);
		}
		return itemSetUebertragen;
	}

	private JMABMenuItem getItemAddKostenaenderung() {
		if (itemAddPlanaenderung == null) {
			// In freigabe mode the menu gets its own action instance. Otherwise the action comes
			// from createOrGetAction, and the delete, compensating booking and edit items below
			// follow the same pattern.
			if(freigabe)
				itemAddPlanaenderung = new JMABMenuItem(launcher, new AddKostenaenderungAction(controller));
			else
				itemAddPlanaenderung = new JMABMenuItem(launcher, AddKostenaenderungAction.createOrGetAction(controller));

			// Every item is tagged with its action's MABID and an empty ModulabbildArgs array
			// right after it is created.
			itemAddPlanaenderung.setEMPSModulAbbildId(
					AddKostenaenderungAction.MABID,
					new ModulabbildArgs[0]);
		}
		return itemAddPlanaenderung;
	}

	private JMABMenuItem getItemAddAusgleichsBuchung() {
		if (itemAddAusgleichsbuchung == null) {
			if(freigabe){
				itemAddAusgleichsbuchung =
						new JMABMenuItem(launcher, new AddAusgleichsbuchungAction(controller, table));
			}else{
				itemAddAusgleichsbuchung =
						new JMABMenuItem(launcher, AddAusgleichsbuchungAction.createOrGetAction(controller, table));
			}

			itemAddAusgleichsbuchung.setEMPSModulAbbildId(
					AddAusgleichsbuchungAction.MABID,
					new ModulabbildArgs[0]);
		}
		return itemAddAusgleichsbuchung;
	}

	private JMABMenuItem getItemDeleteKostenaenderung() {
		if (itemRemovePlanaenderung == null) {
			if(freigabe){
				itemRemovePlanaenderung = new JMABMenuItem(launcher, new DeleteKostenaenderungAction(controller, table));
			}else{
				itemRemovePlanaenderung =
						new JMABMenuItem(launcher, DeleteKostenaenderungAction.createOrGetAction(controller, table));
			}

			itemRemovePlanaenderung.setEMPSModulAbbildId(
					DeleteKostenaenderungAction.MABID,
					new ModulabbildArgs[0]);
		}
		return itemRemovePlanaenderung;
	}

	private JMABMenuItem getItemEditKostenaenderung() {
		if (itemEditPlanaenderung == null) {
			if(freigabe){
				itemEditPlanaenderungAction = new EditKostenaenderungAction(controller, table);
			}else{
				itemEditPlanaenderungAction = EditKostenaenderungAction.createOrGetAction(controller, table);
			}
			
			itemEditPlanaenderung = new JMABMenuItem(launcher,
					itemEditPlanaenderungAction);
			

			itemEditPlanaenderung.setEMPSModulAbbildId(
					EditKostenaenderungAction.MABID,
					new ModulabbildArgs[0]);

		}
		// Runs on every call, not only at creation, so each time the menu is built the edit item's
		// read/write state is recomputed by its action.
		itemEditPlanaenderung.setReadWriteState(itemEditPlanaenderungAction.getReadWriteState(itemEditPlanaenderung));
		return itemEditPlanaenderung;
	}

	private JMABMenuItem getItemFreigabe(){
		if(itemFreigabe == null){
			// Uses createOrGetAction with the controller alone, unlike the edit, delete and
			// booking actions, which also receive the table.
			itemFreigabe = new JMABMenuItem(launcher, KostenaenderungFreigebenAction.createOrGetAction(controller));

			itemFreigabe.setEMPSModulAbbildId(
					KostenaenderungFreigebenAction.MABID,
					new ModulabbildArgs[0]);
		}
		return itemFreigabe;
	}
}
