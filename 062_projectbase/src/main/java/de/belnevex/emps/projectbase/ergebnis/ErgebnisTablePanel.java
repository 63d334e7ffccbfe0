/*
 * Builds a panel with two radio buttons over a result table. The buttons switch the model's
 * setSelbstKostenInklObligo flag between the Ist-Wert without and with Obligo. The table sends
 * every cell to one shared renderer and one shared editor, and which cells can be edited depends
 * on the size of the model's internal-position list. update hands the project element to the
 * panel, the model and the editor, and isCellEditable reads that element. Any model change stops a
 * running edit and, later on the event thread, recomputes the column widths.
 */
package de.belnevex.emps.projectbase.ergebnis;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.ergebnis.table.ErgebnisTableEditor;
import de.belnevex.emps.projectbase.ergebnis.table.ErgebnisTableModel;
import de.belnevex.emps.projectbase.ergebnis.table.ErgebnisTableRenderer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ErgebnisTablePanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;

	private final ErgebnisTableModel ergebnisTableModel;
	private final ErgebnisTableRenderer ergebnisTableRenderer;
	private final ErgebnisTableEditor ergebnisTableeditor;
	private final JxTable<Object> ergebnisTable;

	protected boolean tableSelectionGuard = false;
	private JMABPanel buttonPanel;
	/**
	 * Set only by update; isCellEditable reads its root element and locks the whole table once
	 * that root reports isAbgeschlossen.
	 */
	private ProjektElement elem;

	public ErgebnisTablePanel(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton) {
		super(launcher);
      this.setEMPSModulAbbildId("$ErgebnisTabelleX");

		this.ergebnisTableModel = new ErgebnisTableModel(modInterface, launcher);
		// Stops any running edit whenever the model changes, so an open editor component does not
		// stay over a row whose data was replaced. The null check matters because this listener is
		// registered before the editor field is assigned further down in this constructor.
		ergebnisTableModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				if(ErgebnisTablePanel.this.ergebnisTableeditor != null) {
					ErgebnisTablePanel.this.ergebnisTableeditor.stopCellEditing();
				}
			}
		});

		this.ergebnisTableRenderer = new ErgebnisTableRenderer(launcher, modInterface, planungsZustandButton);

		this.ergebnisTableeditor = new ErgebnisTableEditor(launcher, modInterface, planungsZustandButton);

		// The anonymous subclass ignores per-column renderers and editors: every cell gets the
		// same renderer and editor, which choose their component from the cell value and column.
		this.ergebnisTable = new JxTable<Object>(launcher, ergebnisTableModel, false, "APMergebnistablepanel") {

			private static final long	serialVersionUID	= 1L;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				return ergebnisTableRenderer;
			}

			@Override
			public TableCellEditor getDefaultEditor(Class<?> columnClass) {
				return ergebnisTableeditor;
			}

			@Override
			public TableCellEditor getCellEditor() {
				return ergebnisTableeditor;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				// With n internal positions, rows 0 and 1 are never editable, rows 2 to 1+n are
				// editable in columns 0 to 3, and only column 0 of row 2+n (the add cell) is
				// editable. For n = 3, rows 2, 3 and 4 are editable in columns 0 to 3 and row 5
				// only in column 0. A closed root overrides all of this.
				if(elem.getRootElement() !=null && elem.getRootElement().isAbgeschlossen()){
					return false;
				}
				else if(row == 2 + (ergebnisTableModel.getIposList().size()) && column == 0){
					return true;
				}
				else if(
						row > 1 &&
						row < 2 + (ergebnisTableModel.getIposList().size()) &&
						(column == 0 || column==1 || column==2 || column==3)
					) {
					return true;
				}
				return false;
			}
		};

		this.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				ergebnisTable.automaticTableColumnWidth();
			}
		});

		// The width recalculation is deferred with invokeLater so that it runs after the table has
		// handled the same model event and its rows show the new data.
		ergebnisTableModel.addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {
				 SwingUtilities.invokeLater(new Runnable()
				 {
				     public void run()
				     {
				    	 ergebnisTable.automaticTableColumnWidth();
				     }
				 });
			}
		});

		this.ergebnisTable.setRowHeight(22);
		// Also registered as the default editor for Object, so JTable's own editor lookup ends at
		// the same instance as the overrides above.
		this.ergebnisTable.setDefaultEditor(Object.class, ergebnisTableeditor);

		this.ergebnisTable.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION);

		JMABScrollPane scrPane = new JMABScrollPane(launcher, ergebnisTable);

		setLayout(new BorderLayout(5,5));
		add(getButtonPanel(), BorderLayout.NORTH);
		add(scrPane, BorderLayout.CENTER);
	}

	/**
	 * Builds the radio-button panel on the first call and caches it. The TableLayout puts both
	 * buttons in one row, 5 pixels apart and below a 5-pixel top margin.
	 */
	private Component getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher, new TableLayout(new double[][] {{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, },
					{5, TableLayout.PREFERRED}}));
			final JxRadioButton selbstKostenAktuell = new JxRadioButton(launcher, tr("Aktueller Ist-Wert ohne Obligo"), translator, false,
					true);
			selbstKostenAktuell.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					ergebnisTableModel.setSelbstKostenInklObligo(false);
				}
			});
			final JxRadioButton selbstKostenInklObligo = new JxRadioButton(launcher, tr("Ist-Wert inklusive Obligo"), translator, false, true);
			selbstKostenInklObligo.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					ergebnisTableModel.setSelbstKostenInklObligo(true);
				}
			});

			// Preselects the option without Obligo. The ButtonGroup below keeps the two options
			// mutually exclusive.
			selbstKostenAktuell.getRadioButton().setSelected(true);

			final ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(selbstKostenAktuell.getRadioButton());
			bGroup.add(selbstKostenInklObligo.getRadioButton());

			buttonPanel.add(selbstKostenAktuell, "0,1");
			buttonPanel.add(selbstKostenInklObligo, "2,1");
		}
		return buttonPanel;
	}

	/**
	 * Stores the element for the editability check, reloads the model, gives the editor the
	 * element for its add-position action, then resizes the columns at once as well as through the
	 * deferred resize that model events trigger.
	 */
	public void update(ProjektElement elem, Waehrung waehrung) {
		this.elem = elem;
		if (ergebnisTableModel != null) {
			ergebnisTableModel.update(elem, waehrung);
		}
		if(ergebnisTableeditor !=null) {
			ergebnisTableeditor.setProjektElement(elem);
		}
		ergebnisTable.automaticTableColumnWidth();
	}
}
