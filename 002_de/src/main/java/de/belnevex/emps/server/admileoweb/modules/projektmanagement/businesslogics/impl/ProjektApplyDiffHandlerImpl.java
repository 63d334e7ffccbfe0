/*
 * Applies a list of Diff records to a target project, taking new values from a source project, and
 * changes the target in place before returning it. applyDiffs handles tasks (VorgangPojo) first,
 * then links, then resources (VorgangXPersonPojo), filtering the diffs by object type for each
 * group. Tasks go remove, edit, add; links go remove, add, edit; resource diffs are grouped by
 * their owning task and then go remove, add, edit. Diffs whose attribute is null add or remove
 * whole objects, and diffs that carry an attribute go to the overloaded applyAttributeDiff
 * methods. Those methods copy the source value, or for numbers and dates add a delta to the
 * target's own value. Any object missing from a project it is looked up in is skipped without
 * error.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAction;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType;
import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektApplyDiffHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProjektApplyDiffHandlerImpl implements ProjektApplyDiffHandler{

    /**
     * Dates are stored as strings with hours and minutes but are parsed to LocalDate, so every
     * date this class writes has its time of day reset to 00:00.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Resources run after tasks, so a resource diff for a task added in this same call finds that
     * task in the target. The returned object is the same instance that was passed in as
     * toProjektPojo.
     */
    @Override
    public ProjektPojo applyDiffs(ProjektPojo toProjektPojo, ProjektPojo fromProjektPojo, List<Diff> diffs) {

        // 1) Vorgänge
        applyVorgangDiffs(toProjektPojo, fromProjektPojo, diffs);

        // 2) Verbindungen
        applyLinkDiffs(toProjektPojo, fromProjektPojo, diffs);

        // 3) Ressourcen
        applyResourceDiffs(toProjektPojo, fromProjektPojo, diffs);

        return toProjektPojo;
    }

    /**
     * Verwaltung von entfernen / bearbeiten / hinzufügen von Vorgängen an einem Projektstrukturplan.
     */
    private void applyVorgangDiffs(ProjektPojo toProjektPojo, ProjektPojo fromProjektPojo, List<Diff> diffs) {
        List<Diff> vorgangDiffs = this.filterByObjectType(DiffObjectType.VORGANG, diffs);

        // Removal runs before editing, so edit diffs for a removed task find nothing and are
        // skipped. Adding runs after editing, so a task new in this call gets only its
        // add-attribute diffs; its edit diffs are skipped because the task is not yet in the
        // target.
        applyRemoveVorgangDiffs(toProjektPojo, vorgangDiffs);
        applyEditVorgangDiffs(toProjektPojo, fromProjektPojo, vorgangDiffs);
        applyAddVorgangDiffs(toProjektPojo, fromProjektPojo, vorgangDiffs);
    }

    private void applyLinkDiffs(ProjektPojo toProjekt, ProjektPojo fromProjekt, List<Diff> diffs) {
        List<Diff> linkDiffs = this.filterByObjectType(DiffObjectType.LINK, diffs);

        // Adding runs before editing here, unlike for tasks, so edit diffs do reach links added in
        // this same call.
        applyRemoveLinkDiffs(toProjekt, linkDiffs);
        applyAddLinkDiffs(toProjekt, fromProjekt, linkDiffs);
        applyEditLinkDiffs(toProjekt, fromProjekt, linkDiffs);
    }

    private void applyResourceDiffs(ProjektPojo toProjekt, ProjektPojo fromProjekt, List<Diff> diffs) {
        List<Diff> ressourcenDiffs = this.filterByObjectType(DiffObjectType.RESSOURCE, diffs);

        // Resource diffs are grouped by the task they belong to (getVorgangId), not by their own
        // object ID, so each task pair is looked up only once.
        Map<Long, List<Diff>> diffVorgangIdMap = getDiffVorgangIdMap(ressourcenDiffs);
        for (Map.Entry<Long, List<Diff>> diffVorgangIdMapEntry : diffVorgangIdMap.entrySet())
        {
            Long vorgangId = diffVorgangIdMapEntry.getKey();
            List<Diff> diffsForVorgangId = diffVorgangIdMapEntry.getValue();
            Optional<VorgangPojo> toVorgangOptional = this.findVorgang(vorgangId, toProjekt);
            Optional<VorgangPojo> fromVorgangOptional = this.findVorgang(vorgangId, fromProjekt);

            // A task must exist in both projects; resource diffs for a task missing from either
            // one are dropped.
            if(!fromVorgangOptional.isPresent() || !toVorgangOptional.isPresent())
            {
                continue;
            }

            VorgangPojo toVorgang = toVorgangOptional.get();
            VorgangPojo fromVorgang = fromVorgangOptional.get();

            applyRemoveResourceDiffs(diffsForVorgangId, toVorgang);
            applyAddResourceDiffs(diffsForVorgangId, toVorgang, fromVorgang);
            applyEditResourceDiffs(diffsForVorgangId, toVorgang, fromVorgang);
        }
    }


    /* ADD Actions */

    private void applyAddVorgangDiffs(ProjektPojo toProjekt, ProjektPojo fromProjekt, List<Diff> diffs) {
        // An object-level add has the ADD action and a null attribute. The attribute diffs for new
        // tasks are the add-action diffs with an attribute, grouped by task ID so each new task
        // can find its own.
        List<Diff> addActions = this.getAddObjectDiffs(diffs);
        List<Diff> attributeDiffs = this.getAddAttributeDiffs(diffs);

        Map<Long, List<Diff>> attributeDiffsForVorgangIdMap = this.getDiffObjectIdMap(attributeDiffs);

        for (Diff diff : addActions) {
            Long vorgangId = diff.getObjectId();
            Optional<VorgangPojo> fromVorgangOptional = this.findVorgang(vorgangId, fromProjekt);
            // A task missing from the source project has no values to copy, so its add diff is
            // ignored.
            if(!fromVorgangOptional.isPresent())
            {
                continue;
            }

            VorgangPojo from = fromVorgangOptional.get();
            // The new task gets default values first, and only its add-attribute diffs then
            // overwrite them.
            VorgangPojo to = createDefaultVorgang(from, fromProjekt, toProjekt);
            // The task is appended to the target list, so the later link and resource steps can
            // find it by ID.
            toProjekt.getData().add(to);

            // add attributes to vorgang pojo
            attributeDiffsForVorgangIdMap.getOrDefault(vorgangId, new ArrayList<>()).
                    forEach(attributeDiff -> applyAttributeDiff(to, from, attributeDiff));
        }
    }

    private void applyAddLinkDiffs(ProjektPojo toProjekt, ProjektPojo fromProjekt, List<Diff> diffs) {
        List<Diff> addActions = this.getAddObjectDiffs(diffs);

        for (Diff diff : addActions) {
            Long linkId = diff.getObjectId();
            Optional<LinkPojo> linkOptional = findLink(linkId, fromProjekt);
            if(linkOptional.isPresent())
            {
                LinkPojo linkPojo = linkOptional.get();
                // The LinkPojo taken from the source project is put into the target list as it is;
                // no new LinkPojo is built.
                toProjekt.getLinks().add(linkPojo);
            }
        }
    }

    private void applyAddResourceDiffs(List<Diff> diffsForVorgangId, VorgangPojo toVorgang, VorgangPojo fromVorgang) {
        List<Diff> addActions = getAddObjectDiffs(diffsForVorgangId);
        List<Diff> addAttributeDiffs = getAddAttributeDiffs(diffsForVorgangId);
        Map<Long, List<Diff>> attributeDiffsForResourceId = getDiffObjectIdMap(addAttributeDiffs);
        for (Diff diff : addActions) {
            Long resourceId = diff.getObjectId();
            // A resource already on the target task is not added again, so a repeated add diff
            // creates no duplicate.
            if (this.findResource(resourceId, toVorgang).isPresent()) {
                continue;
            }

            Optional<VorgangXPersonPojo> resourceToAddOpt = this.findResource(resourceId, fromVorgang);
            if (!resourceToAddOpt.isPresent()) {
                continue;
            }

            VorgangXPersonPojo fromResource = resourceToAddOpt.get();
            // Default values such as active=true and responsible=false hold unless the
            // add-attribute diffs below overwrite them.
            VorgangXPersonPojo resource = createDefaultResource(fromResource);

            toVorgang.getResources().add(resource);

            // add attributes to vorgang x person
            attributeDiffsForResourceId.getOrDefault(resourceId, new ArrayList<>())
                    .forEach(attributeDiff -> applyAttributeDiff(resource, fromResource, attributeDiff));
        }
    }


    /* REMOVE Actions */

    private void applyRemoveVorgangDiffs(ProjektPojo toProjektPojo, List<Diff> diffs) {
        // Only object-level remove diffs count. IDs not found in the target are ignored, and
        // List.remove removes the first element equal to the one found.
        List<Diff> removeActions = this.getRemoveObjectDiffs(diffs);

        for (Diff diff : removeActions)
        {
            Long vorgangId = diff.getObjectId();
            Optional<VorgangPojo> vorgangOptional = this.findVorgang(vorgangId, toProjektPojo);
            if(!vorgangOptional.isPresent())
            {
                continue;
            }

            VorgangPojo vorgangPojo = vorgangOptional.get();
            toProjektPojo.getData().remove(vorgangPojo);
        }
    }

    private void applyRemoveLinkDiffs(ProjektPojo toProjekt, List<Diff> diffs) {
        List<Diff> removeActions = this.getRemoveObjectDiffs(diffs);
        for (Diff diff : removeActions) {
            Long linkId = diff.getObjectId();
            Optional<LinkPojo> linkOptional = findLink(linkId, toProjekt);
            if(linkOptional.isPresent())
            {
                LinkPojo linkPojo = linkOptional.get();
                toProjekt.getLinks().remove(linkPojo);
            }
        }
    }

    private void applyRemoveResourceDiffs(List<Diff> diffsForVorgangId, VorgangPojo toVorgang) {
        List<Diff> removeActions = this.getRemoveObjectDiffs(diffsForVorgangId);
        for (Diff diff : removeActions) {
            Long resourceId = diff.getObjectId();
            // Resources are matched by getResourceId, not by a separate row ID of the assignment.
            Optional<VorgangXPersonPojo> resourceOptional = findResource(resourceId, toVorgang);

            if(resourceOptional.isPresent())
            {
                VorgangXPersonPojo resource = resourceOptional.get();
                toVorgang.getResources().remove(resource);
            }
        }
    }


    /* Edit Actions */

    private void applyEditVorgangDiffs(ProjektPojo toProjektPojo, ProjektPojo fromProjektPojo, List<Diff> diffs) {
        // Edit diffs are grouped by object ID so each task pair is looked up once. All diffs for
        // one ID run in list order, so a later copy overwrites an earlier one and several deltas
        // add up.
        List<Diff> editActions = this.getEditAttributeDiffs(diffs);
        Map<Long, List<Diff>> diffObjectIdMap = getDiffObjectIdMap(editActions);

        for (Map.Entry<Long, List<Diff>> entry : diffObjectIdMap.entrySet())
        {
            Long vorgangId = entry.getKey();
            List<Diff> editActionsForId = entry.getValue();
            Optional<VorgangPojo> fromVorgangOptional = findVorgang(vorgangId, fromProjektPojo);
            Optional<VorgangPojo> toVorgangOptional = findVorgang(vorgangId, toProjektPojo);

            // Both the source and the target task must exist; if either is missing, all edits for
            // that ID are skipped.
            if(!(fromVorgangOptional.isPresent() && toVorgangOptional.isPresent()))
            {
                continue;
            }

            for (Diff diff : editActionsForId) {

                VorgangPojo to = toVorgangOptional.get();
                VorgangPojo from = fromVorgangOptional.get();
                applyAttributeDiff(to, from, diff);
            }
        }
    }

    private void applyEditLinkDiffs(ProjektPojo toProjekt, ProjektPojo fromProjekt, List<Diff> diffs) {
        List<Diff> editActions = this.getEditAttributeDiffs(diffs);
        Map<Long, List<Diff>> diffObjectIdMap = this.getDiffObjectIdMap(editActions);

        for (Map.Entry<Long, List<Diff>> entry : diffObjectIdMap.entrySet())
        {
            Long linkId = entry.getKey();
            List<Diff> diffsForId = entry.getValue();
            Optional<LinkPojo> toLinkOptional = findLink(linkId, toProjekt);
            Optional<LinkPojo> fromLinkOptional = findLink(linkId, fromProjekt);

            // A link missing from either project gets none of its edits.
            if(!(toLinkOptional.isPresent() && fromLinkOptional.isPresent()))
            {
                continue;
            }
            for (Diff diff : diffsForId) {
                LinkPojo to = toLinkOptional.get();
                LinkPojo from = fromLinkOptional.get();
                applyAttributeDiff(to, from, diff);
            }
        }
    }

    private void applyEditResourceDiffs(List<Diff> diffsForVorgangId, VorgangPojo toVorgang, VorgangPojo fromVorgang) {
        List<Diff> editActions = this.getEditAttributeDiffs(diffsForVorgangId);
        Map<Long, List<Diff>> diffResourceIdMap = this.getDiffObjectIdMap(editActions);

        for (Map.Entry<Long, List<Diff>> diffResourceIdMapEntry : diffResourceIdMap.entrySet()) {
            Long resourceId = diffResourceIdMapEntry.getKey();
            List<Diff> diffsForResourceId = diffResourceIdMapEntry.getValue();
            Optional<VorgangXPersonPojo> toResourceOptional = this.findResource(resourceId, toVorgang);
            Optional<VorgangXPersonPojo> fromResourceOptional = this.findResource(resourceId, fromVorgang);


            // Edits apply only to resources present on both the target and the source task.
            if(!(toResourceOptional.isPresent() && fromResourceOptional.isPresent()))
            {
                continue;
            }

            VorgangXPersonPojo toResource = toResourceOptional.get();
            VorgangXPersonPojo fromResource = fromResourceOptional.get();
            for (Diff diff : diffsForResourceId) {
                applyAttributeDiff(toResource, fromResource, diff);
            }
        }
    }


    /* Manage changed values */

    private void applyAttributeDiff(VorgangPojo to, VorgangPojo from, Diff diff) {
        // Callers pass only diffs with a non-null attribute, because a switch on a null enum
        // throws a NullPointerException. Attributes without a case here are ignored.
        switch (diff.getAttribute())
        {
            case TEXT:
            {
                to.setText(from.getText());
                break;
            }
            case BESCHREIBUNG:
            {
                to.setBeschreibung(from.getBeschreibung());
                break;
            }
            case START_DATE:
            {
                // The date comes from the target's own date, not the source's. With an edit delta
                // of "3" the date moves three days later. Without a delta the date stays the same,
                // so an add diff leaves the date that createDefaultVorgang computed.
                String newValue = applyDateAttributeDiff(to.getStart_date(), diff);
                to.setStart_date(newValue);
                break;
            }
            case END_DATE:
            {
                String newValue = applyDateAttributeDiff(to.getEnd_date(), diff);
                to.setEnd_date(newValue);
                break;
            }
            case DURATION:
            {
                // A null duration counts as 0. With an edit delta the delta is added to the
                // target's duration, for example 5 and "2" give 7. Otherwise the source duration
                // is copied.
                Integer duration = to.getDuration() != null ? to.getDuration().intValue() : 0;
                Integer duration2 = from.getDuration() != null ? from.getDuration().intValue() : 0;
                Integer newValue = getNewValue(duration, duration2, diff);
                to.setDuration(newValue);
                break;
            }
            case WORK_BREAKDOWN_STRUCTURE:
            {
                to.setWbs(from.getWbs());
                break;
            }
            case PARENT:
            {
                to.setParent(from.getParent());
                break;
            }
            case TYPE:
            {
                to.setType(from.getType());
                break;
            }
            case KOSTEN_KONTINGENT:
            {
                // The target's KostenPojo must not be null; tasks built by createDefaultVorgang
                // get an empty one. A null target value counts as 0F, while the source value is
                // used as it is and may be null when there is no delta.
                KostenPojo kostenPojo = to.getKostenPojo();
                Float valueBefore = kostenPojo.getKostenKontingent() != null ? kostenPojo.getKostenKontingent().floatValue() : 0F;
                Float valueAfter = from.getKostenPojo().getKostenKontingent();
                // Example: a contingent of 100 with the edit delta "-20" becomes 80; without a
                // delta the source's value is taken over.
                Float newValue = getNewValue(valueBefore, valueAfter, diff);

                kostenPojo.setKostenKontingent(newValue);
                // Stores the changed KostenPojo back on the task. The same pattern repeats for the
                // other cost and hour attributes below.
                to.setKostenPojo(kostenPojo);
                break;
            }
            case KOSTEN_PLAN_PERSON:
            {
                KostenPojo kostenPojo = to.getKostenPojo();
                Float valueBefore = kostenPojo.getPlanPerson() != null ? kostenPojo.getPlanPerson().floatValue() : 0F;
                Float valueAfter = from.getKostenPojo().getPlanPerson();
                Float newValue = getNewValue(valueBefore, valueAfter, diff);

                kostenPojo.setPlanPerson(newValue);
                to.setKostenPojo(kostenPojo);
                break;
            }
            case KOSTEN_PLAN_WEITERE:
            {
                KostenPojo kostenPojo = to.getKostenPojo();
                Float valueBefore = kostenPojo.getPlanWeitere() != null ? kostenPojo.getPlanWeitere().floatValue() : 0F;
                Float valueAfter = from.getKostenPojo().getPlanWeitere();
                Float newValue = getNewValue(valueBefore, valueAfter, diff);

                kostenPojo.setPlanWeitere(newValue);
                to.setKostenPojo(kostenPojo);
                break;
            }
            case STUNDEN_KONTINGENT:
            {
                // Same scheme for the hour values in StundenPojo, whose target object must also
                // not be null.
                StundenPojo stundenPojo = to.getStundenPojo();
                Float valueBefore = stundenPojo.getKontingent() != null ? stundenPojo.getKontingent().floatValue() : 0F;
                Float valueAfter = from.getStundenPojo().getKontingent();
                Float newValue = getNewValue(valueBefore, valueAfter, diff);

                stundenPojo.setKontingent(newValue);
                to.setStundenPojo(stundenPojo);
                break;
            }
            case STUNDEN_PLAN:
            {
                StundenPojo stundenPojo = to.getStundenPojo();
                Float valueBefore = stundenPojo.getPlan() != null ? stundenPojo.getPlan().floatValue() : 0F;
                Float valueAfter = from.getStundenPojo().getPlan();
                Float newValue = getNewValue(valueBefore, valueAfter, diff);

                stundenPojo.setPlan(newValue);
                to.setStundenPojo(stundenPojo);
                break;
            }
            case STUNDEN_FORTSCHRITT_GESCHAETZT:
            {
                StundenPojo stundenPojo = to.getStundenPojo();
                // The estimated progress is an Integer, so the Integer overload of getNewValue is
                // used, and its delta must be a whole number.
                Integer valueBefore = stundenPojo.getFortschrittGeschaetzt() != null ? stundenPojo.getFortschrittGeschaetzt().intValue() : 0;
                Integer valueAfter = from.getStundenPojo().getFortschrittGeschaetzt();
                Integer newValue = getNewValue(valueBefore, valueAfter, diff);

                stundenPojo.setFortschrittGeschaetzt(newValue);
                to.setStundenPojo(stundenPojo);
                break;
            }
        }
    }

    private void applyAttributeDiff(LinkPojo to, LinkPojo from, Diff diff) {

        // Only source and target are synced for links; any other attribute in a link diff has no
        // effect.
        switch (diff.getAttribute())
        {
            case TARGET:
            {
                to.setTarget(from.getTarget());
                break;
            }
            case SOURCE:
            {
                to.setSource(from.getSource());
                break;
            }
        }
    }

    private void applyAttributeDiff(VorgangXPersonPojo to, VorgangXPersonPojo from, Diff diff) {
        switch (diff.getAttribute())
        {
            // Only role, the responsible flag and the active flag are applied to resources; other
            // attributes are ignored.
            case ROLLE:
            {
                to.setRolle(from.getRolle());
                break;
            }
            case VERANTWORTLICH:
            {
                to.setResponsible(from.isResponsible());
                break;
            }
            case AKTIV:
            {
                to.setActive(from.isActive());
                break;
            }
        }
    }

    /**
     * Liefert den neuen Wert des Objektattributes anhand der Diffs.
     */
    private Float getNewValue(Float valueBefore, Float valueAfter, Diff diff) {

        // Throws a NullPointerException if the value is null; every caller first replaces null
        // with 0F.
        Preconditions.checkNotNull(valueBefore);

        DiffAction action = diff.getAction();
        String delta = diff.getDelta();

        // A delta is used only for edit actions that carry one; add diffs and edits without a
        // delta take the source value.
        if(!(action.isEditAction() && delta != null))
        {
            return valueAfter;
        }

        // Float.valueOf throws a NumberFormatException for a non-numeric delta. Example: 2.5 plus
        // "1.5" gives 4.0.
        Float deltaAsFloat = Float.valueOf(delta);
        return valueBefore + deltaAsFloat;
    }


    /**
     * Liefert den neuen Wert des Objektattributes anhand der Diffs.
     */
    private Integer getNewValue(Integer valueBefore, Integer valueAfter, Diff diff) {

        // Throws a NullPointerException if the value is null; callers replace null with 0 first.
        Preconditions.checkNotNull(valueBefore);

        DiffAction action = diff.getAction();
        String delta = diff.getDelta();

        // Same rule as the Float overload: only an edit with a delta is added, otherwise the
        // source value is returned, which may be null.
        if(!(action.isEditAction() && delta != null))
        {
            return valueAfter;
        }

        // The delta must be a whole number; "1.5" throws a NumberFormatException. The sum follows
        // int arithmetic and wraps on overflow.
        Integer deltaAsInt = Integer.valueOf(delta);
        return valueBefore + deltaAsInt;
    }

    private String applyDateAttributeDiff(String dateAsString, Diff diff) {

        // Both the null check and the parse below run before the action is checked, so even a diff
        // that leaves the date unchanged needs a non-null date that fits the pattern.
        Preconditions.checkNotNull(dateAsString);

        // The pattern requires a time part in the string, but only the date is kept.
        LocalDate dateBefore = LocalDate.parse(dateAsString, FORMATTER);
        DiffAction action = diff.getAction();
        String delta = diff.getDelta();

        if(!(action.isEditAction() && delta != null))
        {
            return dateAsString;
        }

        int deltaInDays = Integer.parseInt(diff.getDelta());
        // The delta counts whole days, and the result is written back at 00:00. Example: a delta
        // of "-1" moves the date one day earlier.
        return dateBefore.plusDays(deltaInDays).atStartOfDay().format(FORMATTER);
    }

    /* Util methods */

    private List<Diff> getAddObjectDiffs(List<Diff> diffs)
    {
        // A null attribute marks a diff for the whole object, as opposed to a diff for one of its
        // fields.
        return diffs.stream()
                .filter(diff -> (DiffAction.ADD.equals(diff.getAction()) && diff.getAttribute() == null))
                .collect(Collectors.toList());
    }

    private List<Diff> getRemoveObjectDiffs(List<Diff> diffs)
    {
        return diffs.stream()
                .filter(diff -> (DiffAction.REMOVE.equals(diff.getAction()) && diff.getAttribute() == null))
                .collect(Collectors.toList());
    }

    /**
     * Keeps only field diffs for edit actions; the DiffAction itself decides what counts as an
     * edit.
     */
    private List<Diff> getEditAttributeDiffs(List<Diff> diffs)
    {
        return diffs.stream()
                .filter(diff -> diff.getAttribute() != null && diff.getAction().isEditAction())
                .collect(Collectors.toList());
    }

    private List<Diff> getAddAttributeDiffs(List<Diff> diffs)
    {
        // Keeps only field diffs for add actions; they fill in tasks and resources created in the
        // same call.
        return diffs.stream()
                .filter(diff -> diff.getAttribute() != null && diff.getAction().isAddAction())
                .collect(Collectors.toList());
    }

    private List<Diff> filterByObjectType(DiffObjectType objectType, List<Diff> diffs)
    {
        // Compares with objectType.equals, so diffs whose object type is null never match.
        return diffs.stream()
                .filter(diff -> objectType.equals(diff.getObjectType()))
                .collect(Collectors.toList());
    }

    @Override
    public Map<Long, List<Diff>> getDiffObjectIdMap(List<Diff> diffs)
    {
        // Diffs are grouped by getObjectId in a HashMap. The order in which IDs are visited is not
        // fixed, but within each ID the diffs keep their input order.
        Map<Long, List<Diff>> diffIdMap = new HashMap<>();

        for (Diff diff : diffs)
        {
            Long id = diff.getObjectId();
            List<Diff> diffsForId = diffIdMap.computeIfAbsent(id, i -> new ArrayList<>());
            diffsForId.add(diff);
        }

        return diffIdMap;
    }

    @Override
    public Map<Long, List<Diff>> getDiffVorgangIdMap(List<Diff> diffs)
    {
        // Same grouping as getDiffObjectIdMap, but by the owning task ID. Calling put on every
        // diff just stores the same list again.
        Map<Long, List<Diff>> diffIdMap = new HashMap<>();

        for (Diff diff : diffs)
        {
            Long id = diff.getVorgangId();
            List<Diff> diffsForId = diffIdMap.get(id);

            if(diffsForId == null)
            {
                diffsForId = new ArrayList<>();
            }

            diffsForId.add(diff);
            diffIdMap.put(id, diffsForId);
        }

        return diffIdMap;
    }

    private Optional<VorgangPojo> findVorgang(Long vorgangId, ProjektPojo projektPojo) {
        List<VorgangPojo> vorgangPojos = projektPojo.getData();
        // Searches the whole list for a matching ID. vorgangId must not be null, since equals is
        // called on it, and with duplicate IDs findAny does not fix which match is returned.
        return vorgangPojos.stream()
                .filter(vorgang -> vorgangId.equals(vorgang.getId()))
                .findAny();
    }

    private Optional<LinkPojo> findLink(Long linkId, ProjektPojo projektPojo) {
        List<LinkPojo> linkPojos = projektPojo.getLinks();
        return linkPojos.stream()
                .filter(link -> linkId.equals(link.getId()))
                .findAny();
    }

    private Optional<VorgangXPersonPojo> findResource(Long resourceId, VorgangPojo vorgangPojo) {
        return vorgangPojo.getResources().stream()
                .filter(resourcePojo -> resourceId.equals(resourcePojo.getResourceId()))
                .findAny();
    }

    /**
     * Liefert einen VorgangPojo mit Attributwerten, die mindestens erfüllt sein müssen.
     */
    private VorgangPojo createDefaultVorgang(VorgangPojo from, ProjektPojo fromProjekt, ProjektPojo toProjekt) {
        // If the source parent isn't found in a project, that project's first task is used
        // instead. This needs a non-empty task list and a non-null parent ID.
        VorgangPojo fromParentVorgang = this.findVorgang(from.getParent(), fromProjekt).orElse(fromProjekt.getData().get(0));
        VorgangPojo toParentVorgang = this.findVorgang(from.getParent(), toProjekt).orElse(toProjekt.getData().get(0));

        // Start
        LocalDate fromParentStartDate = LocalDate.parse(fromParentVorgang.getStart_date(), FORMATTER);
        LocalDate fromStartDate = LocalDate.parse(from.getStart_date(), FORMATTER);

        // Keeps the task's offset from its parent. Example: if the source parent starts on day 1
        // and the task on day 4, the offset is 3, so with a target parent starting on day 10 the
        // new task starts on day 13.
        long daysBetween = ChronoUnit.DAYS.between(fromParentStartDate, fromStartDate);

        LocalDate toParentStartDate = LocalDate.parse(toParentVorgang.getStart_date(), FORMATTER);
        LocalDate newStartDate = toParentStartDate.plusDays(daysBetween);

        VorgangPojo vorgangPojo = new VorgangPojo();
        vorgangPojo.setId(from.getId());
        vorgangPojo.setText(from.getText());
        // The parent is the target-side parent that was found, which may be the fallback first
        // task rather than the source's parent.
        vorgangPojo.setParent(toParentVorgang.getId());
        vorgangPojo.setStart_date(newStartDate.atStartOfDay().format(FORMATTER));
        // The end date counts the start day as the first day: a duration of 5 ends 4 days after
        // the start. getDuration must not be null, and a duration of 0 puts the end one day before
        // the start.
        vorgangPojo.setEnd_date(newStartDate.plusDays(from.getDuration().longValue() - 1L).atStartOfDay().format(FORMATTER));
        vorgangPojo.setDuration(from.getDuration());
        // Empty cost and hour objects give the KOSTEN_ and STUNDEN_ attribute diffs an object to
        // write into; their null values are read as 0.
        vorgangPojo.setKostenPojo(new KostenPojo());
        vorgangPojo.setStundenPojo(new StundenPojo());
        vorgangPojo.setType(from.getType());

        return vorgangPojo;
    }

    private VorgangXPersonPojo createDefaultResource(VorgangXPersonPojo fromResource){
        // The role is not set here; only a ROLLE add-attribute diff fills it in. Active and
        // responsible start as true and false until an AKTIV or VERANTWORTLICH diff sets them.
        VorgangXPersonPojo resource = new VorgangXPersonPojo();
        resource.setResourceId(fromResource.getResourceId());
        resource.setName(fromResource.getName());
        resource.setActive(true);
        resource.setResponsible(false);
        resource.setResourceType(fromResource.getResourceType());
        resource.setVorgangId(fromResource.getVorgangId());
        resource.setRecordDeletable(true);
        resource.setPersonen(fromResource.getPersonen());

        return resource;
    }
}
