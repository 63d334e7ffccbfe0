/*
 * Dialog that shows five usage-analysis views of one tree element as tabs. The constructor obtains
 * each panel through a lazy getter that builds it and calls start() once. It then inserts the
 * panels at tab indices 0 to 4 and sets the title, icon, a close-only button panel and a 900x750
 * size. setObject forwards the element to all five panels in tab order and shows the element's
 * name and number in the title. getPaamBaumelement returns whatever was last passed to setObject,
 * including null.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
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

public class VerwendungsanalyseDialog extends AdmileoDialogFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * The same instance is passed to every tab panel.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private final JxTabbedPane panelFormular;
	private VerwendungsanalyseAllgemeinPanel verwendungsanalyseAllgemeinPanel;
	private VerwendungsanalyseStrukturbezogenPanel verwendungsanalyseStrukturbezogenPanel;
	private VerwendungsanalyseAlternativeFunktionPanel verwendungsanalyseAlternativeFunktionPanel;
	private VerwendungsanalyseFormelPanel verwendungsanalyseFormelPanel;
	private VerwendungsanalyseParameterInAuswahllistenPanel verwendungsanalyseParameterInAuswahllistenPanel;
	/**
	 * Only stored for getPaamBaumelement; the panels keep their own copies.
	 */
	private PaamBaumelement paamBaumelement;

	public VerwendungsanalyseDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.panelFormular = new JxTabbedPane(launcherInterface);
		// Tab title and tooltip use the same translated text; the explicit indices fix the tab
		// order.
		this.panelFormular.insertTab(TranslatorTextePaam.ALLGEMEINE_ANLAYSE(true), null,
				getAllgemeineVerwendungsanalysePanel(), TranslatorTextePaam.ALLGEMEINE_ANLAYSE(true), 0);
		this.panelFormular.insertTab(TranslatorTextePaam.STRUKTURBEZOGENE_ANLAYSE(true), null,
				getStrukturbezogeneVerwendungsanalysePanel(), TranslatorTextePaam.STRUKTURBEZOGENE_ANLAYSE(true), 1);
		this.panelFormular.insertTab(TranslatorTextePaam.ALTERNATIVE_FUNKTION_ANLAYSE(true), null,
				getVerwendungsanalyseAlternativeFunktionPanel(), TranslatorTextePaam.ALTERNATIVE_FUNKTION_ANLAYSE(true), 2);
		this.panelFormular.insertTab(TranslatorTextePaam.BENUTZUNG_IN_FORMELN(true), null,
				getVerwendungsanalyseFormelPanel(), TranslatorTextePaam.BENUTZUNG_IN_FORMELN(true), 3);
		this.panelFormular.insertTab(TranslatorTextePaam.BENUTZUNG_IN_AUSWAHLLISTEN(true), null,
				getVerwendungsanalyseParameterInAuswahllistenPanel(), TranslatorTextePaam.BENUTZUNG_IN_AUSWAHLLISTEN(true), 4);

		setTitle(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
		setIcon(this.getGraphic().getIconsForAnything().getFragezeichen());

		// The dialog offers only a close button panel.
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		setSize(new Dimension(900, 750));

		getMainPanel().add(this.panelFormular, BorderLayout.CENTER);
		removeDefaultButton();
	}

	private VerwendungsanalyseAllgemeinPanel getAllgemeineVerwendungsanalysePanel() {
		// Creates the panel and calls start() exactly once; later calls, including those from
		// setObject, return the same started instance. The other four getters follow the same
		// pattern.
		if (verwendungsanalyseAllgemeinPanel == null) {
			verwendungsanalyseAllgemeinPanel = new VerwendungsanalyseAllgemeinPanel(this, getModuleInterface(),
					getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			verwendungsanalyseAllgemeinPanel.start();
		}
		return verwendungsanalyseAllgemeinPanel;
	}

	private VerwendungsanalyseStrukturbezogenPanel getStrukturbezogeneVerwendungsanalysePanel() {
		if (verwendungsanalyseStrukturbezogenPanel == null) {
			verwendungsanalyseStrukturbezogenPanel = new VerwendungsanalyseStrukturbezogenPanel(this,
					getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			verwendungsanalyseStrukturbezogenPanel.start();
		}
		return verwendungsanalyseStrukturbezogenPanel;
	}

	private VerwendungsanalyseAlternativeFunktionPanel getVerwendungsanalyseAlternativeFunktionPanel() {
		if (verwendungsanalyseAlternativeFunktionPanel == null) {
			verwendungsanalyseAlternativeFunktionPanel = new VerwendungsanalyseAlternativeFunktionPanel(this,
					getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			verwendungsanalyseAlternativeFunktionPanel.start();
		}
		return verwendungsanalyseAlternativeFunktionPanel;
	}

	private VerwendungsanalyseFormelPanel getVerwendungsanalyseFormelPanel() {
		if (verwendungsanalyseFormelPanel == null) {
			verwendungsanalyseFormelPanel = new VerwendungsanalyseFormelPanel(this,
					getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			verwendungsanalyseFormelPanel.start();
		}
		return verwendungsanalyseFormelPanel;
	}

	private VerwendungsanalyseParameterInAuswahllistenPanel getVerwendungsanalyseParameterInAuswahllistenPanel() {
		if (verwendungsanalyseParameterInAuswahllistenPanel == null) {
			verwendungsanalyseParameterInAuswahllistenPanel = new VerwendungsanalyseParameterInAuswahllistenPanel(this,
					getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			verwendungsanalyseParameterInAuswahllistenPanel.start();
		}
		return verwendungsanalyseParameterInAuswahllistenPanel;
	}

	public void setObject(PaamBaumelement paamBaumelement) {
		// Every panel is updated, even for null, so all tabs always show the same element.
		this.paamBaumelement = paamBaumelement;
		getAllgemeineVerwendungsanalysePanel().setObject(paamBaumelement);
		getStrukturbezogeneVerwendungsanalysePanel().setObject(paamBaumelement);
		getVerwendungsanalyseAlternativeFunktionPanel().setObject(paamBaumelement);
		getVerwendungsanalyseFormelPanel().setObject(paamBaumelement);
		getVerwendungsanalyseParameterInAuswahllistenPanel().setObject(paamBaumelement);
		if (paamBaumelement != null) {
			// Example: an element named "Pump" with number 12 gives the title "<translated title>
			// | Pump (12)".
			setTitle(TranslatorTextePaam.VERWENDUNGSANALYSE(true) + " | " + paamBaumelement.getName() + " ("
					+ paamBaumelement.getNummer() + ")");

		} else {
			// With null the title falls back to the plain translated title set in the constructor.
			setTitle(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
		}
	}

	public PaamBaumelement getPaamBaumelement() {
		return this.paamBaumelement;
	}
}
