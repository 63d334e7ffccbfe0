/*
 * Fulfils the bridge by forwarding to the human resource module reached through the injected
 * SystemAdapter. The order module therefore depends only on the bridge interface. The returned
 * map, its handling of begin and end, and any ApiException come unchanged from the Personenstatus
 * service.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.bridges;

import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.Map;

import javax.inject.Inject;

public class HumanResourceModuleBridgeImpl implements HumanResourceModuleBridge {
    private final SystemAdapter systemAdapter;

    @Inject
    public HumanResourceModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Map<LocalDate, Duration> getSollzeitForRange(WebPerson person, LocalDate begin, LocalDate end) throws ApiException {
        // No caching or conversion; every call goes through the adapter to the service again.
        return systemAdapter.getHumanResourceModule().getPersonenstatusService().getSollzeitForRange(person, begin, end);
    }
}
