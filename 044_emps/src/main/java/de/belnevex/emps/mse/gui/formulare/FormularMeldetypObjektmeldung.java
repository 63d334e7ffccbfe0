/*
 * Shows the message priorities for an object message type, or, when the model reports an active
 * message strategy, only a notice that the strategy decides the priorities. Which of the two is
 * added is fixed once in the constructor. updateFormular checks the same model flag again and then
 * either retitles the notice panel or fills the PrioritaetenPanel. Priorities the user chooses go
 * through a PrioritaetenPanelListener into the model's setPrioritaet.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.mse.data.formularModels.FormularModelMeldetypObjektmeldung;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.PrioritaetenPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.PrioritaetenPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class FormularMeldetypObjektmeldung extends AbstractFormular {
	private static final long serialVersionUID = 5924896393147073188L;
	private final JMABPanel labelPanel;
	private final JxLabel keinePrioritaetenLabel;
	private final PrioritaetenPanel prioritaetenPanel;

	public FormularMeldetypObjektmeldung(LauncherInterface launcherInterface, ModuleInterface moduleInterface, FormularModelMeldetypObjektmeldung formularModel, int typ) {
		super(launcherInterface, formularModel, typ);
		this.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");

		final double[][] layoutSpec = {
				//Spalten
				{TableLayout.FILL},
				//Zeilen
				{TableLayout.PREFERRED}};

		setLayout(new TableLayout(layoutSpec));

		prioritaetenPanel = new PrioritaetenPanel(super.getLauncher(), false);
		prioritaetenPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");
		// Forwards the chosen priority and the panel's typ unchanged to the model.
		prioritaetenPanel.addPrioritaetenPanelListener(new PrioritaetenPanelListener() {
			@Override
			public void prioritaetChanged(Meldeprioritaet prioritaet, int typ) {
				getFormularModel().setPrioritaet(prioritaet, typ);
			}
		});




		// Both panels are built whatever the flag says, so the final fields are never null even
		// though only one of them is added.
		labelPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		keinePrioritaetenLabel = new JxLabel(launcherInterface, " " + TranslatorTexteMse.DIE_MELDEPRIORITAETEN_WERDEN_UEBER_DIE_MELDESTRATEGIE_BESTIMMT(true));
		keinePrioritaetenLabel.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");

		labelPanel.add(keinePrioritaetenLabel, "0,0");

		// The choice of the displayed component is made only here, when the form is built.
		if (getFormularModel().getIsMeldestrategieAktiv()) {
			add(labelPanel, "0,0");
		} else {
			add(prioritaetenPanel, "0,0");
		}
	}

	@Override
	public FormularModelMeldetypObjektmeldung getFormularModel() {
		return (FormularModelMeldetypObjektmeldung) super.getFormularModel();
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
	}

	@Override
	public void updateFormular(final IAbstractPersistentEMPSObject formularObject, final String attribute, final Object nachricht) {

		// With an active strategy, only the notice panel's titled border is set: the priority
		// heading plus the translated form object name. The update attribute is then not used.
		if (this.getFormularModel().getIsMeldestrategieAktiv()) {
			labelPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.PRIORITAETEN_FUER_DEN_MELDETYP(true) + " "
					+ TranslatorTexteMse.translate(getFormularModel().getFormularObjectName(), true)));
			((TitledBorder) labelPanel.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		} else {

			// attribute must not be null here, since equals is called on it; a kommend or gehend
			// attribute refreshes only that priority, and anything else rebuilds the whole panel.
			if (attribute.equals("a_meldeprioritaet_id_kommend")) {
				prioritaetenPanel.setPrioritaetKommend(getFormularModel().getMeldeprioritaetKommend());
			} else if (attribute.equals("a_meldeprioritaet_id_gehend")) {
				prioritaetenPanel.setPrioritaetGehend(getFormularModel().getMeldeprioritaetGehend());
			} else {
				setPrioritaet();
			}
		}
	}

	/**
	 * Refreshes the whole priority panel in order: whether only incoming priorities apply, then
	 * the heading with the translated form object name, then the priorities themselves.
	 */
	private void setPrioritaet() {
		boolean nurKommendMeldungen = getFormularModel().getNurKommendMeldungen();
		this.prioritaetenPanel.setNurKommendePrioritaet(nurKommendMeldungen);
		this.prioritaetenPanel.setMainLabelPrioritaeten(
				TranslatorTexteMse.PRIORITAETEN_FUER_DEN_MELDETYP(true)
				+ " " + TranslatorTexteMse.translate(getFormularModel().getFormularObjectName(), true));
		// With only incoming messages, the outgoing priority is left unset, since the panel was
		// just told to show only the incoming one; otherwise both priorities are set.
		if (nurKommendMeldungen) {
			prioritaetenPanel.setPrioritaetKommend(getFormularModel().getMeldeprioritaetKommend());
		} else {
			prioritaetenPanel.setPrioritaetKommend(getFormularModel().getMeldeprioritaetKommend());
			prioritaetenPanel.setPrioritaetGehend(getFormularModel().getMeldeprioritaetGehend());
		}
	}
}
