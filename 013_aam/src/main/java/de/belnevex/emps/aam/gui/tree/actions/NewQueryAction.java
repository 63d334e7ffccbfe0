/*
 * Offers an action that opens the dialog for creating a new query of one fixed query type for the
 * controller's reference project. Unlike the cached tree actions, createAction builds a fresh
 * instance on each call, and each instance registers itself as a selection listener on the
 * controller's tree. Every selection change re-checks the reference project. The action is enabled
 * only for a project root that is neither archived nor a future project, and otherwise the tooltip
 * is replaced with the reason.
 */
package de.belnevex.emps.aam.gui.tree.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.vorgang.NewOrChangeQueryDialog;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class NewQueryAction extends AbstractAction implements TreeSelectionListener{
	
	private final ProjectQueryType type;
	private final LauncherInterface launcher;
	private final AamController controller;
	
	public static NewQueryAction createAction(AamController controller, ProjectQueryType type) {
		return new NewQueryAction(controller, type);
	} 
	
	private NewQueryAction(AamController controller, ProjectQueryType type) {
		this.controller = controller;
		this.launcher = controller.getLauncher();
		this.type = type;
		
		this.controller.getTree().addTreeSelectionListener(this);
		Translator translator = this.launcher.getTranslator();
		
		// The title and the standard tooltip use the translated type name. The tooltip is
		// overwritten by the first selection event.
		String title = translator.translate("Neuer Vorgang")+" "+translator.translate(type.getName());
		String standardtooltip = StringUtils.createToolTip(title, String.format(translator.translate("<html>Legt einen neuen Vorgang vom Typ %s für das Projekt an.<br>Nur bei aktiven Projekten möglich.</html>"), translator.translate(type.getName())));	
		this.putValue(SMALL_ICON, type.getIcon(launcher.getGraphic()).getIconAdd());
		this.putValue(SHORT_DESCRIPTION, standardtooltip);
		this.putValue(LONG_DESCRIPTION, standardtooltip);
		// No initial disable follows, so the action starts enabled, the AbstractAction default,
		// until a selection event arrives.
		this.putValue(NAME, title);
		
				
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		launchNewQueryDialog();
	}



	/**
	 * Public, so the dialog can be opened without an action event. It passes the reference project
	 * current at call time, not one captured earlier.
	 */
	public void launchNewQueryDialog() {
		new NewOrChangeQueryDialog(controller.getAam().getFrame(), controller, type, controller.getReferenzProjekt(), null, false);	
	}


	@Override
	public void valueChanged(TreeSelectionEvent e) {
		ProjektElement projektElement = controller.getReferenzProjekt();
		// Checks run in this order: missing project, non-root element, archive status, future
		// project. Archived and future projects share one message.
		if (projektElement == null) {
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, "");
		}
		else if (!projektElement.isRoot()) {
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, controller.getTranslator().translate("Neue Vorgänge können nur auf einer Projektwurzel eines aktiven Projektes angelegt werden."));
		}
		else if (projektElement.getStatus().isArchivStatus()) {
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, controller.getTranslator().translate("Neue Vorgänge können nur für aktive Projekte angelegt werden."));
		}
		else if (projektElement.isZukunftsProjekt()) {
			this.setEnabled(false);
			this.putValue(SHORT_DESCRIPTION, controller.getTranslator().translate("Neue Vorgänge können nur für aktive Projekte angelegt werden."));
		}
		else {
			this.setEnabled(true);
			// Here the type name is appended untranslated, unlike in the constructor's title.
			this.putValue(SHORT_DESCRIPTION, controller.getTranslator().translate("Zum Anlegen eines Vorgangs vom Typ '")+" "+type.getName()+"'");
		}
		
	}


}
