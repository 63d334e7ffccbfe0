package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.tke.Tke;

import java.util.Date;

/**
 * Form model for a selected Geschaeftsbereich, form level 1. It supports only name and
 * description; the other getters return null or false and the other setters do nothing.
 */
public class FormModelGB extends FormModel{

	/**
	 * Konstruktor<br>
	 * <br><b>Einbinden:</b>
	 * <p>objListener = EMPSObjektListener, welcher die Datenbanknotifies bekommt</p>
	 * <p>listener = Listener, welches auf Datenaenderungen reagiert, auch Datenbanknotifies</p>
	 * <p>translator = Abrufen von Worten in Uebersetzung</p>
	 */
	public FormModelGB(LauncherInterface launcher, EMPSObjectListener objL) {
		super(launcher, objL);
	}

	@Override
	public String getObjectName() {
		// The cast throws ClassCastException if the selected object is not a Geschaeftsbereich.
		// Check isFormVisible first.
		return ((Geschaeftsbereich)getSelectedObject()).getName();
	}

	@Override
	public void setObjectName(String name) {
		((Geschaeftsbereich)getSelectedObject()).setName(name);
	}

	@Override
	public String getObjectDescription() {
		return ((Geschaeftsbereich)getSelectedObject()).getBeschreibung();
	}
	
	@Override
	public void setObjectDescription(String description) {
		((Geschaeftsbereich)getSelectedObject()).getFreierTexte(getSprache()).setBeschreibung(description);
	}

	@Override
	public DateUtil getObjectErsteBuchung() {
		// wird nicht benoetigt
		return null;
	}

	@Override
	public DateUtil getObjectLetzteBuchung() {
		// wird nicht benoetigt
		return null;
	}

	@Override
	public String getObjectProjectType() {
		// wird nicht benoetigt
		return null;
	}

	@Override
	public boolean getObjectIsDefaultElement() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public int getFormLevel() {
		return Tke.GB_LEVEL;
	}

	@Override
	public boolean isFormVisible() {
		// With no selection this returns false after printing an error. A selection of another
		// type returns false silently.
		if(this.getSelectedObject() == null){
			System.err.println("error: isFormVisible");
			return false;
		}
		if(!(this.getSelectedObject() instanceof Geschaeftsbereich)){
			return false;
		}
		return true;
	}

	/**
	 * Add and change are the only actions this level enables.
	 */
	@Override
	public boolean isAddGeschaeftsbereichActionEnabled() {
		return true;
	}

	@Override
	public boolean isChangeGeschaeftsbereichActionEnabled() {
		return true;
	}

	@Override
	public void delete() {
		// nicht moeglich
	}

	@Override
	public DateUtil getObjectValidTo() {
		// wird nicht benoetigt
		return null;
	}

	@Override
	public DateUtil getObjectVaildFrom() {
		// wird nicht benoetigt
		return null;
	}

	@Override
	public boolean isCopyTksActionEnabled() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isPasteTksActionEnabled() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isCreateTksActionEnabled() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isDateVisible() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isIsDefaultElementVisible() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isDeleteActionEnabled() {
		return false;
	}

	@Override
	public void setOpenDate(boolean openDate) {
		// nicht benoetigt
	}

	@Override
	public void setObjectIsDefaultElement() {
		// nicht benoetigt
	}

	@Override
	public void setObjectValidFrom(Date validFrom) {
		// nicht benoetigt
	}

	@Override
	public void setObjectValidTo(Date validTo) {
		// nicht benoetigt
	}

	@Override
	public String[] getObjectToken() {
		// nicht benoetigt
		return null;
	}

	@Override
	public void setObjectToken(String token) throws IllegalArgumentException {
		// nicht benoetigt
	}

	@Override
	public boolean isTokenVisible() {
		// nicht benoetigt
		return false;
	}
}
