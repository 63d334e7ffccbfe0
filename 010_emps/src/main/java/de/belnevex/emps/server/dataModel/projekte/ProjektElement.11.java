package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten,
		Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private boolean laufzeitAenderung;

	enum Kostentyp {
		KONTO_REKURSIV(true, true, false),
		KONTO_NICHT_REKURSIV(false, true, false),
		PSE_REKURSIV(true, false, false),
		PSE_REKURSIV_SEK(true, false, true);

		private final boolean rekursiv;
		private final boolean groupbykonto;

		private final boolean forSEK;

		Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
			this.rekursiv = rekursiv;
			this.groupbykonto = groupbykonto;
			this.forSEK = forSEK;
		}

		public boolean isRekursiv() {
			return rekursiv;
		}

		public boolean isGroupbykonto() {
			return groupbykonto;
		}

		public boolean isForSEK() {
			return forSEK;
		}
	}


	ProjektKnotenStatus projektKnotenStatus;

	public List<Arbeitspaket> getAllElementsWithReststunden() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		}

		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();

		for (ProjektElement p : getChildren()) {
			ret.addAll(p.getAllElementsWithReststunden());
		}

		for (Arbeitspaket p : getArbeitspakete()) {

			Duration nzl = p.getNochZuLeistenStunden();

			// Collects work packages whose real end lies in the past but that still have hours to
			// do, including those of all descendant elements.
			if (nzl != null
					&& p.getRealDatumEnde().before(getServerDate()) && nzl.greaterThan(Duration.ZERO_DURATION)) {
				ret.add(p);
			}
		}
		return ret;
	}


	@Override
	public ProjektSettingsHolder getParentHolder() {
		if (this.getParent() != null) {
			return (ProjektSettingsHolder) this.getParent();
		}
		return this.getCurrentOrdnungsknoten();
	}

	@Override
	public Date getRealAnfangsterminStart() {
		// Null only when neither this element nor any ancestor has a start date; otherwise the
		// nearest date going up the tree wins.
		if (this.getAnfangsterminStart() == null && this.getParent() == null) {
			return null;
		}
		return (this.getAnfangsterminStart() != null) ? this.getAnfangsterminStart() : this.getParent().getRealAnfangsterminStart();
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (this.getAnfangsterminEnde() == null && this.getParent() == null) {
			return null;
		}
		return (this.getAnfangsterminEnde() != null) ? this.getAnfangsterminEnde() : this.getParent().getRealAnfangsterminEnde();
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if (!this.isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	@Deprecated
	public ProjektUntertyp getRealTaetigkeitsklasse() {
		return null;
	}

	public boolean hasPlanstundenOrPlankosten() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		// Only lowest-level elements are checked for plan costs of their account assignments;
		// higher elements ask their children.
		if (isUnterstesElement()) {
			for (XProjektKonto xpk : getXProjektKonten()) {
				if (xpk.getPlankosten(getPlanversion()).size() > 0) {
					return true;
				}
			}
		} else {
			for (ProjektElement element : getChildren()) {
				if (element.hasPlanstundenOrPlankosten()) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasIstKosten() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		for (ProjektElement element : getChildren()) {
			if (element.hasIstKosten()) {
				return true;
			}
		}

		// Cost bookings count on every level, but hour bookings count only on lowest-level
		// elements.
		if (getKostenbuchungen().size() > 0) {
			return true;
		}

		if (isUnterstesElement() && hasStundenBuchung()) {
			return true;
		}

		return false;
	}

	@SuppressWarnings("unchecked")
	public List<ProjektUntertyp> getPossibleProjektUntertypen() {
		if (getProjektTyp() != null && getGeschaeftsbereich() != null) {
			Projekttyp typ = (Projekttyp) getProjektTyp();
			return getAll(ProjektUntertyp.class,
					"projekt_typ_str = '" + typ.name() + "' AND a_geschaeftsbereich_id = " + getGeschaeftsbereich().getId(),
					null);
		}
		return null;
	}

	public boolean setProjektUnterTyp(ProjektUntertyp put) {
		// Only the root element may carry a subtype, and it must belong to the allowed types for
		// project type and business area.
		if (put != null && this.getRootElement() == this && getPossibleProjektUntertypen().contains(put)) {

			super.setAProjektUntertyp(put);
			return true;
		}

		return false;
	}

	/**
	 * Non-root elements always report the subtype of their root; the root falls back to the
	 * default for its business area and project type.
	 */
	public ProjektUntertyp getRealProjektUnterTyp() {

		if (this.getRootElement() == this) {

			if (super.getAProjektUntertyp() != null) {

				return (ProjektUntertyp) super.getAProjektUntertyp();
			}

			return getDataServer().getPM().getDefaultProjektUnterTyp(getGeschaeftsbereich(), getProjektTyp());

		}

		return this.getRootElement().getRealProjektUnterTyp();
	}

	public boolean isRoot() {
		return this == this.getRootElement();
	}

	/**
	 * Work package numbers are compared as strings, so the given text must match the number
	 * exactly, for example without leading zeros.
	 */
	public Arbeitspaket getApByNumber(String apNummer) {
		for (Arbeitspaket ap : getArbeitspakete()) {
			if (("" + ap.getNummer()).equals(apNummer)) {
				return ap;
			}
		}
		return null;
	}


	/**
	 * für diesen Knoten gibt es genau ein Statusobjekt
	 */
	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		// The status object is created lazily on the server with is_plan_verletzt = false and
		// linked to this node, so each node gets exactly one. A client call without a stored
		// status returns the server result without caching it.
		if (projektKnotenStatus == null) {
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();

			if (projektKnotenStatus == null) {
				if (!isServer()) {
					return (ProjektKnotenStatus) executeOnServer();
				}

				HashMap<String, Object> attr = new HashMap<String, Object>();
				attr.put("is_plan_verletzt", false);
				projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
				setProjektKnotenStatusId(projektKnotenStatus);
			}
		}
		if (projektKnotenStatus != null) {
			// The back reference is set on every call, because the cached status may have been
			// loaded without its node.
			projektKnotenStatus.projektKnoten = this;
		}

		return projektKnotenStatus;
	}



	private Boolean isKostenUeberbucht;

	/**
	 * The result is cached until resetKostenUeberbucht is called; a client call returns the server
	 * value without caching it.
	 */
	public boolean isKostenUeberbucht() {
		if (isKostenUeberbucht == null) {
			if (!isServer()) {
				return (Boolean) executeOnServer();
			}
			isKostenUeberbucht = getIstKosten() > getSumAllPlankostenAsDouble();
		}
		return isKostenUeberbucht;
	}

	public void resetKostenUeberbucht() {
		isKostenUeberbucht = null;
	}

	public double getSumAllPlankostenAsDouble() {
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());
		Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();
		PlanKostenDaten pkDaten = new PlanKostenDaten(plankosten);
		double summeAllerPlankosten = 0.0;
		List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);

		// Index 0 and 1 of the plan data are added; any further entries are ignored.
		summeAllerPlankosten = vec.get(0) + vec.get(1);

		return summeAllerPlankosten;
	}

	public double getSumAllPlanOderHerstellkostenProjektAnsicht() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		KontoElement maxKontoForProjektAnsicht = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
		Planungsmethode planungsMethode = getPlanungsMethode();
		// Bottom-up planning adds up the plan costs. Otherwise external projects use the maximum
		// production costs, and all others use the last budget entry, or 0.0 when there is none.
		if (planungsMethode == Planungsmethode.BOTTOM_UP) {
			KontoElement kontenplanRootUser = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
			Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();
			PlanKostenDaten pkDaten = new PlanKostenDaten(plankosten);
			double summeAllerPlankosten = 0.0;
			List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);

			summeAllerPlankosten = vec.get(0) + vec.get(1);

			return summeAllerPlankosten;
		} else {

			// für externe Projekte muss "Herstellkosten max" genommen werden
			if (getProjektTyp() == Projekttyp.EXT_ZUK
					|| getProjektTyp() == Projekttyp.EXT) {
				return getHerstellkostenMax();
			} else {
				// für alle anderen Projekte muss der letzte Eintrag in der
				// Budgetliste genommen werden
				List<Budget> budgets = getBudgets();
				return budgets.isEmpty() ? 0.0 : budgets.get(budgets.size() - 1).getBetrag().doubleValue();
			}

		}
	}

	public double getIstKosten() {

		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());


		Map<String, Map<PersistentEMPSObject, List<Double>>> kostenMap = getSumAllKostenbuchungenImpl(Kostentyp.KONTO_REKURSIV);
		KostenDaten kostenDaten = new KostenDaten(getDataServer(), this, kostenMap);
		double summeRechnungOrStundenForKonto = 0.0;
		summeRechnungOrStundenForKonto = kostenDaten.getKosten(kontenplanRootUser);
		double summeObligoNichtAbgeschlosseneForKonto = 0.0;
		summeObligoNichtAbgeschlosseneForKonto = kostenDaten.getObligo(kontenplanRootUser);

		// The actual costs are booked costs plus the obligo of open items, summed recursively for
		// the user's account root.
		return summeRechnungOrStundenForKonto + summeObligoNichtAbgeschlosseneForKonto;
	}

	public List<Date> getAllBuchungsperioden() {

		LinkedList<Date> retList = new LinkedList<Date>();
		Date start = getRealDatumStart();
		Date end = getRealDatumEnde();

		DateUtil du_start = new DateUtil(start);
		// One entry per month start from the start month up to, but not including, the month after
		// the end date. Example: start 15 Jan, end 10 Mar gives Jan, Feb, Mar.
		while (du_start.getOnlyMonth().before(end)) {
			retList.add(du_start.getOnlyMonth());
			du_start = new DateUtil(du_start.addMonth(1));
		}
		return retList;
	}

	List<ZahlungsTermin> zahlungsTermine = null;
	List<SDBeleg> allSDBelege;

	/**
	 * On the client the server result is cached for the lifetime of this object and never
	 * refreshed; on the server the list is rebuilt and sorted on every call.
	 */
	public synchronized List<ZahlungsTermin> getZahlungstermine() {

		if (!isServer()) {
			if (zahlungsTermine == null) {
				zahlungsTermine = (List<ZahlungsTermin>) executeOnServer();
			}
			return zahlungsTermine;
		}

		List<SDBeleg> sdBelege = getAllSDBelege();

		List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
		for (SDBeleg beleg : sdBelege) {
			ret.addAll(beleg.getZahlungstermine());
		}

		Collections.sort(ret);
		return ret;

	}

	public synchronized List<ZahlungsTermin> getZahlungstermineForErloesKonto(KontoElement kto) {

		if (!isServer()) {
			// the result depends on kto, so it is not kept in the shared cache
			return (List<ZahlungsTermin>) executeOnServer(kto);
		}

		List<SDBeleg> sdBelege = getAllSDBelege();

		List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
		for (SDBeleg beleg : sdBelege) {
			if (beleg.getErloesKonto() == kto) {
				ret.addAll(beleg.getZahlungstermine());
			}
		}

		return ret;

	}


	public double getSumAllZahlungsTermine() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermine()) {
			// The sum is the negated total of the amounts, so positive payment amounts give a
			// negative result.
			retDouble -= zt.getBetrag();
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineUntilX(DateUtil dateUtil) {
		if (!isServer()) {
			return (Double) executeOnServer(dateUtil);
		}

		// Payment dates up to and including the given day are skipped; only dates strictly after
		// the following midnight are summed. Example: for the 10th, the cutoff is the 11th at
		// 00:00.
		DateUtil date = dateUtil.addDay(1).getOnlyDate();

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermine()) {
			if (date.before(zt.getTermin())) {
				retDouble -= zt.getBetrag();
			}
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineForErloesKonto(KontoElement kto) {
		if (!isServer()) {
			return (Double) executeOnServer(kto);
		}

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)) {
			retDouble -= zt.getBetrag();
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineForErloesKontoUntilX(KontoElement kto, DateUtil dateUtil) {
		if (!isServer()) {
			return (Double) executeOnServer(kto, dateUtil);
		}

		DateUtil date = dateUtil.addDay(1).getOnlyDate();

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)) {
			if (date.before(zt.getTermin())) {
				retDouble -= zt.getBetrag();
			}
		}

		return retDouble;
	}

	public ZahlungsTermin createZahlungstermin(Date date, double betrag) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("betrag", betrag);
		attributes.put("termin", date);

		return (ZahlungsTermin) getObject(createObject(ZahlungsTermin.class, attributes));
	}

	public List<Integer> getWarnlevels() {
		if (!isServer()) {
			return (List<Integer>) executeOnServer();
		}

		// Each entry is -1 when that watch is off, 0 when fine, 2 when violated. Dates give 1 when
		// only the plan date is violated and performance is watched. Any error yields all -1.
		try {
			ProjektKnotenStatus status = getProjektKnotenStatus();
			int warnlevelTermin = -1;
			if (isTerminUeberwachung()) {
				warnlevelTermin = status.getIsTerminVerletzt() ? 2 : 0;
				if (!status.getIsTerminVerletzt() && isLeistungsUeberwachung()) {
					warnlevelTermin = (status.getIsPlanTerminVerletzt() ? 1 : 0);
				}
			}

			int warnlevelPlankosten = -1;
			if (isPlankostenUeberwachung()) {
				warnlevelPlankosten = status.getIsKostenVerletzt() ? 2 : 0;
			}

			int warnlevelPlanstunden = -1;
			if (isPlanstundenUeberwachung()) {
				warnlevelPlanstunden = status.getIsPlanVerletzt() ? 2 : 0;
			}
			return Arrays.asList(warnlevelTermin, warnlevelPlankosten, warnlevelPlanstunden);

		} catch (Exception e) {
			return Arrays.asList(-1, -1, -1);
		}
	}

	public WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdm = null;

		if (getRealLocation() != null) {
			Location location = getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			if (server.getRechtePerson() != null) {
				wdm = server.getRechtePerson().getWorkingDayModel();
			}
		}

		return wdm;
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// A date after the end counts all working days, and a date before the start counts 0.
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays();
		}
		if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0;
		}
		return getNumberOfWorkingDays(getRealDatumStart(), date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		double arbeitstage = 0;
		WorkingDayModel wdm = ProjektStandortHelper.getProjektStandort(this, this.getDataServer());

		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(start, ende);
		} else {
			// Without a working-day model every calendar day counts, start and end included.
			// Example: Monday to Friday gives 5.
			arbeitstage = DateUtil.differenzInTag(start, ende) + 1;
		}

		return arbeitstage;
	}

	public Boolean isWorkingday(DateUtil dateUtil) {
		WorkingDayModel wdm = getWorkingDayModel();
		if (wdm != null) {
			return wdm.isWorkingDay(dateUtil);
		} else {
			// Without a working-day model every day counts as a working day.
			return true;
		}
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		List<XProjektelementFirmenrollePerson> rollen = getRollen();
		for (XProjektelementFirmenrollePerson person2 : rollen) {
			if (person2.getFirmenrolle() == fr && person2.getPerson_2() == person) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isErledigt() {
		boolean erledigt = true;
		// True when all child nodes are done, so an element without children counts as done.
		for (int i = 0; i < getChildKnotenCount(); i++) {
			if (!getChildKnotenAt(i).isErledigt()) {
				erledigt = false;
				break;
			}
		}
		return erledigt;
	}

	public List<SDBeleg> getAllSDBelege() {
		// The collected list is cached permanently, including the empty list for deleted elements,
		// so later changes to the SD-Belege of the subtree are not seen.
		if (allSDBelege == null) {
			if (isDeleted()) {
				allSDBelege = Collections.emptyList();
			} else if (!isServer()) {
				allSDBelege = (List<SDBeleg>) executeOnServer();
			} else {
				allSDBelege = getChildrenRekursivIncludingThis()
						.stream()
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

	public void setPlanungszustandPerson(Person person) {
		if (!isServer()) {
			executeOnServer(person);
		} else {
			Person oldPerson = getPlanungszustandPerson();
			super.setPlanungszustandPersonId(person);

			((JDBCObjectStore) getObjectStore()).invokeLater(() -> {
				if (person == null && oldPerson != null && isServer()) {
					if (isRoot()) {
						// The Laufzeitaenderung message goes out only once per planning session on
						// the root, and the flag is reset afterwards even if no message was sent.
						if (laufzeitAenderung) {
							DataServer server = DataServer.getInstance(getObjectStore());
							Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.LAUFZEITAENDERUNG;
							MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 26);
							boolean isKommendMeldung = true;
							PersistentEMPSObject quelle = this;
							PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
							Person ausloeser = server.getLoggedOnUser();
							MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
							Meldung createdObjectMessage = server.getMeldungsmanagement()
									.createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
							server.getMeldungsmanagement()
									.createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
						}
						laufzeitAenderung = false;
					}

					// Depth-first walk over the whole subtree with an explicit stack instead of
					// recursion; every node's status is rechecked, and ProjektElement nodes also
					// drop their cached overbooking flag before the cost check.
					Stack<ProjektKnoten> allKnoten = new Stack<>();
					allKnoten.add(this);
					while (!allKnoten.isEmpty()) {
						ProjektKnoten current = allKnoten.pop();
						ProjektKnotenStatus status = current.getProjektKnotenStatus();
						if (status != null) {
							status.checkTerminVerletzung();
							status.checkPlanTerminVerletzung();
							status.checkPlanVerletzung();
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
			});
		}
	}

	@Override
	public boolean isPlanungsZustand() {
		// Only the root holds the planning state; all other elements ask their root.
		if (getParent() == null) {
			return getPlanungszustandPerson() != null;
		}
		return this.getRootElement().isPlanungsZustand();
	}

	@Override
	public boolean isPlanbar() {
		return this.getRootElement().getIsplanbar();
	}

	
}
