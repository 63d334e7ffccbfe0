/*
 * Opens a modeless six-step wizard for copying parameter data, waits in a background worker until
 * the wizard closes, and then carries out the chosen transfer. The wizard panels are built lazily
 * and kept in fields. Their listeners link them, so that the target-type choice switches between
 * the system-to-system steps and the within-system steps, and root element changes are passed on
 * to later panels. When the wizard was finished, done() reads the panels' selections and calls the
 * transfer on the model elements. It then shows a result message and discards the wizard and every
 * panel. setObject enables the action for a plain tree element that permits parameter data
 * transfer.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenParameterDatenuebertragungDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenParameterDatenuebertragungDialogAction.class);

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element last given to setObject, or null when that object was not a plain PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;
	private PaamBaumelement zielSystem;
	/**
	 * Null until getAscWizard first builds it and again after dispose; actionPerformed uses it to
	 * detect a wizard that is still open.
	 */
	private AscWizard ascWizard;

	/**
	 * Each panel is created on first access by its getter and cleared together with the others by
	 * dispose.
	 */
	private ZielTypWaehlenWizardPanel zielTypWaehlenWizardPanel;
	private SelektierteElementeWizardPanel selektierteElementeWizardPanel;
	private VorlagenParameterWaehlenWizardPanel vorlagenParameterWaehlenWizardPanel;
	private SelektierteZielSystemeWizardPanel selektierteZielSystemeWizardPanel;
	private ZielParameterWaehlenWizardPanel zielParameterWaehlenWizardPanel;
	private ZuUebertragendeDatenWaehlenWizardPanel zuUebertragendeDatenWaehlenWizardPanel;

	public OpenParameterDatenuebertragungDialogAction(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, getGraphic().getIconsForPaam().getDatenuebertragung().getIconCopy());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Datenübertragung zwischen Parametern")));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public PaamBaumelement getZielSystem() {
		return zielSystem;
	}

	public void setZielSystem(PaamBaumelement zielSystem) {
		this.zielSystem = zielSystem;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A wizard from an earlier invocation is still open, so it is brought forward instead of
		// starting a second wizard with its own worker.
		if (ascWizard != null && ascWizard.isVisible()) {
			ascWizard.toFront();
			return;
		}

		// The list order is the step order. Panels for both transfer modes are always added, and
		// the target-type listener marks which of them are active.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getZielTypWaehlenWizardPanel());
		wizardPanels.add(getSelektierteElementeWizardPanel());
		wizardPanels.add(getVorlagenParameterWaehlenWizardPanel());
		wizardPanels.add(getSelektierteZielSystemeWizardPanel());
		wizardPanels.add(getZielParameterWaehlenWizardPanel());
		wizardPanels.add(getZuUebertragendeDatenWaehlenWizardPanel());

		// The wizard is modeless, so setVisible returns at once; the result is handled by the
		// worker's done() instead of here.
		getAscWizard().setPanels(wizardPanels);
		getAscWizard().setVisible(true);

		AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getAscWizard(), getTranslator(),
				translate("Datenübertragung wird ausgeführt"), null) {

			@Override
			protected Void doInBackground() throws Exception {
				// waits until the modeless wizard has been closed
				while (getAscWizard().isVisible()) {
					try {
						// Polls the wizard's visibility every 100 ms off the event thread. After
						// an interrupt and its warning, the loop condition is checked again, so
						// waiting goes on until the wizard is hidden.
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						log.error("Caught Exception", e1);
						JOptionPane.showMessageDialog(getParentWindow(),
								OpenParameterDatenuebertragungDialogAction.this.translate("Die Datenübertragung wurde unerwartet beendet.") + "\n"
								+ OpenParameterDatenuebertragungDialogAction.this.translate("Es wurden keine Änderungen durchgeführt."),
								TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
					}
				}
				return null;
			}

			@Override
			protected void done() {
				// isFinished separates a completed wizard from a cancelled one; only a completed
				// wizard triggers any transfer.
				if (getAscWizard().isFinished()) {
					// Each target system receives the same element list and parameter id list. For
					// example, 2 selected elements and 3 target systems give 3 calls, each passing
					// both elements; with no target systems nothing is copied.
					if (getZielTypWaehlenWizardPanel().isAufAnderesSystemUebertragen()) {
						List<PaamBaumelement> allElemente = getSelektierteElementeWizardPanel().getAllSelektiertenElemente();
						List<PaamBaumelement> allZielSysteme = getSelektierteZielSystemeWizardPanel().getAllSelektiertenElemente();
						List<String> allParameterToCopyIds = getZuUebertragendeDatenWaehlenWizardPanel().getAllParameterToCopyIds();

						for (PaamBaumelement zielSystem : allZielSysteme) {
							zielSystem.doParameterToSystemDatenuebertragung(allElemente, allParameterToCopyIds);
						}
					} else {
						// Within one system, the template parameter pushes the chosen data ids
						// onto every selected target element. This is skipped when no template is
						// selected, but the completion message below still appears.
						List<String> allParameterToCopyIds = getZuUebertragendeDatenWaehlenWizardPanel().getAllParameterToCopyIds();
						List<PaamBaumelement> allElementsToChange = getZielParameterWaehlenWizardPanel().getAllSelektiertenElemente();
						PaamBaumelement vorlagenParameter = getVorlagenParameterWaehlenWizardPanel().getVorlagenParameter();

						if (vorlagenParameter != null) {
							vorlagenParameter.doParameterToParameterInnerhalbSystemDatenuebertragung(allElementsToChange,
									allParameterToCopyIds);
						}
					}
				}

				// super.done() runs after the transfer and before the result message.
				super.done();
				if (getAscWizard().isFinished()) {
					JOptionPane.showMessageDialog(getParentWindow(),
							OpenParameterDatenuebertragungDialogAction.this.translate("Die Datenübertragung ist abgeschlossen."),
							TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(getParentWindow(),
							OpenParameterDatenuebertragungDialogAction.this.translate("Die Datenübertragung wurde abgebrochen."),
							TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
				}
				// Dropping the wizard and panels here makes the next invocation build fresh ones,
				// so no selection carries over between runs.
				OpenParameterDatenuebertragungDialogAction.this.dispose();
			}

		};

		worker.execute();

	}

	/**
	 * Must only run after done() has read the panel selections, because every panel reference is
	 * nulled. The wizard is disposed before its field is cleared.
	 */
	private void dispose() {
		getAscWizard().dispose();
		zielTypWaehlenWizardPanel = null;
		selektierteElementeWizardPanel = null;
		vorlagenParameterWaehlenWizardPanel = null;
		selektierteZielSystemeWizardPanel = null;
		zielParameterWaehlenWizardPanel = null;
		zuUebertragendeDatenWaehlenWizardPanel = null;
		ascWizard = null;
	}

	/**
	 * Built once per run as a modeless 700x550 dialog, which lets the worker wait for it without
	 * blocking the event thread.
	 */
	private AscWizard getAscWizard() {
		if (ascWizard == null) {
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(),
					getLauncherInterface().getTranslator()).modalityType(Dialog.ModalityType.MODELESS).modulColor(AscWizard.DialogColor.blau)
					.title(super.translate("Datenübertragung zwischen Parametern")).size(new Dimension(new Dimension(700, 550))).get();
			ascWizard.setIconImage(getGraphic().getIconsForPaam().getDatenuebertragung().getIconCopy().getImage());

		}
		return ascWizard;
	}

	/**
	 * The callback keeps the wizard consistent with the target-type choice by toggling which
	 * panels are active and re-seeding the data panel.
	 */
	private ZielTypWaehlenWizardPanel getZielTypWaehlenWizardPanel() {
		if (zielTypWaehlenWizardPanel == null) {
			zielTypWaehlenWizardPanel = new ZielTypWaehlenWizardPanel(getAscWizard(), getModuleInterface(),
					getLauncherInterface(), new ZielTypWaehlenWizardPanel.ZielTypChangedListener() {

						@Override
						public void zielTypChanged(boolean isAufAnderesSystemUebertragen) {
							// System-to-system mode uses the element and target-system panels and
							// disables the template and target-parameter panels. The data panel
							// takes its root from the element selection.
							if (isAufAnderesSystemUebertragen) {
								getSelektierteElementeWizardPanel().setActive(true);
								getVorlagenParameterWaehlenWizardPanel().setActive(false);
								getSelektierteZielSystemeWizardPanel().setActive(true);
								getZielParameterWaehlenWizardPanel().setActive(false);

								getZuUebertragendeDatenWaehlenWizardPanel().setVorlagenSystem(
										getSelektierteElementeWizardPanel().getRootElement(), isAufAnderesSystemUebertragen,
										getVorlagenParameterWaehlenWizardPanel().getVorlageEinExklusivParameter());
							} else {
								// Within-system mode is the mirror case: the template and
								// target-parameter panels are active, and the data panel's root
								// comes from the template panel.
								getSelektierteElementeWizardPanel().setActive(false);
								getVorlagenParameterWaehlenWizardPanel().setActive(true);
								getSelektierteZielSystemeWizardPanel().setActive(false);
								getZielParameterWaehlenWizardPanel().setActive(true);

								getZuUebertragendeDatenWaehlenWizardPanel().setVorlagenSystem(
										getVorlagenParameterWaehlenWizardPanel().getRootElement(), isAufAnderesSystemUebertragen,
										getVorlagenParameterWaehlenWizardPanel().getVorlageEinExklusivParameter());
							}
						}

					});
		}
		return zielTypWaehlenWizardPanel;
	}

	private SelektierteElementeWizardPanel getSelektierteElementeWizardPanel() {
		if (selektierteElementeWizardPanel == null) {
			// When the root chosen for the source elements changes, the target-system panel and
			// the data panel are both updated, using the current mode and template.
			selektierteElementeWizardPanel = new SelektierteElementeWizardPanel(getAscWizard(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), new RootElementChangedListener() {

						@Override
						public void rootElementChanged(PaamBaumelement rootSystemOderParameterPaketierung) {
							getSelektierteZielSystemeWizardPanel().setRootSystemOderParameterPaketierung(
									rootSystemOderParameterPaketierung);
							getZuUebertragendeDatenWaehlenWizardPanel().setVorlagenSystem(
									rootSystemOderParameterPaketierung,
									getZielTypWaehlenWizardPanel().isAufAnderesSystemUebertragen(),
									getVorlagenParameterWaehlenWizardPanel().getVorlageEinExklusivParameter());
						}
					});
		}
		return selektierteElementeWizardPanel;
	}

	private VorlagenParameterWaehlenWizardPanel getVorlagenParameterWaehlenWizardPanel() {
		if (vorlagenParameterWaehlenWizardPanel == null) {
			// A new template root narrows the target-parameter panel and re-seeds the data panel
			// with the same root.
			vorlagenParameterWaehlenWizardPanel = new VorlagenParameterWaehlenWizardPanel(getAscWizard(),
					getModuleInterface(), getLauncherInterface(), new RootElementChangedListener() {

						@Override
						public void rootElementChanged(PaamBaumelement rootElement) {
							getZielParameterWaehlenWizardPanel().setRootElement(rootElement);
							getZuUebertragendeDatenWaehlenWizardPanel().setVorlagenSystem(rootElement,
									getZielTypWaehlenWizardPanel().isAufAnderesSystemUebertragen(),
									getVorlagenParameterWaehlenWizardPanel().getVorlageEinExklusivParameter());
						}
					});
		}
		return vorlagenParameterWaehlenWizardPanel;
	}

	private SelektierteZielSystemeWizardPanel getSelektierteZielSystemeWizardPanel() {
		if (selektierteZielSystemeWizardPanel == null) {
			selektierteZielSystemeWizardPanel = new SelektierteZielSystemeWizardPanel(getAscWizard(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return selektierteZielSystemeWizardPanel;
	}

	private ZielParameterWaehlenWizardPanel getZielParameterWaehlenWizardPanel() {
		if (zielParameterWaehlenWizardPanel == null) {
			zielParameterWaehlenWizardPanel = new ZielParameterWaehlenWizardPanel(getAscWizard(), getModuleInterface(),
					getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return zielParameterWaehlenWizardPanel;
	}

	private ZuUebertragendeDatenWaehlenWizardPanel getZuUebertragendeDatenWaehlenWizardPanel() {
		if (zuUebertragendeDatenWaehlenWizardPanel == null) {
			zuUebertragendeDatenWaehlenWizardPanel = new ZuUebertragendeDatenWaehlenWizardPanel(getAscWizard(),
					getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return zuUebertragendeDatenWaehlenWizardPanel;
	}

	/**
	 * Sets the same translated description on every call; setObject calls it after each selection
	 * change.
	 */
	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION,
				TranslatorTextePaam.BESCHREIBUNG_DATENUEBERTRAGUNGNAHME_OEFFNEN(true));
	}

	/**
	 * Clears the element and disables the action first, so a previous selection never stays
	 * active. The else-if order means a PaamGruppenknoten is never stored or enabled, even if it
	 * would match a later branch. Null and any other type also leave the action disabled.
	 */
	public void setObject(Object selectedObject) {
		this.paamBaumelement = null;
		setEnabled(false);

		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			this.paamBaumelement = (PaamBaumelement) selectedObject;
			// getObject returns the element stored just above, so the permission check applies to
			// the current selection.
			if (getObject().isParameterDatenuebertragungErlaubt(true)) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}
		changeToolTipText();
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

}
