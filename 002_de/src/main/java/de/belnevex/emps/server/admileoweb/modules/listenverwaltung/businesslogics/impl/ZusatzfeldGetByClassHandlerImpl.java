/*
 * Selects the Zusatzfeld entities whose type restriction string equals the canonical name of a
 * given class, scanning every entity the repository returns.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldGetByClassHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldRepository;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ZusatzfeldGetByClassHandlerImpl implements ZusatzfeldGetByClassHandler{

    private final ZusatzfeldRepository zusatzfeldRepository;

    @Inject
    public ZusatzfeldGetByClassHandlerImpl(ZusatzfeldRepository zusatzfeldRepository) {
        this.zusatzfeldRepository = zusatzfeldRepository;
    }

    @Override
    public List<Zusatzfeld> getAllByClass(Class<?> clazz) {
        Preconditions.checkNotNull(clazz);

        // For example, String.class yields java.lang.String. For anonymous or local classes
        // getCanonicalName returns null, and then no Zusatzfeld matches.
        final String canonicalName = clazz.getCanonicalName();

        // Fields without a type restriction are dropped first, so equals is never called on null.
        return zusatzfeldRepository.getAll().stream()
                .filter(x -> x.getTypbegrenzung() != null)
                .filter(x -> x.getTypbegrenzung().equals(canonicalName))
                .collect(Collectors.toList());
    }
}
