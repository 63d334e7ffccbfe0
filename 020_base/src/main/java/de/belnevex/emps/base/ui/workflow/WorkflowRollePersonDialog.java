/*
 * Shows a modal dialog that lists every person-role link of a workflow's elements, so that each
 * role can get a person before the workflow starts. The table model gathers the links from all
 * workflow elements. Column 3 holds either the assigned Person or a hint text, and the renderer
 * paints that hint red. A double-click opens a person search and writes the chosen person into the
 * selected link. OK goes ahead only when every row's column 3 holds a Person, then sets the
 * workflow status and restarts its start element; cancelling, once confirmed, removes the workflow
 * from the system.
 */
package de.belnevex.emps.base.ui.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class WorkflowRollePersonDialog extends ParentModalDialog {
	private final Workflow wf;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final JFrame parentFrame;
	private JxTable table;
	/**
	 * Created lazily by getTableModel, which runs while getTable builds the table, so the
	 * double-click handler can use it directly to fire cell updates.
	 */
	private WfRollenPersonTableModel tableModel;

	public WorkflowRollePersonDialog(JFrame parent, LauncherInterface lau, Workflow workflow) {
		super(parent, lau.getTranslator().translate("Rollen für Workflow") + " " + workflow.getName(), true);
		this.parentFrame = parent;
		this.wf = workflow;
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		init();
		this.setPreferredSize(new Dimension(600, 500));
		this.pack();
		// Runs after pack, so the table has been laid out when its column widths are fitted.
		this.getTable().automaticTableColumnWidth();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		JxImageIcon icon = launcher.getGraphic()
				.getGraphicsWorkFlow().getWorkflow();
		String title = translator.translate("Adressaten für Workflow")
				+ " " + wf.getName();
		JPanel topPanel = launcher
				.getGraphic()
				.getGraphicsDialog()
				.getDialogPicture(icon, new Dimension(600, 70), title,
						JxHintergrundPanel.PICTURE_GREY);
		this.add(topPanel, BorderLayout.PAGE_START);
		this.add(getMiddlePanel(), BorderLayout.CENTER);
		this.add(getButtonPanel(), BorderLayout.PAGE_END);
	}

	private Component getButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		JButton okButton = new JButton(translator.translate("OK"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Scans every row. A column-3 value that is not a Person is the hint string from
				// getValue, which means that role still has no person.
				boolean allOk = true;
				for (int i = 0; i < getTable().getRowCount(); i++) {
					if (!(getTable().getValueAt(i, 3) instanceof Person)) {
						allOk = false;
						break;
					}
				}
				if (!allOk) {
					String msg = translator
							.translate("Es gibt noch Rollen, die keiner Person zugeordnet sind. Bitte Ordnen Sie allen Rollen eine Person zu. ");

					JOptionPane.showMessageDialog(parentFrame, msg,
							translator.translate("Fehler"),
							JOptionPane.ERROR_MESSAGE);
				} else {

					// Reached only when every row has a person. The status is fetched through the
					// data server with the constant 1, and the start element gets the server date
					// as activation date and its closed marker cleared.
					wf.setStatus(launcher.getDataserver().getObjectsByJavaConstant(
							WorkflowStatus.class,
							1));
					wf.getStartElement().setAktivierungsDatum(wf.getServerDate());
					wf.getStartElement().setAbgeschlossen(null);

					setVisible(false);
					dispose();
				}

			}
		});
		JButton abbrechenButton = new JButton(translator.translate("Abbrechen"));
		abbrechenButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				String msg = translator
						.translate("<html>Soll das Starten des Workflows abgebrochen werden?<br> In diesem Fall wird der Workflow gelöscht und Sie müssen die Änderungen ohne Workflow vornehmen</html>");
				int choice = JOptionPane.showConfirmDialog(parentFrame, msg, "",
						JOptionPane.YES_NO_OPTION);
				// On YES the workflow is removed from the system before the dialog closes. Any
				// other answer changes nothing and leaves the dialog open.
				if (choice == JOptionPane.YES_OPTION) {
					wf.removeFromSystem();
					setVisible(false);
					dispose();
				}
			}
		});

		// Glue on both sides centres the two buttons, with a 5-pixel gap between them.
		panel.add(Box.createHorizontalGlue());
		panel.add(okButton);
		panel.add(Box.createRigidArea(new Dimension(5, 5)));
		panel.add(abbrechenButton);
		panel.add(Box.createHorizontalGlue());
		return panel;

	}

	private JPanel getMiddlePanel() {
		JPanel middlePanel = new JPanel();
		middlePanel.setLayout(new BorderLayout());
		middlePanel.add(getTableSP(), BorderLayout.CENTER);
		return middlePanel;
	}

	private Component getTableSP() {
		JScrollPane tableSp = new JScrollPane(getTable());
		return tableSp;
	}

	@SuppressWarnings("unchecked")
	private JxTable getTable() {
		// Built once, because init, the constructor and both listeners call this getter and must
		// all see the same table.
		if (table == null) {
			table = new JxTable(launcher, getTableModel(), true, "WFE_"+this.getClass().getCanonicalName()+"_PersoneFuerRollenInWorkflow" /*Name muss eindeutig sein!*/);
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click opens the person search. If it returns a person, that person
					// is set on the selected link and the clicked cell is refreshed, so the red
					// hint turns into the person. A null result leaves the row unchanged.
					if (e.getClickCount() >= 2) {
						SearchPerson sp = new SearchPerson(parentFrame, launcher, "");
						Person p = sp.getPerson();
						if (p != null) {
							((XWorkflowElementPersonRolle) getTable().getSelectedObject()).setPerson(p);
							tableModel.fireTableCellUpdated(getTable().rowAtPoint(e.getPoint()), getTable().columnAtPoint(e.getPoint()));
						}
					}

				}
			});
			// Registered for Object, so it handles every column that has no more specific
			// renderer.
			table.setDefaultRenderer(Object.class, new WfRollenPersonRenderer(launcher));
		}
		return table;
	}

	private TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new WfRollenPersonTableModel(wf, translator);
		}
		return tableModel;
	}

	private class WfRollenPersonRenderer extends JxTableRenderer {

		public WfRollenPersonRenderer(LauncherInterface launcher) {
			super(launcher);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Elements and element types are shown by name. Other values go to the base renderer,
			// and in column 3 any non-Person value, meaning the hint text, gets a red background.
			if (value instanceof WorkflowElement) {
				WorkflowElement elem = (WorkflowElement) value;
				JLabel ret = (JLabel) super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				ret.setText(elem.getName());
				return ret;
			} else if (value instanceof WorkflowElementType) {
				WorkflowElementType type = (WorkflowElementType) value;
				JLabel ret = (JLabel) super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				ret.setText(type.getName());
				return ret;
			} else {
				if (column == 3 && !(value instanceof Person)) {
					Component ret = super.getTableCellRendererComponent(table,
							value, isSelected, hasFocus, row, column);
					ret.setBackground(Color.RED);
					return ret;
				} else {
					return super.getTableCellRendererComponent(table, value,
							isSelected, hasFocus, row, column);
				}
			}
		}
	}

	/**
	 * One row per XWorkflowElementPersonRolle. The four columns added in the constructor match
	 * getValue's cases 0 to 3.
	 */
	private class WfRollenPersonTableModel extends
			JxTableModelCached<XWorkflowElementPersonRolle> {
		Workflow workflow;

		public WfRollenPersonTableModel(Workflow workflow,
				Translator translator) {
			super(translator);
			this.workflow = workflow;
			addSpalte(dict.translate("Workflow-Element"),
					dict.translate("Name des Workflow-Elements"),
					WorkflowElement.class);
			addSpalte(dict.translate("Typ"),
					dict.translate("Typ des Workflow-Elements"),
					WorkflowElementType.class);
			addSpalte(dict.translate("Rolle"),
					dict.translate("Eine dem Element zugeordnete Rolle"),
					Firmenrolle.class);
			addSpalte(dict.translate("Person"),
					dict.translate("Person, die in diesem Workflow die Rolle ausübt"),
					Person.class);
		}

		@Override
		protected List<XWorkflowElementPersonRolle> refreshData() {
			// A null workflow gives an empty table. Links are appended element by element in the
			// order getElements returns them, so the rows of one element stay together.
			if (workflow != null) {
				List<XWorkflowElementPersonRolle> ret = new LinkedList<XWorkflowElementPersonRolle>();
				for (WorkflowElement elem : workflow.getElements()) {
					ret.addAll(elem.getAllXWorkflowElementPersonRolle());
				}
				return ret;
			}
			return Collections.EMPTY_LIST;
		}

		@Override
		protected Object getValue(XWorkflowElementPersonRolle obj, int col) {
			switch (col) {
			case 0:
				return obj.getWorkflowElement();
			case 1:
				return obj.getWorkflowElement().getType();
			case 2:
				// A missing role is shown as an empty string rather than null.
				return obj.getFirmenrolle() != null ? obj.getFirmenrolle() : "";
			case 3:
				// This hint string is what the OK check, the red renderer and isCellEditable
				// detect as no person yet, since each of them tests instanceof Person.
				if (obj.getPerson() == null) {
					return WorkflowRollePersonDialog.this.translator.translate("Keine Person zugeordnet! (Doppelklick um Person zu wählen)");
				} else {
					return obj.getPerson();
				}
			default:
				return "";
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only column 3 can be edited, and only while it still shows the hint.
			if (columnIndex != 3) {
				return false;
			} else {
				return !(getValueAt(rowIndex, columnIndex) instanceof Person);
			}
		}

	}
}
