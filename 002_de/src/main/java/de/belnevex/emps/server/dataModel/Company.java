/*
 * Models a company node in a persistent organisation tree. Each company points to its parent
 * through company_id and owns teams, sub-companies, address links, bank accounts and ratings. It
 * is classified as customer, supplier variant, free contact or own company from its numbers and
 * flags. Most public methods follow one pattern: on a client, isServer() is false, so the call is
 * forwarded with the same arguments through executeOnServer and the result is cast back; on the
 * server the method queries the object store, often through SQL selections built with
 * escapeSqlLiteral and checkSpaltenname. Two static per-company caches and the hasRemPerson field
 * hold derived results, and fireObjectChange clears the REM and FLM caches when the attributes
 * they depend on change.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.comparatoren.ComparatorSortableTreeElement;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EinzelBewertung;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersichtCompany;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.beans.CompanyBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonStammdaten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;
import de.belnevex.emps.server.dataModel.projekte.XProjektSettingsCompany;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.SQLException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class is both a node in the company/team hierarchy and a CRM contact. Every classification
 * method (isKunde, isFLMCompany, isRemCompany, getTyp, getCompanyTyp) derives its answer from
 * kundennummer, lieferantennummer, show_in_flm, is_angebots_kunde, freierkontakt and the cached
 * REM flag. Changing any one of these attributes can therefore change the type reported
 * everywhere, including notifications and rating schemata.
 */
