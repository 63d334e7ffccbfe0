/*
 * Offers a Swing action that opens a dialog for adding an Ausgleichsbuchung to the Kostenaenderung
 * selected in a table. createOrGetAction caches one instance per AamController. The constructor
 * registers a selection listener, so every selection change re-runs update. update enables the
 * action only when getBool(34) of the basis data is true and the selected Kostenaenderung reports
 * isComplete. actionPerformed resolves the selection again and passes it to
 * AddAusgleichsBuchungDialog.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog.AddAusgleichsBuchungDialog;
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
 * Action zum hinzufügen einer neuen Ausgleichsbuchung zu einer Kostenänderung
 * gültig für VirtualKostenaenderungsZeile/Kostenaenderung
 *
 */
public class AddAusgleichsbuchungAction extends AbstractAamAction {

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_NeueKostenaenderung");
	public static TranslatableString NAME = new TranslatableString("Neue Ausgleichsbuchung", new Object[0]);

	/**
	 * Static cache shared by every caller of createOrGetAction; this class never removes entries,
	 * so each controller keeps its instance.
	 */
	private static HashMap<AamController, AddAusgleichsbuchungAction> controler2instance = new HashMap<AamController, AddAusgleichsbuchungAction>();
	private final AscTable<? extends PersistentEMPSObject> table;


	/**
	 * Only the first call for a controller uses the table argument. Later calls for the same
	 * controller return the instance bound to the first table, even if a different table is
	 * passed.
	 */
	public static AddAusgleichsbuchungAction createOrGetAction(AamController controller, AscTable<? extends PersistentEMPSObject> table) {
		AddAusgleichsbuchungAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new AddAusgleichsbuchungAction(controller, table);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	public AddAusgleichsbuchungAction(AamController aamController, AscTable<? extends PersistentEMPSObject> table) {
		super(aamController, true);
		this.table = table;
		putValue(Action.NAME, controller.tr(NAME.getString()));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getAdd().getIconPaste());
		putValue(Action.SHORT_DESCRIPTION, controller
				.tr("<html><b>Neue Ausgleichsbuchung</b><br>Neue Ausgleichsbuchung zur ausgewählten Kostenänderung anlegen.</html>"));

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				update();
			}
		});

        // Starts disabled until a selection change triggers update.
        setEnabled(false);
	}

	@Override
	public void update() {
        Kostenaenderung currentItem = getSelectedKostenaenderung();
		// All three conditions must hold; a null selection short-circuits before isComplete is
		// called.
		setEnabled(controller.getBasisData().getBool(34)
                && currentItem != null
                && currentItem.isComplete());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a resolvable Kostenaenderung nothing happens, so no dialog opens for an empty or
		// foreign selection.
		if (getSelectedKostenaenderung() != null) {
			new AddAusgleichsBuchungDialog(controller, controller.getGui(), getSelectedKostenaenderung());
		}
	}

	/**
	 * Unwraps the selected row. A VirtualKostenaenderungsZeile yields its wrapped Kostenaenderung,
	 * a Kostenaenderung is returned as it is, and any other object or null yields null.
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
