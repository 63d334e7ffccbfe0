/*
 * Shows per-process capacity load broken down by resource in a frozen-cell table. updateTableModel
 * loads GesamtkapazitaetTableModelObject rows in a background worker, and its done() builds a
 * ListTableModel in which each loaded object is followed by MyTableModelObject rows: one without
 * an element, then one per leading element. The columns are a process-name column, a resource
 * column and one column per time step. getTable creates the table lazily and reuses it across
 * loads, and setEMPSModulAbbildId forwards to it. The freeze position is saved before each model
 * swap and restored afterwards.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.planungProFertigungsverfahren;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.server.dataModel.msm.wpm.MinutenProWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;

public class PlanungProFertigungsverfahrenProRessourceTablePanel extends GesamtkapazitaetTablePanel{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until the first getTable call, so other code should go through getTable rather than
	 * read this field.
	 */
	private AscTable<?> table;

	public PlanungProFertigungsverfahrenProRessourceTablePanel(
			final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	}

	@Override
	public void setEMPSModulAbbildId(final String key,
			final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);
		// getTable creates the table here if no load has done so yet.
		getTable().setEMPSModulAbbildId(key, args);
	}


	public AscTable<?> getTable() {

		if (table == null) {

			// Built only once; it is configured from the module's properties under a fixed
			// settings key and keeps column order fixed.
			table = new GenericTableBuilder<>(getRRMHandler(),
					getTranslator())
					.freezable()
					.reorderingAllowed(false)
					.settings(getLauncherInterface().getPropertiesForModule(
							getModuleInterface().getModuleName()),
							"wpm_planung_pro_fertigungsverfahren_panel_tabelle")
					.get();
			// Single-row selection together with column selection lets the user select individual
			// cells.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setColumnSelectionAllowed(true);
		}

		return table;
	}


	@Override
	public void setObject(IAbstractPersistentEMPSObject objekt) {
		// NICHT VERWENDET
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// NICHT VERWENDET
	}

	@Override
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum,
			final DateUtil startdatum, final GesamtkapazitaetEnums.DauerInterface dauer) {
		// This locale drives the period start, the column titles and the day steps below; the cast
		// expects the login person to be a Person.
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson())
				.getLocale();

		final AscSwingWorker<List<GesamtkapazitaetTableModelObject>, java.lang.Void> ascSwingWorker = new AscSwingWorker<>(
				getParentWindow(), getTranslator(),
				TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(true), getRootPane()) {

			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				// Runs off the event thread; the table is only touched in done().
				return getDataServer().getWerkzeugplanungsManagement().getAuslastungTableModelObjects(startdatum, dauer, skalierungEnum, false);
			}

			@Override
			protected void done() {
				List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjectList = null;
				// If the load fails or is interrupted, the table is still rebuilt, with no rows
				// but the same columns.
				try {
					gesamtkapazitaetTableModelObjectList = get();
				} catch (InterruptedException | ExecutionException e1) {
					e1.printStackTrace();
					gesamtkapazitaetTableModelObjectList = Collections.emptyList();
				}
				// The freeze position is read and cleared before the model is replaced, then
				// restored once the new model is set.
				final int frozenRow = getTable().getFrozenRow();
				final int frozenColumn = getTable().getFrozenColumn();
				getTable().freezeCell(-1, -1);
				final ListTableModel<Object> listTableModel = new ListTableModel<>();

				// Row order example: an object A whose leading elements are X and Y yields the
				// rows A, (A, none), (A, X), (A, Y).
				for (final GesamtkapazitaetTableModelObject object : gesamtkapazitaetTableModelObjectList) {
					listTableModel.add(object);
					listTableModel.add(new MyTableModelObject(object));

					// The TreeSet gathers elements across all date entries, so each element gets
					// one row, ordered by its natural ordering.
					final Set<MinutenProWerkzeugProjektelement> set = new TreeSet<>();
					for (final DatumKapazitaetObject datumKapazitaetObject : object) {
						final List<MinutenProWerkzeugProjektelement> fuehrendeMinutenProWerkzeugProjektelement = datumKapazitaetObject.getFuehrendeMinutenProWerkzeugProjektelement(true);
						for (final MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : fuehrendeMinutenProWerkzeugProjektelement) {
							set.add(minutenProWerkzeugProjektelement);
						}
					}
					if (!set.isEmpty()) {
						for (final MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement : set) {
							listTableModel.add(new MyTableModelObject(object, minutenProWerkzeugProjektelement));
						}
					}

				}

				// The process name appears only on the object's own row; its sub-rows leave this
				// cell blank.
				listTableModel.addColumn(new ColumnDelegate<>(
						FormattedString.class,
						TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true),
						new ColumnValue<Object>() {

							@Override
							public Object getValue(final Object e) {
								if (e instanceof GesamtkapazitaetTableModelObject) {
									final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject = (GesamtkapazitaetTableModelObject) e;
									return new FormattedString(
											gesamtkapazitaetTableModelObject.getName());
								} else if (e instanceof MyTableModelObject) {
									return new FormattedString(null);
								} else {
									return new FormattedString(null);
								}
							}
						}));

				// The resource cell is blank on the object row, labels the element-less sub-row as
				// unassigned, and otherwise shows the element's name.
				listTableModel.addColumn(new ColumnDelegate<>(
						FormattedString.class, TranslatorTexteMsm.RESSOURCE(true),
						new ColumnValue<Object>() {

							@Override
							public Object getValue(final Object e) {

								if (e instanceof GesamtkapazitaetTableModelObject) {
									return new FormattedString(null);
								} else if (e instanceof MyTableModelObject) {
									final MyTableModelObject myTableModelObject = (MyTableModelObject) e;
									if (myTableModelObject.getMinutenProWerkzeugProjektelement() == null) {
										return new FormattedString(translate("Keiner Ressource zugewiesen"));
									} else {
										return new FormattedString(myTableModelObject.getMinutenProWerkzeugProjektelement().getName());
									}
								} else {
									return new FormattedString(null);
								}
							}
						}));

				// Date columns start on the first day of the period containing startdatum;
				// tempDauer counts the days still to cover. For example, if getDauerInTage gives
				// 21 and each step is 7 days, three columns are made, with indexes 0, 1 and 2.
				DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				int tempDauer = dauer.getDauerInTage(startdatum,
						skalierungEnum, locale);
				for (int dateColumns = 0; tempDauer > 0; dateColumns++) {
					// Copied to an effectively final local so the anonymous column can use it as
					// its index into getDatumKapazitaetObject.
					final int theNummer = dateColumns;
					final ColumnDelegate<Object> column = new ColumnDelegate<>(FormattedValue.class,
							skalierungEnum.getLabelTitle(ersterTagInKW, locale),
							new ColumnValue<Object>() {

								@Override
								public Object getValue(final Object e) {
									if (e instanceof GesamtkapazitaetTableModelObject) {
										final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject = (GesamtkapazitaetTableModelObject) e;
										final DatumKapazitaetObject datumKapazitaetObject = gesamtkapazitaetTableModelObject
												.getDatumKapazitaetObject(theNummer);
										// A period with zero capacity shows an empty cell;
										// otherwise the cell shows load / capacity, coloured by
										// the period's rating colour.
										if (datumKapazitaetObject.getFuehrendeKapazitaet() == 0) {
											return new FormattedString("");
										} else {
											return new FormattedString(new Duration(datumKapazitaetObject.getFuehrendeAuslastung()) + " / " + new Duration(datumKapazitaetObject.getFuehrendeKapazitaet()),
													Integer.valueOf(4), null,
													datumKapazitaetObject.getFuehrendauslastungsbewertungsColor());
										}
									} else if (e instanceof MyTableModelObject) {
										final MyTableModelObject myTableModelObject = (MyTableModelObject) e;
										final DatumKapazitaetObject datumKapazitaetObject = myTableModelObject
												.getGesamtkapazitaetTableModelObject().getDatumKapazitaetObject(theNummer);
										if (datumKapazitaetObject.getFuehrendeKapazitaet() == 0) {
											return new FormattedString("");
										} else {
											// For sub-rows, the elements of
											// getFuehrendeMinutenProWerkzeugProjektelement(false)
											// are scanned: a matching element returns at once, and
											// every non-matching element is added to the running
											// sum.
											Duration duration = new Duration(0L);

											for(final MinutenProWerkzeugProjektelement element : datumKapazitaetObject.getFuehrendeMinutenProWerkzeugProjektelement(false)) {
												if(myTableModelObject.getMinutenProWerkzeugProjektelement() != null
														&& myTableModelObject.getMinutenProWerkzeugProjektelement().equals(element)) {
													return new FormattedString(new Duration(element.getMinuten()) + " / " + element.getMinuten(),
															Integer.valueOf(4), null, null);
												} else {
													duration = duration.plus(new Duration(element.getMinuten()));
												}
											}
											// The unassigned row shows the sum of all elements in
											// the false list for this period; for example,
											// elements of 30 and 90 minutes show a duration of 120
											// minutes.
											if(myTableModelObject.getMinutenProWerkzeugProjektelement() == null) {
												return new FormattedDuration(duration, null, null);
											}else {
												// An element not found in the false list is looked
												// up in the true list and shown as zero against its
												// minutes.
												for(final MinutenProWerkzeugProjektelement element : datumKapazitaetObject.getFuehrendeMinutenProWerkzeugProjektelement(true)) {
													if(myTableModelObject.getMinutenProWerkzeugProjektelement().equals(element)) {
														return new FormattedString(new Duration(0L) + " / " + new Duration(element.getMinuten()),
																Integer.valueOf(4), null, null);
													}
												}
											}
										}
									}
									// Reached for rows of another type, or for an element found in
									// neither list.
									return new FormattedString("");
								}
							});
					listTableModel.addColumn(column);
					// Both calls use the same current date, so the step that is subtracted matches
					// the step that is added.
					tempDauer -= skalierungEnum.getDaysteps(ersterTagInKW, locale);
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				// The panel's contents are cleared and the scroll pane is added again on every
				// load, so the panel only ever holds this table.
				getTable().setModel(listTableModel);

				removeAll();
				setLayout(new BorderLayout());
				add(new JMABScrollPane(getRRMHandler(), getTable()), BorderLayout.CENTER);

				// On the first load, row 0 and the name and resource columns are frozen; later
				// loads restore the position saved before the model swap.
				if (isFirstCall()) {
					getTable().freezeCell(0, 2);
					setFirstCall(false);
				} else {
					getTable().freezeCell(frozenRow, frozenColumn);
				}

				// Called only after the table and layout are in place.
				super.done();
			}
		};
		// Returns immediately; the table changes later, when done() runs.
		ascSwingWorker.start();

	}

	/**
	 * Sub-row marker: a null element means the unassigned row, otherwise the row belongs to that
	 * element. It keeps the parent object so the date columns can read the parent's period data.
	 */
	private class MyTableModelObject{
		private final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject;
		private final MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement;

		public MyTableModelObject(final GesamtkapazitaetTableModelObject object) {
			this(object, null);
		}
		public MyTableModelObject(final GesamtkapazitaetTableModelObject object,
				final MinutenProWerkzeugProjektelement minutenProWerkzeugProjektelement) {
			super();
			gesamtkapazitaetTableModelObject = object;
			this.minutenProWerkzeugProjektelement = minutenProWerkzeugProjektelement;
		}
		public GesamtkapazitaetTableModelObject getGesamtkapazitaetTableModelObject() {
			return gesamtkapazitaetTableModelObject;
		}
		public MinutenProWerkzeugProjektelement getMinutenProWerkzeugProjektelement() {
			return minutenProWerkzeugProjektelement;
		}
	}
}
