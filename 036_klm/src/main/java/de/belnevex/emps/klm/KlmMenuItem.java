/*
 * Builds the menu items of the customer and supplier module, one item per menu id. Each item gets
 * an anonymous action that runs the command and, through valueChanged, reacts to selection changes
 * in the company tree. Most valueChanged bodies read the tree's current company type and the
 * selected node, unwrapping a SimpleTreeNode to its real object, and then set the item's enabled
 * state, visibility, text and tooltip. Actions that change a company first attach a listener,
 * created once per createMenu call, to that company and then change it. An id with no matching
 * case returns null.
 */
package de.belnevex.emps.klm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.company.tree.CompanyTree;
import de.belnevex.emps.base.ui.dialog.wizard.new_company.NewCompanyWizard;
import de.belnevex.emps.klm.bewertung.LieferantenMerkmalEditor;
import de.belnevex.emps.klm.dialoge.ChangeKundennummerDialog;
import de.belnevex.emps.klm.dialoge.KundeLoeschenDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;

/**
 * Menu item whose only constructor is private, so instances come only from the createMenu factory.
 */
public class KlmMenuItem extends JMABMenuItem {
	static EMPSObjectListener michLoeschtKeiner = null;

	private static final long serialVersionUID = 1L;
	/**
	 * Ids accepted by createMenu as menuId; 3 and 5 are not defined, so passing them, like any
	 * other unlisted value, yields null.
	 */
	public static final int NEU_KUNDE = 1;
	public static final int DEL_KUNDE = 2;
	public static final int CONVERT_KUNDE = 4;
	public static final int OPEN_FLM = 6;
	public static final int OPEN_LME = 7;
	public static final int CONVERT_REM_OR_MAT_TO_FLM = 8;
	public static final int CONVERT_FLM_TO_REM = 9;
	public static final int KUNDENNUMMER_AENDERN = 10;
	public static final int CONVERT_FLM_TO_MAT = 11;

