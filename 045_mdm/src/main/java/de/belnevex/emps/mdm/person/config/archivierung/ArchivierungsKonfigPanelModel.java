/*
 * Wraps one person's archive options for a single status and sends their values to registered
 * ArchivData listeners. It registers itself as a listener on the wrapped object when constructed.
 * attributeChanged passes only that object's changes to updateData, which reads fresh values
 * through the getters and calls the matching setter on every listener. The getters and setters
 * below forward straight to the wrapped object, so the model keeps no copy of the values.
 */
package de.belnevex.emps.mdm.person.config.archivierung;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;

import java.util.LinkedList;
import java.util.List;

public class ArchivierungsKonfigPanelModel implements EMPSObjectListener{

	private final List<ArchivData> archivDataList;
	private final XMeldestatusPerson xMeldestatusPerson;

	public ArchivierungsKonfigPanelModel(XMeldestatusPerson theObject) {
		archivDataList = new LinkedList<ArchivData>();
		// theObject must not be null; it is dereferenced on the next line.
		this.xMeldestatusPerson = theObject;
		this.xMeldestatusPerson.addEMPSObjectListener(this);
	}

	/**
	 * The first and third arguments are not read; values always come from the getters.
	 */
	public void updateData(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {

		// A null attribute means a full refresh, pushed in the order manual flag, message count,
		// days, mode. Attribute names not listed below are ignored.
		if(attribute == null){
			for(ArchivData listener : this.archivDataList){
				listener.setManuelleArchivierung(getManuelleArchivierung());
				listener.setAnzahlMeldungen(getAnzahlMeldungen());
				listener.setAnzahlTage(getAnzahlTage());
				listener.setAutoArchivMode(getAutoArchivMode());
			}
		} else if(attribute.equals("manuelle_archivierung")){
			for(ArchivData listener : this.archivDataList){
				listener.setManuelleArchivierung(getManuelleArchivierung());
			}
		} else if(attribute.equals("anzahl_meldungen")){
			for(ArchivData listener : this.archivDataList){
				listener.setAnzahlMeldungen(getAnzahlMeldungen());
			}
		} else if(attribute.equals("anzahl_tage")){
			for(ArchivData listener : this.archivDataList){
				listener.setAnzahlTage(getAnzahlTage());
			}
		} else if(attribute.equals("archivierungs_mode")){
			for(ArchivData listener : this.archivDataList){
				listener.setAutoArchivMode(getAutoArchivMode());
			}
		}
	}

	public void addListener(ArchivData data){
		// A listener already in the list, by equals, is not added again, so it is notified at most
		// once per change.
		if(!this.archivDataList.contains(data)){
			this.archivDataList.add(data);
		}
	}

	public void removeListener(ArchivData data){
		this.archivDataList.remove(data);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Only changes of the wrapped object are passed on.
		if(theObject.equals(this.xMeldestatusPerson)){
			this.updateData(theObject, attribute, value);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}


	public boolean getManuelleArchivierung(){
		return this.xMeldestatusPerson.getManuelleArchivierung();
	}

	public void setManuelleArchivierung(boolean manuelleArchivierung){
		this.xMeldestatusPerson.setManuelleArchivierung(manuelleArchivierung);
	}

	public Integer getAnzahlMeldungen(){
		return this.xMeldestatusPerson.getAnzahlMeldungen();
	}

	public void setAnzahlMeldungen(Integer anzahlMeldungen){
		this.xMeldestatusPerson.setAnzahlMeldungen(anzahlMeldungen);
	}

	public Integer getAnzahlTage(){
		return this.xMeldestatusPerson.getAnzahlTage();
	}

	public void setAnzahlTage(Integer anzahlTage) {
		this.xMeldestatusPerson.setAnzahlTage(anzahlTage);
	}

	public int getAutoArchivMode(){
		return this.xMeldestatusPerson.getArchivierungsMode();
	}

	public void setAutoArchivMode(int archivierungsMode){
		this.xMeldestatusPerson.setArchivierungsMode(archivierungsMode);
	}
}
