/*
 * Swing panel that shows one address as read-only text beside two buttons, one to edit or create
 * the address and one to delete it. setAdress watches the given XObjectAdresse as an
 * EMPSObjectListener and redraws the text whenever it changes. Edits go through a dialog and
 * deletes through a confirmation, and the result is then pushed to the registered AdressListeners.
 * Besides the private-address view, the panel can render a company address or an employee's work
 * address into the same text pane. An InCrm marker greys the panel and paints a label over the
 * text. The buttons are built during construction, so all other methods can rely on them.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ChangeAdressPerson;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Anzeigen der Adresse in Person- und CompanyDialog
 */
public class AdressPanel extends JMABPanel implements EMPSObjectListener {
    private static final Color COLOR_GRAU = Color.LIGHT_GRAY;
    private final Translator dict;
    private final MeisGraphic graphic;
    private final LauncherInterface launcher;
    private final ModuleInterface mod;
    /**
     * Holds the rendered address text; each render method clears or replaces it and then appends
     * it piece by piece.
     */
    private MyJtextPane textArea;
    private JMABPanel panel;
    /**
     * Address type, passed unchanged to the edit dialog.
     */
    private final AdressTyp typ;

    public AdressPanel(ModuleInterface mod, LauncherInterface lau, AdressTyp typ) {
        super(lau);
        this.mod = mod;
        this.launcher = lau;
        this.typ = typ;
        this.graphic = launcher.getGraphic();
        this.dict = launcher.getTranslator();
        // initialize builds the text pane and both buttons here, before any setter can touch
        // loescheAdresse or changeAdress.
        initialize();
    }

    public void setReadWriteState(ReadWriteState state) {
    	super.setReadWriteState(state);

    	// For the two buttons, any state that is not writeable becomes HIDDEN, so a read-only
    	// panel hides them instead of showing them disabled; the panel itself keeps the original
    	// state.
    	if (!state.isWriteable()) {
    		state = ReadWriteState.HIDDEN;
    	}

    	changeAdress.setReadWriteState(state);
    	loescheAdresse.setReadWriteState(state);
    }

    /**
     * Resets to the look for no address: delete is disabled, the edit button's tooltip switches to
     * creating, and the text is cleared.
     */
    public void setEmptyFields() {
        loescheAdresse.setEnabled(false);
        changeAdress.setToolTipText(dict.translate("Adresse erstellen"));
        textArea.setText(null);
    }

    class MyJtextPane extends JMABTextPane {
		private static final long serialVersionUID = 1L;
		MyJtextPane() {
            super(launcher);
        }
        /**
         * Appends by rebuilding the whole text, which the render methods use to assemble an
         * address step by step.
         */
        public void append(String text) {
            setText(getText()+text);
        }
		/**
		 * After normal painting, draws the CRM label at fixed pixel positions (y 90 and 105) near
		 * the bottom of the 110-pixel-high scroll area, with the date in day-month-year form and
		 * the name from inCrm.
		 */
		public void paint(Graphics g) {
			super.paint(g);

			if (inCrm != null) {
				g.setColor(Color.BLACK);
				Font font = getFont();
				font = font.deriveFont(20f);
				g.setFont(font);
				g.drawString("Im CRM", 3, 90);
				font = font.deriveFont(16f);
				g.setFont(font);
				g.drawString(String.format(dict.translate("seit %s"), FormatUtils.DATE_FORMAT_DMY.format(inCrm.datum))+" "+inCrm.getName(), 3, 105);
			}
		}
    }

    private void initialize() {
        textArea = new MyJtextPane();
        textArea.setEditable(false);

        panel = new JMABPanel(launcher, new BorderLayout());
        panel.add(textArea, BorderLayout.CENTER);
        panel.add(getButtonPanel(), BorderLayout.EAST);

        // One fill column and one fill row, so the scroll pane takes up the whole panel.
        double[][] sizes = new double[][] {
                        {TableLayout.FILL },
                { TableLayout.FILL }
        };
        setLayout(new TableLayout(sizes));

        JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setPreferredSize(new Dimension(200, 110));
		add(scrollPane, "0,0");
    }
    
    /**
     * Stores the address first, then gives each listener the wrapped Adresse, or null when the
     * argument is null.
     */
    void updateListeners(XObjectAdresse adresse){
    	this.theAdress = adresse;
    	Iterator<AdressListener> iter = listeners.iterator();
    	while (iter.hasNext()) {
    		if(theAdress != null){
    			iter.next().adressChange(theAdress.getAdresse());
    		}else{
    			iter.next().adressChange(null);
    		}
        }
    }

