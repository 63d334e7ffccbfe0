/*
 * Turns a project element and its whole subtree into report entities that carry actual costs and
 * hours for each booking period. fillContainer first works out a from/to date range from the
 * report filters, using getFromDate and getToDate. It then loads the cost records for the subtree.
 * For every element that has a cost record, it emits one entity per period inside that range. The
 * periods are the union of the element's own booking periods and the periods in its record.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.utils.KostenTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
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
		if (projektElement == null) {
			return;
		}

		// The meter is labelled with the full project number and is closed by finished(true) once
		// all entities are added.
		final PerformanceMeter pm = new PerformanceMeter("fillContainerProjektKosten " + projektElement.getProjektnummerFull());

		// Either bound may come back null; a null bound leaves that side of the period filter
		// open.
		final DateUtil vonFilter = getFromDate(ObjectCollectorType.getObjectCollectorType(projektElement));
		final DateUtil bisFilter = getToDate(ObjectCollectorType.getObjectCollectorType(projektElement));

		// Requests the account-based actual values: internal, external and non-service costs, plus
		// service hours. The period loop reads only getIstkostenVonKonten and
		// getIstStundenDLVonKonten from each record.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(projektElement)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstStundenDLVonKonten(true)
				.build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(projektElement.getDataServer());
		// Records are matched to their elements by id in the stream below. It keeps only elements
		// that have a record, so findFirst always finds one and orElse(null) is never reached.
		// toMap throws IllegalStateException on a duplicate key, so each element must appear once
		// in the subtree list.
		List<ProjektKostenDaten> kostendaten = projektKostenModule.getProjektKostenDatenRekursiv(konfig);

		// Maps every element of the subtree, the root included, that has a cost record to the first
		// cost record with its id; elements without one are left out.
		Map<ProjektElement, ProjektKostenDaten> kostenDatenMap = projektElement.getChildrenRekursivIncludingThis().stream()
				.filter(pse -> kostendaten.stream().anyMatch(daten -> daten.getProjektElementId() == pse.getId()))
				.collect(Collectors.toMap(pse -> pse, pse -> kostendaten.stream().filter(daten -> daten.getProjektElementId() == pse.getId()).findFirst().orElse(null)));

		kostenDatenMap.entrySet().stream()
				.map(entry -> {
					final ProjektElement pse = entry.getKey();
					final ProjektKostenDaten daten = entry.getValue();

					// Kept as a separate set because the zero-or-null decision below must test
					// against the element's own runtime, not against the union built next.
					final Set<BuchungsPeriode> pseLaufzeit = new HashSet<>(pse.getBuchungsperioden());

					// The union lists a period once even when it is in both sources, so a period
					// with bookings outside the runtime still yields an entity.
					final Set<BuchungsPeriode> buchungsPerioden = new HashSet<>();
					buchungsPerioden.addAll(pseLaufzeit);
					buchungsPerioden.addAll(daten.getBuchungsPerioden());

					// Bounds are compared as BuchungsPeriode values, not as raw dates. A period
					// equal to the from or to period is kept, so both ends are inclusive.
					return buchungsPerioden.stream()
							.filter(bp -> vonFilter == null ? true : !bp.before(new BuchungsPeriode(vonFilter)))
							.filter(bp -> bisFilter == null ? true : !bp.after(new BuchungsPeriode(bisFilter)))
							.map(bp -> {
								// Nullwerte außerhalb der Laufzeit werden als leer ausgegeben
								Double kosten = daten.getIstkostenVonKonten().getWert(bp, 0.0);
								// Example: take an element whose runtime is January to March, with
								// a record that also holds April. A zero in February stays 0.0,
								// while a zero in April becomes null.
								if (kosten == 0.0 && !pseLaufzeit.contains(bp)) {
									kosten = null;
								}

								// The running total is taken even when kosten was just set to
								// null, so a blank period still shows the cumulative value.
								final Double kostenKumuliert = daten.getIstkostenVonKonten().getSummeBis(bp);

								Duration stunden = daten.getIstStundenDLVonKonten().getWert(bp, Duration.ZERO_DURATION);
								// Same rule as for costs, with Duration.ZERO_DURATION as the zero
								// value, compared with equals because Duration is an object.
								if (Duration.ZERO_DURATION.equals(stunden) && !pseLaufzeit.contains(bp)) {
									stunden = null;
								}
								final Duration stundenKumuliert = daten.getIstStundenDLVonKonten().getSummeBis(bp);

								// One entity per element and period, always tagged
								// PROJEKTANSICHT_IST.
								return EntityFiller.getEntityProjektKosten(pse, KostenTyp.PROJEKTANSICHT_IST, bp, kosten, kostenKumuliert, stunden, stundenKumuliert, this, this.getEntityFillerInterface());
							}).collect(Collectors.toList());
				})
				.flatMap(Collection::stream)
				.forEach(entity -> {
					// Entities arrive in no guaranteed order, because the period sets are HashSets
					// and toMap promises no map type or order.
					addEntity(entity);
				});

		pm.finished(true);
	}

	/**
	 * Resolves the upper bound in three steps. First it takes an explicit to-date from
	 * VON_BIS__TAG_MONAT_JAHR. Failing that, it takes month and year from MONAT_JAHR. Failing
	 * that, it takes to-month and to-year from VON_BIS__MONAT_JAHR. A month without a year, or a
	 * year without a month, counts as unset, and null is returned when no complete pair exists.
	 */
	private DateUtil getToDate(final ObjectCollectorType collectorType) {
	    DateUtil bisFilter = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM, collectorType);

		// Prüfe MONAT_JAHR, danach VON_BIS__MONAT_JAHR
		if (bisFilter == null) {
		    Number bisMonat =  (Number)super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.MONAT, collectorType);
		    Number bisJahr = (Number)super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR, collectorType);

			// MONAT_JAHR nicht vollständig gesetzt?
			if (bisMonat == null || bisJahr == null) {
			    bisMonat = (Number)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
			    bisJahr = (Number)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);
			}

			// Monat und Jahr gesetzt: letzter Tag des Monats
			if (bisMonat != null && bisJahr != null) {
				// Day 1 is set before month and year, so a current day such as the 31st cannot
				// carry over into the following month when the target month is shorter.
				bisFilter = new DateUtil();
				bisFilter.set(Calendar.DAY_OF_MONTH, 1);
				bisFilter.set(Calendar.MONTH, bisMonat.intValue());
				bisFilter.set(Calendar.YEAR, bisJahr.intValue());
				// getActualMaximum gives the length of the chosen month, for example 30 for a
				// 30-day month, so the bound becomes that month's last day.
				bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		}

		return bisFilter;
	}

	/**
	 * Mirrors getToDate with the from criteria, falling back through the same three filter types.
	 * A month and year pair resolves to the first day of that month.
	 */
	private DateUtil getFromDate(final ObjectCollectorType collectorType) {
		DateUtil vonFilter = (DateUtil)super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM, collectorType);

		// Prüfe MONAT_JAHR, danach VON_BIS__MONAT_JAHR
		if (vonFilter == null) {
		    Number vonMonat = (Number)super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.MONAT, collectorType);
		    Number vonJahr = (Number)super.getFilterValue(BerichtFilterType.MONAT_JAHR, BerichtFilterCriterion.JAHR, collectorType);

			// MONAT_JAHR nicht vollständig gesetzt?
			if (vonMonat == null || vonJahr == null) {
			    vonMonat = (Number)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT, collectorType);
			    vonJahr = (Number)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR, collectorType);
			}

			// Monat und Jahr gesetzt: erster Tag des Monats
			if (vonMonat != null && vonJahr != null) {
				// Built the same way as the to-date, with day 1 set first so the month change
				// cannot roll over.
				vonFilter = new DateUtil();
				vonFilter.set(Calendar.DAY_OF_MONTH, 1);
				vonFilter.set(Calendar.MONTH, vonMonat.intValue());
				vonFilter.set(Calendar.YEAR, vonJahr.intValue());
				vonFilter.set(Calendar.DAY_OF_MONTH, vonFilter.getActualMinimum(Calendar.DAY_OF_MONTH));
			}
		}

		return vonFilter;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		// Accepts every project collector type, the same list ContainerProjektdaten uses.
		return ObjectCollectorType.getAllProjectTypes();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Declares no filter types of its own, although fillContainer still reads date filters
		// through getFilterValue.
		return Collections.emptySet();
	}
}
