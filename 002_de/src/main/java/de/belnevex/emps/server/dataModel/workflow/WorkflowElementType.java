/*
 * Describes the kind of a workflow element, identified by its javaConstant 0 to 8 (START through
 * ODER_SAMMLER). It gives fixed per-kind bounds on recipients, predecessors and successors; any
 * constant outside 0 to 8 falls to a default of 0 for all of them. It also lists the subtypes that
 * may be chosen for the kind. The subtype list is built on the server and filtered by which
 * functions and modules the access management reports as active.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AWorkflowElementTypeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WorkflowElementType extends AWorkflowElementTypeBean {

	private DataServer dataServer;


	public static final int START 				= 0;
	public static final int ENDE 				= 1;
	public static final int NACHRICHT_PASSIV 	= 2;
	public static final int NACHRICHT_AKTIV     = 3;
	public static final int AKTION 				= 4;
	public static final int ENTSCHEIDUNG        = 5;
	public static final int VERTEILER 			= 6;
	public static final int UND_SAMMLER 		= 7;
	public static final int ODER_SAMMLER 		= 8;

	public WorkflowElementType() {
		super();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	public boolean isStartElement() {
		return (getJavaConstant() == START);
	}

	public boolean isEndElement() {
		return (getJavaConstant() == ENDE);
	}

	public boolean isPassiveNachricht() {
		return (getJavaConstant() == NACHRICHT_PASSIV);
	}

	public boolean isAktiveNachricht() {
		return (getJavaConstant() == NACHRICHT_AKTIV);
	}

	public boolean isAktion() {
		return (getJavaConstant() == AKTION);
	}

	public boolean isEntscheidung() {
		return (getJavaConstant() == ENTSCHEIDUNG);
	}

	public boolean isVerteiler() {
		return (getJavaConstant() == VERTEILER);
	}

	public boolean isUndSammler() {
		return (getJavaConstant() == UND_SAMMLER);
	}
	
	public boolean isOderSammler() {
		return (getJavaConstant() == ODER_SAMMLER);
	}
	


	/**
	 * Only AKTION and ENTSCHEIDUNG are limited to a single recipient; the two message kinds are
	 * unlimited, and all other kinds take no recipients.
	 */
	public int getMaxRecipients() {
		// The long constant is truncated to int for the switch; every known value fits.
		int typeConst = new Long(getJavaConstant()).intValue();
		switch (typeConst) {
		case START:
		case ENDE:
			return 0;
		case NACHRICHT_PASSIV:
			return Integer.MAX_VALUE;
		case NACHRICHT_AKTIV:
			return Integer.MAX_VALUE;
		case AKTION:
			return 1;
		case ENTSCHEIDUNG:
			return 1;
		case VERTEILER:
			return 0;
		case UND_SAMMLER:
			return 0;
		case ODER_SAMMLER:
			return 0;
		default:
			return 0;
		}
	}
	

	/**
	 * Together with getMaxRecipients, the message kinds need 1 or more recipients, AKTION and
	 * ENTSCHEIDUNG need exactly 1, and all other kinds need none.
	 */
	public int getMinRecipients() {
		int typeConst = new Long(getJavaConstant()).intValue();
		switch (typeConst) {
		case START:
		case ENDE:
			return 0;
		case NACHRICHT_PASSIV:
			return 1;
		case NACHRICHT_AKTIV:
			return 1;
		case AKTION:
			return 1;
		case ENTSCHEIDUNG:
			return 1;
		case VERTEILER:
			return 0;
		case UND_SAMMLER:
			return 0;
		case ODER_SAMMLER:
			return 0;
		default:
			return 0;
		}
	}

	/**
	 * START takes no incoming edge, ENDE and both collectors take any number, and every other
	 * known kind takes at most one.
	 */
	public int getMaxPredecessors() {
		int typeConst = new Long(getJavaConstant()).intValue();
		switch (typeConst) {
		case START:
			return 0;
		case ENDE:
			return Integer.MAX_VALUE;
		case NACHRICHT_PASSIV:
			return 1;
		case NACHRICHT_AKTIV:
			return 1;
		case AKTION:
			return 1;
		case ENTSCHEIDUNG:
			return 1;
		case VERTEILER:
			return 1;
		case UND_SAMMLER:
			return Integer.MAX_VALUE;
		case ODER_SAMMLER:
			return Integer.MAX_VALUE;
		default:
			return 0;
		}
	}

	/**
	 * The collectors need at least 2 inputs; with getMaxPredecessors, an AKTION must have exactly
	 * 1 predecessor.
	 */
	public int getMinPredecessors() {
		int typeConst = (int) getJavaConstant();
		switch (typeConst) {
		case START:
			return 0;
		case ENDE:
			return 1;
		case NACHRICHT_PASSIV:
			return 1;
		case NACHRICHT_AKTIV:
			return 1;
		case AKTION:
			return 1;
		case ENTSCHEIDUNG:
			return 1;
		case VERTEILER:
			return 1;
		case UND_SAMMLER:
			return 2;
		case ODER_SAMMLER:
			return 2;
		default:
			return 0;
		}
	}

	/**
	 * Every known kind except ENDE allows unlimited successors; ENDE and unknown constants allow
	 * 0.
	 */
	public int getMaxSucessors() {
		int typeConst = new Long(getJavaConstant()).intValue();
		switch (typeConst) {
		case START:
			return Integer.MAX_VALUE;
		case ENDE:
			return 0;
		case NACHRICHT_PASSIV:
			return Integer.MAX_VALUE;
		case NACHRICHT_AKTIV:
			return Integer.MAX_VALUE;
		case AKTION:
			return Integer.MAX_VALUE;
		case ENTSCHEIDUNG:
			return Integer.MAX_VALUE;
		case VERTEILER:
			return Integer.MAX_VALUE;
		case UND_SAMMLER:
			return Integer.MAX_VALUE;
		case ODER_SAMMLER:
			return Integer.MAX_VALUE;
		default:
			return 0;
		}
	}

	/**
	 * ENTSCHEIDUNG and VERTEILER must branch to at least 2 successors, while NACHRICHT_PASSIV may
	 * be a dead end with 0.
	 */
	public int getMinSucessors() {
		int typeConst = new Long(getJavaConstant()).intValue();
		switch (typeConst) {
		case START:
			return 1;
		case ENDE:
			return 0;
		case NACHRICHT_PASSIV:
			return 0;
		case NACHRICHT_AKTIV:
			return 1;
		case AKTION:
			return 1;
		case ENTSCHEIDUNG:
			return 2;
		case VERTEILER:
			return 2;
		case UND_SAMMLER:
			return 1;
		case ODER_SAMMLER:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Four kinds count as interactive: AKTION, both message kinds and ENTSCHEIDUNG. START, ENDE,
	 * VERTEILER and the collectors do not.
	 */
	public boolean isInteractive() {
		if (isAktion() || isAktiveNachricht() || isEntscheidung() || isPassiveNachricht()) {
			return true;
		}
		return false;
	}
	
	public List<WorkflowElementSubtype> getPossibleSubTypes() {
		// On a client the call is forwarded to the server, and the server's result is returned
		// unchanged.
		if (!isServer()) {
			return (List<WorkflowElementSubtype>) executeOnServer();
		}
		// The candidates are this type's dependent subtypes, which are then pruned by the active
		// features.
		List<WorkflowElementSubtype> possibleSubtypes = getLazyList(WorkflowElementSubtype.class, getDependants(WorkflowElementSubtype.class));
		// If the rating function is off, all three supplier-rating subtypes are dropped.
		if (!getDataServer().getRollenUndZugriffsrechteManagement().isFunctionKlmBewertungActive()) {
			possibleSubtypes.remove(getObjectsByJavaConstant(WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_REM_LIEFERANTEN));
			possibleSubtypes.remove(getObjectsByJavaConstant(WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_FLM_LIEFERANTEN));
			possibleSubtypes.remove(getObjectsByJavaConstant(WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_MATERIAL_LIEFERANTEN));

		} else {
			// If the rating function is on, the REM and FLM variants each also need their module
			// to be active, while the material variant is always kept.
			if (!getDataServer().getRollenUndZugriffsrechteManagement().isModulREMActive()) {
				possibleSubtypes.remove(getObjectsByJavaConstant(WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_REM_LIEFERANTEN));
			}
			if (!getDataServer().getRollenUndZugriffsrechteManagement().isModulFLMActive()) {
				possibleSubtypes.remove(getObjectsByJavaConstant(WorkflowElementSubtype.class, WorkflowElementSubtype.ACTION_BEWERTUNG_FLM_LIEFERANTEN));
			}
		}
		return possibleSubtypes;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
