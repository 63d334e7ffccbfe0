/*
 * Shows the system entries of one selected tree element in a table with five columns, each built
 * from a value class and a setter class. setObject stores the element, reloads the rows through
 * update and registers this model as a listener on the element and on each of its current
 * knot-system objects. removeAllEMPSObjectListener undoes those registrations for whatever element
 * is held at that moment. Create and delete events for knot-system objects that belong to the held
 * element trigger a reload before the base class handles the event. getData reads rows from the
 * held element, or returns an empty list when none is set.
 */
package de.belnevex.emps.base.ui.paam.parameter.systemZuweisen;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.util.Collections;
import java.util.List;

public class SystemZuweisenTableModel extends PersistentEMPSObjectListTableModel<PaamBaumelement> {

	private static final long serialVersionUID = 1L;

	/**
	 * Element whose systems are listed; null means the table shows no rows.
	 */
	private PaamBaumelement parameterPaketierung;

	/**
	 * Columns appear in the order of the addColumn calls: icon, structure number, Kurzzeichen,
	 * Nummer, Name.
	 */
	public SystemZuweisenTableModel() {
		DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

		columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(
				ColumnValueIcon.class,
				ColumnValueSetterIcon.class);
		addColumn(columnDelegate);

		addColumn(new DefaultColumnDelegate<PaamBaumelement>(
				ColumnValueStrukturnummer.class,
				ColumnValueSetterStrukturnummer.class));

		columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(
				ColumnValueKurzzeichen.class,
				ColumnValueSetterKurzzeichen.class);
		addColumn(columnDelegate);

		addColumn(new DefaultColumnDelegate<PaamBaumelement>(
				ColumnValueNummer.class,
				ColumnValueSetterNummer.class));

		columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(
				ColumnValueName.class,
				ColumnValueSetterName.class);
		addColumn(columnDelegate);
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		} else {
			// Rows come from the ...AsSystem list, while listeners are attached to the objects
			// from getAllParameterPaketierungsknotenSysteme, so the displayed list and the watched
			// list are not the same collection.
			return parameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
		}
	}

	public void setObject(PaamBaumelement parameterPaketierung) {
		this.parameterPaketierung = parameterPaketierung;

		// update runs even when the new element is null, so passing null empties the table.
		update();
		if (this.parameterPaketierung != null) {
			this.parameterPaketierung.addEMPSObjectListener(this);
			List<PaamParameterPaketierungsknotenSystem> allParameterPaketierungsknotenSysteme = this.parameterPaketierung.getAllParameterPaketierungsknotenSysteme();
			// Only knot-system objects that exist now are registered here; ones created later are
			// registered in objectCreated.
			for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allParameterPaketierungsknotenSysteme) {
				paamParameterPaketierungsknotenSystem.addEMPSObjectListener(this);
			}
		}
	}

	public void removeAllEMPSObjectListener() {
		if (parameterPaketierung != null) {
			parameterPaketierung.removeEMPSObjectListener(this);
			List<PaamParameterPaketierungsknotenSystem> allParameterPaketierungsknotenSysteme = parameterPaketierung.getAllParameterPaketierungsknotenSysteme();
			for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allParameterPaketierungsknotenSysteme) {
				paamParameterPaketierungsknotenSystem.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		// An event counts only if the knot system's own parent equals the held element; with no
		// element held, equals(null) is false and the event is ignored here.
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null
					&& paamParameterPaketierungsknotenSystem.getParameterPaketierung().equals(parameterPaketierung)) {
				update();
				// The listener is added after the reload, so later changes to the new object also
				// reach this model.
				paamParameterPaketierungsknotenSystem.addEMPSObjectListener(this);
			}
		}
		// The base handling runs for every event, matching or not, after the local reload.
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null
					&& paamParameterPaketierungsknotenSystem.getParameterPaketierung().equals(parameterPaketierung)) {
				// A deleted object only causes a reload; no listener is removed from it here.
				update();
			}
		}
		super.objectDeleted(theObject);
	}

}
