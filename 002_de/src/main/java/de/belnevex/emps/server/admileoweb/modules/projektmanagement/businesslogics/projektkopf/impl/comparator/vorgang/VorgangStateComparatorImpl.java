/*
 * Diffs two project states Vorgang by Vorgang, matching entries by id. compare indexes both lists
 * in maps and collects ids present only after as added and ids present only before as removed. It
 * hands each id present in both to getChanges, which runs seventeen field checks in turn and
 * records the new value of every field that differs. Pairs with no change go to the unchanged list
 * and the rest to the changed list; all four lists and both projects form the returned result. The
 * class keeps no state between calls apart from the constant formatter.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class VorgangStateComparatorImpl implements VorgangStateComparator {
    /**
     * Pattern for the date strings on VorgangPojo: a date plus hours and minutes. A string in any
     * other shape makes LocalDateTime.parse throw DateTimeParseException, which aborts the whole
     * comparison.
     */
    public static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");


    @Inject
    public VorgangStateComparatorImpl() {
    }

    @Override
    public VorgangStateCompareResult compare(ProjektPojo before, ProjektPojo after) {

        // These lists are filled in map iteration order, not in the order of getData().
        final List<VorgangPojo> removedVorgaenge = new ArrayList<>();
        final List<VorgangPojo> addedVorgaenge = new ArrayList<>();
        final List<VorgangPair> changedVorgaenge = new ArrayList<>();
        final List<VorgangPair> unchangedVorgaenge = new ArrayList<>();

        // Ids must be unique within each project. Collectors.toMap throws IllegalStateException on
        // a duplicate key, so one repeated id fails the comparison.
        final Map<Long, VorgangPojo> mapIdVorgangBefore = before.getData().stream()
                .collect(Collectors.toMap(VorgangPojo::getId, vp -> vp));

        final Map<Long, VorgangPojo> mapIdVorgangAfter = after.getData().stream()
                .collect(Collectors.toMap(VorgangPojo::getId, vp -> vp));


        // Added means ids found only in after; the next stream does the mirror image for removed.
        // Example: before ids {1,2} and after ids {2,3} give added [3] and removed [1], and id 2
        // goes to getChanges.
        mapIdVorgangAfter.entrySet().stream()
                .filter(e -> !mapIdVorgangBefore.containsKey(e.getKey()))
                .map(Map.Entry::getValue)
                .forEach(addedVorgaenge::add);

        mapIdVorgangBefore.entrySet().stream()
                .filter(e -> !mapIdVorgangAfter.containsKey(e.getKey()))
                .map(Map.Entry::getValue)
                .forEach(removedVorgaenge::add);

        // Each id present in both maps yields exactly one pair, so changed plus unchanged together
        // hold one entry per shared id.
        mapIdVorgangAfter.entrySet().stream()
                .filter(e -> mapIdVorgangBefore.containsKey(e.getKey()))
                .forEach(e -> {
                    final VorgangPojo vorgangBefore = mapIdVorgangBefore.get(e.getKey());
                    final VorgangPojo vorgangAfter = e.getValue();

                    final Collection<VorgangStateChangeValue> changes = getChanges(vorgangBefore, vorgangAfter);
                    final VorgangPair vorgangPair = VorgangPair.builder()
                            .withBefore(vorgangBefore)
                            .withAfter(vorgangAfter)
                            .withChanges(changes)
                            .build();
                    // The only test is whether getChanges found anything; the pair keeps its
                    // change collection either way.
                    if (changes.isEmpty()) {
                        unchangedVorgaenge.add(vorgangPair);

                    } else {
                        changedVorgaenge.add(vorgangPair);
                    }
                });


        return VorgangStateCompareResult.builder()
                .withRemovedVorgaenge(removedVorgaenge)
                .withAddedVorgaenge(addedVorgaenge)
                .withChangedVorgaenge(changedVorgaenge)
                .withUnchangedVorgaenge(unchangedVorgaenge)
                .withBefore(before)
                .withAfter(after)
                .build();
    }

    /**
     * Appends one VorgangStateChangeValue per differing field in the declaration order of
     * VorgangStateChange, so the result holds zero to seventeen entries. Each entry carries only
     * the after value; the before value stays reachable through the pair. Both Vorgänge must carry
     * a StundenPojo and a KostenPojo, because those are read below without null checks.
     */
    private Collection<VorgangStateChangeValue> getChanges(VorgangPojo before, VorgangPojo after) {
        final List<VorgangStateChangeValue> changes = new ArrayList<>();
        /*
         * Parent abgleich (0 gilt als kein Parent)
         */
        Long parentIdBefore = before.getParent();
        Long parentIdAfter = after.getParent();
        // Null and 0 both mean no parent and are folded to null before comparing. Example: 0
        // before and null after is no change; 0 before and 7 after records PARENT with 7; 7 before
        // and 0 after records PARENT with null.
        parentIdBefore = (parentIdBefore == null || parentIdBefore == 0) ? null : parentIdBefore;
        parentIdAfter = (parentIdAfter == null || parentIdAfter == 0) ? null : parentIdAfter;
        if (!Objects.equals(parentIdBefore, parentIdAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.PARENT)
                    .withLongValue(parentIdAfter)
                    .build();
            changes.add(build);
        }


        /*
      Datum abgleich
     */
        LocalDate startDateBefore = before.getStart_date() == null ? null : LocalDateTime.parse(before.getStart_date(), FORMATTER).toLocalDate();
        LocalDate startDateAfter = after.getStart_date() == null ? null : LocalDateTime.parse(after.getStart_date(), FORMATTER).toLocalDate();
        // Only the day counts, because the time part is dropped after parsing. The same day at two
        // different times compares equal and records nothing, while null on one side only is a
        // change.
        if (!Objects.equals(startDateBefore, startDateAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.START_DATE)
                    .withLocalDateValue(startDateAfter)
                    .build();
            changes.add(build);
        }


        /*
     Datum abgleich
     */
        LocalDate endDateBefore = before.getEnd_date() == null ? null : LocalDateTime.parse(before.getEnd_date(), FORMATTER).toLocalDate();
        LocalDate endDateAfter = after.getEnd_date() == null ? null : LocalDateTime.parse(after.getEnd_date(), FORMATTER).toLocalDate();
        // Same day-only rule as the start date; a set end date that becomes null records END_DATE
        // with a null value.
        if (!Objects.equals(endDateBefore, endDateAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.END_DATE)
                    .withLocalDateValue(endDateAfter)
                    .build();
            changes.add(build);
        }

    /*
        Int vergleich
     */
        int durationBefore = before.getDuration();
        Integer durationAfter = after.getDuration();
        if (!Objects.equals(durationBefore, durationAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.DURATION)
                    .withIntValue(durationAfter)
                    .build();
            changes.add(build);
        }


    /*
        String vergleich
     */
        String textBefore = before.getText();
        String textAfter = after.getText();
        // Strings compare exactly: a change in case or in trailing spaces, or null against any
        // string, counts as a TEXT change.
        if (!Objects.equals(textBefore, textAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.TEXT)
                    .withStringValue(textAfter)
                    .build();
            changes.add(build);
        }

    /*
       String vergleich
    */
        String beschreibungBefore = before.getBeschreibung();
        String beschreibungAfter = after.getBeschreibung();
        // Same exact comparison for the description; the new text, possibly null, goes into the
        // string slot.
        if (!Objects.equals(beschreibungBefore, beschreibungAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.BESCHREIBUNG)
                    .withStringValue(beschreibungAfter)
                    .build();
            changes.add(build);
        }

        /*
           String vergleich
        */
        String wbsBefore = before.getWbs();
        String wbsAfter = after.getWbs();
        // WBS is compared as a plain string, like the text fields.
        if (!Objects.equals(wbsBefore, wbsAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.WBS)
                    .withStringValue(wbsAfter)
                    .build();
            changes.add(build);
        }


        /*
           LongVergleich
        */

        Long orderBefore = before.getOrder() == 0 ? null : before.getOrder();
        Long orderAfter = after.getOrder() == 0 ? null : after.getOrder();
        // Order 0 counts as no order and becomes null, like the parent rule: 0 to 3 records
        // SORT_ORDER with 3, and 3 to 0 records it with null.
        if (!Objects.equals(orderBefore, orderAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.SORT_ORDER)
                    .withLongValue(orderAfter)
                    .build();
            changes.add(build);
        }


        /*
            Vorgangstyp: Enum Vergleich
         */
        ProjektVorgangTyp vorgangTypBefore = before.getType() == null ? null : ProjektVorgangTyp.valueOf(before.getType());
        ProjektVorgangTyp vorgangTypAfter = after.getType() == null ? null : ProjektVorgangTyp.valueOf(after.getType());
        // Both type strings went through valueOf, which throws IllegalArgumentException for a name
        // that is not a ProjektVorgangTyp constant. On a difference the raw after string is
        // recorded, not the enum.
        if (!Objects.equals(vorgangTypBefore, vorgangTypAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.VORGANG_TYP)
                    .withStringValue(after.getType())
                    .build();
            changes.add(build);
        }

        /*
            ContraintEnum: String vergleich
             */
        String contraintTypeBefore = (before.getConstraint_type() == null) ? null : before.getConstraint_type();
        String contraintTypeAfter = (after.getConstraint_type() == null) ? null : after.getConstraint_type();
        // Constraint types are compared as raw strings with no enum conversion, so any string is
        // accepted and any spelling difference counts as a change.
        if (!Objects.equals(contraintTypeBefore, contraintTypeAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.CONSTRAINT_TYPE)
                    .withStringValue(after.getConstraint_type())
                    .build();
            changes.add(build);
        }

        /*
   Datum abgleich
   */
        LocalDate contraintDateBefore = before.getConstraint_date() == null ? null : LocalDateTime.parse(before.getConstraint_date(), FORMATTER).toLocalDate();
        LocalDate constraintDateAfter = after.getConstraint_date() == null ? null : LocalDateTime.parse(after.getConstraint_date(), FORMATTER).toLocalDate();
        // Constraint dates follow the same day-only rule as the start and end dates.
        if (!Objects.equals(contraintDateBefore, constraintDateAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.CONSTRAINT_DATE)
                    .withLocalDateValue(constraintDateAfter)
                    .build();
            changes.add(build);
        }

        /*
        StundenPojo
         */
        StundenPojo stundenPojoBefore = before.getStundenPojo();
        StundenPojo stundenPojoAfter = after.getStundenPojo();

        /*
            stundenKontingent: Duration Vergleich (Einheit: Stunde in Millisekunden)
        */
        Duration stundenKontingentBefore = stundenPojoBefore.getKontingent() == null ? null
                : new Duration(stundenPojoBefore.getKontingent().doubleValue(), 3600000L);
        Duration stundenKontingentAfter = stundenPojoAfter.getKontingent() == null ? null
                : new Duration(stundenPojoAfter.getKontingent().doubleValue(), 3600000L);
        // Hour figures are wrapped in Duration together with 3,600,000, the number of milliseconds
        // in an hour, and compared through Duration's equals. A null figure stays null, so null
        // against a value counts as a change.
        if (!Objects.equals(stundenKontingentBefore, stundenKontingentAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.STUNDEN_KONTINGENT)
                    .withDurationValue(stundenKontingentAfter)
                    .build();
            changes.add(build);
        }

        /*
         stundenPlan: Duration Vergleich
     */
        Duration stundenPlanBefore = stundenPojoBefore.getPlan() == null ? null
                : new Duration(stundenPojoBefore.getPlan().doubleValue(), 3600000L);
        Duration stundenPlanAfter = stundenPojoAfter.getPlan() == null ? null
                : new Duration(stundenPojoAfter.getPlan().doubleValue(), 3600000L);
        // Planned hours use the same Duration conversion and null rule as the hour Kontingent.
        if (!Objects.equals(stundenPlanBefore, stundenPlanAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.STUNDEN_PLAN)
                    .withDurationValue(stundenPlanAfter)
                    .build();
            changes.add(build);
        }

        /*
            stundenFortschrittGeschaetzt Int Vergleich
        */
        Integer stundenFortschrittGeschaetztBefore = stundenPojoBefore.getFortschrittGeschaetzt();
        Integer stundenFortschritGeschaetztAfter = stundenPojoAfter.getFortschrittGeschaetzt();
        // Estimated progress compares as Integer and is recorded in the int slot. Here null
        // against 0 counts as a change, unlike under the parent and order rules.
        if (!Objects.equals(stundenFortschrittGeschaetztBefore, stundenFortschritGeschaetztAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.STUNDEN_FORTSCHRITT_GESCHAETZT)
                    .withIntValue(stundenFortschritGeschaetztAfter)
                    .build();
            changes.add(build);
        }


        /*
        Kosten POJO
         */
        KostenPojo kostenPojoBefore = before.getKostenPojo();
        KostenPojo kostenPojoAfter = after.getKostenPojo();
        /*
            kostenKontingent: Double Vergleich
        */
        Double kostenKontingentBefore = kostenPojoBefore.getKostenKontingent() == null ? null : kostenPojoBefore.getKostenKontingent().doubleValue();
        Double kostenKontingentAfter = kostenPojoAfter.getKostenKontingent() == null ? null : kostenPojoAfter.getKostenKontingent().doubleValue();
        // Cost figures become Double and are compared with Double.equals, which matches exact
        // values. Amounts that differ only by rounding noise therefore count as changes, and 0.0
        // differs from -0.0.
        if (!Objects.equals(kostenKontingentBefore, kostenKontingentAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.KOSTEN_KONTINGENT)
                    .withDoubleValue(kostenKontingentAfter)
                    .build();
            changes.add(build);
        }


        /*
         kostenPlanPerson: Double Vergleich
     */
        Double kostenPlanPersonBefore = kostenPojoBefore.getPlanPerson() == null ? null : kostenPojoBefore.getPlanPerson().doubleValue();
        Double kostenPlanPersonAfter = kostenPojoAfter.getPlanPerson() == null ? null : kostenPojoAfter.getPlanPerson().doubleValue();
        // Same Double comparison for the PlanPerson cost figure.
        if (!Objects.equals(kostenPlanPersonBefore, kostenPlanPersonAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.KOSTEN_PLAN_PERSON)
                    .withDoubleValue(kostenPlanPersonAfter)
                    .build();
            changes.add(build);
        }

        /*
            weiterePlanKosten: Double Vergleich
        */
        Double weiterePlanKostenBefore = kostenPojoBefore.getPlanWeitere() == null ? null : kostenPojoBefore.getPlanWeitere().doubleValue();
        Double weiterePlanKostenAfter = kostenPojoAfter.getPlanWeitere() == null ? null : kostenPojoAfter.getPlanWeitere().doubleValue();
        // Same rule for the PlanWeitere figure. This is the last check, so KOSTEN_PLAN_WEITERE is
        // always the final entry when present.
        if (!Objects.equals(weiterePlanKostenBefore, weiterePlanKostenAfter)) {
            final VorgangStateChangeValue build = VorgangStateChangeValue.builder()
                    .withVorgangStateChange(VorgangStateChange.KOSTEN_PLAN_WEITERE)
                    .withDoubleValue(weiterePlanKostenAfter)
                    .build();
            changes.add(build);

        }
        // The returned list is mutable and is stored as is in the pair; compare treats an empty
        // list as unchanged.
        return changes;
    }

}
