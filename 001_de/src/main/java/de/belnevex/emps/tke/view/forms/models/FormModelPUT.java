/*
 * Form model for a selected ProjektUntertyp, feeding the form its level, field values and which
 * actions are enabled. Name and description are written into the free-text entry that
 * getFreierTexte returns for the language from getSprache, but read back through the subtype's own
 * getName and getBeschreibung. Token, dates and bookings are hidden or null, and their setters and
 * delete do nothing. Paste, the default flag and form visibility depend on the selection being a
 * ProjektUntertyp, while create is enabled regardless of the selection.
 */
package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.tke.Tke;

import java.util.Date;

public class FormModelPUT extends FormModel {

	public FormModelPUT(LauncherInterface launcherInterface, EMPSObjectListener modelListener) {
		super(launcherInterface, modelListener);
	}

	/**
	 * Subtypes carry no token, so input is dropped and getObjectToken returns null.
	 */
	@Override
	public void setObjectToken(String token) throws IllegalArgumentException { }

	@Override
	public String[] getObjectToken() {return null;	}

	@Override
	public boolean isTokenVisible() { return false;	}

	@Override
	public void setObjectName(String name) {
		((ProjektUntertyp)getSelectedObject()).getFreierTexte(getSprache()).setName(name);
	}

	@Override
	public String getObjectName() {
		// Reads go through getName on the subtype itself, not through the language-specific text
		// entry that the setter writes to.
		return ((ProjektUntertyp)getSelectedObject()).getName();
	}

	@Override
	public void setObjectDescription(String description) {
		((ProjektUntertyp) getSelectedObject()).getFreierTexte(getSprache()).setBeschreibung(description);
	}

	@Override
	public String getObjectDescription() {
		return ((ProjektUntertyp) getSelectedObject()).getBeschreibung();
	}

	@Override
	public int getFormLevel() {
		return Tke.PUT_LEVEL;
	}

	@Override
	public boolean isFormVisible() {
		// A null selection is logged to stderr and hides the form; a selection of another type
		// also hides it, but without a log line.
		if(getSelectedObject() == null){
			System.err.println("error: isFormVisible");

			return false;
		}
		else{
			if (!(getSelectedObject() instanceof ProjektUntertyp))
				return false;
		}
		return true;
	}

	@Override
	public boolean isCreateTksActionEnabled() {
		return true;
	}

	@Override
	public void delete() { }

	@Override
	public boolean getObjectIsDefaultElement() {
		// A selection of another type logs to stderr and reports false instead of throwing.
		if(getSelectedObject() instanceof ProjektUntertyp)
		{
			ProjektUntertyp pu = (ProjektUntertyp) getSelectedObject();
			return pu.getIsDefault();
		}
		else
		{
			System.err.println("FEHLER FormModelPUT.java ---> getObjectIsDefaultElement(): \n"
					      + 	"\tDas selektierte Objekt ist kein Projekt-Untertyp!");
		}
		return false;
	}

	@Override
	public DateUtil getObjectErsteBuchung() {
		return null;
	}

	@Override
	public DateUtil getObjectLetzteBuchung() {
		return null;
	}

	@Override
	public String getObjectProjectType() { return null; }

	@Override
	public DateUtil getObjectVaildFrom() {return null; }

	@Override
	public DateUtil getObjectValidTo() { return null; }

	@Override
	public boolean isCopyTksActionEnabled() {return false;}

	@Override
	public boolean isPasteTksActionEnabled() {
		// Pasting is offered only while a ProjektUntertyp is selected, whereas copying is disabled
		// for every subtype.
		if(getSelectedObject() instanceof ProjektUntertyp)
		{
			return true;
		}
		return false;
	}

	@Override
	public boolean isDateVisible() {
		return false;
	}

	@Override
	public boolean isIsDefaultElementVisible() {
		// The checkbox is shown only for a ProjektUntertyp; any other selection logs and hides it.
		if(getSelectedObject() instanceof ProjektUntertyp)
			return true;
		else
			System.err.println("FEHLER FormModelPUT.java ---> isIsDefaultElementVisible(): \n"
				      + 	"\tDas selektierte Objekt ist kein Projekt-Untertyp!");
		return false;
	}

	@Override
	public boolean isDeleteActionEnabled() { return false;}

	@Override
	public void setOpenDate(boolean offen) { }

	@Override
	public void setObjectIsDefaultElement() {
		// Marking takes no flag: setThisToDefault is the only change offered, and nothing here
		// clears the mark again.
		if(getSelectedObject() instanceof ProjektUntertyp)
		{
			ProjektUntertyp pu = (ProjektUntertyp) getSelectedObject();
			pu.setThisToDefault();
		}
		else
		{
			System.err.println("FEHLER FormModelPUT.java ---> setObjectIsDefaultElement(boolean b): \n"
					      + 	"\tDas selektierte Objekt ist kein Projekt-Untertyp!");
		}
	}

	@Override
	public void setObjectValidFrom(Date validFrom) {	}

	@Override
	public void setObjectValidTo(Date validTo) { }
	
	@Override
	public boolean isAddGeschaeftsbereichActionEnabled() {
		return false;
	}

	@Override
	public boolean isChangeGeschaeftsbereichActionEnabled() {
		return false;
	}
}
