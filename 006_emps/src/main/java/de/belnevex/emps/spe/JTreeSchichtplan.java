/*
 * Builds the left-hand navigation panel of the shift-plan editor. The panel holds a tree over a
 * TreeModelSchichtplan, filled from the launcher's data server and translator. Selecting a node
 * calls back into the owning SPE frame, which either shows a Schichtplan on its right side or
 * resets that side, and the selection also refreshes the module title. A context menu offers
 * create, delete and dependants actions, which also go through the data server and the SPE frame.
 * The constructor needs an SPE as its module, and initialize() must create the tree before the
 * listeners are attached, because the listener methods read the tree field directly.
 */
package de.belnevex.emps.spe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxDialogCheckDependants;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.hilfsObjekte.SchichtElement;
import de.belnevex.emps.base.ui.renderer.TreeRendererPSM;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.spe.model.TreeModelSchichtplan;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class JTreeSchichtplan extends JPanel {

	private final DataServer dataserver;
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Owning editor frame that receives the selected Schichtplan and the title updates; the cast
	 * in the constructor throws ClassCastException if the module passed in is not an SPE.
	 */
	private final SPE gui; 
	private JEMPSTree jTreeSchichtplan;
	private final Object theComponent = null; 
	private TreeModelSchichtplan treeModel;
	private final LauncherInterface launcher;
	
	/**
	 * Services are copied from the launcher before initialize(), because building the tree model,
	 * renderer and menus reads dataserver, dict, graphic and launcher.
	 */
	public JTreeSchichtplan(ModuleInterface mod, LauncherInterface lau) {
		super();
		gui=(SPE)mod; 
		dataserver = lau.getDataserver();
		dict       = lau.getTranslator();
		graphic    = lau.getGraphic();
		launcher = lau;
		initialize();
		
	}
	
	
	/**
	 * Creates the tree on the first call and returns the same instance afterwards; treeModel is
	 * assigned here as well, so it stays null until this runs.
	 */
	private JTree getJTree() {
		if (jTreeSchichtplan ==null){
			treeModel= new TreeModelSchichtplan(dataserver, dict);
			jTreeSchichtplan = new JEMPSTree(treeModel, true); 
			jTreeSchichtplan.setShowsRootHandles(true);
			jTreeSchichtplan.setCellRenderer(new TreeRendererPSM(launcher)); 
			// Menu contents depend on the clicked node. A Schichtplan gets a delete entry,
			// preceded by a dependants entry when checkDependants() is non-empty. A
			// SchichtElement, or a click on no node (null), gets the create entry. Any other node
			// gets nothing added here.
			jTreeSchichtplan.setKontextmenue(new AbstractKontextMenueEMPS(gui, gui, launcher){
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Schichtplan) {
						final Schichtplan schichtplan = (Schichtplan)obj;
						
						Collection collection = schichtplan.checkDependants();
						if (!collection.isEmpty()) {
							add(getDependants(schichtplan));
						}
						
						add(getLoeschen(schichtplan));
					}
					else if (obj instanceof SchichtElement || obj == null) {
						add(getCreate());
					}
				}
				
			
				private JMenuItem getCreate() {
					JMABMenuItemLesendGleichKeinRecht hinzufuegen = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Schichtmodell hinzufügen"), graphic.getIconsForNavigation().getAdd()); 
					// Registered against the M_SPE module mapping with an empty argument array,
					// the same as the delete item.
					hinzufuegen.setEMPSModulAbbildId("M_SPE", new ModulabbildArgs[0] );
					hinzufuegen.addActionListener(new ActionListener() {
						                              public void actionPerformed( ActionEvent e ) {
						                            	  // The new plan is created through the data server
						                            	  // with a translated default name, its validity start
						                            	  // is set to the server's date rather than the local
						                            	  // clock, and it is then opened on the editor's right
						                            	  // side.
						                            	  Schichtplan wmodel =dataserver.createSchichtplan(dict.translate("neues Schichtmodell"));
						                            	  wmodel.setValidStart(wmodel.getServerDate());
														  gui.setRightComponent(wmodel);
						                              }
					 });
					return hinzufuegen;
				}
				
				private JMenuItem getLoeschen(final Schichtplan schichtplan) {
					
					JMABMenuItemLesendGleichKeinRecht item = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Schichtmodell löschen"), graphic.getIconsForNavigation().getDelete());
					item.setEMPSModulAbbildId("M_SPE", new ModulabbildArgs[0] );
					
					item.addActionListener(new ActionListener() {
						
						public void actionPerformed(ActionEvent e) {
							// Dependants are checked again when the item is clicked instead of
							// reusing the result from menu creation, so the decision reflects the
							// state at confirmation time. Only a plan without dependants is
							// removed; otherwise the dialog lists the referencing objects and
							// nothing is deleted.
							final Collection collection = schichtplan.checkDependants();
							
							if (collection.isEmpty()) {
								schichtplan.removeFromSystem();
							}
							else {
								String title = dict.translate("Referenzierte Elemente des Schichtmodells") + " " + schichtplan.getName();
								final JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, schichtplan.getName(), null, collection, gui.getLauncher(), gui, 0);
								jxdialog.setVisible(true);
							}
						}
					});
					
					return item;
				}
				
				private JMenuItem getDependants(final Schichtplan schichtplan) {
					// Plain JMenuItem, unlike the create and delete items, so no module mapping is
					// set on this entry.
					final JMenuItem item = new JMenuItem(dict.translate("Abhängige Objekte"), graphic.getIconsForNavigation().getEdit());
					item.addActionListener(new ActionListener() {
						
						public void actionPerformed(ActionEvent e) {
							final Collection collection = schichtplan.checkDependants();

							// Checked again on click; if the dependants have gone since the menu
							// opened, no dialog appears.
							if (!collection.isEmpty()) {
								String title = dict.translate("Referenzierte Elemente des Schichtmodells") + " " + schichtplan.getName();
								final JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(title, schichtplan.getName(), null, collection, gui.getLauncher(), gui, 0);
								jxdialog.setVisible(true);
							}
						}
					});
					
					return item;
				}
				
			}); 
		}
		return jTreeSchichtplan;
	}
	
	

	
	/**
	 * Shows a wait cursor on this panel as soon as a node is about to expand or collapse, and
	 * restores the default cursor once the change has happened, covering any loading the model
	 * does in between.
	 */
	private void iniKontexmenu() {
		jTreeSchichtplan.addTreeWillExpandListener( new TreeWillExpandListener() {
			
			public void treeWillCollapse(TreeExpansionEvent event)
					throws ExpandVetoException {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));					
			} 
			
			public void treeWillExpand(TreeExpansionEvent event)
					throws ExpandVetoException {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			}
		});
		
			
		jTreeSchichtplan.addTreeExpansionListener(new TreeExpansionListener() {
			
			public void treeExpanded(TreeExpansionEvent event) {
				setCursor(Cursor.getDefaultCursor());						
							}
			
			public void treeCollapsed(TreeExpansionEvent event) {
				setCursor(Cursor.getDefaultCursor());						
				
			}
		});	
	}
	
	private void iniSelection(){		
		jTreeSchichtplan.addTreeSelectionListener(new TreeSelectionListener() {
			
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Only the lead selection path counts; when the selection is cleared the new lead
				// path is null and neither the right side nor the title changes.
				if(e.getNewLeadSelectionPath() != null){
	
					TreePath thePath = e.getNewLeadSelectionPath();
					Object lastPathComponent = thePath.getLastPathComponent();
					
					// A Schichtplan opens in the right-hand editor; any other node, such as a
					// SchichtElement, resets the right side to its start panel by passing null.
					if( lastPathComponent instanceof Schichtplan ){
						Schichtplan sp  = (Schichtplan) lastPathComponent;
						gui.setRightComponent(sp);			
					}else
						gui.setRightComponent(null);	
					// Both branches set the same module title string; persistent objects go
					// through gui.setTitle, others through getFrame(), which for SPE returns the
					// same window.
					if(lastPathComponent instanceof PersistentEMPSObject){
						gui.setTitle(launcher.getModulTitleString(gui.getModuleName(), null, null, null, false));
					} else {					
						gui.getFrame().setTitle(launcher.getModulTitleString(gui.getModuleName(), null, null, null, false));								
					}					
				}
			}
		});
	}
	

	/**
	 * The tree is added, and so created, before the selection and expansion listeners, which
	 * dereference jTreeSchichtplan directly.
	 */
	private void initialize() {
		this.setSize(300, 200);
		final GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);

		this.setLayout(gridLayout);
		this.add(getJTree());	
		iniSelection();
		iniKontexmenu();		
	}	

	
	
}
