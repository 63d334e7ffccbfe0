package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Person
	extends PersonBean
	implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private List<PaamGruppenknoten> allPaamGruppenknotenGueltigList;

	/**
	 * Die Methode liefert alle <b>gültigen</b> PaamGruppenknoten einer Person.<br>
	 * Die Methode beinhaltet alle PaamGruppenknotenknoten durch die direkte Berechtigung<br>
	 * Die Methode liefert auch alle Kinderknoten von den direkten Berechtigungen<br>
	 */
	public synchronized List<PaamGruppenknoten> getAllPaamGruppenknotenGueltig() {
		if(isServer()) {
			// On the server the cached list is discarded on every call, so rights changes are seen
			// at once; elsewhere the first computed list is kept for the lifetime of this object
			// and callers all receive the same list instance.
			allPaamGruppenknotenGueltigList = null;
		}

		if (allPaamGruppenknotenGueltigList == null) {
			if (isAdministrator()) {
				// Administrators receive every group node regardless of their own rights entries.
				allPaamGruppenknotenGueltigList = getDataServer().getPaamManagement().getAllPaamGruppenknoten();
			} else {
				allPaamGruppenknotenGueltigList = new ArrayList<PaamGruppenknoten>();
				for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
					// A node already present is skipped together with its children, but children
					// of different rights are added without a duplicate check, so the result can
					// contain the same node more than once.
					if (!allPaamGruppenknotenGueltigList.contains(recht.getPaamGruppenknoten())) {
						allPaamGruppenknotenGueltigList.add(recht.getPaamGruppenknoten());
						if (recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv() != null && !recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv()
								.isEmpty()) {
							allPaamGruppenknotenGueltigList.addAll(recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv());
						}
					}
				}
			}
		}

		return allPaamGruppenknotenGueltigList;
	}

	/**
	 * returns allPaamGruppenknotenGueltig with element of PrmAnmEnum == PRM
	 */
	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigPrm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		for(PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfPrm()) {
				list.add(paamGruppenknoten);
			}
		}
		return list;
	}

	/**
	 * returns allPaamGruppenknotenGueltig with element of PrmAnmEnum == ANM
	 */
	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigAnm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		for(PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfAnm()) {
				list.add(paamGruppenknoten);
			}
		}
		return list;
	}

	/**
	 * Liefert die Versionsmaster der PaamBaumelemente, für die die Person im AVM Initiatorrechte besitzt
	 * und die ein Nutzungsmuster haben. Nicht für Kunden sichtbare Elemente werden nur internen Personen geliefert.
	 */
	public List<PaamBaumelement> getAllPaamBaumelementeVersionsmasterForAvm(){
		if(!isServer()){
			return (List<PaamBaumelement>) executeOnServer();
		}
		// A person counts as internal when in the PSM group, currently assigned to an operational
		// team, or an administrator; only internal persons see elements not marked as visible to
		// customers.
		boolean internePerson = PERSONEN_GRUPPE.PSM.equals(getPersonenGruppe()) || getCurrentEinsatzTeam() != null || isAdministrator();
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		String selectionExpression = "is_aufgabe_zuweisen_erlaubt OR paam_element_id IN (SELECT id FROM paam_element WHERE paam_element_typ LIKE '"
				+ PaamElementTyp.ANLAGE.name() + "' AND is_kategorie)";
		LazyList<PaamBaumelement> list = getAll(PaamBaumelement.class, selectionExpression, null);

		for (PaamBaumelement paamBaumelement : list) {
			// Skips invalid version elements, and non-version elements whose last parent with
			// structured versioning is still the original.
			if ((paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGueltigesVersionselement()) || (!paamBaumelement.getIsVersionselement()
					&& paamBaumelement.getLastParentMitStrukturierterVersionierung() != null && paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal())) {
				// Ungültige Versionselemente und Elemente unterhalb eines originalen Elements mit strukturierter Versionierung überspringen
				continue;
			}
			if (paamBaumelement.getVersionsmasterPaamBaumelement() != null) {
				// Work continues on the version master, so several versions of one element
				// collapse to a single entry, which the contains check below keeps unique.
				paamBaumelement = paamBaumelement.getVersionsmasterPaamBaumelement();
			}
			if (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) {
				boolean initiatorrechteSindVorhanden = false;

				if (!isAdministrator()) {
					Oberflaechenelement oberflaechenElementByID = super.getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_AVM.L_AVM_Initiator");

					List<Systemrolle> systemrollenForPaamBaumelementImAvm = getSystemrollenForPaamBaumelementImAvm(paamBaumelement);
					for (Systemrolle systemrolle : systemrollenForPaamBaumelementImAvm) {
						XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenElementByID);
						if (recht != null) {
							// Only right values 1 and 2 on the AVM initiator interface element
							// count as initiator rights; any other value, or no right at all, is
							// ignored.
							if (recht.getRecht() == 1 || recht.getRecht() == 2) {
								initiatorrechteSindVorhanden = true;
								break;
							}
						}
					}
				} else {
					initiatorrechteSindVorhanden = true;
				}
				if (paamBaumelement.isAvailableFor(getThreadContext()) && initiatorrechteSindVorhanden) {
					if (paamBaumelement.getPaamNutzungsmuster() != null) {
						if (!retList.contains(paamBaumelement)) {
							retList.add(paamBaumelement);
						}
					}

				}
			}
		}
		return retList;
	}

	/*
	 * Liefert alle gültigen leistungsarten für einen Zeitraum
	 */
	public List<Activity> getValidLeistungsarten(Date start, Date end) {
		if(!isServer()) {
			return (List<Activity>) executeOnServer(start, end);
		}
		List<Activity> ret = new ArrayList<Activity>();

		//Leistungsart des aktuellen Arbeitsvertrags
		Workcontract wc = getCurrentWorkcontract();
		if(wc != null && wc.getActivity() != null) {
			ret.add(wc.getActivity());
		}

		// The reference day is taken from the period borders or today, and decides both the FLM
		// check and which work contract applies.
		DateUtil date = new DateUtil(DateUtil.getTermBorderOrToday(getServerDate(), start, end));

		if(isFLM(date)) {
			// In the FLM case the list is replaced, so the activity of the current work contract
			// added above is dropped.
			ret = Activity.getAllValidFLMActivities(getDataServer(), getCurrentKostenstelle());
		}else {
			// A loan contract for the day takes precedence over the regular work contract.
			Workcontract workContract = getWorkcontractVerleih(date);
			if(workContract == null) {
				workContract = getWorkContract(date);
			}
			if(workContract != null) {
				Costcentre costcentre = workContract.getCostcentre();
				if(costcentre != null) {
					List<Activity> activities = costcentre.getActivities(date);

					// Activities are appended without a duplicate check, so the current contract's
					// activity can appear twice.
					for(Activity a : activities) {
						ret.add(a);
					}
				}
			}

		}
		return ret;
	}

	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(final Date von, final Date bis, final boolean ignoreRuht, final boolean ignoreErledigt, final boolean ignorePlanung, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp,
					flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp, flatMode,
				flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	public void setXObjectAdresse(XObjectAdresse xobjadr) {
		super.setXObjectAdresseId(xobjadr);
	}

	public XObjectAdresse getXObjectAdresse() {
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
		for (final PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<Firmenrolle> getAllPaamGruppenknotenFirmenrolle() {
		final List<Firmenrolle> ret = new ArrayList<Firmenrolle>();
		for (final PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle());
		}
		return ret;
	}

	@Override
	public void setZugriffsTyp(final ZUGRIFFS_TYP typ) {
		super.setZugriffsTyp(typ.toString());
	}

	public boolean isBuchungspflichtigBetween(final Team team, final DateUtil laufzeitStart, final DateUtil laufzeitEnde) {
		for (final Workcontract w : getAllWorkContract()) {
			// An open-ended contract is treated as valid up to the largest representable date so
			// the overlap check still works.
			final Date validTo = (Date) ObjectUtils.coalesce(w.getValidTo(), new Date(Long.MAX_VALUE));
			// A null team matches contracts of any team.
			if ((team == null || ObjectUtils.equals(w.getTeam(), team)) && w.isBuchungspflichtig() && DateUtil.zeitraumUeberlappend(laufzeitStart, laufzeitEnde, w.getValidFrom(), validTo)) {
				return true;
			}
		}
		return false;
	}

	public void setCompany(final Company company) {
		super.setCompanyId(company);
	}

	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum() {
		// Throws if the stored access type string is null or not a constant name of the enum.
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(PaamGruppenknoten gruppenknoten, String modulabbildID, boolean unterhalb) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(gruppenknoten, modulabbildID, unterhalb);
		}
		final List<PaamGruppenknoten> alleRelevantenObjekte = new ArrayList<PaamGruppenknoten>();
		//Berechtigungen von Tieferliegenden Elementen mit der übergebenen Baumstruktur sammeln
		if (unterhalb) {
			// With the unterhalb flag, rights on all descendants also count, in addition to the
			// node and its ancestors collected below.
			alleRelevantenObjekte.addAll(gruppenknoten.getAllPaamGruppenknotenChildrenRekursiv());
		}
		// Walks up to the root, so rights granted on any ancestor apply to this node.
		while (gruppenknoten != null) {
			alleRelevantenObjekte.add(gruppenknoten);
			gruppenknoten = gruppenknoten.getParent();
		}

		final List<Systemrolle> systemrollen = new ArrayList<Systemrolle>();
		for (final PaamGruppenknoten paamGruppenknoten : alleRelevantenObjekte) {

			for (final PaamGruppenknotenRecht s : paamGruppenknoten.getAllPaamGruppenknotenRecht()) {
				// Only rights held by this person are used; the same system role may be added more
				// than once.
				if (equals(s.getPerson_2())) {
					systemrollen.add(s.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Without a module image ID the roles are returned unfiltered; otherwise only roles with a
		// readable right on that interface element remain.
		if (!systemrollen.isEmpty() && modulabbildID != null) {
			final Oberflaechenelement ofe = getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID(modulabbildID);
			for (final Iterator iterator = systemrollen.iterator(); iterator.hasNext();) {
				final Systemrolle systemrolle = (Systemrolle) iterator.next();
				final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(ofe);
				if (recht == null || !recht.isReadable()) {
					iterator.remove();
				}
			}
		}

		return systemrollen;
	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(baumelement, modulabbildID);
		}
		PaamGruppenknoten gruppenknoten = null;
		// Climbs the element tree until an element attached to a group node is found; if none is,
		// the result is an empty list.
		while (gruppenknoten == null && baumelement != null) {
			gruppenknoten = baumelement.getPaamGruppenknoten();
			baumelement = baumelement.getParentPaamBaumelement();
		}

		if (gruppenknoten != null) {
			return getSystemRollenWithRechtOnPAAMGruppenknoten(gruppenknoten, modulabbildID, true);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final RSMMoreInfoUrlaubDataCollection.TYP typ, final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	public Company getRealCompany() {
		Company company = getCompany();
		if (company == null) {
			final Team currentEinsatzTeam = getCurrentEinsatzTeam();
			if (currentEinsatzTeam != null) {
				company = currentEinsatzTeam.getCurrentCompany();
			}
		}
		return company;
	}

	/**
	 * Gibt true zurück, wenn der Anteil von nicht buchungspflichtigen Abwesenheiten mindestens 1 ergibt.
	 * @param datum
	 * @return boolean
	 */
	public boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit(DateUtil datum) {
		double nichtBuchungspflichtigeAbwesenheitAnteil = 0;
		final List<Urlaub> urlaube = getUrlaube(datum);

		for (Urlaub urlaub : urlaube) {
			final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
			final Boolean istBuchungspflichtig = abwesenheitsartAnTag.getBuchungspflicht();

			if (!istBuchungspflichtig) {
				// Each non-bookable absence adds factor times rating percent; for example factor 1
				// with rating 50 adds 0.5, so two such half-day absences give 1.0 and count as a
				// whole day.
				nichtBuchungspflichtigeAbwesenheitAnteil = nichtBuchungspflichtigeAbwesenheitAnteil + urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.;
			}
		}

		if (nichtBuchungspflichtigeAbwesenheitAnteil >= 1) {
			return true;
		}
		return false;
	}

	public boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf) {
		Workcontract workContract = getWorkContract(datum);
		Workcontract workContractVerleih = getWorkcontractVerleih(datum);
		// The person counts as below the object if either the regular or the loan contract for
		// that day places them there.
		return isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContract)
				|| isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContractVerleih);
	}

	private boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf, Workcontract workContract) {
		if (workContract == null) {
			return false;
		}
		OrganisationsElement parent = workContract.getTeam();

		// FLM calls follow the employing team rather than the contract's team.
		if (isFlmAufruf == true) {
			parent = workContract.getAngestelltTeam();
		}

		// Walks the organisation hierarchy as of the given day up to the top, matching the object
		// at any level.
		while (parent != null) {
			if (aufrufObjekt.equals(parent)) {
				return true;
			} else {
				parent = parent.getParent(datum);
			}
		}
		return false;
	}

	public List<PaamAufgabeGelesen> getAllPaamAufgabeGelesen() {
		return super.getGreedyList(PaamAufgabeGelesen.class, super.getDependants(PaamAufgabeGelesen.class));
	}

	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(abDatum);
		}
		// Only contracts from the start date to the server date are examined.
		List<? extends Workcontract> workContracts = getWorkContract(abDatum, getServerDate());
		for (Workcontract workcontract : workContracts) {
			// The first bookable contract makes this person the only entry of the result; the
			// clamped from and to dates computed below are not used in the result.
			if (workcontract.isBuchungspflichtig()) {
				DateUtil von = workcontract.getValidFrom();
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

		// An empty list means no bookable contract in the period.
		return Collections.emptyList();
	}

}
