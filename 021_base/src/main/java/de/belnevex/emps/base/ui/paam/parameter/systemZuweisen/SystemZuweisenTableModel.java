/*
 * Table model that lists the PaamParameterPaketierungsknotenSystem entries of one PaamBaumelement
 * in five columns: icon, structure number, Kurzzeichen, number and name. setObject stores the
 * element, reloads the rows through update() and registers this model as listener on the element
 * and on each of its PaamParameterPaketierungsknotenSystem objects; removeAllEMPSObjectListener
 * detaches the same set again. Create and delete events for a
 * PaamParameterPaketierungsknotenSystem whose getParameterPaketierung equals the stored element
 * trigger update() before the superclass sees the event. getData reads the rows from the element
 * on each call, or yields none while no element is set.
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
	 * Element whose systems are listed; null until setObject is called, and while null the table
	 * has no rows.
	 */
	private PaamBaumelement parameterPaketierung;

	/**
	 * Columns appear in addColumn order: icon, Strukturnummer, Kurzzeichen, Nummer, Name. Each
	 * DefaultColumnDelegate pairs a value class that reads a cell with a setter class that writes
	 * it back.
	 */
	public SystemZuweisenTableModel() {
		DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

	       columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
           this.addColumn(columnDelegate);
           this.addColumn(new DefaultColumnDelegate<PaamBaumelement>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));
           columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
           this.addColumn(columnDelegate);
           this.addColumn(new DefaultColumnDelegate<PaamBaumelement>(ColumnValueNummer.class, ColumnValueSetterNummer.class));
           columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueName.class, ColumnValueSetterName.class);
           this.addColumn(columnDelegate);
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		// Without an element the table is empty rather than failing on the null field.
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		}
		// Rows come from the "AsSystem" view of the systems, while listeners are registered on the
		// PaamParameterPaketierungsknotenSystem objects from
		// getAllParameterPaketierungsknotenSysteme.
		return parameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
	}

	/**
	 * Listeners on a previously set element stay registered; removeAllEMPSObjectListener must run
	 * before the field is replaced to detach them.
	 */
	public void setObject(PaamBaumelement parameterPaketierung) {
		this.parameterPaketierung = parameterPaketierung;
		// update() runs before the listeners are added, so the rows already reflect the new
		// element (or are empty for null).
		update();

		// EMPSObjectListener eintragen
		if (this.parameterPaketierung != null) {
			this.parameterPaketierung.addEMPSObjectListener(this);

			List<PaamParameterPaketierungsknotenSystem> allParameterPaketierungsknotenSysteme = this.parameterPaketierung.getAllParameterPaketierungsknotenSysteme();
			for(PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allParameterPaketierungsknotenSysteme) {
				// Listening on each system lets events raised by the systems themselves reach this
				// model.
				paamParameterPaketierungsknotenSystem.addEMPSObjectListener(this);
			}
		}
	}

	public void removeAllEMPSObjectListener() {
		if (parameterPaketierung != null) {
			parameterPaketierung.removeEMPSObjectListener(this);

			List<PaamParameterPaketierungsknotenSystem> allParameterPaketierungsknotenSysteme = this.parameterPaketierung.getAllParameterPaketierungsknotenSysteme();
			for(PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allParameterPaketierungsknotenSysteme) {
				paamParameterPaketierungsknotenSystem.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// es sind neue Systeme dazugekommen!
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			// The null check keeps equals from being called on a missing Paketierung; if the
			// stored element is null, equals yields false and the event is ignored.
			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null && paamParameterPaketierungsknotenSystem.getParameterPaketierung().equals(parameterPaketierung)) {
				update();
				// A newly created system gets the same listener that setObject adds to the
				// existing ones.
				paamParameterPaketierungsknotenSystem.addEMPSObjectListener(this);
			}
		}

		// The superclass handles every created event, whether or not it was one of this element's
		// systems.
		super.objectCreated(theObject);
	};

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// ein System wurde entfernt
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;
			// Same ownership test as in objectCreated, so only deletions of this element's systems
			// reload the table.
			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null && paamParameterPaketierungsknotenSystem.getParameterPaketierung().equals(parameterPaketierung)) {
				update();
			}
		}

		super.objectDeleted(theObject);
	};

}
