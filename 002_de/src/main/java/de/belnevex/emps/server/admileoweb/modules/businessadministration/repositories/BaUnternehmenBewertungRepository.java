/*
 * Declares lookup of a LieferantenMerkmal schema by id, creation of a LieferantenBewertung for a
 * Company and Person, and lookup and creation of the XLieferantenmerkmalBewertungPunkte point
 * entry that links one LieferantenMerkmal to one LieferantenBewertung.
 */
package de.belnevex.emps.server.admileoweb.modules.businessadministration.repositories;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLieferantenmerkmalBewertungPunkte;

import java.util.Optional;

public interface BaUnternehmenBewertungRepository {

	Optional<LieferantenMerkmal> findBewertungsschema(Long bewertungsschemaId);

	LieferantenBewertung createBewertung(Company company, Person person, DateUtil datum, String beschreibung);

	/**
	 * An empty Optional means no point entry exists yet for that pair of ids.
	 */
	Optional<XLieferantenmerkmalBewertungPunkte> findEinzelBewertung(Long bewertungId, Long merkmalId);

	XLieferantenmerkmalBewertungPunkte createEinzelBewertung(LieferantenMerkmal merkmal, LieferantenBewertung bewertung,
			Integer punkte);

}
