/*
 * Datafox device record that links a device to its setup and connector, converts its stored type,
 * and collects the time records captured at it. Time records are found by querying each record
 * type for rows whose start or end device column holds this device's id. createNewSetup stores an
 * uploaded file as a new setup of the device's type, assigns it and flags the device as having a
 * new setup.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DatafoxGeraetBean;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxGeraet extends DatafoxGeraetBean
		implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DatafoxGeraet.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public DatafoxSetup getSetup() {
		return (DatafoxSetup) super.getSetup();
	}

	public void setSetup(long setupId) {
		super.setSetup(getObject(setupId));
	}

	public BdeKonnektor getKonnektor() {
		return (BdeKonnektor) super.getBdeKonnektorId();
	}

	public void setKonnektor(long konnektorId) {
		super.setBdeKonnektorId(getObject(konnektorId));
	}

	@Override
	public DatafoxGeraetTyp getTyp() {
		// The type column holds a database enum object; its text value is mapped to a constant by
		// DatafoxGeraetTyp.get, which returns null for a null value.
		PGobject obj = (PGobject)super.getTyp();
		return DatafoxGeraetTyp.get(obj.getValue());
	}

	@Override
	public boolean getNeuesSetup() {
		return super.getNeuesSetup();
	}

	public List<IBdeErfassung> getAllErfassungenOfErfassungsobjekt(long erfassungsobjektId) {
		List<IBdeErfassung> erfassungen = new ArrayList<IBdeErfassung>();
		// A record matches if this device started or ended it; production times are kept when
		// their production has the given id, then machine times when their machine has it.
		List<FertigungsZeit> fZ = getAll(FertigungsZeit.class, "ende_datafox_geraet_id = " + getId() + " OR " + "start_datafox_geraet_id" + " = " + getId(), null);
		for (FertigungsZeit fz : fZ) {
			if (fz.getFertigung().getId() == erfassungsobjektId) {
				erfassungen.add(fz);
			}
		}
		List<MaschinenZeit> mZ = getAll(MaschinenZeit.class, "ende_datafox_geraet_id = " + getId() + " OR " + "start_datafox_geraet_id" + " = " + getId(), null);
		for (MaschinenZeit mz : mZ) {
			if (mz.getMaschine().getId() == erfassungsobjektId) {
				erfassungen.add(mz);
			}
		}
		return erfassungen;
	}

	public List<IBdeErfassung> getAllErfassungen() {
		// Results are appended as production, then person, then machine times, regardless of when
		// they were captured.
		List<FertigungsZeit> fList = getAll(FertigungsZeit.class, "ende_datafox_geraet_id = " + getId() + " OR " + "start_datafox_geraet_id" + " = " + getId(), null);
		List<PersonenZeit> pList = getAll(PersonenZeit.class, "ende_datafox_geraet_id = " + getId() + " OR " + "start_datafox_geraet_id" + " = " + getId(), null);
		List<MaschinenZeit> mList = getAll(MaschinenZeit.class, "ende_datafox_geraet_id = " + getId() + " OR " + "start_datafox_geraet_id" + " = " + getId(), null);
		List<IBdeErfassung> resultList = new ArrayList<IBdeErfassung>();
		resultList.addAll(fList);
		resultList.addAll(pList);
		resultList.addAll(mList);
		return resultList;
	}

	/**
	 * Set the newest setup.
	 */
	public void setSetupToNewest() {
		// Loads every setup regardless of type and takes the last element in getAll's order; with
		// no setups at all, get(-1) throws IndexOutOfBoundsException.
		List<DatafoxSetup> setups = getAll(DatafoxSetup.class);
		this.setSetup(setups.get(setups.size()-1));
	}

	/**
	 * Create a new setup for this device.
	 */
	public void createNewSetup(byte[] file, String filename) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("datei", file);
		map.put("name", filename);
		// The current time is stored as the setup's version.
		map.put("version", new Date());
		try {
			// If building the type object fails, the error is logged and the setup is created
			// without a type.
			map.put("typ", getTyp().asPGObject());
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		// Resolves the created setup and assigns it to this device before marking the device as
		// having a new setup.
		setSetup(getObject(createObject(DatafoxSetup.class, map)));
		setNeuesSetup(true);
	}

	@Override
	public void removeFromSystem() {
		Collection<RemovableObject> deleteItems = new LinkedList<RemovableObject>();
		for (RemovableObject removableObject : deleteItems) {
			if (removableObject != null) {
				removableObject.removeFromSystem();
			}
		}
		// Deletes this device's own row.
		deleteObject();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSetup(DeletionCheckResultEntry parent) {
		// The setup and connector deletion checks report OK without naming a column, so neither
		// blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBdeKonnektorId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

}
