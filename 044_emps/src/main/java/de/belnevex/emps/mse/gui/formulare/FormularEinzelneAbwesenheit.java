/*
 * Shows the single-absence settings of a message strategy as one titled panel holding a
 * BetroffenePersonPanel, which toggles whether a message goes to the affected person. The form is
 * the panel's listener, so each toggle is written straight into the
 * FormularModelEinzelneAbwesenheit. In the other direction, updateFormular puts the model value
 * back into the panel and retitles the border with the form object's name.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.data.formularModels.FormularModelEinzelneAbwesenheit;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.BetroffenePersonPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.BetroffenePersonPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularEinzelneAbwesenheit extends AbstractFormular implements BetroffenePersonPanelListener {
	private static final Logger log = LoggerFactory.getLogger(FormularEinzelneAbwesenheit.class);
	private static final long serialVersionUID = -5773544131375682171L;

	private final BetroffenePersonPanel betroffenePersonPanel;

	public FormularEinzelneAbwesenheit(LauncherInterface launcherInterface, AbstractFormularModel formularModel, int typ) {
		super(launcherInterface, formularModel, typ);

		final double[][] layoutSpec = {
				//Spalten
				{TableLayout.FILL},
				//Zeilen
				{TableLayout.PREFERRED}};

		setLayout(new TableLayout(layoutSpec));

		// The title starts with an empty name; updateFormular later replaces this border with one
		// that carries the form object's name.
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, "")));
		((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);
		betroffenePersonPanel = new BetroffenePersonPanel(launcherInterface, this);
		add(betroffenePersonPanel, "0,0");
		// Must run after betroffenePersonPanel is assigned, because the override below forwards
		// the id to that field and would hit a null reference earlier.
		setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulabbildID, ModulabbildArgs... argsColoring) {
		// Gives the embedded panel the same module mapping id and colouring arguments as the form
		// itself.
		betroffenePersonPanel.setEMPSModulAbbildId(empsModulabbildID, argsColoring);
		super.setEMPSModulAbbildId(empsModulabbildID, argsColoring);
	}

	@Override
	public FormularModelEinzelneAbwesenheit getFormularModel() {
		// Throws ClassCastException if the constructor was given a model of another type.
		return (FormularModelEinzelneAbwesenheit) super.getFormularModel();
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
	}

	@Override
	public void updateFormular(final IAbstractPersistentEMPSObject persistentObject, final String message, final Object sendeObject) {

		// Any other object type is logged and ignored, leaving border and panel unchanged; null
		// also takes this path, since instanceof is false for null.
		if(!(persistentObject instanceof MeldungsDatenContainer)) {
			log.error("FEHLER FormularEinzelneAbwesenheit.java ---> updateFormular(PersistentEMPSObject):\n\tDas FormularObject ist keine MeldungsDatenContainer!");
			return;
		}

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, getFormularModel().getFormularObjectName())));

		// message must not be null, because equalsIgnoreCase is called on it; either way the panel
		// is set from the model's current value.
		if (message.equalsIgnoreCase("is_meldung_an_betroffene_person_senden")) {
			betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
		} else {
			betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
		}
	}

	@Override
	public void changeMeldungAnBetroffenePersonSenden(boolean isSenden) {
		// Called back by the panel when the user changes the choice; the value goes only into the
		// model.
		getFormularModel().setMeldungAnBetroffenePersonSenden(isSenden);
	}
}
