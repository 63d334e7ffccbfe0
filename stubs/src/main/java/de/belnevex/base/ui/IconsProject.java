// Replacement for the maker's UI library class de.belnevex.base.ui.IconsProject (not available): the Project icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsProject extends IconSet {

	IconsProject(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getAccount() {
		return icon("account");
	}

	public JxImageIcon getAccountGroup() {
		return icon("accountGroup");
	}

	public JxImageIcon getAlarmSchwellenwert() {
		return icon("alarmSchwellenwert");
	}

	public JxImageIcon getAlarmVerzoegerung() {
		return icon("alarmVerzoegerung");
	}

	public JxImageIcon getApBestellungLieferungVersand() {
		return icon("apBestellungLieferungVersand");
	}

	public JxImageIcon getArbeitszeitUnterbrechung() {
		return icon("arbeitszeitUnterbrechung");
	}

	public JxImageIcon getArrowRightBlue() {
		return icon("arrowRightBlue");
	}

	public JxImageIcon getAuffuellen() {
		return icon("auffuellen");
	}

	public JxImageIcon getBaumProjekt() {
		return icon("baumProjekt");
	}

	public JxImageIcon getBaumVirtuellesAP() {
		return icon("baumVirtuellesAP");
	}

	public JxImageIcon getBlvPosition() {
		return icon("blvPosition");
	}

	public JxImageIcon getBottomUpPlanung() {
		return icon("bottomUpPlanung");
	}

	public JxImageIcon getBuchungOffen() {
		return icon("buchungOffen");
	}

	public JxImageIcon getBuchungStorno() {
		return icon("buchungStorno");
	}

	public JxImageIcon getBuchungTeilrechnung() {
		return icon("buchungTeilrechnung");
	}

	public JxImageIcon getChance() {
		return icon("chance");
	}

	public JxImageIcon getChancen() {
		return icon("chancen");
	}

	public JxImageIcon getChangeKunde() {
		return icon("changeKunde");
	}

	public JxImageIcon getContract() {
		return icon("contract");
	}

	public JxImageIcon getDiskret() {
		return icon("diskret");
	}

	public JxImageIcon getDlKalkulation() {
		return icon("dlKalkulation");
	}

	public JxImageIcon getFavoritenAP() {
		return icon("favoritenAP");
	}

	public JxImageIcon getGauss() {
		return icon("gauss");
	}

	public JxImageIcon getInternPosRelHK() {
		return icon("internPosRelHK");
	}

	public JxImageIcon getInternPosRelVorher() {
		return icon("internPosRelVorher");
	}

	public JxImageIcon getJourfixe() {
		return icon("jourfixe");
	}

	public JxImageIcon getKundeExtern() {
		return icon("kundeExtern");
	}

	public JxImageIcon getKundeExternAngebot() {
		return icon("kundeExternAngebot");
	}

	public JxImageIcon getLieferUndLeistungsart() {
		return icon("lieferUndLeistungsart");
	}

	public JxImageIcon getLieferant() {
		return icon("lieferant");
	}

	public JxImageIcon getLieferantFlm() {
		return icon("lieferantFlm");
	}

	public JxImageIcon getLieferantRem() {
		return icon("lieferantRem");
	}

	public JxImageIcon getMeilenstein() {
		return icon("meilenstein");
	}

	public JxImageIcon getMta() {
		return icon("mta");
	}

	public JxImageIcon getOrdnungsknotenBlau() {
		return icon("ordnungsknotenBlau");
	}

	public JxImageIcon getOrdnungsknotenBraun() {
		return icon("ordnungsknotenBraun");
	}

	public JxImageIcon getOsb() {
		return icon("osb");
	}

	public JxImageIcon getPackageBlue() {
		return icon("packageBlue");
	}

	public JxImageIcon getPackageBlueExtern() {
		return icon("packageBlueExtern");
	}

	public JxImageIcon getPackageBlueInternExtern() {
		return icon("packageBlueInternExtern");
	}

	public JxImageIcon getPackageGreen() {
		return icon("packageGreen");
	}

	public JxImageIcon getPackageGreenExtern() {
		return icon("packageGreenExtern");
	}

	public JxImageIcon getPackageGreenInternExtern() {
		return icon("packageGreenInternExtern");
	}

	public JxImageIcon getPackageMixed() {
		return icon("packageMixed");
	}

	public JxImageIcon getPackageOrange() {
		return icon("packageOrange");
	}

	public JxImageIcon getPackageOrangeExtern() {
		return icon("packageOrangeExtern");
	}

	public JxImageIcon getPackageOrangeInternExtern() {
		return icon("packageOrangeInternExtern");
	}

	public JxImageIcon getPackageWhite() {
		return icon("packageWhite");
	}

	public JxImageIcon getPackageWhiteExtern() {
		return icon("packageWhiteExtern");
	}

	public JxImageIcon getPackageWhiteInternExtern() {
		return icon("packageWhiteInternExtern");
	}

	public JxImageIcon getPackageYellow() {
		return icon("packageYellow");
	}

	public JxImageIcon getPackageYellowExtern() {
		return icon("packageYellowExtern");
	}

	public JxImageIcon getPackageYellowInternExtern() {
		return icon("packageYellowInternExtern");
	}

	public JxImageIcon getPersoenlicherOrdnungsknoten() {
		return icon("persoenlicherOrdnungsknoten");
	}

	public JxImageIcon getPlanAendern() {
		return icon("planAendern");
	}

	public JxImageIcon getPortfolio() {
		return icon("portfolio");
	}

	public JxImageIcon getProjectBlau() {
		return icon("projectBlau");
	}

	public JxImageIcon getProjectBlue() {
		return icon("projectBlue");
	}

	public JxImageIcon getProjectBraun() {
		return icon("projectBraun");
	}

	public JxImageIcon getProjectGelb() {
		return icon("projectGelb");
	}

	public JxImageIcon getProjectGray() {
		return icon("projectGray");
	}

	public JxImageIcon getProjectGruen() {
		return icon("projectGruen");
	}

	public JxImageIcon getProjektControlIcon() {
		return icon("projektControlIcon");
	}

	public JxImageIcon getProjektIdee() {
		return icon("projektIdee");
	}

	public JxImageIcon getProzent() {
		return icon("prozent");
	}

	public JxImageIcon getRisiken() {
		return icon("risiken");
	}

	public JxImageIcon getRisiko() {
		return icon("risiko");
	}

	public JxImageIcon getTabArchiviert() {
		return icon("tabArchiviert");
	}

	public JxImageIcon getTabOperativ() {
		return icon("tabOperativ");
	}

	public JxImageIcon getTemplateEditor() {
		return icon("templateEditor");
	}

	public JxImageIcon getTemplateElementKostenstelle() {
		return icon("templateElementKostenstelle");
	}

	public JxImageIcon getTerminplannung() {
		return icon("terminplannung");
	}

	public JxImageIcon getTopDownPlanung() {
		return icon("topDownPlanung");
	}

	public JxImageIcon getUniform() {
		return icon("uniform");
	}

	public JxImageIcon getVererbungIntakt() {
		return icon("vererbungIntakt");
	}

	public JxImageIcon getVerringern() {
		return icon("verringern");
	}

	public JxImageIcon getVirtuelleGruppe() {
		return icon("virtuelleGruppe");
	}

	public JxImageIcon getVirtuellesArbeitspaket() {
		return icon("virtuellesArbeitspaket");
	}

	public JxImageIcon getWorkpackageUmbuchen() {
		return icon("workpackageUmbuchen");
	}

	public JxImageIcon getZukunftsProject() {
		return icon("zukunftsProject");
	}
}
