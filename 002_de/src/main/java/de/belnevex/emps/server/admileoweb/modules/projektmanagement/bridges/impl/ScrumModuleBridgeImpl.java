package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ScrumModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

import javax.inject.Inject;

/**
 * Creates scrum entities by handing the original object to the matching service of the
 * ScrumModule, which it fetches from the SystemAdapter on each call. The overload that runs is
 * chosen by the argument's static type, not its runtime type.
 */
public class ScrumModuleBridgeImpl implements ScrumModuleBridge {

    private final SystemAdapter systemAdapter;

    @Inject
    public ScrumModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public ScrumBacklog create(ScrumBacklog original) {
        // Returns whatever the backlog service's create returns; whether that is the original or a
        // new object is decided there.
        return systemAdapter.getScrumModule().getScrumBacklogService().create(original);
    }

    @Override
    public ScrumStatusZuordnung create(ScrumStatusZuordnung original) {
        return systemAdapter.getScrumModule().getScrumStatusZuordnungService().create(original);
    }
}
