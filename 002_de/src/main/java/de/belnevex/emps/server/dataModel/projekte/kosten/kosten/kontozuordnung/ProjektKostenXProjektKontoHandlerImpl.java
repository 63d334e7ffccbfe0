/*
 * Builds the precalculated cost entries. It takes every project-account link below the configured
 * root wrapper and drops those the filter handler rejects. Each remaining link becomes a
 * ProjektKostenXProjektKonto that carries its account's view configuration and the cost and hour
 * figures switched on in the configuration. The results are then grouped by their project element
 * or process. Filtering comes before mapping, so with ProjektKostenFilterHandlerImpl only accounts
 * that have a view entry reach the per-account lookup.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.kosten.kontozuordnung;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung.ProjektKostenXProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.ProjektKostenElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektelement.ProjektElementWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang.ProjektVorgangWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.ansicht.ProjektKostenAnsichtHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.filter.ProjektKostenFilterHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.kosten.planversion.ProjektKostenPlanversionHandler;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Handler für den Zugriff auf die vorberechneten XProjektKontoWrapper
 *
 */
public class ProjektKostenXProjektKontoHandlerImpl implements ProjektKostenXProjektKontoHandler {

	private final ProjektKostenKonfiguration konfig;
	private final ProjektKostenFilterHandler filterHandler;
	private final ProjektKostenAnsichtHandler ansichtHandler;
	private final ProjektKostenPlanversionHandler planversionHandler;

	@Inject
	public ProjektKostenXProjektKontoHandlerImpl(final ProjektKostenKonfiguration konfig, final ProjektKostenFilterHandler filterHandler,
			final ProjektKostenAnsichtHandler ansichtHandler, final ProjektKostenPlanversionHandler planversionHandler) {
		this.konfig = konfig;
		this.filterHandler = filterHandler;
		this.ansichtHandler = ansichtHandler;
		this.planversionHandler = planversionHandler;
	}

	@Override
	public Map<ProjektKostenElementWrapper, List<ProjektKostenXProjektKonto>> getPrecalculatedXProjektKonten() {
		// The stream is parallel, so the filter, createXPorjektKontoWrapper and the collaborators
		// they call run on several threads at once. The grouping creates a new wrapper for each
		// entry. Entries of the same element share a group only if those wrappers compare equal.
		return konfig.getElementWrapper().getXProjektKontenRekursiv().parallelStream()
				.filter(filterHandler::isIncluded)
				.map(this::createXPorjektKontoWrapper)
				.collect(Collectors.groupingBy(this::createElementWrapper));
	}

	/**
	 * Derives the grouping key for one entry.
	 */
	private ProjektKostenElementWrapper createElementWrapper(final ProjektKostenXProjektKonto xProjektKontoWrapper) {
		final Optional<ProjektElement> projektElement = xProjektKontoWrapper.getProjektElement();
		// The project element takes precedence, so an entry with both an element and a process is
		// grouped under the element.
		if (projektElement.isPresent()) {
			return new ProjektElementWrapper(projektElement.get());
		}

		final Optional<ProjektVorgang> projektVorgang = xProjektKontoWrapper.getProjektVorgang();
		if (projektVorgang.isPresent()) {
			return new ProjektVorgangWrapper(projektVorgang.get());
		}

		// An entry with neither an element nor a process throws, and this aborts the whole
		// collection in getPrecalculatedXProjektKonten.
		throw new IllegalStateException();
	}

	private ProjektKostenXProjektKonto createXPorjektKontoWrapper(final XProjektKontoWrapper projektKonto) {
		// Looks up the view configuration for this link's account. The map returns null for an
		// account without an entry.
		final ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration = ansichtHandler.getKonfigurationJeKontoElement().get(projektKonto.getKontoElement());
		// The plan versions are fetched once per entry and reused by every plan-based step below.
		final List<Planversion> planversionen = planversionHandler.getPlanversionen();

		final ProjektKostenXProjektKonto elem = new ProjektKostenXProjektKonto(projektKonto, projektkostenAnsichtKonfiguration, true);
		// Each flag switches on one calculation. Plan-based steps run once per plan version, while
		// actual-cost, obligo and actual-hour steps run once per entry. For example, with 3 plan
		// versions and both plan-cost DL flags on, there are 6 calls.
		if (konfig.isWithPlanKostenDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenVonKonten(KontoTyp.ALLE_DL, planversion));
		}
		if (konfig.isWithPlanKostenDLVonKontenVerteilt()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion));
		}
		// Non-DL plan costs use KontoTyp.NICHT_DL, while the DL steps above use ALLE_DL.
		if (konfig.isWithPlanKostenNichtDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenVonKonten(KontoTyp.NICHT_DL, planversion));
		}
		if (konfig.isWithPlanKostenNichtDLVonKontenVerteilt()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenVonKontenVerteilt(KontoTyp.NICHT_DL, planversion));
		}
		// Actual costs are split by type, so internal DL, external DL and non-DL each have their
		// own flag and call.
		if (konfig.isWithIstkostenInterneDLVonKonten()) {
			elem.calculateIstkostenVonKonten(KontoTyp.INTERNE_DL);
		}
		if (konfig.isWithIstkostenExterneDLVonKonten()) {
			elem.calculateIstkostenVonKonten(KontoTyp.EXTERNE_DL);
		}
		if (konfig.isWithIstkostenNichtDLVonKonten()) {
			elem.calculateIstkostenVonKonten(KontoTyp.NICHT_DL);
		}
		// Obligo has no type or plan version and is calculated once for the whole entry.
		if (konfig.isWithObligoVonKonten()) {
			elem.calculateObligoVonKonten();
		}

		// Plan hours cover only the DL types, per plan version, either directly or distributed.
		if (konfig.isWithPlanStundenDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanstundenVonKonten(KontoTyp.ALLE_DL, planversion));
		}
		if (konfig.isWithPlanStundenDLVonKontenVerteilt()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanstundenVonKontenVerteilt(KontoTyp.ALLE_DL, planversion));
		}
		if (konfig.isWithIstStundenDLVonKonten()) {
			elem.calculateIststundenDLVonKonten();
		}
		// Adjustment steps follow the same per-plan-version pattern: costs for DL and non-DL,
		// hours for DL only.
		if (konfig.isWithPlanKostenAnpassungenDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion));
		}
		if (konfig.isWithPlanKostenAnpassungenNichtDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanKostenAnpassungenVonKonten(KontoTyp.NICHT_DL, planversion));
		}
		if (konfig.isWithPlanStundenAnpassungenDLVonKonten()) {
			planversionen.stream()
			.forEach(planversion -> elem.calculatePlanStundenAnpassungenVonKonten(KontoTyp.ALLE_DL, planversion));
		}
		// Returns the same object that all enabled steps above filled in.
		return elem;
	}

}
