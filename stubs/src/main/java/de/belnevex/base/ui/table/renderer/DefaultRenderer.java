// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.DefaultRenderer (not available): the table renderer for plain and formatted cell values (text, numbers, dates, icons, HTML).
package de.belnevex.base.ui.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;

public class DefaultRenderer extends DefaultTableCellRenderer implements TableCellRendererWithAlignment {

	private static final long serialVersionUID = 1L;

	private Format format;

	public DefaultRenderer() {
	}

	public DefaultRenderer(Format format) {
		this.format = format;
	}

	public Format getFormat() {
		return format;
	}

	public void setFormat(Format format) {
		this.format = format;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		setHorizontalAlignment(getDefaultAlignment(value));
		if (table != null) {
			setFont(table.getFont());
		}
		if (value instanceof FormattedValue) {
			FormattedValue formattedValue = (FormattedValue) value;
			Object theObject = formattedValue.getTheObject();
			if (formattedValue instanceof FormattedIcon) {
				setIcon((Icon) theObject);
				setText("");
			} else if (format != null && theObject != null && !(theObject instanceof String)) {
				setText(formatValue(theObject));
			} else {
				setText(formattedValue.getText());
			}
			applyFormatting(this, formattedValue, isSelected);
		} else if (value instanceof HTMLString) {
			HTMLString html = (HTMLString) value;
			String text = html.getHtmlString();
			setText(text.regionMatches(true, 0, "<html>", 0, 6) ? text : "<html>" + text + "</html>");
			setEnabled(html.isEnabled());
			if (!isSelected && html.getBackgroundColor() != null) {
				setBackground(html.getBackgroundColor());
			}
		} else if (value instanceof Icon) {
			setIcon((Icon) value);
			setText("");
		} else if (value != null) {
			setText(formatValue(value));
		}
		return this;
	}

	/** Takes the colours, alignment and font style of a formatted value. */
	public static void applyFormatting(java.awt.Component component, FormattedValue formattedValue, boolean isSelected) {
		if (!isSelected) {
			if (formattedValue.getForeGround() != null) {
				component.setForeground(formattedValue.getForeGround());
			}
			if (formattedValue.getBackGround() != null) {
				component.setBackground(formattedValue.getBackGround());
			}
		}
		if (component instanceof javax.swing.JLabel) {
			((javax.swing.JLabel) component).setHorizontalAlignment(formattedValue.getJustification().intValue());
		}
		Font font = component.getFont();
		if (font != null && (formattedValue.getFontStyle() != font.getStyle() || formattedValue.getFontSize() > 0)) {
			component.setFont(formattedValue.getFontSize() > 0 ? font.deriveFont(formattedValue.getFontStyle(), formattedValue.getFontSize()) : font.deriveFont(formattedValue.getFontStyle()));
		}
	}

	protected String formatValue(Object value) {
		if (format != null) {
			try {
				return format.format(value);
			} catch (IllegalArgumentException e) {
				return value.toString();
			}
		}
		if (value instanceof Date) {
			return DateFormat.getDateInstance().format((Date) value);
		}
		if (value instanceof Double || value instanceof Float) {
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			numberFormat.setMaximumFractionDigits(2);
			return numberFormat.format(value);
		}
		if (value instanceof Number) {
			return NumberFormat.getInstance().format(value);
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? "\u2713" : "";
		}
		return value.toString();
	}

	protected int getDefaultAlignment(Object value) {
		Object object = value instanceof FormattedValue ? ((FormattedValue) value).getTheObject() : value;
		if (object instanceof Number || object instanceof de.belnevex.base.util.Duration) {
			return SwingConstants.RIGHT;
		}
		if (object instanceof Boolean || object instanceof Icon) {
			return SwingConstants.CENTER;
		}
		return SwingConstants.LEFT;
	}

	@Override
	public void setBackground(Color c) {
		super.setBackground(c);
	}
}
