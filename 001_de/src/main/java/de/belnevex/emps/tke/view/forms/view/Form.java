/*
 * Builds an abstract titled panel that stacks a token field, name field, description editor,
 * read-only project type field, default checkbox and period panel in one column, and keeps them in
 * step with a FormModel. dataChanged copies model values into these components. The
 * setForm...Action methods let a caller receive edits: listeners turn each text change into an
 * ActionEvent carrying the new text. Subclasses call the four-argument constructor, then use the
 * setXxxAreaVisible/Enable methods to hide or lock the areas they do not need, and supply
 * initialFocus and getNameOfForm.
 */
package de.belnevex.emps.tke.view.forms.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.tke.PeriodPanel;
import de.belnevex.emps.tke.view.forms.listener.FormData;
import de.belnevex.emps.tke.view.forms.models.FormModel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;

public abstract class Form extends JMABPanel implements FormData {

	private final static long serialVersionUID = -6660544952492252786L;

	/**
	 * Title key of the form; the four-argument constructor translates it for the border, and
	 * subclasses return it from getNameOfForm.
	 */
	protected String nameOfForm;

	// Felder und ihre Labels
	private PeriodPanel periodPanel; 

	private JMABLabel tokenLabel;
	private JMABLabel defaultLabel;

	private JMABPanel tokenPanel;

	/**
	 * Sized 1 in the constructor; every method reads and writes index 0 only.
	 */
	private JxTextField[] tokenFields;
	private JxTextField nameField;

	private AdmileoBeschreibungsPanel descriptionPanel;
	private JxTextField projectField;
	private JMABCheckBox defaultButton;

	// maximale Laenge der Felder
	private static int NAME_LENGTH = 80;
	/**
	 * 512 goes to the description panel's setMaxZeichen, while NAME_LENGTH above (80) is passed as
	 * the name field's length argument.
	 */
	private static int DESCRIPTION_LENGTH = 512;


