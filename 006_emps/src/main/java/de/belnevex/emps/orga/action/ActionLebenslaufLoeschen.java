/*
 * Swing action that deletes the set curriculum entry after an OK/Cancel confirmation. The
 * confirmation names the entry by its text in the displayed language, which defaults to the
 * launcher's system language and can be replaced through the three-argument constructor or
 * setSprache. Deletion is a single removeFromSystem call on the entry, and the dialog warns that
 * the element disappears for the other languages too.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Lebenslauf;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * 
 * Action zum Loeschen eines Lebenslauf-Elements - Es wird fuer jede Sprache das gleiche verwendete Element geloescht
 * 
 * 
 * 
 */
public class ActionLebenslaufLoeschen extends AbstractAction {

	private final Translator translator;
	private Lebenslauf lebenslauf;
	/**
	 * Used only to pick which translated name appears in the confirmation text; it does not limit
	 * what is deleted.
	 */
	private ISprachen spracheAngezeigt;
	private final ModuleInterface moduleInterface;

	public ActionLebenslaufLoeschen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super();

		this.translator = launcher.getTranslator();
		this.spracheAngezeigt = launcher.getSystemSprache();
		this.moduleInterface = moduleInterface;

		String name = translator.translate("T\u00e4tigkeit l\u00f6schen") + '\u2026';

		putValue(AbstractAction.NAME, name);
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
		putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("L\u00f6scht die Ausgew\u00e4hlte T\u00e4tigkeit.")));

		setLebenslauf(null);
	}

	public ActionLebenslaufLoeschen(ModuleInterface modulInterface, LauncherInterface launcher, ISprachen spracheAngezeigt) {
		// Runs the two-argument constructor first, so the system language is set and then
		// overwritten by the given one.
		this(modulInterface, launcher);
		this.spracheAngezeigt = spracheAngezeigt;
	}

	public void setLebenslauf(Lebenslauf lebenslauf) {
		this.lebenslauf = lebenslauf;
		setEnabled(lebenslauf != null);
	}

	public void setSprache(ISprachen spracheAngezeigt) {
		this.spracheAngezeigt = spracheAngezeigt;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing when no entry is set; a null name is handled by createMessage.
		if (lebenslauf != null) {
			String name = lebenslauf.getFreierTexte(spracheAngezeigt).getName();
			String message = createMessage(name);

			int answer = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), message, translator.translate("T\u00e4tigkeit l\u00f6schen"), JOptionPane.OK_CANCEL_OPTION);
			switch (answer) {
			// Only OK deletes; Cancel or closing the dialog leaves the entry untouched.
			case JOptionPane.OK_OPTION:
				lebenslauf.removeFromSystem();
				break;
			}
		}
	}

	private String createMessage(String name) {
		// Both branches build the same HTML text, with a bold name and a bold warning line; a null
		// name is replaced by the translated phrase for "the element".
		if(name != null) {
			return translator.translate("<html>M\u00f6chten Sie ") 
					+ "<b>" + name + "</b>"  + translator.translate(" wirklich l\u00f6schen?")
					+ "<br>"
					+ "<b>" + translator.translate("Achtung: ") +"</b>" + translator.translate("Dadurch wird auch das gleiche Element f\u00fcr die anderen Sprachen gel\u00f6scht!");
		} else {
			return translator.translate("<html>M\u00f6chten Sie ") 
					+ "<b>" + translator.translate("das Element") + "</b>"  + translator.translate(" wirklich l\u00f6schen?") 
					+ "<br>"
					+ "<b>" + translator.translate("Achtung: ") +"</b>" + translator.translate("Dadurch wird auch das gleiche Element f\u00fcr die anderen Sprachen gel\u00f6scht!");
		}
	}

}
