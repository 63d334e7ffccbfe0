/*
 * Opens a ChangeMultilingualTextDialog for the element set with setPaamBaumelement. On each run it
 * reads the reference language, the further language and the create-language flag from the
 * TabellarischeDarstellungPanel, so the dialog follows the panel's current choice. It passes the
 * mode held by this action, and every dialog gets the undo stack given at construction.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Oeffnet den Dialog zum Aendern der mehrsprachigen Texte des gewaehlten Baumelements in der
 * Referenzsprache und der weiteren Sprache der Tabelle; der Modus waehlt die Textart
 * (ChangeMultilingualTextDialog.NAME_BESCHREIBUNG bis ALLEINSTELLUNGSMERKMAL).
 */
public class OpenChangeMultilingualTextDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final TabellarischeDarstellungPanel tabellarischeDarstellungPanel;
	private final UndoStack undoStack;
	private PaamBaumelement paamBaumelement;
	/**
	 * Stays NAME_BESCHREIBUNG until setMode is called; the mode is passed to the dialog unchanged,
	 * with no range check here.
	 */
	private int mode = ChangeMultilingualTextDialog.NAME_BESCHREIBUNG;

	public OpenChangeMultilingualTextDialogAction(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			TabellarischeDarstellungPanel tabellarischeDarstellungPanel, UndoStack undoStack) {
		// Without a parent window the module's frame becomes the dialog owner.
		super(parent != null ? parent : moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.tabellarischeDarstellungPanel = tabellarischeDarstellungPanel;
		this.undoStack = undoStack;
		putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getEdit());
		putValue(NAME, TranslatorTextePaam.MEHRSPRACHIGE_TEXTE_VERAENDERN(true));
		putValue(SHORT_DESCRIPTION, TranslatorTextePaam.MEHRSPRACHIGE_TEXTE_VERAENDERN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing while no element is set. The setter does not change the enabled state, so
		// this check is the only guard.
		if (paamBaumelement == null) {
			return;
		}
		// A new dialog on every run, built from the current panel and the stored undo stack.
		ChangeMultilingualTextDialog dialog = new ChangeMultilingualTextDialog(getParentWindow(), getLauncherInterface(), getModuleInterface(),
				tabellarischeDarstellungPanel, undoStack);
		dialog.setObject(tabellarischeDarstellungPanel.getReferenzSprache(), tabellarischeDarstellungPanel.getWeitereSprache(),
				tabellarischeDarstellungPanel.isSpracheAnlegen(), paamBaumelement, mode);
		dialog.setVisible(true);
	}

	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