public class Company extends CompanyBean
		implements OrganisationsElement, SortableTreeElement, IBewertbar, Meldequelle, KontaktInterface,
		IStringIDComparable, ITeamHolder, HasStandort, Firma {

	/**
	 * Used only to record a failed rollback in createLieferantenBewertung.
	 */
	private final static Logger log = LoggerFactory.getLogger(Company.class);
	/**
	 * Attribute name that addPerson fires as a virtual change on this company. fireObjectChange
	 * treats it like show_in_flm and discards the cached REM flag and the teams' cached FLM flags.
	 */
	static final String REM_PERSON_ERZEUGT = "REM_Person_erzeugt";

	/**
	 * Upper bound per query for the pattern search. When either the number query or the name query
	 * yields more hits than this, searchCompany(String) returns null instead of a list.
	 */
	public static final int MAX_SUCHERGEBNISSE_COMPANY = 250;
	/**
	 * Java constants passed to getObjectsByJavaConstant to fetch designated companies. EIGENE
	 * identifies the own-organisation company used by getExternal, fireObjectCreate, addPerson and
	 * suchePerson. FREMDE identifies the company checked in the flm branch of suchePerson.
	 */
	public static final int ROOT = 0;
	public static final int EIGENE = 1;
	public static final int FREMDE = 2;


	/**
	 * Company kinds as derived by getTyp and getCompanyTyp. Each kind carries a translatable
	 * display label and a source-module code; KUNDE and ANGEBOTSKUNDE share the same code.
	 */
	public enum TYP {
		KUNDE(new TranslatableString("Kunde"), "KLM"), ANGEBOTSKUNDE(new TranslatableString("Potentieller Kunde"), "KLM"),
		MATERIALLIEFERANT(new TranslatableString("Material-Lieferant"), "KLM"),
		FLM(new TranslatableString("Fremdleistungs-Lieferant"), "FLM"),
		EIGENEFIRMA(new TranslatableString("Eigene Firma"), "OGM"),
		REM(new TranslatableString("Resümee-Lieferant"), "REM"),
		FREIERKONTAKT(new TranslatableString("KTM-Firma"), "KTM");
		
		private final TranslatableString name;
		private final String quellmodulName;

		private TYP(TranslatableString name, String quellmodulName) {
			this.name = name;
			this.quellmodulName = quellmodulName;
		}

		public String getName() {
			return name.toString();
		}
		
		public TranslatableString getTranslatableString() {
			return name;
		}

		public String getQuellmodul() {
			return quellmodulName;
		}
	}



	/**
	 * Builds the search-result map for this single company through CompanySearchDataCollection on
	 * the server; a client receives the server's map. searchCompany(String) later puts a
	 * SEARCHKRIT entry into each returned map.
	 */
	public Map<Object, Object> getCompanyDataColMap() {
		if (!isServer()) {
			return (Map<Object, Object>) executeOnServer();
		}
		return new CompanySearchDataCollection(getDataServer()).provideDataMap(this);

	}



	/**
	 * Runs the number search and the name search separately and returns their result maps, number
	 * hits first, each tagged with the criterion that found it. If either search exceeds
	 * MAX_SUCHERGEBNISSE_COMPANY, the whole result is null rather than truncated: with 251 number
	 * hits and 3 name hits the caller gets null. A company found by both searches appears twice,
	 * once per criterion.
	 */
	public List<Map<Object, Object>> searchCompany(String pattern) {
		if (!isServer()) {
			return (List<Map<Object, Object>>) executeOnServer(pattern);
		}
		List<Map<Object, Object>> ret = new LinkedList<>();
		List<Company> searchKundeNummer = searchCompany(pattern, true);
		List<Company> searchKundeName = searchCompany(pattern, false);
		if (searchKundeNummer.size() > MAX_SUCHERGEBNISSE_COMPANY
				|| searchKundeName.size() > MAX_SUCHERGEBNISSE_COMPANY) {
			ret = null;
		}
		if (ret != null) {
			for (Company company : searchKundeNummer) {
				Map<Object, Object> companyDataColMap = company.getCompanyDataColMap();
				companyDataColMap.put(CompanySearchDataCollection.Data.SEARCHKRIT, DataServer.SEARCHKRIT.number);
				ret.add(companyDataColMap);
			}

			for (Company company : searchKundeName) {
				Map<Object, Object> companyDataColMap = company.getCompanyDataColMap();
				companyDataColMap.put(CompanySearchDataCollection.Data.SEARCHKRIT, DataServer.SEARCHKRIT.name);
				ret.add(companyDataColMap);
			}
		}
		return ret;
	}



	/**
	 * The pattern is used as given, so any LIKE wildcards must already be in it; only single
	 * quotes are doubled. The name search lowers the pattern and wraps the columns in LOWER. It
	 * matches the company name or name1 to name3 of any linked address, and only among direct
	 * sub-companies of this company. The number search casts both numbers to text, compares
	 * without lowering and has no company_id restriction.
	 */
	public List<Company> searchCompany(String pattern, boolean sucheNachNummer) {
		if (!isServer()) {
			return (List<Company>) executeOnServer(pattern, sucheNachNummer);
		}
		String sortCrit = null;
		String ausdruck = null;
		if (!sucheNachNummer) {
			String lowerPattern = escapeSqlLiteral(pattern.toLowerCase());
			ausdruck = "company_id = " + getId() + " and (LOWER(name) like '" + lowerPattern + "' " + "or id in "
					+ "(select object_id from x_object_adresse where adresse_id in "
					+ "(select id from adresse where LOWER(name1) like '" + lowerPattern + "' "
					+ "OR LOWER(name2) like '" + lowerPattern + "' "
					 + "OR LOWER(name3) like '" + lowerPattern + "')))";
		} else {
			String escapedPattern = escapeSqlLiteral(pattern);
			ausdruck = "kundennummer::TEXT like '" + escapedPattern + "'OR lieferantennummer::TEXT like '" + escapedPattern + "'";
		}

		return getAll(Company.class, ausdruck, Arrays.asList(sortCrit));
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal; for example,
	 * it's becomes it''s. Percent and underscore are left alone and keep acting as LIKE wildcards.
	 * Null is returned unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Accepts only identifiers made of letters, digits, underscores and dots that start with a
	 * letter or underscore. A column such as person.surname passes, while anything containing a
	 * space, quote or parenthesis throws IllegalArgumentException. Null also throws.
	 */
	private static String checkSpaltenname(String spalte) {
		if (spalte == null || !spalte.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			throw new IllegalArgumentException("Ungueltige Suchspalte: " + spalte);
		}
		return spalte;
	}
	

	/**
	 * The DataServer of this object store and the parent company are notified when a company is
	 * created. For a company without a parent, the second list entry is null.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
		collection.add(DataServer.getInstance(getObjectStore()));
		collection.add(getCompany());

		return collection;
	}

	/**
	 * Deletes the company and everything attached to it. First it sends a deletion notification
	 * chosen by the classification, with this company as source and its parent as assignment; this
	 * has to happen while the row still exists. Then sub-companies and teams are removed
	 * recursively, each sending its own notification. Bank accounts, project-settings links,
	 * e-mails, access releases and contact persons follow. Paam group nodes are only detached, and
	 * deleteObject comes last.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			Meldungsmanagement meldungsmanagement = server.getMeldungsmanagement();
			MeldeTyp meldeTyp;
			boolean isKommendMeldung = true;
			PersistentEMPSObject quelle;
			PersistentEMPSObject zuordnung;
			Person ausloeser;

			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
			
			// The branches mirror sendMeldungCompanyAngelegt and are mutually exclusive. Customers
			// are checked before suppliers, and among suppliers the material, FLM and REM tests
			// cannot overlap. A company that is neither customer nor supplier, such as an own or
			// free-contact company, sends no notification.
			if (isKunde() && !getIsAngebotsKunde()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp,
						isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser);

			} else if (isKunde() && getIsAngebotsKunde()) {
				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp,
						isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser);

			} else if (isMatLieferantCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);

			} else if (isFLMCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);

			} else if (isRemCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);
			}
			for (Object element : getCompanys()) {
				Company companyElement = (Company) element;
				companyElement.removeFromSystem();
			}
			for (Object element : getTeams()) {
				Team teamElement = (Team) element;
				teamElement.removeFromSystem();
			}
			
			for (BankVerbindung bv : getBankVerbindungen()) {
				bv.removeFromSystem();
			}
			
			// Project-settings links are found through their company_id column and removed by id.
			for (Long xProSetCompId : getDependants(XProjektSettingsCompany.class, "company_id")) {
				getObject(xProSetCompId.longValue()).removeFromSystem();
			}
			
			for (Email email : getEmailAdressen()) {
				if (email != null) {
					email.removeFromSystem();
				}

			}
			for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : getAllPrivateKontaktFreigaben()) {
				tmpXPrivateransprechpartnerOrganisationselementperson.removeFromSystem();
			}
			for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : getAllKontaktOrganisationsElementFreigaben()) {
				tmpKontaktOrganisationsElementFreigabe.removeFromSystem();
			}
			
			// getAnsprechpartner(null, true) returns every person with this company_id, free
			// contacts included.
			for(Person tmpAnsprechpartner : getAnsprechpartner(null, true)) {
				tmpAnsprechpartner.removeFromSystem();
			}
			// Group nodes survive the deletion; clearing their company reference keeps them from
			// pointing at the removed row.
			List<PaamGruppenknoten> list = getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
			for (PaamGruppenknoten paamGruppenknoten : list) {
				paamGruppenknoten.setCompany(null);
			}
			

			deleteObject();
		}

	}

	/**
	 * Companies always support phone numbers and e-mail addresses.
	 */
	@Override
	public boolean hasTelefonnummern() {
		return true;
	}

	@Override
	public boolean hasEmails() {
		return true;
	}



	/**
	 * Creates a direct sub-company with only name and icon key. The number and classification
	 * columns are left to their defaults.
	 */
	public Company createCompany(String nam, String ico) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", getId());
		map.put("name", nam);
		map.put("iconkey", ico);

		return (Company) getObject(createObject(Company.class, map));
	}



	/**
	 * Creates a direct sub-company of the given kind. Only KUNDE and ANGEBOTSKUNDE store the
	 * number as kundennummer; every other kind, EIGENEFIRMA and FREIERKONTAKT included, stores it
	 * as lieferantennummer, so a non-null number makes isLieferant true. show_in_flm is true only
	 * for FLM. REM is created exactly like MATERIALLIEFERANT and is reported as REM only once
	 * hasREMPerson finds an employee with resume release.
	 */
	public Company createCompany(Long nummer, String name, TYP typ) {
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("name", name);
		attributes.put("is_export_erlaubt", false);

		if (typ == TYP.KUNDE || typ==TYP.ANGEBOTSKUNDE) {
			attributes.put("kundennummer", nummer);
		} else {
			attributes.put("lieferantennummer", nummer);
		}

		attributes.put("company_id", getId());

		if (typ == TYP.ANGEBOTSKUNDE) {
			attributes.put("is_angebots_kunde", true);
		} else {
			attributes.put("is_angebots_kunde", false);
		}

		if (typ == TYP.FLM) {
			attributes.put("show_in_flm", true);
		}

		if (typ == TYP.MATERIALLIEFERANT) {
			attributes.put("show_in_flm", false);
		}

		if (typ == TYP.REM) {
			attributes.put("show_in_flm", false);
		}

		return (Company) getObject(createObject(Company.class, attributes));
	}


	/**
	 * Creates a sub-company that carries only a customer number. A non-null number makes it a
	 * customer, and isAngebotsKunde true makes it ANGEBOTSKUNDE.
	 */
	public Company createCompanyAsKunde(Long kundennummer, boolean isAngebotsKunde) {
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("kundennummer", kundennummer);
		attributes.put("company_id", getId());
		attributes.put("is_angebots_kunde", isAngebotsKunde);

		return (Company) getObject(createObject(Company.class, attributes));
	}


	/**
	 * Creates a sub-company that carries only a supplier number. isFLM sets show_in_flm and makes
	 * it an FLM company; otherwise it becomes a material or REM supplier depending on its
	 * employees.
	 */
	public Company createCompanyAsLieferant(Long lieferantennummer, boolean isFLM) {
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("lieferantennummer", lieferantennummer);
		attributes.put("company_id", getId());
		attributes.put("show_in_flm", isFLM);

		return (Company) getObject(createObject(Company.class, attributes));
	}


	/**
	 * Direct teams only, loaded eagerly through their company_id dependency.
	 */
	@Override

	public List<Team> getTeams() {
		return getGreedyList(Team.class, getDependants(Team.class));
	}



	/**
	 * Direct sub-companies only. The two count methods below measure the dependency list without
	 * building the objects.
	 */
	public Collection<Company> getCompanys() {
		return getGreedyList(Company.class, getDependants(Company.class));
	}



	public int getCompanyCount() {
		return getDependants(Company.class).size();
	}



	public int getTeamCount() {
		return getDependants(Team.class).size();
	}



	/**
	 * A company is root when its parent exists and has the structure flag. A company without a
	 * parent is not root, although getRootCompany returns it when the walk reaches the top.
	 */
	public boolean isRootCompany() {
		if (getCompany() != null && getCompany().getStructure()) {
			return true;
		}

		return false;
	}



	public Company getCompany() {
		return (Company) super.getCompanyId();
	}


	/**
	 * Compares the root company's parent by identity with the EIGENE company. Only companies whose
	 * root hangs directly under EIGENE report false; everything else reports true, including a
	 * root without a parent.
	 */
	@Override
	public Boolean getExternal() {
		if (this.getRootCompany().getParent() == getObjectsByJavaConstant(Company.class, Company.EIGENE)) {
			return false;
		}
		return true;
	}



	/**
	 * Walks up until it finds a company whose parent has the structure flag. For a chain S, A, B
	 * where only S has the flag, starting at B: B's parent A lacks the flag, so c becomes A; A's
	 * parent is S, so A is returned. If no such company exists, the topmost company is returned.
	 */
	public Company getRootCompany() {
		Company c = this;
		while (!c.isRootCompany() && c.getCompany() != null) {

			c = c.getCompany();
		}

		return c;
	}

	/**
	 * Creates a direct team with the given name and short code and the fixed icon key team.
	 */
	@Override

	public Team createAndGetTeam(String name, String kurzzeichen) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String iconKey = "team";
		map.put("company_id", getId());
		map.put("name", name);
		map.put("team_kurzzeichen", kurzzeichen);
		map.put("iconkey", iconKey);

		return (Team) getObject(createObject(Team.class, map));
	}



	/**
	 * Same effect as createCompany(String, String): a direct sub-company with name and icon key.
	 */
	public Company createAndGetCompany(String name, String iconKey) {
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("name", name);
		map.put("iconkey", iconKey);
		map.put("company_id", getId());

		return (Company) getObject(createObject(Company.class, map));

	}


	/**
	 * Counts recursively. Each visible direct team contributes its own recursive count, hidden
	 * teams are skipped entirely, and every sub-company adds its total. Because the counts are
	 * summed, a person counted by two teams is counted twice.
	 */
	public int getCountAllPersons() {
		if (!isServer()) {
			return (Integer) executeOnServer();
		} else {
			int ret = 0;
			for (Team t : getTeams()) {
				if (!t.getHidden()) {
					ret += t.getCountAllPersons();
				}
			}
			for (Company c : getCompanys()) {
				ret += c.getCountAllPersons();
			}
			return ret;
		}

	}



	/**
	 * Counts the rows of the database function getallpersonenforcompanyinfuture for this company
	 * id, with the second argument true. The count is read from the single aggregate row.
	 */
	public int getCountAllPersonsInZukunft() {
		if (!isServer()) {
			return (Integer) executeOnServer();
		} else {
			List<Map> maps = getObjectStore().evaluate(Arrays.asList("count(*) as anzahl"),
					Arrays.asList("getallpersonenforcompanyinfuture(" + getId() + ", true)"), null);

			return ((Long) maps.get(0).get("anzahl")).intValue();
		}

	}



	/**
	 * Birthday histogram without a location filter.
	 */
	public HashMap<Date, Double> getGeburtstagPersonen(Boolean onlyMale) {
		return getGeburtstagPersonen(onlyMale, null);
	}



	/**
	 * Builds a birthday histogram: each key is a birthday date and each value is the number of
	 * persons born on that date, stored as Double. Persons come from the database function
	 * getallpersonenforcompany for this company. onlyMale null counts everyone, true counts only
	 * persons whose salutation is male, and false counts only the others.
	 */
	public HashMap<Date, Double> getGeburtstagPersonen(Boolean onlyMale, List<Location> locations) {
		if (!isServer()) {
			return (HashMap<Date, Double>) executeOnServer(onlyMale, locations);
		} else {
			HashMap<Date, Double> ret = new HashMap<Date, Double>();
			String selectionString = null;

			// A null location list means no location filter. An empty list uses the selection
			// false, so no person qualifies and the map stays empty. Otherwise the ids are joined;
			// locations 4 and 9 give in (4,9), and a person qualifies only if a work contract
			// valid today points to one of them.
			if (locations != null) {
				if (locations.size() == 0) {
					selectionString = "false";
				} else {
					StringBuffer selectionStringBuffer = new StringBuffer(locations.size() * 5);
					boolean first = true;
					for (Location location : locations) {
						if (!first) {
							selectionStringBuffer.append(",");
						}
						selectionStringBuffer.append(location.getId());
						first = false;
					}
					selectionString = String.format(
							"(select count(*) from workcontract where person_id=getallpersonenforcompany.id"
									+ " and valid_from<=now() and (valid_to >= now() or valid_to is null)"
									+ " and location_id in (%s)) > 0",
							selectionStringBuffer.toString());
				}
			}

			List<Map> maps = getObjectStore().evaluate(Arrays.asList("id", "private_birthday", "salutation_id"),
					Arrays.asList("getallpersonenforcompany(" + getId() + ", true)"), selectionString);

			for (Map map : maps) {
				Date geburtstag = (Date) map.get("private_birthday");

				Salutation object = (Salutation) getObject(((Long) map.get("salutation_id")).longValue());
				boolean isMann = object.getIsMale();

				// Two persons born on the same date with onlyMale null produce one entry with the
				// value 2.0.
				if (onlyMale == null) {
					if (ret.containsKey(geburtstag)) {

						Double i = ret.get(geburtstag);
						i++;
						ret.put(geburtstag, i);
					} else {
						ret.put(geburtstag, Double.valueOf(1));
					}
				} else {
					if (onlyMale == isMann) {
						if (ret.containsKey(geburtstag)) {

							Double i = ret.get(geburtstag);
							i++;
							ret.put(geburtstag, i);
						} else {
							ret.put(geburtstag, Double.valueOf(1));
						}
					}
				}
			}

			return ret;
		}

	}



	/**
	 * Lists employees as of today's server date. The method takes all teams reachable from the
	 * direct teams, collects their employment work contracts and keeps those valid today. It then
	 * maps them to persons and removes duplicates. The team collection is a HashSet, so the list
	 * has no defined order.
	 */
	public List<Person> getAllPersonen() {
		DateUtil heute = getServerDate().getOnlyDate();

		return getAllTeams().parallelStream().map(Team::getWorkcontractAngestelltTeams)
				.flatMap(Collection::stream).filter(w -> w.isValidAtDate(heute)).map(Workcontract::getPerson_2).distinct().collect(Collectors.toList());
	}

	/**
	 * Same list as getAllPersonen, retyped for the Firma interface.
	 */
	@Override

	public List<WebPerson> getAllPersons() {
		return (List<WebPerson>) (List<?>)getAllPersonen();
	}


	/**
	 * Counts teams through the database function getallteamsforcompany instead of walking the
	 * object tree.
	 */
	public int getCountAllTeams() {
		List<Map> maps = getObjectStore().evaluate(Arrays.asList("count(*) as anzahl"),
				Arrays.asList("getallteamsforcompany(" + getId() + ")"), null);

		return ((Long) maps.get(0).get("anzahl")).intValue();
	}


	/**
	 * Adds each direct team and everything that team's getAllTeams returns. The walk starts only
	 * from this company's own teams and does not step into sub-companies. The HashSet removes
	 * duplicates and gives no order.
	 */
	public Collection<Team> getAllTeams() {
		Set<Team> ret = new HashSet<>();

		getTeams().stream().forEach(t -> {
			ret.add(t);
			ret.addAll(t.getAllTeams());
		});

		return ret;
	}



	/**
	 * Counts all descendant companies: the direct children plus each child's own total. With
	 * children A and B, where A has one child, the result is 2 + 1 + 0 = 3.
	 */
	public int getCountAllCompanies() {
		if (!isServer()) {
			return (Integer) executeOnServer();
		} else {
			int ret = getCompanys().size();

			for (Company c : getCompanys()) {
				ret += c.getCountAllCompanies();
			}

			return ret;
		}
	}



	/**
	 * Each call lists its direct children before their descendants. For children A (with child A1)
	 * and B, the order is A, B, A1, whereas getCompanysRekursive gives A, A1, B.
	 */
	public List<Company> getAllCompanies() {
		List<Company> ret = new LinkedList<>();
		ret.addAll(getCompanys());

		for (Company c : getCompanys()) {
			ret.addAll(c.getAllCompanies());
		}

		return ret;
	}



	/**
	 * Selects persons whose root companies include this one, through the database function
	 * get_root_companies, optionally only those with resume release. It keeps a person when the
	 * A2Z collator considers the first surname character equal to firstC. Persons with an empty
	 * surname are skipped. The query sorts by surname and first name, and that order is kept.
	 */
	public List<Person> getAllPersons1C(char firstC, boolean resuemee) {
		List<Person> ret = new ArrayList<Person>();
		String sel = null;

		if (!resuemee) {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies=" + getId() + ")>0";
		} else {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies=" + getId()
					+ ")>0 and (freigabe_resuemee=true)";
		}
		List<Person> allPersons = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));
		String zeichen = Character.toString(firstC);

		for (Person person : allPersons) {
			String name = person.getSurname();
			if (!name.isEmpty()) {
				String charAt = name.substring(0, 1);

				if (DataServer.getA2ZCollator().equals(charAt, zeichen)) {
					ret.add(person);
				}
			}
		}
		return ret;
	}



	/**
	 * Complement of getAllPersons1C over the same selection: keeps persons whose first surname
	 * character has no collation key in the A2Z key set. Persons with an empty surname land here
	 * too, because the empty check makes the skip condition false.
	 */
	public List<Person> getAllPersons1CNichtA2Z(boolean resuemee) {
		List<Person> ret = new ArrayList<Person>();
		String sel = null;

		if (!resuemee) {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies=" + getId() + ")>0";
		} else {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies=" + getId()
					+ ")>0 and (freigabe_resuemee=true)";
		}
		List<Person> allPersons = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));

		for (Person person : allPersons) {
			String name = person.getSurname();
			if ((!name.isEmpty()) && DataServer.getA2ZCollationKeys()
					.contains(DataServer.getA2ZCollator().getCollationKey(name.substring(0, 1)))) {
				continue;
			} else {
				ret.add(person);
			}
		}
		return ret;
	}



	/**
	 * Depth-first, pre-order list of all descendant companies: each child is followed directly by
	 * its own descendants.
	 */
	public List<Company> getCompanysRekursive() {
		List<Company> ret = new ArrayList<Company>();

		for (Company c : getCompanys()) {
			ret.add(c);
			ret.addAll(c.getCompanysRekursive());
		}

		return ret;
	}

	/**
	 * Same list as getCompanysRekursive, retyped for the Firma interface.
	 */
	@Override


	public List<Firma> getFirmenRecursive(){
		return (List<Firma>) (List<?>) getCompanysRekursive();
	}



	/**
	 * Re-parents this company by setting company_id.
	 */
	public void setCompany(Company selCompany) {
		super.setCompanyId(selCompany);
	}


	// Cache of the persons per separation year, kept per root company
	static final Map<Company, TreeMap<Integer, Collection<Person>>> personsWithAustrittOnYear = Collections
			.synchronizedMap(new HashMap<Company, TreeMap<Integer, Collection<Person>>>());



	/**
	 * Returns, per separation year, the persons with a separated work contract whose employment
	 * team resolves to this company as root. The map is built once per company under the cache's
	 * lock. The cached instance itself is returned, so changes made by a caller are seen by later
	 * callers. This class only adds entries, so separations recorded after a company is cached do
	 * not appear here.
	 */
	public TreeMap<Integer, Collection<Person>> getPersonsWithAustrittOnYear() {
		synchronized (personsWithAustrittOnYear) {
			TreeMap<Integer, Collection<Person>> austritteJeJahr = personsWithAustrittOnYear.get(this);

			// The empty map goes into the cache before it is filled. Other threads cannot see it
			// half-filled, because the whole computation holds the cache's lock.
			if (austritteJeJahr == null) {
				austritteJeJahr = new TreeMap<>();
				personsWithAustrittOnYear.put(this, austritteJeJahr);

				List<Map> eval = getMapWithSepartionAttributs();

				if (eval != null) {
					for (Map map : eval) {
						Workcontract workcontract = (Workcontract) getObject(((Long) map.get("workcontract")).longValue());

						if (workcontract != null) {
							Team team = workcontract.getAngestelltTeam();
							Company rootCompany = team.getRootCompany();

							// Only contracts whose employment team resolves to this company as
							// root are counted. Each year bucket is a HashSet, so a person with
							// two separations in the same year appears once.
							if (rootCompany != null && rootCompany.equals(this)) {
								Integer year = (Integer) map.get("year");
								Collection<Person> personenForYear = austritteJeJahr.get(year);

								if (personenForYear == null) {
									personenForYear = new HashSet<>();
									austritteJeJahr.put(year, personenForYear);
								}

								personenForYear.add((Person) getObject(((Long) map.get("person")).longValue()));
							}
						}
					}
				}
			}

			return austritteJeJahr;
		}
	}

	/**
	 * Reads person id, separation year and contract id for every contract with a separation date
	 * in the whole database; the callers do the company filtering. The year column comes from the
	 * store's SQL dialect helper and is read back under the key year.
	 */
	private List<Map> getMapWithSepartionAttributs() {

		String extractYearExpression = getObjectStore().getSqlExpressions().getExtractDateAsExpression("workcontract.separationdate", ChronoUnit.YEARS, "year");
		List<String> attr = Arrays.asList("person.id as person", extractYearExpression, "workcontract.id as workcontract");
		List<String> tables = Arrays.asList("person", "workcontract");

		String sel = "person.id= workcontract.person_id " + "and workcontract.separationdate is not null";

		return getObjectStore().evaluate(attr, tables,
				"person.id= workcontract.person_id and workcontract.separationdate is not null");

	}



	/**
	 * Returns the distinct separation dates, ascending, of the person's contracts whose team
	 * resolves to this company as root. Unlike getPersonsWithAustrittOnYear, it checks getTeam
	 * rather than getAngestelltTeam and reads all rows again on each call. A null person or a null
	 * query result gives null; no matching contract gives an empty list.
	 */
	public List<DateUtil> getAustrittDates(Person person) {
		if (person != null) {
			List<Map> eval = getMapWithSepartionAttributs();

			if (eval != null) {
				SortedSet<DateUtil> ret = new TreeSet<>();

				for (Map map : eval) {
					Person currentPerson = (Person) getObject(((Long) map.get("person")).longValue());

					if (person.equals(currentPerson)) {
						Workcontract workcontract = (Workcontract) getObject(
								((Long) map.get("workcontract")).longValue());
						Team team = workcontract.getTeam();

						if(team != null){
							Company rootCompany = team.getRootCompany();
							if(rootCompany != null) {

								if (rootCompany.equals(this)) {
									DateUtil separationdate = workcontract.getSeparationdate();
									ret.add(separationdate);
								}

							}
						}
					}
				}

				return new LinkedList<>(ret);
			}
		}

		return null;
	}

	// Cache of the absent persons per absence type, kept per company
	static final Map<Company, Map<AbwesenheitsartImVertrag, List<Person>>> personsPassiveForCompany = Collections
			.synchronizedMap(new HashMap<Company, Map<AbwesenheitsartImVertrag, List<Person>>>());

	/**
	 * Synchronized on the class, so every cache read goes through one lock; the map itself is also
	 * a synchronized map.
	 */
	private static synchronized Map<AbwesenheitsartImVertrag, List<Person>> getPersonsPassiveForCompany(Company c) {
		return personsPassiveForCompany.get(c);
	}



	/**
	 * Adds the size of every absence group and every separation-year bucket. A person absent under
	 * two absence kinds, or separated in two years, is counted each time. For example, 2 absent
	 * persons plus 3 separations in one year plus 1 in another give 6.
	 */
	public int getNoOfPassivePersonen() {
		int ret = 0;
		for (List<Person> list : getPersonsAbwesend().values()) {
			ret += list.size();
		}

		for (Collection<Person> c : getPersonsWithAustrittOnYear().values()) {
			ret += c.size();
		}

		return ret;
	}



	/**
	 * Considers all valid work contracts that carry an absence kind and whose employment team lies
	 * under this company, checked recursively. It groups their persons by absence kind. Every
	 * matching contract adds its person, so a person with two such contracts appears twice in a
	 * list. The result is cached per company and reused on later calls without recomputation.
	 */
	public Map<AbwesenheitsartImVertrag, List<Person>> getPersonsAbwesend() {
		if (getPersonsPassiveForCompany(this) == null) {
			Map<AbwesenheitsartImVertrag, List<Person>> collect = getDataServer()
					.getAllWorkcontracts()
					.parallelStream()
					.filter(w -> w.getAbwesenheitsart() != null)
					.filter(Workcontract::isGueltig)
					.filter(w -> w.getAngestelltTeam().isUnterhalbVon(this, true))
					.collect(Collectors.groupingBy(Workcontract::getAbwesenheitsart, Collectors.mapping(Workcontract::getPerson_2, Collectors.toList())));

			personsPassiveForCompany.put(this, collect);
		}

		return getPersonsPassiveForCompany(this);
	}

	/**
	 * The parent in the organisation tree is the parent company, or null at the top.
	 */
	@Override
	public OrganisationsElement getParent() {
		return getCompany();
	}



	/**
	 * Searches surnames among active persons only, without contact persons.
	 */
	public List<Person> searchPersons(String selectedValue) {

		return searchPersons(selectedValue, false, "surname", false, false);
	}
	




	/**
	 * Returns persons whose lowered column suchSpalte matches the prepared pattern. A null
	 * selectedValue gives an empty list. The column name is checked before use and the pattern has
	 * its quotes doubled. All enabled branches feed one HashSet, so duplicates vanish and the
	 * surname order from the queries is lost.
	 */
	public List<Person> searchPersons(String selectedValue, boolean auchPassive, String suchSpalte, boolean ansprechpartnerVonKLMFirmen, boolean ktmKontakt) {

		Set<Person> set = new HashSet<Person>();

		if (selectedValue != null) {
			String sqlWildcard = escapeSqlLiteral(StringUtils.arrangeSearchString(selectedValue));
			suchSpalte = checkSpaltenname(suchSpalte);

			// With auchPassive, every matching person in the database is loaded. A person is kept
			// if any of its work contracts, past or present, has an employment team whose root
			// company lies at or below this company.
			if (auchPassive) {
				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "'";
				LazyList<Person> all = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));

				for (Person person : all) {
					for (Workcontract wc : person.getAllWorkContract()) {
						Company company = null;

						company = wc.getAngestelltTeam().getRootCompany();
						if (company != null && company.isUnterhalbVon(this)) {
							set.add(person);
						}
					}
				}
			} else {
				// Without auchPassive, the query keeps persons whose root companies include this
				// one. A person is then kept only if it is not passive in its employing company
				// and its current deployment team lies under the root company of its team.
				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard
						+ "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + getId()
						+ ")>0";
				List<Person> all = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));

				for (Person person : all) {
					Company companyForPassive = person.getAngestelltCompany();
					Company companyForEinsatzteam = null;
					if (person.getTeam() != null) {
						companyForEinsatzteam = person.getTeam().getRootCompany();
					}

					if (!person.isPassive(companyForPassive) && person.getCurrentEinsatzTeam() != null
							&& person.getCurrentEinsatzTeam().isUnterhalbVon(companyForEinsatzteam)) {
						set.add(person);
					}
				}
			}
			
			// Adds contact persons attached directly to this company through company_id: non-free
			// contacts here and free contacts in the ktmKontakt branch below. They are matched on
			// the same column but without the root-company restriction.
			if(ansprechpartnerVonKLMFirmen) {
				String spalteFreiKontakte = "freierkontakt is false";
				
				LazyList<Person> list = getAllGreedy(
						Person.class,
						"lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "' AND freierkontakt is false AND company_id = " + getId(),
						null);
				
				set.addAll(list);
			}
			
			
			if(ktmKontakt) {
				String spalteFreiKontakte = "freierkontakt is true";
				
				LazyList<Person> list = getAllGreedy(
						Person.class,
						"lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "' AND freierkontakt is true AND company_id = " + getId(),
						null);
				
				set.addAll(list);
			}
		}
		return new LinkedList<Person>(set);
	}



	/**
	 * Returns teams whose root companies include this one and whose name matches. When sichtbar is
	 * true, the query result is returned as is, hidden teams included; when false, hidden teams
	 * are removed. A null selectedValue gives an empty list.
	 */
	public List<Team> searchTeams(String selectedValue, boolean sichtbar) {
		List<Team> ret = new LinkedList<Team>();

		if (selectedValue != null) {
			String sqlWildcard = escapeSqlLiteral(StringUtils.arrangeSearchString(selectedValue));
			// After lower(name), three specific characters are replaced before the LIKE
			// comparison. The pattern is lowered in Java as well.
			String sel = "REPLACE(REPLACE( REPLACE( lower(name), '\u00dc','\u00fc' ),'\u00d6','\u00f6'),'\u00c4','\u00e4') LIKE '"
					+ sqlWildcard.toLowerCase() + "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + getId() + ")>0";
			LazyList<Team> teams = getAll(Team.class, sel, Arrays.asList("name"));

			if (sichtbar) {
				return teams;
			} else {
				for (Team team : teams) {
					if (!team.getHidden()) {
						ret.add(team);
					}
				}
			}
		}
		return ret;
	}


	/**
	 * Same query as searchTeams with sichtbar false: hidden teams are always removed.
	 */
	public List<Team> searchTeamsOnlySichtbar(String selectedValue) {
		List<Team> ret = new LinkedList<Team>();

		if (selectedValue != null) {
			String sqlWildcard = escapeSqlLiteral(StringUtils.arrangeSearchString(selectedValue));
			String sel = "REPLACE(REPLACE( REPLACE( lower(name), '\u00dc','\u00fc' ),'\u00d6','\u00f6'),'\u00c4','\u00e4') LIKE '"
					+ sqlWildcard.toLowerCase() + "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + getId() + ")>0";
			LazyList<Team> teams = getAll(Team.class, sel, Arrays.asList("name"));

			for (Team team : teams) {
				if (!team.getHidden()) {
					ret.add(team);
				}
			}
		}
		return ret;
	}


	/**
	 * Matches suchSpalte, or any address name1 to name3 linked to the company, against the
	 * pattern. Only companies whose root companies include this one are returned, sorted by name.
	 * For a null selectedValue the result is Collections.emptyList, which the caller cannot
	 * modify.
	 */
	public List<Company> searchCompanies(String selectedValue, String suchSpalte) {
		List<Company> ret = Collections.emptyList();

		if (selectedValue != null) {
			String sqlWildcard = escapeSqlLiteral(StringUtils.arrangeSearchString(selectedValue));
			String sel = "(lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "' OR " + "(id in "
					+ "(select object_id from x_object_adresse where adresse_id in "
					+ "(select id from adresse where LOWER(name1) like '" + sqlWildcard + "' "
					+ "OR LOWER(name2) like '" + sqlWildcard + "' " + "OR LOWER(name3) like '" + sqlWildcard + "')" + ")) ) AND (select count(*) from get_root_companies(id) where get_root_companies="
					+ getId() + ")>0";

			ret = getAll(Company.class, sel, Arrays.asList("name"));
		}

		return ret;
	}


	/**
	 * Returns persons under this root company born in the given month, where month runs from 1 to
	 * 12 as SQL extract returns it. Results are sorted by day of month, then surname and first
	 * name.
	 */
	public List<Person> searchPersonsByBirthdayMonth(int month) {
		List<String> sort = Arrays.asList("extract(day from private_birthday)", "surname", "firstname");
		String sel = "extract(month from private_birthday)=" + month
				+ " AND (select count(*) from get_root_companies(id) where get_root_companies=" + getId() + ")>0";

		return getAll(Person.class, sel, sort);
	}



	/**
	 * Loads the direct teams and the sub-companies, each in sort_criteria then id order. It merges
	 * them into one list ordered by ComparatorSortableTreeElement.
	 */
	public List<PersistentEMPSObject> getSortTeamsCompanies() {
		List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		sort.add("id");

		LazyList<Team> teams = getLazyList(Team.class, getDependants(Team.class, sort));

		LazyList<Company> companies = getLazyList(Company.class, getDependants(Company.class, sort));

		List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();
		list.addAll(teams);
		list.addAll(companies);

		Collections.sort(list, new ComparatorSortableTreeElement());

		return (List<PersistentEMPSObject>) (List<?>) list;
	}



	/**
	 * Same as getSortTeamsCompanies but for sub-companies only.
	 */
	public List<Company> getSortCompanies() {
		List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		sort.add("id");

		LazyList<Company> companies = getLazyList(Company.class, getDependants(Company.class, sort));

		List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();
		list.addAll(companies);

		Collections.sort(list, new ComparatorSortableTreeElement());

		return (List<Company>) (List<?>) list;
	}

	/**
	 * On a REM or show_in_flm change, the cached REM flag and every team's cached FLM flag are
	 * cleared before listeners are notified, so listeners that ask again get recomputed values. On
	 * the server the change is also forwarded as a virtual attribute named attribute plus
	 * _virtual. It goes to the parent company, or to the DataServer for a top company.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		
		if(REM_PERSON_ERZEUGT.equals(attribute) || "show_in_flm".equals(attribute)) {
			hasRemPerson = null;
			getAllTeams().forEach(t -> t.isFLM = null);

		}
		
		super.fireObjectChange(attribute, newValue);

		if (isServer()) {
			if (getCompany() != null) {
				getObjectStore().fireVirtualObjectChange(getCompany().getId(), attribute + "_virtual",
						ObjectChangeData.ofPersistentObject(this));
			} else {
				getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(),
						attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
			}
		}
		

		// A show_in_flm change also clears the cached FLM flag of every work contract in every
		// team of the tree. This happens after notification, and a REM change does not trigger it.
		if (attribute.equals("show_in_flm")) {
			Collection<Team> allTeams = getAllTeams();
			for (Team team : allTeams) {
				List<Workcontract> allWorkconracts = team.getWorkcontracts();
				for (Workcontract workcontract : allWorkconracts) {
					workcontract.isFLM = null;
				}
			}
		}

	}

	/**
	 * After creation on the server, two steps follow. If the new company lies at the CRM
	 * level-separation depth below the EIGENE company, a task re-registers the level-separation
	 * tree models. Then an access release is created according to the access type and the
	 * logged-on user.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();

		if (isServer()) {

			Company companyEigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);

			DataServer dataServer = getDataServer();

			List<OrganisationsElement> allOrganisationsElementeInEbene = companyEigene
					.getAllOrganisationsElementeInEbene(dataServer.getCrmEbenenTrennungZahl());

			if (allOrganisationsElementeInEbene.contains(this)) {
				getNotificationDispatcher().submit(new Runnable() {
					@Override
					public void run() {
						dataServer.registerTreeModelsOrganisationsElementEbenenTrennung();
					}

					// All instances of this task compare equal to each other, whichever company
					// submitted them.
					@Override
					public boolean equals(Object obj) {
						return getClass() == obj.getClass();
					}
				});
			}

			// PRIVAT creates a private release for the logged-on user. PERSOENLICH with a known
			// user grants that person the change, change-granting and read-granting rights.
			// Otherwise no rights flags are set, and the release goes to the user's CRM
			// level-separation element, or to the first EIGENE root company when no user is logged
			// on.
			Person person = dataServer.getLoggedOnUser();
			ZUGRIFFS_TYP zugriffsTYP = ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
			if (zugriffsTYP == ZUGRIFFS_TYP.PRIVAT) {
				person.createAndGetPrivateKontaktFreigabe(this);
			} else {
				boolean aendern = false;
				boolean aendernRechtVergabe = false;
				boolean lesenRechtVergabe = false;
				OrganisationsElement organisationsElementEbenenTrennung = null;

				if (person != null && zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;

					organisationsElementEbenenTrennung = person;
				} else {
					if (person != null) {
						organisationsElementEbenenTrennung = person.getCrmOrganisationsElementEbenenTrennung();
					} else {
						organisationsElementEbenenTrennung = dataServer.getCompanyEigeneErsteRoot();
					}
				}

				// The release row type follows the element type. Company and team releases are
				// created as recursive; person releases are not.
				if (organisationsElementEbenenTrennung instanceof Company) {
					createAndGetXKontaktcompanyOrganisationselementcompany(organisationsElementEbenenTrennung, true,
							aendern, aendernRechtVergabe, lesenRechtVergabe);
				} else if (organisationsElementEbenenTrennung instanceof Person) {
					createAndGetXKontaktcompanyOrganisationselementperson(organisationsElementEbenenTrennung, false,
							aendern, aendernRechtVergabe, lesenRechtVergabe);
				} else if (organisationsElementEbenenTrennung instanceof Team) {
					createAndGetXKontaktcompanyOrganisationselementteam(organisationsElementEbenenTrennung, true, aendern,
							aendernRechtVergabe, lesenRechtVergabe);
				}

			}
		}

	}

	/**
	 * Creation counterpart of the deletion notification in removeFromSystem, with the same type
	 * selection. Nothing is sent for companies that are neither customer nor supplier.
	 */
	public void sendMeldungCompanyAngelegt() {
		if (!isServer()) {
			executeOnServer();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			Meldungsmanagement meldungsmanagement = server.getMeldungsmanagement();
			MeldeTyp meldeTyp;
			boolean isKommendMeldung = true;
			PersistentEMPSObject quelle;
			PersistentEMPSObject zuordnung;
			Person ausloeser;

			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;

			if (isKunde() && !getIsAngebotsKunde()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp,
						isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser);

			} else if (isKunde() && getIsAngebotsKunde()) {
				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp,
						isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, ausloeser);

			} else if (isMatLieferantCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);

			} else if (isFLMCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);

			} else if (isRemCompany()) {

				meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
				isKommendMeldung = true;
				quelle = this;
				zuordnung = (PersistentEMPSObject) getParentMeldequelle();
				ausloeser = server.getLoggedOnUser();

				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung,
						meldungsdatenTyp, ausloeser);
			}

		}
	}

	/**
	 * With a visit address, the tooltip is HTML: the bold type label, the customer and supplier
	 * numbers when set, the bold name, and the address tooltip with disallowed tags stripped.
	 * Without a visit address, it is just the name, with no HTML.
	 */
	@Override
	public String getToolTipText() {

		if (getBesuchsAdresse() != null) {

			StringBuilder stringBuilder = new StringBuilder();

			stringBuilder.append("<html>");

			TYP companyTyp = getCompanyTyp();

			stringBuilder.append("<b>");
			stringBuilder.append(companyTyp.getName());
			stringBuilder.append("</b>");

			if (getKundennummer() != null) {
				stringBuilder.append("<br>");
				stringBuilder.append(new TranslatableString("Kundennummer") + ": " + getKundennummer());
			}

			if (getLieferantennummer() != null) {
				stringBuilder.append("<br>");
				stringBuilder.append(new TranslatableString("Lieferantennummer") + ": " + getLieferantennummer());
			}

			stringBuilder.append("<br>");
			stringBuilder.append("<br>");
			stringBuilder.append("<b>");
			stringBuilder.append(getName());
			stringBuilder.append("</b>");
			stringBuilder.append("<br>");

			stringBuilder.append(StringUtils.stripBadHtmlTags(getBesuchsAdresse().getToolTipText()));

			stringBuilder.append("</html>");

			return stringBuilder.toString();

		} else {
			return getName();

		}
	}


	/**
	 * Walks up from the person through getParent and compares each element by identity with this
	 * company. The person therefore counts as contained in every company on its parent chain.
	 */
	public boolean containsPerson(Person person) {
		OrganisationsElement element = person;

		while (element != null) {
			if (element == this) {
				return true;
			}

			element = element.getParent();
		}

		return false;
	}

	/**
	 * Deprecated. Fax and phone come from the valid location, own or inherited, and are null when
	 * there is none.
	 */
	@Deprecated

	public String getFax() {
		Location location = getGueltigeLocation();
		if (location != null) {
			return location.getFax();
		}

		return null;
	}

	@Deprecated

	public String getPhone() {
		Location location = getGueltigeLocation();
		if (location != null) {
			return location.getDurchwahl();
		}

		return null;
	}

	/**
	 * Companies provide no capacity data; the result is always the empty map.
	 */
	@Override

	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung,
			boolean showBuchungspflichtige, boolean includePEP) {
		return Collections.emptyMap();
	}


	@Override

	public Location getLocation() {
		return (Location) super.getLocationId();
	}


	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	// Walks up the parent companies until one of them has a location
	private Location getCurrentGeerbtLocation() {
		// Moves one parent up and asks that parent for its valid location. The parent's
		// getGueltigeLocation already falls back to its own ancestors, so the first step covers
		// the whole chain. Null means no ancestor has a location.
		Location location = null;
		Company company = this;
		while ((location == null) && (company.getParent() != null)) {
			company = company.getCompany();
			location = company.getGueltigeLocation();
		}

		return location;
	}


	/**
	 * The company's own location wins; otherwise the nearest ancestor's location is used.
	 */
	@Override

	public Location getGueltigeLocation() {
		Location location = getLocation();
		if (location == null) {
			location = getCurrentGeerbtLocation();
		}

		return location;
	}

	/**
	 * The date is ignored; the result is the same as getGueltigeLocation.
	 */
	@Override

	public Location getLocationAtDate(DateUtil date) {
		return getGueltigeLocation();
	}

	public void setSortIndex(int index) {
		setSortCriteria(index);
	}

	public int getSortIndex() {
		return getSortCriteria();
	}

	@Override
	public String getSortName() {
		return getName();
	}

	public void setIndexForSorting(int index) {
		setSortCriteria(index);
	}

	/**
	 * A company without sort criteria sorts as index 0.
	 */
	@Override

	public int getIndexForSorting() {
		Integer sortCriteria = getSortCriteria();
		if (sortCriteria != null) {
			return sortCriteria;
		}

		return 0;
	}


	/**
	 * Same merged order as getSortTeamsCompanies, limited to elements that implement
	 * SortableTreeElement.
	 */
	public List<? extends SortableTreeElement> getSubTreeElements() {
		List<SortableTreeElement> ret = new ArrayList<SortableTreeElement>();

		for (PersistentEMPSObject obj : getSortTeamsCompanies()) {
			if (obj instanceof SortableTreeElement) {
				ret.add((SortableTreeElement) obj);
			}
		}

		return ret;
	}

	public List<BankVerbindung> getBankVerbindungen() {
		return getGreedyList(BankVerbindung.class, getDependants(BankVerbindung.class));
	}

	/**
	 * The first bank account created for a company is marked as default; later ones leave
	 * isdefault unset.
	 */
	public BankVerbindung createAndGetBankkonto(String empfaenger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", getId());
		map.put("empfaenger", empfaenger);

		if (getBankVerbindungen().isEmpty()) {
			map.put("isdefault", Boolean.TRUE);
		}

		return (BankVerbindung) getObject(
				createObject(BankVerbindung.class, map));
	}


	/**
	 * Returns the address of the first address link whose type is the visit-address type, or null.
	 * The type object is looked up again for every link. The post, invoice, delivery and
	 * further-address getters below work the same way for their own types.
	 */
	@Override

	public Adresse getBesuchsAdresse() {
		for (XObjectAdresse x : getXObjectAdressen()) {
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH))) {
				return x.getAdresse();
			}
		}

		return null;
	}

	@Override

	public Adresse getPostAdresse() {
		for (XObjectAdresse x : getXObjectAdressen()) {
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_POST))) {
				return x.getAdresse();
			}
		}

		return null;
	}

	public Adresse getRechnungsAdresse() {

		for (XObjectAdresse x : getXObjectAdressen()) {
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_RECHNUNG))) {
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getLieferAdresse() {

		for (XObjectAdresse x : getXObjectAdressen()) {
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_LIEFERUNG))) {
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getWeitere1Adresse() {

		for (XObjectAdresse x : getXObjectAdressen()) {
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_WEITERE1))) {
				return x.getAdresse();
			}
		}
		return null;
	}



	/**
	 * Replaces all links of the given address type: existing links are removed first, then a new
	 * link is created. Passing null only removes the links and returns null.
	 */
	public XObjectAdresse setAdresse(int adressTyp, Adresse adresse) {
		removeAdressVerbindungen(adressTyp);

		if (adresse == null) {
			return null;
		}

		return createXObjectAdresse(adresse, getObjectsByJavaConstant(AdressTyp.class, adressTyp));
	}



	/**
	 * Deletes every address link of this company with the given type constant.
	 */
	public void removeAdressVerbindungen(int type) {
		if (!isServer()) {
			executeOnServer(type);
		} else {
			List<XObjectAdresse> adrList = getAll(XObjectAdresse.class, "object_id = " + this.getId()
					+ " AND a_adresse_typ_id = "
							+ DataServer.getInstance(getObjectStore())
									.getObjectsByJavaConstant(AdressTyp.class, type).getId(),
					null);

			for (XObjectAdresse xObjAdr : adrList) {
				xObjAdr.removeFromSystem();
			}
		}
	}

	/**
	 * The customer number takes precedence, so a company with both numbers shows only the customer
	 * number. Without either number, the result is an empty string.
	 */
	@Override

	public String getNummer() {
		if (getKundennummer() != null) {
			return String.valueOf(getKundennummer());
		} else if (getLieferantennummer() != null) {
			return String.valueOf(getLieferantennummer());
		} else {
			return "";
		}
	}


	/**
	 * With auchFreieKontakte, the free-contact filter becomes the condition true. Without an
	 * address, all persons with this company_id are returned. With an address, only persons linked
	 * to that address through one of this company's address links are returned.
	 */
	public List<Person> getAnsprechpartner(Adresse adresse, boolean auchFreieKontakte) {
		String spalteFreiKontakte;

		if (auchFreieKontakte) {
			spalteFreiKontakte = "true";
		} else {
			spalteFreiKontakte = "freierkontakt is false";
		}

		if (adresse == null) {
			return getAllGreedy(Person.class, spalteFreiKontakte + " AND company_id = " + getId(), null);
		} else {
			return getAllGreedy(Person.class,
					spalteFreiKontakte + " AND x_object_adresse_id in " + "(select id from x_object_adresse where "
							+ "object_id = " + getId() + " AND " + "adresse_id = " + adresse.getId() + ")",
					null);
		}
	}

	/**
	 * Returns contact persons including free contacts. For an own company its current employees
	 * are appended, so a person who is both appears twice.
	 */
	@SuppressWarnings("deprecation")
	public List<Person> getAllKontakte(){
		
		List<Person> alleKontakte = getAnsprechpartner(null, true);
		
		if(getTyp().equals(TYP.EIGENEFIRMA)) {
			alleKontakte.addAll(getAllPersonen());
		}
		
		return alleKontakte;
	}
	

	/**
	 * Persons linked through one of this company's address links of the given address type.
	 */
	public List<Person> getAnsprechpartner(int adressTyp) {
		return getAllGreedy(Person.class,
				"x_object_adresse_id in (select id from x_object_adresse where " + "object_id = " + getId() + " AND "
						+ "a_adresse_typ_id = "
						+ getObjectsByJavaConstant(AdressTyp.class, adressTyp).getId() + ")",
				null);
	}


	public List<SDBeleg> getSDBelege() {
		return getLazyList(SDBeleg.class, getDependants(SDBeleg.class));
	}

	@Override

	public List<XObjectAdresse> getXObjectAdressen() {
		return getLazyList(XObjectAdresse.class, getDependants(XObjectAdresse.class, "object_id"));
	}


	/**
	 * Returns the existing link for the address type when there is one, ignoring ad in that case.
	 * A new link is created only when no link of that type exists.
	 */
	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ) {
		for (XObjectAdresse element : getXObjectAdressen()) {
			if (element.getAdressTyp() != null) {
				if (element.getAdressTyp().equals(typ)) {
					return element;
				}
			}
		}
		return createXObjectAdresse(ad, typ);
	}



	/**
	 * A customer has a kundennummer and a supplier has a lieferantennummer; a company with both is
	 * customer and supplier at once. Suppliers split three ways. FLM means show_in_flm is true.
	 * REM means it is false and an employee has resume release. Every other supplier is a material
	 * supplier.
	 */
	public boolean isKunde() {
		return super.getKundennummer() != null;
	}



	public boolean isLieferant() {
		return super.getLieferantennummer() != null;
	}



	public boolean isRemCompany() {
		return ((super.getLieferantennummer() != null) && (!getShowInFlm()) && hasREMPerson() );
	}


	public boolean isMatLieferantCompany() {
		return ((super.getLieferantennummer() != null) && (!getShowInFlm()) && (!hasREMPerson()));
	}



	public boolean isFLMCompany() {
		return ((super.getLieferantennummer() != null) && (getShowInFlm()));
	}

	/**
	 * Ignores the date and returns show_in_flm, without checking for a supplier number.
	 */
	@Override
	public boolean isFLM(DateUtil date) {
		return getShowInFlm();
	}


	public Zahlungsziel getZahlungsziel() {
		return (Zahlungsziel) super.getAZahlungszielId();
	}



	public void setZahlungsziel(Zahlungsziel zz) {
		super.setAZahlungszielId(zz);
	}


	public Zahlungsart getZahlungsart() {
		return (Zahlungsart) super.getAZahlungsartId();
	}



	public void setZahlungsart(Zahlungsart za) {
		super.setAZahlungsartId(za);
	}


	public Besteuerung getBesteuerung() {
		return (Besteuerung) super.getABesteuerungId();
	}



	public void setBesteuerung(Besteuerung bstrg) {
		super.setABesteuerungId(bstrg);
	}



	public Steuerart getSteuerart() {
		return (Steuerart) super.getASteuerartId();
	}



	public void setSteuerart(Steuerart sa) {
		super.setASteuerartId(sa);
	}

	/**
	 * Address links, found through their object_id column, are added to the inherited inline
	 * dependencies.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {

		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());

		ret.add(getDependancy(XObjectAdresse.class, "object_id"));
		return ret;
	}

	/**
	 * For customers and suppliers, the inline objects are the address links, e-mails and phone
	 * numbers, and each linked address with its country and postcode, followed by the inherited
	 * inline objects. Other companies return only the inherited ones. A country or postcode shared
	 * by two addresses is added once per address.
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		if (!isKunde() && !isLieferant()) {
			return super.getInlineObjects();
		} else {

			List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
			List<XObjectAdresse> objectAdressen = getXObjectAdressen();
			ret.addAll(objectAdressen);


			ret.addAll(getEmailAdressen());

			ret.addAll(getTelefonNummern());

			for (XObjectAdresse xAdresse : objectAdressen) {
				Adresse adresse = xAdresse.getAdresse();
				if (adresse != null) {
					ret.add(adresse);
					ret.add(adresse.getCountry());
					ret.add(adresse.getPlz());
				}
			}
			ret.addAll(super.getInlineObjects());
			return ret;
		}
	}

	/**
	 * Keeps day and month of the stored business-year start and replaces the year with jahr.
	 * Calendar is lenient by default, so a start on the leap day moves to the following day in a
	 * non-leap year. The result is null when no start is stored.
	 */
	public Date getGeschaeftsjahrStart(int jahr) {
		Date geschaeftsJahrBeginn = getGeschaeftsJahrBeginn();
		if (geschaeftsJahrBeginn == null) {
			return null;
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTime(geschaeftsJahrBeginn);
			cal.set(Calendar.YEAR, jahr);
			return cal.getTime();
		}
	}

	/**
	 * Adds one year to the start and subtracts one day: a year starting on the first of a month
	 * ends on the last day of the previous month in the following year.
	 */
	public Date getGeschaeftsjahrEnd(int jahr) {
		Date geschaeftsjahrStart = getGeschaeftsjahrStart(jahr);
		if (geschaeftsjahrStart == null) {
			return null;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(geschaeftsjahrStart);
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		return cal.getTime();
	}

	/**
	 * Finds teams whose linked cost-centre number matches the pattern. It keeps only teams under
	 * this company and, unless zeigeVersteckte is set, only visible ones. The HashSet drops the
	 * duplicates produced by a team linked to several matching cost centres.
	 */
	public Collection<Team> searchTeamsKostenstelle(String suchText, boolean zeigeVersteckte) {
		if (!isServer()) {
			return (Collection<Team>) executeOnServer(suchText, zeigeVersteckte);
		}
		suchText = StringUtils.arrangeSearchString(suchText);

		List<Class> tabellen = new LinkedList<Class>();
		tabellen.add(Team.class);
		tabellen.add(XTeamCostcentre.class);
		tabellen.add(Costcentre.class);

		String select = "team.id = x_team_costcentre.team_id and x_team_costcentre.costcentre_id = a_costcentre.id"
				+ " and a_costcentre.nummer like '" + escapeSqlLiteral(suchText) + "'";
		List<Team> all = getAll(Team.class, tabellen, select, null);

		Set<Team> teams = new HashSet<Team>();
		for (Team team : all) {
			if ((zeigeVersteckte || !team.getHidden()) && team.isUnterhalbVon(this)) {
				teams.add(team);
			}
		}
		return teams;
	}

	/**
	 * True when the element is this company or any of its ancestors, compared by identity.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElement) {
		if (getParent() != null) {
			return organisationsElement == this || getParent().isUnterhalbVon(organisationsElement);
		}
		return organisationsElement == this;
	}

	/**
	 * Links a workflow to this company as its own; getWorkflowsEigene reads these links in id
	 * order.
	 */
	public XCompanyWorkflow createAndXCompanyWorkflow(Workflow workflow) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", getId());
		map.put("workflow_id", workflow);

		return (XCompanyWorkflow) getObject(createObject(XCompanyWorkflow.class, map));
	}

	public List<XCompanyWorkflow> getXCompanyWorkflow() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");

		return getLazyList(XCompanyWorkflow.class, getDependants(XCompanyWorkflow.class, sort));
	}

	/**
	 * Employs a person in a company outside the EIGENE subtree. That subtree is rejected with
	 * UnsupportedOperationException before the call is forwarded, so clients fail as well. An
	 * existing current contract ends the day before the new one: for a start day D it ends on D
	 * minus one. Without a date, the server date is used. Finally, the REM_PERSON_ERZEUGT virtual
	 * change is fired for this company.
	 */
	public Workcontract addPerson(Person person, boolean freiKontakt, DateUtil date) {
		if (isUnterhalbVon(getDataServer().getObjectsByJavaConstant(Company.class, Company.EIGENE))) {
			throw new UnsupportedOperationException("Die Methode darf nur auf Fremde Firmen ausgeführt werden");
		}
		if (!isServer()) {
			return (Workcontract) executeOnServer(person, freiKontakt, date);
		}

		// the unnamed or the hidden default team holds the persons of a foreign company
		Collection<Team> teams = getTeams();
		Team team = null;
		for (Team currentTeam : teams) {
			// A team without a name, or a hidden team named Team, counts as the default team, and
			// the first match in team order wins. A missing default team is created hidden under
			// the name Team. freiKontakt is applied only to a team created here.
			if (currentTeam.getName() == null || (currentTeam.getHidden() && "Team".equals(currentTeam.getName()))) {
				team = currentTeam;
				break;
			}
		}

		if (team == null) {
			team = createAndGetTeam("Team", null);
			team.setHidden(true);
			team.setFreierkontakt(freiKontakt);
		}

		DateUtil dateNewWorkcontract;
		if (date == null) {
			dateNewWorkcontract = getServerDate();
		} else {
			dateNewWorkcontract = date;
		}

		if (person.getCurrentWorkcontract() != null) {
			person.getCurrentWorkcontract().setValidTo(dateNewWorkcontract.addDay(-1));
		}

		Workcontract createdWorkcontract = person.createAndGetWorkContract(team, null, dateNewWorkcontract, false,
				false, false, false, false, false, false);

		getObjectStore().fireVirtualObjectChange(getId(), REM_PERSON_ERZEUGT, ObjectChangeData.ofPersistentObject(this));

		return createdWorkcontract;
	}

	public Geschaeftsjahr createGeschaeftsjahr(Date beginn, Date ende) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", getId());
		map.put("beginn", beginn);
		map.put("ende", ende);

		return (Geschaeftsjahr) getObject(createObject(Geschaeftsjahr.class, map));
	}

	public List<? extends Geschaeftsjahr> getAllGeschaeftsjahre() {
		return getLazyList(Geschaeftsjahr.class, getDependants(Geschaeftsjahr.class, Arrays.asList("beginn")));
	}

	/**
	 * Returns the first own business year containing the date. If there is none, it asks the
	 * parent, except when the parent has the structure flag, so the lookup never continues past a
	 * structure company.
	 */
	public Geschaeftsjahr getGeschaeftsjahreGueltig(Date date) {
		String sel = attributeBetweenDate(date, "beginn", "ende") + " and company_id=" + getId();
		LazyList<Geschaeftsjahr> all = getAll(Geschaeftsjahr.class, sel, null);

		if (all != null && all.size() >= 1) {
			return all.get(0);
		}

		if (getCompany() != null && !getCompany().getStructure()) {
			return getCompany().getGeschaeftsjahreGueltig(date);
		}

		return null;
	}

	/**
	 * Like getGeschaeftsjahreGueltig but without asking the parent.
	 */
	public Geschaeftsjahr getGeschaeftsjahr(Date date) {
		String sel = attributeBetweenDate(date, "beginn", "ende") + " and company_id=" + getId();
		LazyList<Geschaeftsjahr> all = getAll(Geschaeftsjahr.class, sel, null);

		if (all != null && all.size() >= 1) {
			return all.get(0);
		}

		return null;
	}

	// own workflows replace inherited ones of the same type
	public List<Workflow> getWorkflowsVerfuegbar() {
		// For example, inherited workflows of types X and Y plus an own workflow of type X yield
		// the own X and the inherited Y. The list follows the HashMap and has no defined order.
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();

		for (Workflow geerbt : getWorkflowsGeerbt()) {
			hm.put(geerbt.getType(), geerbt);
		}
		for (Workflow eigener : getWorkflowsEigene()) {
			hm.put(eigener.getType(), eigener);
		}

		List<Workflow> list = new ArrayList<Workflow>();
		Set<WorkflowType> keySet = hm.keySet();
		for (WorkflowType type : keySet) {
			list.add(hm.get(type));
		}

		return list;
	}

	public List<Workflow> getWorkflowsEigene() {
		List<Workflow> list = new ArrayList<Workflow>();

		for (XCompanyWorkflow element : getXCompanyWorkflow()) {
			list.add(element.getWorkflow());
		}

		return list;
	}

	/**
	 * Resolves the inherited workflow for every known workflow type and leaves out types without
	 * one.
	 */
	@Override
	public List<Workflow> getWorkflowsGeerbt() {
		List<Workflow> list = new ArrayList<Workflow>();
		List<WorkflowType> listWT = getAll(WorkflowType.class);

		for (WorkflowType type : listWT) {
			Workflow workflow = getWorkflowGeerbt(type);
			if (workflow != null) {
				list.add(workflow);
			}
		}

		return list;
	}

	/**
	 * Starts at the parent, not at this company, and returns the first ancestor's own workflow of
	 * the type. Null when no ancestor has one.
	 */
	@Override
	public Workflow getWorkflowGeerbt(WorkflowType type) {
		Workflow workflow = null;
		OrganisationsElement oe = this;
		while (workflow == null && oe.getParent() != null) {
			oe = oe.getParent();
			workflow = oe.getWorkFlowEigen(type);
		}

		return workflow;
	}

	@Override
	public Workflow getWorkFlowEigen(WorkflowType tpye) {
		for (Workflow element : getWorkflowsEigene()) {
			if (element.getType().equals(tpye)) {
				return element;
			}
		}

		return null;
	}

	// cached result of hasREMPerson(), reset on changes in fireObjectChange
	public Boolean hasRemPerson = null;
	/**
	 * Ordinary instance fields, not bean attributes. They are read and written on the server
	 * instance, and clients reach them through executeOnServer.
	 */
	private String oldAdressUndTelefondaten;
	private String newAdressUndTelefondaten;
	private String adressTyp;

	/**
	 * Computes and caches whether any current employee has resume release; customers always get
	 * false. On a client, the server's answer is cached locally. fireObjectChange clears the cache
	 * and convertToREM sets it directly; once set, it is not recomputed.
	 */
	public synchronized Boolean hasREMPerson() {
		if (hasRemPerson == null) {
			if (!isServer()) {
				hasRemPerson = (Boolean) executeOnServer();
			} else if (!isKunde()) {
				for (Person person : getAllPersonen()) {
					if (person.getFreigabeResuemee()) {
						hasRemPerson = true;
						break;
					}
				}
				if (hasRemPerson == null) {
					hasRemPerson = false;
				}
			} else {
				hasRemPerson = false;
			}
		}

		return hasRemPerson;
	}

	public void setBranche(Branche branche) {
		super.setABrancheId(branche);
	}

	public Branche getBranche() {
		return (Branche) super.getABrancheId();
	}

	/**
	 * Checks customer first, then supplier (FLM before REM), then free contact; everything else is
	 * an own company. getTyp checks the free-contact flag first, so a company with a kundennummer
	 * and freierkontakt set is KUNDE here but FREIERKONTAKT there.
	 */
	public TYP getCompanyTyp() {
		if (isKunde()) {
			if (getIsAngebotsKunde()) {
				return TYP.ANGEBOTSKUNDE;
			}
			return TYP.KUNDE;
		} else if (isLieferant()) {
			if (isFLMCompany()) {
				return TYP.FLM;
			} else if (isRemCompany()) {
				return TYP.REM;
			}
			return TYP.MATERIALLIEFERANT;
		} else if (isFreierKontakt()) {
			return TYP.FREIERKONTAKT;
		}

		return TYP.EIGENEFIRMA;
	}

	/**
	 * Customers are rated as KUNDEN first. The FLM check uses isFLM, which looks only at
	 * show_in_flm, while getAllBewertungsSchemata uses isFLMCompany, which also requires a
	 * supplier number. Null means the company belongs to no rating category.
	 */
	@Override
	public Bewertbar getBewertbarTyp() {
		if (isKunde()) {
			return Bewertbar.KUNDEN;
		} else if (isFLM(getServerDate())) {
			return Bewertbar.FLM;
		} else if (isRemCompany()) {
			return Bewertbar.REM;
		} else if (isLieferant()) {
			return Bewertbar.MAT;
		}

		return null;
	}

	@Override
	public void setShowInFlm(boolean showInFlm) {
		super.setShowInFlm(showInFlm);
	}

	/**
	 * Marks the company as REM supplier: the cache is set to true, all current employees get
	 * resume release, and show_in_flm is cleared.
	 */
	public void convertToREM() {
		if (!isServer()) {
			executeOnServer();
		} else {
			hasRemPerson = true;
			for (Person p : getAllPersonen()) {
				p.setFreigabeResuemee(true);
			}
			setShowInFlm(false);
		}
	}

	/**
	 * Clears show_in_flm only when the company has no current employees; otherwise nothing
	 * changes.
	 */
	public void convertFLMtToMat() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (getAllPersonen().isEmpty()) {
				setShowInFlm(false);
			}
		}
	}

	/**
	 * Builds a map from RSM nodes to their children. Each sub-company and visible team becomes an
	 * entry whose value is a one-element list holding null, and is added as a child of this
	 * company's node. When visibleTeams is not null, it filters both sub-companies and teams. This
	 * company's own node is added last with the collected children.
	 */
	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung,
			boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig, int viewType,
			Collection<IAbstractPersistentEMPSObject> visibleTeams, boolean flatView) {
		if (!isServer()) {
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart,
					laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig,
					showBuchungspflichtig, viewType, visibleTeams, flatView);
		}

		List<RSMDataCollectionBase> children = new ArrayList<RSMDataCollectionBase>();
		Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();

		for (PersistentEMPSObject t : getCompanys()) {
			if (visibleTeams != null && !visibleTeams.contains(t)) {
				continue;
			}
			RSMOrgaDataCollection element = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde,
					Collections.EMPTY_LIST, Collections.EMPTY_LIST, true);
			children.add(element);
			ret.put(element, Arrays.asList((RSMDataCollectionBase) null));
		}

		for (Team t : getTeams()) {
			if (visibleTeams != null && !visibleTeams.contains(t)) {
				continue;
			}
			RSMOrgaDataCollection element = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde,
					Collections.EMPTY_LIST, Collections.EMPTY_LIST, true);

			if (!t.getHidden()) {
				children.add(element);
				ret.put(element, Arrays.asList((RSMDataCollectionBase) null));
			} else {
				// hidden teams are skipped, their content is attached directly to this company
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> tree = t.getRSMTree(laufzeitStart,
						laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig,
						showBuchungspflichtig, viewType, visibleTeams, flatView);

				// The hidden team's own node is recognised by its id. Its children are lifted into
				// this company's children, and all other entries are copied unchanged.
				for (Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>> entry : tree.entrySet()) {
					if (entry.getKey().getID() == t.getId()) {
						children.addAll(entry.getValue());
					} else {
						ret.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}

		ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST,
				Collections.EMPTY_LIST, true), children);

		return ret;
	}

	/**
	 * Ratings sorted by company_id and date, newest first when descending is true.
	 */
	@Override
	public List<LieferantenBewertung> getBewertungen(boolean descending) {
		if (!isServer()) {
			return (List<LieferantenBewertung>) executeOnServer(descending);
		}

		return getGreedyList(LieferantenBewertung.class, getDependants(LieferantenBewertung.class,
				Arrays.asList("company_id", "date" + (descending ? " DESC" : ""))));
	}

	/**
	 * Filters the oldest-first list in place, keeping only ratings whose schema equals the given
	 * one.
	 */
	public List<LieferantenBewertung> getBewertungen(LieferantenMerkmal schema) {
		if (!isServer()) {
			return (List<LieferantenBewertung>) executeOnServer(schema);
		}

		List<LieferantenBewertung> bewertungen = getBewertungen(false);
		Iterator<LieferantenBewertung> iter = bewertungen.iterator();
		while (iter.hasNext()) {
			if (!iter.next().getBewertungsschema().equals(schema)) {
				iter.remove();
			}
		}

		return bewertungen;
	}

	public LieferantenMerkmal getBewertungsSchema(Date date) {
		if (!isServer()) {
			return (LieferantenMerkmal) executeOnServer(date);
		}

		LieferantenMerkmal retLm = null;
		DateUtil du = new DateUtil(date);

		// the schemata are sorted by their start date
		List<LieferantenMerkmal> allBewertungsSchemata = getAllBewertungsSchemata();
		// Keeps the last schema starting on or before the date. With schemata starting at A < B <
		// C and a date between B and C, B is returned; a date before A gives null.
		for (LieferantenMerkmal lieferantenMerkmal : allBewertungsSchemata) {
			if (du.before(lieferantenMerkmal.getGueltigAb())) {
				break;
			}
			retLm = lieferantenMerkmal;
		}

		return retLm;
	}

	/**
	 * Returns the schemata of the company's rating category, ordered by gueltig_ab. A company in
	 * no category gets an empty list.
	 */
	public List<LieferantenMerkmal> getAllBewertungsSchemata() {
		if (!isServer()) {
			return (List<LieferantenMerkmal>) executeOnServer();
		}

		Bewertbar b = null;
		if (isKunde()) {
			b = Bewertbar.KUNDEN;
		} else if (isFLMCompany()) {
			b = Bewertbar.FLM;
		} else if (isRemCompany()) {
			b = Bewertbar.REM;
		} else if (isMatLieferantCompany()) {
			b = Bewertbar.MAT;
		}

		if (b != null) {
			return getAll(LieferantenMerkmal.class, "bewertbar_str = '" + b.name() + "'", Arrays.asList("gueltig_ab"));
		}

		return new ArrayList<LieferantenMerkmal>();
	}

	/**
	 * Creates one rating header row and one points row per criterion inside a single transaction.
	 * On an SQLException the transaction is rolled back if still open, and only rollback failures
	 * are logged. The result is null when the header row was not created.
	 */
	public LieferantenBewertung createLieferantenBewertung(Person loggedInPerson, String bewertungsKommentar,
			Map<LieferantenMerkmal, Integer> lm2BewertungMap, DateUtil datum) {
		if (!isServer()) {
			return (LieferantenBewertung) executeOnServer(loggedInPerson, bewertungsKommentar, lm2BewertungMap, datum);
		}

		Long lieferantenBewertungID = null;
		try {
			((JDBCObjectStore) getObjectStore()).startTransaction();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("company_id", getId());
			map.put("person_id", loggedInPerson.getId());
			map.put("date", datum);
			map.put("beschreibung", bewertungsKommentar);
			lieferantenBewertungID = getObjectStore().createObject("lieferanten_merkmal_valuation", map,
					getThreadContext());

			for (Map.Entry<LieferantenMerkmal, Integer> entry : lm2BewertungMap.entrySet()) {
				map = new HashMap<String, Object>();
				map.put("lieferanten_merkmal_id", entry.getKey().getId());
				map.put("punkte", entry.getValue());
				map.put("lieferanten_merkmal_valuation_id", lieferantenBewertungID);
				getObjectStore().createObject("x_lieferantenmerkmal_valuation_punkte", map, getThreadContext());
			}

			((JDBCObjectStore) getObjectStore()).commitTransaction();
		} catch (SQLException e) {
			try {
				if (((JDBCObjectStore) getObjectStore()).isInTransaction()) {
					((JDBCObjectStore) getObjectStore()).rollbackTransaction();
				}
			} catch (SQLException e1) {
				log.error("Caught Exception", e1);
			}
		}

		if (lieferantenBewertungID != null) {
			return (LieferantenBewertung) getObject(lieferantenBewertungID.longValue());
		}

		return null;
	}

	/**
	 * The class of the newest rating, or null when none exists.
	 */
	public LieferantenKlasse getLieferantenklasse() {
		LieferantenKlasse lk = null;
		List<LieferantenBewertung> bewertungen = getBewertungen(true);
		if (!bewertungen.isEmpty()) {
			lk = bewertungen.get(0).getLieferantenKlasse();
		}

		return lk;
	}

	/**
	 * Walks up from this company and stops at the target or at the top. True when this company is
	 * the target or has it as an ancestor.
	 */
	public boolean isChildFrom(Company sucheInCompany) {
		Company c = this;
		while (c.getCompany() != null && !c.equals(sucheInCompany)) {
			c = c.getCompany();
		}

		return c.equals(sucheInCompany);
	}

	@Override
	public boolean getErpTransfer() {
		return false;
	}

	@Override
	public OrgaTeamUebersicht getOrgaTeamUebersicht() {
		if (!isServer()) {
			return (OrgaTeamUebersicht) executeOnServer();
		}

		return new OrgaTeamUebersichtCompany(this);
	}

	/**
	 * Returns null rather than a collection.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return null;
	}

	/**
	 * Always the standard strategy of the notification type's class.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}

	/**
	 * Collects the persons of all assignments of the company role when its system role carries
	 * person rights; otherwise returns nothing. This company is not consulted, so the result
	 * depends only on the role. A person assigned twice appears twice.
	 */
	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		List<Person> personList = new LinkedList<Person>();

		if (empfaengerFrRolle.getSystemrolle().getIsPersonenrecht()) {
			List<XPersonFirmenrolle> allPersonFirmenrolle = empfaengerFrRolle.getAllPersonFirmenrolle();
			for (XPersonFirmenrolle personFirmenrolle : allPersonFirmenrolle) {
				if (personFirmenrolle != null) {
					Person person = personFirmenrolle.getPerson_2();
					if (person != null) {
						personList.add(person);
					}
				}
			}
		}

		return personList;
	}

	/**
	 * Combines getPersonsOfFirmenrolle over all company roles of the system role, if it carries
	 * person rights.
	 */
	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<Person>();

		if (empfaengerSrRolle.getIsPersonenrecht()) {
			List<Firmenrolle> allFirmenrollen = empfaengerSrRolle.getAllFirmenrollen();
			for (Firmenrolle empfaengerFrRolle : allFirmenrollen) {
				personList.addAll(getPersonsOfFirmenrolle(empfaengerFrRolle));
			}
		}

		return personList;
	}

	/**
	 * Companies define no target or actual values for notifications; both getters return null.
	 */
	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

	/**
	 * Concatenates the persons of all direct teams and, recursively, of all sub-companies within
	 * the period, without removing duplicates.
	 */
	public List<Person> getPersonsInZeitraumRekursiv(Date laufzeitStart, Date laufzeitEnde) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(laufzeitStart, laufzeitEnde);
		}

		List<Person> ret = new ArrayList<Person>();
		for (Team t : getTeams()) {
			ret.addAll(t.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
		}
		for (Company c : getCompanys()) {
			ret.addAll(c.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
		}

		return ret;
	}

	public List<Person> getPersonsInZeitraumAngestelltRekursiv(Date laufzeitStart, Date laufzeitEnde) {
		return getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde, false);
	}

	/**
	 * Employment-based variant with the same concatenation and no deduplication; zeigeAbwesende is
	 * passed down unchanged.
	 */
	public List<Person> getPersonsInZeitraumAngestelltRekursiv(Date laufzeitStart, Date laufzeitEnde,
			boolean zeigeAbwesende) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(laufzeitStart, laufzeitEnde, zeigeAbwesende);
		}

		List<Person> ret = new ArrayList<Person>();
		for (Team t : getTeams()) {
			ret.addAll(t.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde, zeigeAbwesende));
		}
		for (Company c : getCompanys()) {
			ret.addAll(c.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde, zeigeAbwesende));
		}

		return ret;
	}

	/**
	 * Full-number strings of all phone numbers, deduplicated by text.
	 */
	@Override
	public List<String> getAllTelefonTypNummernAsStringList() {
		Set<String> nummern = new HashSet<String>();
		for (Telefonnummer telefonnummer : getAllTelefonTypNummern()) {
			nummern.add(telefonnummer.getTelefonKomplett());
		}

		return new LinkedList<String>(nummern);
	}

	/**
	 * Scans every person in the database. A person is listed when it has no current contract, its
	 * last contract has no separation date, and it has no future entry. That last contract's
	 * employment team must also lie under this company and have this company as its current
	 * company, so persons of sub-companies are not listed.
	 */
	public List<Person> getUngueltigePersonen() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}

		List<Person> ret = new ArrayList<Person>();
		List<Person> all = getAll(Person.class);

		for (Person person : all) {
			if (person.getCurrentWorkcontract() == null) {
				Workcontract lastWorkContract = person.getLastWorkContract();
				if (lastWorkContract != null && lastWorkContract.getSeparationdate() == null
						&& lastWorkContract.getAngestelltTeam().isUnterhalbVon(this) && !person.hasEintrittInZukunft()
						&& equals(lastWorkContract.getAngestelltTeam().getCurrentCompany())) {
					ret.add(person);
				}
			}
		}

		return ret;
	}

	/**
	 * Recomputes the full database scan on every call.
	 */
	public boolean isPersonUngueltig(Person person) {
		if (person != null) {
			return getUngueltigePersonen().contains(person);
		}

		return false;
	}

	/**
	 * Combines the activities of the company itself, its contact persons, all teams in its tree,
	 * its current employees and every separated person cached by year. The HashSet removes
	 * duplicates and gives no order.
	 */
	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		if (!isServer()) {
			return (List<Aktivitaet>) executeOnServer(typ, zugehoerigkeit);
		}

		List<Aktivitaet> retList = new LinkedList<Aktivitaet>();
		Set<Aktivitaet> retSet = new HashSet<Aktivitaet>();
		retSet.addAll(super.getAktivitaeten(typ, zugehoerigkeit));

		List<Person> allAnsprechpartner = getAnsprechpartner(null, true);
		for (Person ansprechpartner : allAnsprechpartner) {
			retSet.addAll(ansprechpartner.getAktivitaeten(typ, zugehoerigkeit));
		}

		Collection<Team> allTeams = getAllTeams();
		for (Team team : allTeams) {
			retSet.addAll(team.getAktivitaeten(typ, zugehoerigkeit));
		}

		List<Person> allPersonen = getAllPersonen();
		for (Person person : allPersonen) {
			retSet.addAll(person.getAktivitaeten(typ, zugehoerigkeit));
		}

		TreeMap<Integer, Collection<Person>> personsWithAustrittOnYear2 = getPersonsWithAustrittOnYear();
		for (Collection<Person> collection : personsWithAustrittOnYear2.values()) {
			for (Person person : collection) {
				retSet.addAll(person.getAktivitaeten(typ, zugehoerigkeit));
			}
		}

		retList.addAll(retSet);
		return retList;
	}

	/**
	 * kontakt must not be null because its id is read. The activity is attached to this company
	 * through object_id.
	 */
	@Override
	public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date,
			IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich,
			Date dateEnde, Integer fertigstellung) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", kontakt.getId());
		map.put("object_id", getId());
		map.put("ausgehend", ausgehend);
		map.put("datum_start", date);
		map.put("datum_ende", dateEnde);
		map.put("a_aktivitaet_typ_id", type);
		map.put("a_aktivitaet_art_id", komArt);
		map.put("betreff", betreff);
		map.put("beschreibung", text);
		map.put("privat", vertraulich);
		map.put("fertigstellung", fertigstellung);

		long createObject = createObject(Aktivitaet.class, map);
		return (Aktivitaet) getObject(createObject);
	}

	/**
	 * Evaluated in order with short-circuit: the recursive person count runs first, then the
	 * contact persons, then the team tree.
	 */
	@Override
	public boolean hasChildren() {
		return getCountAllPersons() > 0 || getCountAllAnsprechpartner() > 0 || !getAllTeams().isEmpty();
	}

	public int getCountAllAnsprechpartner() {
		return getAnsprechpartner(null, true).size();
	}

	/**
	 * Distinct addresses of all address links, in no defined order.
	 */
	@Override
	public List<Adresse> getAllAdressen() {
		List<Adresse> retList = new LinkedList<Adresse>();
		Set<Adresse> adressen = new HashSet<Adresse>();

		for (XObjectAdresse adresse : getXObjectAdressen()) {
			adressen.add(adresse.getAdresse());
		}

		retList.addAll(adressen);
		return retList;
	}

	/**
	 * Falls back to the icon key company when none is stored.
	 */
	@Override
	public String getIconkey() {
		if (super.getIconkey() == null) {
			return "company";
		}
		return super.getIconkey();
	}

	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return KONTAKT_TYP.FIRMA;
	}

	@Override
	public boolean isFreierKontakt() {
		return super.getFreierkontakt();
	}

	/**
	 * Merges the company's own numbers, the valid location's default number when its full text is
	 * not empty, and all numbers of linked addresses; the set removes duplicates.
	 */
	@Override
	public List<Telefonnummer> getAllTelefonTypNummern() {
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());

		if (getGueltigeLocation() != null && getGueltigeLocation().getDefaultTelefonNummer() != null
				&& !"".equals(getGueltigeLocation().getDefaultTelefonNummer().getTelefonKomplett())) {
			retSet.add(getGueltigeLocation().getDefaultTelefonNummer());
		}

		for (XObjectAdresse xOAdresse : getXObjectAdressen()) {
			if (xOAdresse.getAdresse().getTelefonNummern() != null
					&& !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}

		return new LinkedList<Telefonnummer>(retSet);
	}

	/**
	 * Runs searchPersons without contact persons, then filters by module, checking psm before ogm
	 * before flm; with none set the result is empty. psm keeps own-organisation persons, persons
	 * who left the EIGENE structure and future entries. ogm keeps own persons in visible teams and
	 * FLM persons with a deployment team. flm keeps FLM persons and persons who are invalid, left
	 * or invalid under the FREMDE company.
	 */
	public List<Person> suchePerson(String suchText, String suchSpalte, boolean sucheAuchPassive, String modulName,
			boolean psm, boolean ogm, boolean flm) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(suchText, suchSpalte, sucheAuchPassive, modulName, psm, ogm, flm);
		}

		List<Person> ret = new LinkedList<Person>();
		List<Person> searchPersons = searchPersons(suchText, sucheAuchPassive, suchSpalte, false, false);

		if (psm) {
			Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class,
					Company.EIGENE);
			for (Person person : searchPersons) {
				if (person.isEigeneOrgaPerson() || person.isAusstrittAusOrgaStructure(companyEigene)
						|| person.hasEintrittInZukunft()) {
					ret.add(person);
				}
			}
		} else if (ogm) {
			for (Person person : searchPersons) {
				if ((person.isEigeneOrgaPerson() && person.getTeam() != null && !person.getTeam().getHidden())
						|| (person.isFLM(getServerDate()) && person.getCurrentEinsatzTeam() != null)) {
					ret.add(person);
				}
			}
		} else if (flm) {
			Company companyFremde = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class,
					Company.FREMDE);
			for (Person person : searchPersons) {
				if (person.isFLM(getServerDate()) || companyFremde.getUngueltigePersonen().contains(person)
						|| person.isAusstrittAusOrgaStructure(companyFremde)
						|| (person.isUngueltig() && person.getUngueltigCompany() != null
								&& person.getUngueltigCompany().isUnterhalbVon(companyFremde))) {
					ret.add(person);
				}
			}
		}

		return ret;
	}

	/**
	 * Companies hold no private releases, so the loop over them in removeFromSystem has nothing to
	 * do.
	 */
	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return Collections.emptyList();
	}

	/**
	 * Collects non-duplicate markers where this company is either the first or the second object.
	 */
	@Override
	public List<NichtDublette> getNichtDubletten() {
		List<NichtDublette> ret = new LinkedList<NichtDublette>();

		LazyList<NichtDublette> greedyList = getGreedyList(NichtDublette.class,
				getDependants(NichtDublette.class, "object1_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}

		greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object2_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}

		return ret;
	}

	/**
	 * The date is ignored.
	 */
	@Override
	public OrganisationsElement getParent(DateUtil datum) {
		return getParent();
	}

	/**
	 * Deprecated. Returns the address of the first default business e-mail in id order, or null.
	 */
	@Deprecated
	public String getEmail() {
		LinkedList<Email> geschaeftlicheEmails = new LinkedList<Email>(getGeschaeftlicheEmails());

		if (geschaeftlicheEmails != null && !geschaeftlicheEmails.isEmpty()) {
			for (Email email : geschaeftlicheEmails) {
				if (email.getDefaultEmail()) {
					return email.getEmail();
				}
			}
			return null;
		}

		return null;
	}

	/**
	 * Deprecated. Updates the default business e-mail, or removes it when em is null or empty. A
	 * new e-mail is created through createEmail only when no default exists and em is not empty.
	 */
	@Deprecated
	public void setEmail(String em) {
		if (getEmail() != null) {
			for (Email email : getGeschaeftlicheEmails()) {
				if (email.getDefaultEmail()) {
					if (em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					return;
				}
			}
		}

		if (em != null && !em.isEmpty()) {
			createEmail(em, true, true);
		}
	}

	/**
	 * Copy of all e-mail addresses with the non-business ones removed, sorted by id.
	 */
	public List<Email> getGeschaeftlicheEmails() {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());

		Iterator<Email> i = retList.iterator();
		while (i.hasNext()) {
			if (!i.next().isGeschaeftlich()) {
				i.remove();
			}
		}

		// sorted by id, differences clamped to the int range
		Collections.sort(retList, (o1, o2) -> {
			// Example: ids 5 and 3000000005 give -3000000000, which is below the int range and
			// returns Integer.MIN_VALUE, so the sign stays correct.
			long retLong = o1.getId() - o2.getId();
			if (retLong < Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			}
			if (retLong > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			}
			return (int) retLong;
		});

		return retList;
	}

	public String getOldAdressUndTelefondaten() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		return oldAdressUndTelefondaten;
	}

	public void setOldAdressUndTelefondaten(String oldAdressUndTelefondaten) {
		if (!isServer()) {
			executeOnServer(oldAdressUndTelefondaten);
		} else {
			this.oldAdressUndTelefondaten = oldAdressUndTelefondaten;
		}
	}

	public String getNewAdressUndTelefondaten() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		return newAdressUndTelefondaten;
	}

	public void setNewAdressUndTelefondaten(String newAdressUndTelefondaten) {
		if (!isServer()) {
			executeOnServer(newAdressUndTelefondaten);
		} else {
			this.newAdressUndTelefondaten = newAdressUndTelefondaten;
		}
	}

	public String getAddressTyp() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		return adressTyp;
	}

	public void setAdressTyp(String adressTyp) {
		if (!isServer()) {
			executeOnServer(adressTyp);
		} else {
			this.adressTyp = adressTyp;
		}
	}

	// %1$s and %2$s are placeholders for the phone and fax labels
	public String getAdresseForHTMLView(Adresse adresse) {
		// Builds HTML paragraphs for name1 to name3, the street (skipped for post-box addresses),
		// the country/postcode/place line and the default phone and fax numbers. Empty names are
		// left out. Whichever of phone and fax comes first gets an empty spacer paragraph before
		// it. The returned text still contains the two format placeholders.
		if (adresse == null) {
			return null;
		}

		String adr = "";

		if (adresse.getName1() != null && !adresse.getName1().equals("")) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\">" + adresse.getName1() + "</p>";
		}
		if (adresse.getName2() != null && !adresse.getName2().equals("")) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\">" + adresse.getName2() + "</p>";
		}
		if (adresse.getName3() != null && !adresse.getName3().equals("")) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\">" + adresse.getName3() + "</p>";
		}
		if (!adresse.getIsPostfachAdresse() && adresse.getStreet1() != null) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\">" + adresse.getStreet1() + "</p>";
		}

		String landPlzOrtStadtteil = adresse.getLandPlzOrtStadtteil();
		if (landPlzOrtStadtteil != null) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\">" + landPlzOrtStadtteil + "</p>";
		}

		boolean telefonnummer = false;
		if (adresse.getDefaultTelefonNummer() != null) {
			adr = adr + "<p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%1$s"
					+ adresse.getDefaultTelefonNummer().getTelefonKomplett() + "</p>";
			telefonnummer = true;
		}

		if (adresse.getDefaultFaxNummer() != null) {
			if (telefonnummer) {
				adr = adr + "<p style=\"margin-top:0\" align=\"left\">%2$s"
						+ adresse.getDefaultFaxNummer().getTelefonKomplett() + "</p>";
			} else {
				adr = adr + "<p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s"
						+ adresse.getDefaultFaxNummer().getTelefonKomplett() + "</p>";
			}
		}

		return adr;
	}

	/**
	 * Releases of all three kinds whose kontakt_company_id is this company.
	 */
	@Override
	public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();

		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementcompany.class,
				getDependants(XKontaktcompanyOrganisationselementcompany.class, "kontakt_company_id")));
		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementperson.class,
				getDependants(XKontaktcompanyOrganisationselementperson.class, "kontakt_company_id")));
		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementteam.class,
				getDependants(XKontaktcompanyOrganisationselementteam.class, "kontakt_company_id")));

		return retList;
	}

	/**
	 * With rekursiv_kontakt the check walks all ancestors; without it, only this company and its
	 * direct parent match. For a chain G, P, C, C.isUnterhalbVon(G, false) is false while
	 * C.isUnterhalbVon(G, true) is true.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart, boolean rekursiv_kontakt) {
		OrganisationsElement parent = getParent();

		if (parent == null) {
			return organisationsElementFreigabeStart == this;
		}

		if (rekursiv_kontakt) {
			return organisationsElementFreigabeStart == this
					|| parent.isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt);
		}

		return organisationsElementFreigabeStart == this || parent.equals(organisationsElementFreigabeStart);
	}

	/**
	 * Returns the elements exactly i levels below; sub-companies and visible teams each count as
	 * one step down. Level 0, or a negative level, returns this company alone. Level 1 returns
	 * what every sub-company and visible team returns for level 0. Hidden teams and everything
	 * under them are never reached.
	 */
	public List<OrganisationsElement> getAllOrganisationsElementeInEbene(int i) {
		if (i > 0) {
			List<OrganisationsElement> ret = new ArrayList<OrganisationsElement>();

			for (Company tmpCompany : getCompanys()) {
				ret.addAll(tmpCompany.getAllOrganisationsElementeInEbene(i - 1));
			}

			List<Team> teamList = new LinkedList<Team>();
			for (Team tmpTeam : getTeams()) {
				if (!tmpTeam.getHidden()) {
					teamList.add(tmpTeam);
				}
			}

			for (Team tmpTeam : teamList) {
				ret.addAll(tmpTeam.getAllOrganisationsElementeInEbene(i - 1));
			}

			return ret;
		}

		return Arrays.<OrganisationsElement> asList(this);
	}

	/**
	 * Creates a release that gives the referenced company access to this contact company, with the
	 * recursion and rights flags as passed. The person and team variants below differ only in the
	 * column that references the element.
	 */
	public XKontaktcompanyOrganisationselementcompany createAndGetXKontaktcompanyOrganisationselementcompany(
			OrganisationsElement organisationsElementCompany, boolean rekursiv, boolean aendern,
			boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);

		return (XKontaktcompanyOrganisationselementcompany) getObject(
				createObject(XKontaktcompanyOrganisationselementcompany.class, map));
	}

	public XKontaktcompanyOrganisationselementperson createAndGetXKontaktcompanyOrganisationselementperson(
			OrganisationsElement organisationsElementPerson, boolean rekursiv, boolean aendern,
			boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);

		return (XKontaktcompanyOrganisationselementperson) getObject(
				createObject(XKontaktcompanyOrganisationselementperson.class, map));
	}

	public XKontaktcompanyOrganisationselementteam createAndGetXKontaktcompanyOrganisationselementteam(
			OrganisationsElement organisationsElementTeam, boolean rekursiv, boolean aendern,
			boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);

		return (XKontaktcompanyOrganisationselementteam) getObject(
				createObject(XKontaktcompanyOrganisationselementteam.class, map));
	}

	/**
	 * Stores a value of an additional field for this contact company.
	 * getXKontaktcompanyZusatzfelderWert(field) returns the first such row, so it ignores any
	 * second value for the same field.
	 */
	public XKontaktcompanyZusatzfelderWert createAndGetXKontaktcompanyZusatzfelderWert(
			ZusatzfeldImpl kontaktZusatzfelder, String wert) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);

		return (XKontaktcompanyZusatzfelderWert) getObject(createObject(XKontaktcompanyZusatzfelderWert.class, map));
	}

	public XKontaktcompanyZusatzfelderWert getXKontaktcompanyZusatzfelderWert(ZusatzfeldImpl kontaktZusatzfelder) {
		List<XKontaktcompanyZusatzfelderWert> retList = getAll(XKontaktcompanyZusatzfelderWert.class,
				"kontakt_company_id=" + getId() + " AND kontakt_zusatzfelder_id=" + kontaktZusatzfelder.getId(), null);

		if (retList != null && !retList.isEmpty()) {
			return retList.get(0);
		}

		return null;
	}

	public List<Geschaeftsjahr> getOffeneGeschaeftsJahre() {
		if (!isServer()) {
			return (List<Geschaeftsjahr>) executeOnServer();
		}

		// without an own business year the parent company's years apply
		if (getGeschaeftsJahrBeginn() == null && getCompany() != null) {
			return getCompany().getOffeneGeschaeftsJahre();
		}

		// Lists this company's own business years, removing closed ones from the loaded list.
		LazyList<Geschaeftsjahr> gjList = getLazyList(Geschaeftsjahr.class,
				getDependants(Geschaeftsjahr.class, "company_id"));
		Iterator<Geschaeftsjahr> iter = gjList.iterator();
		while (iter.hasNext()) {
			if (iter.next().getIsAbgeschlossen()) {
				iter.remove();
			}
		}

		return gjList;
	}

	@Override
	public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(Date von, Date bis, boolean ignoreRuht,
			boolean ignoreErledigt, boolean ignorePlanung, boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMTaetigkeitenDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt,
					ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}

		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode,
				flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public OrganisationsElement getEinsatzParent() {
		return getParent();
	}

	/**
	 * A null name compares as the empty string.
	 */
	@Override
	public String getComparableString() {
		if (getName() != null) {
			return getName();
		}
		return "";
	}

	public List<XKontaktcompanyZusatzfelderWert> getXKontaktcompanyZusatzfelderWert() {
		return getLazyList(XKontaktcompanyZusatzfelderWert.class,
				getDependants(XKontaktcompanyZusatzfelderWert.class, "kontakt_company_id"));
	}

	/**
	 * Reading the inline attributes computes the REM flag if it is not cached yet.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		return Collections.singletonMap("hasRemPerson", hasREMPerson());
	}

	/**
	 * Sorted in place with ComparatorPersistentEMPSObject when sorted is true.
	 */
	public List<PaamAnlage> getAllPrmAnlagen(boolean sorted) {
		LazyList<PaamAnlage> greedyList = getGreedyList(PaamAnlage.class, getDependants(PaamAnlage.class));

		if (sorted) {
			Collections.sort(greedyList, new ComparatorPersistentEMPSObject());
		}

		return greedyList;
	}

	/**
	 * This and the other RSM collection getters only build the collection on the server for this
	 * company with the given arguments.
	 */
	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(Date von, Date bis,
			boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean buchungspflichtig,
			boolean nichtBuchungspflichtig, Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp,
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt,
					ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp,
					flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}

		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung,
				buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp, flatMode,
				flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig,
					nichtBuchungspflichtig, selectedTeams);
		}

		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig,
					nichtBuchungspflichtig, selectedTeams);
		}

		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(Date von, Date bis, boolean buchungspflichtig,
			boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig,
					nichtBuchungspflichtig, selectedTeams);
		}

		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

	/**
	 * Checks the free-contact flag first, then customer, then supplier; getCompanyTyp uses a
	 * different order.
	 */
	public TYP getTyp() {
		if (super.getFreierkontakt()) {
			return TYP.FREIERKONTAKT;
		} else if (super.getKundennummer() != null) {
			if (super.getIsAngebotsKunde()) {
				return TYP.ANGEBOTSKUNDE;
			}
			return TYP.KUNDE;
		} else if (super.getLieferantennummer() != null) {
			if (getShowInFlm()) {
				return TYP.FLM;
			} else if (hasREMPerson()) {
				return TYP.REM;
			}
			return TYP.MATERIALLIEFERANT;
		}

		return TYP.EIGENEFIRMA;
	}

	/**
	 * The enum is stored by its name. getZugriffsTypEnum parses it back with valueOf, which throws
	 * for an unknown or null stored value.
	 */
	@Override
	public void setZugriffsTyp(ZUGRIFFS_TYP typ) {
		super.setZugriffsTyp(typ.toString());
	}

	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum() {
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, RSMMoreInfoUrlaubDataCollection.TYP typ,
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig,
					nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}

		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ,
				flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	/**
	 * Union over the direct teams only; sub-companies are not asked directly.
	 */
	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(abDatum);
		}

		Set<Person> ret = new HashSet<Person>();
		Collection<Team> teams = getTeams();
		for (Team team : teams) {
			List<Person> arbeitszeitverbuchenpersonen = team.getArbeitszeitverbuchenpersonen(abDatum);
			ret.addAll(arbeitszeitverbuchenpersonen);
		}

		return new LinkedList<Person>(ret);
	}

	/**
	 * Active means no gueltigBis is set.
	 */
	@Override
	public boolean isAktiv() {
		return isGueltig();
	}

	// invalidating also invalidates all sub companies and hides all teams
	public void setGueltig(boolean gueltig) {
		// Setting valid only clears gueltigBis: sub-companies stay invalid and hidden teams stay
		// hidden. Invalidating first recurses into sub-companies. It then hides every team in this
		// company's team tree and sets gueltigBis to the day before today's server date.
		if (gueltig) {
			super.setGueltigBis(null);
		} else {
			Collection<Company> companys = getCompanys();
			for (Company company : companys) {
				company.setGueltig(gueltig);
			}

			Collection<Team> allTeams = getAllTeams();
			for (Team team : allTeams) {
				team.setHidden(true);
			}

			super.setGueltigBis(getServerDate().getOnlyDate().addDay(-1));
		}
	}

	/**
	 * Any stored gueltigBis, even a future one, makes the company invalid.
	 */
	public boolean isGueltig() {
		return super.getGueltigBis() == null;
	}

	@Override
	@Deprecated
	public void setGueltigBis(Date datum) {
		super.setGueltigBis(datum);
	}

	/**
	 * Walks up the parents until it reaches a structure company or the top, and reports whether
	 * any of them is invalid. The structure company itself is not checked.
	 */
	public boolean hasUngueligenParent() {
		Company parent = getCompany();
		if (parent == null) {
			parent = getCompany();
		}

		while (parent != null && !parent.getStructure()) {
			if (!parent.isGueltig()) {
				return true;
			}
			parent = parent.getCompany();
		}

		return false;
	}

	/**
	 * Gathers the single ratings of the merkmal's schema across all ratings, grouped by
	 * single-rating name. Point records are converted to EinzelBewertung with their name, points,
	 * normalised points and date.
	 */
	public HashMap<String, List<IEinzelBewertung>> getBewertungsMapForVerlauf(LieferantenMerkmal merkmal) {
		if (!isServer()) {
			return (HashMap<String, List<IEinzelBewertung>>) executeOnServer(merkmal);
		}

		List<LieferantenBewertung> bewertungen = getBewertungen(merkmal.getSchema());
		HashMap<String, List<IEinzelBewertung>> retMap = new HashMap<String, List<IEinzelBewertung>>();

		for (LieferantenBewertung lieferantenBewertung : bewertungen) {
			HashMap<String, List<IEinzelBewertung>> bewertungsMap = lieferantenBewertung.getBewertungsMap(merkmal,
					false, false, true);

			for (String str : bewertungsMap.keySet()) {
				for (IEinzelBewertung eb : bewertungsMap.get(str)) {
					if (eb != null) {
						String name = eb.getName();
						List<IEinzelBewertung> vorhanden = retMap.get(name);

						EinzelBewertung einzel = null;
						if (eb instanceof EinzelBewertung) {
							einzel = (EinzelBewertung) eb;
						} else if (eb instanceof XLieferantenmerkmalBewertungPunkte) {
							XLieferantenmerkmalBewertungPunkte leb = (XLieferantenmerkmalBewertungPunkte) eb;
							einzel = new EinzelBewertung(leb.getName(), leb.getPunkte(), leb.getPunkteNormalisiert(),
									leb.getDate());
						}

						if (vorhanden == null) {
							List<IEinzelBewertung> tempList = new LinkedList<IEinzelBewertung>();
							tempList.add(einzel);
							retMap.put(name, tempList);
						} else {
							vorhanden.add(einzel);
							retMap.put(name, vorhanden);
						}
					}
				}
			}
		}

		return retMap;
	}

	/**
	 * Builds a client-side tree: sub-company nodes first, then all team nodes including hidden
	 * ones, each linked back to this node. The user data carries an OrgastatusObjekt with id,
	 * description, FLM state, name and parent name.
	 */
	public ClientTreeNode getClientTreeNode(DateUtil datum) {
		if (!isServer()) {
			return (ClientTreeNode) executeOnServer(datum);
		}

		ClientTreeNode clientTreeNode = new ClientTreeNode();
		List<ClientTreeNode> children = new LinkedList<ClientTreeNode>();

		Collection<Company> companies = getCompanys();
		for (Company company : companies) {
			ClientTreeNode clientTreeNodeCompany = company.getClientTreeNode(datum);
			clientTreeNodeCompany.setParent(clientTreeNode);
			children.add(clientTreeNodeCompany);
		}

		List<Team> teams = getTeams();
		for (Team team : teams) {
			ClientTreeNode clientTreeNodeTeam = team.getClientTreeNode(datum);
			clientTreeNodeTeam.setParent(clientTreeNode);
			children.add(clientTreeNodeTeam);
		}

		clientTreeNode.setChildren(children);
		clientTreeNode.setTreeNodeIconKey(getIconkey());
		clientTreeNode.setName(getName());
		clientTreeNode.setPersistentEMPSObjectId(getId());

		OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
		orgastatusObjekt.setId(getId());
		orgastatusObjekt.setBeschreibung(getBeschreibung());
		// isFLM ignores the date, so null is accepted.
		orgastatusObjekt.setFlm(isFLM(null));
		orgastatusObjekt.setName(getName());
		if (getParent() != null) {
			orgastatusObjekt.setParent(getParent().getName());
		}

		clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);

		return clientTreeNode;
	}

	@Override
	public TranslatableString getKlassenname() {
		return getTyp().getTranslatableString();
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * After the number is created, a phone-number change notification with the new full number is
	 * sent for this company.
	 */
	@Override
	public Telefonnummer createTelefonnummer(TelefonTyp typ, Country country, String vorwahl, String nummer,
			String durchwahl, String beschreibung) {
		Telefonnummer telefonnummer = super.createTelefonnummer(typ, country, vorwahl, nummer, durchwahl, beschreibung);
		getDataServer().getMeldungsmanagement().sendTelefonnummerChanged(this, telefonnummer.getTelefonKomplett(), null);

		return telefonnummer;
	}

	/**
	 * Collects master data through the direct teams only; rekursiv is passed on to them.
	 */
	public List<PersonStammdaten> getPersonStammdaten(DateUtil datum, ISprachen sprache, boolean zeigeAbwesende,
			boolean rekursiv, boolean angestellt) {
		if (!isServer()) {
			return (List<PersonStammdaten>) executeOnServer(datum, sprache, zeigeAbwesende, rekursiv, angestellt);
		}

		List<PersonStammdaten> ret = new LinkedList<PersonStammdaten>();
		List<Team> teams = getTeams();
		for (Team team : teams) {
			ret.addAll(team.getPersonStammdaten(datum, sprache, zeigeAbwesende, rekursiv, angestellt));
		}

		return ret;
	}

	/**
	 * The geaendert_von column never blocks deletion; every other reference column checked here
	 * reports the object as in use.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeaendertVon(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "geaendert_von");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABrancheId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnASteuerartId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABesteuerungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAZahlungsartId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAZahlungszielId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Adds the document check to the inherited deletion check.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	private Dependency getAllXFirmaPersonDependency() {
		return getDependancy(XFirmaPerson.class);
	}

	/**
	 * Links to XFirmaPerson, loaded through the dependency's ids.
	 */
	public List<XFirmaPerson> getAllXFirmaPerson() {
		return getLazyList(XFirmaPerson.class, getAllXFirmaPersonDependency().getDependencies());
	}

	/**
	 * Changes are logged against the parent company.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(this.getCompanyId());
	}	

}
