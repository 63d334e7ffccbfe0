/*
 * Deletes the hyperlinks selected in a hyperlink table panel after a yes/no confirmation. All
 * removals from one call are grouped into a single undo container, so one undo restores them
 * together.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions;

import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.Hyperlink;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

public class DeleteHyperlinkAction extends DefaultMabAction {
	private static final long serialVersionUID = -4741326506704159005L;
	private final AdmileoHyperlinkTablePanel hyperlinkTablePanel;

	public DeleteHyperlinkAction(Window parentWindow, ModuleInterface module, LauncherInterface launcher, final AdmileoHyperlinkTablePanel hyperlinkTablePanel) {
		super(parentWindow, module, launcher);
		this.hyperlinkTablePanel = hyperlinkTablePanel;
		putValue(NAME, TranslatorTexteEditor.HYPERLINK_LOESCHEN(true));
		putValue(SMALL_ICON, super.getGraphic().getIconsForAnything().getBrowser().getIconDelete());
		putValue(SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINK_LOESCHEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int auswahl = JOptionPane.showConfirmDialog(super.getParentWindow(),
			TranslatorTexteEditor.WOLLEN_SIE_DIE_MARKIERTEN_HYPERLINKS_WIRKLICH_LOESCHEN(true),
			TranslatorTexteEditor.HYPERLINKS_LOESCHEN_(true),
			JOptionPane.YES_NO_OPTION);

		// OK_OPTION has the same value as YES_OPTION, so this matches the Yes button. No, or
		// closing the dialog, does nothing.
		if (auswahl == JOptionPane.OK_OPTION) {
			List<Hyperlink> selectedHyperlinks = hyperlinkTablePanel.getTable().getSelectedObjects();
			UndoActionContainer undoactionContainer = new UndoActionContainer(TranslatorTexteEditor.HYPERLINKS_LOESCHEN(true));
			for (Hyperlink hyperlink : selectedHyperlinks) {
				// The undo action is built before removeFromSystem, while the hyperlink is still
				// in the system.
				undoactionContainer.addUndoAction(new UndoActionDeleteObject(hyperlink, TranslatorTexteEditor.HYPERLINK_LOESCHEN(true)));
				hyperlink.removeFromSystem();
			}
			// With no rows selected the container stays empty and is not pushed, so the undo stack
			// gets no empty entry.
			if(hyperlinkTablePanel.getUndoStack() != null && !undoactionContainer.isEmpty())
				hyperlinkTablePanel.getUndoStack().addUndoAction(undoactionContainer);
		}
	}
}