    /**
     * Listeners are called in the order they were registered.
     */
    private final Vector<AdressListener> listeners = new Vector<AdressListener>();
	/**
	 * The address currently shown; while it is not null, this panel is registered as its listener.
	 */
	private XObjectAdresse theAdress;
	private JMABMenuItem loescheAdresse;
	private JMABMenuItem changeAdress;
	private Person person;
	private JMABPanel buttonPanel;
	private InCrm inCrm;

    public void addAdressListener(AdressListener l) {
    	listeners.add(l);
    }

    public void removeAdressListener(AdressListener l) {
    	listeners.remove(l);
    }

    /**
     * Remembered edit mode, applied to the delete button each time a new address is set.
     */
    private boolean editable = true;
	public void setPerson(Person per) {
		this.person = per;
	}

	public void setAdress(XObjectAdresse xobj) {
		// Unregisters from the previous address so that its changes no longer redraw this panel.
		if(this.theAdress != null) {
			this.theAdress.removeEMPSObjectListener(this);
		}
		this.theAdress = xobj;
		// Clears first, so a null argument leaves the empty look with delete disabled.
		setEmptyFields();
		if(this.theAdress != null) {
			this.theAdress.addEMPSObjectListener(this);
			setPrivateAdresseInTextArea();
			loescheAdresse.setEnabled(editable);
			changeAdress.setToolTipText(dict.translate("Adresse bearbeiten"));
		}
	}

	/** eine private Adresse in der TextArea anzeigen */
	protected  void setPrivateAdresseInTextArea() {
		textArea.setText(null);
		// Example: with Name1 null and a person with first name A and surname B, the first line
		// becomes "A B" from getName1(); without a person it is an empty line.
		if (theAdress != null && theAdress.getAdresse().getName1() != null) {
			textArea.append(theAdress.getAdresse().getName1() + "\n");
		}
		else {
			textArea.append(getName1() + "\n");

		}

		// Name2 and Name3 are skipped when they are null or empty; Name1 and Street1 are skipped
		// only when null.
		if (theAdress != null && theAdress.getAdresse().getName2() != null && ! theAdress.getAdresse().getName2().equalsIgnoreCase("")) {
			textArea.append(theAdress.getAdresse().getName2() + "\n");
		}

		if (theAdress != null && theAdress.getAdresse().getName3() != null && ! theAdress.getAdresse().getName3().equalsIgnoreCase("")) {
			textArea.append(theAdress.getAdresse().getName3() + "\n");
		}

		if (theAdress != null && theAdress.getAdresse().getStreet1() != null) {
			textArea.append(theAdress.getAdresse().getStreet1() + "\n");
		}

		Plz plz = null;
		if (theAdress != null) {
			plz = theAdress.getAdresse().getPlz();
		}

		// A structured Plz gives the line post token, dash, postcode and city, so token X,
		// postcode 12345 and city Y render as "X - 12345 Y"; the Plz must have a state that has a
		// country.
		if (plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();

			if (country.getPostToken() != null) {
				textArea.append(country.getPostToken().trim() + " - ");
			}

			textArea.append(plz.getPlz() + " ");
			textArea.append(plz.getCity());
		}
		else {
			Country country = null;
			if (theAdress != null) {
				country = theAdress.getAdresse().getCountry();
			}

			// Without a Plz, the country prefix is written only when free postcode text or a place
			// exists, using the post token or else the trimmed token2.
			if (country != null) {
				if (theAdress.getAdresse().getPlzText() != null || theAdress.getAdresse().getOrt() != null) {
					textArea.append((country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim()) + " - ");
				}
			}
			if (theAdress != null && theAdress.getAdresse().getPlzText() != null) textArea.append(theAdress.getAdresse().getPlzText() + " ");
			if (theAdress != null && theAdress.getAdresse().getOrt() != null) textArea.append(theAdress.getAdresse().getOrt() + " ");
			if (theAdress != null && theAdress.getAdresse().getStadtteil() != null) textArea.append(theAdress.getAdresse().getStadtteil());
		}
	}

	/**
	 * Builds the first name, a space and the surname, leaving out null parts; returns an empty
	 * string when no person is set.
	 */
	private String getName1() {
		String name = "";
		if (person != null) {
			if (person.getFirstname() != null ) name +=  person.getFirstname() +" "; // firstname
			if (person.getSurname() != null ) name +=  person.getSurname();  // surname
		}
		return name;
	}

