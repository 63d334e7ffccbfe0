package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForPersonDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle
		,IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource ,IAuslastungsgruppe, WebPerson {
	private DateUtil heute;
	
	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(
			DateUtil laufzeitStart
			, DateUtil laufzeitEnde
			, boolean ignoreErledigt
			, boolean ignoreRuht
			, boolean ignorePlanung
			, boolean showNichtBuchungspflichtig
			, boolean showBuchungspflichtig
			, int viewType
			, Collection<IAbstractPersistentEMPSObject> visibleTeams
			, boolean flatView
			)
	{
		// On a client the call is forwarded to the server with the same arguments and the server's
		// result is returned unchanged; everything below runs only on the server.
		if(!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, viewType, visibleTeams, flatView);
		}
		List<IAbstractBuchbareAPZuordnung> apzuordnungen = new ArrayList<IAbstractBuchbareAPZuordnung>(getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung));
		List<Personaleinsatz> personalEinsaetze = new ArrayList<Personaleinsatz>(getPersonaleinsaetze(laufzeitStart, laufzeitEnde)); 
		List<XPersonXProjektLieferLeistungsart> projektLLA = getXProjektLLA(laufzeitStart, laufzeitEnde, false);
		List<Date> urlaub = new ArrayList<Date>();
		List<Date> abwesenheiten = new ArrayList<Date>();
		getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);
		
		// Templates werden immer gefiltert.
		for(Iterator<IAbstractBuchbareAPZuordnung> i = apzuordnungen.iterator(); i.hasNext(); ) {
			if(i.next().getIsTemplate())
				i.remove();
		}

		for(Iterator<XPersonXProjektLieferLeistungsart> i = projektLLA.iterator(); i.hasNext(); ) {
			if(!i.next().showInRsm())
				i.remove();
		}
		
		switch(viewType){
		case 1:
			// nach Projektstruktur gegliederter Baum
			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
			Map<ProjektKnoten, List<RSMDataCollectionBase>> retKnoten = new HashMap<ProjektKnoten, List<RSMDataCollectionBase>>();
			Set<RSMDataCollectionBase> children = new HashSet<RSMDataCollectionBase>();
			Map<ProjektKnoten, RSMProjektElementForPersonDataCollection> dataCollections = new HashMap<ProjektKnoten, RSMProjektElementForPersonDataCollection>();
			List<ProjektKnoten> allZuordnungen = new ArrayList<ProjektKnoten>(apzuordnungen);
			allZuordnungen.addAll(projektLLA);
			for (ProjektKnoten zuordnung : allZuordnungen)
			{
				ProjektKnoten knoten = zuordnung;
				while (knoten != null)
				{				
					RSMDataCollectionBase knotenData = null;
					ProjektKnoten parent = null;
					// The starting assignment itself becomes a leaf entry; every ancestor above it
					// is reused from dataCollections so each ProjektElement gets exactly one
					// collection object across all assignments.
					if(zuordnung != knoten)
					{
						parent = ((ProjektKnoten) knoten).getParent();
						if(knoten instanceof ProjektElement)
						{
							knotenData = dataCollections.get(knoten);
							if(knotenData == null)
							{
								knotenData = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement)knoten, laufzeitStart, laufzeitEnde);
								dataCollections.put(knoten, (RSMProjektElementForPersonDataCollection)knotenData);
							}
						}
					}
					else
					{
						parent = zuordnung;
						// Climbs from the assignment until the first ProjektElement ancestor; if
						// none exists getParent() eventually yields null, and null is not a
						// ProjektElement, so the loop would call getParent() on null.
						do
						{
							parent = parent.getParent();
						}
						while(!(parent instanceof ProjektElement));
						if(knoten instanceof IAbstractBuchbareAPZuordnung)
						{
							knotenData = RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) knoten, laufzeitStart, laufzeitEnde);
						}
						else if(knoten instanceof XPersonXProjektLieferLeistungsart)
						{
							knotenData = new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>((XPersonXProjektLieferLeistungsart) knoten);
						}
					}

					if(knotenData != null)
					{
						if(parent != null)
						{
							List<RSMDataCollectionBase> parentList = retKnoten.get(parent);
							if(parentList == null)
							{
								parentList = new ArrayList<RSMDataCollectionBase>();
								retKnoten.put(parent, parentList);
							}
							// Several assignments share ancestors, so the same child collection
							// reaches a parent once per assignment; contains() keeps each child
							// listed once.
							if (!parentList.contains(knotenData))
							{
								parentList.add(knotenData);
							}
						}
						else
						{
							// A node without a parent is a root and goes under the person node;
							// the set removes repeats.
							children.add(knotenData);
						}						
					}
					// Walking continues through each parent until the root; for the leaf the
					// parent is the nearest ProjektElement, so intermediate non-ProjektElement
					// nodes are skipped for leaves but visited for ancestors.
					knoten = parent;
				}			
			}

			// Turns the knot-keyed map into collection-keyed entries; parents that are neither
			// ProjektElement nor AP assignments are dropped here.
			for (Map.Entry<ProjektKnoten, List<RSMDataCollectionBase>> entry : retKnoten.entrySet())
			{
				ProjektKnoten parent = entry.getKey();
				if (parent instanceof ProjektElement)
				{
					// Reuses the collection created during the walk so the key equals the object
					// already placed in its parent's child list.
					RSMProjektElementForPersonDataCollection collection = dataCollections.get(parent);
					if (collection == null)
					{
						collection = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) parent,
								laufzeitStart, laufzeitEnde);
						dataCollections.put(parent, collection);
					}
					ret.put(collection, entry.getValue());
				}
				else if (parent instanceof IAbstractBuchbareAPZuordnung)
				{
					ret.put(RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) parent, laufzeitStart, laufzeitEnde),
							entry.getValue());
				}
			}

			for(VirtuellesArbeitspaketGruppe vapGruppe : getAllVirtuellesArbeitspaketGruppen())
			{
				if(vapGruppe.hasBuchungen())
				{
					RSMVirtuelleAPGruppeDataCollection gruppe = new RSMVirtuelleAPGruppeDataCollection(vapGruppe);
					for(VirtuellesArbeitspaket vap : vapGruppe.getAllVirtuellesArbeitspakete())
					{
						if(vap.hasBuchungen())
						{
							// The group is a fresh object per iteration, so only its own entry is
							// looked up; groups without any booked package add no list but are
							// still listed.
							List<RSMDataCollectionBase> oldList = ret.get(gruppe);
							if(oldList == null)
							{
								oldList = new ArrayList<RSMDataCollectionBase>();
								ret.put(gruppe, oldList);
							}
							oldList.add(new RSMVirtuellesAPDataCollection(vap));
						}
					}
					children.add(gruppe);
				}
			}
			
			for(Personaleinsatz p : personalEinsaetze)
			{
				children.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}
			
			List<RSMDataCollectionBase> childrenAsList = new ArrayList<RSMDataCollectionBase>(children);
			Collections.sort(childrenAsList, new ComparatorRSMProjektKnoten(this));
			// The person node is the top entry; its flag tells whether a current work contract
			// with an Einsatz team exists.
			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub, abwesenheiten, getCurrentEinsatzTeam() != null), childrenAsList);
			return ret;			
		case 0:
			// flache Liste unter dem Knoten der Person
			List<RSMDataCollectionBase> value = new ArrayList<RSMDataCollectionBase>();
			for(IAbstractBuchbareAPZuordnung zuordnung : apzuordnungen)
			{
				// Ruht and Erledigt are filtered again here in the flat view, in addition to
				// whatever getAPZuordnungen applied.
				if(!((ignoreRuht && zuordnung.isRuht()) || (ignoreErledigt && zuordnung.isErledigt())))
				{
					value.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(
							zuordnung, 
							laufzeitStart,
							laufzeitEnde));
				}
			}
			
			for(XPersonXProjektLieferLeistungsart leistungsart : projektLLA)
			{
				value.add(new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>(leistungsart));
			}

			for(VirtuellesArbeitspaket vap : getAllVirtuelleArbeitspakete())
			{
				if(vap.hasBuchungen())
				{
					value.add(new RSMVirtuellesAPDataCollection(vap));
				}
			}
			
			for(Personaleinsatz p : personalEinsaetze)
			{
				value.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}	
			
			Collections.sort(value, new ComparatorRSMProjektKnoten(this));
			return Collections.singletonMap(new RSMOrgaDataCollection(
					this, 
					laufzeitStart, 
					laufzeitEnde, urlaub, 
					abwesenheiten, 
					getCurrentEinsatzTeam() != null), 
					value);
		}
		// Any viewType other than 0 or 1 yields an empty map.
		return Collections.emptyMap();
	}

	/**
	 * Expands each leave entry into one date per calendar day from von to bis inclusive, e.g. 3rd
	 * to 5th gives three dates; days of type URLAUB go to urlaub, all others to abwesenheiten.
	 * Both lists are filled in place.
	 */
	protected void getUrlaubAndAbwesenheiten(Date laufzeitStart, Date laufzeitEnde, List<Date> urlaub, List<Date> abwesenheiten) 
	{
		AbwesenheitsartAnTag zustandUrlaub = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		for(Urlaub u : getUrlaube(laufzeitStart, laufzeitEnde)){
			DateUtil von = u.getDatumVon();
			DateUtil bis = u.getDatumBis();
			boolean isUrlaub = u.getAbwesenheitsartAnTag().equals(zustandUrlaub);		
			while(!von.afterDate(bis)){
				if(isUrlaub)
					urlaub.add(von);
				else 
					abwesenheiten.add(von);
				von = von.addDay(1);
			}
		}
	}

	/**
	 * Gibt die Logins zurueck.
	 *
	 * @return Logins
	 */
	public List<Logins> getLogins() {
		// Ordered by id descending, so the newest login comes first.
		return getLazyList(Logins.class, getDependants(Logins.class, Arrays.asList(new String[]{"id DESC"})));
	}

	/**
	 * Gets the aktuelle arbeitstage bis silvester.
	 *
	 * @return the aktuelle arbeitstage bis silvester
	 */
	public double getAktuelleArbeitstageBisSilvester() {
		// Counts working days from the server date up to 31 December of the same year.
		DateUtil datumBis = new DateUtil(getServerDate());
		datumBis = DateUtil.getLetzteTagIm_4_Quartal(datumBis.getYear()); // 31.12.jahr
		return getArbeitstage(getServerDate(), datumBis);
	}
		
	/**
	 * Prueft, ob eine virtuelle Arbeitspaketgruppe mit dem Namen vorhanden ist.
	 * @param ret der gesuchte Name
	 * @return true, wenn eine Gruppe diesen Namen hat
	 */
	public boolean containtsVirtuellesArbeitspaketGruppenName(String ret) {
		// A null name never matches; a group with a null name would throw on equals.
		if (ret != null) {
			List<VirtuellesArbeitspaketGruppe> allVirtuellesArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
			for (VirtuellesArbeitspaketGruppe arbeitspaketGruppe : allVirtuellesArbeitspaketGruppen) {
				if (arbeitspaketGruppe.getName().equals(ret)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	//*********** Skills ************************//
	
	@Override
	public List<? extends IBewertung> getBewertungen(boolean descending) {
		return getSkillsValuation();
	}
	
	// *************************** Team/Rollen *********************

	
	/**
	 * Gibt das Einsatz-Team des aktuellen Arbeitsvertrags zurück. 
	 * Ohne aktuellen Arbeitsvertrag wird 'null' zurück gegeben.
	 * 
	 * @return team <Team> 
	 */
	public Team getCurrentEinsatzTeam(){
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null){
			return currentWorkcontract.getTeam();
		}
		return null;
	}
	
	
	/**
	 * Gibt das Angestellt-Team des aktuellen Arbeitsvertrags zurück. 
	 * @return team <Team> 
	 */
	public Team getCurrentAngestelltTeam(){
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null){
			return currentWorkcontract.getAngestelltTeam();
		}
		return null;
	}
	
	public Team getLastAngestelltTeam() {
		Workcontract lastWorkcontract = getLastWorkContract();
		if (lastWorkcontract != null) {
			return lastWorkcontract.getAngestelltTeam();
		}
		return null;
	}

	/**
	 * Gibt an, ob die Person Teamrollen oder Personenrollen hat.
	 * 
	 * @return true, wenn mindestens eine Rolle vorhanden ist
	 */
	public boolean hasTeamOrPersonenRollen(){
		return !getTeamRollen().isEmpty() || !getAllPersonenrollen().isEmpty();
	}
	//*********** Meldequelle Interface ************************//
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Returns null rather than an empty collection; callers must check.
		return null;
	}
	
	//********************** Bewerbungen **************//
	
	public List<BewerbungsBewertung> getBewerbungsBewertungen()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		return getAll(BewerbungsBewertung.class,
				"bewertete_person_id=" + getId() + " and bewerbung_id is null",
				sort);
	}
	
	@Override
	public boolean getErpTransfer() {
		return getErpKopplung();
	}
	
	public List<XPersonInfoFenster> getAllXPersonInfoFenster() {
		return getLazyList(XPersonInfoFenster.class,
				getDependants(XPersonInfoFenster.class));
	}
	
	@Override
	public void setLastPasswordChange(Date lastPasswordChange) {
		setDataElement("last_password_change", lastPasswordChange);
	}

	/**
	 * Builds name1 + separator + name2 in lower case, each part cut to its configured length.
	 * Example: Vorname, length 1, separator ".", Nachname unlimited gives "m.mustermann". An
	 * unknown name key leaves that part empty; a non-numeric length throws NumberFormatException.
	 */
	public String generateEmailadresse() {
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		Konfiguration konfigName1 = dataServer.getOrCreateKonfig("email-generierung.name1");
		Konfiguration konfigLaenge1 = dataServer.getOrCreateKonfig("email-generierung.laenge1");
		Konfiguration konfigTrenner= dataServer.getOrCreateKonfig("email-generierung.trenner");
		Konfiguration konfigName2 = dataServer.getOrCreateKonfig("email-generierung.name2");
		Konfiguration konfigLaenge2 = dataServer.getOrCreateKonfig("email-generierung.laenge2");
		
		String string = null;
		String vorname = "";
		String nachname = "";
		
		if(konfigName1.getText().equals("Vorname")) vorname = getFirstname();
		else if(konfigName1.getText().equals("Nachname")) vorname = getSurname();
		
		if(konfigName2.getText().equals("Nachname")) nachname = getSurname();
		else if(konfigName2.getText().equals("Vorname")) nachname = getFirstname();
		
		if(konfigLaenge1.getText() != null) {
			int intValue = Integer.parseInt(konfigLaenge1.getText());
			if(vorname.length() > intValue) vorname = vorname.substring(0, intValue);
		}
		if(konfigLaenge2.getText() != null) {
			int intValue2 = Integer.parseInt(konfigLaenge2.getText());
			if(nachname.length() > intValue2) nachname = nachname.substring(0, intValue2);
		}
		if(konfigTrenner.getText() != null) string = vorname.toLowerCase() + konfigTrenner.getText() + nachname.toLowerCase();
		else string = vorname.toLowerCase() + "." + nachname.toLowerCase();
		return string;
	}
	
	/**
	 * Returns the separation date of the first contract that is currently running (started before
	 * today, no end or ending after today), already past its separation date, and whose team
	 * belongs to the given company.
	 */
	public DateUtil getAusstrittAusOrga(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			List<? extends Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null
						&& workcontract.getSeparationdate().before(heute)
						&& workcontract.getValidFrom().before(heute)
						&& (workcontract.getValidTo() == null || workcontract
								.getValidTo().after(heute))
						&& (workcontract.getTeam() != null)
						&& (workcontract.getTeam().getRootCompany()
								.equals(company))) {
					return workcontract.getSeparationdate();
				}
			}

		}
		return null;
	}

	/**
	 * Only the first contract whose Angestellt team lies under the company is checked; it yields
	 * its separation date only when that date, the start and any end lie before today, otherwise
	 * null without looking at further contracts.
	 */
	public DateUtil getAusstrittAusOrgaStructure(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			List<? extends Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				Team team = workcontract.getAngestelltTeam();
				if (team.getRootCompany() != null
						&& team.getRootCompany().isChildFrom(company)) {
					// nur der erste Vertrag in der Organisationsstruktur wird geprueft
					DateUtil separationdate = workcontract.getSeparationdate();
					DateUtil validTo = workcontract.getValidTo();
					if (separationdate != null
							&& separationdate.before(heute)
							&& workcontract.getValidFrom().before(heute)
							&& (validTo == null || validTo.before(heute))) {
						return separationdate;
					}
					return null;
				}
			}
		}
		return null;
	}
	
	public boolean isAusstrittAusOrgaStructure(Company company) {
		DateUtil ausstrittAusOrgaStructure = getAusstrittAusOrgaStructure(company);
		
		if (ausstrittAusOrgaStructure == null) {
			return false;
		}
		
		// getAusstrittAusOrgaStructure already requires a past date, so any non-null result makes
		// this true.
		return ausstrittAusOrgaStructure.before(getServerDate().getOnlyDate());
	}

	@Override
	public OrgaTeamUebersicht getOrgaTeamUebersicht() {
		return null;
	}

	public List<Arbeitspaket> getAllArbeitspaketeVerantwortlich()
	{
		return getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class));
	}
	
	/**
	 * Retires the person: optionally removes roles, closes AP assignments and locks the login,
	 * then records the last company.
	 */
	public void austretten(boolean sperreLogin, boolean loescheRollen, boolean setzeAPerledigt){
		if (!isServer()) {
			executeOnServer(sperreLogin, loescheRollen, setzeAPerledigt);
		} else {
			rollenLoeschenApZuordnungenErledigtSetzen(loescheRollen, setzeAPerledigt);
			if (sperreLogin){
				setLoginGesperrt(true);
			}
			// Must run before the contract end date is set, while the Angestellt company is still
			// derived from the contract.
			setLastCompany(getAngestelltCompany());
			Workcontract currentWorkcontract = getCurrentWorkcontract();
			// Without a current contract the last one is closed instead.
			if(currentWorkcontract == null){
				currentWorkcontract = getLastWorkContract();
			}
			if(currentWorkcontract != null && currentWorkcontract.getValidTo() == null){
				boolean existValidTo = false;
				List<? extends Workcontract> allWorkContract = getAllWorkContract();
				for(Workcontract workcontract : allWorkContract){
					// The open contract gets its separation date as end only if no contract
					// already ends on that date, to avoid two contracts ending on the same day.
					if(DateUtil.equals(workcontract.getValidTo(), currentWorkcontract.getSeparationdate())){
						existValidTo = true;
						break;
					}
				}
				if(!existValidTo){
					currentWorkcontract.setValidTo(currentWorkcontract.getSeparationdate());
				}
			}
		}
	}



}
