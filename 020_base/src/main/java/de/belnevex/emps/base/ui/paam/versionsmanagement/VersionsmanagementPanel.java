/*
 * Shows and edits how a PaamBaumelement is versioned: a combo box at the top selects the
 * versioning type, and a vertical splitter below it holds a version history table and a scrollable
 * area with the edit and phase subpanels. setObject binds an element and registers this panel as
 * listener on its PaamElement and on each of its versions. It then refills the combo box and hands
 * the element to the subpanels, and updatePanel rebuilds the layout for the element's type.
 * Listener callbacks for type changes, deleted flags and created or deleted versions lead back
 * into updatePanel or setObject, so the view follows changes made elsewhere. Subcomponents are
 * built lazily by their getters, which return the same instance on every later call.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoPanelSplitter;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.versionsmanagement.versionBearbeiten.VersionsBearbeitungsPanel;
import de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie.VersionshistoryPanel;
import de.belnevex.emps.base.ui.paam.versionsmanagement.versionsphasen.VersionsphasenPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel zur Verwaltung der Versionen eines PaamBaumelements.
 */
public class VersionsmanagementPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * The bound element; it stays null until setObject receives a PaamBaumelement, and callbacks
	 * that check it return early in that case.
	 */
	private PaamBaumelement paamBaumelement;

	private JMABComboBox versionsmanagementTypCombobox;
	/**
	 * Listener built by ComboboxActionListenerCreator for the bound element's PaamElement;
	 * setObject clears it so that the getter builds a fresh one for each newly bound element.
	 */
	private ActionListener versionsmanagementTypComboboxListener;
	/**
	 * Second combo box listener; it records an undo entry when the selected item differs from the
	 * element's stored type.
	 */
	private ActionListener versionsmanagementTypComboboxListener2;
	
	private VersionsBearbeitungsPanel versionsBearbeitungsPanel;
	private VersionshistoryPanel versionshistoryPanel;
	private ComponentTree componentTreeVersionBearbeiten;
	private VersionsphasenPanel versionsphasenPanel;
	/**
	 * Tree holding the version phases panel; updatePanel puts it into the layout only for
	 * structured versioning.
	 */
	private ComponentTree componentTreeVersionXXX;

	private JMABPanel firstRowPanel;
	private JMABPanel secondRowPanel;
	private JMABPanel thirdRowPanel;
	
	private AdmileoPanelSplitter admileoPanelSplitter;
	
	/**
	 * Stays null until setUndoStack is called, and while it is null, addToUndoStack does nothing.
	 */
	private UndoStack undoStack;

	/**
	 * Erzeugt ein VersionsmanagementPanel. 
	 */
	public VersionsmanagementPanel(Window window, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);
		parentWindow = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// One full-width column; row 0 takes its preferred height for the type selector, and row 1
		// fills the rest with the splitter.
		double[][] tl = {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.FILL } 
		};
		TableLayout layout = new TableLayout(tl);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		
		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VERSIONSMANAGEMENT(true)));
		add(getFirstRowPanel(), "0,0");
		add(getAdmileoPanelSplitter(), "0,1");
		
		// Gives the splitter its areas at once; updatePanel later clears them and sets them again
		// according to the type.
		getAdmileoPanelSplitter().setNavigationArea(getSecondRowPanel());
		getAdmileoPanelSplitter().setFormArea(new JScrollPane(getThirdRowPanel()));
	}

	public Window getParentWindow() {
		return parentWindow;
	}
	
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Also passes the stack to the edit panel, creating that panel if it does not exist yet.
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		getVersionsBearbeitungsPanel().setUndoStack(undoStack);
	}

	/**
	 * Pushes an UndoActionSetDataElement for the PaamElement's paam_versionsmanagement_typ
	 * attribute, labelled with the type-selection text; it needs a bound element and is only
	 * called from the second combo listener, which checks for one.
	 */
	private void addToUndoStack() {
		if(getUndoStack()!= null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement.getPaamElement(), "paam_versionsmanagement_typ", TranslatorTextePaam.TYP_DES_VERSIONSMANAGEMENT_WAEHLEN(true)));
		}
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// Passes the same module image id and args on to each subpanel and to the combo box, so
		// they share the id of this form.
		super.setEMPSModulAbbildId(id, args);
		getVersionsBearbeitungsPanel().setEMPSModulAbbildId(id, args);
		getVersionshistoryPanel().setEMPSModulAbbildId(id, args);
		getVersionsphasenPanel().setEMPSModulAbbildId(id, args);
		getVersionsmanagementTypCombobox().setEMPSModulAbbildId(id, args);
	}
	
	private JMABComboBox getVersionsmanagementTypCombobox() {
		if( versionsmanagementTypCombobox == null) {
			versionsmanagementTypCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
		}
		return versionsmanagementTypCombobox;
	}
	
	/**
	 * Reads paamBaumelement's PaamElement, so this getter needs setObject to have bound an element
	 * first.
	 */
	private ActionListener getVersionsmanagementTypComboboxListener() {
		if(versionsmanagementTypComboboxListener == null) {
			versionsmanagementTypComboboxListener =  ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamBaumelement.getPaamElement(), PaamVersionsmanagementTyp.class);
		}
		return versionsmanagementTypComboboxListener;
	}
	
	private ActionListener getVersionsmanagementTypComboboxListener2() {
		if( versionsmanagementTypComboboxListener2 == null) {
			versionsmanagementTypComboboxListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Ignores events before any element is bound; comparing the stored type with
					// the selected item means that choosing STRUKTURIERTE_VERSIONIERUNG for an
					// element that already has it adds no undo entry.
					if(paamBaumelement != null) {
						if( !ObjectUtils.equals(paamBaumelement.getPaamVersionsmanagementTypEnum(), getVersionsmanagementTypCombobox().getSelectedItem())) {
							addToUndoStack();
						}
					}
				}
			};
		}
		return versionsmanagementTypComboboxListener2;
	}
	
	private VersionsBearbeitungsPanel getVersionsBearbeitungsPanel() {
		if(versionsBearbeitungsPanel == null) {
			versionsBearbeitungsPanel = new VersionsBearbeitungsPanel(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return versionsBearbeitungsPanel;
	}
	
	private VersionsphasenPanel getVersionsphasenPanel() {
		if(versionsphasenPanel == null) {
			versionsphasenPanel = new VersionsphasenPanel(getModuleInterface(), getLauncherInterface());
		}
		return versionsphasenPanel;
	}
	
	private VersionshistoryPanel getVersionshistoryPanel() {
		if( versionshistoryPanel == null ) {
			versionshistoryPanel = new VersionshistoryPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			// The history selection drives the edit panel: exactly one selected version is shown
			// there, while zero or several selected rows clear it.
			versionshistoryPanel.setListSelectionListener(new ListSelectionListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// The cast relies on the event source being the history's AscTable of
					// PaamVersion rows.
					AscTable<PaamVersion> source = (AscTable<PaamVersion>)e.getSource();
					List<PaamVersion> paamVersionList = source.getSelectedObjects();
					if(paamVersionList != null && paamVersionList.size() == 1) {
						getVersionsBearbeitungsPanel().setObject(paamVersionList.get(0));
					} else {
						getVersionsBearbeitungsPanel().setObject(null);
					}
				}
			});
			// The border is removed because secondRowPanel wraps this panel in its own titled
			// border.
			versionshistoryPanel.setBorder(null);
		}
		return versionshistoryPanel;
	}

	private ComponentTree getComponentTreeVersionBearbeiten() {
		if( componentTreeVersionBearbeiten == null) {
			// Both trees are configured the same way but are separate instances, so updatePanel
			// can add or remove each one in the layout on its own.
			componentTreeVersionBearbeiten = new ComponentTree(getLauncherInterface(), null, getLauncherInterface().getPropertiesForModule("COMPONENTTREE"));
		}
		return componentTreeVersionBearbeiten;
	}

	private ComponentTree getComponentTreeVersionXXX() {
		if( componentTreeVersionXXX == null) {
			componentTreeVersionXXX = new ComponentTree(getLauncherInterface(), null, getLauncherInterface().getPropertiesForModule("COMPONENTTREE"));
		}
		return componentTreeVersionXXX;
	}
	
	private JMABPanel getFirstRowPanel() {
		if (firstRowPanel == null) {
			// Column 0 gives the combo box its preferred width, and column 1 takes the leftover
			// space so the combo box does not stretch.
			double[][] tl = {
					{ TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED} 
			};
			firstRowPanel = new JMABPanel(launcherInterface, new TableLayout(tl));
			firstRowPanel.setBorder(BorderFactory.createTitledBorder((TranslatorTextePaam.TYP_DES_VERSIONSMANAGEMENT_WAEHLEN(true))));	
			
			firstRowPanel.add(getVersionsmanagementTypCombobox(), "0,0");
		}
		return firstRowPanel;
	}

	private JMABPanel getSecondRowPanel() {
		if (secondRowPanel == null) {
			double[][] tl = {
					{ TableLayout.FILL },
					{ TableLayout.FILL} 
			};
			// A single cell, filled entirely by the history panel.
			secondRowPanel = new JMABPanel(launcherInterface, new TableLayout(tl));
			secondRowPanel.setBorder(BorderFactory.createTitledBorder((TranslatorTextePaam.VERSIONSHISTORIE(true))));	
			
			secondRowPanel.add(getVersionshistoryPanel(), "0,0");
		}
		return secondRowPanel;
	}
	
	private JMABPanel getThirdRowPanel() {
		if (thirdRowPanel == null) {
			// Row 0 gets its preferred height for the edit tree, and row 1 fills the rest with the
			// phase tree.
			double[][] tl = {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL} 
			};
			thirdRowPanel = new JMABPanel(launcherInterface, new TableLayout(tl));
			thirdRowPanel.setBorder(BorderFactory.createTitledBorder((TranslatorTextePaam.DATEN_EINER_VERSION(true))));	
			
			thirdRowPanel.add(getComponentTreeVersionBearbeiten(), "0,0");
			thirdRowPanel.add(getComponentTreeVersionXXX(), "0,1");
			
			// The nodes are added once, when the panel is first built; after that, updatePanel
			// only decides which trees take part in the layout.
			getComponentTreeVersionBearbeiten().addNode(TranslatorTextePaam.XXX_BEARBEITEN(true,TranslatorTextePaam.VERSION(true)), getVersionsBearbeitungsPanel(), false, true);
			getComponentTreeVersionXXX().addNode((TranslatorTextePaam.VERSIONSPHASEN(true)), getVersionsphasenPanel(), false, true);
		}
		return thirdRowPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Mirrors setObject by unregistering from the PaamElement and from each version it
		// currently lists; the subpanels then drop their own listeners, even when nothing is
		// bound.
		if(paamBaumelement != null && paamBaumelement.getPaamElement() != null) {
			paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			List<PaamVersion> allPaamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();
			for (PaamVersion paamVersion : allPaamVersionen) {
				paamVersion.removeEMPSObjectListener(this);
			}
		}
		getVersionshistoryPanel().removeAllEMPSObjectListener();	
		getVersionsBearbeitungsPanel().removeAllEMPSObjectListener();
		getVersionsphasenPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, is ignored, and the previous binding stays in place.
		if(!(object instanceof PaamBaumelement)) {
			return;
		}
		
		paamBaumelement = (PaamBaumelement)object;
		// Registers on the PaamElement so that type changes arrive, and on each version so that
		// its deleted flag arrives in attributeChanged.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		List<PaamVersion> allPaamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();
		for (PaamVersion paamVersion : allPaamVersionen) {
			paamVersion.addEMPSObjectListener(this);
		}
		
		// The field is cleared so that the getter in the next line builds a listener for the newly
		// bound PaamElement.
		versionsmanagementTypComboboxListener = null;
		// Fills the combo box with every PaamVersionsmanagementTyp value for this PaamElement and
		// attaches both the creator's listener and the undo listener.
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamBaumelement.getPaamElement(), PaamVersionsmanagementTyp.class, Arrays.asList(PaamVersionsmanagementTyp.values()), getVersionsmanagementTypCombobox(), Arrays.asList(getVersionsmanagementTypComboboxListener(), getVersionsmanagementTypComboboxListener2()), false, true);
		// Runs only after binding, because updatePanel reads the type from paamBaumelement.
		updatePanel();
		getVersionshistoryPanel().setObject(paamBaumelement.getPaamElement());
		// Starts with an empty edit panel; a single selection in the history fills it later.
		getVersionsBearbeitungsPanel().setObject(null);
		getVersionsphasenPanel().setObject(paamBaumelement.getPaamElement());
		// The type can only be changed while the element has no versions; for example, an element
		// with one version gets a disabled combo box.
		if(paamBaumelement.getAllPaamVersionen().isEmpty()) {
			getVersionsmanagementTypCombobox().setEnabled(true);			
		} else {
			getVersionsmanagementTypCombobox().setEnabled(false);			
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		getVersionshistoryPanel().setEnabled(enabled);
		getVersionsBearbeitungsPanel().setEnabled(enabled);
		getVersionsphasenPanel().setEnabled(enabled);
		
		// The three subpanels above receive the flag unchanged; only the combo box and super see
		// it lowered when the undo stack reports that nothing may be modified.
		UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
		if(undoStack != null) {
			if(!undoStack.checkIfModifiable()) {
				enabled = false;
			}		
		}
		
		// Keeps the combo box disabled when nothing is bound or when versions exist, even if
		// enabled is true.
		if(paamBaumelement != null && paamBaumelement.getAllPaamVersionen().isEmpty()) {
			getVersionsmanagementTypCombobox().setEnabled(enabled);			
		} else {
			getVersionsmanagementTypCombobox().setEnabled(false);			
		}
		
		super.setEnabled(enabled);
	}
	
	/**
	 * Baut das Layout abhängig vom Typ des Versionsmanagements neu auf.
	 */
	private void updatePanel() {
		// First takes the splitter and both trees out of their layouts, so the switch can add back
		// only what the type needs.
		TableLayout layout = (TableLayout)this.getLayout();
		layout.removeLayoutComponent(getAdmileoPanelSplitter());
		getAdmileoPanelSplitter().setNavigationArea(null);
		getAdmileoPanelSplitter().setFormArea(null);
		
		TableLayout layout2 = (TableLayout) getThirdRowPanel().getLayout();
		layout2.removeLayoutComponent(getComponentTreeVersionBearbeiten());
		layout2.removeLayoutComponent(getComponentTreeVersionXXX());
		
		PaamVersionsmanagementTyp versionsmanagementTypEnum = paamBaumelement.getPaamVersionsmanagementTypEnum();
		switch (versionsmanagementTypEnum) {
		// Single versioning shows only the edit tree, in row 0 of the third panel; row 1 stays
		// empty.
		case EINZELVERSIONIERUNG:
			layout.addLayoutComponent(getAdmileoPanelSplitter(), "0,1");
			getAdmileoPanelSplitter().setNavigationArea(getSecondRowPanel());
			getAdmileoPanelSplitter().setFormArea(new JScrollPane(getThirdRowPanel()));
			layout2.addLayoutComponent(getComponentTreeVersionBearbeiten(),"0,0");
			
			break;
		// Structured versioning adds the phase tree in row 1 as well.
		case STRUKTURIERTE_VERSIONIERUNG:
			layout.addLayoutComponent(getAdmileoPanelSplitter(), "0,1");
			getAdmileoPanelSplitter().setNavigationArea(getSecondRowPanel());
			getAdmileoPanelSplitter().setFormArea(new JScrollPane(getThirdRowPanel()));
			layout2.addLayoutComponent(getComponentTreeVersionBearbeiten(),"0,0");
			layout2.addLayoutComponent(getComponentTreeVersionXXX(),"0,1");
			
			break;
		// Any other type leaves the splitter and both trees out of the layouts.
		default:
			break;
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Callbacks that arrive before an element is bound are ignored.
		if(paamBaumelement == null) {
			return;
		}
		
		if(paamBaumelement.getPaamElement() != null && paamBaumelement.getPaamElement().equals(theObject)) {
			// A type change, whether from the combo box or from elsewhere, rebuilds the layout and
			// sets the combo box to the stored value.
			if("paam_versionsmanagement_typ".equals(attribute)) {
				updatePanel();
				getVersionsmanagementTypCombobox().setSelectedItem(paamBaumelement.getPaamVersionsmanagementTypEnum());
			}
		} else if (theObject instanceof PaamVersion) {
			PaamVersion paamVersion = (PaamVersion) theObject;
			if(paamBaumelement.getPaamElement() != null && paamBaumelement.getPaamElement().equals(paamVersion.getPaamElement())) {
				// When one of this element's versions gets its deleted flag, rebinding through
				// setObject refreshes the subpanels and the combo box's enabled state.
				if("is_geloescht".equals(attribute)) {
					setObject(paamBaumelement);
				}
			} 		
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new version of the bound element triggers a rebind; the first one created, for
		// example, disables the combo box and so locks the type.
		if (theObject instanceof PaamVersion) {
			PaamVersion paamVersion = (PaamVersion) theObject;
			if(paamVersion.getPaamElement().equals(paamBaumelement.getPaamElement())) {
				setObject(paamBaumelement);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted version triggers a rebind; once no versions are left, the combo box becomes
		// enabled again.
		if (theObject instanceof PaamVersion) {
			PaamVersion paamVersion = (PaamVersion) theObject;
			if(paamVersion.getPaamElement().equals(paamBaumelement.getPaamElement())) {
				setObject(paamBaumelement);
			}
		}
	}

	public AdmileoPanelSplitter getAdmileoPanelSplitter() {
		// Built lazily and split vertically, with an empty border on its split pane.
		if (admileoPanelSplitter == null) {
			admileoPanelSplitter = new AdmileoPanelSplitter(getLauncherInterface()); 
			admileoPanelSplitter.getSplitPane().setBorder(BorderFactory.createEmptyBorder());
			admileoPanelSplitter.setSplitPaneOriantation(JSplitPane.VERTICAL_SPLIT);
		}
		return admileoPanelSplitter;
	}
}
