/*
 * Declares lookup of a Leistung by id and a Buchungsbilanz query over sets of objects and
 * Costcentres for a DateUtil period. It also declares a LocalDate-range query of Leistungen for
 * one WebPerson.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.result.LeistungQueryResult;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Leistung;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface LeistungserfassungService {

	Optional<Leistung> find(long id);

	/**
	 * The period is given as DateUtil, while getLeistungen uses LocalDate. mitUnterbuchungen and
	 * mitNullwerten are boxed Boolean and can receive null, whereas mitStundensätzen is a
	 * primitive boolean.
	 */
	List<BuchungsbilanzPerson> getBuchungsbilanz(Set<IAbstractPersistentEMPSObject> objekte, Set<Costcentre> costcentres, DateUtil start, DateUtil end, Boolean mitUnterbuchungen, Boolean mitNullwerten, boolean mitStundensätzen, DataServer.BUCHUNGSBILANZ_TYP typ);

	LeistungQueryResult getLeistungen(WebPerson person, LocalDate start, LocalDate end);

}
