/*
 * Swing action that asks for a yes/no confirmation and then clears the PDF on the panel's current
 * info window by setting it to null. Its label and tooltip are translated once, at construction.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class PdfRemoveAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	private final Window window;
	private final LauncherInterface launcherInterface;
	private final InfoFensterPanel infoFensterPanel;

	/**
	 * The window is the parent of the confirmation dialog, so the dialog is placed over it.
	 */
	public PdfRemoveAction(Window window, LauncherInterface launcherInterface, InfoFensterPanel infoFensterPanel)
	{
		this.window = window;
		this.launcherInterface = launcherInterface;
		this.infoFensterPanel = infoFensterPanel;

		putValue(AbstractAction.NAME, launcherInterface.getTranslator().translate("PDF-Dokument entfernen"));
		putValue(AbstractAction.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Entfernt das PDF-Dokument der Information"));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		int result = JOptionPane.showConfirmDialog(
				window, // parent
				launcherInterface.getTranslator().translate("Wollen Sie das PDF-Dokument wirklich löschen?"), // message
				launcherInterface.getTranslator().translate("Löschen?"), // title
				JOptionPane.YES_NO_OPTION, // optionType
				JOptionPane.QUESTION_MESSAGE); // messageType

		// Any answer other than yes, including closing the dialog, leaves the PDF in place.
		if(result == JOptionPane.YES_OPTION)
		{
			infoFensterPanel.getInfoFenster().setPdf(null);
		}
	}

}
