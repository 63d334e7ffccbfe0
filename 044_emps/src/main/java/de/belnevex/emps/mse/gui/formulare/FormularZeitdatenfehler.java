/*
 * Swing form for time-data error notifications. It stacks a panel for whether the affected person
 * is notified above a panel with three buffer-day settings. The form registers itself as listener
 * on both panels and forwards every change into its FormularModelZeitdatenfehler. updateFormular
 * goes the other way: it retitles the border with the translated name of the model's message type,
 * then pushes model values into the panels for the attribute named, or for all of them.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.data.formularModels.FormularModelZeitdatenfehler;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.BetroffenePersonPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.EinstellungenZeitdatenfehlerPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.BetroffenePersonPanelListener;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.EinstellungenZeitdatenfehlerPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularZeitdatenfehler extends AbstractFormular
		implements BetroffenePersonPanelListener, EinstellungenZeitdatenfehlerPanelListener{

	private static final Logger log = LoggerFactory.getLogger(FormularZeitdatenfehler.class);
	private static final long serialVersionUID = -5773544131375682171L;

	private final BetroffenePersonPanel betroffenePersonPanel;
	private final EinstellungenZeitdatenfehlerPanel einstellungenZeitdatenfehlerPanel;

	public FormularZeitdatenfehler(final LauncherInterface launcherInterface, final AbstractFormularModel formularModel,
			final int typ) {

		super(launcherInterface, formularModel, typ);
		// One filling column with two preferred rows and no gap between them.
		final double[][] table_1 = {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(table_1));

		// The title only gets the message-type name once updateFormular accepts an object.
		this
		.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, "")));
		((TitledBorder) this.getBorder())
		.setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		// Each panel gets this form as its listener and calls back into the change methods below.
		// Note that the two constructors take their arguments in different orders.
		betroffenePersonPanel = new BetroffenePersonPanel(launcherInterface, this);
		einstellungenZeitdatenfehlerPanel = new EinstellungenZeitdatenfehlerPanel(this, launcherInterface);

		this.add(betroffenePersonPanel, "0,0");
		this.add(einstellungenZeitdatenfehlerPanel, "0,1");

		// Must follow panel creation, since the override dereferences both panel fields.
		this.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// Forwards the id to both sub-panels before the form itself.
		betroffenePersonPanel.setEMPSModulAbbildId(id, args);
		einstellungenZeitdatenfehlerPanel.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public FormularModelZeitdatenfehler getFormularModel() {
		return (FormularModelZeitdatenfehler) super.getFormularModel();
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
	}

	@Override
	public void updateFormular(final IAbstractPersistentEMPSObject selectedObject, final String attribute,
			final Object object) {

		// Only XMeldestrategieMeldeTyp selections are handled. Anything else is logged and the
		// panels stay as they are.
		if (!(selectedObject instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularZeitdatenfehler.java ---> updateFormular(PersistentEMPSObject):\n"
					+ "\tDas FormularObject ist keine MeldungsDatenContainer!");
		} else {
			// The border is rebuilt on every accepted update, whatever the attribute, so the title
			// always follows the model's current message type.
			this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, TranslatorTexteMse.getTranslator().translate(getFormularModel().getFormularObject().getMeldeTyp().getName()))));
			((TitledBorder) this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

			// Names match case-insensitively. For example, "ANZAHL_TAGE_PUFFERZEIT_FEHLER_B"
			// updates only the second buffer value, and a null attribute throws.
			if (attribute.equalsIgnoreCase("is_meldung_an_betroffene_person_senden"))
				betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
			else if (attribute.equalsIgnoreCase("anzahl_tage_pufferzeit_fehler_a"))
				einstellungenZeitdatenfehlerPanel.setErsterFehlerAnzahlTagePufferzeit(getFormularModel().getErsterFehlerAnzahlTagePufferzeit());
			else if (attribute.equalsIgnoreCase("anzahl_tage_pufferzeit_fehler_b"))
				einstellungenZeitdatenfehlerPanel.setZweiterFehlerAnzahlTagePufferzeit(getFormularModel().getZweiterFehlerAnzahlTagePufferzeit());
			else if (attribute.equalsIgnoreCase("anzahl_tage_pufferzeit_fehler_c"))
				einstellungenZeitdatenfehlerPanel.setDritterFehlerAnzahlTagePufferzeit(getFormularModel().getDritterFehlerAnzahlTagePufferzeit());
			else {
				// Any other attribute name refreshes every panel value from the model.
				betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
				einstellungenZeitdatenfehlerPanel.setErsterFehlerAnzahlTagePufferzeit(getFormularModel().getErsterFehlerAnzahlTagePufferzeit());
				einstellungenZeitdatenfehlerPanel.setZweiterFehlerAnzahlTagePufferzeit(getFormularModel().getZweiterFehlerAnzahlTagePufferzeit());
				einstellungenZeitdatenfehlerPanel.setDritterFehlerAnzahlTagePufferzeit(getFormularModel().getDritterFehlerAnzahlTagePufferzeit());
			}
		}
	}

	@Override
	public void changeMeldungAnBetroffenePersonSenden(final boolean isSenden) {
		// Listener callbacks write straight into the model. The buffer-day strings pass through
		// here unchanged, without parsing or checks.
		getFormularModel().setMeldungAnBetroffenePersonSenden(isSenden);

	}

	@Override
	public void ersterFehlerAnzahlTagePufferzeitChanged(final String ersterFehlerAnzahlTagePufferzeit) {
		getFormularModel().setErsterFehlerAnzahlTagePufferzeit(ersterFehlerAnzahlTagePufferzeit);
	}

	@Override
	public void zweiterFehlerAnzahlTagePufferzeitChanged(
			final String zweiterFehlerAnzahlTagePufferzeit) {
		getFormularModel().setZweiterFehlerAnzahlTagePufferzeit(zweiterFehlerAnzahlTagePufferzeit);
	}

	@Override
	public void dritterFehlerAnzahlTagePufferzeitChanged(
			final String dritterFehlerAnzahlTagePufferzeit) {
		getFormularModel().setDritterFehlerAnzahlTagePufferzeit(dritterFehlerAnzahlTagePufferzeit);
	}

	@Override
	public void setErsterFehlerSofortSenden(final boolean isErsterFehlerSofortSenden) {
		// Passes the boolean to the model's boolean overload of the buffer-time setter. How "send
		// immediately" relates to the day count is decided in the model.
		getFormularModel().setErsterFehlerAnzahlTagePufferzeit(isErsterFehlerSofortSenden);
	}

	@Override
	public void setZweiterFehlerSofortSenden(final boolean isZweiterFehlerSofortSenden) {
		getFormularModel().setZweiterFehlerAnzahlTagePufferzeit(isZweiterFehlerSofortSenden);
	}

	@Override
	public void setDritterFehlerSofortSenden(final boolean isDritterFehlerSofortSenden) {
		getFormularModel().setDritterFehlerAnzahlTagePufferzeit(isDritterFehlerSofortSenden);
	}
}
