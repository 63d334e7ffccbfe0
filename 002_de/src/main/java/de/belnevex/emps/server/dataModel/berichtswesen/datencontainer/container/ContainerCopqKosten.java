/*
 * Builds one COPQ cost entity per booking period for a project element. It takes the first element
 * in the element's subtree (itself included) whose full project number ends in ".82", loads that
 * element's actual account costs and service hours through the COPQ cost view, and emits each
 * period's value with its running total. The report's date filters narrow the periods through
 * getFromDate and getToDate. Each tries a day-precise range first, then a single month/year, then
 * a month/year range. A missing element, view or filter range means no entities or no bound rather
 * than an error.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.utils.KostenTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContainerCopqKosten extends AbstractDatencotainer<ProjektElement> {

	public ContainerCopqKosten(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer#fillContainer(java.lang.Object)
	 */
	@Override
	public void fillContainer(ProjektElement projektElement) {

		if(projektElement == null) {
			return;
		}

		// Only the first match in the order returned by getChildrenRekursivIncludingThis is used;
		// further ".82" elements are ignored, and with no match the container stays empty.
		final ProjektElement copqQualityObject = projektElement.getChildrenRekursivIncludingThis().stream()
				.filter(pse -> pse.getProjektnummerFull().endsWith(".82"))
				.findFirst()
				.orElse(null);
		if(copqQualityObject == null) {
			return;
		}

		// Without the COPQ cost view no cost data can be loaded, so nothing is added.
		final ProjektkostenAnsicht copqAnsicht = projektElement.getDataServer().getPM().getProjektkostenAnsichtCopqReport();
		if(copqAnsicht == null) {
			// Ansicht ist nicht vorhanden
			return;
		}

		// FIXME was wenn weitere ebenen Relevant sind
		final DateUtil vonFilter = getFromDate(ObjectCollectorType.getObjectCollectorType(projektElement));
		// Both bounds are read for the collector type derived from the same element, so they
		// always come from the same filter scope; a null result means that side is open.
		final DateUtil bisFilter = getToDate(ObjectCollectorType.getObjectCollectorType(projektElement));

		// Enables every actual-from-accounts cost kind (internal service, external service,
		// non-service) plus service hours, which are the two series read per period below.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(copqQualityObject, copqAnsicht)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstStundenDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(projektElement.getDataServer());
		final ProjektKostenDaten kostendaten = projektKostenModule.getProjektKostenDaten(konfig);

		// This set serves twice: as a source of periods and as the membership test that decides
		// which periods get a zero instead of null for missing values.
		final Set<BuchungsPeriode> pseLaufzeit = new HashSet<>(copqQualityObject.getBuchungsperioden());

		// get relevant buchungsperioden based on Projekt Kosten Ansicht relevant periods
		final Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
		// The union keeps periods of the element's term that have no bookings, and also periods
		// with bookings outside that term; duplicates collapse in the set.
		buchungsPerioden.addAll(pseLaufzeit);
		buchungsPerioden.addAll(kostendaten.getBuchungsPerioden());

		// The set gives no ordering, so entities are added in hash order, not by period.
		buchungsPerioden.stream()
		// filter
		.filter(bp -> vonFilter == null ? true : !bp.before(new BuchungsPeriode(vonFilter)))
		.filter(bp -> bisFilter == null ? true : !bp.after(new BuchungsPeriode(bisFilter)))
		// to entity
		.map(bp -> {
			// Periods inside the element's own term pass 0.0 as the second argument of getWert,
			// and other periods pass null. The zero-duration versus null choice for hours on the
			// next lines follows the same rule.
			final Double kosten = kostendaten.getIstkostenVonKonten().getWert(bp, pseLaufzeit.contains(bp) ? 0.0 : null);
			// getSummeBis gives the cumulative value up to this period, independent of the date
			// filter, so a filtered report still shows totals from the start.
			final Double kostenKumuliert = kostendaten.getIstkostenVonKonten().getSummeBis(bp);
			final Duration stunden = kostendaten.getIstStundenDLVonKonten().getWert(bp, pseLaufzeit.contains(bp) ? Duration.ZERO_DURATION : null);
			final Duration stundenKumuliert = kostendaten.getIstStundenDLVonKonten().getSummeBis(bp);

			return EntityFiller.getEntityProjektKosten(copqQualityObject,
					KostenTyp.COPQ,
					bp,
					kosten,
					kostenKumuliert,
					stunden,
					stundenKumuliert,
					this,
					getEntityFillerInterface());
		})
		.forEach(entity -> addEntity(entity));
	}


	/**
	 * Returns the end bound by falling back from a day-precise end date, to a single month/year,
	 * to the end month/year of a range. If neither pair is complete it returns null, and no end
	 * bound applies.
	 */
	private DateUtil getToDate(final ObjectCollectorType collectorType) {
		DateUtil bisFilter = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM, collectorType);
		if(bisFilter == null) {
			Number bisMonat = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.MONAT, collectorType);
			Number bisJahr = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR, collectorType);

			// A single month/year only counts when both parts are set; otherwise both values are
			// replaced by the range's end month and year.
			if(bisMonat == null || bisJahr == null) {
				bisMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT, collectorType);
				bisJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR, collectorType);
			}

			if(bisMonat != null && bisJahr != null) {
				bisFilter = new DateUtil();
				// first day, so a shorter target month does not overflow into the next one
				bisFilter.set(Calendar.DAY_OF_MONTH, 1);
				// The month number goes straight into Calendar.MONTH, which counts January as 0,
				// so a value of 1 selects the second calendar month.
				bisFilter.set(Calendar.MONTH, bisMonat.intValue());
				bisFilter.set(Calendar.YEAR, bisJahr.intValue());
				// Moving to the month's last day makes the bound cover the whole month; for
				// Calendar.MONTH 1 in a leap year this is day 29.
				bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH));
			}

		}
		return bisFilter;
	}

	/**
	 * Mirrors getToDate for the start bound, using the same single month/year filter first and
	 * then the range's start month and year.
	 */
	private DateUtil getFromDate(final ObjectCollectorType collectorType) {
		DateUtil vonFilter = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM, collectorType);

		if(vonFilter == null) {
			Number vonMonat = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.MONAT, collectorType);
			Number vonJahr = (Number) super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR, collectorType);

			if(vonMonat == null || vonJahr == null) {
				vonMonat = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT, collectorType);
				vonJahr = (Number) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR, collectorType);
			}

			if(vonMonat != null && vonJahr != null) {
				vonFilter = new DateUtil();
				// first day, so a shorter target month does not overflow into the next one
				vonFilter.set(Calendar.DAY_OF_MONTH, 1);
				vonFilter.set(Calendar.MONTH, vonMonat.intValue());
				vonFilter.set(Calendar.YEAR, vonJahr.intValue());
				// The actual minimum is day 1, so this keeps the bound at the start of the month
				// already set above.
				vonFilter.set(Calendar.DAY_OF_MONTH, vonFilter.getActualMinimum(Calendar.DAY_OF_MONTH));
			}

		}
		return vonFilter;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// Offered for every project collector type, matching the ProjektElement input.
		return ObjectCollectorType.getAllProjectTypes();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// These are exactly the three filter types that getFromDate and getToDate query.
		return new HashSet<>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterType.MONAT_JAHR, BerichtFilterType.VON_BIS__MONAT_JAHR));
	}

}
