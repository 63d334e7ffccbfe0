/*
 * Represents one recording device that belongs to a connector, with typed accessors over its
 * stored setup, connector and type columns and queries for the time records it captured. A record
 * counts as this device's when either its start or its end device column holds this device's id. A
 * new setup is created as an object holding the file bytes, then assigned, and the new-setup flag
 * is raised.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DatafoxGeraetBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxGeraet extends DatafoxGeraetBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DatafoxGeraet.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getBdeKonnektorId());
	}

	@Override
	public DatafoxSetup getSetup()
	{
		return (DatafoxSetup)super.getSetup();
	}
	
	public void setSetup(long setupId){
	    // Resolves the id to the stored object before passing it to the bean setter; setKonnektor
	    // works the same way.
	    super.setSetup(getObject(setupId));
	}
	
	public BdeKonnektor getKonnektor()
	{
		return (BdeKonnektor)super.getBdeKonnektorId();
	}
	
	public void setKonnektor(long konnektorId){
	    super.setBdeKonnektorId(getObject(konnektorId));
	}
	
	@Override
	public DatafoxGeraetTyp getTyp()
	{
		String obj = (String)super.getTyp();
		// The column holds the enum constant's name, as written by BdeKonnektor.persistDevice; a
		// null column gives null.
		return DatafoxGeraetTyp.get(obj);	
	}
	
	/**
	 * Wenn neu == true -> Ein neues Setup wurde auf diesem Gerät geladen
	 */
	@Override
	public boolean getNeuesSetup()
	{
		return super.getNeuesSetup();
	}

	public List<IBdeErfassung> getAllErfassungenOfErfassungsobjekt(long erfassungsobjektId)
	{
		List<IBdeErfassung> erfassungen = new ArrayList<IBdeErfassung>();

		// Production records are kept only when their production's id matches, and machine records
		// only when their machine's id matches. Person records are not searched here, unlike in
		// getAllErfassungen.
		for(FertigungsZeit fz :getAll(FertigungsZeit.class, "ende_datafox_geraet_id = "+getId()+ " OR start_datafox_geraet_id = "+getId(), null))
			if(fz.getFertigung().getId() == erfassungsobjektId)
				erfassungen.add(fz);

		for(MaschinenZeit mz :getAll(MaschinenZeit.class, "ende_datafox_geraet_id = "+getId()+ " OR start_datafox_geraet_id = "+getId(), null))
			if(mz.getMaschine().getId() == erfassungsobjektId)
				erfassungen.add(mz);

		return erfassungen;
	}
	
	public List<IBdeErfassung> getAllErfassungen()
	{
		List<FertigungsZeit> fList = getAll(FertigungsZeit.class, "ende_datafox_geraet_id = "+getId()+ " OR start_datafox_geraet_id = "+getId(), null);
		List<PersonenZeit> pList = getAll(PersonenZeit.class, "ende_datafox_geraet_id = "+getId()+ " OR start_datafox_geraet_id = "+getId(), null);
		List<MaschinenZeit> mList = getAll(MaschinenZeit.class, "ende_datafox_geraet_id = "+getId()+ " OR start_datafox_geraet_id = "+getId(), null);
		// Results are appended in the order production records, person records, machine records.
		List<IBdeErfassung> resultList = new ArrayList<IBdeErfassung>();
		
		resultList.addAll(fList);
		resultList.addAll(pList);
		resultList.addAll(mList);
		return resultList;
	}
	
	/**
	 * Weist dem Datafox-Gerät das neueste Setup zu
	 */
	public void setSetupToNewest()
	{
		List<DatafoxSetup> setups = getAll(DatafoxSetup.class);
		// Takes the last element of the list returned by getAll, so at least one setup must exist;
		// on an empty list get(-1) throws.
		setSetup(setups.get(setups.size()-1));
	}
	
	/**
	 * Fügt dem Datafox-Gerät ein neues Setup hinzu
	 * @param file
	 */
	public void createNewSetup(byte[] file, String filename)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("datei", file);
		map.put("name",filename);
		// The current date is stored as the version, and the type is copied from this device so
		// the setup carries the same type.
		map.put("version", new Date());
		map.put("typ", getTyp().name());
		
		// Assigns the new setup, then sets the flag that marks a newly loaded setup.
		setSetup(getObject(createObject(DatafoxSetup.class, map)));
		setNeuesSetup(true);
	}

	/**
	 * Löscht das Objekt aus der Datenbank
	 */
	@Override
	public void removeFromSystem(){
		Collection<RemovableObject> deleteItems = new LinkedList<RemovableObject>();
		for(RemovableObject removableObject : deleteItems)
			if(removableObject != null)
				removableObject.removeFromSystem();

		deleteObject();
	}
	
	@Override
	   public DeletionCheckResultEntry checkDeletionForColumnSetup(
	         DeletionCheckResultEntry parent) {
	      // Both referencing columns always pass the deletion check.
	      return new DeletionCheckResultEntryOK(this);
	   }
	 
	   @Override
	   public DeletionCheckResultEntry checkDeletionForColumnBdeKonnektorId(
	         DeletionCheckResultEntry parent) {
	      return new DeletionCheckResultEntryOK(this);
	   }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
