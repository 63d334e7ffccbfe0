package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung,
		ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
	private boolean laufzeitAenderung;

	public BuchungsDaten buchungsDaten = null;

	public Duration           planStundenVonKonten = null;
	public Duration           planStundenVonKontenNurFuehrend = null;
	public Double             planKostenDLVonKonten = null;
	public Double             planKostenDLVonKontenNurFuehrend = null;
	public Double             planKostenOhneDLVonKonten = null;

	List<SDBeleg> allSDBelege;

	public Duration summeErsatzplanStunden;

	/**
	 * Returns three levels in fixed order: deadline, planned costs, planned hours. Each is -1 when
	 * that monitoring is off, 0 when fine and 2 when violated; deadline can also be 1 when only
	 * the planned deadline is violated under performance monitoring. Any exception yields all -1.
	 */
	public List<Integer> getWarnlevels() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<Integer> ret = (List<Integer>)executeOnServer();
			return ret;
		}

		try {
			ProjektKnotenStatus status = getProjektKnotenStatus();

			int warnlevelTermin = -1;

			if (isTerminUeberwachung())
			{
				warnlevelTermin = status.getIsTerminVerletzt() ? 2 : 0;
				// The plan-deadline check only refines a level of 0, so a real deadline violation
				// (2) is never lowered.
				if (!status.getIsTerminVerletzt() && isLeistungsUeberwachung())
				{
					warnlevelTermin = status.getIsPlanTerminVerletzt() ? 1 : 0;
				}
			}

			int warnlevelPlankosten = -1;

			if (isPlankostenUeberwachung())
			{
				warnlevelPlankosten =  status.getIsKostenVerletzt() ? 2 : 0;
			}

			int warnlevelPlanstunden = -1;

			if (isPlanstundenUeberwachung())
			{
				warnlevelPlanstunden =  status.getIsPlanVerletzt() ? 2 : 0;
			}

			return Arrays.asList(warnlevelTermin, warnlevelPlankosten, warnlevelPlanstunden);
		}
		catch (Exception e)
		{
			return Arrays.asList(-1, -1, -1);
		}

	}

    /**
     * Prefers the calendar of the element's real location and falls back to the calendar of the
     * person holding the rights; may return null when neither exists.
     */
    public WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdm = null;
		if(this.getRealLocation() != null){
			Location location = this.getRealLocation();
			wdm = location.getWorkingDayModel();
		}
		else{
			DataServer server = DataServer.getInstance(getObjectStore());
			if(server.getRechtePerson() != null){
				wdm = server.getRechtePerson().getWorkingDayModel();
			}
		}
		return wdm;
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(this.getRealDatumStart(), this.getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow(){
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	/**
	 * Counts working days from the real start up to the given date, clamped to the project's
	 * running time: after the end gives the full count, before the start gives 0.
	 */
	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// date nach ende => wie ganzes projekt
		if(date.after(this.getRealDatumEnde())){
			return getNumberOfWorkingDays();
		}
		// date vor start => 0
		else if(date.before(this.getRealDatumStart()) || date.after(this.getRealDatumEnde())){
			return 0.0;
		}
		else{
			return getNumberOfWorkingDays(this.getRealDatumStart(), date);
		}
	}

	/**
	 * Without a site calendar every calendar day counts, inclusive of both ends: start and end on
	 * the same day gives 1, a Monday to the following Sunday gives 7.
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		double arbeitstage = 0;

		WorkingDayModel wdm = ProjektStandortHelper.getProjektStandort(this, getDataServer());
		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(start, ende);
		}else{
			arbeitstage = DateUtil.differenzInTag(start, ende) + 1;
		}

		return arbeitstage;
	}

    /**
     * With no calendar every day is treated as a working day.
     */
    public Boolean isWorkingday(DateUtil dateUtil) {
		WorkingDayModel wdm = getWorkingDayModel();
		if(wdm != null){
			return wdm.isWorkingDay(dateUtil);
		}
		return true;
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person)
	{
		List<XProjektelementFirmenrollePerson> rollen = getRollen();
		for (XProjektelementFirmenrollePerson person2 : rollen)
		{
			// Compares role and person by identity, so both must be the same loaded instances.
			if (person2.getFirmenrolle() == fr
			 && person2.getPerson_2()   == person)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * An element counts as done when all child nodes are done; with no children it is always done.
	 */
	@Override
	public boolean isErledigt()
	{
		boolean erledigt = true;
		for (int i = 0; i < getChildKnotenCount(); i++)
		{
			if (!getChildKnotenAt(i).isErledigt())
			{
				erledigt = false;
				break;
			}
		}
		return erledigt;
	}

	/**
	 * Cached on first call and never refreshed; a deleted element caches an empty list. On the
	 * server it collects documents from this element and all descendants.
	 */
	public List<SDBeleg> getAllSDBelege() {
		if (allSDBelege == null) {
			if (isDeleted()) {
				allSDBelege = Collections.emptyList();
			} else if (!isServer()) {
				@SuppressWarnings("unchecked")
				List<SDBeleg> belege = (List<SDBeleg>) executeOnServer();
				allSDBelege = belege;
			} else {
				allSDBelege = getChildrenRekursivIncludingThis().stream()
						.map(child -> child.getSDBelege())
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			}
		}
		return allSDBelege;
	}

	public Person getPlanungszustandPerson() {
		return (Person) super.getPlanungszustandPersonId();
	}

	public void setPlanungszustandPerson(final Person person) {
		// On a client the call is forwarded to the server, which runs the else branch.
		if (!isServer()) {
			executeOnServer(person);
		}
		else {
			Person oldPerson = getPlanungszustandPerson();
			super.setPlanungszustandPersonId(person);

			// nach Ende des Planungszustands Laufzeitaenderung melden und alle Knoten neu pruefen
			((JDBCObjectStore)getObjectStore()).invokeLater(() -> {
				if (person == null && oldPerson != null) {
					if (isServer()) {
						if (isRoot()) {
							// The term-change notice is only raised on the root element and only
							// if a term change was flagged during planning; the flag is cleared
							// afterwards either way.
							if (laufzeitAenderung) {
								DataServer server = DataServer.getInstance(getObjectStore());
								Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.LAUFZEITAENDERUNG;
								// Message type is looked up by its Java constant 26 as it stands.
								MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 26);
								boolean isKommendMeldung = true;
								PersistentEMPSObject quelle = this;
								PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
								Person ausloeser = server.getLoggedOnUser();
								MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
								Meldung createdObjectMessage = server
										.getMeldungsmanagement()
										.createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp,
												quelle,
												zuordnung,
												ausloeser,
												null);

								server.getMeldungsmanagement()
									.createPersonenMeldungenByMeldestrategie(meldeTyp,
																			 isKommendMeldung,
																			 createdObjectMessage,
																			 quelle,
																			 zuordnung,
																			 meldungsdatenTyp,
																			 ausloeser);
							}

							laufzeitAenderung = false;

						}

						// Iterative depth-first walk over this node and all descendants,
						// rechecking every node's status; a stack avoids deep recursion on large
						// trees.
						Stack<ProjektKnoten> allKnoten = new Stack<>();
						allKnoten.add(this);

						while (!allKnoten.isEmpty()) {
							ProjektKnoten current = allKnoten.pop();

							ProjektKnotenStatus status = current.getProjektKnotenStatus();

							if (status != null) {
								status.checkTerminVerletzung();
								status.checkPlanTerminVerletzung();
								status.checkPlanVerletzung();

								// Cost overrun is reset before the cost check so the check starts
								// from a fresh state; only project elements carry cost flags.
								if (current instanceof ProjektElement) {
									((ProjektElement) current).resetKostenUeberbucht();
									status.checkKostenVerletzung();
								}
							}

							for (int i = 0; i < current.getChildKnotenCount(); i++) {
								allKnoten.add(current.getChildKnotenAt(i));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Only the root stores the planning person; every other element asks its root.
	 */
	@Override
	public boolean isPlanungsZustand() {
        if (this.getParent() == null) {
            return (this.getPlanungszustandPerson() != null);
        }
        return this.getRootElement().isPlanungsZustand();
    }

	@Override
	public boolean isPlanbar()
	{
		return this.getRootElement().getIsplanbar();
	}

	public List<KostenBuchung> getAllKostenbuchungen(int jahr, int buchungsperiode, KontoElement konto)
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer(jahr, buchungsperiode, konto);
			return ret;
		}

		// The database function returns this element and all sub-elements, so the query covers the
		// whole subtree; revenue accounts are excluded.
		List<String> tables = Arrays.asList(
				"get_all_sub_projektelemente_including_self(" + getId() + ") as sub",
				"x_projekt_konto",
				"cost_booking",
				"kontoelement"
				);
		String selection = "sub.id=x_projekt_konto.projektelement_id and "
					     + "cost_booking.x_projekt_konto_id=x_projekt_konto.id and "
						 + "x_projekt_konto.kontoelement_id=kontoelement.id and "
				  +"inherits_erloes_konto(kontoelement.id) = false and "
						 + "buchungs_periode=" + buchungsperiode + " and buchungs_jahr=" + jahr;

		List<Map> eval = getObjectStore().evaluate(Arrays.asList("cost_booking.id"), tables, selection);

		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();
		for (Map map : eval)
		{
			Long id = (Long)map.get("id");
			KostenBuchung buchung = (KostenBuchung) getObject(id);

			// With a filter account, only bookings whose account lies below that account are kept.
			if (konto != null && !konto.isParentOf(buchung.getXProjektKonto().getKontoElement()))
			{
				continue;
			}

			ret.add(buchung);
			// Child bookings are appended right after their parent booking, so the result may be
			// longer than the query rows.
			ret.addAll(buchung.getChildren());
		}

		return ret;
	}

	@Override
	public ProjektElement getRootObject() {
		return getParent();
	}

	/**
	 * Sum of service and non-service planned costs for the given account in the current plan
	 * version, using the default cost view.
	 */
	public double getPlankosten(KontoElement kto) {
		if(!isServer()) {
			return (Double) executeOnServer(kto);
		}

		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());

		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht, kto)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.build();

		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
		return daten.getPlanKostenDLVonKonten(planversion) + daten.getPlanKostenNichtDLVonKonten(planversion);
	}

	/**
	 * Only accounts under the maximum project-cost account are counted, when one is configured,
	 * and only if no account on the path to the root is marked as not counted.
	 */
	public List<Plankosten> getAllPlankostenProjektansichtsbezogen()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<Plankosten> ret = (List<Plankosten>) executeOnServer();
			return ret;
		}

		Planversion planversion = getPlanversion();
		List<Plankosten> retList = new LinkedList<Plankosten>();

		KontoElement maxKontoForProjektKosten = getDataServer().getPM().getMaxKontoForProjektKosten();

		List<KontoElement> maxKontoChilds = maxKontoForProjektKosten != null ? maxKontoForProjektKosten.getAllKonten(null, false) : null;

		for (XProjektKonto xproko : getXProjektKonten())
		{
			KontoElement kto = xproko.getKontoElement();

			boolean rechne = true;
			if (maxKontoChilds != null && !maxKontoChilds.contains(kto))
			{
				rechne = false;
			}

			if(rechne) {
				for (Object element : kto.getAllToRootElement(false)) {
					KontoElement k = (KontoElement) element;
					if (k.getWirdGerechnet() == false) {
						rechne = false;
						break;
					}
				}
			}
			if (rechne)
			{
				retList.addAll(xproko.getPlankosten(planversion));
			}
		}

		return retList;
	}

	public List<Plankosten> getAllPlankostenProjektansichtsbezogenRekursiv()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<Plankosten> ret = (List<Plankosten>) executeOnServer();
			return ret;
		}

		List<Plankosten> retList = new LinkedList<Plankosten>();
		retList.addAll(getAllPlankostenProjektansichtsbezogen());

		for (ProjektElement elem : getChildren())
		{
			retList.addAll(elem.getAllPlankostenProjektansichtsbezogenRekursiv());
		}

		return retList;
	}

	public List<KostenBuchung> getAllKostenbuchungenRekursiv()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer();
			return ret;
		}

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>(getKostenbuchungen());

		for (ProjektElement elem : getChildren())
		{
			retList.addAll(elem.getAllKostenbuchungenRekursiv());
		}

		return retList;
	}

	public List<KostenBuchung> getAllKostenbuchungenRekursivForKontoOrKontoChilds(KontoElement kto)
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer(kto);
			return ret;
		}

		// Keeps bookings, including all sub-bookings, whose account is the given account or any
		// account below it; each booking is added at most once.
		List<KontoElement> ktoList = kto.getAllKonten(null, false);

		List<KostenBuchung> tempList = new LinkedList<KostenBuchung>(getAllKostenbuchungenRekursiv());
		List<KostenBuchung> tempListInklChildBuchungen = new LinkedList<KostenBuchung>();
		List<KostenBuchung> retList = new LinkedList<KostenBuchung>();

		for (KostenBuchung kostenBuchung : tempList)
		{
			tempListInklChildBuchungen.add(kostenBuchung);
			tempListInklChildBuchungen.addAll(kostenBuchung.getAllUnterbuchungen());
		}

		for (KostenBuchung kostenBuchung : tempListInklChildBuchungen)
		{

				KontoElement ktoAusBuchung = kostenBuchung.getXProjektKonto().getKontoElement();
 outerloop:   for(KontoElement k : ktoList) {
			 	  	 if(ktoAusBuchung == k) { retList.add(kostenBuchung);
			 	  	 	break outerloop; }
		 	  	 }
			}
		return retList;
		}


	@SuppressWarnings("unchecked")
	public double getPlanKostenStundenbezogen() {
		if (isServer()) {

			DataServer server = DataServer.getInstance(getObjectStore());
			List<KontoElement> allKonten = server.getAllEMPSObjects(KontoElement.class, null);
			Map<KontoElement, List<Double>> sumAllPlankosten = this.getSumAllPlankosten();

			double ret = 0.0;
			for (KontoElement kontoElement : allKonten) {
				if (kontoElement.getIskonto() && kontoElement.getIsStundentraeger()) {
					List<Double> list = sumAllPlankosten.get(kontoElement);
					if (list != null) {
						ret += list.get(1);
					}
				}
			}
			return ret;
		}
		return (Double) executeOnServer();
	}

	/**
	 * Cached after the first call. Elements whose substitute plan leads for costs, this one
	 * included, are excluded, so only leading account costs count.
	 */
	public double getPlanKostenDLVonKontenNurFuehrend() {
		if (planKostenDLVonKontenNurFuehrend == null) {
			if (!isServer()) {
				planKostenDLVonKontenNurFuehrend = (Double) executeOnServer();
			} else {

				Set<ProjektElement> projektElementeMitErsatzplan =
					getChildrenRekursivIncludingThis().stream()
						.filter(pse -> pse.isErsatzPlanKostenFuehrend())
						.collect(Collectors.toSet());

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenDLVonKonten(true)
					.setExcludedProjektElemente(projektElementeMitErsatzplan).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenDLVonKontenNurFuehrend = daten.getPlanKostenDLVonKonten();
			}
		}
		return planKostenDLVonKontenNurFuehrend;
	}

	/**
	 * Cached after the first call; callers must clear the field to see changed data.
	 */
	public double getPlanKostenDLVonKonten() {
		if (planKostenDLVonKonten == null) {
			if (!isServer()) {
				planKostenDLVonKonten = (Double) executeOnServer();
			} else {

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenDLVonKonten(true).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenDLVonKonten = daten.getPlanKostenDLVonKonten(getPlanversion());
			}
		}
		return planKostenDLVonKonten;
	}

	public double getPlanKostenOhneDLVonKonten() {
		if (planKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				planKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenNichtDLVonKonten(true).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenOhneDLVonKonten = daten.getPlanKostenNichtDLVonKonten(getPlanversion());
			}
		}
		return planKostenOhneDLVonKonten;
	}

	public double getPlanKostenVonKonten() {
		return getPlanKostenDLVonKonten()+getPlanKostenOhneDLVonKonten();
	}

	private Double istKostenOhneDLVonKonten = null;
	public  Double istKostenDL = null;

	public double getIstKostenOhneDLVonKonten() {
		if (istKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				istKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithIstkostenNichtDLVonKonten(true)
					.build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				istKostenOhneDLVonKonten = daten.getIstkostenNichtDLVonKonten().getSumme();
			}
		}
		return istKostenOhneDLVonKonten;
	}

	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;
	/**
	 * Results are cached per account class, but only on the server; on a client every call goes to
	 * the server.
	 */
	public DoubleJeBuchungsPeriode getIstKostenOhneDLVonKontenByBuchungsPeriode(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (DoubleJeBuchungsPeriode) executeOnServer(kontoKlasse);
		} else {
			if (istKostenOhneDLVonKontenByKontoKlasse == null) {
				istKostenOhneDLVonKontenByKontoKlasse = new HashMap<KontoKlasse, DoubleJeBuchungsPeriode>();
			}
		}
		if (!istKostenOhneDLVonKontenByKontoKlasse.containsKey(kontoKlasse)) {

			ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
					.setWithIstkostenNichtDLVonKonten(true)
					.setFilterBykontoKlasse(Collections.singletonList(kontoKlasse))
				.build();

			ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
			ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
			istKostenOhneDLVonKontenByKontoKlasse.put(kontoKlasse, daten.getIstkostenNichtDLVonKonten());
		}
		return istKostenOhneDLVonKontenByKontoKlasse.get(kontoKlasse);
	}

	private Double obligoVonKonten = null;
	/**
	 * Cached after the first call; the field name holds the obligo from accounts.
	 */
	public double getObligoOhneDLVonKonten() {
		if (obligoVonKonten == null) {
			if (!isServer()) {
				obligoVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithObligoVonKonten(true).build();
				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				obligoVonKonten = daten.getObligoVonKonten();
			}
		}
		return obligoVonKonten;
	}

	/**
	 * Calls the booking-data getter first so that the field sent below is filled; the other
	 * account fields are sent as they stand and may still be null.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new  HashMap<String, Object>();
		ret.put("kundennummerAndName", getKundennummerAndName());
		getBuchungsdaten();
		ret.put("buchungsDaten", buchungsDaten);
		ret.put("planStunden", getPlanStunden());
		ret.put("planStundenVonKonten", planStundenVonKonten);
		ret.put("planStundenVonKontenNurFuehrend", planStundenVonKontenNurFuehrend);
		ret.put("summeErsatzplanStunden", summeErsatzplanStunden);
		return ret;
	}

}
