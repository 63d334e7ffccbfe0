/*
 * A Swing tree lists the link objects that tie companies, persons and teams to a CrmBereich, and
 * gives each node a right-click menu. On a CrmBereich node the menu opens an add dialog, handing
 * it the element stored by setOrganisationsElementEbenenTrennungAndTreeModel, and then selects the
 * link the dialog created. On a link node the menu deletes that link after a yes/no confirmation.
 * The setter reloads the whole model from the DataServer for a given element. getRealObject turns
 * a SimpleTreeNode into its domain object, falling back to an id lookup.
 */
package de.belnevex.emps.ogm;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.ogm.dialog.CrmBereichOrganisationsElementHinzufuegenDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementcompany;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementperson;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementteam;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 *	Zeigt alle OrganisationsElemente, welche einem CrmBereich zugeordnet sind.
 *
 */
@SuppressWarnings("deprecation")
public class CrmBereichOrganisationsElementTree extends JEMPSTree {

	private ModuleInterface moduleInterface;
	private LauncherInterface launcher;
	private SimpleTreeModel crmBereichTreeModel;
	private DataServer dataServer;
	/**
	 * Stays null until setOrganisationsElementEbenenTrennungAndTreeModel is called; whatever it
	 * holds when the add item is clicked is what the dialog receives.
	 */
	OrganisationsElement organisationsElementEbenenTrennung;

    /**
     * Instanziert CrmBereichOrganisationsElementTree
     */
	public CrmBereichOrganisationsElementTree(final ModuleInterface moduleInterface, final LauncherInterface launcher, final SimpleTreeModel crmBereichTreeModel, final boolean rootVisible) {
		super(crmBereichTreeModel, rootVisible);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Cached so the setter and getRealObject can reach the data server without going back to
		// the launcher.
		this.dataServer = launcher.getDataserver();
		this.crmBereichTreeModel = crmBereichTreeModel;
		setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

		setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

			// Each call builds a fresh menu item and listener bound to the clicked CrmBereich.
			private JMABMenuItem getCreateOrganisationsElementAuswahlDialogMenuItem(final CrmBereich crmBereich) {
				JMABMenuItem jMIDialog = new JMABMenuItem(launcher, dict.translate("Organisationselement zuweisen"));
				jMIDialog.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						CrmBereichOrganisationsElementHinzufuegenDialog crmBereichOrganisationsElementHinzufuegenDialog = new CrmBereichOrganisationsElementHinzufuegenDialog(moduleInterface, launcher, crmBereich, organisationsElementEbenenTrennung);
						// The result is read as soon as the dialog constructor returns; a null
						// result leaves the current selection unchanged.
						if(crmBereichOrganisationsElementHinzufuegenDialog.getXCrmbereichOrganisationselement()!=null){
                            PersistentEMPSObject persistentEMPSObject =  crmBereichOrganisationsElementHinzufuegenDialog.getXCrmbereichOrganisationselement();
                            // All three branches call selectObject the same way; a result of any
                            // other type is not selected.
                            if(persistentEMPSObject instanceof XCrmbereichOrganisationselementcompany) {
                                selectObject(persistentEMPSObject);
                            }
                            else if(persistentEMPSObject instanceof XCrmbereichOrganisationselementperson) {
                                selectObject(persistentEMPSObject);
                            }
                            else if(persistentEMPSObject instanceof XCrmbereichOrganisationselementteam) {
                                selectObject(persistentEMPSObject);
                            }
						}
					}
				});
				return jMIDialog;
			}

			private JMABMenuItem getDeleteOrganisationsElementMenuItem(final PersistentEMPSObject persistentEMPSObject) {
					JMABMenuItem jMIDeleteOrganisationsElement = new JMABMenuItem(launcher, dict.translate("Organisationselement löschen"));
					jMIDeleteOrganisationsElement.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
					    // The %1$s placeholder takes the element's name; a type with no matching
					    // branch in getOrganisationsElementName yields an empty name.
					    String strText = String.format(dict.translate("Möchten sie das Organisationselement %1$s wirklich löschen?"), getOrganisationsElementName(persistentEMPSObject) );
					    int userChoice = javax.swing.JOptionPane.showConfirmDialog(moduleInterface.getFrame(), strText, dict.translate("Bestätigung"), javax.swing.JOptionPane.YES_NO_OPTION);
						// Only an explicit Yes deletes; No or closing the confirmation
						// (CLOSED_OPTION) does nothing.
						if (userChoice == JOptionPane.YES_OPTION) {
							persistentEMPSObject.removeFromSystem();
						}
					}
				});
				return jMIDeleteOrganisationsElement;
			}

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				JMABMenuItem jMI;
                if (obj instanceof CrmBereich) {
					CrmBereich crmBereich = (CrmBereich) obj;
					jMI = getCreateOrganisationsElementAuswahlDialogMenuItem(crmBereich);
					this.add(jMI);
				}
				else if(obj instanceof XCrmbereichOrganisationselementcompany || obj instanceof XCrmbereichOrganisationselementperson || obj instanceof XCrmbereichOrganisationselementteam) {
				    PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) obj;
	                jMI = getDeleteOrganisationsElementMenuItem(persistentEMPSObject);
					this.add(jMI);
				}
			}
		});
	}

    /**
     * Reads the name from the element behind each link type and returns an empty string for
     * anything else, including null.
     */
    final String getOrganisationsElementName(final PersistentEMPSObject persistentEMPSObject) {
        if (persistentEMPSObject instanceof XCrmbereichOrganisationselementcompany) {
            return ((XCrmbereichOrganisationselementcompany) persistentEMPSObject).getOrganisationselementCompany().getName();
        }
        else if (persistentEMPSObject instanceof XCrmbereichOrganisationselementperson) {
            return ((XCrmbereichOrganisationselementperson) persistentEMPSObject).getOrganisationselementPerson().getName();
        }
        else if (persistentEMPSObject instanceof XCrmbereichOrganisationselementteam) {
            return ((XCrmbereichOrganisationselementteam) persistentEMPSObject).getOrganisationselementTeam().getName();
        }
        return "";
    }

	public void setOrganisationsElementEbenenTrennungAndTreeModel(OrganisationsElement organisationsElementEbenenTrennung){
		// The field is set before the model is swapped, so add dialogs opened afterwards get the
		// new element.
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
		crmBereichTreeModel = dataServer.getTreeModelCrmBereichOrganisationsElement(organisationsElementEbenenTrennung);
		setModel(crmBereichTreeModel);
	}

    @Override
    protected Object getRealObject(Object source) {
        // Objects that are not SimpleTreeNode are returned unchanged.
        if (source instanceof SimpleTreeNode) {
            SimpleTreeNode simpleTreeNode = (SimpleTreeNode) source;
            Object linkedObject = null;

            Map<?, ?> userData = simpleTreeNode.getUserData();

            // The user-data value under LINKED_OBJECT_ID must be a Long or absent; any other type
            // makes the cast throw.
            Long linkedObjectId = (Long) userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);
            if (linkedObjectId != null) {
                // The lookup runs whenever an id is present, even if the node also carries a real
                // object that will win.
                linkedObject = dataServer.getObject(linkedObjectId);
            }
            source = simpleTreeNode.getRealObject();
            // The node's own real object takes priority; the id-loaded object is used only when
            // the node has none.
            if (source == null) {
                source = linkedObject;
            }
        }
        return source;
    }

}
