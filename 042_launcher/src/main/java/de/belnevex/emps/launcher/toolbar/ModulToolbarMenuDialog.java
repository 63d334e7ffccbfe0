/*
 * Shows a non-modal dialog in which the logged-in person ticks which of their permitted modules
 * appear in the module toolbar. The constructor first fills the shared list model module with one
 * VXPersonOberflaechenelement wrapper per allowed entry. It then builds three JListToolbar
 * columns, each showing a slice of that one model through a ColumnListModel, all drawn by a single
 * shared renderer. Clicks, the select and deselect actions and successful drops only change the
 * wrappers' in-memory visible flags. OK writes every flag back and refreshes the toolbar, and
 * every command closes and disposes the dialog.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.Modulkuerzel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ModulToolbarMenuDialog extends AdmileoDialog implements Modulkuerzel {
	/**
	 * Clears the visible flag of every wrapper in module, across all three columns and not only
	 * the clicked one; nothing is persisted until OK.
	 */
	private final class ActionDeselectAll extends AbstractAction {
		public ActionDeselectAll() {
			super(launcher.getTranslator().translate("Alle abwählen"), launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < module.size(); i++) {
				VXPersonOberflaechenelement xpo = (VXPersonOberflaechenelement) module.get(i);
				xpo.setVisible(false);
			}
			// Changing a wrapper fires no list event, so the dialog is repainted to redraw the
			// checkboxes.
			repaint();
		}
	}

	/**
	 * Counterpart of ActionDeselectAll: marks every wrapper visible, again only in memory.
	 */
	private final class ActionSelectAll extends AbstractAction {
		public ActionSelectAll() {
			super(launcher.getTranslator().translate("Alle auswählen"), launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < module.size(); i++) {
				VXPersonOberflaechenelement xpo = (VXPersonOberflaechenelement) module.get(i);
				xpo.setVisible(true);
			}
			repaint();
		}
	}

	/**
	 * Column list that serves both as drag source for the ToolbarDnDHandler passed to the
	 * constructor and as target of the context menu.
	 */
	private final class JListToolbar extends JList implements ToolbarDragSource, HasKontextMenue<VXPersonOberflaechenelement> {

		/**
		 * Wrapper found by the last getData call, kept so dataDropped can mark it visible after a
		 * drop on a drop location.
		 */
		private VXPersonOberflaechenelement lastComitted;

		/**
		 * Called by the handler on mouse press. Returns the persistent XPersonOberflaechenelement
		 * under the point, or null for a point outside any cell or a padding cell, so that no drag
		 * starts.
		 */
		@Override
		public Object getData(Point point) {
			int locationToIndex = locationToIndex(point);
			if (locationToIndex != -1) {
				lastComitted = (VXPersonOberflaechenelement) getModel().getElementAt(locationToIndex);
				// leere Zellen der letzten Spalte liefern kein Element
				if (lastComitted != null) {
					return lastComitted.getPersistenEMPSObject();
				}
			}
			return null;
		}

		@Override
		public void dataDropped(Object data, boolean b) {
			// Only a release over a drop location makes the module visible; in either case the
			// remembered wrapper is cleared so a later drop cannot reuse it.
			if (b) {
				if (lastComitted != null) {
					lastComitted.setVisible(true);
				}
				ModulToolbarMenuDialog.this.repaint();
			}
			lastComitted = null;
		}

		/**
		 * Finds the row under the pointer; padding cells of a short last column yield null, just
		 * as a point outside any cell does.
		 */
		@Override
		public VXPersonOberflaechenelement getObject(Point p) {
			int index = locationToIndex(p);
			if (index == -1)
				return null;
			Object elementAt = getModel().getElementAt(index);
			return (VXPersonOberflaechenelement) elementAt;
		}

		/**
		 * Wraps the one selected value in a list, matching the single-selection mode set in the
		 * constructor.
		 */
		public List<VXPersonOberflaechenelement> getSelectedObjects() {
			ArrayList<VXPersonOberflaechenelement> arrayList = new ArrayList<VXPersonOberflaechenelement>();
			arrayList.add((VXPersonOberflaechenelement) getSelectedValue());
			return arrayList;
		}

		public JComponent getComponent() {
			return this;
		}

	}

	/**
	 * Renderer für die Defaulteinträge auf einer Liste
	 *
	 */
	private final class DefaultListCellRendererExtension extends JPanel implements ListCellRenderer {

		private final LauncherInterface launcher;
		private VXPersonOberflaechenelement vxPersonOberflaechenelement;
		private final JxCheckBox check;
		private final JLabel jLabel;

		private DefaultListCellRendererExtension(LauncherInterface launcher) {
			this.launcher = launcher;
			this.jLabel = new JLabel();
			this.check = new JxCheckBox(launcher, launcher.getTranslator());
			this.check.setOpaque(false);

			setLayout(new BorderLayout());
			add(this.check, BorderLayout.WEST);
			add(this.jLabel);
		}

		/**
		 * One panel is reused for every cell of all three columns, so label, checkbox and colours
		 * are reset before anything is filled in. A null value, which the last column returns for
		 * padding rows, leaves an empty cell with the checkbox hidden.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			setText(null);
			setIcon(null);
			setSelected(false);
			check.setVisible(false);

			if (isSelected) {
				setBackground(UIKonstanten.COLOR_FOR_SELECTED_CELL_TABLE_TREE);
				setForeground(Color.BLACK);
				setBorder(UIKonstanten.BORDER_FOR_SELECTED_CELL_TABLE);
			}
			else {
				setBackground(Color.white);
				setForeground(Color.BLACK);
				setBorder(UIKonstanten.BORDER_FOR_UNSELECTED_CELL_TABLE);
			}

			// The checkbox mirrors the wrapper's in-memory flag, not the persisted one, so unsaved
			// toggles show at once.
			if (value instanceof VXPersonOberflaechenelement) {
				vxPersonOberflaechenelement = (VXPersonOberflaechenelement) value;
				Oberflaechenelement oberflaechenelement = vxPersonOberflaechenelement.getOberflaechenelement();
				String string = oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
				setModultoken(string);
				boolean isVisible = vxPersonOberflaechenelement.isVisible();
				check.setVisible(true);
				setSelected(isVisible);
			}
			return this;
		}

		private void setSelected(boolean isVisible) {
			check.setValue(isVisible);
		}

		private void setIcon(Icon icon) {
			jLabel.setIcon(icon);
		}

		private void setText(String text) {
			jLabel.setText(text);
		}

		/**
		 * Text and 16x16 icon both come from the launcher for the module token; a null token
		 * clears both.
		 */
		void setModultoken(String modultoken) {
			if (modultoken == null) {
				setIcon(null);
				setText((String) null);
			}
			else {
				String translateModul = launcher.translateModul(modultoken);
				Icon icon = launcher.getIconsForModul(modultoken).scaleIcon16x16();
				setText(translateModul);
				setIcon(icon);

			}
		}
	}

	/**
	 * Views one column of the shared module model instead of keeping storage of its own. All
	 * columns report the same height, and column c starts at index c times that height.
	 */
	public final class ColumnListModel extends DefaultListModel {
		private final int column;

		public ColumnListModel(int column) {
			this.column = column;
		}

		/**
		 * Rounds up so that all entries fit into three columns: 7 entries give 3 rows per column,
		 * and 0 entries give empty columns.
		 */
		@Override
		public int getSize() {
			float d = (module.size() / (float) ModulToolbarMenuDialog.COLUMN_COUNT);
			return (int) Math.ceil(d);
		}

		/**
		 * Maps a row to an index in module. With 7 entries, column 2 row 0 gives index 6, while
		 * rows 1 and 2 give 7 and 8, past the end, so they return null and render blank.
		 */
		@Override
		public Object getElementAt(int index) {
			int dataIndex = index + column * getSize();
			if (dataIndex < module.size()) {
				return module.get(dataIndex);
			}
			return null;
		}

		@Override
		public Object get(int index) {
			return getElementAt(index);
		}

		/**
		 * Edits go straight to module with the same row-to-index mapping. This model fires no
		 * events itself, so the repaint of all columns comes from the listener the constructor
		 * registers on module.
		 */
		@Override
		public void insertElementAt(Object obj, int index) {
			module.insertElementAt(obj, index + (column * getSize()));
		}

		@Override
		public Object remove(int index) {
			return module.remove(index + (column * getSize()));
		}

		/**
		 * Searches the whole shared model, not only this column.
		 */
		@Override
		public boolean removeElement(Object obj) {
			return module.removeElement(obj);
		}

		@Override
		public void add(int index, Object element) {
			insertElementAt(element, index);
		}

		/**
		 * Same mapping as getElementAt without the bounds check; column 1, row 2 at height 3 gives
		 * index 5.
		 */
		public int getRealIndex(int index) {
			return column * getSize() + index;
		}
	}

	private final LauncherInterface launcher;
	/**
	 * The single ordered list of wrappers behind all three columns; getModule fills it in the
	 * constructor.
	 */
	private final DefaultListModel module;
	/**
	 * The column lists, kept to sync their selection and to repaint every column when module
	 * changes.
	 */
	private final ArrayList<JList> lists = new ArrayList<JList>(COLUMN_COUNT);

	/**
	 * Drives both the grid layout and the row arithmetic in ColumnListModel.
	 */
	private static final int COLUMN_COUNT = 3;

	private final ModulToolbar modulToolbar;

	/**
	 * Builds the dialog and shows it at once. The handler l is attached to every column so that
	 * presses there start the drags it tracks.
	 */
	public ModulToolbarMenuDialog(LauncherInterface launcher, Component location, Window parent, ModulToolbar modulToolbar, ToolbarDnDHandler l) {
		super(parent, null, launcher);
		this.launcher = launcher;
		this.modulToolbar = modulToolbar;
		this.module = new DefaultListModel();

		setTitle(translate("Konfiguration Modulbar"));

		setModal(false);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		JxImageIcon modultoolbarDialog = launcher.getGraphic().getIconsForNavigation().getModultoolbarDialog();
		setIcon(modultoolbarDialog.scaleIcon16x16());

		// module is filled here, before any column exists, so the columns and the later pack see
		// the full list.
		Person loginPerson = (Person) launcher.getRechteUser();
		getModule(loginPerson);

		ListCellRenderer cellRenderer = new DefaultListCellRendererExtension(launcher);

		JPanel jPanel = new JPanel();
		jPanel.setLayout(new GridLayout(1, COLUMN_COUNT));
		for (int i = 0; i < COLUMN_COUNT; i++) {
			final JListToolbar jList = new JListToolbar();
			// The context menu needs a ModuleInterface. This stub only supplies the launcher frame
			// and otherwise returns null or does nothing; the menu itself offers just select all
			// and deselect all.
			new AbstractKontextMenueEMPS(launcher.getFrame(), new ModuleInterface() {
				@Override
				public boolean close() {
					return true;
				}

				@Override
				public Component getComponent() {
					return launcher.getFrame();
				}

				@Override
				public JFrame getFrame() {
					return launcher.getFrame();
				}

				@Override
				public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
					return null;
				}

				@Override
				public String getModuleName() {
					return null;
				}

				@Override
				public JMABMenuBar getModulJToolBar() {
					return null;
				}

				public Component getSKMConfigurationPanel() {
					return null;
				}

				public void historySelect(IAbstractPersistentEMPSObject object) {
				}

				public void setFortschrittsanzeige(String text, int value) {
				}

				public void setModulJToolBar(JMABMenuBar toolbar) {
				}

				public void setTextError(String text) {
				}

				public void setTextInfo(String text) {
				}

				public void setTextOk(String text) {
				}
			}, launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(new ActionSelectAll());
					add(new ActionDeselectAll());
				}

			}.setParent(jList);
			jList.setModel(new ColumnListModel(i));
			jList.setCellRenderer(cellRenderer);
			jList.setDragEnabled(false);
			jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jList.addMouseListener(l);
			jList.addMouseMotionListener(l);
			// A click on a filled cell toggles its flag, so the whole row acts as the checkbox;
			// the repaint is needed because the toggle fires no list event.
			jList.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					int index = jList.locationToIndex(e.getPoint());
					if (index != -1) {
						VXPersonOberflaechenelement elementAt = (VXPersonOberflaechenelement) jList.getModel().getElementAt(index);
						if (elementAt != null) {
							elementAt.setVisible(!elementAt.isVisible());
						}
					}
					super.mouseClicked(e);
					jList.repaint();
				}
			});
			// Clears the selection in the other columns, so at most one cell is selected across
			// all three lists.
			jList.addListSelectionListener(e -> {
				for (JList list : lists) {
					if (!list.equals(jList)) {
						list.clearSelection();
					}
				}
			});

			lists.add(jList);
			jPanel.add(jList);
		}

		setSpaceArroundMainPanel(true);

		getMainPanel().add(new JScrollPane(jPanel));
		getMainPanel().add(getButtonLeiste(), BorderLayout.EAST);
		// On OK, each wrapper's flag is written to its persistent object and the toolbar redraws
		// its buttons; after any command the dialog is hidden and disposed.
		addDoActionListenerList(commandAction -> {
			if (commandAction == CommandActions.OK) {
				for (int i1 = 0; i1 < module.size(); i1++) {
					VXPersonOberflaechenelement object = (VXPersonOberflaechenelement) module.get(i1);
					object.updateEMPSObject();
				}
				this.modulToolbar.refreshModulButtons();
			}
			setVisible(false);
			dispose();
		});

		// Because ColumnListModel forwards its edits to module without firing events, any change
		// of module repaints all columns here.
		module.addListDataListener(new ListDataListener() {
			@Override
			public void intervalRemoved(ListDataEvent e) {
				for (JList list : lists) {
					list.repaint();
				}
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				for (JList list : lists) {
					list.repaint();
				}
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				for (JList list : lists) {
					list.repaint();
				}
			}
		});

		setLocationRelativeTo(location);
		pack();
		setResizable(false);
		// The dialog is non-modal, so the constructor returns while it stays open.
		setVisible(true);
	}

	/**
	 * Side bar of icon-only buttons: the actions carry the translated text and the icon, and
	 * setting the text to null leaves only the icon.
	 */
	private Component getButtonLeiste() {
		JxPanelVertical jxPanelVertical = new JxPanelVertical(launcher);

		JMABButton btSelectAll = new JMABButton(launcher, new ActionSelectAll());
		btSelectAll.setText(null);
		btSelectAll.setSize(BUTTON_DIMENSION);
		btSelectAll.setPreferredSize(BUTTON_DIMENSION);

		JMABButton btDeselectAll = new JMABButton(launcher, new ActionDeselectAll());
		btDeselectAll.setText(null);
		btDeselectAll.setSize(BUTTON_DIMENSION);
		btDeselectAll.setPreferredSize(BUTTON_DIMENSION);

		jxPanelVertical.add(btSelectAll);
		jxPanelVertical.add(btDeselectAll);

		return jxPanelVertical;
	}

	/**
	 * Auslesen der für die Person gültigen Module
	 *
	 * @param person für welche Person
	 */
	private void getModule(Person person) {
		// availableModule collects the module elements the person may use, each at most once
		// because of the contains checks.
		ArrayList<Oberflaechenelement> availableModule = new ArrayList<Oberflaechenelement>();
		ArrayList<XPersonOberflaechenelement> availableXPersonOberflaechenelement = new ArrayList<XPersonOberflaechenelement>();

		// Administrators get every element that is a module and a Systemabbildelement, regardless
		// of roles.
		if (person.isAdministrator()) {
			List<Oberflaechenelement> allOberflaechenelemente = person.getDataServer().getRollenUndZugriffsrechteManagement().getAllOberflaechenelemente();
			for (Oberflaechenelement oberflaechenelement : allOberflaechenelemente) {
				if (oberflaechenelement != null && oberflaechenelement.isModul() && oberflaechenelement.getIsSystemabbildelement() && !availableModule.contains(oberflaechenelement)) {
					availableModule.add(oberflaechenelement);
				}
			}

		}
		else {
			// Other persons get only the elements granted with a nonzero right in any of their
			// system roles.
			Collection<Systemrolle> systemrollen = person.getAllSystemrollenVonAllenRollenzuordnungenDieserPerson();
			for (Systemrolle systemrolle : systemrollen) {
				List<XSystemrolleOberflaechenelement> rechte = systemrolle.getRechte();
				for (XSystemrolleOberflaechenelement recht : rechte) {
					if (recht.getOberflaechenelement() != null && recht.getOberflaechenelement().isModul() && recht.getOberflaechenelement().getIsSystemabbildelement() && recht.getRecht() != 0
							&& !availableModule.contains(recht.getOberflaechenelement())) {
						availableModule.add(recht.getOberflaechenelement());
					}
				}
			}
		}
		// The person's stored toolbar entries are matched against that set below.
		List<XPersonOberflaechenelement> xPersonenOberflaechenelemente = person.getXPersonenOberflaechenelemente();

		// Allowed module names are ALLE_MODULE minus FORBIDDEN_MODULES, worked on a copy so the
		// constant list is not changed.
		List<String> alleModule = new ArrayList<String>();
		alleModule.addAll(Modulkuerzel.ALLE_MODULE);

		for (String string : ModulToolbar.FORBIDDEN_MODULES) {
			if (alleModule.contains(string)) {
				alleModule.remove(string);
			}
		}

		List<String> vorhandeneModule = new ArrayList<String>();

		for (XPersonOberflaechenelement xPersonOberflaechenelement : xPersonenOberflaechenelemente) {
			Oberflaechenelement oberflaechenelement = xPersonOberflaechenelement.getOberflaechenelement();

			// Entries for PQM, for modules outside the allowed set and for duplicate module names
			// are removed from the system and skipped, so they are not listed below.
			if (oberflaechenelement.getConvertModuleNameFromMABToRealModuleName().equals("PQM")) {
				xPersonOberflaechenelement.removeFromSystem();
				continue;
			}
			else if (!alleModule.contains(oberflaechenelement.getConvertModuleNameFromMABToRealModuleName())) {
				xPersonOberflaechenelement.removeFromSystem();
				continue;
			}
			else if (vorhandeneModule.contains(xPersonOberflaechenelement.getOberflaechenelement().getConvertModuleNameFromMABToRealModuleName())) {
				xPersonOberflaechenelement.removeFromSystem();
				continue;
			}

			// The name is recorded only after the checks pass, so the first entry per name is kept
			// and later entries with that name are removed.
			vorhandeneModule.add(xPersonOberflaechenelement.getOberflaechenelement().getConvertModuleNameFromMABToRealModuleName());

			// Stored entries for modules the person is not permitted stay in the system but are
			// not listed. Removing the matched element lets each permitted element back at most
			// one listed entry.
			if (availableModule.contains(oberflaechenelement)) {
				availableXPersonOberflaechenelement.add(xPersonOberflaechenelement);
				availableModule.remove(oberflaechenelement);
			}
		}

		// This sort order decides the column and row each module gets, because ColumnListModel
		// slices module in order.
		Collections.sort(availableXPersonOberflaechenelement, new ComperatorXPersonOberflaechenelementFarbbereichABC(launcher));

		for (XPersonOberflaechenelement xPersonOberflaechenelement : availableXPersonOberflaechenelement) {
			if (alleModule.contains(xPersonOberflaechenelement.getOberflaechenelement().getConvertModuleNameFromMABToRealModuleName())) {
				// Each entry is wrapped so that toggles stay in memory until OK.
				VXPersonOberflaechenelement vxPersonOberflaechenelement = new VXPersonOberflaechenelement(xPersonOberflaechenelement);
				module.addElement(vxPersonOberflaechenelement);
			}
		}
	}
}
