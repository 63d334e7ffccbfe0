/*
 * Runs a wizard step that checks the tree element given to setPaamBaumelement for duplicate
 * parameters and shows the result on one of three cards: running, passed or failed. Callers must
 * call setPaamBaumelement before startCheck, because startCheck reads the element and needs the
 * flag that the setter resets. Parameter-packaging elements always pass. System and system-copy
 * elements are checked by the data server. Any other element keeps the flag at true and lands on
 * the failed card. On failure, the listener first receives the preselected option, and after that
 * every newly selected radio button on the failed card, so the wizard always knows how to go on.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * Panel für den Nachfrage/Hinweis "auf doppelte Parameter Prüfen"
 * 
 *
 */
public class PruefeAufDoppelteParameterWizardPanel extends AscWizardPanel {

	/**
	 * Card names that key the three states in cardPanel: the strings passed to show() in
	 * startCheck must match those used in getCardPanel's add() calls.
	 */
	private static final String PRUEFUNG_ERFOLGREICH = "PRUEFUNG_ERFOLGREICH";
	private static final String PRUEFUNG_NICHT_ERFOLGREICH = "PRUEFUNG_NICHT_ERFOLGREICH";
	private static final String PRUEFUNG_LAEUFT = "PRUEFUNG_LAEUFT";

	/**
	 * Wird informiert, welche Option für das weitere Vorgehen gewählt wurde
	 */
	public interface PruefeAufDoppelteParameterListener {
		/**
		 * Called from startCheck when duplicates are found and from each radio button on the
		 * failed card whenever it becomes selected.
		 */
		void valueChanged(PruefeAufDoppelteParameterNextType nextType);
	}

	/**
	 * Options offered when duplicates exist; ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN is
	 * the one preselected and reported first.
	 */
	public enum PruefeAufDoppelteParameterNextType { 
		ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN, 
		ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN,
		NUR_ASSISTENT_FORSETZEN
	}
	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final PruefeAufDoppelteParameterListener listener;

	private TableLayout tableLayout;
	private PaamBaumelement paamBaumelement;
	/**
	 * Reset to true by setPaamBaumelement and decided by startCheck; it stays true unless the
	 * element is a parameter packaging or the server check returns false.
	 */
	private boolean isDoppelteParameter;

	private CardLayout cardLayout;
	private JMABPanel cardPanel;
	private JMABPanel pruefungLaeuftPanel;
	private JMABPanel pruefungErfolgreichPanel;
	private JMABPanel pruefungNichtErfolgreichPanel;

