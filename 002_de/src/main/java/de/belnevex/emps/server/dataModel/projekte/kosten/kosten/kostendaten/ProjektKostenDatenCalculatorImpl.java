/*
 * Builds one ProjektKostenDaten record for a cost element. For each figure the configuration
 * enables, it asks the AProjektKosten element to compute costs or hours, either once per plan
 * version or once overall, then passes all results and the identifying IDs into a single
 * constructor call. Plan versions come from the planversion handler. Resource-distributed plan
 * figures are summed from per-assignment maps held by the AP-Zuordnung handler, and the ERP hours
 * flag is read through the data server. Disabled figures are never left null but filled with empty
 * maps, empty period objects or zero, so consumers need no null checks for them.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kostendaten;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.AProjektKosten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.apzuordnung.ProjektKostenApZuordnungHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion.ProjektKostenPlanversionHandler;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Holds no mutable state of its own, so each call reads the current configuration and handler data
 * afresh.
 */
public class ProjektKostenDatenCalculatorImpl implements ProjektKostenDatenCalculator {

	/**
	 * Supplies the on/off flag for every figure, the view mode, and whether assignments are
	 * collected recursively.
	 */
	private final ProjektKostenKonfiguration konfig;
	/**
	 * Supplies the plan versions that key every per-version map below.
	 */
	private final ProjektKostenPlanversionHandler planversionHandler;
	/**
	 * Holds maps from each assignment to the plan costs and plan hours already distributed onto
	 * resources; it is read only in the two resource blocks.
	 */
	private final ProjektKostenApZuordnungHandler apZuordnungHandler;
	/**
	 * Used only as the argument to ProjektUtils.getErpLiefertStunden.
	 */
	private final DataServer dataServer;

	/**
	 * All four collaborators are stored as given, without null checks.
	 */
	@Inject
	public ProjektKostenDatenCalculatorImpl(DataServer dataServer, ProjektKostenKonfiguration konfig, ProjektKostenPlanversionHandler planversionHandler, ProjektKostenApZuordnungHandler apZuordnungHandler) {
		this.dataServer = dataServer;
		this.konfig = konfig;
		this.planversionHandler = planversionHandler;
		this.apZuordnungHandler = apZuordnungHandler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ProjektKostenDaten calculateDaten(ProjektKostenElementWrapper elementWrapper, AProjektKosten elem) {
		// Fetched once, so every per-version map below is keyed by the same set of versions.
		final List<Planversion> planversionen = planversionHandler.getPlanversionen();

        // Keyed by plan version id, and a null version becomes the HashMap's null key. Example:
        // versions [null, v with id 7] yield the keys null and 7. Two versions sharing an id would
        // leave only the later value. The map stays empty when the flag is off.
        final HashMap<Long, Double> plankostenDLVonKonten = new HashMap<>();
		//Plankosten aus Konten (DL)
		if (konfig.isWithPlanKostenDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    plankostenDLVonKonten.put(planversion == null? null:planversion.getId(), elem.calculatePlanKostenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        // Uses the same keys as the map above, but each value is split per booking period instead
        // of being a single total.
        final HashMap<Long,DoubleJeBuchungsPeriode> plankostenDLVonKontenVerteilt = new HashMap<>();
        if (konfig.isWithPlanKostenDLVonKontenVerteilt()) {
            planversionen.stream().forEach(planversion ->
                    plankostenDLVonKontenVerteilt.put(planversion == null? null:planversion.getId(), elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion)));
        }

        //Plankosten aus Konten (NICHT DL)
        final HashMap<Long, Double> plankostenNichtDLVonKonten = new HashMap<>();
		// Restricted to NICHT_DL accounts; keying and the empty-when-disabled rule are the same as
		// for the DL maps.
		if (konfig.isWithPlanKostenNichtDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    plankostenNichtDLVonKonten.put(planversion == null? null:planversion.getId(), elem.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, planversion)));
        }

        final  HashMap<Long, DoubleJeBuchungsPeriode> plankostenNichtDLVonKontenVerteilt = new HashMap<>();
        if (konfig.isWithPlanKostenNichtDLVonKontenVerteilt()) {
            planversionen.stream().forEach(planversion ->
                    plankostenNichtDLVonKontenVerteilt.put(planversion == null? null:planversion.getId(), elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, planversion)));
        }

