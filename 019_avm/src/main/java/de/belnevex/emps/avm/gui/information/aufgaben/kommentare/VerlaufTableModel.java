/*
 * Provides one table row per processing entry of a task, plus one trailing row for the task
 * itself, and keeps the rows current by listening to the task and each entry. setObject clears and
 * refills the rows, wrapping every entry in a MyPaamAufgabenverarbeitung; the trailing wrapper
 * gets no entry. Attribute changes repaint the matching row. Created entries are inserted ahead of
 * the trailing row, and deleted entries drop their row. setObject does not detach from a
 * previously shown task; removeAllEMPSObjectListener does that for the current one.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;

import java.util.List;

public class VerlaufTableModel extends ListTableModel<PaamAufgabenverarbeitungsInterface> implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	/**
	 * Column indices follow the order of addColumn calls in the constructor; VerlaufPanel relies
	 * on KOMMENTAR being 6.
	 */
	protected static final int DATUM = 0;
	protected static final int ERSTELLER = 1;
	protected static final int BEARBEITER = 2;
	protected static final int ZUSTAND_INTERN = 3;
    protected static final int ZUSTAND_EXTERN = 4;
	protected static final int INTERNER_KOMMENTAR = 5;
	protected static final int KOMMENTAR = 6;

	/**
	 * Supplies the translator to every row wrapper created here.
	 */
	private final LauncherInterface launcherInterface;
	private PaamAufgabe paamAufgabe;
	/**
	 * Trailing row for the task; kept in a field so objectCreated can take it out and re-add it
	 * last.
	 */
	private MyPaamAufgabenverarbeitung myPaamAufgabenverarbeitung;

	/**
	 * Columns are added in index order, so the constants above must change together with this
	 * sequence.
	 */
	public VerlaufTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedValue.class, TranslatorTexteAsm.DATUM(true), new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public FormattedValue getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getErstelltAm();
			}
		}));

		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedValue.class, TranslatorTexteAsm.ERSTELLER(true), new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public FormattedValue getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getErsteller();
			}
		}));

		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedValue.class, TranslatorTexteAsm.BEARBEITER(true), new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public FormattedValue getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getBearbeiter();
			}
		}));

		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedValue.class, TranslatorTexteAsm.ZUSTAND(true) + " (" + TranslatorTexteAsm.INTERN_KLEIN(true) + ")", new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public FormattedValue getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getPaamZustand();
			}
		}));

        super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedValue.class, TranslatorTexteAsm.ZUSTAND(true) + " (" + TranslatorTexteAsm.EXTERN_KLEIN(true) + ")", new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

            @Override
            public FormattedValue getValue(PaamAufgabenverarbeitungsInterface object) {
                return object.getPaamZustandExtern();
            }
        }));

		// The "internal" column shows the comment type rendered as a FormattedBoolean.
		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(FormattedBoolean.class, TranslatorTexteAsm.INTERN_KLEIN(true), new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public FormattedBoolean getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getPaamKommentartypEnum();
			}
		}));

		// The comment is rendered as HTML; VerlaufPanel strips markup before deciding whether
		// delete is possible.
		super.addColumn(new ColumnDelegate<PaamAufgabenverarbeitungsInterface>(HTMLString.class, TranslatorTexteAsm.KOMMENTAR(true), new ColumnValue<PaamAufgabenverarbeitungsInterface>() {

			@Override
			public HTMLString getValue(PaamAufgabenverarbeitungsInterface object) {
				return object.getBeschreibung();
			}
		}));
	}

	/**
	 * Example: a task with three entries yields four rows, with the trailing task row at index 3.
	 * A null task leaves the table empty and registers no listeners.
	 */
	public void setObject(PaamAufgabe paamAufgabe){
		super.clear();
		this.paamAufgabe = paamAufgabe;
		if (this.paamAufgabe != null) {
			this.paamAufgabe.addEMPSObjectListener(this);
			final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = this.paamAufgabe.getAllPaamAufgabenverarbeitung();
			for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				addNewElement(paamAufgabenverarbeitung);
			}
			setMyPaamAufgabenverarbeitung(new MyPaamAufgabenverarbeitung(launcherInterface.getTranslator(), this.paamAufgabe));
			super.add(getMyPaamAufgabenverarbeitung());
		}
	}

	public MyPaamAufgabenverarbeitung getMyPaamAufgabenverarbeitung() {
		return myPaamAufgabenverarbeitung;
	}

	public void setMyPaamAufgabenverarbeitung(MyPaamAufgabenverarbeitung myPaamAufgabenverarbeitung) {
		this.myPaamAufgabenverarbeitung = myPaamAufgabenverarbeitung;
	}

	/**
	 * Removes this model from the task and from every entry the task currently lists; nothing
	 * happens when no task is set.
	 */
	public void removeAllEMPSObjectListener() {
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
			List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe.getAllPaamAufgabenverarbeitung();
			for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				paamAufgabenverarbeitung.removeEMPSObjectListener(this);
			}
		}
	}

	/**
	 * Registers the listener before adding the row, so later changes to the entry reach
	 * attributeChanged.
	 */
	private void addNewElement(PaamAufgabenverarbeitung paamAufgabenverarbeitung){
		paamAufgabenverarbeitung.addEMPSObjectListener(this);
		final MyPaamAufgabenverarbeitung tempMyPaamAufgabenverarbeitung = new MyPaamAufgabenverarbeitung(launcherInterface.getTranslator(), paamAufgabe);
		tempMyPaamAufgabenverarbeitung.setPaamAufgabenverarbeitung(paamAufgabenverarbeitung);
		super.add(tempMyPaamAufgabenverarbeitung);
	}

	/**
	 * Only changes to processing entries refresh a row. Changes reported by the task itself, or by
	 * an entry that has no row, cause no update.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof PaamAufgabenverarbeitung){
			PaamAufgabenverarbeitung aufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;
			final PaamAufgabenverarbeitungsInterface paInterface = getInterfaceForPaamAufgabenverarbeitung(aufgabenverarbeitung);
			if (paInterface != null) {
				final int index = indexOf(paInterface);
				if (index >= 0) {
					fireTableRowsUpdated(index, index);
				}
			}
		}
	}

	/**
	 * Linear search over all rows; returns the first row whose wrapped entry equals the argument,
	 * or null.
	 */
	private PaamAufgabenverarbeitungsInterface getInterfaceForPaamAufgabenverarbeitung(PaamAufgabenverarbeitung aufgabenverarbeitung) {
		for (PaamAufgabenverarbeitungsInterface paInterface : this) {
			if (ObjectUtils.equals(paInterface.getPaamAufgabenverarbeitung(), aufgabenverarbeitung)) {
				return paInterface;
			}
		}

		return null;
	}

	/**
	 * Only entries that belong to the current task are added. The trailing task row is taken out
	 * and added again so that it stays last, for example [e1, e2, T] becomes [e1, e2, e3, T].
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamAufgabenverarbeitung) {
			PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;
			if (paamAufgabenverarbeitung.getPaamAufgabe() != null
					&& paamAufgabenverarbeitung.getPaamAufgabe().equals(paamAufgabe)) {
				remove(getMyPaamAufgabenverarbeitung());
				addNewElement(paamAufgabenverarbeitung);
				add(getMyPaamAufgabenverarbeitung());
				super.synchronize(this, true);
			}
		}
	}

	/**
	 * Removes the row of a deleted entry of the current task. When no row wraps that entry, the
	 * table stays unchanged.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamAufgabenverarbeitung) {
			PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;
			if (paamAufgabenverarbeitung.getPaamAufgabe() != null
					&& paamAufgabenverarbeitung.getPaamAufgabe().equals(paamAufgabe)) {
				PaamAufgabenverarbeitungsInterface paInterface = getInterfaceForPaamAufgabenverarbeitung(paamAufgabenverarbeitung);
				if (paInterface != null) {
					super.remove(paInterface);
					super.synchronize(this, true);
				}
			}
		}
	}
}
