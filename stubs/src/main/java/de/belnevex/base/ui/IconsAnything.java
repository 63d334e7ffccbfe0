// Replacement for the maker's UI library class de.belnevex.base.ui.IconsAnything (not available): the Anything icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsAnything extends IconSet {

	IconsAnything(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getAktiv2Passiv() {
		return icon("aktiv2Passiv");
	}

	public JxImageIcon getAktuellFaehnchen() {
		return icon("aktuellFaehnchen");
	}

	public JxImageIcon getAlleTelefonarten() {
		return icon("alleTelefonarten");
	}

	public JxImageIcon getAlleauswaehlen() {
		return icon("alleauswaehlen");
	}

	public JxImageIcon getAnfangstermin() {
		return icon("anfangstermin");
	}

	public JxImageIcon getAuslastung() {
		return icon("auslastung");
	}

	public JxImageIcon getAutoWahlwiederholung() {
		return icon("autoWahlwiederholung");
	}

	public JxImageIcon getBrowser() {
		return icon("browser");
	}

	public JxImageIcon getClock() {
		return icon("clock");
	}

	public JxImageIcon getCoins() {
		return icon("coins");
	}

	public JxImageIcon getDruckenMehrereSeiten() {
		return icon("druckenMehrereSeiten");
	}

	public JxImageIcon getEinzelMeldung() {
		return icon("einzelMeldung");
	}

	public JxImageIcon getEmail() {
		return icon("email");
	}

	public JxImageIcon getEmailGenerieren() {
		return icon("emailGenerieren");
	}

	public JxImageIcon getEmpty() {
		return icon("empty");
	}

	public JxImageIcon getEuro() {
		return icon("euro");
	}

	public JxImageIcon getExcel() {
		return icon("excel");
	}

	public JxImageIcon getExport() {
		return icon("export");
	}

	public JxImageIcon getFax() {
		return icon("fax");
	}

	public JxImageIcon getFirma() {
		return icon("firma");
	}

	public JxImageIcon getFolder() {
		return icon("folder");
	}

	public JxImageIcon getFolderClosed() {
		return icon("folderClosed");
	}

	public JxImageIcon getFolderOpen() {
		return icon("folderOpen");
	}

	public JxImageIcon getFragezeichen() {
		return icon("fragezeichen");
	}

	public JxImageIcon getFunction() {
		return icon("function");
	}

	public JxImageIcon getGenPNumber() {
		return icon("genPNumber");
	}

	public JxImageIcon getHand() {
		return icon("hand");
	}

	public JxImageIcon getImport() {
		return icon("import");
	}

	public JxImageIcon getKeineauswaehlen() {
		return icon("keineauswaehlen");
	}

	public JxImageIcon getKeys() {
		return icon("keys");
	}

	public JxImageIcon getMEIS() {
		return icon("mEIS");
	}

	public JxImageIcon getMelde_Container() {
		return icon("melde_Container");
	}

	public JxImageIcon getMelde_Strategie() {
		return icon("melde_Strategie");
	}

	public JxImageIcon getMelde_Typ() {
		return icon("melde_Typ");
	}

	public JxImageIcon getMerkmal() {
		return icon("merkmal");
	}

	public JxImageIcon getMerkmalKlasse() {
		return icon("merkmalKlasse");
	}

	public JxImageIcon getMobil() {
		return icon("mobil");
	}

	public JxImageIcon getNotice() {
		return icon("notice");
	}

	public JxImageIcon getPassiv2aktiv() {
		return icon("passiv2aktiv");
	}

	public JxImageIcon getPc() {
		return icon("pc");
	}

	public JxImageIcon getPhone() {
		return icon("phone");
	}

	public JxImageIcon getPieChart() {
		return icon("pieChart");
	}

	public JxImageIcon getProportionBeibehalten() {
		return icon("proportionBeibehalten");
	}

	public JxImageIcon getProportionFest() {
		return icon("proportionFest");
	}

	public JxImageIcon getProportionFrei() {
		return icon("proportionFrei");
	}

	public JxImageIcon getQuestion() {
		return icon("question");
	}

	public JxImageIcon getRestzeit() {
		return icon("restzeit");
	}

	public JxImageIcon getSaeulenDiagramm() {
		return icon("saeulenDiagramm");
	}

	public JxImageIcon getSchlossOffen() {
		return icon("schlossOffen");
	}

	public JxImageIcon getSingusLogo() {
		return icon("singusLogo");
	}

	public JxImageIcon getStatusBlue() {
		return icon("statusBlue");
	}

	public JxImageIcon getStatusBraun() {
		return icon("statusBraun");
	}

	public JxImageIcon getStatusGray() {
		return icon("statusGray");
	}

	public JxImageIcon getStatusGreen() {
		return icon("statusGreen");
	}

	public JxImageIcon getStatusRed() {
		return icon("statusRed");
	}

	public JxImageIcon getStatusRedRam() {
		return icon("statusRedRam");
	}

	public JxImageIcon getStatusYellow() {
		return icon("statusYellow");
	}

	public JxImageIcon getSumme() {
		return icon("summe");
	}

	public JxImageIcon getTabellarischeAnsicht() {
		return icon("tabellarischeAnsicht");
	}

	public JxImageIcon getTabellarischePlanung() {
		return icon("tabellarischePlanung");
	}

	public JxImageIcon getTable() {
		return icon("table");
	}

	public JxImageIcon getTaetigkeiten() {
		return icon("taetigkeiten");
	}

	public JxImageIcon getVergangenheitFaehnchen() {
		return icon("vergangenheitFaehnchen");
	}

	public JxImageIcon getWord() {
		return icon("word");
	}

	public JxImageIcon getZahnrad() {
		return icon("zahnrad");
	}

	public JxImageIcon getZoomIn() {
		return icon("zoomIn");
	}

	public JxImageIcon getZoomOut() {
		return icon("zoomOut");
	}

	public JxImageIcon getZukunftFaehnchen() {
		return icon("zukunftFaehnchen");
	}

	public JxImageIcon getZuordnung() {
		return icon("zuordnung");
	}
}
