/*
 * Abstract base for one node in a tree of project cost and hour calculations, bound to a
 * KontoElement and a view configuration. Each public calculate method returns a cached result and
 * calls the matching abstract Impl method only when no result is cached yet. Results are keyed by
 * KontoTyp and, where given, by Planversion, with a null Planversion stored as an empty Optional.
 * refresh() drops every cached value so the next calculate call recomputes it. Static and instance
 * helpers decide which cost bookings count as actual costs or as obligo, and spread a value over a
 * node's real run time.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.CustomDouble;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.CustomDuration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ObjectJeKontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ObjectJePlanversion;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AProjektKosten {

	private final KontoElement kontoElement;
	private final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration;
	/**
	 * Chooses which configuration flag wirdGerechnet() reads: the project-root flag when true, the
	 * below-root flag when false.
	 */
	private final boolean calculatingProjectRoot;

	/**
	 * Cost caches: each is created lazily on first use, and a null entry at any level means not
	 * yet calculated. The two-level ones are keyed first by KontoTyp, then by Optional
	 * Planversion.
	 */
	private ObjectJeKontoTyp<ObjectJePlanversion<DoubleJeBuchungsPeriode>> planKostenVonKontenVerteilt;
	/**
	 * Holds CustomDouble rather than a primitive so that a missing entry (null) can be told apart
	 * from a cached value of 0.0.
	 */
	private ObjectJeKontoTyp<ObjectJePlanversion<CustomDouble>> planKostenVonKonten;
	private ObjectJeKontoTyp<ObjectJePlanversion<DoubleJeBuchungsPeriode>> planKostenAnpassungenVonKonten;
	private ObjectJeKontoTyp<DoubleJeBuchungsPeriode> istKostenVonKonten;
	/**
	 * Boxed so that null can mark the obligo as not yet calculated; 0.0 is a valid cached value.
	 */
	private Double obligoVonKonten;
	private DoubleJeBuchungsPeriode istKostenAusStundenbuchungen;

	/**
	 * Hour caches, built the same way as the cost caches above. CustomDuration wraps the total so
	 * a missing entry is distinguishable from a cached duration.
	 */
	private ObjectJeKontoTyp<ObjectJePlanversion<DurationJeBuchungsPeriode>> planStundenVonKontenVerteilt;
	private ObjectJeKontoTyp<ObjectJePlanversion<CustomDuration>> planStundenVonKonten;
	private ObjectJeKontoTyp<ObjectJePlanversion<DurationJeBuchungsPeriode>> planStundenAnpassungenVonKonten;
	/**
	 * Cached once per instance; neither hour field for actual hours is split by KontoTyp or
	 * Planversion.
	 */
	private DurationJeBuchungsPeriode istStundenVonKontenDL;
	private DurationJeBuchungsPeriode istStundenAusStundenbuchungen;

	/**
	 * Contingent caches for costs and hours, split like the plan caches by KontoTyp and Optional
	 * Planversion.
	 */
	private ObjectJeKontoTyp<ObjectJePlanversion<DoubleJeBuchungsPeriode>> planKostenKontingentVonKontenVerteilt;
	private ObjectJeKontoTyp<ObjectJePlanversion<DurationJeBuchungsPeriode>> planStundenKontingentVonKontenVerteilt;
	private ObjectJeKontoTyp<ObjectJePlanversion<CustomDuration>> planStundenKontingentVonKonten;
	private ObjectJeKontoTyp<ObjectJePlanversion<CustomDouble>> planKostenKontingentVonKonten;

	public AProjektKosten(final KontoElement kontoElement, final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration,
			final boolean calculatingProjectRoot) {
		this.kontoElement = kontoElement;
		this.projektkostenAnsichtKonfiguration = projektkostenAnsichtKonfiguration;
		this.calculatingProjectRoot = calculatingProjectRoot;
	}

	public KontoElement getKontoElement() {
		return kontoElement;
	}

	public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration() {
		return projektkostenAnsichtKonfiguration;
	}

	public boolean isCalculatingProjectRoot() {
		return calculatingProjectRoot;
	}

	/**
	 * The same configuration can give different answers for the same KontoElement, depending on
	 * whether this instance was built as the project root.
	 */
	public boolean wirdGerechnet() {
		return calculatingProjectRoot ? getProjektkostenAnsichtKonfiguration().getWirdGerechnetAufProjektwurzel()
				: getProjektkostenAnsichtKonfiguration().getWirdGerechnetUnterProjektwurzel();
	}

	/**
	 * Subclasses supply the direct child nodes; the recursive accessors below build only on this
	 * method.
	 */
	public abstract List<? extends AProjektKosten> getChildren();

	/**
	 * Returns all direct children first, then each child's descendants in child order. Example:
	 * children A and B, where A has A1 and B has B1, gives [A, B, A1, B1]. Recursion stops at
	 * nodes whose getChildren() is empty. This node itself is not included.
	 */
	public List<? extends AProjektKosten> getChildrenRekursiv() {
		final List<AProjektKosten> result = new ArrayList<>();
		result.addAll(getChildren());
		result.addAll(
				getChildren().stream().map((child) -> child.getChildrenRekursiv()).flatMap((list) -> list.stream()).collect(Collectors.toList()));
		return result;
	}

	/**
	 * Puts this node at index 0, followed by the same order as getChildrenRekursiv(), so callers
	 * can process the whole subtree in one pass.
	 */
	public List<? extends AProjektKosten> getChildrenRekursivIncludingThis() {
		final List<AProjektKosten> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildrenRekursiv());
		return result;
	}

	/**
	 * Clears only this instance's fifteen cache fields; children keep their cached results unless
	 * refresh() is also called on them. Call it after the underlying bookings or plans change, or
	 * calculate methods keep returning the old values.
	 */
	public void refresh() {
		planKostenVonKontenVerteilt = null;
		planKostenVonKonten = null;
		planKostenAnpassungenVonKonten = null;
		istKostenVonKonten = null;
		obligoVonKonten = null;
		istKostenAusStundenbuchungen = null;

		planStundenVonKontenVerteilt = null;
		planStundenVonKonten = null;
		planStundenAnpassungenVonKonten = null;
		istStundenVonKontenDL = null;
		istStundenAusStundenbuchungen = null;

		planKostenKontingentVonKontenVerteilt = null;
		planStundenKontingentVonKontenVerteilt = null;
		planStundenKontingentVonKonten = null;
		planKostenKontingentVonKonten = null;
	}

	/**
	 * Memoizes per KontoTyp and Planversion: it creates the outer map, then the per-KontoTyp map,
	 * then computes through the Impl method only on a miss. A second call with the same arguments
	 * returns the same cached object without calling the Impl method again.
	 */
	public DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteilt(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planKostenVonKontenVerteilt == null) {
			planKostenVonKontenVerteilt = new ObjectJeKontoTyp<>();
		}
		// The null default makes a missing KontoTyp entry show up as null, so the per-Planversion
		// map is created and registered before the lookup continues.
		ObjectJePlanversion<DoubleJeBuchungsPeriode> objFuerPlanversion = planKostenVonKontenVerteilt.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planKostenVonKontenVerteilt.setObject(kontoTyp, objFuerPlanversion);
		}
		// Wrapping in Optional lets a null Planversion be cached under its own empty key instead
		// of being passed as a raw null key.
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DoubleJeBuchungsPeriode doubleJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		// If the Impl method returns null, nothing usable is cached and every later call computes
		// again.
		if (doubleJeBuchungsPeriode == null) {
			doubleJeBuchungsPeriode = calculatePlanKostenVonKontenVerteiltImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, doubleJeBuchungsPeriode);
		}
		return doubleJeBuchungsPeriode;
	}

	/**
	 * Subclasses compute the per-period distributed plan costs for one KontoTyp; planversion may
	 * be null.
	 */
	protected abstract DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Follows the same two-level cache pattern, but returns a primitive double unwrapped from the
	 * cached CustomDouble.
	 */
	public double calculatePlanKostenVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planKostenVonKonten == null) {
			planKostenVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<CustomDouble> objFuerPlanversion = planKostenVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planKostenVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		CustomDouble customDouble = objFuerPlanversion.getObject(optPlanversion, null);
		if (customDouble == null) {
			// Wrapping the computed double makes the cache entry non-null even for 0.0, so a zero
			// total is computed only once.
			customDouble = new CustomDouble(calculatePlanKostenVonKontenImpl(kontoTyp, planversion));
			objFuerPlanversion.setObject(optPlanversion, customDouble);
		}
		return customDouble.getDoubleValue();
	}

	protected abstract double calculatePlanKostenVonKontenImpl(final KontoTyp kontoTyp, final Planversion planversion);

	/**
	 * Caches the per-period plan cost adjustments with the same KontoTyp and Planversion lookup as
	 * calculatePlanKostenVonKontenVerteilt.
	 */
	public DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planKostenAnpassungenVonKonten == null) {
			planKostenAnpassungenVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<DoubleJeBuchungsPeriode> objFuerPlanversion = planKostenAnpassungenVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planKostenAnpassungenVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DoubleJeBuchungsPeriode doubleJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		if (doubleJeBuchungsPeriode == null) {
			doubleJeBuchungsPeriode = calculatePlanKostenAnpassungenVonKontenImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, doubleJeBuchungsPeriode);
		}
		return doubleJeBuchungsPeriode;
	}

	protected abstract DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Keyed by KontoTyp only. Caching depends on whether the type is already a key, not on a
	 * non-null value, so a null result from the Impl method is also stored and not recomputed.
	 */
	public DoubleJeBuchungsPeriode calculateIstkostenVonKonten(final KontoTyp kontoTyp) {
		if (istKostenVonKonten == null) {
			istKostenVonKonten = new ObjectJeKontoTyp<>();
		}
		if (!istKostenVonKonten.getKontoTypen().contains(kontoTyp)) {
			istKostenVonKonten.setObject(kontoTyp, calculateIstkostenVonKontenImpl(kontoTyp));
		}
		// A freshly built DoubleJeBuchungsPeriode is passed as the default for getObject, for when
		// the stored entry is absent.
		return istKostenVonKonten.getObject(kontoTyp, new DoubleJeBuchungsPeriode());
	}

	protected abstract DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(final KontoTyp kontoTyp);

	/**
	 * Computes once; the boxed field is auto-unboxed on return.
	 */
	public double calculateObligoVonKonten() {
		if (obligoVonKonten == null) {
			obligoVonKonten = calculateObligoVonKontenImpl();
		}
		return obligoVonKonten;
	}

	protected abstract double calculateObligoVonKontenImpl();

	/**
	 * Single cached value for actual service costs derived from hour bookings; it stays until
	 * refresh() is called.
	 */
	public DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungen() {
		if (istKostenAusStundenbuchungen == null) {
			istKostenAusStundenbuchungen = calculateIstkostenDLAusStundenbuchungenImpl();
		}
		return istKostenAusStundenbuchungen;
	};

	protected abstract DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl();

	/**
	 * Hour counterpart of calculatePlanKostenVonKontenVerteilt, with the same lazy two-level cache
	 * and a recompute whenever the Impl result is null.
	 */
	public DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteilt(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planStundenVonKontenVerteilt == null) {
			planStundenVonKontenVerteilt = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<DurationJeBuchungsPeriode> objFuerPlanversion = planStundenVonKontenVerteilt.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planStundenVonKontenVerteilt.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DurationJeBuchungsPeriode durationJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		if (durationJeBuchungsPeriode == null) {
			durationJeBuchungsPeriode = calculatePlanstundenVonKontenVerteiltImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, durationJeBuchungsPeriode);
		}
		return durationJeBuchungsPeriode;
	}

	protected abstract DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Returns the Duration unwrapped from the cached CustomDuration, so a cached zero-length total
	 * is not recomputed.
	 */
	public Duration calculatePlanstundenVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planStundenVonKonten == null) {
			planStundenVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<CustomDuration> objFuerPlanversion = planStundenVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planStundenVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		CustomDuration customDuration = objFuerPlanversion.getObject(optPlanversion, null);
		if (customDuration == null) {
			customDuration = new CustomDuration(calculatePlanstundenVonKontenImpl(kontoTyp, planversion));
			objFuerPlanversion.setObject(optPlanversion, customDuration);
		}
		return customDuration.getDurationValue();
	}

	protected abstract Duration calculatePlanstundenVonKontenImpl(final KontoTyp kontoTyp, final Planversion planversion);

	/**
	 * Caches per-period plan hour adjustments with the same KontoTyp and Planversion lookup as the
	 * other plan caches.
	 */
	public DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planStundenAnpassungenVonKonten == null) {
			planStundenAnpassungenVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<DurationJeBuchungsPeriode> objFuerPlanversion = planStundenAnpassungenVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planStundenAnpassungenVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DurationJeBuchungsPeriode durationJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		if (durationJeBuchungsPeriode == null) {
			durationJeBuchungsPeriode = calculatePlanStundenAnpassungenVonKontenImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, durationJeBuchungsPeriode);
		}
		return durationJeBuchungsPeriode;
	}

	protected abstract DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Computed once per instance until refresh(); a null Impl result is recomputed on every call.
	 */
	public DurationJeBuchungsPeriode calculateIststundenDLVonKonten() {
		if (istStundenVonKontenDL == null) {
			istStundenVonKontenDL = calculateIststundenDLVonKontenImpl();
		}
		return istStundenVonKontenDL;
	}

	protected abstract DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl();

	/**
	 * Same single-value caching as calculateIststundenDLVonKonten, here for hours taken from hour
	 * bookings.
	 */
	public DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungen() {
		if (istStundenAusStundenbuchungen == null) {
			istStundenAusStundenbuchungen = calculateIststundenDLAusStundenbuchungenImpl();
		}
		return istStundenAusStundenbuchungen;
	};

	protected abstract DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl();

	/**
	 * Accepts a booking as actual cost in one of two cases. An obligo booking counts only once it
	 * is closed, has an invoice amount, is not cancelled and has a booking period. A non-obligo
	 * booking needs an invoice amount, no cancellation, a booking period and no child bookings, so
	 * only leaf bookings are counted. Example: a non-obligo booking with amount 100, a period and
	 * one child is rejected.
	 */
	public static boolean filterKostenBuchungIstkosten(final KostenBuchung kostenBuchung) {
		// The null check on getIsabgeschlossen must come before it is unboxed; otherwise a booking
		// with an unset closed flag would throw here.
		if (kostenBuchung.getIsobligo() && kostenBuchung.getIsabgeschlossen() != null && kostenBuchung.getIsabgeschlossen()
				&& kostenBuchung.getBetragRechnung() != null && !kostenBuchung.getIsStorniert()
				&& kostenBuchung.getBuchungsPeriodeAsObject() != null) {
			return true;
		}
		if (!kostenBuchung.getIsobligo() && kostenBuchung.getBetragRechnung() != null && !kostenBuchung.getIsStorniert()
				&& kostenBuchung.getBuchungsPeriodeAsObject() != null && kostenBuchung.getChildren().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts open obligo bookings: obligo flag set, closed flag null or false, not cancelled, and
	 * an obligo amount present. For obligo bookings this is the opposite of the closed test in
	 * filterKostenBuchungIstkosten. Example: closed flag null, obligo amount 500 gives true here,
	 * while filterKostenBuchungIstkosten rejects it because the closed flag is not true.
	 */
	public boolean filterKostenBuchungObligo(final KostenBuchung kostenBuchung) {
		if (kostenBuchung.getIsobligo() && (kostenBuchung.getIsabgeschlossen() == null || !kostenBuchung.getIsabgeschlossen())
				&& !kostenBuchung.getIsStorniert() && kostenBuchung.getBetragObligo() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Delegates to ProjektUtils, passing the node's real start and end dates, so the split follows
	 * the node's actual run time.
	 */
	protected DoubleJeBuchungsPeriode verteileDoubleAufLaufzeit(final LaufzeitKnoten knoten, final double wert) {
		return ProjektUtils.verteileDoubleAufLaufzeit(wert, knoten.getRealDatumStart(), knoten.getRealDatumEnde());
	}

	/**
	 * Duration counterpart of verteileDoubleAufLaufzeit, using the same real start and end dates
	 * of the node.
	 */
	protected DurationJeBuchungsPeriode verteileDurationAufLaufzeit(final LaufzeitKnoten knoten, final Duration wert) {
		return ProjektUtils.verteileDurationAufLaufzeit(wert, knoten.getRealDatumStart(), knoten.getRealDatumEnde());
	}

	/**
	 * Caches per-period contingent costs with the same KontoTyp and Planversion lookup and lazy
	 * map creation as the plan cost caches.
	 */
	public DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteilt(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planKostenKontingentVonKontenVerteilt == null) {
			planKostenKontingentVonKontenVerteilt = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<DoubleJeBuchungsPeriode> objFuerPlanversion = planKostenKontingentVonKontenVerteilt.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planKostenKontingentVonKontenVerteilt.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DoubleJeBuchungsPeriode doubleJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		if (doubleJeBuchungsPeriode == null) {
			doubleJeBuchungsPeriode = calculatePlanKostenKontingentVonKontenVerteiltImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, doubleJeBuchungsPeriode);
		}
		return doubleJeBuchungsPeriode;
	}

	protected abstract DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Contingent cost total, cached as CustomDouble so that 0.0 is stored and not recomputed.
	 */
	public double calculatePlanKostenKontingentVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planKostenKontingentVonKonten == null) {
			planKostenKontingentVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<CustomDouble> objFuerPlanversion = planKostenKontingentVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planKostenKontingentVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		CustomDouble customDouble = objFuerPlanversion.getObject(optPlanversion, null);
		if (customDouble == null) {
			customDouble = new CustomDouble(calculatePlanKostenKontingentVonKontenImpl(kontoTyp, planversion));
			objFuerPlanversion.setObject(optPlanversion, customDouble);
		}
		return customDouble.getDoubleValue();
	}

	protected abstract double calculatePlanKostenKontingentVonKontenImpl(final KontoTyp kontoTyp, final Planversion planversion);

	/**
	 * Per-period contingent hours, cached by KontoTyp and Optional Planversion and recomputed
	 * while the Impl result is null.
	 */
	public DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteilt(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planStundenKontingentVonKontenVerteilt == null) {
			planStundenKontingentVonKontenVerteilt = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<DurationJeBuchungsPeriode> objFuerPlanversion = planStundenKontingentVonKontenVerteilt.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planStundenKontingentVonKontenVerteilt.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		DurationJeBuchungsPeriode durationJeBuchungsPeriode = objFuerPlanversion.getObject(optPlanversion, null);
		if (durationJeBuchungsPeriode == null) {
			durationJeBuchungsPeriode = calculatePlanstundenKontingentVonKontenVerteiltImpl(kontoTyp, planversion);
			objFuerPlanversion.setObject(optPlanversion, durationJeBuchungsPeriode);
		}
		return durationJeBuchungsPeriode;
	}

	protected abstract DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(final KontoTyp kontoTyp,
			final Planversion planversion);

	/**
	 * Contingent hour total, returned unwrapped from the cached CustomDuration; it keeps its value
	 * until refresh() clears planStundenKontingentVonKonten.
	 */
	public Duration calculatePlanStundenKontingentVonKonten(final KontoTyp kontoTyp, final Planversion planversion) {
		if (planStundenKontingentVonKonten == null) {
			planStundenKontingentVonKonten = new ObjectJeKontoTyp<>();
		}
		ObjectJePlanversion<CustomDuration> objFuerPlanversion = planStundenKontingentVonKonten.getObject(kontoTyp, null);
		if (objFuerPlanversion == null) {
			objFuerPlanversion = new ObjectJePlanversion<>();
			planStundenKontingentVonKonten.setObject(kontoTyp, objFuerPlanversion);
		}
		final Optional<Planversion> optPlanversion = Optional.ofNullable(planversion);
		CustomDuration customDuration = objFuerPlanversion.getObject(optPlanversion, null);
		if (customDuration == null) {
			customDuration = new CustomDuration(calculatePlanStundenKontingentVonKontenImpl(kontoTyp, planversion));
			objFuerPlanversion.setObject(optPlanversion, customDuration);
		}
		return customDuration.getDurationValue();
	}

	protected abstract Duration calculatePlanStundenKontingentVonKontenImpl(final KontoTyp kontoTyp, final Planversion planversion);
}
