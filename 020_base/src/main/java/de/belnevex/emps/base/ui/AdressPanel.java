/*
 * Shows one address as read-only text in a scroll pane, with an edit button and a delete button on
 * its right. setAdress moves the EMPSObjectListener registration to the shown XObjectAdresse,
 * rebuilds the text from its Adresse and enables the buttons that apply. A change event for the
 * same object id reruns setAdress. The edit button opens ChangeAdressPerson, writes its result
 * back and notifies the registered AdressListeners; the delete button asks for confirmation,
 * removes the address and notifies the listeners with null. setInCrm greys the panel and makes the
 * text pane draw an extra label over the address.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

public class AdressPanel extends JMABPanel implements EMPSObjectListener {

	/**
	 * Background for the text pane and the button panel while an InCrm marker is set.
	 */
	private final static Color	COLOR_GRAU	= Color.LIGHT_GRAY;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface mod;
	private MyJtextPane textArea;
	private JMABPanel panel;
	/**
	 * Address type passed to the ChangeAdressPerson dialog when the edit button is used.
	 */
	private final AdressTyp typ;

	public AdressPanel(ModuleInterface mod, LauncherInterface launcher, AdressTyp typ) {
		super(launcher);
		this.mod = mod;
		this.launcher = launcher;
		this.typ = typ;
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		// Must run after graphic and dict are assigned, because the button panel built inside uses
		// both for its icons and tooltips.
		initialize();
	}

	@Override
	public void setReadWriteState(ReadWriteState state){
		super.setReadWriteState(state);
		// Any state that is not writable hides both buttons instead of only disabling them; the
		// panel itself still gets the original state through super.
		if(!state.isWriteable()){state = ReadWriteState.HIDDEN;}
		changeAdress.setReadWriteState(state);
		loescheAdresse.setReadWriteState(state);
	}

	/**
	 * Resets the panel to its no-address look: delete is disabled, the edit tooltip offers
	 * creating an address and the text is cleared. setAdress calls this first and then re-enables
	 * what applies.
	 */
	public void setEmptyFields() {
		loescheAdresse.setEnabled(false);
		changeAdress.setToolTipText(dict.translate("Adresse erstellen"));
		textArea.setText(null);
	}

	class MyJtextPane extends JMABTextPane{
		private static final long	serialVersionUID	= 1L;

		MyJtextPane() {
			super(launcher);
		}

		/**
		 * Replaces the whole text with the old text plus the new part, so the builders start each
		 * time with setText(null) and then append their lines in order.
		 */
		public void append(final String text) {
			setText(getText()+text);
		}

		@Override
		public void paint(final Graphics g){
			super.paint(g);
			// When an InCrm marker is set, a larger label and a line with the date and name are
			// drawn over the normal text at fixed positions 90 and 105 pixels from the top.
			if (inCrm !=null){
				g.setColor(Color.BLACK);
				Font font = getFont();
				font=font.deriveFont(20f);
				g.setFont(font);
				g.drawString("Im CRM", 3, 90);
				font= font.deriveFont(16f);
				g.setFont(font);
				// Only the translated pattern is formatted; the name is appended afterwards as
				// plain text.
				g.drawString(String.format(dict.translate("seit %s"), FormatUtils.DATE_FORMAT_DMY.format(inCrm.datum)) +" "+inCrm.getName(), 3, 105);
			}
		}

	}

	private void initialize() {

		textArea = new MyJtextPane();
		textArea.setEditable(false);

		panel = new JMABPanel(launcher,new BorderLayout());
		panel.add(textArea,BorderLayout.CENTER);
		panel.add(getButtonPanel(),BorderLayout.EAST);

		// A single cell that fills in both directions, so the scroll pane takes all of this
		// panel's space.
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL } };
		setLayout(new TableLayout(sizes));

		JScrollPane scrollPane = new JScrollPane(panel);
		// A preferred height of 110 leaves room for the overlay lines drawn at y 90 and 105.
		scrollPane.setPreferredSize(new Dimension(200, 110));

		add(scrollPane, "0,0");
	}

	/**
	 * Registered listeners; updateListeners notifies them after an edit or a deletion.
	 */
	private final Vector<AdressListener> listeners = new Vector<AdressListener>();
	private XObjectAdresse theAdress;
	private JMABMenuItem loescheAdresse;
	private JMABMenuItem changeAdress;
	private Person person;
	private JMABPanel buttonPanel;
	/**
	 * Non-null while the entry is marked as being in the CRM; read by MyJtextPane.paint.
	 */
	private InCrm inCrm;

	public void addAdressListener(final AdressListener l) {
		listeners.add(l);
	}

	public void removeAdressListener(final AdressListener l) {
		listeners.remove(l);
	}

	/**
	 * Stores the given object as the current address and passes its Adresse, or null when the
	 * object is null, to each listener. The listener registration on the object is not changed
	 * here; setAdress handles that.
	 */
	void updateListeners(final XObjectAdresse adresse) {

		theAdress = adresse;
		Iterator<AdressListener>iter = listeners.iterator();
		while (iter.hasNext()) {
			if (theAdress != null) {
				iter.next().adressChange(theAdress.getAdresse());
			} else {
				iter.next().adressChange(null);
			}
		}
	}

	/**
	 * Kept so that setAdress re-enables the delete button only when editing is allowed.
	 */
	private boolean editable = true;

	public void setPerson(final Person per) {
		person = per;
	}

	/**
	 * The listener registration moves from the old address to the new one before the redraw, so
	 * attributeChanged only hears about the object that is shown. Passing null leaves the empty
	 * state set by setEmptyFields.
	 */
	public void setAdress(final XObjectAdresse xobj) {

		if (theAdress != null) {
			theAdress.removeEMPSObjectListener(this);
		}
		theAdress = xobj;
		setEmptyFields();

		if (theAdress != null) {
			theAdress.addEMPSObjectListener(this);
			setPrivateAdresseInTextArea();
			loescheAdresse.setEnabled(editable);
			changeAdress.setToolTipText(dict.translate("Adresse bearbeiten"));
		}
	}

	/**
	 * Builds the text line by line: Name1, or the person's first name and surname when Name1 is
	 * null; Name2 and Name3 only when they are not empty; Street1; then the place line. A known
	 * Plz supplies the country token, the code and the city. Otherwise the free-text PLZ, Ort and
	 * Stadtteil are used, with the country token in front only when a PLZ text or an Ort exists.
	 */
	protected void setPrivateAdresseInTextArea() {

		textArea.setText(null);
		if (theAdress != null && theAdress.getAdresse().getName1() != null) {
			textArea.append(theAdress.getAdresse().getName1() + "\n");
		} else {
			textArea.append(getName1() + "\n");
		}
		if (theAdress != null && theAdress.getAdresse().getName2()!=null && !theAdress.getAdresse().getName2().equalsIgnoreCase("")) {
			textArea.append(theAdress.getAdresse().getName2() + "\n");
		}
		if (theAdress != null && theAdress.getAdresse().getName3()!=null && !theAdress.getAdresse().getName3().equalsIgnoreCase("")) {
			textArea.append(theAdress.getAdresse().getName3() + "\n");
		}
		if (theAdress != null && theAdress.getAdresse().getStreet1() != null) {
			textArea.append(theAdress.getAdresse().getStreet1() + "\n");
		}

		Plz plz = null;
		if (theAdress != null)
			plz = theAdress.getAdresse().getPlz();

		if (plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();
			if (country.getPostToken() != null)
				textArea.append(country.getPostToken().trim() + " - ");
			textArea.append(plz.getPlz() + " ");
			textArea.append(plz.getCity());
		} else {
			Country country = null;
			if (theAdress != null)
				country = theAdress.getAdresse().getCountry();
			if (country != null) {
				if (theAdress.getAdresse().getPlzText() != null || theAdress.getAdresse().getOrt() != null) {
					// Without a post token, the country's second token is trimmed and used
					// instead.
					textArea.append((country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim()) + " - ");
				}
			}

			if (theAdress != null && theAdress.getAdresse().getPlzText() != null) {
				textArea.append(theAdress.getAdresse().getPlzText()+ " ");
			}
			if (theAdress != null && theAdress.getAdresse().getOrt() != null) {
				textArea.append(theAdress.getAdresse().getOrt()+ " ");
			}
			if (theAdress != null && theAdress.getAdresse().getStadtteil() != null) {
				textArea.append(theAdress.getAdresse().getStadtteil());
			}
		}
	}

	/**
	 * Joins first name and surname with a space and skips null parts. With no person set it
	 * returns an empty string, so the first line is then blank.
	 */
	private String getName1() {

		String name = "";
		if (person != null) {
			if (person.getFirstname() != null){
				name += person.getFirstname() + " ";
			}
			if (person.getSurname() != null){
				name += person.getSurname();
			}
		}
		return name;
	}

	/**
	 * The edit button follows the flag directly; the delete button also needs an address to be
	 * shown.
	 */
	public void setEditable(final boolean isEditable) {
		editable = isEditable;
		changeAdress.setEnabled(isEditable);
		loescheAdresse.setEnabled(isEditable && theAdress != null);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// Only events for the address that is shown, matched by id, cause a full redraw through
		// setAdress, which also registers the listener again.
		if (theObject instanceof XObjectAdresse && theAdress != null && theAdress.getId() == theObject.getId()) {
			setAdress((XObjectAdresse) theObject);
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {}

	/**
	 * Shows or hides the edit button; setEditable is what enables or disables it.
	 */
	public void setEditableChangeAdress(final boolean visible){
		changeAdress.setVisible(visible);
	}

	public void setEditableDeleteAdress(final boolean enabled){
		loescheAdresse.setEnabled(enabled);
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel(){
		// Built once, on first use. initialize and setInCrm both reach it through this getter, so
		// both buttons exist once the constructor has finished.
		if(buttonPanel == null){
			buttonPanel = new JMABPanel(launcher);

			buttonPanel.setBackground(Color.WHITE);
			loescheAdresse = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete().brighter()){

				@Override
				public void setVisible(boolean aFlag) {
					if(!aFlag || aFlag){
						super.setVisible(aFlag);
					}
				}}.makeButtonView();

			loescheAdresse.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(final MouseEvent e) {
					if (loescheAdresse.isEnabled()) {
						loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
				}

				@Override
				public void mouseExited(final MouseEvent e) {
					if (loescheAdresse.isEnabled()) {
						loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			});

			loescheAdresse.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					String string = dict.translate("<html>Möchten sie die Adresse löschen?</html>");
					int del = JOptionPane.showConfirmDialog(mod.getFrame(), string, dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
					// 0 is JOptionPane.YES_OPTION. The address is removed from the system, the
					// listeners are told there is no address, and the panel is reset to its empty
					// state.
					if (del == 0) {
						theAdress.removeFromSystem();
						updateListeners(null);
						setAdress(null);
					}
				}
			});
			loescheAdresse.setToolTipText(dict.translate("Adresse löschen"));

			changeAdress = new JMABMenuItem(launcher, graphic.getIconsForLocation().getLocation()){

				@Override
				public void setVisible(boolean aFlag) {
					if(!aFlag || aFlag){
						super.setVisible(aFlag);
					}
				}}.makeButtonView();

			changeAdress.setPreferredSize(new Dimension(23, 23));
			changeAdress.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {

					Adresse adresse = null;
					if (theAdress != null)
						adresse = theAdress.getAdresse();
					// With no current address, the dialog gets a null Adresse and the title for
					// adding.
					ChangeAdressPerson cad = new ChangeAdressPerson(mod, launcher, person, adresse, typ);
					if (theAdress != null) {
						cad.setTitle(dict.translate("Adresse bearbeiten"));
					} else {
						cad.setTitle(dict.translate("Adresse hinzufügen"));
					}
					cad.setVisible(true);
					Adresse newAdresse = cad.getAdresse();
					// The dialog's result is written back only when an address already exists;
					// otherwise the listeners and the panel are refreshed with null.
					if (theAdress != null)
						theAdress.setAdresse(newAdresse);
					updateListeners(theAdress);
					setAdress(theAdress);
				}
			});
			changeAdress.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseEntered(final MouseEvent e) {
					if (changeAdress.isEnabled())
						changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}

				@Override
				public void mouseExited(final MouseEvent e) {
					if (changeAdress.isEnabled())
						changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			});
			changeAdress.setToolTipText(dict.translate("Adresse bearbeiten"));

			// One column and two rows: edit at the top, delete below it.
			buttonPanel.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			buttonPanel.add(changeAdress, "0,0");
			buttonPanel.add(loescheAdresse, "0,1");
		}
		return buttonPanel;

	}

	/**
	 * Builds the whole text in one string and replaces the pane content with it. A normal address
	 * shows the names, the street and a place line taken from the Plz record or from the free-text
	 * fields. A post-box address shows the translated "Postfach:" label with its number, then the
	 * country's second token, the post-box code and the city. Unlike setPrivateAdresseInTextArea,
	 * only null names are skipped here, so an empty name still gives a blank line.
	 */
	protected void setAdresseCompanyInTextArea(final Adresse adresse) {
		String adr = "";
		adr += (adresse.getName1()!=null?adresse.getName1() + "\n":"");
		adr += (adresse.getName2()!=null?adresse.getName2() + "\n":"");
		adr += (adresse.getName3()!=null?adresse.getName3() + "\n":"");


		if (!adresse.getIsPostfachAdresse()) {
			adr += (adresse.getStreet1()!=null?adresse.getStreet1() + "\n":"");

			Plz plz = adresse.getPlz();
			if (plz != null) {
				State state = plz.getState();
				Country country = state.getCountry();
				adr += (country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim() )+ " - ";

				adr += plz.getPlz() + " ";
				adr += plz.getCity() + " ";
				adr += (adresse.getStadtteil() != null ? adresse.getStadtteil() + "\n" : "\n");
			} else {
				Country country = adresse.getCountry();
				if (country != null) {
					adr += (country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim() ) + " - ";
				}

				if (adresse.getPlzText() != null) {
					adr += adresse.getPlzText() + " ";
				}
				if (adresse.getOrt() != null) {
					adr += adresse.getOrt() + " ";
				}
				if (adresse.getStadtteil() != null) {
					adr += adresse.getStadtteil() + "\n";
				}
			}
		} else {
			adr += launcher.getTranslator().translate("Postfach:") + " " + (adresse.getPostfach() != null ? adresse.getPostfach() + "\n" : "\n");
			adr += (adresse.getCountry()!=null?adresse.getCountry().getToken2().trim() + " - ":"");
			adr += (adresse.getPostfachPlz()!= null?adresse.getPostfachPlz() + " ":" ");
			adr += (adresse.getPostfachOrt()!= null?adresse.getPostfachOrt() + " ":" ");
			adr += (adresse.getStadtteil() != null ? adresse.getStadtteil() + "\n" : "\n");
		}
		textArea.setText(adr);
	}

	/**
	 * Writes the company name and legal form, then the person's name line, then either the
	 * person's valid Location (street, number, postcode and city) or, when there is none, the
	 * company's visiting address.
	 */
	public void setFirmenAdresse(final Person person){
		textArea.setText(null);
		if(person.getAngestelltCompany()!=null){
			textArea.append(person.getAngestelltCompany().getName());
			if(person.getAngestelltCompany().getFormOfCompany()!=null){
					textArea.append(person.getAngestelltCompany().getFormOfCompany());
			}
		}
		textArea.append("\n"+person.getFirstname()+" ");
		if(person.getNameaffix()!=null){
			textArea.append(person.getNameaffix()+" ");
		}
		textArea.append(person.getSurname()+"\n");
		Location location = person.getGueltigeLocation();
		if(location!=null){
			if(location.getStreet()!=null){
				textArea.append(location.getStreet()+" ");
			}
			if(location.getStreetNumber()!=null){
				textArea.append(location.getStreetNumber());
			}
			if(location.getPlz()!=null){
				textArea.append("\n"+location.getPlz().getPlz()+" "+location.getPlz().getCity()+"\n");
			}
		} else {
			Adresse adresse = null;
			if(person.getAngestelltCompany() != null) {
				adresse = person.getAngestelltCompany().getBesuchsAdresse();
			}
			if(adresse != null) {
				// The company and person lines written above are kept in front of the address.
				String text = textArea.getText();
				setAdresseCompanyInTextArea(adresse);
				textArea.setText(text + textArea.getText());
			}
		}
	}

	/**
	 * Repaints both parts so the grey background and the overlay from MyJtextPane.paint appear or
	 * disappear together.
	 */
	public void setInCrm(final InCrm inCrm) {
		this.inCrm=inCrm;
		if (inCrm !=null){
			textArea.setBackground(COLOR_GRAU);
			getButtonPanel().setBackground(COLOR_GRAU);
		} else{
			textArea.setBackground(Color.WHITE);
			getButtonPanel().setBackground(Color.WHITE);
		}
		getButtonPanel().repaint();
		textArea.repaint();
	}


}
