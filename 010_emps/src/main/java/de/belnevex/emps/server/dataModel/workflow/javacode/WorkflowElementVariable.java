package de.belnevex.emps.server.dataModel.workflow.javacode;

import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.io.Serializable;

/**
 * Exposes one object to workflow Java code under a short identifier; implementations are held in
 * enum constants, so they keep no per-element state.
 */
public interface WorkflowElementVariable extends Serializable {

	/***
	 * Kurzbezeichnung für Objekt.
	 */
	public String getObjectIdentifier();

	/***
	 * Langer beschreibender Text für Objekt.
	 */
	public String getObjectDescription();

	/***
	 * Ruft das Objekt ab
	 */
	public Object getObject(WorkflowElement workflowElement);

}
