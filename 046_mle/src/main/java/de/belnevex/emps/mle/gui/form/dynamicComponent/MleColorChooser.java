/*
 * Edits a colour attribute with a read-only text field whose background shows the colour, a button
 * that opens a JColorChooser and a button that removes the colour. Choosing a colour writes its
 * string form through the category with a constraint check, and a refused write schedules update
 * to show the stored value again. Deleting writes null and also reloads. update reads the
 * attribute and keeps the isFarbeGesetzt flag, the field background, the start colour of the
 * dialog and the enabled state of the delete button in step. getValue builds a "red green blue"
 * string from the field background, but only while a colour is set.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mle.data.AbstractCategory;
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

public class MleColorChooser
extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;
	/**
	 * Used as the owner of the colour dialog and of the constraint check.
	 */
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private JMABPanel panel;
	private JxTextField colorTextfield;
	private final MleColorChooserAction mleColorChooserAction;
	private final MleColorDeleteAction mleColorDeleteAction;
	private JMABButton colorChooserButton;
	private JMABButton colorDeleteButton;

	/**
	 * True while a colour is stored or has just been chosen; getValue returns null while it is
	 * false.
	 */
	private boolean isFarbeGesetzt = false;

	private class MleColorChooserAction
	extends AbstractAction {

		private static final long serialVersionUID = 1L;
		private final Window parentWindow;
		/**
		 * The colour that update last loaded; it is the colour the dialog opens with.
		 */
		private Color color;

		public MleColorChooserAction(final Window parentWindow, final LauncherInterface launcherInterface) {
			this.parentWindow = parentWindow;
			putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForEditor().getIEditorFarbe());
			putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Farbe w\u00e4hlen") + " -->");
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// showDialog blocks until the user closes the dialog and returns null on cancel, so
			// cancelling changes nothing.
			final Color farbe = JColorChooser.showDialog(parentWindow, getTranslator().translate("Farbe w\u00e4hlen"), getColor());
			if (farbe == null) {
				return;
			}

			// Returns false when the category refuses the value; the value is stored as the string
			// from Colors.makeStringFromColor.
			final boolean isUniqueCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(this.parentWindow, getAttribute(), getObject(), Colors.makeStringFromColor(farbe));

			if (!isUniqueCheckOk) {
				// The reload is deferred until the current event has been handled; update then
				// reads the stored value again, so the field shows what is actually stored.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						update(getObject());
					}
				});
			}
			else {

				isFarbeGesetzt = true;
				colorTextfield.setBackground(farbe);
			}
		}

		/**
		 * Falls back to white when no colour has been loaded, so the dialog never opens without a
		 * start colour.
		 */
		public Color getColor() {
			if (color == null) {
				return Color.WHITE;
			}
			return color;
		}

		public void setColor(final Color color) {
			this.color = color;
		}
	}

	private class MleColorDeleteAction
	extends AbstractAction {

		private static final long serialVersionUID = 1L;
		private final Window parentWindow;

		public MleColorDeleteAction(final Window parentWindow, final LauncherInterface launcherInterface) {
			this.parentWindow = parentWindow;
			putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForEditor().getIEditorFarbe().getIconDelete());
			putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Farbe entfernen"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// The local state is cleared first, then null is written without a constraint check.
			// The deferred update then disables the delete button, because the value read back is
			// null.
			isFarbeGesetzt = false;
			colorTextfield.setBackground(Color.WHITE);
			getCategory().setAttributeValueOfObject(getAttribute(), getObject(), null);
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					update(getObject());
				}
			});
		}
	}
	public MleColorChooser(final Window parentWindow,
			final LauncherInterface launcherInterface,
			final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		// The actions must exist before getColorChooserPanel runs, since it assigns them to the
		// buttons; building the panel first would call setAction with null.
		mleColorChooserAction = new MleColorChooserAction(this.parentWindow, this.launcherInterface);
		mleColorDeleteAction = new MleColorDeleteAction(this.parentWindow, this.launcherInterface);
		setBorder(BorderFactory.createTitledBorder(getName()));
		setLayout(new BorderLayout(0, 0));

		add(getColorChooserPanel(), BorderLayout.CENTER);
	}

	private JMABPanel getColorChooserPanel() {
		if (panel == null) {
			// Column sizes: the field fills the remaining width, then a 3-pixel gap, a 23-pixel
			// button, another 3-pixel gap and another 23-pixel button. There is a single row 23
			// pixels high.
			panel = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL, 3, 23, 3, 23 }, { 23 } }));

			// The text is a fixed prompt and the field is not editable; the colour is shown only
			// through the background, and only the buttons change it.
			colorTextfield = new JxTextField(this.launcherInterface, null, getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
			colorTextfield.setText(getTranslator().translate("Farbe w\u00e4hlen") + " -->");
			colorTextfield.setBackground(Color.WHITE);
			colorTextfield.setEditable(false);
			colorTextfield.setToolTipText(getName(), getToolTipText());

			colorChooserButton = new JMABButton(this.launcherInterface);
			colorChooserButton.setAction(mleColorChooserAction);

			colorDeleteButton = new JMABButton(this.launcherInterface);
			colorDeleteButton.setAction(mleColorDeleteAction);

			// The cell strings give column and row; columns 1 and 3 stay empty as gaps.
			panel.add(colorTextfield, "0,0");
			panel.add(colorChooserButton, "2,0");
			panel.add(colorDeleteButton, "4,0");
		}
		return panel;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		getColorChooserPanel();
		// The chooser button follows only isEditable, while the delete action is also disabled
		// whenever no colour is stored.
		colorChooserButton.setEnabled(isEditable());

		final Object attributeValueOfObject = getCategory().getAttributeValueOfObject(getAttribute(), object);

		if (attributeValueOfObject == null) {
			isFarbeGesetzt = false;
			final Color color = Color.WHITE;
			colorTextfield.setBackground(color);
			mleColorChooserAction.setColor(color);
			mleColorDeleteAction.setEnabled(false);
		}
		else {
			isFarbeGesetzt = true;
			// The stored value must be a String for this cast to succeed.
			final Color color = Colors.makeColorFromString((String)attributeValueOfObject);
			colorTextfield.setBackground(color);
			mleColorChooserAction.setColor(color);
			mleColorDeleteAction.setEnabled(isEditable());
		}
	}

	@Override
	public Object getValue() {
		if (isFarbeGesetzt) {
			final int red = colorTextfield.getBackground().getRed();
			final int green = colorTextfield.getBackground().getGreen();
			final int blue = colorTextfield.getBackground().getBlue();
			// For example, a background of (255, 128, 0) gives "255 128 0".
			return red + " " + green + " " + blue;
		} else {
			return null;
		}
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
		final Object attributeDefaultValue = getCategory().getAttributeDefaultValue(getAttribute());
		// Only a Color default is applied, and it colours the panel rather than the text field;
		// isFarbeGesetzt is unchanged, so getValue is not affected.
		if(attributeDefaultValue instanceof Color){
			getColorChooserPanel().setBackground((Color) attributeDefaultValue);
		}
	}
}
