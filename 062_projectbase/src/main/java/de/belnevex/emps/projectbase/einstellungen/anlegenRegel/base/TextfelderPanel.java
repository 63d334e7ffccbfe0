/*
 * Builds the input form for a rule that creates work packages: an order node, a project element
 * pattern (a regular expression), the work package number, name and planned hours, a
 * booking-restriction flag and the responsible person. Every field is created lazily by a public
 * getter, which callers use to read and set values; the constructor's layout step creates them
 * all. The layout is a two-column grid whose first column is 110 wide, and some fields span both
 * columns. All five text fields are mandatory, and the planned hours start at 0.0. clear() empties
 * the first four text fields and the person selection, while the planned hours and the checkbox
 * keep their current values.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;

import java.awt.Window;

public class TextfelderPanel extends JMABPanel
{
	private static final long serialVersionUID = -21555770316530041L;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Kept only to pass to the SearchPersonPanel, together with module and launcher.
	 */
	private final Window window;

	private AscTextField<String> textFeldOrdnungsknoten;
	private AscTextField<String> textFeldProjektelement;
	private AscTextField<Integer> textFeldArbeitspaketNummer;
	private AscTextField<String> textFeldArbeitspaketBezeichnung;
	private AscTextField<Double> textFeldArbeitspaketPlanstunden;
	private AscCheckBox checkBoxBuchungsbeschraenkt;
	private SearchPersonPanel searchPersonPanelApVerantwortlicher;

	public TextfelderPanel(LauncherInterface launcher, ModuleInterface module, Window window)
	{
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		// Called after the three fields are assigned, because the getters read them while they
		// build the children.
		initLayout();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(id, args);
		// Forwards the id to all seven input components.
		getTextFeldOrdnungsknoten().setEMPSModulAbbildId(id, args);
		getTextFeldProjektelement().setEMPSModulAbbildId(id, args);
		getTextFeldArbeitspaketNummer().setEMPSModulAbbildId(id, args);
		getTextFeldArbeitspaketBezeichnung().setEMPSModulAbbildId(id, args);
		getTextFeldArbeitspaketPlanstunden().setEMPSModulAbbildId(id, args);
		getCheckBoxBuchungsbeschraenkt().setEMPSModulAbbildId(id, args);
		getSearchPersonPanelApVerantwortlicher().setEMPSModulAbbildId(id, args);
	}

	private void initLayout()
	{
		// Two columns, 110 and fill, and five rows of preferred height; a constraint "c1,r1,c2,r2"
		// spans from cell c1,r1 to cell c2,r2.
		setLayout(new JxTableLayout(new double[][]{{110, JxTableLayout.FILL},
			{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
		// "0,0,1,0" stretches the order node field across both columns of row 0.
		add(getTextFeldOrdnungsknoten(), "0,0,1,0");
		add(getTextFeldProjektelement(), "0,1,1,1");

		// Row 2 is split: the number goes in the 110-wide column and the name fills the rest.
		add(getTextFeldArbeitspaketNummer(), "0,2,0,2");
		add(getTextFeldArbeitspaketBezeichnung(), "1,2,1,2");

		// The two-value constraint places the component in a single cell, here column 0 of row 3.
		add(getTextFeldArbeitspaketPlanstunden(), "0,3");
		add(getCheckBoxBuchungsbeschraenkt(), "1,3");

		// The person search spans both columns of the last row.
		add(getSearchPersonPanelApVerantwortlicher(), "0,4,1,4");

	}

	public AscTextField<String> getTextFeldOrdnungsknoten()
	{
		if (textFeldOrdnungsknoten == null)
		{
			textFeldOrdnungsknoten = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			textFeldOrdnungsknoten.setCaption(tr("Ordnungsknoten"));
			// Mandatory, like every text field in this form.
			textFeldOrdnungsknoten.setIsPflichtFeld(true);

			textFeldOrdnungsknoten.setToolTipText(tr("Ordnungsknoten"), tr("Der Ordnungsknoten, dem die Regel zugeordnet ist."));
		}

		return textFeldOrdnungsknoten;
	}

	public AscTextField<String> getTextFeldProjektelement()
	{
		if (textFeldProjektelement == null)
		{
			textFeldProjektelement = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			textFeldProjektelement.setCaption(tr("Projektelement (regulärer Ausdruck)"));
			textFeldProjektelement.setIsPflichtFeld(true);

			// The tooltip is HTML so its table and line breaks render; each doubled backslash in
			// the Java literal shows as a single backslash in the tooltip text.
			textFeldProjektelement
					.setToolTipText(tr("Projektelement"),
					tr("<html>Die Nummer der Projektelemente, für die diese Regel angewendet wird. Zur Dokumentation der regulären Ausdrücke s. Java SE (Oracle javadoc der Klasse \"Pattern\")<br><br><b>Übersicht:</b><table><tr><td>^ $</td>Die beiden Zeichen am Anfang und am Ende des regulären Ausdrucks müssen verwendet werden, damit nur exakt dieser Ausdruck gefunden wird.<td></td></tr><tr><td>[^\\.]*</td>Irgendein Zeichen außer dem Punkt (Der Punkt dient in der Projektnummer als Trennzeichen)<td></td></tr><tr><td>[\\.]</td>Der Punkt (Trennzeichen)<td></td></tr><tr><td>[A]</td>Das einzelne Zeichen A (case sensitive)<td></td></tr><tr><td>[\\s]</td>Das einzelne Leerzeichen<td></td></tr></table><br><b>Beispiele:</b><br>4321.IRGENDWAS.10 => ^[4][3][2][1][\\.][^\\.]*[\\.][1][0]$<br>IRGENDWAS.ABc.10  => ^[^\\.]*[\\.][A][B][c][\\.][1][0]$</html>"));
		}

		return textFeldProjektelement;
	}

	public AscTextField<Integer> getTextFeldArbeitspaketNummer()
	{
		if (textFeldArbeitspaketNummer == null)
		{
			// The integer builder makes the field's value an Integer.
			textFeldArbeitspaketNummer = new TextFieldBuilderInteger(launcher, launcher.getTranslator()).get();
			textFeldArbeitspaketNummer.setCaption(tr("Arbeitspaket-Nummer"));
			textFeldArbeitspaketNummer.setIsPflichtFeld(true);

			textFeldArbeitspaketNummer.setToolTipText(tr("Arbeitspaket-Nummer"), tr("Die Nummer wird für Arbeitspakete verwendet, die aufgrund dieser Regel angelegt werden."));
		}

		return textFeldArbeitspaketNummer;
	}

	public AscTextField<String> getTextFeldArbeitspaketBezeichnung()
	{
		if (textFeldArbeitspaketBezeichnung == null)
		{
			textFeldArbeitspaketBezeichnung = new TextFieldBuilderText(launcher, launcher.getTranslator()).get();
			textFeldArbeitspaketBezeichnung.setCaption(tr("Arbeitspaket-Bezeichnung"));
			textFeldArbeitspaketBezeichnung.setIsPflichtFeld(true);

			textFeldArbeitspaketBezeichnung.setToolTipText(tr("Arbeitspaket-Bezeichnung"), tr("Die Bezeichnung wird für Arbeitspakete verwendet, die aufgrund dieser Regel angelegt werden."));
		}

		return textFeldArbeitspaketBezeichnung;
	}

	public AscTextField<Double> getTextFeldArbeitspaketPlanstunden()
	{
		if (textFeldArbeitspaketPlanstunden == null)
		{
			// The floating-point builder makes the value a Double.
			textFeldArbeitspaketPlanstunden = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).get();
			textFeldArbeitspaketPlanstunden.setCaption(tr("Planstunden"));
			textFeldArbeitspaketPlanstunden.setIsPflichtFeld(true);
			// Preset so that this mandatory field starts with a value; clear() does not reset it.
			textFeldArbeitspaketPlanstunden.setValue(0.0);

			textFeldArbeitspaketPlanstunden.setToolTipText(tr("Planstunden"), tr("Der geplante Arbeitsaufwand auf dem Arbeitspaket. Dieser Wert wird dem Arbeitspaket ungeachtet der Planstunden auf dem übergeordneten Projektelement zugewiesen"));
		}

		return textFeldArbeitspaketPlanstunden;
	}

	public AscCheckBox getCheckBoxBuchungsbeschraenkt()
	{
		if (checkBoxBuchungsbeschraenkt == null)
		{
			checkBoxBuchungsbeschraenkt = new AscCheckBox(launcher);
			checkBoxBuchungsbeschraenkt.setText(tr("Buchungsbeschränkt"));
			// The checkbox starts unselected.
			checkBoxBuchungsbeschraenkt.setSelected(false);

			checkBoxBuchungsbeschraenkt.setToolTipText(tr("Buchungsbeschränkt"), tr("Gibt wieder, ob eine Buchungsbeschränkung für das Arbeitspaket vorliegt."));
		}

		return checkBoxBuchungsbeschraenkt;
	}

	public SearchPersonPanel getSearchPersonPanelApVerantwortlicher()
	{
		if (searchPersonPanelApVerantwortlicher == null)
		{
			// The constructor stores window, module and launcher because this panel needs all
			// three.
			searchPersonPanelApVerantwortlicher = new SearchPersonPanel(window, module, launcher);
			searchPersonPanelApVerantwortlicher.setCaption(tr("AP-Verantwortlicher"));

			searchPersonPanelApVerantwortlicher.setToolTipText(tr("AP-Verantwortlicher"), tr("Die für das AP verantwortliche Person"));
		}

		return searchPersonPanelApVerantwortlicher;
	}

	public void clear()
	{
		// Setting null empties each field, so the mandatory fields are blank again after clear().
		getTextFeldOrdnungsknoten().setValue(null);
		getTextFeldProjektelement().setValue(null);

		getTextFeldArbeitspaketNummer().setValue(null);
		getTextFeldArbeitspaketBezeichnung().setValue(null);

		// setObject(null) removes the selected person.
		getSearchPersonPanelApVerantwortlicher().setObject(null);
	}

	private String tr(String text)
	{
		// Every caption and tooltip in this form is passed through the launcher's translator.
		return launcher.getTranslator().translate(text);
	}


}
