/*
 * Shows the parts list (Stückliste) of a tool planning project as an editable table, with cut,
 * copy, paste and Excel export. getTableModel defines ten columns. Position, Stück and
 * Beschaffungstyp write edits both to the row object and to the stored element found by its
 * Nummer. getTable wraps the model in a lazily built table with cell editors and header colours.
 * setObject loads the parts of a planning project in a background worker and replaces the table
 * rows when the load finishes. The panel also registers as listener on the shown element, so a
 * newly created child element triggers the same reload.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.sorting.AscTableHeaderRenderer;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.TableTransferHandler;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Beschaffungstyp;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.AbstractColumnDelegateProjektplan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class StuecklistenTablePanel extends AdmileoTablePanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on first getTable call and reused afterwards.
	 */
	private AscTable<IWerkzeugProjektelement> table;

	/**
	 * Created on first getTableModel call; its column order fixes the model indices that the
	 * header renderer colours.
	 */
	private ListTableModel<IWerkzeugProjektelement> model;

	/**
	 * Element currently shown. The worker's done step and objectCreated compare against it to
	 * decide whether a result or event still applies.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;

	public StuecklistenTablePanel(final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setTabellenKonfigurationAnzeigen(true);

		// Export
		setTableExcelExportButtonAnzeigen(true);
		setTableExcelExportSheetname(TranslatorTexteMsm.STUECKLISTE(true));

		addAction(getCutAction());
		addAction(getCopyAction());
		addAction(getPasteAction());

		start();
	}

	public AscTable<IWerkzeugProjektelement> getTable() {
		if (table == null) {
			// The table is built only once, so the editor, renderer and transfer handler set below
			// are installed a single time per panel.
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(false)
					.autoFilter()
					.freezable()
					.reorderingAllowed(false)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),"wpm_stuecklisten_table_panel_tabelle")
					.get();

			// Multiple intervals together with column selection let the user mark blocks of cells,
			// which the cut, copy and paste actions and the transfer handler work on.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

			table.setColumnSelectionAllowed(true);

			// Created with null values only to serve as the outer instance for the inner combo box
			// model, combo box renderer and table renderer classes.
			final FormattedBeschaffungstyp formattedBeschaffungstyp = new FormattedBeschaffungstyp(null, null, null);

			final AscComboBox comboBox = new AscComboBox(getRRMHandler(), formattedBeschaffungstyp.new FormattedBeschaffungstypComboBoxModel(Beschaffungstyp.values(), getTranslator()));
			comboBox.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			comboBox.setRenderer(formattedBeschaffungstyp.new FormattedBeschaffungstypComboBoxRenderer(comboBox));

			final FormattedValueEditor<Beschaffungstyp> editorBeschaffungstyp = new FormattedValueEditor<Beschaffungstyp>(comboBox);
			editorBeschaffungstyp.setClickCountToStart(2);
			// Editors and renderers are looked up by column class, so this editor applies to the
			// Beschaffungstyp column, whose class is FormattedBeschaffungstyp.
			table.setDefaultEditor(FormattedBeschaffungstyp.class, editorBeschaffungstyp);

			table.setDefaultRenderer(FormattedBeschaffungstyp.class, formattedBeschaffungstyp.new FormattedBeschaffungstypTableRenderer(new DefaultRenderer()));

			// Applies to the Position and Stück columns, the two FormattedNumber columns. Because
			// the field is an integer field, the setters there can cast the new value to Integer.
			final FormattedValueEditor<Integer> editor = new FormattedValueEditor<>(new TextFieldBuilderInteger(getRRMHandler(), getTranslator()).get());
			editor.setClickCountToStart(2);
			table.setDefaultEditor(FormattedNumber.class, editor);

			table.setTransferHandler(new TableTransferHandler("wpm_stuecklisten_table_panel_tabelle_property"));

			//Hintergrundfarbe für die Kopfzeilen der Spalten 0 bis 8
			final Color spaltenHintergrundColor = new Color(255, 250, 160);

			//Renderer
			final AscTableHeaderRenderer defaultRenderer = new AscTableHeaderRenderer(getGraphic()) {
				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
						final int row, final int column) {
					final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// Model indices 0 to 8 are Position through Bemerkung. Only the header of the
					// last column, Beschaffungstyp at index 9, keeps the default background.
					if(table.convertColumnIndexToModel(column) >= 0 && table.convertColumnIndexToModel(column) <= 8) {
						component.setBackground(spaltenHintergrundColor);
					}

					return component;
				};
			};

			// Sets the renderer on the columns the table has right now, which are the ten columns
			// defined in getTableModel.
			for (int index = 0; index < table.getColumnCount(); index ++) {
				table.getColumnModel().getColumn(index).setHeaderRenderer(defaultRenderer);
			}
		}
		return table;
	}

	@Override
	public ListTableModel<IWerkzeugProjektelement> getTableModel() {
		if (model == null) {
			model = new ListTableModel<>();

			model.addColumn(
				new ColumnDelegate(
						FormattedNumber.class,
						TranslatorTexteMsm.POSITION_KURZ(true),
						new ColumnValue<IWerkzeugProjektelement>() {
							@Override
							public Object getValue(final IWerkzeugProjektelement e) {
								// Imported parts get a null colour and other rows get the editable
								// colour, so the cell background matches what isEditable returns.
								return new FormattedNumber(
										e.getPosition(),
										null,
										(e.getIsStuecklistenimportEinzelteil() ? null : AbstractColumnDelegateProjektplan.COLOR_EDITABLE_ENABLED));
							}
						}
						, new ColumnValueSetter<IWerkzeugProjektelement>() {
							@Override
							public void setValue(final IWerkzeugProjektelement e, final Object newValue) {
								// The new value is applied only when a stored element with the
								// same Nummer exists. Otherwise the edit is dropped and the row is
								// unchanged. When one exists, the row and the stored element both
								// get the new value, so the table and the data stay in step.
								final WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(e.getNummer());
								if (werkzeugeinezteilByNummer != null) {
									e.setPosition((Integer) newValue);
									werkzeugeinezteilByNummer.setPosition((Integer) newValue);
								}
							}

							@Override
							public boolean isEditable(final IWerkzeugProjektelement e) {
								// Parts that come from a parts list import are read-only in this
								// column.
								return (!e.getIsStuecklistenimportEinzelteil());
							}
						}
				));
			model.addColumn(
				new ColumnDelegate(
						FormattedNumber.class,
						TranslatorTexteMsm.STUECK_KURZ(true),
						new ColumnValue<IWerkzeugProjektelement>() {
							@Override
							public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedNumber(
											e.getStueck(),
											null,
											(e.getIsStuecklistenimportEinzelteil() ? null : AbstractColumnDelegateProjektplan.COLOR_EDITABLE_ENABLED));
							}
						}
						, new ColumnValueSetter<IWerkzeugProjektelement>() {
							@Override
							public void setValue(final IWerkzeugProjektelement e, final Object newValue) {
								final WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(e.getNummer());
								if (werkzeugeinezteilByNummer != null) {
									e.setStueck((Integer) newValue);
									werkzeugeinezteilByNummer.setStueck((Integer) newValue);
								}
							}

							@Override
							public boolean isEditable(final IWerkzeugProjektelement e) {
								return (!e.getIsStuecklistenimportEinzelteil());
							}
						}
				));
			model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.EINHEIT(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getEinheit(), Integer.valueOf(4), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.BENENNUNG(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getName(), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.DOKUMENTENNUMMER_KURZ(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getDokumentennummerEinzelteil(), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.SACH_NR(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getSachNr(), Integer.valueOf(4), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.BESCHREIBUNG(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getBeschreibung(), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.WERKSTOFF(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getWerkstoff(), Integer.valueOf(4), null, null);
								}
							}
					));
				model.addColumn(
					new ColumnDelegate(
							FormattedString.class,
							TranslatorTexteMsm.BEMERKUNG(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									return new FormattedString(e.getBemerkung(), null, null);
								}
							}
					));

				model.addColumn(
					new ColumnDelegate(
							FormattedBeschaffungstyp.class,
							TranslatorTexteMsm.BESCHAFFUNGSTYP(true),
							new ColumnValue<IWerkzeugProjektelement>() {
								@Override
								public Object getValue(final IWerkzeugProjektelement e) {
									// This column always uses the editable colour, whether or not
									// the part was imported.
									return new FormattedBeschaffungstyp(
											e.getBeschaffungstypEnum(),
											null,
											AbstractColumnDelegateProjektplan.COLOR_EDITABLE_ENABLED);
								}
							}
							, new ColumnValueSetter<IWerkzeugProjektelement>() {
								@Override
								public void setValue(final IWerkzeugProjektelement e, final Object newValue) {
									// Uses the same lookup-by-Nummer rule as Position and Stück.
									// The value is cast to Beschaffungstyp because the combo box
									// offers only Beschaffungstyp.values().
									final WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(e.getNummer());
									if (werkzeugeinezteilByNummer != null) {
										e.setBeschaffungstypEnum((Beschaffungstyp) newValue);
										werkzeugeinezteilByNummer.setBeschaffungstypEnum((Beschaffungstyp) newValue);
									}
								}
							}
					));
		}
		return model;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// For any other object type, the stored element and its listener stay as they were, and
		// the object is only passed to the superclass.
		if (object instanceof WerkzeugProjektelement) {
			werkzeugeinzelteil = (WerkzeugProjektelement) object;

			// Only planning projects load parts. For other element types the table keeps its
			// current rows.
			if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum())) {
				// Captured so that done can tell whether the panel has moved on to another element
				// while the load was running.
				final WerkzeugProjektelement geladenesElement = werkzeugeinzelteil;
				final AscSwingWorker<List<IWerkzeugProjektelement>, Void> swingWorker = new AscSwingWorker<List<IWerkzeugProjektelement>, Void>(getParentWindow(), getTranslator(), null) {
					@Override
					protected List<IWerkzeugProjektelement> doInBackground() throws Exception {
						// Runs off the event thread, so a slow load does not block the UI.
						return geladenesElement.getAllStücklistenElemente();
					}

					@Override
					protected void done() {
						// Discards stale results. For example, if project A is set, then B is set
						// before A's load ends, A's list is dropped and only B's list fills the
						// table.
						if (geladenesElement != werkzeugeinzelteil) {
							super.done();
							return;
						}
						// If the load fails, the empty list still clears the table, so no rows of
						// an earlier project remain visible.
						List<IWerkzeugProjektelement> list = Collections.emptyList();
						try {
							list = get();
						} catch (InterruptedException | ExecutionException e) {
							e.printStackTrace();
						}
						// Rows are replaced rather than merged: the model is cleared and refilled
						// with the loaded list.
						getTableModel().clear();
						getTableModel().addAll(list);
						getTableModel().synchronize(getTableModel(), true);
						super.done();
					}
				};
				swingWorker.start();
			}

			// Registration lets objectCreated react to new child elements of this element.
			if (werkzeugeinzelteil != null) {
				werkzeugeinzelteil.addEMPSObjectListener(this);
			}
		}
		super.setObject(object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Detaches from the element set last; elements set earlier are not touched here.
		if (werkzeugeinzelteil != null) {
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
		super.removeAllEMPSObjectListener();
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Dont need this information
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof WerkzeugProjektelement) {
			final WerkzeugProjektelement werkzeugProjektelement = (WerkzeugProjektelement) theObject;
			// Only elements whose parent is the shown element trigger a reload; others are
			// ignored.
			if (werkzeugProjektelement.getParent() != null && werkzeugProjektelement.getParent().equals(werkzeugeinzelteil)) {
				// The reload is queued on the event thread, where setObject and the table model
				// are used, and repeats the full background load.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setObject(werkzeugeinzelteil);
					}
				});
			}
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// Dont need this information
	}
}
