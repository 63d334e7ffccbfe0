/*
 * Declares the service-level operations for LieferantenBewertung records and their
 * per-LieferantenMerkmal XLieferantenmerkmalBewertungPunkte entries, matching
 * BaUnternehmenBewertungRepository method for method.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.services;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLieferantenmerkmalBewertungPunkte;

import java.util.Optional;

public interface BaUnternehmenBewertungService {

	Optional<LieferantenMerkmal> findBewertungsschema(Long bewertungsschemaId);

	LieferantenBewertung createBewertung(Company company, Person person, DateUtil datum, String beschreibung);

	Optional<XLieferantenmerkmalBewertungPunkte> findEinzelBewertung(Long bewertungId, Long merkmalId);

	/**
	 * Creates the point entry for one LieferantenMerkmal within an existing LieferantenBewertung.
	 */
	XLieferantenmerkmalBewertungPunkte createEinzelBewertung(LieferantenMerkmal merkmal, LieferantenBewertung bewertung,
			Integer punkte);

}
