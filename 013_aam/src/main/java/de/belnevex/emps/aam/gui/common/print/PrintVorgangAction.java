/*
 * Keeps one print action per AamController and opens a print preview of that controller's current
 * query. createOrGetAction looks the action up in a static map, or builds and stores it. update
 * copies the controller's current query into the action. actionPerformed wraps that stored query
 * in a VorgangPrintable and shows it in a PrintPreviewDialog, so update must run before the action
 * fires.
 */
package de.belnevex.emps.aam.gui.common.print;

import de.belnevex.base.ui.print.PrintPreviewDialog;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

public class PrintVorgangAction extends AbstractAamAction {
	
	public static String MABID = setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_Drucken");
	
	/**
	 * Keyed by the controller through equals and hashCode. Nothing here removes an entry, so each
	 * controller keeps the same action instance for as long as this class is loaded.
	 */
	private static HashMap<AamController, PrintVorgangAction> controller2instance = new HashMap<>();
	
	private ProjectQuery query;
	
	
	public  static PrintVorgangAction createOrGetAction(AamController controller) {
		PrintVorgangAction ret = controller2instance.get(controller);
		if (ret == null) {
			ret = new PrintVorgangAction(controller);
			controller2instance.put(controller, ret);
		}
		return ret;
	}
	
	private PrintVorgangAction(AamController controller) {
		super(controller, true);
        putValue(Action.NAME, controller.tr("Vorgang drucken"));
        putValue(Action.SMALL_ICON, controller.getLauncher().getGraphic().getIconsForNavigation().getPrint());
        putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(Action.NAME).toString(), controller.tr("Ausgewählten Vorgang ausdrucken.")));
	}
	
	@Override
	public void update() {
		// The query is captured when update runs, not when the user clicks, so a print shows the
		// query that was current at the last update.
		query = controller.getCurrentQuery();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PrintPreviewDialog printPreviewDialog = new PrintPreviewDialog(controller.getGui(),
				new VorgangPrintable(controller, query), controller.getTranslator(), controller.getGraphic(), controller.getLauncher());
		printPreviewDialog.setVisible(true);
	}
	
}
