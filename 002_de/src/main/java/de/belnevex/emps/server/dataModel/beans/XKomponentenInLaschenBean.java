/*
 * Gives typed read and write access to one row of the x_komponenten_in_laschen table, held in the
 * data elements inherited from PersistentAdmileoObject. Each getter looks up its column's position
 * in getObjectKeys() once, caches it in a static field shared by all instances, and reads the
 * element at that position; each setter writes by column name instead. The gui_panel_id and
 * kontakt_zusatzfelder_id columns hold Long ids: their getters load the referenced object and
 * their setters store an object's id. Deletion checking stops early once the async job is
 * cancelled and otherwise ends in the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse enthält die Getter- und Setter-Methoden für die {@link PersistentAdmileoObject Daten-Objekte} der Tabelle <code>XKomponentenInLaschen</code>.
 */
public abstract class XKomponentenInLaschenBean extends PersistentAdmileoObject implements XKomponentenInLaschenBeanConstants { 

	/**
	 * When the job from getAsync() is cancelled, this returns at once and the superclass check is
	 * skipped as well.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// Actions collected in this list are started together, and invokeAll waits for every one
		// of them before the superclass check begins.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	
	/**
	 * Cached position of the breite column in getObjectKeys(); Integer.MAX_VALUE marks "not looked
	 * up yet". Because the field is static, one lookup serves every instance, which relies on all
	 * rows of this class sharing the same key order.
	 */
	private static int breiteIndex = Integer.MAX_VALUE;
	
	/**
	 * Only the sentinel triggers a lookup, so whatever indexOf returns on the first call is kept
	 * for all later calls, even a result for a key that is not present.
	 */
	private int getBreiteIndex() {
		if (breiteIndex == Integer.MAX_VALUE) {
			breiteIndex = getObjectKeys().indexOf("breite");
		}
		return breiteIndex;
	}

	/**
	 * Reads by cached position, while setBreite writes by column name, so both must refer to the
	 * same column. A stored value that is neither a String nor null makes the cast throw
	 * ClassCastException.
	 */
	public String getBreite() {
	    int index = getBreiteIndex();
		return (String) getDataElement(index);
	    }

	/**
	 * Passes false as the third argument, as every plain-value setter here does; the id setters
	 * pass true.
	 */
	public void setBreite(String breite) {
		setDataElement("breite", breite, false);
	}



	/**
	 * Same lazy static cache as breiteIndex, here for the gui_panel_id reference column.
	 */
	private static int guiPanelIdIndex = Integer.MAX_VALUE;
	
