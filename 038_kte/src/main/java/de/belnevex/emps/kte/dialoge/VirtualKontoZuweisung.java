/*
 * A modal dialog for linking accounts to the account kto under one fixed operator. The left side
 * is a tree of available accounts and the right side is a list of the links kto already has for
 * that operator, with two arrow buttons between them. The add arrow reads the tree selection and
 * checks each account against kto for type and double counting. It then creates the link on kto at
 * once and appends it to kontenOfKonto, the sorted list behind the JList. The remove arrow takes
 * the selected links out of kontenOfKonto and calls removeFromSystem on each one. After every
 * change the JList is given a fresh copy of kontenOfKonto.
 */
package de.belnevex.emps.kte.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.kte.panels.KontoUndLLTListCellRenderer;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.projectbase.kontotree.KontoTreeModel;
import de.belnevex.emps.projectbase.kontotree.KontoTreeRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;

public class VirtualKontoZuweisung extends ParentModalFrame{

	private static final long serialVersionUID = 1L;
	
	KontoElement kontoRootElem;
	KontoElement kto;
	
	JList list;
	JScrollPane scrListe;
	JScrollPane scrTree;
	JSplitPane spane;
	
	KontoTree tree;
	KontoTreeModel treeModel;
	/**
	 * Links of kto whose operator equals this dialog's operator, kept sorted. The JList only shows
	 * a copy of it, so every change here must be followed by setListData.
	 */
	List<XKontoelementKontoelement> kontenOfKonto = new ArrayList<XKontoelementKontoelement>();
	DataServer server;
	
	boolean hasDirtySelections = false;
	/**
	 * The tree selection read by the last addToList(null) call, kept between calls.
	 */
	private TreePath[] paths;
	
	private JButton jBAdd;
	private JButton jBRemove;
	

	private final int operator; //welcher Operator? Einrechnen oder Ausrechnen;
	private final Frame parent;
	private final MeisGraphic graphic;
	private final Translator translator;
	private final LauncherInterface launcher;
	
	/**
	 * Constructor.
	 *
	 * @param launcher LauncherInterface
	 * @param parent Frame
	 * @param kto KontoElement
	 * @param operator int
	 */
	
	public VirtualKontoZuweisung(LauncherInterface launcher, Frame parent, KontoElement kto, int operator)
	{
		// Opens as a modal child of parent.
		super(parent,true);
		this.parent = parent;
		this.operator = operator;
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		
		this.kto = kto;
		
		// init builds the panels from launcher, translator, graphic and kto and then makes the
		// dialog visible, so every field must be assigned before this call.
		init();
	}
	
	
	private void init()
	{
		this.setLayout(new BorderLayout());
		add(getIconPanel(), BorderLayout.NORTH);
		
		add(getMainPanel(), BorderLayout.CENTER);
		
		OkAbbrButtonPanel okAbbrButtonPanel = new OkAbbrButtonPanel(true);
		// Adding and removing act on kto and its links directly, not on confirmation, so only the
		// OK button is kept.
		okAbbrButtonPanel.removeAbbrechenButton();
		add(okAbbrButtonPanel, BorderLayout.SOUTH);
		
		this.setSize(new Dimension(800, 450));
		
		this.setLocationRelativeTo(parent);
		this.setModal(true);
		this.setVisible(true);

	}
	
	private JPanel getMainPanel(){
		// Building the list panel fills kontenOfKonto and creates list, and building the tree
		// panel creates tree; both must exist before either arrow button can fire.
		scrListe = new JScrollPane(getListPanel());
		scrTree = new JScrollPane(getKontoTreePanel());
		JPanel panel = new JPanel();
		// The tree and list columns split the remaining width equally, and the arrow column gets
		// its preferred width.
		double[][] size = new double[][]{{0.5,TableLayout.PREFERRED,0.5},{TableLayout.FILL}};
		panel.setLayout(new TableLayout(size));
		panel.add(scrTree, "0,0");
		panel.add(getArrowPanel(), "1,0");
		panel.add(scrListe, "2,0");
		
		return panel;
	}
	
