/*
 * Connects one XMeldestatusPerson to any number of LoeschData views. The getters and setters read
 * and write the record's deletion settings directly, with no caching. The constructor registers
 * the model as a listener on the record, and attributeChanged on that record calls updateData.
 * updateData then pushes either all four values or only the changed attribute to every registered
 * view.
 */
package de.belnevex.emps.mdm.person.config.loeschen;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;

import java.util.LinkedList;
import java.util.List;

public class LoeschKonfigPanelModel implements EMPSObjectListener {

	/**
	 * Registered views; addListener prevents duplicates.
	 */
	private final List<LoeschData> loeschDataList = new LinkedList<>();

	private final XMeldestatusPerson xMeldestatusPerson;

	public LoeschKonfigPanelModel(XMeldestatusPerson xMeldestatusPerson) {
		this.xMeldestatusPerson = xMeldestatusPerson;
		this.xMeldestatusPerson.addEMPSObjectListener(this);
	}

	public void updateData(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A null attribute triggers a full refresh. The counts are pushed before the mode, so by
		// the time the view applies the mode and checks for empty fields, the counts are already
		// there.
		if (attribute == null) {
			for (LoeschData listener : loeschDataList) {
				listener.setManuellesLoeschen(getManuellesLoeschen());
				listener.setAnzahlMeldungen(getAnzahlMeldungen());
				listener.setAnzahlTage(getAnzahlTage());
				listener.setAutoLoeschMode(getAutoLoeschMode());
			}
		} else if (attribute.equals("manuelles_loeschen")) {
			for (LoeschData listener : loeschDataList) {
				listener.setManuellesLoeschen(getManuellesLoeschen());
			}
		} else if (attribute.equals("anzahl_meldungen_loeschen")) {
			for (LoeschData listener : loeschDataList) {
				listener.setAnzahlMeldungen(getAnzahlMeldungen());
			}
		} else if (attribute.equals("anzahl_tage_loeschen")) {
			for (LoeschData listener : loeschDataList) {
				listener.setAnzahlTage(getAnzahlTage());
			}
		} else if (attribute.equals("loesch_mode")) {
			for (LoeschData listener : loeschDataList) {
				listener.setAutoLoeschMode(getAutoLoeschMode());
			}
		}
	}

	public void addListener(LoeschData data) {
		// Duplicate check uses equals, so the same view is never notified twice.
		if (!loeschDataList.contains(data)) {
			loeschDataList.add(data);
		}
	}

	public void removeListener(LoeschData data) {
		loeschDataList.remove(data);
	}

	@Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Events from any object other than the own record are ignored.
		if (theObject.equals(xMeldestatusPerson)) {
			updateData(theObject, attribute, obj);
		}
	}

	/**
	 * Creation and deletion of the record cause no view updates.
	 */
	@Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	public boolean getManuellesLoeschen() {
		return xMeldestatusPerson.getManuellesLoeschen();
	}

	public void setManuellesLoeschen(boolean manuellesLoeschen) {
		xMeldestatusPerson.setManuellesLoeschen(manuellesLoeschen);
	}

	public Integer getAnzahlMeldungen() {
		return xMeldestatusPerson.getAnzahlMeldungenLoeschen();
	}

	public void setAnzahlMeldungen(Integer anzahlMeldungenLoeschen) {
		xMeldestatusPerson.setAnzahlMeldungenLoeschen(anzahlMeldungenLoeschen);
	}

	public Integer getAnzahlTage() {
		return xMeldestatusPerson.getAnzahlTageLoeschen();
	}

	public void setAnzahlTage(Integer anzahlTageLoeschen) {
		xMeldestatusPerson.setAnzahlTageLoeschen(anzahlTageLoeschen);
	}

	public int getAutoLoeschMode() {
		return xMeldestatusPerson.getLoeschMode();
	}

	public void setAutoLoeschMode(int loeschMode) {
		xMeldestatusPerson.setLoeschMode(loeschMode);
	}

}
