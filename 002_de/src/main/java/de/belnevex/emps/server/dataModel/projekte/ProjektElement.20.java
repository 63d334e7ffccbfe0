package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten,
        Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung,
        ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    private Duration nochZuLeistenZukunftsprojekt;

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektideeId(
            DeletionCheckResultEntry parent) {
        // The deletion check reports a warning for this reference instead of blocking deletion.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "ordnungsknoten_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "ersteller_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "buchung_gesperrt_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "projektelement_template_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCountryId(
            DeletionCheckResultEntry parent) {
        // The deletion check reports an error, which blocks deletion while the reference is in
        // use.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBuCodeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAAuftragsTypId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAVkgruppeInternId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPlanungszustandPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "planungszustand_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertyp(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "end_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "start_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "aktives_projekt_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "kaufm_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "techn_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "proj_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,
            DeletionCheckResultEntry currentObjectEntry) {
        // Documents attached to this element are checked after the generic column checks.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
    }

	public Duration getVerplantAPStunden() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		// Sums the plan hours of all work packages of this element and every descendant; delegates
		// to the server when called on a client.
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}
	

	public double getVerplanAPKostenDL() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.mapToDouble(a -> a.getPlanKostenDL())
				.sum();
	}

	/**
	 * External means the assigned resource is FLM at the server date; assignments without a
	 * resource count as internal.
	 */
	public Duration getVerplantRessourcenStundenExtern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null
						&& z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(
						Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}

	public double getVerplantRessourcenKostenDLExtern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null
						&& z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	public double getVerplantRessourcenKostenDLIntern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() == null
						|| !z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	public Duration getVerplantRessourcenStunden() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		// External and internal sums split the assignments without overlap, so together they cover
		// every assignment except those with MAX_DURATION hours.
		return getVerplantRessourcenStundenExtern()
				.plus(getVerplantRessourcenStundenIntern());
	}

	public Duration getVerplantRessourcenStundenIntern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() == null
						|| !z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(
						Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}

	public double getVerplantRessourcenKostenDL() {
		return getVerplantRessourcenKostenDLExtern()
				+ getVerplantRessourcenKostenDLIntern();
	}

    /**
	 * @return Verhältnis der verplanten zu den planbaren Stunden; unendlich, wenn nichts planbar, aber etwas verplant ist
	 */
	public double getPlanungsgueteAPStunden() {
		Duration planbar = getPlanStunden();
		Duration verplant = getVerplantAPStunden();

		// Zero plannable hours give 0 when nothing is scheduled and positive infinity otherwise,
		// instead of dividing by zero.
		if(planbar.equals(Duration.ZERO_DURATION)) {
			return verplant.equals(Duration.ZERO_DURATION) ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant.div(planbar);
		}
	}

	public double getPlanungsgueteZuordnungenStunden() {
		Duration planbar = getPlanStunden();
		Duration verplant = getVerplantRessourcenStunden();

		if(planbar.equals(Duration.ZERO_DURATION)) {
			return verplant.equals(Duration.ZERO_DURATION) ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant.div(planbar);
		}
	}

	public double getPlanungsgueteZuordnungenKostenDL() {
		// Plannable costs are plan minus scheduled costs, so a value above 1 here is possible only
		// if scheduled costs exceed half the plan.
		double planbar = getPlanbarKostenDL();
		double verplant = getVerplantRessourcenKostenDL();

		if(planbar == 0) {
			return verplant == 0 ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant / planbar;
		}
	}

    
    
    @Override
	public List<Planwert> getPlanwerte() {
		// The dependency is ordered by change time, and the list is reversed so the element order
		// runs the other way; findFirst in the Stand and Ersatzplan getters relies on this order.
		return new ReverseListWrapper<Planwert>(getLazyList(Planwert.class,
				getPlanwertDependency().getDependencies()));
	}

	private Dependency getPlanwertDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}
	
	public List<Planwert> getErsatzplaeneStunden() {
		return getPlanwertePlan().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
	}
	public List<Planwert> getErsatzplaeneKosten() {
		return getPlanwertePlan().stream().filter(p -> !p.getIsStunden()).collect(Collectors.toList());
	}
	
	public DateUtil getStandErsatzplanStunden() {
		return getErsatzplaeneStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}
	
	public Duration summeErsatzplanStunden;
	public Duration getErsatzplanStunden() {
		if(getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
			return getCachedErsatzplanStunden();
		} else { 
			return Duration.ZERO_DURATION;
		}
	}
	
	public Duration getCachedErsatzplanStunden() {
		// The sum is computed once and kept for the object's lifetime; later changes to
		// replacement plans are not reflected until a new instance is loaded.
		if(summeErsatzplanStunden == null) {
			if (isServer()) {
				// A leaf takes only the first replacement plan of the reversed list, i.e. the one
				// ordered first by change time; inner nodes sum over their direct children.
				if (isUnterstesElement()) {
					if (getErsatzplaeneStunden().isEmpty()) {
						summeErsatzplanStunden = Duration.ZERO_DURATION;
					} else {
						summeErsatzplanStunden = getErsatzplaeneStunden().iterator().next().getWertAsDuration();
					}
				} else {
					// Children are summed through getErsatzplanStunden, so a child whose strategy
					// ignores PSE plan hours contributes zero.
					summeErsatzplanStunden = getChildren()
							.stream()
							.map(p -> p.getErsatzplanStunden())
							.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
				}
			} else {
				// On a client the result comes from the server and is cached locally the same way.
				summeErsatzplanStunden = (Duration) executeOnServer();
			}
		}
		return summeErsatzplanStunden;
	}
	
	public boolean isErsatzPlanStundenFuehrend() {
		return !getErsatzplanStunden().equals(Duration.ZERO_DURATION);
	}
	

	public Planwert addErsatzplanStunden(Duration plan) throws IllegalPlanException {
		final boolean isNull = plan == null || plan.equals(Duration.ZERO_DURATION);
		if (isNull) {
			// With no plan given, the value from the accounts minus the SAP delta is used only for
			// the two checks below; line 398 resets the stored value to zero afterwards.
			plan = getPlanstundenVonKonten().minus(getDeltaSAPStunden());
		}
		
		// The checks against actual and scheduled hours apply only when the new plan does not
		// exceed the current plan hours, so raising the plan is never rejected.
		final boolean isDecrement = !plan.greaterThan(getPlanStunden());
		if(isDecrement && getDLPlanungsStrategie().isPSEPlanStundenRelevant() && (plan.lessThan(getIstStunden()))) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstStunden());
		}
		
		if(isDecrement && getDLPlanungsStrategie().isPSEPlanStundenRelevant() && (plan.lessThan(getVerplantAPStunden()))) {
			// The reported limit adds the SAP delta back to the scheduled hours, so it can differ
			// from the value compared against just above.
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantAPStunden().plus(getDeltaSAPStunden()));
		}
		
		if (isNull) {
			plan = Duration.ZERO_DURATION;
		}
		
		// Nothing is written when the value equals the current replacement plan, and the method
		// then returns null; callers must handle null.
		if (!plan.equals(getErsatzplanStunden())) {
			// The stored value is in minutes here and converted to milliseconds in
			// getCreatePlanwertAttributes, e.g. 90 minutes become 5400000.
			Long minuten = plan.getMinutenAbsolut(); 
			return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(minuten, true, false)));
		}
		return null;
	}

	
	public DateUtil getStandErsatzplanKosten() {
		return getErsatzplaeneKosten().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}
	/**
	 * A leaf uses its first cost replacement plan or 0.0; inner nodes sum their direct children
	 * recursively, without caching.
	 */
	public double getErsatzplanKosten() {
		if(isUnterstesElement()) {
			return getErsatzplaeneKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0.0);
		} else {
			return getChildren()
					.stream()
					.mapToDouble(p -> p.getErsatzplanKosten())
					.sum();
		}
	}
	public boolean isErsatzPlanKostenFuehrend() {
		return getErsatzplanKosten() != 0.0;
	}
	public Planwert addErsatzplanKosten(Double plan) throws IllegalPlanException {
		// A null or zero amount falls back to the planned DL costs from the accounts for the
		// checks below.
		final boolean isNull = plan == null || plan == 0;
		if (isNull) {
			plan = getPlanKostenDLVonKonten();
		}
		final boolean isDecrement = plan <= getPlanKostenDL();
		// Cost checks apply only when the strategy does not treat PSE plan hours as relevant, the
		// opposite condition to addErsatzplanStunden.
		if(isDecrement && !getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getIstKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstKostenDL());
		}
		
		if(isDecrement && !getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getVerplantKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantKostenDL());
		}
		
		Long planZahl = null;
		// Only a non-empty input is stored as hundredths (e.g. 12.34 becomes 1234); an empty input
		// leaves the value null even though the checks above used the account-derived plan.
		if (plan != null && !isNull) {
			planZahl = (long) ((plan * 100d));
		}
		return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(planZahl, false, false)));
	}
	
	public Map<String, Object> getCreatePlanwertAttributes(Long wertMinuten, boolean stunden, boolean prognose) {
		Map<String, Object> attributes = new HashMap<>();

		attributes.put("projektelement_id", this);
		attributes.put("is_stunden", stunden);
		attributes.put("is_prognose", prognose);
		// Minuten in Millisekunden umrechnen
		attributes.put("wert",
				wertMinuten == null ? null : Long.valueOf(wertMinuten * 60000L));
		attributes.put("person_id", getDataServer().getLoggedOnUser().getId());

		return attributes;
	}
	
	public Duration getSummeErsatzplanStunden() {
		return getErsatzplanStunden();
	}
	
	public double getSummeErsatzplanKosten() {
		return getErsatzplanKosten();
	}
	
    @Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	private Long laufzeitArbeitstage = null;
	
    @Override
	public long getLaufzeitArbeitstage() {
		// Cached once per instance; -1 marks that neither a location nor a logged-on user supplied
		// a working-day model.
		if(laufzeitArbeitstage == null) {
			WorkingDayModel model = null;

			// The element's location calendar takes precedence over the logged-on user's calendar.
			model = getRealLocation();

			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				laufzeitArbeitstage = (long) model.getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
			} else {
				laufzeitArbeitstage = -1L;
			}	
		}
		

		return laufzeitArbeitstage.longValue();
	}

	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		// If no working-day model is found, an empty map is cached and returned, never null.
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			laufzeitArbeitstageJeBuchungsPeriode = new HashMap<>(); 

			WorkingDayModel model = null;

			model = getRealLocation();

			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				// Collectors.toMap throws on duplicate keys, so getBuchungsperioden must not
				// return the same period twice.
				laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
						.collect(Collectors.toMap(bp -> bp,
								bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this,
										bp.getStart(), bp.getEnde())));
			}	
		}

		return laufzeitArbeitstageJeBuchungsPeriode;
	}
    

	public double getVerplantKostenDL() {
		// Sums only the direct work packages when the strategy accepts work-package plans,
		// otherwise all assignments recursively.
		if (getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
			return getArbeitspakete().stream()
					.mapToDouble(a -> a.getPlanKostenDL()).sum();
		} else {
			return getAllZuordnungenRekursiv().stream()
					.mapToDouble(a -> a.getPlanKostenDL()).sum();
		}
	}

	public double getPlanbarKostenDL() {
		return getPlanKostenDL() - getVerplantKostenDL();
	}
	
	@Override
	public Duration getNochZuLeistenStunden() {
		if(isZukunftsProjekt()) {
			// For a future project the hours come from the surcharge entry "stunden" of the
			// delivery-type root and are cached; if that map is null, nothing is cached and null
			// is returned.
			if(nochZuLeistenZukunftsprojekt == null) {
				Map<String, Double> aa = getAufAbschlaegeFor(getDataServer().getPM().getLieferUndLeistungsArtRoot());
				if(aa != null) {
					Double stunden = aa.get("stunden");
					if(stunden != null) {
						// The stored hours are passed with a unit factor of 1.
						nochZuLeistenZukunftsprojekt = new Duration(stunden.doubleValue(), 1L);
					} else {
						nochZuLeistenZukunftsprojekt = Duration.ZERO_DURATION;
					}
				}
			}
			return nochZuLeistenZukunftsprojekt;
		} else {
			return getDLPlanungsStrategie().getNochZuLeistenStunden(this);
		}
	}
	
	public Duration getNochZuLeistenAPStunden() {
		// getVerplantAPStunden never returns null on the server because the reduction starts from
		// ZERO_DURATION; the check matters only for a client result.
		if(getVerplantAPStunden() == null) {return null;}
		return getVerplantAPStunden().minus(getIstStunden());	
	}
	
	/**
	 * Noch-zu-Leisten == verplante Stunden minus Ist-Stunden
	 */
	public Duration getNochZuLeistenRessourcenStunden() {
		if(getVerplantRessourcenStunden() == null) {return null;}
		return getVerplantRessourcenStunden().minus(getIstStunden());	
	}
	
	public double getFortschrittRessourcenStunden() {
		// No scheduled hours yields 0 percent rather than a division by zero; e.g. 30 actual of
		// 120 scheduled hours gives 25.
		if(getVerplantRessourcenStunden() == null || getVerplantRessourcenStunden().equals(Duration.ZERO_DURATION)) {
			return 0d;
		} else return getIstStunden().div(getVerplantRessourcenStunden()) * 100;
	}
	
	public double getFortschrittRessourcenKostenDL() {
		// Progress compares actual with planned DL costs, not with scheduled costs; e.g. 500 of
		// 2000 gives 25.
		if(getPlanKostenDL() == 0d) {
			return 0d;
		} else return getIstKostenDL() / getPlanKostenDL() * 100;
	}
	
	public double getFortschrittRessourcenStundenIntern() {
		if(getVerplantRessourcenStundenIntern() == null || getVerplantRessourcenStundenIntern().equals(Duration.ZERO_DURATION)) {
			return 0d;
		} else return getIstStundenIntern().div(getVerplantRessourcenStundenIntern()) * 100;
	}

}
