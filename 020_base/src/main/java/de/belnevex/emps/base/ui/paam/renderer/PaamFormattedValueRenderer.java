/*
 * Renders table cells whose values are FormattedIconObject or FormattedId by writing an icon or a
 * text into one IconRenderer that every instance shares and that is also handed to the superclass.
 * The superclass renders the cell first; then, depending on the value's type, the icon is built
 * from raw image bytes or fetched from the info interface, or the id's text is set. Icons are
 * swapped for their disabled variant when the value's foreground equals the table's disabled
 * colour. Values of any other type are left as the superclass rendered them.
 */
package de.belnevex.emps.base.ui.paam.renderer;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.IconRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.lang3.ArrayUtils;

public class PaamFormattedValueRenderer extends FormattedValueRenderer implements TableCellRendererWithAlignment {

	/**
	 * Static, so every instance and every cell writes into this same object, one cell at a time.
	 */
	private static final IconRenderer RENDERER = new IconRenderer();

	/**
	 * May be null; then only icons given as byte arrays are shown.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public PaamFormattedValueRenderer(DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(RENDERER);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final JComponent component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof FormattedIconObject) {
			final FormattedIconObject formattedIconObject = (FormattedIconObject) value;
			renderLikeFormattedIconObject(formattedIconObject);
		} else if (value instanceof FormattedId) {
			final FormattedId formattedId = (FormattedId) value;
			renderLikeFormattedId(formattedId);
		}

		return component;
	}

	private void renderLikeFormattedIconObject(FormattedIconObject formattedIconObject) {
		final Object theObject = formattedIconObject.getTheObject();

		// Stays null when the object is not a byte array and there is no info interface;
		// setIcon(null) below then clears any icon left on the shared renderer by an earlier cell.
		JxImageIcon icon = null;
		// A Byte[] is copied into a byte[] before the icon is built from it.
		if (theObject instanceof byte[] || theObject instanceof Byte[]) {
			icon = new JxImageIcon(theObject instanceof byte[] ? (byte[]) theObject : ArrayUtils.toPrimitive((Byte[]) theObject));
		} else if (getDefaultPaamBaumelementInfoInterface() != null){
			// Anything that is not a byte array is cast to String here, so the object must then be
			// a String name or key.
			icon = getDefaultPaamBaumelementInfoInterface()
				.getIcon((String) theObject,
						formattedIconObject.isKategorie(),
						formattedIconObject.isUnterelement(),
						formattedIconObject.isGueltigkeitInVergangenheit(),
						formattedIconObject.isGueltigkeitAktuell(),
						formattedIconObject.isGueltigkeitInZukunft());
		}

		// Only an exact match with the table's disabled foreground colour turns the icon grey; a
		// null icon skips this.
		if (icon != null && UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE.equals(formattedIconObject.getForeGround())) {
			icon = icon.getIconDisabled();
		}
		RENDERER.setIcon(icon);
	}

	private void renderLikeFormattedId(FormattedId formattedId) {
		// The text is whatever FormattedId.toString returns.
		RENDERER.setText(formattedId.toString());
	}
}
