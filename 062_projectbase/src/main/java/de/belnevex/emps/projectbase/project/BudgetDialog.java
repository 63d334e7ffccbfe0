/*
 * Shows a project element's budget history in a table and offers a button to enter a new budget.
 * The constructor first builds the table, the scroll pane and a separate Ok button in
 * initComponents. It then places the title picture, the main panel and the button panel in a
 * border layout and shows the window modally. The table model reads the element's budget list
 * directly and maps each budget to five columns.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class BudgetDialog extends ParentModalFrame {
	private static final long serialVersionUID = 1L;
	private JPanel mainPanel;
	/**
	 * Short aliases for the TableLayout size constants used in the main panel's layout.
	 */
	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;
	private BudgetTableModel budgetTableModel;

	private JxTable budgetTable = null;
	private JxButton bOk;
	private final ProjektElement elem;
	private JScrollPane scr;
	private JPanel buttonPanel;
	private JButton ok;
	private JButton aendern;

	private Collection<? extends Budget> allBudgets;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final ModuleInterface moduleInterface;

	public BudgetDialog(LauncherInterface launcher, Frame parent, ProjektElement elem, ModuleInterface moduleInterface) {
		super(parent, true);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.translator = launcher.getTranslator();
		this.elem = elem;

		// Must run before getMainPanel, which adds the scroll pane created here.
		initComponents();
		setLayout(new BorderLayout(5, 5));
		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		setSize(new Dimension(500, 400));
		setLocationRelativeTo(parent);
		setModal(true);
		this.setVisible(true);
	}

	private JPanel getMainPanel() {
		mainPanel = new JPanel();
		// The columns are a 5 wide margin, the filling content column and another margin. The rows
		// add a preferred-height row below the filling one, and the scroll pane fills cell 1,1.
		mainPanel.setLayout(new TableLayout(new double[][] {
				{ 5, f, 5 },
				{ 5, f, 5, p, 5 } }));
		mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, translator.translate("")));
		mainPanel.add(scr, "1,1");

		return mainPanel;
	}

	/**
	 * Builds a new panel on each call and assigns new buttons to the ok and aendern fields.
	 */
	public JPanel getButtonPanel() {
		buttonPanel = new JPanel();
		// Two equal outer columns surround a 20 wide gap. The change button is right-aligned in
		// the left column and the close button left-aligned in the right column, so both sit next
		// to the gap.
		double[][] sizes2 = new double[][] {
				{ 0.5, 20, 0.5 },
				{ 5, TableLayout.PREFERRED, 5 } };
		buttonPanel.setLayout(new TableLayout(sizes2));
		ok = new JButton(translator.translate("Schließen"));
		ok.setPreferredSize(new Dimension(100, 23));
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		aendern = new JButton(translator.translate("Ändern"));
		aendern.setPreferredSize(new Dimension(100, 23));
		aendern.addActionListener(new AendernButtonListener());

		buttonPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, ""));
		buttonPanel.add(aendern, "0,1, r,c");
		buttonPanel.add(ok, "2,1, l,c");

		return buttonPanel;
	}

	private void initComponents() {
		allBudgets = elem.getBudgets();
		budgetTableModel = new BudgetTableModel(Budget.class, elem, launcher);
		budgetTable = new JxTable(launcher, budgetTableModel, false, "APMbudgetdialog");

		// Supplies an empty kontextMenue handler for the table.
		budgetTable.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {

			protected void kontextMenue(Object obj, int x, int y) {

			}

		});

		budgetTable.setRowHeight(22);
		// Fitting the column widths is deferred to a later pass of the Swing event queue instead
		// of running during construction.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				budgetTable.automaticTableColumnWidth();

			}
		});
		scr = new JScrollPane(budgetTable);
		bOk = new JxButton(launcher, "Ok");
		bOk.addClickListener(new ClickListener() {
			public void itemClick() {
				dispose();
			}
		});
	}

	/**
	 * Also sets the window title, so the title is set only when the constructor calls this method.
	 */
	private JPanel getIconPanel() {
		setTitle(translator.translate("Budgetänderungsübersicht"));
		return launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForAnything().getEuro().getIconEdit(), new Dimension(300, 70), translator.translate("Budgetänderungsübersicht"), JxHintergrundPanel.PICTURE_RED);
	}

	public List<Budget> getAllBudgets() {
		return (List<Budget>) allBudgets;
	}

	/**
	 * Disables the change button while the new-budget dialog is created and its getBudget is
	 * called, then enables it again. The last constructor argument tells that dialog whether the
	 * element has no budgets yet.
	 */
	class AendernButtonListener implements ActionListener {
		private NeuBudgetDialog nbd;

		@Override
		public void actionPerformed(ActionEvent e) {
			aendern.setEnabled(false);
			nbd = new NeuBudgetDialog(launcher, BudgetDialog.this, elem, elem.getBudgets().size() == 0);
			nbd.getBudget();
			aendern.setEnabled(true);

		}

	}

	class BudgetTableModel extends JxEmpsTableModel<Budget> {
		private static final long serialVersionUID = 1L;
		ProjektElement projektElem;

		/**
		 * The parent is cast to ProjektElement, so any other persistent object type fails here
		 * with a ClassCastException.
		 */
		public BudgetTableModel(Class<Budget> type, IAbstractPersistentEMPSObject parent, LauncherInterface launcher) {
			super(type, parent, launcher);
			this.projektElem = (ProjektElement) parent;

			// The column order here must match the indices in getValue: 0 date, 1 person, 2
			// amount, 3 currency, 4 note.
			addSpalte(translator.translate("geändert am"), null, Date.class);
			addSpalte(translator.translate("von"), null, Person.class);
			addSpalte(translator.translate("Wert"), null, Double.class);
			addSpalte(translator.translate("Währung"), null, Waehrung.class);
			addSpalte(translator.translate("Anmerkung"), null, String.class);
		}

		protected List<Budget> getData() {
			// Returns the element's budget list as getBudgets provides it, and null only when the
			// model was built without a parent.
			if (projektElem != null) {
				return projektElem.getBudgets();
			}
			return null;
		}

		@Override
		protected Object getValue(Budget obj, int col) {
			switch (col) {
			case 0: return obj.getAngelegt();
			case 1: return obj.getPerson_2();
			case 2: return obj.getBetrag();
			case 3: return obj.getWaehrung();
			case 4: return obj.getBeschreibung();
			default: return null;
			}
		}

	}

}
