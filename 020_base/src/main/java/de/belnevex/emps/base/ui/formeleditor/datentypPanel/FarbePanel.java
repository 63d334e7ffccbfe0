/*
 * Value panel for a colour held as the text "red - green - blue", for example "255 - 128 - 0". A
 * read-only text field shows the colour as its background, with the inverse of each channel as its
 * foreground. The chooser button's ColorChooserAction reports the picked colour through a
 * listener, and the delete button clears it. Both update the shared value field and notify the
 * value listeners unless isFireUpdate is false. setValue parses the text back into a colour.
 * setValueWithoutListener turns notifications off only for the time of that call.
 */
package de.belnevex.emps.base.ui.formeleditor.datentypPanel;

import de.belnevex.base.formel.ui.datentypPanel.AbstractDatatypeValuePanel;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.formeleditor.datentypPanel.util.ColorChooserAction;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FarbePanel extends AbstractDatatypeValuePanel<String> {

	private static final long serialVersionUID = 1L;
	private TableLayout tableLayout;
	private AscTextField<String> colorTextfield;

	private JMABButton colorChooserButton;
	private ColorChooserAction colorChooserAction;
	private JMABButton colorDeleteButton;
	private AbstractMabAction colorDeleteAction;

	/**
	 * The current colour in "r - g - b" form, or null when no colour is set. The chooser callback,
	 * the delete action and setValue write it; getValue and hasValue read it.
	 */
	private String value;

	/**
	 * Only stored and returned here; it does not affect hasValue or the display.
	 */
	private boolean isPflichtFeld;
	/**
	 * False only while setValueWithoutListener runs, so listeners are not notified during that
	 * call.
	 */
	private boolean isFireUpdate = true;

	public FarbePanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		super.setLayout(getTableLayout());
		super.add(getColorTextfield(), "0,0");
		super.add(getColorChooserButton(), "1,0");
		super.add(getColorDeleteButton(), "2,0");
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulId, args);
		getColorTextfield().setEMPSModulAbbildId(EMPSModulId, args);
		getColorChooserAction().setEMPSModulAbbildId(EMPSModulId, args);
		getColorChooserButton().setEMPSModulAbbildId(EMPSModulId, args);
		getColorDeleteAction().setEMPSModulAbbildId(EMPSModulId, args);
		getColorDeleteButton().setEMPSModulAbbildId(EMPSModulId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double[][] layout = new double[][] {
					new double[] { TableLayout.FILL, 23.0, 23.0 },
					new double[] { TableLayout.PREFERRED }
			};

			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscTextField<String> getColorTextfield() {
		if (colorTextfield == null) {
			colorTextfield = new TextFieldBuilderText(getRRMHandler(), super.getTranslator(), super.getTranslator().translate(
					"Farbe wählen") + " -->").editable(false).get();
			colorTextfield.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			colorTextfield.setBackground(Color.WHITE);
			colorTextfield.setFont(new Font(colorTextfield.getFont().getName(), Font.BOLD, colorTextfield.getFont().getSize()));
		}
		return colorTextfield;
	}

	private JMABButton getColorChooserButton() {
		if (colorChooserButton == null) {
			colorChooserButton = new JMABButton(getRRMHandler(), getColorChooserAction());
			colorChooserButton.setHideActionText(true);
		}
		return colorChooserButton;
	}

	private ColorChooserAction getColorChooserAction() {
		if (colorChooserAction == null) {
			colorChooserAction = new ColorChooserAction(getRRMHandler(), getTranslator());
			colorChooserAction.addColorChooserChangedListener(new ColorChooserAction.ColorChooserChangedListener() {
				@Override
				public void colorChanged(Color color) {
					// A null colour clears the value and paints the field white.
					if (color == null) {
						value = null;
						color = Color.WHITE;
					} else {
						// For example, Color(255, 128, 0) gives "255 - 128 - 0", the same format
						// that setValue parses.
						value = color.getRed() + " - " + color.getGreen() + " - " + color.getBlue();
					}

					getColorTextfield().setBackground(color);
					// Inverting each channel keeps the text readable. Background (255, 128, 0)
					// gives text (0, 127, 255), and white gives black.
					getColorTextfield().setForeground(new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue()));

					if (isFireUpdate) {
						for (DatatypeValuePanelInterface.ValueChangedListener<String> listener : getValueChangeListenerList()) {
							// Each listener receives the new text, or null when the colour was
							// cleared.
							listener.valueChanged(value);
						}
					}
				}
			});
			colorChooserAction.putValue(AbstractAction.NAME, super.getTranslator().translate("Farbe wählen"));
			colorChooserAction.putValue(AbstractAction.SMALL_ICON, super.getGraphic().getIconsForEditor().getIEditorFarbe().getIconEdit());
			colorChooserAction.putValue(AbstractAction.SHORT_DESCRIPTION, super.getTranslator().translate("Farbe wählen"));
		}
		return colorChooserAction;
	}

	private JMABButton getColorDeleteButton() {
		if (colorDeleteButton == null) {
			colorDeleteButton = new JMABButton(getRRMHandler(), getColorDeleteAction());
			colorDeleteButton.setHideActionText(true);
		}
		return colorDeleteButton;
	}

	private AbstractMabAction getColorDeleteAction() {
		if (colorDeleteAction == null) {
			colorDeleteAction = new AbstractMabAction(getRRMHandler()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Clears the value the same way a null colour from the chooser does. The
					// chooser action's own colour is not touched here.
					value = null;
					Color color = Color.WHITE;

					getColorTextfield().setBackground(color);
					getColorTextfield().setForeground(new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue()));

					if (isFireUpdate) {
						for (DatatypeValuePanelInterface.ValueChangedListener<String> listener : getValueChangeListenerList()) {
							listener.valueChanged(value);
						}
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			colorDeleteAction.putValue(AbstractAction.NAME, translate("Farbe löschen"));
			colorDeleteAction.putValue(AbstractAction.SMALL_ICON, super.getGraphic().getIconsForEditor().getIEditorFarbe().getIconDelete());
			colorDeleteAction.putValue(AbstractAction.SHORT_DESCRIPTION, translate("Farbe löschen"));
		}
		return colorDeleteAction;
	}

	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		// Resets to no value on white before parsing, so input that fails to parse leaves the
		// panel cleared and not showing the earlier colour.
		this.value = null;
		getColorTextfield().setBackground(Color.WHITE);
		getColorTextfield().setForeground(Color.BLACK);
		if (value != null) {
			// expected format: "red - green - blue"
			String[] split = value.split(" - ");
			// "10 - 20 - 30" splits into three parts. "10-20-30" stays one part and is skipped,
			// which leaves value null.
			if (split.length == 3) {
				try {
					// parseInt throws on non-numeric parts and the Color constructor throws on
					// components outside 0 to 255. Both land in the empty catch with the panel
					// still cleared.
					Color color = new Color(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
					getColorTextfield().setBackground(color);
					getColorTextfield().setForeground(new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue()));
					// Keeps the chooser's colour the same as the shown value, so the chooser
					// starts from it the next time it opens.
					getColorChooserAction().setColor(color);
					// Set only after every step has succeeded, and it keeps the caller's text
					// exactly as given.
					this.value = value;
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void setValueWithoutListener(String value) {
		// Any listener calls raised through the chooser callback while setValue runs are skipped.
		// The flag is set back to true afterwards.
		isFireUpdate = false;
		setValue(value);
		isFireUpdate = true;
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
	}

	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	public boolean hasValue() {
		return this.value != null;
	}

	@Override
	public String getDefaultValue() {
		// White, in the same "r - g - b" format.
		return "255 - 255 - 255";
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getColorChooserAction().setEnabled(enabled);
		getColorDeleteAction().setEnabled(enabled);
		// The text field stays read-only even when the panel is enabled, because colours are only
		// set through the two buttons or setValue.
		getColorTextfield().setEditable(false);
	}
}
