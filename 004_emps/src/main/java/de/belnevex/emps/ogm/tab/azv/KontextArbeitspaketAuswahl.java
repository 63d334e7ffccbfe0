/*
 * Builds the right-click menu for the work-package tree in a person's time-recording tab.
 * kontextMenue looks at the clicked object and appends items in a fixed order: tree expand and
 * collapse entries, a bookings viewer picked by the object's type, then, for a bookable
 * assignment, a notes jump, a favourite toggle and a mark-done action, and last a rebooking action
 * when bookings exist. Private factories build each item, and each item's listener captures its
 * target object. The person, date and selection panes come from the shared TabPersonAZV, and the
 * done status is fetched once and reused both to compare and to set.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ErledigtSetzenDialog;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.ApBuchungenDialog;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.ogm.dialog.StundenUmbuchenDialog;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * The fields dataserver, dict, graphic, launcher and moduleInterface are not declared here and
 * come from AbstractKontextMenueEMPS; every factory below uses them.
 */
public class KontextArbeitspaketAuswahl extends AbstractKontextMenueEMPS {

	/**
	 * Source of the person, the current date, the selection pane and the booking tables that the
	 * listeners read and reset.
	 */
	private final TabPersonAZV tabPersonAZV;
	/**
	 * Cached done status, compared by reference in kontextMenue and assigned by the Erledigt item.
	 */
	private final APStatus apStatusErledigt;
	/**
	 * Owner window for every dialog and message box opened from this menu.
	 */
	private final Window parentWindow;

	public KontextArbeitspaketAuswahl(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV, Window parentWindow) {
		super(parentWindow, moduleInterface, launcher);
		this.tabPersonAZV = tabPersonAZV;
		this.parentWindow = parentWindow;
		// Looked up once here, so each menu opening reuses the same instance instead of querying
		// the data server again.
		this.apStatusErledigt = launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
	}