	private int getGuiPanelIdIndex() {
		if (guiPanelIdIndex == Integer.MAX_VALUE) {
			guiPanelIdIndex = getObjectKeys().indexOf("gui_panel_id");
		}
		return guiPanelIdIndex;
	}
		


	
	/**
	 * Hier können alle Abfragen durchgeführt werden, welche prüfen ob das aktuelle Objekt sicher gelöscht werden kann.
	 *
     * @param currentObjectEntry Das DeletionCheckResultEntry, welches für dieses Objekt angelegt wurde.
     * @return das Ergebnis der Prüfung
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGuiPanelId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Turns the stored Long id into the referenced object. For example, a stored id of 42 returns
	 * getObject(42), while a null id returns null without calling getObject.
	 */
	protected PersistentEMPSObject getGuiPanelId()  {
	    int index = getGuiPanelIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores only the object's id, not the object itself, and null clears the column. Unlike the
	 * plain setters, this passes true as the third argument.
	 */
	protected void setGuiPanelId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("gui_panel_id", null, true);
		} else {
			setDataElement("gui_panel_id", newObj.getId(), true);
		}
	}


	/**
	 * Position cache for hoehe, filled on first use by the same sentinel check.
	 */
	private static int hoeheIndex = Integer.MAX_VALUE;
	
	private int getHoeheIndex() {
		if (hoeheIndex == Integer.MAX_VALUE) {
			hoeheIndex = getObjectKeys().indexOf("hoehe");
		}
		return hoeheIndex;
	}

	/**
	 * Same cast rule as getBreite: the element must be a String or null.
	 */
	public String getHoehe() {
	    int index = getHoeheIndex();
		return (String) getDataElement(index);
	    }

	public void setHoehe(String hoehe) {
		setDataElement("hoehe", hoehe, false);
	}



	/**
	 * Position cache for the kontakt_zusatzfelder_id reference column.
	 */
	private static int kontaktZusatzfelderIdIndex = Integer.MAX_VALUE;
	
	private int getKontaktZusatzfelderIdIndex() {
		if (kontaktZusatzfelderIdIndex == Integer.MAX_VALUE) {
			kontaktZusatzfelderIdIndex = getObjectKeys().indexOf("kontakt_zusatzfelder_id");
		}
		return kontaktZusatzfelderIdIndex;
	}
		


	
	/**
	 * Hier können alle Abfragen durchgeführt werden, welche prüfen ob das aktuelle Objekt sicher gelöscht werden kann.
	 *
     * @param currentObjectEntry Das DeletionCheckResultEntry, welches für dieses Objekt angelegt wurde.
     * @return das Ergebnis der Prüfung
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the reference the same way as getGuiPanelId and returns null when no id is stored.
	 */
	protected PersistentEMPSObject getKontaktZusatzfelderId()  {
	    int index = getKontaktZusatzfelderIdIndex();
	    Long id =  (Long) getDataElement(index);
	    return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores whatever newObj.getId() returns at the time of the call, or null to remove the
	 * reference.
	 */
	protected void setKontaktZusatzfelderId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("kontakt_zusatzfelder_id", null, true);
		} else {
			setDataElement("kontakt_zusatzfelder_id", newObj.getId(), true);
		}
	}


	/**
	 * Position cache for oberflaechenkomponente.
	 */
	private static int oberflaechenkomponenteIndex = Integer.MAX_VALUE;
	
	private int getOberflaechenkomponenteIndex() {
		if (oberflaechenkomponenteIndex == Integer.MAX_VALUE) {
			oberflaechenkomponenteIndex = getObjectKeys().indexOf("oberflaechenkomponente");
		}
		return oberflaechenkomponenteIndex;
	}

	public String getOberflaechenkomponente() {
	    int index = getOberflaechenkomponenteIndex();
		return (String) getDataElement(index);
	    }

	public void setOberflaechenkomponente(String oberflaechenkomponente) {
		setDataElement("oberflaechenkomponente", oberflaechenkomponente, false);
	}



	/**
	 * Position cache for vordefiniertes_feld.
	 */
	private static int vordefiniertesFeldIndex = Integer.MAX_VALUE;
	
	private int getVordefiniertesFeldIndex() {
		if (vordefiniertesFeldIndex == Integer.MAX_VALUE) {
			vordefiniertesFeldIndex = getObjectKeys().indexOf("vordefiniertes_feld");
		}
		return vordefiniertesFeldIndex;
	}

	public String getVordefiniertesFeld() {
	    int index = getVordefiniertesFeldIndex();
		return (String) getDataElement(index);
	    }

	public void setVordefiniertesFeld(String vordefiniertesFeld) {
		setDataElement("vordefiniertes_feld", vordefiniertesFeld, false);
	}



	/**
	 * x_position is kept as a String, so getXPosition returns the stored text as is, without any
	 * numeric conversion.
	 */
	private static int xPositionIndex = Integer.MAX_VALUE;
	
	private int getXPositionIndex() {
		if (xPositionIndex == Integer.MAX_VALUE) {
			xPositionIndex = getObjectKeys().indexOf("x_position");
		}
		return xPositionIndex;
	}

	public String getXPosition() {
	    int index = getXPositionIndex();
		return (String) getDataElement(index);
	    }

	public void setXPosition(String xPosition) {
		setDataElement("x_position", xPosition, false);
	}



	/**
	 * Position cache for y_position, which follows the same String handling as x_position.
	 */
	private static int yPositionIndex = Integer.MAX_VALUE;
	
	private int getYPositionIndex() {
		if (yPositionIndex == Integer.MAX_VALUE) {
			yPositionIndex = getObjectKeys().indexOf("y_position");
		}
		return yPositionIndex;
	}

	public String getYPosition() {
	    int index = getYPositionIndex();
		return (String) getDataElement(index);
	    }

	public void setYPosition(String yPosition) {
		setDataElement("y_position", yPosition, false);
	}





}
