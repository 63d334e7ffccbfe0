/*
 * Fills a report container with cost rows for a project element and its whole subtree: one entity
 * per element and booking period. It first works out an optional from and to date from the
 * container's filter values. It then loads the cost records for the subtree once and pairs each
 * element with its record by id. For each pair, it takes the union of the element's own booking
 * periods and the periods in its record, and keeps only those inside the date range. Each kept
 * period becomes an entity holding per-period and cumulative actual costs and hours.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.hilfsklassen.KostenTyp;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class ContainerProjektKosten extends AbstractDatencotainer<ProjektElement> {

	public ContainerProjektKosten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(ProjektElement projektElement) {
		// A null element adds nothing and returns before the performance meter starts.
		if (projektElement == null) {
			return;
		}

		PerformanceMeter pm = new PerformanceMeter("fillContainerProjektKosten " + projektElement.getProjektnummerFull());

		// Either bound may come back null, which leaves that side of the period filter open.
		DateUtil vonFilter = getFromDate(ObjectCollectorType.getObjectCollectorType(projektElement));
		DateUtil bisFilter = getToDate(ObjectCollectorType.getObjectCollectorType(projektElement));

		// Enables the account-based actual costs and hours; the entity loop below reads
		// getIstkostenVonKonten and getIstStundenDLVonKonten from the resulting records.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(projektElement)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstStundenDLVonKonten(true)
				.build();

		final List<ProjektKostenDaten> kostendaten = new ProjektKostenManager(projektElement.getDataServer())
				.getProjektKostenDatenRekursiv(konfig);

		// Maps every element of the subtree, including the root, to its cost record by matching
		// ids; an element without a record is skipped.
		Map<ProjektElement, ProjektKostenDaten> kostenDatenMap = new HashMap<>();
		// If several records carry the same id, findFirst keeps the earliest one in the list; the
		// whole list is scanned once per element.
		projektElement.getChildrenRekursivIncludingThis().forEach(pse -> kostendaten.stream()
				.filter(daten -> daten.getProjektElementId() == pse.getId())
				.findFirst()
				.ifPresent(daten -> kostenDatenMap.put(pse, daten)));

		// Both the HashMap and the HashSet of periods iterate in unspecified order, so entities
		// are not added in period or element order.
		kostenDatenMap.entrySet().stream()
			.map(entry -> {
				ProjektElement pse = entry.getKey();
				ProjektKostenDaten daten = entry.getValue();

				// This copy of the element's own periods is kept apart so the steps below can tell
				// its own periods from periods that appear only in the cost record.
				Set<BuchungsPeriode> pseLaufzeit = new HashSet<>(pse.getBuchungsperioden());
				Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
				buchungsPerioden.addAll(pseLaufzeit);
				// The union gives a row for a period that has cost data outside the element's own
				// periods, and a single row when a period is in both sets.
				buchungsPerioden.addAll(daten.getBuchungsPerioden());
				// Both bounds are inclusive: a period equal to the bound passes, because only
				// periods strictly before the start or after the end are dropped.
				return buchungsPerioden.stream()
						.filter(bp -> ( vonFilter == null ? true : !bp.before(new BuchungsPeriode(vonFilter))))
						.filter(bp -> ( bisFilter == null ? true : !bp.after (new BuchungsPeriode(bisFilter) )))
						.map(bp -> {
							Double kosten = daten.getIstkostenVonKonten().getWert(bp, 0.0);
							// A zero outside the element's own periods becomes null, while a zero
							// inside them stays 0.0; for example, an element running January to
							// June shows 0.0 for an empty March and null for an empty July that
							// appears only in the record.
							if (kosten == 0.0 && !pseLaufzeit.contains(bp)) {
								kosten = null;
							}
							// The cumulative sum is never nulled, so rows outside the element's
							// own periods still carry the running total.
							Double kostenKumuliert = daten.getIstkostenVonKonten().getSummeBis(bp);
							Duration stunden = daten.getIstStundenDLVonKonten().getWert(bp, Duration.ZERO_DURATION);
							if (Duration.ZERO_DURATION.equals(stunden) && !pseLaufzeit.contains(bp)) {
								stunden = null;
							}
							Duration stundenKumuliert = daten.getIstStundenDLVonKonten().getSummeBis(bp);
							return EntityFiller.getEntityProjektKosten(
								pse,
								KostenTyp.PROJEKTANSICHT_IST,
								bp,
								kosten,
								kostenKumuliert,
								stunden,
								stundenKumuliert,
								this,
								getEntityFillerInterface());
						})
						.collect(Collectors.toList());})
			.flatMap(Collection::stream)
			.forEach(entity -> addEntity(entity));

		pm.finished(true);
	}

	/**
	 * The end date is looked up in this order: the exact BIS_DATUM of the day range, then month
	 * and year from MONAT_JAHR, then BIS_MONAT and BIS_JAHR. The last pair is read through the
	 * overload that takes no collector type. The result is null when none of these is set.
	 */
	private DateUtil getToDate(ObjectCollectorType collectorType) {
		DateUtil bisFilter = (DateUtil) getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM, collectorType);
		if (bisFilter == null) {
			Number bisMonat = (Number) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT, collectorType);
			Number bisJahr = (Number) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR, collectorType);
			if (bisMonat == null || bisJahr == null) {
				bisMonat = (Number) getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
				bisJahr = (Number) getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);
			}
			if (bisMonat != null && bisJahr != null) {
				bisFilter = new DateUtil();
				// Moving to day 1 before changing the month keeps the day valid in every target
				// month.
				bisFilter.set(Calendar.DAY_OF_MONTH, 1);
				bisFilter.set(Calendar.MONTH, bisMonat.intValue());
				bisFilter.set(Calendar.YEAR, bisJahr.intValue());
				bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		}
		return bisFilter;
	}

	/**
	 * The start date uses the same order of lookups as getToDate, with the collector type passed
	 * in the fallback as well. A built date falls on the first day of the month.
	 */
	private DateUtil getFromDate(ObjectCollectorType collectorType) {
		DateUtil vonFilter = (DateUtil) getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.VON_DATUM, collectorType);
		if (vonFilter == null) {
			Number vonMonat = (Number) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT, collectorType);
			Number vonJahr = (Number) getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR, collectorType);
			if (vonMonat == null || vonJahr == null) {
				vonMonat = (Number) getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT, collectorType);
				vonJahr = (Number) getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR, collectorType);
			}
			if (vonMonat != null && vonJahr != null) {
				vonFilter = new DateUtil();
				vonFilter.set(Calendar.DAY_OF_MONTH, 1);
				vonFilter.set(Calendar.MONTH, vonMonat.intValue());
				vonFilter.set(Calendar.YEAR, vonJahr.intValue());
			}
		}
		return vonFilter;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return ObjectCollectorType.getAllProjectTypes();
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
}
