/*
 * Shows one company's addresses in five tabs and lets the user edit them, copy the visit address
 * into another tab, or delete an address. The tabs are visit, post, invoice, delivery and further,
 * and they share a single content panel: a read-only text pane with a button column beside it. On
 * each tab change, fill() queues a refresh on the Swing event thread. The refresh moves the shared
 * panel into the selected tab, sets which buttons are visible, looks up that tab's address and
 * renders it. For companies that are neither supplier nor customer, the visit tab falls back to
 * the company's location. The panel listens for changes on the company, on the shown address and
 * on that address's phone numbers, and re-renders when they change. setCompany or fill(Company)
 * must run before any button is used, because the handlers dereference company without checking
 * it.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AdressDialogCompany;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

/**
 * Panel zur Anzeige und Bearbeitung der Adressen eines Unternehmens. Es werden folgende Adressen
 * angezeigt: <br>
 * - Besuch/Hauptadresse<br>
 * - Post<br>
 * - Rechnung<br>
 * - Lieferung<br>
 * - Weitere<br>
 */
public class AdressPanelCompany extends JMABPanel implements EMPSObjectListener, UIKonstanten {

	private static final long serialVersionUID = 1L;

	/**
	 * Text pane that remembers which address it is showing and owns an "Inspect" action that is
	 * enabled only while that address is non-null.
	 */
	class TextPaneAdresse extends JMABTextPane {

		/**
		 * Null while the pane shows location text or nothing, which keeps Inspect disabled.
		 */
		private Adresse adresse;
		private final AbstractAction actionInspect;

