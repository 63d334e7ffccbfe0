/*
 * Shows one address of a contact as read-only text, with a column of buttons beside it to change,
 * delete or add the address, and keeps that text current. setAdress is the central step: it moves
 * the EMPS object listener registrations from the previous link object, address and default phone
 * and fax numbers to the new ones, enables or disables the buttons and redraws the text through
 * fillTextArea. attributeChanged reacts to edits of the shown address by calling setAdress again
 * with the matching link object. Button actions that change the address call setAdress and then
 * updateListeners, so registered AdressListeners receive the new address. setKontakt must be
 * called before the change or add button is used, because both read the contact.
 */
package de.belnevex.emps.ktm.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressListener;
import de.belnevex.emps.base.ui.dialog.AdressDialogCompany;
import de.belnevex.emps.base.ui.dialog.ChangeAdressPerson;
import de.belnevex.emps.ktm.dialoge.DialogCreateAdressKontakt;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AdressPanelKontakt extends JMABPanel implements EMPSObjectListener,
		UIKonstanten {

	private final Translator dict;

	private final MeisGraphic graphic;

	private final LauncherInterface launcher;

	private final ModuleInterface mod;

	/**
	 * Read-only pane that fillTextArea rebuilds in full on every refresh.
	 */
	private MyJtextPane textArea;

	private JMABPanel panel;

	/**
	 * Receivers of adressChange, notified only through updateListeners.
	 */
	private final Vector<AdressListener> listeners = new Vector<AdressListener>();

	/**
	 * Derived from xObjectAdresse in setAdress; it is null when no address is shown.
	 */
	private Adresse theAdress;

	private JMABMenuItem loescheAdresse;

	private JMABMenuItem changeAdress;

	/**
	 * Kept so that the next setAdress can unregister from this number even though theAdress has
	 * been replaced by then.
	 */
	private Telefonnummer currentFax;

	private Telefonnummer currentFon;

	private KontaktProxy kontakt;

	private JMABMenuItem addAdress;

	/**
	 * Passed unchanged to the create dialog when the add button is pressed.
	 */
	List<AdressTyp> moeglicheAdressTypen;

	/**
	 * Link object whose getAdresse supplies theAdress; the change action reads its address type.
	 */
	private XObjectAdresse xObjectAdresse;

	/**
	 * initialize runs here and creates all three buttons, which setAdress, setEditable and
	 * setEMPSModulAbbildId dereference.
	 */
	public AdressPanelKontakt(ModuleInterface mod, LauncherInterface lau,
			List<AdressTyp> moeglicheAdressTypen) {
		super(lau);
		this.mod = mod;
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.moeglicheAdressTypen = moeglicheAdressTypen;
		initialize();
	}

	class MyJtextPane extends JMABTextPane {
		private static final long serialVersionUID = 1L;

		MyJtextPane() {
			super(AdressPanelKontakt.this.launcher);
		}

		/**
		 * Appends by concatenating onto the whole current text; fillTextArea first clears the pane
		 * with setText(null) and then appends piece by piece.
		 */
		public void append(String s) {
			this.setText(this.getText() + s);
		}
	}

	/**
	 * The text pane sits in the centre and the button column to its east, both inside one scroll
	 * pane of preferred size 200x110 that fills the single layout cell.
	 */
	private void initialize() {
		textArea = new MyJtextPane();
		textArea.setEditable(false);

		panel = new JMABPanel(launcher, new BorderLayout());
		panel.add(textArea, BorderLayout.CENTER);
		panel.add(this.getButtonPanel(), BorderLayout.EAST);

		double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL } };

		this.setLayout(new TableLayout(sizes));

		JScrollPane scrollPane = new JScrollPane(this.panel);
		scrollPane.setPreferredSize(new Dimension(200, 110));

		this.add(scrollPane, "0,0");

	}

	/**
	 * Each listener receives the current address, or null when none is shown, for example right
	 * after a delete.
	 */
	void updateListeners() {
		Iterator<AdressListener> iter = listeners.iterator();

		while (iter.hasNext()) {
			if (theAdress != null) {
				iter.next().adressChange(theAdress);
			} else {
				iter.next().adressChange(null);
			}
		}
	}

	public void addAdressListener(AdressListener l) {
		listeners.add(l);
	}

	public void removeAdressListener(AdressListener l) {
		listeners.remove(l);
	}

	public void setKontakt(KontaktProxy per) {
		this.kontakt = per;
	}

	/**
	 * Unregistering from the old link object, address, phone and fax must happen before the new
	 * ones are registered, or this panel would keep receiving events from objects it no longer
	 * shows. For setAdress(null), change and delete are disabled, add is enabled, and the text
	 * shows only the contact name.
	 */
	public void setAdress(XObjectAdresse xObjectAdresse) {
		if (this.xObjectAdresse != null) {
			this.xObjectAdresse.removeEMPSObjectListener(this);
		}

		if (theAdress != null) {
			theAdress.removeEMPSObjectListener(this);
		}
		this.xObjectAdresse = xObjectAdresse;
		if (xObjectAdresse != null) {
			theAdress = xObjectAdresse.getAdresse();
		} else {
			theAdress = null;
		}

		// These still hold the numbers from the previous call, so they, and not the new address's
		// numbers, are the ones released here.
		if (currentFon != null) {
			currentFon.removeEMPSObjectListener(this);
		}
		if (currentFax != null) {
			currentFax.removeEMPSObjectListener(this);
		}

		if (this.xObjectAdresse != null) {
			this.xObjectAdresse.addEMPSObjectListener(this);
		}

		if (theAdress != null) {
			theAdress.addEMPSObjectListener(this);

			currentFon = theAdress.getDefaultTelefonNummer();
			if (currentFon != null) {
				currentFon.addEMPSObjectListener(this);
			}
			currentFax = theAdress.getDefaultFaxNummer();
			if (currentFax != null) {
				currentFax.addEMPSObjectListener(this);
			}
		}

		loescheAdresse.setEnabled(theAdress != null);
		changeAdress.setEnabled(theAdress != null);
		addAdress.setEnabled(theAdress == null);

		fillTextArea();
	}

	/**
	 * Line order is name1, name2, name3, street, the postal line, a blank line, then Tel and Fax;
	 * any field that is null is skipped.
	 */
	protected void fillTextArea() {
		textArea.setText(null);
		// If there is no address, or it has no name1, the contact's full name from getName1 is
		// used instead, which may be an empty string.
		if (theAdress != null && theAdress.getName1() != null) {
			textArea.append(theAdress.getName1() + "\n");
		} else {
			textArea.append(getName1() + "\n");
		}
		if (theAdress != null) {
			if (theAdress.getName2() != null) {
				textArea.append(theAdress.getName2() + "\n");
			}
			if (theAdress.getName3() != null) {
				textArea.append(theAdress.getName3() + "\n");
			}
			if (theAdress.getStreet1() != null) {
				textArea.append(theAdress.getStreet1() + "\n");
			}

			// With a structured Plz, the country is reached through its state, for example post
			// token "D", code "10115" and city "Berlin" give "D - 10115 Berlin". Otherwise the
			// free-text fields are used, and the country prefix appears only when a postal text or
			// place exists.
			Plz plz = theAdress.getPlz();
			if (plz != null) {
				State state = plz.getState();
				Country country = state.getCountry();
				
				if (country.getPostToken() != null) {
					textArea.append(country.getPostToken().trim() + " - ");
				}
				textArea.append(plz.getPlz() + " ");
				textArea.append(plz.getCity());
			} else {
				Country country = theAdress.getCountry();
				
				if (country != null && (theAdress.getPlzText() != null || theAdress.getOrt() != null)) {
					textArea.append((country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim())
								+ " - ");
				}
				if (theAdress.getPlzText() != null) {
					textArea.append(theAdress.getPlzText() + " ");
				}
				if (theAdress.getOrt() != null) {
					textArea.append(theAdress.getOrt() + " ");
				}
				if (theAdress.getStadtteil() != null) {
					textArea.append(theAdress.getStadtteil());
				}
			}

			// Puts an empty line between the postal line and the phone and fax lines, and only
			// when at least one of the two numbers exists.
			if ((theAdress.getDefaultTelefonNummer() != null)
					|| theAdress.getDefaultFaxNummer() != null) {
				textArea.append("\n");
			}
			// A number counts only if its full string is non-blank after trimming; the translated
			// template fills %1$s with that string.
			if (theAdress.getDefaultTelefonNummer() != null
					&& theAdress.getDefaultTelefonNummer().getTelefonKomplett() != null
					&& theAdress.getDefaultTelefonNummer().getTelefonKomplett()
							.trim().length() > 0) {
				textArea.append("\n"
						+ String.format(launcher.getTranslator().translate(
								"Tel: %1$s"), theAdress
								.getDefaultTelefonNummer()
								.getTelefonKomplett()));
			}
			if (theAdress.getDefaultFaxNummer() != null
					&& theAdress.getDefaultFaxNummer().getTelefonKomplett() != null
					&& theAdress.getDefaultFaxNummer().getTelefonKomplett()
							.trim().length() > 0) {
				textArea.append("\n"
						+ String.format(launcher.getTranslator().translate(
								"Fax: %1$s"), theAdress
								.getDefaultFaxNummer().getTelefonKomplett()));
			}
		}
	}

	/**
	 * Returns the contact's full name followed by a space, or "" when there is no contact or no
	 * name.
	 */
	private String getName1() {
		String name = "";
		if (kontakt != null && kontakt.getNameKomplett() != null) {
			name = name + kontakt.getNameKomplett() + " ";
		}
		return name;
	}

	/**
	 * Both buttons stay disabled without an address, whatever the flag; the add button is not
	 * touched.
	 */
	public void setEditable(boolean editable) {
		changeAdress.setEnabled(editable && theAdress != null);
		loescheAdresse.setEnabled(editable && theAdress != null);
	}

	/**
	 * Only events for the address being shown, matched by id, are handled. The link object equal
	 * to the current one is found in the address's list, and setAdress re-reads it, which
	 * refreshes the registrations and the text. If no equal link object is found, nothing changes.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if (theObject instanceof Adresse && theAdress != null
				&& theAdress.getId() == theObject.getId()) {
			Adresse adresse = (Adresse) theObject;
			List<XObjectAdresse> xObjectAdressen = adresse.getXObjectAdressen();

			for (XObjectAdresse curXObjectAdresse : xObjectAdressen) {
				if (curXObjectAdresse.equals(xObjectAdresse)) {
					setAdress(curXObjectAdresse);
					return;
				}
			}

		}
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Shows or hides the change button rather than enabling it, unlike setEditable.
	 */
	public void setEditableChangeAdress(boolean editable) {
		changeAdress.setVisible(editable);
	}

	public void setEditableDeleteAdress(boolean b) {
		loescheAdresse.setEnabled(b);
	}

	/**
	 * Assigns the three button fields that the rest of the class depends on and stacks them in one
	 * column: change, delete, add.
	 */
	private JPanel getButtonPanel() {
		JMABPanel buttonPanel = new JMABPanel(this.launcher);
		buttonPanel.setBackground(Color.WHITE);
		loescheAdresse = new JMABMenuItemLesendGleichKeinRecht(launcher,
				graphic.getIconsForNavigation().getDelete().brighter()) {
			@Override
			public void setVisible(boolean aFlag) {
				if (aFlag == false || (aFlag == true)) {
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();
		// The hand cursor appears only while the button is enabled.
		loescheAdresse.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
		// Only after the user confirms with yes: the address is removed, setAdress(null) drops the
		// listeners and empties the display, and then the listeners are told the address is now
		// null.
		loescheAdresse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String message = dict
						.translate("<html>M\u00f6chten sie die Adresse l\u00f6schen?</html>");
				int del = JOptionPane.showConfirmDialog(mod.getFrame(),
						message, dict.translate("Best\u00e4tigung"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					theAdress.removeFromSystem();
					setAdress(null);
					updateListeners();
				}
			}
		});
		loescheAdresse.setToolTipText(dict.translate("Adresse l\u00f6schen"));

		changeAdress = new JMABMenuItemLesendGleichKeinRecht(launcher,
				graphic.getIconsForLocation().getLocation()).makeButtonView();
		changeAdress.setToolTipText(dict.translate("Adresse bearbeiten"));
		changeAdress.setPreferredSize(new Dimension(23, 23));

		// Opens the person or company dialog, depending on the contact's type, with the link's
		// address type. Afterwards setAdress runs on the same link object so that the text and the
		// default numbers are re-read.
		changeAdress.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (kontakt.getAdmileoKontakt() instanceof Person) {
					Person person = (Person) kontakt.getAdmileoKontakt();
					ChangeAdressPerson changeAdressPerson = new ChangeAdressPerson(
							mod, launcher, person, theAdress,
							xObjectAdresse.getAdressTyp());
					changeAdressPerson.setVisible(true);
				} else if (kontakt.getAdmileoKontakt() instanceof Company) {
					Company company = (Company) kontakt.getAdmileoKontakt();
					boolean forceAdressEingabe = false;
					new AdressDialogCompany(mod, launcher, company,
							xObjectAdresse.getAdressTyp(), forceAdressEingabe);
				}

				setAdress(xObjectAdresse);
				updateListeners();
			}
		});
		changeAdress.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (changeAdress.isEnabled()) {
					changeAdress.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
				if (changeAdress.isEnabled()) {
					changeAdress.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		addAdress = new JMABMenuItemLesendGleichKeinRecht(launcher,
				graphic.getIconsForNavigation().getAdd()).makeButtonView();
		addAdress.setToolTipText(dict.translate("Neue Adresse hinzuf\u00fcgen"));
		addAdress.setPreferredSize(new Dimension(23, 23));
		// The new link object is read from the dialog after setVisible returns; if it is null, the
		// panel and its listeners are left unchanged.
		addAdress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DialogCreateAdressKontakt cad = new DialogCreateAdressKontakt(
						mod, launcher, kontakt, moeglicheAdressTypen);
				cad.setVisible(true);
				XObjectAdresse newAdresse = cad.getXObjectAdresse();
				if (newAdresse != null) {
					setAdress(cad.getXObjectAdresse());
					updateListeners();
				}
			}
		});
		addAdress.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				if (addAdress.isEnabled()) {
					addAdress.setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
				if (addAdress.isEnabled()) {
					addAdress.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		// One preferred-width column and three preferred-height rows, one for each button.
		double sizex[] = { TableLayout.PREFERRED };
		double sizey[] = { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED };
		double size[][] = { sizex, sizey };

		TableLayout tableLayout = new TableLayout(size);
		buttonPanel.setLayout(tableLayout);
		buttonPanel.add(changeAdress, "0,0");
		buttonPanel.add(loescheAdresse, "0,1");
		buttonPanel.add(addAdress, "0,2");

		return buttonPanel;
	}

	/**
	 * Passes the id and args to all three buttons as well as to the panel itself.
	 */
	@Override
	public void setEMPSModulAbbildId(String emps_Modul_Abbild_Id,
			ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		changeAdress.setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		loescheAdresse.setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
		addAdress.setEMPSModulAbbildId(emps_Modul_Abbild_Id, args);
	}
}
