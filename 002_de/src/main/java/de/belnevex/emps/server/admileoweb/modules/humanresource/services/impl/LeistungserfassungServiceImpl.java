/*
 * Serves queries on recorded work. Single records by id come from the LeistungRepository, booking
 * balances per person from the BuchungsbilanzHandler, and a person's recorded work in a date range
 * from the LeistungHandler. Each method forwards to exactly one collaborator, and no state is
 * shared between calls beyond the three injected references. Unlike several sibling services, it
 * implements only the service interface and not PersistentAdmileoObject.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.BuchungsbilanzHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.LeistungHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.LeistungQueryResult;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Leistung;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.LeistungRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.LeistungserfassungService;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

public class LeistungserfassungServiceImpl implements LeistungserfassungService {
    private final LeistungRepository leistungRepository;
    private final LeistungHandler leistungHandler;
    /**
     * Used only by getBuchungsbilanz; the other two fields serve the remaining methods.
     */
    private final BuchungsbilanzHandler buchungsbilanzHandler;

    @Inject
    public LeistungserfassungServiceImpl(LeistungRepository leistungRepository, LeistungHandler leistungHandler, BuchungsbilanzHandler buchungsbilanzHandler) {
        this.leistungRepository = leistungRepository;
        this.leistungHandler = leistungHandler;
        this.buchungsbilanzHandler = buchungsbilanzHandler;
    }
    
    @Override
    public Optional<Leistung> find(long id) {
        return leistungRepository.find(id);
    }
    
    /**
     * All eight arguments are forwarded in the same order. buchungspflicht and fremd are boxed
     * Boolean, so a null passes through to the handler, whereas einsatzTeam is primitive and
     * cannot be null. The range bounds here are DateUtil values rather than LocalDate.
     */
    @Override
	public List<BuchungsbilanzPerson> getBuchungsbilanz(final Set<IAbstractPersistentEMPSObject> selektierte,
			final Set<Costcentre> costcentres, final DateUtil laufzeitStart, final DateUtil laufzeitEnde,
			final Boolean buchungspflicht, final Boolean fremd, final boolean einsatzTeam,
			final DataServer.BUCHUNGSBILANZ_TYP typ) {
    	return buchungsbilanzHandler.getBuchungsbilanz(selektierte, costcentres, laufzeitStart, laufzeitEnde, buchungspflicht, fremd, einsatzTeam, typ);
	}

	/**
	 * Returns the handler's LeistungQueryResult directly; the order of von and bis is not checked
	 * here.
	 */
	@Override
	public LeistungQueryResult getLeistungen(WebPerson person, LocalDate von, LocalDate bis){
		return leistungHandler.getLeistungen(person, von, bis);
	} 
	
}
