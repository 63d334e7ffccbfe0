/*
 * Lets the user assign items of one type (Class2) to a chosen reference object (Class1), using two
 * tables and a pair of move buttons. When the window opens, the combo box is filled from
 * getAllClass1 and a reference is picked, either the preselection or the combo's selected item.
 * updateListen then splits getAllClass2 into an unassigned list (left) and an assigned list
 * (right). The move buttons change those lists in place and set hasChanged, which enables the
 * "Übernehmen" button. Saving goes through internalSaveChanges to the subclass's saveChanges on
 * OK, on Übernehmen, or, if the user agrees, when the combo switches to another reference.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Abstrakte Klasse zum komfortablen Bearbeiten von Zuordnungen.
 * @param <Class1> Objekt an dem die Zuordnungen vorgenommen werden (rechts und links bezogen)
 * @param <Class2> Objekt das links und rechts Zugeordnet wird.
 * 
 */
public abstract class KreuztabellenEditor<Class1, Class2> extends AdmileoDialog {

	/**
	 * Every shown use goes through the launcher or the display strings held here, so this must be
	 * non-null from construction on.
	 */
	private final KreuztabellenEditorParameter param;
	/**
	 * The two working lists are replaced by new LinkedLists on each updateListen, and both table
	 * models are pointed at the new instances.
	 */
	private List<Class2> leftlist;
	private List<Class2> rightlist;

	private JMABPanel centerPanel;
	private JxComboBoxPanel<Class1> comboBoxClass1;
	private JMABPanel leftJlistPanel;
	private JMABPanel rightJlistPanel;
	private JxTable<Class2> leftTable;
	private JxTable<Class2> rightTable;

	private JMABPanel middleButtonPanel;
	private JMABButton rightToLeftButton;
	private JMABButton leftToRightButton;

	/**
	 * The Class1 whose assignments are shown and saved; it can be null when there is neither a
	 * preselection nor a combo selection.
	 */
	private Class1 referenzObjekt;

	/**
	 * Set by any move, cleared by every save or reload; OK and Übernehmen save only while it is
	 * true.
	 */
	private boolean hasChanged;
	private Simplemodel leftModel;
	private Simplemodel rightModel;


	/**
	 * Parameter für den Dialog
	 */
	public static class KreuztabellenEditorParameter {
		private final LauncherInterface launcher;
		private final ModuleInterface module;
		private final Window window;
		private final String dialogTitle;
		private final String dialogSubTitle;
		private final JxImageIcon dialogIcon;
		private final String class1Name;
		private final String class2Name;

		public KreuztabellenEditorParameter(LauncherInterface launcher, ModuleInterface module,
				Window window, String dialogTitle, String dialogSubTitle,
				JxImageIcon dialogIcon, String class1Name, String class2Name) {
			super();
			this.launcher = launcher;
			this.module = module;
			this.window = window;
			this.dialogTitle = dialogTitle;
			this.dialogSubTitle = dialogSubTitle;
			this.dialogIcon = dialogIcon;
			this.class1Name = class1Name;
			this.class2Name = class2Name;
		}

		public LauncherInterface getLauncher() {
			return launcher;
		}

		public Translator getTranslator() {
			return launcher.getTranslator();
		}

		public MeisGraphic getGrafic(){
			return launcher.getGraphic();
		}

		public ModuleInterface getModule() {
			return module;
		}

		public Window getWindow() {
			return window;
		}

		public String getDialogTitle() {
			return dialogTitle;
		}

		public String getDialogSubTitle() {
			return dialogSubTitle;
		}

		public JxImageIcon getDialogIcon() {
			return dialogIcon;
		}

		public String getClass1Name() {
			return class1Name;
		}

		public String getClass2Name() {
			return class2Name;
		}
	}

