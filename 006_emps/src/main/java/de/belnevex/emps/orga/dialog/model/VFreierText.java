/*
 * Holds an editable in-memory free text (name, short code, description and language) for a dialog.
 * It either wraps an existing IFreieTexte or stands for a text that has yet to be created. Each
 * setter stores its value and then tells the registered IVirtualObjectChangeListener instances
 * which field changed. Values reach the stored side only through edit(), which writes into the
 * wrapped text, or create(), which asks a given PersistentAdmileoObject to make a new text. The
 * listener-registration, object-store and data-element methods of the interface throw
 * UnsupportedOperationException.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VFreierText implements IFreieTexte {

	private ISprachen sprache;
	private String beschreibung;
	private String name;
	private String kuerzel;
	private final FreieTexte.FreieTexteTyp freieTexteTyp;
	/**
	 * The wrapped stored text, or null for a new one. This decides which of edit() and create()
	 * does any work.
	 */
	private final IFreieTexte freieTexte;

	/**
	 * Notified by the setters of name, short code, description and language. VLebenslauf adds
	 * itself here when it makes the text.
	 */
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<IVirtualObjectChangeListener>();

	public VFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp freieTexteTyp, IFreieTexte freieTexte) {
		this.sprache = sprache;
		this.freieTexteTyp = freieTexteTyp;
		this.freieTexte = freieTexte;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener emspObjectListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener emspObjectListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isAvailableFor(ClientConnection clientConnection) {
		return true;
	}

	@Override
	public ISprachen getSprache() {
		return sprache;
	}

	@Override
	public void setName(String name) {
		this.name = name;
		fireListener(VirtualObjectFeld.VFREIERTEXT_NAME);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setKuerzel(String kuerzel) {
		this.kuerzel = kuerzel;
		fireListener(VirtualObjectFeld.VFREIERTEXT_KUERZEL);
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
		fireListener(VirtualObjectFeld.VFREIERTEXT_BESCHREIBUNG);
	}

	@Override
	public void removeFromSystem() {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getId() {
		// Always 0, because this object has no stored identity of its own.
		return 0;
	}

	@Override
	public ObjectStore getObjectStore() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map getObjectData() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getTableForType(Class clazz) {
		throw new UnsupportedOperationException();
	}

	@Override
	public PersistentEMPSObject getObject(long theObjectId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getDataElement(String attribute) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDataElement(String attribute, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getKuerzel() {
		return kuerzel;
	}

	@Override
	public String getBeschreibung() {
		return beschreibung;
	}

	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
		fireListener(VirtualObjectFeld.VFREIERTEXT_SPRACHE);
	}

	@Override
	public String toString() {
		// Example: name "A" and description "B" give "A B". If only one is set, that one is
		// returned. If both are null, the result is null.
		if (getName() != null && getBeschreibung() != null) {
			return getName() + " " + getBeschreibung();
		} else if (getName() == null && getBeschreibung() != null) {
			return getBeschreibung();
		} else if (getName() != null && getBeschreibung() == null) {
			return getName();
		}
		return null;
	}

	public FreieTexte.FreieTexteTyp getFreieTexteTyp() {
		return freieTexteTyp;
	}

	public boolean edit() {
		// Only name and description are written. The wrapped text keeps its own short code and
		// language.
		if (freieTexte != null) {
			freieTexte.setName(name);
			freieTexte.setBeschreibung(beschreibung);
			return true;
		}
		return false;
	}

	public boolean create(PersistentAdmileoObject persistentAdmileoObject) {
		// Returns false and does nothing when a text is already wrapped, so a wrapped text is
		// never duplicated.
		if (freieTexte == null) {
			// The parent makes the text with this object's language and type; the name and
			// description are then copied onto it.
			IFreieTexte createFreierText = persistentAdmileoObject.createFreierText(sprache, freieTexteTyp);
			createFreierText.setName(name);
			createFreierText.setBeschreibung(beschreibung);
			return true;
		}
		return false;
	}

	/**
	 * Returns the same value as getFreieTexteTyp.
	 */
	public FreieTexte.FreieTexteTyp getFreieTexteTypEnum() {
		return getFreieTexteTyp();
	}

	public void addListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}

	public void removeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	private void fireListener(VirtualObjectFeld feld) {
		// Listeners are called one after another in the order they were added, on the thread that
		// called the setter.
		for (IVirtualObjectChangeListener element: listener) {
			element.changed(feld);
		}
	}
}
