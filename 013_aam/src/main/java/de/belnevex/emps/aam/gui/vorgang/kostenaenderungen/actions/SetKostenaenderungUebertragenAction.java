/*
 * Marks the Kostenaenderung selected in a table as transferred to an external system after the
 * user confirms. update requires getBool(34), a released (freigegeben) item and one not yet
 * transferred. Once an item is marked, the action therefore stays disabled for it.
 * createOrGetAction caches one instance per controller. The name from
 * ProjektUtils.getFremdSystemNamePM is inserted into both the tooltip and the confirmation text.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table.VirtualKostenaenderungsZeile;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum Setzen des Übertragen Zustandes einer Kostenänderung
 * gültig für VirtualKostenaenderungsZeile/Kostenaenderung
 *
 */
public class SetKostenaenderungUebertragenAction extends AbstractAamAction{

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_SetKostenaenderungUebertragen");

	private static HashMap<AamController, SetKostenaenderungUebertragenAction> controler2instance = new HashMap<AamController, SetKostenaenderungUebertragenAction>();
	private final AscTable<? extends PersistentEMPSObject> table;

	public static SetKostenaenderungUebertragenAction createOrGetAction(AamController controller, AscTable<? extends PersistentEMPSObject> table){
		SetKostenaenderungUebertragenAction ret = controler2instance.get(controller);
		if(ret == null){
			ret = new SetKostenaenderungUebertragenAction(controller, table);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	/**
	 * Private, so instances come only from createOrGetAction, which uses the table given on the
	 * first call per controller.
	 */
	private SetKostenaenderungUebertragenAction(AamController aamController, AscTable<? extends PersistentEMPSObject> table) {
		super(aamController, true);
		this.table = table;
		putValue(Action.NAME, controller.tr("Als übertragen markieren"));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getAttentionGreen().scaleIcon16x16());

		// The external system name may be null, so the text is built with a fallback.
		String fremdSystemNamePM = ProjektUtils.getFremdSystemNamePM(aamController.getDataServer());
		// Example: a name X fills the placeholder with "(X) ". A null name fills it with an empty
		// string, so no name appears.
		putValue(Action.SHORT_DESCRIPTION, String.format(controller.tr("<html><b>Als übertragen markieren</b><br>Mit dieser Option bestätigen Sie die ausgewählte Kostenänderung manuell in das Fremdsystem %s übertragen zu haben.<br>Eine entsprechende Markierung wird in der Spalte <i>Status</i> dargestellt.</html>")
				, (fremdSystemNamePM != null ? "(" + fremdSystemNamePM + ") " : "")));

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
		// getIsUebertragen must be false, so the mark can be set only once per item.
		setEnabled(controller.getBasisData().getBool(34) && currentItem != null && currentItem.getIsFreigegeben() && !currentItem.getIsUebertragen());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Kostenaenderung currentItem = getSelectedKostenaenderung();

		if(currentItem != null){
			String fremdSystemNamePM = ProjektUtils.getFremdSystemNamePM(controller.getDataServer());
			// The first %s receives the item name and the second the external system text, in that
			// order in the format call.
			String msg = controller.tr("<html>Soll die Kostenänderungen <br><strong>%s</strong><br> endgültig als übertragen an das Fremdsystem %s markiert werden?</html>");
			String fremdSystem = (fremdSystemNamePM != null ? "(" + fremdSystemNamePM + ") " : "");
			// A null item name is shown as "-" so the formatted text never reads "null".
			String itemName = currentItem.getName() != null ? currentItem.getName() : "-";
			msg = String.format(msg, itemName, fremdSystem);

			int answer = UiUtils.showMessageDialog(controller.getGui(), msg,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, controller.getTranslator());

			// Only a yes answer changes the item; every other return value leaves it as it was.
			if (answer == JOptionPane.YES_OPTION) {
				// The flag and the transfer date are set together. The date comes from the item's
				// getServerDate, not from the local clock.
				currentItem.setIsUebertragen(true);
				currentItem.setDatumUebertragen(currentItem.getServerDate());
			}
		}
	}

	/**
	 * Unwraps a VirtualKostenaenderungsZeile to its Kostenaenderung and returns a Kostenaenderung
	 * as it is; null and other types give null.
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
