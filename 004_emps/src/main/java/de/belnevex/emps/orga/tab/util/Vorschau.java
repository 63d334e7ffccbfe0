/*
 * Renders a one-person profile summary as an HTML table inside a read-only text pane that this
 * scroll pane wraps. generateText reads the PersonZusammenfassung, builds one table-row fragment
 * per enabled section, and joins them in the order held by reihenfolge. Section flags start from
 * the module's properties and can be changed later through updateElement. Order, font and colour
 * are changed through updateAlle, setFont4HTML and setColor, and each of these calls regenerates
 * the whole document. getTableText parses the rendered HTML back into label/value pairs, and the
 * Enter key cycles through caret positions stored in treffer.
 */
package de.belnevex.emps.orga.tab.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtmlWithoutShefEditorKit;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.serializable.AktivitaetSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.LebenslaufSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.serializable.RemStundensatzSerializable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.text.Document;

public class Vorschau
    extends JScrollPane
{

    /**
     * Shared formatter for the payment amounts: at least one integer digit, grouping, and exactly
     * two decimals. For example, 1234.5 becomes 1,234.50 with English symbols, and the symbols
     * follow the default locale.
     */
    private static final DecimalFormat decForm = new DecimalFormat("###,##0.00");


    /**
     * Stores the collaborators, builds the read-only pane, loads each section flag and renders
     * once. reihenfolge is still empty at this point, so the first render produces a table with no
     * rows until updateAlle supplies an order.
     */
    public Vorschau(LauncherInterface launcher,ModuleInterface moduleinterface,
    		Person person,PersonZusammenfassung personSerializable)
    {
    	this.launcher = launcher;
    	this.personSerializable = personSerializable;
    	this.moduleinterface = moduleinterface;
    	this.person = person;
    	dict = launcher.getTranslator();

    	this.setPreferredSize(new Dimension(300, 300));

    	printableTextPane = new AscTextPaneHtmlWithoutShefEditorKit(launcher,launcher.getTranslator());
		printableTextPane.setEditable(false);
		printableTextPane.setFocusable(true);
		// Enter moves to the next stored hit, and the hit list is filled by code outside this
		// class. The pointer is incremented before it is read. With three hits and the pointer at
		// 2, it becomes 3, is past the last index, and wraps to 0.
		printableTextPane.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER && !treffer.isEmpty())
				{
					trefferPointer++;

					if(trefferPointer > treffer.size() -1)
						trefferPointer = 0;

					Integer integer = treffer.get(trefferPointer);
					scollToPositonTop(integer);
				}

			}
		});
		printableTextPane.setBackgroundOverride(Color.WHITE );

		printableTextPane.setPreferredSize(new Dimension(200, 200));
    	setViewportView(printableTextPane);

    	properties = launcher.getPropertiesForModule(moduleinterface.getModuleName());

    	// A missing key defaults to "true". Boolean parsing yields true only for "true" in any
    	// letter case, so any other stored value turns the section off.
    	bName = new Boolean(properties.getProperty("zf_name","true")).booleanValue();
    	bGeburtstag = new Boolean(properties.getProperty("zf_geburtstag","true")).booleanValue();
    	bAnschrift = new Boolean(properties.getProperty("zf_anschrift","true")).booleanValue();
    	bFamilienstand = new Boolean(properties.getProperty("zf_familienstand","true")).booleanValue();
    	bNation = new Boolean(properties.getProperty("zf_nation","true")).booleanValue();
    	bBeruf = new Boolean(properties.getProperty("zf_beruf","true")).booleanValue();
    	bSkills = new Boolean(properties.getProperty("zf_qualifikationen","true")).booleanValue();
    	bTaetigkeiten = new Boolean(properties.getProperty("zf_taetigkeiten","true")).booleanValue();
    	bFueherschein = new Boolean(properties.getProperty("zf_fuehrerschein","true")).booleanValue();
    	bSchwerpunkte = new Boolean(properties.getProperty("zf_schwerpunkte","true")).booleanValue();
    	bSchule  = new Boolean(properties.getProperty("zf_schule","true")).booleanValue();
    	bAusbildung  = new Boolean(properties.getProperty("zf_ausbildung","true")).booleanValue();
    	bStudium  = new Boolean(properties.getProperty("zf_studium","true")).booleanValue();
    	bKomnotizen   = new Boolean(properties.getProperty("zf_komnotizen","true")).booleanValue();
    	bBezahlung =  new Boolean(properties.getProperty("zf_bezahlung","true")).booleanValue();

    	// Must run after all flags are set, because every section checks its flag while the text
    	// is built.
    	generateText();
    }


    private final LauncherInterface launcher;
    private final Person person;
    /**
     * Caret offsets into the pane's document that the Enter key walks through. They are only
     * meaningful for the text currently shown, since any rebuild replaces that text.
     */
    public final List<Integer> treffer = new LinkedList<Integer>();
    public int trefferPointer = 0;
    public final AscTextPaneHtml printableTextPane;
    private final Translator dict;
    private final ModuleInterface moduleinterface;
    private boolean bName = true;
      private boolean bGeburtstag = true;
    private boolean bNation = true;
    private boolean bBeruf = true;
    private boolean bSkills = true;
    private boolean bTaetigkeiten = true;
    private boolean bFueherschein = true;
    private boolean bSchwerpunkte = true;
    private boolean bSchule = true;
    private boolean bAusbildung = true;
    private boolean bStudium = true;
    private boolean bAnschrift = true;
    private boolean bFamilienstand = true;
    private boolean bKomnotizen = true;
    private boolean bBezahlung = true;
    private final Properties properties;

    private final PersonZusammenfassung personSerializable;

    /**
     * Rebuilds the whole HTML document from scratch. Each enabled section becomes a "label |
     * value" row built from openTR, TDTD and closeTDTR. A disabled section stays an empty string,
     * so it contributes nothing when the rows are joined.
     */
    private void generateText()
    {

    	// Without a person nothing is rendered, and the pane keeps whatever text it had before.
    	if(person == null)
    		return;

    	List<Company> companyList = person.getZugriffsFirmen();

    	Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();

    	// The address is shown if the login person's employer is among the person's access
    	// companies, or the module is BWM, or the login person is an admin, or developer mode is
    	// on. Otherwise the address row shows a translated "not released" text instead.
    	boolean showKontaktdaten = (companyList !=null && companyList.contains(loginPersonFirma))
    					|| moduleinterface.getModuleName().equalsIgnoreCase("BWM")
    					|| launcher.getLoginPerson().getIsAdmin()
    					|| launcher.getDeveloperMode()
    					|| launcher.getLoginPerson().getIsAscAdmin()
    					;

    	String adresse = personSerializable.getAdresse();

		String stringName = "";
		String stringAdresse = "";
		String stringFamilienstand = "";
		String stringGeburtstag = "";
		String stringNation = "";
		String stringBeruf = "";
		String stringSchule = "";
		String stringAusbildung = "";
		String stringStudium = "";
		String stringSchwerpunkte = "";
		String stringTaetigkeiten = "";
		String stringSkills = "";
		String stringFuehrerschein = "";
		String stringKomnotizen = "";
        String stringBezahlung = "";

    	// Name
    	if(bName)
    		stringName = openTR + dict.translate("Name:") +TDTD + personSerializable.getFirstname() +" " +personSerializable.getSurname()+closeTDTR;

    	// Anschrift
		if(showKontaktdaten && bAnschrift)
		{
			String empty = "--";
			// A null address shows "--". Line breaks are turned into <br> so that a multi-line
			// address keeps its lines in the HTML cell.
			if (adresse != null)
			{
				empty =(adresse.replaceAll("\n", "<br>"));
			}
			stringAdresse = openTR + dict.translate("Anschrift:") +TDTD + empty +closeTDTR;
		}
		else
		if(!showKontaktdaten && bAnschrift)
			stringAdresse = openTR + dict.translate("Anschrift:") +TDTD + dict.translate("Nicht freigegeben") +closeTDTR;


		if(bFamilienstand) {
			String stringFamielenstatus = "--";
			if (personSerializable.getFamilystatus() != null)
			{
				stringFamielenstatus =(personSerializable.getFamilystatus());
			}
			stringFamilienstand = openTR + dict.translate("Familienstand:") +TDTD + stringFamielenstatus +closeTDTR;
		}

		if(bGeburtstag){
			String empty = "--";
			if (personSerializable.getPrivateBirthday() != null)
			{
				empty =(df.format(personSerializable.getPrivateBirthday()));
			}
			stringGeburtstag = openTR + dict.translate("Geburtsdatum:") +TDTD + empty +closeTDTR;
		}

		if(bNation) {
			String empty = "--";
			if (personSerializable.getNationalitaet() != null)
			{
				empty = personSerializable.getNationalitaet();
			}
			stringNation = openTR + dict.translate("Nationalität:") +TDTD + empty +closeTDTR;
		}

		if(bBeruf) {
			String stringBerufTmp = "--";
			if (personSerializable.getBeruf() != null)
			{
				stringBerufTmp = personSerializable.getBeruf();
			}
			stringBeruf = openTR + dict.translate("Beruf:") +TDTD + stringBerufTmp +closeTDTR;
		}

		if(bSchule) {
			List<LebenslaufSerializable> schule = personSerializable.getSchule();
			stringSchule = openTR + dict.translate("Schule:") +TDTD + getFormattedTextTaetigkeiten(schule)+closeTDTR;
		}

		if(bAusbildung){
			List<LebenslaufSerializable> ausbildung = personSerializable.getAusbildung();
			stringAusbildung = openTR + dict.translate("Ausbildung:") +TDTD +getFormattedTextTaetigkeiten(ausbildung)+closeTDTR;
		}

		if(bStudium)
			stringStudium = getStudium();

		if(bSchwerpunkte)
		{
			// The emptiness check runs on the text with HTML removed, so markup with no visible
			// text counts as empty and shows "--".
			if(personSerializable.getSchwerpunkte() != null && !StringUtils.entferneHTML(personSerializable.getSchwerpunkte()).trim().isEmpty()) {
				stringSchwerpunkte = openTR + dict.translate("Schwerpunkte:") +TDTD + StringUtils.entferneTagHtml(personSerializable.getSchwerpunkte())+closeTDTR;
			}else {
				stringSchwerpunkte = openTR + dict.translate("Schwerpunkte:") +TDTD + "--"+closeTDTR;
			}
			// Appends a row with an empty label and empty value, which puts vertical space after
			// the focus-areas row.
			stringSchwerpunkte += openTR + dict.translate("") +TDTD +closeTDTR;
		}
		if(bTaetigkeiten) {
			// Note the opposite sense from bKomnotizenAuf: here the list is reversed when the flag
			// is false, while activities are reversed when their flag is true.
			List<LebenslaufSerializable> taetigkeiten = personSerializable.getTaetigkeiten();

			// Reverses a copy of the list returned by the summary. Each rebuild with the flag off
			// therefore shows the same reversed order.
			if(!bTaetigkeitAuf) {
				taetigkeiten = new ArrayList<LebenslaufSerializable>(taetigkeiten);
				Collections.reverse(taetigkeiten);
			}

			stringTaetigkeiten = openTR + dict.translate("Beschäftigungen:") +TDTD + getFormattedTextTaetigkeiten(taetigkeiten)+closeTDTR;
		}
		if(bSkills){
			stringSkills = openTR + dict.translate("Qualifikationen:") +TDTD + getFormattedTextSkills(personSerializable.getSkills())+closeTDTR;
		}
		if(bFueherschein)
		{
			String empty = "--";
			if (personSerializable.getFuehrerschein() != null)
			{
				empty = personSerializable.getFuehrerschein();
			}
			// The two extra breaks leave a blank gap below the licence value.
			stringFuehrerschein = openTR + dict.translate("Führerschein:") +TDTD + empty + "<br><br>" + closeTDTR;

		}

		if(bKomnotizen)
			stringKomnotizen = openTR + dict.translate("Aktivitäten:") +TDTD + getFormattedTextKomNotizen(personSerializable.getAktivitaetenKommunikation())+closeTDTR;


		if(bBezahlung)
		{
			stringBezahlung = getBezahlung();
		}

		// Maps each zf_ key to its rendered row. The keys in reihenfolge must be among these names
		// for their section to appear.
		HashMap<String,String> mapper = new HashMap<String, String>();

		// When assertions are enabled, each row must not contain the substring "html", because the
		// rows sit inside a single html document. A value such as a description that mentions a
		// .html page would trip the assertion.
		assert !stringName.contains("html");
		mapper.put("zf_name", stringName);
		assert !stringAdresse.contains("html");
		mapper.put("zf_anschrift", stringAdresse);
		assert !stringFamilienstand.contains("html");
		mapper.put("zf_familienstand", stringFamilienstand);
		assert !stringGeburtstag.contains("html");
		mapper.put("zf_geburtstag", stringGeburtstag);
		assert !stringNation.contains("html");
		mapper.put("zf_nation", stringNation);
		assert !stringBeruf.contains("html");
		mapper.put("zf_beruf", stringBeruf);
		assert !stringSchule.contains("html");
		mapper.put("zf_schule", stringSchule);
		assert !stringAusbildung.contains("html");
		mapper.put("zf_ausbildung", stringAusbildung);
		assert !stringStudium.contains("html");
		mapper.put("zf_studium", stringStudium);
		assert !stringSchwerpunkte.contains("html");
		mapper.put("zf_schwerpunkte", stringSchwerpunkte);
		assert !stringTaetigkeiten.contains("html");
		mapper.put("zf_taetigkeiten", stringTaetigkeiten);
		assert !stringSkills.contains("html");
		mapper.put("zf_qualifikationen", stringSkills);
		assert !stringFuehrerschein.contains("html");
		mapper.put("zf_fuehrerschein", stringFuehrerschein);

		assert !stringKomnotizen.contains("html");
		mapper.put("zf_komnotizen", stringKomnotizen);

		assert !stringBezahlung.contains("html");
		mapper.put("zf_bezahlung", stringBezahlung);


		String string = getHeaderAndCss()+"<table class=\"table\" border=\"0\" width=\"100%\">";
		// TreeMap iteration follows ascending sort index, so the numbers given in updateAlle
		// decide the row order. Gaps between indexes do not matter.
		for (Integer element : reihenfolge.keySet())
		{
			String s = reihenfolge.get(element);
			string += mapper.get(s);
		}

		// Closes the table and the html element opened in getHeaderAndCss.
		string += "</tr></table>";
		string += "</html>";
		printableTextPane.setText(string);
    }

    /**
     * Builds a row listing the study entries. A second row with an empty label is added only if at
     * least one of degree, subject or grade is set. Each present value is followed by a space, so
     * a degree and a grade alone give "degree grade ".
     */
    private String getStudium() {

		List<LebenslaufSerializable> studiumTaetigkeiten = personSerializable.getStudiumTaetigkeiten();

		String string = openTR + dict.translate("Studium:") +TDTD +
				getFormattedTextTaetigkeiten(studiumTaetigkeiten)+closeTDTR;


		// This test is true unless all three fields are null.
		if(!(personSerializable.getStudiumAbschluss() == null && personSerializable.getStudium() == null && personSerializable.getStudiumNote() == null))
			string += openTR + dict.translate("") +TDTD 	+
		 (personSerializable.getStudiumAbschluss() !=null?personSerializable.getStudiumAbschluss()+" ":"") +
		 (personSerializable.getStudium() !=null?personSerializable.getStudium()+" ":"") +
		 (personSerializable.getStudiumNote() !=null?personSerializable.getStudiumNote()+" ":"") +
		 	closeTDTR;

    	return string;
	}

	/**
	 * Builds the payment cell. It always contains the hourly-rate block of three lines and the
	 * surcharge block of six lines, with "--" for each missing amount. The travel, flight,
	 * overnight and expense blocks are added only when they carry data.
	 */
	private String getBezahlung() {
		// bezahlung

        String format1 = "--";
        // With no current rate, every amount line shows "--" and all four cost blocks are left
        // out.
        RemStundensatzSerializable currentRemStundensatz = personSerializable.getCurrentRemStundensatz();
    if(currentRemStundensatz != null)
    {
        if(currentRemStundensatz.getStundensatz() != null)
            format1 = decForm.format(currentRemStundensatz.getStundensatz());
    }

        String stundensatz ="- "+dict.translate("Stundensatz") + ": "+ format1+"<br>";

        String format2 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getWochenstundenStandardStundensatz() != null)
            format2 = decForm.format(currentRemStundensatz.getWochenstundenStandardStundensatz());

        stundensatz += "- "+dict.translate("Wochenstunden") + ": "+format2+"<br>";

        String format3 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getUeberstundenzuschlag() != null)
            format3 = decForm.format(currentRemStundensatz.getUeberstundenzuschlag());

        stundensatz += "- "+dict.translate("Ueberstundenzuschlag") + ": "+format3+"<br>";

        String zuschlaege ="";
        String format4 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getFeiertagsZuschlag() != null)
            format4 = decForm.format(currentRemStundensatz.getFeiertagsZuschlag());

        zuschlaege += "- "+dict.translate("Feiertagszuschlag") + ": "+format4+"<br>";

        String format5 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getSamstagsZuschlag() != null)
            format5 = decForm.format(currentRemStundensatz.getSamstagsZuschlag());

        zuschlaege += "- "+dict.translate("Samstagszuschlag") + ": "+format5+"<br>";

        String format6 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getSonntagsZuschlag() != null)
            format6 = decForm.format(currentRemStundensatz.getSonntagsZuschlag());

        zuschlaege += "- "+dict.translate("Sonntagszuschlag") + ": "+format6+"<br>";

        String format7 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getAuslandsZuschlag() != null)
            format7 = decForm.format(currentRemStundensatz.getAuslandsZuschlag());

        zuschlaege += "- "+dict.translate("Auslandszuschlag") + ": "+format7+"<br>";

        String format8 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getGefahrenZuschlag() != null)
            format8 = decForm.format(currentRemStundensatz.getGefahrenZuschlag());

        zuschlaege += "- "+dict.translate("Gefahrenzuschlag") + ": "+format8+"<br>";

        String format9 = "--";
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getNachtZuschlag() != null)
            format9 = decForm.format(currentRemStundensatz.getNachtZuschlag());

        zuschlaege += "- "+dict.translate("Nachtzuschlag") + ": "+format9+"<br>";

        String reisekosten ="";
        // A cost block is kept when a flat amount or a share is set, or when the by-expense flag
        // is true. Otherwise the block variable becomes null and the block is skipped when the
        // cell is assembled.
        if(currentRemStundensatz != null && (currentRemStundensatz.getAnAbReisePauschal() != null || currentRemStundensatz.getAnAbReiseNachAufwand() || currentRemStundensatz.getAnAbReiseAnteil() != null))
        {
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getAnAbReisePauschal() != null)
            reisekosten += dict.translate("Pauschal") + ": "+ decForm.format(currentRemStundensatz.getAnAbReisePauschal())+"<br>";

        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getAnAbReiseNachAufwand())
            reisekosten += dict.translate("nach Aufwand") +"<br>";

        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getAnAbReiseAnteil() != null)
            reisekosten  += dict.translate("Anteil") + ": "+ decForm.format(currentRemStundensatz.getAnAbReiseAnteil())+"<br>";
        }
        else
            reisekosten = null;


        String flugkosten ="";
        if(currentRemStundensatz != null && (currentRemStundensatz.getFlugkostenPauschal() != null || currentRemStundensatz.getFlugkostenNachAufwand() || currentRemStundensatz.getFlugkostenAnteil() != null))
        {
            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getFlugkostenPauschal() != null)
                flugkosten += dict.translate("Pauschal") + ": "+ decForm.format(currentRemStundensatz.getFlugkostenPauschal())+"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getFlugkostenNachAufwand())
                flugkosten += dict.translate("nach Aufwand") +"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getFlugkostenAnteil() != null)
            flugkosten  += dict.translate("Anteil") + ": "+ decForm.format(currentRemStundensatz.getFlugkostenAnteil())+"<br>";
        }
        else
            flugkosten = null;



        String uebernachtung ="";
        if(currentRemStundensatz != null && (currentRemStundensatz.getUebernachtungskostenPauschal() != null || currentRemStundensatz.getUebernachtungskostenNachAufwand() || currentRemStundensatz.getUebernachtungskostenAnteil() != null))
        {
            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getUebernachtungskostenPauschal() != null)
                uebernachtung += dict.translate("Pauschal") + ": "+ decForm.format(currentRemStundensatz.getUebernachtungskostenPauschal())+"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getUebernachtungskostenNachAufwand())
                uebernachtung += dict.translate("nach Aufwand") +"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getUebernachtungskostenAnteil() != null)
            uebernachtung  += dict.translate("Anteil") + ": "+ decForm.format(currentRemStundensatz.getUebernachtungskostenAnteil())+"<br>";
        }
        else
            uebernachtung = null;

        String spesen ="";
        if(currentRemStundensatz != null && (currentRemStundensatz.getSpesenPauschal() != null || currentRemStundensatz.getSpesenNachAufwand() || currentRemStundensatz.getSpesenAnteil() != null))
        {
            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getSpesenPauschal() != null)
                spesen += dict.translate("Pauschal") + ": "+ decForm.format(currentRemStundensatz.getSpesenPauschal())+"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getSpesenNachAufwand())
                spesen += dict.translate("nach Aufwand") +"<br>";

            if(currentRemStundensatz != null)
            if(currentRemStundensatz.getSpesenAnteil() != null)
                spesen  += dict.translate("Anteil") + ": "+ decForm.format(currentRemStundensatz.getSpesenAnteil())+"<br>";
        }
        else
            spesen = null;

        // Puts the cell together in a fixed order: rate, surcharges, then the optional cost
        // blocks, then the extra note.
        String string = openTR + dict.translate("Bezahlung:") +TDTD;
        string += dict.translate("Stundensatz") +"<br>"+(stundensatz);
        string += "<br>"+dict.translate("Zuschläge") +"<br>" +(zuschlaege);

        if(reisekosten != null)  string += "<br>"+dict.translate("Reisekosten")    +"<br>"+(reisekosten);
        if(flugkosten != null)   string += "<br>"+dict.translate("Flugkosten") 	   +"<br>"+(flugkosten);
        if(uebernachtung != null)string += "<br>"+dict.translate("Übernachtungskosten")+"<br>"+(uebernachtung);
        if(spesen != null)       string += "<br>"+dict.translate("Spesen")         +"<br>"+(spesen);

        // The extra note is shown with its tags removed, and only when its visible text is not
        // blank.
        if(currentRemStundensatz != null)
        if(currentRemStundensatz.getZusatz() != null && !StringUtils.entferneHTML(currentRemStundensatz.getZusatz()).trim().isEmpty()) {
            string += "<br>" +dict.translate("Zusatz")+"<br>" + StringUtils.entferneTagHtml(currentRemStundensatz.getZusatz());
        }
        string += "<br>"+closeTDTR;
		return string;
	}

	/**
	 * Date in medium style and time in short style, both in the default locale. These are static,
	 * so every instance shares them.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private static DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);

    /**
     * The three fragments that make up a two-cell table row. The label cell is 200 wide and
     * top-aligned, and the value goes between TDTD and closeTDTR.
     */
    String openTR =  "<tr><td valign=\"top\" width=\"200\">";
    String TDTD = "</td><td width=\"*%\">";
    String closeTDTR = "</td></tr>";

    /**
     * Formats the activity notes, one per paragraph, each giving start date / time, the kind of
     * activity, and a description with tags removed. The list must not be null, because size() is
     * called on it first.
     */
    private String getFormattedTextKomNotizen(List<AktivitaetSerializable> list)
    {
        // An empty list renders as "--" followed by a blank line, the same placeholder the other
        // list sections use.
        if(list.size() == 0)
            return "--<br><br>";

        // Reverses a copy of the caller's list, so repeated rebuilds keep the same order.
        if(bKomnotizenAuf) {
            list = new ArrayList<AktivitaetSerializable>(list);
            Collections.reverse(list);
        }

    	String string = "";
        Iterator<AktivitaetSerializable> itKomNotizen = list.iterator();
        while(itKomNotizen.hasNext())
        {
        	AktivitaetSerializable komNotiz = itKomNotizen.next();

        	// Each note starts with a double break. The replaceFirst below removes only the first
        	// one, so notes end up separated by blank lines without a leading gap.
        	string += "<br><br>";
        	if(komNotiz.getDatumStart() != null)
        		string += df.format(komNotiz.getDatumStart()) + " / " +tf.format(komNotiz.getDatumStart());

        	if(komNotiz.getAktivitaetArt() != null)
        		string += " " + String.format(dict.translate("(Kommunikationsart: %1$s)"), komNotiz.getAktivitaetArt());

        	if(komNotiz.getBeschreibung() != null && !StringUtils.entferneHTML(komNotiz.getBeschreibung()).trim().isEmpty()){
        		string += "<br>"+ StringUtils.entferneTagHtml(komNotiz.getBeschreibung());
        	}
        }

        string = string.replaceFirst("<br><br>", "");
    	return string+"<br><br>";
	}

	/**
	 * Lists each skill on its own line. The collection must not be null, and an empty one gives
	 * "--" plus a blank line.
	 */
	private String getFormattedTextSkills(Collection<String> skills) {

        if(skills.size() == 0)
            return "--<br><br>";

		String string = "";
		Iterator<String> skillsIt = skills.iterator();
		while (skillsIt.hasNext()) {
			String theString = skillsIt.next();
			string += theString+"<br>";
		}

		// The extra trailing break is added only when the text is longer than five characters. A
		// single skill "Java" gives "Java<br>", which is 8 characters and so gets one, while a
		// lone empty skill gives just "<br>" and does not.
		if(string.length() > 5)
			return string+"<br>";
		else
			return string;
	}

	/**
	 * Font settings that are fed into the generated CSS. They are changed only by setFont4HTML and
	 * setColor, and each of those triggers a rebuild.
	 */
	private String fontFamily = "Arial";
	private int fontSize = 12;
	private Color fontColor = Color.BLACK;
    /**
     * bKomnotizenAuf controls whether the activity notes are reversed. bBetreffTechlauf controls
     * whether CV descriptions are printed. Neither is read from the properties, so each starts
     * true until updateElement changes it.
     */
    private boolean bKomnotizenAuf = true;
    private boolean bBetreffTechlauf = true;

	/**
	 * Opens the html document and puts the style sheet in the head. The font family, size and
	 * colour are copied into the body, table and td rules, so a rebuild is needed for new font
	 * settings to take effect. The .hightlight rule styles the marked hits that replaceHightlight
	 * removes.
	 */
	private String getHeaderAndCss(){
		String css = "\n" +
		"<style type=\"text/css\">\n" +
		"<!--\n" +
		"body {" +
		"\t\nbackground-color:#FFFFFF;" +
		"\tfont-family: "+fontFamily+";" +
		"   font-size: "+fontSize+";" +
		"   color: "+Colors.makeHexString(fontColor)+";" +
		"}\n" +
		"table {" +
		"\tfont-family: "+fontFamily+";" +
		"   font-size: "+fontSize+";" +
		"   color: "+Colors.makeHexString(fontColor)+";" +
		"\twidth: 800px;" +
		"\tcolor: black;" +
		"\tborder-collapse:collapse;" +
		"}\n" +
		"th {" +
		"\ttext-align:center;" +
		"}\n" +
		"td {" +
		"\tvertical-align:top;" +
		"\tfont-family: "+fontFamily+";" +
		"   font-size: "+fontSize+";" +
		"   color: "+Colors.makeHexString(fontColor)+";" +
		"\tpadding:2px;\n" +
		"}\n" +
		"-->" +

		".hightlight { background-color:#FFFF66; font-weight:bold;}\n" +
		"</style>";

		return "<html><head><title>"+css+"</head><body>";
	}

	/**
	 * Returns the pane's HTML as its editor kit writes it back, which may be formatted differently
	 * from the string passed to setText.
	 */
	public String getText(){
		return printableTextPane.getText();
	}

	/**
	 * Replaces the generated content directly. The next rebuild from any setter or update method
	 * overwrites it.
	 */
	public void setText(String text){
		printableTextPane.setText(text);
	}

	/**
	 * Reads the rendered table back as rows of [label, value] plain text. Each row is split on
	 * </tr> and each cell on </td>. HTML is removed and character references are converted for
	 * both cells. A row without a second cell gets null in that position.
	 */
	public List<List<String>> getTableText(){

		List<List<String>> theInhalt = new ArrayList<List<String>>();

		String text = printableTextPane.getText();

		// The text must contain both <tr> and a later </table>. Otherwise substring receives -1 or
		// reversed bounds and throws.
		int start = text.indexOf("<tr>");
		int ende = text.lastIndexOf("</table>");

		text = text.substring(start, ende);

		String[] zeilen = text.split("</tr>");

		for (String zeile : zeilen)
		{
			List<String> theZeile = new ArrayList<String>();

			String[] elemente = zeile.split("</td>");

			// An index past the end of the split, for example a fragment with no </td>, throws.
			// The catch turns that into a null cell instead of aborting the whole parse.
			try {
				String entferneHTML = StringUtils.entferneHTML(elemente[0]);
				entferneHTML = html2ascii(entferneHTML);
				theZeile.add(entferneHTML);
			} catch (Exception e) {
				theZeile.add(null);
			}

			try {
				String entferneHTML = StringUtils.entferneHTML(elemente[1]);
				entferneHTML = html2ascii(entferneHTML);
				theZeile.add(entferneHTML);
			} catch (Exception e) {
				theZeile.add(null);
			}


			theInhalt.add(theZeile);
		}

		return theInhalt;
	}

	/**
	 * When false, the employment list is shown in reversed order. It defaults to true and is set
	 * only through "zf_taetigkeit_auf".
	 */
	private boolean bTaetigkeitAuf = true;

	/**
	 * Turns one section or ordering option on or off by its key, compared without regard to case.
	 * An unknown key changes no flag but still triggers a full rebuild.
	 */
	public void updateElement(String string,boolean b)
	{
		if("zf_name".equalsIgnoreCase(string))
			bName = b;
		if("zf_geburtstag".equalsIgnoreCase(string))
			bGeburtstag = b;
			if("zf_nation".equalsIgnoreCase(string))
				bNation = b;
			if("zf_beruf".equalsIgnoreCase(string))
				bBeruf = b;
			if("zf_qualifikationen".equalsIgnoreCase(string))
				bSkills = b;
			if("zf_taetigkeiten".equalsIgnoreCase(string))
				bTaetigkeiten = b;
			if("zf_fuehrerschein".equalsIgnoreCase(string))
				bFueherschein = b;
			if("zf_schwerpunkte".equalsIgnoreCase(string))
				bSchwerpunkte = b;
			if("zf_schule".equalsIgnoreCase(string))
				bSchule = b;
			if("zf_ausbildung".equalsIgnoreCase(string))
				bAusbildung = b;
			if("zf_studium".equalsIgnoreCase(string))
				bStudium = b;
			if("zf_anschrift".equalsIgnoreCase(string))
		    	bAnschrift = b;
			if("zf_familienstand".equalsIgnoreCase(string))
				bFamilienstand = b;
			if("zf_komnotizen".equalsIgnoreCase(string))
				bKomnotizen   = b;
			if("zf_bezahlung".equalsIgnoreCase(string))
				bBezahlung = b;
			if("zf_taetigkeit_auf".equalsIgnoreCase(string))
				bTaetigkeitAuf = b;
			if("zf_komnotiz_auf".equalsIgnoreCase(string))
				bKomnotizenAuf = b;

			if("zf_betreff_techlauf".equalsIgnoreCase(string))
				bBetreffTechlauf = b;

			// Rebuilds the HTML and then repaints and revalidates, so the new content and size
			// show at once.
			generateText();
			repaint();
			revalidate();
	}

	/**
	 * Sort index mapped to a section key, and it decides which rows appear and in what order. A
	 * key that is missing here is not rendered, whatever its flag says.
	 */
	private final TreeMap<Integer,String> reihenfolge = new TreeMap<Integer,String>();

	/**
	 * Replaces the whole section order with the given items and re-renders. An empty list leaves
	 * the table with no rows.
	 */
	public void updateAlle(List<SortMenuItem> list)
	{
		reihenfolge.clear();

		for (SortMenuItem  element : list) {
			 // If two items share an index, the later one overwrites the earlier, so only one of
			 // them is shown.
			 reihenfolge.put(element.getIndexForSorting(), element.getProperty());
		}

		generateText();
		repaint();
		revalidate();
	}

	/**
	 * Removes highlight markup from the current text in place, without a rebuild. Because every
	 * </b> is stripped, any other bold closing tag in the text is removed as well.
	 */
	public void replaceHightlight() {
		String text = printableTextPane.getText();
		if(text != null){
			text = text.replaceAll("<b class=\"hightlight\">", "").replaceAll("</b>", "");
			printableTextPane.setText(text);
		}
	}

	/**
	 * A null font is ignored. Otherwise the family and point size go into the CSS, and the
	 * document is rebuilt.
	 */
	public void setFont4HTML(Font font) {
		if(font != null){
			fontFamily = font.getFamily();
			fontSize = font.getSize();
			generateText();
			repaint();
			revalidate();
		}
	}

	/**
	 * A null colour is ignored. Otherwise the colour is written into the CSS as a hex string and
	 * the document is rebuilt.
	 */
	public void setColor(Color color){
		if(color != null){
			fontColor = color;
			generateText();
			repaint();
			revalidate();
		}
	}






	/**
	 * Places the caret at the offset and selects one character, which makes the pane scroll to it.
	 * The offset must lie within the document, or Swing rejects the caret position.
	 */
	public void scollToPositonTop(int position){
		printableTextPane.setCaretPosition(position);
		printableTextPane.setSelectionStart(position);
		printableTextPane.setSelectionEnd(position+1);
	}

	/**
	 * Exposes the pane's live document, for example to search it and fill treffer with offsets.
	 */
	public Document getDocument() {
		return printableTextPane.getDocument();
	}

	/**
	 * Replaces a fixed set of numeric and named HTML character references with their characters,
	 * mainly German umlauts, ß and quotation marks, then trims the result. A null input returns
	 * null.
	 */
	static String html2ascii(String string){
		if(string == null)
			return null;

		string = string.replaceAll("&#196;", "Ä");
		string = string.replaceAll("&#228;", "ä");
		string = string.replaceAll("&#214;", "Ö");
		string = string.replaceAll("&#246;", "ö");
		string = string.replaceAll("&#220;", "Ü");
		string = string.replaceAll("&#252;", "ü");
		string = string.replaceAll("&#223;", "ß");
		string = string.replaceAll("&sum;", "\u8721");
		string = string.replaceAll("&#8721;", "\u25ba");
		string = string.replaceAll("&#8222;", "\u201e");
		string = string.replaceAll("&#8220;", "\u201c");

		string = string.trim();
		return string;
	}

	/**
	 * Formats CV entries (school, training, study, employment), each as a date line, a name and an
	 * optional description, followed by a blank line. A null or empty list gives "--" plus a blank
	 * line.
	 */
	private String getFormattedTextTaetigkeiten(List<LebenslaufSerializable> lebenslaufByArt) {

		if(lebenslaufByArt == null || lebenslaufByArt.isEmpty())
			return "--<br><br>";

		String string = "";
		Iterator<LebenslaufSerializable> lebenslaufIt = lebenslaufByArt.iterator();
		while (lebenslaufIt.hasNext()){
			LebenslaufSerializable lebenslauf = lebenslaufIt.next();
			// Free-text period wins over the dates. Otherwise "start - end" is printed with a
			// missing side left blank, so only a start date gives "start - ". If neither date is
			// set, no date line is printed.
			if(lebenslauf.getVonBisText() != null){
				string += lebenslauf.getVonBisText()+"<br>";
			}else
				if(lebenslauf.getVon() != null || lebenslauf.getBis() != null){
					if(lebenslauf.getVon() != null){
						string += df.format(lebenslauf.getVon());
					}
					string += " - ";
					if(lebenslauf.getBis() != null){
						string += df.format(lebenslauf.getBis());
					}
					string += "<br>";
				}
			if(lebenslauf.getName() != null){
				string += lebenslauf.getName();
			}

			// The description is added with its HTML removed, and only when bBetreffTechlauf is on
			// and the visible text is not blank.
			if(bBetreffTechlauf){
				if(lebenslauf.getBeschreibung() != null){
					String ohneHTML =  StringUtils.entferneHTML(lebenslauf.getBeschreibung());
					if( !ohneHTML.trim().isEmpty()){
						string += "<br>"+ ohneHTML;
					}
				}
			}

			string += "<br><br>";
		}

		return string;
	}

}
