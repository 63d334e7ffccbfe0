/*
 * Builds one tab for each message class that has message types outside a workflow and whose Java
 * constant is one of six listed kinds. Each tab holds a vertical split pane with a strategy tree
 * on top and, only when it has rows, an object-message tree below. Tab position is the shared key:
 * the constructor adds the class to the model, adds the tab and adds its split pane in the same
 * order, so getMeldeKlasse, saveProperties and the divider properties all resolve by tab index.
 * Strategy trees are also kept per message class for direct lookup, and both trees of every tab
 * report to one shared selection listener. Context-menu actions and status-bar listeners are
 * handed in after construction.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.mse.data.MseTabbedPaneModel;
import de.belnevex.emps.mse.data.TreeModelObjektmeldungen;
import de.belnevex.emps.mse.data.TreeModelStrategie;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * Diese Klasse ist die Hauptdialogkomponente des Moduls. Die Anzahl der
 * JPanels haengt von den aktiven Meldetypklassen im System ab.
 *
 */
public class MseTabbedPane extends JxTabbedPane {

	/** LauncherInterface */
	private LauncherInterface launcherInterface;
	
	/** Model fuer die Haltung der MeldeKlassen */
	private MseTabbedPaneModel mseTabbedPaneModel;

	/** Kontextmenu fuer die Trees */	
	private MseKontextmenuTree mseKontextmenuTree;
	
	/** SplitPanes der einzelnen Tabs */
	private List<JSplitPane> splittPaneList;
	
	/** Trees fuer Strategien */
	private Map<MeldeKlasse, JEMPSTree> jEmpsTreeMap;

	/** MseStatusbarListener*/
	private LinkedList<MseStatusbarListener> mseStatusbarListenerList;
	
	/** TreeSelectionListener*/
	private TreeSelectionListener treeSelectionListener;
	
