package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
		IPersonalEinsatzZuordnung {

	public BuchungsDaten buchungsDaten = null;

	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double planKostenDLVonKonten = null;
	public Double planKostenDLVonKontenNurFuehrend = null;
	public Double planKostenOhneDLVonKonten = null;
	public Duration summeErsatzplanStunden;

	public List<KostenBuchung> getAllKostenbuchungen(int jahr, int buchungsperiode, KontoElement konto) {
		// On a client, the call is forwarded to the server with the same arguments, and the result
		// is cast back.
		if (!isServer()) {
			return (List) executeOnServer(jahr, buchungsperiode, konto);

		}
		// The subtree function includes this element itself, so its own bookings are part of the
		// result.
		List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + this.getId() + ") as sub",
				"x_projekt_konto", "cost_booking", "kontoelement");
		// Bookings on accounts that inherit an Erloes account are excluded. Period and year are
		// compared exactly, so only one booking period is read.
		String selection = "sub.id=x_projekt_konto.projektelement_id and cost_booking.x_projekt_konto_id=x_projekt_konto.id and x_projekt_konto.kontoelement_id=kontoelement.id and inherits_erloes_konto(kontoelement.id) = false and buchungs_periode="
				+ buchungsperiode + " and buchungs_jahr=" + jahr;
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("cost_booking.id"), tables, selection);
		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();
		for (Map map : eval) {
			Long id = (Long) map.get("id");
			KostenBuchung buchung = (KostenBuchung) getObject(id.longValue());
			// With a null konto, every booking of the period is returned. Otherwise only bookings
			// whose account lies under konto are kept. Each kept booking is followed by its child
			// bookings.
			if (konto == null || konto.isParentOf(buchung.getXProjektKonto().getKontoElement())) {
				ret.add(buchung);
				ret.addAll(buchung.getChildren());
			}
		}

		return ret;
	}

	@Override
	public ProjektElement getRootObject() {
		// The root object reported here is the direct parent, not the topmost element.
		return getParent();
	}

	public double getPlankosten(KontoElement kto) {
		if (!isServer()) {
			return (Double) executeOnServer(kto);
		}

		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht, kto)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		// The plan version is passed to both totals, so DL and non-DL costs refer to the same
		// version.
		return daten.getPlanKostenDLVonKonten(planversion) + daten.getPlanKostenNichtDLVonKonten(planversion);
	}

	@SuppressWarnings("unchecked")
	public List<Plankosten> getAllPlankostenProjektansichtsbezogen() {
		if (!isServer()) {
			return (List<Plankosten>) executeOnServer();
		}

		Planversion planversion = getPlanversion();
		List<Plankosten> retList = new LinkedList<Plankosten>();
		KontoElement maxKontoForProjektKosten = getDataServer().getPM().getMaxKontoForProjektKosten();
		List<KontoElement> maxKontoChilds = maxKontoForProjektKosten != null ? maxKontoForProjektKosten
				.getAllKonten(null, false) : null;

		for (XProjektKonto xproko : getXProjektKonten()) {
			KontoElement kto = xproko.getKontoElement();
			boolean rechne = true;
			// With no maximum account configured, no account is excluded at this step.
			if (maxKontoChilds != null && !maxKontoChilds.contains(kto)) {
				rechne = false;
			}

			if (rechne) {
				// An account is used only if it and every element up to the root has
				// getWirdGerechnet set. A single unset ancestor drops it.
				for (KontoElement k : kto.getAllToRootElement(false)) {
					if (!k.getWirdGerechnet()) {
						rechne = false;
						break;
					}
				}
			}
			if (rechne) {
				retList.addAll(xproko.getPlankosten(planversion));
			}
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<Plankosten> getAllPlankostenProjektansichtsbezogenRekursiv() {
		if (!isServer()) {
			return (List<Plankosten>) executeOnServer();
		}

		List<Plankosten> retList = new LinkedList<Plankosten>();
		retList.addAll(getAllPlankostenProjektansichtsbezogen());
		for (ProjektElement elem : getChildren()) {
			retList.addAll(elem.getAllPlankostenProjektansichtsbezogenRekursiv());
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<KostenBuchung> getAllKostenbuchungenRekursiv() {
		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer();
		}

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>(getKostenbuchungen());
		for (ProjektElement elem : getChildren()) {
			retList.addAll(elem.getAllKostenbuchungenRekursiv());
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<KostenBuchung> getAllKostenbuchungenRekursivForKontoOrKontoChilds(KontoElement kto) {
		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer(kto);
		}

		List<KontoElement> ktoList = kto.getAllKonten(null, false);

		// Rekursive Kostenbuchungen
		List<KostenBuchung> tempList = new LinkedList<KostenBuchung>(getAllKostenbuchungenRekursiv());
		List<KostenBuchung> tempListInklChildBuchungen = new LinkedList<KostenBuchung>();

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>();

		// mittels Unterbuchungen Rückschluss auf das Konto
		for (KostenBuchung kostenBuchung2 : tempList) {
			tempListInklChildBuchungen.add(kostenBuchung2);
			tempListInklChildBuchungen.addAll(kostenBuchung2.getAllUnterbuchungen());
		}

		for (KostenBuchung kostenBuchung : tempListInklChildBuchungen) {
			KontoElement ktoAusBuchung = kostenBuchung.getXProjektKonto().getKontoElement();
			for (KontoElement k : ktoList) {
				// Accounts are compared by identity, which relies on each KontoElement being one
				// shared instance.
				if (ktoAusBuchung == k) {
					retList.add(kostenBuchung);
					break;
				}
			}
		}

		return retList;
	}

	public double getPlanKostenStundenbezogen() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		List<KontoElement> allKonten = DataServer.getInstance(getObjectStore()).getAllEMPSObjects(
				KontoElement.class, null);
		Map<KontoElement, List<Double>> sumAllPlankosten = getSumAllPlankosten();
		double ret = 0.0;

		for (KontoElement kontoElement : allKonten) {
			// Only real accounts that are also Stundentraeger count. Every other KontoElement of
			// the server is skipped.
			if (kontoElement.getIskonto() && kontoElement.getIsStundentraeger()) {
				List<Double> list = sumAllPlankosten.get(kontoElement);
				if (list != null) {
					// Only index 1 of the per-account list is summed. Accounts with no entry in
					// the map contribute nothing.
					ret += list.get(1);
				}
			}
		}
		return ret;
	}

	/**
	 * The value is cached in the public field after the first call, on client and server alike.
	 * Later changes to the data are not seen until the field is reset to null.
	 */
	public double getPlanKostenDLVonKontenNurFuehrend() {
		if (planKostenDLVonKontenNurFuehrend == null) {
			if (!isServer()) {
				planKostenDLVonKontenNurFuehrend = (Double) executeOnServer();
			} else {
				// Elements in this subtree whose substitute plan leads for costs are excluded, so
				// their account-based DL costs are not counted here.
				Set<ProjektElement> projektElementeMitErsatzplan = getChildrenRekursivIncludingThis().stream()
						.filter(pse -> pse.isErsatzPlanKostenFuehrend()).collect(Collectors.toSet());

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenDLVonKonten(true)
						.setExcludedProjektElemente(projektElementeMitErsatzplan).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planKostenDLVonKontenNurFuehrend = daten.getPlanKostenDLVonKonten();
			}
		}
		return planKostenDLVonKontenNurFuehrend;
	}

	public double getPlanKostenDLVonKonten() {
		// Same caching rule: null means not yet computed, and any other value is returned
		// unchanged.
		if (planKostenDLVonKonten == null) {
			if (!isServer()) {
				planKostenDLVonKonten = (Double) executeOnServer();
			}
			else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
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
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenNichtDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planKostenOhneDLVonKonten = daten.getPlanKostenNichtDLVonKonten(getPlanversion());
			}
		}
		return planKostenOhneDLVonKonten;
	}

	public double getPlanKostenVonKonten() {
		return getPlanKostenDLVonKonten() + getPlanKostenOhneDLVonKonten();
	}

	private Double istKostenOhneDLVonKonten = null;
	public Double istKostenDL = null;

	public double getIstKostenOhneDLVonKonten() {
		if (istKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				istKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithIstkostenNichtDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				istKostenOhneDLVonKonten = daten.getIstkostenNichtDLVonKonten().getSumme();
			}
		}
		return istKostenOhneDLVonKonten;
	}

	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

	public DoubleJeBuchungsPeriode getIstKostenOhneDLVonKontenByBuchungsPeriode(KontoKlasse kontoKlasse) 
	{
		if (!isServer()) 
		{
			return (DoubleJeBuchungsPeriode) executeOnServer(kontoKlasse);
		}

		// Results are cached per KontoKlasse, each filled once on first request. This cache exists
		// only on the server side, because the client returns before reaching it.
		if (istKostenOhneDLVonKontenByKontoKlasse == null) {
			istKostenOhneDLVonKontenByKontoKlasse = new HashMap<KontoKlasse, DoubleJeBuchungsPeriode>();
		}

		if (!istKostenOhneDLVonKontenByKontoKlasse.containsKey(kontoKlasse)) {

			ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
					.setWithIstkostenNichtDLVonKonten(true)
					.setFilterBykontoKlasse(Collections.singletonList(kontoKlasse)).build();
			ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
			istKostenOhneDLVonKontenByKontoKlasse.put(kontoKlasse, daten.getIstkostenNichtDLVonKonten());
		}

		return istKostenOhneDLVonKontenByKontoKlasse.get(kontoKlasse);
	}

	private Double obligoVonKonten = null;

	public double getObligoOhneDLVonKonten() {
		if (obligoVonKonten == null) {
			if (!isServer()) {
				obligoVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithObligoVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				obligoVonKonten = daten.getObligoVonKonten();
			}
		}
		return obligoVonKonten;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new HashMap<String, Object>();
		ret.put("kundennummerAndName", getKundennummerAndName());
		// The field buchungsDaten is read in the next statement, so this call stays in front of
		// it.
		getBuchungsdaten();
		// The inline attributes carry the current field values, which may still be null if they
		// were never filled.
		ret.put("buchungsDaten", buchungsDaten);
		ret.put("planStunden", getPlanStunden());
		ret.put("planStundenVonKonten", this.planStundenVonKonten);
		ret.put("planStundenVonKontenNurFuehrend", this.planStundenVonKontenNurFuehrend);
		ret.put("summeErsatzplanStunden", this.summeErsatzplanStunden);
		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getProjektKnotenStatus());
		ret.add(getSettings());
		ret.addAll(getPlanwerte());
		ret.add(getParent());
		ret.addAll(super.getInlineObjects());

		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		ret.add(getChildrenDependency());
		ret.add(getRollenDependancy());
		ret.add(getDependancy(SDBeleg.class));
		ret.add(getZukunftsProjektDependancy());
		ret.add(getArbeitspaketeDependancy());
		ret.add(getXLieferundLeistungsArtenDependancy());
		ret.add(getPlanwertDependency());

		return ret;
	}

	@Override
	public Date getMaxEndDateZeitlinie() {
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	@Override
	public Date getMinStartDateZeitlinie() {
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	public Costcentre getKostenstelle() {
		return (Costcentre) super.getACostcentreId();
	}

	public void setKostenstelle(Costcentre kostenstelle) {
		super.setACostcentreId(kostenstelle);
	}


	/**
	 * @return Absoluter Wert der Kalkulierten Endsumme der Lieferleistungsarten
	 */
	public Double getKalkulierteEndsummePlanLLT() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double herstellKosten = getSumAllLieferLeistungsartenKosten();
		double retDouble = herstellKosten;
		for (InternPosition ip : getAllInternePositionen()) {
			if (ip.getUsesFaktor()) {
				double faktor = ip.getFaktor();
				// A factor of 1 or more adds (faktor - 1) as a share, and a factor below 1
				// subtracts (1 - faktor). For example, 1.2 adds 20 % and 0.9 subtracts 10 %.
				// Positions are applied in list order, so when the base is the running total,
				// reordering them changes the result.
				if (faktor >= 1) {
					faktor = faktor - 1;

					// With Herstellkosten as the base, the share always refers to the plain
					// Lieferleistungsarten sum. For example, with 1000 and two positions of 1.1
					// the total is 1000 + 100 + 100 = 1200.
					if (ip.getUsesHerstellkosten()) {
						retDouble = retDouble + herstellKosten * faktor;
					} else {
						// Here the share compounds on the running total. For example, with 1000
						// and two positions of 1.1 the total is 1000 -> 1100 -> 1210.
						retDouble = retDouble + retDouble * faktor;
					}
				} else {
					faktor = 1 - faktor;

					if (ip.getUsesHerstellkosten()) {
						retDouble = retDouble - herstellKosten * faktor;
					} else {
						retDouble = retDouble - retDouble * faktor;
					}
				}
			} else {
				// A position without a factor adds its fixed value unchanged. That value may be
				// negative.
				retDouble = retDouble + ip.getFestwert();
			}
		}
		return retDouble;
	}

	@SuppressWarnings("unchecked")
	public List<XProjektelementFirmenrollePerson> getAllRollenRekursiv() {
		if (!isServer()) {
			return (List<XProjektelementFirmenrollePerson>) executeOnServer();
		}

		List<XProjektelementFirmenrollePerson> ret = new LinkedList<XProjektelementFirmenrollePerson>();
		ret.addAll(getRollen());
		for (ProjektElement child : getChildren()) {
			ret.addAll(child.getAllRollenRekursiv());
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<Long, List<Integer>> getAllWarnLevelsRekursiv() {
		if (!isServer()) {
			return (Map<Long, List<Integer>>) executeOnServer();
		}
		Map<Long, List<Integer>> ret = new HashMap<Long, List<Integer>>();
		// The map is keyed by element id. Each child subtree adds its own entries, so every
		// element of the subtree appears once.
		ret.put(getId(), getWarnlevels());
		for (ProjektElement child : getChildren()) {
			ret.putAll(child.getAllWarnLevelsRekursiv());
		}
		return ret;
	}

	public Planungsmethode getPlanungsMethode() {
		// The planning method is always read from the root element, so every element of a project
		// reports the same method.
		return Planungsmethode.get(getRootElement().getPlanungsmethodeStr());
	}

	public void setPlanungsMethode(Planungsmethode pm) {
		if (pm != null) {
			// BOTTOM_UP and TOP_DOWN have dedicated switches. Any other method is handled by the
			// top-leaf switch.
			if (pm == Planungsmethode.BOTTOM_UP) {
				switchPlanungToBottomUp();
			} else if (pm == Planungsmethode.TOP_DOWN) {
				switchPlanungToTopDown();
			} else {
				switchPlanungToTopLeaf();
			}
		}
		setPlanungsmethodeStr(pm.name());
	}

	@SuppressWarnings("unchecked")
	public Duration getGeleistetFrom(OrganisationsElement organisationsElement, boolean forSubPersonenAlso) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement, forSubPersonenAlso);
		}

		if (organisationsElement instanceof Person) {
			List<Map> evaluate = getObjectStore()
					.evaluate(
							Arrays.asList("id"),
							Collections.singletonList("stundenbuchung"),
							"(apzuordnung_person_id in (select apzuordnung_person.id from apzuordnung_person inner join (select id from get_all_arbeitspakete("
									+ getId()
									+ ")) ap on (arbeitspaket_id=ap.id)) or  apzuordnung_team_id in (select apzuordnung_team.id from apzuordnung_team inner join (select id from get_all_arbeitspakete("
									+ getId()
									+ ")) ap on (arbeitspaket_id=ap.id)))  and person_id="
									+ organisationsElement.getId());

			List<Long> ids = new ArrayList<Long>();
			Duration ret = Duration.ZERO_DURATION;
			if (evaluate != null && evaluate.size() > 0) {
				for (Map map : evaluate) {
					Long id = (Long) map.get("id");
					ids.add(id);
				}

				for (PersistentEMPSObject o : getLazyList(Stundenbuchung.class, ids)) {
					if (o instanceof Stundenbuchung) {
						Stundenbuchung s = (Stundenbuchung) o;
						// Bookings made through a team assignment are left out, so only the
						// person's own assignment hours are summed for a person.
						if (!(s.getZuordnung() instanceof APZuordnungTeam)) {
							ret = ret.plus(s.getArbeitszeit());
						}
					}
				}
			}
			return ret;
		}

		else if (organisationsElement instanceof Team) {
			Team team = (Team) organisationsElement;

			Duration ret = Duration.ZERO_DURATION;

			List<IAbstractAPZuordnung> allZuordnungen = getAllZuordnungenRekursiv();
			List<Person> personsInZeitraum = team.getPersonsInZeitraum(getRealDatumStart(), getRealDatumEnde(),
					team.isFLM(getServerDate()), false);

			for (IAbstractAPZuordnung zuordnung : allZuordnungen) {
				OrganisationsElement zugewieseneRessource = zuordnung.getZugewieseneRessource();
				if (zugewieseneRessource != null) {
					if (zugewieseneRessource.equals(team)
							|| (forSubPersonenAlso && personsInZeitraum.contains(zugewieseneRessource))) {
						ret = ret.plus(zuordnung.getIstStunden());
					}
				}

			}

			return ret;
		}

		else {
			List<Stundenbuchung> allBuchungen = getAllBuchungen();
			long millisekunden = 0;
			for (Stundenbuchung stundenbuchung : allBuchungen) {
				// Only bookings of persons below the given organisation element are counted. The
				// absolute millisecond values are summed before one Duration is built.
				if (stundenbuchung.getPerson_2().isUnterhalbVon(organisationsElement)) {
					millisekunden += stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut();
				}
			}
			return new Duration(millisekunden, 1L);
		}
	}

	public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement, personen);
		}

		Duration ret = Duration.ZERO_DURATION;

		// Kinder
		for (ProjektElement child : getChildren()) {
			ret = ret.plus(child.getAktuellerPlanFor(organisationsElement, personen));
		}

		// Arbeitspakete
		for (Arbeitspaket ap : getArbeitspakete()) {
			ret = ret.plus(ap.getAktuellerPlanFor(organisationsElement, personen));
		}

		// Lieferleistungsarten
		for (XProjektLieferLeistungsart child : getXProjektLieferleistungsarten()) {
			ret = ret.plus(child.getAktuellerPlanFor(organisationsElement));
		}

		return ret;
	}
	public String kundennummerAndName = null;

}
