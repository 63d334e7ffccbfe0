/*
 * Turns the selected project idea into a portfolio project by opening NewProjectWizard with the
 * idea as its source. First it asks an OK/Cancel question that warns the idea will be archived.
 * The action is enabled only for a selected idea that is not already archived.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.newprojectwizard.NewProjectWizard;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ConvertProjektideeAction extends ProjektAbstractAction {

	private final String text;
	
	public ConvertProjektideeAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

        putValue(NAME,tr("Erzeuge Portfolioprojekt") + '\u2026');
        setToolTipText("" + getValue(NAME),
                tr("Erzeugt aus den Daten der Projektidee ein Portfolioprojekt"));
        putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio());
		
		text = tr("<html>Aus den Daten der Projektidee wird ein Portfolioprojekt erzeugt. <br>"
				+ "Die Projektidee selbst wird archiviert.<br> Fortfahren?</html>");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int answer = UiUtils.showMessageDialog(modInterface.getFrame(),
				text, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, translator);


		// Any answer other than OK does nothing. On OK the wizard gets only the idea argument, and
		// every other argument is null.
		if (answer == JOptionPane.OK_OPTION) {
			new NewProjectWizard(modInterface, launcher, null, null, null, selectedProjektIdee, null);
		} 
		
	}

	@Override
	protected void doUpdate() {
		setEnabled(selectedProjektIdee != null && !selectedProjektIdee.getIsarchiv());
	}
}