	private JPanel getArrowPanel() {
		JPanel retPanel = new JPanel();
		
		
		// A 50-pixel button column with 3-pixel margins; the rows are a 50-pixel gap, a 23-pixel
		// button, a 3-pixel gap, a 23-pixel button and another 50-pixel gap.
		double[][] size = new double[][]{
			{3, 50, 3},
			{50, 23, 3, 23, 50}
		};
		retPanel.setLayout(new TableLayout(size));
		jBAdd = new javax.swing.JButton(graphic.getIconsForNavigation().getArrowRight());

        jBAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The wait cursor is reset here after the call, also when addToList returns early.
                setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                addToList(null);	//List die selektierten Daten aus dem Baum an die Liste anhaengen
                setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        });
        
		jBRemove = new javax.swing.JButton(graphic.getIconsForNavigation().getArrowLeft());

        jBRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            	
            	deleteFromList();	//Entfernt die selektierten Zuweisungen aus der Liste und aus dem System
                
                
                setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
            }
        });
        
        retPanel.add(jBAdd, "1,1");
        retPanel.add(jBRemove, "1,3");
        
		return retPanel;
	}
	
	private void deleteFromList()
	{
		// Does nothing when no links are loaded or nothing is selected in the list.
		if (kontenOfKonto.size() > 0 && list.getSelectedValue() != null)
		{
			Object[] konten = list.getSelectedValues();
			for (Object object : konten) 
			{
				// Removes the link from the backing list by equals before it is deleted through
				// removeFromSystem.
				kontenOfKonto.remove(object);
				((XKontoelementKontoelement)object).removeFromSystem();
			}
			
			// Rebuilds the shown list from the remaining links.
			list.setListData(new Vector(kontenOfKonto));
		}
	}
	
	/**
	 * When p is null, the current tree selection is stored in paths; otherwise the stored paths
	 * are reused. Each account that passes both checks becomes a new link, and each rejected
	 * account shows its own error dialog.
	 */
	private void addToList(TreePath p)
	{
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if(null == p){
			paths = tree.getSelectionPaths();
		}
		// No tree selection means nothing to add.
		if(null == paths){
			return;
		}
		for(TreePath path: paths){
			KontoElement tempKto = (KontoElement)path.getLastPathComponent();
			if(null != tempKto){
				// kto decides whether the account's type is compatible; if not, the type error
				// message is shown.
				if (kto.isTypOk(tempKto))
				{
					// Rejects an account that kto already counts under this operator, either
					// directly or through an assigned group, since it would otherwise be counted
					// twice.
					if(!kto.containsKonto(tempKto, operator))
					{
						// Creates the link on kto immediately; the backing list only mirrors it.
						XKontoelementKontoelement xKoKo=kto.addEinzurechnendesKonto(tempKto, operator);
						kontenOfKonto.add(xKoKo);
						list.setListData(new Vector<XKontoelementKontoelement>(kontenOfKonto)); 
						list.setSelectedValue(path.getLastPathComponent(), true);
					}
					else
					{
						String error = String.format(translator.translate("<html>Das Konto %1s würde entweder ein bereits vorhandenes Konto mit einschließen<br>oder eine bereits vorhandene Kontogruppe enthält dieses Konto innerhalb der<br>Unterstruktur.<br>Würde das Konto hinzugefügt, würde es also mehrfach mit eingerechnet.</html>"), tempKto.getName());
						JOptionPane.showMessageDialog(this, error, translator.translate("Doppelte Zuweisung"), JOptionPane.ERROR_MESSAGE);
					}
				}
				else
				{
					String errorRechen = String.format(translator.translate("<html>Das Konto %1s hat den falschen Typ. Es dürfen entweder nur DL-Konten des gleichen Typs<br>oder nur Nicht-DL-Konten zugewiesen werden.</html>"), tempKto.getName());
					String errorVirtual = String.format(translator.translate("<html>Das Konto %1s hat den falschen Typ. Es dürfen entweder nur DL-Konten <br>oder nur Nicht-DL-Konten zugewiesen werden.</html>"), tempKto.getName());
					// Calculation accounts get the stricter message requiring DL accounts of the
					// same type.
					JOptionPane.showMessageDialog(this, kto.getIsRechenKonto() ? errorRechen : errorVirtual  ,translator.translate("Falscher Konto-Typ"), JOptionPane.ERROR_MESSAGE);
				}
			}	
			// Sorting runs once per path, also after a rejection, so the list stays ordered like
			// the initial load.
			Collections.sort(kontenOfKonto);
			list.setListData(new Vector<XKontoelementKontoelement>(kontenOfKonto));
		}
	}

	private JPanel getKontoTreePanel()
	{
		JPanel retPanel = new JPanel(new TableLayout(new double[][] {{10, TableLayout.FILL, 10},{TableLayout.PREFERRED, TableLayout.FILL}}));

		// The tree starts at kto's parent, or at the user's account root from the server when kto
		// has no parent.
		KontoElement root = (kto.getParent()!= null) ?kto.getParent() : ProjektUtils.getKontoRootUser(server);
		treeModel = new KontoTreeModel(root);
		
		
		// Model filters are set before the tree is built; calculation accounts stay visible only
		// when kto is virtual.
		treeModel.showAllKontenButErloese();
		treeModel.showNoVirtualKonten();
		if(!kto.getIsVirtual())
			treeModel.showNoRechenKonten();
		
		tree = new KontoTree(launcher);
		tree.setModel(treeModel);
		tree.setCellRenderer(new KontoTreeRenderer(launcher, true));
		
		tree.setShowsRootHandles(true);
		tree.setRootVisible(false);
		// With the root hidden, row 0 is the first real account, so pressing add right away has a
		// selection to use.
		tree.setSelectionRow(0);
		
		retPanel.add(new JxLabel(launcher, translator.translate("Verfügbare Konten")), "1,0");
		retPanel.add(tree, "1,1");
		retPanel.setMinimumSize(new java.awt.Dimension(300, 400));
		
		return retPanel;
	}
	
	private JPanel getListPanel()
	{
		JPanel retPanel = new JPanel(new TableLayout(new double[][] {{10, TableLayout.FILL, 10},{TableLayout.PREFERRED, TableLayout.FILL}}));		
		
		// Only links with this dialog's operator are loaded, and they are sorted the same way
		// addToList keeps them.
		List<XKontoelementKontoelement> xKontoListe = kto.getAllEinberechneteKonten(); 
		for (XKontoelementKontoelement xKoKo : xKontoListe)
		{
			if (xKoKo.getOperator() == operator)
				kontenOfKonto.add(xKoKo);
		}
		Collections.sort(kontenOfKonto);
		
		list = new JList(kontenOfKonto.toArray());
		list.setCellRenderer(new KontoUndLLTListCellRenderer(launcher));
		
		retPanel.add(new JxLabel(launcher, translator.translate("Zugewiesene Konten")), "1,0");
		retPanel.add(list, "1,1");
		
		return retPanel;
	}
	
	private JPanel getIconPanel()
	{
		// Building the icon panel also sets the window title.
		setTitle(translator.translate("Zuweisung Konto <--> Bilanzkonten"));
		return graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getRefresh(), new Dimension(300,70), translator.translate("Zuweisung Konto <--> Bilanzkonten"), JxHintergrundPanel.PICTURE_RED);
	}
}
