/*
 * Keeps a table of a report's rights for one module in step with that report. setObject moves the
 * listener registration to the new report and loads its rights, and the object-created and
 * object-deleted callbacks reload the same list while that report stays set. The report and module
 * fields are the shared state that every reload reads.
 */
package de.belnevex.emps.bwe.gui.form.bericht.rechtepanel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;

/**
 * The rights of a report for one module, one row per role. It listens to the report, so added and
 * removed rights show at once.
 */
public class RechteTableModel extends ListTableModel<BerichtRecht> implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	/**
	 * Report whose listener registration this model holds; removeAllEMPSObjectListener unregisters
	 * from whatever this field points to.
	 */
	private Bericht bericht;
	private BerichtAufrufModul berichtAufrufModul;

	public RechteTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		super.addColumn(new ColumnDelegate<>(String.class, TranslatorTexteBwe.ROLLE(true), new ColumnValue<BerichtRecht>() {
			@Override
			public Object getValue(BerichtRecht item) {
				// A right without a linked role shows an empty cell instead of failing.
				return item.getRecht() == null ? null : item.getRecht().getName();
			}
		}));
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Shows the rights of the report for the module; with no report the table is empty.
	 */
	public void setObject(Bericht bericht, BerichtAufrufModul berichtAufrufModul) {
		// Must run before the field is overwritten, because it unregisters from the report
		// currently stored; otherwise the old report would keep triggering reloads.
		removeAllEMPSObjectListener();
		this.bericht = bericht;
		this.berichtAufrufModul = berichtAufrufModul;
		if (bericht != null) {
			bericht.addEMPSObjectListener(this);
		}
		update();
	}

	private void update() {
		super.synchronize(bericht == null ? null : bericht.getAllBerichtRechteForModul(berichtAufrufModul), true);
	}

	public void removeAllEMPSObjectListener() {
		if (bericht != null) {
			bericht.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Attribute changes leave the row list as it is, so nothing is reloaded here.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Any created or deleted right of the report reloads the whole list through update, using
		// the stored module.
		if (object instanceof BerichtRecht) {
			update();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if (object instanceof BerichtRecht) {
			update();
		}
	}
}
