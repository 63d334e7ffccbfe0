/*
 * Models a company that serves both as a node in the organisation tree of companies and teams and
 * as a customer, supplier or free contact in the contact modules. Most public methods first test
 * isServer(); on a client they pass their own arguments to executeOnServer and cast the reply, so
 * the real work always runs server-side against the object store. Hierarchy questions (root
 * company, inherited location, workflows, fiscal years, validity) walk the parent chain through
 * getCompany(). Searches build SQL where-clauses for getAll or the store's evaluate call. The
 * company type is derived from kundennummer, lieferantennummer, show_in_flm, freierkontakt and the
 * cached hasREMPerson flag. Two static per-company maps cache leaver and absent-person lists, and
 * fireObjectChange resets the REM and FLM caches.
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
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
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
import de.belnevex.emps.server.exec.database.Transaction;

import java.sql.SQLException;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds behaviour on top of the column accessors inherited from CompanyBean; the many interfaces
 * let the same object act as tree element, rating target, message source, contact and team holder.
 */
public class Company extends CompanyBean implements OrganisationsElement, SortableTreeElement, IBewertbar, Meldequelle, KontaktInterface, IStringIDComparable, ITeamHolder, HasStandort {
	private static final Logger log = LoggerFactory.getLogger(Company.class);
    /**
     * Attribute name that addPerson announces as a virtual change; fireObjectChange treats it like
     * a show_in_flm change and drops the REM and FLM caches.
     */
    static final String REM_PERSON_ERZEUGT = "REM_Person_erzeugt";
	/**
	 * Upper bound per search kind in searchCompany(String): if either result list is larger, the
	 * whole search returns null instead of a list.
	 */
	public final static int MAX_SUCHERGEBNISSE_COMPANY = 250;
	public final static int ROOT = 0;
	/**
	 * Java constants handed to getObjectsByJavaConstant to fetch the special company objects;
	 * EIGENE is the own-organisation company used by getExternal, fireObjectCreate and addPerson,
	 * FREMDE the one suchePerson uses for outside companies.
	 */
	public final static int EIGENE = 1;
	public final static int FREMDE = 2;

	/**
	 * Company categories shown to users; each carries a translatable label and the code of the
	 * module it belongs to, and several customer and supplier kinds share one module code.
	 */
	public static enum TYP
	{
		KUNDE(new TranslatableString("Kunde"), "KLM"),
		ANGEBOTSKUNDE(new TranslatableString("Potentieller Kunde"), "KLM"),
		MATERIALLIEFERANT(new TranslatableString("Material-Lieferant"), "KLM"),
		FLM(new TranslatableString("Fremdleistungs-Lieferant"), "FLM"),
		EIGENEFIRMA(new TranslatableString("Eigene Firma"), "OGM"),
		REM(new TranslatableString("Resümee-Lieferant"), "REM"),
		FREIERKONTAKT(new TranslatableString("KTM-Firma"), "KTM");

		private final TranslatableString name ;
		private final String quellmodulName;

		TYP(final TranslatableString name , final String quellmodulName)
		{
			this.name = name ;

			this.quellmodulName = quellmodulName;
		}

		/**
		 * Returns the label as the TranslatableString renders it through toString, while
		 * getTranslatableString hands out the object itself for later translation.
		 */
		public String getName() {
			return name.toString() ;
		}

		public TranslatableString getTranslatableString()
		{
			return this.name ;
		}

		public String getQuellmodul()
		{
			return quellmodulName;
		}
	}

	/**
	 * On the server the result comes from CompanySearchDataCollection for this company; a client
	 * gets the same map by a server round trip.
	 */
	public Map<Object, Object> getCompanyDataColMap()
	{
		if (!isServer())
		{
			return (Map<Object, Object>)executeOnServer();
		}

		return new CompanySearchDataCollection(getDataServer()).provideDataMap((Company)this);
	}

	/**
	 * Runs the number search and the name search separately and tags each result map with the
	 * criterion that found it. A company that matches both searches appears twice. Example: 300
	 * number hits and 5 name hits exceed the limit of 250, so null is returned and no maps are
	 * built at all.
	 */
	public List<Map<Object, Object>> searchCompany(final String pattern)
	{
		if (!isServer())
		{
			return (List<Map<Object, Object>>)executeOnServer(pattern);
		}

		List<Map<Object, Object>> ret = new LinkedList<Map<Object,Object>>();
		// The pattern goes into SQL LIKE unchanged apart from quote doubling, so any wildcards
		// must already be in the caller's text.
		final List<Company> searchKundeNummer = searchCompany(pattern, true); // Suche nach KundenLieferanten-nr
		final List<Company> searchKundeName = searchCompany(pattern, false); // Suche nach Kundenname

		// Null rather than an empty list signals "too many hits" to the caller, who must test for
		// it.
		if(searchKundeNummer.size() > MAX_SUCHERGEBNISSE_COMPANY  || searchKundeName.size() > MAX_SUCHERGEBNISSE_COMPANY )
		{
			ret = null;
		}

		if(ret != null)
		{
			for (final Company company : searchKundeNummer)
			{
				// Each hit builds its own data map through getCompanyDataColMap, which runs
				// directly here because this code is already on the server.
				final Map<Object, Object> companyDataColMap = company.getCompanyDataColMap();
				companyDataColMap.put(CompanySearchDataCollection.Data.SEARCHKRIT, DataServer.SEARCHKRIT.number);
				ret.add(companyDataColMap);
			}

			for (final Company company : searchKundeName)
			{
				final Map<Object, Object> companyDataColMap = company.getCompanyDataColMap();
				companyDataColMap.put(CompanySearchDataCollection.Data.SEARCHKRIT, DataServer.SEARCHKRIT.name);
				ret.add(companyDataColMap);
			}
		}
		return ret;
	}

	/**
	 * Returns Company objects, not maps. The name branch only looks at direct child companies of
	 * this one (company_id equals this id) and also matches any of the three name lines of a
	 * linked address. The number branch casts both customer and supplier numbers to text and is
	 * not tied to this company.
	 */
	public List<Company> searchCompany(final String pattern, final boolean sucheNachNummer)
	{
		if (!isServer())
		{
			return (List<Company>)executeOnServer(pattern, sucheNachNummer);
		}
		String sortCrit = null;
		String ausdruck = null;
		// Doubling single quotes keeps the pattern inside its SQL string literal.
		final String sqlPattern = pattern.replace("'", "''");

		if (!sucheNachNummer)
		{
			// The address names are lowered and compared with a lowered pattern; the company name
			// column is lowered but compared with sqlPattern as given.
			ausdruck = "company_id = " + getId() + " and (LOWER(name) like '" + sqlPattern
					+ "' or id in (select object_id from x_object_adresse where adresse_id in (select id from adresse where LOWER(name1) like '" + sqlPattern.toLowerCase()+ "' OR LOWER(name2) like '" +""+sqlPattern.toLowerCase() + "' OR LOWER(name3) like '"+""+sqlPattern.toLowerCase()+"')))";
		}
		else
		{
			ausdruck = "kundennummer::TEXT like '" + sqlPattern + "'" + "OR lieferantennummer::TEXT like '" +sqlPattern + "'";
		}



		// The sort list holds a single null entry, so getAll receives no named sort column from
		// here.
		return getAll(Company.class, ausdruck, Arrays.asList(sortCrit));
	}

