/*
 * Records project plan changes against a scenario instead of a changelog entry, for
 * ProjektVorgang, XVorgangVorgang links and XVorgangPerson resources. Unlike the changelog
 * handler, it creates no entities: callers pass the before and after objects, and each method only
 * writes one change row. Add rows store a null before side, delete rows a null after side, and
 * edit rows both. Every method rejects null arguments through Guava Preconditions before writing,
 * and always passes a null changelog entry.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForSzenarioHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangeRepository;

import javax.inject.Inject;

public class ChangeForSzenarioHandlerImpl implements ChangeForSzenarioHandler {

    /**
     * Sole dependency; the before and after objects are stored on the row exactly as the caller
     * supplies them.
     */
    private final ProjektplanChangeRepository projektplanChangeRepository;

    @Inject
    public ChangeForSzenarioHandlerImpl(ProjektplanChangeRepository projektplanChangeRepository) {
        this.projektplanChangeRepository = projektplanChangeRepository;
    }

    @Override
    public void createProjektVorgangAddChange(ProjektVorgang after, ProjektplanSzenario projektplanSzenario) {
        // The checks run before anything is written, so a null argument throws
        // NullPointerException and leaves no change row behind.
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        // An addition has no earlier state, so the before side is a typed null and only the
        // caller's after object is kept; the changelog entry is null because the row belongs to
        // the scenario.
        projektplanChangeRepository.create((ProjektVorgang) null, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createProjektVorgangDeleteChange(ProjektVorgang referenz, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(projektplanSzenario);
        // Removal mirrors addition: the reference is kept and the after side is null.
        projektplanChangeRepository.create(referenz, (ProjektVorgang) null, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.REMOVE);
    }

    @Override
    public void createProjektVorgangEditChange(ProjektVorgang referenz, ProjektVorgang after, ProjektplanSzenario projektplanSzenario) {
        // Edit is the only case that needs both objects, since the row pairs the old and new
        // state.
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        projektplanChangeRepository.create(referenz, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.EDIT);
    }

    @Override
    public void createLinkAddChange(XVorgangVorgang after, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        // The casts on the null arguments choose the XVorgangVorgang overload of create rather
        // than the ProjektVorgang or XVorgangPerson ones.
        projektplanChangeRepository.create((XVorgangVorgang) null, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createLinkDeleteChange(XVorgangVorgang referenz, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(projektplanSzenario);
        // Same shape as the ProjektVorgang removal, applied to a link.
        projektplanChangeRepository.create(referenz, (XVorgangVorgang) null, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.REMOVE);
    }

    @Override
    public void createLinkEditChange(XVorgangVorgang referenz, XVorgangVorgang after, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        // Both link states and the scenario must be non-null before the EDIT row is written.
        projektplanChangeRepository.create(referenz, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.EDIT);
    }

    @Override
    public void createResourceAddChange(XVorgangPerson after, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        // Resource rows follow the same null pattern, using the XVorgangPerson overload.
        projektplanChangeRepository.create((XVorgangPerson) null, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createResourceDeleteChange(XVorgangPerson referenz, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(projektplanSzenario);
        // The reference resource is kept and the after side stays null.
        projektplanChangeRepository.create(referenz, (XVorgangPerson) null, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.REMOVE);
    }

    @Override
    public void createResourceEditChange(XVorgangPerson referenz, XVorgangPerson after, ProjektplanSzenario projektplanSzenario) {
        Preconditions.checkNotNull(referenz);
        Preconditions.checkNotNull(after);
        Preconditions.checkNotNull(projektplanSzenario);
        // Written only after all three checks above pass.
        projektplanChangeRepository.create(referenz, after, projektplanSzenario, (ProjektplanChangelogEntry) null, ProjektplanChangeAktion.EDIT);
    }
}
