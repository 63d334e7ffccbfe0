/*
 * Swing action that, for a stored Bericht, builds and shows a wizard for call options. The panels
 * come in this order: one module selection panel, one AufrufAuswahlWizardPanel per
 * BerichtAufrufModul value, a data container panel given the Bericht, and a final BweWizardPanel.
 * Each per-module panel reads the module selection panel's choice when it is activated, so that
 * panel must stay first. setObject enables the action only for a Bericht.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.AufrufAuswahlWizardPanel;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.BweWizardPanel;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.DatencontainerAuswahlWizardPanel;
import de.belnevex.emps.bwe.gui.aufrufoptionenWizard.ModulAuswahlWizardPanel;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class OpenAufrufoptionenWizardAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only through setObject; null keeps the action disabled and makes actionPerformed return
	 * at once.
	 */
	private Bericht bericht;
	/**
	 * Replaced by a newly built wizard on every trigger.
	 */
	private AscWizard ascWizard;

	public OpenAufrufoptionenWizardAction(ModuleInterface m, LauncherInterface launcher) {

		super(m.getFrame(), m, launcher);

		this.putValue(Action.NAME, TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.AUFRUFOPTIONEN(true)));
		this.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForBerichtswesen().getBericht().getIconEdit());

		this.setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (getObject() == null) {
			return;
		}

		final List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		final ModulAuswahlWizardPanel modulAuswahlWizardPanel = new ModulAuswahlWizardPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		wizardPanels.add(modulAuswahlWizardPanel);

		AufrufAuswahlWizardPanel aufrufAuswahlWizardPanel;
		// With n module values the wizard gets n + 3 panels; for example, three modules give six
		// panels.
		for (final BerichtAufrufModul modul : BerichtAufrufModul.values()) {
			aufrufAuswahlWizardPanel = new AufrufAuswahlWizardPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), modul) {

				private static final long serialVersionUID = 1L;

				@Override
				public void onActivate() {
					// Re-enabled first because an earlier visit may have switched the checkboxes
					// off when the module was not selected at that time.
					setCheckBoxenEnabled(true);
					// Module, die nicht ausgewaehlt wurden, koennen uebersprungen werden
					if (!modulAuswahlWizardPanel.getSelectedModules().contains(modul)) {
						// A module that was not selected keeps its checkboxes off and lets the
						// user move on without running the base activation.
						setCheckBoxenEnabled(false);
						super.setNextButtonEnabled(true);
					} else {
						super.onActivate();
					}
				}
			};
			wizardPanels.add(aufrufAuswahlWizardPanel);
		}

		final DatencontainerAuswahlWizardPanel datencontainerAuswahlWizardPanel = new DatencontainerAuswahlWizardPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());
		datencontainerAuswahlWizardPanel.setObject(bericht);
		wizardPanels.add(datencontainerAuswahlWizardPanel);

		final BweWizardPanel bweWizardPanel = new BweWizardPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), "test") {

			private static final long serialVersionUID = 1L;

			// Empty override, so this last panel ignores any object passed to it.
			@Override
			public void setObject(final Object object) {
			}
		};
		wizardPanels.add(bweWizardPanel);

		ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
			.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
			.modulColor(AscWizard.DialogColor.blau)
			.panels(wizardPanels)
			.title(TranslatorTexteBwe.AUFRUFOPTIONEN(true))
			.size(new Dimension(900, 700)).get();

		// The wizard exists only after the panels are built, so each BweWizardPanel is created
		// with the action's window and gets the wizard as its parent here.
		for (AscWizardPanel wizardPanel : wizardPanels) {
			if (wizardPanel instanceof BweWizardPanel) {
				((BweWizardPanel) wizardPanel).setParentWindow(ascWizard);
			}
		}

		ascWizard.setIconImage(getLauncherInterface().getGraphic().getIconsForBerichtswesen().getBericht().getIconEdit().getImage());
		// As a document-modal dialog, setVisible(true) blocks until the wizard closes, so dispose
		// runs only after the user is done.
		ascWizard.setVisible(true);
		ascWizard.dispose();

		if (ascWizard.isFinished()) {
		}
	}

	public Bericht getObject() {
		return bericht;
	}

	public void setObject(Object bericht) {

		this.setEnabled(false);
		this.bericht = null;

		if (bericht instanceof Bericht) {
			this.bericht = (Bericht) bericht;
			this.setEnabled(true);
		}
	}
}
