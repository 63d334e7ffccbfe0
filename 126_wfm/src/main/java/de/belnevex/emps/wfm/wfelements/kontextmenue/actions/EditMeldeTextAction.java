/*
 * Menu action that opens the message-text dialog for one workflow element. createInstance caches
 * the label and icon in statics on its first call and passes them to the private constructor. Each
 * actionPerformed builds a fresh MeldungsTextDialog and shows it.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.dialog.MeldungsTextDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class EditMeldeTextAction extends AbstractAction {

	private final LauncherInterface launcher;
	private final WfEdit wfedit;
	private final WorkflowElement currentElement;

	private static String name;
	private static Icon icon;

	private EditMeldeTextAction(String text, Icon icon, WfEdit wfedit, LauncherInterface lau, WorkflowElement wfElement) {
		super(text, icon);
		this.launcher = lau;
		this.wfedit = wfedit;
		this.currentElement = wfElement;
	}

	public static EditMeldeTextAction createInstance(WfEdit wfedit, LauncherInterface lau, WorkflowElement wfElement) {
		if (name == null) name = lau.getTranslator().translate("Meldetext bearbeiten"); //$NON-NLS-1$
		if (icon == null) icon = lau.getGraphic().getIconsForNavigation().getTextEditor();

		return new EditMeldeTextAction(name, icon, wfedit, lau, wfElement);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The editor is passed in two argument positions, and the element is handed over
		// unchecked.
		MeldungsTextDialog dialog = new MeldungsTextDialog(wfedit, currentElement, wfedit, launcher);
		dialog.setVisible(true);
	}
}
