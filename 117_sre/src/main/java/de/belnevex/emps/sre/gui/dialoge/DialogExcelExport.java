/*
 * Builds a hidden modal dialog in which the user picks system roles on the left and modules on the
 * right for an Excel export. The caller supplies the OK and cancel actions and reads the choices
 * back through the getters. Each role group checkbox passes a fixed integer group code to
 * EinzelAuswahlTableModel, and the getters read roles back by the same codes. The checkbox for all
 * structural element roles drives six group boxes. setSelectedStrukturChecker works the other way,
 * keeping that box in step with the six. Module checks live in TreeModelOnlySABModules and are
 * toggled by left clicks on the tree.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.TreeRendererSystemabbild;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.models.TreeModelOnlySABModules;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class DialogExcelExport extends ParentModalDialog {
	private static final long serialVersionUID = 3010996114325061215L;
	private final LauncherInterface launcherInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JSplitPane formular;
	/**
	 * Master box for the six structural role groups (codes 0, 1, 2, 6, 7 and 8). Its listener is
	 * detached and reattached by setSelectedStrukturChecker.
	 */
	private JxCheckBox cbAlleStrukturelementrollen;
	private JxCheckBox cbAlleOgmRollen;
	private JxCheckBox cbAllePjmRollen;
	private JxCheckBox cbAlleOgmPjmRollen;
	private JxCheckBox cbAllePrmRollen;
	private JxCheckBox cbAlleAnmRollen;
	private JxCheckBox cbAlleAvmRollen;
	private JxCheckBox cbAllePersonenrollen;
	private JxCheckBox cbAlleSpeziellenRollen;
	/**
	 * Always created, so getIsSperrenSelected can read it, but it is only added to the panel for
	 * developer mode or admin users. Other users cannot change it.
	 */
	private JxCheckBox cbSperrungenUndGlobaleMaxRechte;
	private JxTable<Systemrolle> einzelAuswahlTable;
	/**
	 * Shared by every group listener and getter through the group codes: 0, 1, 2, 6, 7 and 8 are
	 * the structural groups, 3 is persons, 4 is special roles and 5 is the locks and global
	 * maximum rights group.
	 */
	private EinzelAuswahlTableModel einzelAuswahlTableModel;
	private JxCheckBox cbAlleModule;
	private JEMPSTree modulTree;
	/**
	 * Holds the module check states. cbAlleModule, mouseSelectionListener and getModule all work
	 * on this one instance.
	 */
	private TreeModelOnlySABModules modulTreeModel;
	private TreeRendererSystemabbild modulTreeRenderer;


	/**
	 * The two listener fields declared further down are instance initializers, so Java assigns
	 * them after super returns and before this body runs. That is why they are non-null when the
	 * panels below attach them.
	 */
	public DialogExcelExport(LauncherInterface launcherInterface, Frame parent) {
		super(parent, TranslatorTexteSre.EXCEL_EXPORT(true), true);

		this.launcherInterface = launcherInterface;
		setLayout(new BorderLayout());
		setSize(695, 760);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setLocationRelativeTo(parent);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);
		// ========================================================
		// -----------------Headerbereich-------------------------
		// ========================================================
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForAnything().getExcel(),
				new Dimension(500, 70), TranslatorTexteSre.EXCEL_EXPORT(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		formular = new JSplitPane();
		formular.setBorder(BorderFactory.createEmptyBorder());

		JxScrollPane scroller = new JxScrollPane(launcherInterface, formular);
		scroller.setBorder(BorderFactory.createEmptyBorder());

		// One fill column and two preferred-height rows: a group selection panel in row 0 above a
		// single selection panel in row 1. The same array is reused for both halves.
		double[][] layoutOrder = new double[][] {
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED}
		};

		JMABPanel systemrollenAuswahlPanel =
			new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemrollenAuswahlPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.SYSTEMROLLENAUSWAHL(true)));
		systemrollenAuswahlPanel.add(getSystemrollenGruppenButtonPanel(), "0,0");
		// The group checkboxes were created one line earlier and their listeners use
		// einzelAuswahlTableModel, which is only assigned here. This works because the listeners
		// read the field only when an event fires, after construction.
		systemrollenAuswahlPanel.add(getSystemrollenEinzelAuswahlPanel(), "0,1");

		JMABPanel modulAuswahlPanel =
			new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		modulAuswahlPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.MODULAUSWAHL(true)));
		// In the same way, cbAlleModule's listener reads modulTreeModel, which is only assigned by
		// the next call.
		modulAuswahlPanel.add(getModulGruppenauswahlPanel(), "0,0");
		modulAuswahlPanel.add(getModulEinzelauswahlPanel(), "0,1");


		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(modulAuswahlPanel, true);
		
		formular.setLeftComponent(systemrollenAuswahlPanel);
		formular.setRightComponent(modulAuswahlPanel);
		// The left half (roles) gets the first 340 pixels. The 685 by 560 preferred size lets the
		// surrounding scroller show scrollbars when the 695 by 760 window leaves less room.
		formular.setDividerLocation(340);
		formular.setPreferredSize(new Dimension(685, 560));

		add(scroller, BorderLayout.CENTER);

		// The dialog stays hidden after construction. The caller must set the button actions and
		// then show it.
		setVisible(false);
	}

	/**
	 * Two columns: a 23 pixel indent and a preferred-width column. Ten 23 pixel rows alternate
	 * with 3 pixel gaps, so the boxes sit at even row indices 0 to 18. The master box and the
	 * person, special and locks boxes span both columns. The six structural boxes sit indented in
	 * column 1 at rows 2 to 12.
	 */
	private JMABPanel getSystemrollenGruppenButtonPanel() {
		double[][] layoutOrder = new double[][] {
				{23, TableLayout.PREFERRED},
				{23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23, 3, 23}
		};
		JMABPanel systemrollenGruppenButtonPanel =
			new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemrollenGruppenButtonPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.GRUPPENAUSWAHL(true)));

		cbAlleStrukturelementrollen = new JxCheckBox(launcherInterface, TranslatorTexteSre.ALLE_STRUKTURELEMENTROLLEN(true),
				TranslatorTexteSre.getTranslator());
		cbAlleStrukturelementrollen.addItemListener(cbAlleStrukturelementrollenItemListener);

		String label = TranslatorTexteSre.ALLE_OGM_ROLLEN(true, launcherInterface);
		cbAlleOgmRollen = new JxCheckBox(launcherInterface, label,
													TranslatorTexteSre.getTranslator());
		// Selects or clears every role of group 0 in the table, then lets
		// setSelectedStrukturChecker bring the master box in line. The five structural listeners
		// below follow the same pattern with codes 1, 2, 6, 7 and 8.
		cbAlleOgmRollen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(0, isSelected);
				setSelectedStrukturChecker(0, isSelected);
			}
		});

		label = TranslatorTexteSre.ALLE_PJM_ROLLEN(true, launcherInterface);
		cbAllePjmRollen = new JxCheckBox(launcherInterface, label,TranslatorTexteSre.getTranslator());
		cbAllePjmRollen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(1, isSelected);
				setSelectedStrukturChecker(1, isSelected);
			}
		});

		label = TranslatorTexteSre.ALLE_OGM_PJM_ROLLEN(true, launcherInterface);
		cbAlleOgmPjmRollen = new JxCheckBox(launcherInterface, label,
				TranslatorTexteSre.getTranslator());
		cbAlleOgmPjmRollen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(2, isSelected);
				setSelectedStrukturChecker(2, isSelected);
			}
		});

		label = TranslatorTexteSre.ALLE_PRM_ROLLEN(true, launcherInterface);
			cbAllePrmRollen = new JxCheckBox(launcherInterface, label,
					TranslatorTexteSre.getTranslator());
			cbAllePrmRollen.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					boolean isSelected = false;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						isSelected = true;
					}
					einzelAuswahlTableModel.selectSystemrollenByGroup(6, isSelected);
					setSelectedStrukturChecker(6, isSelected);
				}
			});

		label = TranslatorTexteSre.ALLE_ANM_ROLLEN(true, launcherInterface);
			cbAlleAnmRollen = new JxCheckBox(launcherInterface, label,
					TranslatorTexteSre.getTranslator());
			cbAlleAnmRollen.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					boolean isSelected = false;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						isSelected = true;
					}
					einzelAuswahlTableModel.selectSystemrollenByGroup(7, isSelected);
					setSelectedStrukturChecker(7, isSelected);
				}
			});

		label = TranslatorTexteSre.ALLE_AVM_ROLLEN(true, launcherInterface);
			cbAlleAvmRollen = new JxCheckBox(launcherInterface, label,
					TranslatorTexteSre.getTranslator());
			cbAlleAvmRollen.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					boolean isSelected = false;
					if (e.getStateChange() == ItemEvent.SELECTED) {
						isSelected = true;
					}
					einzelAuswahlTableModel.selectSystemrollenByGroup(8, isSelected);
					setSelectedStrukturChecker(8, isSelected);
				}
			});

		cbAllePersonenrollen = new JxCheckBox(launcherInterface, TranslatorTexteSre.ALLE_PERSONENROLLEN(true),
																	TranslatorTexteSre.getTranslator());
		// Persons (code 3), special roles (code 4) and locks (code 5) are outside the master box,
		// so their listeners only update the table and do not call setSelectedStrukturChecker.
		cbAllePersonenrollen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(3, isSelected);
			}
		});

		cbAlleSpeziellenRollen =
				new JxCheckBox(launcherInterface, TranslatorTexteSre.ALLE_SPEZIELLEN_ROLLEN(true),
														TranslatorTexteSre.getTranslator());
		cbAlleSpeziellenRollen.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(4, isSelected);
			}
		});

		cbSperrungenUndGlobaleMaxRechte =
			new JxCheckBox(launcherInterface, TranslatorTexteSre.SERRUNGEN_UND_GLOBALE_MAX_RECHTE(true),
														TranslatorTexteSre.getTranslator());
		cbSperrungenUndGlobaleMaxRechte.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				einzelAuswahlTableModel.selectSystemrollenByGroup(5, isSelected);
			}
		});

		systemrollenGruppenButtonPanel.add(cbAlleStrukturelementrollen, "0,0,1,0");
		systemrollenGruppenButtonPanel.add(cbAlleOgmRollen, "1,2");
		systemrollenGruppenButtonPanel.add(cbAllePjmRollen, "1,4");
		systemrollenGruppenButtonPanel.add(cbAlleOgmPjmRollen, "1,6");
		systemrollenGruppenButtonPanel.add(cbAllePrmRollen, "1,8");
		systemrollenGruppenButtonPanel.add(cbAlleAnmRollen, "1,10");
		systemrollenGruppenButtonPanel.add(cbAlleAvmRollen, "1,12");
		systemrollenGruppenButtonPanel.add(cbAllePersonenrollen, "0,14,1,14");
		systemrollenGruppenButtonPanel.add(cbAlleSpeziellenRollen, "0,16,1,16");
		// The locks box is placed in row 18 only for developer mode or admin users. Otherwise that
		// row stays empty.
		if(launcherInterface.getDeveloperMode() || launcherInterface.getRechteUser().getIsAdmin()) {
			systemrollenGruppenButtonPanel.add(cbSperrungenUndGlobaleMaxRechte, "0,18,1,18");
		}
		return systemrollenGruppenButtonPanel;
	}

	/**
	 * One fill column with a fixed 340 pixel row holding the scrollable role table.
	 */
	private JMABPanel getSystemrollenEinzelAuswahlPanel() {
		double[][] layoutOrder = new double[][] {
				{TableLayout.FILL},
				{340}
		};
		JMABPanel systemrollenEinzelAuswahlPanel =
			new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		systemrollenEinzelAuswahlPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.EINZELAUSWAHL(true)));

		einzelAuswahlTableModel = new EinzelAuswahlTableModel(null, launcherInterface);
		einzelAuswahlTable = new JxTable<Systemrolle>(launcherInterface, einzelAuswahlTableModel, true, null);
		einzelAuswahlTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Only left presses toggle. rowAtPoint and columnAtPoint return -1 for points
				// outside the rows or columns, which the checks below filter out.
				if (SwingUtilities.isLeftMouseButton(e)) {
					int row = einzelAuswahlTable.rowAtPoint(e.getPoint());
					int column = einzelAuswahlTable.columnAtPoint(e.getPoint());
					Systemrolle systemrolle = einzelAuswahlTable.getObjectAtRow(row);
					// Klick in die erste Spalte schaltet die Auswahl der Systemrolle um
					if (column == 0) {
						if (row > -1 && row < einzelAuswahlTable.getRowCount()) {
							// Passes both the role object and its view row, so the model gets both
							// forms of the clicked entry.
							einzelAuswahlTableModel.setSystemrolleSelected(systemrolle, row);
						}
					}
				}
			}
		});
		JxScrollPane tableScroller = new JxScrollPane(launcherInterface, einzelAuswahlTable);
		systemrollenEinzelAuswahlPanel.add(tableScroller, "0,0");

		return systemrollenEinzelAuswahlPanel;
	}

	/**
	 * A single 23 pixel row with one box spanning the indent and label columns.
	 */
	private JMABPanel getModulGruppenauswahlPanel() {
		double[][] layoutOrder = new double[][] {
				{23, TableLayout.PREFERRED},
				{23}
		};
		JMABPanel modulGruppenButtonPanel = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		modulGruppenButtonPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.GRUPPENAUSWAHL(true)));

		cbAlleModule = new JxCheckBox(launcherInterface, TranslatorTexteSre.ALLE_MODULE(true),
				TranslatorTexteSre.getTranslator());
		cbAlleModule.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				boolean isSelected = false;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isSelected = true;
				}
				// Checks or clears every module in the tree at once. This box is not updated when
				// single modules are toggled in the tree.
				modulTreeModel.setSelectAllChecker(isSelected);
			}
		});
		modulGruppenButtonPanel.add(cbAlleModule, "0,0,1,0");
		return modulGruppenButtonPanel;
	}

	/**
	 * One fill column with a fixed 496 pixel row for the scrollable module tree.
	 */
	private JMABPanel getModulEinzelauswahlPanel() {
		double[][] layoutOrder = {
				{TableLayout.FILL},
				{496}
		};
		JMABPanel modulAuswahlPanel = new JMABPanel(launcherInterface, new TableLayout(layoutOrder));
		modulAuswahlPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.EINZELAUSWAHL(true)));

		modulTreeModel = new TreeModelOnlySABModules(launcherInterface);
		modulTree = new JEMPSTree(modulTreeModel, false);
		modulTreeRenderer = new TreeRendererSystemabbild(launcherInterface);
		modulTree.setCellRenderer(modulTreeRenderer);
		// The tree is not editable. Check states change only through mouseSelectionListener and
		// cbAlleModule.
		modulTree.setEditable(false);
		modulTree.addMouseListener(mouseSelectionListener);

		JxScrollPane treeScroller = new JxScrollPane(launcherInterface, modulTree);
		modulAuswahlPanel.add(treeScroller, "0,0");

		return modulAuswahlPanel;
	}

	/**
	 * Each role getter returns the table model's roles for one group code: OGM 0, PJM 1, OGM-PJM
	 * 2, PRM 6, ANM 7, AVM 8, persons 3 and special roles 4. Code 5 has no list getter and is read
	 * only through getIsSperrenSelected.
	 */
	public List<Systemrolle> getOgmSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(0);
	}

	public List<Systemrolle> getPjmSystemrollen() {

		return einzelAuswahlTableModel.getSystemrollenByGroup(1);
	}

	public List<Systemrolle> getOgmPjmSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(2);
	}

	public List<Systemrolle> getPrmSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(6);
	}

	public List<Systemrolle> getAnmSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(7);
	}

	public List<Systemrolle> getAvmSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(8);
	}

	public List<Systemrolle> getPersonSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(3);
	}

	public List<Systemrolle> getSpezialSystemrollen() {
		return einzelAuswahlTableModel.getSystemrollenByGroup(4);
	}

	/**
	 * Reads the checkbox itself rather than the table model, so the result reflects only that box.
	 */
	public boolean getIsSperrenSelected() {
		return cbSperrungenUndGlobaleMaxRechte.getValue();
	}

	/**
	 * The caller decides what OK does. Nothing in this class reacts to the button itself.
	 */
	public void setOkButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action) {
		okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	/**
	 * Pushes the master state onto the six structural boxes. This listener never touches the table
	 * model. Table rows change only through those boxes' own listeners.
	 */
	private final ItemListener cbAlleStrukturelementrollenItemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			boolean isSelected = false;
			if (e.getStateChange() == ItemEvent.SELECTED) {
				isSelected = true;
			}
			cbAlleOgmRollen.setValue(isSelected);
			cbAllePjmRollen.setValue(isSelected);
			cbAlleOgmPjmRollen.setValue(isSelected);
			cbAllePrmRollen.setValue(isSelected);
			cbAlleAnmRollen.setValue(isSelected);
			cbAlleAvmRollen.setValue(isSelected);
		}
	};

	/**
	 * The master box's listener is detached during this method so that setting the master box here
	 * does not cascade back onto the six boxes. Example: with all six checked, unchecking PJM
	 * gives typ 1 and isSelected false, so the else branch clears the master. If the listener were
	 * still attached, that would also clear OGM, OGM-PJM, PRM, ANM and AVM.
	 */
	private void setSelectedStrukturChecker(int typ, boolean isSelected) {
		cbAlleStrukturelementrollen.removeItemListener(cbAlleStrukturelementrollenItemListener);
		// Each typ branch sets the master only when the box that just changed was selected, the
		// other five structural boxes are already selected, and the master is not yet set.
		// Example: with OGM, PJM, OGM-PJM, PRM and ANM checked, checking AVM (typ 8) sets the
		// master.
		if (typ == 0 && isSelected && cbAllePjmRollen.getValue() &&
				cbAlleOgmPjmRollen.getValue() && cbAllePrmRollen.getValue() &&
				cbAlleAnmRollen.getValue() && cbAlleAvmRollen.getValue() && !cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else if (typ == 1 && isSelected && cbAlleOgmRollen.getValue()
				&& cbAlleOgmPjmRollen.getValue() && cbAllePrmRollen.getValue() &&
				cbAlleAnmRollen.getValue() && cbAlleAvmRollen.getValue() && !cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else if (typ == 2 && isSelected && cbAllePjmRollen.getValue() && cbAlleOgmRollen.getValue() &&
				cbAllePrmRollen.getValue() && cbAlleAnmRollen.getValue() && cbAlleAvmRollen.getValue() &&
				!cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else if (typ == 6 && isSelected && cbAllePjmRollen.getValue() && cbAlleOgmRollen.getValue() &&
				cbAlleOgmPjmRollen.getValue() && cbAlleAnmRollen.getValue() &&cbAlleAvmRollen.getValue() &&
				!cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else if (typ == 7 && isSelected && cbAllePjmRollen.getValue() && cbAlleOgmRollen.getValue() &&
				cbAlleOgmPjmRollen.getValue() && cbAllePrmRollen.getValue() &&cbAlleAvmRollen.getValue() &&
				!cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else if (typ == 8 && isSelected && cbAllePjmRollen.getValue() && cbAlleOgmRollen.getValue() &&
				cbAlleOgmPjmRollen.getValue() && cbAllePrmRollen.getValue() && cbAlleAnmRollen.getValue() &&
				!cbAlleStrukturelementrollen.getValue()) {
			cbAlleStrukturelementrollen.setValue(true);
		}
		else {
			if (cbAlleStrukturelementrollen.getValue()) {
				cbAlleStrukturelementrollen.setValue(false);
			}
		}
		// The listener must be reattached on every path, or later changes to the master box would
		// stop reaching the six group boxes.
		cbAlleStrukturelementrollen.addItemListener(cbAlleStrukturelementrollenItemListener);
	}

	/**
	 * A left press toggles the node under the pointer: the current check is read and its inverse
	 * written back. The complete structure change then makes the tree redraw every node's check
	 * state.
	 */
	private final MouseListener mouseSelectionListener = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				modulTreeModel.setCheck(modulTree.getObject(e.getPoint()),
						!modulTreeModel.getCheck(modulTree.getObject(e.getPoint())));
				modulTreeModel.fireCompleteStructureChange();
			}
		}
	};

	/**
	 * Returns every module checked in the tree model, whether it was checked by single clicks or
	 * through cbAlleModule.
	 */
	public List<Oberflaechenelement> getModule() {
		return modulTreeModel.getAllCheckedModules();
	}

}
