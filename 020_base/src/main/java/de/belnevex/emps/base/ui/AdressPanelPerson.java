/*
 * Shows one address of a given address type for a person as read-only text, with two side buttons:
 * one opens a dialog to add or edit the address, the other asks for confirmation and removes it.
 * setAdress is the central entry point. It moves the listener registration from the old address to
 * the new one, clears the text, then refills it and switches the tooltips and enabled state of the
 * buttons. When the shown address reports an attribute change, the panel runs setAdress again, so
 * the text follows edits made elsewhere. setPerson should come before showing an address that has
 * no name1, and before opening the dialog, because both read the stored person.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AdressPanelPerson extends JMABPanel
		implements EMPSObjectListener, UIKonstanten {

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface mod;
	private MyJtextPane textArea;
	private JMABPanel panel;
	/**
	 * Passed unchanged into the add/edit dialog, so new addresses get this type.
	 */
	private final AdressTyp typ;
	/**
	 * Custom tooltip texts. Each stays null until set, or until its getter below fills it with a
	 * translated default.
	 */
	private String toolTipAdd;
	private String toolTipEdit;
	private String toolTipDel;
	/**
	 * Address currently shown, or null for the empty state in which the edit button acts as add
	 * and delete is disabled. While it is set, this panel is registered as its listener.
	 */
	private Adresse theAdress;
	private JMABMenuItem loescheAdresse;
	private JMABMenuItem changeAdress;
	private Person person;
	private JMABPanel buttonPanel;

	public AdressPanelPerson(ModuleInterface mod, LauncherInterface lau, AdressTyp typ) {
		super(lau);
		this.mod = mod;
		this.launcher = lau;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();
		this.typ = typ;
		initialize();
	}

	public AdressPanelPerson(ModuleInterface mod, LauncherInterface launcher, int typ) {
		// Resolves the type number into an AdressTyp through the data server's lookup by Java
		// constant, then delegates.
		this(mod, launcher, (AdressTyp)launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, typ));
	}

	@Override
    public void setReadWriteState(ReadWriteState state) {
	    super.setReadWriteState(state);

		// The text pane receives the caller's state unchanged; only the buttons get the mapped
		// state below.
		textArea.setReadWriteState(state);
		buttonPanel.setBackground(Color.WHITE);

		// Every state that is not writeable becomes HIDDEN for the buttons, so read-only views
		// show no add, edit or delete controls at all.
		if(!state.isWriteable()) {
			state = ReadWriteState.HIDDEN;
		}

		buttonPanel.setReadWriteState(state);
		changeAdress.setReadWriteState(state);
		loescheAdresse.setReadWriteState(state);
    }

	/**
	 * Gives the panel its no-address look. It does not touch theAdress or the listener
	 * registration; setAdress handles both.
	 */
	public void setEmptyFields() {
		loescheAdresse.setEnabled(false);
		changeAdress.setToolTipText(getToolTipAdd());
		textArea.setText(null);
	}

	/**
	 * Text pane with an extra Inspect context-menu item that opens the object inspector on the
	 * current address. The item is added only in developer mode or for admin users. Its action
	 * starts disabled and is enabled by setAdress.
	 */
	class MyJtextPane extends JMABTextPane {
		final AbstractAction actionInspect;
		private static final long serialVersionUID = 1L;
		MyJtextPane() {
			super(launcher);

			JMenuItem item = new JMenuItem();
			actionInspect = new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					ObjectInspector.inspect(theAdress, mod.getFrame());
				}
			};
			actionInspect.putValue(AbstractAction.NAME, dict.translate("Inspect"));
			item.setAction(actionInspect);
			actionInspect.setEnabled(false);

			if(launcher.getDeveloperMode() || launcher.getRechteUser().getIsAdmin()) {
				TextComponentMenuEventQueue.addAditionalItem(this, item);
			}

		}

		public void append(String text) {
			// Rebuilds the whole text by concatenation; the address text is assembled line by line
			// this way.
			setText(getText() + text);
		}
	}

	/**
	 * Puts the text in the center and the buttons on the east of a border layout, wrapped in a
	 * scroll pane that fills the single cell of a one-by-one table layout. getButtonPanel must run
	 * here because it creates the buttons that setReadWriteState, setAdress and the tooltip
	 * setters use.
	 */
	private void initialize() {
		textArea = new MyJtextPane();
		textArea.setEditable(false);

		panel = new JMABPanel(launcher, new BorderLayout());
		panel.add(textArea, BorderLayout.CENTER);
		panel.add(getButtonPanel(), BorderLayout.EAST);

		double sizes[][] =
		{
			{TableLayout.FILL},
			{TableLayout.FILL},
		};
		this.setLayout(new TableLayout(sizes));
		JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setPreferredSize(new Dimension(200, 110));
		this.add(scrollPane, "0,0");
	}

	public void setPerson(Person per) {
		person = per;
	}
	public void setAdress(Adresse adresse) {
		// Detaching from the old address first keeps only the current address reporting to this
		// panel.
		if (theAdress != null) {
			theAdress.removeEMPSObjectListener(this);
		}
		theAdress = adresse;
		// Runs on every call, so passing null leaves the cleared state; a non-null address then
		// refills the text, enables delete and switches to the edit tooltip.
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
	 * Builds the text from the name line, the optional second and third name lines, the street and
	 * one place line. It expects theAdress to be non-null.
	 */
	protected void setPrivateAdresseInTextArea() {
		textArea.setText(null);
		// Without name1 the person's name is used; with no person set, getName1 returns an empty
		// string and the line is just a newline.
		if(theAdress.getName1() != null) {
			textArea.append(theAdress.getName1() + "\n");
		}else {
			// Person nutzen
			textArea.append(getName1() + "\n");
		}
		// Empty second and third names are skipped, while name1 is tested only for null.
		if(theAdress.getName2() != null && !theAdress.getName2().equalsIgnoreCase("")) {
			textArea.append(theAdress.getName2() + "\n");
		}
		if(theAdress.getName3() != null && !theAdress.getName3().equalsIgnoreCase("")) {
			textArea.append(theAdress.getName3() + "\n");
		}
		if(theAdress.getStreet1() != null) {
			textArea.append(theAdress.getStreet1() + "\n");
		}

		Plz plz = theAdress.getPlz();
		// A postal code record supplies the country through its state, so such a record needs a
		// state with a country. A post token "D", code "12345" and city "Town" give "D - 12345
		// Town ", then the district if present.
		if(plz != null) {
			State state = plz.getState();
			Country country = state.getCountry();
			if(country.getPostToken() != null) textArea.append(country.getPostToken().trim() + " - ");
			textArea.append(plz.getPlz() + " ");
			textArea.append(plz.getCity() + " ");
			if (theAdress.getStadtteil() != null) textArea.append(theAdress.getStadtteil());
		} else {
			// Without a postal code record the free-text code and place are used. The country
			// prefix appears only when one of them exists; it falls back to the trimmed second
			// token when the country has no post token.
			Country country = theAdress.getCountry();

			if (country != null) {
				if(theAdress.getPlzText() != null || theAdress.getOrt() != null) {
					textArea.append((country.getPostToken() != null ? country.getPostToken() : country.getToken2().trim()) + " - ");
				}
			}


			if(theAdress.getPlzText() != null) textArea.append(theAdress.getPlzText() + " ");
			if(theAdress.getOrt() != null) textArea.append(theAdress.getOrt() + " ");
			if (theAdress.getStadtteil() != null) textArea.append(theAdress.getStadtteil());
		}

	}

	/**
	 * Example: a first name alone gives that name plus a trailing space, and a surname alone gives
	 * just the surname.
	 */
	private String getName1() {
		String name = "";

		if(person != null) {
			if(person.getFirstname() != null) { name = name + person.getFirstname() + " "; }
            if(person.getSurname() != null) { name = name + person.getSurname(); }
		}

		return name;
	}

	/**
	 * Sets the enabled state of both buttons; a later setAdress call resets delete to match
	 * whether an address is shown.
	 */
	public void setEditable(boolean editable) {
		changeAdress.setEnabled(editable);
		loescheAdresse.setEnabled(editable);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {

		// Reacts only to an Adresse with the same id as the shown one; setAdress re-registers the
		// listener and redraws the text.
		if(theObject instanceof Adresse && theAdress != null) {

			if(theAdress.getId() == theObject.getId()) {
				setAdress((Adresse)theObject);
			}
		}
	}

	/**
	 * Creation and deletion events are ignored; deleting through the button clears the panel
	 * itself.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	/**
	 * Toggles the visibility of the add/edit button, not its editability.
	 */
	public void setEditableChangeAdress(boolean visible) {
		changeAdress.setVisible(visible);
	}

	public void setEditableDeleteAdress(boolean enabled) {
		loescheAdresse.setEnabled(enabled);
	}

	/**
	 * Builds the add/edit and delete buttons in one column, stores them in fields and returns the
	 * panel. A button's cursor becomes a hand on hover only while that button is enabled.
	 */
	private JPanel getButtonPanel() {
		buttonPanel = new JMABPanel(launcher);
		buttonPanel.setBackground(Color.WHITE);
		loescheAdresse = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getDelete().brighter()){
			@Override
			public void setVisible(boolean aFlag){
				if(!aFlag || aFlag){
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
			public void actionPerformed(ActionEvent e) {
				String string = dict.translate("<html>Möchten sie die Adresse löschen?</html>");
				int del  = JOptionPane.showConfirmDialog
						(
								mod.getFrame(),
								string,
								dict.translate("Bestätigung"),
								JOptionPane.YES_NO_OPTION
						);

				// A yes answer removes the address from the system, then setAdress(null) clears
				// the panel and detaches the listener. The null check covers a click while no
				// address is shown.
				if(del == JOptionPane.YES_OPTION && theAdress != null) {
					theAdress.removeFromSystem();
					setAdress(null);
				}
			}
		});
		loescheAdresse.setToolTipText(getToolTipDel());

		changeAdress = new JMABMenuItem(launcher, graphic.getIconsForLocation().getLocation()){
			@Override
			public void setVisible(boolean aFlag){
				if(!aFlag || aFlag){
					super.setVisible(aFlag);
				}
			}
		}.makeButtonView();
		changeAdress.setPreferredSize(new Dimension(23,23));
		changeAdress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Receives the current address, or null when adding.
				ChangeAdressPerson cad = new ChangeAdressPerson(mod,  launcher, person, theAdress, typ);
				if (theAdress != null) {
					cad.setTitle(dict.translate("Adresse bearbeiten"));
				} else {
					cad.setTitle(dict.translate("Adresse hinzufügen"));
				}
				cad.setVisible(true);
				// Whatever the dialog returns after setVisible, including null, becomes the
				// panel's shown address.
				Adresse adresse = cad.getAdresse();
				setAdress(adresse);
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

		changeAdress.setToolTipText(getToolTipEdit());

		// Declares three preferred-size rows; only the first two hold buttons.
		buttonPanel.setLayout(new JxTableLayout(new double[][]
				{
				{ JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
				}));
		buttonPanel.add(changeAdress, "0,0");
		buttonPanel.add(loescheAdresse, "0,1");
		return buttonPanel;
	}

	public Adresse getAdresse() {
		return theAdress;
	}

	public void setToolTipAdd(String toolTipAdd) {
		this.toolTipAdd = toolTipAdd;
		// Applies at once only while no address is shown, because only then does the button show
		// the add tooltip; otherwise the text is used at the next clear.
		if (theAdress == null) {
			changeAdress.setToolTipText(getToolTipAdd());
		}
	}

	private String getToolTipAdd() {
		// The translated default is stored in the field on first use, so a later setter call
		// replaces it.
		if (toolTipAdd == null) {
			toolTipAdd = dict.translate("<html>Adresse hinzufügen</html>");
		}
		return toolTipAdd;
	}

	public void setToolTipEdit(String toolTipEdit) {
		this.toolTipEdit = toolTipEdit;
		// Applies at once only while an address is shown; otherwise the text is used once one is
		// set.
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

	public void setToolTipDel(String toolTipDel) {
		this.toolTipDel = toolTipDel;
		// The delete tooltip does not depend on the panel's state, so it is applied right away.
		loescheAdresse.setToolTipText(getToolTipDel());
	}

	private String getToolTipDel() {
		if (toolTipDel == null) {
			toolTipDel = dict.translate("<html>Adresse löschen</html>");
		}
		return toolTipDel;
	}
}
