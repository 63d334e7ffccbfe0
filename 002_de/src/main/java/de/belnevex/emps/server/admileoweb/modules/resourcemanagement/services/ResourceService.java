package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.dataModel.Company;

import java.util.List;
import java.util.Optional;

/**
 * Service für Ressourcen.
 */
public interface ResourceService {

    /**
     * Liste alle Ressourcen zu einer bestimmten Firma.
     * 
     * @param company
     *            Firma
     * @return Liste aller Ressourcen zu dieser Firma
     */
    public List<Resource> findByCompany(Company company);

    /**
     * Findet eine {@link Resource} mit dieser id.
     * 
     * @param id
     *            ID
     * @return {@link Optional} mit Ressource oder leer
     */
    public Optional<Resource> find(long id);

    /**
     * Erstellt eine neue Ressource.
     * 
     * @param name
     *            Name
     * @param beschreibung
     *            Beschreibung
     * @param company
     *            Firma zur der diese Ressource gehört
     * @return erstellte {@link Resource}
     */
    public Resource create(String name, String beschreibung, Company company);
}
