package de.belnevex.emps.server.dataModel.soe.entity.interfaces;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;

import java.util.List;

/**
 * An object whose holidays are edited in the holiday calendar: a region or a location.
 */
public interface FeiertagsKalenderInterface {

	/** The country the holidays belong to. */
	SoeLand getSoeLand();

	/**
	 * The holidays that apply to this object. The calendar shows these and colours them by the
	 * rules of SoeFarbenInterface.
	 */
	List<SoeFeiertag> getAllGueltigenFeiertage();

	/** The stored object itself. */
	PersistentEMPSObject getPersistentObject();
}
