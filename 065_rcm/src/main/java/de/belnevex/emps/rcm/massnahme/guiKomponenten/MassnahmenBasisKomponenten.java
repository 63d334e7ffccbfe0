/*
 * Creates and caches the input components for a measure: name, description, costs, change of
 * costs, duration and probability, status, buffer element and read-only cost totals. Each getter
 * builds its component on the first call and registers it as lockable. Required fields are also
 * added to the inherited required-field list that checkPflichtfelderFilled evaluates. The change
 * and total getters take a KOMPONENTEN_TYP and set the tooltip again on every call, so one field
 * serves both chance and risk. The static tooltip texts are translated once, by the first instance
 * that finds them unset.
 */
package de.belnevex.emps.rcm.massnahme.guiKomponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilder;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.rcm.guiKomponenten.RcmBasiskomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;

import java.awt.Window;
import java.util.List;

public class MassnahmenBasisKomponenten extends RcmBasiskomponenten{

	
	private final ModuleInterface moduleInterface;
	private final Window parent;
	private AscTextField<String> nameField;
	private AdmileoBeschreibungsPanel beschreibungField;
	private AdmileoEditorPanel dialogBeschreibungField;
	private AscTextField<Double> kostenField;
	private AscTextField<Double> aenderungKostenField;
	private AscTextField<Long> aenderungDauerField;
	private AscTextField<Long> wahrscheinlichkeitField;
	private AscComboBox statusField;

	/**
	 * These static texts are shared by all instances. The constructor fills them, and the
	 * change-field getters read them.
	 */
	public static String chanceAenderungDauerTtt;
	public static  String risikoAenderungDauerTtt;
	public static  String chanceAenderungKostenTtt;
	public static  String risikoAenderungKostenTtt;
	private AscComboBox comboBoxPufferelement;

	/**
	 * Konstruktor
	 * 
	 * @param dialogKomponenten
	 */
	public MassnahmenBasisKomponenten(boolean dialogKomponenten, LauncherInterface launcher, ModuleInterface moduleInterface, Window parent) {
		super(dialogKomponenten,launcher);
		this.moduleInterface = moduleInterface;
		this.parent = parent;
		
		// Only risikoAenderungDauerTtt is tested. All four texts are assigned together, so later
		// instances skip the translation.
		if(null == risikoAenderungDauerTtt || risikoAenderungDauerTtt.isEmpty()) {
			risikoAenderungKostenTtt = tr(
					  "Um diesen Wert vermindert sich die Risiko-Auswirkung nach der "
							+ "Durchführung der ausgewählten Maßnahmen.");
			chanceAenderungKostenTtt = tr(
					"Um diesen Wert erhöht sich der bei Chance-Eintritt zu erwartende Gewinn "
							+ "nach Durchführung der ausgewählten Maßnahmen.");
			risikoAenderungDauerTtt = tr(
					  "Um diesen Wert vermindert sich die Risiko-Auswirkung nach der "
							+ "Durchführung der ausgewählten Maßnahmen."); 
			chanceAenderungDauerTtt = tr(
					  "Um diesen Wert erhöht sich der bei Chance-Eintritt zu erwartende Gewinn "
							+ "nach der Durchführung der ausgewählten Maßnahmen."); 
		}
	}
	
	public AdmileoBeschreibungsPanel getBeschreibungField() {
		if(null == beschreibungField) {
			beschreibungField = new AdmileoBeschreibungsPanel(parent, moduleInterface, launcher);
			beschreibungField.setCaptionTranslated(tr("Beschreibung")); //$NON-NLS-1$
			// In Swing, passing null to these setters clears any fixed size, so the panel's size
			// is again computed by its UI and layout.
			beschreibungField.setMinimumSize(null);
			beschreibungField.setPreferredSize(null);
			// The client property tags the component with the attribute name it edits, the same
			// key that is used in the dialog's value map.
			beschreibungField.putClientProperty("massnahme", "beschreibung");
			beschreibungField.setToolTipText(tr("Wie beeinflusst die Maßnahme das Risiko? Was ist für ihre Durchführung notwendig?"));
			addLockableComponent(beschreibungField);
		}
		return beschreibungField;
	}
	
	/**
	 * A separate editor for the new-measure dialog. Unlike getBeschreibungField, it gets no
	 * tooltip and is not registered as lockable.
	 */
	public AdmileoEditorPanel getDialogBeschreibungField() {
		if(null == dialogBeschreibungField) {
			dialogBeschreibungField = new AdmileoEditorPanel(parent, moduleInterface, launcher);
			dialogBeschreibungField.setCaptionTranslated(tr("Beschreibung")); //$NON-NLS-1$
		}
		return dialogBeschreibungField;
	}
	
