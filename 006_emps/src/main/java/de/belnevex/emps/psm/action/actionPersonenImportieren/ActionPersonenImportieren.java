/*
 * Swing action that starts the person import below the company or team selected elsewhere in the
 * UI. The constructor sets the translated name and the person icon, and the action starts
 * disabled. setObject must then be called with each new selection; it stores the selection and
 * enables the action only for a Company whose getStructure() is false, or for a Team, rewriting
 * the tooltip each time. actionPerformed hands the action itself to a new Dialog, which reads the
 * stored teamHolder from it. lastPath is static, so every instance shares its value.
 */
package de.belnevex.emps.psm.action.actionPersonenImportieren;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;

public class ActionPersonenImportieren extends VisibilityAbstractAction {
	/**
	 * Pfad zur Datei mit den Personen
	 */
	static File lastPath;

	Workcontract workcontract;
	final ModuleInterface moduleInterface;
	final LauncherInterface launcher;
	final Translator dict;
	/**
	 * Last selection passed to setObject, or null until the first call; the import dialog reads it
	 * through this action.
	 */
	ITeamHolder teamHolder;
	final Window parentWindow;

	public ActionPersonenImportieren(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		dict = launcher.getTranslator();

		// Stays disabled until setObject receives a suitable Company or Team.
		setEnabled(false);
		putValue(Action.NAME, dict.translate("Personen Importieren"));
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPerson());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new Dialog(this);
	}

	public void setObject(ITeamHolder teamHolder) {
		this.teamHolder = teamHolder;
		// A Company qualifies only when getStructure() is false; any other company falls through
		// to the else branch and disables the action.
		if(teamHolder instanceof Company && !((Company)teamHolder).getStructure()) {
			setEnabled(true);
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), dict.translate("Unterhalb der selektierten Firma die Personen importieren.")));
		} else if(teamHolder instanceof Team) {
			setEnabled(true);
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), dict.translate("Unterhalb des selektierten Teams die Personen importieren.")));
		} else {
			setEnabled(false);
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), dict.translate("Sie müssen eine Firma oder ein Team selektieren.")));
		}
	}

}