	/**
	 * Creates no layout and no child components, so every field stays null and none of the
	 * field-based methods below can be used on such a form.
	 */
	public Form(final LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	public Form(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final String nameOfForm, final Frame parentFrame) {
		super(launcherInterface);
		this.nameOfForm = nameOfForm;
		
		tokenFields = new JxTextField[1];

		// Row heights in pixels, the last row filling the rest; rows 2 and 5 are 1 pixel spacers,
		// so components go only into rows 0, 1, 3, 4, 6, 7, 8 and 9.
		final double[][] pattern = { { TableLayout.FILL },
				{ 14, 23, 1, 37, 92,
						1, 37, 14,
						23, 37, TableLayout.FILL

				} };

		// Must be set before the add calls below, whose "0,n" strings are constraints for this
		// layout.
		this.setLayout(new TableLayout(pattern));

		final Translator translator = launcherInterface.getTranslator();

		setBorder(BorderFactory.createTitledBorder(translator
				.translate(nameOfForm)));

		tokenLabel = new JMABLabel(launcherInterface, translator.translate("Zeichen"));
		tokenLabel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_JTFToken");

		// Column widths for the token row: 70 first, then alternating 10 and 30, with the rest
		// filled; only the first cell gets a field, which is therefore 70 wide and 23 high.
		final double[][] tokenMask = {
				{ (double) 70, (double) 10, (double) 30, (double) 10,
						(double) 30, (double) 10, (double) 30, (double) 10,
						(double) 30, (double) 10, (double) 30, (double) 10,
						(double) 30, (double) 10, (double) 30,
						(double) 10, TableLayout.FILL }, { 23 } };

		tokenPanel = new JMABPanel(launcherInterface, new TableLayout(tokenMask), true);
		// Passes 8 in the slot where the name field passes NAME_LENGTH and the project field
		// MAX_CHARACTER_ENDLESS, and null where they pass a caption key.
		tokenFields[0] = new JxTextField(launcherInterface, null,translator, 8, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		tokenFields[0].setEMPSModulAbbildId("M_TKE.L_JPForm.D_JTFToken");
		tokenPanel.add(tokenFields[0], "0,0");

		tokenFields[0].addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(final KeyEvent e) {
			}

			@Override
			public void keyReleased(final KeyEvent e) {
			}
			

			@Override
			public void keyPressed(final KeyEvent e) {
			}
		});

		nameField = new JxTextField(launcherInterface, "Name", translator,
				NAME_LENGTH, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		nameField.setEMPSModulAbbildId("M_TKE.L_JPForm.D_JTFName");
		descriptionPanel = new AdmileoBeschreibungsPanel(parentFrame, moduleInterface, launcherInterface);
		descriptionPanel.setCaptionTranslated(launcherInterface.getTranslator().translate("Beschreibung"));
		descriptionPanel.setMaxZeichen(DESCRIPTION_LENGTH);
		descriptionPanel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_JTFDescription");
		projectField = new JxTextField(launcherInterface, "Projekttypzuordnung",
				translator, JxTextField.MAX_CHARACTER_ENDLESS, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		// Starts read-only; setProjectFieldAreaEnable can make it editable.
		projectField.setEditable(false);

		defaultLabel = new JMABLabel(launcherInterface, launcherInterface.getTranslator()
				.translate("Als Standard definieren"));
		defaultLabel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Vorgabe");

		defaultButton = new JMABCheckBox(launcherInterface);
		// Shares its id with defaultLabel, just as tokenLabel shares the token field's id.
		defaultButton.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Vorgabe");

		periodPanel = new PeriodPanel(launcherInterface);
		periodPanel.setEMPSModulAbbildId("M_TKE.L_JPForm.D_Zeitraum");

		// Runs after nameField and descriptionPanel exist, since each is handed to the component
		// before it: the token field gets the name field, and the name field gets the description
		// panel.
		tokenFields[0].setFocusCatcher(nameField);
		nameField.setFocusCatcher(descriptionPanel);

		// The pattern has eleven rows, 0 to 10; nothing is added to row 10, the FILL row, so it
		// takes the leftover height below the period panel.
		add(tokenLabel, "0,0");
		add(tokenPanel, "0,1");

		add(nameField, "0,3");
		add(descriptionPanel, "0,4");

		add(projectField, "0,6");

		add(defaultLabel, "0,7");
		add(defaultButton, "0,8");

		add(periodPanel, "0,9");

	}

	// ========================================================

	@Override
	public void dataChanged(final FormModel data) {
		// TODO wenn mehr als ein Token eingegeben werden kann,
		// dann angepasst werden
		if (data.isFormVisible()) {

			// Nothing is updated while the model reports the form invisible. A null token array
			// leaves the token field's old text in place, whereas a null first entry clears it.
			if (data.getObjectToken() != null)
			{
				if( data.getObjectToken()[0] != null ){
					tokenFields[0].setText(data.getObjectToken()[0]);
				}else{
					tokenFields[0].setText("");
				}
				
			}
			nameField.setText(data.getObjectName());
			descriptionPanel.setText(data.getObjectDescription());
			projectField.setText(data.getObjectProjectType());

			if (data.isIsDefaultElementVisible()) {
				defaultLabel.setVisible(true);
				defaultButton.setVisible(true);

				// A default element shows its checkbox ticked and disabled, so it cannot be
				// unticked here; for example, true gives selected=true and enabled=false, while
				// false leaves it clickable so it can become the default.
				final boolean selected = data.getObjectIsDefaultElement();
				defaultButton.setSelected(selected);
				defaultButton.setEnabled(!selected);
			}
			else {
				defaultLabel.setVisible(false);
				defaultButton.setVisible(false);
			}

			if (data.isDateVisible()) {
				periodPanel.setVisible(true);
				periodPanel.setValidFrom(data.getObjectVaildFrom());
				periodPanel.setValidTo(data.getObjectValidTo());
				periodPanel.setErsteBuchung(data.getObjectErsteBuchung());
				periodPanel.setLetzteBuchung(data.getObjectLetzteBuchung());
				// Re-enabled on every update before the default check, so a form reused for a
				// non-default object does not keep the disabled state left by a default one; the
				// flag is read here even when the default area is hidden.
				periodPanel.setOpenDateEnabled(true);
				
				if(data.getObjectIsDefaultElement()){
					periodPanel.setOpenDateEnabled(false);
				}
			}
			else {
				periodPanel.setVisible(false);
			}

		}
	}

	/**
	 * Each subclass picks the component that receives focus.
	 */
	public abstract void initialFocus();

	// EventListener ---------------------------------------
	private AbstractAction tokenAction;

	/**
	 * Stores the action and attaches tokenChanged when it is non-null; null fails the instanceof
	 * test, so the listener is removed and token edits stop being forwarded.
	 */
	public void setFormTokenAction(final AbstractAction tokenAction) {
		this.tokenAction = tokenAction;

		if (tokenAction instanceof AbstractAction) {
			tokenFields[0].addTextChangedListener(tokenChanged);
		}
		else {
			tokenFields[0].removeTextChangedListener(tokenChanged);
		}
	}

	/**
	 * Forwards each token edit as an ActionEvent with id 1001 (ActionEvent.ACTION_PERFORMED) and
	 * the new text as command; its source is the tokenFields array, not the field itself.
	 */
	private final TextChangedListener tokenChanged = new TextChangedListener() {
		@Override
		public void textChanged(final String text) {
			if (tokenAction != null) {
				tokenAction.actionPerformed(new ActionEvent(tokenFields, 1001, text));
			}
			else {
				System.err.println("error: tokenChanged");
			}
		}
	};

	// ---------------------------------------------------
	private AbstractAction nameAction;

	/**
	 * Same add/remove rule as setFormTokenAction, applied to the name field.
	 */
	public void setFormNameAction(final AbstractAction nameAction) {
		this.nameAction = nameAction;

		if (nameAction instanceof AbstractAction) {
			nameField.addTextChangedListener(nameChanged);
		}
		else {
			nameField.removeTextChangedListener(nameChanged);
		}
	}

	/**
	 * Unlike tokenChanged, the event source is the field itself.
	 */
	private final TextChangedListener nameChanged = new TextChangedListener() {
		@Override
		public void textChanged(final String text) {
			if (nameAction != null) {
				nameAction.actionPerformed(new ActionEvent(nameField, 1001, text));
			}
			else {
				System.err.println("error: nameChanged");
			}
		}
	};

	// ---------------------------------------------------
	private AbstractAction descAction;

	/**
	 * Same rule again, using the description panel's editor listener.
	 */
	public void setFormDescriptionAction(final AbstractAction descAction) {
		this.descAction = descAction;

		if (descAction instanceof AbstractAction) {
			descriptionPanel.addBeschreibungsEditorListener(descChanged);
		}
		else {
			descriptionPanel.removeBeschreibungsEditorListener(descChanged);
		}
	}

	/**
	 * The event source is the description panel.
	 */
	private final EditorListener descChanged = new EditorListener() {
		@Override
		public void textChanged(final String text) {
			if (descAction != null) {
				descAction.actionPerformed(new ActionEvent(descriptionPanel, 1001, text));
			}
			else {
				System.err.println("error: descChanged");
			}
		}
	};

	// ---------------------------------------------------

	public JxTextField getTokenField() {
		return tokenFields[0];
	}

	public JxTextField getNameField() {
		return nameField;
	}

	public AdmileoBeschreibungsPanel getDescriptionPanel() {
		return descriptionPanel;
	}

	public JMABCheckBox getDefaultCheckbox() {
		return defaultButton;
	}

	/**
	 * Swing's setAction also takes the checkbox's text and enabled state from the action, so later
	 * changes to the action's enabled state reach the checkbox too.
	 */
	public void setFormDefaultObjectAction(final AbstractAction defaultButtonAction) {
		defaultButton.setAction(defaultButtonAction);
	}

	/**
	 * True when the checkbox is ticked, whether by the user or by dataChanged.
	 */
	public boolean getFormDefaultKey() {
		return defaultButton.isSelected();
	}

	/**
	 * This and the two date setters below hand the action straight to the period panel.
	 */
	public void setFormOpenDateAction(final AbstractAction action) {
		periodPanel.setOpenDateAction(action);
	}

	public void setFormStartDateAction(final AbstractAction action) {
		periodPanel.setStartDateAction(action);
	}

	public void setFormEndDateAction(final AbstractAction action) {
		periodPanel.setEndDateAction(action);
	}

	public abstract String getNameOfForm();
	
	/**
	 * Changes each child of the token panel and the label, while the token panel itself keeps its
	 * own visibility.
	 */
	public final void setTokenAreaVisible(final boolean state) {
		for (final Component obj : tokenPanel.getComponents()) {
			obj.setVisible(state);
		}
		tokenLabel.setVisible(state);
	}
	
	/**
	 * Leaves tokenLabel untouched, unlike setTokenAreaVisible.
	 */
	public final void setTokenAreaEnable(final boolean state) {
		for (final Component obj : tokenPanel.getComponents()) {
			obj.setEnabled(state);
		}
	}
	
	public final void setNameAreaVisible(final boolean state) {
		nameField.setVisible(state);
		
	}
	
	/**
	 * Uses setEditable, not setEnabled, so the field can be locked without being disabled.
	 */
	public final void setNameAreaEnable(final boolean state) {
		nameField.setEditable(state);
	}

	public final void setDescriptionAreaVisible(final boolean state) {
		descriptionPanel.setVisible(state);
	}
	 
	public final void setDescriptionAreaEnable(final boolean state) {
		descriptionPanel.setEnabled(state);
	}

	public final void setProjectFieldAreaVisible(final boolean state) {
		projectField.setVisible(state);
	}
	
	public final void setProjectFieldAreaEnable(final boolean state) {
		// Also setEditable, reversing the read-only state set in the constructor when true.
		projectField.setEditable(state);
	}
	
	public final void setDefaultAreaVisible(final boolean state) {
		defaultLabel.setVisible(state);
		defaultButton.setVisible(state);
	}
	
	public final void setDefaultFieldAreaEnable(final boolean state) {
		// dataChanged sets enabled again from the model's default flag whenever the default area
		// is shown.
		defaultButton.setEnabled(state);
	}

	public final void setGZRAreaVisible(final boolean state) {
		periodPanel.setVisible(state);
	}
	
	public final void setGZRAreaEnable(final boolean state) {
		periodPanel.setEnabled(state);
	}

}
