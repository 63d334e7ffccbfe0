package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.base.util.undo.UndoActionFinallyInterface;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.io.Serializable;

public class UndoActionIsGeloeschtPaamVersionFinally extends UndoActionSetDataElement implements UndoActionFinallyInterface, Serializable {

	private static final long serialVersionUID = 2270786174376095166L;
	private static final String ATTRIBUTE = "is_geloescht";
	private PaamVersion paamVersion;

	public UndoActionIsGeloeschtPaamVersionFinally(PaamVersion paamVersion) {
		super(paamVersion, ATTRIBUTE);
		init(paamVersion, null);
	}

	/**
	 * 
	 * @param isGeloescht
	 *            zu setzender Wert fuer "is_geloescht"; null uebernimmt den Wert nicht
	 * @param paamVersion
	 */
	public UndoActionIsGeloeschtPaamVersionFinally(final Boolean isGeloescht, final PaamVersion paamVersion) {
		super(paamVersion, ATTRIBUTE);
		init(paamVersion, isGeloescht);
	}

	public UndoActionIsGeloeschtPaamVersionFinally(PaamVersion paamVersion, String name) {
		super(paamVersion, ATTRIBUTE, name);
		init(paamVersion, null);
	}

	public UndoActionIsGeloeschtPaamVersionFinally(PaamVersion paamVersion, final Boolean isGeloescht, final String name) {
		super(paamVersion, ATTRIBUTE, name);
		init(paamVersion, isGeloescht);
	}

	/**
	 * @param paamVersion
	 * @param compareDatesOnlyDaywise
	 *            Gibt an, ob Datumswerte nur tageweise verglichen werden sollen.
	 */
	public UndoActionIsGeloeschtPaamVersionFinally(PaamVersion paamVersion, boolean compareDatesOnlyDaywise) {
		super(paamVersion, ATTRIBUTE, compareDatesOnlyDaywise);
		init(paamVersion, null);
	}

	/**
	 * 
	 * @param paamVersion
	 *            PaamVersion, welche auch wirklich geloescht werden soll
	 * @param isGeloescht
	 */
	private void init(final PaamVersion paamVersion, final Boolean isGeloescht) {
		this.paamVersion = paamVersion;
		// A null isGeloescht keeps the value the superclass captured, so the action records the
		// current flag without changing it.
		if (isGeloescht != null) {
			super.setValue(isGeloescht);
		}

	}

	/**
	 * 
	 * @return PaamVersion, deren Loeschstatus gesetzt wird
	 */
	public PaamVersion getPaamVersion() {
		return paamVersion;
	}

	/**
	 * getPaamVersion is never null-checked here, so every constructor must receive a non-null
	 * version.
	 */
	@Override
	public void doFinallyAction() {
		// Removal happens only at finalisation and only if the version is still marked deleted, so
		// an undone deletion leaves the version in the system.
		if (getPaamVersion().getIsGeloescht()) {
			getPaamVersion().removeFromSystem();
		}
	}
}
