/*
 * Starts the release (Freigabe) of Kostenaenderungen for the controller's current query. update
 * enables the action whenever a current query exists. If the query allows releasing,
 * actionPerformed opens FreigabeKostenaenderungDialog. Otherwise it shows that dialog class's
 * message that release is not allowed. One instance per controller is cached by createOrGetAction.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.actions;

import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe.FreigabeKostenaenderungDialog;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;

public class KostenaenderungFreigebenAction extends AbstractAamAction {

	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Kostenaenderungen.A_KostenaenderungenFreigeben");
	private static HashMap<AamController, KostenaenderungFreigebenAction> controler2instance = new HashMap<AamController, KostenaenderungFreigebenAction>();
	
	public static KostenaenderungFreigebenAction createOrGetAction(AamController controller ){
		KostenaenderungFreigebenAction ret = controler2instance.get(controller);
		if(ret == null){
			ret = new KostenaenderungFreigebenAction(controller);
			controler2instance.put(controller, ret);
		}
		return ret;
	}
	
	/**
	 * Private, so createOrGetAction is the only way to obtain an instance.
	 */
	private KostenaenderungFreigebenAction(AamController aamController) {
		super(aamController, true);
		putValue(Action.NAME, controller.tr("Freigeben"));
		putValue(Action.SMALL_ICON, controller.getGraphic().getIconsForNavigation().getOk());
		putValue(Action.SHORT_DESCRIPTION, controller
				.tr("<html><b>Freigeben</b><br>Eine oder mehrere Kostenänderungen freigeben.</html>"));
	}

	@Override
	public void update() {
		ProjectQuery query = controller.getCurrentQuery();
		// Unlike the other actions in this package, getBool(34) plays no part here; a current
		// query alone enables it.
		setEnabled(query != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ProjectQuery query = controller.getCurrentQuery();		

		// Without a current query, a click does nothing.
		if (query != null) {
			// The query decides whether release is allowed; the refusal message receives the
			// launcher, the GUI and the query.
			if(query.isFreigabeKostenaenderungenErlaubt()){
				new FreigabeKostenaenderungDialog(controller, controller.getCurrentQuery());
			}
			else{
				FreigabeKostenaenderungDialog.showFreigabeKostenaenderungenNichtErlaubtMessage(controller.getLauncher(), controller.getGui(), query);
			}
		}
	}

}
