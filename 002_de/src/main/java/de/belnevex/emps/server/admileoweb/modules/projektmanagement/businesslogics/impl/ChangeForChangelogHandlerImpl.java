/*
 * Records project plan changes into a changelog entry for three entity kinds: ProjektVorgang,
 * XVorgangVorgang links and XVorgangPerson resources. For add and edit, each method first persists
 * a new after-state entity. That entity is built from the given reference and flagged as a
 * changelog entry through the matching entity repository. Then a change row is written to the
 * shared change repository that pairs the reference with that after state. Delete skips the first
 * step and stores only the reference. Every row carries the changelog entry and a null scenario.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForChangelogHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangeRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;

import javax.inject.Inject;

public class ChangeForChangelogHandlerImpl implements ChangeForChangelogHandler {

    /**
     * Receives every change row, while the other three repositories only persist the flagged
     * after-state entities of their own type.
     */
    private final ProjektplanChangeRepository projektplanChangeRepository;
    private final ProjektVorgangRepository projektVorgangRepository;
    private final XVorgangVorgangRepository xVorgangVorgangRepository;
    private final XVorgangPersonRepository xVorgangPersonRepository;

    @Inject
    public ChangeForChangelogHandlerImpl(ProjektplanChangeRepository projektplanChangeRepository,
                                         ProjektVorgangRepository projektVorgangRepository,
                                         XVorgangVorgangRepository xVorgangVorgangRepository,
                                         XVorgangPersonRepository xVorgangPersonRepository) {
        this.projektplanChangeRepository = projektplanChangeRepository;
        this.projektVorgangRepository = projektVorgangRepository;
        this.xVorgangVorgangRepository = xVorgangVorgangRepository;
        this.xVorgangPersonRepository = xVorgangPersonRepository;
    }

    @Override
    public void createProjektVorgangEditChange(ProjektVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // The after state is persisted before the change row is created, because the row has to
        // point at the stored entity.
        ProjektVorgang after = projektVorgangRepository.create(ProjektVorgangBuilder.builder(referenz).withIsChangelogEntry(true));
        // Scenario is null because this change belongs to the changelog entry; the typed null cast
        // keeps the call bound to the ProjektVorgang overload of create.
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.EDIT);
    }

    @Override
    public void createProjektVorgangAddChange(ProjektVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // Built exactly like the edit case; only the ADD action on the row tells the two apart,
        // and the reference is still stored as the before side.
        ProjektVorgang after = projektVorgangRepository.create(ProjektVorgangBuilder.builder(referenz).withIsChangelogEntry(true));
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createProjektVorgangDeleteChange(ProjektVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // No new entity is persisted for a removal: the row keeps only the reference, with both
        // the after side and the scenario null.
        projektplanChangeRepository.create(referenz, (ProjektVorgang) null, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.REMOVE);
    }

    @Override
    public void createLinkEditChange(XVorgangVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // Same two-step order as for ProjektVorgang: persist the flagged link built from the
        // reference, then record it as the after side of an EDIT row.
        XVorgangVorgang after = xVorgangVorgangRepository.create(XVorgangVorgangBuilder.builder(referenz).withIsChangelogEntry(true));
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.EDIT);
    }

    @Override
    public void createLinkAddChange(XVorgangVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        XVorgangVorgang after = xVorgangVorgangRepository.create(XVorgangVorgangBuilder.builder(referenz).withIsChangelogEntry(true));
        // Differs from the link edit path only in the action value.
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createLinkDeleteChange(XVorgangVorgang referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // The cast on the null after side selects the XVorgangVorgang overload of create, since a
        // bare null would not say which entity type the row is for.
        projektplanChangeRepository.create(referenz, (XVorgangVorgang) null, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.REMOVE);
    }

    @Override
    public void createResourceEditChange(XVorgangPerson referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // Resource changes follow the same pattern, with the XVorgangPerson built and saved
        // through its own repository.
        XVorgangPerson after = xVorgangPersonRepository.create(XVorgangPersonBuilder.builder(referenz).withIsChangelogEntry(true));
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.EDIT);
    }

    @Override
    public void createResourceAddChange(XVorgangPerson referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // As with the other add methods, the after state comes from the given reference, not from
        // a separate argument.
        XVorgangPerson after = xVorgangPersonRepository.create(XVorgangPersonBuilder.builder(referenz).withIsChangelogEntry(true));
        projektplanChangeRepository.create(referenz, after, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.ADD);
    }

    @Override
    public void createResourceDeleteChange(XVorgangPerson referenz, ProjektplanChangelogEntry projektplanChangelog) {
        // No resource entity is created; only the reference goes on the REMOVE row.
        projektplanChangeRepository.create(referenz, (XVorgangPerson) null, (ProjektplanSzenario) null, projektplanChangelog, ProjektplanChangeAktion.REMOVE);
    }
}
