/*
 * Tracks the task entities created during one project creation run, keyed by the id of the
 * client-side task object they were made from. Callers register each pair with add, then look
 * tasks up by client task id. An id that was never registered falls back to a repository lookup
 * with that same id, so existing tasks are found as well. State lives only in this instance.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.util;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ProjektCreationStore {
    private final ProjektVorgangRepository projektVorgangRepository;
    /**
     * Created entities keyed by their own entity id.
     */
    private final Map<Long, ProjektVorgang> createdProjektVorgaenge;
    /**
     * Maps a client task id to the entity id of the task created for it.
     */
    private final Map<Long, Long> mapIdVorgangPojoIdProjektVorgang;
    
    public ProjektCreationStore(final ProjektVorgangRepository projektVorgangRepository) {
        this.projektVorgangRepository = projektVorgangRepository;
        createdProjektVorgaenge = new HashMap<>();
        mapIdVorgangPojoIdProjektVorgang = new HashMap<>();
    }
    
    /**
     * Both maps use the entity's id, so it must be set before add is called.
     */
    public void add(final VorgangPojo vorgangPojo, final ProjektVorgang projektVorgang) {
        createdProjektVorgaenge.put(projektVorgang.getId(), projektVorgang);
        mapIdVorgangPojoIdProjektVorgang.put(vorgangPojo.getId(), projektVorgang.getId());
    }
    
    /**
     * Example: after add(pojo with id 7, entity with id 42), a call with 7 returns that entity,
     * while a call with 8 returns repository.find(8).
     */
    public Optional<ProjektVorgang> getNowProjektVorgang(final Long vorgangPojoId) {
        Preconditions.checkNotNull(vorgangPojoId);
        
        final Long projektVorgangId = mapIdVorgangPojoIdProjektVorgang.get(vorgangPojoId);
        
        // Not created in this store: look up an existing Vorgang with the same id
        if (projektVorgangId == null) {
            return projektVorgangRepository.find(vorgangPojoId);
        }
        
        final ProjektVorgang projektVorgang = createdProjektVorgaenge.get(projektVorgangId);
        if (projektVorgang != null) {
            return Optional.of(projektVorgang);
        }
        
        // Reached only when the mapped entity id has no stored entity.
        return Optional.empty();
    }
    
    public Optional<ProjektVorgang> getNowProjektVorgang(final VorgangPojo vorgangPojo) {
        return getNowProjektVorgang(vorgangPojo.getId());
    }
}
