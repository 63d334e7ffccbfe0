/*
 * Implements the sprint entity, bound to a project activity whose project header serves as the
 * sprint's project and logging target. Start, end, provisional end and creation dates live in bean
 * fields with slightly different names; the Optional getters wrap them and the setters reject null
 * before delegating to the bean. A sprint counts as accomplished purely from which dates are set,
 * not from comparing them with the current date.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ScrumSprintBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ScrumSprintImpl extends ScrumSprintBean implements ScrumSprint {
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry parent) {
        // A sprint does not block deletion of the project activity it references.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is announced to the activity only; an unset activity appears as a null element.
        return Arrays.asList(getProjektVorgangId());
    }

    @Override
    public List<ScrumUserStory> getAllUserStories() {
        return (List) getLazyList(ScrumUserStoryImpl.class, getDependants(ScrumUserStoryImpl.class));
    }

    @Override
    public boolean isSprintAccomplished() {
        // Example: start set and end missing gives false; both set gives true even if the end lies
        // in the future. The provisional end date is not consulted.
        Optional<DateUtil> startDatumOpt = getStartDatum();
        Optional<DateUtil> enndDatumOpt = getEndDatum();

        // Der Sprint ist abgeschlossen, wenn Start- und Enddatum gesetzt sind
        if (startDatumOpt.isPresent() && enndDatumOpt.isPresent()) {
            return true;
        }
        return false;
    }

    @Override
    public ProjektVorgang getProjektVorgang() {
        // May return null; getProjekt and logging dereference it and so need it set.
        return (ProjektVorgangImpl) this.getProjektVorgangId();
    }

    @Override
    public void setStartDatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");
        // Calls the bean's setStartdatum, whose name differs from this interface method only in
        // case.
        super.setStartdatum(date);
    }

    @Override
    public void setEndDatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");

        super.setEnddatum(date);
    }

    @Override
    public Optional<DateUtil> getStartDatum() {
        return Optional.ofNullable(this.getStartdatum());
    }

    @Override
    public Optional<DateUtil> getEndDatum() {
        return Optional.ofNullable(this.getEnddatum());
    }

    @Override
    public void setErstelldatum(DateUtil date) {
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");

        super.setErstelldatum(date);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // A single-element list with the project reached via the activity.
        return Arrays.asList((ProjektKopfImpl) getProjekt());
    }

    @Override
    public Optional<DateUtil> getVorlaeufigesEndDatum() {
        return Optional.ofNullable(this.getVorlaeufigesEnddatum());
    }

    @Override
    public void setVorlaeufigesEndDatum(DateUtil date) {
        // As with the other date setters, null is rejected, so the provisional end date can be set
        // but not cleared here.
        Preconditions.checkNotNull(date, "invalid date - null");
        Preconditions.checkArgument(date instanceof DateUtil, "invalid date - wrong implementation");

        super.setVorlaeufigesEnddatum(date);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Sprint");
    }

    @Override
    public ProjektKopf getProjekt() {
        return this.getProjektVorgang().getProjektKopf();
    }
}
