/*
 * Persistent status record for project queries, identified by a java constant holding one of the
 * seven int codes below. Each is-method compares that constant with one code and returns false
 * when it is null, so a row without a constant matches no status. Names go through
 * TranslatableString. Deletion is refused for rows that carry a constant. No creation-notification
 * targets and no logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryStatus extends AProjectQueryStatusBean {

	/**
	 * Codes compared with getJavaConstant(); ProjectQueryType.createProjectQuery looks up the
	 * OFFEN row to give every new query its first status.
	 */
	public static final int OFFEN = 0;
	public static final int BEANTWORTET = 1;
	public static final int ANTWORT_ERHALTEN = 2;
	public static final int ABGESCHLOSSEN = 3;
	public static final int ABGELEHNT = 4;
	public static final int IN_BEARBEITUNG = 5;
	public static final int NACHARBEIT = 6;
	
	public ProjectQueryStatus() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null, so no object is given as a notification target when a status row is
		// created.
		return null;
	}

	public boolean isOffen() {
		// The null check comes first because == against an int unboxes the constant, which would
		// throw a NullPointerException on a null value.
		return getJavaConstant() != null && getJavaConstant() == OFFEN;
	}
	
	public boolean isBeantworet() {
		return getJavaConstant() != null && getJavaConstant() == BEANTWORTET;
	}
	
	public boolean isAntwortErhalten() {
		return getJavaConstant() != null && getJavaConstant() == ANTWORT_ERHALTEN;
	}
	
	public boolean isAbgeschlossen() {
		return getJavaConstant() != null && getJavaConstant() == ABGESCHLOSSEN;
	}
	
	public boolean isAbgelehnt() {
		return getJavaConstant() != null && getJavaConstant() == ABGELEHNT;
	}
	
	public boolean isInBearbeitung() {
		return getJavaConstant() != null && getJavaConstant() == IN_BEARBEITUNG;
	}
	
	public boolean isNacharbeit() {
		return getJavaConstant() != null && getJavaConstant() == NACHARBEIT;
	}

	@Override
	public String getName() {
		// Wraps the stored name in a TranslatableString and returns its string form instead of the
		// raw column value.
		return new TranslatableString(super.getName()).toString();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletion() {
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();

		// Only rows with a java constant get an error entry added under the inherited check
		// result; rows without one keep the superclass result unchanged.
		if(getJavaConstant() !=null){
			checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
		}

		return checkDeletion;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list: changes to a status are logged against no other object.
		return Arrays.asList();
	}
}
