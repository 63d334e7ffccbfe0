/*
 * Form model for the root node, a node that owns no editable data. Every getter returns null or
 * false, every setter and delete does nothing, and the form is reported as hidden. Its level is
 * Tke.ROOT_LEVEL. Adding a Geschaeftsbereich is the single action it enables, and it is enabled
 * regardless of the selection.
 */
package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.tke.Tke;

import java.util.Date;

public class FormModelRoot extends FormModel {

	public FormModelRoot(LauncherInterface launcherInterface, EMPSObjectListener modelListener) {
		super(launcherInterface, modelListener);
	}

	/**
	 * Deletion is disabled for this node, so nothing needs to happen here.
	 */
	@Override
	public void delete() { }

	@Override
	public boolean getObjectIsDefaultElement() { return false;}

	@Override
	public String getObjectDescription() {	return null; }

	@Override
	public DateUtil getObjectErsteBuchung() {	return null;}

	@Override
	public DateUtil getObjectLetzteBuchung() {	return null;	}

	/**
	 * The level is a constant, so the result does not depend on the current selection.
	 */
	@Override
	public int getFormLevel() {
		return Tke.ROOT_LEVEL;
	}

	@Override
	public String getObjectName() {	return null; }

	@Override
	public String getObjectProjectType() {
		return null;
	}

	@Override
	public String[] getObjectToken() {	return null;	}

	@Override
	public DateUtil getObjectVaildFrom() {	return null;}

	@Override
	public DateUtil getObjectValidTo() {	return null;}

	@Override
	public boolean isCopyTksActionEnabled() {	return false;	}

	@Override
	public boolean isPasteTksActionEnabled() {	return false;	}

	@Override
	public boolean isCreateTksActionEnabled() {	return false; }

	@Override
	public boolean isTokenVisible() {
		return false;
	}

	@Override
	public boolean isDateVisible() {
		return false;
	}

	@Override
	public boolean isIsDefaultElementVisible() {
		return false;
	}

	@Override
	public boolean isDeleteActionEnabled() { return false; }

	/**
	 * Returning false keeps the form hidden, so none of the null values above are ever displayed.
	 */
	@Override
	public boolean isFormVisible() { return false;}

	@Override
	public void setOpenDate(boolean offen) { }

	@Override
	public void setObjectIsDefaultElement() { }

	@Override
	public void setObjectDescription(String description) { }

	@Override
	public void setObjectName(String name) { }

	@Override
	public void setObjectToken(String token) throws IllegalArgumentException { }

	@Override
	public void setObjectValidFrom(Date validFrom) { }

	@Override
	public void setObjectValidTo(Date validTo) { }
	
	/**
	 * The root is the only form model shown here that enables adding a Geschaeftsbereich; changing
	 * one stays disabled.
	 */
	@Override
	public boolean isAddGeschaeftsbereichActionEnabled() {
		return true;
	}

	@Override
	public boolean isChangeGeschaeftsbereichActionEnabled() {
		return false;
	}
}
