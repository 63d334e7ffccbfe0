/*
 * Holds an editable in-memory copy of a free text: name, description, short code, language and
 * type. It either wraps an existing IFreieTexte or none at all. Each setter stores its value and
 * then reports the matching VirtualObjectFeld to every registered IVirtualObjectChangeListener.
 * Later, edit() writes name and description into the wrapped text, or create() asks a persistent
 * object to make a new text with this language and type and fills it. The methods about EMPS
 * listeners and object data throw UnsupportedOperationException.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VFreierText implements IFreieTexte {

	private ISprachen sprache;
	private String beschreibung;
	private String name;
	private String kuerzel;
	/**
	 * Type and wrapped text are fixed at construction; a null freieTexte marks a text that only
	 * create() can save.
	 */
	private final FreieTexte.FreieTexteTyp freieTexteTyp;
	private final IFreieTexte freieTexte;

	/**
	 * A LinkedList accepts duplicates, so a listener added twice is notified twice per change.
	 */
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<IVirtualObjectChangeListener>();

	public VFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp freieTexteTyp, IFreieTexte freieTexte) {
		super();
		this.sprache = sprache;
		this.freieTexteTyp = freieTexteTyp;
		this.freieTexte = freieTexte;
	}

	/**
	 * Listener registration through the EMPS interface is not supported; change notification goes
	 * through addListener instead.
	 */
	public void removeEMPSObjectListener(EMPSObjectListener listener) {
		throw new UnsupportedOperationException();
	}

	public boolean addEMPSObjectListener(EMPSObjectListener listener) {
		throw new UnsupportedOperationException();
	}

	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Always 0, whether or not a persistent text is wrapped.
	 */
	public long getId() {
		return 0;
	}

	public ObjectStore getObjectStore() {
		throw new UnsupportedOperationException();
	}

	public Map getObjectData() {
		throw new UnsupportedOperationException();
	}

	public String getTableForType(@SuppressWarnings("rawtypes") Class clazz) {
		throw new UnsupportedOperationException();
	}

	public PersistentEMPSObject getObject(long theObjectId) {
		throw new UnsupportedOperationException();
	}

	public Object getDataElement(String attribute) {
		throw new UnsupportedOperationException();
	}

	public void setDataElement(String attribute, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ISprachen getSprache() {
		return sprache;
	}

	@Override
	public void setName(String name) {
		// The field is assigned before firing, so a listener that calls getName sees the new
		// value.
		this.name = name;
		fireListener(VirtualObjectFeld.VFREIERTEXT_NAME);
	}

	/**
	 * The short code is held only here; neither edit nor create copies it onto a persistent text.
	 */
	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
		fireListener(VirtualObjectFeld.VFREIERTEXT_KUERZEL);
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
		fireListener(VirtualObjectFeld.VFREIERTEXT_BESCHREIBUNG);
	}

	public void removeFromSystem() {
		throw new UnsupportedOperationException();
	}

	public String getKuerzel() {
		return kuerzel;
	}

	@Override
	public String getBeschreibung() {
		return beschreibung;
	}

	/**
	 * The language is used only by create; edit leaves the language of a wrapped text unchanged.
	 */
	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
		fireListener(VirtualObjectFeld.VFREIERTEXT_SPRACHE);
	}

	@Override
	public String toString() {
		// For example, name "A" and description "B" give "A B", and only "B" gives "B"; when both
		// are null the result is null.
		if(getName() != null && getBeschreibung() != null ){
			return getName() + " " + getBeschreibung();
		} else if(getName() == null && getBeschreibung() != null){
			return getBeschreibung();
		} else if(getName() != null && getBeschreibung() == null){
			return getName();
		}
		return null;
	}

	public FreieTexte.FreieTexteTyp getFreieTexteTyp() {
		return freieTexteTyp;
	}

	/**
	 * Returns false when nothing is wrapped.
	 */
	public boolean edit() {
		if(freieTexte != null) {
			freieTexte.setName(name);
			freieTexte.setBeschreibung(beschreibung);
			return true;
		}
		return false;
	}

	/**
	 * Runs only when nothing is wrapped. Because the field is final and stays null, each call
	 * creates one more persistent text.
	 */
	public boolean create(PersistentAdmileoObject persistentAdmileoObject) {
		if(freieTexte == null) {
			IFreieTexte createFreierText = persistentAdmileoObject.createFreierText(sprache, freieTexteTyp);
			createFreierText.setName(name);
			createFreierText.setBeschreibung(beschreibung);
			return true;
		}
		return false;
	}


	public FreieTexte.FreieTexteTyp getFreieTexteTypEnum() {
		return getFreieTexteTyp();
	}

	public void addListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}

	public void removeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	/**
	 * The fail-fast LinkedList iterator throws ConcurrentModificationException if a listener adds
	 * or removes listeners inside changed.
	 */
	private void fireListener(VirtualObjectFeld feld){
		for (IVirtualObjectChangeListener element : listener) {
			element.changed(feld);
		}
	}

	@Override
	public PersistentEMPSObject getObject() {
		// A text that is not yet saved has no persistent object, so null is returned.
		if(freieTexte == null) {
			return null;
		}
		return freieTexte.getObject();
	}
}