	/**
	 * After a company is created, the DataServer singleton and the parent company returned by
	 * getCompany are the objects told about it.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();

		collection.add(DataServer.getInstance(getObjectStore()));
		collection.add(getCompany());

		return collection;
	}

	/**
	 * Deletion runs in a fixed order: first one deletion message for the company type, then a
	 * cascade over all dependants, then deleteObject. The message is built first, while the
	 * company and its parent still resolve, because the parent is used as the message assignment.
	 */
	@Override
	public void removeFromSystem() {

		if(!isServer())
		{
			executeOnServer();
		}
		else {
			DataServer server = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore());
			final Meldungsmanagement meldungsmanagement = server.getMeldungsmanagement();
			Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
			// Only the first matching branch sends a message; the tests follow the same order as
			// getCompanyTyp, and companies that are neither customers nor suppliers send none.
			if(this.isKunde() && !this.getIsAngebotsKunde())
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
				Person ausloeser = server.getLoggedOnUser();
				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			}
			else if (this.isKunde() && this.getIsAngebotsKunde()) {
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject) this.getParentMeldequelle();
				Person ausloeser = server.getLoggedOnUser();
				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			}
			else if(this.isMatLieferantCompany())
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
				Person ausloeser = server.getLoggedOnUser();
				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			}
			else if(this.isFLMCompany())
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
				Person ausloeser = server.getLoggedOnUser();
				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			}
			else if(this.isRemCompany())
			{
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
				Person ausloeser = server.getLoggedOnUser();
				meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			}

			// Child companies are removed through their own removeFromSystem, so the cascade
			// descends depth-first through the whole subtree before this company goes.
			for (Company companyElement : getCompanys())
			{
				companyElement.removeFromSystem();
			}
			for (Team teamElement : getTeams())
			{
				teamElement.removeFromSystem();
			}
			for (BankVerbindung bv : getBankVerbindungen())
			{
				bv.removeFromSystem();
			}
			// getDependants with a column name yields the ids of project-setting rows that point
			// at this company; each is resolved with getObject and removed.
			for (Long xProSetCompId : getDependants(XProjektSettingsCompany.class, "company_id"))
			{
				getObject(xProSetCompId).removeFromSystem();
			}
			for (Email email : getEmailAdressen())
			{
				// Null entries in the email list are skipped rather than dereferenced.
				if (email != null)
					email.removeFromSystem();
			}
			for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : getAllPrivateKontaktFreigaben())
			{
				tmpXPrivateransprechpartnerOrganisationselementperson.removeFromSystem();
			}
			for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : getAllKontaktOrganisationsElementFreigaben())
			{
				tmpKontaktOrganisationsElementFreigabe.removeFromSystem();
			}
			// The true flag makes the freierkontakt filter the literal true, so free contacts are
			// removed along with ordinary contact persons.
			for (Person tmpAnsprechpartner : getAnsprechpartner(null, true))
			{
				tmpAnsprechpartner.removeFromSystem();
			}
			// PAAM group nodes are not deleted; they are only detached by clearing their company
			// reference, so they outlive the company.
			final List<PaamGruppenknoten> list = getGreedyList(PaamGruppenknoten.class, super.getDependants(PaamGruppenknoten.class));
			for (final PaamGruppenknoten paamGruppenknoten : list)
			{
				paamGruppenknoten.setCompany(null);
			}

			// The row itself goes last, after every object that referenced it has been removed or
			// detached.
			deleteObject();
		}
	}

	/**
	 * Answers true without looking at data, unlike objects that have to check for phone numbers.
	 */
	@Override
	public boolean hasTelefonnummern() {
		// Telefonnummern haben immer die Company.BusinessObjects dementsprechend wird hier true zurückgegeben.
		return true;
	}

	@Override
	public boolean hasEmails() {
		// E-Mails haben immer die Company.BusinessObjects dementsprechend wird hier true zurückgegeben.
		return true;
	}

	/**
	 * Creates a direct child company with only name and icon key set; the parent link comes from
	 * company_id being this id.
	 */
	public Company createCompany(String nam, String ico)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", this.getId());
		map.put("name", nam);
		map.put("iconkey", ico);
		return (Company) getObject(createObject(Company.class, map));
	}

	/**
	 * The number lands in kundennummer for the two customer types and in lieferantennummer for
	 * every other type, including EIGENEFIRMA and FREIERKONTAKT. Example: typ FLM with number 100
	 * stores lieferantennummer 100, show_in_flm true and is_angebots_kunde false, so getTyp later
	 * yields FLM. For REM the stored row looks like a material supplier; REM only follows once
	 * hasREMPerson finds a released person.
	 */
	public Company createCompany(Long nummer, String name, TYP typ)
	{
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("is_export_erlaubt", false);

		if(typ == TYP.KUNDE || typ == TYP.ANGEBOTSKUNDE)
		{
			attributes.put("kundennummer", nummer);
		}
		else
		{
			attributes.put("lieferantennummer", nummer);
		}

		attributes.put("company_id", this.getId());
		if(typ == TYP.ANGEBOTSKUNDE) {
			attributes.put("is_angebots_kunde", true);
		} else
			attributes.put("is_angebots_kunde", false);

		// Only FLM sets show_in_flm here; all other types leave the column at its default.
		if(typ == TYP.FLM)
		{
			attributes.put("show_in_flm", true);
		}
		return (Company) getObject(createObject(Company.class, attributes));
	}

	/**
	 * Customer variant of creation: no name is set, and the flag decides between KUNDE and
	 * ANGEBOTSKUNDE in getTyp.
	 */
	public Company createCompanyAsKunde(Long kundennummer, boolean isAngebotsKunde)
	{
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("kundennummer", kundennummer);
		attributes.put("company_id", this.getId());
		attributes.put("is_angebots_kunde", isAngebotsKunde);

		return (Company) getObject(createObject(Company.class, attributes));
	}

	/**
	 * Supplier variant: isFLM true makes the company an FLM supplier; false leaves the choice
	 * between material and REM supplier to hasREMPerson.
	 */
	public Company createCompanyAsLieferant(Long lieferantennummer, boolean isFLM)
	{
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("lieferantennummer", lieferantennummer);
		attributes.put("company_id", this.getId());
		attributes.put("show_in_flm", isFLM);

		return (Company) getObject(createObject(Company.class, attributes));
	}

	/**
	 * Direct teams only, loaded greedily; teams of child companies are not included.
	 */
	@Override
	public List<Team> getTeams()
	{
		return getGreedyList(Team.class, getDependants(Team.class));
	}

	/**
	 * Direct child companies only; getAllCompanies and getCompanysRekursive build on this for
	 * deeper levels.
	 */
	public Collection<Company> getCompanys()
	{
		return this.getGreedyList(Company.class, this.getDependants(Company.class));
	}

	/**
	 * Counts dependant ids without loading the objects themselves.
	 */
	public int getCompanyCount()
	{
		return this.getDependants(Company.class).size();
	}

	public int getTeamCount()
	{
		return this.getDependants(Team.class).size();
	}

	/**
	 * True when the parent company has the structure flag, so the "root" is the first company
	 * below a structural node, not the top of the tree. A company without a parent is never a root
	 * by this test.
	 */
	public boolean isRootCompany()
	{
		if (getCompany() != null && getCompany().getStructure())
			return true;
		else
			return false;
	}

	/**
	 * The parent company, read from the company_id column; null at the top of the tree.
	 */
	public Company getCompany()
	{
		return (Company) super.getCompanyId();
	}

	/**
	 * Compares by object identity the parent of this company's root with the EIGENE company. Only
	 * a root directly under EIGENE makes the company internal (false); any other position counts
	 * as external.
	 */
	@Override
    public Boolean getExternal()
    {
        if (getRootCompany().getParent() == getObjectsByJavaConstant(Company.class, EIGENE))
        {
            return false;
        }
        else
        {
            return true;
        }
    }

	/**
	 * Walks up until a company passes isRootCompany or no parent is left. Example: EIGENE
	 * (structure) above A above B above C; starting at C the loop moves to B and then to A, whose
	 * parent has the structure flag, so A is returned. Without any structural ancestor the topmost
	 * company is returned.
	 */
	public Company getRootCompany()
	{
		Company c = this;
		while (!c.isRootCompany() && c.getCompany() != null)
		{ c = c.getCompany(); }
		return c;
	}

	/**
	 * New teams always get the icon key "team" and hang directly under this company.
	 */
	@Override
	public Team createAndGetTeam(String name, String kurzzeichen)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		String iconKey = "team";
		map.put("company_id", this.getId());
		map.put("name", name);
		map.put("team_kurzzeichen", kurzzeichen);
		map.put("iconkey", iconKey);
		return (Team) getObject(createObject(Team.class, map));
	}

	/**
	 * Creates a direct child company with name, icon key and token; createAndGetCompany below
	 * builds exactly the same attribute map.
	 */
	public Company createCompany(String name, String iconKey, String token)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("iconkey", iconKey);
		map.put("token", token);
		map.put("company_id", this.getId());
		return (Company) getObject(createObject(Company.class, map));
	}

	public Company createAndGetCompany(String name, String iconKey, String token)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("iconkey", iconKey);
		map.put("token", token);
		map.put("company_id", this.getId());
		return (Company) getObject(createObject(Company.class, map));
	}

	/**
	 * Adds the counts of all visible direct teams and recurses into every child company. Hidden
	 * teams add nothing, though hidden teams further down are judged by their own company's call.
	 */
	public int getCountAllPersons()
	{
		if (!isServer())
		{
			return (Integer)executeOnServer();
		}

		int ret = 0;

		for (Team t : getTeams())
		{
			if (!t.getHidden())
			{
				ret += t.getCountAllPersons();
			}
		}

		for (Company c : getCompanys())
		{
			ret += c.getCountAllPersons();
		}

		return ret;
	}

	/**
	 * Counts the rows of the database function getallpersonenforcompanyinfuture for this id; the
	 * count comes back as Long and is narrowed to int.
	 */
	public int getCountAllPersonsInZukunft()
	{
		if (!isServer())
		{
			return (Integer)executeOnServer();
		}

		List<Map> maps = getObjectStore().evaluate(Arrays.asList("count(*) as anzahl"), Arrays.asList("getallpersonenforcompanyinfuture(" + getId() + ", true)"), null);
		return ((Long)maps.get(0).get("anzahl")).intValue();
	}

	/**
	 * A null location list means no location filter.
	 */
	public HashMap<Date, Double> getGeburtstagPersonen(Boolean onlyMale)
	{
		return getGeburtstagPersonen(onlyMale, null);
	}

	/**
	 * Builds a histogram from birthday to number of persons, stored as Double. onlyMale null
	 * counts everyone, true only persons whose salutation is male, false only the others. A null
	 * location list applies no filter; an empty list uses the clause "false" and yields an empty
	 * map.
	 */
	public HashMap<Date, Double> getGeburtstagPersonen(Boolean onlyMale, List<Location> locations)
	{
		if (!isServer())
		{
			return (HashMap<Date, Double>)executeOnServer(onlyMale, locations);
		}

		HashMap<Date, Double> ret = new HashMap<Date, Double>();
		String selectionString = null;
		if (locations != null)
		{
			if (locations.size() == 0)
			{
				selectionString = "false";
			}
			else
			{
				// Capacity guess of about five characters per id; the buffer grows if ids are
				// longer.
				StringBuffer selectionStringBuffer = new StringBuffer(locations.size() * 5);

				boolean first = true;

				for (Location location : locations)
				{
					if (!first)
					{
						selectionStringBuffer.append(",");
					}

					// Ids are joined with commas for an SQL IN list. Example: locations with ids 7
					// and 9 give "7,9".
					selectionStringBuffer.append(location.getId());

					first = false;
				}

				// A person counts only with a work contract valid right now (valid_from not after
				// now, valid_to open or not before now) at one of the given locations.
				selectionString = String.format("(select count(*) from workcontract where person_id=getallpersonenforcompany.id and valid_from<=now() and (valid_to >= now() or valid_to is null) and location_id in (%s)) > 0", selectionStringBuffer.toString());
			}
		}


		List<Map> maps = getObjectStore().evaluate(Arrays.asList("id", "private_birthday", "salutation_id"), Arrays.asList("getallpersonenforcompany(" + getId()
				+ ", true)"), selectionString);
		for (Map map : maps)
		{
			Date geburtstag = (Date)map.get("private_birthday");
			// The gender test goes through the person's salutation object, so every row is
			// expected to carry a salutation id.
			Salutation object = (Salutation)getObject((Long)map.get("salutation_id"));
			boolean isMann = object.getIsMale();
			if (onlyMale == null)
			{
				// Both branches add one per person to the birthday's count. Example: two persons
				// born on the same day give that date the value 2.0.
				if (ret.containsKey(geburtstag))
				{
					Double i = ret.get(geburtstag) + 1;
					ret.put(geburtstag, i);
				}
				else
				{
					ret.put(geburtstag, 1.0);
				}
			}
			else if (onlyMale.booleanValue() == isMann)
			{
				if (ret.containsKey(geburtstag))
				{
					Double i = ret.get(geburtstag) + 1;
					ret.put(geburtstag, i);
				}
				else
				{
					ret.put(geburtstag, 1.0);
				}
			}
		}

		return ret;
	}

	/**
	 * Person ids come from the database function getallpersonenforcompany with the flag true; the
	 * objects are wrapped in a lazy list and loaded on access.
	 */
	public List<Person> getAllPersonen()
	{
		List<Map> list = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("getallpersonenforcompany(" + getId() + ", true)"), null);

		List<Long> ids = new ArrayList<Long>();

		for (Map id : list)
		{
			ids.add((Long)id.get("id"));
		}
		return getLazyList(Person.class, ids);
	}

	/**
	 * Team count taken from the database function getallteamsforcompany, so it covers all levels
	 * below this company, not only direct teams.
	 */
	public int getCountAllTeams()
	{
		List<Map> maps = getObjectStore().evaluate(Arrays.asList("count(*) as anzahl"), Arrays.asList("getallteamsforcompany(" + getId() + ")"), null);
		return ((Long)maps.get(0).get("anzahl")).intValue();
	}

	/**
	 * Same function as getCountAllTeams but returns the teams; null ids are skipped, and the
	 * HashSet removes duplicates and gives no defined order.
	 */
	public Collection<Team> getAllTeams()
	{

		if (!isServer())
		{
			return (Collection<Team>)executeOnServer();
		}

		List<Map> maps = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("getallteamsforcompany(" + getId() + ")"), null);
		Set<Team> ret = new HashSet<Team>();

		for (Map map : maps)
		{
			Long id = (Long)map.get("id");
			if (id != null)
			{
				ret.add((Team)getObject(id));
			}
		}

		return ret;
	}

	/**
	 * Counts all descendant companies, excluding this one. Example: A with children B and C, and D
	 * under B: 2 for B and C, plus 1 from B's call, plus 0 from C, gives 3.
	 */
	public int getCountAllCompanies()
	{

		if (!isServer())
		{
			return (Integer)executeOnServer();
		}
		int ret = getCompanys().size();

		for (Company c : getCompanys())
		{
			ret += c.getCountAllCompanies();
		}

		return ret;
	}

	/**
	 * Order is level-first per node: all direct children, then each child's descendants. For the
	 * tree above this gives B, C, D, while getCompanysRekursive gives B, D, C.
	 */
	public List<Company> getAllCompanies()
	{
		List<Company> ret = new LinkedList<Company>();

		ret.addAll(getCompanys());

		for (Company c : getCompanys())
		{
			ret.addAll(c.getAllCompanies());
		}

		return ret;
	}

	/**
	 * Fetches every person whose root company list contains this id, sorted by surname and first
	 * name, optionally only those released for resumes. The first letter of the surname is matched
	 * with the DataServer A-Z collator rather than by char equality, so the collator's rules
	 * decide which letters count as the same. Empty surnames are skipped.
	 */
	public List<Person> getAllPersons1C(char first, boolean resuemee) {
		List<Person> ret = new ArrayList<>();
		String sel = null;
		if(!resuemee) {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies="+this.getId()+")>0";
		} else {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies="+this.getId()+")>0 and (freigabe_resuemee=true)";;
		}
		List<Person> allPersons = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));
		String zeichen = Character.toString(first);
		for(Person person : allPersons) {
			String name = person.getSurname();
			if(!name.isEmpty()) {
				String charAt = name.substring(0, 1);
				if(DataServer.getA2ZCollator().equals(charAt, zeichen)) {
					ret.add(person);
				}
			}
		}

		return ret;
	}

	/**
	 * Complement of getAllPersons1C: keeps persons whose first surname letter has no collation key
	 * among the A-Z keys. Persons with an empty surname always land here.
	 */
	public List<Person> getAllPersons1CNichtA2Z(boolean resuemee) {
		List<Person> ret = new ArrayList<>();
		String sel = null;
		if(!resuemee) {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies="+this.getId()+")>0";
		} else {
			sel = "(select count(*) from get_root_companies(id) where get_root_companies="+this.getId()+")>0 and (freigabe_resuemee=true)";;
		}
		List<Person> allPersons = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));
		for(Person person : allPersons) {
			String name = person.getSurname();

			if(!name.isEmpty() && DataServer.getA2ZCollationKeys().contains(DataServer.getA2ZCollator().getCollationKey(name.substring(0, 1)))) {
				continue;
			}
			ret.add(person);
		}

		return ret;
	}

	/**
	 * Depth-first list of all descendants: each child is followed at once by its own subtree.
	 */
	public List<Company> getCompanysRekursive()
	{
		List<Company> ret = new ArrayList<Company>();
		for (Company c : getCompanys())
		{
			ret.add(c);
			ret.addAll(c.getCompanysRekursive());
		}

		return ret;
	}

	public void setCompany(Company selCompany)
	{
		super.setCompanyId(selCompany);
	}

	/**
	 * Cache of leavers per company and separation year, filled on first request; nothing in this
	 * class removes entries, so later separations are not seen once a company is cached.
	 */
	static final Map<Company, TreeMap<Integer, Collection<Person>>> personsWithAustrittOnYear = new HashMap<>();

	/**
	 * Reads are synchronized on the class; the entries themselves are written in
	 * getPersonsWithAustrittOnYear.
	 */
	private static synchronized TreeMap<Integer, Collection<Person>> getPersonsWithAustrittOnYearForCompany(Company c)
	{
		return personsWithAustrittOnYear.get(c);
	}

	/**
	 * On a cache miss, loads every person and contract pair with a separation date in the whole
	 * database, keeps those whose employing team has this company as root, and groups the persons
	 * by separation year. Example: a contract ending in year Y adds its person to the set under
	 * key Y. If the query yields null, nothing is cached and null is returned.
	 */
	public TreeMap<Integer, Collection<Person>> getPersonsWithAustrittOnYear()
	{
		if (getPersonsWithAustrittOnYearForCompany(this) == null)
		{

			List<Map> eval = getMapWithSepartionAttributs();
			TreeMap<Integer, Collection<Person>> ret = new TreeMap<>();

			if (eval != null)
			{

				for (Map map : eval)
				{

					Workcontract workcontract = (Workcontract)getObject((Long)map.get("workcontract"));

					if (workcontract != null)
					{
						Team team = workcontract.getAngestelltTeam();
						Company rootCompany = team.getRootCompany();
						// Leavers of sub-companies count only when their team's root company is
						// this one, so calling this on a non-root company usually finds nobody.
						if (rootCompany != null && rootCompany.equals(this))
						{
							Integer year = (Integer)map.get("year");

							// The cast is sound because every value in ret is a HashSet created
							// just below.
							Set<Person> personenForYear = (Set<Person>)ret.get(year);

							if (personenForYear == null)
							{
								personenForYear = new HashSet<Person>();
								ret.put(year, personenForYear);
							}

							personenForYear.add((Person)getObject((Long)map.get("person")));
						}
					}
				}

				personsWithAustrittOnYear.put(this, ret);
			}
		}

		return getPersonsWithAustrittOnYearForCompany(this);
	}

	/**
	 * Unfiltered query over all persons with a separated contract; each row has person, year and
	 * workcontract, and callers do the company filtering.
	 */
	private List<Map> getMapWithSepartionAttributs()
	{
		List<String> attr;
		List<String> tables;
		String sel;
		List<Map> eval;
		attr = Arrays.asList("person.id as person", "date_part('year', workcontract.separationdate)::int as year", "workcontract.id as workcontract");
		tables = Arrays.asList("person", "workcontract");
		sel = "person.id= workcontract.person_id and workcontract.separationdate is not null";
		eval = this.getObjectStore().evaluate(attr, tables, "person.id= workcontract.person_id and workcontract.separationdate is not null");
		return eval;
	}

	/**
	 * Returns the distinct separation dates, sorted ascending, of the person's contracts whose
	 * team has this company as root. Returns null for a null person or a null query result, an
	 * empty list if nothing matches.
	 */
	public List<DateUtil> getAustrittDates(Person person)
	{
		if (person != null)
		{
			List<Map> eval = getMapWithSepartionAttributs();
			if (eval != null)
			{
				SortedSet<DateUtil> ret = new TreeSet<DateUtil>();

				for (Map map : eval)
				{
					Person currentPerson = (Person)getObject((Long)map.get("person"));
					if (person.equals(currentPerson))
					{
						Workcontract workcontract = (Workcontract)getObject((Long)map.get("workcontract"));
						// Uses getTeam of the contract here, while getPersonsWithAustrittOnYear
						// uses getAngestelltTeam.
						Team team = workcontract.getTeam();
						if (team != null)
						{
							Company rootCompany = team.getRootCompany();
							if (rootCompany != null && rootCompany.equals(this))
							{
								DateUtil separationdate = workcontract.getSeparationdate();
								ret.add(separationdate);
							}
						}
					}
				}
				return new LinkedList<DateUtil>(ret);
			}
		}

		return null;
	}

	/**
	 * Cache of persons currently absent per company, grouped by absence type; it has the same
	 * first-request lifetime as the leaver cache.
	 */
	static final Map<Company, Map<AbwesenheitsartImVertrag, List<Person>>> personsPassiveForCompany = new HashMap<>();

	private static synchronized Map<AbwesenheitsartImVertrag, List<Person>> getPersonsPassiveForCompany(Company c)
	{
		return personsPassiveForCompany.get(c);
	}

	/**
	 * Sums the absent persons over all absence types and the leavers over all years. A person
	 * found in both, or in several years, is counted each time.
	 */
	public int getNoOfPassivePersonen()
	{
		int ret = 0;

		for (List<Person> list : getPersonsAbwesend().values())
		{ // = passive Personen
			ret += list.size();
		}

		for (Collection<Person> c : getPersonsWithAustrittOnYear().values())
		{
			ret += c.size();
		}

		return ret;
	}

	/**
	 * On a cache miss, selects persons from getallpersonenforcompany (flag false) who have a work
	 * contract valid now that carries an absence type. Rows are grouped by the absence type
	 * object. The result is cached per company only when the query returned non-null.
	 */
	public Map<AbwesenheitsartImVertrag, List<Person>> getPersonsAbwesend()
	{
		if (getPersonsPassiveForCompany(this) == null)
		{
			// One string holding two columns; the result maps are then read under the keys "id"
			// and "a_abwesenheitsart_im_vertrag_id".
			List<String> attr = Arrays.asList("person.id, workcontract.a_abwesenheitsart_im_vertrag_id");
			List<String> tables = Arrays.asList("person", "workcontract", "getallpersonenforcompany(" + getId() + ", false)");
			final String clause = "a_abwesenheitsart_im_vertrag_id is not null and (valid_to>=now() or valid_to is null) and getallpersonenforcompany.id=person.id and person_id=person.id and valid_from<now()";
			List<Map> eval = getObjectStore().evaluate(attr, tables, "a_abwesenheitsart_im_vertrag_id is not null and (valid_to>=now() or valid_to is null) and getallpersonenforcompany.id=person.id and person_id=person.id and valid_from<now()");
			Map<AbwesenheitsartImVertrag, List<Person>> ret = new HashMap<>();
			if (eval != null)
			{
				for (Map map : eval)
				{
					Long personID = (Long)map.get("id");
					Long abwID = (Long)map.get("a_abwesenheitsart_im_vertrag_id");
					AbwesenheitsartImVertrag abw = (AbwesenheitsartImVertrag)getObject(abwID);
					List<Person> list = ret.get(abw);
					if (list == null)
					{
						list = new ArrayList<Person>();
					}
					list.add((Person)getObject(personID));
					ret.put(abw, list);
				}

				personsPassiveForCompany.put(this, ret);
			}
		}
		return getPersonsPassiveForCompany(this);
	}

	/**
	 * The parent in the organisation tree is the parent company; many walks up the tree end when
	 * this returns null.
	 */
	@Override
	public OrganisationsElement getParent()
	{
		return getCompany();
	}

	/**
	 * Default search: surname column, active persons only, no contact persons.
	 */
	public List<Person> searchPersons(String selectedValue)
	{
		return searchPersons(selectedValue, false, "surname", false, false);
	}

	/**
	 * Collects hits in a HashSet so that a person found by several criteria appears once; the
	 * returned list has no defined order. A null search value yields an empty list.
	 */
	public List<Person> searchPersons(String selectedValue, boolean auchPassive, String suchSpalte, boolean ansprechpartnerVonKLMFirmen, boolean ktmKontakt)
	{
		Set<Person> set = new HashSet<Person>();

		if (selectedValue != null)
		{
			// arrangeSearchString turns the user input into the SQL LIKE pattern used against the
			// lowered search column.
			String sqlWildcard = StringUtils.arrangeSearchString(selectedValue);
			if (auchPassive)
			{
				// Alle passenden Personen, die einen (auch vergangenen) Arbeitsvertrag unterhalb dieser Firma haben

				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "'";

				// With passive persons included, every matching person in the system is loaded and
				// then kept if any of their work contracts, past or present, is employed in a team
				// whose root company lies under this one.
				LazyList<Person> all = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));

				for (Person person : all)
				{
					for (Workcontract wc : person.getAllWorkContract())
					{
						// Root-Company des Arbeitsvertrags muss unterhalb dieser Firma liegen
						Company company = null;

						company = wc.getAngestelltTeam().getRootCompany();

						if (company != null && company.isUnterhalbVon(this))
						{
							set.add(person);
						}
					}
				}
			}
			else
			{
				// Without passive persons the query is first narrowed to persons whose root
				// companies include this id.
				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + this.getId()
						+ ")>0";
				List<Person> all = getAll(Person.class, sel, Arrays.asList("surname", "firstname"));

				for (Person person : all)
				{
					// Company der Person, nach deren Passivitaet gefragt wurde
					Company companyForPassive = null;
					companyForPassive = person.getAngestelltCompany();

					// Company des EinsatzTeams
					Company companyForEinsatzteam = null;
					if (person.getTeam() != null)
					{
						companyForEinsatzteam = person.getTeam().getRootCompany();

					}
					// Kept only if the person is not passive in their employing company and their
					// current deployment team lies under the root company of their team.
					if (!person.isPassive(companyForPassive) && person.getCurrentEinsatzTeam() != null
							&& person.getCurrentEinsatzTeam().isUnterhalbVon(companyForEinsatzteam))
					{
						set.add(person);
					}
				}

			}

			// The contact-person options add to the result; they do not replace the employee
			// search. Free contacts and ordinary contacts are selected by the freierkontakt column
			// and must belong directly to this company.
			if (ansprechpartnerVonKLMFirmen)
			{
				final String spalteFreiKontakte = "freierkontakt is false";

				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "'" + " AND " + spalteFreiKontakte + " AND " + "company_id" + " = " + this.getId();

				final LazyList<Person> list = getAllGreedy(Person.class, sel, null);

				set.addAll(list);
			}

			if (ktmKontakt)
			{
				final String spalteFreiKontakte = "freierkontakt is true";

				String sel = "lower (" + suchSpalte + ") LIKE '" + sqlWildcard + "'" + " AND " + spalteFreiKontakte + " AND " + "company_id" + " = " + this.getId();

				final LazyList<Person> list = getAllGreedy(Person.class, sel, null);

				set.addAll(list);
			}
		}

		return new LinkedList<Person>(set);
	}

	/**
	 * Matches team names case-insensitively among teams under this company, sorted by name. When
	 * sichtbar is true the full list, hidden teams included, is returned at once; otherwise hidden
	 * teams are dropped.
	 */
	public List<Team> searchTeams(String selectedValue, boolean sichtbar)
	{
		List<Team> ret = new LinkedList<Team>();

		if (selectedValue != null)
		{
			String sqlWildcard = StringUtils.arrangeSearchString(selectedValue);

			// The REPLACE calls map three upper-case umlaut characters to their lower-case forms
			// after lower(), so they match the lowered pattern as well.
			String sel = "REPLACE(REPLACE( REPLACE( lower(name), '\u00dc','\u00fc' ),'\u00d6','\u00f6'),'\u00c4','\u00e4') LIKE '" + sqlWildcard.toLowerCase()
					+ "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + this.getId() + ")>0";

			LazyList<Team> teams = getAll(Team.class, sel, Arrays.asList("name"));
			if (sichtbar)
			{
				return teams;

			}

			for (Team team : teams)
			{
				if (!team.getHidden())
				{
					ret.add(team);
				}
			}
		}

		return ret;
	}

	/**
	 * Same query as searchTeams, always leaving out hidden teams.
	 */
	public List<Team> searchTeamsOnlySichtbar(String selectedValue)
	{
		List<Team> ret = new LinkedList<Team>();

		if (selectedValue != null)
		{
			String sqlWildcard = StringUtils.arrangeSearchString(selectedValue);

			String sel = "REPLACE(REPLACE( REPLACE( lower(name), '\u00dc','\u00fc' ),'\u00d6','\u00f6'),'\u00c4','\u00e4') LIKE '" + sqlWildcard.toLowerCase()
					+ "' AND (select count(*) from get_root_companies(id) where get_root_companies=" + this.getId() + ")>0";

			LazyList<Team> teams = getAll(Team.class, sel, Arrays.asList("name"));
			for (Team team : teams)
			{
				if (!team.getHidden())
				{
					ret.add(team);
				}
			}
		}

		return ret;
	}

	/**
	 * The caller names the column to search; a company also matches through the name lines of a
	 * linked address. Only companies under this one count. A null value returns an immutable empty
	 * list.
	 */
	public List<Company> searchCompanies(String selectedValue, String suchSpalte)
	{
		List<Company> ret = Collections.emptyList();

		if (selectedValue != null)
		{
			String sqlWildcard = StringUtils.arrangeSearchString(selectedValue);
			String sel = "(lower (" + suchSpalte + ") LIKE '" + sqlWildcard
					+ "' OR (id in (select object_id from x_object_adresse where adresse_id in (select id from adresse where LOWER(name1) like '" + sqlWildcard+ "' OR LOWER(name2) like '" +sqlWildcard + "' OR LOWER(name3) like '"+sqlWildcard+"'))) ) AND (select count(*) from get_root_companies(id) where get_root_companies=" + this.getId() + ")>0";

			ret = getAll(Company.class, sel, Arrays.asList("name"));
		}

		return ret;
	}

	/**
	 * liefert eine Liste aller Personen unterhalb dieser Firma mit Geburtstag
	 * im angegebenen Monat, sortiert nach Tag und Name. Personen ohne
	 * Geburtstag werden nicht gelistet!
	 */
	public List<Person> searchPersonsByBirthdayMonth(int month)
	{
		// Sorts by day of month, then surname and first name; month is compared with the 1 to 12
		// value that SQL extract yields.
		List<String> sort = Arrays.asList("extract(day from private_birthday)", "surname", "firstname");
		String sel = "extract(month from private_birthday)=" + month + " AND (select count(*) from get_root_companies(id) where get_root_companies=" + this.getId() + ")>0";
		return getAll(Person.class, sel, sort);
	}

	/**
	 * Loads direct teams and child companies, each ordered by sort_criteria and id, merges them
	 * and re-sorts with ComparatorSortableTreeElement. The result is cast through List<?> to the
	 * element type the callers expect.
	 */
	public List<PersistentEMPSObject> getSortTeamsCompanies()
	{
		List<String> sort = new LinkedList<String>();

		sort.add("sort_criteria");
		sort.add("id");

		LazyList<Team> teams = getLazyList(Team.class, getDependants(Team.class, sort));
		LazyList<Company> companies = getLazyList(Company.class, getDependants(Company.class, sort));

		List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();

		list.addAll(teams);
		list.addAll(companies);

		Collections.sort(list, new ComparatorSortableTreeElement());

		return (List<PersistentEMPSObject>)(List<?>)list;
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// A new REM person or a change of show_in_flm can change REM and FLM status, so the cached
		// hasRemPerson and every team's isFLM are cleared before the change is passed on; the next
		// read recomputes them.
		if(REM_PERSON_ERZEUGT.equals(attribute) || "show_in_flm".equals(attribute)) {
			hasRemPerson = null;
			getAllTeams().forEach(t -> t.isFLM = null);
		}
		super.fireObjectChange(attribute, newValue);

		// On the server the parent company, or the DataServer for a top-level company, also gets a
		// virtual change. Example: a change of "name" is signalled as "name_virtual" on the
		// parent's id.
		if (isServer())
		{
			if (getCompany() != null)
			{
				getObjectStore().fireVirtualObjectChange(getCompany().getId(),
						attribute + "_virtual", this);
			}
			else
			{
				getObjectStore().fireVirtualObjectChange(
						DataServer.getInstance(getObjectStore()).getId(), attribute + "_virtual", this);
			}
		}
		
		// A show_in_flm change also clears the isFLM cache of every work contract in every team
		// below this company.
		if (attribute.equals("show_in_flm"))
		{
			Collection<Team> allTeams = this.getAllTeams();
			for (Team team : allTeams)
			{
				List<Workcontract> allWorkconracts = team.getWorkcontracts();
				for (Workcontract workcontract : allWorkconracts)
				{
					workcontract.isFLM = null;
				}
			}
		}

	}

	/**
	 * After the normal create handling on the server: if the new company lies in the CRM
	 * separation level below EIGENE, the tree models for that split are registered again. Then an
	 * access grant is created depending on the access type: PRIVAT gives the logged-on user a
	 * private release, PERSOENLICH gives that user full rights, and any other type grants
	 * read-only access to the user's CRM level element, or to the DataServer's first own root when
	 * nobody is logged on.
	 */
	@Override
	protected void fireObjectCreate()
	{
		super.fireObjectCreate();

		if (isServer())
		{

			Company companyEigene = getObjectsByJavaConstant(Company.class, EIGENE);
			final DataServer dataServer = getDataServer();

			// Collects all elements exactly dataServer.getCrmEbenenTrennungZahl levels below
			// EIGENE, so only companies at that depth trigger the new registration.
			List<OrganisationsElement> allOrganisationsElementeInEbene = companyEigene.getAllOrganisationsElementeInEbene(dataServer.getCrmEbenenTrennungZahl());

			if (allOrganisationsElementeInEbene.contains(this))
			{
				dataServer.registerTreeModelsOrganisationsElementEbenenTrennung();
			}
			
			Person person = dataServer.getLoggedOnUser();
			// Enum.valueOf throws for a stored value that is no ZUGRIFFS_TYP name.
			ZUGRIFFS_TYP zugriffsTYP = KontaktInterface.ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
			if(zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PRIVAT)
			{
				person.createAndGetPrivateKontaktFreigabe(this);
			}
			else
			{
							
				boolean aendern = false;
				boolean aendernRechtVergabe = false;
				boolean lesenRechtVergabe = false;
				OrganisationsElement organisationsElementEbenenTrennung = null;
	
				if (person != null && zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH)
				{
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;
					organisationsElementEbenenTrennung = person;
				}
				else
				{
					if (person != null)
					{
						organisationsElementEbenenTrennung = person.getCrmOrganisationsElementEbenenTrennung();
					}
					else
					{
						organisationsElementEbenenTrennung = dataServer.getCompanyEigeneErsteRoot();
	
					}
				}
	
				// The grant row type follows the runtime class of the target; company and team
				// grants are stored recursive, person grants not. A target of any other class gets
				// no grant.
				if (organisationsElementEbenenTrennung instanceof Company)
				{
					this.createAndGetXKontaktcompanyOrganisationselementcompany(organisationsElementEbenenTrennung, true, aendern, aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Person)
				{
					this.createAndGetXKontaktcompanyOrganisationselementperson(organisationsElementEbenenTrennung, false, aendern, aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Team)
				{
					this.createAndGetXKontaktcompanyOrganisationselementteam(organisationsElementEbenenTrennung, true, aendern, aendernRechtVergabe, lesenRechtVergabe);
				}
			}
		}			
	}

	/**
	 * Sends the "created" message and picks the message type with the same tests and order as
	 * removeFromSystem. It is separate from fireObjectCreate, and since the type depends on
	 * numbers and flags it has to run after those are stored.
	 */
	public void sendMeldungCompanyAngelegt()
	{
		if(!isServer())
		{
			executeOnServer();
			return;
		}

		DataServer server = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore());
		final Meldungsmanagement meldungsmanagement = server.getMeldungsmanagement();
		Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
		if(this.isKunde() && !this.getIsAngebotsKunde())
		{
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KUNDEN);
			boolean isKommendMeldung = true;
			Company quelle = this;
			PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
			Person ausloeser = server.getLoggedOnUser();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
		}
		else if (this.isKunde() && this.getIsAngebotsKunde()) {
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.POTENTIELLEN_KUNDEN);
			boolean isKommendMeldung = true;
			Company quelle = this;
			PersistentEMPSObject zuordnung = (PersistentEMPSObject) this.getParentMeldequelle();
			Person ausloeser = server.getLoggedOnUser();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
		}
		else if(this.isMatLieferantCompany())
		{
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.MATERIAL_LIEFERANTEN);
			boolean isKommendMeldung = true;
			Company quelle = this;
			PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
			Person ausloeser = server.getLoggedOnUser();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
		}
		else if(this.isFLMCompany())
		{
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN);
			boolean isKommendMeldung = true;
			Company quelle = this;
			PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
			Person ausloeser = server.getLoggedOnUser();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
		}
		else if(this.isRemCompany())
		{
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.RESUEMEE_LIEFERANTEN);
			boolean isKommendMeldung = true;
			Company quelle = this;
			PersistentEMPSObject zuordnung = (PersistentEMPSObject)this.getParentMeldequelle();
			Person ausloeser = server.getLoggedOnUser();
			meldungsmanagement.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp, ausloeser);
		}
	}

	/**
	 * With a visiting address the tooltip is HTML: type label in bold, customer and supplier
	 * numbers if set, a blank line, the name in bold and the address tooltip after
	 * stripBadHtmlTags. Without a visiting address only the plain name is returned.
	 */
	@Override
	public String getToolTipText()
	{
		if (getBesuchsAdresse() != null)
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<html>");

			TYP companyTyp = getCompanyTyp();
			stringBuilder.append("<b>"); //$NON-NLS-1$
			stringBuilder.append(companyTyp.getName());
			stringBuilder.append("</b>"); //$NON-NLS-1$
			if (getKundennummer() != null)
			{
				stringBuilder.append("<br>"); //$NON-NLS-1$
				stringBuilder.append(new TranslatableString("Kundennummer") + ": " + getKundennummer());
			}
			if (getLieferantennummer() != null)
			{
				stringBuilder.append("<br>"); //$NON-NLS-1$
				stringBuilder.append(new TranslatableString("Lieferantennummer") + ": " + getLieferantennummer());
			}
			stringBuilder.append("<br>"); //$NON-NLS-1$
			stringBuilder.append("<br>"); //$NON-NLS-1$
			stringBuilder.append("<b>"); //$NON-NLS-1$
			stringBuilder.append(getName());
			stringBuilder.append("</b>"); //$NON-NLS-1$
			stringBuilder.append("<br>"); //$NON-NLS-1$
			stringBuilder.append(StringUtils.stripBadHtmlTags(getBesuchsAdresse().getToolTipText()));

			stringBuilder.append("</html>"); //$NON-NLS-1$
			return stringBuilder.toString();
		}
		else
		{
			return getName();
		}
	}

	/**
	 * Walks up from the person through getParent and compares each step with this by identity, so
	 * a person anywhere below this company is found.
	 */
	public boolean containsPerson(Person person)
	{
		OrganisationsElement parent = person;
		while (parent != null)
		{
			if (parent == this)
			{
				return true;
			}
			parent = parent.getParent();
		}

		return false;
	}

	/**
	 * @deprecated
	 *             liefert die Faxnummer der gueltigen Location
	 */
	@Deprecated
	public String getFax()
	{
		// The number comes from the valid location, which may be inherited from a parent company.
		Location location = getGueltigeLocation();
		if (location != null)
		{
			return location.getFax();
		}
		return null;
	}

	/**
	 * @deprecated
	 *             liefert die Durchwahl der gueltigen Location
	 */
	@Deprecated
	public String getPhone()
	{
		Location location = getGueltigeLocation();
		if (location != null)
			return location.getDurchwahl();
		return null;
	}

	/**
	 * Companies report no capacity data; the empty map is immutable.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt,
			boolean ignoreRuht, boolean ignorePlanung, boolean showBuchungspflichtige, boolean includePEP)
	{
		return Collections.emptyMap();
	}

	public Location getLocation()
	{
		return (Location)super.getLocationId();
	}

	public void setLocation(Location location)
	{
		super.setLocationId(location);
	}

	/**
	 * Climbs the parent chain until some ancestor reports a valid location. Because each
	 * ancestor's getGueltigeLocation inherits further up by itself, the loop normally finishes
	 * after the first step. Returns null when no ancestor has one.
	 */
	private Location getCurrentGeerbtLocation()
	{
		Location location = null;
		Company company = this;
		while (location == null && company.getParent() != null)
		{
			company = company.getCompany();
			location = company.getGueltigeLocation();
		}
		return location;
	}

	/**
	 * Own location first, otherwise the nearest inherited one.
	 */
	@Override
	public Location getGueltigeLocation()
	{
		Location location = getLocation();
		if (location == null)
			location = getCurrentGeerbtLocation();
		return location;
	}

	/**
	 * Company locations do not vary over time, so the date is ignored.
	 */
	@Override
	public Location getLocationAtDate(DateUtil date)
	{
		return getGueltigeLocation();
	}

	/**
	 * Writes the sort_criteria column, the same one setIndexForSorting writes.
	 */
	public void setSortIndex(int index)
	{
		this.setSortCriteria(index);
	}

	public int getSortIndex()
	{
		return this.getSortCriteria();
	}

	@Override
	public String getSortName()
	{
		return this.getName();
	}

	public void setIndexForSorting(int index)
	{
		this.setSortCriteria(index);
	}

	/**
	 * A missing sort value is treated as 0.
	 */
	@Override
	public int getIndexForSorting()
	{
		Integer sortCriteria = this.getSortCriteria();
		if (sortCriteria != null)
			return sortCriteria;
		else
			return 0;
	}

	/**
	 * Same order as getSortTeamsCompanies, keeping only elements that implement
	 * SortableTreeElement.
	 */
	public List<? extends SortableTreeElement> getSubTreeElements()
	{
		List<SortableTreeElement> ret = new ArrayList<SortableTreeElement>();
		for (PersistentEMPSObject obj : getSortTeamsCompanies())
		{
			if (obj instanceof SortableTreeElement)
			{
				ret.add((SortableTreeElement)obj);
			}
		}

		return ret;
	}

	public List<BankVerbindung> getBankVerbindungen()
	{
		return getGreedyList(BankVerbindung.class, getDependants(BankVerbindung.class));
	}

	/**
	 * The first bank account of a company becomes the default; later ones are created without the
	 * flag.
	 */
	public BankVerbindung createAndGetBankkonto(String empfaenger)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("company_id", this.getId());
		map.put("empfaenger", empfaenger);
		if (getBankVerbindungen().isEmpty())
			map.put("isdefault", Boolean.TRUE);

		return (BankVerbindung)getObject(createObject(BankVerbindung.class, map));
	}

	/**
	 * Returns the address of the first link whose type equals the visiting-address type constant,
	 * or null. The other address getters below work the same way with their own type constants.
	 */
	public Adresse getBesuchsAdresse()
	{

		for (XObjectAdresse x : getXObjectAdressen())
		{

			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_BESUCH)))
			{
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getPostAdresse()
	{

		for (XObjectAdresse x : getXObjectAdressen())
		{

			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_POST)))
			{
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getRechnungsAdresse()
	{

		for (XObjectAdresse x : getXObjectAdressen())
		{
			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_RECHNUNG)))
			{
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getLieferAdresse()
	{

		for (XObjectAdresse x : getXObjectAdressen())
		{

			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_LIEFERUNG)))
			{
				return x.getAdresse();
			}
		}
		return null;
	}

	public Adresse getWeitere1Adresse()
	{
		for (XObjectAdresse x : getXObjectAdressen())
		{

			if (x.getAdressTyp().equals(getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_WEITERE1)))
			{
				return x.getAdresse();
			}
		}
		return null;
	}

	/**
	 * Removes every existing link of that type before adding one, so a company keeps at most one
	 * address per type; a null address only clears the type.
	 */
	public XObjectAdresse setAdresse(int adressTyp, Adresse adresse)
	{
		removeAdressVerbindungen(adressTyp);
		if (adresse == null)
		{
			return null;
		}
		else
		{
			return (XObjectAdresse)createXObjectAdresse(adresse, getObjectsByJavaConstant(AdressTyp.class, adressTyp));
		}
	}

	/**
	 * Deletes all address links of the given type; the type id is looked up through its Java
	 * constant.
	 */
	public void removeAdressVerbindungen(int type)
	{
		if (!isServer())
		{
			executeOnServer(type);
		}
		else
		{
			List<XObjectAdresse> adrList = getAll(XObjectAdresse.class, "object_id" + " = " + this.getId() + " AND " + "a_adresse_typ_id" + " = "
					+ DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(AdressTyp.class, type).getId(), null);
			for (XObjectAdresse xObjAdr : adrList)
			{
				xObjAdr.removeFromSystem();
			}
		}
	}

	/**
	 * The customer number wins when both are set; a company with neither number gives the empty
	 * string.
	 */
	public String getNummer()
	{
		if (getKundennummer() != null)
		{
			return String.valueOf(getKundennummer());
		}
		else if (getLieferantennummer() != null)
		{
			return String.valueOf(getLieferantennummer());
		}
		else
		{
			return "";
		}
	}

	/**
	 * With auchFreieKontakte the clause starts with the literal true, so free contacts are not
	 * filtered out. Without an address all persons with this company_id are returned; with an
	 * address, the persons linked through this company's link to exactly that address.
	 */
	public List<Person> getAnsprechpartner(Adresse adresse, boolean auchFreieKontakte)
	{

		final String spalteFreiKontakte;

		if (auchFreieKontakte)
		{
			spalteFreiKontakte = "true";
		}
		else
		{
			spalteFreiKontakte = "freierkontakt is false";
		}

		if (adresse == null)
		{
			return getAllGreedy(Person.class, spalteFreiKontakte + " AND " + "company_id" + " = " + this.getId(), null);
		}
		else
		{
			return getAllGreedy(Person.class, spalteFreiKontakte + " AND x_object_adresse_id in (select id from x_object_adresse where object_id = " + this.getId()
					+ " AND adresse_id = " + adresse.getId() + ")", null);
		}
	}

	/**
	 * For an EIGENEFIRMA company its employees are appended to the contact persons in the list
	 * returned by getAnsprechpartner.
	 */
	public List<Person> getAllKontakte()
	{
		List<Person> alleKontakte = getAnsprechpartner(null, true);

		if (getTyp().equals(TYP.EIGENEFIRMA))
		{
			alleKontakte.addAll(getAllPersonen());
		}
		return alleKontakte;
	}

	/**
	 * Persons linked through any of this company's address links of the given type.
	 */
	public List<Person> getAnsprechpartner(int adressTyp)
	{
		return getAllGreedy(Person.class,
				"x_object_adresse_id in (select id from x_object_adresse where object_id = " + this.getId() + " AND " + "a_adresse_typ_id" + " = "
						+ getObjectsByJavaConstant(AdressTyp.class, adressTyp).getId() + ")", null);
	}

	public List<SDBeleg> getSDBelege()
	{
		return getLazyList(SDBeleg.class, getDependants(SDBeleg.class));
	}

	@Override
	public List<XObjectAdresse> getXObjectAdressen()
	{
		return getLazyList(XObjectAdresse.class, getDependants(XObjectAdresse.class, "object_id"));
	}

	/**
	 * Returns the existing link of the same type if there is one, even when it points to another
	 * address; ad is then not used.
	 */
	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ)
	{
		for (XObjectAdresse element : getXObjectAdressen())
		{
			if (element.getAdressTyp() != null && element.getAdressTyp().equals(typ))
			{
				return element;
			}
		}

		return (XObjectAdresse)createXObjectAdresse(ad, typ);
	}

	/**
	 * @return true, wenn Company Kunde ist
	 */
	public boolean isKunde()
	{
		// Customer status depends only on a customer number being present; a company can be
		// customer and supplier at once.
		return super.getKundennummer() != null;
	}

	/**
	 * @return true, wenn Company Lieferant ist (Materiallieferant oder
	 *         FLM/REM)
	 */
	public boolean isLieferant()
	{
		return super.getLieferantennummer() != null;
	}

	/**
	 * @return wenn es eine Firma mit Ressumeepersonen ist
	 */
	public boolean isRemCompany()
	{
		// The three supplier kinds split suppliers by show_in_flm and hasREMPerson. Example:
		// supplier number set, show_in_flm false and a person released for resumes gives REM; the
		// same without such a person gives material supplier; show_in_flm true gives FLM in any
		// case.
		return super.getLieferantennummer() != null && !this.getShowInFlm() && hasREMPerson();
	}

	/**
	 * @return true, wenn es sich um einen Materiallieferant (ohne Bezug zur
	 *         Resümeebasis) ist
	 */
	public boolean isMatLieferantCompany()
	{
		return super.getLieferantennummer() != null && !this.getShowInFlm() && !hasREMPerson();
	}

	/**
	 * @return true, Wenn es sich um einen FLM handelt
	 */
	public boolean isFLMCompany()
	{
		return super.getLieferantennummer() != null && this.getShowInFlm();
	}

	/**
	 * Looks only at show_in_flm; the date and the supplier number play no part, unlike
	 * isFLMCompany.
	 */
	@Override
	public boolean isFLM(DateUtil date)
	{
		return this.getShowInFlm();
	}

	public Zahlungsziel getZahlungsziel()
	{
		return (Zahlungsziel)super.getAZahlungszielId();
	}

	public void setZahlungsziel(Zahlungsziel zz)
	{
		super.setAZahlungszielId(zz);
	}

	public Zahlungsart getZahlungsart()
	{
		return (Zahlungsart)super.getAZahlungsartId();
	}

	public void setZahlungsart(Zahlungsart za)
	{
		super.setAZahlungsartId(za);
	}

	public Besteuerung getBesteuerung()
	{
		return (Besteuerung)super.getABesteuerungId();
	}

	public void setBesteuerung(Besteuerung bstrg)
	{
		super.setABesteuerungId(bstrg);
	}

	public Steuerart getSteuerart()
	{
		return (Steuerart)super.getASteuerartId();
	}

	public void setSteuerart(Steuerart sa)
	{
		super.setASteuerartId(sa);
	}

	/**
	 * Adds the address links, keyed by object_id, to the dependencies inherited from the
	 * superclass.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies()
	{
		List<Dependency> ret = new ArrayList<Dependency>();

		ret.addAll(super.getInlineDependencies());

		ret.add(getDependancy(XObjectAdresse.class, "object_id"));

		return ret;
	}

	/**
	 * For customers and suppliers the inline objects also include address links, emails, phone
	 * numbers and each linked address with its country and postcode object; other companies only
	 * get the inherited set.
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects()
	{
		if (isKunde() || isLieferant())
		{
			List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

			List<XObjectAdresse> objectAdressen = getXObjectAdressen();
			ret.addAll(objectAdressen);
			ret.addAll(getEmailAdressen());
			ret.addAll(getTelefonNummern());

			for (XObjectAdresse xAdresse : objectAdressen)
			{
				Adresse adresse = xAdresse.getAdresse();
				if (adresse != null)
				{
					ret.add(adresse);

					ret.add(adresse.getCountry());
					ret.add(adresse.getPlz());
				}
			}

			ret.addAll(super.getInlineObjects());

			return ret;
		}
		return super.getInlineObjects();
	}

	/**
	 * Keeps day, month and time of the stored fiscal year start and replaces the year. Returns
	 * null when no start is set.
	 */
	public Date getGeschaeftsjahrStart(int jahr)
	{
		Date geschaeftsJahrBeginn = getGeschaeftsJahrBeginn();
		if (geschaeftsJahrBeginn == null)
		{
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(geschaeftsJahrBeginn);
		cal.set(Calendar.YEAR, jahr);
		return cal.getTime();
	}

	/**
	 * End is start plus one year minus one day. Example: a start on the first of month M in year J
	 * gives an end on the last day of month M-1 in year J+1.
	 */
	public Date getGeschaeftsjahrEnd(int jahr)
	{
		Date geschaeftsjahrStart = getGeschaeftsjahrStart(jahr);
		if (geschaeftsjahrStart == null)
		{
			return null;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(geschaeftsjahrStart);
		cal.add(Calendar.YEAR, 1);
		cal.add(Calendar.DAY_OF_YEAR, -1);

		return cal.getTime();
	}

	/**
	 * Finds teams by cost-centre number through a join of team, x_team_costcentre and
	 * a_costcentre. Hidden teams are skipped unless requested, and only teams under this company
	 * are kept. The set removes a team that matched through several cost centres.
	 */
	public Collection<Team> searchTeamsKostenstelle(String suchText, boolean zeigeVersteckte)
	{
		if (!isServer())
		{
			return (Collection<Team>)executeOnServer(suchText, zeigeVersteckte);
		}

		suchText = de.belnevex.base.util.StringUtils.arrangeSearchString(suchText);

		List<Class> tabellen = new LinkedList<Class>();
		tabellen.add(Team.class);
		tabellen.add(XTeamCostcentre.class);
		tabellen.add(Costcentre.class);

		String select = "team.id = x_team_costcentre.team_id and x_team_costcentre.costcentre_id = a_costcentre.id and a_costcentre.nummer like '" + suchText + "'";

		List<Team> all = getAll(Team.class, tabellen, select, null);

		Set<Team> teams = new HashSet<Team>();

		for (Team team : all)
		{
			if (!zeigeVersteckte && team.getHidden())
			{
				continue;
			}
			if (!team.isUnterhalbVon(this))
			{
				continue;
			}
			teams.add(team);
		}

		return teams;
	}

	/**
	 * True when the argument is this company or any ancestor, compared by identity while recursing
	 * up through getParent.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElement)
	{
		if (getParent() != null)
		{
			return organisationsElement == this ? true : getParent().isUnterhalbVon(organisationsElement);
		}
		else
		{
			return organisationsElement == this ? true : false;
		}
	}

	/**
	 * The workflow object itself goes into workflow_id; the object store resolves it on creation.
	 */
	public XCompanyWorkflow createAndXCompanyWorkflow(Workflow workflow)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", this.getId());
		map.put("workflow_id", workflow);
		return (XCompanyWorkflow)getObject(createObject(XCompanyWorkflow.class, map));
	}

	/**
	 * Links are ordered by id, which fixes the order of getWorkflowsEigene.
	 */
	public List<XCompanyWorkflow> getXCompanyWorkflow()
	{
		List<String> sort = new LinkedList<>();
		sort.add("id");
		return getLazyList(XCompanyWorkflow.class, getDependants(XCompanyWorkflow.class, sort));
	}

	/**
	 * Legt für die Person einen neuen Arbeitsvertrag in einem Team dieser
	 * (fremden) Firma an. Gibt es noch kein Team ohne Namen, wird ein
	 * verstecktes Team angelegt. Ein aktueller Arbeitsvertrag der Person wird
	 * am Vortag des neuen Vertrags beendet.
	 *
	 * @param person
	 * @param freiKontakt
	 *            setzt das freiKontakt-Flag eines neu angelegten Teams
	 * @param date
	 *            Gueltigkeit vom Workcontract (Optional, serverdate wenn null)
	 * @return angelegter Workcontract
	 */
	public Workcontract addPerson(Person person, boolean freiKontakt, DateUtil date)
	{
		// The outside-company check runs before the server hand-off, so it throws on client and
		// server alike for companies under EIGENE.
		if (isUnterhalbVon(getDataServer().getObjectsByJavaConstant(Company.class, EIGENE)))
		{
			throw new UnsupportedOperationException("Die Methode darf nur auf Fremde Firmen ausgeführt werden");
		}
		if (!isServer())
		{
			return (Workcontract)executeOnServer(person, freiKontakt, date);
		}
		Collection<Team> teams = getTeams();
		Team team = null;
		for (Team currentTeam : teams)
		{

			// Reuses the first direct team that has no name; otherwise a hidden team named "Team"
			// is created with the free-contact flag from the argument.
			if (currentTeam.getName() == null)
			{
				team = currentTeam;
				break;
			}
		}
		if (team == null)
		{
			// Neues Team anlegen
			team = this.createAndGetTeam("Team", null);
			team.setHidden(true);
			team.setFreierkontakt(freiKontakt);
		}

		DateUtil dateNewWorkcontract;
		if (date == null)
		{
			dateNewWorkcontract = getServerDate();
		}
		else
		{
			dateNewWorkcontract = date;
		}

		// The person's current contract ends the day before the new one starts, so the two
		// contracts do not overlap.
		if (person.getCurrentWorkcontract() != null)
		{
			person.getCurrentWorkcontract().setValidTo(dateNewWorkcontract.addDay(-1));

		}

		Workcontract createdWorkcontract = person.createAndGetWorkContract(team, dateNewWorkcontract, false, false, false, false,
				false, false);

		// Signals REM_PERSON_ERZEUGT on this company, the attribute for which fireObjectChange
		// drops the REM and FLM caches.
		getObjectStore().fireVirtualObjectChange(this.getId(), REM_PERSON_ERZEUGT, this);
		return createdWorkcontract;
	}

	public Geschaeftsjahr createGeschaeftsjahr(Date beginn, Date ende)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("company_id", this.getId());
		map.put("beginn", beginn);
		map.put("ende", ende);
		return (Geschaeftsjahr)getObject(createObject(Geschaeftsjahr.class, map));
	}

	/**
	 * Ordered by the beginn column.
	 */
	public List<Geschaeftsjahr> getAllGeschaeftsjahre()
	{
		return getLazyList(Geschaeftsjahr.class, getDependants(Geschaeftsjahr.class, Arrays.asList("beginn")));
	}

	/**
	 *
	 * @param date
	 * @return Das jeweilige Geschäftsjahr, dass dem Date entspricht (sonst
	 *         das der übergeordneten Firma) oder null wenn es keins gibt
	 */
	public Geschaeftsjahr getGeschaeftsjahreGueltig(Date date)
	{
		// Looks for a fiscal year of this company that contains the date. Failing that it asks the
		// parent, but stops below the first structure company and then returns null.
		String sel = attributeBetweenDate(date, "beginn", "ende") + " and " + "company_id" + "=" + getId();

		LazyList<Geschaeftsjahr> all = getAll(Geschaeftsjahr.class, sel, null);

		if (all != null && all.size() >= 1)
		{
			return all.get(0);
		}
		else if (getCompany() != null && !getCompany().getStructure())
		{
			return getCompany().getGeschaeftsjahreGueltig(date);
		}
		else
		{
			return null;
		}
	}

	/**
	 *
	 * @param date
	 * @return Das jeweilige Geschäftsjahr, dass dem Date entspricht oder null
	 *         wenn es keins gibt
	 */
	public Geschaeftsjahr getGeschaeftsjahr(Date date)
	{
		String sel = attributeBetweenDate(date, "beginn", "ende") + " and " + "company_id" + "=" + getId();

		LazyList<Geschaeftsjahr> all = getAll(Geschaeftsjahr.class, sel, null);

		if (all != null && all.size() >= 1)
		{
			return all.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Fills one slot per workflow type, inherited ones first, so an own workflow of the same type
	 * overwrites the inherited one. The list comes from a HashMap, so its order is not defined.
	 */
	public List<Workflow> getWorkflowsVerfuegbar()
	{
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt())
		{
			hm.put(geerbt.getType(), geerbt);
		}

		for (Workflow eigener : getWorkflowsEigene())
		{
			hm.put(eigener.getType(), eigener);
		}

		List<Workflow> list = new ArrayList<Workflow>();
		Set<WorkflowType> keySet = hm.keySet();
		for (WorkflowType type : keySet)
		{
			list.add(hm.get(type));
		}
		return list;
	}

	public List<Workflow> getWorkflowsEigene()
	{
		List<Workflow> list = new ArrayList<Workflow>();

		List<XCompanyWorkflow> l = getXCompanyWorkflow();

		for (XCompanyWorkflow element : l)
		{
			list.add(element.getWorkflow());
		}

		return list;
	}

	/**
	 * For every workflow type in the system, takes the nearest ancestor's own workflow; types no
	 * ancestor defines are left out.
	 */
	@Override
	public List<Workflow> getWorkflowsGeerbt()
	{
		List<Workflow> list = new ArrayList<Workflow>();
		List<WorkflowType> listWT = getAll(WorkflowType.class);
		for (WorkflowType type : listWT)
		{
			Workflow workflow = getWorkflowGeerbt(type);
			if (workflow != null)
			{
				list.add(workflow);
			}
		}
		return list;
	}

	/**
	 * Starts at the parent, so this company's own workflow is never returned here.
	 */
	@Override
	public Workflow getWorkflowGeerbt(WorkflowType type)
	{
		Workflow workflow = null;

		OrganisationsElement oe = this;

		while (workflow == null && oe.getParent() != null)
		{
			oe = oe.getParent();
			workflow = oe.getWorkFlowEigen(type);
		}

		return workflow;
	}

	@Override
	public Workflow getWorkFlowEigen(WorkflowType tpye)
	{
		for (Workflow element : getWorkflowsEigene())
		{
			if (element.getType().equals(tpye))
			{
				return element;
			}
		}
		return null;
	}

	/******************** Lieferantenbewertung *******************************/

	public Boolean hasRemPerson = null;
    /**
     * Plain instance fields, not bean columns; the client accessors below always read and write
     * the server object's values.
     */
    private String oldAdressUndTelefondaten;
    private String newAdressUndTelefondaten;
    private String adressTyp;

	/**
	 * Customers are never REM sources. For other companies the flag is true as soon as any person
	 * from getAllPersonen is released for resumes. The method is synchronized on this company so
	 * the cache is filled by one caller at a time.
	 */
	public synchronized Boolean hasREMPerson()
	{
		if (hasRemPerson == null)
		{
			if (!isServer())
			{
				hasRemPerson = (Boolean)executeOnServer();
			}
			else
			{
				// Die Company als Quelle von Resümeebewertungen darf auf keinen
				// Fall eine KLM-Firma sein.
				if (!isKunde())
				{
					List<Person> allPersonen = getAllPersonen();
					for (Person person : allPersonen)
					{
						if (person.getFreigabeResuemee())
						{
							hasRemPerson = true;
							break;
						}
					}
					if (hasRemPerson == null)
					{
						hasRemPerson = false;
					}
				}
				else
				{
					hasRemPerson = false;
				}
			}
		}

		return hasRemPerson;
	}

	public void setBranche(Branche branche)
	{
		super.setABrancheId(branche);
	}

	public Branche getBranche()
	{
		return (Branche)super.getABrancheId();
	}

	/**
	 * Precedence is customer before supplier before free contact before own company. Example: a
	 * free contact with a customer number is KUNDE here but FREIERKONTAKT in getTyp, which tests
	 * freierkontakt first.
	 */
	public TYP getCompanyTyp()
	{
		if (isKunde())
		{
			if (getIsAngebotsKunde())
			{
				return TYP.ANGEBOTSKUNDE;
			}

			return TYP.KUNDE;
		}

		if (isLieferant())
		{
			if (this.isFLMCompany())
			{
				return TYP.FLM;
			}
			else if (this.isRemCompany())
			{
				return TYP.REM;
			}

			else
			{
				return TYP.MATERIALLIEFERANT;
			}
		}

		if (isFreierKontakt())
		{
			return TYP.FREIERKONTAKT;
		}

		return TYP.EIGENEFIRMA;
	}

	/**
	 * FLM is decided by show_in_flm alone, then REM, then any other supplier as material supplier;
	 * companies that are not suppliers get null.
	 */
	@Override
	public Bewertbar getBewertbarTyp() {
		if (isFLM(getServerDate())) {
			return Bewertbar.FLM;
		} else if (isRemCompany()) {
			return Bewertbar.REM;
		} else if (isLieferant()) {
			return Bewertbar.MAT;
		}
		return null;
	}

	@Override
	public void setShowInFlm(boolean showInFlm)
	{
		super.setShowInFlm(showInFlm);
	}

	/**
	 * Konvertiert FLM zu REM. Dies führt dazu, dass
	 * <li>{@link #getShowInFlm()} false wird
	 * <li>{@link #hasREMPerson()} true wird
	 * <li>alle {@link Person}, die an die Company angestellt sind, auf REMPerson
	 * gesetzt werden.
	 */
	public void convertToREM()
	{
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			this.hasRemPerson = true;

			for (Person p : getAllPersonen())
			{
				p.setFreigabeResuemee(true);
			}

			this.setShowInFlm(false);
		}
	}

	/**
	 * Only an FLM supplier without any persons is switched to material supplier; with persons the
	 * call changes nothing and reports nothing.
	 */
	public void convertFLMtToMat()
	{
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			if (getAllPersonen().isEmpty())
			{
				this.setShowInFlm(false);
			}
		}
	}

	/**
	 * Returns a parent-to-children map for the RSM view. Child companies and visible teams become
	 * entries whose value is a single null placeholder. Hidden teams are flattened: their own tree
	 * is fetched, the children listed under the hidden team are lifted under this company, and all
	 * other entries are copied over. A null visibleTeams applies no filter. The entry for this
	 * company is added last.
	 */
	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig, int viewType, Collection<IAbstractPersistentEMPSObject> visibleTeams,
			boolean flatView)
	{

		if (!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>)executeOnServer(laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung,
					showNichtBuchungspflichtig, showBuchungspflichtig, viewType, visibleTeams, flatView);
		}
		List<RSMDataCollectionBase> children = new ArrayList<RSMDataCollectionBase>();
		Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
		for (PersistentEMPSObject t : getCompanys())
		{
			if (visibleTeams != null && !visibleTeams.contains(t))
			{
				continue;
			}

			RSMOrgaDataCollection element = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde, Collections.emptyList(), Collections.emptyList(), true);
			children.add(element);
			ret.put(element, Arrays.asList((RSMDataCollectionBase)null));
		}

		for (Team t : getTeams())
		{
			if (visibleTeams != null && !visibleTeams.contains(t))
			{
				continue;
			}

			RSMOrgaDataCollection element = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde, Collections.emptyList(), Collections.emptyList(), true);

			if (!t.getHidden())
			{
				children.add(element);
				ret.put(element, Arrays.asList((RSMDataCollectionBase)null));
			}
			else
			{
				// versteckte Teams werden nicht angezeigt, ihre Kinder werden direkt unter dieser Firma eingehaengt
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> tree = t.getRSMTree(laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung,
						showNichtBuchungspflichtig, showBuchungspflichtig, viewType, visibleTeams, flatView);

				for (Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>> entry : tree.entrySet())
				{
					// Entries keyed by the hidden team itself are not copied; their children
					// become direct children of this company.
					if (entry.getKey().getID() == t.getId())
					{
						// entries to current Team
						children.addAll(entry.getValue());
					}
					else
					{
						ret.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}

		ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, Collections.emptyList(), Collections.emptyList(), true), children);
		return ret;
	}

	/**
	 * Liefert alle {@link LieferantenBewertung} dieser Firma, nach Datum
	 * sortiert.
	 *
	 * @param descending
	 *            Absteigende Reihenfolge (aktuellste Bewertungen zuerst)
	 */
	@Override
	public List<LieferantenBewertung> getBewertungen(boolean descending)
	{
		if (!isServer())
		{
			return (List<LieferantenBewertung>)executeOnServer(descending);
		}
		else
		{
			// Sorted by company_id and then date; with the company fixed, the date order decides,
			// descending when requested.
			return getGreedyList(LieferantenBewertung.class, getDependants(LieferantenBewertung.class, Arrays.asList("company_id",
					"date" + (descending ? " DESC" : ""))));
		}
	}

	/**
	 * Liefert alle {@link LieferantenBewertung} für das angegebene Bewertungs-Schema.
	 */
	public List<LieferantenBewertung> getBewertungen(LieferantenMerkmal schema)
	{
		if (!isServer())
		{
			return (List<LieferantenBewertung>)executeOnServer(schema);
		}
		else
		{
			// Loads all ratings in ascending date order and removes those whose schema is not
			// equal to the given one.
			final List<LieferantenBewertung> bewertungen = getBewertungen(false);

			final Iterator<LieferantenBewertung> iter = bewertungen.iterator();

			while (iter.hasNext())
			{
				if (!iter.next().getBewertungsschema().equals(schema))
				{
					iter.remove();
				}
			}

			return bewertungen;
		}
	}

	/**
	 * Liefert zum angegebenen Datum das {@link LieferantenMerkmal}, welches zu diesem Zeitpunkt gültig ist
	 */
	public LieferantenMerkmal getBewertungsSchema(Date date)
	{
		if (!isServer())
		{
			return (LieferantenMerkmal)executeOnServer(date);
		}
		else
		{
			// Schemas come in ascending gueltig_ab order; the loop keeps the last one that starts
			// on or before the date. Example: schemas from d1 < d2 < d3 and a date between d2 and
			// d3 give the d2 schema; a date before d1 gives null.
			LieferantenMerkmal retLm = null;
			final DateUtil du = new DateUtil(date);
			final List<LieferantenMerkmal> allBewertungsSchemata = getAllBewertungsSchemata();
			for (final LieferantenMerkmal lieferantenMerkmal : allBewertungsSchemata)
			{
				if (du.before(lieferantenMerkmal.getGueltigAb()))
				{
					break;
				}

				retLm = lieferantenMerkmal;
			}

			return retLm;
		}
	}


	/**
	 * Liefert alle Bewertungsschemata, die zum Lieferantentyp der Firma
	 * (Material, FLM, REM) gehören, beginnend mit dem Frühesten. Für andere
	 * Firmen wird eine leere Liste geliefert.
	 *
	 * @return Liste aller Schemata
	 */
	public List<LieferantenMerkmal> getAllBewertungsSchemata()
	{
		if (!isServer())
		{
			return (List<LieferantenMerkmal>)executeOnServer();
		}
		else
		{
			// The schema kind follows the supplier type in the order FLM, REM, material; the enum
			// name is matched against bewertbar_str.
			Bewertbar b = null;
			if (isFLMCompany())
			{
				b = Bewertbar.FLM;
			}
			else if (isRemCompany())
			{
				b = Bewertbar.REM;
			}
			else if (isMatLieferantCompany())
			{
				b = Bewertbar.MAT;
			}

			if (b != null)
			{
				return getAll(LieferantenMerkmal.class, "bewertbar_str" + " = '" + b.name() + "'", Arrays.asList("gueltig_ab"));
			}

			return new ArrayList<>();
		}

	}

	/**
	 *
	 * @param loggedInPerson
	 * @param bewertungsKommentar
	 * @param lm2BewertungMap
	 *            Der HashMap mit Merkmalen als key. Der zugehörige Value stellt
	 *            die Punkte dar
	 */
	public LieferantenBewertung createLieferantenBewertung(Person loggedInPerson, String bewertungsKommentar, HashMap<LieferantenMerkmal, Integer> lm2BewertungMap)
	{
		if (!isServer())
		{
			return (LieferantenBewertung)executeOnServer(loggedInPerson, bewertungsKommentar, lm2BewertungMap);
		}
		else
		{
			final ObjectStore objectStore = getObjectStore();

			// The rating header and all its point rows are written inside one transaction created
			// on the JDBC store.
			Transaction transaction = ((JDBCObjectStore)objectStore).createTransaction();

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("company_id", getId());
			map.put("person_id", loggedInPerson.getId());
			map.put("date", getServerDate());
			map.put("beschreibung", bewertungsKommentar);
			// Header and point rows are created by table name with the thread context instead of
			// through class-based createObject.
			Long lieferantenBewertungID = objectStore.createObject("lieferanten_merkmal_valuation", map, getThreadContext());

			// One point row per criterion, each pointing back to the header id.
			for (Map.Entry<LieferantenMerkmal, Integer> entry : lm2BewertungMap.entrySet())
			{
				map = new HashMap<String, Object>();
				map.put("lieferanten_merkmal_id", entry.getKey().getId());
				map.put("punkte", entry.getValue());
				map.put("lieferanten_merkmal_valuation_id", lieferantenBewertungID);
				objectStore.createObject("x_lieferantenmerkmal_valuation_punkte", map, getThreadContext());
			}

			// If the commit fails, a rollback is tried; only a failing rollback is logged.
			try
			{
				transaction.commit();
			}
			catch (SQLException e)
			{
				try
				{
					transaction.rollback();
				}
				catch (SQLException e1)
				{
					log.error("Caught Exception", e1);
				}
			}

			// The rating object is loaded whenever the header insert returned an id.
			if (lieferantenBewertungID != null)
			{
				return (LieferantenBewertung)getObject(lieferantenBewertungID);
			}

			return null;
		}

	}

	/**
	 * Liefert die {@link LieferantenKlasse} der neuesten Bewertung aus
	 * {@link #getBewertungen(boolean)}.
	 *
	 * @return die aktuelle Klasse oder <code>null</code>, wenn keine
	 *         Bewertungen vorliegen
	 */
	public LieferantenKlasse getLieferantenklasse()
	{
		// The newest rating comes first because getBewertungen(true) sorts descending; no ratings
		// gives null.
		LieferantenKlasse lk = null;

		List<LieferantenBewertung> bewertungen = getBewertungen(true);

		if (bewertungen.size() > 0)
		{
			lk = bewertungen.get(0).getLieferantenKlasse();
		}
		return lk;
	}

	/**
	 * Climbs until the given company or the top is reached. True also when this is the given
	 * company. Example: for C under B under A, isChildFrom(A) is true and isChildFrom(D) for an
	 * unrelated D is false.
	 */
	public boolean isChildFrom(Company sucheInCompany)
	{
		Company c = this;
		while ((c.getCompany() != null) && (!c.equals(sucheInCompany)))
			c = c.getCompany();

		return c.equals(sucheInCompany);
	}

    @Override
    public boolean getErpTransfer()
    {
        return false;
    }

	@Override
	public OrgaTeamUebersicht getOrgaTeamUebersicht() {
		if (!isServer())
		{
			return (OrgaTeamUebersicht) executeOnServer();
		}

		return new OrgaTeamUebersichtCompany(this);
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return null;
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}

	/**
	 * Only roles whose system role is a personal right yield persons; each assignment's person_2
	 * is taken and null assignments or persons are skipped. The persons are not restricted to this
	 * company.
	 */
	@Override
	public List<Person> getPersonsOfFirmenrolle(
			Firmenrolle empfaengerFrRolle) {
		List<Person> personList = new LinkedList<>();
		if (empfaengerFrRolle.getSystemrolle().getIsPersonenrecht()) {
			List<XPersonFirmenrolle> allPersonFirmenrolle = empfaengerFrRolle.getAllPersonFirmenrolle();
			for (XPersonFirmenrolle personFirmenrolle : allPersonFirmenrolle) {
				if(personFirmenrolle!=null){
					Person person = personFirmenrolle.getPerson_2();
					if(person!=null){
						personList.add(person);
					}
				}
			}
		}
		return personList;
	}

	/**
	 * Unions the persons of all company roles of the system role; a person holding several of them
	 * appears more than once.
	 */
	@Override
	public List<Person> getPersonsOfSystemrolle(
			Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<>();
		if (empfaengerSrRolle.getIsPersonenrecht()) {
			List<Firmenrolle> allFirmenrollen = empfaengerSrRolle.getAllFirmenrollen();
			for (Firmenrolle empfaengerFrRolle : allFirmenrollen) {
				personList.addAll(getPersonsOfFirmenrolle(empfaengerFrRolle));
			}
		}
		return personList;
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return null;
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return null;
	}

	/**
	 * Collects through direct teams and recursion into child companies; duplicates are kept.
	 */
	public List<Person> getPersonsInZeitraumRekursiv(Date laufzeitStart, Date laufzeitEnde)
	{
		if (!isServer())
		{
			return (List<Person>)executeOnServer(laufzeitStart, laufzeitEnde);
		}
		List<Person> ret = new ArrayList<Person>();

		for (Team t : getTeams())
		{
			ret.addAll(t.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
		}

		for (Company c : getCompanys())
		{
			ret.addAll(c.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));
		}

		return ret;
	}

	public List<Person> getPersonsInZeitraumAngestelltRekursiv(Date laufzeitStart, Date laufzeitEnde)
	{
		if (!isServer())
		{
			return (List<Person>)executeOnServer(laufzeitStart, laufzeitEnde);
		}
		List<Person> ret = new ArrayList<Person>();

		for (Team t : getTeams())
		{
			ret.addAll(t.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde));
		}

		for (Company c : getCompanys())
		{
			ret.addAll(c.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde));
		}

		return ret;
	}

	/**
	 * Liefert die kompletten Telefonnummern aus getAllTelefonTypNummern()
	 * als Strings ohne Duplikate.
	 */
	@Override
	public List<String> getAllTelefonTypNummernAsStringList()
	{
		// The set removes numbers whose complete text appears more than once.
		Set<String> nummern = new HashSet<String>();
		
		
		for (Telefonnummer telefonnummer : getAllTelefonTypNummern()) {
			nummern.add(telefonnummer.getTelefonKomplett());
		}

		return new LinkedList<String>(nummern);

	}

	/**
	 * Scans every person in the system for someone without a current contract whose last contract
	 * has no separation date, is employed in a team under this company, and whose team's current
	 * company is this one, and who has no future entry.
	 */
	public List<Person> getUngueltigePersonen() {
		if (!isServer())
		{
			return (List<Person>)executeOnServer();
		}

		List<Person> ret = new ArrayList<Person>();
		List<Person> all = this.getAll(Person.class);
		for (Person person : all) {
			if (person.getCurrentWorkcontract() == null)
			{
				Workcontract lastWorkContract = person.getLastWorkContract();
				if (lastWorkContract != null && lastWorkContract.getSeparationdate() == null&&
						lastWorkContract.getAngestelltTeam().isUnterhalbVon(this) && !person.hasEintrittInZukunft()&&
						this.equals(lastWorkContract.getAngestelltTeam().getCurrentCompany())) {
					ret.add(person);
				}
			}
		}
		return ret;
	}

	/**
	 * Unions the activities of the company, its contact persons, all its teams, all its employees
	 * and all leavers from getPersonsWithAustrittOnYear; the set removes duplicates and the order
	 * is not defined.
	 */
	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		if (!isServer())
		{
			return (List<Aktivitaet>)executeOnServer(typ, zugehoerigkeit);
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
		for(Collection<Person> collection : personsWithAustrittOnYear2.values()) {
			for(Person person:collection) {
				retSet.addAll(person.getAktivitaeten(typ, zugehoerigkeit));
			}
		}

		retList.addAll(retSet);

		return retList;
	}

	/**
	 * The contact's id becomes person_id, so kontakt must be non-null; type and kind objects are
	 * stored as references.
	 */
	@Override
	public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text,
			Date date, IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend,
			boolean vertraulich,Date dateEnde, Integer fertigstellung) {
		HashMap<String,Object> map = new HashMap<String,Object>();

		map.put("person_id", kontakt.getId());
		map.put("object_id", this.getId());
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
	 * The company counts as having children when it has at least one person, contact person or
	 * team; persons are counted first.
	 */
	@Override
	public boolean hasChildren() {
		if(this.getCountAllPersons() <= 0
				&& this.getCountAllAnsprechpartner() <= 0
				&& this.getCountAllTeams() <= 0) {
			return false;
		}
		return true;
	}
	public int getCountAllAnsprechpartner() {
		return this.getAnsprechpartner(null, true).size();
	}

	/**
	 * Distinct addresses over all address links.
	 */
	@Override
	public List<Adresse> getAllAdressen() {
		List<Adresse> retList = new LinkedList<>();
		Set<Adresse> adressen = new HashSet<Adresse>();
		for (XObjectAdresse adresse : getXObjectAdressen()) {
			adressen.add(adresse.getAdresse());
		}
		retList.addAll(adressen);
		return retList;
	}

	/**
	 * Falls back to the "company" icon when no icon key is stored.
	 */
	@Override
	public String getIconkey() {

		return super.getIconkey() == null ? "company" : super.getIconkey();
	}

	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return KontaktInterface.KONTAKT_TYP.FIRMA;
	}

	@Override
	public boolean isFreierKontakt() {
		return super.getFreierkontakt();
	}

	/**
	 * Own numbers, the valid location's default number if its complete text is not empty, and the
	 * numbers of all linked addresses, without duplicates.
	 */
	@Override
	public List<Telefonnummer> getAllTelefonTypNummern()
	{
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());

		if(getGueltigeLocation() != null
				&& getGueltigeLocation().getDefaultTelefonNummer() != null
				&& !"".equals(getGueltigeLocation().getDefaultTelefonNummer().getTelefonKomplett()))
		{
			retSet.add(getGueltigeLocation().getDefaultTelefonNummer());
		}
		for (XObjectAdresse xOAdresse : this.getXObjectAdressen()) {
			if(xOAdresse.getAdresse().getTelefonNummern() != null && !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}
		return new LinkedList<Telefonnummer>(retSet);
	}

	/**
	 * Runs searchPersons without contact persons and then filters by module. psm wins over ogm,
	 * which wins over flm; with none of them set the result is empty.
	 */
	public List<Person> suchePerson(String suchText, String suchSpalte, boolean sucheAuchPassive,
			String modulName, boolean psm, boolean ogm, boolean flm) {
		if (!isServer())
		{
			return (List<Person>)executeOnServer(suchText, suchSpalte, sucheAuchPassive, modulName,
					psm, ogm, flm);
		}

		List<Person> ret = new LinkedList<Person>();
		List<Person> searchPersons = searchPersons(suchText, sucheAuchPassive, suchSpalte, false, false);
		if(psm) {
			Company companyEigene = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.EIGENE);
			for(Person person : searchPersons) {
				// For psm a person is kept if they belong to the own organisation, left the EIGENE
				// structure, or have a future entry.
				if((person.isEigeneOrgaPerson())
						|| person.isAusstrittAusOrgaStructure(companyEigene) || person.hasEintrittInZukunft()) {
					ret.add(person);
				}
			}
		} else if(ogm) {
			for(Person person : searchPersons) {
				// Java precedence groups this as (own-organisation person with a visible team) or
				// (FLM today with a current deployment team).
				if (person.isEigeneOrgaPerson() && person.getTeam() != null && !person.getTeam().getHidden() || person.isFLM(getServerDate()) && person.getCurrentEinsatzTeam() != null) {
					ret.add(person);
				}
			}
		} else if(flm) {
			Company companyFremde = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.FREMDE);
			for(Person person : searchPersons) {
				// For flm a person is kept if they are FLM today, invalid under the FREMDE
				// company, left its structure, or are invalid with an invalid-company under
				// FREMDE.
				if(person.isFLM(getServerDate())
						|| companyFremde.getUngueltigePersonen().contains(person)
						|| person.isAusstrittAusOrgaStructure(companyFremde)
						|| person.isUngueltig() && person.getUngueltigCompany() != null&&
						person.getUngueltigCompany().isUnterhalbVon(companyFremde)) {
					ret.add(person);
				}
			}
		}
		return ret;
	}

	/**
	 * Companies have no private contact releases, so the loop over them in removeFromSystem does
	 * nothing.
	 */
	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben()
    {
		return Collections.emptyList();
    }

	@Override
	public List<NichtDublette> getNichtDubletten()
	{
		// Collects non-duplicate marks in both directions, first those with this as object1, then
		// those with this as object2.
		List<NichtDublette> ret = new LinkedList<NichtDublette>();

		LazyList<NichtDublette> greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object1_id"));
		for (NichtDublette dubletten : greedyList)
		{
			ret.add(dubletten);
		}

		greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object2_id"));
		for (NichtDublette dubletten : greedyList)
		{
			ret.add(dubletten);
		}

		return ret;
	}

	/**
	 * A company's parent does not vary over time, so the date is ignored.
	 */
	@Override
	public OrganisationsElement getParent(DateUtil datum) {
		return getParent();
	}

	/**
	 * @deprecated {@link Company#getGeschaeftlicheEmails()}
	 *
	 * @return Email
	 */
	@Deprecated
	public String getEmail() {
		// Returns the first default address among the business emails in ascending id order, or
		// null.
		final LinkedList<Email> geschaeftlicheEmails = new LinkedList<>(getGeschaeftlicheEmails());
		if (geschaeftlicheEmails != null && !geschaeftlicheEmails.isEmpty()) {
			for(Email email : geschaeftlicheEmails) {
				if(email.getDefaultEmail()) {
					return email.getEmail();
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * @deprecated
	 * @see
	 * {@link Company#getGeschaeftlicheEmails()} und {@link Company#createEmail(String, boolean, boolean)}
	 * @see
	 * {@link Company#getEmail()}
	 * @param em
	 *            Der gewollte Setter nimmt nur die Default-Mail-Adresse auf.
	 */
	@Deprecated
	public void setEmail(final String em) {
		// An existing default business email is overwritten, or deleted when the new value is null
		// or empty. Without one, a non-empty value creates a new email.
		if(getEmail() != null) {
			for(Email email : getGeschaeftlicheEmails()) {
				if(email.getDefaultEmail()) {
					if(em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					return;
				}
			}
		}
		if(em != null && !em.isEmpty()) {
			this.createEmail(em, true, true);
		}
	}

	public List<Email> getGeschaeftlicheEmails()
	{
		// Copies the email list, removes non-business entries and sorts the rest by ascending id.
		final List<Email> retList = new LinkedList<>(getEmailAdressen());
		final Iterator<Email> i = retList.iterator();
		while (i.hasNext()) {
			if(!i.next().isGeschaeftlich()) {
				i.remove();
			}
		}
		Collections.sort(retList, (o1,o2) ->{
				// The long difference is clamped to the int range so the comparator keeps its
				// sign. Example: ids that differ by three billion give Integer.MAX_VALUE rather
				// than a wrapped negative value.
				final long retLong = o1.getId()-o2.getId();
				if(retLong < Integer.MIN_VALUE) {
					return Integer.MIN_VALUE;
				} else if(retLong > Integer.MAX_VALUE) {
					return Integer.MAX_VALUE;
				} else {
					return (int)retLong;
				}
			});
		return retList;
	}

    /**
     * Like the other accessors below, forwards to the server object on a client, so the value only
     * lives on the server instance.
     */
    public String getOldAdressUndTelefondaten()
    {
        if (!isServer())
        {
            return (String) executeOnServer();
        }
        return oldAdressUndTelefondaten;
    }

    public void setOldAdressUndTelefondaten(String oldAdressUndTelefondaten)
    {
        if (!isServer())
        {
            executeOnServer(oldAdressUndTelefondaten);
            return;
        }
        this.oldAdressUndTelefondaten = oldAdressUndTelefondaten;
    }

    public String getNewAdressUndTelefondaten()
    {
        if (!isServer())
        {
            return (String) executeOnServer();
        }
        return newAdressUndTelefondaten;
    }

    public void setNewAdressUndTelefondaten(String newAdressUndTelefondaten)
    {
        if (!isServer())
        {
            executeOnServer(newAdressUndTelefondaten);
            return;
        }
        this.newAdressUndTelefondaten = newAdressUndTelefondaten;
    }
    
    /**
     * Getter for the adressTyp field, paired with setAdressTyp below.
     */
    public String getAddressTyp()
    {
        if (!isServer())
        {
            return (String) executeOnServer();
        }
        return adressTyp;
    }

    public void setAdressTyp(String adressTyp)
    {
        if (!isServer())
        {
            executeOnServer(adressTyp);
            return;
        }
        this.adressTyp = adressTyp;
    }
    
	/**
	 * Builds one paragraph per filled name line, the street unless it is a PO box address, and the
	 * country, postcode, city and district line. Phone and fax lines contain the placeholders %1$s
	 * and %2$s, so the caller must pass the result through String.format with two labels. An empty
	 * paragraph is put before the first of them as a spacer.
	 */
	public String getAdresseForHTMLView(Adresse adresse)
	{
    	if(adresse == null)
		{
			return null;
		}
		else
		{
			String adr = "";
			if(adresse.getName1() != null && !adresse.getName1().equals(""))
			{
				adr += "<p style=\"margin-top:0\" align=\"left\">"+adresse.getName1()+"</p>";
			}

			if(adresse.getName2() != null && !adresse.getName2().equals(""))
			{
				adr += "<p style=\"margin-top:0\" align=\"left\">"+adresse.getName2()+"</p>";
			}

			if(adresse.getName3() != null && !adresse.getName3().equals(""))
			{
				adr += "<p style=\"margin-top:0\" align=\"left\">"+adresse.getName3()+"</p>";
			}

			if(!adresse.getIsPostfachAdresse() && adresse.getStreet1() != null)
			{
				adr += "<p style=\"margin-top:0\" align=\"left\">"+adresse.getStreet1()+"</p>";
			}

			final String landPlzOrtStadtteil = adresse.getLandPlzOrtStadtteil();
			if(landPlzOrtStadtteil != null)
			{
				adr += "<p style=\"margin-top:0\" align=\"left\">"+landPlzOrtStadtteil+"</p>";
			}

			boolean telefonnummer = false;
			if(adresse.getDefaultTelefonNummer() != null)
			{
				adr += "<p style=\"margin-top:0\" align=\"left\"></p>" +
						"<p style=\"margin-top:0\" align=\"left\">" +
						"%1$s"+adresse.getDefaultTelefonNummer().getTelefonKomplett()+"</p>";
				telefonnummer = true;
			}
			if(adresse.getDefaultFaxNummer() != null)
			{
				// The spacer paragraph is added only once; after a phone line the fax line follows
				// directly.
				if(telefonnummer)
				{
					adr += "<p style=\"margin-top:0\" align=\"left\">" +
							"%2$s"+adresse.getDefaultFaxNummer().getTelefonKomplett()+"</p>";
				}
				else
				{
					adr += "<p style=\"margin-top:0\" align=\"left\"></p>" +
							"<p style=\"margin-top:0\" align=\"left\">" +
							"%2$s"+adresse.getDefaultFaxNummer().getTelefonKomplett()+"</p>";
				}
			}
			return adr;
		}
	}

	@Override
	public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
		// Gathers the company, person and team grant rows that point at this company through
		// kontakt_company_id.
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();
		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementcompany.class, getDependants(XKontaktcompanyOrganisationselementcompany.class,
				"kontakt_company_id")));

		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementperson.class, getDependants(XKontaktcompanyOrganisationselementperson.class,
				"kontakt_company_id")));

		retList.addAll(getLazyList(XKontaktcompanyOrganisationselementteam.class, getDependants(XKontaktcompanyOrganisationselementteam.class,
				"kontakt_company_id")));

		return retList;
	}

	/**
	 * With rekursiv_kontakt false only this company and its direct parent count. Example: for C
	 * under B under A, isUnterhalbVon(A, false) is false and isUnterhalbVon(A, true) is true.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart, boolean rekursiv_kontakt) {
		OrganisationsElement parent = getParent();
		if(parent == null) {
			return organisationsElementFreigabeStart == this ? true : false;
		}
		else if(rekursiv_kontakt) {
			return organisationsElementFreigabeStart == this ?
					true : parent.isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt);
		} else {
			return organisationsElementFreigabeStart == this ? true : parent.equals(organisationsElementFreigabeStart);
		}
	}

	/**
	 * Liefert alle OrganisationsElemente, die sich in der vorgegebenen Ebene
	 * unterhalb dieser Firma befinden: zuerst die aus den Kind-Firmen, danach
	 * die aus den sichtbaren Kind-Teams. Bei ebene = 0 wird das Objekt
	 * selber zurückgeliefert.
	 */
	public List<OrganisationsElement> getAllOrganisationsElementeInEbene(int i) {
		// For a positive level this company itself is not in the result. Example: level 1 yields
		// the direct child companies followed by the visible direct teams, each returning itself
		// at level 0. Hidden teams and everything below them are left out.
		if (i > 0) {
			List<OrganisationsElement> ret = new ArrayList<OrganisationsElement>();
			for (Company tmpCompany : getCompanys()) {
				ret.addAll(tmpCompany.getAllOrganisationsElementeInEbene(i - 1));
			}
			final List<Team> teamList = new LinkedList<Team>();
			for (Team tmpTeam : getTeams()) {
				if (!tmpTeam.getHidden()) {
					teamList.add(tmpTeam);
				}
			}
			for (Team tmpTeam : teamList) {
				ret.addAll(tmpTeam.getAllOrganisationsElementeInEbene(i - 1));
			}
			return ret;
		} else {
			return Arrays.asList((OrganisationsElement) this);
		}
	}

	/**
	 * Creates a grant row that ties this contact company to an organisation company with the given
	 * recursion and right flags; the person and team variants below differ only in the target
	 * column.
	 */
	public XKontaktcompanyOrganisationselementcompany createAndGetXKontaktcompanyOrganisationselementcompany(OrganisationsElement organisationsElementCompany, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", this.getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktcompanyOrganisationselementcompany) getObject(createObject(XKontaktcompanyOrganisationselementcompany.class, map));
	}

	public XKontaktcompanyOrganisationselementperson createAndGetXKontaktcompanyOrganisationselementperson(OrganisationsElement organisationsElementPerson, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", this.getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktcompanyOrganisationselementperson) getObject(createObject(XKontaktcompanyOrganisationselementperson.class, map));
	}

	public XKontaktcompanyOrganisationselementteam createAndGetXKontaktcompanyOrganisationselementteam(OrganisationsElement organisationsElementTeam, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", this.getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktcompanyOrganisationselementteam) getObject(createObject(XKontaktcompanyOrganisationselementteam.class, map));
	}

	/**
	 * Stores the value of one additional contact field for this company.
	 */
	public XKontaktcompanyZusatzfelderWert createAndGetXKontaktcompanyZusatzfelderWert(
			KontaktZusatzfelder kontaktZusatzfelder, String wert) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_company_id", this.getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);
		return (XKontaktcompanyZusatzfelderWert) getObject(createObject(XKontaktcompanyZusatzfelderWert.class, map));
	}

	/**
	 * Returns the first stored value for the field, or null when there is none.
	 */
	public XKontaktcompanyZusatzfelderWert getXKontaktcompanyZusatzfelderWert(
			KontaktZusatzfelder kontaktZusatzfelder) {
		final List<XKontaktcompanyZusatzfelderWert> retList = getAll(XKontaktcompanyZusatzfelderWert.class,
				"kontakt_company_id" + "=" + this.getId() + " AND " + "kontakt_zusatzfelder_id" + "=" + kontaktZusatzfelder.getId(), null);
		if (retList != null && !retList.isEmpty()) {
			return retList.get(0);
		}
		return null;
	}

	/**
	 * A company without a fiscal year start that has a parent uses the parent's open years.
	 * Otherwise its own fiscal years are returned with the closed ones removed.
	 */
	public List<Geschaeftsjahr> getOffeneGeschaeftsJahre() {
		if (!isServer()){
			return (List<Geschaeftsjahr>) executeOnServer();
		}
		if (getGeschaeftsJahrBeginn() == null && getCompany()!= null) {
			return getCompany().getOffeneGeschaeftsJahre();
		}
		LazyList<Geschaeftsjahr> gjList = getLazyList(Geschaeftsjahr.class, getDependants(Geschaeftsjahr.class, "company_id"));
		Iterator<Geschaeftsjahr> iter = gjList.iterator();
		while (iter.hasNext()) {
			if (iter.next().getIsAbgeschlossen()) {
				iter.remove();
			}
		}
		return gjList;
	}

	@Override
	public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(
			Date von, Date bis, boolean ignoreRuht,
			boolean ignoreErledigt, boolean ignorePlanung,
			boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams)
	{
		if (!isServer())
		{
			return (RSMTaetigkeitenDataCollection)executeOnServer(von, bis, ignoreRuht,
					ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart,
					flatZeitraumEnde, selectedTeams);
		}
		// The data collection is built on the server from this company and the arguments.
		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht,
				ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart,
				flatZeitraumEnde, selectedTeams);
	}

	@Override
	public OrganisationsElement getEinsatzParent() {
		return getParent();
	}

	@Override
	public String getComparableString() {
		// A null name compares as the empty string.
		return getName() != null ? getName() : "";
	}

	public List<XKontaktcompanyZusatzfelderWert> getXKontaktcompanyZusatzfelderWert() {
		return getLazyList(XKontaktcompanyZusatzfelderWert.class, getDependants(XKontaktcompanyZusatzfelderWert.class, "kontakt_company_id"));
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		// Computes hasREMPerson, filling its cache if needed, and exposes it under the key
		// "hasRemPerson".
		return Collections.singletonMap("hasRemPerson", hasREMPerson());
	}

	public List<PaamAnlage> getAllPrmAnlagen(boolean sorted) {
		// Sorted in place with ComparatorPersistentEMPSObject only when requested; otherwise in
		// dependant order.
		LazyList<PaamAnlage> greedyList = getGreedyList(PaamAnlage.class, getDependants(PaamAnlage.class));
		if(sorted) {
			Collections.sort(greedyList, new ComparatorPersistentEMPSObject());
		}
		return greedyList;
	}

	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(
			Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt,
			boolean ignorePlanung, boolean buchungspflichtig,
			boolean nichtBuchungspflichtig,
			Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()){
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp, flatMode,
					flatZeitraumStart, flatZeitraumEnde,
					selectedTeams);
		}
		// Like the other RSM more-info methods below, builds the collection on the server and lets
		// a client receive it by round trip.
		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp, flatMode,
				flatZeitraumStart, flatZeitraumEnde,
				selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(
			Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams) {
		if (!isServer()){
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig,
					selectedTeams);
		}
		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(
			Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams) {
		if (!isServer()){
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig,
					selectedTeams);
		}
		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(
			Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			Collection<Team> selectedTeams) {
		if (!isServer()){
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig,
					selectedTeams);
		}
		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				selectedTeams);
	}

    /**
     * Unlike getCompanyTyp, the free-contact flag is tested first, so a free contact is
     * FREIERKONTAKT even with a customer or supplier number.
     */
    public TYP getTyp()
    {
    	if(super.getFreierkontakt()) {
    		return TYP.FREIERKONTAKT;
    	}
        if (super.getKundennummer() != null) {

            if(super.getIsAngebotsKunde()) {
                return TYP.ANGEBOTSKUNDE;
            }
        	return TYP.KUNDE;
        } else if (super.getLieferantennummer() != null) {
            if (this.getShowInFlm()) {
                return TYP.FLM;
            } else {
            	if(this.hasREMPerson()) {
            		return TYP.REM;
            	}
                return TYP.MATERIALLIEFERANT;
            }
        } else {
            return TYP.EIGENEFIRMA;
        }
    }

	/**
	 * Setzt die Zugriffssteuerung auf dem Kontakt
	 */
	@Override
	public void setZugriffsTyp(ZUGRIFFS_TYP typ)
	{
		// Stores the enum name as text; getZugriffsTypEnum turns it back with valueOf.
		super.setZugriffsTyp(typ.toString());
	}

	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum()
	{
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(
			Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig,
			RSMMoreInfoUrlaubDataCollection.TYP typ, boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()){
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig,
					typ, flatMode, flatZeitraumStart, flatZeitraumEnde,
					selectedTeams);
		}
		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig,
				typ, flatMode, flatZeitraumStart, flatZeitraumEnde,
				selectedTeams);
	}

	/**
	 * Unions the persons from the direct teams only; the set removes duplicates.
	 */
	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()){
			return (List<Person>) executeOnServer(abDatum);
		}
		Set<Person> ret = new HashSet<Person>();
		Collection<Team> teams = getTeams();
		for(Team team : teams) {
			List<Person> arbeitszeitverbuchenpersonen = team.getArbeitszeitverbuchenpersonen(abDatum);
			ret.addAll(arbeitszeitverbuchenpersonen);
		}

		return new LinkedList<Person>(ret);
	}

	@Override
	public boolean isAktiv() {
		// Active means valid, that is, no gueltig_bis date is set.
		return isGueltig();
	}

	/**
	 * Invalidating cascades to all child companies, hides every team below, and sets gueltig_bis
	 * to the day before the server date so isGueltig is false at once. Making the company valid
	 * again only clears its own date; children and hidden teams stay as they are.
	 */
	public void setGueltig(boolean gueltig)
	{
		if (gueltig)
		{
			super.setGueltigBis(null);
		}
		else
		{
			Collection<Company> companys = getCompanys();

			for (final Company company : companys)
			{
				company.setGueltig(gueltig);
			}

			Collection<Team> allTeams = getAllTeams();

			for (final Team team : allTeams)
			{
				team.setHidden(true);
			}

			super.setGueltigBis(getServerDate().getOnlyDate().addDay(-1));
		}
	}

	public boolean isGueltig()
	{
		return super.getGueltigBis() == null;
	}

	@Override
	@Deprecated
	public void setGueltigBis(Date datum)
	{
		super.setGueltigBis(datum);
	}

	/**
	 * Checks the ancestors up to, but not including, the first structure company, and returns true
	 * if any of them is invalid.
	 */
	public boolean hasUngueligenParent() {
		Company parent = getCompany();
		if (parent == null) {
			parent = getCompany();
		}

		while (parent != null && !parent.getStructure()) {
			Company company = parent;
			if(!company.isGueltig()) {
				return true;
			}
			parent = parent.getCompany();
		}
		return false;
	}

	/**
	 * Collects the single ratings of all ratings that use the criterion's schema and groups them
	 * by their name across the ratings. Point rows are converted to EinzelBewertung with points,
	 * normalised points and date. Example: two ratings that each score a criterion named X give
	 * one list of two entries under X.
	 */
	public HashMap<String, List<IEinzelBewertung>> getBewertungsMapForVerlauf(final LieferantenMerkmal merkmal) {
		if (!isServer())
		{
			return (HashMap<String, List<IEinzelBewertung>>) executeOnServer(merkmal);
		}
		else
		{
			final List<LieferantenBewertung> bewertungen = getBewertungen(merkmal.getSchema());
			final HashMap<String, List<IEinzelBewertung>>  retMap = new HashMap<String, List<IEinzelBewertung>>();
			for (final LieferantenBewertung lieferantenBewertung : bewertungen)
			{
				final HashMap<String, List<IEinzelBewertung>> bewertungsMap = lieferantenBewertung.getBewertungsMap(merkmal, false, false, true);
				for (final String str : bewertungsMap.keySet())
				{
					for (final IEinzelBewertung eb : bewertungsMap.get(str)) {
						if(eb != null) {
							final String name = eb.getName();
							final List<IEinzelBewertung> vorhanden = retMap.get(name);
							EinzelBewertung einzel = null;
							if(eb instanceof EinzelBewertung) {
								einzel = (EinzelBewertung)eb;
							} else if(eb instanceof XLieferantenmerkmalBewertungPunkte) {
								final XLieferantenmerkmalBewertungPunkte leb = (XLieferantenmerkmalBewertungPunkte) eb;
								einzel = new EinzelBewertung(leb.getName(), leb.getPunkte(), leb.getPunkteNormalisiert(), leb.getDate());
							}
							if(vorhanden == null) {
								final List<IEinzelBewertung> tempList = new LinkedList<>();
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
	}

	@Deprecated
	@Override
	public String getFormOfCompany()
	{
		return super.getFormOfCompany();
	}

	/**
	 * Builds the tree node recursively on the server: child companies first, then all direct teams
	 * with hidden ones included, each with its parent set. The node carries icon, name and id, and
	 * an OrgastatusObjekt under MISCELLANEOUS with description, FLM flag and parent name.
	 */
	public ClientTreeNode getClientTreeNode(DateUtil datum)
        {
        	if(!isServer())
        	{
        		return (ClientTreeNode) executeOnServer(datum);
        	}
        	ClientTreeNode clientTreeNode = new ClientTreeNode();
        	List<ClientTreeNode> children = new LinkedList<>();

        	Collection<Company> companies = getCompanys();
        	for (final Company company : companies)
        	{
        		ClientTreeNode clientTreeNodeCompany = company.getClientTreeNode(datum);
        		clientTreeNodeCompany.setParent(clientTreeNode);
        		children.add(clientTreeNodeCompany);
			}

        	List<Team> teams = getTeams();
        	for (final Team team : teams)
        	{
        		ClientTreeNode clientTreeNodeTeam = team.getClientTreeNode(datum);
        		clientTreeNodeTeam.setParent(clientTreeNode);
        		children.add(clientTreeNodeTeam);
        	}
        	clientTreeNode.setChildren(children);

        	clientTreeNode.setTreeNodeIconKey(getIconkey());
        	clientTreeNode.setName(getName());
        	clientTreeNode.setPersistentEMPSObjectId(getId());

        	final OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
        	orgastatusObjekt.setId(getId());
        	orgastatusObjekt.setBeschreibung(getBeschreibung());
        	// Null is enough here because isFLM ignores the date.
        	orgastatusObjekt.setFlm(isFLM(null));
        	orgastatusObjekt.setName(getName());
        	if(getParent() != null) {
        		orgastatusObjekt.setParent(getParent().getName());
        	}

        	clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);
        	return clientTreeNode;
       }

	@Override
	public de.belnevex.base.multilingual.TranslatableString getKlassenname() {
		// The class label follows getTyp, so a free contact is labelled as KTM firm even if it has
		// numbers.
		return getTyp().getTranslatableString();
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}


	@Override
	public Telefonnummer createTelefonnummer(TelefonTyp typ, Country country, String vorwahl, String nummer, String durchwahl, String beschreibung) {
		// After the number is created, message management is told about the change with the
		// complete number and no old value.
		final Telefonnummer telefonnummer = super.createTelefonnummer(typ, country, vorwahl, nummer, durchwahl, beschreibung);

		this.getDataServer().getMeldungsmanagement().sendTelefonnummerChanged(this, telefonnummer.getTelefonKomplett(), null);

		return telefonnummer;
	}

	/**
	 * Visits only direct teams; the rekursiv flag is passed on to them, and child companies are
	 * not visited here.
	 */
	public List<PersonStammdaten> getPersonStammdaten(DateUtil datum, ISprachen sprache, boolean zeigeAbwesende, boolean rekursiv, boolean angestellt) {
		if (!isServer())
		{
			return (List<PersonStammdaten>) executeOnServer(datum, sprache, zeigeAbwesende, rekursiv, angestellt);
		}

		final List<PersonStammdaten> ret = new LinkedList<>();

		final List<Team> teams = getTeams();
		for (final Team team : teams)
		{
			ret.addAll(team.getPersonStammdaten(datum, sprache, zeigeAbwesende, rekursiv, angestellt));
		}

		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeaendertVon(
			DeletionCheckResultEntry parent)
	{
		// References through geaendert_von do not block deletion.
		return new DeletionCheckResultEntryOK(this, "geaendert_von");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABrancheId(
			DeletionCheckResultEntry parent)
	{
		// A company referencing the object being checked through this column blocks its deletion
		// with the default "in use" message; the other lookup columns below behave the same.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnASteuerartId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABesteuerungId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAZahlungsartId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAZahlungszielId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// Besides the inherited checks, documents attached to this company are checked as well.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	private Dependency getAllXFirmaPersonDependency() {
		return getDependancy(XFirmaPerson.class);
	}

	/**
	 * All rows of the company-person link that point at this company, loaded lazily.
	 */
	public List<XFirmaPerson> getAllXFirmaPerson() {
		return getLazyList(XFirmaPerson.class, getAllXFirmaPersonDependency().getDependencies());
	}

}
