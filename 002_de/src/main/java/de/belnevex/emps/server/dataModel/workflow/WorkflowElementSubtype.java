/*
 * Models a subtype of a workflow element type, identified by its javaConstant 0 to 11 and
 * optionally linked to a MeldeAktion. It supplies bounds on how many predecessors and successors
 * an element may have. The no-argument bounds defer to the linked WorkflowElementType except for
 * DECISION_HOLIDAY, which fixes the successor count at exactly 2. The Boolean-argument bounds
 * depend only on whether wertigkeit is null. A subtype blocks deletion of the MeldeAktion or
 * element type it refers to.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.AWorkflowElementSubtypeBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WorkflowElementSubtype extends AWorkflowElementSubtypeBean {
	public static final int SIMPLE_ACTION = 0;
	public static final int SIMPLE_DECISION = 1;
	public static final int SIMPLE_MESSAGE_ACTIVE = 2;
	public static final int DECISION_HOLIDAY = 3;
	public static final int ACTION_HOLIDAY = 4;
	public static final int ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN = 5;
	public static final int ACTION_BEWERTUNG_FLM_LIEFERANTEN = 6;
	public static final int ACTION_BEWERTUNG_REM_LIEFERANTEN = 7;
	public static final int ACTION_AEM_STATUSAENDERUNG = 8;
	public static final int ACTION_AEM_FREIGABE_PLANAENDERUNGEN = 9;
	public static final int ACTION_AEM_NEU_VORGANGSTYP_NEU_WORKFLOW = 10;
	public static final int ACTION_AEM_NACHRICHT_AN_PERSONEN = 11;

	public WorkflowElementSubtype() {
		super();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Besides the DataServer, the parent element type is notified, so a type must be set
		// before creation.
		return Arrays.asList((PersistentAdmileoObject) DataServer.getInstance(getObjectStore()),
				getWorkflowElementType());
	}

	public void setWorkflowElementType(WorkflowElementType type) {
		super.setAWorkflowElementTypeId(type);

	}

	public WorkflowElementType getWorkflowElementType() {
		return (WorkflowElementType) super.getAWorkflowElementTypeId();
	}

	public void setMeldeAktion(MeldeAktion meldeAktion) {
		super.setMeldeaktionId(meldeAktion);
	}

	public MeldeAktion getMeldeaktion() {
		return (MeldeAktion) super.getMeldeaktionId();
	}

	public boolean isStandardAktion() {
		return getJavaConstant() == SIMPLE_ACTION;
	}

	public boolean isStandardEntscheidung() {
		return getJavaConstant() == SIMPLE_DECISION;
	}

	public boolean isStandardAktiveNAchricht() {
		return getJavaConstant() == SIMPLE_MESSAGE_ACTIVE;
	}

	public boolean isEntscheidungUrlaub() {
		return getJavaConstant() == DECISION_HOLIDAY;
	}

	public boolean isAktionUrlaub() {
		return getJavaConstant() == ACTION_HOLIDAY;
	}

	public boolean isAktionBewertungMaterialLieferanten() {
		return getJavaConstant() == ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN;
	}

	public boolean isAktionBewertungFlmLieferanten() {
		return getJavaConstant() == ACTION_BEWERTUNG_FLM_LIEFERANTEN;
	}

	public boolean isAktionBewertungRemLieferanten() {
		return getJavaConstant() == ACTION_BEWERTUNG_REM_LIEFERANTEN;
	}
	public boolean isAktionNachrichtAnPersonen(){
		return getJavaConstant() == ACTION_AEM_NACHRICHT_AN_PERSONEN;
	}

	/**
	 * Covers constants 0, 1 and 2; these always take the plain branches of the bound methods
	 * below.
	 */
	public boolean isStandardSubType() {
		return isStandardAktion()
				|| isStandardAktiveNAchricht()
				|| isStandardEntscheidung();
	}

	/**
	 * Every branch yields 0, so wertigkeit has no effect on this minimum.
	 */
	public int getMinPredecessors(Boolean wertigkeit) {
		if (isStandardSubType()) {
			return 0;
		}
		switch ((int) getJavaConstant()) {
		case DECISION_HOLIDAY:
			return 0;
		}
		return 0;
	}

	public int getMaxPredecessors(Boolean wertigkeit) {
		return Integer.MAX_VALUE;
	}

	/**
	 * Only DECISION_HOLIDAY depends on wertigkeit: at least 1 successor when it is non-null,
	 * otherwise 0.
	 */
	public int getMinSucessors(Boolean wertigkeit) {
		if (isStandardSubType()) {
			return 0;
		}
		switch ((int) getJavaConstant()) {
		case DECISION_HOLIDAY:
			if (wertigkeit != null) {
				return 1;
			} else {
				return 0;
			}
		case ACTION_HOLIDAY:
			return 0;
		default:
			return 0;
		}
	}

	/**
	 * The two holiday subtypes react to wertigkeit in opposite ways. DECISION_HOLIDAY allows 1
	 * successor when wertigkeit is set and 0 when it is null. ACTION_HOLIDAY allows unlimited
	 * successors when it is null and 0 when it is set. All other subtypes are unlimited.
	 */
	public int getMaxSucessors(Boolean wertigkeit) {
		if (isStandardSubType()) {
			return Integer.MAX_VALUE;
		}
		switch ((int) getJavaConstant()) {
		case DECISION_HOLIDAY:
			if (wertigkeit != null) {
				return 1;
			} else {
				return 0;
			}
		case ACTION_HOLIDAY:
			if (wertigkeit == null) {
				return Integer.MAX_VALUE;
			} else {
				return 0;
			}
		default:
			return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Delegates to the element type, so this throws if no type is linked.
	 */
	public int getMinPredecessors() {
		return getWorkflowElementType().getMinPredecessors();
	}

	public int getMaxPredecessors() {
		return Integer.MAX_VALUE;
	}

	public int getMinSucessors() {
		if (isStandardSubType()) {
			return getWorkflowElementType().getMinSucessors();
		}

		// DECISION_HOLIDAY needs at least 2 successors whatever its type says; for example, under
		// ENTSCHEIDUNG the type's minimum is also 2.
		switch ((int) getJavaConstant()) {
		case DECISION_HOLIDAY:
			return 2;
		default:
			return getWorkflowElementType().getMinSucessors();

		}
	}

	public int getMaxSucessors() {
		if (isStandardSubType()) {
			return getWorkflowElementType().getMaxSucessors();
		}

		// DECISION_HOLIDAY caps successors at 2, whereas the type's own maximum is unlimited for
		// every known type except ENDE.
		switch ((int) getJavaConstant()) {
		case DECISION_HOLIDAY:
			return 2;
		default:
			return getWorkflowElementType().getMaxSucessors();

		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(
			DeletionCheckResultEntry parent) {
		// Always an error: a subtype that still references a MeldeAktion prevents that MeldeAktion
		// from being deleted.
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAWorkflowElementTypeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowelement-Untertyp", new Object[0]);
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