	/**
	 * createMenu passes the launcher here, so every LauncherInterface it receives must also be an
	 * RRMHandler.
	 */
	private KlmMenuItem(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	@Override
	public void setAction(Action action) {
		super.setAction(action);
	}

	/**
	 * The listener is created on every call, so each item gets its own instance and the items
	 * never share one. For a menuId outside the cases below, the listener is still created, but
	 * null is returned.
	 */
	public static JMABMenuItem createMenu(final Klm kdm, final LauncherInterface launcher, final CompanyTree tree, int menuId, String text) {
		final MyEmpsObjectListener myListener = new MyEmpsObjectListener(kdm);
		switch (menuId) {
		case NEU_KUNDE: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenAnlegen");
			// The wizard is opened for the tree's current company type, not for the selected node,
			// so this command ignores the selection.
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {

				public void actionPerformed(ActionEvent e) {
					new NewCompanyWizard(kdm, launcher, kdm.getTree().getTyp(), null);
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company.TYP typ = tree.getTyp();
					if (typ == Company.TYP.KUNDE) {
						ami.setEnabled(true);
						if (kdm.getKdmMenuBar() != null) {
							kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Kunde"));
						}
						ami.setToolTipText(null);
						ami.setText(kdm.tr("Kunden anlegen") + '\u2026');
					} else if (typ == Company.TYP.ANGEBOTSKUNDE) {
						ami.setEnabled(true);
						if (kdm.getKdmMenuBar() != null) {
							kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Angebotskunde"));
						}
						ami.setToolTipText(null);
						ami.setText(kdm.tr("Angebotskunden anlegen") + '\u2026');
					} else if (typ == Company.TYP.MATERIALLIEFERANT) {
						ami.setEnabled(true);
						if (kdm.getKdmMenuBar() != null) {
							kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Material-Lieferant"));
						}
						ami.setToolTipText(null);
						ami.setText(kdm.tr("Material-Lieferanten anlegen") + '\u2026');
					} else if (typ == Company.TYP.FLM) {
						ami.setEnabled(true);
						if (kdm.getKdmMenuBar() != null) {
							kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Fremdleistungs-Lieferant"));
						}
						ami.setToolTipText(null);
						ami.setText(kdm.tr("Fremdleistungs-Lieferanten anlegen") + '\u2026');
					} else if (typ == Company.TYP.REM) {
						if (kdm.getKdmMenuBar() != null) {
							kdm.getKdmMenuBar().getMKunde().setText(kdm.tr("Resümee-Lieferant"));
						}
						ami.setEnabled(false);
						ami.setToolTipText(String.format(kdm.tr("%1$s-Lieferanten anlegen"), launcher.translateModul("REM")),
							String.format(kdm.tr("Resümee-Firmen können nur im %1s (%2s) angelegt werden."), launcher.translateModul("REM"),
								launcher.translateModulKuerzel("REM")));
						ami.setText(String.format(kdm.tr("%1$s-Lieferanten anlegen") + '\u2026', launcher.translateModul("REM")));
					}
				}
			});
			// Enabled before the first selection event, so the item is usable before valueChanged
			// has ever run.
			ami.setEnabled(true);
			return ami;
		}
		case DEL_KUNDE: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenLoeschen");
			// Enablement here goes through the action's own setEnabled; a Swing menu item bound to
			// an action follows the action's enabled property.
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconDelete()) {

				public void actionPerformed(ActionEvent e) {
					new KundeLoeschenDialog(kdm, kdm.getCurrentCompany());
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// With no selection path there is nothing to delete, so the action is
					// disabled.
					if (e.getPath() == null) {
						setEnabled(false);
					} else {
						Company comp = null;
						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath() != null ? e.getPath().getLastPathComponent() : null;

						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}

						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}

						if (selectionIsACompany) {
							// Customers and quote customers can be deleted only while getSDBelege
							// is empty; for example, a customer with 3 SD documents gets the menu
							// disabled.
							if (tree.getTyp() == Company.TYP.KUNDE || tree.getTyp() == Company.TYP.ANGEBOTSKUNDE) {
								ami.setToolTipText(null);
								ami.setText(kdm.tr("Kunden löschen") + '\u2026');
								if (comp.getSDBelege().size() != 0) {
									setEnabled(false);
								} else {
									setEnabled(true);
								}
							} else if (tree.getTyp() == Company.TYP.MATERIALLIEFERANT) {
								ami.setToolTipText(null);
								ami.setText(kdm.tr("Lieferanten löschen") + '\u2026');
								setEnabled(true);
							} else if (tree.getTyp() == Company.TYP.REM) {
								ami.setToolTipText(kdm.tr("Lieferanten löschen"),
									String.format(kdm.tr("%1$s-Lieferanten können nicht gelöscht werden."), launcher.translateModul("REM")));
								ami.setText(kdm.tr("Lieferanten löschen") + '\u2026');
								setEnabled(false);
							} else if (tree.getTyp() == Company.TYP.FLM) {
								// An FLM supplier can be deleted only with zero persons assigned;
								// otherwise the tooltip explains that the persons must be removed
								// in FLM.
								if ((comp).getAllPersonen().size() == 0) {
									ami.setToolTipText(null);
									ami.setText(kdm.tr("Lieferanten löschen") + '\u2026');
									setEnabled(true);
								} else {
									ami.setToolTipText(kdm.tr("Lieferanten löschen"),
										kdm.tr("<html>Der FLM-Lieferant kann nicht gelöscht werden,<br>da ein oder mehrere Personen zugeordnet sind.<br>Diese können nur im FLM gelöscht werden.</html>"));
									ami.setText(kdm.tr("Lieferanten löschen") + '\u2026');
									setEnabled(false);
								}
							} else {
								ami.setToolTipText(null);
								ami.setText(null);
								setEnabled(false);
							}
						} else {
							setEnabled(false);
						}
					}
				}
			});
			// Starts disabled with a default tooltip until a selection event enables it.
			ami.setToolTipText(kdm.tr("Kunden löschen"));
			ami.setEnabled(false);
			return ami;
		}
		case CONVERT_KUNDE: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForNavigation().getRefresh()) {

				// Reads the tree's current selection instead of a cached company, and casts
				// without a type check. It relies on valueChanged having enabled the item only
				// when the selection's real object was a Company.
				public void actionPerformed(ActionEvent e) {
					Company comp;
					Object lastPathComponent = tree.getSelectionPath().getLastPathComponent();
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					comp = (Company) lastPathComponent;
					// The listener is attached before the flag is flipped, so it is registered
					// when the change happens.
					comp.addEMPSObjectListener(myListener);
					comp.setIsAngebotsKunde(!comp.getIsAngebotsKunde());
					// Disabling after the toggle stops a second click from flipping the flag back
					// before a new selection event re-evaluates the item.
					ami.setEnabled(false);
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company comp;
					Company.TYP typ = tree.getTyp();
					// Visibility depends only on the tree type and is decided before the path
					// check, so the item hides in supplier trees even with no selection.
					if (typ == Company.TYP.KUNDE || typ == Company.TYP.ANGEBOTSKUNDE) {
						ami.setVisible(true);
					} else {
						ami.setVisible(false);
					}
					if (e.getPath() == null) {
						ami.setEnabled(false);
					} else {
						comp = null;
						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath().getLastPathComponent();

						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}

						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}

						// When the selection is not a company, the item is disabled and the tooltip
						// keeps whatever the previous selection left behind.
						if (selectionIsACompany && comp != null) {
							// Conversion needs a customer number and no SD documents. The label
							// names the target state: a quote customer is offered "active", any
							// other customer is offered "quote customer".
							if (comp.getKundennummer() != null) {
								if (comp.getSDBelege().isEmpty()) {
									ami.setEnabled(true);
									if (comp.getIsAngebotsKunde()) {
										ami.setToolTipText(kdm.tr("In aktiven Kunden umwandeln"));
										ami.setText(kdm.tr("In aktiven Kunden umwandeln"));
									} else {
										ami.setToolTipText(kdm.tr("In Angebots-Kunden umwandeln"));
										ami.setText(kdm.tr("In Angebots-Kunden umwandeln"));
									}
								} else {
									// Tooltip cleared, but the text stays from the last selection
									// that allowed conversion.
									ami.setEnabled(false);
									ami.setToolTipText(null);
								}
							} else {
								ami.setEnabled(false);
								ami.setToolTipText(null);
							}
						} else {
							ami.setEnabled(false);
						}
					}
				}
			});
			ami.setEnabled(false);
			return ami;
		}
		case OPEN_FLM: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("M_FLM");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
				// Cached by valueChanged; actionPerformed uses this instead of reading the tree
				// again.
				private Company comp;

				public void actionPerformed(ActionEvent e) {
					// Without a cached company the click does nothing.
					if (comp != null) {
						HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
						// The company is passed to FLM under the OBJECT key of the parameter map.
						paramMap.put(ModuleInterface.OBJECT, (Object) comp);
						launcher.launchModule("FLM", paramMap);
					}
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company.TYP typ = tree.getTyp();
					String openInFlm;
					// Only FLM trees show this item; the path is read without a null check, unlike
					// the other items.
					if (typ == Company.TYP.FLM) {
						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath().getLastPathComponent();
						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}
						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}
						if (selectionIsACompany && comp != null) {
							// The translated pattern is filled with the translated FLM module
							// name, so the label follows the user's language.
							openInFlm = kdm.tr("öffne in %1$s");
							openInFlm = String.format(openInFlm, launcher.translateModul("FLM"));
							ami.setVisible(true);
							ami.setEnabled(true);
							ami.setToolTipText(openInFlm);
							ami.setText(openInFlm);
						} else {
							ami.setEnabled(false);
							ami.setToolTipText("");
							ami.setText(kdm.tr(""));
						}
					} else {
						ami.setVisible(false);
						ami.setToolTipText("");
						ami.setText(kdm.tr(""));
					}
				}
			});
			ami.setEnabled(true);
			return ami;
		}

		case OPEN_LME: {
			KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("M_KDM.F_Bewertung.A_MerkmalEditor");
			// Its valueChanged is empty, so the item stays enabled and visible whatever is
			// selected.
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForAnything().getMerkmal()) {

				public void actionPerformed(ActionEvent e) {
					// Delegates to LieferantenMerkmalEditor.getInstance with the launcher and
					// module.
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
		case CONVERT_REM_OR_MAT_TO_FLM: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
				// Last company seen by valueChanged, or null when the selection was not a company.
				private Company comp;

				public void actionPerformed(ActionEvent e) {
					if (comp != null) {
						// The listener is attached first, then the company is flagged to show in
						// FLM.
						comp.addEMPSObjectListener(myListener);
						comp.setShowInFlm(true);
					}
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company.TYP typ = tree.getTyp();
					// Only REM and material supplier trees offer conversion to an FLM company.
					if (typ == Company.TYP.REM || typ == Company.TYP.MATERIALLIEFERANT) {

						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath() != null ? e.getPath().getLastPathComponent() : null;

						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}

						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}

						if (selectionIsACompany && comp != null) {
							ami.setVisible(true);
							ami.setEnabled(true);
							ami.setToolTipText(null);
							ami.setText(kdm.tr("Konvertiere in Fremdleistungsfirma"));
						} else {
							ami.setEnabled(false);
							ami.setToolTipText(null);
							ami.setText(null);
						}
					} else {
						ami.setVisible(false);
						ami.setToolTipText(null);
						ami.setText(null);
					}
				}
			});
			ami.setEnabled(true);
			return ami;
		}
		case CONVERT_FLM_TO_REM: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
				private Company comp;
				// Label strings are built once, when the action is created, from the translated
				// REM type name; they do not update later.
				private final String name = kdm.tr(Company.TYP.REM.getName());
				private final String title = String.format(kdm.tr("Konvertiere in %s"), name);
				private final String tooltip = String.format(kdm.tr("Konvertiert die Firma in einen %s.<br>Dies ist nur möglich wenn Personen zugeordnet sind."), name);
				private final String tooltipError = String.format(kdm.tr("Konvertierung in %s nicht möglich, da der Firma keine Personen zugeordnet sind."), name);

				public void actionPerformed(ActionEvent e) {
					if (comp != null) {
						// The person check is repeated at click time because the company's persons
						// may have changed since the selection event. If there are none, an error
						// dialog is shown and the item is disabled.
						if (!comp.getAllPersonen().isEmpty()) {
							comp.addEMPSObjectListener(myListener);
							comp.convertToREM();
						} else {
							UiUtils.showMessageDialog(kdm, tooltipError, JOptionPane.ERROR_MESSAGE, kdm.getTranslator());
							ami.setEnabled(false);
						}
					}
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company.TYP typ = tree.getTyp();
					if (typ == Company.TYP.FLM) {
						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath() != null ? e.getPath().getLastPathComponent() : null;
						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}
						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}
						// Text and visibility are set before the decision, so the item always
						// shows its title in FLM trees.
						ami.setText(title);
						ami.setVisible(true);
						// Enabled only when the company has persons; for example, 2 persons enable
						// it and 0 disable it. The same tooltip is used in both cases.
						if (comp != null && !comp.getAllPersonen().isEmpty()) {
							ami.setEnabled(true);
							ami.setToolTipText(title, tooltip);
						} else {
							ami.setEnabled(false);
							ami.setToolTipText(title, tooltip);
						}
					} else {
						ami.setVisible(false);
						ami.setToolTipText("");
						ami.setText(kdm.tr(""));
					}
				}
			});
			ami.setEnabled(true);
			return ami;
		}
		case KUNDENNUMMER_AENDERN: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenNummerAendern");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconEdit()) {
				// Cached selection; actionPerformed opens the dialog only when it is non-null.
				private Company comp;

				public void actionPerformed(ActionEvent e) {
					if (comp != null) {
						new ChangeKundennummerDialog(launcher, kdm, comp);
					}
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Unlike the conversion items, this does not depend on the tree type; any
					// selected company makes the item visible.
					Object lastPathComponent = e.getPath() != null ? e.getPath().getLastPathComponent() : null;
					if (lastPathComponent instanceof SimpleTreeNode) {
						lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
					}
					if (lastPathComponent instanceof Company) {
						comp = (Company) lastPathComponent;
					} else {
						comp = null;
					}

					if (comp != null) {
						ami.setVisible(true);
						// The label names a customer number or a supplier number depending on
						// isKunde.
						if (comp.isKunde()) {
							ami.setText(kdm.tr("Kundennummer ändern") + '\u2026');
						} else {
							ami.setText(kdm.tr("Lieferantennummer ändern") + '\u2026');
						}
						ami.setEnabled(true);
					} else {
						ami.setEnabled(false);
						ami.setVisible(false);
					}
				}

			});
			ami.setEnabled(true);
			return ami;
		}
		case CONVERT_FLM_TO_MAT: {
			final KlmMenuItem ami = new KlmMenuItem(launcher);
			ami.setEMPSModulAbbildId("$KLMKundenKonvertieren");
			ami.setAction(new ApmAbstractAction(kdm, tree, text, kdm.getGraphic().getIconsForProject().getKundeExtern().getIconAdd()) {
				private Company comp;

				// Built once from the translated material supplier type name. This mirrors the
				// conversion to REM, but the person rule is reversed.
				private final String name = kdm.tr(Company.TYP.MATERIALLIEFERANT.getName());
				private final String title = String.format(kdm.tr("Konvertiere in %s"), name);
				private final String tooltip = String.format(kdm.tr("Konvertiert die Firma in einen %s.<br>Dies ist nur möglich solange keine Personen zugeordnet sind."),
					name);
				private final String tooltipError = String.format(kdm.tr("Konvertierung in %s nicht möglich, da der Firma Personen zugeordnet sind."), name);

				public void actionPerformed(ActionEvent e) {
					if (comp != null) {
						// Conversion back to a material supplier is allowed only while no persons
						// are assigned. It clears the FLM flag that CONVERT_REM_OR_MAT_TO_FLM
						// sets.
						if (comp.getAllPersonen().isEmpty()) {
							comp.addEMPSObjectListener(myListener);
							comp.setShowInFlm(false);
						} else {
							UiUtils.showMessageDialog(kdm, tooltipError, JOptionPane.ERROR_MESSAGE, kdm.getTranslator());
							ami.setEnabled(false);
						}
					}
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Company.TYP typ = tree.getTyp();
					if (typ == Company.TYP.FLM) {
						boolean selectionIsACompany = false;
						Object lastPathComponent = e.getPath() != null ? e.getPath().getLastPathComponent() : null;
						if (lastPathComponent instanceof SimpleTreeNode) {
							lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
						}
						if (lastPathComponent instanceof Company) {
							selectionIsACompany = true;
							comp = (Company) lastPathComponent;
						} else {
							selectionIsACompany = false;
							comp = null;
						}
						ami.setText(title);
						ami.setVisible(true);
						// With no company the method returns early and leaves the enabled state
						// and tooltip from the previous selection.
						if (comp == null) {
							return;
						}
						// Zero persons enable the item with the explanatory tooltip; one or more
						// disable it and show the error text as the tooltip.
						if (comp.getAllPersonen().isEmpty()) {
							ami.setEnabled(true);
							ami.setToolTipText(title, tooltip);
						} else {
							ami.setEnabled(false);
							ami.setToolTipText(title, tooltipError);
						}
					} else {
						ami.setVisible(false);
						ami.setToolTipText(null);
						ami.setText(null);
					}
				}
			});
			ami.setEnabled(true);
			return ami;
		}
		default:
			break;
		}

		// Reached only through the default case, so callers must handle a null item.
		return null;
		
	}
}
