/*
 * Adds one entity for each hour booking of an APZuordnungPerson, sorted with
 * ComparatorStundenbuchungDatumProjektnummerFull. The bookings can be limited to a month range
 * read from VON_BIS__MONAT_JAHR, the only filter type the container declares. The range runs from
 * the first day of the from-month to the last day of the to-month. It is applied only when both
 * ends are complete.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.base.util.comparatoren.ComparatorStundenbuchungDatumProjektnummerFull;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerStundenbuchungsdatenApzPerson extends AbstractDatencotainer<APZuordnungPerson> {

    public ContainerStundenbuchungsdatenApzPerson(EntityFillerInterface entityFillerInterface) {
        super(entityFillerInterface);
    }

    @Override
    public void fillContainer(APZuordnungPerson apZuordnung) {
        // An assignment without a person yields no entities, even when it holds bookings.
        if (apZuordnung == null || apZuordnung.getPerson_2() == null) {
            return;
        }

        // Read without a collector type. The casts require the filter to hold Integer values, or a
        // ClassCastException follows.
        Integer vonMonat = (Integer)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
        Integer vonJahr = (Integer)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
        Integer bisMonat = (Integer)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
        Integer bisJahr = (Integer)super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);

        DateUtil vonFilter = null;
        if (vonJahr != null && vonMonat != null) {
            // The filter month is passed to the DateUtil constructor plus one, and the range
            // starts on day 1 of that month.
            vonFilter = new DateUtil(vonJahr.intValue(), vonMonat.intValue() + 1, 1);
        }

        DateUtil bisFilter = null;
        if (bisJahr != null && bisMonat != null) {
            // Built on day 1 first; getActualMaximum then moves the date to the last day of the
            // to-month, so bookings on that day still count.
            bisFilter = new DateUtil(bisJahr.intValue(), bisMonat.intValue() + 1, 1);
            bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        List<Stundenbuchung> buchungen = new ArrayList<Stundenbuchung>();

        // Example: a from-month and from-year are set but the to-year is missing. vonFilter is
        // then built and bisFilter stays null, so this branch is skipped and every booking is kept
        // rather than an open-ended range.
        if (vonFilter != null && bisFilter != null) {
            for (Stundenbuchung buchung : apZuordnung.getBuchungen()) {
                if (DateUtil.between(buchung.getBuchungszeit(), vonFilter, bisFilter)) {
                    buchungen.add(buchung);
                }
            }
        } else {
            // Copies the bookings into a new list, so the sort below does not reorder the list
            // that getBuchungen returned.
            buchungen.addAll(apZuordnung.getBuchungen());
        }

        // Both branches fill the same local list, so filtered and unfiltered bookings are sorted
        // the same way before entities are added.
        Collections.sort(buchungen, new ComparatorStundenbuchungDatumProjektnummerFull());
        for (Stundenbuchung stundenbuchung : buchungen) {
            super.addEntity(EntityFiller.getEntityStundenbuchung(stundenbuchung, this, super.getEntityFillerInterface()));
        }
    }

    @Override
    public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
        return Arrays.asList(ObjectCollectorType.MITARBEITER_RESSOURCEN);
    }

    @Override
    public Set<BerichtFilterType> getPossibleFilterTypes() {
        return Collections.singleton(BerichtFilterType.VON_BIS__MONAT_JAHR);
    }
}
