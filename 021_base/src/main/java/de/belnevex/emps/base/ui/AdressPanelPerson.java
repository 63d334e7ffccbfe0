/*
 * Shows one address of a person as read-only text, with an edit button and a delete button beside
 * it. setAdress moves the listener registration from the old Adresse to the new one, resets the
 * view through setEmptyFields, then writes the address lines and enables deletion.
 * attributeChanged calls setAdress again for the shown address, which keeps the text current. The
 * edit button opens ChangeAdressPerson and shows whatever address the dialog returns. The delete
 * button removes the address from the system and empties the view. setPerson only stores the
 * person, so it should come before setAdress when the name fallback is needed.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dieses Panel zeigt die Adresse einer Person.
 * <br>
 * Zeigt ButtonPanel mit Buttons zum Adressen bearbeiten (change) und loeschen an
 */
public class AdressPanelPerson extends JMABPanel implements EMPSObjectListener, UIKonstanten {

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface mod;

	/**
	 * Never editable; its whole text is rebuilt by setPrivateAdresseInTextArea each time an
	 * address is set.
	 */
	private MyJtextPane textArea;
	private JMABPanel panel;
	private final AdressTyp typ;
	private String toolTipAdd;
	private String toolTipEdit;
	private String toolTipDel;
	/**
	 * The address currently shown; this panel listens on it while it is set. Null means no
	 * address, and the edit button then works as "add".
	 */
	private Adresse theAdress;
	private JMABMenuItem loescheAdresse;
	private JMABMenuItem changeAdress;
	/**
	 * Used only for the name fallback in getName1 and as an argument to the edit dialog.
	 */
	private Person person;
	private JMABPanel buttonPanel;
	
	/**
	 * Erzeugt ein Adress-TextPane und die dazu passenden Buttons
	 */
	public AdressPanelPerson(ModuleInterface mod, LauncherInterface lau, AdressTyp typ) {
		super(lau);
		this.mod = mod;
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.typ = typ;
		// initialize creates textArea, buttonPanel and both buttons, which the other methods use
		// without null checks.
		initialize();
	}
	
	/**
	 * siehe {@link #AdressPanelPerson(ModuleInterface, LauncherInterface, AdressTyp)}
	 * @param mod
	 * @param lau
	 * @param internalTypeId
	 */
	public AdressPanelPerson(ModuleInterface mod, LauncherInterface lau, int internalTypeId) {
		// Looks up the AdressTyp on the dataserver by its Java constant and passes it to the main
		// constructor.
		this(mod, lau, lau.getDataserver().getObjectsByJavaConstant(AdressTyp.class, internalTypeId));
	}
	
	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		super.setReadWriteState(readWriteState);
		textArea.setReadWriteState(readWriteState);
		buttonPanel.setBackground(Color.WHITE);
		
