// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.AbstractPEPController (not available): shows a staffing plan model: the tree of persons and their activities, and the plan with a row per person and a column per day.
package de.belnevex.base.pep;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.model.tree.ConfigEntry;
import de.belnevex.base.pep.view.excel.XLPepView;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.tree.DefaultSimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeModel;

public abstract class AbstractPEPController {
	private final Translator translator;
	private PEPModel model;
	private AscTree tree;
	private final PlanTableModel planTableModel = new PlanTableModel();
	private List<Date> days = Collections.emptyList();

	public AbstractPEPController(Translator translator) {
		this.translator = translator;
	}

	/** The title of the plan (e.g. for the Excel sheet). */
	protected abstract String getTitle();

	protected String translate(String text) {
		return translator == null ? text : translator.translate(text);
	}

	protected PEPModel getModel() {
		return model;
	}

	/** Shows the model; the old one is released. */
	protected void setModel(PEPModel newModel) {
		if (model != null && model != newModel) {
			model.release();
		}
		model = newModel;
		days = PEPGenerator.getDays(newModel);
		if (tree != null) {
			tree.setModel(new SimpleTreeModel(createTreeRoot(newModel)));
		}
		planTableModel.fireTableStructureChanged();
	}

	/** The tree for the persons and their activities; subclasses may give their own. */
	protected AscTree createTree() {
		return new AscTree();
	}

	/** The view: the tree next to the plan. */
	public JComponent create() {
		tree = createTree();
		tree.setRootVisible(false);
		if (model != null) {
			tree.setModel(new SimpleTreeModel(createTreeRoot(model)));
		}
		JTable table = new JTable(planTableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
				if (!isSelected) {
					Color color = column == 0 ? null : planTableModel.getColor(row, column);
					c.setBackground(color == null ? t.getBackground() : color);
				}
				return c;
			}
		});
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(table));
		split.setDividerLocation(250);
		return split;
	}

	/** A node whose user data is a ConfigEntry. */
	private static final class EntryNode extends DefaultSimpleTreeNode {
		private final ConfigEntry entry;

		EntryNode(long id, String name, ConfigEntry entry) {
			super(id, name, null);
			this.entry = entry;
		}

		@Override
		public Map<Object, Object> getUserData() {
			return entry;
		}
	}

	private static DefaultSimpleTreeNode createTreeRoot(PEPModel model) {
		DefaultSimpleTreeNode root = new DefaultSimpleTreeNode(0, "", null);
		long id = 1;
		Map<String, List<String>> activities = model.getActivitiesForPerson();
		for (String person : model.getPersons()) {
			EntryNode personNode = new EntryNode(id++, person, new ConfigEntry(person, null));
			for (Map.Entry<String, List<String>> e : activities.entrySet()) {
				if (e.getValue().contains(person)) {
					personNode.addChild(new EntryNode(id++, e.getKey(), new ConfigEntry(null, e.getKey())));
				}
			}
			root.addChild(personNode);
		}
		return root;
	}

	/** Writes the shown plan as Excel file and opens it. */
	protected Action createExcelAction(final Window parent) {
		return new AbstractAction(translate("Excel-Export")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final PEPModel shown = model;
				new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						new PEPGenerator(new XLPepView(getTitle()), shown, translator).init();
						return null;
					}

					@Override
					protected void done() {
						try {
							get();
						} catch (Exception ex) {
							JOptionPane.showMessageDialog(parent, ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
						}
					}
				}.execute();
			}
		};
	}

	/** Closes the window; the model is released. */
	protected Action createShutdownAction(final Window window) {
		return new AbstractAction(translate("Schließen")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (model != null) {
					model.release();
				}
				window.dispose();
			}
		};
	}

	/** A row per person, column 0 the name, then a column per day. */
	private final class PlanTableModel extends AbstractTableModel {
		private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.");

		@Override
		public int getRowCount() {
			return model == null ? 0 : model.getPersons().size();
		}

		@Override
		public int getColumnCount() {
			return days.size() + 1;
		}

		@Override
		public String getColumnName(int column) {
			return column == 0 ? "" : format.format(days.get(column - 1));
		}

		private List<Activity> activities(int row, int column) {
			return new ArrayList<>(model.getActivitiesOnDate(model.getPersons().get(row), days.get(column - 1)));
		}

		@Override
		public Object getValueAt(int row, int column) {
			if (column == 0) {
				return model.getPersons().get(row);
			}
			return PEPGenerator.getDayText(model, activities(row, column));
		}

		Color getColor(int row, int column) {
			return PEPGenerator.getDayColor(model, days.get(column - 1), activities(row, column));
		}
	}
}
