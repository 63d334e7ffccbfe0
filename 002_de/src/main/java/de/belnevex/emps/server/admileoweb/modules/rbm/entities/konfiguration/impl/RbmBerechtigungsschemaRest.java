/*
 * Adapts a Berechtigungsschema model object to the RbmBerechtigungsschema interface by drawing on
 * two sources. Id, name and key are read straight from the wrapped model. Translated texts, the
 * Bereich and the role, permission and role-assignment sets come from the persistent
 * RbmBerechtigungsschemaImpl or RbmBereichImpl that the SystemAdapter finds under the model's ids.
 * The lookup is repeated on every call, so nothing is cached and each result reflects the current
 * persistent state. When nothing is found, text getters and getBereich return null and set getters
 * return an empty set.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.admileo.rbm.model.Berechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmBerechtigungsschema;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class RbmBerechtigungsschemaRest implements RbmBerechtigungsschema
{
    private final SystemAdapter systemAdapter;
    private final Berechtigungsschema berechtigungsschema;

    public RbmBerechtigungsschemaRest(SystemAdapter systemAdapter, Berechtigungsschema berechtigungsschema)
    {
        // Both dependencies are required and null is rejected here with NullPointerException, so
        // the other methods dereference these fields without checks.
        this.systemAdapter = Objects.requireNonNull(systemAdapter);
        this.berechtigungsschema = Objects.requireNonNull(berechtigungsschema);
    }

    @Override
    public long getId()
    {
        return berechtigungsschema.getId();
    }

    @Override
    public String getName()
    {
        return berechtigungsschema.getName();
    }

    @Override
    public String getBezeichnung(ISprachen sprache)
    {
        // The language is checked before any lookup, so a null language fails even when no
        // persistent schema exists.
        Objects.requireNonNull(sprache);

        // Looks up the persistent schema by the model's id and asks it for the text in the
        // requested language; a missing schema yields null rather than an exception.
        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getId)
                .flatMap(bid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bid))
                .map(b -> b.getBezeichnung(sprache))
                .orElse(null);
    }

    @Override
    public void setBezeichnung(ISprachen sprache, String bezeichnung)
    {
        Objects.requireNonNull(sprache);

        // Only the persistent schema receives the new name; the wrapped model is left unchanged,
        // and if no schema exists under the id the call has no effect.
        Optional<RbmBerechtigungsschemaImpl> find = systemAdapter.find(RbmBerechtigungsschemaImpl.class,
                                                                       berechtigungsschema.getId());
        if (find.isPresent()) {
            RbmBerechtigungsschemaImpl rbmBerechtigungsschemaImpl = find.get();
            rbmBerechtigungsschemaImpl.setBezeichnung(sprache, bezeichnung);
        }
    }

    @Override
    public String getBeschreibung(ISprachen sprache)
    {
        Objects.requireNonNull(sprache);

        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getId)
                .flatMap(bid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bid))
                .map(b -> b.getBeschreibung(sprache))
                .orElse(null);
    }

    @Override
    public void setBeschreibung(ISprachen sprache, String beschreibung)
    {

        // If the persistent schema is found, it stores the description for the given language.
        Optional<RbmBerechtigungsschemaImpl> find = systemAdapter.find(RbmBerechtigungsschemaImpl.class, berechtigungsschema.getId());
        if (find.isPresent()) {
            RbmBerechtigungsschemaImpl rbmBerechtigungsschemaImpl = find.get();
            rbmBerechtigungsschemaImpl.setBeschreibung(sprache, beschreibung);
        }

        // The wrapped model holds a single description, and this method copies the text into it
        // only when the given language equals the system language; a call with any other language
        // changes the persistent schema alone.
        Sprachen systemSprache = systemAdapter.getSystemSprache();
        if (Objects.equals(systemSprache, sprache)) {
            berechtigungsschema.setBeschreibung(beschreibung);
        }
    }

    @Override
    public RbmBereich getBereich()
    {
        // Resolves the model's Bereich id to the persistent RbmBereichImpl and returns null when
        // no such Bereich is found.
        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getBereichId)
                .flatMap(bid -> systemAdapter.find(RbmBereichImpl.class, berechtigungsschema.getBereichId()))
                .orElse(null);
    }

    @Override
    public Set<RbmRolle> getAllRolle()
    {
        // Gives an empty set rather than null when the schema is not found, so callers can iterate
        // without a null check.
        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getId)
                .flatMap(bid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bid))
                .map(RbmBerechtigungsschemaImpl::getAllRolle)
                .orElseGet(Collections::emptySet);
    }

    @Override
    public Set<RbmBerechtigung> getAllBerechtigung()
    {
        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getId)
                .flatMap(bid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bid))
                .map(RbmBerechtigungsschemaImpl::getAllBerechtigung)
                .orElseGet(Collections::emptySet);
    }

    @Override
    public Set<RbmRollenzuordnung> getAllRollenzuordnung()
    {
        return Optional.of(berechtigungsschema)
                .map(Berechtigungsschema::getId)
                .flatMap(bid -> systemAdapter.find(RbmBerechtigungsschemaImpl.class, bid))
                .map(RbmBerechtigungsschemaImpl::getAllRollenzuordnung)
                .orElseGet(Collections::emptySet);
    }

    @Override
    public int getAllRollenzuordnungCount()
    {
        // Counts by building the full assignment set through getAllRollenzuordnung, so it costs a
        // lookup each time and gives 0 when the schema is not found.
        return getAllRollenzuordnung().size();
    }

    @Override
    public Optional<String> getKey()
    {
        return Optional.ofNullable(berechtigungsschema.getKey());
    }

    @Override
    public boolean isImportiert()
    {
        // A schema counts as imported only when a key exists and is not empty; a missing or empty
        // key gives false.
        return getKey().isPresent() && !getKey().get().isEmpty();
    }

}
