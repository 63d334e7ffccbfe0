package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.dataModel.Company;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link Resource} Objekte.
 */
public interface ResourceRepository {

    /**
     * Findet alle Ressourcen im System.
     * 
     * @return Liste aller {@link Resource} Objekte
     */
    public List<Resource> getAll();

    /**
     * Findet alle Ressourcen zur einer Firma.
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
