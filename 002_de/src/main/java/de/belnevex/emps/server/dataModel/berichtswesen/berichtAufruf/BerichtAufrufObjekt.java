/*
 * Defines the objects a report can be called on. Each binds a display name from
 * StringUtils.translate, the persistent class it stands for, a flag saying whether it is
 * selectable itself as a data node, its child objects and the data containers it offers. A
 * constant can name only constants declared above it as children, because Java rejects forward
 * references in enum constant arguments; this is why leaves such as PERSON come before TEAM and
 * FIRMA. getChildren joins containers and child objects for the data-view tree, getValueByObject
 * maps a persistent object back to its constant by exact class, and getImageIcon picks a tree icon
 * for that same class.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf;

import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;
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
import de.belnevex.images.ui.MeisGraphic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

public enum BerichtAufrufObjekt implements DatenknotenInterface {
	/**
	 * Leaf objects get a new mutable ArrayList as their child list, while the other lists come
	 * from Arrays.asList and are fixed size. PERSON offers fourteen containers and has no child
	 * objects.
	 */
	PERSON(StringUtils.translate("Person"), Person.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.ABWESENHEITSDATEN, DatencontainerEnum.TAGDATEN, DatencontainerEnum.TAGDATENURLAUB, DatencontainerEnum.ARBEITSPAKETDATEN, DatencontainerEnum.PERSONENDATEN, DatencontainerEnum.PERSONENDATEN_PRIVAT, DatencontainerEnum.STANDORTDATEN, DatencontainerEnum.STUNDENBUCHUNGSDATEN
	, DatencontainerEnum.URLAUBSDATEN, DatencontainerEnum.WOCHENENDTAGE, DatencontainerEnum.WORKCONTRACT, DatencontainerEnum.ZEITDATEN, DatencontainerEnum.ZUSATZFELD_WERT, DatencontainerEnum.ROLLENZUWEISUNGSDATEN_PERSON)),

	/**
	 * With the flag true, a team can itself be chosen as a data node; its tree shows four
	 * containers followed by PERSON.
	 */
	TEAM(StringUtils.translate("Team (inkl. aller untergeordneten Teams)"), Team.class, true, Arrays.asList(PERSON),	Arrays.asList(DatencontainerEnum.KPIEFFOTD, DatencontainerEnum.KPI_UTILIZATION, DatencontainerEnum.KPIPROJEKTUNTERTYP, DatencontainerEnum.ROLLENZUWEISUNGSDATEN_TEAM)),

	/**
	 * STANDORTDATEN appears here and under PERSON, so one container enum can sit under several
	 * objects.
	 */
	FIRMA(StringUtils.translate("Firma (inkl. aller untergeordneten Firmen)"), Company.class, true, Arrays.asList(TEAM), Arrays.asList(DatencontainerEnum.FIRMENDATEN, DatencontainerEnum.STANDORTDATEN)),

	MITARBEITER_RESSOURCE(StringUtils.translate("Mitarbeiter-Ressouce"), APZuordnungPerson.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.MITARBEITER_RESSOURCEN_DATEN, DatencontainerEnum.STUNDENBUCHUNGSDATEN_APZ_PERSON)),

	/**
	 * This shares its display name with MITARBEITER_RESSOURCE and differs only in class and
	 * container; the two team resources behave the same way. Only LIEFER_UND_LEISTUNGSART lists
	 * the two ZUKUNFT constants as children.
	 */
	MITARBEITER_RESSOURCE_ZUKUNFT(StringUtils.translate("Mitarbeiter-Ressouce"), XPersonXProjektLieferLeistungsart.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.MITARBEITER_RESSOURCEN_ZUKUNFT_DATEN)),
	TEAM_RESSOURCE(StringUtils.translate("Team-Ressouce"), APZuordnungTeam.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.TEAM_RESSOURCEN_DATEN, DatencontainerEnum.STUNDENBUCHUNGSDATEN_APZ_TEAM)),
	TEAM_RESSOURCE_ZUKUNFT(StringUtils.translate("Team-Ressouce"), XTeamXProjektLieferLeistungsart.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.TEAM_RESSOURCEN_ZUKUNFT_DATEN)),
	QUALIFIKATIONS_RESSOURCE(StringUtils.translate("Qualifikations-Ressouce"), APZuordnungSkills.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.QUALIFIKATIONS_RESSOURCEN_DATEN)),

	ARBEITSPAKET(StringUtils.translate("Arbeitspaket"), Arbeitspaket.class, false, Arrays.asList(MITARBEITER_RESSOURCE, TEAM_RESSOURCE, QUALIFIKATIONS_RESSOURCE), Arrays.asList(DatencontainerEnum.ARBEITSPAKETDATEN, DatencontainerEnum.ROLLENZUWEISUNGSDATEN_AP)),
	VORGANG(StringUtils.translate("Vorgang"), ProjectQuery.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.VORGANGSDATEN, DatencontainerEnum.KOSTENAENDERUNGEN)),
	LIEFER_UND_LEISTUNGSART(StringUtils.translate("Liefer-und-Leistungsart"), XProjektLieferLeistungsart.class, false, Arrays.asList(MITARBEITER_RESSOURCE_ZUKUNFT, TEAM_RESSOURCE_ZUKUNFT), Arrays.asList(DatencontainerEnum.LIEFER_UND_LEISTUNSART_DATEN)),
	SD_BELEG(StringUtils.translate("SD-Beleg"), SDBeleg.class, false, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.SD_BELEG_DATEN)),
	/**
	 * The flag is false even though the label mentions subordinate projects. The tree lists five
	 * containers, then ARBEITSPAKET, VORGANG, LIEFER_UND_LEISTUNGSART and SD_BELEG.
	 */
	PROJEKT(StringUtils.translate("Projekt (inkl. aller untergeordneten Projekte)"), ProjektElement.class, false, Arrays.asList(ARBEITSPAKET, VORGANG, LIEFER_UND_LEISTUNGSART, SD_BELEG), Arrays.asList(DatencontainerEnum.PROJEKTDATEN, DatencontainerEnum.PROJEKTKOSTEN, DatencontainerEnum.COPQKOSTEN, DatencontainerEnum.DIENSTLEISTUNGSDATEN, DatencontainerEnum.ROLLENZUWEISUNGSDATEN_PROJEKT)),

	/**
	 * It has an empty container list, so getChildren returns only PROJEKT.
	 */
	PORTFOLIOKNOTEN(StringUtils.translate("Portfolioknoten"), PersoenlicherOrdnungsknoten.class, false, Arrays.asList(PROJEKT), new ArrayList<DatencontainerEnum>()),
	/**
	 * It offers PORTFOLIOKNOTEN and PROJEKT, so a project is reachable both directly and through a
	 * portfolio node.
	 */
	ORDNUNGSKNOTEN(StringUtils.translate("Ordnungsknoten (inkl. aller untergeordneten Ordnungsknoten)"), Ordnungsknoten.class, true, Arrays.asList(PORTFOLIOKNOTEN, PROJEKT), Arrays.asList(DatencontainerEnum.ORDNUNGSKNOTENDATEN, DatencontainerEnum.ROLLENZUWEISUNGSDATEN_OK)),

	DOKUMENTENKNOTEN(StringUtils.translate("Dokumenten-Knoten"), DokumentenKnoten.class, true, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.DOKUMENTDATEN)),

	WERKZEUG_PROJEKTELEMENT(StringUtils.translate("Werkzeug-Projektelement"), WerkzeugProjektelement.class, true, new ArrayList<BerichtAufrufObjekt>(), Arrays.asList(DatencontainerEnum.WERKZEUG_PROJEKTELEMENT_DATEN)),
	/**
	 * This carries the same container as its child WERKZEUG_PROJEKTELEMENT, so
	 * WERKZEUG_PROJEKTELEMENT_DATEN appears at both levels of this branch.
	 */
	WERKZEUGPLANUNGSGRUPPE(StringUtils.translate("Werkzeugplanungsgruppe"), Werkzeugplanungsgruppe.class, false, Arrays.asList(WERKZEUG_PROJEKTELEMENT), Arrays.asList(DatencontainerEnum.WERKZEUG_PROJEKTELEMENT_DATEN)),

	PRODUKT(StringUtils.translate("Produkt"), PaamBaumelement.class, true, new ArrayList<>(), Arrays.asList(DatencontainerEnum.PRODUKTDATEN)),
	ANLAGE(StringUtils.translate("Anlage"), PaamAnlage.class, false, new ArrayList<>(), Arrays.asList(DatencontainerEnum.ANLAGENDATEN)),
	/**
	 * Its containers are exactly those of its two children, PRODUKT and ANLAGE.
	 */
	PLM_GRUPPENKNOTEN(StringUtils.translate("PLM Gruppenknoten"), PaamGruppenknoten.class, false, Arrays.asList(PRODUKT, ANLAGE), Arrays.asList(DatencontainerEnum.PRODUKTDATEN, DatencontainerEnum.ANLAGENDATEN)),

    AUFGABE(StringUtils.translate("Aufgabe"), PaamAufgabe.class, false, new ArrayList<>(), Arrays.asList(DatencontainerEnum.AUFGABENDATEN))
	;

	/**
	 * Set once when the enum class initializes, since each constructor receives the already
	 * translated string.
	 */
	private final String name;
	private final Class<?> berichtAufrufClass;
	/**
	 * Read through isHatSichSelbstAlsDatenknoten; see that method's comment for its meaning in the
	 * data-view tree.
	 */
	private final boolean hatSichSelbstAlsDatenknoten;
	private final List<BerichtAufrufObjekt> berichtAufrufObjektList;
	private final List<DatencontainerEnum> datencontainerEnumList;

	BerichtAufrufObjekt(String name, Class<?> berichtAufrufClass, boolean hatSichSelbstAlsDatenknoten, List<BerichtAufrufObjekt> berichtAufrufObjektList, List<DatencontainerEnum> datencontainerEnumList) {
		this.name = name;
		this.berichtAufrufClass = berichtAufrufClass;
		this.hatSichSelbstAlsDatenknoten = hatSichSelbstAlsDatenknoten;
		this.berichtAufrufObjektList = berichtAufrufObjektList;
		this.datencontainerEnumList = datencontainerEnumList;
	}

	/**
	 * @return class that belongs to the Objekt
	 */
	public Class<?> getBerichtAufrufClass() {
		return berichtAufrufClass;
	}

	/**
	 * true: der BerichtAufrufObjekt stellt sich auch selbst als Datenknoten im Datensichtbaum zur Wahl!<br />
	 * false: der BerichtAufrufObjekt steht nicht zur Auswahl als Datenknoten im Datensichtbaum
	 */
	public boolean isHatSichSelbstAlsDatenknoten() {
		return hatSichSelbstAlsDatenknoten;
	}

	/**
	 * @return Liste der zum BerichtAufrufObjekt gehörende Datencontainer
	 */
	public List<DatencontainerEnum> getDatencontainerEnumList() {
		return datencontainerEnumList;
	}

	/**
	 * Compares the object's exact runtime class with equals. A null object yields null, and so
	 * does an object whose class only extends a listed class without being listed itself. The
	 * class of each constant is unique, so the scan order does not change the result.
	 */
	public static BerichtAufrufObjekt getValueByObject(final PersistentEMPSObject object) {
		if (object != null) {
			for (final BerichtAufrufObjekt berichtAufrufObjekt : BerichtAufrufObjekt.values()) {
				if (berichtAufrufObjekt.getBerichtAufrufClass().equals(object.getClass())) {
					return berichtAufrufObjekt;
				}
			}
		}
		return null;
	}

	/**
	 * The branch is chosen by the constant's class. Six constants have no branch and fall through
	 * to null: the two ZUKUNFT resources, VORGANG, LIEFER_UND_LEISTUNGSART, SD_BELEG and
	 * DOKUMENTENKNOTEN. Callers must cope with a missing icon.
	 */
	public ImageIcon getImageIcon(MeisGraphic meisGraphic) {
		if (getBerichtAufrufClass().equals(Company.class)) {
			return meisGraphic.getIconByName("company");
		}
		else if (getBerichtAufrufClass().equals(Team.class)) {
			return meisGraphic.getIconByName("team");
		}
		else if (getBerichtAufrufClass().equals(Person.class)) {
			return meisGraphic.getIconsForPerson().getPerson();
		}
		else if (getBerichtAufrufClass().equals(Ordnungsknoten.class)) {
			return meisGraphic.getIconsForProject().getOrdnungsknotenBlau();
		}
		else if (getBerichtAufrufClass().equals(PersoenlicherOrdnungsknoten.class)) {
			return meisGraphic.getIconsForProject().getPersoenlicherOrdnungsknoten();
		}
		else if (getBerichtAufrufClass().equals(ProjektElement.class)) {
			return meisGraphic.getIconsForProject().getProjectBlue();
		}
		else if (getBerichtAufrufClass().equals(Arbeitspaket.class)) {
			return meisGraphic.getIconsForProject().getPackageYellow();
		}
		else if (getBerichtAufrufClass().equals(APZuordnungPerson.class)) {
			// The three resource icons pass their base icon (person, team or skill) to getAddImage
			// together with the yellow package icon scaled to 8 by 8.
			return meisGraphic.getIconsForPerson().getPerson().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());
		}
		else if (getBerichtAufrufClass().equals(APZuordnungTeam.class)) {
			return meisGraphic.getIconsForPerson().getTeam().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());
		}
		else if (getBerichtAufrufClass().equals(APZuordnungSkills.class)) {
			return meisGraphic.getIconsForPerson().getSkill().getAddImage(meisGraphic.getIconsForProject().getPackageYellow().scaleIcon(8, 8).getImage());
		}
		else if (getBerichtAufrufClass().equals(WerkzeugProjektelement.class)) {
			return meisGraphic.getIconsForWerkzeugbau().getPlanungsprojekt();
		}
		else if (getBerichtAufrufClass().equals(Werkzeugplanungsgruppe.class)) {
			return meisGraphic.getIconsForWerkzeugbau().getWerkzeugplanungsgruppe();
		}
		else if (getBerichtAufrufClass().equals(PaamBaumelement.class)) {
			return meisGraphic.getIconsForPaam().getProdukt();
		}
		else if (getBerichtAufrufClass().equals(PaamAnlage.class)) {
			return meisGraphic.getIconsForPaam().getAnlage();
		}
		else if (getBerichtAufrufClass().equals(PaamGruppenknoten.class)) {
			return meisGraphic.getIconsForPaam().getGruppenknoten();
		}
		else if (getBerichtAufrufClass().equals(PaamAufgabe.class)) {
			return meisGraphic.getIconsForPaam().getAufgabe();
		} else
			return null;
	}

	@Override
	public String getModuleId() {
		// Objects carry no module id; that value belongs to BerichtAufrufModul, which sits above
		// them in the tree.
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<DatenknotenInterface> getChildren() {
		// Containers come first and child objects follow, each in its list's order; for TEAM this
		// gives four containers and then PERSON. A new list is built on each call, so changing it
		// leaves the constant's lists untouched.
		List<DatenknotenInterface> list = new ArrayList<>();
		for (DatencontainerEnum datencontainerEnum : getDatencontainerEnumList()) {
			list.add(datencontainerEnum);
		}
		for (BerichtAufrufObjekt berichtAufrufObjekt : berichtAufrufObjektList) {
			list.add(berichtAufrufObjekt);
		}
		return list;
	}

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