	@Override
	public AscComboBox getComboBoxPufferelement() {
		// The superclass combo box is decorated only once, with a two-paragraph HTML tooltip and
		// lock registration. Later calls return the cached instance unchanged.
		if(comboBoxPufferelement == null){
			comboBoxPufferelement = super.getComboBoxPufferelement();
			StringBuilder tooltTipText = new StringBuilder("<html><p>");
			tooltTipText.append(tr("Die Plankosten des gewählten Elements werden für die Durchführungskosten der Maßnahme verwendet.")).append("</p><p>");
			tooltTipText.append(getComboboxPufferelementToolTipText()).append("</p></html>");
			comboBoxPufferelement.setToolTipText(comboBoxPufferelement.getCaption(), tooltTipText.toString());
			addLockableComponent(comboBoxPufferelement);
		}
		return comboBoxPufferelement;
	}
	
	public AscTextField<String> getNameField() {
        if(null == nameField) {
        	final TextFieldBuilderText textField = new TextFieldBuilderText(launcher, launcher.getTranslator());
        	textField.caption(tr("Name")).editable(true);
        	// The builder is configured through configurePflichtfeldTextFieldBuilder before get(),
        	// so the built field carries that setup.
        	configurePflichtfeldTextFieldBuilder((TextFieldBuilder<?>)textField);
        	// The built field is then added to the inherited required list through a raw List
        	// cast, which the compiler accepts whatever the list's declared element type is.
        	nameField = textField.get();
        	((List) getPflichtfeldListe()).add(nameField);
        	addLockableComponent(nameField);
 			nameField.putClientProperty("massnahme", "name");
        }
        return nameField;
    }
	
	
	/**
	 * Gibt das <code>AscTextField</code> für Kosten zurück
	 * 
	 * @return kostenField
	 */
	public AscTextField<Double> getKostenField() {
		if(null == kostenField) {
			final TextFieldBuilderFloatingPoint kostenFieldBuilder = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			kostenFieldBuilder.caption(tr("Kosten (€)")).editable(true);
			// Costs are set up like the name field: configured as required, added to the required
			// list, locked and tagged.
			configurePflichtfeldTextFieldBuilder((TextFieldBuilder<?>)kostenFieldBuilder);
			kostenField = kostenFieldBuilder.get();
			kostenField.setToolTipText(kostenField.getCaption(), tr("Kosten für die Maßnahmen-Durchführung."));
			
			((List) getPflichtfeldListe()).add(kostenField);
 			addLockableComponent(kostenField);
	        kostenField.putClientProperty("massnahme", "kosten");
		}
		return kostenField;
	}
	/**
	 * Gibt das <code>AscTextField</code> für die Änderung bei den  Kosten zurück
	 * 
	 * @param typ
	 * @return aenderungKostenField
	 */
	public AscTextField<Double> getAenderungKostenField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {	
		// The change fields are not added to the required list; the dialog's checkAenderungFilled
		// marks them not required.
		if(null == aenderungKostenField) {
			final TextFieldBuilderFloatingPoint auswirkungKostenTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			auswirkungKostenTextField.caption(tr("Änderung der Auswirkung (Kosten in €)")).editable(true);
			aenderungKostenField = auswirkungKostenTextField.get();
			addLockableComponent(aenderungKostenField);
	        aenderungKostenField.putClientProperty("massnahme", "aenderung_kosten");
		}
		// The tooltip is reset on each call, so the typ of the most recent call decides whether
		// the chance or risk text is shown.
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
			aenderungKostenField.setToolTipText(aenderungKostenField.getCaption(), chanceAenderungKostenTtt);
		}else {
			aenderungKostenField.setToolTipText(aenderungKostenField.getCaption(), risikoAenderungKostenTtt);
		}
		return aenderungKostenField;
	}

	/**
	 * Gibt das <code>AscTextField</code> für die Änderung bei der Dauer zurück
	 * 
	 * @param typ
	 * @return aenderungDauerField
	 */
	public AscTextField<Long> getAenderungDauerField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		if(null == aenderungDauerField) {
			final TextFieldBuilderLong auswirkungDauerTextField = new TextFieldBuilderLong(launcher, launcher.getTranslator());
			auswirkungDauerTextField.caption(tr("Änderung der Auswirkung (Dauer in Personenwochen)")).editable(true);
			aenderungDauerField = auswirkungDauerTextField.get();
			addLockableComponent(aenderungDauerField);
	        aenderungDauerField.putClientProperty("massnahme", "aenderung_dauer");
		}
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
			aenderungDauerField.setToolTipText(aenderungDauerField.getCaption(), chanceAenderungDauerTtt);
		}else {
			aenderungDauerField.setToolTipText(aenderungDauerField.getCaption(), risikoAenderungDauerTtt);
		}
		return aenderungDauerField;
	}
	
	/**
	 * Gibt das <code>AscTextField</code> für die Änderung bei der Wahrscheinlichkeit zurück
	 * 
	 * @param typ
	 * @return wahrscheinlichkeitField
	 */
	public AscTextField<Long> getAenderungWahrscheinlichkeitField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		if(null == wahrscheinlichkeitField) {
			// The builder limits input to −100 through 100, so a change can lower or raise the
			// probability by at most 100 percentage points.
			final TextFieldBuilder<Long> wahrscheinlichkeitFieldBuilder = new TextFieldBuilderLong(launcher, launcher.getTranslator())
					.maxValue(100L)
					.minValue(-100L)
					.caption(tr("Änderung der Eintrittswahrscheinlichkeit in %"));
			wahrscheinlichkeitField = wahrscheinlichkeitFieldBuilder.get();
	
			addLockableComponent(wahrscheinlichkeitField);
	 		wahrscheinlichkeitField.putClientProperty("massnahme", "aenderung_wahrscheinlichkeit");
		}
		// Here the tooltip caption changes with the type as well: increase for a chance, decrease
		// for a risk.
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
			wahrscheinlichkeitField.setToolTipText(tr("Erhöhung der Eintrittswahrscheinlichkeit"), 
					  tr("Dieser Wert wird nach Durchfrührung der Maßnahme zu der Chance-Eintrittswahrscheinlichkeit addiert."));
		}else {			
			wahrscheinlichkeitField.setToolTipText(tr("Verminderung der Eintrittswahrscheinlichkeit"), 
					tr("Dieser Wert wird nach Durchfrührung der Maßnahme von der Risiko-Eintrittswahrscheinlichkeit abgezogen."));
		}
		return wahrscheinlichkeitField;
	}
	
	/**
	 * Gibt die <code>AscComboBox</code> für das Status-Feld zurück.
	 * @return statusField
	 */
	public AscComboBox getStatusField() {
		if(null == statusField) {
			// The status box is created empty and is not added to the required list.
			statusField = new AscComboBox(launcher);
			statusField.setCaption(tr("Status"));
			addLockableComponent(statusField);
		}
		return statusField;
	}
	
	/**
	 * Veraltet, liefert immer true
	 * @return bool
	 */
	@Deprecated
	public boolean checkAenderungenFieldsFilled() {
		return true;
	}
	
	@Override
	public boolean checkPflichtfelderFilled() {
		// Because checkAenderungenFieldsFilled returns true, the result equals the superclass
		// check.
		return checkAenderungenFieldsFilled() && super.checkPflichtfelderFilled();
	}
	
	private AscTextField<Double> kostenSummeField;
	/**
	 * @param typ
	 * @return kostenSummeField
	 */
	public AscTextField<Double> getKostenSummeField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		// The field is read-only (editable false) yet is configured like a required field; it is
		// not added to the required list.
		if(null == kostenSummeField) {
			final TextFieldBuilderFloatingPoint summeTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			summeTextField.editable(false);
			configurePflichtfeldTextFieldBuilder((TextFieldBuilder<?>)summeTextField);
			kostenSummeField = summeTextField.get();
			addLockableComponent(kostenSummeField);
		}
		
		String caption = "";
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
			caption = tr("Gesamtkosten Best-Case (€)");
			kostenSummeField.setToolTipText(caption, "Durch die Chance zu erwartender Gewinn nach Maßnahmendurchführung minus der Maßnahmenkosten.");
		}else {			
			caption = tr("Gesamtkosten Worst-Case (€)");
			kostenSummeField.setToolTipText(caption, "Verbleibendes finanzielles Restrisiko + Maßnahmen-Kosten.");
		}
		// An empty caption is left as it is. Null or any non-empty caption is replaced by the
		// typ-specific one, so fetching with CHANCE after RISK relabels Worst-Case to Best-Case.
		if(null == kostenSummeField.getCaption() || !kostenSummeField.getCaption().isEmpty()) {
			kostenSummeField.setCaption(caption);
		}
		return kostenSummeField;
	}
	
	private AscTextField<Double> kostenSummeGewichtetField; 
	/**
	 * @return kostenSummeGewichtetField
	 */
	public AscTextField<Double> getKostenSummeGewichtetField(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		if(null == kostenSummeGewichtetField) {
			final TextFieldBuilderFloatingPoint summeTextField = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			summeTextField.caption(tr("Gesamtkosten wahrscheinlich (€)")).editable(false);
			configurePflichtfeldTextFieldBuilder((TextFieldBuilder<?>)summeTextField);
			kostenSummeGewichtetField = summeTextField.get();
			addLockableComponent(kostenSummeGewichtetField);
		}
		// The caption stays fixed for both types; only the tooltip text depends on typ.
		String caption = tr("Gesamtkosten wahrscheinlich (€)");
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE)) {
			kostenSummeGewichtetField.setToolTipText(caption, "Durch die Chance zu erwartender Gewinn nach Maßnahmendurchführung, gewichtet mit ihrer Eintrittswahrscheinlichkeit, minus der Maßnahmenkosten.");
		}else {			
			kostenSummeGewichtetField.setToolTipText(caption, "Verbleibendes wahrscheinliches finanzielles Restrisiko + Maßnahmen-Kosten.");
		}
		return kostenSummeGewichtetField;
	}
}