		// Each actual-cost figure falls back to a fresh, empty period object when disabled, so the
		// record never receives null for it.
		DoubleJeBuchungsPeriode istkostenAusStundenbuchungen;
		//Istkosten aus Stundenbuchungen (DL)
		if (konfig.isWithIstkostenDLAusStundenbuchungen()) {
            istkostenAusStundenbuchungen = elem.calculateIstkostenDLAusStundenbuchungen();
        }
        else {
            istkostenAusStundenbuchungen = new DoubleJeBuchungsPeriode();
        }

        //Istkosten aus Konten (INTERNE DL)
		DoubleJeBuchungsPeriode istkostenInterneDLVonKonten;
		if (konfig.isWithIstkostenInterneDLVonKonten()) {
            // Only INTERNE_DL accounts count here; external and non-DL accounts get their own
            // figures below.
            istkostenInterneDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.INTERNE_DL);
        }
        else {
            istkostenInterneDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        //Istkosten aus Konten (EXTERNE DL)
		DoubleJeBuchungsPeriode istkostenExterneDLVonKonten;
		if (konfig.isWithIstkostenExterneDLVonKonten()) {
            istkostenExterneDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.EXTERNE_DL);
        }
        else {
            istkostenExterneDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        //Istkosten aus Konten (NICHT DL)
		DoubleJeBuchungsPeriode istkostenNichtDLVonKonten;
		if (konfig.isWithIstkostenNichtDLVonKonten()) {
            // Actual costs from non-DL accounts are not split by plan version; the result is one
            // period series for the element.
            istkostenNichtDLVonKonten = elem.calculateIstkostenVonKonten(KontoTyp.NICHT_DL);
        }
        else {
            istkostenNichtDLVonKonten = new DoubleJeBuchungsPeriode();
        }

        //Obligo aus Konten
		double obligoVonKonten = 0d;
		// Obligo is a single total, not split per period or version. It stays 0 when disabled,
		// which a consumer cannot tell apart from a real zero.
		if (konfig.isWithObligoVonKonten()) {
            obligoVonKonten = elem.calculateObligoVonKonten();
        }

        //Planstunden aus Konten (DL)
        final HashMap<Long, Duration> planstundenVonKonten = new HashMap<>();
        // Planned hours follow the same per-version keying as planned costs, with Duration values
        // instead of doubles.
        if (konfig.isWithPlanStundenDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    planstundenVonKonten.put(planversion == null? null:planversion.getId(), elem.calculatePlanstundenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        final  HashMap<Long, DurationJeBuchungsPeriode> planstundenVonKontenVerteilt = new HashMap<>();
        if (konfig.isWithPlanStundenDLVonKontenVerteilt()) {
            planversionen.stream().forEach(planversion ->
                    planstundenVonKontenVerteilt.put(planversion == null? null:planversion.getId(), elem.calculatePlanstundenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion)));
        }

        //Iststunden aus Stundenbuchungen (DL)
        DurationJeBuchungsPeriode istStundenAusStundnbuchungen;
        // Hours from time bookings and hours from accounts are computed separately and both passed
        // on, so neither replaces the other.
        if (konfig.isWithIstStundenDLAusStundenbuchungen()) {
            istStundenAusStundnbuchungen = elem.calculateIststundenDLAusStundenbuchungen();
        }
        else {
            istStundenAusStundnbuchungen = new DurationJeBuchungsPeriode();
        }

        //Iststunden aus Konten (DL)
        DurationJeBuchungsPeriode istStundenVonKonten;
        if (konfig.isWithIstStundenDLVonKonten()) {
            istStundenVonKonten = elem.calculateIststundenDLVonKonten();
        }
        else {
            istStundenVonKonten = new DurationJeBuchungsPeriode();
        }

        //Plankosten auf den Ressourcen
		DoubleJeBuchungsPeriode aufRessourcenVerteiltePlankosten;
		// Resource-distributed plan costs are collected only in the project view and only for
		// project-element nodes. A Vorgang wrapper or any other wrapper type gets an empty result.
		if (konfig.getProjektkostenAnsicht().getProjektansicht() && konfig.isWithAufRessourcenVerteiltePlankosten()) {
			if (elementWrapper instanceof ProjektElementWrapper) {
                ProjektElementWrapper wrappper = ((ProjektElementWrapper) elementWrapper);
                ProjektElement projektElement = wrappper.getProjektElement();
                // In recursive mode this takes every assignment beneath the element. Otherwise it
                // keeps only direct child nodes that are assignments, and the filter drops other
                // child types.
                List<IAbstractAPZuordnung> zuordnungen = konfig.isRekursiv() ?
                        projektElement.getAllZuordnungenRekursiv() :
                        projektElement.getChildKnoten().stream().filter(knoten -> knoten instanceof IAbstractAPZuordnung).map(IAbstractAPZuordnung.class::cast).collect(Collectors.toList());

                // Sums each assignment's distributed costs, treating an assignment missing from
                // the handler's map as empty. With no assignments, the result is the fresh
                // identity object. Example: for assignments A and B where only A has an entry, the
                // sum is A's periods plus an empty contribution. The third lambda is the combiner,
                // which only parallel streams use.
                aufRessourcenVerteiltePlankosten = zuordnungen.stream().map(rss ->
                        apZuordnungHandler.getVerteiltePlankostenAufRessourcen().getOrDefault(rss, new DoubleJeBuchungsPeriode())
                ).reduce(new DoubleJeBuchungsPeriode(), (a, b)-> a.add(b), (a, b) -> a.add(b));
            }
            else {
                aufRessourcenVerteiltePlankosten = new DoubleJeBuchungsPeriode();
            }
        }
        else {
            aufRessourcenVerteiltePlankosten = new DoubleJeBuchungsPeriode();
        }

        //Planstunden auf den Ressourcen
        DurationJeBuchungsPeriode aufRessourcenVerteiltePlanstunden;
        // Mirrors the cost block above for hours, with the same view check, wrapper check and
        // assignment selection.
        if (konfig.getProjektkostenAnsicht().getProjektansicht() && konfig.isWithAufRessourcenVerteiltePlanstunden()) {
			if (elementWrapper instanceof ProjektElementWrapper) {
                ProjektElementWrapper wrappper = ((ProjektElementWrapper) elementWrapper);
                ProjektElement projektElement = wrappper.getProjektElement();
                List<IAbstractAPZuordnung> zuordnungen = konfig.isRekursiv() ?
                        projektElement.getAllZuordnungenRekursiv() :
                        projektElement.getChildKnoten().stream().filter(knoten -> knoten instanceof IAbstractAPZuordnung).map(IAbstractAPZuordnung.class::cast).collect(Collectors.toList());

                aufRessourcenVerteiltePlanstunden = zuordnungen.stream().map(rss ->
                        apZuordnungHandler.getVerteiltePlanstundenAufRessourcen().getOrDefault(rss, new DurationJeBuchungsPeriode())
                ).reduce(new DurationJeBuchungsPeriode(), (a, b)-> a.add(b), (a, b) -> a.add(b));
            }
            else {
                aufRessourcenVerteiltePlanstunden = new DurationJeBuchungsPeriode();
            }
        }
        else {
            aufRessourcenVerteiltePlanstunden = new DurationJeBuchungsPeriode();
        }

        //Plankosten-Anpassungen aus Konten (DL)
        final HashMap<Long, DoubleJeBuchungsPeriode> plankostenAnpassungenDLVonKonten = new HashMap<>();
        // Adjustments are kept per version and per booking period, separate from the planned
        // totals above, so consumers must combine them themselves.
        if (konfig.isWithPlanKostenAnpassungenDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    plankostenAnpassungenDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        //Plankosten-Anpassungen aus Konten (NICHT DL)
        final HashMap<Long, DoubleJeBuchungsPeriode> plankostenAnpassungenNichtDLVonKonten = new HashMap<>();
        // Same structure as the DL adjustments, restricted to NICHT_DL accounts.
        if (konfig.isWithPlanKostenAnpassungenNichtDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    plankostenAnpassungenNichtDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.NICHT_DL, planversion)));
        }

        //Planstunden-Anpassungen aus Konten (DL)
        final HashMap<Long, DurationJeBuchungsPeriode> planstundenAnpassungenDLVonKonten = new HashMap<>();
        // No non-DL counterpart exists for hour adjustments; only ALLE_DL accounts are evaluated.
        if (konfig.isWithPlanStundenAnpassungenDLVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    planstundenAnpassungenDLVonKonten.put(planversion == null ? null : planversion.getId(), elem.calculatePlanStundenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion)));
        }

        //Plankosten-Kontigent
        final HashMap<Long, DoubleJeBuchungsPeriode> plankostenKontingentVonKontenVerteilt = new HashMap<>();
        // The contingent maps pass KontoTyp.ALLE, unlike the other per-version maps, which pass
        // ALLE_DL or NICHT_DL.
        if (konfig.isWithPlanKostenKontingentVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    plankostenKontingentVonKontenVerteilt.put(planversion == null? null:planversion.getId(), elem.calculatePlanKostenKontingentVonKontenVerteilt(KontoTyp.ALLE, planversion)));
        }

        //PLanstunden-Kontingent
        final HashMap<Long, DurationJeBuchungsPeriode> planstundenKontingentVonKontenVerteilt = new HashMap<>();
        // Planned-hours contingent uses the same version keying and KontoTyp.ALLE as the cost
        // contingent.
        if (konfig.isWithPlanStundenKontingentVonKonten()) {
            planversionen.stream().forEach(planversion ->
                    planstundenKontingentVonKontenVerteilt.put(planversion == null? null:planversion.getId(), elem.calculatePlanstundenKontingentVonKontenVerteilt(KontoTyp.ALLE, planversion)));
        }


        // projektElementId is set only for a ProjektElementWrapper, and projektVorgangId only for
        // a ProjektVorgangWrapper. For any other wrapper both stay null.
        Long projektElementId = null;
		if (elementWrapper instanceof ProjektElementWrapper) {
            ProjektElementWrapper projektElementWrapper = (ProjektElementWrapper) elementWrapper;
            projektElementId= projektElementWrapper.getProjektElement().getId();
        }

        Long projektVorgangId = null;
		if (elementWrapper instanceof ProjektVorgangWrapper) {
            ProjektVorgangWrapper projektVorgangWrapper = (ProjektVorgangWrapper) elementWrapper;
            projektVorgangId= projektVorgangWrapper.getProjektVorgang().getId();
        }

        // The element must have a Konto element; a null one throws a NullPointerException here.
        long kontoElementId = elem.getKontoElement().getId();
		// Taken from the wrapper, not from the versions list, and null when the wrapper has no
		// plan version.
		Long planVersionId = elementWrapper.getPlanversion() == null ? null:elementWrapper.getPlanversion().getId();
        // Looked up through the data server on every call rather than cached.
        boolean erpLiefertStunden = ProjektUtils.getErpLiefertStunden(dataServer);

        // Arguments are positional, and several share the type HashMap<Long,
        // DoubleJeBuchungsPeriode>, so the compiler cannot catch two of them being swapped. The
        // two contingent maps come last, with hours before costs, which is the reverse of the
        // order in which they are computed.
        return new ProjektKostenDaten(projektElementId,
                projektVorgangId,
                kontoElementId,
                planVersionId,
                plankostenDLVonKontenVerteilt,
                plankostenDLVonKonten,
                plankostenNichtDLVonKontenVerteilt,
				plankostenNichtDLVonKonten,
                istkostenAusStundenbuchungen,
                istkostenInterneDLVonKonten,
                istkostenExterneDLVonKonten,
                istkostenNichtDLVonKonten,
                obligoVonKonten,
                planstundenVonKontenVerteilt,
                planstundenVonKonten,
                istStundenAusStundnbuchungen,
                istStundenVonKonten,
                aufRessourcenVerteiltePlankosten,
                aufRessourcenVerteiltePlanstunden,
                plankostenAnpassungenDLVonKonten,
                plankostenAnpassungenNichtDLVonKonten,
                planstundenAnpassungenDLVonKonten,
                erpLiefertStunden, planstundenKontingentVonKontenVerteilt, plankostenKontingentVonKontenVerteilt);
	}

}