	@Override
	protected void kontextMenue(Object obj, final int x, final int y) {
		// Tree items appear only when a tree is attached. The subtree items also need a clicked
		// object, because they act on the tree's selection path.
		if (getJEmpsTree() != null) {
			addSeparator();
			if (obj != null) {
				add(getExpandKomplett());
				add(getCollapseKomplett());
			}
			add(getExpandAll());
			add(getCollapseAll());
		}

		// Only the first matching branch adds an item, so at most one "Alle Buchungen anzeigen"
		// entry is added per opening.
		if(obj instanceof VirtuellesArbeitspaketGruppe) {
			VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = (VirtuellesArbeitspaketGruppe)obj;
			add(this.getBuchungen(virtuellesArbeitspaketGruppe));
		} else if (obj instanceof VirtuellesArbeitspaket) {
			VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket)obj;
			add(this.getBuchungen(virtuellesArbeitspaket));
		} else if(obj instanceof PaamAufgabe) {
			PaamAufgabe paamAufgabe = (PaamAufgabe)obj;
			add(this.getBuchungen(paamAufgabe));
		} else if(obj instanceof IAbstractBuchbareAPZuordnung) {
			IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) obj;
			add(this.getBuchungen(buchbareAPZuordnung));
		}

		// The person is read before the type checks, because both the Arbeitspaket lookup and the
		// favourite scan below need it.
		Person person = this.tabPersonAZV.getPerson();
		IAbstractBuchbareAPZuordnung buchbareAPZuordnung = null;
		// For a plain work package, the person's own assignment is looked up. When that lookup
		// yields null, none of the notes, favourite or done items are added.
		if(obj instanceof Arbeitspaket && this.tabPersonAZV != null) {
			buchbareAPZuordnung = ((Arbeitspaket)obj).getBuchbareAPZuordnung(person);
		} else if(obj instanceof IAbstractBuchbareAPZuordnung) {
			buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)obj;
		}
		if(buchbareAPZuordnung != null) {
			this.add(this.getMPMApNotiz(buchbareAPZuordnung.getArbeitspaket()));

			addSeparator();

			// Scans the person's favourites for the first entry whose assignment equals the
			// clicked one. A match offers removal, otherwise adding, so only one of the two items
			// ever appears.
			FavoritenAPZuordnung personAbstractapzuordnung = null;
			for (FavoritenAPZuordnung element : person.getFavoritenAPZuordnung()) {
				if (element.getAPZuordnung().equals(buchbareAPZuordnung)) {
					personAbstractapzuordnung = element;
					break;
				}
			}
			if (personAbstractapzuordnung != null) {
				add(this.getFavoritenEntfernen(personAbstractapzuordnung));
			}
			else {
				add(getFavoriten(buchbareAPZuordnung));
			}

			// The check is by reference against the cached status. Team assignments never get the
			// done item, whatever their status.
			if (buchbareAPZuordnung.getAPStatus() != this.apStatusErledigt
					&& !(buchbareAPZuordnung instanceof APZuordnungTeam)) {
				addSeparator();
				add(getErledigt(buchbareAPZuordnung));
			}
		}

		// Rebooking is offered for any bookable object, not only for assignments.
		if(obj instanceof IAbstractBuchbar) {
			IAbstractBuchbar buchbar = (IAbstractBuchbar)obj;
			List<Stundenbuchung> buchungen = buchbar.getBuchungen();
			if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
				// Only assignment bookings are narrowed through the PM call before the emptiness
				// test. For example, if an assignment has three bookings and the call keeps none,
				// no Umbuchen item is added.
				buchungen = this.dataserver.getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(buchungen, null);
			}
			if(!buchungen.isEmpty()) {
				JMABMenuItem umbuchen = this.getUmbuchen(buchbar);
				// The enablement checks run only when an assignment is known. A bookable object
				// reached without one keeps the item enabled.
				if(buchbareAPZuordnung != null) {
					ProjektElement projektElement = buchbareAPZuordnung.getArbeitspaket().getProjektElement();
					if (buchbareAPZuordnung != null
							&& buchbareAPZuordnung.getArbeitspaket() != null
							&& buchbareAPZuordnung.getArbeitspaket().getProjektElement() != null
							&& !projektElement.getIsbuchbar()) {

						umbuchen.setToolTipText(String.format(dict.translate("<html>Das Projektelement <b>%s</b> ist nicht buchbar</html>"), projektElement));
						umbuchen.setEnabled(false);

					} else {
						APStatus status = buchbareAPZuordnung.getAPStatus();

						// Example: a status that is neither active nor Nacharbeit disables the
						// item, and the tooltip names that status.
						if(!status.isAktiv() && !status.isNacharbeit()) {
							umbuchen.setToolTipText(String.format(dict.translate("<html>Die Zuordung hat den Status <b>%s</b></html>"), buchbareAPZuordnung.getAPStatus()));
							umbuchen.setEnabled(false);
						}
					}
				}
				// The item is added even when disabled, so the tooltip can show why rebooking is
				// blocked.
				this.add(umbuchen);
			}
		}
	}

	/**
	 * Factory for the removal item. Its listener acts on the favourite entry, not on the
	 * assignment it points to.
	 */
	private JMABMenuItemLesendGleichKeinRecht getFavoritenEntfernen(final FavoritenAPZuordnung xap) {
		Icon icon = graphic.getIconsForProject().getFavoritenAP();
		JMABMenuItemLesendGleichKeinRecht itemFaviRemove = new JMABMenuItemLesendGleichKeinRecht(launcher, dict
				.translate("Aus Favoriten entfernen"), icon);
		itemFaviRemove.setToolTipText(dict.translate("Aus Favoriten entfernen"));
		itemFaviRemove.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
		itemFaviRemove.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				xap.removeFromSystem();
			}
		});

		return itemFaviRemove;
	}

	private JMABMenuItemLesendGleichKeinRecht getFavoriten(final IAbstractAPZuordnung abstractAPzuordnung) {
		Icon icon = graphic.getIconsForProject().getFavoritenAP();
		JMABMenuItemLesendGleichKeinRecht favoriten = new JMABMenuItemLesendGleichKeinRecht(launcher, dict.translate("Zu Favoriten hinzufügen"), icon);
		favoriten.setToolTipText(dict.translate("Zu Favoriten hinzufügen"));
		// Uses the same id string as the removal item, so adding and removing are governed alike.
		favoriten.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");

		// The person is captured when the menu is built, not when the item is clicked.
		final Person person = this.tabPersonAZV.getPerson();
		favoriten.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				person.createXPersonAbstractAPZuordnung(abstractAPzuordnung);
			}
		});
		return favoriten;
	}

	/**
	 * Builds the rebooking item. The click handler checks the assignment again, clears the tab's
	 * selections and opens StundenUmbuchenDialog.
	 */
	private JMABMenuItem getUmbuchen(final IAbstractBuchbar buchbar) {
		Icon icon = graphic.getIconsForProject().getWorkpackageUmbuchen();

		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Umbuchen"), icon);
		item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Umbuchen");
		final Person person = this.tabPersonAZV.getPerson();

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
					IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)buchbar;
					// Checked again at click time, because booking permission can differ from the
					// state shown when the menu was built.
					if(!buchbareAPZuordnung.isBuchungErlaubt()) {
						JOptionPane.showMessageDialog(parentWindow, dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."));
						return;
					}
				}

				// The date is read at click time, so the dialog uses whatever day the tab shows at
				// that moment.
				final DateUtil date = tabPersonAZV.getDate();
				final PaneArbeitspaketauswahl paneArbeitspaketAuswahl = tabPersonAZV.getPaneArbeitspaketAuswahl();
				// Selections in the pane, the date table, the current booking and the values table
				// are cleared before the dialog opens.
				paneArbeitspaketAuswahl.selectObject(null);

				tabPersonAZV.getTableBuchungenDatum().selectObject(null);
				tabPersonAZV.setStundenbuchungObject(null);
				tabPersonAZV.getPanelBuchung().getTableWerte().setBuchbar(null);

				final StundenUmbuchenDialog stundenUmbuchenDialog = new StundenUmbuchenDialog(moduleInterface, launcher, buchbar, person, date);
				// When the dialog closes, the pane selects the dialog's old bookable again, which
				// restores a selection after the clearing above.
				stundenUmbuchenDialog.addDisposeListener(new StundenUmbuchenDialog.DisposeListener() {
					@Override
					public void disposed() {
						paneArbeitspaketAuswahl.selectObject((PersistentEMPSObject) stundenUmbuchenDialog.getOldBuchbar());
					}
				});
			}
		});

		return item;
	}

	/**
	 * Bookings viewer for a virtual package group. It is always passed true as its last argument.
	 */
	private JMABMenuItem getBuchungen(final VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe) {
		Icon icon = launcher.getGraphic().getIconsForPerson().getTimeBooking();

		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Buchungen anzeigen"), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ApBuchungenDialog.showBuchungenFuerVAPGruppe(launcher, moduleInterface, parentWindow, virtuellesArbeitspaketGruppe, true);
			}
		});

		// With no bookings, the item stays visible but disabled, with a tooltip giving the reason.
		if(virtuellesArbeitspaketGruppe.getBuchungen().isEmpty()) {
			item.setEnabled(false);
			item.setToolTipText(dict.translate("Es gibt keine Stundenbuchungen"));
		}

		return item;
	}

	/**
	 * Jumps to the MPM module with the work package as the object and the notes tab preselected.
	 */
	private JMABMenuItem getMPMApNotiz(final Arbeitspaket ap) {
		Icon icon = graphic.getIconsForAnything().getNotice();
		JMABMenuItem item = new JMABMenuItem(launcher, String.format(dict.translate("Arbeitspaket-Notizen im %s anzeigen"), launcher.translateModul("MPM")), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Integer keys from ModuleInterface tell the launched module which object to open
				// and which tab to show.
				HashMap<Integer, Object> paramMap = new HashMap<>();
				paramMap.put(ModuleInterface.OBJECT, ap);
				paramMap.put(ModuleInterface.JUMP_TO_TAB, ModuleInterface.TabKey.NOTIZEN);

				launcher.launchModule( "MPM", paramMap);
			}
		});
		return item;
	}

	/**
	 * Bookings viewer for a single virtual package. It is disabled the same way when no bookings
	 * exist.
	 */
	private JMABMenuItem getBuchungen(final VirtuellesArbeitspaket virtuellesArbeitspaket) {
		Icon icon = launcher.getGraphic().getIconsForPerson().getTimeBooking();

		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Buchungen anzeigen"), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Unsichtbares Panel, nur um das Leserecht auf die Spalte Leistungsart abzufragen
				JMABPanel columnLeistungsartDummyPanel = new JMABPanel(launcher);
				columnLeistungsartDummyPanel.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.D_Leistungsart");
				// Unlike the other viewers, the last argument here is the computed read right on
				// the Leistungsart column rather than a fixed true.
				ApBuchungenDialog.showBuchungenFuerVAP(launcher, moduleInterface, parentWindow, virtuellesArbeitspaket, columnLeistungsartDummyPanel.getReadWriteState().isReadable());
			}
		});

		if(virtuellesArbeitspaket.getBuchungen().isEmpty()) {
			item.setEnabled(false);
			item.setToolTipText(dict.translate("Es gibt keine Stundenbuchungen"));
		}

		return item;
	}

	/**
	 * Bookings viewer for a PAAM task. It is disabled when the task has no bookings.
	 */
	private JMABMenuItem getBuchungen(final PaamAufgabe paamAufgabe) {
		Icon icon = launcher.getGraphic().getIconsForPerson().getTimeBooking();

		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Buchungen anzeigen"), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ApBuchungenDialog.showBuchungenFuerPaamAufgabe(launcher, moduleInterface, parentWindow, paamAufgabe, true);
			}
		});

		if(paamAufgabe.getBuchungen().isEmpty()) {
			item.setEnabled(false);
			item.setToolTipText(dict.translate("Es gibt keine Stundenbuchungen"));
		}

		return item;
	}

	/**
	 * This overload never disables the item, whatever bookings the assignment has.
	 */
	private JMABMenuItem getBuchungen(final IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {
		Icon icon = launcher.getGraphic().getIconsForPerson().getTimeBooking();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Buchungen anzeigen"), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ApBuchungenDialog.showBuchungenFuerApz(launcher, moduleInterface, parentWindow, buchbareAPZuordnung, true);
			}
		});
		return item;
	}

	/**
	 * Opens every level below the current selection path, not just the next one.
	 */
	private JMABMenuItem getExpandKomplett() {
		Icon icon = graphic.getIconsForNavigation().getArrowRight();
		JMABMenuItem expand = new JMABMenuItem(launcher, dict.translate("Teilbaum komplett öffnen"), icon);
		expand.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getJEmpsTree().oeffneTeilbaumKomplett(getJEmpsTree().getSelectionPath());
			}
		});
		return expand;
	}

	/**
	 * Closes every level below the current selection path.
	 */
	private JMABMenuItem getCollapseKomplett() {
		Icon icon = graphic.getIconsForNavigation().getArrowLeft();
		JMABMenuItem expand = new JMABMenuItem(launcher, dict.translate("Teilbaum komplett schließen"), icon);
		expand.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getJEmpsTree().schliesseTeilbaumKomplett(getJEmpsTree().getSelectionPath());
			}
		});
		return expand;
	}

	/**
	 * Collapses only the root's direct children. Each child path is built by appending the child
	 * to the root's generated path.
	 */
	private JMABMenuItem getCollapseAll() {
		Icon icon = graphic.getIconsForNavigation().getArrowLeft();
		JMABMenuItem expand = new JMABMenuItem(launcher, dict.translate("Alle Bäume schließen"), icon);
		expand.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AdmileoTreeModel treeModel = (AdmileoTreeModel) getJEmpsTree().getModel();
				Object root = treeModel.getRoot();
				TreePath generateTreePath = treeModel.generateTreePath((IAbstractPersistentEMPSObject) root);
				// The loop reads the child count of the root on every pass; with zero children,
				// nothing is collapsed.
				for (int i = 0; i < treeModel.getChildCount(root); i++) {
					Object currentObj = treeModel.getChild(root, i);
					TreePath pathByAddingChild = generateTreePath.pathByAddingChild(currentObj);
					getJEmpsTree().collapsePath(pathByAddingChild);
				}
			}
		});
		return expand;
	}

	/**
	 * Mirrors getCollapseAll but expands each direct child of the root, so only the first level
	 * below the root opens.
	 */
	private JMABMenuItem getExpandAll() {
		Icon icon = graphic.getIconsForNavigation().getArrowRight();
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Bäume öffnen"), icon);
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				AdmileoTreeModel treeModel = (AdmileoTreeModel) getJEmpsTree().getModel();
				Object root = treeModel.getRoot();
				TreePath generateTreePath = treeModel.generateTreePath((IAbstractPersistentEMPSObject) root);
				for (int i = 0; i < treeModel.getChildCount(root); i++) {
					Object currentObj = treeModel.getChild(root, i);
					TreePath pathByAddingChild = generateTreePath.pathByAddingChild(currentObj);
					getJEmpsTree().expandPath(pathByAddingChild);
				}
			}
		});
		return item;
	}

	/**
	 * Builds the mark-done item for an assignment that is not yet done.
	 */
	private JMABMenuItem getErledigt(final IAbstractBuchbareAPZuordnung mitarbeiterArbeitspaket) {
		Icon icon = graphic.getIconsForProject().getPackageGreen();
		JMABMenuItem erledigt = new JMABMenuItem(launcher, dict.translate("Erledigt"), icon);
		erledigt.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv.A_Aktionen.A_erledigt");
		erledigt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The status changes only after the user confirms. On cancel, the assignment is
				// left untouched.
				boolean bestaetigt = ErledigtSetzenDialog.askUser(parentWindow, dict, graphic);
				if (bestaetigt) {
					// Sets the same cached status instance that kontextMenue compares against, so
					// the item is not offered again once this assignment is marked done.
					mitarbeiterArbeitspaket.setStatus(apStatusErledigt);
				}
			}

		});

		return erledigt;
	}

}