	/**
	 * Konstruktor.
	 * @param param .
	 */
	public KreuztabellenEditor(final KreuztabellenEditorParameter param) {
		super(param.getWindow(), param.getModule(),param.getLauncher());
		this.param = param;
		// The lazily built models created through getCenterPanel bind to these empty lists until
		// windowOpened reloads the data.
		this.leftlist = new LinkedList<>();
		this.rightlist = new LinkedList<>();

		getMainPanel().setLayout(new BorderLayout());
		// getCenterPanel builds every child component (combo, tables, models, buttons) the first
		// time it is called, so the whole UI exists from here on.
		getMainPanel().add(getCenterPanel(),BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);

		setTitle(param.getDialogTitle(), param.getDialogSubTitle());
		setIcon(param.getDialogIcon());

		// The OK/Übernehmen/Schließen panel is used, and the HINZUFUEGEN command is relabelled
		// "Übernehmen".
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		setNameByCommand(CommandActions.HINZUFUEGEN, getParam().getTranslator().translate("Übernehmen"));

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// OK saves if needed and then closes, HINZUFUEGEN saves but keeps the dialog open,
				// and any other command closes without saving, so unsaved moves are dropped.
				if (CommandActions.OK.equals(commandAction)) {
					if (hasChanged) {
						internalSaveChanges(referenzObjekt, leftlist, rightlist);
					}
					dispose();
					setVisible(false);
				} else if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
					if (hasChanged) {
						internalSaveChanges(referenzObjekt, leftlist, rightlist);
					}
				} else {
					dispose();
					setVisible(false);
				}
			}
		});

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				// The Class1 choices are reloaded on every open rather than at construction, so
				// the subclass's abstract getters run only once the dialog is shown.
				getComboBoxClass1().removeAllItems();
				getComboBoxClass1().addAllItems(getAllClass1());
				// A non-null preselection takes precedence over whatever the combo box has
				// selected.
				referenzObjekt = getPreselection()!=null ? getPreselection()
						: getComboBoxClass1().getSelectedItem();
				updateListen();
			}
		});

		setPreferredSize(new Dimension(500, 600));
		pack();
	}

	public KreuztabellenEditorParameter getParam() {
		return param;
	}

	/**
	 * Liefert das Erste Preselectierte element oder null wenn keines gesetzt ist.
	 * @return .
	 */
	protected abstract Class1 getPreselection();


	private JMABPanel getCenterPanel() {
		if (this.centerPanel == null) {
			// The columns are a 10 px margin, the left table (fill), a 5 px gap, the buttons
			// (preferred), a 5 px gap, the right table (fill) and a 10 px margin. The rows are a
			// margin, the combo (preferred), a gap, the tables (fill) and a margin; the combo's
			// constraint "1,1, 3,1" spans it over the left-table and button columns.
			double size[][] = { { 10, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 10 },
					{ 10, TableLayout.PREFERRED, 5, TableLayout.FILL, 10 } };
			this.centerPanel = new JMABPanel(getParam().getLauncher(), new TableLayout(size));
			this.centerPanel.add(getComboBoxClass1(), "1,1, 3,1");
			this.centerPanel.add(getLeftJListPanel(), "1,3");
			this.centerPanel.add(getMiddleButtonsPanel(), "3,3");
			this.centerPanel.add(getRightJListPanel(), "5,3");
		}
		return this.centerPanel;
	}

	private JMABPanel getMiddleButtonsPanel() {
		if (this.middleButtonPanel == null) {
			// The FILL rows above and below the two buttons centre them vertically, with 5 px
			// between them.
			double size[][] = { { 5, TableLayout.PREFERRED, 5 }, { TableLayout.FILL, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.FILL } };

			this.middleButtonPanel = new JMABPanel(getParam().getLauncher(), new TableLayout(size));
			this.middleButtonPanel.add(getLeftToRightButton(),"1,1");
			this.middleButtonPanel.add(getRightToLeftButton(),"1,3");
		}
		return this.middleButtonPanel;
	}

	private Component getRightToLeftButton() {
		if (rightToLeftButton == null) {
			rightToLeftButton = new JMABButton(getParam().getLauncher(), "<<");
			rightToLeftButton.setToolTipText(getParam().getTranslator().translate("aus Zuordnung entfernen"));
			rightToLeftButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selected rows leave the assigned list and are appended to the end of the
					// unassigned list, so that list's order follows the order of the moves.
					// removeAll drops every element equal to a selected one.
					List<Class2> selectedValues = getRightTable().getSelectedObjects();
					// A non-null empty selection leaves both lists unchanged but still marks the
					// dialog as changed through changeZuordnungen.
					if (selectedValues != null) {
						rightlist.removeAll(selectedValues);
						leftlist.addAll(selectedValues);
						changeZuordnungen();
					}
				}
			});
		}
		return rightToLeftButton;
	}

	private Component getLeftToRightButton() {
		if (leftToRightButton == null) {
			leftToRightButton = new JMABButton(getParam().getLauncher(), ">>");
			leftToRightButton.setToolTipText(getParam().getTranslator().translate("Zuordnen"));
			leftToRightButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// This is the mirror of the "<<" action: selected unassigned items are moved
					// to the end of the assigned list.
					List<Class2> selectedValues = getLeftTable().getSelectedObjects();
					if (selectedValues != null) {
						leftlist.removeAll(selectedValues);
						rightlist.addAll(selectedValues);
						changeZuordnungen();
					}
				}
			});
		}
		return leftToRightButton;
	}

	private JMABPanel getLeftJListPanel() {
		if (leftJlistPanel == null) {
			leftJlistPanel = new JMABPanel(getParam().getLauncher(),new BorderLayout());
			leftJlistPanel.setBorder(BorderFactory.createTitledBorder(
					getClass2Name() + " " + getParam().getTranslator().translate("nicht zugeordnet")));
			leftJlistPanel.add(new JxScrollPane(getParam().getLauncher(), getLeftTable()),BorderLayout.CENTER);
		}
		return leftJlistPanel;
	}

	private JxTable<Class2> getLeftTable() {
		if (leftTable == null) {
			leftTable = new JxTable<>(getParam().getLauncher(), getLeftModel(), true, null);
			leftTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return leftTable;
	}

	private Simplemodel getLeftModel() {
		if (leftModel==null) {
			leftModel=new Simplemodel(getParam().getTranslator());
			// The model keeps the same list instance as the field, so the in-place moves appear
			// after fireTableDataChanged without another setList.
			leftModel.setList(leftlist);
		}
		return leftModel;
	}

	private JxTable<Class2> getRightTable() {
		if (rightTable == null) {
			rightTable = new JxTable<Class2>(getParam().getLauncher(), getRightModel(), true, null);
			rightTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return rightTable;
	}

	private Simplemodel getRightModel() {
		if (rightModel==null) {
			rightModel=new Simplemodel(getParam().getTranslator());
			rightModel.setList(rightlist);
		}
		return rightModel;
	}

	private JMABPanel getRightJListPanel() {
		if (rightJlistPanel == null) {
			rightJlistPanel = new JMABPanel(getParam().getLauncher(),new BorderLayout());
			rightJlistPanel.setBorder(BorderFactory.createTitledBorder(
					getClass2Name() + " " + getParam().getTranslator().translate("zugeordnet")));
			rightJlistPanel.add(new JxScrollPane(getParam().getLauncher(), getRightTable()),BorderLayout.CENTER);
		}
		return rightJlistPanel;
	}

	private JxComboBoxPanel<Class1> getComboBoxClass1() {
		if (comboBoxClass1 == null) {
			// The combo starts empty; windowOpened fills it.
			comboBoxClass1 = new JxComboBoxPanel<>(getParam().getLauncher(), getClass1Name(), Collections.emptyList(), null);
			comboBoxClass1.addSelectionListener(new SelectionListener<Class1>() {

				@Override
				public void itemGotSelected(Class1 object) {
					// When unsaved moves exist for a previous reference, the user is asked first.
					// On Yes, the save still targets the old referenzObjekt because the field is
					// reassigned only afterwards; on No, the moves are discarded by the reload.
					if (hasChanged && referenzObjekt != null) {
						String msg = getParam().getTranslator().translate("<html>Es könnten ungespeicherte Änderungen vorliegen."
								+ "<br>Sollen die Zuordnungen übernommen werden?<br></html>");
						int answer = JOptionPane
								.showConfirmDialog(KreuztabellenEditor.this, msg, getParam().getTranslator().translate("Änderungen speichern?"),
										JOptionPane.YES_NO_OPTION);
						if (answer == JOptionPane.YES_OPTION) {
							internalSaveChanges(referenzObjekt, leftlist, rightlist);
						}
					}
					referenzObjekt = object;
					updateListen();
					hasChanged=false;
				}
			});
		}
		return comboBoxClass1;
	}

	private void internalSaveChanges(Class1 referenzObjekt, List<Class2> leftlist,
			List<Class2> rightlist) {
		// The live working lists are passed, so the subclass sees exactly what the tables show.
		// The Übernehmen button is disabled again only after saveChanges returns without throwing.
		saveChanges(referenzObjekt, leftlist, rightlist);
		hasChanged = false;
		setEnabledByCommand(CommandActions.HINZUFUEGEN, false);
	}

	protected abstract void saveChanges(Class1 referenzObjekt, Collection<Class2> leftlist,
			Collection<Class2> rightlist);

	protected void updateListen() {
		// The combo is hidden only when getAllClass1 gives null or an empty list and no reference
		// is set; getAllClass1 may be called twice here.
		if ((getAllClass1() != null && !getAllClass1().isEmpty()) || referenzObjekt != null) {
			getComboBoxClass1().setVisible(true);
		} else {
			getComboBoxClass1().setVisible(false);
		}

		List<Class2> all = null;
		Collection<Class2> zugeordnete = null;

		List<Class2> allClass2 = getAllClass2();
		// If getAllClass2 returns null, both sides become empty and getZugeordnete is not called.
		// Otherwise getZugeordnete receives the current reference, which may be null.
		if (allClass2 != null) {
			all = allClass2;
			zugeordnete = getZugeordnete(referenzObjekt);
		} else {
			all = Collections.emptyList();
			zugeordnete = Collections.emptyList();
		}

		// Example: all = [A, B, C] and zugeordnete = [B] give right = [B] and left = [A, C]. An
		// assigned item that is missing from all still appears on the right.
		rightlist=new LinkedList<Class2>(zugeordnete);
		leftlist=new LinkedList<Class2>(all);
		leftlist.removeAll(zugeordnete);

		// The new list instances must be handed to the models, because the move buttons now mutate
		// these fields.
		getLeftModel().setList(leftlist);
		getRightModel().setList(rightlist);

		hasChanged = false;
		setEnabledByCommand(CommandActions.HINZUFUEGEN, false);

	}

	protected abstract Collection<Class2> getZugeordnete(Class1 referenzobject);

	protected abstract  List<Class1> getAllClass1();

	protected abstract  List<Class2> getAllClass2();

	/**
	 * A null name becomes "", so the panel titles reduce to the translated suffix alone.
	 */
	protected String getClass1Name() {
		return getParam().getClass1Name() != null ? getParam().getClass1Name() : "";
	}

	protected String getClass2Name() {
		return getParam().getClass2Name() != null ? getParam().getClass2Name() : "";
	}

	/**
	 * Both models are refreshed because every move changes both lists.
	 */
	private void changeZuordnungen() {
		getLeftModel().fireTableDataChanged();
		getRightModel().fireTableDataChanged();
		hasChanged = true;
		setEnabledByCommand(CommandActions.HINZUFUEGEN, true);
	}

	/**
	 * Setzt einen Renderer
	 * @param links .
	 * @param rechts .
	 * @param columnClass .
	 * @param renderer .
	 */
	protected void setDefaultTableRenderer(boolean links, boolean rechts, Class<?> columnClass, TableCellRenderer renderer) {
		if (links) {
			getLeftTable().setDefaultRenderer(columnClass, renderer);
		}
		if (rechts) {
			getRightTable().setDefaultRenderer(columnClass, renderer);
		}
	}

	/**
	 * Ersetzt das Linke Child-Model durch ein Custom Model.
	 * @param model .
	 */
	protected void setLeftTableModel(Simplemodel model) {
		// The replacement model is bound to the current left list; later reloads reach it through
		// getLeftModel and the leftModel field.
		this.leftModel = model;
		leftModel.setList(leftlist);
		getLeftTable().setModel(leftModel);
	}

	/**
	 * Ersetzt das Rechte Child-Model durch ein Custom Model.
	 * @param model .
	 */
	protected void setRightTableModel(Simplemodel model) {
		this.rightModel = model;
		rightModel.setList(rightlist);
		getRightTable().setModel(rightModel);
	}

	/**
	 * Template Model um Gängige Standards auszulassen.
	 *
	 */
	protected class Simplemodel extends JxTableModel<Class2> {
		private static final long serialVersionUID = -8555996073114328592L;
		private List<Class2> data;

		/**
		 * Model mit Default-Spalte und typischem renderer. Column-Definitionen müssen Angepast werden wenn was anderes gewünscht wird.
		 * @param dict .
		 */
		protected Simplemodel(Translator dict) {
			super(dict);
			addSpalte(dict.translate("Name"), dict.translate("Name"), String.class);
		}

		public void setList(List<Class2> list) {
			data = list;
			fireTableDataChanged();
		}

		protected List<Class2> getData() {
			return data;
		}

		protected Object getValue(Class2 obj, final int col) {
			return obj.toString();
		}
	}

	/**
	 * Shorthand that lets subclasses translate text with the dialog's translator.
	 */
	protected String tr(String str){
		return getParam().getTranslator().translate(str);
	}

}
