/*
 * Lists the payment dates of every SDBeleg under an AuftragKnoten, flattened into one sortable
 * table with no sum row. setAuftragKnoten stores the node's ids and invalidates the model.
 * refreshData then loads the documents from the data server and gathers their ZahlungsTermin
 * entries, which getValue turns into order number, date, computed amount and comment.
 */
package de.belnevex.emps.apm.auftrag.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTableRowSorter;
import de.belnevex.emps.projectbase.tree.ProjektTree.AuftragKnoten;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZahlungsterminTable extends JxTable<ZahlungsTermin> {

	private ZahlungsterminTableModel zahlungsterminTableModel;

	public ZahlungsterminTable(LauncherInterface launcher, String parameterKey) {
		super(launcher, JxTableModel.NULL_MODEL, false, false, parameterKey);
		setModel(getZahlungsterminTableModel());
		// Unlike the order tables, the model is set before the sorter, and sorting is always on;
		// both use the one lazily built model.
		setRowSorter(new JxTableRowSorter(getZahlungsterminTableModel()));
	}

	public void setAuftragKnoten(AuftragKnoten knoten) {
		getZahlungsterminTableModel().setAuftragKnoten(knoten);
	}

	private ZahlungsterminTableModel getZahlungsterminTableModel() {
		if (zahlungsterminTableModel == null) {
			zahlungsterminTableModel = new ZahlungsterminTableModel(launcher.getDataserver(), launcher.getTranslator());
		}
		return zahlungsterminTableModel;
	}

	public class ZahlungsterminTableModel extends JxTableModelCached<ZahlungsTermin> {

		/**
		 * Null until setAuftragKnoten is called, and refreshData yields no rows while it is null
		 * or empty.
		 */
		private List<Long> belegIds;
		private final DataServer server;

		public ZahlungsterminTableModel(DataServer server, Translator translator) {
			super(translator);
			this.server = server;
			addSpalte(translator.translate("Auftrag"), null, String.class);
			addSpalte(translator.translate("Datum"), null, DateUtil.class);
			addSpalte(translator.translate("Wert"),
					translator.translate("<html>Der Wert des Zahlungstermins.<br>" + "Prozentual hinterlegte Werte werden in<br>" + "absolute Beträge umgerechnet.</html>"), Double.class);
			addSpalte(translator.translate("Kommentar"), null, String.class);
		}

		public void setAuftragKnoten(AuftragKnoten knoten) {
			// A null knoten throws NullPointerException here; ids are stored before invalidateData
			// so a refresh sees them.
			belegIds = knoten.getSDBelegIds();
			invalidateData();
		}

		@Override
		protected List<ZahlungsTermin> refreshData() {
			if (belegIds != null && belegIds.isEmpty() == false) {
				final List<PersistentEMPSObject> tempList = server.getObjects(belegIds);
				final List<ZahlungsTermin> retList = new ArrayList<ZahlungsTermin>();

				// Rows follow the order of the documents returned and, within each, the order of
				// its payment dates; null documents are skipped, and getZahlungstermine must not
				// return null, since addAll rejects it.
				for (final PersistentEMPSObject pers : tempList) {
					if (pers != null) {
						retList.addAll(((SDBeleg) pers).getZahlungstermine());
					}
				}

				return retList;
			}

			return Collections.emptyList();
		}

		@Override
		protected Object getValue(ZahlungsTermin zt, int col) {
			switch (col) {
			case 0:
				// Each payment date must point to its SDBeleg, or this throws
				// NullPointerException.
				return zt.getSDBeleg().getBelegnummer();
			case 1:
				return zt.getTermin();
			case 2:
				// Column 2 shows the computed amount, not the stored value.
				return zt.getBerechneterBetrag();
			case 3:
				return zt.getKommentar();
			}
			// Columns outside 0 to 3 yield null.
			return null;
		}
	}
}
