/*
 * Table cell renderer for PAAM column values. The inherited formatted-value rendering first
 * produces the cell component. For an icon value, an icon is then built from raw image bytes or
 * from the info interface, and greyed out when the cell uses the disabled foreground colour; for
 * an id value, its text is written. All instances share one static IconRenderer, which is handed
 * to the superclass and is the object the icon and text are set on.
 */
package de.belnevex.emps.base.ui.paam.renderer;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.IconRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.lang3.ArrayUtils;

public class PaamFormattedValueRenderer extends FormattedValueRenderer implements TableCellRendererWithAlignment {

    /**
     * Static, so one IconRenderer serves every instance of this class; each icon or id cell
     * overwrites what the previously drawn cell left on it.
     */
    private static final IconRenderer RENDERER = new IconRenderer();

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
		// The inherited rendering runs first, so the icon or text set below is applied after it;
		// values of any other type stay exactly as the superclass rendered them.
		JComponent component = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof FormattedIconObject) {
		    FormattedIconObject formattedIconObject = (FormattedIconObject) value;
		    renderLikeFormattedIconObject(formattedIconObject);
		} else if (value instanceof FormattedId) {
		    FormattedId formattedId = (FormattedId) value;
			renderLikeFormattedId(formattedId);
		}
		return component;
	}

	private void renderLikeFormattedIconObject(FormattedIconObject formattedIconObject) {
	    // Prüfe TheObject, ob Byte oder anderes Object
	    Object theObject = formattedIconObject.getTheObject();
        JxImageIcon icon = null;
        // A byte array is turned into an icon directly, a Byte[] after copying it into a byte[];
        // otherwise the info interface builds one, and with no interface the icon stays null.
        if (theObject instanceof byte[] || theObject instanceof Byte[]) {
            // ArrayUtils.toPrimitive throws a NullPointerException when the Byte[] contains a null
            // element.
            icon = new JxImageIcon(theObject instanceof byte[] ? (byte[]) theObject : ArrayUtils.toPrimitive((Byte[]) theObject));
        } else if (getDefaultPaamBaumelementInfoInterface() != null) {
            // hier sollte TheObject instance of String sein
            icon = getDefaultPaamBaumelementInfoInterface().getIcon((String) theObject, formattedIconObject.isKategorie(),
                    formattedIconObject.isUnterelement(), formattedIconObject.isGueltigkeitInVergangenheit(),
                    formattedIconObject.isGueltigkeitAktuell(), formattedIconObject.isGueltigkeitInZukunft());
        }

        // Only the exact disabled-only-foreground table colour switches to the greyed variant; a
        // null icon skips this step.
        if (icon != null && UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE.equals(formattedIconObject.getForeGround())) {
            icon = icon.getIconDisabled();
        }
		// Runs even when icon is null, replacing whatever icon the shared renderer held before.
		RENDERER.setIcon(icon);
	}

	private void renderLikeFormattedId(FormattedId formattedId) {
		// A FormattedId is shown through its toString.
		RENDERER.setText(formattedId.toString());
	}
}
