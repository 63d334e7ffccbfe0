/*
 * Shows every report output type as a table row and lets the user tick which formats the currently
 * set Bericht allows. setObject stores the Bericht and refills the model with all ReportType
 * values. The first column then reads and writes the allowed flag on that Bericht, while the other
 * columns show the type's name, file extension and the report engines able to produce it. Table
 * and model are built lazily on first access and reused afterwards.
 */
package de.belnevex.emps.bwe.gui.form.bericht.komponenten;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.berichtswesen.reportEngine.ReportType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

public class AusgabeformatPanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<ReportType> table;
	private ListTableModel<ReportType> tableModel;

	//hält stets die aktuelle Ansicht
	private Bericht bericht;

	/**
	 * @see AdmileoTablePanel#AdmileoTablePanel(Window, ModuleInterface, LauncherInterface)
	 */
	public AusgabeformatPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.setCaptionTranslated(TranslatorTexteBwe.ZULAESSIGE_AUSGABEFORMATE_WAEHLEN(true));
		this.setTableExcelExportButtonAnzeigen(true);
		this.setTabellenKonfigurationAnzeigen(false);
	}

	/**
	 * The table is built once over getTableModel(), with sorting, auto filter, freezing, column
	 * reordering and saved column settings under the key "bwe_ausgabeformat_tabelle" in the
	 * module's properties; later calls return the same instance.
	 */
	public AscTable<ReportType> getTable() {
		if(table == null) {
			table = new GenericTableBuilder<ReportType>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel()).
					considerRendererHeight().saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true).settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "bwe_ausgabeformat_tabelle").get();
		}

		return table;
	}

	@Override
	public ListTableModel<ReportType> getTableModel() {
		// Columns are added only when the model is first created, so each appears once; their
		// order here is the display order.
		if(tableModel == null) {
			tableModel = new ListTableModel<ReportType>();

			tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.translate("Zulässiges Format", true), new ColumnValue<ReportType>() {

				@Override
				public Object getValue(ReportType value) {
					// Until setObject has supplied a Bericht the cell stays empty (null) instead
					// of showing false.
					if(getBericht() != null) {
						// The row's ReportType is mapped to the shared-context ReportType by
						// constant name; Enum.valueOf throws IllegalArgumentException if that enum
						// has no constant of the same name.
						return new FormattedBoolean(getBericht().getBerichtsformatErlaubt(de.belnevex.context.shared.berichtswesen.ReportType.valueOf(value.name())), null, null);
					}
					return null;
				}

			}, new ColumnValueSetter<ReportType>() {
				@Override
				public void setValue(ReportType reportType, Object value) {
					// Edits made before setObject, or values that are not Boolean, are dropped
					// without feedback.
					if(getBericht() != null && value instanceof Boolean) {
						Boolean formatErlaubt = (Boolean) value;
						getBericht().setBerichtsformatErlaubt(de.belnevex.context.shared.berichtswesen.ReportType.valueOf(reportType.name()), formatErlaubt);
					}
				}
			}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ReportType>() {
				@Override
				public Object getValue(ReportType value) {
					return new FormattedString(value.getName(), null, null);
				}
			}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.DATEIENDUNG(true), new ColumnValue<ReportType>() {
				@Override
				public Object getValue(ReportType value) {
					return new FormattedString(value.getFileExtension());
				}
			}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteBwe.REPORTING_TOOL(true), TranslatorTexteBwe.REPORTING_TOOL_BESCHREIBUNG(true), new ColumnValue<ReportType>() {
				@Override
				public Object getValue(ReportType value) {
					// Every engine whose possible types include this row's type adds "Name, ";
					// with engines A and B the string becomes "A, B, " and the last two characters
					// are cut off below, giving "A, B".
					String supportedRPTString = "";
					ReportEngine[] values = ReportEngine.values();
					for (ReportEngine reportEngine : values) {
						List<ReportType> allPossibleReportTypes = reportEngine.getAllPossibleReportTypes();
						for (ReportType reportType : allPossibleReportTypes) {
							if(value.equals(reportType)) {
								supportedRPTString += reportEngine.getName()+", ";
							}
						}
					}
					// With no supporting engine a dash is shown, which also keeps the substring
					// below from being called with length 0 minus 2.
					if(supportedRPTString.isEmpty()) return new FormattedString("-");

					return new FormattedString(supportedRPTString.substring(0, supportedRPTString.length()-2));
				}

			}));
		}
		return tableModel;
	}

	public Bericht getBericht() {
		return bericht;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject iabstractpersistentempsobject) {
		// Anything but a Bericht, null included, leaves the current Bericht and rows untouched.
		if(!(iabstractpersistentempsobject instanceof Bericht)) return;

		bericht = (Bericht) iabstractpersistentempsobject;
		// Clearing and re-adding all types makes every row read its flag from the new Bericht.
		getTableModel().clear();
		getTableModel().addAll(Arrays.asList(ReportType.values()));
		getTableModel().synchronize(Arrays.asList(ReportType.values()), true);
	}

}
