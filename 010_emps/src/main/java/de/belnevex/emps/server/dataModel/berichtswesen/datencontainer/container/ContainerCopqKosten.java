/*
 * Builds cost-of-poor-quality report rows for a project element, one entity per booking period.
 * fillContainer picks the quality element in the subtree, loads its actual account costs and
 * service hours through ProjektKostenManager using the server's COPQ cost view, and merges the
 * element's own booking periods with those in the cost data. getFromDate and getToDate turn the
 * report filters into optional inclusive date bounds on those periods. Each surviving period
 * yields cost, cumulative cost, hours and cumulative hours.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.hilfsklassen.KostenTyp;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContainerCopqKosten extends AbstractDatencotainer<ProjektElement> {

	public ContainerCopqKosten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(ProjektElement projektElement) {
		if (projektElement == null) {
			return;
		}

		// The search includes the element itself, and the first match in the order of
		// getChildrenRekursivIncludingThis wins. A null element, no match or a missing COPQ view
		// each leave the container unchanged.
		ProjektElement copqQualityObject = projektElement.getChildrenRekursivIncludingThis().stream().filter((pse) -> pse.getProjektnummerFull().endsWith(".82")).findFirst().orElse(null);

		if (copqQualityObject == null) {
			return;
		}

		ProjektkostenAnsicht copqAnsicht = projektElement.getDataServer().getPM().getProjektkostenAnsichtCopqReport();

		if (copqAnsicht == null) {
			return;
		}

		DateUtil vonFilter = getFromDate(ObjectCollectorType.getObjectCollectorType(projektElement));
		DateUtil bisFilter = getToDate(ObjectCollectorType.getObjectCollectorType(projektElement));

		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(copqQualityObject, copqAnsicht)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstStundenDLVonKonten(true)
				.build();

		ProjektKostenDaten kostendaten = new ProjektKostenManager(projektElement.getDataServer()).getProjektKostenDaten(konfig);

		// The runtime periods are kept as their own set so the mapping step can test membership.
		// The union lists a period once even if both sources hold it, and still reports periods
		// known only to the cost data.
		Set<BuchungsPeriode> pseLaufzeit = new HashSet<>(copqQualityObject.getBuchungsperioden());

		Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
		buchungsPerioden.addAll(pseLaufzeit);
		buchungsPerioden.addAll(kostendaten.getBuchungsPerioden());

		// Both bounds are inclusive, because a period equal to the bound period passes, and each
		// bound is skipped when null. Entities are added in HashSet iteration order, not in time
		// order.
		buchungsPerioden
				.stream()
				.filter(bp -> vonFilter == null ? true : !bp.before(new BuchungsPeriode(vonFilter)))
				.filter(bp -> bisFilter == null ? true : !bp.after(new BuchungsPeriode(bisFilter)))
				.map((BuchungsPeriode bp) -> {
					// getWerts second argument is 0, or Duration.ZERO_DURATION for hours, for
					// periods in the element's runtime. It is null for periods that came only from
					// the cost data.
					Double kosten = kostendaten.getIstkostenVonKonten().getWert(bp, pseLaufzeit.contains(bp) ? 0. : null);
					Double kostenKumuliert = kostendaten.getIstkostenVonKonten().getSummeBis(bp);
					Duration stunden = kostendaten.getIstStundenDLVonKonten().getWert(bp, pseLaufzeit.contains(bp) ? Duration.ZERO_DURATION : null);
					Duration stundenKumuliert = kostendaten.getIstStundenDLVonKonten().getSummeBis(bp);

					return EntityFiller.getEntityProjektKosten(copqQualityObject, KostenTyp.COPQ, bp, kosten, kostenKumuliert, stunden, stundenKumuliert, this, getEntityFillerInterface());
				})
				.forEach(entity -> addEntity(entity));
	}

	/**
	 * Resolves the upper bound. An explicit BIS_DATUM wins; otherwise the MONAT_JAHR pair is used,
	 * or the BIS pair of VON_BIS__MONAT_JAHR when either value is missing. The result is the
	 * month's last day, and null when no complete pair exists. Months go straight into
	 * Calendar.MONTH, so month 1 with year 2024 gives 29 February 2024.
	 */
	private DateUtil getToDate(ObjectCollectorType collectorType) {
		DateUtil bisFilter = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterCriterion.BIS_DATUM,collectorType);

		if (bisFilter == null) {
			Number bisMonat = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT,collectorType);
			Number bisJahr = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR,collectorType);

			if (bisMonat == null || bisJahr == null) {
				bisMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT,
						collectorType);
				bisJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR,
						collectorType);
			}

			if (bisMonat != null && bisJahr != null) {
				bisFilter = new DateUtil();
				// Day 1 is set before month and year so that today's day, such as the 31st, cannot
				// roll the date past a shorter target month.
				bisFilter.set(Calendar.DATE, 1);
				bisFilter.set(Calendar.MONTH, bisMonat.intValue());
				bisFilter.set(Calendar.YEAR, bisJahr.intValue());
				bisFilter.set(Calendar.DATE, bisFilter.getActualMaximum(Calendar.DATE));
			}
		}
		return bisFilter;
	}

	/**
	 * Mirrors getToDate for the lower bound but keeps the first day of the month. With MONAT_JAHR,
	 * both bounds together cover exactly that month.
	 */
	private DateUtil getFromDate(ObjectCollectorType collectorType) {
		DateUtil vonFilter = (DateUtil) super.getFilterValue(FilterType.VON_BIS__TAG_MONAT_JAHR,FilterCriterion.VON_DATUM, collectorType);

		if (vonFilter == null) {
			Number vonMonat = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.MONAT,collectorType);
			Number vonJahr = (Number) super.getFilterValue(FilterType.MONAT_JAHR, FilterCriterion.JAHR,collectorType);
			if (vonMonat == null || vonJahr == null) {
				vonMonat = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT,collectorType);
				vonJahr = (Number) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR,collectorType);
			}
			if (vonMonat != null && vonJahr != null) {
				vonFilter = new DateUtil();
				vonFilter.set(Calendar.DATE, 1);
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
		return new HashSet<>(
				Arrays.asList(FilterType.VON_BIS__TAG_MONAT_JAHR, FilterType.MONAT_JAHR, FilterType.VON_BIS__MONAT_JAHR));
	}

}
