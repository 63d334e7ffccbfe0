/*
 * Deletes the Kostenaenderung selected in a table after the user confirms in a yes/no dialog.
 * createOrGetAction caches one instance per AamController. A listener on the table's selection
 * model calls update on every selection change. update enables the action only when getBool(34)
 * holds and the selection resolves to an editable Kostenaenderung. actionPerformed resolves the
 * selection again, asks for confirmation and calls removeFromSystem only on a yes answer.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsZeile;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum Löschen von Kostenänderungen
 * gültig für VirtualKostenaenderungsZeile/Kostenaenderung
 *
 */
public class DeleteKostenaenderungAction extends AbstractAamAction {

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_KostenaenderungLoeschen");

	private static HashMap<AamController, DeleteKostenaenderungAction> controler2instance = new HashMap<AamController, DeleteKostenaenderungAction>();
	private final AscTable<? extends PersistentEMPSObject> table;

	/**
	 * Only the first call for a controller uses the table; later calls return the instance bound
	 * to that first table.
	 */
	public static DeleteKostenaenderungAction createOrGetAction(AamController controller, AscTable<? extends PersistentEMPSObject> table) {
		DeleteKostenaenderungAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new DeleteKostenaenderungAction(controller, table);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	public DeleteKostenaenderungAction(AamController aamController, AscTable<? extends PersistentEMPSObject> table) {
		super(aamController, true);
		this.table = table;
		putValue(Action.NAME, controller.tr("Kostenänderung löschen"));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getDelete());
		putValue(Action.SHORT_DESCRIPTION, controller
				.tr("<html><b>Kostenänderung löschen</b><br>Ausgewählte Kostenänderung löschen.</html>"));

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				update();
			}
		});
	}

	@Override
	public void update() {
        Kostenaenderung currentItem = getSelectedKostenaenderung();
		// The null check comes before isEditable, so an empty or unrecognised selection disables
		// the action instead of failing.
		setEnabled(controller.getBasisData().getBool(34) && currentItem != null && currentItem.isEditable());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Read at click time rather than kept from the last update.
		Kostenaenderung currentItem = getSelectedKostenaenderung();

		if(currentItem != null){
			String msg = controller
					.tr("<html>Möchten Sie die Kostenänderung wirklich löschen?</html>");
			int answer = JOptionPane.showConfirmDialog(controller.getGui(), msg,
					controller.tr("Kostenänderung löschen?"),
					JOptionPane.YES_NO_OPTION);

			// Any answer other than YES_OPTION leaves the item untouched, including closing the
			// dialog, which yields CLOSED_OPTION.
			if (answer == JOptionPane.YES_OPTION) {
				currentItem.removeFromSystem();
			}
		}
	}

	/**
	 * Unwraps a VirtualKostenaenderungsZeile to its Kostenaenderung and returns a Kostenaenderung
	 * directly; null and every other type give null.
	 */
	private Kostenaenderung getSelectedKostenaenderung(){
		Object object = table.getSelectedObject();
		Kostenaenderung kostenaenderung = null;
		if (object instanceof VirtualKostenaenderungsZeile) {
			VirtualKostenaenderungsZeile vkostenaenderung = (VirtualKostenaenderungsZeile) object;
			kostenaenderung = vkostenaenderung.getKostenaenderung();
		} else if (object instanceof Kostenaenderung) {
			kostenaenderung = (Kostenaenderung) object;
		}

		return kostenaenderung;
	}
}
