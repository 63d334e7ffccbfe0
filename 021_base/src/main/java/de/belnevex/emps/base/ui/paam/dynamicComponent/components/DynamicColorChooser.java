/*
 * Lets the user pick a colour for one attribute and shows it as the background of a read-only text
 * field. The button's action opens a JColorChooser and writes the chosen colour as a string
 * through the category's constraint-checked setter. If the check passes, the action paints the
 * field; if it fails, the action schedules update to restore the stored value. update reads the
 * attribute, paints the field white when the value is null, and keeps isFarbeGesetzt in step.
 * getValue uses that flag to return either null or a "red green blue" string built from the
 * field's background.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

public class DynamicColorChooser extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private JMABPanel panel;
	private JxTextField colorTextfield;
	private final MleColorChooserAction mleColorChooserAction;
	private JMABButton colorChooserButton;

	/**
	 * True when the background shows a stored or chosen colour rather than the white placeholder;
	 * getValue needs this flag because white is also a colour the user can choose.
	 */
	private boolean isFarbeGesetzt = false;

	private class MleColorChooserAction extends AbstractAction {

		private static final long serialVersionUID = 1L;
		private final Window parentWindow;

		public MleColorChooserAction(Window parentWindow) {
			this.parentWindow = parentWindow;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog starts at white; if the user cancels, it returns null and nothing is
			// changed.
			Color farbe = JColorChooser.showDialog(parentWindow, getTranslator().translate("Farbe wählen"), Color.WHITE);
			if (farbe == null) {
				return;
			}

			boolean isUniqueCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(parentWindow, DynamicColorChooser.this.getAttribute(), DynamicColorChooser.this.getObject(), Colors.makeStringFromColor(farbe));

			// On a failed check the field keeps its old background, and update is queued on the
			// event thread to reload the stored value.
			if(!isUniqueCheckOk) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						DynamicColorChooser.this.update(DynamicColorChooser.this.getObject());
					}
				});
				return;
			}

			isFarbeGesetzt = true;
			colorTextfield.setBackground(farbe);
		}
	}

	public DynamicColorChooser(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		this.mleColorChooserAction = new MleColorChooserAction(parentWindow);
		mleColorChooserAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForEditor().getIEditorFarbe());
		mleColorChooserAction.putValue(Action.SHORT_DESCRIPTION, getTranslator().translate("Farbe wählen")+" -->");

		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));
		add(getColorChooserPanel(), "Center");
	}

	private JMABPanel getColorChooserPanel() {
		if(panel == null) {
			// One row 23 pixels high: the text field fills the free width, then comes a 3-pixel
			// gap, then a 23-pixel column for the button.
			panel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { {TableLayout.FILL, 3, 23}, {23}}));

			colorTextfield = new JxTextField(launcherInterface, null, getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
			colorTextfield.setText(getTranslator().translate("Farbe wählen") + " -->");
			colorTextfield.setBackground(Color.WHITE);
			// Read-only, so the colour can be set only through the button's action.
			colorTextfield.setEditable(false);

			colorChooserButton = new JMABButton(launcherInterface);
			colorChooserButton.setAction(mleColorChooserAction);

			panel.add(colorTextfield, "0,0");
			panel.add(colorChooserButton, "2,0");
		}
		return panel;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		getColorChooserPanel();

		// The enabled state is checked against getObject(), while the value below is read from the
		// object passed in.
		colorChooserButton.setEnabled(getCategory().getAttributeValueIsEditable(getAttribute(), getObject()));
		Object attributeValueOfObject = getCategory().getAttributeValueOfObject(getAttribute(), object);

		if(attributeValueOfObject == null) {
			isFarbeGesetzt = false;
			colorTextfield.setBackground(Color.WHITE);
		}
		else {
			isFarbeGesetzt = true;
			// The stored value is cast to String and parsed back into a Color with
			// Colors.makeColorFromString.
			colorTextfield.setBackground(Colors.makeColorFromString((String)attributeValueOfObject));
		}
	}

	@Override
	public Object getValue() {
		if(isFarbeGesetzt){
			// For example, a background of Color(255, 128, 0) gives "255 128 0".
			int red = colorTextfield.getBackground().getRed();
			int green = colorTextfield.getBackground().getGreen();
			int blue = colorTextfield.getBackground().getBlue();
			return red+" "+green+" "+blue;
		}
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getColorChooserPanel();
	}

	@Override
	public void checkPflichtfeld() {

	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		// Only a Color default is applied; it goes to the panel's background, and isFarbeGesetzt
		// keeps its current value.
		if(attributeDefaultValue instanceof Color)
			getColorChooserPanel().setBackground((Color)attributeDefaultValue);
	}
}
