/*
 * Represents one file attached to an info window, holding a path and the file bytes. The bytes are
 * cached in a field: fireObjectChange refreshes it when "daten" changes, and getDaten loads it
 * from info_fenster_datei when it is empty. Creating a file or changing its path or data stamps
 * the owning window's lastUpdate with the current time.
 */
package de.belnevex.emps.server.dataModel.infoFenster;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.InfoFensterDateiBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class InfoFensterDatei extends InfoFensterDateiBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Datei eines Info-Fensters");

	/**
	 * Cached file content; null means not loaded yet.
	 */
	private byte[] daten;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getInfoFenster());
	}

	@Override
	public String getName() {
		// Calls getInfoFenster().getName(), so the file must be linked to a window.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Datei des Info-Fensters %s (Pfad: %s)."), getInfoFenster().getName(), getPfad());
	}

	public InfoFenster getInfoFenster() {
		return (InfoFenster) super.getInfoFensterId();
	}

	public void setInfoFenster(InfoFenster infoFenster){
		super.setInfoFensterId(infoFenster);
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getInfoFenster());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if (attribute.equals("daten")) {
			// Any value that is not a byte array, null included, clears the cache, so the next
			// getDaten call queries the store.
			this.daten = (newValue instanceof byte[]) ? (byte[]) newValue : null;
		}
		if (attribute.equals("daten") || attribute.equals("pfad")) {
			getInfoFenster().setLastUpdate(new Date());
		}
		super.fireObjectChange(attribute, newValue);
	}

	@Override
	protected void fireObjectCreate() {
		getInfoFenster().setLastUpdate(new Date());
		super.fireObjectCreate();
	}

	@Override
	public byte[] getDaten() {
		// Loaded once and replaced when the content changes; an empty result leaves the field null,
		// so the query runs again on the next call.
		if (this.daten == null){
			List<Map> eval = this.getObjectStore().evaluate(Collections.singletonList("daten"), Collections.singletonList("info_fenster_datei"), "id="+getId());
			// The query filters by id; should several rows come back, the last one is kept.
			for (Map map : eval) {
				this.daten = (byte[]) map.get("daten");
			}
		}

		return this.daten;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInfoFensterId(
			DeletionCheckResultEntry parent) {
		// A reference to the window never blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
