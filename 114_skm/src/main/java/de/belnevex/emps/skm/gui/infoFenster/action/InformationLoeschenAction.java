/*
 * Swing action that removes the element selected in the tree from the system after the user
 * confirms a yes/no dialog. The dialog texts come from TranslatorTexteBase, which the constructor
 * first sets up with the launcher's translator.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class InformationLoeschenAction extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final TreeGetterInterface treeGetterInterface;
	private final Window parentWindow;

	public InformationLoeschenAction(Window window, TreeGetterInterface treeGetterInterface, LauncherInterface launcherInterface) {
		this.parentWindow = window;
		this.treeGetterInterface = treeGetterInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		// The return value is discarded; the call only makes sure TranslatorTexteBase is set up
		// with this translator before actionPerformed uses its static text methods.
		TranslatorTexteBase.getInstance(translator);
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getInfoEinzeln().getIconDelete());
		putValue(NAME, translator.translate("Information löschen"));
		putValue(SHORT_DESCRIPTION, translator.translate("Information oder Wartungsinformation löschen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int result = JOptionPane.showConfirmDialog(parentWindow,
				TranslatorTexteBase.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
				TranslatorTexteBase.FRAGE(true),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		// YES_OPTION and OK_OPTION both have the value 0, so only "Yes" continues. "No" (1) and
		// closing the dialog (-1) leave the selection untouched.
		if(result != JOptionPane.OK_OPTION) {
			return;
		}
		// No cast is needed here, so any selected tree object is removed, not only info windows.
		// There is no null check on the selection.
		treeGetterInterface.getJEMPSTree().getSelectedObject().removeFromSystem();
	}
}