	/** Damit ich von Aussen setzten kann, ob ich auf EDIT Modus bin */
	public void setEditable(boolean enabled) {
		// The edit button follows the flag alone, while delete also needs an address to be
		// present.
		this.editable = enabled;
		changeAdress.setEnabled(enabled);
		loescheAdresse.setEnabled(enabled && theAdress != null);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Reacts only to changes of the address currently shown, matched by id, and runs setAdress
		// again to redraw and re-register.
		if (theObject instanceof XObjectAdresse && theAdress != null && theAdress.getId() == theObject.getId() ) {
			setAdress((XObjectAdresse)theObject);
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}


	/**
	 * Controls the visibility of the edit button, not whether it is enabled.
	 */
	public void setEditableChangeAdress(boolean visible) {
		changeAdress.setVisible(visible);
	}
	public void setEditableDeleteAdress(boolean enabled) {
		loescheAdresse.setEnabled(enabled);
	}
	/** Bilden der Buttons im dem Panel */
	private JPanel getButtonPanel() {
		// Created once; later calls, such as those from setInCrm, reuse the same panel and
		// buttons.
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setBackground(Color.WHITE);
			loescheAdresse = new JMABMenuItem(launcher,graphic.getIconsForNavigation().getDelete().brighter() ){
				public void setVisible(boolean aFlag){
					super.setVisible(aFlag);
                }
            }.makeButtonView();
			
							// The hand cursor appears only while the button is enabled, and the
							// reset on exit also runs only then.
							loescheAdresse.addMouseListener(new MouseAdapter()
							{
								public void mouseEntered(MouseEvent e)
								{
									if(loescheAdresse.isEnabled()){
                                        loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                                    }
								}
								public void mouseExited(MouseEvent e)
								{
									if(loescheAdresse.isEnabled()){
                                        loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                    }
								}
							});

			loescheAdresse.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {

					String string = dict.translate("<html>Möchten sie die Adresse löschen?</html>");
					int del = JOptionPane
					.showConfirmDialog(mod.getFrame(), string,
							dict.translate("Bestätigung"),
							JOptionPane.YES_NO_OPTION
					);
					// OK_OPTION has the same value as YES_OPTION, so answering Yes deletes.
					if (del == JOptionPane.OK_OPTION) {
						// Removes the address from the system, then sends null to all listeners
						// and clears the panel.
						theAdress.removeFromSystem();
						updateListeners(null);
						setAdress(null);
					}
				}
			});
			loescheAdresse.setToolTipText(dict.translate("Adresse löschen"));

	        changeAdress = new JMABMenuItem(launcher,graphic.getIconsForLocation().getLocation())
			{
	            public void setVisible(boolean aFlag)
	            {
	                super.setVisible(aFlag);
	            }
	        }.makeButtonView();
			changeAdress.setPreferredSize(new Dimension(23,23));
			changeAdress.addActionListener(new ActionListener() {

				public void actionPerformed(final ActionEvent e) {
					Adresse adresse = null;
					if (theAdress != null) {
						adresse = theAdress.getAdresse();
					}
					// The dialog gets the current Adresse, or null to create a new one; its result
					// is read once setVisible returns.
					ChangeAdressPerson cad = new ChangeAdressPerson(mod, launcher, person, adresse, typ);
					if(theAdress != null) cad.setTitle(dict.translate("Adresse bearbeiten"));
					else cad.setTitle(dict.translate("Adresse hinzufügen"));
					cad.setVisible(true);
					Adresse newAdresse = cad.getAdresse();

					// The result is written back only into an existing XObjectAdresse; listeners
					// then receive that object, and setAdress re-registers and redraws.
					if (theAdress != null) {
						theAdress.setAdresse(newAdresse);
					}
					updateListeners(theAdress);
					setAdress(theAdress);
				}
			});
			changeAdress.addMouseListener(new MouseAdapter() 
            {
                public void mouseEntered(MouseEvent e)
                {
                    if(changeAdress.isEnabled()){
                        changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                }
                public void mouseExited(MouseEvent e)
                {
                    if(changeAdress.isEnabled()){
                        changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                }
            });
			changeAdress.setToolTipText(dict.translate("Adresse bearbeiten"));
			// One column and two rows, with edit above delete.
			buttonPanel.setLayout(new JxTableLayout(new double[][] { {TableLayout.PREFERRED}, {TableLayout.PREFERRED,TableLayout.PREFERRED} } ));
			buttonPanel.add(changeAdress, "0,0");
			buttonPanel.add(loescheAdresse, "0,1");
		}
		return buttonPanel;
	}

