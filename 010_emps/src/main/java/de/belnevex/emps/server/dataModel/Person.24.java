package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage,
		HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand,	HasSprache,	IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	public static enum PERSONEN_GRUPPE {
		REM(new TranslatableString("Resümee-Person")), PSM(new TranslatableString("Person der eigenen Organisation")), FLM(new TranslatableString("Fremdleistungsperson")), BWM(new TranslatableString("Bewerber")), KTM(new TranslatableString("KTM-Ansprechpartner")), KLM(new TranslatableString(
				"Kunden oder Lieferanten Ansprechpartner"));

		private final TranslatableString translatableString;


		PERSONEN_GRUPPE(final TranslatableString translatableString) {
			this.translatableString = translatableString;
		}


		public TranslatableString getTranslatableString() {
			return translatableString;
		}


		public String getQuellmodul() {
			return toString();
		}
	}














	/**
	 * Gibt alle {@link PaamBaumelement PaamBaumelemente} zurück, die dieser
	 * Person zur Verfügung stehen. Ist also das Alleinstellungsmerkmal in einem
	 * AVM für den Nutzer.
	 *
	 * @return
	 */
	public List<PaamBaumelement> getAllPaamBaumelementeVersionsmasterForAvm() {
		// On a client the whole computation runs on the server and the result is returned
		// unchanged. Everything below runs server-side only.
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			final List<PaamBaumelement> erg = (List<PaamBaumelement>) executeOnServer();
			return erg;
		}

		// Internal means own-organisation person, member of a current Einsatz team, or
		// administrator. Only internal persons see elements that are not marked visible to
		// customers.
		boolean internePerson = PERSONEN_GRUPPE.PSM.equals(getPersonenGruppe()) || (getCurrentEinsatzTeam() != null) || isAdministrator();

		final List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		// The selection is sent as SQL text. It keeps elements that allow assigning tasks, plus
		// category elements of type ANLAGE. The enum name is concatenated into the LIKE pattern,
		// so renaming ANLAGE changes the query.
		final String selectionExpression = "is_aufgabe_zuweisen_erlaubt OR paam_element_id IN (SELECT id FROM paam_element WHERE paam_element_typ LIKE '"
				+ PaamElementTyp.ANLAGE.name() + "' AND is_kategorie)";

		final LazyList<PaamBaumelement> list = getAll(PaamBaumelement.class, selectionExpression, null);
		for (PaamBaumelement paamBaumelement : list) {
			// Skips version elements that are not the valid version, and non-version elements
			// below a structured-versioning parent that is the original.
			if ((paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGueltigesVersionselement()) || (!paamBaumelement.getIsVersionselement() && paamBaumelement.getLastParentMitStrukturierterVersionierung() != null && paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal())) {
				continue;
			}

			// Replaces the element by its version master, so several versions collapse onto one
			// entry. The retList.contains check further down keeps that master from being added
			// twice.
			if (paamBaumelement.getVersionsmasterPaamBaumelement() != null) {
				// wenn der master nicht gültig ist wird trotzdem der master zurückgegeben
				paamBaumelement = paamBaumelement.getVersionsmasterPaamBaumelement();
			}

			if (!paamBaumelement.getIsFuerKundenSichtbar() && !internePerson) {
				continue;
			}

			boolean initiatorrechteSindVorhanden = false;
			if (!isAdministrator()) {
				// The initiator interface element is looked up again for every element in the
				// loop. Its ID string must match the rights configuration.
				final Oberflaechenelement oberflaechenElementByID = super.getDataServer().getRollenUndZugriffsrechteManagement()
						.getOberflaechenElementByID("M_AVM.L_AVM_Initiator");
				final List<Systemrolle> systemrollenForPaamBaumelementImAvm = getSystemrollenForPaamBaumelementImAvm(paamBaumelement);
				for (Systemrolle systemrolle : systemrollenForPaamBaumelementImAvm) {
					final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenElementByID);
					// Only right values 1 and 2 count as initiator rights. Any other value, or no
					// right entry at all, leaves the flag false for that role.
					if (recht != null && (recht.getRecht() == 1 || recht.getRecht() == 2)) {
						initiatorrechteSindVorhanden = true;
						break;
					}
				}
			} else {
				// Administratoren gelten immer als Initiatoren
				initiatorrechteSindVorhanden = true;
			}

			// All four conditions must hold: available in the thread context, initiator right, a
			// usage pattern set, and not yet collected.
			if (paamBaumelement.isAvailableFor(getThreadContext()) && initiatorrechteSindVorhanden && (paamBaumelement.getPaamNutzungsmuster() != null) && !retList.contains(paamBaumelement)) {
				retList.add(paamBaumelement);

			}
		}
		return retList;
	}


	/**
	 * Gibt die gültigen Leistungsarten ( {@link Activity Activities} ) zurück. <br>
	 * Ist die Person zum Datum eine FLM, werden die gültigen FLM-Leistungsarten der aktuellen Kostenstelle geliefert, ansonsten die Leistungsart des aktuellen
	 * {@link Workcontract Arbeitsvertrags} sowie die Leistungsarten der {@link Costcentre Kostenstelle} des zum Datum gültigen (Verleih-)Arbeitsvertrags.
	 *
	 * @return eine Liste von gefunden Leistungsarten
	 */
	public List<Activity> getValidLeistungsarten(Date start, Date end) {

		if (!isServer()) {
			@SuppressWarnings("unchecked")
			final List<Activity> erg = (List<Activity>) executeOnServer(start, end);
			return erg;
		}
		List<Activity> ret = new ArrayList<Activity>();

		// The current contract's activity is added first, but an FLM person's list is replaced
		// completely below, so it stays only for non-FLM persons.
		Workcontract wc = getCurrentWorkcontract();
		if (wc != null && wc.getActivity() != null) {
			ret.add(wc.getActivity());
		}

		// The reference date is derived from the server date and the given start and end. It is
		// used both for the FLM check and for the contract lookup.
		DateUtil date = new DateUtil(DateUtil.getTermBorderOrToday(getServerDate(), start, end));

		if (isFLM(date)) {
			// The list is reassigned here, not extended, so nothing collected before this point
			// survives for FLM persons.
			ret = Activity.getAllValidFLMActivities(getDataServer(), getCurrentKostenstelle());
		} else {

			// A lending contract on the date takes precedence. The normal contract is used only
			// when no lending contract exists.
			Workcontract workContract = getWorkcontractVerleih(date);

			if (workContract == null) {
				workContract = getWorkContract(date);
			}
			if (workContract != null) {
				final Costcentre costcentre = workContract.getCostcentre();
				if (costcentre != null) {
					List<Activity> activities = costcentre.getActivities(date);

					// The current contract's activity may also appear among the cost-centre
					// activities, so the result can contain duplicates.
					for (Activity a : activities) {
						ret.add(a);
					}
				}
			}
		}
		return ret;
	}



	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp,
					theProjektunterttyp, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp,
				flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}


	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}
	
	
	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	public void setXObjectAdresse(XObjectAdresse xobjadr) {
		super.setXObjectAdresseId(xobjadr);
	}

	public XObjectAdresse getXObjectAdresse() {
		// The stored value is cast to XObjectAdresse without a check, so whatever
		// setXObjectAdresseId stored must be an XObjectAdresse or this throws ClassCastException.
		return (XObjectAdresse) getXObjectAdresseId();
	}

	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	public boolean isAnsprechpartner() {
		return getCompany() != null;
	}

	@Override
	public String getIconkey() {
		return getSalutation().getIconkey();
	}

	@Override
	public Collection<? extends ISystemrolle> getAllPaamGruppenknotenSystemrollen() {

		final Collection<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<Firmenrolle> getAllPaamGruppenknotenFirmenrolle() {
		final List<Firmenrolle> ret = new ArrayList<Firmenrolle>();
		for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle());
		}
		return ret;
	}

	@Override
	public void setZugriffsTyp(final KontaktInterface.ZUGRIFFS_TYP typ) {
		super.setZugriffsTyp(typ.toString());
	}

	/**
	 * Gibt true zurück, wenn einer der {@link Workcontract Arbeitsverträge} der Person buchungspflichtig ist und sich seine Laufzeit mit dem angegebenen Zeitraum
	 * überschneidet. Ein offenes Vertragsende gilt als unbegrenzt. Wenn <code>team</code> nicht <code>null</code> ist, muss zusätzlich das {@link Workcontract#getTeam()
	 * Arbeitsvertrags-Team} übereinstimmen.
	 *
	 * @param team
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @return
	 */
	public boolean isBuchungspflichtigBetween(Team team, DateUtil laufzeitStart, DateUtil laufzeitEnde) {

		for (Workcontract w : getAllWorkContract()) {

			// An open contract end is replaced by the largest possible Date, so the overlap test
			// treats the contract as never ending.
			Date validTo = (Date) ObjectUtils.coalesce(w.getValidTo(), new Date(Long.MAX_VALUE));

			// A null team matches contracts of any team. Otherwise team equality is null-safe
			// through ObjectUtils.
			if ((team == null || ObjectUtils.equals(w.getTeam(), team)) && w.isBuchungspflichtig()) {
				if (DateUtil.zeitraumUeberlappend(laufzeitStart, laufzeitEnde, w.getValidFrom(), validTo)) {
					return true;
				}
			}
		}

		return false;
	}


	public void setCompany(Company company) {
		super.setCompanyId(company);
	}


	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum() {
		// valueOf throws if the stored string is not exactly an enum constant name. setZugriffsTyp
		// stores toString() of the enum, which keeps the two consistent as long as toString is not
		// overridden.
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	/**
	 * Liefert die Systemrollen, die diese Person über Rechte auf dem Gruppenknoten, seinen Eltern und optional seinen Kindern hat, beschränkt auf Rollen mit Leserecht
	 * auf dem Oberflächenelement <code>modulabbildID</code>, falls angegeben.
	 *
	 * @param gruppenknoten
	 * @param modulabbildID
	 * @param unterhalb
	 * @return
	 */
	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(final PaamGruppenknoten gruppenknoten, String modulabbildID, boolean unterhalb) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(gruppenknoten, modulabbildID, unterhalb);
		}
		// This works on a copy, because the walk up the parents below consumes the reference.
		// gruppenknoten must not be null when unterhalb is true.
		PaamGruppenknoten gruppenknoten2 = gruppenknoten;

		final List<PaamGruppenknoten> alleRelevantenObjekte = new ArrayList<PaamGruppenknoten>();
		// alle Kinder des Knoten
		if (unterhalb) {
			alleRelevantenObjekte.addAll(gruppenknoten2.getAllPaamGruppenknotenChildrenRekursiv());
		}

		// Eltern des Knoten
		while (gruppenknoten2 != null) {
			// The starting node is added here together with its ancestors up to the root. The
			// children were added above, so no node is counted twice from these two sources.
			alleRelevantenObjekte.add(gruppenknoten2);
			gruppenknoten2 = gruppenknoten2.getParent();
		}

		final List<Systemrolle> systemrollen = new ArrayList<Systemrolle>();

		for (PaamGruppenknoten paamGruppenknoten : alleRelevantenObjekte) {
			for (PaamGruppenknotenRecht s : paamGruppenknoten.getAllPaamGruppenknotenRecht()) {
				// Only rights held by this person count. A role reached through several nodes
				// appears several times in the list.
				if (this.equals(s.getPerson_2())) {
					systemrollen.add(s.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Jetzt kann man die Systemrollen noch entsprechend der Rechte auf Oberflächenelemente beschränken
		if (systemrollen.isEmpty() || modulabbildID == null) {
			return systemrollen;
		}

		final Oberflaechenelement ofe = getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID(modulabbildID);

		for (Iterator iterator = systemrollen.iterator(); iterator.hasNext();) {
			Systemrolle systemrolle = (Systemrolle) iterator.next();
			final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(ofe);
			// Roles with no right on the element, or one that is not readable, are removed in
			// place through the iterator. Removing from the list directly inside this loop would
			// throw ConcurrentModificationException.
			if ((recht == null) || !recht.isReadable()) {
				iterator.remove();
			}
		}

		return systemrollen;

	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(baumelement, modulabbildID);
		}
		PaamBaumelement baumelement2 = baumelement;

		PaamGruppenknoten gruppenknoten = null;
		// Walks up the tree until an element with a group node is found. If no ancestor has one,
		// the result is an empty, immutable list.
		while (gruppenknoten == null && baumelement2 != null) {
			gruppenknoten = baumelement2.getPaamGruppenknoten();
			baumelement2 = baumelement2.getParentPaamBaumelement();
		}

		if (gruppenknoten != null) {
			// Always includes the nodes below the group node (unterhalb = true).
			return getSystemRollenWithRechtOnPAAMGruppenknoten(gruppenknoten, modulabbildID, true);
		} else {
			return Collections.emptyList();
		}

	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, RSMMoreInfoUrlaubDataCollection.TYP typ, boolean flatMode,
			DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}


	public Company getRealCompany() {
		Company company = getCompany();

		// Falls back to the company of the current Einsatz team only when no company is set
		// directly. Without either, the result is null.
		if (company == null) {
			Team currentEinsatzTeam = getCurrentEinsatzTeam();

			if (currentEinsatzTeam != null) {
				company = currentEinsatzTeam.getCurrentCompany();
			}
		}

		return company;
	}


	/**
	 * Liefert ein true, wenn zu dem übergebenen Datum eine nicht Buchungspflichtige Abwesenheit vorliegt, die mindestens einen ganzen Tag umfasst.
	 *
	 * @param datum
	 * @return true geliefert wird, wenn die Summe aller Faktoren über alle Urlaube mindesten 1.0 ist.
	 */
	public boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit(DateUtil datum) {


		double nichtBuchungspflichtigeAbwesenheitAnteil = 0.0;

		List<Urlaub> urlaube = getUrlaube(datum);
		for (Urlaub urlaub : urlaube) {
			IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
			// Only absences without booking obligation count. Each one adds its factor times its
			// rating percentage. For example, factor 1.0 with rating 50 adds 0.5, so two such
			// half-day absences reach 1.0 and give true.
			if (!abwesenheitsartAnTag.getBuchungspflicht()) {
				nichtBuchungspflichtigeAbwesenheitAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
			}
		}

		if (nichtBuchungspflichtigeAbwesenheitAnteil >= 1.0) {return true;}

		return false;
	}

	/**
	 * Diese methode ermittelt anhand von übergebenen Objektaufruf und Datum ob die Person unterhalt des übergebenen Objektaufrufs hängt.
	 *
	 * @param aufrufObjekt
	 * @param datum
	 * @param isFlmAufruf
	 * @return
	 */
	public boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf) {

		Workcontract workContract = getWorkContract(datum);
		Workcontract workContractVerleih = getWorkcontractVerleih(datum);

		// The person counts as below the object if either the normal contract or the lending
		// contract on that date places them there.
		return isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContract) || isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContractVerleih);
	}


	private boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf, Workcontract workContract) {
		if (workContract == null) {
			return false;
		}
		OrganisationsElement parent = workContract.getTeam();

		if (isFlmAufruf) {
			// FLM calls follow the employing team instead of the contract team.
			parent = workContract.getAngestelltTeam();
		}

		// Walks up the organisation tree as it stands on the given date, comparing each level
		// including the team itself.
		while (parent != null) {
			if (aufrufObjekt.equals(parent)) {
				return true;
			}
			parent = parent.getParent(datum);
		}
		return false;
	}

	public List<PaamAufgabeGelesen> getAllPaamAufgabeGelesen() {
		return super.getGreedyList(PaamAufgabeGelesen.class, super.getDependants(PaamAufgabeGelesen.class));
	}

	/**
	 * Liefert eine Liste mit dieser Person, wenn sie ab <code>abDatum</code> bis heute einen buchungspflichtigen {@link Workcontract Arbeitsvertrag} hat, sonst eine
	 * leere Liste.
	 *
	 * @param abDatum
	 * @return Eine Liste der <code>Person</code>-Objekte, die Arbeitszeit verbuchen
	 */
	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(abDatum);
		}
		List<Workcontract> workContracts = getWorkContract(abDatum, getServerDate());
		for (Workcontract workcontract : workContracts) {
			if (workcontract.isBuchungspflichtig()) {
				DateUtil von = workcontract.getValidFrom();
				// von and bis are computed but never used. The result depends only on whether a
				// contract with booking obligation exists in the range.
				if (von.before(abDatum)) {
					von = abDatum;
				}
				DateUtil bis = workcontract.getValidTo();
				if (bis == null) {
					bis = getServerDate();
				}
				return Arrays.asList(this);
			}
		}
		return Collections.emptyList();
	}


	/**
	 * Eine Person ist nicht aktiv, wenn sie versteckt ist, wenn ihr aktueller Arbeitsvertrag eine Abwesenheitsart hat oder wenn sie keinen aktuellen, aber einen
	 * beendeten letzten Arbeitsvertrag hat und das Resümee nicht freigegeben ist.
	 *
	 * @return ob die Person aktiv ist
	 */
	@Override
	public boolean isAktiv() {
		// Inactive means one of three cases: hidden; a current contract with an absence type; or
		// no current contract, a last contract with a separation date, and the résumé not
		// released.
		return !(getCurrentWorkcontract() == null && getLastWorkContract() != null && getLastWorkContract().getSeparationdate() != null && !getFreigabeResuemee()
				|| getCurrentWorkcontract() != null && getCurrentWorkcontract().getAbwesenheitsart() != null || getHidden());
	}


	/**
	 * Gibt die Summe der Sollzeiten der Tageszeitbuchungen im angegebenen Zeitraum zurück.
	 *
	 * @param brutto
	 *            Bei true wird die Brutto-Sollzeit summiert, bei false die Netto-Sollzeit.
	 * @param bereichStart
	 *            Beginn der Abfrage
	 * @param bereichEnde
	 *            Ende der Abfrage
	 * @return Die Arbeitszeit zwischen den Parametern bereichStart und bereichEnde
	 */
	public Duration getArbeitszeit(boolean brutto, DateUtil bereichStart, DateUtil bereichEnde) {
		// Reversed bounds are swapped, so the order of the two dates does not matter.
		if (bereichStart.after(bereichEnde)) {
			final DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}

		final List<Tageszeitbuchung> tageszeitBuchungen = getTageszeitBuchungen(bereichStart, bereichEnde);
		// Starts at zero, so no bookings in the range yield a zero duration, not null.
		Duration arbeitszeit = new Duration(0L);

		for (Tageszeitbuchung t : tageszeitBuchungen) {
			if (!brutto) {
				final Duration sollZeit = t.getSollZeit();
				arbeitszeit = arbeitszeit.plus(sollZeit);
			} else {
				final Duration sollZeitBrutto = t.getSollZeitBrutto();
				arbeitszeit = arbeitszeit.plus(sollZeitBrutto);
			}
		}

		return arbeitszeit;
	}



}
