package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort,
IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe,
WebPerson {

	public void rollenLoeschenApZuordnungenErledigtSetzen(boolean loescheRollen, boolean setzeAPerledigt) {
		if (!isServer()) {
			executeOnServer(Boolean.valueOf(loescheRollen), Boolean.valueOf(setzeAPerledigt));
		}
		else {
			if (setzeAPerledigt) {
				// Java-Konstante 2 = Status "erledigt"
				APStatus aPStatusEledigt = getObjectsByJavaConstant(APStatus.class, 2);
				List<IAbstractBuchbareAPZuordnung> personenZuordnungen = getAPZuordnungen(null);
				for (IAbstractBuchbareAPZuordnung iAbstractBuchbareAPZuordnung : personenZuordnungen) {
					iAbstractBuchbareAPZuordnung.setStatus(aPStatusEledigt);
				}
			}
			if (loescheRollen) {
				for (XPersonFirmenrolle element : getAllPersonenrollen()) {
					element.removeFromSystem();
				}
				for (XTeamFirmenrollePerson element : getTeamRollen()) {
					element.removeFromSystem();
				}
				for (XOrdnungsknotenFirmenrollePerson element : getOrdnungsknotenRollen()) {
					element.removeFromSystem();
				}
			}
		}
	}

	private List<Geschaeftsbereich> allGeschaeftsBereicheProjekteAnlegen = null;

	public List<Geschaeftsbereich> getAllGBProjekteAnlegen() {
		if (!isServer()){

			// The client caches the server result for the lifetime of this object, so later
			// changes to roles are not seen here. A copy is returned so callers cannot change the
			// cache.
			if (allGeschaeftsBereicheProjekteAnlegen == null){
				allGeschaeftsBereicheProjekteAnlegen = (List<Geschaeftsbereich>) executeOnServer();
			}

			return new ArrayList<Geschaeftsbereich>(allGeschaeftsBereicheProjekteAnlegen);
		}

		boolean atLeastOneOKHasGBKrit = false;

		if(getIsAdmin()){
			return getAll(Geschaeftsbereich.class);
		}
		Set<Geschaeftsbereich> gbs = new HashSet<Geschaeftsbereich>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			// Walks up from the assigned node and stops at the nearest ancestor, or the node
			// itself, that carries the GB criterion. Below, every GB node in the subtree is added
			// as well.
			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasGBKrit = true;
						gbs.addAll(okLoop.getGeschaeftsbereiche());
						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasGBKrit = true;
						gbs.addAll(subOK.getGeschaeftsbereiche());
					}
				}
			}
		}

		// With no GB criterion anywhere in the person's nodes the person is not restricted, so all
		// business areas are returned, the same as for an admin.
		if(atLeastOneOKHasGBKrit){
			return new ArrayList<Geschaeftsbereich>(gbs);
		} else{
			return getAll(Geschaeftsbereich.class);
		}
	}
	public List<ProjektUntertyp> getAllPutProjekteAnlegen() {
		if (!isServer()){
			// Unlike the business areas and locations, this list is fetched from the server on
			// every call.
			return (List<ProjektUntertyp>) executeOnServer();
		}

		boolean atLeastOneOKHasPutKrit = false;

		if(getIsAdmin()){
			return getAll(ProjektUntertyp.class);
		}
		Set<ProjektUntertyp> puts = new HashSet<ProjektUntertyp>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					// On the way up, a GB node also limits project subtypes, through the subtypes
					// of its business areas. In the subtree only PUTYP nodes count.
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP || ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasPutKrit = true;

						if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP){
							puts.addAll(okLoop.getProjektUntertypen());
						} else{
							List<Geschaeftsbereich> geschaeftsbereiche = okLoop.getGeschaeftsbereiche();

							for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereiche) {
								puts.addAll(geschaeftsbereich.getProjektUntertypen());
							}
						}

						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP){
						atLeastOneOKHasPutKrit = true;
						puts.addAll(subOK.getProjektUntertypen());
					}
				}
			}
		}

		if(atLeastOneOKHasPutKrit){
			return new ArrayList<ProjektUntertyp>(puts);
		} else{
			return getAll(ProjektUntertyp.class);
		}
	}

	private List<Location> allLocationsProjekteAnlegen = null;

	public List<Location> getAllLocationsProjekteAnlegen() {
		if (!isServer()){

			// Client-side cache, the same as for the business areas; a copy is returned.
			if (allLocationsProjekteAnlegen == null){
				allLocationsProjekteAnlegen = (List<Location>) executeOnServer();
			}

			return new ArrayList<Location>(allLocationsProjekteAnlegen);
		}

		if(getIsAdmin()){
			return getAll(Location.class);
		}

		boolean atLeastOneOKHasLocKrit = false;

		Set<Location> locs = new HashSet<Location>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT){
						atLeastOneOKHasLocKrit = true;
						locs.addAll(okLoop.getStandorte());
						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT){
						atLeastOneOKHasLocKrit = true;
						locs.addAll(subOK.getStandorte());
					}
				}
			}
		}

		if(atLeastOneOKHasLocKrit){
			return new ArrayList<Location>(locs);
		} else{
			return getAll(Location.class);
		}
	}

	private boolean hasPersonenRechtAufAPM(){
		boolean hasRecht = false;

		// Finds the top-level "M_APM" element, the one with no parent element. Any readable right
		// through any system role is enough.
		LazyList<Oberflaechenelement> all = getAll(Oberflaechenelement.class, String.format("upper(%s)='M_APM' and %s is null", "eindeutiger_name", "oberflaechenelement_id"), null);
		if(!all.isEmpty()){
			for (Oberflaechenelement oberflaechenelement : all) {
				for (ISystemrolle s : getAllPersonenSystemRollen()) {
					XSystemrolleOberflaechenelement recht = s.getRecht(oberflaechenelement);
					if((recht != null) && (recht.isReadable())){
						hasRecht = true;
						break;
					}
				}
			}
		}

		return hasRecht;
	}

	public List<Transponder> getAllTransponders() {
		return getLazyList(Transponder.class, getDependants(Transponder.class));
	}

	public List<Transponder> getAllTranspondersGreedy() {
		return getGreedyList(Transponder.class, getDependants(Transponder.class));
	}

	public List<PersistentEMPSObject> getObjekteDieREMPersonAuslasten(DateUtil von, DateUtil bis){
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// Collects the work package assignments, the absence type or team assignments of each
		// contract, and the holidays in the range. Both dates are required.
		if ((von != null) && (bis != null)){
			List<IAbstractBuchbareAPZuordnung> apzuordnungen = getAPZuordnungen(von, bis, true, false, false);
			if (apzuordnungen != null){
				for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : apzuordnungen) {
					retList.add((PersistentEMPSObject)abstractBuchbareAPZuordnung);
				}
			}

			List<? extends Workcontract> workContractList = getWorkContract(von, bis);
			for (Workcontract workcontract : workContractList) {
				if (workcontract.getAbwesenheitsart() != null){
					retList.add(workcontract.getAbwesenheitsart());
				} else{
					// When a contract has no team, the employing team is used; if neither is set,
					// the contract adds nothing.
					Team teamOfWC = workcontract.getTeam();
					if (teamOfWC == null){
						teamOfWC = workcontract.getAngestelltTeam();
					}

					if (teamOfWC != null){
						List<APZuordnungTeam> teamArbeitspakete = teamOfWC.getAPZuordnungen(von, bis, true, false, false, false);
						if (teamArbeitspakete != null){
							retList.addAll(teamArbeitspakete);
						}
					}
				}
			}

			List<Urlaub> urlaub = getUrlaube(von, bis);
			if (urlaub != null){
				retList.addAll(urlaub);
			}

			return retList;
		} else{
			throw new RuntimeException ("von und bis dürfen nicht null sein");
		}
	}

	public Double getAbwesenheitInTage(DateUtil start, DateUtil ende, AbwesenheitsartAnTag theAbwesenheit){
		if (!isServer()){
			return (Double)executeOnServer(start, ende, theAbwesenheit);
		}
		double count = 0d;

		// ende must not be null. If start is after ende the loop does not run and the result is 0.
		DateUtil addDay = ende.addDay(1);
		// The loop runs from start up to and including ende, because the bound is the day after
		// ende. A day counts only when it is a working day, has no holiday exception and its
		// absence type equals theAbwesenheit. Example: factor 1 and rating 50 add 0.5 days.
		for (; start.beforeDate(addDay); start = start.addDay(1)) {
			Urlaub abwesenheit = getUrlaub(start);

			if (getUrlaubAusnahme(start) == null){
				if ((abwesenheit != null ) && (abwesenheit.getAbwesenheitsartAnTag().equals(theAbwesenheit)) && (isArbeitstag(start))){
					count += abwesenheit.getFaktor() * abwesenheit.getAbwesenheitsartAnTag().getRating() / 100.0;
				}
			}
		}
		return count;
	}

	public HashMap<String, Double> getAbwesenheitsstatistik(Integer jahr, Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

		HashMap<String, Double> values = new HashMap<String, Double>();

		double urlaubstage = -1;
		if (!arbeitstageBrutto) {
			UrlaubsHistory uh = getUrlaubsHistory(jahr);
			if (uh != null){
				// The yearly holiday entitlement is spread evenly over the months, e.g. 30 days
				// give 2.5 per month. The value stays -1 when there is no history, so subtracting
				// it below adds one day per month.
				urlaubstage = uh.getUrlaubGesamt() / 12.0;
			}
		}

		for (int i = 1; i < 13; i++) {
			// getErsteTagImMonat takes a zero-based month, hence i - 1 for the months 1 to 12.
			DateUtil start = DateUtil.getErsteTagImMonat(jahr, i - 1);
			DateUtil ende = start.getLetzterTagImMonat();

			double arbeitstage = getArbeitstage(start, ende);
			if (!arbeitstageBrutto) {
				arbeitstage -= urlaubstage;
			}
			values.put("Arbeitstage_Monat_" + i, arbeitstage);

			// Months with no net working days get no absence key at all, so callers must allow for
			// a missing "Abwesenheitstage_Monat_" entry. quartal and monat are not used here.
			if (arbeitstage > 0) {
				for (AbwesenheitsartAnTag abwesenheit : abwesenheiten) {
					Double abwesenheitInTage = getAbwesenheitInTage(start, ende, abwesenheit);
					Double vorigerWert = values.get("Abwesenheitstage_Monat_" + i);
					if (vorigerWert == null) {
						values.put("Abwesenheitstage_Monat_" + i, abwesenheitInTage);
					} else {
						values.put("Abwesenheitstage_Monat_" + i, vorigerWert + abwesenheitInTage);
					}
				}
			}
		}

		return values;
	}

	public HashMap<String, Double> getAbwesenheitsstatistik(Boolean personal, Boolean geschlecht, Integer jahr, Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {
		// A null filter means "any". The combined case, with both filters set, is handled below.
		// null is returned when the person does not match.
		if (((geschlecht == null) && (personal == null))
				|| ((geschlecht != null) && (geschlecht == this.getSalutation().getIsMale()) && (personal == null))
				|| ((personal != null) && (personal.equals(this.isEigeneOrgaPersonZurZeit())) && (geschlecht == null))) {
			return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
		}

		if ((personal != null) && (geschlecht != null) && (personal.equals(this.isEigeneOrgaPersonZurZeit())) && (geschlecht.booleanValue() == this.getSalutation().getIsMale())) {
			return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
		}

		return null;
	}

	public Integer getAlter(Boolean geschlecht, Boolean personal) {
		if ((geschlecht == null) && (personal == null)) {
			return getAlter();
		}

		if ((geschlecht != null) && (personal == null)) {
			if (geschlecht == this.getSalutation().getIsMale()) {
				return getAlter();
			}

			return null;
		}

		if (geschlecht == null) {
			// personal is a Boolean compared with != against the boolean from isFLM, so it is
			// unboxed; a null personal never reaches here because the null case returned above.
			// The match is inverted: the age counts only when the person's FLM state differs from
			// personal.
			if ((personal != this.isFLM(getServerDate())) && (getPrivateBirthday() != null)) {
				return getAlter();
			}

			return null;
		}

		// Both filters must match here: geschlecht equals the salutation's male flag, and personal
		// differs from the FLM state at the server date.
		if ((personal != this.isFLM(getServerDate())) && (geschlecht == this.getSalutation().getIsMale())) {
			return getAlter();
		}

		return null;
	}

	public List<Aktivitaet> getAktivitaeten(DateUtil dateVon, DateUtil dateEnde, AktivitaetTyp aktivitaetTyp) {
		if (!isServer()) {
			return  (List<Aktivitaet>) executeOnServer(dateVon, dateEnde, aktivitaetTyp);
		}
		final List<Aktivitaet> newList = new LinkedList<>();

		final List<Aktivitaet> aktivitaeten = new LinkedList<>();
		// Activities are gathered through both reference columns, so one linked through both
		// appears twice in the result.
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

		for (Aktivitaet aktivitaet : aktivitaeten) {
			if (aktivitaet.getAktivitaetTyp().equals(aktivitaetTyp)) {
				// With both dates, the activity matches if its start or its end lies in the range.
				// With one open bound, only its start is compared, and the comparisons are strict.
				if ((dateVon != null) && (dateEnde != null)
						&& ((DateUtil.between(aktivitaet.getDatumStart(), dateVon, dateEnde)) || (DateUtil.between(aktivitaet.getDatumEnde(), dateVon, dateEnde))))
				{
					newList.add(aktivitaet);
				}

				if ((dateVon == null) && (dateEnde == null)) {
					newList.add(aktivitaet);
				}

				if ((dateVon == null) && (dateEnde != null) && (dateEnde.afterDate(aktivitaet.getDatumStart()))) {
					newList.add(aktivitaet);
				}

				if ((dateVon != null) && (dateEnde == null) && (dateVon.beforeDate(aktivitaet.getDatumStart()))) {
					newList.add(aktivitaet);
				}
			}
		}

		return newList;
	}

	public List<Aktivitaet> getAktivitaetenAmTag(DateUtil tag,  AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		final List<Aktivitaet> aktivitaeten = new LinkedList<>();
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

		// Only the date part of the start is compared, so an activity is listed only on the day it
		// starts.
		return aktivitaeten.stream()
				.filter(a -> a.getAktivitaetTyp().isZugehoerig(zugehoerigkeit))
				.filter(a -> DateUtil.equals(tag, a.getDatumStart().getOnlyDate()))
				.toList();
	}


	private int logOnCount=0;
	private Boolean hasVAPBuchungen = null;

	private Reference<byte[]> privatePic;

	/**
	 * logOnCount counts parallel logins; each logon and logoff fires a virtual "logonStatus"
	 * change so that listeners refresh.
	 */
	public void loggedOn() {
		this.logOnCount++;
		getObjectStore().fireVirtualObjectChange(this.getId(), "logonStatus", null);
	}

	public void loggedOff() {
		this.logOnCount--;
		getObjectStore().fireVirtualObjectChange(this.getId(), "logonStatus", null);
		// The counter is clamped only after the change event, so a surplus logoff still notifies
		// listeners but never leaves the count negative.
		if (this.logOnCount < 0){
			this.logOnCount = 0;
		}
	}

	public boolean isLoggedOn() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// Needs both a positive count and a live connection on the data server, so a missed logoff
		// alone does not keep the person shown as logged on.
		return (logOnCount > 0) && !DataServer.getInstance(getObjectStore()).getConnectionsForPerson(this).isEmpty();
	}

	public Boolean hasVAPBuchungen() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// null until setHasVAPBuchungen has been called on the server; the value is held in memory
		// only.
		return hasVAPBuchungen;
	}

	public void setHasVAPBuchungen(boolean hasVAPBuchungen) {
		if (!isServer()) {
			executeOnServer(hasVAPBuchungen);
		}
		else {
			this.hasVAPBuchungen = hasVAPBuchungen;
		}
	}

	@Override
	public OrganisationsElement getParent(DateUtil datum) {
		return this.getTeamAtDate(datum);
	}

	public boolean getOhneAlter(Boolean geschlecht, Boolean personal) {
		if ((personal == null) && (geschlecht != null)) {
			if ((geschlecht == this.getSalutation().getIsMale()) && (getPrivateBirthday() == null)) {
				return true;
			}

			return false;
		}

		if ((geschlecht == null) && (personal == null)) {
			if (getPrivateBirthday() == null) {
				return true;
			}

			return false;
		}

		if (geschlecht == null) {
			// Same inverted FLM test as in getAlter, so the two methods select the same people;
			// this one reports those without a private birthday.
			if ((personal != this.isFLM(getServerDate())) && (getPrivateBirthday() == null)) {
				return true;
			}

			return false;
		}

		if ((geschlecht == this.getSalutation().getIsMale()) && (personal != this.isFLM(getServerDate())) && (getPrivateBirthday() == null)) {
			return true;
		}

		return false;
	}

	public int getDienstjahre() {
		int dienstJahre = 0;
		for (Workcontract wc : getAllWorkContract()) {
			DateUtil ende = wc.getValidTo();
			if (ende == null){
				ende = getServerDate();
			}
			// Years are summed per contract; an open contract runs until the server date.
			dienstJahre +=DateUtil.differenzInJahr(wc.getValidFrom(), ende);
		}

		return dienstJahre;
	}

	@Override
	public List<String> getAllTelefonTypNummernAsStringList() {
		// Uses a set so that duplicate numbers are removed; the order of the result is not
		// defined.
		Set<String> retList = new HashSet<String>();
		for (Telefonnummer teleNr : getAllTelefonTypNummern()) {
			if (teleNr != null)
			{
				retList.add(teleNr.getTelefonKomplett());
			}
		}

		return new LinkedList<String>(retList);
	}


}
