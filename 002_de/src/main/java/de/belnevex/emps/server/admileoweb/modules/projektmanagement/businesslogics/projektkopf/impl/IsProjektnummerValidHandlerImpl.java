/*
 * Validates a project number before a project header is created or edited, and maps the outcome to
 * a ProjektKopfCanCreateOrEditResult. Both checks first reject a null or blank number. They then
 * look the number up through ProjektKopfRepository. On create, any existing project with that
 * number is a conflict. On edit, the project being edited may keep its own number.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.OK;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.PROJEKT_NUMMER_MISSING;
import static de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult.PROJEKT_NUMMER_NOT_UNIQUE;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.IsProjektnummerValidHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;

import java.util.Optional;

import javax.inject.Inject;

public class IsProjektnummerValidHandlerImpl implements IsProjektnummerValidHandler {

    private final ProjektKopfRepository projektKopfRepository;

    @Inject
    public IsProjektnummerValidHandlerImpl(ProjektKopfRepository projektKopfRepository) {
        this.projektKopfRepository = projektKopfRepository;
    }

    @Override
    public ProjektKopfCanCreateOrEditResult isValidForCreate(String projektNummer) {
        // isBlank treats whitespace-only input such as "   " as missing, the same as null or "".
        if (projektNummer == null || projektNummer.isBlank()) {
            return PROJEKT_NUMMER_MISSING;
        }
        // Any header found with this number, whatever its state, makes the number taken for a new
        // project.
        final Optional<ProjektKopf> projektKopfOptional = projektKopfRepository.findByProjektNummer(projektNummer);
        if (projektKopfOptional.isPresent()) {
            return PROJEKT_NUMMER_NOT_UNIQUE;
        }
        return OK;
    }

    @Override
    public ProjektKopfCanCreateOrEditResult isValidForEdit(Long editedProjektKopfId, String projektNummer) {
        if (projektNummer == null || projektNummer.isBlank()) {
            return PROJEKT_NUMMER_MISSING;
        }

        final Optional<ProjektKopf> projektKopfOptional = projektKopfRepository.findByProjektNummer(projektNummer);
        // editedProjektKopfId is unboxed, so it must be non-null once the lookup finds a match.
        // Example: editing id 7 with a number held by id 7 gives OK; the same number held by id 9
        // gives PROJEKT_NUMMER_NOT_UNIQUE.
        if (projektKopfOptional.isPresent() && editedProjektKopfId.longValue() != projektKopfOptional.get().getId()) {
            return PROJEKT_NUMMER_NOT_UNIQUE;
        }
        return OK;
    }
}
