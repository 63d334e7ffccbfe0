package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe;

import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps one Kostenaenderung with a local approval flag for the approval dialog; the flag is never
 * written back to the wrapped object by this class.
 */
public class VirtualKostenaenderung extends VirtualEMPSObject {

	/** hält die Referenz auf das originale Kostenaenderung-Object */
	private final Kostenaenderung kostenaenderung;

	/** hält die Information, ob für die Kostenaenderung eine Freigabe erteilt wurde */
	private boolean freigabeErteilt;

	/**
	 * Listeners are called in the order they were added; the same listener added twice is called
	 * twice.
	 */
	private final List<PropertyChangeListener> itemListeners;


	/**
	 * Konstruktor
	 *
	 * @param kostenaenderung {@link Kostenaenderung} Kostenanderung, für die eine Freigabe erteilt werden sollte, NICHT null!
	 */
	public VirtualKostenaenderung(Kostenaenderung kostenaenderung) {
		this.kostenaenderung = kostenaenderung;
		this.freigabeErteilt = false;
		itemListeners = new LinkedList<>();
	}

	public Kostenaenderung getKostenaenderung() {
		return kostenaenderung;
	}

	public boolean getIsFreigabeErteilt() {
		return freigabeErteilt;
	}

	/**
	 * Zum setzen der Freigabe.
	 */
	public void setIsFreigabeErteilt(boolean freigabe) {
		// The old value is kept so listeners fire only on a real change, not on every call.
		boolean oldValue = freigabeErteilt;

		//nur wenn auch wirklich die Freigabe erteilt werden kann, wird die Freigabe auf true gesetzt, ansonsten bleibt sie auf false
		if(freigabe && freigabeKannErteiltWerden()) {
			this.freigabeErteilt = true;
		} else if(!freigabe) {
			this.freigabeErteilt = false;
		}

		// Calling with the current value, or a rejected request for true, sends no event.
		if(oldValue != freigabeErteilt) {
			notifyPropertyChangeListener("freigabe", oldValue, freigabeErteilt);
		}
	}

	/**
	 * Gibt an, ob für diese Kostenaenderung eine Freigabe erteilt werden kann. Dies wird gemacht, wenn:
	 * 	- die Kostenaenderung komplett eingegeben wurde und
	 * 	- die Kostenaenderung noch nicht freigegeben wurde
	 */
	public boolean freigabeKannErteiltWerden() {
		// Both conditions are read live from the wrapped object, so the answer can change between
		// calls without this object noticing.
		return kostenaenderung.isComplete() && !kostenaenderung.getIsFreigegeben();
	}

	/**
	 * @return {@link ProjektElement} Projektelement, das zur Kostenaenderung gehört
	 */
	public ProjektElement getProjekt(){
		return kostenaenderung.getProjektElementZiel();
	}

	/**
	 * @return {@link KontoElement} Konto, das zur Kostenaenderung gehört
	 */
	public KontoElement getKonto(){
		return kostenaenderung.getKontoZiel();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		itemListeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		itemListeners.remove(listener);
	}

	/**
	 * A new event object is built per listener, and the loop runs on the caller's thread; a
	 * listener that adds or removes listeners during the loop will make the iteration fail.
	 */
	private void notifyPropertyChangeListener(String name, Object oldValue, Object newValue) {
		for(PropertyChangeListener listener : itemListeners) {
			listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
		}
	}


	/**
	 * Getter für den Namen der Kostenänderung
	 */
	public String getName() {
		return getKostenaenderung().getName();
	}
}
