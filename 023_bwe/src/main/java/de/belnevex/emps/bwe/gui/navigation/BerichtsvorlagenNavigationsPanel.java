/*
 * Shows all report templates in a table wrapped in a dynamic tabbed pane, which fills the form's
 * single layout cell. The pane, table and table model are created lazily by their getters: the
 * constructor's add calls getDynamicTabbedPane, which builds the table, which in turn builds the
 * model. Once a selection change has settled, the table hands the current selection to the frame
 * update interface through getSelectedObject. That method returns one object, the table's multiple
 * selection, or null.
 */
package de.belnevex.emps.bwe.gui.navigation;

import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel.BerichtsvorlagenTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Window;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class BerichtsvorlagenNavigationsPanel extends AbstractDefaultForm  {

	
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 1L;

	
	private final FrameUpdateInterface frameUpdateInterface;

	private AscTable<Object> table;

	private TableModel tableModel;

	private DynamicTabbedPane dynamicTabbedPane;

	
	public BerichtsvorlagenNavigationsPanel(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final FrameUpdateInterface frameUpdateInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
	
		this.frameUpdateInterface = frameUpdateInterface;
		
		// One column and one row, both FILL, so the tabbed pane takes all available space, with
		// 3-pixel gaps.
		final TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);
		// "0,0" is the only cell of the layout defined above.
		add(getDynamicTabbedPane(), "0,0");
	}
	

	
	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	private AscTable<?> getTable() {
		if(table == null) {
			// Builder options: no sorting, freezable columns, automatic filtering and reorderable
			// columns, backed by the lazily built template model.
			table = new TableBuilder(super.getLauncherInterface(), super.getTranslator())
			.sorted(false)
			.freezable()
			.autoFilter()
			.reorderingAllowed(true)
			.model(getTableModel())
			.get();
			// Multiple selection is allowed, which is why getSelectedObject has to handle more
			// than one row.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events, for example while the user drags across rows, are
					// skipped, so the form is updated once, when the selection settles.
					if (!e.getValueIsAdjusting()) {
						getFrameUpdateInterface().updateForm(getSelectedObject());
					}
				}
			});
		}
		return table;
	}

	/**
	 * The result depends on the number of selected rows: for example, 1 row gives the single
	 * object, 3 rows give the table's getSelectedObjects result, and 0 rows give null. Callers
	 * must handle all three shapes.
	 */
	public Object getSelectedObject() {
		final int selectedRowCount = getTable().getSelectedRowCount();
		if (selectedRowCount == 1) {
			return getTable().getSelectedObject();
		} else if (selectedRowCount > 1) {
			return getTable().getSelectedObjects();
		} else {
			return null;
		}
	}
	@Override
	public void removeAllEMPSObjectListener() {
		
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		
	}
	
	public DynamicTabbedPane getDynamicTabbedPane() {
		if(dynamicTabbedPane == null) {
			// The tab model wraps the table and is given the module's properties together with a
			// fixed key string for this panel.
			dynamicTabbedPane = new DynamicTabbedPane(
					getLauncherInterface(),
					getLauncherInterface().getTranslator(),
					new DynamicTabbedPaneModelAscTable(
							getTable(),
							getLauncherInterface().getTranslator(),
							getLauncherInterface(),
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"dynamicTabBerichtsvorlagenNavigationPanelxysd"));
			
		}
		return dynamicTabbedPane;
	}

	private TableModel getTableModel() {
		if(tableModel == null) {
			// The template model registers itself with the data server in its constructor, so it
			// is built once here and reused.
			tableModel = new BerichtsvorlagenTableModel(getLauncherInterface());
		}
		return tableModel;
	}
}
