/*
 * Shows a list of sortable tree elements and lets the user reorder it with up and down buttons,
 * mouse dragging or a one-shot alphabetical sort. The elements are copied into sortedList, which
 * the list model reads live, so every edit changes that list and then calls fireChange so the
 * JList repaints. When removal is enabled, PersistentEMPSObject entries can be marked in
 * removeList and are shown in gray. OK deletes the marked objects and then writes each remaining
 * element's position back through setIndexForSorting; any other action only sets the cancel flag
 * before disposing.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JListRenderer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.EmpsObjectNameGenerator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Sortierung extends AdmileoDialog implements DoActionListener {

	private static final long serialVersionUID = -2673929133192263686L;
	/**
	 * Translated once, when the class is loaded.
	 */
	public static final String TITLE = new TranslatableString("Sortierung").getString();
	public static Icon getIcon(final MeisGraphic graphic) {
		return graphic.getIconsForNavigation().getSortAZ();
	}

	/**
	 * Working copy that the list model reads directly; every reordering changes this list in
	 * place.
	 */
	private List<SortableTreeElement> sortedList;
	/**
	 * Marked elements, toggled by the remove button; applied only on OK and only while
	 * enableRemoveElements is set.
	 */
	private final Set<PersistentEMPSObject> removeList = new HashSet<PersistentEMPSObject>();
	private JPanel mainPanel;
	private JList elementList;
	private JMABButton buttonA2Z;
	private JMABButton buttonDown;
	private JMABButton buttonUp;

	private ImageIcon iconAZ;
	private ImageIcon iconZA;
	private JButton buttonRemoveAdd;
	private final MeisGraphic graphic;
	private boolean cancel = false;
	private boolean enableRemoveElements = false; //Dialog-Ruestattribut fuer das Entfernen der Elemente (Flag)
	/**
	 * Created lazily in getElementList; fireChange notifies the listeners registered on this
	 * model.
	 */
	private AbstractListModel listModel;


	public Sortierung(ModuleInterface mI, LauncherInterface lI, SortableTreeElement root) {
		// The subtree children are copied into a LinkedList, and the other constructor copies them
		// again into an ArrayList.
		this(mI, lI, new LinkedList<SortableTreeElement>(root.getSubTreeElements()));
	}

	public Sortierung(ModuleInterface mI, LauncherInterface lI, List<? extends SortableTreeElement> elementsToSort) {
		super(mI.getFrame(), mI, lI);
		// Copied so that reordering inside the dialog never changes the list that was passed in.
		this.sortedList = new ArrayList<SortableTreeElement>(elementsToSort);
		this.graphic = lI.getGraphic();
		setTitle(translate("Sortierung"));
		int width = 310;
		int height = 400;
		Dimension size = new Dimension(width, height);
		setSize(size);
		setMinimumSize(size);
		// setContent must run first because checkButtonRemoveAdd reads buttonRemoveAdd and
		// elementList; since removal starts disabled, the button starts hidden.
		setContent();
		checkButtonRemoveAdd();
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Registers itself so the OK and Cancel buttons reach doActionAndDispose.
		addDoActionListenerList(this);
		setLocationRelativeTo(mI.getFrame());
	}


	@Override
	public MeisGraphic getGraphic(){
		return graphic;
	}


	public List<SortableTreeElement> getSortedList() {
		return sortedList;
	}

	public void setSortedList(List<SortableTreeElement> sortedList) {
		// Replaces the list without calling fireChange, so the JList does not learn of the new
		// content at this point.
		this.sortedList = sortedList;
	}

	private void setContent() {
		mainPanel = getMainPanel();
		// Zero-width outer rows and columns frame the content: the scroll pane fills cell (1,1)
		// and the button panel takes its preferred height at (1,2).
		mainPanel.setLayout(new JxTableLayout(new double[][] {{0, TableLayout.FILL, 0 }, { 0, TableLayout.FILL, TableLayout.PREFERRED, 0 }}, 3, 3));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(getElementList());


		JPanel panelFunctions = new JPanel();
		// Three 23-pixel cells for the sort and arrow buttons; the remove button takes the
		// remaining width.
		double[][] size = { {23,23,23, TableLayout.FILL}, {23} };
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		panelFunctions.setLayout(tableLayout);
		panelFunctions.setBorder(BorderFactory.createTitledBorder("Sortierung"));

		iconAZ = getGraphic().getIconsForNavigation().getSortAZ();
		iconZA = getGraphic().getIconsForNavigation().getSortZA();

		buttonA2Z = new JMABButton(getLauncherInterface(), iconAZ);
		buttonA2Z.setEnabled(true);
		buttonA2Z.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The sort direction comes from the current icon's identity: the first click sorts
				// ascending and switches to the Z-A icon, so the next click sorts descending.
				if(buttonA2Z.getIcon() == iconAZ){
					sortByName(true);
					buttonA2Z.setIcon(iconZA);
				}else{
					sortByName(false);
					buttonA2Z.setIcon(iconAZ);
				}
			}
		});
		buttonA2Z.setToolTipText(translate("Alphabetische Sortierung"),translate("Sortiert die Elemente einmalig in auf- oder absteigender alphabetischer Reihenfolge."));

		buttonUp = new JMABButton(getLauncherInterface(),getGraphic().getIconsForNavigation().getArrowUp());
		buttonUp.addActionListener((new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A selected index of 0 (first row) and -1 (no selection) are both rejected, since
				// neither has a row above it.
				if (elementList.getSelectedIndex() > 0 && elementList.getSelectedIndex() < getSortedList().size()) {
					// The target index is captured before the swap so the selection can follow the
					// moved element afterwards.
					final int selInt = elementList.getSelectedIndex() - 1;
					final SortableTreeElement selectedObject = getSortedList().get(elementList.getSelectedIndex());
					final SortableTreeElement changePositionObject = getSortedList().get(elementList.getSelectedIndex() - 1);
					// Subclasses may veto the swap through isMoveAllowed; the base implementation
					// always allows it.
					if (!isMoveAllowed(selectedObject, changePositionObject, true)) {
						return;
					}
					// The swap uses the old selected index in both set calls, because the
					// selection is changed only afterwards.
					getSortedList().set(elementList.getSelectedIndex(), changePositionObject);
					getSortedList().set(elementList.getSelectedIndex() - 1, selectedObject);
					elementList.setSelectedIndex(selInt);
					fireChange();
				}
			}
		}));
		buttonUp.setToolTipText(translate("Aufwärts"), translate("Bewegt das selektierte Element in der Liste eine Position nach oben."));

		buttonDown = new JMABButton(getLauncherInterface(),getGraphic().getIconsForNavigation().getArrowDown());
		buttonDown.addActionListener((new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only rows 0 to size-2 can move down; with 5 elements, rows 0 to 3 qualify and -1
				// (no selection) is excluded.
				if (elementList.getSelectedIndex() >= 0 && elementList.getSelectedIndex() < getSortedList().size() - 1) {
					final int selInt = elementList.getSelectedIndex() + 1;
					final SortableTreeElement selectedObject = getSortedList().get(elementList.getSelectedIndex());
					final SortableTreeElement changePositionObject = getSortedList().get(elementList.getSelectedIndex() + 1);
					if (!isMoveAllowed(selectedObject, changePositionObject, false)) {
						return;
					}
					getSortedList().set(elementList.getSelectedIndex(), changePositionObject);
					getSortedList().set(elementList.getSelectedIndex() + 1, selectedObject);
					elementList.setSelectedIndex(selInt);
					fireChange();
				}
			}
		}));
		buttonDown.setToolTipText(translate("Abwärts"), translate("Bewegt das selektierte Element in der Liste eine Position nach unten."));

		buttonRemoveAdd = new JButton(getGraphic().getIconsForNavigation().getDelete());
		buttonRemoveAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final Object selectedValue = elementList.getSelectedValue();
				if(selectedValue != null
						&& selectedValue instanceof PersistentEMPSObject) {

					// Clicking again on a marked element unmarks it, so the button toggles
					// membership.
					if(!removeList.contains(selectedValue)) {
						removeList.add((PersistentEMPSObject) selectedValue);
					} else {
						removeList.remove(selectedValue);
					}
					fireChange();
				}
				// Runs even when nothing is selected, keeping the button's enabled state and icon
				// in line with the selection.
				checkButtonRemoveAdd();
			}
		});

		panelFunctions.add(buttonA2Z, "0,0");
		panelFunctions.add(buttonUp, "1,0");
		panelFunctions.add(buttonDown, "2,0");
		panelFunctions.add(buttonRemoveAdd, "3,0");

		mainPanel.add(scrollPane, "1, 1");
		mainPanel.add(panelFunctions, "1,2");
	}

	@SuppressWarnings("rawtypes")
	protected void sortValues() {
		// Stores each element's list position; for example [C, A, B] gives C=0, A=1, B=2.
		for (int i = 0; i < getSortedList().size(); i++) {
			getSortedList().get(i).setIndexForSorting(i);
		}
	}

	private void removeElements(){
		// Marked objects are first taken out of sortedList and then removed from the system; with
		// removal disabled, removeList is ignored.
		if(enableRemoveElements){
			for(final PersistentEMPSObject object : removeList) {
				getSortedList().remove(object);
			}
			for(final PersistentEMPSObject object : removeList) {
				object.removeFromSystem();
			}
		}
	}

	private JList getElementList() {
		if (elementList == null) {
			// The model keeps no copy of its own; it reads sortedList on every call and reports an
			// empty list when sortedList is null.
			listModel = new AbstractListModel() {

				@Override
				public Object getElementAt(int index) {
					if (getSortedList() != null) {
						return getSortedList().get(index);
					}
					return null;
				}

				@Override
				public int getSize() {
					if (getSortedList() != null) {
						return getSortedList().size();
					}
					return 0;
				}
			};
			elementList = new JList();
			elementList.setModel(listModel);
			elementList.setSelectedIndex(0);
			elementList.setCellRenderer(getJListRenderer());
			// listMouseHandler is a field initializer, so it is already set when the constructor
			// calls this method.
			elementList.addMouseMotionListener(listMouseHandler);
			elementList.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Keeps the remove button's enabled state and icon in line with the new
					// selection.
					checkButtonRemoveAdd();
				}
			});
		}
		return elementList;
	}

	protected ListCellRenderer getJListRenderer() {

		if(jListRenderer == null) {
			// Rendering is left to JListRenderer; only elements that are marked for removal get a
			// gray foreground.
			jListRenderer = new JListRenderer(getGraphic(), getTranslator()) {
				@Override
				public java.awt.Component getListCellRendererComponent(JList list, Object value, int index,
						boolean isSelected, boolean cellHasFocus) {
					final Component listCellRendererComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

					if(listCellRendererComponent instanceof JLabel && value instanceof PersistentEMPSObject) {
						final JLabel label = (JLabel) listCellRendererComponent;
						final PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject)value;
						if(removeList.contains(persistentEMPSObject)) {
							label.setForeground(Color.GRAY);
						}
					}

					return listCellRendererComponent;
				};
			};
		}
		return jListRenderer;
	}

	protected void sortByName(boolean ascending) {
		// Elements are grouped by generated name, and nameList holds each distinct name once. It
		// is sorted with the default-locale Collator, not in the TreeMap's own order. For example,
		// with names b, a, a (for a') and no name for X, ascending gives a, a', b, X and
		// descending gives b, a', a, X.
		final TreeMap<String, List<SortableTreeElement>> name2object = new TreeMap<String, List<SortableTreeElement>>();

		final ArrayList<String> nameList = new ArrayList<String>();

		final ArrayList<SortableTreeElement> noNameElements = new ArrayList<SortableTreeElement>();

		for(final SortableTreeElement elem : getSortedList()){
			final String name = EmpsObjectNameGenerator.generateSortableTreeElementName(elem);

			if(name != null) {
				if(!nameList.contains(name)){
					nameList.add(name);
				}
				if(name2object.containsKey(name)){
					name2object.get(name).add(elem);
				}else{
					final List<SortableTreeElement> list = new ArrayList<SortableTreeElement>();
					list.add(elem);
					name2object.put(name, list);
				}
			} else {
				// Elements without a name are collected here and later appended at the end, in
				// their original order, whichever direction is chosen.
				noNameElements.add(elem);
			}
		}

		Collections.sort(nameList, new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				return Collator.getInstance().compare(o1, o2);
			}

		});

		// The list is refilled in place, and each element comes back exactly once, from its name
		// group or from noNameElements.
		getSortedList().clear();
		for (final String name : nameList){
			for (final SortableTreeElement elem : name2object.get(name)){
				if(ascending){
					getSortedList().add(elem);
				}else{
					// Inserting each element at the front reverses the whole ascending sequence,
					// including the order of elements that share a name.
					getSortedList().add(0, elem);
				}
			}
		}
		for(final SortableTreeElement element : noNameElements){
			getSortedList().add(element);
		}

		fireChange();
	}

	/**
	 * mouseMoved records the row under the pointer, and each drag event moves that element to the
	 * row now under the pointer. Updating currentIndex after a move lets one drag carry the
	 * element across several rows.
	 */
	private final MouseMotionAdapter listMouseHandler = new MouseMotionAdapter() {
		private int currentIndex = 0;

		@Override
		public void mouseMoved(MouseEvent e) {
			currentIndex = getElementList().locationToIndex(e.getPoint());
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			final int dragIndex = getElementList().locationToIndex(e.getPoint());
			if (currentIndex != dragIndex) {
				final SortableTreeElement selectedObject = getSortedList().get(currentIndex);
				// The move counts as upward when the target row has a smaller index.
				if (!isMoveAllowed(selectedObject, getSortedList().get(dragIndex), currentIndex > dragIndex)) {
					return;
				}
				// For example, [A, B, C, D] dragged from 0 to 2 becomes [B, C, D] and then [B, C,
				// A, D].
				getSortedList().remove(selectedObject);
				getSortedList().add(dragIndex, selectedObject);
				currentIndex = dragIndex;
				getElementList().setSelectedIndex(currentIndex);
				fireChange();
			}
		}
	};

	private JListRenderer jListRenderer;

	/**
	 * A hook that subclasses can override to restrict moves; here every move is allowed.
	 */
	protected boolean isMoveAllowed(SortableTreeElement selectedObject,	SortableTreeElement changePositionObject, boolean isMoveUp) {
		return true;
	}

	@Deprecated
	public boolean isCancel() {
		// Becomes true only after an action other than OK.
		return cancel;
	}

	private void checkButtonRemoveAdd() {
		// While removal is enabled, the button is active only for a selected PersistentEMPSObject.
		// It shows Add for a marked element, since a click would unmark it, and Delete otherwise;
		// with no selection the previous icon stays.
		if(enableRemoveElements){
			buttonRemoveAdd.setVisible(true);
			final Object selectedValue = elementList.getSelectedValue();

			buttonRemoveAdd.setEnabled(selectedValue != null && selectedValue instanceof PersistentEMPSObject);
			if (selectedValue != null) {
				if (removeList.contains(selectedValue)) {
					buttonRemoveAdd.setIcon(getGraphic().getIconsForNavigation().getAdd());
				} else {
					buttonRemoveAdd.setIcon(getGraphic().getIconsForNavigation().getDelete());
				}
			}
		}else{
			buttonRemoveAdd.setVisible(false);
		}
	}

	/**
	 * Ruestattribut enableRemoveElements auf flag setzen.
	 * Nur Listeneintraege vom Typ PersistentEMPSObject koennen entfernt werden.
	 */
	public void enableRemoveElements(boolean enableRemoveElements){
		this.enableRemoveElements = enableRemoveElements;
		// Also decides whether OK applies removeList, because removeElements checks the same flag.
		checkButtonRemoveAdd();
	}

	protected void fireChange() {
		// Sends one CONTENTS_CHANGED event, covering 0 to the list size, to every listener
		// registered on the model, so the JList repaints the reordered rows.
		ListDataListener[] listDataListeners = listModel.getListDataListeners();
		for (int i = 0; i < listDataListeners.length; i++) {
			ListDataListener listDataListener = listDataListeners[i];

			int listSize = 0;
			if (getSortedList() != null) {
				listSize = getSortedList().size();
			}

			listDataListener.contentsChanged(new ListDataEvent(buttonRemoveAdd, ListDataEvent.CONTENTS_CHANGED, 0, listSize));
		}
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			// Removal runs before indexing, so removed objects receive no position and the
			// remaining elements are numbered 0 to n-1 without gaps.
			removeElements();
			sortValues();
			dispose();
		} else {
			// sortedList may already be reordered, but no index is written back, so the elements
			// keep their previous sort positions.
			cancel = true;
			dispose();
		}
	}
}
