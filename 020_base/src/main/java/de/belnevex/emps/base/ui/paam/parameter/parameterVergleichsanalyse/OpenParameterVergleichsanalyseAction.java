/*
 * Runs a parameter comparison between a reference element and a comparison element as a six-page,
 * modeless wizard that is opened from a menu action. The wizard and its pages are created lazily
 * by getters. Listeners on the pages pass the chosen elements on to the later pages and record the
 * outcome of the two duplicate-parameter checks in boolean fields. A SwingWorker waits until the
 * wizard is hidden, then opens duplicate dialogs on the EDT if needed and disposes everything, so
 * the next invocation builds a fresh wizard. setObject must have stored a PaamBaumelement before
 * actionPerformed, because the wizard starts from getObject().
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.doppelteElemente.OpenDoppelteElementeDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport.PruefeAufDoppelteParameterWizardPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenParameterVergleichsanalyseAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private final static Logger log = LoggerFactory.getLogger(OpenParameterVergleichsanalyseAction.class);
	/**
	 * Passed on to the attribute and comparison pages and to the duplicate-element dialogs opened
	 * after the wizard finishes.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Null until first requested and set back to null by dispose(), so each run after a closed
	 * wizard gets new wizard and page instances.
	 */
	private AscWizard ascWizard;
	private ReferenzelementWaehlenWizardPanel referenzelementWaehlenWizardPanel;
	private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterReferenzelementWizardPanel;
	/**
	 * Set by the reference duplicate-check listener, reset to false whenever the reference element
	 * changes, and read in done() to decide whether a duplicates dialog opens.
	 */
	private boolean isDoppelteParameterReferenzelementAnzeigen = false;
	/**
	 * Starts true and is only changed by the duplicate-check listener; dispose() does not reset
	 * it, so a value from an earlier run stays until a check reports again.
	 */
	private boolean isAssistentReferenzelementFortsetzen = true;
	private VergleichselementWaehlenWizardPanel vergleichselementWaehlenWizardPanel;
	private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterVergleichselementWizardPanel;
	private boolean isDoppelteParameterVergleichselementAnzeigen = false;
	private boolean isAssistentVergleichselementFortsetzen = true;
	private VergleichensattributeWaehlenWizardPanel vergleichensattributeWaehlenWizardPanel;
	private ParameterVergleichenWizardPanel parameterVergleichenWizardPanel;

	/**
	 * Holds the selection from setObject, or null when the selection was not a plain
	 * PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	public OpenParameterVergleichsanalyseAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.putValue(SMALL_ICON, getGraphic().getIconsForPaam().getVergleichsanalyse());
		this.putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.VERGLEICHSANALYSE_FUER_PARAMETER(true)));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A wizard from an earlier call is still open, so it is raised instead of being rebuilt; a
		// closed one was already nulled by dispose(), and this getter then creates a new one.
		if (getAscWizard().isVisible()) {
			getAscWizard().toFront();
			return;
		}

		// This call creates the reference page, and through its listener the later pages, before
		// the list is assembled, so they all receive the initial reference element.
		getReferenzelementWaehlenWizardPanel().setReferenzSystem(getObject());

		// List order is page order: each duplicate-check page directly follows the chooser whose
		// next button starts its check.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getReferenzelementWaehlenWizardPanel());
		wizardPanels.add(getPruefeAufDoppelteParameterReferenzelementWizardPanel());
		wizardPanels.add(getVergleichselementWaehlenWizardPanel());
		wizardPanels.add(getPruefeAufDoppelteParameterVergleichselementWizardPanel());
		wizardPanels.add(getVergleichensattributeWaehlenWizardPanel());
		wizardPanels.add(getParameterVergleichenWizardPanel());

		getAscWizard().setPanels(wizardPanels);
		// The wizard is modeless, so setVisible returns at once; the worker below does the waiting
		// instead of blocking the EDT.
		getAscWizard().setVisible(true);

		// Worker, um auf das Beenden des Assistenten zu warten
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
			    // Polls every 100 ms on the background thread and ends once the wizard is hidden,
			    // whether it was finished or cancelled.
			    while(getAscWizard().isVisible()) {
	            	try {
	            		Thread.sleep(100);
					} catch (InterruptedException e1) {
						log.error("Caught Exception", e1);
					}
	            }
				return null;
			}

			@Override
			protected void done() {
				// done() runs on the EDT. A cancelled wizard skips this block and only reaches
				// dispose().
				if(getAscWizard().isFinished()) {
					// Doppelte Parameter Referenzelement
					if(isDoppelteParameterReferenzelementAnzeigen) {
						// A new dialog action is built for the element the reference check
						// examined, and it is triggered directly without an event.
						OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
						action.setObject(getPruefeAufDoppelteParameterReferenzelementWizardPanel().getPaamBaumelement());
						action.actionPerformed(null);
					}

					// Doppelte Parameter Vergleichselement
					if(isDoppelteParameterVergleichselementAnzeigen) {
						OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
						action.setObject(getPruefeAufDoppelteParameterVergleichselementWizardPanel().getPaamBaumelement());
						action.actionPerformed(null);
					}

					if(isAssistentReferenzelementFortsetzen && isAssistentVergleichselementFortsetzen) {

					}
				}

				// Must come after the dialogs above: they read elements through the panel getters,
				// and after dispose those getters would build new, empty panels and a new wizard.
				dispose();
				super.done();
			}
		};

		worker.execute();
	}

	/**
	 * Releases the wizard and drops every page reference so the lazy getters rebuild them on the
	 * next run; the boolean flags are left as they are.
	 */
	private void dispose() {
		getAscWizard().dispose();
		referenzelementWaehlenWizardPanel = null;
		pruefeAufDoppelteParameterReferenzelementWizardPanel = null;
		vergleichselementWaehlenWizardPanel = null;
		pruefeAufDoppelteParameterVergleichselementWizardPanel = null;
		vergleichensattributeWaehlenWizardPanel = null;
		parameterVergleichenWizardPanel = null;
		ascWizard = null;
	}

	private AscWizard getAscWizard() {
		if(ascWizard == null) {
			// A modeless 700×550 dialog, so the user can keep working in the main window while it
			// is open.
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
							.modalityType(Dialog.ModalityType.MODELESS)
							.modulColor(AscWizard.DialogColor.blau)
							.title(super.translate(TranslatorTextePaam.VERGLEICHSANALYSE_FUER_PARAMETER(true)))
							.size(new Dimension(new Dimension(700,550)))
							.get();
			ascWizard.setIconImage(getGraphic().getIconsForPaam().getVergleichsanalyse().getImage());
		}

		return ascWizard;
	}

	private ReferenzelementWaehlenWizardPanel getReferenzelementWaehlenWizardPanel() {
		if(referenzelementWaehlenWizardPanel == null) {
			// On each new reference selection, the duplicate flag is cleared and the element is
			// pushed to the check page, the comparison chooser, the attribute page and the
			// comparison page.
			referenzelementWaehlenWizardPanel = new ReferenzelementWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new ReferenzelementWaehlenWizardPanel.ReferenzSystemListener() {
				@Override
				public void referenzSystemChanged(PaamBaumelement referenzsystem) {
					isDoppelteParameterReferenzelementAnzeigen = false;
					getPruefeAufDoppelteParameterReferenzelementWizardPanel().setPaamBaumelement(referenzsystem);
					getVergleichselementWaehlenWizardPanel().setReferenzsystem(referenzsystem);
					getVergleichensattributeWaehlenWizardPanel().setReferenzsystem(referenzsystem);
					getParameterVergleichenWizardPanel().setReferenzsystem(referenzsystem);
				}
			}) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean nextButtonTriggered() {
					// The duplicate check of the following page starts before navigation; the
					// method then returns the superclass result unchanged.
					getPruefeAufDoppelteParameterReferenzelementWizardPanel().startCheck();
					return super.nextButtonTriggered();
				}
			};
		}

		return referenzelementWaehlenWizardPanel;
	}

	private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterReferenzelementWizardPanel() {
		if(pruefeAufDoppelteParameterReferenzelementWizardPanel == null) {
			pruefeAufDoppelteParameterReferenzelementWizardPanel = new PruefeAufDoppelteParameterWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
				@Override
				public void valueChanged(PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType type) {
					// Three outcomes of the reference check. Example:
					// ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN deactivates the four later
					// pages, sets show=true and continue=false, so the wizard can end here and
					// done() opens the duplicates dialog for the reference element.
					switch(type) {
						case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN: {
							getVergleichselementWaehlenWizardPanel().setActive(false);
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(false);
							getVergleichensattributeWaehlenWizardPanel().setActive(false);
							getParameterVergleichenWizardPanel().setActive(false);
							// Called after the active states change, so the wizard's buttons and
							// labels match the pages that remain.
							getAscWizard().updateButtonStatesAndLabels();
							isDoppelteParameterReferenzelementAnzeigen = true;
							isAssistentReferenzelementFortsetzen = false;
						} break;
						// Both continuing cases reactivate the later pages, which a previous
						// "close" result may have switched off; they differ only in whether
						// duplicates are shown afterwards.
						case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN: {
							getVergleichselementWaehlenWizardPanel().setActive(true);
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(true);
							getVergleichensattributeWaehlenWizardPanel().setActive(true);
							getParameterVergleichenWizardPanel().setActive(true);
							getAscWizard().updateButtonStatesAndLabels();
							isDoppelteParameterReferenzelementAnzeigen = true;
							isAssistentReferenzelementFortsetzen = true;
						} break;
						case NUR_ASSISTENT_FORSETZEN: {
							getVergleichselementWaehlenWizardPanel().setActive(true);
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().setActive(true);
							getVergleichensattributeWaehlenWizardPanel().setActive(true);
							getParameterVergleichenWizardPanel().setActive(true);
							getAscWizard().updateButtonStatesAndLabels();
							isDoppelteParameterReferenzelementAnzeigen = false;
							isAssistentReferenzelementFortsetzen = true;
						} break;
					}
				}
			});
		}

		return pruefeAufDoppelteParameterReferenzelementWizardPanel;
	}

	private VergleichselementWaehlenWizardPanel getVergleichselementWaehlenWizardPanel() {
		if(vergleichselementWaehlenWizardPanel == null) {
			vergleichselementWaehlenWizardPanel = new VergleichselementWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new VergleichselementWaehlenWizardPanel.VergleichsSystemListener() {
				@Override
				public void vergleichsSystemChanged(PaamBaumelement vergleichssystem) {
					isDoppelteParameterVergleichselementAnzeigen = false;
					getPruefeAufDoppelteParameterVergleichselementWizardPanel().setPaamBaumelement(vergleichssystem);
					getVergleichensattributeWaehlenWizardPanel().setVergleichssystem(vergleichssystem);
					getParameterVergleichenWizardPanel().setVergleichssystem(vergleichssystem);
				}
			}) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean nextButtonTriggered() {
					getPruefeAufDoppelteParameterVergleichselementWizardPanel().startCheck();
					return super.nextButtonTriggered();
				}
			};
		}

		return vergleichselementWaehlenWizardPanel;
	}

	private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterVergleichselementWizardPanel() {
		if(pruefeAufDoppelteParameterVergleichselementWizardPanel == null) {
			pruefeAufDoppelteParameterVergleichselementWizardPanel = new PruefeAufDoppelteParameterWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
				@Override
				public void valueChanged(PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType type) {
					// Unlike the reference check, no pages are deactivated; only the wizard
					// buttons and this page's next button are refreshed, and the flags decide what
					// done() does.
					switch(type) {
						case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN: {
							getAscWizard().updateButtonStatesAndLabels();
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
							isDoppelteParameterVergleichselementAnzeigen = true;
							isAssistentVergleichselementFortsetzen = false;
						} break;
						case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN: {
							getAscWizard().updateButtonStatesAndLabels();
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
							isDoppelteParameterVergleichselementAnzeigen = true;
							isAssistentVergleichselementFortsetzen = true;
						} break;
						case NUR_ASSISTENT_FORSETZEN: {
							getAscWizard().updateButtonStatesAndLabels();
							getPruefeAufDoppelteParameterVergleichselementWizardPanel().updateNextButton();
							isDoppelteParameterVergleichselementAnzeigen = false;
							isAssistentVergleichselementFortsetzen = true;
						} break;
					}
				}
			}) {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean nextButtonTriggered() {
					return super.nextButtonTriggered();
				}
			};
		}

		return pruefeAufDoppelteParameterVergleichselementWizardPanel;
	}

	private ParameterVergleichenWizardPanel getParameterVergleichenWizardPanel() {
		if(parameterVergleichenWizardPanel == null) {
			// Receives the reference, comparison element and selected columns later through
			// setters called by the other pages' listeners.
			parameterVergleichenWizardPanel = new ParameterVergleichenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}

		return parameterVergleichenWizardPanel;
	}

	private VergleichensattributeWaehlenWizardPanel getVergleichensattributeWaehlenWizardPanel() {
		if(vergleichensattributeWaehlenWizardPanel == null) {
			vergleichensattributeWaehlenWizardPanel = new VergleichensattributeWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), new VergleichensattributeWaehlenWizardPanel.VergleichensattributeChangeListener() {
				@Override
				public void selectedVergleichensattributeChanged(List<ParameterVergleichenTableModel.ParameterVergleichsanalyseColumns> columns) {
					// Each change of the chosen comparison columns is forwarded at once to the
					// comparison page.
					getParameterVergleichenWizardPanel().setSelectedVergleichensattribute(columns);
				}
			});
		}

		return vergleichensattributeWaehlenWizardPanel;
	}

	/**
	 * Called at the end of every setObject, so the tooltip is set regardless of whether the action
	 * ends up enabled.
	 */
	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_VERGLEICHSANALYSE_FUER_PARAMETER(true));
	};

	/**
	 * Clears the previous selection and disables the action first, so every branch starts
	 * disabled. A PaamGruppenknoten is tested before PaamBaumelement and therefore never enables
	 * the action. A plain PaamBaumelement is stored, and it enables the action only if
	 * isCompleteParameterdatenExcelExportErlaubt() returns true. Null or any other type leaves the
	 * action disabled with no stored element.
	 */
	public void setObject(Object selectedObject) {
		paamBaumelement = null;

		setEnabled(false);

		if(selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if(selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;

			if(getObject().isCompleteParameterdatenExcelExportErlaubt()) {
				setEnabled(true);
			}
		} else if(selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}

		changeToolTipText();
	}

	/**
	 * Returns the element stored by the last setObject call, or null; actionPerformed passes it to
	 * the reference page as the starting reference.
	 */
	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

}
