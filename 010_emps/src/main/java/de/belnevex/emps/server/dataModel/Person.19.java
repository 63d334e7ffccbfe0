package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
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

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson,
		ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache,
		IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource
{

	private DateUtil heute;

	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(
			DateUtil laufzeitStart,
			DateUtil laufzeitEnde,
			boolean ignoreErledigt,
			boolean ignoreRuht,
			boolean ignorePlanung,
			boolean showNichtBuchungspflichtig,
			boolean showBuchungspflichtig,
			int viewType,
			Collection<IAbstractPersistentEMPSObject> visibleTeams,
			boolean flatView)
	{
		// On the client the call goes to the server with the same arguments, and the result is
		// cast back to the tree map type.
		if (!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart,
					laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig,
					showBuchungspflichtig, viewType, visibleTeams, flatView);
		}
		// These are copied into new lists because templates are removed from them below.
		List<IAbstractBuchbareAPZuordnung> apzuordnungen = new ArrayList<IAbstractBuchbareAPZuordnung>(getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung));
		List<Personaleinsatz> personalEinsaetze = new ArrayList<Personaleinsatz>(getPersonaleinsaetze(laufzeitStart, laufzeitEnde));
		List<XPersonXProjektLieferLeistungsart> projektLLA = getXProjektLLA(laufzeitStart, laufzeitEnde, false);
		List<Date> urlaub = new ArrayList<Date>();
		List<Date> abwesenheiten = new ArrayList<Date>();

		// This fills the two lists passed in; nothing is returned.
		getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);

		// Buchungsvorlagen entfernen
		Iterator<IAbstractBuchbareAPZuordnung> iterator = apzuordnungen.iterator();
		while (iterator.hasNext())
		{
			IAbstractBuchbareAPZuordnung next = iterator.next();
			if (next.getIsTemplate())
				iterator.remove();
		}

		Iterator<XPersonXProjektLieferLeistungsart> iterator2 = projektLLA.iterator();
		while (iterator2.hasNext())
		{
			XPersonXProjektLieferLeistungsart next = iterator2.next();
			if (!next.showInRsm())
				iterator2.remove();
		}

		// View type 0 builds a flat list, 1 builds a hierarchy. Any other value returns an empty
		// map.
		switch (viewType)
		{
		// Flache Ansicht
		case 0:
			List<RSMDataCollectionBase> value = new ArrayList<RSMDataCollectionBase>();
			for (IAbstractBuchbareAPZuordnung zuordnung : apzuordnungen)
			{
				// && binds tighter than ||, so each ignore flag only covers its own state.
				if (ignoreRuht && zuordnung.isRuht() || ignoreErledigt && zuordnung.isErledigt())
				{
					continue;
				}
				value.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(zuordnung, laufzeitStart, laufzeitEnde));
			}
			for (XPersonXProjektLieferLeistungsart leistungsart : projektLLA)
			{
				value.add(new RSMXProjektLLADataCollection<>(leistungsart));
			}
			for (VirtuellesArbeitspaket vap : getAllVirtuelleArbeitspakete())
			{
				if (vap.hasBuchungen())
				{
					value.add(new RSMVirtuellesAPDataCollection(vap));
				}
			}
			for (Personaleinsatz p : personalEinsaetze)
			{
				value.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}

			Collections.sort(value, new ComparatorRSMProjektKnoten(this));
			// The flat view is a one-entry map. The Orga entry is the key and the sorted list of
			// all entries is the value.
			return Collections.singletonMap(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub,
					abwesenheiten, getCurrentEinsatzTeam() != null),
					value);
			// Hierarchische Ansicht
		case 1:
			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
			Map<ProjektKnoten, List<RSMDataCollectionBase>> retKnoten = new HashMap<ProjektKnoten, List<RSMDataCollectionBase>>();
			final Set<RSMDataCollectionBase> children = new HashSet<RSMDataCollectionBase>();

			Map<ProjektKnoten, RSMProjektElementForPersonDataCollection> dataCollections = new HashMap<ProjektKnoten, RSMProjektElementForPersonDataCollection>();

			// Work package assignments and LLA entries go into one list, treated as ProjektKnoten,
			// so both are walked the same way.
			List<ProjektKnoten> allZuordnungen = new ArrayList(apzuordnungen);
			allZuordnungen.addAll(projektLLA);

			for (ProjektKnoten zuordnung : allZuordnungen)
			{
				ProjektKnoten knoten = zuordnung;
				// The loop walks from each leaf up to the root. Every level found on the way is
				// added to its parent's list, so shared ancestors collect children from many
				// leaves.
				while (knoten != null)
				{
					RSMDataCollectionBase knotenData = null;
					ProjektKnoten parent;

					if (zuordnung != knoten)
					{
						parent = knoten.getParent();

						if (knoten instanceof ProjektElement)
						{
							// A collection is cached for each ProjektElement, so every leaf under
							// the same element reuses one instance. The contains check below then
							// keeps a node from being listed twice under its parent.
							knotenData = dataCollections.get(knoten);

							if (knotenData == null)
							{
								knotenData = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) knoten, laufzeitStart, laufzeitEnde);
								dataCollections.put(knoten, (RSMProjektElementForPersonDataCollection) knotenData);
							}
						}
					}
					else // Dann handelt es sich um das tiefste Element
					{
						// The leaf is not hung under its direct parent. It goes under the nearest
						// ancestor that is a ProjektElement, skipping any ancestors in between.
						// The loop expects such an ancestor to exist.
						parent = zuordnung;

						do
						{
							parent = parent.getParent();
						}
						while (!(parent instanceof ProjektElement));

						if (knoten instanceof IAbstractBuchbareAPZuordnung)
						{
							knotenData = RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) knoten, laufzeitStart, laufzeitEnde);
						}
						else if (knoten instanceof XPersonXProjektLieferLeistungsart)
						{
							knotenData = new RSMXProjektLLADataCollection<>((XPersonXProjektLieferLeistungsart) knoten);
						}
					}

					// Ancestors that are not ProjektElements produce no entry. The walk still
					// moves on to their parent.
					if (knotenData != null)
					{
						if (parent != null)
						{
							List<RSMDataCollectionBase> parentList = retKnoten.get(parent);

							if (parentList == null)
							{
								parentList = new ArrayList<RSMDataCollectionBase>();
								retKnoten.put(parent, parentList);
							}
							if (!parentList.contains(knotenData))
							{
								parentList.add(knotenData);
							}
						}
						else
						{
							// A node without a parent is a top-level entry and is placed under the
							// person's own Orga entry.
							children.add(knotenData);
						}
					}

					knoten = parent;
				}
			}

			// Map keys that are ProjektKnoten are turned into data collections. Keys of any other
			// kind are dropped from the result.
			for (Map.Entry<ProjektKnoten, List<RSMDataCollectionBase>> entry : retKnoten.entrySet())
			{
				ProjektKnoten parent = entry.getKey();

				if (parent instanceof ProjektElement)
				{
					// Parents reached only as keys may not have been cached during the walk, so
					// they are created here.
					RSMProjektElementForPersonDataCollection collection = dataCollections.get(parent);
					if (collection == null)
					{
						collection = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) parent, laufzeitStart, laufzeitEnde);
						dataCollections.put(parent, collection);
					}
					ret.put(collection, entry.getValue());
				}
				else if (parent instanceof IAbstractBuchbareAPZuordnung)
				{
					ret.put(RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) parent,
							laufzeitStart, laufzeitEnde), entry.getValue());
				}
			}

			// ************** Virtuelle AP ***********************
			for (VirtuellesArbeitspaketGruppe vapGruppe : getAllVirtuellesArbeitspaketGruppen())
			{
				if (vapGruppe.hasBuchungen())
				{
					RSMVirtuelleAPGruppeDataCollection gruppe = new RSMVirtuelleAPGruppeDataCollection(vapGruppe);

					for (VirtuellesArbeitspaket vap : vapGruppe.getAllVirtuellesArbeitspakete())
					{
						if (vap.hasBuchungen())
						{
							// Groups that are equal share one child list. The list is created the
							// first time a booked virtual work package shows up.
							List<RSMDataCollectionBase> oldList = ret.get(gruppe);
							if (oldList == null)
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

			for (Personaleinsatz p : personalEinsaetze)
			{
				children.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}

			// Copying from the set removes duplicates before sorting. The same sort as the flat
			// view is used.
			List<RSMDataCollectionBase> childrenAsList = new ArrayList<RSMDataCollectionBase>(children);
			Collections.sort(childrenAsList, new ComparatorRSMProjektKnoten(this));
			// The Orga entry is the root of the hierarchy. Its flag records whether a current
			// Einsatz team exists.
			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub,
					abwesenheiten, getCurrentEinsatzTeam() != null), childrenAsList);

			return ret;
		}
		return Collections.EMPTY_MAP;
	}

	protected void getUrlaubAndAbwesenheiten(Date laufzeitStart, Date laufzeitEnde, List<Date> urlaub,
			List<Date> abwesenheiten)
	{
		AbwesenheitsartAnTag zustandUrlaub = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
				AbwesenheitsartAnTag.URLAUB);
		for (Urlaub u : getUrlaube(laufzeitStart, laufzeitEnde))
		{
			DateUtil von = u.getDatumVon();
			DateUtil bis = u.getDatumBis();
			// Only entries of type URLAUB count as leave; every other absence type goes to
			// abwesenheiten.
			boolean isUrlaub = u.getAbwesenheitsartAnTag().equals(zustandUrlaub);

			// Both ends are included. Von on the 1st and bis on the 3rd adds three dates.
			while (!von.afterDate(bis))
			{
				if (isUrlaub)
				{
					urlaub.add(von);
				}
				else
				{
					abwesenheiten.add(von);
				}
				von = von.addDay(1);
			}
		}
	}

	public List<Logins> getLogins() {
		// Newest logins come first, by descending id.
		return getLazyList(Logins.class, getDependants(Logins.class, Arrays.asList("id DESC")));
	}

	/**
	 * Gibt die Anzahl der aktuellen Arbeitstage bis zum Ende des Jahres zurueck
	 */
	public double getAktuelleArbeitstageBisSilvester() {
		DateUtil datumBis = new DateUtil(getServerDate());
		// The range is from today's server date to the last day of the fourth quarter of the
		// current year.
		datumBis = DateUtil.getLetzteTagIm_4_Quartal(datumBis.getYear());
		return getArbeitstage(getServerDate(), datumBis);
	}

	public boolean containtsVirtuellesArbeitspaketGruppenName(String ret){
		if(ret != null){
			List<VirtuellesArbeitspaketGruppe> allVirtuellesArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
			for (VirtuellesArbeitspaketGruppe arbeitspaketGruppe : allVirtuellesArbeitspaketGruppen) {
				if(arbeitspaketGruppe.getName().equals(ret)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<? extends IBewertung> getBewertungen(boolean descending)
	{
		return getSkillsValuation();
	}

	public de.belnevex.emps.server.dataModel.Team getCurrentEinsatzTeam() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getTeam();
		} else {
			return null;
		}
	}

	public de.belnevex.emps.server.dataModel.Team getCurrentAngestelltTeam() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getAngestelltTeam();
		} else {
			return null;
		}
	}

	public boolean hasTeamOrPersonenRollen()
	{
		return !getTeamRollen().isEmpty() || !getAllPersonenrollen().isEmpty();
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive()
	{
		return null;
	}

	public List<BewerbungsBewertung> getBewerbungsBewertungen()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		// Only ratings not tied to an application are returned, sorted by date.
		return getAll(BewerbungsBewertung.class, "bewertete_person_id=" + getId()
				+ " and bewerbung_id isnull", sort);
	}

	@Override
	public boolean getErpTransfer()
	{
		return getErpKopplung();
	}

	public List<XPersonInfoFenster> getAllXPersonInfoFenster()
	{
		return getLazyList(XPersonInfoFenster.class, getDependants(XPersonInfoFenster.class));
	}

	@Override
	public void setLastPasswordChange(Date lastPasswordChange)
	{
		setDataElement("last_password_change", lastPasswordChange);
	}

	public String generateEmailadresse() {
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		Konfiguration konfigName1 = dataServer.getOrCreateKonfig("email-generierung.name1");
		Konfiguration konfigLaenge1 = dataServer.getOrCreateKonfig("email-generierung.laenge1");
		Konfiguration konfigTrenner = dataServer.getOrCreateKonfig("email-generierung.trenner");
		Konfiguration konfigName2 = dataServer.getOrCreateKonfig("email-generierung.name2");
		Konfiguration konfigLaenge2 = dataServer.getOrCreateKonfig("email-generierung.laenge2");

		String string = null;
		String vorname = null;
        String nachname = null;
		// name1 and name2 each choose either the first name or the surname. Any other setting
		// leaves that part null.
		if (konfigName1.getText().equals("Vorname")) {
			vorname = getFirstname();
		} else if (konfigName1.getText().equals("Nachname")) {
			vorname = getSurname();
		}
		if (konfigName2.getText().equals("Nachname")) {
			nachname = getSurname();
		} else if (konfigName2.getText().equals("Vorname")) {
			nachname = getFirstname();
		}

		if (konfigLaenge1.getText() != null) {
			// The configured length must be numeric text, or parsing throws. For example, length 3
			// with the first name "Maria" gives "mar".
			int intValue = new Long(konfigLaenge1.getText()).intValue();
			if (konfigLaenge1.getText() != null) {
				if (vorname.length() > intValue) {
					vorname = vorname.substring(0, intValue);
				}
			}
		}
		if (konfigLaenge2.getText() != null) {
			int intValue2 = new Long(konfigLaenge2.getText()).intValue();
			if (konfigLaenge2.getText() != null) {
				if (nachname.length() > intValue2) {
					nachname = nachname.substring(0, intValue2);
				}
			}
		}
		if (konfigTrenner.getText() != null) {
			string = vorname.toLowerCase() + konfigTrenner.getText() + nachname.toLowerCase();
		} else {
			// With no separator configured, a dot is used, e.g. "max.mustermann".
			string = vorname.toLowerCase() + "." + nachname.toLowerCase();
		}

		return string;
	}

	/**
	 * Gibt das Austrittsdatum aus der uebergebenen Firma zurueck.
	 */
	public DateUtil getAusstrittAusOrga(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate();
			heute.makeOnlyDate();
			List<Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				// The first contract in list order that matches all conditions wins. The bounds
				// are strict, so a date equal to today does not match.
				if (workcontract.getSeparationdate() != null
						&& workcontract.getSeparationdate().before(heute)
						&& workcontract.getValidFrom().before(heute)
						&& (workcontract.getValidTo() == null || workcontract
								.getValidTo().after(heute))
						&& workcontract.getTeam() != null
						&& workcontract.getTeam().getRootCompany()
								.equals(company)) {
					return workcontract.getSeparationdate();
				}

			}
		}

		return null;
	}

	/**
	 * Gibt das <i>erste Austrittsdatum</i> aus dieser Firmenstruktur zurueck.
	 */
	public DateUtil getAusstrittAusOrgaStructure(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate();
			heute.makeOnlyDate();
			List<Workcontract> allWorkContract = getAllWorkContract();
			boolean hasWorkcontractAfterAustrittInThisCompanyStructure = false;
			for (Workcontract workcontract : allWorkContract) {
				Team team = workcontract.getAngestelltTeam();
				if(team.getRootCompany() != null && team.getRootCompany().isChildFrom(company)){
					DateUtil separationdate = workcontract.getSeparationdate();
					DateUtil validTo = workcontract.getValidTo();
					// Only the first contract that belongs to the company structure decides. It
					// either returns its separation date or ends the search with null.
					if(!hasWorkcontractAfterAustrittInThisCompanyStructure && separationdate != null &&
							separationdate.before(heute) &&  workcontract.getValidFrom().before(heute)
							&& (validTo == null || validTo.before(heute)) ){
						return separationdate;
					} else {
						hasWorkcontractAfterAustrittInThisCompanyStructure = true;
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gibt <code>true</code> zurueck, falls der Mitarbeiter bereits aus der Firmenstruktir der uebergebenen Company ausgetreten ist.
	 */
	public boolean isAusstrittAusOrgaStructure(Company company){
		DateUtil ausstrittAusOrgaStructure = getAusstrittAusOrgaStructure(company);
		// The exit counts only when it lies strictly before today's date.
		return ausstrittAusOrgaStructure != null && ausstrittAusOrgaStructure.before(getServerDate().getOnlyDate());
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
	 * Schlie&szlig;t den Arbeitsvertrag und setzt - gem&auml;&szlig; den Parametern
	 * - weitere Attribute un Zuordnungen auf erledigt.
	 */
	public void austretten(boolean sperreLogin, boolean loescheRollen, boolean setzeAPerledigt)
	{
		if (!isServer())
			executeOnServer(sperreLogin, loescheRollen, setzeAPerledigt);
		else
		{
			// Roles and work package assignments are handled before the login and contract fields
			// are changed.
			rollenLoeschenApZuordnungenErledigtSetzen(loescheRollen, setzeAPerledigt);

			if (sperreLogin)
				this.setLoginGesperrt(true);

			// The last company is saved from the employing company before the contract is closed.
			this.setLastCompany(this.getAngestelltCompany());

			Workcontract currentWorkcontract = this.getCurrentWorkcontract();
			if (currentWorkcontract == null)
			{
				// If no contract is current, the last contract is closed instead.
				Workcontract lastWorkcontract = this.getLastWorkContract();
				currentWorkcontract = lastWorkcontract;
			}
			if (currentWorkcontract != null) {
				if(currentWorkcontract.getValidTo() == null) {
					boolean existValidTo = false;
					for (Workcontract workcontract:  getAllWorkContract()) {
						// If some contract already ends on this separation date, the open end is
						// left as it is.
						if(DateUtil.equals(workcontract.getValidTo(),currentWorkcontract.getSeparationdate())) {
							existValidTo = true;
							break;
						}
					}
					if(!existValidTo) {
						currentWorkcontract.setValidTo(currentWorkcontract.getSeparationdate());
					}
				}
				// Values inherited into the person status are written down after the end date has
				// been set.
				currentWorkcontract.schreibeImPersonenStatusGeerbteWerteFest();
			}
		}
	}

}
