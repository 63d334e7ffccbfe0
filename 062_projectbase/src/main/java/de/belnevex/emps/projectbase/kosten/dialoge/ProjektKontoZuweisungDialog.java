/*
 * Shows a modal window in which accounts are assigned to, or removed from, one project element.
 * The constructor stores the launcher services and leaves building and showing the window to the
 * Swing event thread. There, init places the account tree on the left, the arrow buttons in the
 * middle and the assigned accounts on the right. kontenOfElem is the shared state: getListPanel
 * fills it from the project cache, addToList grows it through projektElem.addKonto, and
 * deleteFromList shrinks it through removeFromSystem. After each change the list is reloaded from
 * it, while the list's selection listener uses hasBuchungOrPlan to decide whether removal is
 * allowed.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.projectbase.kontotree.KontoTreeModel;
import de.belnevex.emps.projectbase.kontotree.KontoTreeRenderer;
import de.belnevex.emps.projectbase.kontotree.KontoUndLLTListCellRenderer;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Fenster zur Zuweisung von Konten zu Projektelementen
 */
public class ProjektKontoZuweisungDialog extends ParentModalFrame {

	private static final long serialVersionUID = 1L;

	KontoElement kontoRootElem;
	ProjektElement projektElem;

	JList list;
	JScrollPane scrListe;

	JScrollPane scrTree;

	JSplitPane spane;

	KontoTree tree;
	KontoTreeModel treeModel;

	/**
	 * Assigned accounts of projektElem, sorted after loading and after each add. The JList shows a
	 * copy of them, so every change must be followed by setListData.
	 */
	List<XProjektKonto> kontenOfElem = new ArrayList<XProjektKonto>();
	DataServer server;

	/**
	 * Set by the list selection listener when any selected entry has postings, plan values or is a
	 * revenue account; it then disables the remove button.
	 */
	boolean hasDirtySelections = false;

	/**
	 * Tree selection captured by addToList when it is called without a path.
	 */
	private TreePath[] paths;

	private JButton jBAdd;
	private JButton jBRemove;

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;
	private final MeisGraphic graphic;
	private final Translator translator;

