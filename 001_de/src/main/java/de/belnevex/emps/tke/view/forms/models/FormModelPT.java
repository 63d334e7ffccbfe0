/*
 * Form model for a project type node: it reads name and description from the Projekttyp of the
 * selected ProjekttypTreeElement. Every setter ignores its input, every date and token getter
 * returns null, and every action flag is false. isFormVisible is true only while the shared
 * selected object is a ProjekttypTreeElement, so callers should check it before reading the name
 * or description.
 */
package de.belnevex.emps.tke.view.forms.models;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.tke.Tke;
import de.belnevex.emps.tke.view.tree.ProjekttypTreeElement;

import java.util.Date;

public class FormModelPT extends FormModel{

	public FormModelPT(LauncherInterface launcher, EMPSObjectListener objL) {
		super(launcher, objL);
	}

	@Override
	public boolean isTokenVisible() {
		// nicht benoetigt
		return false;
	}

	/**
	 * Ignores the name, so edits to it in the form are not stored.
	 */
	@Override
	public void setObjectName(String name) {
		// nicht benoetigt
	}

	@Override
	public String getObjectName() {
		// The cast assumes a ProjekttypTreeElement is selected. With a different selected object
		// it throws ClassCastException, and with none a NullPointerException.
		return ((ProjekttypTreeElement)getSelectedObject()).getProjekttyp().getName();
	}

	/**
	 * Ignores the description; the getter below still shows the stored value.
	 */
	@Override
	public void setObjectDescription(String description) {
		// nicht benoetigt
	}
	
	@Override
	public String getObjectDescription() {
		return ((ProjekttypTreeElement)getSelectedObject()).getProjekttyp().getBeschreibung();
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
	public int getFormLevel() {
		// Reports the project type level, which lets callers tell this form apart from the
		// business area form.
		return Tke.PT_LEVEL;
	}

	@Override
	public boolean isFormVisible() {
		// A null selection is logged to standard error and hides the form.
		if(this.getSelectedObject() == null){
			System.err.println("error: isFormVisible");
			return false;
		}
		
		if(!(this.getSelectedObject() instanceof ProjekttypTreeElement)){
			return false;
		}
		return true;
	}

	/**
	 * Does nothing, matching isDeleteActionEnabled returning false.
	 */
	@Override
	public void delete() {
		// nicht moeglich
	}

	@Override
	public boolean getObjectIsDefaultElement() {
		// wird nicht benoetigt
		return false;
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
	public String getObjectProjectType() {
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

	/**
	 * Both business area actions stay off here, whereas FormModelGB enables them.
	 */
	@Override
	public boolean isAddGeschaeftsbereichActionEnabled() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public boolean isChangeGeschaeftsbereichActionEnabled() {
		// wird nicht benoetigt
		return false;
	}

	@Override
	public void setObjectToken(String token)
			throws IllegalArgumentException {
		// nicht benoetigt
	}

	/**
	 * Returns null; isTokenVisible is false, so the token field is not shown for project types.
	 */
	@Override
	public String[] getObjectToken() {
		// nicht benoetigt
		return null;
	}

}
