/*
 * Table model with one row per IBdeErfassung recorded on a DatafoxGeraet. The constructor
 * registers eight columns. Each is a ColumnDelegate that pairs a value class and a translated
 * title with a ColumnValue, which reads one property of an entry. getData supplies the rows from
 * the device held at that moment. setDatafoxGeraet swaps the device and then calls the inherited
 * update().
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;

import java.util.Collections;
import java.util.List;

public class TableModelBetriebsdatenerfassung extends PersistentEMPSObjectListTableModel<IBdeErfassung> {

	private static final long serialVersionUID = 1L;
	/**
	 * May be null. getData then returns an empty list, so the table shows no rows.
	 */
	private DatafoxGeraet datafoxGeraet;

	public TableModelBetriebsdatenerfassung(LauncherInterface launcher, DatafoxGeraet selectedGeraet) {

		this.datafoxGeraet = selectedGeraet;

		// All column titles below pass through this translator, which the launcher supplies.
		Translator translator = launcher.getTranslator();

		addColumn(new ColumnDelegate<IBdeErfassung>(String.class, translator.translate("Objekt"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				return e.getErfassungsobjektStr();
			}
		}));
		
		addColumn(new ColumnDelegate<IBdeErfassung>(String.class, translator.translate("Objektbezug"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				return e.getBezugsobjektStr();
			}
		}));
		
		addColumn(new ColumnDelegate<IBdeErfassung>(String.class, translator.translate("Zustand"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				return e.getZustandStr();
			}
		}));
		
		addColumn(new ColumnDelegate<IBdeErfassung>(FormattedDate.class, translator.translate("Startzeit"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				// An entry without a start time gives a null cell instead of a FormattedDate, so
				// the formatter never receives a null date.
				if(e.getStart() != null){
					return new FormattedDate(e.getStart(), null, null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
				return null;
			}
		}));

		addColumn(new ColumnDelegate<IBdeErfassung>(FormattedDate.class, translator.translate("Endzeit"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				// Uses the same null handling and DATE_TIME_FORMAT_DMYHM formatting as the start
				// column, applied to the end time.
				if(e.getEnde() != null){
					return new FormattedDate(e.getEnde(), null, null, null, FormatUtils.DATE_TIME_FORMAT_DMYHM);
				}
				return null;
			}
		}));
	
		addColumn(new ColumnDelegate<IBdeErfassung>(Double.class, translator.translate("Summe"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {

				// An entry that has no end time shows 0.0. Otherwise the value is
				// getStundenDezimal of the Duration that DateUtil.diff computes from end and
				// start, with the end passed first.
				double summe = 0.0;
				if(e.getEnde() != null){
					Duration d = DateUtil.diff(e.getEnde(), e.getStart());
					summe =  d.getStundenDezimal();
				}
				return summe;
			}
		}));

		
		// The cell holds the Person object itself, and the column is declared with Person.class
		// rather than as text.
		addColumn(new ColumnDelegate<IBdeErfassung>(Person.class, translator.translate("Bearbeiter"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				return e.getBearbeiter();
			}
		}));
		
		addColumn(new ColumnDelegate<IBdeErfassung>(String.class, translator.translate("Kommentar"), new ColumnValue<IBdeErfassung>() {

			@Override
			public Object getValue(IBdeErfassung e) {
				return e.getMeldung();
			}
		}));

	}

	@Override
	protected List<? extends IBdeErfassung> getData() {
		// Uses the device's getAllErfassungen whenever a device is set.
		if (datafoxGeraet != null) {
			return datafoxGeraet.getAllErfassungen();
		}
		return Collections.emptyList();
	}

	/**
	 * Passing null leaves the model with no data, because getData then returns an empty list.
	 */
	public void setDatafoxGeraet(DatafoxGeraet datafoxGeraet) {
		this.datafoxGeraet = datafoxGeraet;
		update();
	}

}