	public ProjektKontoZuweisungDialog(LauncherInterface launcher,
			ModuleInterface modInterface, ProjektElement projektElem) {

		super(modInterface.getFrame(), true);

		this.modInterface = modInterface;
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.graphic = launcher.getGraphic();
		this.translator = launcher.getTranslator();
		this.projektElem = projektElem;

		// Components are built later on the event thread, so they do not exist yet when the
		// constructor returns; init ends with setVisible, which shows the window.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				init();
			}
		});

	}

	private void init() {
		super.setLayout(new BorderLayout());

		add(getIconPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		OkAbbrButtonPanel okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		// Only the OK button remains; assignments change directly as the arrow buttons are
		// pressed.
		okAbbrButtonPanel.removeAbbrechenButton();
		add(okAbbrButtonPanel, BorderLayout.SOUTH);
		setSize(new Dimension(800, 450));
		setLocationRelativeTo(modInterface.getFrame());
		setModal(true);
		setVisible(true);
	}

	private JPanel getMainPanel() {
		scrListe = new JScrollPane(getListPanel());
		scrTree = new JScrollPane(getKontoTreePanel());

		JPanel panel = new JPanel();
		// Tree and list each take half of the width (0.5) around an arrow column at its preferred
		// width; the single row fills the height.
		double[][] size = { { 0.5, TableLayout.PREFERRED, 0.5 },
				{ TableLayout.FILL } };
		panel.setLayout(new TableLayout(size));
		panel.add(scrTree, "0,0");
		panel.add(getArrowPanel(), "1,0");
		panel.add(scrListe, "2,0");
		return panel;
	}

	private JPanel getArrowPanel() {
		JPanel retPanel = new JPanel();
		// Column 1 is 50 wide, and rows 1 and 3 hold the 23-high buttons, with 50-pixel spacers
		// above and below.
		double[][] size = { { 3, 50, 3 }, { 50, 23, 3, 23, 50 } };

		retPanel.setLayout(new TableLayout(size));

		jBAdd = new JButton(graphic.getIconsForNavigation().getArrowRight());
		jBAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// Passing null makes addToList read the tree's current selection.
				addToList(null);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		jBRemove = new JButton(graphic.getIconsForNavigation().getArrowLeft());
		jBRemove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteFromList();
			}
		});

		retPanel.add(jBAdd, "1,1");
		retPanel.add(jBRemove, "1,3");

		return retPanel;
	}

	private void deleteFromList() {
		// Acts only when something is assigned and a list entry is selected.
		if (kontenOfElem.size() > 0 && list.getSelectedValue() != null) {
			Object[] konten = list.getSelectedValues();
			for (Object object : konten) {
				// Drops the entry from the local list, then removes the assignment itself from the
				// system.
				kontenOfElem.remove(object);
				((XProjektKonto) object).removeFromSystem();
			}
			// A fresh Vector is needed because the JList holds its own copy of the data.
			list.setListData(new Vector(kontenOfElem));
		}
	}

	/**
	 * A selected account node is assigned once, while a selected group node is expanded through
	 * getAllKonten into its accounts, skipping revenue accounts. Duplicates are found by comparing
	 * each candidate's KontoElement with those already in kontenOfElem. Example: a group holding
	 * accounts A, B and revenue account R, with A already assigned, adds only B.
	 */
	private void addToList(TreePath treePath) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Only a null argument refreshes paths from the tree selection.
		if (treePath == null) {
			paths = tree.getSelectionPaths();
		}

		if (paths != null) {
			for (TreePath path : paths) {
				KontoElement tempKto = (KontoElement) path
						.getLastPathComponent();
				if (tempKto.getIskonto()) {
					boolean alreadyIn = false;
					for (XProjektKonto xproko : kontenOfElem) {
						if (xproko.getKontoElement().equals(tempKto)) {
							alreadyIn = true;
						}
					}
					if (!alreadyIn && tempKto != null) {
						// addKonto creates the assignment on the project element; the returned
						// object is what the list shows.
						XProjektKonto xproko = projektElem.addKonto(tempKto);
						kontenOfElem.add(xproko);
						list.setListData(new Vector(kontenOfElem));
						list.setSelectedValue(path.getLastPathComponent(), true);
					}
				} else {
					List<KontoElement> allKonten = tempKto.getAllKonten(null,
							false);
					for (KontoElement element : allKonten) {
						boolean alreadyIn = false;
						for (XProjektKonto xproko : kontenOfElem) {
							if (xproko.getKontoElement().equals(element)) {
								alreadyIn = true;
							}
						}
						if (!alreadyIn && !element.getIsErloesKonto()) {
							XProjektKonto xproko = projektElem.addKonto(element);
							kontenOfElem.add(xproko);
							list.updateUI();
							list.setSelectedValue(element, true);
						}
					}
				}
				// Sorting after each path keeps the list ordered; setListData then replaces the
				// displayed copy.
				Collections.sort(kontenOfElem);
				list.setListData(new Vector(kontenOfElem));
			}
		}
	}

	private JPanel getKontoTreePanel() {
		JPanel retPanel = new JPanel(new TableLayout(new double[][] {
				{ 10, TableLayout.FILL, 10 }, { TableLayout.PREFERRED, TableLayout.FILL } }));

		// The tree starts at the user's account root and is filtered by showAllKontenButErloese,
		// showNoVirtualKonten and showNoRechenKonten, so only the remaining accounts can be
		// picked.
		KontoElement element = ProjektUtils.getKontoRootUser(server);
		treeModel = new KontoTreeModel(element);
		treeModel.showAllKontenButErloese();
		treeModel.showNoVirtualKonten();
		treeModel.showNoRechenKonten();

		tree = new KontoTree(launcher);
		tree.setModel(treeModel);
		tree.setCellRenderer(new KontoTreeRenderer(launcher, true));
		tree.setShowsRootHandles(true);
		tree.setSelectionRow(0);

		// Discontiguous selection lets several unrelated nodes be assigned with one click.
		TreeSelectionModel tsm = new DefaultTreeSelectionModel();
		tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.setSelectionModel(tsm);

		retPanel.add(new JxLabel(launcher, translator.translate("Verfügbare Konten")), "1,0");
		retPanel.add(tree, "1,1");
		retPanel.setMinimumSize(new Dimension(300, 400));

		return retPanel;
	}

	private JPanel getListPanel() {
		JPanel retPanel = new JPanel(new TableLayout(new double[][] {
				{ 10, TableLayout.FILL, 10 }, { TableLayout.PREFERRED, TableLayout.FILL } }));

		// Loads existing assignments from the project cache, leaving out revenue accounts.
		List<XProjektKonto> xKontoListe = launcher.getProjektCache().getXprojektKonten(
				projektElem);
		for (XProjektKonto xkonto : xKontoListe) {
			if (!xkonto.getKontoElement().getIsErloesKonto()) {
				kontenOfElem.add(xkonto);
			}
		}

		Collections.sort(kontenOfElem);
		// The list is built from an array copy, so later changes to kontenOfElem appear only after
		// setListData.
		list = new JList<>(kontenOfElem.toArray());
		list.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Checked again on every selection change. A single selected account with
				// postings, plan values or the revenue flag disables removal for the whole
				// selection.
				Object[] prokos = list.getSelectedValues();
				hasDirtySelections = false;
				for (Object konto : prokos) {
					XProjektKonto xProKo = (XProjektKonto) konto;
					if (hasBuchungOrPlan(xProKo.getKontoElement())
							|| xProKo.getKontoElement().getIsErloesKonto()) {
						hasDirtySelections = true;
					}
				}
				if (hasDirtySelections) {
					jBRemove.setEnabled(false);
				} else {
					jBRemove.setEnabled(true);
				}
			}
		});
		list.setCellRenderer(new KontoUndLLTListCellRenderer(launcher,
				projektElem));

		retPanel.add(new JxLabel(launcher, translator.translate("Zugewiesene Konten")), "1,0");
		retPanel.add(list, "1,1");

		return retPanel;
	}

	private JPanel getIconPanel() {
		setTitle(translator.translate("Zuweisung Konto <--> Projektelement"));
		return graphic.getGraphicsDialog().getDialogPicture(
				graphic.getIconsForNavigation().getRefresh(),
				new Dimension(300, 70),
				translator.translate("Zuweisung Konto <--> Projektelement"),
				JxHintergrundPanel.PICTURE_RED);
	}

	/**
	 * Returns true when kto has non-zero costs in the element's recursive cost data, or a non-zero
	 * value in any of the first three plan entries. Without a project element it returns false.
	 * Example: costs 0 with plan values 0, 0, 5 give true, while costs 0 with no plan entry give
	 * false.
	 */
	public Boolean hasBuchungOrPlan(KontoElement kto) {
		if (projektElem == null)
			return false;

		KostenDaten kostenDatenRekursiv = launcher.getProjektCache()
				.getKostenDatenRekursiv(projektElem);
		PlanKostenDaten pkd = launcher.getProjektCache().getPlanKostenDaten(
				projektElem);

		return kostenDatenRekursiv.getKosten(kto).doubleValue() != 0
				|| (pkd.getPlandaten(kto) != null && (pkd.getPlandaten(kto).get(
						0).doubleValue() != 0 || pkd.getPlandaten(kto).get(1).doubleValue() != 0 || pkd
						.getPlandaten(kto).get(2).doubleValue() != 0));
	}
}