	/**
	 * Constructor
	 * @param parent
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param listener
	 */
	public PruefeAufDoppelteParameterWizardPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PruefeAufDoppelteParameterListener listener) {
		super(launcherInterface, TranslatorTextePaam.AUF_DOPPELTE_PARAMETER_PRUEFEN(true));
		this.parentWindow = parent;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.listener = listener;

		// The outer TableLayout has a single cell, "0,0", which holds the card panel with all
		// three result cards.
		super.setLayout(getTableLayout());
		super.add(getCardPanel(), "0,0");
	}

	/**
	 * @return die Parent {@link Window}
	 */
	public Window getParentWindow() {
		return parentWindow;
	}

	/**
	 * @return das Modul
	 */
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * @return den Launcher
	 */
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * @return den Listener, um festzustellen welcher Button gewählt wurde
	 */
	public PruefeAufDoppelteParameterListener getListener() {
		return listener;
	}

	/**
	 * @return das Tablelayout
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column filling the width and one row at preferred height, enough for the card
			// panel alone.
			double[][] size = { 
					{TableLayout.FILL}, // Columns
					{TableLayout.PREFERRED} // Rows
			};

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * {@link PaamBaumelement} das auf doppelte Parameter geprüft wird
	 * @return
	 */
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * {@link PaamBaumelement} das auf doppelte Parameter geprüft wird
	 * @param paamBaumelement
	 */
	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		// Resetting the flag here means each new element starts as "duplicates present" until
		// startCheck decides otherwise.
		this.isDoppelteParameter = true;
		this.paamBaumelement = paamBaumelement;
	}

	/**
	 * Startet die Prüfung
	 */
	public void startCheck() {
		// The running card is shown first; the check below runs on the same call, then switches to
		// the result card.
		getCardLayout().show(getCardPanel(), PRUEFUNG_LAEUFT);
		// A parameter-packaging element passes without a server query, even if it is also a system
		// element, since this branch is tested first.
		if(getPaamBaumelement().isParameterPaketierung()){
			isDoppelteParameter = false;
		}
		else if(getPaamBaumelement().isSystem()||getPaamBaumelement().isSystemCopy()){
			// Only system or system-copy elements are checked on the data server; for other
			// elements the flag keeps the true value set by setPaamBaumelement.
			isDoppelteParameter = getLauncherInterface().getDataserver().getPaamManagement().isDoppelteParameterEnthaltenOhneInDemKontextIgnorieren(getPaamBaumelement());
		}
		if (isDoppelteParameter) {
			// The preselected radio button gets its selected state before its ItemListener is
			// attached, so it fires no event; this call tells the listener the default option
			// explicitly.
			getListener().valueChanged(PruefeAufDoppelteParameterNextType.ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN);
			getCardLayout().show(getCardPanel(), PRUEFUNG_NICHT_ERFOLGREICH);
			
		}else {
			getCardLayout().show(getCardPanel(), PRUEFUNG_ERFOLGREICH);
		}
		// Refreshes the Next button after the result card is shown.
		updateNextButton();
	}

	/**
	 * @return das CardLayout
	 */
	private CardLayout getCardLayout() {
		if (cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	/**
	 * @return das Panel mit dem Card-Layout
	 */
	private JMABPanel getCardPanel() {
		// Built once; each child panel is created through its own lazy getter, so every card
		// exists exactly once and is registered under its constant name.
		if (cardPanel == null) {
			cardPanel = new JMABPanel(getRRMHandler());
			cardPanel.setLayout(getCardLayout());
			cardPanel.add(getPruefungLaeuftPanel(), PRUEFUNG_LAEUFT);
			cardPanel.add(getPruefungErfolgreichPanel(), PRUEFUNG_ERFOLGREICH);
			cardPanel.add(getPruefungNichtErfolgreichPanel(), PRUEFUNG_NICHT_ERFOLGREICH);
		}
		return cardPanel;
	}

	/**
	 * @return das Panel für die Anzeige dass die Prüfung durchgeführt wird
	 */
	private JMABPanel getPruefungLaeuftPanel() {
		if (pruefungLaeuftPanel == null) {
			pruefungLaeuftPanel = new JMABPanel(getRRMHandler(), new BorderLayout());
			JMABLabel label = new JMABLabel(getRRMHandler());
			// Text shown while the check runs, passed through the translator; like the other cards
			// it is top-aligned in the BorderLayout centre.
			label.setText(getLauncherInterface().getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Die Pr&#252;fung wird durchgef&#252;hrt.</b></p></body></html>"));
			label.setVerticalAlignment(SwingConstants.TOP);
			pruefungLaeuftPanel.add(label, BorderLayout.CENTER);
		}
		return pruefungLaeuftPanel;
	}

	/**
	 * @return das Panel für die Anzeige dass die Prüfung erfolgreich war
	 */
	private JMABPanel getPruefungErfolgreichPanel() {
		if (pruefungErfolgreichPanel == null) {
			pruefungErfolgreichPanel = new JMABPanel(getRRMHandler(), new BorderLayout());
			JMABLabel label = new JMABLabel(getRRMHandler());
			// Success message shown when no duplicates are found, in the same top-aligned, centred
			// layout as the running card.
			label.setText(getLauncherInterface().getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#33cc00\"><b>Die Pr&#252;fung wurde erfolgreich abgeschlossen.</b></font></p><p style=\"margin-top: 0\" align=\"left\"><font color=\"#33cc00\"><b>Es sind keine doppelten Parameter vorhanden.</b></font></p></body></html>"));
			label.setVerticalAlignment(SwingConstants.TOP);
			pruefungErfolgreichPanel.add(label, BorderLayout.CENTER);
		}
		return pruefungErfolgreichPanel;
	}

	/**
	 * @return das Panel für die Anzeige dass die Prüfung NICHT erfolgreich war
	 */
	private JMABPanel getPruefungNichtErfolgreichPanel() {
		if (pruefungNichtErfolgreichPanel == null) {
			// Four preferred-height rows: the explanatory label at "0,0" and the three option
			// radio buttons at "0,1" to "0,3".
			double[][] size = { 
					{TableLayout.FILL}, // Columns
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} // Rows
			};

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);

			pruefungNichtErfolgreichPanel = new JMABPanel(getRRMHandler(), tableLayout);
			JMABLabel label = new JMABLabel(getRRMHandler());
			label.setText(getLauncherInterface().getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0000\"><b>Die Pr&#252;fung wurde nicht erfolgreich abgeschlossen.</b></font><b></b></p><p style=\"margin-top: 0\" align=\"left\"><b><font color=\"#ff0000\">Es sind doppelte Parameter vorhanden.</font></b></p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Es kann nicht daf&#252;r garantiert werden, dass die Funktion korrekte Ergebnisse liefert, wenn sie mit doppelten Elementen durchgef&#252;hrt wird. Bitte beseitigen Sie die doppelten Elemente.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Folgende Optionen stehen zur Verf&#252;gung:</p></body></html>"));
			pruefungNichtErfolgreichPanel.add(label, "0,0");
			
			JMABRadioButton selectAssistentSchliessenDoppelteParameterAnzeigen = new JMABRadioButton(getRRMHandler(), getLauncherInterface().getTranslator().translate("Assistent schließen und doppelte Parameter anzeigen (empfohlen)")); 
			// Default choice; it is selected before any listener is attached, so startCheck
			// reports it instead.
			selectAssistentSchliessenDoppelteParameterAnzeigen.setSelected(true);
			selectAssistentSchliessenDoppelteParameterAnzeigen.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events are forwarded, so the DESELECTED event of the
					// previously chosen button does not reach the listener; each change yields one
					// valueChanged call.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getListener().valueChanged(PruefeAufDoppelteParameterNextType.ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN);
					}
				}
			});
			pruefungNichtErfolgreichPanel.add(selectAssistentSchliessenDoppelteParameterAnzeigen, "0,1");
			
			JMABRadioButton selectSelectAssistentFortsetzenDoppelteParameterAnzeigen = new JMABRadioButton(getRRMHandler(), getLauncherInterface().getTranslator().translate("Assistent fortsetzen und doppelte Parameter anzeigen"));
			selectSelectAssistentFortsetzenDoppelteParameterAnzeigen.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getListener().valueChanged(PruefeAufDoppelteParameterNextType.ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN);
					}
				}
			});
			pruefungNichtErfolgreichPanel.add(selectSelectAssistentFortsetzenDoppelteParameterAnzeigen, "0,2");
			
			JMABRadioButton selectNurAssistentFortsetzen = new JMABRadioButton(getRRMHandler(), getLauncherInterface().getTranslator().translate("Nur Assistent fortsetzen"));
			selectNurAssistentFortsetzen.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						getListener().valueChanged(PruefeAufDoppelteParameterNextType.NUR_ASSISTENT_FORSETZEN);
					}
				}
			});
			pruefungNichtErfolgreichPanel.add(selectNurAssistentFortsetzen, "0,3");

			// The group makes the three options mutually exclusive, so selecting one deselects the
			// others.
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(selectAssistentSchliessenDoppelteParameterAnzeigen);
			buttonGroup.add(selectSelectAssistentFortsetzenDoppelteParameterAnzeigen);
			buttonGroup.add(selectNurAssistentFortsetzen);
		}
		return pruefungNichtErfolgreichPanel;
	}

	@Override
	public void onActivate() {
		// Refreshes the Next button every time this step is shown, before the base class
		// activation runs.
		updateNextButton();
		super.onActivate();
	}

	/**
	 * Setzt den Weiter-Button
	 */
	public void updateNextButton() {
		final boolean nextButtonEnabled = isDoppelteParameter ? true : true;
		setNextButtonEnabled(nextButtonEnabled);
	}
}
