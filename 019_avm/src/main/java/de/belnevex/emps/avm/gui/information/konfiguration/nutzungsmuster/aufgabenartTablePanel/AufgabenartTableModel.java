/*
 * Table model whose rows are the task-type assignments of one usage pattern. Its three columns
 * show the task type's name, its workflow's name and its evaluation class group's name. Each cell
 * is null when the link it depends on is missing. setObject stores the pattern, registers this
 * model as a listener on the pattern and on every task type, workflow and group it reaches, and
 * then synchronizes the rows. removeAllEMPSObjectListener walks the same objects through the
 * current getData() to unregister. attributeChanged resynchronizes when the "freieTexte" attribute
 * changes on a related object, and then always passes the event on to the superclass.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster.aufgabenartTablePanel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmusterAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.util.Collections;
import java.util.List;

public class AufgabenartTableModel extends PersistentEMPSObjectListTableModel<PaamNutzungsmusterAufgabenart> {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of all rows; null means the table has no data.
	 */
	private PaamNutzungsmuster paamNutzungsmuster;

	public AufgabenartTableModel() {
		// Columns are registered in display order: name, workflow, evaluation class group.
		super.addColumn(
				new ColumnDelegate(String.class, TranslatorTexteAsm.NAME(true), new ColumnValue<PaamNutzungsmusterAufgabenart>() {

					@Override
					public String getValue(PaamNutzungsmusterAufgabenart object) {
						if (object.getPaamAufgabenart() != null) {
							return object.getPaamAufgabenart().getName();
						}
						return null;
					}

				}));

		super.addColumn(
				new ColumnDelegate(String.class, TranslatorTexteAsm.WORKFLOW(true), new ColumnValue<PaamNutzungsmusterAufgabenart>() {

					@Override
					public String getValue(PaamNutzungsmusterAufgabenart object) {
						if (object.getPaamAufgabenart() != null && object.getPaamAufgabenart().getPaamWorkflow() != null) {
							return object.getPaamAufgabenart().getPaamWorkflow().getName();
						}
						return null;
					}

				}));

		super.addColumn(
				new ColumnDelegate(String.class, TranslatorTexteAsm.BEWERTUNGSKLASSE(true), new ColumnValue<PaamNutzungsmusterAufgabenart>() {

					@Override
					public String getValue(PaamNutzungsmusterAufgabenart object) {
						if (object.getPaamAufgabenart() != null && object.getPaamAufgabenart().getPaamBewertungsklasseGruppe() != null) {
							return object.getPaamAufgabenart().getPaamBewertungsklasseGruppe().getName();
						}
						return null;
					}

				}));
	}

	/**
	 * Returns an empty list without a pattern, so the table is empty before the first setObject or
	 * after setObject(null).
	 */
	protected List<PaamNutzungsmusterAufgabenart> getData() {
		if (paamNutzungsmuster == null) {
			return Collections.emptyList();
		}

		return paamNutzungsmuster.getAllPaamNutzungsmusterAufgabenart();
	}

	public void setObject(PaamNutzungsmuster paamNutzungsmuster) {
		this.paamNutzungsmuster = paamNutzungsmuster;
		if (this.paamNutzungsmuster != null) {
			// The registrations below reach the pattern, each assigned task type, and its workflow
			// and group when those exist.
			this.paamNutzungsmuster.addEMPSObjectListener(this);
			for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : getData()) {
				paamNutzungsmusterAufgabenart.getPaamAufgabenart().addEMPSObjectListener(this);
				if (paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamWorkflow() != null) {
					paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamWorkflow().addEMPSObjectListener(this);
				}
				if (paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamBewertungsklasseGruppe() != null) {
					paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamBewertungsklasseGruppe().addEMPSObjectListener(this);
				}
			}
		}
		// Runs for a null pattern too, in which case getData() is empty and the rows are cleared.
		super.synchronize(getData(), true);
	}

	public void removeAllEMPSObjectListener() {
		if (paamNutzungsmuster != null) {
			paamNutzungsmuster.removeEMPSObjectListener(this);
			// Iterates the pattern's current assignments, so it reaches the objects that are
			// linked at the moment it is called.
			for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : getData()) {
				paamNutzungsmusterAufgabenart.getPaamAufgabenart().removeEMPSObjectListener(this);
				if (paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamWorkflow() != null) {
					paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamWorkflow().removeEMPSObjectListener(this);
				}
				if (paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamBewertungsklasseGruppe() != null) {
					paamNutzungsmusterAufgabenart.getPaamAufgabenart().getPaamBewertungsklasseGruppe().removeEMPSObjectListener(this);
				}
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Events from other object types skip straight to the superclass call.
		if (theObject instanceof PaamAufgabenart || theObject instanceof PaamWorkflow || theObject instanceof PaamBewertungsklasse) {
			for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : getData()) {
				PaamAufgabenart paa = paamNutzungsmusterAufgabenart.getPaamAufgabenart();
				// Matches when the changed object is a row's task type or that task type's
				// workflow or group. One shared workflow that matches two rows therefore triggers
				// synchronize twice.
				if (paa != null
						&& (theObject.equals(paa)
								|| theObject.equals(paa.getPaamWorkflow())
								|| theObject.equals(paa.getPaamBewertungsklasseGruppe()))) {
					// Only a change of "freieTexte" forces a full resync; any other attribute is
					// handled by the superclass alone.
					if ("freieTexte".equals(attribute)) {
						super.synchronize(getData(), true);
					}
				}
			}
		}
		super.attributeChanged(theObject, attribute, value);
	}
}
