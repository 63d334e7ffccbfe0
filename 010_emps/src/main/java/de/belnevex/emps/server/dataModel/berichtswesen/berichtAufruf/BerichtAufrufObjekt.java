/*
 * Describes the kinds of objects a report can be started on. Each constant pairs a translated
 * label, the persistent class it stands for, a flag for showing itself as a hierarchy node, the
 * sub-objects nested under it and the data containers it offers. Together these form a tree:
 * getChildren lists a constant's containers and then its sub-objects, so PROJEKT leads to
 * ARBEITSPAKET and on to the three resource kinds. getValueByObject maps a loaded object back to
 * its constant by exact class, and getImageIcon picks the matching icon for display.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

public enum BerichtAufrufObjekt implements DatenknotenInterface{

	/**
	 * A constant can list as children only constants declared above it, since naming a later
	 * constant in an enum constant's arguments is an illegal forward reference. That is why PERSON
	 * precedes TEAM and FIRMA, and why leaf kinds precede ARBEITSPAKET and PROJEKT. Labels are
	 * translated once, when the enum is first initialized.
	 */
	PERSON(
				StringUtils.translate("Person"),
				Person.class,
				false,
				new ArrayList<BerichtAufrufObjekt>(),
				Arrays.asList(
							DatencontainerEnum.ABWESENHEITSDATEN,
							DatencontainerEnum.TAGDATEN,
							DatencontainerEnum.TAGDATENURLAUB,
							DatencontainerEnum.ARBEITSPAKETDATEN,
							DatencontainerEnum.PERSONENDATEN,
							DatencontainerEnum.PERSONENDATEN_PRIVAT,
							DatencontainerEnum.STANDORTDATEN,
							DatencontainerEnum.STUNDENBUCHUNGSDATEN,
							DatencontainerEnum.URLAUBSDATEN,
							DatencontainerEnum.WOCHENENDTAGE,
							DatencontainerEnum.WORKCONTRACT,
							DatencontainerEnum.ZEITDATEN,
							DatencontainerEnum.ZUSATZFELD_WERT,
							DatencontainerEnum.ROLLENZUWEISUNGSDATEN_PERSON
						)
			),
	TEAM(
				StringUtils.translate("Team (inkl. aller untergeordneten Teams)"),
				Team.class,
				true,
				Arrays.asList(PERSON),
				Arrays.asList(
							DatencontainerEnum.KPIEFFOTD,
							DatencontainerEnum.KPI_UTILIZATION,
							DatencontainerEnum.KPIPROJEKTUNTERTYP,
							DatencontainerEnum.ROLLENZUWEISUNGSDATEN_TEAM
						)
			),
	FIRMA(
				StringUtils.translate("Firma (inkl. aller untergeordneten Firmen)"),
				Company.class,
				true,
				Arrays.asList(TEAM),
				Arrays.asList(
						DatencontainerEnum.FIRMENDATEN,
						DatencontainerEnum.STANDORTDATEN
						)
			),
	MITARBEITER_RESSOURCE(
			StringUtils.translate("Mitarbeiter-Ressouce"),
			APZuordnungPerson.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN,
					DatencontainerEnum.STUNDENBUCHUNGSDATEN_APZ_PERSON
				)
		),
	/**
	 * Shows the same label as MITARBEITER_RESSOURCE but stands for a different class and offers
	 * only the future-data container; it sits under LIEFER_UND_LEISTUNGSART, not ARBEITSPAKET.
	 * TEAM_RESSOURCE_ZUKUNFT pairs with TEAM_RESSOURCE the same way.
	 */
	MITARBEITER_RESSOURCE_ZUKUNFT(
			StringUtils.translate("Mitarbeiter-Ressouce"),
			XPersonXProjektLieferLeistungsart.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.MITARBEITER_RESSOURCEN_ZUKUNFT_DATEN
				)
		),
	TEAM_RESSOURCE(
			StringUtils.translate("Team-Ressouce"),
			APZuordnungTeam.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.TEAM_RESSOURCEN_DATEN,
					DatencontainerEnum.STUNDENBUCHUNGSDATEN_APZ_TEAM
				)
		),
	TEAM_RESSOURCE_ZUKUNFT(
			StringUtils.translate("Team-Ressouce"),
			XTeamXProjektLieferLeistungsart.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.TEAM_RESSOURCEN_ZUKUNFT_DATEN
				)
		),
	QUALIFIKATIONS_RESSOURCE(
			StringUtils.translate("Qualifikations-Ressouce"),
			APZuordnungSkills.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN
				)
		),
	/**
	 * Parents such as this one get a fixed-size Arrays.asList of children, while leaves get an
	 * empty ArrayList; both are stored exactly as passed.
	 */
	ARBEITSPAKET(
			StringUtils.translate("Arbeitspaket"),
			Arbeitspaket.class,
			false,
			Arrays.asList(MITARBEITER_RESSOURCE, TEAM_RESSOURCE, QUALIFIKATIONS_RESSOURCE),
			Arrays.asList(
					DatencontainerEnum.ARBEITSPAKETDATEN,
					DatencontainerEnum.ROLLENZUWEISUNGSDATEN_AP
				)
		),
	VORGANG(
			StringUtils.translate("Vorgang"),
			ProjectQuery.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.VORGANGSDATEN,
					DatencontainerEnum.KOSTENAENDERUNGEN
				)
		),
	LIEFER_UND_LEISTUNGSART(
			StringUtils.translate("Liefer-und-Leistungsart"),
			XProjektLieferLeistungsart.class,
			false,
			Arrays.asList(MITARBEITER_RESSOURCE_ZUKUNFT, TEAM_RESSOURCE_ZUKUNFT),
			Arrays.asList(
					DatencontainerEnum.LIEFER_UND_LEISTUNSART_DATEN
				)
		),
	SD_BELEG(
			StringUtils.translate("SD-Beleg"),
			SDBeleg.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.SD_BELEG_DATEN
				)
		),
	PROJEKT(
			StringUtils.translate("Projekt (inkl. aller untergeordneten Projekte)"),
			ProjektElement.class,
			false,
			Arrays.asList(ARBEITSPAKET, VORGANG, LIEFER_UND_LEISTUNGSART, SD_BELEG),
			Arrays.asList(
					DatencontainerEnum.PROJEKTDATEN,
					DatencontainerEnum.PROJEKTKOSTEN,
					DatencontainerEnum.COPQKOSTEN,
					DatencontainerEnum.DIENSTLEISTUNGSDATEN,
					DatencontainerEnum.ROLLENZUWEISUNGSDATEN_PROJEKT
				)
		),
	/**
	 * The only constant with no data containers of its own, so its children are just PROJEKT.
	 */
	PORTFOLIOKNOTEN(
			StringUtils.translate("Portfolioknoten"),
			PersoenlicherOrdnungsknoten.class,
			false,
			Arrays.asList(PROJEKT),
			new ArrayList<DatencontainerEnum>()
		),
	/**
	 * Children list PORTFOLIOKNOTEN and PROJEKT, and PORTFOLIOKNOTEN leads to PROJEKT again, so
	 * PROJEKT and its whole subtree appear twice below an Ordnungsknoten.
	 */
	ORDNUNGSKNOTEN(
			StringUtils.translate("Ordnungsknoten (inkl. aller untergeordneten Ordnungsknoten)"),
			Ordnungsknoten.class,
			true,
			Arrays.asList(PORTFOLIOKNOTEN, PROJEKT),
			Arrays.asList(
					DatencontainerEnum.ORDNUNGSKNOTENDATEN,
					DatencontainerEnum.ROLLENZUWEISUNGSDATEN_OK
				)
		),
	DOKUMENTENKNOTEN(
			StringUtils.translate("Dokumenten-Knoten"),
			DokumentenKnoten.class,
			true,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.DOKUMENTDATEN
				)
		),
	WERKZEUG_PROJEKTELEMENT(
			StringUtils.translate("Werkzeug-Projektelement"),
			WerkzeugProjektelement.class,
			true,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(
					DatencontainerEnum.WERKZEUG_PROJEKTELEMENT_DATEN
				)
		),
	/**
	 * Offers the same container as its child WERKZEUG_PROJEKTELEMENT, so a tree walk meets
	 * WERKZEUG_PROJEKTELEMENT_DATEN at both levels.
	 */
	WERKZEUGPLANUNGSGRUPPE(
			StringUtils.translate("Werkzeugplanungsgruppe"),
			Werkzeugplanungsgruppe.class,
			false,
			Arrays.asList(WERKZEUG_PROJEKTELEMENT),
			Arrays.asList(
					DatencontainerEnum.WERKZEUG_PROJEKTELEMENT_DATEN
				)
		),
	PRODUKT(
				StringUtils.translate("Produkt"),
				PaamBaumelement.class,
				true,
				new ArrayList<BerichtAufrufObjekt>(),
				Arrays.asList(DatencontainerEnum.PRODUKTDATEN)
			),
	ANLAGE(
				StringUtils.translate("Anlage"),
				PaamAnlage.class,
				false,
				new ArrayList<BerichtAufrufObjekt>(),
				Arrays.asList(DatencontainerEnum.ANLAGENDATEN)
			),
	/**
	 * Its containers are the union of those of its two children, PRODUKT and ANLAGE.
	 */
	PLM_GRUPPENKNOTEN(
				StringUtils.translate("PLM Gruppenknoten"),
				PaamGruppenknoten.class,
				false,
				Arrays.asList(PRODUKT, ANLAGE),
				Arrays.asList(DatencontainerEnum.PRODUKTDATEN, DatencontainerEnum.ANLAGENDATEN)
			),
	AUFGABE(
			StringUtils.translate("Aufgabe"),
			PaamAufgabe.class,
			false,
			new ArrayList<BerichtAufrufObjekt>(),
			Arrays.asList(DatencontainerEnum.AUFGABENDATEN)
		);

	/**
	 * Translated display label returned by getName; it is a field of this enum and does not
	 * replace the constant name that name() returns.
	 */
	private final String name;
    private final Class<?> berichtAufrufClass;
    private final boolean hatSichSelbstAlsDatenknoten; // soll er als hierarchie knoten auftauchen ja nein
    private final List<BerichtAufrufObjekt> berichtAufrufObjektList;
    private final List<DatencontainerEnum> datencontainerEnumList;

    private BerichtAufrufObjekt(String name, Class<?> berichtAufrufClass, boolean hatSichSelbstAlsDatenknoten, List<BerichtAufrufObjekt>  berichtAufrufObjektList, List<DatencontainerEnum>  datencontainerEnumList) {
	    this.name = name;
        this.berichtAufrufClass = berichtAufrufClass;
        this.hatSichSelbstAlsDatenknoten = hatSichSelbstAlsDatenknoten;
        this.berichtAufrufObjektList = berichtAufrufObjektList;
        this.datencontainerEnumList = datencontainerEnumList;
    }

    public Class<?> getBerichtAufrufClass() {
        return berichtAufrufClass;
    }

    /**
     * True for TEAM, FIRMA, ORDNUNGSKNOTEN, DOKUMENTENKNOTEN, WERKZEUG_PROJEKTELEMENT and PRODUKT,
     * and false for all others; this enum only stores and returns the value.
     */
    public boolean isHatSichSelbstAlsDatenknoten() {
        return hatSichSelbstAlsDatenknoten;
    }

    /**
     * Returns the stored list itself, so every caller sees the same instance; for constants built
     * with Arrays.asList, its size cannot change.
     */
    public List<DatencontainerEnum> getDatencontainerEnumList() {
        return datencontainerEnumList;
    }

    /**
     * Compares exact runtime classes, so a subclass instance of a listed class yields null, as
     * does a null object or a class no constant lists. Every constant names a distinct class, so
     * at most one can match; for example, a Team instance returns TEAM.
     */
    public static BerichtAufrufObjekt getValueByObject(PersistentEMPSObject object){
    	if(object != null){
	    	for (BerichtAufrufObjekt berichtAufrufObjekt : values()) {
				if(berichtAufrufObjekt.getBerichtAufrufClass().equals(object.getClass())){
					return berichtAufrufObjekt;
				}
			}
    	}
    	return null;
    }

    /**
     * Chooses an icon by the constant's class through an if-else chain. Six constants
     * (MITARBEITER_RESSOURCE_ZUKUNFT, TEAM_RESSOURCE_ZUKUNFT, VORGANG, LIEFER_UND_LEISTUNGSART,
     * SD_BELEG and DOKUMENTENKNOTEN) have no branch and get null, so callers must allow for a
     * missing icon.
     */
    public ImageIcon getImageIcon(MeisGraphic meisGraphic) {

		if(getBerichtAufrufClass().equals(Company.class)) {
			return meisGraphic.getIconByName("company");
		} else if(getBerichtAufrufClass().equals(Team.class)) {
			return meisGraphic.getIconByName("team");
		} else if(getBerichtAufrufClass().equals(Person.class)) {
			return meisGraphic.getIconsForPerson().getPerson();

		} else if(getBerichtAufrufClass().equals(Ordnungsknoten.class)) {
			return meisGraphic.getIconsForProject().getOrdnungsknotenBlau();
		} else if(getBerichtAufrufClass().equals(PersoenlicherOrdnungsknoten.class)) {
			return meisGraphic.getIconsForProject().getPersoenlicherOrdnungsknoten();
		} else if(getBerichtAufrufClass().equals(ProjektElement.class)) {
			return meisGraphic.getIconsForProject().getProjectBlue();
		} else if(getBerichtAufrufClass().equals(Arbeitspaket.class)) {
			return meisGraphic.getIconsForProject().getPackageYellow();

		} else if(getBerichtAufrufClass().equals(APZuordnungPerson.class)) {
			// The three resource kinds start from the person, team or skill icon and pass the
			// work-package icon, scaled to 8 by 8 pixels, to that base icon's getAddImage.
			return meisGraphic.getIconsForPerson().getPerson().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());
		} else if(getBerichtAufrufClass().equals(APZuordnungTeam.class)) {
			return meisGraphic.getIconsForPerson().getTeam().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());
		} else if(getBerichtAufrufClass().equals(APZuordnungSkills.class)) {
			return meisGraphic.getIconsForPerson().getSkill().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());

		} else if(getBerichtAufrufClass().equals(WerkzeugProjektelement.class)) {
			return meisGraphic.getIconsForWerkzeugbau().getPlanungsprojekt();
		} else if(getBerichtAufrufClass().equals(Werkzeugplanungsgruppe.class)) {
			return meisGraphic.getIconsForWerkzeugbau().getWerkzeugplanungsgruppe();

		} else if(getBerichtAufrufClass().equals(PaamBaumelement.class)) {
			return meisGraphic.getIconsForPaam().getProdukt();

		} else if(getBerichtAufrufClass().equals(PaamAnlage.class)) {
			return meisGraphic.getIconsForPaam().getAnlage();

		} else if(getBerichtAufrufClass().equals(PaamGruppenknoten.class)) {
			return meisGraphic.getIconsForPaam().getGruppenknoten();

		} else if(getBerichtAufrufClass().equals(PaamAufgabe.class)) {
			return meisGraphic.getIconsForPaam().getAufgabe();

		}else {
			return null;
		}
	}

	@Override
	public String getModuleId() {
		// Objects carry no module id; the id lives on BerichtAufrufModul, which in turn returns
		// null from getName.
		return null;
	}

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public List<DatenknotenInterface> getChildren() {
        // Builds a fresh list on each call, with containers first and sub-objects after, each in
        // declaration order. For example, TEAM yields KPIEFFOTD, KPI_UTILIZATION,
        // KPIPROJEKTUNTERTYP and ROLLENZUWEISUNGSDATEN_TEAM, then PERSON, giving five nodes.
        // Leaves such as AUFGABE yield only their containers, and PORTFOLIOKNOTEN yields only
        // PROJEKT.
        List<DatenknotenInterface> list = new ArrayList<DatenknotenInterface>();

        for (DatencontainerEnum datencontainerEnum : this.getDatencontainerEnumList()) {
        	list.add(datencontainerEnum);
		}

        for (BerichtAufrufObjekt suchBerichtObjekt : this.berichtAufrufObjektList) {
        	list.add(suchBerichtObjekt);
		}
        return list;
    }

    /**
     * All three type flags are false for every constant, as in BerichtAufrufModul, so these nodes
     * count as neither containers, collectors nor filters.
     */
    @Override
    public boolean isDatencontainerEnum() {
        return false;
    }

    @Override
    public boolean isObjectCollectorType() {
        return false;
    }

    @Override
    public boolean isFilterType() {
        return false;
    }
}
