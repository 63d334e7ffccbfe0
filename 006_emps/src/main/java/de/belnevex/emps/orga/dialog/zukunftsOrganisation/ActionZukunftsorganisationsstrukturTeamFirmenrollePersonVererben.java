/*
 * Offers an action that copies one team, role and person assignment of the future organisation
 * down to chosen sub-teams, or removes it from them. The action is enabled only while an
 * assignment is set. Triggering it opens a dialog that shows the person and the role, and a
 * checkbox tree of the assignment's team and its sub-teams. Checked teams are kept in the tree
 * model's set, which starts with the sub-teams that already carry the same role and person. Only
 * OK writes changes: it walks the team hierarchy and creates or deletes the assignment so that
 * each team matches its check state.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;

/**
 * Aktion zum Vererben einer Rollenzuordnung an Unterteams der Zukunftsorganisation
 * 
 */
class ActionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * The assignment being inherited. The tree root, the labels and every change made on OK are
	 * read from this field, so it must be non-null while a dialog is open.
	 */
	private XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson;

	ActionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;

		this.translator = launcher.getTranslator();
		putValue(NAME, translator.translate("Rollenzuordnung vererben"));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonRol().getIconArrowLeft());
		putValue(SHORT_DESCRIPTION, translator.translate("Rollenzuordnung vererben"));

		// Starting with null leaves the action disabled until a caller sets an assignment.
		setXZukunftsOrganisationTeamFirmenrollePerson(null);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The dialog packs and shows itself in its constructor, so creating it is all that is
		// needed here.
		new Dialog();
	}

	public void setXZukunftsOrganisationTeamFirmenrollePerson(
			final XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson) {
		this.xZukunftsOrganisationTeamFirmenrollePerson = xZukunftsOrganisationTeamFirmenrollePerson;
		// Swing controls bound to a disabled Action do not fire it, so the dialog is never opened
		// without an assignment.
		setEnabled(this.xZukunftsOrganisationTeamFirmenrollePerson != null);
	}

	/**
	 * Model für den Baum
	 * 
	 * 
	 */
	class TreeModel extends AdmileoTreeModel {
		/**
		 * The check state of the tree. Each add, addAll and remove also fires an object change, so
		 * the tree repaints the affected checkboxes without further calls.
		 */
		Set<ZukunftsOrganisationTeam> selektierte = new HashSet<ZukunftsOrganisationTeam>() {
			@Override
			public boolean addAll(Collection<? extends ZukunftsOrganisationTeam> c) {
				boolean addAll = super.addAll(c);
				for (ZukunftsOrganisationTeam zukunftsOrganisationTeam : c) {
					fireObjectChange(zukunftsOrganisationTeam);
				}
				return addAll;
			}

			@Override
			public boolean add(ZukunftsOrganisationTeam e) {
				boolean add = super.add(e);
				fireObjectChange(e);
				return add;
			};

			@Override
			public boolean remove(Object o) {
				boolean remove = super.remove(o);
				// remove casts its argument to PersistentEMPSObject, so only such objects may be
				// passed in.
				fireObjectChange((PersistentEMPSObject) o);
				return remove;
			}
		};

		/**
		 * Only IZukunftsOrganisation objects have a parent here, namely their team; anything else
		 * is treated as having none.
		 */
		public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
			if (child instanceof IZukunftsOrganisation) {
				final IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) child;
				return zukunftsOrganisation.getZukunftsOrganisationTeam();
			}
			return null;
		}

		/**
		 * Only teams have children, and those are their direct sub-teams. Together with getParent
		 * this makes the tree exactly the team hierarchy.
		 */
		protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> childs) {
			if (parent instanceof ZukunftsOrganisationTeam) {
				final ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) parent;
				childs.addAll(zukunftsOrganisationTeam.getZukunftsOrganisationTeams());
			}
		}

		@Override
		protected PersistentEMPSObject getRootObject() {
			// Read on each call, so the tree always roots at the team of the currently set
			// assignment.
			return xZukunftsOrganisationTeamFirmenrollePerson.getZukunftsOrganisationTeam();
		}

		public boolean isCheckEditable(IAbstractPersistentEMPSObject obj) {
			// The root team's checkbox cannot be toggled, so the team that owns the assignment
			// cannot be unchecked from the tree.
			return !getRoot().equals(obj);
		}

		public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
			if (check) {
				selektierte.add((ZukunftsOrganisationTeam) obj);
			} else {
				selektierte.remove(obj);
			}
		}

		/**
		 * A team counts as checked exactly when it is in the selection set.
		 */
		public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
			return selektierte.contains(obj);
		}
	}

	/**
	 * Der Dialog für die Zukunftzuordnungen
	 * 
	 * 
	 */
	class Dialog extends AdmileoDialog {

		/**
		 * Renderer für den Baum für die Zukunftszuordnungen
		 * 
		 * 
		 */
		class Renderer extends EMPSTreeRender {

			/**
			 * Renderer für den Baum für die Zukunftszuordnungen
			 * 
			 */
			public Renderer() {
				super(ActionZukunftsorganisationsstrukturTeamFirmenrollePersonVererben.this.launcher);
			}

			@Override
			public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
					final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
				// The base renderer runs first for selection and focus styling. Teams then get
				// their own text and the team icon, and other values keep the base rendering.
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				if (value instanceof ZukunftsOrganisationTeam) {
					final ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) value;
					setText(getName(zukunftsOrganisationTeam));
					setIcon(getGraphic().getIconsForPerson().getTeam());
				}
				return this;
			}

			/**
			 * A root team is named from its referenced Team as short code, a space, then name. For
			 * example, "ABC" and "Sales" give "ABC Sales", and a short code alone gives "ABC "
			 * with a trailing space. A root without a Team gives an empty string, and non-root
			 * teams use their display name.
			 */
			String getName(final ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
				if (zukunftsOrganisationTeam.isRoot()) {
					final Team team = zukunftsOrganisationTeam.getReferenzobjekt();
					String s = "";
					if (team != null) {
						if (team.getTeamKurzzeichen() != null) {
							s += team.getTeamKurzzeichen() + " ";
						}
						if (team.getName() != null) {
							s += team.getName();
						}
					}
					return s;
				} else {
					return zukunftsOrganisationTeam.getAnzeigeName();
				}
			}
		}

		/**
		 * Built lazily by getTreeModel. Use that method rather than the field so that the initial
		 * selection is loaded.
		 */
		TreeModel treeModel;

		public Dialog() {
			super(parentWindow, moduleInterface, launcher);
			setTitle(translate("Rollenzuordnung vererben"));
			setIcon(launcher.getGraphic().getIconsForPerson().getPersonRol().getIconArrowLeft());
			setSpaceArroundMainPanel(true);

			getMainPanel().add(getPanel(), BorderLayout.CENTER);
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			// OK applies the checked state and closes the dialog. ESC and Cancel close it without
			// writing anything, and any other command is ignored.
			addDoActionListenerList(new DoActionListener() {
				public void doActionAndDispose(final CommandActions commandAction) {
					switch (commandAction) {
					case OK:
						takeChanges();
						Dialog.this.dispose();
						break;
					case ESC:
						Dialog.this.dispose();
						break;
					case ABBRECHEN:
						Dialog.this.dispose();
						break;
					default:
						break;
					}
				}
			});
			// Once the dialog is visible, the OK button's state and tooltip are set by
			// validateInput.
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					super.componentShown(e);
					validateInput();
				}
			});

			// pack must come before setVisible so the window opens at its preferred size.
			this.pack();
			this.setVisible(true);
		}

		private JMABPanel getPanel() {
			final JMABPanel panel = new JMABPanel(launcher);
			// One full-width column. The information row takes its preferred height, and the tree
			// fills the rest of the height.
			panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL } }));
			panel.add(getPanelInformation(), "0,0");
			panel.add(getPanelTree(), "0,1");
			return panel;
		}

		private Component getPanelInformation() {
			// A 3-pixel indent column, then two 18-pixel rows for person and role separated by a
			// 3-pixel gap.
			final JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][] { { 3, TableLayout.FILL },
					{ 18, 3, 18 } }));
			panel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Informationen")));

			final JxLabel labelNameOfPerson = new JxLabel(launcher, getPersonName());
			final JxLabel labelNameOfFirmenrolle = new JxLabel(launcher, getFirmenrollenName());
			panel.add(labelNameOfPerson, "1,0");
			panel.add(labelNameOfFirmenrolle, "1,2");

			return panel;
		}

		private String getFirmenrollenName() {
			// The role is appended in its string form after the translated label.
			return getTranslator().translate("Name der Firmenrolle: ")
					+ xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle();
		}

		private String getPersonName() {
			final Person person = xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2();
			// Falls back to "nicht vergeben" when the assignment has no person. Otherwise the name
			// is formatted in the data server's language.
			String personString = getTranslator().translate("nicht vergeben");
			if (person != null) {
				personString = person.getAnredeTitelVornameNachname(launcher.getDataserver().getRealSprache());
			}
			return getTranslator().translate("Name der Person: ") + personString;
		}

		private JxScrollPane getPanelTree() {
			final JEMPSTree tree = new JEMPSTree(getTreeModel(), true);
			// Expands the whole subtree under the root, so every sub-team's checkbox is visible at
			// once.
			tree.oeffneTeilbaumKomplett(getTreeModel().generateTreePath(getTreeModel().getRootObject()));
			tree.setCellRenderer(new Renderer());
			tree.setEditable(true);
			tree.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

			// The context menu offers subtree expand and collapse, then four marking commands that
			// change the selection set directly. The set fires the repaints itself.
			new AbstractKontextMenueEMPS<Object>(parentWindow, moduleInterface, launcher) {
				protected void kontextMenue(final Object obj, final int x, final int y) {
					add(tree.new ActionTeilBaumOeffnen(launcher));
					add(tree.new ActionTeilBaumSchliessen(launcher));
					addSeparator();

					add(getAlles());
					add(getAlleUnterhalb(obj));
					add(getKein());
					add(getKeinUnterhalb(obj));
				}

				private JMenuItem getAlles() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Adds every team returned by getChildrenRekursive from the root to
							// the selection.
							for (IAbstractPersistentEMPSObject object : getTreeModel().getChildrenRekursive(
									getTreeModel().getRootObject())) {
								if (object instanceof ZukunftsOrganisationTeam) {
									ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
									treeModel.selektierte.add(zukunftsOrganisationTeam);
								}
							}

						}
					});
					return item;
				}

				private JMenuItem getAlleUnterhalb(Object obj) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle unterhalb markieren"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Same as "Alle markieren", but starts from the right-clicked node.
							// That node is cast to IAbstractPersistentEMPSObject, so it must be
							// one.
							for (IAbstractPersistentEMPSObject object : getTreeModel().getChildrenRekursive(
									(IAbstractPersistentEMPSObject) obj)) {
								if (object instanceof ZukunftsOrganisationTeam) {
									ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
									treeModel.selektierte.add(zukunftsOrganisationTeam);
								}
							}

						}
					});
					return item;
				}

				private JMenuItem getKein() {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							for (IAbstractPersistentEMPSObject object : getTreeModel().getChildrenRekursive(
									getTreeModel().getRootObject())) {
								if (object instanceof ZukunftsOrganisationTeam) {
									ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
									// The root is skipped so that clearing never unchecks it,
									// which matches isCheckEditable.
									if (!zukunftsOrganisationTeam.equals(getTreeModel().getRootObject())) {
										treeModel.selektierte.remove(zukunftsOrganisationTeam);
									}
								}
							}

						}
					});
					return item;
				}

				private JMenuItem getKeinUnterhalb(Object obj) {
					JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen unterhalb löschen"));
					item.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							for (IAbstractPersistentEMPSObject object : getTreeModel().getChildrenRekursive(
									(IAbstractPersistentEMPSObject) obj)) {
								if (object instanceof ZukunftsOrganisationTeam) {
									ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) object;
									// Like getKein, limited to the right-clicked node's subtree,
									// and again never unchecks the root.
									if (!zukunftsOrganisationTeam.equals(getTreeModel().getRootObject())) {
										treeModel.selektierte.remove(zukunftsOrganisationTeam);
									}
								}
							}

						}
					});
					return item;
				}

			}.setParent((HasKontextMenue) tree);

			final JxScrollPane scrollTreeOrga = new JxScrollPane(launcher, tree);
			scrollTreeOrga.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Baum mit den Teams")));
			return scrollTreeOrga;
		}

		TreeModel getTreeModel() {
			if (treeModel == null) {
				treeModel = new TreeModel();
				// On first creation, the selection is preloaded with the sub-teams that already
				// hold the same role and person. OK therefore leaves them untouched unless the
				// user unchecks them.
				Set<ZukunftsOrganisationTeam> subTeamsWithFirmenrolleUndPerson = xZukunftsOrganisationTeamFirmenrollePerson
						.getZukunftsOrganisationTeam().getSubTeamsWithFirmenrolleUndPerson(
								xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(),
								xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2());
				treeModel.selektierte.addAll(subTeamsWithFirmenrolleUndPerson);
			}
			return treeModel;
		}

		private void validateInput() {
			// If UiUtils finds an empty mandatory field in the panel returned by getPanel, OK is
			// disabled with the mandatory-field tooltip. Otherwise OK is enabled and the tooltip
			// is cleared.
			if (!UiUtils.haveAllPflichtfelderAValue(getPanel())) {

				setEnabledAndTooltipByCommand(CommandActions.OK, false,
						translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
				return;
			}
			setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		}

		private void takeChanges() {
			final ZukunftsOrganisationTeam zukunftsOrganisationTeam = xZukunftsOrganisationTeamFirmenrollePerson
					.getZukunftsOrganisationTeam();
			// Changes start at the assignment's own team, so the root is passed to updateTeams
			// like every other team.
			takeChangesRekursiv(zukunftsOrganisationTeam);
		}

		/**
		 * Depth-first: each team is updated before its sub-teams. This covers the whole hierarchy
		 * below the start team, not only the teams visible or checked.
		 */
		void takeChangesRekursiv(ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
			updateTeams(zukunftsOrganisationTeam);
			List<ZukunftsOrganisationTeam> zukunftsOrganisationTeams = zukunftsOrganisationTeam
					.getZukunftsOrganisationTeams();
			for (ZukunftsOrganisationTeam zukunftsOrganisationTeam2 : zukunftsOrganisationTeams) {
				takeChangesRekursiv(zukunftsOrganisationTeam2);
			}
		}

		private void updateTeams(ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
			// The lookup uses the same role and person as the inherited assignment, so only that
			// exact pairing is created or removed.
			boolean contains = getTreeModel().selektierte.contains(zukunftsOrganisationTeam);
			XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson2 = zukunftsOrganisationTeam
					.getXZukunftsOrganisationTeamFirmenrollePerson(xZukunftsOrganisationTeamFirmenrollePerson
							.getFirmenrolle(), xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2());

			// A checked team without the assignment gets a new one, and an unchecked team that has
			// it loses it. Teams whose state already matches are left alone, so pressing OK twice
			// creates no duplicates.
			if (contains && xZukunftsOrganisationTeamFirmenrollePerson2 == null) {
				zukunftsOrganisationTeam.createRolle(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(),
						xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2());
			} else if (!contains && xZukunftsOrganisationTeamFirmenrollePerson2 != null) {
				xZukunftsOrganisationTeamFirmenrollePerson2.removeFromSystem();
			}
		}
	}
}
