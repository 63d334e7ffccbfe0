/*
 * Shows the links of a PAAM element in a table panel inside a document-modal dialog, with a header
 * picture at the top and the OK button, relabelled as close, at the bottom. The caller passes a
 * tree element through setObject, and the table panel is given that element's PAAM element. Hiding
 * the dialog clears the table's object, and disposing it first removes the table panel's EMPS
 * object listeners. The table panel is created lazily and uses the undo stack given to the
 * constructor.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JDialog;

public class OpenHyperlinksPanelDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final UndoStack undoStack;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private AdmileoHyperlinkTablePanel hyperlinkTablePanel;
	private final ModuleInterface moduleInterface;

	public OpenHyperlinksPanelDialog(final Window parentWindow, final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface, final UndoStack undoStack) {
		// Document-modal blocks input to the other windows of the parent's document while the
		// dialog is shown.
		super(parentWindow, TranslatorTextePaam.LINKS(true), Dialog.ModalityType.DOCUMENT_MODAL);
		this.undoStack = undoStack;
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(450, 350));
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(parentWindow);

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, false, true);
		final OkAction okAktion = new OkAction(this.launcherInterface);
		// TODO eventuell SCHLIESSEN bzw CLOSE als Text und als Action ok/Ok
		okAktion.putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));
		// The OK action replaces the panel's default OK button action and carries the close text
		// as its name.
		this.okAbbrechenButtonPanel.setOKButtonAction(okAktion);

		this.add(
				this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
						this.launcherInterface.getGraphic().getIconsForNavigation().getEdit(),
						new Dimension(300, 70),
						TranslatorTextePaam.LINKS(true), JxHintergrundPanel.PICTURE_BLUE),
				BorderLayout.NORTH);
		this.add(this.okAbbrechenButtonPanel, BorderLayout.SOUTH);
		// The table panel is created here by its first access, after the undo stack and module
		// fields are set, because the getter reads them.
		this.add(this.getHyperlinkTablePanel(), BorderLayout.CENTER);

		// Because setVisible is overridden, this call also positions the dialog and sets the
		// table's object to null.
		setVisible(false);
	}

	/**
	 * Liefert die Link-Tabelle, die beim ersten Zugriff erzeugt wird.
	 */
	private AdmileoHyperlinkTablePanel getHyperlinkTablePanel() {
		// The panel is built only once. Later calls, including the ones from setVisible and
		// dispose, reuse the same instance.
		if (hyperlinkTablePanel == null) {
			hyperlinkTablePanel = new AdmileoHyperlinkTablePanel(this, this.moduleInterface, this.launcherInterface);
			hyperlinkTablePanel.setUndoStack(this.undoStack);
		}
		return hyperlinkTablePanel;
	}

	/**
	 * Setzt das Objekt, von dem die Links dargestellt werden: das PAAM-Element des übergebenen PAAM-Baumelements.
	 *
	 * @param paam_Ele
	 */
	public void setObject(final PaamBaumelement paam_Ele) {
		// paam_Ele must not be null, since getPaamElement is called on it directly.
		getHyperlinkTablePanel().setObject(paam_Ele.getPaamElement());
	}

	@Override
	public void setVisible(final boolean b) {
		// The dialog is re-centred on the parent on every show and every hide, so it follows a
		// parent that has moved.
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);
		// On hiding, the table drops its element so that a closed dialog no longer shows the links
		// of the last element.
		if (!b) {
			getHyperlinkTablePanel().setObject(null);
		}
	}


	@Override
	public void dispose() {
		// Listeners are removed before the window is released.
		removeAllEMPSObjectListener();
		super.dispose();
	}

	public void removeAllEMPSObjectListener() {
		getHyperlinkTablePanel().removeAllEMPSObjectListener();
	}
	

	public boolean isOkButtonPressed() {
		// Returns true in every case, whichever button was used.
		return true;
	}
}