	/**
	 * Der Konstruktor 
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param treeSelectionListener
	 * @param props
	 * @param mseTabbedPaneModel
	 * Model fuer den Inhalt dieser Komponente
	 */
	public MseTabbedPane(final ModuleInterface moduleInterface , final LauncherInterface launcherInterface, TreeSelectionListener treeSelectionListener, Properties props, final MseTabbedPaneModel mseTabbedPaneModel) {
		// The launcher goes to the superclass and is also kept, because the context menu, cell
		// renderers and scroll panes of every tab are built from it.
		super(launcherInterface); 
		this.launcherInterface = launcherInterface;
		this.mseTabbedPaneModel = mseTabbedPaneModel;

		mseStatusbarListenerList = new LinkedList<MseStatusbarListener>();
		// One context menu is shared by all strategy trees, so each action setter below configures
		// the upper tree of every tab at once.
		mseKontextmenuTree = new MseKontextmenuTree(moduleInterface, this.launcherInterface);
		this.treeSelectionListener = treeSelectionListener;
		splittPaneList = new LinkedList<JSplitPane>();
		jEmpsTreeMap = new HashMap<MeldeKlasse, JEMPSTree>();

		List<MeldeKlasse> meldeklasseList = launcherInterface.getDataserver().getMeldungsmanagement().getAllMeldeKlassen();

		// Counts only the tabs actually created, not the message classes read, so divider keys
		// line up with tab indices even when classes are filtered out.
		int index = 0;
		for (MeldeKlasse meldeKlasse : meldeklasseList) {
			// Classes whose message types all run with a workflow get no tab.
			if(!meldeKlasse.getMeldeTypenWithoutWorkflow().isEmpty()) {
		        if (meldeKlasse.getJavaConstant() == MeldeKlasse.PROJEKT ||
		        		meldeKlasse.getJavaConstant() == MeldeKlasse.PERSON ||
		        		meldeKlasse.getJavaConstant() == MeldeKlasse.ABWESENHEIT  ||
		        		meldeKlasse.getJavaConstant() == MeldeKlasse.ARBEITSZEIT ||
		        		meldeKlasse.getJavaConstant() == MeldeKlasse.KUNDEN_LIEFERANTEN ||
		        		meldeKlasse.getJavaConstant() == MeldeKlasse.AENDERUNS_MANAGEMENT) {

		        		// FIXME Das mit ueberpruefen, ob sich die MeldeklassenModel auch aendern koennen!?
		        		mseTabbedPaneModel.addMeldeKlasse(meldeKlasse);
		        		// The class was added to the model just before addTab, which keeps model
		        		// order equal to tab order; getMeldeKlasse(index) depends on that.
		        		JMABPanel meldeklassenPanel = new JMABPanel(launcherInterface, new BorderLayout());
		        		addTab(TranslatorTexteMse.translate(meldeKlasse.getName(), true), meldeklassenPanel);

		        		// Both sides start empty and are filled below; the lower side may stay
		        		// null.
		        		JSplitPane jspBaumSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, null, null);
		        		splittPaneList.add(jspBaumSplitter);
		        		// The key is "<tab index>DividerLocationStrategieObjektmeldungstext", the
		        		// same one saveProperties writes. For example, the third created tab reads
		        		// "2DividerLocationStrategieObjektmeldungstext" and falls back to 600 when
		        		// it is absent. A stored value that is not an integer makes parseInt throw
		        		// NumberFormatException.
		        		jspBaumSplitter.setDividerLocation(Integer.parseInt(String.valueOf(props.getProperty((index++) + "DividerLocationStrategieObjektmeldungstext", "600"))));
		        		jspBaumSplitter.setBorder(BorderFactory.createEmptyBorder());
		        		meldeklassenPanel.add(jspBaumSplitter, BorderLayout.CENTER);

		        		TreeModelStrategie treeModelStrategie = new TreeModelStrategie(launcherInterface.getDataserver(), meldeKlasse);
		        		JEMPSTree jempsTreeOben = new JEMPSTree(treeModelStrategie, true);
		        		jempsTreeOben.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
		        		jempsTreeOben.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		        		// Only the upper tree gets the shared context menu; the lower tree has
		        		// none.
		        		jempsTreeOben.setComponentPopupMenu(mseKontextmenuTree);
		        		// holdSelectionOfTreeClearOtherTreeSelection matches on this name, so the
		        		// two strings must stay in sync.
		        		jempsTreeOben.setName("tree strategien");
		        		// Both trees share one listener, but removeTreeSelectionListener and
		        		// addTreeSelectionListener reach only this upper tree.
		        		jempsTreeOben.addTreeSelectionListener(this.treeSelectionListener);
		        		jempsTreeOben.setCellRenderer(new TreeRendererStrategie(this.launcherInterface));
		        		jempsTreeOben.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.STRATEGIEN(true)));

		        		// The map holds only the upper trees, keyed by message class; classes
		        		// without a tab have no entry.
		        		jEmpsTreeMap.put(meldeKlasse, jempsTreeOben);

		        		JxScrollPane scrollerOben = new JxScrollPane(launcherInterface, jempsTreeOben);
		        		jspBaumSplitter.setLeftComponent(scrollerOben);
    
		        		JEMPSTree jempsTreeUnten = new JEMPSTree(new TreeModelObjektmeldungen(meldeKlasse), false);
		        		jempsTreeUnten.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen", new ModulabbildArgs[0]);
		        		jempsTreeUnten.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		        		// Matched case-insensitively in
		        		// holdSelectionOfTreeClearOtherTreeSelection, like the upper tree's name.
		        		jempsTreeUnten.setName("tree objektmeldungstexte");
		        		jempsTreeUnten.addTreeSelectionListener(this.treeSelectionListener);
		        		jempsTreeUnten.setCellRenderer(new TreeRendererStrategie(this.launcherInterface));
		        		jempsTreeUnten.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.OBJEKTMELDUNGSTEXTE(true)));

		        		JxScrollPane scrollerUnten = new JxScrollPane(launcherInterface, jempsTreeUnten);

		        		// der untere Tree wird nur angezeigt, wenn er Eintraege hat
                        if(jempsTreeUnten.getRowCount() > 0) {                            
                            // An empty lower tree leaves the right side null, so the tab shows
                            // only the strategy tree and no size limiter is attached.
                            jspBaumSplitter.setRightComponent(scrollerUnten);

                            //hier werden jspBaumSplitter-ComponentListener hinzugefuegt um sie auf groesse zu limitieren
                            SplitPaneLimiter splitPaneLimiter = new SplitPaneLimiter(new SplitPaneInterface() {
                                public JSplitPane getSplitPane() {
                                    return jspBaumSplitter;
                                }
                            });
                            // One limiter listens to resizes of both sides of this tab's splitter,
                            // which it reaches through the anonymous interface above.
                            jspBaumSplitter.getLeftComponent().addComponentListener(splitPaneLimiter);
                            jspBaumSplitter.getRightComponent().addComponentListener(splitPaneLimiter);
                        }
		        }
			}
		}
	}

	/**
	 * Speichert die Divider-Positionen aller Tabs in den Properties.
	 * @param props
	 */
	public void saveProperties(Properties props) {
		// Null props are ignored. Tab i writes the divider of split pane i, which holds because
		// each tab added exactly one split pane in the same order; the keys match those read in
		// the constructor.
		if(props != null) {
			for (int index = 0; index < getTabCount(); index++) {
				props.setProperty(index + "DividerLocationStrategieObjektmeldungstext" , String.valueOf(splittPaneList.get(index).getDividerLocation()));
			}
		}
	}

	/**
	 * Liefert das im Strategie-Tree des aktiven Tabs gewaehlte Objekt.
	 * @return
	 */
	public PersistentEMPSObject getSelectedObject() {
		// Returns null when the model has no message class for the selected tab or that class has
		// no strategy tree; otherwise it returns the tree's own selected object.
		int selectedTab = getSelectedIndex();
		return 	getMeldeKlasse(selectedTab) != null 
		?	getStrategieTree(getMeldeKlasse(selectedTab)) != null?getStrategieTree(getMeldeKlasse(selectedTab)).getSelectedObject():null
		:	null;
	}

	/**
	 * With no tab selected, getSelectedIndex returns -1, and the result is whatever the model
	 * gives for that index.
	 */
	public MeldeKlasse getSelectedMeldeKlasse() {
		return getMeldeKlasse(getSelectedIndex());
	}

	private MeldeKlasse getMeldeKlasse(int index) {
		return mseTabbedPaneModel.getMeldeKlasse(index);
	} 


	/**
	 * Diese Methode liefert den Tree fuer Strategien der uebergebenen MeldeKlasse.
	 * @return
	 */
	public JEMPSTree getStrategieTree(MeldeKlasse meldeKlasse) {
		return jEmpsTreeMap.get(meldeKlasse);
	}

	/**
	 * Liefert den Strategie-Tree der gewaehlten MeldeKlasse.
	 * @return
	 */
	public JEMPSTree getSelectedStrategieTree() {
		// Null when the selected class has no tab.
		return jEmpsTreeMap.get(getSelectedMeldeKlasse());
	}

	/**
	 * Diese Methode setzt das Model fuer diese View.
	 * @param mseTabbedPaneModel
	 */
	public void setMseTabbedPaneModel(MseTabbedPaneModel mseTabbedPaneModel) {
		// Replacing the model does not rebuild the tabs, so index lookups stay correct only if the
		// new model lists the same classes in tab order.
		this.mseTabbedPaneModel = mseTabbedPaneModel;
	}

	/**
	 * Diese Methode liefert das aktuell gehaltene Model.
	 * @return
	 */
	public MseTabbedPaneModel getMseTabbedPaneModel() {
		return this.mseTabbedPaneModel;
	}
	
	/**
	 * Fuegt einen ChangeTabListener hinzu, der auf Aenderung der ausgewaehlten Tabs reagiert.
	 * @param changeTabListener
	 */
	public void addChangeTabListener(ChangeListener changeTabListener) {
        // Registered on the tabbed pane itself, so the listener fires when the selected tab
        // changes.
        addChangeListener(changeTabListener);
	}

	/**
	 * Entfernt den uebergebenen ChangeTabListener.
	 * @param changeTabListener
	 */
	public void removeChangeTabListener(ChangeListener changeTabListener) {
        removeChangeListener(changeTabListener);
	}

	/**
	 * Keeps the selection in one kind of tree only. Selecting in a strategy tree clears the
	 * object-message trees of all tabs, and the reverse; any other name does nothing.
	 */
	public void holdSelectionOfTreeClearOtherTreeSelection(JEMPSTree tree) {
		if(tree.getName().equalsIgnoreCase("tree strategien")) {
			clearSelectionOfObjektmeldetextTree();
		}
		else if(tree.getName().equalsIgnoreCase("tree objektmeldungstexte")) {
			clearSelectionOfStrategieTree();
		}
	}

	private void clearSelectionOfStrategieTree() {
		for (JSplitPane jspBaumSplitter : splittPaneList) {
			// Strategy trees sit in the viewport of each split pane's left scroll pane; the
			// instanceof checks skip anything else.
			if(jspBaumSplitter.getLeftComponent() instanceof JxScrollPane) {
				JxScrollPane scroller = ((JxScrollPane) jspBaumSplitter.getLeftComponent());						
				for (Component component : scroller.getViewport().getComponents()) {
					if(component instanceof JEMPSTree) {
						((JEMPSTree) component).clearSelection(); 	
					}
				}
			}
		}
	}

	private void clearSelectionOfObjektmeldetextTree() {
		for (JSplitPane jspBaumSplitter : splittPaneList) {
			// Tabs with an empty lower tree have a null right side, which instanceof rejects.
			if(jspBaumSplitter.getRightComponent() instanceof JxScrollPane) {
				JxScrollPane scroller = ((JxScrollPane) jspBaumSplitter.getRightComponent());						
				for (Component component : scroller.getViewport().getComponents()) {
					if(component instanceof JEMPSTree) {
						((JEMPSTree) component).clearSelection(); 	
					}
				}
			}
		}
	}

	/**
	 * Forwards to the shared context menu, so the action appears in the strategy tree of every
	 * tab; the setters below work the same way.
	 */
	public void setOpenNewStrategyDialogAction(AbstractAction openNewStrategyDialogAction) {
		this.mseKontextmenuTree.setOpenNewStrategyDialogAction(openNewStrategyDialogAction);
	}

	public void setDeleteStrategyAction(AbstractAction action) {
		this.mseKontextmenuTree.setDeleteStrategyAction(action);
	}

	public void setDuplicateStrategyAction(AbstractAction duplicateStrategy) {
		this.mseKontextmenuTree.setDuplicateStrategyAction(duplicateStrategy);
	}

	public void setTeilBaumOeffnenAction(AbstractAction expandTeilbaum) {
		this.mseKontextmenuTree.setTeilBaumOeffnenAction(expandTeilbaum);
	}

	public void setTeilBaumSchliessenAction(AbstractAction collapseTeilbaum) {
		this.mseKontextmenuTree.setTeilBaumSchliessenAction(collapseTeilbaum);
	}

	public void setExportStrategieToExcelAction(AbstractAction exportStrategyAction) {
		this.mseKontextmenuTree.setExportStrategieToExcelAction(exportStrategyAction);
	}

	public void setShowReferencesAction(AbstractAction showReferencesAction) {
		this.mseKontextmenuTree.setShowReferencesAction(showReferencesAction);
	}

	public void addMseStatusbarListener(MseStatusbarListener mseStatusbarListener) {
		mseStatusbarListenerList.add(mseStatusbarListener);
	}

	public void removeMseStatusbarListener(MseStatusbarListener mseStatusbarListener) {
		mseStatusbarListenerList.remove(mseStatusbarListener);
	}

	/**
	 * Each listener gets "<label>: <class name>" for the selected tab; when no message class is
	 * selected, no listener is called.
	 */
	public void changeStatusbarInfo() {
		for (MseStatusbarListener mseStatusbarListener : mseStatusbarListenerList) {
			MeldeKlasse selectedMeldeKlasse = getSelectedMeldeKlasse();
			if(selectedMeldeKlasse != null) {
				mseStatusbarListener.changeText(TranslatorTexteMse.GEWAEHLTE_MELDEKLASSE(true)+": "+selectedMeldeKlasse.getName());
			}
		}
	}

	/**
	 * Entfernt den TreeSelectionListener vom Strategytree
	 * @param meldeKlasse
	 */
	public void removeTreeSelectionListener(MeldeKlasse meldeKlasse) {
		// meldeKlasse must have a tab; otherwise get returns null and the call throws
		// NullPointerException. Only the strategy tree loses the listener, and the lower tree
		// keeps it.
		jEmpsTreeMap.get(meldeKlasse).removeTreeSelectionListener(treeSelectionListener);
	}

	/**
	 * Fuegt einen TreeSelectionListener zum Strategytree hinzu
	 * @param meldeKlasse
	 */
	public void addTreeSelectionListener(MeldeKlasse meldeKlasse) {
		// Same precondition as removal; calling this without a prior removal registers the shared
		// listener on the tree a second time.
		jEmpsTreeMap.get(meldeKlasse).addTreeSelectionListener(treeSelectionListener);
	}

	/**
	 * Waehlt im Strategytree der MeldeKlasse die Zeile mit dem uebergebenen Index.
	 * @param meldeKlasse
	 * @param index
	 */
	public void setSelectedTreeIndex(MeldeKlasse meldeKlasse, int index) {
		// The index counts visible rows of the strategy tree, so the same index points at a
		// different node after nodes expand or collapse.
		jEmpsTreeMap.get(meldeKlasse).setSelectionRow(index);
		
	}
}