	/* Bilden der öffentlichen Adresse */
	protected void setAdresseCompanyInTextArea(Adresse adresse) {
		String adr = "";
		adr+= (adresse.getName1() != null ? (adresse.getName1() + "\n") : "");
		adr+= (adresse.getName2() != null ? (adresse.getName2() + "\n") : "");
		adr+= (adresse.getName3() != null ? (adresse.getName3() + "\n") : "");
		// Postbox addresses show the postbox number, the country's token2, and the postbox
		// postcode and place instead of street and Plz.
		if (!adresse.getIsPostfachAdresse()) {

			adr+= (adresse.getStreet1() != null ? (adresse.getStreet1() + "\n") : "");
			Plz plz = adresse.getPlz();

			if (plz != null) {

				State state = plz.getState();
				Country country = state.getCountry();

				adr+= (country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim()) + " - ";
				adr+= plz.getPlz() + " ";
				adr+= plz.getCity() + " ";
				adr+= (adresse.getStadtteil() != null ? adresse.getStadtteil() + "\n" : "\n");
			}
			else {
				// Unlike the private view, a set country always writes its prefix here, even
				// without postcode text or place.
				Country country =adresse.getCountry();
				if (country != null) {
					adr+= (country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim()) + " - ";
				}

				if (adresse.getPlzText() != null) adr+= adresse.getPlzText() + " ";
				if (adresse.getOrt() != null) adr+= adresse.getOrt() + " ";
				if (adresse.getStadtteil() != null) adr += adresse.getStadtteil() + "\n";
			}
		}
		else {

			adr += launcher.getTranslator().translate("Postfach:") + " "+
				(adresse.getPostfach() != null ? adresse.getPostfach() + "\n" : "\n");

			adr += (adresse.getCountry() != null ? adresse.getCountry().getToken2().trim() + " - " : "");
			// A missing postbox postcode or place still leaves a space, keeping the separators in
			// place.
			adr += (adresse.getPostfachPlz() != null ? adresse.getPostfachPlz() + " " : " ");
			adr += (adresse.getPostfachOrt() != null ? adresse.getPostfachOrt() + " ": " ");
			adr += (adresse.getStadtteil() != null ? adresse.getStadtteil() + "\n" : "\n");
		}
		textArea.setText(adr);
	}

	/* daten werden von der Firma geholt */
	public void setFirmenAdresse(Person person) {
		textArea.setText(null);

		// The company name comes first, then the person line with first name, optional name affix
		// and surname.
		if (person.getAngestelltCompany() != null) {
			textArea.append(person.getAngestelltCompany().getName());
	 }

		textArea.append("\n"+person.getFirstname()+ " "); // firstname
		if (person.getNameaffix() != null) textArea.append(person.getNameaffix() + " ");  // nameaffix
		textArea.append(person.getSurname() + "\n");

		// A valid location supplies the street and the postcode with city; without one, the
		// employer's visit address is used.
		Location location = person.getGueltigeLocation();

		if (location != null) {
			if (location.getStreet() != null) textArea.append(location.getStreet());

			if (location.getPlz() != null) {
				textArea.append("\n"+location.getPlz().getPlz() + " " + location.getPlz().getCity() + "\n");
			}
		}
		else {
			Adresse adresse = null;
			if (person.getAngestelltCompany() != null) {
				adresse =person.getAngestelltCompany().getBesuchsAdresse();
			}

			if (adresse != null) {
				// setAdresseCompanyInTextArea replaces the whole text, so the name lines are saved
				// first and put back in front of the company address.
				String text = textArea.getText();
				setAdresseCompanyInTextArea(adresse);
				textArea.setText(text + textArea.getText());
			}
		}
	}

	/**
	 * A non-null marker greys the text and buttons and makes paint draw the CRM label; null
	 * restores white. Both parts are repainted so the change shows at once.
	 */
	public void setInCrm(InCrm inCrm) {
		this.inCrm  = inCrm;
		if (inCrm != null) {
			textArea.setBackground(COLOR_GRAU);
			getButtonPanel().setBackground(COLOR_GRAU);
		} else {
			textArea.setBackground(Color.WHITE);
			getButtonPanel().setBackground(Color.WHITE);
		}
		getButtonPanel().repaint();
		textArea.repaint();
	}
}
