/*
 * Lists the modules that take part in document management. Each entry carries its module
 * abbreviation, whether the DKE configuration interface is available, the object types its
 * documents can refer to, and optional title and tooltip texts for a checkbox that also shows
 * documents of subordinate elements. getInstanceByModulkuerzel maps an abbreviation back to its
 * constant. getChildrenForModule picks a per-module collector by module name and returns
 * subordinate objects of a reference object, such as sub-elements or a person's activities. The
 * six modules that have checkbox texts are exactly the six it handles; every other module gets an
 * empty list.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;
import de.belnevex.emps.server.dataModel.dms.ModulKuerzelInterface;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum DMSModul implements ModulKuerzelInterface {
	/**
	 * Arguments in order: abbreviation, DKE interface flag, reference object types, checkbox title
	 * and checkbox tooltip. Modules without the subordinate-elements option pass null for both
	 * texts.
	 */
	AAM("AAM", false, new Class<?>[] { ProjectQuery.class }, null, null),


	/**
	 * The checkbox texts are resolved through TranslatableString once, when the enum is
	 * initialized, and then kept as plain strings.
	 */
	ANM("ANM", false, new Class<?>[] { PaamBaumelement.class, PaamElement.class, PaamAnlage.class }, 
			new TranslatableString("Dokumente untergeordneter Elemente anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente untergeordneter Elemente angezeigt.", new Object[0]).getString()),
			
	APM("APM", true, new Class<?>[] { ProjektElement.class, SDBeleg.class },
			new TranslatableString("Dokumente untergeordneter Projektelemente anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente untergeordneter Projektelemente angezeigt.", new Object[0]).getString()),
			
	ASM("ASM", false, new Class<?>[] { PaamAufgabe.class }, null, null),
	
	/**
	 * BWM and REM share these texts, and both collect a person's activities in
	 * getChildrenForModule, each for its own Zugehoerigkeit.
	 */
	BWM("BWM", true, new Class<?>[] { Person.class, Aktivitaet.class },	new TranslatableString("Dokumente von Aktivitäten anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente von Aktivitäten angezeigt.", new Object[0]).getString()),
			
	DKM("DKM", false, new Class<?>[] { DokumentenKnoten.class }, null, null),

	FLM("FLM", true, new Class<?>[] { Company.class, Person.class }, null, null),

	KLM("KLM", true, new Class<?>[] { Company.class }, null, null),

	KTM("KTM", false, new Class<?>[] { Company.class, Aktivitaet.class }, null, null),

	/**
	 * MPM reuses APM's texts, but its collector also returns Arbeitspakete, while APM's collector
	 * returns only sub-elements.
	 */
	MPM("MPM", true, new Class<?>[] { ProjektElement.class, Arbeitspaket.class },
			new TranslatableString("Dokumente untergeordneter Projektelemente anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente untergeordneter Projektelemente angezeigt.", new Object[0]).getString()),
			
	MSM("MSM", false, new Class<?>[] { Werkzeugmaschine.class }, null, null),

	WPM("WPM", false, new Class<?>[] { WerkzeugProjektelement.class }, null, null),
	
	OGM("OGM", true, new Class<?>[] { Company.class, Team.class, Person.class }, null, null),
	
	PDM("PDM", false, new Class<?>[] { PaamElement.class }, 
			new TranslatableString("Dokumente untergeordneter Elemente anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente untergeordneter Elemente angezeigt.", new Object[0]).getString()),

	PFM("PFM", false, new Class<?>[] { ProjektElement.class, Portfolio.class, Ordnungsknoten.class }, null, null),
	
	PPM("PPM", false, new Class<?>[] { ProjektElement.class }, null, null),
	
	PSM("PSM", true, new Class<?>[] { Company.class, Team.class, Person.class }, null, null),
	  
	RCM("RCM", false, new Class<?>[] { Risiko.class, Massnahme.class }, null, null),
	
	REM("REM", true, new Class<?>[] { Person.class, Aktivitaet.class }, new TranslatableString("Dokumente von Aktivitäten anzeigen", new Object[0]).getString(),
			new TranslatableString("Ist diese Option aktiviert, werden auch Dokumente von Aktivitäten angezeigt.", new Object[0]).getString());
	
	private final String modulkuerzel;
	private final boolean konfigurationsoberflaecheDKE; // Wenn die Oberfläche zum Anlegen, Suchen, Laden und Speichern von
														// DKE-Konfigurationen zur Verfügung steht
	
	private List<Class<?>> referenzobjekttypen;
	
	/**
	 * Null for modules without the subordinate-elements option; the getters return that null
	 * unchanged.
	 */
	private final String checkboxUETitel;
	private final String checkboxUETooltiptext;
	
	/**
	 * Every constant passes a non-null type array. It is wrapped as an unmodifiable list, so
	 * callers of getReferenzobjekttypen cannot add or remove types.
	 */
	private DMSModul(String modulkuerzel, boolean konfigurationsoberflaecheDKE, Class<?>[] referenzobjekttypen,
			String checkboxUETitel, String checkboxUETooltiptext) {
		this.modulkuerzel = modulkuerzel;
		this.konfigurationsoberflaecheDKE = konfigurationsoberflaecheDKE;
		this.referenzobjekttypen = Collections.unmodifiableList(Arrays.asList(referenzobjekttypen));
		this.checkboxUETitel = checkboxUETitel;
		this.checkboxUETooltiptext = checkboxUETooltiptext;
	}

	@Override
	public String getModulKuerzel() {
		return modulkuerzel;
	}

	public boolean getKonfigurationsoberflaecheDKE() {
		return konfigurationsoberflaecheDKE;
	}

	/**
	 * Searches all constants in order and compares abbreviations exactly and case-sensitively; an
	 * unknown or null abbreviation returns null. For example, "KTM" gives KTM and "ktm" gives
	 * null.
	 */
	public static DMSModul getInstanceByModulkuerzel(String modukuerzel) {
		for (DMSModul ateModul : DMSModul.values()) {
			if (ateModul.getModulKuerzel().equals(modukuerzel)) {
				return ateModul;
			}
		}
		return null;
	}

	public List<Class<?>> getReferenzobjekttypen() {
		return referenzobjekttypen;
	}

	/**
	 * Returns an empty, immutable list for every constant.
	 */
	public List<PersistentAdmileoObject> getChildren() {
		return Collections.emptyList();
	}

	public String getCheckboxUntergeordneteElementeTitel() {
		return checkboxUETitel;
	}

	public String getCheckboxUntergeordneteElementeTooltiptext() {
		return checkboxUETooltiptext;
	}

	/**
	 * Dispatches on the module name rather than on an enum constant, so the name must match one of
	 * the six abbreviations exactly and must not be null, since equals is called on it. Any other
	 * name yields an empty immutable list, while the handled cases return a new LinkedList that
	 * the caller may change.
	 */
	public static List<PersistentEMPSObject> getChildrenForModule(ModuleInterface moduleInterface, PersistentEMPSObject referenzobjekt) {
		
		if (moduleInterface.getModuleName().equals("MPM")) {
			return getChildrenForMPM(referenzobjekt);
		} 
		if (moduleInterface.getModuleName().equals("APM")) {
			return getChildrenForAPM(referenzobjekt);
		}
		if (moduleInterface.getModuleName().equals("PDM")) {
			return getChildrenForPDM(referenzobjekt);
		}
		if (moduleInterface.getModuleName().equals("ANM")) {
			return getChildrenForANM(referenzobjekt);
		}
		if (moduleInterface.getModuleName().equals("BWM")) {
			return getChildrenForBWM(referenzobjekt);
		}
		if (moduleInterface.getModuleName().equals("REM")) {
			return getChildrenForREM(referenzobjekt);
		}
		return Collections.emptyList();
	}

	/**
	 * For a ProjektElement, returns all sub-project elements followed by all Arbeitspakete; any
	 * other reference object yields an empty list.
	 */
	private static List<PersistentEMPSObject> getChildrenForMPM(PersistentEMPSObject referenzobjekt) {

		List<PersistentEMPSObject> ret = new LinkedList<>();
		
		if (referenzobjekt instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) referenzobjekt;
			ret.addAll(element.getAllSubProjektElemente());
			ret.addAll(element.getAllArbeitspakete());
		}
		return ret;
	}
	
	/**
	 * Same as the MPM collector, but without Arbeitspakete.
	 */
	private static List<PersistentEMPSObject> getChildrenForAPM(PersistentEMPSObject referenzobjekt) {
		List<PersistentEMPSObject> ret = new LinkedList<>(); 
		if (referenzobjekt instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) referenzobjekt;
			ret.addAll(element.getAllSubProjektElemente());
		}
		return ret;
	}
	
	/**
	 * Goes from the element to its original PaamBaumelement, collects that element's descendants
	 * through getChildrenRekursivInklParameter and maps each one back to its PaamElement. The
	 * result therefore holds PaamElements, not tree elements.
	 */
	private static List<PersistentEMPSObject> getChildrenForPDM(PersistentEMPSObject referenzobjekt) {
		List<PersistentEMPSObject> ret = new LinkedList<>();
		if (referenzobjekt instanceof PaamElement) {
			PaamBaumelement originalPaamBaumelement = ((PaamElement) referenzobjekt).getOriginalPaamBaumelement();
			List<PaamBaumelement> children = originalPaamBaumelement.getChildrenRekursivInklParameter();
			for (PaamBaumelement paamBaumelement : children) {
				ret.add(paamBaumelement.getPaamElement());
			}
		}
		return ret;
	}

	/**
	 * The instanceof checks run in this order and the first match wins, so an object matching
	 * several types takes the earliest branch. Tree elements and Anlagen add their descendants
	 * directly; only the PaamElement branch maps descendants back to PaamElements, as the PDM
	 * collector does.
	 */
	private static List<PersistentEMPSObject> getChildrenForANM(PersistentEMPSObject referenzobjekt) {
		List<PersistentEMPSObject> ret = new LinkedList<>();
		if (referenzobjekt instanceof PaamBaumelement) {
			ret.addAll(((PaamBaumelement) referenzobjekt).getChildrenRekursivInklParameter());
		} else if (referenzobjekt instanceof PaamAnlage) {
			ret.addAll(((PaamAnlage) referenzobjekt).getChildrenRekursiv());
		} else if (referenzobjekt instanceof PaamElement) {
			PaamBaumelement originalPaamBaumelement = ((PaamElement) referenzobjekt).getOriginalPaamBaumelement();
			List<PaamBaumelement> children = originalPaamBaumelement.getChildrenRekursivInklParameter();
			for (PaamBaumelement paamBaumelement : children) {
				ret.add(paamBaumelement.getPaamElement());
			}
		}
		return ret;
	}

	/**
	 * Only a Person yields results: the activities it returns for the BWM Zugehoerigkeit. Any
	 * other reference object, including an Aktivitaet, gives an empty list.
	 */
	private static List<PersistentEMPSObject> getChildrenForBWM(PersistentEMPSObject referenzobjekt) {
		List<PersistentEMPSObject> ret = new LinkedList<>();
		if (referenzobjekt instanceof Person) {
			List<Aktivitaet> aktivitaeten = ((Person) referenzobjekt).getAktivitaeten(null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_BWM);
			ret.addAll(aktivitaeten);
		}
		return ret;
	}
	
	/**
	 * Mirrors the BWM collector, using the REM Zugehoerigkeit.
	 */
	private static List<PersistentEMPSObject> getChildrenForREM(PersistentEMPSObject referenzobjekt) {
		List<PersistentEMPSObject> ret = new LinkedList<>();
		if (referenzobjekt instanceof Person) {
			List<Aktivitaet> aktivitaeten = ((Person) referenzobjekt).getAktivitaeten(null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
			ret.addAll(aktivitaeten);
		}
		return ret;
	}
}