		public TextPaneAdresse(RRMHandler rrmHandler) {
			super(rrmHandler);
			// Reads the address from the outer panel's textArea field, which is the only instance
			// of this class, and opens the inspector over the module's frame.
			actionInspect = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ObjectInspector.inspect(
							textArea.getAdresse(),
							moduleinterface.getFrame());
				}
			};
			actionInspect.putValue(AbstractAction.NAME, dict.translate("Inspect"));
			actionInspect.setEnabled(false);
		}

		/**
		 * Keeps the Inspect action's enabled state in step with whether an address is shown.
		 */
		public void setAdresse(Adresse adresse) {
			this.adresse = adresse;
			actionInspect.setEnabled(adresse != null);
		}

		public Object getAdresse() {
			return adresse;
		}

		public AbstractAction getActionInspect() {
			return actionInspect;
		}
	}
	/**
	 * Null until setCompany is called; fill() does nothing beyond clearing the text while it is
	 * null.
	 */
	private Company company = null;

	private final ModuleInterface moduleinterface;
	private JMABMenuItem loescheAdresse;
	/**
	 * Gate read by the overridden setVisible of all three buttons: while false, any
	 * setVisible(true) is ignored, but hiding always passes.
	 */
	private boolean showButtons = true;
	/**
	 * Tab indices for setHasContentAt; they match the order of addTab in initTabbedPane, where
	 * index 0 is the visit tab.
	 */
	private static final int Post = 1;
	private static final int Rechnung = 2;
	private static final int Lieferung = 3;
	private static final int Weitere = 4;
	private JxTabbedPane tabbedPane;
	private LauncherInterface launcher;
	/**
	 * Rebuilt on every right click.
	 */
	private JPopupMenu contextMenu;
	private final TextPaneAdresse textArea;
	List<Adresse> adressCache = new ArrayList<Adresse>();
	/**
	 * One scroll pane per tab. A Swing component has only one parent, so the shared panel sits in
	 * whichever pane last had it set as its viewport view.
	 */
	private final JMABScrollPane scrollPane0;
	private final JMABScrollPane scrollPane1;
	private final JMABScrollPane scrollPane2;
	private final JMABScrollPane scrollPane3;
	private final JMABScrollPane scrollPane4;
	private final int adrHeight = 110;
	private final JMABPanel panel;
	private JMABMenuItem changeAdress;
	private JMABMenuItem uebernehmeAdresse;
	private final MeisGraphic graphic;
	private final Translator dict;
	private final List<ChangeListener> listeners = new LinkedList<ChangeListener>();
	/**
	 * Address shown for the selected tab, or null. It is set by getAdressFromTabSelection and
	 * setAdresseInTextArea, and it is what delete and take-over act on.
	 */
	private Adresse currentAdresse;
	private boolean showKLMButton = false;
	/**
	 * When false, the whole button column is built but hidden.
	 */
	private final boolean withButtons;
	/**
	 * Phone numbers this panel is registered on, kept so the registrations can be removed before
	 * the next address is rendered.
	 */
	private final List<Telefonnummer> hasListenerListTelefon = new LinkedList<Telefonnummer>();

	/**
	 * Only way to create the panel, because the constructor is private.
	 */
	public static AdressPanelCompany getInstance(LauncherInterface lau, ModuleInterface mod, boolean withButtons){
		return new AdressPanelCompany(lau, mod, withButtons);
	}

	/**
	 * Konstruktor
	 *
	 * @param launcher Launcher
	 */
	private AdressPanelCompany(LauncherInterface launcher, ModuleInterface mod, boolean withButtons) {
		super(launcher);
		this.launcher = launcher;
		this.moduleinterface = mod;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.withButtons = withButtons;

		// The order matters: getButtonPanel at 163 creates the three buttons that iniMAB
		// dereferences, and initTabbedPane needs the scroll panes to exist.
		panel = new JMABPanel(launcher, new BorderLayout());
		textArea = new TextPaneAdresse(launcher);
		textArea.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					showContextMenu(e, textArea);
				}
			}
		});
		textArea.setEditable(false);
		panel.add(textArea, BorderLayout.CENTER);
		panel.add(getButtonPanel(), BorderLayout.EAST);

		scrollPane0 = new JMABScrollPane(launcher, panel);
		scrollPane1 = new JMABScrollPane(launcher, panel);
		scrollPane2 = new JMABScrollPane(launcher, panel);
		scrollPane3 = new JMABScrollPane(launcher, panel);
		scrollPane4 = new JMABScrollPane(launcher, panel);

		// Each tab gets a preferred size of 200 by 110 pixels.
		scrollPane0.setPreferredSize(new Dimension(200, adrHeight));
		scrollPane1.setPreferredSize(new Dimension(200, adrHeight));
		scrollPane2.setPreferredSize(new Dimension(200, adrHeight));
		scrollPane3.setPreferredSize(new Dimension(200, adrHeight));
		scrollPane4.setPreferredSize(new Dimension(200, adrHeight));
		scrollPane0.setViewportView(panel);

		initTabbedPane();

		iniMAB();
	}

	/**
	 * Initialisiere die Modulabbild
	 *
	 */
	private void iniMAB() {
		// Calls the superclass method directly, so the propagating override below is not
		// triggered. Each child then gets its own id under the panel's id.
		super.setEMPSModulAbbildId("$AdressPanelCompany_X");
		this.uebernehmeAdresse.setEMPSModulAbbildId("$AdressPanelCompany_X.A_Edit");
		this.loescheAdresse.setEMPSModulAbbildId("$AdressPanelCompany_X.A_Delete");
		this.changeAdress.setEMPSModulAbbildId("$AdressPanelCompany_X.A_Hinzufuegen");
		this.scrollPane0.setEMPSModulAbbildId("$AdressPanelCompany_X.D_Besuch");
		this.scrollPane1.setEMPSModulAbbildId("$AdressPanelCompany_X.D_Post");
		this.scrollPane2.setEMPSModulAbbildId("$AdressPanelCompany_X.D_Rechnung");
		this.scrollPane3.setEMPSModulAbbildId("$AdressPanelCompany_X.D_Lieferung");
		this.scrollPane4.setEMPSModulAbbildId("$AdressPanelCompany_X.D_Weitere");
	}

	/**
	 * Gives the panel and every child the same id and arguments, which replaces the individual ids
	 * set by iniMAB.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		this.uebernehmeAdresse.setEMPSModulAbbildId(id, args);
		this.loescheAdresse.setEMPSModulAbbildId(id, args);
		this.changeAdress.setEMPSModulAbbildId(id, args);
		this.scrollPane0.setEMPSModulAbbildId(id, args);
		this.scrollPane1.setEMPSModulAbbildId(id, args);
		this.scrollPane2.setEMPSModulAbbildId(id, args);
		this.scrollPane3.setEMPSModulAbbildId(id, args);
		this.scrollPane4.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Blendet die Buttons zum Bearbeiten der Adressen ein bzw. aus
	 *
	 * @param bool
	 */
	public void showButtons(boolean bool) {
		// Take-over and delete are only shown when a non-visit tab is selected; hiding applies on
		// any tab. The flag is stored only after these calls, so when switching from false to true
		// the gate still blocks them. In fill, the following getAdressFromTabSelection call makes
		// them visible.
		if ((tabbedPane != null && tabbedPane.getSelectedIndex() != 0) || bool == false) {
			this.uebernehmeAdresse.setVisible(bool);
			this.loescheAdresse.setVisible(bool);
		}
		this.changeAdress.setVisible(bool);
		this.showButtons = bool;
		// Without a current address there is nothing to delete, whatever the flag says.
		if (currentAdresse == null) {
			this.loescheAdresse.setVisible(false);
		}
	}

	/**
	 * Liefert das Panel mit den Buttons um die Adressen zu bearbeiten zurück.
	 */
	private JPanel getButtonPanel() {
		JMABPanel buttonPanel = new JMABPanel(launcher);
		buttonPanel.setBackground(Color.WHITE);

		// Visibility truth table: hide always; show only while showButtons is true. The other two
		// buttons use the same override.
		uebernehmeAdresse = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getArrowLeft()) {
			@Override
			public void setVisible(boolean aFlag) {
				if (!aFlag || (aFlag && showButtons)) {
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();
		// Hand cursor only while the button is enabled.
		uebernehmeAdresse.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (uebernehmeAdresse.isEnabled()) {
					uebernehmeAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (uebernehmeAdresse.isEnabled()) {
					uebernehmeAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		uebernehmeAdresse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Takes over the visit address into the selected tab. A confirmation is asked only
				// when the tab already has an address. The lookup also sets currentAdresse and
				// button visibility as side effects. OK_OPTION and YES_OPTION share the value 0,
				// so a Yes answer passes.
				Adresse tempAdresse = getAdressFromTabSelection();
				if (	tempAdresse == null ||
						JOptionPane.showConfirmDialog(AdressPanelCompany.this,
								dict.translate("Die vorhandene Adresse ersetzen?"),
								dict.translate("Die vorhandene Adresse ersetzen?"),
								JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
					// Snapshot of the data being replaced, taken before the new address is
					// created.
					company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(currentAdresse));
					//von dieser Adresse sollen Besuchsadresse und Telefon uebernommen werden
					Adresse source = company.getBesuchsAdresse();

					// name1 is always the company name; the other fields come from the visit
					// address, or from the location when there is no visit address.
					String name1, name2 = null, name3 = null, street = null;
					Plz plz = null;
					name1 = company.getName();
					if (source != null) {
						name2 = source.getName2();
						name3 = source.getName3();
						street = source.getStreet1();
						plz = source.getPlz();
					} else {
						Location location = company.getLocation();
						if (location != null) {
							// Street plus number: "Main" and "3" give "Main 3"; with no street and
							// number "3" the result is " 3".
							street = "";
							street += (location.getStreet() != null ? location.getStreet() + " " : " "); //$NON-NLS-1$
							street += (location.getStreetNumber() != null ? location.getStreetNumber()
									: "");
							plz = location.getPlz();
						}
					}

					// A fresh address is created rather than reusing the visit address object.
					Adresse n = launcher.getDataserver().createAdresse(name1, name2, name3, street, plz);

					Telefonnummer besuchFon = null;
					Telefonnummer besuchFax = null;
					// Only a visit address supplies the post-box, district and country fields; the
					// location path contributes just street, PLZ, phone and fax.
					if (source != null) {
						n.setPlzText(source.getPlzText());
						n.setOrt(source.getOrt());
						n.setPostfach(source.getPostfach());
						n.setPostfachOrt(source.getPostfachOrt());
						n.setPostfachPlz(source.getPostfachPlz());
						n.setStadtteil(source.getStadtteil());
						n.setCountry(source.getCountry());
						n.setIsPostfachAdresse(source.getIsPostfachAdresse());
						besuchFon = source.getDefaultTelefonNummer();
						besuchFax = source.getDefaultFaxNummer();
					} else {
						Location location = company.getLocation();
						if (location != null) {
							besuchFon = location.getTelefonNummer();
							besuchFax = location.getFaxNummer();
						}
					}

					// New phone and fax entries are created on the new address, so the two
					// addresses do not share Telefonnummer objects.
					if (besuchFon != null) {
						n.createTelefonnummer(
								besuchFon.getTelefonTyp(),
								besuchFon.getCountry(),
								besuchFon.getOrtsVorwahl(),
								besuchFon.getNummer(),
								besuchFon.getDurchwahl(),
								besuchFon.getBemerkung());
					}

					if (besuchFax != null) {
						n.createTelefonnummer(
								besuchFax.getTelefonTyp(),
								besuchFax.getCountry(),
								besuchFax.getOrtsVorwahl(),
								besuchFax.getNummer(),
								besuchFax.getDurchwahl(),
								besuchFax.getBemerkung());
					}
					// The tab index is used as the address-type index, the same convention as the
					// Post to Weitere constants and the dialog lookup in changeAdress.
					company.setAdresse(tabbedPane.getSelectedIndex(), n);
					company.setNewAdressUndTelefondaten(company.getAdresseForHTMLView(n));
					launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, n, 0);
				}
			}
		});
		uebernehmeAdresse.setToolTipText(tr("Besuchsadresse übernehmen")); //$NON-NLS-1$
		loescheAdresse = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete().brighter()) {
			@Override
			public void setVisible(boolean aFlag) {
				if (!aFlag || (aFlag && showButtons)) {
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();
		loescheAdresse.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		loescheAdresse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				handleDelete();
				// fill() only queues the refresh, so the view updates after the delete dialogs
				// close.
				fill();
			}
		});
		loescheAdresse.setToolTipText(tr("Adresse löschen")); //$NON-NLS-1$

		changeAdress = new JMABMenuItem(launcher, graphic.getIconsForLocation().getLocation()) {
			@Override
			public void setVisible(boolean b) {
				if (!b || (b && showButtons)) {
					super.setVisible(b);
				}
			}
		}.makeButtonView();
		changeAdress.setPreferredSize(new Dimension(23, 23));
		changeAdress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Looks up the AdressTyp whose Java constant equals the selected tab index; no
				// reference to the dialog is kept here.
				new AdressDialogCompany(
						moduleinterface,
						launcher,
						company,
						launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, tabbedPane.getSelectedIndex()),
						false);
			}
		});
		changeAdress.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (changeAdress.isEnabled()) {
					changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (changeAdress.isEnabled()) {
					changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		changeAdress.setToolTipText(tr("Adresse bearbeiten")); //$NON-NLS-1$

		// One column, three rows: edit, take-over, delete.
		buttonPanel.setLayout(new JxTableLayout(
				new double[][] {
						{TableLayout.PREFERRED},
						{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
				}));
		buttonPanel.add(changeAdress, "0,0"); //$NON-NLS-1$
		buttonPanel.add(uebernehmeAdresse, "0,1"); //$NON-NLS-1$
		buttonPanel.add(loescheAdresse, "0,2"); //$NON-NLS-1$

		if (!withButtons) {
			buttonPanel.setVisible(false);
		}

		return buttonPanel;
	}

	/**
	 * Löscht die Adresse des gewählten Tabs; hängen Ansprechpartner an der Adresse, erhält der User vorher eine Warnung.
	 */
	public void handleDelete() {
		// Deletes currentAdresse from the selected tab. It relies on company and currentAdresse
		// being non-null; the delete button is hidden when there is no address. There are three
		// branches: contact persons with a customer or supplier number get a three-way choice;
		// contact persons without such a number get an OK/Cancel warning; no contact persons get a
		// plain confirmation. Every confirmed path runs the same five steps.
		int antwort = 0;

		List<Person> partnerList = company.getAnsprechpartner(tabbedPane.getSelectedIndex());
		if (partnerList.size() != 0) {
			if (company.getKundennummer() != null || company.getLieferantennummer() != null) {
				// Nutzer die Möglichkeit geben die Ansprechpartner aufzulösen
				antwort = showWarnMessageAnsprechpartner(tabbedPane.getSelectedIndex());
				// Yes deletes the contact persons with the address, No moves them to the address
				// at index 0 first, anything else, including closing the dialog, cancels.
				if (antwort == JOptionPane.YES_OPTION) {
					// The snapshot, type name and change message are all produced while the
					// address is still set on the company; setAdresse(index, null) comes last.
					company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(currentAdresse));
					company.setNewAdressUndTelefondaten(null);
					company.setAdressTyp(currentAdresse.getAdressTypByObject(company).getName());
					launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, currentAdresse, 1);
					company.setAdresse(tabbedPane.getSelectedIndex(), null);
				}
				if (antwort == JOptionPane.NO_OPTION) {
					// Contact persons are moved to the company's address link at index 0, the
					// visit tab. Delete is never shown on that tab, so they never move onto the
					// address being removed.
					XObjectAdresse xobjadr = null;
					xobjadr = company.getXObjectAdresse(0);

					for (Person partner : partnerList) {
						partner.setXObjectAdresse(xobjadr);
					}
					company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(currentAdresse));
					company.setNewAdressUndTelefondaten(null);
					company.setAdressTyp(currentAdresse.getAdressTypByObject(company).getName());
					launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, currentAdresse, 1);
					company.setAdresse(tabbedPane.getSelectedIndex(), null);
				}
			} else {
				String title = launcher.getTranslator().translate("Hinweis");
				String message = launcher
						.getTranslator()
						.translate(
								"<html>Dieser Adresse sind Ansprechpartner zugeordnet. Diese werden gelöscht, wenn <br>die Adresse gelöscht wird. Fortfahren?</html>");
				antwort = JOptionPane.showConfirmDialog(AdressPanelCompany.this, message, title,
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				if (antwort == JOptionPane.OK_OPTION) {
					company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(currentAdresse));
					company.setNewAdressUndTelefondaten(null);
					company.setAdressTyp(currentAdresse.getAdressTypByObject(company).getName());
					launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, currentAdresse, 1);
					company.setAdresse(tabbedPane.getSelectedIndex(), null);
				}
			}
		} else {
			// Cancel or closing the dialog leaves the address in place.
			if (JOptionPane.showConfirmDialog(
					AdressPanelCompany.this,
					tr("Adresse löschen?"), //$NON-NLS-1$
					tr("Adresse löschen?"), //$NON-NLS-1$
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
				company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(currentAdresse));
				company.setNewAdressUndTelefondaten(null);
				company.setAdressTyp(currentAdresse.getAdressTypByObject(company).getName());
				launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, currentAdresse, 1);
				company.setAdresse(tabbedPane.getSelectedIndex(), null);
			}
		}
	}

	/**
	 * Zeigt eine Meldung an, wenn die Adresse, welche geändert (gelöscht) werden soll, einen AP zugeordnet ist.
	 */
	private int showWarnMessageAnsprechpartner(int typ_post) {
		// Returns the JOptionPane constant of the button pressed, or CLOSED_OPTION when the dialog
		// is closed.
		String title = launcher.getTranslator().translate("Hinweis");
		String message;
		message = launcher
				.getTranslator()
				.translate(
						"<html>Dieser Adresse sind Ansprechpartner zugeordnet. Sollen diese mit gelöscht werden?<br><br>Wählen Sie <br><ul><li><b>Ja</b>, wenn die Ansprechpartner mit gelöscht werden sollen,</li><li><b>Nein</b>, wenn die Ansprechpartner der Hauptadresse zugeordnet werden sollen oder </li><li><b>Abbrechen</b>, wenn der Löschvorgang abgebrochen werden soll.</li></ul></html>");
		return JOptionPane.showConfirmDialog(AdressPanelCompany.this, message, title,
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Initialisiert die TabbedPane
	 */
	private void initTabbedPane() {
		// One column that fills the width and one row of preferred height, holding only the tab
		// pane.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		this.setLayout(new TableLayout(sizes));

		tabbedPane = new JxTabbedPane(launcher);

		// The tab order fixes indices 0 to 4. getAdressFromTabSelection, objectDeleted and the
		// address-type lookups all depend on it.
		tabbedPane.addTab(this.tr("Besuch"), null, scrollPane0, tr("Besuchsadresse"));
		tabbedPane.addTab(this.tr("Post"), null, scrollPane1, tr("Postadresse wie Besucheradresse"));
		tabbedPane.addTab(this.tr("Rechnung"), null, scrollPane2, tr("Rechnungsadresse wie Besuchsadresse"));
		tabbedPane.addTab(this.tr("Lieferung"), null, scrollPane3, tr("Lieferadresse wie Besuchsadresse"));
		tabbedPane.addTab(this.tr("Weitere"), null, scrollPane4, tr("Weitere Adresse wie Besuchsadresse"));

		// External listeners are told only once a company is set, with the tab pane as event
		// source. The refresh runs either way.
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (company != null) {
					for (ChangeListener listener : listeners) {
						listener.stateChanged(new ChangeEvent(tabbedPane));
					}
				}
				fill();
			}
		});
		this.add(tabbedPane, "0,0"); //$NON-NLS-1$
		// Post - 1 is 0, so the visit tab is selected first.
		tabbedPane.setSelectedIndex(Post - 1);
		if (company != null) {
			fill();
		}
	}

	/**
	 * With a non-null company, setCompany already queues a refresh, so two refreshes run; the
	 * second repeats the same state.
	 */
	public void fill(final Company comp){
		setCompany(comp);
		fill();
	}

	/**
	 * Deferred with invokeLater, so the change is not visible when this returns. company and the
	 * selected tab are read when the Runnable runs, not when it is queued.
	 */
	public void fill() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
		textArea.setText(""); //$NON-NLS-1$
		textArea.setAdresse(null);
		if (company != null) {
			// First visibility pass; getAdressFromTabSelection below sets the final state for the
			// chosen tab.
			if (tabbedPane.getSelectedIndex() == 0) {
				uebernehmeAdresse.setVisible(false);
			} else {
				uebernehmeAdresse.setVisible(true);
			}

			// Exported external companies are shown read-only, with every button hidden.
			if (company.getIsExportErlaubt() && company.getExternal()) {
				// externes Objekt, es darf nicht geändert werden
				showButtons(false);
			} else {
				showButtons(true);
			}

			// Each call to getAdressFromTabSelection repeats its side effects on visibility and
			// currentAdresse. If the tab has no address, location text appears only on the visit
			// tab of a company that is neither supplier nor customer; otherwise the pane stays
			// empty.
			if (getAdressFromTabSelection() != null) {
				setAdresseInTextArea(getAdressFromTabSelection());
			} else if (!company.isLieferant() && !company.isKunde()) {
				if (getSelectedTabIndex() == 0) {
					setAdressFromLocationInTextArea(company.getGueltigeLocation());
				}
			}
			// Puts the caret at the start so the view scrolls to the first line.
			textArea.setCaretPosition(0);
		}
			}
		});
	}

	/**
	 * Von der selektieren tab soll eine Befüllung der textarea initialisiert werden
	 */
	private Adresse getAdressFromTabSelection() {
		// More than a getter: it moves the shared panel into the selected tab, sets the three
		// buttons and stores the result in currentAdresse. Requires company to be non-null.
		// Returns null for an empty tab or when no tab is selected (index -1).
		Adresse ad = null;
		switch (tabbedPane.getSelectedIndex()) {
		case 0:
			if (company.getBesuchsAdresse() != null) {
				ad = company.getBesuchsAdresse();
			}
			this.scrollPane0.setViewportView(panel);
			// On the visit tab only the edit button is offered.
			this.uebernehmeAdresse.setVisible(false);
			this.changeAdress.setVisible(true);
			this.loescheAdresse.setVisible(false);
			break;

		case 1:
			if (company.getPostAdresse() != null) {
				ad = company.getPostAdresse();
			}
			this.scrollPane1.setViewportView(panel);
			this.changeAdress.setVisible(true);
			// Take-over can be shown here; if setUebernehmeAdresse does not show it, the state
			// left by fill and showButtons remains.
			this.setUebernehmeAdresse();
			setVisibleLoeschen(company.getPostAdresse());
			break;

		case 2:
			if (company.getRechnungsAdresse() != null) {
				ad = company.getRechnungsAdresse();
			}
			this.scrollPane2.setViewportView(panel);
			this.changeAdress.setVisible(true);
			this.setUebernehmeAdresse();
			setVisibleLoeschen(company.getRechnungsAdresse());
			break;

		case 3:
			if (company.getLieferAdresse() != null) {
				ad = company.getLieferAdresse();
			}
			this.scrollPane3.setViewportView(panel);
			this.changeAdress.setVisible(true);
			this.setUebernehmeAdresse();
			setVisibleLoeschen(company.getLieferAdresse());
			break;

		case 4:
			if (company.getWeitere1Adresse() != null) {
				ad = company.getWeitere1Adresse();
			}
			this.scrollPane4.setViewportView(panel);
			this.changeAdress.setVisible(true);
			this.setUebernehmeAdresse();
			setVisibleLoeschen(company.getWeitere1Adresse());
			break;

		default:
			break;
		}
		// Overwritten even with null, and without touching listener registrations.
		this.currentAdresse = ad;
		return ad;
	}

	/**
	 * Wenn Kunde/Lieferant, darf die Adresse übernommen werden
	 */
	protected void setUebernehmeAdresse() {
		// Only ever shows the button, when the company has a customer or supplier number; it never
		// hides it.
		if (!(company.getKundennummer() == null && company.getLieferantennummer() == null)) {
			uebernehmeAdresse.setVisible(true);
		}
	}

	/**
	 * Zeigt den Button loescheAdresse nur an, wenn eine Adresse vorhanden ist
	 *
	 * @param adresse
	 */
	private void setVisibleLoeschen(Adresse adresse) {
		// Showing is still subject to the showButtons gate.
		if (adresse == null) {
			this.loescheAdresse.setVisible(false);
		} else {
			this.loescheAdresse.setVisible(true);
		}
	}

	/**
	 * Zeigt die Locationdaten in der TextArea des Panels
	 *
	 * @param location
	 */
	private void setAdressFromLocationInTextArea(Location location) {
		// Builds plain text from the company and the location. For example, name N, form F, street
		// S, number 3, post token D, PLZ 12345 and city C give "N F\nS 3\nD - 12345 C\n". When
		// location is null nothing changes, and the pane keeps whatever fill cleared it to.
		if (location != null) {
			String adr = ""; //$NON-NLS-1$
			adr += (company.getName() != null ? company.getName() + " " : " "); //$NON-NLS-1$ //$NON-NLS-2$
			adr += (company.getFormOfCompany() != null ? company.getFormOfCompany() + "\n" : ""); //$NON-NLS-1$//$NON-NLS-2$
			adr += (location.getStreet() != null ? location.getStreet() + " " : " "); //$NON-NLS-1$ //$NON-NLS-2$
			adr += (location.getStreetNumber() != null ? location.getStreetNumber() + "\n" : ""); //$NON-NLS-1$//$NON-NLS-2$
			Plz plz = location.getPlz();
			if (plz != null) {
				// Assumes that a PLZ always has a state and the state a country.
				State state = plz.getState();
				Country country = state.getCountry();
				if (country.getPostToken() != null) {
					adr += country.getPostToken().trim() + " - ";
				}
				adr += plz.getPlz() + " ";
				adr += plz.getCity() + "\n";
			}
            //TelefonNr
            if (location.getTelefonNummer() != null) {
                // The phone line is preceded by a blank line; the fax line follows it directly,
                // with no trailing newline.
                adr += "\n" + String.format(launcher.getTranslator().translate("Fon: %1$s"),
                                            location.getTelefonNummer().getTelefonKomplett()) + "\n";
            }
            //Fax
            if (location.getFaxNummer() != null) {
                adr += String.format(launcher.getTranslator().translate("Fax: %1$s"),
                                     location.getFaxNummer().getTelefonKomplett());
            }
            textArea.setText(adr);
            // Location text is not an address, so Inspect is disabled and the edit button hidden.
            textArea.setAdresse(null);
            changeAdress.setVisible(false);
		}
	}

	/**
	 * Fuellt die Textarea mit den informationen der Adresse
	 *
	 * @param ad
	 */
	protected void setAdresseInTextArea(Adresse ad) {
		// Moves listener registrations to the new address and its phones, so attributeChanged and
		// objectCreated re-render edits to exactly what is shown.
		for (Telefonnummer nr : hasListenerListTelefon) {
			nr.removeEMPSObjectListener(this);
		}
		hasListenerListTelefon.clear();
		if (currentAdresse != null) {
			currentAdresse.removeEMPSObjectListener(this);
		}
		this.currentAdresse = ad;
		if (currentAdresse != null) {
			currentAdresse.addEMPSObjectListener(this);
		}
		String adr = ""; //$NON-NLS-1$
		// ad must be non-null. The visit address shows the company name in place of its own name1.
		if (ad.equals(company.getBesuchsAdresse())) {
			if (company != null && company.getName() != null) {
				adr += company.getName() + "\n";
			} else {
				adr += "n/a\n";
			}
		} else if (ad.getName1() != null && !ad.getName1().equals("")) {
			adr += ad.getName1() + "\n";
		}
		if (ad.getName2() != null && !ad.getName2().equals("")) {
			adr += ad.getName2() + "\n";
		}
		if (ad.getName3() != null && !ad.getName3().equals("")) {
			adr += ad.getName3() + "\n";
		}
		// Post-box addresses omit the street; getLandPlzOrtStadtteil supplies the remaining lines.
		if (!ad.getIsPostfachAdresse()) {
			adr += (ad.getStreet1() != null ? currentAdresse.getStreet1() + "\n" : "");
		}
		String landPlzOrtStadtteil = currentAdresse.getLandPlzOrtStadtteil();
		if (landPlzOrtStadtteil != null) {
			adr += landPlzOrtStadtteil + "\n";
		}

		// Each number is registered, tracked, and rendered as a new line made of the type's prefix
		// token followed by the full number.
		for (Telefonnummer telnr : currentAdresse.getTelefonNummern()) {
			telnr.addEMPSObjectListener(this);
			hasListenerListTelefon.add(telnr);
			TelefonTyp telefonTyp = telnr.getTelefonTyp();

			adr += "\n" + telefonTyp.getPrefixToken() + telnr.getTelefonKomplett();
		}
		textArea.setText(adr);
		// Enables Inspect for this address.
		textArea.setAdresse(ad);
	}


	/**
	 * Builds a new popup on every right click. Copy is always present; the KLM entry appears only
	 * under the conditions below; Inspect appears only in developer mode or for admins.
	 */
	private void showContextMenu(final MouseEvent e, JTextComponent comp) {
		contextMenu = new JPopupMenu();
		JMABMenuItem kopieren = new JMABMenuItem(launcher, new CopyAction(comp, dict));

		String klmOeffnenSrt = dict.translate("%1$s öffnen");
		// The translated pattern receives the translated module name, giving the menu label.
		klmOeffnenSrt = String.format(klmOeffnenSrt, launcher.translateModul("KLM"));

		contextMenu.add(kopieren);

		if (showKLMButton) {
			JMABMenuItem openKLM =
					new JMABMenuItem(launcher,
							klmOeffnenSrt,
							launcher.getIconsForModul("KLM").scaleIcon16x16());
			openKLM.setEMPSModulAbbildId("m_kdm");
			openKLM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					// The company is passed to the module under key 1.
					paramMap.put(1, company);

					launcher.launchModule("KLM", paramMap);
				}
			});
			boolean add = false;
			// The entry is added only when the KLM module is available and the company type is
			// ANGEBOTSKUNDE or KUNDE with read rights on the matching element. Other types, or a
			// null type, get no entry.
			if (company != null && launcher.getModule().contains("KLM")) {
				if (company.getCompanyTyp() != null) {
					if (company.getCompanyTyp() == Company.TYP.ANGEBOTSKUNDE && launcher.getRechtForOberflaechenElement("M_KDM.L_AngebotsKunden".toLowerCase(), null, null).isReadable()) {
						add = true;
					}
					if (company.getCompanyTyp() == Company.TYP.KUNDE && launcher.getRechtForOberflaechenElement("M_KDM.L_Kunden".toLowerCase(), null, null).isReadable()) {
						add = true;
					}
				}
			}

			if (add) {
				openKLM.setVisible(true);
				contextMenu.add(openKLM);
			}
		}

		JMenuItem itemInspect = new JMenuItem();
		// Shares the text pane's action, so the entry is greyed out whenever no address is shown.
		itemInspect.setAction(textArea.getActionInspect());
		if (launcher.getDeveloperMode() ||
				launcher.getRechteUser().getIsAdmin()) {
			contextMenu.add(itemInspect);
		}

		// Event coordinates from the text pane are applied relative to this whole panel, shifted
		// by 7 and 20 pixels.
		contextMenu.show(this, e.getX() + 7, e.getY() + 20);
	}

	public void setselectedIndex(int index) {
		// Fires the tab change listener, which queues a refresh.
		tabbedPane.setSelectedIndex(index);
	}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

	/**
	 * Any change on a tracked address or phone number re-renders the current address, which also
	 * renews the listener registrations. Changes on the company itself are ignored here.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName,
			Object neuerWert) {
		if (theObject instanceof Adresse || theObject instanceof Telefonnummer) {
			if (currentAdresse != null) {
				setAdresseInTextArea(currentAdresse);
			}
		}

	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Adresse) {

		}
		// A new phone number is re-rendered through the current address, which picks it up from
		// getTelefonNummern.
		if (theObject instanceof Telefonnummer) {
			if (currentAdresse != null) {
				setAdresseInTextArea(currentAdresse);
			}
		}
		// A new address link whose type constant equals the selected tab index shows its address
		// at once, together with the delete button.
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse obj = (XObjectAdresse) theObject;
			tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
			if (tabbedPane.getSelectedIndex() == obj.getAdressTyp().getJavaConstant()) {
				setAdresseInTextArea(obj.getAdresse());
				loescheAdresse.setVisible(true);
			}
		}

	}

	/**
	 * A removed address link strips "*" from its tab title and uses the title with "*" replaced as
	 * the tooltip. For example, "Post*" becomes title "Post" and tooltip "Post" plus the
	 * translated " wie Besuchsadresse". The type constant is used directly as the tab index. The
	 * queued fill then redraws the selected tab.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XObjectAdresse) {
			XObjectAdresse obj = (XObjectAdresse) theObject;
			String str = tabbedPane.getTitleAt(obj.getAdressTyp().getJavaConstant());
			tabbedPane.setTitleAt(obj.getAdressTyp().getJavaConstant(), str.replace("*", ""));
			tabbedPane.setToolTipTextAt(obj.getAdressTyp().getJavaConstant(), str.replace("*", dict.translate(" wie Besuchsadresse")));
			if (tabbedPane.getSelectedIndex() == obj.getAdressTyp().getJavaConstant()) {
				setAdressFromLocationInTextArea(company.getGueltigeLocation());
			}
			fill();
		}

	}

	public void clearCache() {
		adressCache.clear();
	}

	/**
	 * Copies the text pane's selection to the clipboard. isEnabled always returns true, so the
	 * entry is never greyed out; JTextComponent.copy does nothing when nothing is selected.
	 */
	class CopyAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		JTextComponent comp;

		public CopyAction(JTextComponent comp, Translator t) {
			super(t.translate("Kopieren"));
			this.comp = comp;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			comp.copy();
		}

		@Override
		public boolean isEnabled() {
			return true;
		}
	}



	public Company getCompany() {
		return company;
	}


	/**
	 * Moves the listener registration from the old company to the new one, queues a refresh, and
	 * marks which of the four non-visit tabs have an address. The visit tab is never marked.
	 * Passing null only unregisters; the view is not cleared.
	 */
	public void setCompany(Company com) {
		if (this.company != null) {
			company.removeEMPSObjectListener(this);
		}
		this.company = com;
		if (company != null) {
			company.addEMPSObjectListener(this);
			fill();
			// These markers are set before the queued fill runs, because fill is deferred.
			if (company.getPostAdresse() != null) {
				tabbedPane.setHasContentAt(Post, true);
			} else {
				tabbedPane.setHasContentAt(Post, false);
			}
			if (company.getRechnungsAdresse() != null) {
				tabbedPane.setHasContentAt(Rechnung, true);
			} else {
				tabbedPane.setHasContentAt(Rechnung, false);
			}
			if (company.getLieferAdresse() != null) {
				tabbedPane.setHasContentAt(Lieferung, true);
			} else {
				tabbedPane.setHasContentAt(Lieferung, false);
			}
			if (company.getWeitere1Adresse() != null) {
				tabbedPane.setHasContentAt(Weitere, true);
			} else {
				tabbedPane.setHasContentAt(Weitere, false);
			}
		}
	}

	/**
	 * Also the index used for address types and for the tabs' content markers.
	 */
	public int getSelectedTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Listeners are notified only on tab changes, and only while a company is set.
	 */
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}
	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
	}
	public void showKLMButton(boolean b) {
		// Read at the next right click, when the context menu is rebuilt.
		showKLMButton = b;
	}
}
