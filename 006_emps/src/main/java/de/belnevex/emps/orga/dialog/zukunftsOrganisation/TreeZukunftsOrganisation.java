/*
 * Shows a future-organisation structure as a Swing tree and lets the user change it through a
 * context menu and drag and drop. The context menu adds actions for the clicked object, plus a
 * delete action that gets every selected IZukunftsOrganisation. A drag packs the selected
 * structure items into a TransferableList. A drop is accepted only onto a ZukunftsOrganisationTeam
 * and only after checkImport passes. importList then reparents structure items, creates or moves
 * person entries, and creates structure for plain teams after the user confirms. getRealObject
 * maps a SimpleTreeNode to the object stored under its MISCELLANEOUS key.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.TransferableList;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.orga.action.ActionRollenzuordnungAnlegen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TreeZukunftsOrganisation extends JEMPSTree {

	private final static Logger log = LoggerFactory.getLogger(TreeZukunftsOrganisation.class);

	/**
	 * Fetched from the launcher once at construction; importPerson formats its messages with this
	 * field, while importTeam asks the launcher for its translator again.
	 */
	private Translator translator;
	private MeisGraphic graphic;

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;

	TreeZukunftsOrganisation(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(true);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setRrmLauncher(launcher);
		// Discontiguous selection lets the user pick several unrelated nodes; both the delete
		// action and createTransferable work on the whole selection, not just one node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), null));

		// The menu is rebuilt in kontextMenue for each call, using the clicked object obj, and is
		// bound to this tree through setParent.
		new AbstractKontextMenueEMPS(parentWindow, moduleInterface, launcher) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {

				// The subtree open and close actions are added for every clicked object, followed
				// by a separator before the type-specific actions.
				add(TreeZukunftsOrganisation.this.new ActionTeilBaumOeffnen(this.launcher));
				add(TreeZukunftsOrganisation.this.new ActionTeilBaumSchliessen(this.launcher));
				addSeparator();

				// A clicked team gets two actions, one to create a substructure and one to create
				// a role assignment, and each is told about this team before being added.
				if (obj instanceof ZukunftsOrganisationTeam) {
					final ZukunftsOrganisationTeam zukunftsOrganisation = (ZukunftsOrganisationTeam) obj;
					ActionZukunftsorganisationsstrukturTeamAnlegen actionZukunftsorganisationsstrukturTeamAnlegen = new ActionZukunftsorganisationsstrukturTeamAnlegen(this.parentWindow, this.moduleInterface, this.launcher);
					actionZukunftsorganisationsstrukturTeamAnlegen.setZukunftsOrganisation(zukunftsOrganisation);
					add(actionZukunftsorganisationsstrukturTeamAnlegen);

					ActionRollenzuordnungAnlegen actionRollenzuordnungAnlegen = new ActionRollenzuordnungAnlegen(this.parentWindow, this.moduleInterface, this.launcher);
					actionRollenzuordnungAnlegen.setTeam(zukunftsOrganisation);
					add(actionRollenzuordnungAnlegen);
				}

				// The inherit action is offered only for team, company-role and person link rows,
				// and it receives that link object.
				if (obj instanceof XZukunftsOrganisationTeamFirmenrollePerson) {
					final XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson = (XZukunftsOrganisationTeamFirmenrollePerson) obj;

					ActionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben actionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben = new ActionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben(this.parentWindow,
							this.moduleInterface, this.launcher);
					actionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben.setXZukunftsOrganisationTeamFirmenrollePerson(xZukunftsOrganisationTeamFirmenrollePerson);
					add(actionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben);
				}

				// The delete action is added for every click, but its targets come from the whole
				// selection rather than from obj. Non-structure objects are filtered out, so
				// selecting two teams and one Person yields a list of two, and the list can be
				// empty.
				final ActionZukunftsorganisationsstrukturLoeschen actionZukunftsorganisationsstrukturLoeschen = new ActionZukunftsorganisationsstrukturLoeschen(this.parentWindow, this.moduleInterface, this.launcher);
				List<IZukunftsOrganisation> liste = new LinkedList<IZukunftsOrganisation>();

				List<Object> selectedObjects = TreeZukunftsOrganisation.this.getSelectedObjects();
				for (Object object : selectedObjects) {
					if (object instanceof IZukunftsOrganisation) {
						IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) object;
						liste.add(zukunftsOrganisation);
					}
				}

				actionZukunftsorganisationsstrukturLoeschen.setZukunftsOrganisation(liste);
				add(actionZukunftsorganisationsstrukturLoeschen);

			}
		}.setParent(this);

		// With a null property name, no bean property is transferred; all drag and drop behaviour
		// comes from the overrides below.
		setTransferHandler(new TransferHandler(null) {

			@Override
			public boolean canImport(TransferSupport dragTransferSupport) {
				// The drop target is found from the current mouse position over the component, not
				// from the drop location carried by the TransferSupport.
				Component dropComponent = dragTransferSupport.getComponent();
				Point mousePosition = dropComponent.getMousePosition();
				// The cast assumes that every object returned for a node is a
				// PersistentEMPSObject.
				PersistentEMPSObject dropObject = (PersistentEMPSObject) getObject(mousePosition);

				if (dropObject == null) {
					return false;
				}

				// Only a team target can accept a TransferableList. For any other target, or when
				// the flavor cannot be read, the check falls through to the inherited canImport.
				if (dropObject instanceof ZukunftsOrganisationTeam) {
					ZukunftsOrganisationTeam dropZukunftsOrganisationTeam = (ZukunftsOrganisationTeam) dropObject;
					for (DataFlavor dragDataFlavor : dragTransferSupport.getDataFlavors()) {
						if (dragDataFlavor.equals(TransferableList.getDataFlavor())) {
							Transferable transferable = dragTransferSupport.getTransferable();
							TransferableList dragList;
							try {
								// If reading the transfer data fails, the exception is logged and
								// the loop moves on to the next flavor instead of rejecting the
								// drop.
								dragList = (TransferableList) transferable.getTransferData(TransferableList.getDataFlavor());
								return checkImport(dropZukunftsOrganisationTeam, dragList);
							} catch (UnsupportedFlavorException e) {
								log.error("Caught Exception", e);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}
				}
				return super.canImport(dragTransferSupport);
			}

			@Override
			public boolean importData(JComponent comp, Transferable t) {
				// The target is looked up again from the pointer position at drop time, so it is
				// the node actually under the mouse when the user releases.
				Point mousePosition = comp.getMousePosition();
				PersistentEMPSObject dropObject = (PersistentEMPSObject) getObject(mousePosition);

				if (dropObject instanceof ZukunftsOrganisationTeam) {
					ZukunftsOrganisationTeam dropZukunftsOrganisation = (ZukunftsOrganisationTeam) dropObject;
					DataFlavor[] transferFlavors = t.getTransferDataFlavors();
					for (DataFlavor dataFlavor : transferFlavors) {
						if (dataFlavor.equals(TransferableList.getDataFlavor())) {
							TransferableList dragList;
							try {
								dragList = (TransferableList) t.getTransferData(TransferableList.getDataFlavor());
								// The same rules as in canImport are applied again to the dropped
								// list before anything is changed; if they fail, nothing is
								// imported and false is returned.
								boolean importieren = checkImport(dropZukunftsOrganisation, dragList);
								if (importieren) {
									return importList(dropZukunftsOrganisation, dragList);
								} else {
									log.info("checkImport ergab false, also nicht importieren");
									return false;
								}
							} catch (UnsupportedFlavorException e) {
								log.error("Caught Exception", e);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}
				}
				return super.importData(comp, t);
			}

			// Rejects the whole list as soon as one element fails. An element fails if it is the
			// target itself, if its parent team already is the target, if it is a team whose
			// getZukunftsOrganisationsTeams set contains the target, or if it is of an unknown
			// type. For example, dragging team A onto its own parent P returns false. An empty
			// list returns true.
			private boolean checkImport(ZukunftsOrganisationTeam dropZukunftsOrganisation, List<Object> dragList) {
				for (Object dragObject : dragList) {
					if (dragObject instanceof IZukunftsOrganisation) {
						IZukunftsOrganisation dragZukunftsOrganisation = (IZukunftsOrganisation) dragObject;
						if (dropZukunftsOrganisation.equals(dragZukunftsOrganisation)) {
							return false;
						}
						ZukunftsOrganisationTeam parentZukunftsOrganisationTeam = dragZukunftsOrganisation.getZukunftsOrganisationTeam();
						if (dropZukunftsOrganisation.equals(parentZukunftsOrganisationTeam)) {
							return false;
						}
						if (dragZukunftsOrganisation instanceof ZukunftsOrganisationTeam) {
							ZukunftsOrganisationTeam dragZukunftsOrganisationTeam = (ZukunftsOrganisationTeam) dragZukunftsOrganisation;

							Set<ZukunftsOrganisationTeam> existsZukunftsOrganisationsTeams = dragZukunftsOrganisationTeam.getZukunftsOrganisationsTeams();
							if (existsZukunftsOrganisationsTeams.contains(dropZukunftsOrganisation)) {
								return false;
							}
						}

					} else if (dragObject instanceof Person) {
						// Persons and plain teams pass here without checks; importPerson deals
						// with a person who already has an entry in the structure.
						Person person = (Person) dragObject;

					} else if (dragObject instanceof Team) {
						Team team = (Team) dragObject;

					} else {
						return false;
					}
				}
				return true;
			}

			// Imports each element in list order. The result becomes false only when an element
			// has an unknown type; the return values of the per-item imports, such as a cancelled
			// dialog, do not change it.
			private boolean importList(ZukunftsOrganisationTeam dropZukunftsOrganisation, List<Object> dragList) {
				boolean allesOk = true;
				for (Object object : dragList) {
					if (object instanceof IZukunftsOrganisation) {
						IZukunftsOrganisation dragZukunftsOrganisation = (IZukunftsOrganisation) object;
						importZukunftsOrganisation(dropZukunftsOrganisation, dragZukunftsOrganisation);
					} else if (object instanceof Person) {
						Person person = (Person) object;
						importPerson(dropZukunftsOrganisation, person);
					} else if (object instanceof Team) {
						Team team = (Team) object;
						importTeam(dropZukunftsOrganisation, team);
					} else {
						allesOk = false;
					}
				}
				return allesOk;
			}

			private boolean importZukunftsOrganisation(ZukunftsOrganisationTeam dropZukunftsOrganisation, IZukunftsOrganisation dragZukunftsOrganisation) {
				// Moving a structure item means pointing its parent team at the drop target.
				dragZukunftsOrganisation.setZukunftsOrganisationTeam(dropZukunftsOrganisation);
				return true;
			}

			private boolean importTeam(ZukunftsOrganisationTeam dropZukunftsOrganisation, Team team) {
				// Each dragged team asks for its own confirmation, so dropping three teams shows
				// three dialogs.
				int answer = UiUtils.showMessageDialog(parentWindow, launcher.getTranslator().translate("Soll das Team importiert werden?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
						launcher.getTranslator());

				// Only OK in the confirmation dialog creates the structure for the team; any other
				// answer leaves the target unchanged.
				if (answer == JOptionPane.OK_OPTION) {
					dropZukunftsOrganisation.createStruktur(team);
					return true;
				}
				return false;
			}

			private boolean importPerson(ZukunftsOrganisationTeam dropZukunftsOrganisation, Person person) {
				// Looks up the person's existing entry through the target team. The cast assumes
				// any result is a ZukunftsOrganisationPerson, and a null result means the person
				// has no entry yet.
				ZukunftsOrganisationPerson zukunftsOrganisationForPerson = (ZukunftsOrganisationPerson) dropZukunftsOrganisation.getZukunftsOrganisation(person);
				if (zukunftsOrganisationForPerson != null) {
					ZukunftsOrganisationTeam zukunftsOrganisationForPersonParent = zukunftsOrganisationForPerson.getZukunftsOrganisationTeam();
					// If the person is already directly in the target team, an error is shown and
					// false is returned. If the person sits under another team, the user is asked
					// whether to move them, and only YES reparents the entry. If the parent is
					// null, the method returns false without a dialog.
					if (dropZukunftsOrganisation.equals(zukunftsOrganisationForPersonParent)) {
						String dropZukunftsOrganisationName = dropZukunftsOrganisation.getAnzeigeName();
						String s = String.format(translator.translate("<html>Die Person <b>%1$s</b> existiert bereits in dem Team <b>%2$s</b>.</html>"), person.getName(), dropZukunftsOrganisationName);
						UiUtils.showMessageDialog(parentWindow, s, JOptionPane.ERROR_MESSAGE, translator);
					} else if (zukunftsOrganisationForPersonParent != null) {
						String parantName = zukunftsOrganisationForPersonParent.getAnzeigeName();
						String dropZukunftsOrganisationName = dropZukunftsOrganisation.getAnzeigeName();
						String s = String.format(translator
								.translate("<html>Die Person <b>%1$s</b> existiert bereits in dieser Zukunftsorganisationsstruktur.<br>Soll <b>%1$s</b> aus dem Team <b>%2$s</b> in das Team <b>%3$s</b> verschoben werden?</html>"),
								person.getName(), parantName, dropZukunftsOrganisationName);
						int answer = UiUtils.showMessageDialog(parentWindow, s, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

						if (answer == JOptionPane.YES_OPTION) {
							zukunftsOrganisationForPerson.setZukunftsOrganisationTeam(dropZukunftsOrganisation);
							return true;
						}
					}

					return false;
				} else {
					// A person with no existing entry gets a new one created under the target
					// team, with no dialog.
					dropZukunftsOrganisation.create(person);
				}
				return true;
			}

			@Override
			public int getSourceActions(JComponent c) {
				// Drags that start from this tree are offered only as a move; other components
				// keep the inherited source actions.
				if (TreeZukunftsOrganisation.this.equals(c)) {
					return MOVE;
				} else
				{ return super.getSourceActions(c); }
			}

			@Override
			protected Transferable createTransferable(JComponent c) {

				// Only structure items go into the payload; other selected objects are dropped
				// from it, so the list may be empty.
				TransferableList ret = new TransferableList();
				List<Object> selectedObjects = getSelectedObjects();
				for (Object object : selectedObjects) {

					if (object instanceof IZukunftsOrganisation) {
						IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) object;
						ret.add(zukunftsOrganisation);

					}

				}
				return ret;

			}

		});
		setDragEnabled(true);
	}

	@Override
	protected Object getRealObject(Object source) {
		// The cast assumes that every tree node is a SimpleTreeNode whose user data map holds the
		// domain object under MISCELLANEOUS.
		SimpleTreeNode p = (SimpleTreeNode) source;
		@SuppressWarnings("rawtypes")
		Map map = p.getUserData();
		return map.get(SimpleTreeNode.KEY.MISCELLANEOUS);
	}

}
