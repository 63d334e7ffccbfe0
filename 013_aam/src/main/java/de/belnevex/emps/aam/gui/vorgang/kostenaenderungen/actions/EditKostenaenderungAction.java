/*
 * Opens NewEditKostenaenderungDialog for the Kostenaenderung selected in a table and works out the
 * access state for this action's UI element. One instance per AamController is cached, and a
 * selection listener re-runs update on every change. update enables the action when getBool(34)
 * holds and the selected item is editable. getReadWriteState looks up the right for MABID, scoped
 * to the root element of the current query's project element. It grants READABLE to the creator of
 * the selected item when that lookup denies reading.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog.NewEditKostenaenderungDialog;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsZeile;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum Bearbeiten von Kostenänderungen
 * gültig für VirtualKostenaenderungsZeile/Kostenaenderung
 *
 */
public class EditKostenaenderungAction extends AbstractAamAction{

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_KostenaenderungBearbeiten");

	private static HashMap<AamController, EditKostenaenderungAction> controler2instance = new HashMap<AamController, EditKostenaenderungAction>();
	private final AscTable<? extends PersistentEMPSObject> table;

	/**
	 * Only the first call for a controller uses the table; later calls keep the instance bound to
	 * that first table.
	 */
	public static EditKostenaenderungAction createOrGetAction(AamController controller, AscTable<? extends PersistentEMPSObject> table) {
		EditKostenaenderungAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new EditKostenaenderungAction(controller, table);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	public EditKostenaenderungAction(AamController aamController, AscTable<? extends PersistentEMPSObject> table) {
		super(aamController, true);
		this.table = table;
		putValue(Action.NAME, controller.tr("Kostenänderung bearbeiten"));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getEdit());
		putValue(Action.SHORT_DESCRIPTION, controller
				.tr("<html><b>Kostenänderung bearbeiten</b><br>Ausgewählte Kostenänderung bearbeiten.</html>"));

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
		// The enable rule matches the delete action: a flag, a non-null selection and isEditable
		// must all hold.
		setEnabled(controller.getBasisData().getBool(34) && currentItem != null && currentItem.isEditable());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Kostenaenderung currentItem = getSelectedKostenaenderung();

		// Nothing opens when the selection does not resolve to a Kostenaenderung.
		if(currentItem != null){
			// The dialog receives the existing item instead of a query, so it edits rather than
			// creates. This code sets no modality type, unlike the add action.
			NewEditKostenaenderungDialog newEditPlanaenderungDialog = new NewEditKostenaenderungDialog(controller, controller.getGui(), currentItem);
			newEditPlanaenderungDialog.setLocationRelativeTo(controller.getGui());
			newEditPlanaenderungDialog.setVisible(true);
		}
	}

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

	/**
	 * The component argument is not used; the result depends only on MABID, the current query and
	 * the selected item.
	 */
	public ReadWriteState getReadWriteState(MabInterface component) {
		Kostenaenderung selectedKostenaenderung = getSelectedKostenaenderung();

		// The translated MABID is checked against the project's root element when a query is set;
		// without a query, null is passed as that scope.
		ReadWriteState writeState = controller.getLauncher().getRechtForOberflaechenElement(controller.getLauncher().translateModulabbildID(MABID), null, controller.getCurrentQuery() != null ? controller.getCurrentQuery().getProjektElement().getRootElement()
				: null);
		// Example: the lookup is not readable, and the selected item was created by the current
		// rights user, so the result is READABLE. If another user created the item, or it has no
		// creator, or nothing is selected, writeState is returned unchanged.
		if(selectedKostenaenderung != null && !writeState.isReadable() && selectedKostenaenderung.getAngelegtVonPerson() != null && controller.getLauncher().getRechteUser().equals(selectedKostenaenderung.getAngelegtVonPerson())){
			return ReadWriteState.READABLE;
		}

		return writeState;
	}
}
