/*
 * Builds the Swing menu entries of the SOM module. Each public getter creates a new JMABMenuItem
 * with a translated label and usually an icon, stores it in a field and returns it with an action
 * attached. The actions either open a dialog for a given object or class, or work on the element
 * currently selected in the location tree. The translator, graphics, frame, SOMGui and tree are
 * all read once in the constructor and shared by every action. The delete actions follow one
 * order: ask for confirmation, check dependants, then either show the dependants with an error
 * text or show a success text and remove the element.
 */
package de.belnevex.emps.som;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxDialogCheckDependants;
import de.belnevex.emps.base.ui.standort.CreatePLZDialog;
import de.belnevex.emps.base.ui.standort.CreateStateDialog;
import de.belnevex.emps.base.ui.standort.InsertLocation;
import de.belnevex.emps.base.util.GenerateIdentifier;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.som.dialog.CreateBankholidayDialog;
import de.belnevex.emps.som.dialog.CreateBuilding;
import de.belnevex.emps.som.dialog.CreateHolidayDialog;
import de.belnevex.emps.som.dialog.CreateRaum;
import de.belnevex.emps.som.dialog.DeleteMitSucheDialog;
import de.belnevex.emps.som.dialog.EditAllFerien;
import de.belnevex.emps.som.dialog.ImportBankHoliday;
import de.belnevex.emps.som.dialog.ImportHoliday;
import de.belnevex.emps.som.dialog.ImportStates;
import de.belnevex.emps.som.dialog.XMLExport;
import de.belnevex.emps.som.dialog.XMLImport;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuItems {

	private final static Logger log = LoggerFactory.getLogger(MenuItems.class);
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final Translator dict;
	private final JFrame gui;
	private JMABMenuItem holiItemMenu;
	private JMABMenuItem bankholiItemMenu;
	/**
	 * The module typed as SOMGui, which the actions need for getJTreeLocation, close and the
	 * status-line setters setTextOk and setTextError.
	 */
	private final SOMGui moduleInterface;
	private JMABMenuItem statesItemMenu;
	private JMABMenuItem plzItemMenu;
	private JMABMenuItem stateItemMenu;
	private JMABMenuItem holidayItemMenu;
	private JMABMenuItem bankholidayItemMenu;
	private JMABMenuItem beenden;
	private JMABMenuItem einfuegenGebaeude;
	private JMABMenuItem einfuegenRaum;
	private JMABMenuItem einfuegenStandort;
	/**
	 * The tree is fetched once in the constructor, and most actions read its current selection
	 * when clicked rather than when the menu item is built.
	 */
	private final JTreeLocation jTree;
	private JMABMenuItem einfuegenStandortWithCountry;
	private JMABMenuItem loeschenGebaeude;
	private JMABMenuItem loeschenStandort;
	private JMABMenuItem bearbeitenGebaeude;
	private JMABMenuItem bearbeitenRaum;
	private JMABMenuItem loeschenRaum;
	private JMABMenuItem itemFerienBearbeiten;
	private JMABMenuItem jMILoescheFerienMitSuche;
	private JMABMenuItem jMILoeschePlzMitSuche;
	private JMABMenuItem jMILoescheBundeslandMitSuche;
	private JMABMenuItem jMILoescheFeiertagMitSuche;
	private JMABMenuItem jMIXMLImport;
	private JMABMenuItem jMIXMLExport;

	/**
	 * mi must be a SOMGui or the cast throws ClassCastException. The translator, graphics, frame
	 * and tree are read here, so the launcher and module must already provide them when the menu
	 * is built.
	 */
	public MenuItems(LauncherInterface lau, ModuleInterface mi) {
		this.launcher = lau;
		this.dict = this.launcher.getTranslator();
		this.graphic = this.launcher.getGraphic();
		this.gui = mi.getFrame();
		this.moduleInterface = (SOMGui) mi;
		this.jTree = this.moduleInterface.getJTreeLocation();
	}

	/**
	 * Label and icon travel in an AbstractAction here instead of being passed to the item
	 * directly, and the action runs ImportHoliday with the shared frame.
	 */
	public JMABMenuItem getImportFerien() {
		holiItemMenu = new JMABMenuItem(
				launcher,
				new AbstractAction(
						dict.translate("Ferien (Import)"),
						graphic.getIconsForPerson().getHoliday().getIconAdd()) {
					@Override
					public void actionPerformed(ActionEvent e) {

						try {
							// Creating ImportHoliday is the whole import and the instance is not
							// kept. An IOException is only logged, so the user sees no message.
							new ImportHoliday(launcher, dict, gui);
						} catch (IOException e1) {
							log.error("Caught Exception", e1);
						}
					}
				});
		return holiItemMenu;
	}

	
	public JMABMenuItem getImportBundeslaender() {
		statesItemMenu = new JMABMenuItem(
				launcher,
				new AbstractAction(
						dict.translate("Bundesl\u00e4nder (Import)"),
						graphic.getIconsForLocation().getState().getIconAdd()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							// Same pattern as the holiday import: constructing ImportStates does
							// the work, and an IOException only reaches the log.
							new ImportStates(launcher, dict, gui);
						} catch (IOException e1) {
							log.error("Caught Exception", e1);
						}
					}
				});
		return statesItemMenu;
	}

	public JMABMenuItem getImportFeiertag() {

		bankholiItemMenu = new JMABMenuItem(
				launcher,
				new AbstractAction(dict.translate("Feiertag (Generierung)"),
						graphic.getIconsForPerson().getHoliday().getIconAdd()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Unlike the two imports above, this dialog is built first and then shown
						// with setVisible, and no checked exception is handled here.
						ImportBankHoliday ibh = new ImportBankHoliday(gui,
								launcher);
						ibh.setVisible(true);
					}
				});
		return bankholiItemMenu;
	}

	/**
	 * obj is captured when the item is built, so each new target needs a new item from this
	 * method, and the dialog receives it unchanged on every click.
	 */
	public JMABMenuItem getHinzufuegenPlz(final PersistentEMPSObject obj) {

		plzItemMenu = new JMABMenuItem(launcher, dict.translate("Plz"),
				graphic.getIconsForLocation().getCity().getIconAdd());

		plzItemMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				CreatePLZDialog dialog = new CreatePLZDialog(gui, launcher, obj);
				dialog.setVisible(true);
			}

		});

		return plzItemMenu;
	}

	/**
	 * The country is fixed at build time and passed to CreateStateDialog on every click.
	 */
	public JMABMenuItem getHinzufuegenBundesland(final Country country) {

		stateItemMenu = new JMABMenuItem(launcher,
				dict.translate("Bundesland"), graphic.getIconsForLocation()
						.getState().getIconAdd());

		stateItemMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				CreateStateDialog dialog = new CreateStateDialog(gui, launcher,
						country);
				dialog.setVisible(true);
			}

		});

		return stateItemMenu;
	}

	/**
	 * Same capture pattern as the state item, this time opening CreateBankholidayDialog for the
	 * given country.
	 */
	public JMABMenuItem getHinzufuegenFeiertag(final Country country) {

		bankholidayItemMenu = new JMABMenuItem(launcher,
				dict.translate("Feiertag"), graphic.getIconsForPerson()
						.getHoliday().getIconAdd());

		bankholidayItemMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				CreateBankholidayDialog dialog = new CreateBankholidayDialog(
						gui, launcher, country);
				dialog.setVisible(true);
			}

		});

		return bankholidayItemMenu;
	}

	public JMABMenuItem getHinzufuegenFerien(final State state) {

		holidayItemMenu = new JMABMenuItem(launcher,
				dict.translate("Ferien"), graphic.getIconsForPerson()
						.getHoliday().getIconAdd());

		holidayItemMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Only the constructor is called here, and no setVisible call follows, unlike the
				// other create dialogs in this class.
				new CreateHolidayDialog(gui, launcher, state);
			}

		});

		return holidayItemMenu;
	}
	
	
	
	public JMABMenuItem getBeenden() {

		this.beenden = new JMABMenuItem(this.launcher,
				this.dict.translate("Beenden"));
		// Ctrl+E triggers the same action as a click, closing the module through SOMGui.close.
		this.beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				Event.CTRL_MASK));
		this.beenden.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				moduleInterface.close();

			}
		});

		return this.beenden;
	}

	// <---------------------------------------------------------------------------->
	// Standorte menu items

	public JMABMenuItem getHinzufuegenGebaeude() {

		Icon icon = graphic.getIconsForLocation().getBuiding().getIconAdd();
		einfuegenGebaeude = new JMABMenuItem(launcher,
				dict.translate("Geb\u00e4ude hinzuf\u00fcgen"), icon);

		einfuegenGebaeude.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The tree is asked again at click time, and its current component is cast to
				// Location; any other selected type makes the cast throw ClassCastException.
				CreateBuilding cb = new CreateBuilding(moduleInterface, gui,
						launcher, (Location) moduleInterface.getJTreeLocation()
								.getCurrentComponent());
				cb.setVisible(true);

			}

		});

		return einfuegenGebaeude;
	}

	public JMABMenuItem getHinzufuegenRaum() {

		JxImageIcon icon = graphic.getIconsForLocation().getRaum()
				.getIconAdd();
		einfuegenRaum = new JMABMenuItem(launcher,
				dict.translate("Raum hinzuf\u00fcgen"), icon);

		einfuegenRaum.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The selected component must be a Gebaeude here. The room dialog gets the module
				// and launcher but not the frame.
				CreateRaum cb = new CreateRaum(moduleInterface, launcher,
						(Gebaeude) moduleInterface.getJTreeLocation()
								.getCurrentComponent());
				cb.setVisible(true);

			}
		});

		return einfuegenRaum;
	}

	/**
	 * Adds a location with no preset country; the country variant below runs the same steps after
	 * presetting the selected Country.
	 */
	public JMABMenuItem getHinzufuegenStandortAllgemein() {

		JxImageIcon icon = graphic.getIconsForLocation().getLocation()
				.getIconAdd();

		einfuegenStandort = new JMABMenuItem(launcher,
				dict.translate("Standort hinzuf\u00fcgen"), icon);

		einfuegenStandort.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				InsertLocation iw = new InsertLocation(gui, moduleInterface,
						launcher);
				// The result is read as soon as setVisible returns. When getTheLocation is null,
				// the tree and the status line stay unchanged.
				iw.setVisible(true);

				if (iw.getTheLocation() != null) {
					// On success the tree moves to the new location, and the status line shows its
					// name inside the translated HTML text.
					jTree.gotoElement(iw.getTheLocation());
					moduleInterface.setTextOk(String
							.format(dict.translate("<html>Der Standort <b>%1$s</b> wurde dem System hinzugef\u00fcgt</html>"),
									iw.getTheLocation().getName()));
				}

			}
		});

		return einfuegenStandort;
	}

	
	

	public JMABMenuItem getHinzufuegenStandortLand() {

		JxImageIcon icon = graphic.getIconsForLocation().getLocation()
				.getIconAdd();

		einfuegenStandortWithCountry = new JMABMenuItem(launcher,
				dict.translate("Standort hinzuf\u00fcgen"), icon);

		einfuegenStandortWithCountry.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				InsertLocation iw = new InsertLocation(gui, moduleInterface,
						launcher);
				// The country is set before setVisible so the dialog starts with it, and the
				// current tree selection must be a Country for the cast to succeed.
				iw.setCountry((Country) jTree.getCurrentComponent());
				iw.setVisible(true);

				if (iw.getTheLocation() != null) {
					jTree.gotoElement(iw.getTheLocation());
					moduleInterface.setTextOk(String
							.format(dict.translate("<html>Der Standort <b>%1$s</b> wurde dem System hinzugef\u00fcgt</html>"),
									iw.getTheLocation().getName()));

				}
			}
		});

		return einfuegenStandortWithCountry;
	}

	/**
	 * Deletes the building selected in the tree after a Yes/No confirmation, but only if no other
	 * persistent objects depend on it.
	 */
	public JMABMenuItem getLoeschenGebaeude() {

		JxImageIcon icon = graphic.getIconsForLocation().getBuiding()
				.getIconDelete();
		loeschenGebaeude = new JMABMenuItem(launcher,
				dict.translate("Geb\u00e4ude l\u00f6schen"), icon);

		loeschenGebaeude.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The selection is read before the confirmation dialog opens, so the building
				// named in the question is the one that was selected when the item was clicked.
				Gebaeude gebaeude = (Gebaeude) jTree.getCurrentComponent();

				int del = JOptionPane
						.showConfirmDialog(
								gui,
								String.format(
										dict.translate("<html>M\u00f6chten Sie das Geb\u00e4ude <b>%1$s</b> l\u00f6schen?</html>"),
										gebaeude.getName()),
								dict.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
				// 0 is JOptionPane.YES_OPTION; answering No (1) or closing the dialog (-1) leaves
				// everything as it was.
				if (del == 0) {

					Collection<PersistentEMPSObject> collection = gebaeude
							.checkDependants();
					// A non-empty dependants collection blocks the deletion: the dependants are
					// listed and an error text is set, but removeFromSystem is not called.
					if (collection.size() > 0) {
						String title = dict
								.translate("Referenzierte Elemente f\u00fcr ")
								+ " " + gebaeude.getName();
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(
								title, gebaeude.getName(), null, collection,
								launcher, gui, 0);
						jxdialog.setVisible(true);

						String message = String
								.format(dict.translate("<html>Das Geb\u00e4ude <b>%1$s</b> konnte nicht gel\u00f6scht werden</html>"),
										gebaeude.getName());
						moduleInterface.setTextError(message);
						

					} else {
						// The name is formatted into the message while the building still exists,
						// and the success text is set before the removal itself runs.
						String message = String.format(
								dict.translate("<html>Das Geb\u00e4ude <b>%1$s</b> wurde gel\u00f6scht</html>"),
								gebaeude.getName());
						moduleInterface.setTextOk(message);

						gebaeude.removeFromSystem();
					}

				}
			}

		});

		return loeschenGebaeude;
	}

	/**
	 * Same confirm, check and remove flow as the building item, applied to the Raum selected in
	 * the tree.
	 */
	public JMABMenuItem getLoeschenRaum() {

		JxImageIcon icon = graphic.getIconsForLocation().getRaum()
				.getIconDelete();
		loeschenRaum = new JMABMenuItem(launcher,
				dict.translate("Raum l\u00f6schen"), icon);

		loeschenRaum.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Raum raum = (Raum) jTree.getCurrentComponent();
				
				int del = JOptionPane
						.showConfirmDialog(
								gui,
								String.format(
										dict.translate("<html>M\u00f6chten Sie den Raum <b>%1$s</b> l\u00f6schen?</html>"),
										raum.getName()),
								dict.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);
				
				// Only answer 0, which is Yes, goes on to the dependants check.
				if (del == 0) {

					Collection<PersistentEMPSObject> collection = raum.checkDependants();
					// Any dependant keeps the room; the user sees the dependants dialog followed
					// by the error text.
					if (collection.size() > 0) {
					
						String title = dict
								.translate("Referenzierte Elemente f\u00fcr ") + " " + raum.getName();
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(
								title, raum.getName(), null, collection, launcher, gui, 0);
						jxdialog.setVisible(true);

						String message = String
								.format(dict.translate("<html>Der Raum <b>%1$s</b> konnte nicht gel\u00f6scht werden</html>"),
										raum.getName());
						moduleInterface.setTextError(message);
						

					} else {
						String message = String.format(
								dict.translate("<html>Der Raum <b>%1$s</b> wurde gel\u00f6scht</html>"),
								raum.getName());
						moduleInterface.setTextOk(message);

						// Removal happens only on the branch with no dependants, after the success
						// text has been set.
						raum.removeFromSystem();
					}

				}			}

		});

		return loeschenRaum;
	}

	/**
	 * Same confirm, check and remove flow, applied to the selected Location.
	 */
	public JMABMenuItem getLoeschenStandort() {
		JxImageIcon icon = graphic.getIconsForLocation().getLocation()
				.getIconDelete();
		loeschenStandort = new JMABMenuItem(launcher,
				dict.translate("Standort l\u00f6schen"), icon);

		loeschenStandort.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Location theLocation = (Location) jTree.getCurrentComponent();

				int del = JOptionPane
						.showConfirmDialog(
								gui,
								String.format(
										dict.translate("<html>M\u00f6chten Sie den Standort <b>%1$s</b> l\u00f6schen?</html>"),
										theLocation.getName()),
								dict.translate("Meldung"),
								JOptionPane.YES_NO_OPTION);

				// As in the other delete items, No or a closed dialog ends the action here without
				// checking dependants.
				if (del == 0) {

					Collection<PersistentEMPSObject> collection = theLocation
							.checkDependants();
					if (collection.size() > 0) {
						String title = dict
								.translate("Referenzierte Elemente f\u00fcr ")
								+ " " + theLocation.getName();
						JxDialogCheckDependants jxdialog = new JxDialogCheckDependants(
								title, theLocation.getName(), null, collection,
								launcher, gui, 0);
						jxdialog.setVisible(true);

						String message = String.format(
								dict.translate("<html>Der Standort <b>%1$s</b> konnte nicht gel\u00f6scht werden</html>"),
								theLocation.getName());
						moduleInterface.setTextError(message);
						

					} else {
						String message = String.format(
								dict.translate("<html>Der Standort <b>%1$s</b> wurde gel\u00f6scht</html>"),
								theLocation.getName());
						moduleInterface.setTextOk(message);

						// The location is removed only when checkDependants returned an empty
						// collection.
						theLocation.removeFromSystem();
					}

				}
			}

		});

		return loeschenStandort;
	}

	public JMABMenuItem getBearbeitenGebaeude() {

		JxImageIcon icon = graphic.getIconsForLocation().getBuiding();
		bearbeitenGebaeude = new JMABMenuItem(launcher,
				dict.translate("Geb\u00e4ude bearbeiten"), icon);

		bearbeitenGebaeude.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// The edit item reuses CreateBuilding, passing the selected Gebaeude where the add
				// item passes a Location, and centres the dialog on the frame before showing it.
				CreateBuilding cb = new CreateBuilding(moduleInterface, gui,
						launcher, (Gebaeude) jTree.getCurrentComponent());
				cb.setLocationRelativeTo(gui);
				cb.setVisible(true);

			}
		});

		return bearbeitenGebaeude;
	}

	public JMABMenuItem getBearbeitenRaum() {

		JxImageIcon icon = graphic.getIconsForLocation().getRaum();
		bearbeitenRaum = new JMABMenuItem(launcher,
				dict.translate("Raum bearbeiten"), icon);

		bearbeitenRaum.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Same for rooms: CreateRaum gets the selected Raum and is positioned relative to
				// the frame before it is shown.
				CreateRaum cr = new CreateRaum(moduleInterface, launcher,
						(Raum) jTree.getCurrentComponent());
				cr.setLocationRelativeTo(gui);
				cr.setVisible(true);

			}
		});

		return bearbeitenRaum;
	}

	/**
	 * Copies the selected Location under a new name and a freshly generated numeric identifier.
	 */
	public JMABMenuItem getDupliziereStandort() {

		final JxImageIcon icon = graphic.getIconsForLocation().getLocation()
				.getIconCopy();

		einfuegenStandort = new JMABMenuItem(launcher,
				dict.translate("Standort duplizieren"), icon);

		einfuegenStandort.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Location abgeleitetLocation = (Location) jTree
						.getCurrentComponent();

				// The copy's name is the original name plus the translated suffix; with the suffix
				// left untranslated, "Zentrale" becomes "Zentrale (Kopie)".
				String newName = abgeleitetLocation.getName()
						+ dict.translate(" (Kopie)");

				// All existing Location identifiers are fetched and handed to GenerateIdentifier,
				// which also gets the data server, and it returns the new identifier as a string.
				Collection collection = launcher.getDataserver()
						.getAllIdentifier(Location.class);
				GenerateIdentifier gi = new GenerateIdentifier(launcher
						.getDataserver());
				String value = gi.generate(Location.class, collection);
				// The string must hold a decimal long, otherwise Long.parseLong throws
				// NumberFormatException and no copy is made.
				long newId = Long.parseLong(value);

				// The Location itself performs the duplication with the new name and id; no tree
				// navigation or status text follows here.
				abgeleitetLocation.duplicate(newName, newId);

			}
		});

		return einfuegenStandort;
	}

	public JMABMenuItem getFerienBearbeiten() {
		JxImageIcon icon = graphic.getIconsForPerson().getHoliday();
		itemFerienBearbeiten = new JMABMenuItem(launcher,
				dict.translate("Ferien bearbeiten"), icon);

		itemFerienBearbeiten.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				(new Thread(new Runnable() {

					public void run() {
						// erstelle Dialog, warte
						WaitingDialog wd = new WaitingDialog(moduleInterface
								.getFrame(), dict, "Ferien bearbeiten");
						wd.setVisible(true);
						new EditAllFerien(moduleInterface, launcher, wd);

					}
				})).start();
			}
		});

		return itemFerienBearbeiten;
	}

	/**
	 * The four search-and-delete items below differ only in label, icon and the class token given
	 * to DeleteMitSucheDialog.
	 */
	public JMABMenuItem getLoeschenPlzMitSuche() {

		jMILoeschePlzMitSuche = new JMABMenuItem(launcher,
				dict.translate("Plz mit Suche"), graphic
						.getIconsForLocation().getCity().getIconDelete());

		jMILoeschePlzMitSuche.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The class token picks which kind of object the dialog searches and deletes, here
				// Plz; constructing the dialog is the whole action.
				new DeleteMitSucheDialog(gui, launcher, Plz.class);
			}

		});

		return jMILoeschePlzMitSuche;
	}

	public JMABMenuItem getLoeschenBundeslandMitSuche() {

		jMILoescheBundeslandMitSuche = new JMABMenuItem(launcher,
				dict.translate("Bundesland mit Suche"), graphic
						.getIconsForLocation().getState().getIconDelete());

		jMILoescheBundeslandMitSuche.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Same search-and-delete dialog, for State objects.
				new DeleteMitSucheDialog(gui, launcher, State.class);
			}

		});

		return jMILoescheBundeslandMitSuche;
	}

	public JMABMenuItem getLoeschenFeiertagMitSuche() {

		jMILoescheFeiertagMitSuche = new JMABMenuItem(launcher,
				dict.translate("Feiertag mit Suche"), graphic.getIconsForPerson()
						.getHoliday().getIconDelete());

		jMILoescheFeiertagMitSuche.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Same dialog for Bankholiday objects, matching the Feiertag label.
				new DeleteMitSucheDialog(gui, launcher, Bankholiday.class);
			}

		});

		return jMILoescheFeiertagMitSuche;
	}

	public JMABMenuItem getLoeschenFerienMitSuche() {

		jMILoescheFerienMitSuche = new JMABMenuItem(launcher,
				dict.translate("Ferien mit Suche"), graphic.getIconsForPerson()
						.getHoliday().getIconDelete());

		jMILoescheFerienMitSuche.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Same dialog for Holiday objects, matching the Ferien label.
				new DeleteMitSucheDialog(gui, launcher,
						Holiday.class);
			}

		});

		return jMILoescheFerienMitSuche;
	}

	public JMABMenuItem getXMLImport(final Country country) {

		jMIXMLImport = new JMABMenuItem(
				launcher,
				this.dict.translate("Import (XML)"),
				this.graphic.getIconsForNavigation().getXml());
		
		jMIXMLImport.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The country is captured when the item is built, and constructing XMLImport with
				// the module, launcher and country is the whole action.
				new XMLImport(moduleInterface, launcher, country);
			}
		});

		return jMIXMLImport;
	}

	public JMABMenuItem getXMLExport(final Country country) {

		jMIXMLExport = new JMABMenuItem(
				launcher,
				dict.translate("Export (XML)"),
				graphic.getIconsForNavigation().getXml());

		jMIXMLExport.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Mirror of the import item: XMLExport receives the same three arguments, with the
				// country fixed at build time.
				new XMLExport(moduleInterface, launcher, country);
			}
		});

		return jMIXMLExport;
	}
}
