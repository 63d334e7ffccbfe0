/*
 * Shows two single-column tables of ZuordnungElement objects, the left headed "nicht zugeordnet"
 * and the right "zugeordnet", and lets the user move elements between them by double-click, by the
 * arrow buttons or by drag and drop. Tables, models, buttons and the transfer handler are created
 * on the first call of their getter and cached, so every later call returns the same instance; the
 * constructor triggers all of them through initLayout. Each move removes the selected elements
 * from one model and adds them to the other. The shared ZuordnungTransferHandler reaches the
 * tables and models only through this panel's public getters.
 */
package de.belnevex.emps.base.ui.zuordnungsDialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DropMode;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Linke und Rechte Tabelle (keine Checkboxen). Die Objekte können beliebig in die jeweils andere
 * Tabelle verschoben werden.
 *
 * @param <T> Beliebiges Objekt, welches nur in einem {@link ZuordnungElement} gespeichert dieses ZuordnungPanel angezeigt wird.
 *
 */
public class ZuordnungPanel<T> extends JMABPanel {
	private static final long serialVersionUID = 2450473669497888037L;
	private final LauncherInterface launcher;

	private final ModuleInterface module;

	private AscTable<ZuordnungElement<T>> leftTable;
	private ListTableModel<ZuordnungElement<T>> leftTableModel;
	private AscTable<ZuordnungElement<T>> rightTable;
	private ListTableModel<ZuordnungElement<T>> rightTableModel;

	private JMABButton moveToRightTableButton;
	private JMABButton moveToLeftTableButton;

	private ZuordnungTransferHandler<T> transferHandler;

	/**
	 * Initialisieren des Panels.
	 */
	public ZuordnungPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	private void initLayout() {
		// Three columns (left table fills, buttons at preferred width, right table fills) and four
		// rows; the two fill rows around the button rows keep the buttons vertically centred.
		setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		// The cell string "0,0,0,3" spans column 0 from row 0 to row 3, so each table covers the
		// full height next to the buttons.
		add(new JMABScrollPane(launcher, getLeftTable()), "0,0,0,3");
		add(getMoveToRightTableButton(), "1,1");
		add(getMoveToLeftTableButton(), "1,2");
		add(new JMABScrollPane(launcher, getRightTable()), "2,0,2,3");
	}

	public AscTable<ZuordnungElement<T>> getLeftTable() {
		if (leftTable == null) {
			leftTable = new GenericTableBuilder<ZuordnungElement<T>>(launcher, launcher.getTranslator())
					.sorted(false)
					.reorderingAllowed(true)
					.autoFilter()
					.get();

			// The table shows exactly the model returned by getLeftTableModel, so changes made
			// through that model by the move methods or the transfer handler appear here.
			leftTable.setModel(getLeftTableModel());
			leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			leftTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			leftTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					// Only a left double-click counts; it moves the whole current selection, not
					// only the clicked row.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						moveSelectedToRightTable();
					}
				}
			});
			leftTable.setDragEnabled(true);
			// Both tables share one handler instance, so the handler tells the drop target apart
			// by comparing the component with getLeftTable and getRightTable.
			leftTable.setTransferHandler(getZuordnungTransferHandler());
			// The left table uses INSERT_ROWS and the right table ON, but the handler adds dropped
			// elements through the model without reading the drop location.
			leftTable.setDropMode(DropMode.INSERT_ROWS);
		}

		return leftTable;
	}

	public ListTableModel<ZuordnungElement<T>> getLeftTableModel() {
		if (leftTableModel == null) {
			leftTableModel = new ListTableModel<>();

			// One column whose header is the translated text and whose cell value comes from
			// getColumnValue.
			leftTableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("nicht zugeordnet"), getColumnValue()));
		}

		return leftTableModel;
	}

	public AscTable<ZuordnungElement<T>> getRightTable() {
		if (rightTable == null) {
			rightTable = new GenericTableBuilder<ZuordnungElement<T>>(launcher, launcher.getTranslator())
					.sorted(false)
					.reorderingAllowed(true)
					.autoFilter()
					.get();

			rightTable.setModel(getRightTableModel());
			rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			rightTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			rightTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						moveSelectedToLeftTable();
					}
				}
			});
			rightTable.setDragEnabled(true);
			rightTable.setTransferHandler(getZuordnungTransferHandler());
			rightTable.setDropMode(DropMode.ON);
		}

		return rightTable;
	}

	public ListTableModel<ZuordnungElement<T>> getRightTableModel() {
		if (rightTableModel == null) {
			rightTableModel = new ListTableModel<>();

			rightTableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("zugeordnet"), getColumnValue()));
		}

		return rightTableModel;
	}

	/**
	 * Returns a new instance on each call; every cell shows the element's name as a
	 * FormattedString with both further arguments null.
	 */
	private ColumnValue<ZuordnungElement<T>> getColumnValue() {
		return new ColumnValue<ZuordnungElement<T>>() {
			@Override
			public Object getValue(final ZuordnungElement<T> e) {
				return new FormattedString(e.getName(), null, null);
			}
		};
	}

	private JMABButton getMoveToRightTableButton() {
		if (moveToRightTableButton == null) {
			moveToRightTableButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getArrowRight());

			moveToRightTableButton.setToolTipText(launcher.getTranslator().translate("Zuordnen"));
			moveToRightTableButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					moveSelectedToRightTable();
				}
			});
		}

		return moveToRightTableButton;
	}

	private JMABButton getMoveToLeftTableButton() {
		if (moveToLeftTableButton == null) {
			moveToLeftTableButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getArrowLeft());

			// Both buttons get the same translated tooltip "Zuordnen"; only the arrow icon tells
			// them apart.
			moveToLeftTableButton.setToolTipText(launcher.getTranslator().translate("Zuordnen"));
			moveToLeftTableButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					moveSelectedToLeftTable();
				}
			});
		}

		return moveToLeftTableButton;
	}

	private ZuordnungTransferHandler<T> getZuordnungTransferHandler() {
		if (transferHandler == null) {
			// The panel passes itself so the handler can look up the tables and their models.
			transferHandler = new ZuordnungTransferHandler<T>(this);
		}

		return transferHandler;
	}

	/**
	 * The selection is read before anything is removed, because removing rows changes the
	 * selection; with nothing selected both model calls receive an empty list.
	 */
	private void moveSelectedToRightTable() {
		final List<ZuordnungElement<T>> selected = getLeftTable().getSelectedObjects();

		getLeftTableModel().removeAll(selected);
		getRightTableModel().addAll(selected);
	}

	/**
	 * Mirror of moveSelectedToRightTable: removes from the right model first, then adds to the
	 * left.
	 */
	private void moveSelectedToLeftTable() {
		final List<ZuordnungElement<T>> selected = getRightTable().getSelectedObjects();

		getRightTableModel().removeAll(selected);
		getLeftTableModel().addAll(selected);
	}
}
