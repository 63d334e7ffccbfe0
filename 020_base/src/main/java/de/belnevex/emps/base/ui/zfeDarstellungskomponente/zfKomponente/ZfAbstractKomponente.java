/*
 * Base class for the extra-field UI components. It holds the component name, the field definition,
 * the translator, the manager and a previously stored value. It resolves the field's lower bound,
 * upper bound, default value and preset check according to the field's current data type. As an
 * object listener, it hands every attribute change on a `ZfeKonkreterWert` to
 * `setWertToKomponente`. Subclasses wire their own widget listeners, write the widget state to the
 * database and report edits through `Observable`.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.zfeDarstellungskomponente.interfaces.ZfKomponente;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.List;
import java.util.Observable;

/**
 * Abstrakte Oberklasse aller Zusatzfeld Komponenten. valueChanged() muss von jeder Komponente selbst implementiert werden. Die Komponenten müssen den Wert
 * in Admileo anpassen. Attribute wie Name, Zusatzfeld und Translator werden von allen Komponenten benötigt und sind deshalb hier.
 */
public abstract class ZfAbstractKomponente extends Observable
	implements ZfKomponente, EMPSObjectListener {
	private final String komponentenName;

	private final ZfeZusatzfeld zusatzfeld;

	private final Translator translator;

	private final ZfeManager zfeManager;

	/**
	 * Starts as null and is only stored and returned here. Any meaning comes from whoever calls
	 * `setAlterWert`.
	 */
	private Object alterWert;

	protected ZfAbstractKomponente(String komponentenName, ZfeZusatzfeld zusatzfeld, Translator translator, ZfeManager zfeManager) {
		this.komponentenName = komponentenName;
		this.zusatzfeld = zusatzfeld;
		this.translator = translator;
		this.zfeManager = zfeManager;
		this.alterWert = null;
	}

	/**
	 * Returns false when the manager, translator or field is missing. It returns true when the
	 * field does not restrict input to presets. Otherwise it returns true only when a preset's
	 * value for the current data type equals `value`.
	 */
	protected final boolean containsInVorgabenBeiNurVorgaben(Object value) {
		List<ZfeKonkreterWert> vorgaben = null;
		boolean contains = false;
		// Read before the null check below, so `getNurVorgaben` dereferences `zusatzfeld`
		// directly.
		boolean nurVorgaben = getNurVorgaben();

		if (zfeManager != null && translator != null && zusatzfeld != null) {
			vorgaben = zfeManager.getAllZfeVorgaben(zusatzfeld);
			/*
			 * Wenn keine Vorgaben vorgegeben sind, muss gar nicht erst überprüft werden.
			 */
			if(nurVorgaben) {
				// `equals` is class-sensitive, so `value` must be the same class the preset getter
				// returns. For data types other than the four checked here, no preset ever
				// matches.
				for (ZfeKonkreterWert vorgabe : vorgaben) {
					if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						if (vorgabe.getDatum().equals(value)) {
							contains = true;
							return contains;
						}
					} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						if (vorgabe.getGanzeZahl().equals(value)) {
							contains = true;
							return contains;
						}
					} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						if (vorgabe.getKommaZahl().equals(value)) {
							contains = true;
							return contains;
						}
					} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						if (vorgabe.getText().equals(value)) {
							contains = true;
							return contains;
						}
					}
				}
			} else {
				/*
				 * Das Ergebnis ist true, da keine Vorgaben verwendet werden sollen.
				 */
				contains = true;
				return contains;
			}
		} else {
			return false;
		}

		// Reached only when presets are enforced and none matched, including an empty preset list,
		// so the result stays false.
		return contains;
	}

	public String getKomponentenName() {
		return komponentenName;
	}

	public ZfeZusatzfeld getZusatzfeld() {
		return zusatzfeld;
	}

	public Translator getTranslator() {
		return translator;
	}

	public ZfeManager getZfeManager() {
		return zfeManager;
	}

	public Object getAlterWert() {
		return alterWert;
	}

	public void setAlterWert(Object alterWert) {
		this.alterWert = alterWert;
	}

	/**
	 * Only date, whole-number and decimal fields have bounds. Text, true/false and any other type
	 * yield null, and `getObereGrenze` follows the same rule.
	 */
	protected Object getUntereGrenze() {
		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			return zusatzfeld.getDatumUntereGrenze();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
			return zusatzfeld.getGanzeZahlUntereGrenze();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
			return zusatzfeld.getKommaZahlUntereGrenze();
		}

		return null;
	}

	protected Object getObereGrenze() {
		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			return zusatzfeld.getDatumObereGrenze();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
			return zusatzfeld.getGanzeZahlObereGrenze();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
			return zusatzfeld.getKommaZahlObereGrenze();
		}

		return null;
	}

	/**
	 * Covers five data types. Any other type has no default and yields null.
	 */
	protected Object getStandardwert() {
		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			return zusatzfeld.getStandardwertDatum();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
			return zusatzfeld.getStandardwertGanzeZahl();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
			return zusatzfeld.getStandardwertKommaZahl();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
			return zusatzfeld.getStandardwertText();
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
			return zusatzfeld.getStandardwertWahrOderFalsch();
		}

		return null;
	}

	/**
	 * A missing `Pflichtvorgabe` counts as false instead of being unboxed, which would throw on
	 * null.
	 */
	protected boolean getNurVorgaben() {
		if (zusatzfeld.getPflichtvorgabe() != null) {
			return zusatzfeld.getPflichtvorgabe();
		} else {
			return false;
		}
	}

	/**
	 * Subclasses call this when the user edits the widget.
	 */
	protected abstract void valueChanged();

	@Override
	public abstract void addListenerToKomponente();

	@Override
	public abstract void removeListenerFromKomponente();

	@Override
	public abstract void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt, ZfeKonkreterWert wert);

	/**
	 * Neither the attribute name nor the new value is used. The whole stored value object is
	 * pushed back into the widget, and changes on other object types are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof ZfeKonkreterWert) {
			ZfeKonkreterWert zfeKonkreterWert = (ZfeKonkreterWert) theObject;
			setWertToKomponente(zfeKonkreterWert);
		}
	}

	/**
	 * Creation and deletion notifications are deliberately ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public abstract void setWertToKomponente(ZfeKonkreterWert wert);

}
