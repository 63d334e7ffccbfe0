/*
 * Enumerates the document fields shown in the document management UI, each holding three
 * TranslatableString values fixed at construction: a short display name, a plain tooltip text and
 * an HTML tooltip that puts the name in bold above that text. The getters only return the string
 * form of these values. The add-document dialog passes name and tooltip text through its
 * translator again before showing them.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.TranslatableString;

public enum DMSFeld {

	/**
	 * Arguments follow the constructor order: display name, plain tooltip text, HTML tooltip.
	 */
	DOKUMENTNUMMER(
				new TranslatableString("Dokumentnummer"), 
				new TranslatableString("Nicht änderbare, dauerhaft eindeutige Nummer des Dokuments."), 
				new TranslatableString("<html><b>Dokumentnummer</b><br>Nicht änderbare, dauerhaft eindeutige Nummer des Dokuments.</html>")),
	DOKUMENTNAME(
				new TranslatableString("Dokumentname"), 
				new TranslatableString("Names des Dokuments."), 
				new TranslatableString("<html><b>Dokumentenname</b><br>Names des Dokuments.</html>")),
	DATEITYP(
				new TranslatableString("Dateityp"), 
				new TranslatableString("Dateityp bzw. Dateinamenserweiterung des Dokuments."), 
				new TranslatableString("<html><b>Dateityp</b><br>Dateityp bzw. Dateinamenserweiterung des Dokuments.</html>")),
	DATEIGROESSE(
				new TranslatableString("Dateigröße"), 
				new TranslatableString("Größe der Datei mit der das Dokument bzw. die Dokumentenversion erzeugt wurde."), 
				new TranslatableString("<html><b>Dateigröße</b><br>Größe der Datei mit der das Dokument bzw. die Dokumentenversion erzeugt wurde.</html>")),
	REFERENZOBJEKT(
				new TranslatableString("Referenzobjekt"), 
				new TranslatableString("Referenzobjekt, dem das Dokument zugeordnet ist."), 
				new TranslatableString("<html><b>Referenzobjekt</b><br>Referenzobjekt, dem das Dokument zugeordnet ist.</html>")),
	REFERENZOBJEKTTYP(
				new TranslatableString("Referenzobjekttyp"), 
				new TranslatableString("Typ des Referenzobjektes dem das Dokument zugeordnet ist."), 
				new TranslatableString("<html><b>Referenzobjekttyp</b><br>Typ des Referenzobjektes dem das Dokument zugeordnet ist.</html>")),
	VERSION(
				new TranslatableString("Version"), 
				new TranslatableString("Die letzte Versionsnummer (nur bei versionierten Dokumenten)."), 
				new TranslatableString("<html><b>Version</b><br>Die letzte Versionsnummer (nur bei versionierten Dokumenten).</html>")),
	DOKUMENTKATEGORIE(
				new TranslatableString("Dokumentkategorie"), 
				new TranslatableString("Dokumentenkategorie des Dokuments."), 
				new TranslatableString("<html><b>Dokumentenkategorie</b><br>Dokumentenkategorie des Dokuments.</html>")),
	/**
	 * Here the plain tooltip text is itself HTML with a line break, so it shows as two lines
	 * wherever the receiving Swing component renders HTML.
	 */
	LETZTEAENDERUNG(
				new TranslatableString("Letzte Änderung"), 
				new TranslatableString("<html>Datum der letzten Änderung der Dokumentdaten, entspricht dem<br> Datum der aktuellen Version bei versionierten Dokumenten.</html>"), 
				new TranslatableString("<html><b>Letzte Änderung</b><br>Datum der letzten Änderung der Dokumentdaten, entspricht dem<br> Datum der aktuellen Version bei versionierten Dokumenten.</html>"));

	
	/**
	 * All three values are final and set once per constant, so every caller sees the same strings.
	 */
	private final TranslatableString name;
	private final TranslatableString tooltiptext;
	private final TranslatableString tooltip;
	
	DMSFeld(TranslatableString name, TranslatableString tooltiptext,
			TranslatableString tooltip) {
		this.name = name;
		this.tooltiptext = tooltiptext;
		this.tooltip = tooltip;
	}
	
	public String getName(){
		return name.toString();
	}
	
	/**
	 * Returns the HTML variant, meant for components that render HTML tooltips.
	 */
	public String getTooltip(){
		return tooltip.toString();
	}
	
	/**
	 * Returns the plain variant without the bold heading; only for LETZTEAENDERUNG does it contain
	 * HTML.
	 */
	public String getTooltipText(){
		return tooltiptext.toString();
	}
	
}
