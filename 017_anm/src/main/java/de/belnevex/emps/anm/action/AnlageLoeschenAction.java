/*
 * Swing action that removes the group node selected in the ANM once the user confirms. setObject
 * is called with the current selection. It keeps the node and enables the action only when that
 * node allows deleting its Anlage, and then refreshes name, icon and tooltip through
 * updateActionDesign. actionPerformed asks for confirmation, checks that setObject accepted a
 * node, and then reads the node to remove from the controller's current selection.
 */
package de.belnevex.emps.anm.action;

import de.belnevex.emps.anm.AnmController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Löscht die Anlage des markierten Gruppenknotens im ANM
 *
 */
public class AnlageLoeschenAction extends AbstractAnmAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Node accepted by the last setObject call. It is null when the selection was not a group node
	 * or did not allow deleting.
	 */
	private PaamGruppenknoten paamGruppenknoten;

	public AnlageLoeschenAction(final AnmController controller, final LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		// Initial icon and name. The first setObject call replaces them through
		// updateActionDesign.
		this.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconDelete());
		this.putValue(Action.NAME, TranslatorTexteAnm.XXX_LOESCHEN(true, TranslatorTexteAnm.ELEMENT(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		int result = JOptionPane.showConfirmDialog(super.getController().getFrame(), 
				TranslatorTexteAnm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
				TranslatorTexteAnm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		// Any answer but yes cancels, including closing the dialog, which gives CLOSED_OPTION.
		if (result != JOptionPane.YES_OPTION) {
			return;
		}

		// False while the field is null, so nothing happens unless setObject accepted a node. The
		// node removed is the controller's selection, so that selection must still be a
		// PaamGruppenknoten when the action runs.
		if (this.getObject() instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) super.getController().getSelectedObject();
			if (paamGruppenknoten.getPaamAnlage() != null) {
				paamGruppenknoten.removeFromSystem();
			}

		}
	}

	private PaamGruppenknoten getObject() {
		return this.paamGruppenknoten;
	}

	public void updateActionDesign() {
		// The key with all flags false picks the plain Anlage type name and icon from the
		// controller, not the category or sub-element variants.
		String key = "Anlage im ANM";
		String name = "";
		String description = "";
		boolean isKategorie = false;
		boolean isUnterelement = false;
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;
		name = TranslatorTexteAnm.XXX_LOESCHEN(true, super.getController().getNameOfPaamType(key, isKategorie, isUnterelement));
		// The tooltip depends on the enabled state, so setEnabled must run first, as it does in
		// setObject.
		if (this.isEnabled()) {
			description = TranslatorTexteAnm.LOESCHT_DIE_MARKIERTE_ANLAGE(true);
		} else {
			description = TranslatorTexteAnm.BESCHREIBUNG_ANLAGE_LOESCHEN(true);
		}
		super.putValue(Action.NAME, name);
		super.putValue(Action.SMALL_ICON, super.getController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconDelete());
		super.putValue(Action.SHORT_DESCRIPTION, description);
	}

	public void setObject(final Object selectedObject) {
		// Resets first so that a rejected selection leaves the action disabled with no node from
		// an earlier selection.
		this.paamGruppenknoten = null;
		this.setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) selectedObject;
			if (paamGruppenknoten.isAnlageLoeschenErlaubt()) {
				this.paamGruppenknoten = paamGruppenknoten;
				this.setEnabled(true);
			}
		}
		this.updateActionDesign();
	}
}
