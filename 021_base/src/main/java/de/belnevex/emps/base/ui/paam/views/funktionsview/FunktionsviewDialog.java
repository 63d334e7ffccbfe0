/*
 * A window that shows the FunktionsviewPanel filling its main panel, with only a close button
 * below it. setObject hands the element to the panel and sets the title to match;
 * getPaamBaumelement returns the element last set.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

/**
 * Nicht modales Fenster mit der funktionalen Ansicht eines Baumelements, nur mit Schliessen-Knopf.
 */
public class FunktionsviewDialog extends AdmileoDialogFrame {

	private static final long serialVersionUID = 1L;

	private final FunktionsviewPanel funktionsviewPanel;
	private PaamBaumelement paamBaumelement;

	public FunktionsviewDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);
		// Sets a starting size of 900 by 750 before any content is added.
		super.setSize(new Dimension(900, 750));
		super.setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT(true));
		super.setIcon(getGraphic().getIconsForPaam().getFunktionaleAnsicht());
		// The dialog itself is passed to the panel as its window.
		funktionsviewPanel = new FunktionsviewPanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().add(funktionsviewPanel, BorderLayout.CENTER);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
	}

	/**
	 * Zeigt die funktionale Ansicht des Elements; der Titel nennt Name und Nummer.
	 */
	public void setObject(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
		// The panel receives null as well; only the title handles null separately.
		funktionsviewPanel.setObject(paamBaumelement);
		if (paamBaumelement != null) {
			// Example: an element named Pumpe with number 4711 gives the translated title followed
			// by " | Pumpe (4711)".
			setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT(true) + " | " + paamBaumelement.getName() + " (" + paamBaumelement.getNummer() + ")");
		} else {
			// Without an element the title is the translated title alone.
			setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT(true));
		}
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
}
