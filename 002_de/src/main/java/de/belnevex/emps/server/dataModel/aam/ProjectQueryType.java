/*
 * Persistent project-query type whose java constant, one of eight codes from ANFRAGE to CHANCE,
 * selects per-type behaviour: a user-interface element id, an icon key and icon, a workflow type,
 * a description text, and whether the type counts as internal, external or both.
 * createProjectQuery builds a new ProjectQuery of this type in the OFFEN status and then adds its
 * person and phase links. Rules for each input field are kept as dependent
 * AAMPflichtfeldDefinition rows, found or created on demand, so isPflichtfeld and isSichtbaresFeld
 * may create a row as a side effect. On a client, loading queries and creating definitions are
 * forwarded to the server through executeOnServer.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryTypeBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.images.ui.IconsQueryChange;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ProjectQueryType extends AProjectQueryTypeBean {

	/**
	 * Each switch below matches these codes. A code with no case falls to that switch's default:
	 * an empty id, the icon key text "null", a null workflow or description, or the empty icon.
	 */
	public static final int ANFRAGE = 0;
	public static final int COPQ = 1;
	public static final int MEHRUNG = 2;
	public static final int MINDERUNG = 3;
	public static final int CLAIM = 4;
	public static final int INTERN = 5;
	public static final int RISIKO = 6;
	public static final int CHANCE = 7;
	/**
	 * Filled by getIconKey on its first call and never reset, so a later change of the java
	 * constant does not change the cached key.
	 */
	private String iconKey;

	public ProjectQueryType() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public boolean isAnfrage() {
		// These comparisons and the switches below unbox getJavaConstant() with no null check, so
		// they require a type row that has a java constant.
		return getJavaConstant() == ANFRAGE;
	}
	
	public boolean isQualitaet() {
		return getJavaConstant() == COPQ;
	}
	
	public boolean isMehrung() {
		return getJavaConstant() == MEHRUNG;
	}
	
	public boolean isMinderung() {
		return getJavaConstant() == MINDERUNG;
	}
	
	public boolean isClaim() {
		return getJavaConstant() == CLAIM;
	}
	
	public boolean isInterneAenderung() {
		return getJavaConstant() == INTERN;
	}

	public boolean isRisiko() {
		return getJavaConstant() == RISIKO;
	}

	public boolean isChance() {
		return getJavaConstant() == CHANCE;
	}

	public List<ProjectQuery> getAllQueries() {
		// On a client the call goes to the server through executeOnServer and the result is cast.
		// On the server, the ProjectQuery rows that reference this type through the
		// a_project_query_type column are returned as a lazy list.
		if (!isServer()) {
			return (List<ProjectQuery>) executeOnServer();
		} else {
			LazyList<ProjectQuery> ret = getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "a_project_query_type"));
			return ret;
		}
	}

	public ProjectQuery createProjectQuery(
		ProjektElement projekt, String vorgangsnummer, String betreff, String beschreibung, Person anleger,
		Person verantwortlich, List<Person> informationAn, DateUtil faelligAm, ProjectQueryPrio prioritaet,
		int wahrscheinlichkeit, ProjectQueryRootCause grund, ProjectQueryProduct produkt, Projektphase projektphaseUrsache,
		List<Projektphase> projektphasenAuswirkung, Company kunde, Person ansprechpartner, String vorgangsnummerKunde,
		String massnahmen) {
		// Attributes are collected by column name and passed to createObject in one map; for
		// example faelligAm is stored under datum_abschluss.
		HashMap<String, Object> attribs = new HashMap<String, Object>();

		// Every new query starts in the OFFEN status, found by its java constant.
		ProjectQueryStatus status = getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.OFFEN);

		attribs.put("a_project_query_type", this);
		attribs.put("a_project_query_status_id", status);
		attribs.put("projektelement_id", projekt);
		attribs.put("nummer", vorgangsnummer);
		attribs.put("betreff", betreff);
		attribs.put("beschreibung", beschreibung);
		attribs.put("person_anleger", anleger);
		attribs.put("person_verantwortlich", verantwortlich);
		attribs.put("datum_abschluss", faelligAm);
		attribs.put("a_project_query_prio_id", prioritaet);
		// wahrscheinlichkeit is autoboxed and stored as given; no range is checked here.
		attribs.put("wahrscheinlichkeit", wahrscheinlichkeit);
		attribs.put("a_project_query_root_cause_id", grund);
		attribs.put("a_project_query_product_id", produkt);
		attribs.put("a_projektphase_id", projektphaseUrsache);
		attribs.put("company_id", kunde);
		attribs.put("ansprechpartner_id", ansprechpartner);
		attribs.put("nummer_bei_kunde", vorgangsnummerKunde);
		attribs.put("solutions", massnahmen);

		ProjectQuery query = (ProjectQuery) getObject(createObject(ProjectQuery.class, attribs));

		// The n:m links need the created query, so they are added only after creation and skipped
		// if it returned null. Both lists are iterated directly and so must not be null.
		if (query != null) {
			for (Person person : informationAn) {
				query.addPersonInformationAn(person);
			}
			for (Projektphase projektphase : projektphasenAuswirkung) {
				query.addProjektphaseAuswirkung(projektphase);
			}
		}

		return query;
	}

	public String getMabId() {
		// Maps the code to the id of a user-interface element, which isActive looks up. Unknown
		// codes give an empty string.
		switch (getJavaConstant()) {
			case ANFRAGE:
				return "M_AAM.F_Vorgangstypen.F_Anfrage";
			case COPQ:
				return "M_AAM.F_Vorgangstypen.F_Qualitaet";
			case MEHRUNG:
				return "M_AAM.F_Vorgangstypen.F_Mehrung";
			case MINDERUNG:
				return "M_AAM.F_Vorgangstypen.F_Minderung";
			case CLAIM:
				return "M_AAM.F_Vorgangstypen.F_Claim";
			case INTERN:
				return "M_AAM.F_Vorgangstypen.F_InterneAenderung";
			case RISIKO:
				return "M_AAM.F_Vorgangstypen.F_Risiko";
			case CHANCE:
				return "M_AAM.F_Vorgangstypen.F_Chance";
			default:
			return "";
		}
	}

	public boolean isActive() {
		boolean ret = false;
		// The type is active only if an element with getMabId() exists and its system flag is set;
		// a missing element, for example for the empty id of an unknown code, gives false.
		Oberflaechenelement oe = getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID(getMabId());
		if (oe != null) ret = oe.getIsSystemabbildelement();
		return ret;
	}
	
	public String getIconKey() {
		// Computed once per object; an unknown code caches the literal text "null", not a null
		// reference.
		if (iconKey == null) {
			switch (getJavaConstant()) {
				case ANFRAGE: iconKey = "query_anfrage"; break;
				case COPQ: iconKey = "query_quali"; break;
				case MEHRUNG: iconKey = "query_mehrung"; break;
				case MINDERUNG: iconKey = "query_minderung"; break;
				case CLAIM: iconKey = "query_claim"; break;
				case INTERN: iconKey = "query_intern"; break;
				case RISIKO: iconKey = "query_risiko"; break;
				case CHANCE: iconKey = "query_chance"; break;
				default: iconKey = "null"; break;
			}
		}
		return iconKey;
	}

	public WorkflowType getCorrespondingWorkflowType() {
		// Each code maps to its AAM workflow constant, and the WorkflowType row for that constant
		// is fetched from the data server. Unknown codes leave the switch and return null.
		switch (getJavaConstant()) {
			case ANFRAGE: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_ANFRAGE);
			case COPQ: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_COPQ);
			case MEHRUNG: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_MEHRUNG);
			case MINDERUNG: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_MINDERUNG);
			case CLAIM: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_CLAIM);
			case INTERN: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_INTERN);
			case RISIKO: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_RISIKO);
			case CHANCE: return getDataServer().getObjectsByJavaConstant(WorkflowType.class, WorkflowType.AAM_CHANCE);
		}

		return null;
	}

	/**
	 * isPflichtfeld and isSichtbaresFeld dereference this result directly, so they depend on it
	 * finding or creating a definition.
	 */
	public AAMPflichtfeldDefinition getOrCreateAamPflichtfeldDefinition(AAMPflichtfeld aamPflichtfeld) {
		AAMPflichtfeldDefinition aamPflichtfeldDefinition = getAamPflichtfeldDefinition(aamPflichtfeld);
		if (aamPflichtfeldDefinition != null) {
			return aamPflichtfeldDefinition;
		} else {
			return createAamPflichtfeldDefinition(aamPflichtfeld);
		}
	}

	private AAMPflichtfeldDefinition getAamPflichtfeldDefinition(AAMPflichtfeld aamPflichtfeld) {
		// Linear scan over every definition depending on this type, comparing the stored field
		// with equals; returns the first match or null.
		List<AAMPflichtfeldDefinition> aamPflichtfeldDefinitions = getLazyList(AAMPflichtfeldDefinition.class, getDependants(AAMPflichtfeldDefinition.class));
		for (AAMPflichtfeldDefinition aamPflichtfeldDefinition : aamPflichtfeldDefinitions) {
			if (aamPflichtfeld.equals(aamPflichtfeldDefinition.getAamPflichtfeld())) {
				return aamPflichtfeldDefinition;
			} 
		}
		return null;
	}

	public boolean isPflichtfeld(AAMPflichtfeld aamPflichtfeld){
		return getOrCreateAamPflichtfeldDefinition(aamPflichtfeld).getIsPflichtfeld();
	}
	
	public boolean isSichtbaresFeld(AAMPflichtfeld aamPflichtfeld){
		return getOrCreateAamPflichtfeldDefinition(aamPflichtfeld).getIsSichtbar();
	}

	/**
	 * Synchronized, with the lookup repeated inside, so a definition created by an earlier call on
	 * the same object is returned instead of a second one being created. The first lookup in
	 * getOrCreateAamPflichtfeldDefinition runs outside this lock.
	 */
	public synchronized AAMPflichtfeldDefinition createAamPflichtfeldDefinition(AAMPflichtfeld aamPflichtfeld) {
		if (!isServer()) {
			return (AAMPflichtfeldDefinition) executeOnServer(aamPflichtfeld);
		} else {
			AAMPflichtfeldDefinition aamPflichtfeldDefinition = getAamPflichtfeldDefinition(aamPflichtfeld);
			if (aamPflichtfeldDefinition == null) {
				final HashMap<String, Object> attributes = new HashMap<String, Object>();
				attributes.put("a_project_query_type_id", this);
				// The field is stored as the string from name(), while lookups compare the value
				// read back through getAamPflichtfeld().
				attributes.put("aam_pflichtfeld_str", aamPflichtfeld.name());
				aamPflichtfeldDefinition = (AAMPflichtfeldDefinition) getObject(createObject(AAMPflichtfeldDefinition.class, attributes));
			}
			return aamPflichtfeldDefinition;
		}
	}

	public boolean isIntern(){
		// ANFRAGE, RISIKO and CHANCE are in both isIntern and isExtern, so isInternUndExtern is
		// true for exactly these three. COPQ and INTERN are internal only; MEHRUNG, MINDERUNG and
		// CLAIM are external only.
		return isAnfrage() || isQualitaet() || isInterneAenderung() || isChance() || isRisiko();
	}
	
	public boolean isExtern(){
		return isAnfrage() || isMehrung() || isMinderung() || isClaim() || isChance() || isRisiko();
	}
	
	public boolean isInternUndExtern(){
		return isIntern() && isExtern();
	}

	/**
	 * Starts from the empty icon, so a null type or an unknown code still returns an icon. Being
	 * static, it accepts a possibly null type.
	 */
	public static JxImageIcon getIcon(final ProjectQueryType type, MeisGraphic graphic) {
		IconsQueryChange graphQuery = graphic.getGraphicsQueryChange();
		JxImageIcon icon = graphic.getIconsForAnything().getEmpty();
		if(type != null){
			switch (type.getJavaConstant()) {
			case ANFRAGE:		icon = graphQuery.getIconAnfrage();				break;
			case COPQ:			icon = graphQuery.getIconQualitaet();			break;
			case MEHRUNG:		icon = graphQuery.getIconMehrung();				break;
			case MINDERUNG:		icon = graphQuery.getIconMinderung();			break;
			case CLAIM:			icon = graphQuery.getIconClaim();				break;
			case INTERN:		icon = graphQuery.getIconInterneAenderung();	break;
			case RISIKO:		icon = graphQuery.getIconRisiko();				break;
			case CHANCE:		icon = graphQuery.getIconChance();				break;
			}
		}
		return icon;
	}

	public JxImageIcon getIcon(MeisGraphic graphic){
		return getIcon(this, graphic);
	}

	@Override
	public String getBeschreibung() {
		// Descriptions are fixed texts per code rather than the stored bean value. Some contain
		// HTML with a line break; unknown codes give null.
		switch (getJavaConstant()) {
			case ANFRAGE: return new TranslatableString("Vorgänge, deren genauer Typ noch nicht bekannt ist.").getString();
			case COPQ: return new TranslatableString("Kosten und Mehrarbeiten im Projekt, die interne Ursachen haben.").getString();
			case MEHRUNG: return new TranslatableString("<html>Mehrarbeiten am Projekt, die mit dem Kunden vertraglich geregelt sind. <br>Die Mehrarbeiten sollten erst dann durchgeführt werden, wenn Kostenübernahme geklärt wurde.</html>").getString();
			case MINDERUNG: return new TranslatableString("<html>Minderarbeiten am Projekt, die mit dem Kunden vertraglich geregelt ist. <br>Anpassung der Projektplanung sollte erst erfolgen, wenn Minderarbeiten mit Kunden verhandelt wurden.</html>").getString();
			case CLAIM: return new TranslatableString("<html>Mehrarbeiten am Projekt, bei denen vertragliche Lage unklar ist oder die umgehend erledigt werden müssen. <br>Im Gegensatz zur Mehrung oder Minderung ist beim Claim die vertragliche Lage unklar.</html>").getString();
			case INTERN: return new TranslatableString("Weitere interne Änderungen wie zum Beispiel kostenneutrale Umbuchungen im Projekt oder Streckengewinne.").getString();
			case RISIKO: return new TranslatableString("Ein Risiko ist ein Faktor, der das Projektergebnis möglicherweise negativ beeinflusst.").getString();
			case CHANCE: return new TranslatableString("Eine Chance ist ein Faktor, der das Projektergebnis möglicherweise positiv beeinflusst.").getString();
			default: return null;
		}
	}

	@Override
	public String getName() {
		// Same wrapping as in ProjectQueryStatus: the stored name is returned in its
		// TranslatableString form.
		return new TranslatableString(super.getName()).toString();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list: no other object receives log entries for changes to a type.
		return Arrays.asList();
	}
}
