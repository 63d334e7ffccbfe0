/*
 * Builds the Swing menu items for the company tree of the Klm module. Each factory method creates
 * a KlmMenuItem, tags it with an id string and installs an action. In most of these actions,
 * valueChanged adjusts the item's text, tooltip, visibility and enabled state to the selected node
 * and the tree's company type, and actionPerformed carries out the operation. createMenu picks a
 * factory by an integer id. Selection handling always unwraps a SimpleTreeNode to its real object
 * and accepts only Company instances; conversion actions attach a shared listener to the company
 * before changing it.
 */
package de.belnevex.emps.klm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.company.tree.CompanyTree;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.wizard.new_company.NewCompanyWizard;
import de.belnevex.emps.klm.bewertung.LieferantenMerkmalEditor;
import de.belnevex.emps.klm.dialoge.ChangeKundennummerDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class KlmMenuItem extends JMABMenuItem {
	/**
	 * Delete action that follows the tree selection. Whether it is enabled depends on the tree's
	 * company type and on the selected company's SD documents or assigned persons, and it rewrites
	 * the owning menu item's text and tooltip directly through the ami reference.
	 */
	private static final class DeletePersistentAdmileoObjectActionExtension extends DeletePersistentAdmileoObjectAction implements TreeSelectionListener {

		private final KlmMenuItem ami;
		private final Klm klm;
		private final CompanyTree tree;
		private final LauncherInterface launcher;

		private DeletePersistentAdmileoObjectActionExtension(Klm klm, LauncherInterface launcher, KlmMenuItem ami, CompanyTree tree) {
			super(klm, launcher, klm, klm.tr("Firma"), klm.tr("Firma löschen") + "…");
			this.ami = ami;
			this.klm = klm;
			this.tree = tree;
			this.launcher = launcher;
			// Listens only when a tree is given; without one, no selection event from a tree
			// reaches this action.
			if (tree != null) {
				tree.addTreeSelectionListener(this);
			}
			// Starts disabled, so nothing can be deleted before the first selection event has been
			// evaluated.
			setEnabled(false);
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			// The object to delete is read from klm.getCurrentCompany() at click time, not from
			// the node seen in valueChanged, and it must be set before the inherited deletion
			// runs.
			setSelectedObject(klm.getCurrentCompany());

			super.actionPerformed(e);
		}

		@Override
		public void valueChanged(TreeSelectionEvent e) {
			// A null path means the selection was cleared, so nothing is deletable.
			if (e.getPath() == null) {
				setEnabled(false);

			}
			else {
				Company comp = null;

				Object lastPathComponent = (e.getPath() != null) ? e.getPath().getLastPathComponent() : null;
				// Tree nodes may wrap the domain object; unwrap so the Company check below sees
				// the real object.
				if (lastPathComponent instanceof SimpleTreeNode) {
					lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
				}

				if (lastPathComponent instanceof Company) {
					comp = (Company) lastPathComponent;
				}

				if (comp != null) {
					// Customers and offer customers are deletable only without SD documents; for
					// example, a customer with 2 entries in getSDBelege() stays disabled.
					if (tree.getTyp() == Company.TYP.KUNDE || tree.getTyp() == Company.TYP.ANGEBOTSKUNDE) {
						// KUNDE
						ami.setToolTipText(null);
						ami.setText( klm.tr("Kunden löschen") + "…");
						if (comp.getSDBelege().size() != 0) {
							setEnabled(false);

						}
						else {
							setEnabled(true);
						}
					}
					else if (tree.getTyp() == Company.TYP.MATERIALLIEFERANT) {
						//MATERIALLIEFERANT
						ami.setToolTipText(null);
						ami.setText(klm.tr("Lieferanten löschen") + "…");
						setEnabled(true);
					}
					else if (tree.getTyp() == Company.TYP.REM) {
						// REM
						ami.setToolTipText(klm.tr("Lieferanten löschen"), String.format(klm.tr("%1$s-Lieferanten können nicht gelöscht werden."), launcher.translateModul("REM")));
						// REM suppliers are never deletable here; the tooltip names the translated
						// REM module as the reason.
						ami.setText(klm.tr("Lieferanten löschen") + "…");
						setEnabled(false);

					}
					else if (tree.getTyp() == Company.TYP.FLM) {
						// FLM
						if (comp.getAllPersonen().size() == 0) {
							//FLM ohne Ansprechpartner
							ami.setToolTipText(null);
							// An FLM supplier with zero assigned persons can be deleted; with one
							// or more persons the item stays disabled and the tooltip explains
							// that they can only be removed in FLM.
							ami.setText(klm.tr("Lieferanten löschen") + "…");
							setEnabled(true);
						}
						else {
							//FLM mit Ansprechpartner
							ami.setToolTipText(klm.tr("Lieferanten löschen"), klm.tr("<html>Der FLM-Lieferant kann nicht gelöscht werden,<br>da ein oder mehrere Personen zugeordnet sind.<br>Diese können nur im FLM gelöscht werden.</html>"));
							ami.setText(klm.tr("Lieferanten löschen") + "…");
							setEnabled(false);
						}

					}
					else {
						// Any other tree type clears the label and disables the item.
						ami.setToolTipText(null);
						ami.setText(null);
						setEnabled(false);
					}
				}
				else {
					// The selected node is not a Company, for example a grouping node, so deletion
					// is disabled.
					setEnabled(false);
				}
			}
		}
	}

	/**
	 * Package-visible static listener field shared by all instances; it starts as null.
	 */
	static EMPSObjectListener michLoeschtKeiner = null;

	private static final long serialVersionUID = 1L;
	/**
	 * Ids accepted by createMenu, each selecting one factory; the values are not contiguous, since
	 * 3 and 5 are unused.
	 */
	public static final int NEU_KUNDE = 1;
	public static final int DEL_KUNDE = 2;
	public static final int CONVERT_KUNDE = 4;
	public static final int OPEN_FLM = 6;
	public static final int OPEN_LME = 7;
	public static final int CONVERT_REM_OR_MAT_TO_FLM = 8;
	public static final int CONVERT_FLM_TO_REM = 9;
	public static final int KUNDENNUMMER_AENDERN=10;
	public static final int CONVERT_FLM_TO_MAT = 11;

	/**
	 * Private, so instances come only from the static factories; the launcher is passed in as the
	 * RRMHandler.
	 */
	private KlmMenuItem(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	@Override
	public void setAction(final Action a) {
		super.setAction(a);
	}


	/**
	 * Creates one new MyEmpsObjectListener per call and passes it only to the four conversion
	 * factories. An unknown id such as 3 falls to the default branch and returns null, so callers
	 * must check the result.
	 */
	public static JMABMenuItem createMenu(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, int menuId, String text) {

		MyEmpsObjectListener myListener = new MyEmpsObjectListener(kdm);

		JMABMenuItem result = null;
		switch (menuId) {
			case NEU_KUNDE:
				result = createMenuItemCreate(kdm, launcher, tree, text);
				break;
			case DEL_KUNDE:
				result = createMenuItemDelete(kdm, launcher, tree);
				break;
			case CONVERT_KUNDE:
				result = createMenuItemConvert2Kunde(kdm, launcher, tree, text, myListener);
				break;
			case OPEN_FLM:
				result = createMenuItemOpenFlm(kdm, launcher, tree, text);
				break;
			case OPEN_LME:
				result = createMenuItemOpenLieferantenmerkmalEditor(kdm, launcher, tree, text);
				break;
			case CONVERT_REM_OR_MAT_TO_FLM:
				result = createMenuItemConvert2Flm(kdm, launcher, tree, text, myListener);
				break;
			case CONVERT_FLM_TO_REM:
				result = createMenuItemConvertFlm2Rem(kdm, launcher, tree, text, myListener);
				break;
			case KUNDENNUMMER_AENDERN:
				result = createMenuItemKundennummerAendern(kdm, launcher, tree, text);
				break;
			case CONVERT_FLM_TO_MAT:
				result = createMenuItemConvertFlm2Material(kdm, launcher, tree, text, myListener);
				break;
			default:
				break;
		}

		return result;

	}

	/**
	 * Item that opens the new-company wizard. On each selection event it relabels both itself and
	 * the menu bar's customer menu to match the tree type; in the REM tree it is disabled with a
	 * tooltip saying such companies can only be created in the REM module.
	 */
	public static JMABMenuItem createMenuItemCreate(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text) {
		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenAnlegen");

		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The company type is read from kdm.getTree() at click time, so the wizard opens
				// for the type shown then; the wizard object is not kept.
				new NewCompanyWizard(kdm, launcher, kdm.getTree().getTyp(), null);
			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				final Company.TYP typ = tree.getTyp();
				if (typ == Company.TYP.KUNDE) {
					ami.setEnabled(true);

					// The menu bar can be absent, so its header is renamed only when it exists.
					if (kdm.getKdmMenuBar() != null)
						kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Kunde"));
					ami.setToolTipText(null);
					ami.setText(kdm.tr("Kunden anlegen") + "…");

				}
				else if (typ == Company.TYP.ANGEBOTSKUNDE) {
					ami.setEnabled(true);
					if (kdm.getKdmMenuBar() != null)
						kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Angebotskunde"));
					ami.setToolTipText(null);
					ami.setText(kdm.tr("Angebotskunden anlegen") + "…");

				}
				else if (typ == Company.TYP.MATERIALLIEFERANT) {
					ami.setEnabled(true);
					if (kdm.getKdmMenuBar() != null)
						kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Material-Lieferant"));
					ami.setToolTipText(null);
					ami.setText(kdm.tr("Material-Lieferanten anlegen") + "…");

				}
				else if(typ == Company.TYP.FLM){
					ami.setEnabled(true);
					if (kdm.getKdmMenuBar() != null)
						kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Fremdleistungs-Lieferant"));


					ami.setToolTipText(null);
					ami.setText(kdm.tr("Fremdleistungs-Lieferanten anlegen") + "…");
				}else if (typ == Company.TYP.REM) {
					if (kdm.getKdmMenuBar() != null)
						kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Resümee-Lieferant"));

					ami.setEnabled(false);
					// Two-argument tooltip: a title plus the explanation of why creation is
					// blocked.
					ami.setToolTipText(String.format(kdm.tr("%1$s-Lieferanten anlegen"), launcher.translateModul("REM")),
							String.format(kdm.tr("Resümee-Firmen können nur im %1s (%2s) angelegt werden."),
									launcher.translateModul("REM"), launcher.translateModulKuerzel("REM")));
					ami.setText(String.format(kdm.tr("%1$s-Lieferanten anlegen") + "…", launcher.translateModul("REM")));
				}
			}
		});

		// Enabled from the start, before any selection event has set the type-specific label.
		ami.setEnabled(true);

		return ami;
	}

	/**
	 * Delete item whose action registers itself with the tree and manages its own enabled state
	 * and label.
	 */
	public static JMABMenuItem createMenuItemDelete(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree) {

		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenLoeschen");

		DeletePersistentAdmileoObjectActionExtension action = new DeletePersistentAdmileoObjectActionExtension(kdm, launcher, ami, tree);
		ami.setAction(action);

		return ami;
	}

	/**
	 * Item that toggles a customer between an active customer and an offer customer by flipping
	 * isAngebotsKunde.
	 */
	public static JMABMenuItem createMenuItemConvert2Kunde(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text, final MyEmpsObjectListener myListener) {
		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");

		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForNavigation().getRefresh()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Casts without checks; the item is enabled only after valueChanged has seen a
				// Company as the last node of a non-null path.
				Object lastPathComponent = tree.getSelectionPath().getLastPathComponent();
				if (lastPathComponent instanceof SimpleTreeNode) {
					lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
				}
				Company comp = (Company) lastPathComponent;
				// The listener is attached before the flag is flipped, so an event raised by the
				// setter can reach it.
				comp.addEMPSObjectListener(myListener);
				comp.setIsAngebotsKunde(!comp.getIsAngebotsKunde());

				// Disabled after one toggle so that a second click cannot flip it back; the next
				// selection event re-evaluates it.
				ami.setEnabled(false);

			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Shown only in customer and offer-customer trees; other trees hide it.
				if (tree.getTyp() == Company.TYP.KUNDE || tree.getTyp() == Company.TYP.ANGEBOTSKUNDE) {
					ami.setVisible(true);
				}
				else {
					ami.setVisible(false);
				}

				if (e.getPath() == null) {
					ami.setEnabled(false);
				}
				else {
					Company comp = null;

					Object lastPathComponent = e.getPath().getLastPathComponent();
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}

					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}

					if (comp != null) {
						// Convertible only with a customer number and no SD documents. The label
						// names the target state: an offer customer shows "In aktiven Kunden
						// umwandeln", and an active one shows the reverse.
						if (comp.getKundennummer() != null
								&& comp.getSDBelege().isEmpty()) {

							ami.setEnabled(true);

							if (comp.getIsAngebotsKunde()) {
								ami.setToolTipText(kdm.tr("In aktiven Kunden umwandeln"));
								ami.setText(kdm.tr("In aktiven Kunden umwandeln"));
							}
							else {
								ami.setToolTipText(kdm.tr("In Angebots-Kunden umwandeln"));
								ami.setText(kdm.tr("In Angebots-Kunden umwandeln"));
							}
						}
						else {
							// A company without a number or with documents keeps the item disabled
							// and drops the tooltip.
							ami.setEnabled(false);
							ami.setToolTipText(null);
						}
					}
					else {
						ami.setEnabled(false);
					}
				}
			}
		});
		ami.setEnabled(false);
		return ami;
	}

	/**
	 * Item that opens the selected FLM company in the FLM module; comp caches the company from the
	 * last selection event for use on click.
	 */
	public static JMABMenuItem createMenuItemOpenFlm(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text) {
		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("M_FLM");

		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
			private Company comp;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (comp != null) {
					HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					// The FLM module receives the company under the OBJECT key.
					paramMap.put(ModuleInterface.OBJECT, comp);
					// Launches the module by its key with the company as its only parameter;
					// nothing happens if no company is cached.
					launcher.launchModule("FLM", paramMap);
				}

			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				final Company.TYP typ = tree.getTyp();
				// Only the FLM tree shows this item; any other type hides it and blanks its label.
				if (typ == Company.TYP.FLM) {
					Object lastPathComponent = e.getPath().getLastPathComponent();
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}
					else {
						comp = null;
					}

					if (comp != null) {

						// The localized pattern is filled with the translated module name, and the
						// result serves as both text and tooltip.
						String openInFlm = kdm.tr("öffne in %1$s");
						openInFlm = String.format(openInFlm, launcher.translateModul("FLM"));

						ami.setVisible(true);
						ami.setEnabled(true);
						ami.setToolTipText(openInFlm);
						ami.setText(openInFlm);

					}
					else {
						// A non-company selection leaves the item visible but disabled, with an
						// empty label.
						ami.setEnabled(false);
						ami.setToolTipText("");
						ami.setText(kdm.tr(""));
					}
				}
				else {
					ami.setVisible(false);
					ami.setToolTipText("");
					ami.setText(kdm.tr(""));
				}
			}});
		ami.setEnabled(true);
		return ami;
	}



	/**
	 * Converts a REM supplier or a material supplier into an FLM supplier by setting showInFlm to
	 * true on the cached selection.
	 */
	public static JMABMenuItem createMenuItemConvert2Flm(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text, final MyEmpsObjectListener myListener) {

		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
			private Company comp;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (comp != null) {
					comp.addEMPSObjectListener(myListener);
					// Setting the flag is the whole conversion; the listener was attached just
					// before it.
					comp.setShowInFlm(true);
				}

			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				final Company.TYP typ = tree.getTyp();
				// Visible only in the REM and material-supplier trees.
				if (typ == Company.TYP.REM || typ == Company.TYP.MATERIALLIEFERANT) {

					Object lastPathComponent = (e.getPath() != null) ? e.getPath().getLastPathComponent() : null;
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}
					else {
						comp = null;
					}

					if (comp != null) {
						ami.setVisible(true);
						ami.setEnabled(true);
						ami.setToolTipText(null);
						ami.setText(kdm.tr("Konvertiere in Fremdleistungsfirma"));
					}
					else {
						// No company is selected: disable and clear the label, but leave the item
						// visible.
						ami.setEnabled(false);
						ami.setToolTipText(null);
						ami.setText(null);
					}
				}
				else {
					ami.setVisible(false);
					ami.setToolTipText(null);
					ami.setText(null);
				}
			}

		});
		ami.setEnabled(true);
		return ami;
	}


	/**
	 * Converts an FLM supplier into a REM supplier, which this code allows only while at least one
	 * person is assigned to the company.
	 */
	public static JMABMenuItem createMenuItemConvertFlm2Rem(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text, final MyEmpsObjectListener myListener) {

		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
			private Company comp;


			// These strings are built once, when the anonymous action is constructed, with the
			// translator in effect at that time.
			private final String name = kdm.tr(Company.TYP.REM.getName());
			private final String title = String.format(kdm.tr("Konvertiere in %s"), name);
			private final String tooltip = String.format(kdm.tr("Konvertiert die Firma in einen %s.<br>Dies ist nur möglich wenn Personen zugeordnet sind."), name);
			private final String tooltipError = String.format(kdm.tr("Konvertierung in %s nicht möglich, da der Firma keine Personen zugeordnet sind."), name);

			@Override
			public void actionPerformed(ActionEvent e) {
				if (comp != null) {
					// The person check is repeated at click time because the cached company may
					// have changed since the selection event; if it has no persons, an error
					// dialog is shown and the item is disabled.
					if (!comp.getAllPersonen().isEmpty()) {
						comp.addEMPSObjectListener(myListener);
						comp.convertToREM();
					}else {
						UiUtils.showMessageDialog(kdm,tooltipError,JOptionPane.ERROR_MESSAGE, kdm.getTranslator());
						ami.setEnabled(false);
					}
				}
			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				Company.TYP typ = tree.getTyp();
				if (typ == Company.TYP.FLM) {
					Object lastPathComponent = (e.getPath() != null) ? e.getPath().getLastPathComponent() : null;
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}
					else {
						comp = null;
					}

					ami.setText(title);
					ami.setVisible(true);

					// Enabled only for a selected company with at least one person; in every FLM
					// case the label and the explanatory tooltip stay set.
					if (comp != null && !comp.getAllPersonen().isEmpty()) {
						ami.setEnabled(true);
						ami.setToolTipText(title, tooltip);
					}
					else {
						ami.setEnabled(false);
						ami.setToolTipText(title, tooltip);
					}
				}
				else {
					ami.setVisible(false);
					ami.setToolTipText("");
					ami.setText(kdm.tr(""));
				}
			}
		});
		ami.setEnabled(true);
		return ami;
	}

	/**
	 * The inverse of the REM conversion: an FLM company becomes a material supplier by clearing
	 * showInFlm, which is allowed only while no persons are assigned.
	 */
	public static JMABMenuItem createMenuItemConvertFlm2Material(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text, final MyEmpsObjectListener myListener) {

		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
			private Company comp;

			private final String name = kdm.tr(Company.TYP.MATERIALLIEFERANT.getName());
			private final String title = String.format(kdm.tr("Konvertiere in %s"), name);
			private final String tooltip = String.format(kdm.tr("Konvertiert die Firma in einen %s.<br>Dies ist nur möglich solange keine Personen zugeordnet sind."), name);
			private final String tooltipError = String.format(kdm.tr("Konvertierung in %s nicht möglich, da der Firma Personen zugeordnet sind."), name);

			@Override
			public void actionPerformed(ActionEvent e) {
				if (comp != null) {
					// Rechecked on click for the same reason as the selection test; if persons are
					// assigned, an error dialog appears and the item is disabled.
					if (comp.getAllPersonen().isEmpty()) {
						comp.addEMPSObjectListener(myListener);
						comp.setShowInFlm(false);
					}else {
						UiUtils.showMessageDialog(kdm,tooltipError,JOptionPane.ERROR_MESSAGE, kdm.getTranslator());
						ami.setEnabled(false);
					}
				}

			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				final Company.TYP typ = tree.getTyp();
				if (typ == Company.TYP.FLM) {
					Object lastPathComponent = (e.getPath() != null) ? e.getPath().getLastPathComponent() : null;
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}
					else {
						comp = null;
					}

					ami.setText(title);
					ami.setVisible(true);

					// When the selection is not a Company, the enabled state and tooltip keep
					// whatever the previous event set.
					if (comp != null) {
						if (comp.getAllPersonen().isEmpty()) {
							ami.setEnabled(true);
							ami.setToolTipText(title, tooltip);
						}else {
							ami.setEnabled(false);
							// The disabled state shows the error text as tooltip, so the user sees
							// why the conversion is blocked.
							ami.setToolTipText(title, tooltipError);
						}
					}

				}
				else {
					ami.setVisible(false);
					ami.setToolTipText(null);
					ami.setText(null);
				}
			}
		});
		ami.setEnabled(true);
		return ami;
	}

	/**
	 * Item that opens the supplier feature editor regardless of selection; its empty valueChanged
	 * leaves the text, tooltip and enabled state set here fixed.
	 */
	public static JMABMenuItem createMenuItemOpenLieferantenmerkmalEditor(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text) {
		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("M_KDM.F_Bewertung.A_MerkmalEditor");

		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForAnything().getMerkmal()) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Obtains the editor through getInstance with launcher and kdm; the returned
				// instance is not kept.
				LieferantenMerkmalEditor.getInstance(launcher, kdm);
			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {

			}
		});
		ami.setEnabled(true);
		ami.setToolTipText(kdm.tr("Lieferantenmerkmaleditor öffnen"));
		return ami;
	}



	/**
	 * Item for changing a company's number; it is the only factory declared to return KlmMenuItem
	 * and works in every tree type.
	 */
	public static KlmMenuItem createMenuItemKundennummerAendern(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, String text) {
		final KlmMenuItem ami = new KlmMenuItem(launcher);
		ami.setEMPSModulAbbildId("$KLMKundenNummerAendern");
		ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconEdit()) {
			private Company comp;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (comp != null) {
					new ChangeKundennummerDialog(launcher, kdm, comp);
				}
			}

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				{
					// The path is null-checked here, so a cleared selection falls through to the
					// hidden state below.
					Object lastPathComponent = (e.getPath() != null) ? e.getPath().getLastPathComponent() : null;
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					}
					else {
						comp = null;
					}

					if (comp != null) {
						ami.setVisible(true);
						// The label follows the company, not the tree: isKunde selects
						// "Kundennummer ändern", otherwise "Lieferantennummer ändern".
						if (comp.isKunde()) {
							ami.setText(kdm.tr("Kundennummer ändern") + "…");
						}else {
							ami.setText(kdm.tr("Lieferantennummer ändern") + "…");
						}
						ami.setEnabled(true);
					}
					else {
						// Hidden and disabled unless a Company is selected, so the dialog is never
						// opened without a company.
						ami.setEnabled(false);
						ami.setVisible(false);
					}
				}
			}

		});
		// Enabled initially; the first selection event hides it if no company is selected.
		ami.setEnabled(true);
		return ami;
	}


}
