/*
 * Holds one concrete value of a ZfeZusatzfeld for one explicit object, kept in whichever typed
 * column is set and shown as text by getName. The type column stores a string that is mapped to
 * and from ZfeKonkreterWertTyp by constant name. Deletion runs only on the server. Deleting the
 * field gives a warning naming the object, while deleting the object passes.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.ZfeKonkreterWertBean;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeKonkreterWertTyp;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeKonkreterWert extends ZfeKonkreterWertBean {
	private static final Logger log = LoggerFactory.getLogger(ZfeKonkreterWert.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the field and the explicit object are notified; the object is a null element when
		// no id is set.
		return Arrays.asList(new PersistentAdmileoObject[]{getZfeZusatzfeld(), getZfeExplizitesObjekt()});
	}

	public ZfeZusatzfeld getZfeZusatzfeld() {
		return (ZfeZusatzfeld) super.getZfeZusatzfeldId();
	}

	public PersistentAdmileoObject getZfeExplizitesObjekt() {
		if (super.getZfeExplizitesObjektId() != null) {
			// The object is stored as a numeric id rather than a typed reference and is resolved
			// by getObject; a null id gives null.
			return (PersistentAdmileoObject) getObject(super.getZfeExplizitesObjektId().longValue());
		}
		return null;
	}

	@Override
	public ZfeKonkreterWertTyp getTyp() {
		String konkreterWertTyp = (String) super.getTyp();
		// valueOf throws IllegalArgumentException for a string that matches no constant, and
		// NullPointerException when the column is null.
		return ZfeKonkreterWertTyp.valueOf(konkreterWertTyp);
	}

	public void setKonkreterWertTyp(ZfeKonkreterWertTyp konkreterWertTyp) {
		super.setTyp(konkreterWertTyp.name());
	}

	/**
	 * Returns the first set value as text, or null if no value is set.
	 */
	@Override
	public String getName() {
		// The columns are tested in a fixed order: boolean, integer, decimal, date, then text. If
		// several are set, the earlier one wins; for example, ganze_zahl 5 with text "x" yields
		// "5".
		if (super.getWahrOderFalsch() != null) {
			return super.getWahrOderFalsch().toString();
		} else if (super.getGanzeZahl() != null) {
			return super.getGanzeZahl().toString();
		} else if (super.getKommaZahl() != null) {
			return super.getKommaZahl().toString();
		} else if (super.getDatum() != null) {
			// Dates are formatted with the default locale's default date style.
			return DateFormat.getDateInstance().format(super.getDatum());
		} else if (super.getText() != null) {
			return super.getText();
		}
		return null;
	}



	@Override
	public void removeFromSystem() {
		// Deletion is only carried out on the server
		if (!isServer()) {
			executeOnServer();
		} else {
			super.removeFromSystem();
		}
	}






	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeZusatzfeldId(DeletionCheckResultEntry parent) {
		// Deleting the field gives a warning that names the object; the name is empty if no
		// explicit object is set.
		PersistentAdmileoObject explizitesObjekt = getZfeExplizitesObjekt();
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Es gibt einen konkreten Wert am Objekt \"%s\"", explizitesObjekt != null ? explizitesObjekt.getName() : ""));
	}

	public DeletionCheckResultEntry checkDeletionForColumnZfeExplizitesObjektId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