		// The text pane keeps the given state, but for the buttons any state that is not writeable
		// becomes HIDDEN, so a read-only panel shows text without buttons.
		if(!readWriteState.isWriteable()) readWriteState = ReadWriteState.HIDDEN;
		buttonPanel.setReadWriteState(readWriteState);
		changeAdress.setReadWriteState(readWriteState);
		loescheAdresse.setReadWriteState(readWriteState);
	}
	
	/**
	 * Puts the "no address" look in place: delete disabled, edit tooltip switched to the add text,
	 * text cleared. setAdress calls it before filling in a new address.
	 */
	public void setEmptyFields() {
		loescheAdresse.setEnabled(false);
		changeAdress.setToolTipText(getToolTipAdd());
		textArea.setText(null);
	}
	
	/**
	 * Text pane with an extra "Inspect" context-menu item that opens ObjectInspector on the
	 * current address. The item is added only in developer mode or for admin users. setAdress
	 * enables its action only while an address is set.
	 */
	class MyJtextPane extends JMABTextPane {
		final AbstractAction actionInspect;
		private static final long serialVersionUID = 1L;

		MyJtextPane() {
			super(AdressPanelPerson.this.launcher);
			final JMenuItem item = new JMenuItem();
			actionInspect = new AbstractAction(){
				@Override
				public void actionPerformed(ActionEvent e) {
					// theAdress is read at click time, so the inspector always gets the address
					// shown at that moment.
					ObjectInspector.inspect(theAdress, mod.getFrame());
				}
			};
			actionInspect.putValue(Action.NAME, dict.translate("Inspect"));
			item.setAction(actionInspect);
			actionInspect.setEnabled(false);
			if (launcher.getDeveloperMode() || launcher.getRechteUser().getIsAdmin()) {
				TextComponentMenuEventQueue.addAditionalItem(this, item);
			}
		}
		/**
		 * Appends by setting the joined old and new text, so every call replaces the whole
		 * document content.
		 */
		public void append(String str) {
			super.setText(super.getText() + str);
		}
	}

	/**
	 * Text in the centre and buttons on the east side of one panel. That panel sits in a 200x110
	 * scroll pane filling the single TableLayout cell.
	 */
	private void initialize() {
		textArea = new MyJtextPane();
		textArea.setEditable(false);
		
		panel = new JMABPanel(launcher, new BorderLayout());
		panel.add(textArea, BorderLayout.CENTER);
		panel.add(getButtonPanel(), BorderLayout.EAST);
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL } };
		this.setLayout(new TableLayout(sizes));
		final JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setPreferredSize(new Dimension(200, 110));
		this.add(scrollPane, "0,0");
	}
	

	/**
	 * Only stores the person; the text is not redrawn until the next setAdress.
	 */
	public void setPerson(Person per) {
		this.person= per;
	}

	/**
	 * Setzt eine Adresse. Da dieses Panel nur fuer Person ist, muss eine Person
	 * richtig gesetzt werden.
	 * @param a
	 */
	public void setAdress(Adresse a) {
		// The listener must come off the old address first, or its changes would still redraw this
		// panel after it was replaced.
		if (theAdress != null) {
			theAdress.removeEMPSObjectListener(this);
		}
		theAdress = a;
		// The view is reset for every call, so passing null leaves the empty state with delete
		// disabled.
		setEmptyFields();
		
		if (theAdress != null) {
			theAdress.addEMPSObjectListener(this);
			setPrivateAdresseInTextArea();
			
			loescheAdresse.setEnabled(true);
			changeAdress.setToolTipText(getToolTipEdit());
		} 
		textArea.actionInspect.setEnabled(theAdress != null);
	}

	/**
	 * Stellt die Adresse in der TextArea da
	 */
	protected void setPrivateAdresseInTextArea() {
		// Lines built: Name1 (or the person's name), Name2 and Name3 if not empty, Street1, then
		// the postal line. For example, post token "X", PLZ "12345", city "Town" and district
		// "North" give "X - 12345 Town North".
		textArea.setText(null);
		
		//Name 1, ersatzweise der Name der Person
		if (theAdress.getName1() != null) {
			textArea.append(theAdress.getName1() + "\n");
		} else {
			// getName1 can return an empty string, which leaves an empty first line.
			textArea.append(getName1() + "\n");
		}
		
		//Name2
		if (theAdress.getName2() != null && !theAdress.getName2().equalsIgnoreCase("")) {
			textArea.append(theAdress.getName2() + "\n");
		}
		
		//Name3
		if (theAdress.getName3() != null && !theAdress.getName3().equalsIgnoreCase("")) {
			textArea.append(theAdress.getName3() + "\n");
		}
		
		//Strasse
		if (theAdress.getStreet1() != null) {
			textArea.append(theAdress.getStreet1() + "\n");
		}

		// With a Plz record, the country is taken from plz.getState().getCountry(), not from the
		// address itself.
		Plz plz = theAdress.getPlz();		
		if(plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();

			//PLZ
			if (country.getPostToken() != null) {
				textArea.append(country.getPostToken().trim() + " - ");
			}
	
			textArea.append(plz.getPlz() + " ");
			textArea.append(plz.getCity() + " ");
		
			if (theAdress.getStadtteil() != null) {
				textArea.append(theAdress.getStadtteil());
			}
		} else {
			// Without a Plz record, free-text PLZ and Ort are used. The country prefix is written
			// only if at least one of them is set, and falls back to token2 when there is no post
			// token.
			Country country = theAdress.getCountry();
			if(country != null) {
				if (theAdress.getPlzText() != null || theAdress.getOrt() != null) {
					textArea.append(((country.getPostToken() != null) ? country.getPostToken() : country.getToken2().trim()) + " - ");
				}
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
	}

	/**
	 * Joins first name and surname with a space. With only a first name the result has a trailing
	 * space, and with no person it is empty.
	 */
	private String getName1() {
		String name = "";
		if (person != null) {
			if (person.getFirstname() != null) {
				name += person.getFirstname() + " ";
			}
			if (person.getSurname() != null) {
				name += person.getSurname();
			}
		}
		return name;
	}

	/**
	 * Delete is enabled only when editing is allowed and an address is present; edit follows b
	 * alone.
	 */
	public void setEditable(boolean b) {
		changeAdress.setEnabled(b);
		if (b == true) {
			loescheAdresse.setEnabled(theAdress != null);
		} else {
			loescheAdresse.setEnabled(false);
		}
		
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Adresse) {
			// Matched by id rather than identity. setAdress then takes the event's object as the
			// new theAdress and redraws.
			if ((theAdress != null) && (theAdress.getId() == theObject.getId())) {
				setAdress((Adresse) theObject);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	/**
	 * Despite its name, this toggles the edit button's visibility, not its enabled state.
	 */
	public void setEditableChangeAdress(boolean b){
		changeAdress.setVisible(b);
	}
	
	/**
	 * Sets the delete button directly; the next setAdress or setEditable overrides it.
	 */
	public void setEditableDeleteAdress(boolean b){
		loescheAdresse.setEnabled(b);
	}
	
	/**
	 * Assigns the buttonPanel, loescheAdresse and changeAdress fields as a side effect; initialize
	 * calls it once.
	 */
	private JPanel getButtonPanel() {
		buttonPanel = new JMABPanel(launcher);
		buttonPanel.setBackground(Color.WHITE);
		
		//##Delete
		loescheAdresse = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete().brighter()){
			@Override
			public void setVisible(boolean aFlag){
				if(aFlag && !aFlag){
				} else {
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();

		loescheAdresse.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseEntered(java.awt.event.MouseEvent e) {
				// The hand cursor is shown only while the button is enabled.
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} 
			}
			
			@Override
			public void mouseExited(java.awt.event.MouseEvent e) {
				if (loescheAdresse.isEnabled()) {
					loescheAdresse.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}

		});
		
		loescheAdresse.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String string = dict.translate("<html>Möchten sie die Adresse löschen?</html>");
				int del = JOptionPane.showConfirmDialog(mod.getFrame(), string, dict.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);
				// Deletes only after YES and only if an address is still set. setAdress(null) then
				// detaches the listener and empties the view.
				if (del == JOptionPane.YES_OPTION && theAdress != null) {
					theAdress.removeFromSystem();
					setAdress(null);
				}
			}
		});
		loescheAdresse.setToolTipText(getToolTipDel());

		
		//Edit
		changeAdress = new JMABMenuItem(launcher, graphic.getIconsForLocation().getLocation()){
			@Override
			public void setVisible(boolean aFlag){
				if(aFlag && !aFlag){
				} else {
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();
		changeAdress.setPreferredSize(new Dimension(23, 23));
		changeAdress.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The dialog gets the current person, the address (null when adding) and this
				// panel's type. The title depends on whether an address exists.
				ChangeAdressPerson cad = new ChangeAdressPerson(mod, launcher, person, theAdress, typ);
				if (theAdress != null) {
					cad.setTitle(dict.translate("Adresse bearbeiten"));
				} else {
					cad.setTitle(dict.translate("Adresse hinzufügen"));
				}
				cad.setVisible(true);
				// Whatever the dialog returns after setVisible is shown; a null result empties the
				// view.
				Adresse adresse = cad.getAdresse();
				setAdress(adresse);
			}
		});
		changeAdress.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseEntered(MouseEvent e){
				if(changeAdress.isEnabled()){
					changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}
			@Override
			public void mouseExited(MouseEvent e){
				if (changeAdress.isEnabled()) {
					changeAdress.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			
		});
		changeAdress.setToolTipText(getToolTipEdit());
		
		// Buttons setzen
		buttonPanel.setLayout(new JxTableLayout(new double[][] {{ TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} }));
		buttonPanel.add(changeAdress, "0,0");
		buttonPanel.add(loescheAdresse, "0,1");
		return buttonPanel;
	}

	public Adresse getAdresse() {
		return theAdress;
	}


	/**
	 * Shown at once only while no address is set; otherwise setEmptyFields uses it later.
	 */
	public void setToolTipAdd(String string) {
		this.toolTipAdd = string;
		if (theAdress == null) {
			changeAdress.setToolTipText(getToolTipAdd());
		}
	}
	
	private String getToolTipAdd() {
		// A null value is replaced with the translated default on first use, so setting null
		// restores the default.
		if (toolTipAdd == null) {
			toolTipAdd = dict.translate("<html>Adresse hinzufügen</html>");
		}
		return toolTipAdd;
	}

	public void setToolTipEdit(String string) {
		this.toolTipEdit = string;
		// Shown at once only while an address is set, since that is when the edit button means
		// "edit".
		if (theAdress != null) {
			changeAdress.setToolTipText(getToolTipEdit());
		}
	}
	
	private String getToolTipEdit() {
		if (toolTipEdit == null) {
			toolTipEdit = dict.translate("<html>Adresse bearbeiten</html>");
		}
		return toolTipEdit;
	}

	public void setToolTipDel(String string) {
		this.toolTipDel = string;
		// The delete tooltip does not depend on the address state, so it is applied at once.
		loescheAdresse.setToolTipText(getToolTipDel());
		
	}

	private String getToolTipDel() {
		if (toolTipDel == null) {
			toolTipDel = dict.translate("<html>Adresse löschen</html>");
		}
		return toolTipDel;
	}
}
