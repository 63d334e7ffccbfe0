/*
 * Supplies the rows of the version-close table: one row per PaamWorkflowZustand of the current
 * workflow, with a greyed name column and four Boolean columns, each read from its own flag getter
 * on the state. Editing any Boolean cell calls setAktionBeimVersionsabschluss with that column's
 * enum name, so the four columns all write to a single action value. setObject loads a workflow
 * and subscribes to it, to each of its states and to each state's PaamZustand. attributeChanged
 * reloads the model whenever a state's action attribute changes, so the whole row is read again
 * after a click.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.konfigVersionAbschliessen;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAktionBeimVersionsabschluss;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.util.Collections;
import java.util.List;

public class KonfigVersionAbschliessenTableModel extends PersistentEMPSObjectListTableModel<PaamWorkflowZustand> {

	private static final long serialVersionUID = 1L;

	/**
	 * Workflow whose states make up the rows; while it is null the table has no rows.
	 */
	private PaamWorkflow paamWorkflow;

	public KonfigVersionAbschliessenTableModel() {
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTexteAsm.NAME(true),
				new ColumnValue<PaamWorkflowZustand>() {

					@Override
					public Object getValue(final PaamWorkflowZustand object) {
						// The name comes from the state's underlying PaamZustand and is drawn in
						// the disabled colour; no setter is supplied for this column.
						return new FormattedString(object.getPaamZustand().getName(), null, UIKonstanten.DISABLED_COLOR);
					}
				}));

		addColumn(new ColumnDelegate<>(Boolean.class, TranslatorTexteAsm.NICHT_RELEVANT(true),
				new ColumnValue<PaamWorkflowZustand>() {
					@Override
					public Object getValue(final PaamWorkflowZustand object) {
						return object.getIsNichtRelevantBeimVersionsabschluss();
					}
				},
				new ColumnValueSetter<PaamWorkflowZustand>() {

					@Override
					public void setValue(final PaamWorkflowZustand object, final Object newValue) {
						// newValue is ignored: whether the cell is ticked or unticked, the state's
						// action is set to this column's enum constant, stored as its name()
						// string.
						object.setAktionBeimVersionsabschluss(PaamAktionBeimVersionsabschluss.IS_NICHT_RELEVANT_BEIM_VERSIONSABSCHLUSS.name());
					}

					@Override
					public boolean isEditable(final PaamWorkflowZustand e) {
						return true;
					}
				}));

		addColumn(new ColumnDelegate<>(Boolean.class, TranslatorTexteAsm.KANN_NICHT_ABGESCHLOSSEN_WERDEN(true),
				new ColumnValue<PaamWorkflowZustand>() {
					@Override
					public Object getValue(final PaamWorkflowZustand object) {
						return object.getIsKannNichtAbgeschlossenWerden();
					}
				},
				new ColumnValueSetter<PaamWorkflowZustand>() {

					@Override
					public void setValue(final PaamWorkflowZustand object, final Object newValue) {
						object.setAktionBeimVersionsabschluss(PaamAktionBeimVersionsabschluss.IS_KANN_NICHT_ABGESCHLOSSEN_WERDEN.name());
					}

					@Override
					public boolean isEditable(final PaamWorkflowZustand e) {
						return true;
					}
				}));

		addColumn(new ColumnDelegate<>(Boolean.class, TranslatorTexteAsm.VERSION_ANPASSEN(true),
				new ColumnValue<PaamWorkflowZustand>() {
					@Override
					public Object getValue(final PaamWorkflowZustand object) {
						return object.getIsVersionAnpassenBeimVersionsabschluss();
					}
				},
				new ColumnValueSetter<PaamWorkflowZustand>() {

					@Override
					public void setValue(final PaamWorkflowZustand object, final Object newValue) {
						object.setAktionBeimVersionsabschluss(PaamAktionBeimVersionsabschluss.IS_VERSION_ANPASSEN_BEIM_VERSIONSABSCHLUSS.name());
					}

					@Override
					public boolean isEditable(final PaamWorkflowZustand e) {
						return true;
					}
				}));

		addColumn(new ColumnDelegate<>(Boolean.class, TranslatorTexteAsm.ZUSTAND_AENDERN(true),
				new ColumnValue<PaamWorkflowZustand>() {
					@Override
					public Object getValue(final PaamWorkflowZustand object) {
						return object.getIsZustandAendernBeimVersionsabschluss();
					}
				},
				new ColumnValueSetter<PaamWorkflowZustand>() {

					@Override
					public void setValue(final PaamWorkflowZustand object, final Object newValue) {
						object.setAktionBeimVersionsabschluss(PaamAktionBeimVersionsabschluss.IS_ZUSTAND_AENDERN_BEIM_VERSIONSABSCHLUSS.name());
					}

					@Override
					public boolean isEditable(final PaamWorkflowZustand e) {
						return true;
					}
				}));
	}

	/**
	 * Rows are fetched from the workflow on every call, so states added to or removed from it show
	 * up on the next update.
	 */
	@Override
	protected List<? extends PaamWorkflowZustand> getData() {
		if (paamWorkflow == null) {
			return Collections.emptyList();
		}
		return paamWorkflow.getAllPaamWorkflowZustaende();
	}

	/**
	 * update() runs before the listeners are registered, so the rows already match the new
	 * workflow when events start to arrive. Listening to each state's PaamZustand as well lets
	 * renames reach the name column.
	 */
	public void setObject(final PaamWorkflow object) {
		paamWorkflow = object;
		update();
		if (paamWorkflow != null) {
			paamWorkflow.addEMPSObjectListener(this);
			final List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
			for (final PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.addEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().addEMPSObjectListener(this);
			}
		}
	}


	/**
	 * Walks the same objects that setObject subscribed to, taking the workflow's current state
	 * list, and does nothing when no workflow has been set.
	 */
	public void removeAllEMPSObjectListener() {
		if (paamWorkflow != null) {
			paamWorkflow.removeEMPSObjectListener(this);
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.removeEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * A change of a state's action attribute rebuilds the model through setObject, because all
	 * four Boolean columns of that row can change at once. For example, clicking the
	 * version-adjust cell on a row that was not relevant stores
	 * IS_VERSION_ANPASSEN_BEIM_VERSIONSABSCHLUSS, and the reload then re-reads both the old and
	 * the new column. All events, including this one, are also passed to the superclass.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if ((theObject instanceof PaamWorkflowZustand)
				&& ("aktion_beim_versionsabschluss".equals(attribute))) {
			setObject(paamWorkflow);
		}
		super.attributeChanged(theObject, attribute, obj);
	}
}
