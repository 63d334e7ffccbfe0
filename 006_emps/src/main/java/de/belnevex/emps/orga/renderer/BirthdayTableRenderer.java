/*
 * Renders the cells of a birthday table according to the runtime type of the value. Dates show as
 * day and month name, notifications as their days-before count, persons with icon and name, teams
 * by name, and any other value as a String. Background, foreground and border are reset on every
 * call because the single label is reused for all cells.
 */
package de.belnevex.emps.orga.renderer;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BirthdayTableRenderer extends JLabel implements TableCellRenderer {

	private final SimpleDateFormat df = new SimpleDateFormat("dd. MMMM");
	private final HashMap<String, JxImageIcon> icons;

	public BirthdayTableRenderer(MeisGraphic gra) {
		// The icon map comes from the static MeisGraphic.getIcons(), not from the gra argument.
		icons = MeisGraphic.getIcons();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		setVerticalAlignment(TOP);
		setBackground(Color.WHITE);
		setOpaque(true);
		setIcon(null);
		setText(null);

		if (isSelected) {
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.BLACK);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		} else {
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}

		if (value == null) {
			setText(null);
		}

		else if (value instanceof DateUtil) {
			DateUtil date = ((DateUtil) value);
			setText(df.format(date));
		}

		else if (value instanceof Date) {
			final Date date = ((Date) value);
			setText(df.format(date));
		}

		else if (value instanceof Geburtstagsbenachrichtigung) {
			final Geburtstagsbenachrichtigung gb = (Geburtstagsbenachrichtigung) value;

			if (gb == null) {
				setText(null);
			} else {
				setText("" + gb.getTageVorher());
			}
		}

		else if (value instanceof Person) {
			final Person person = ((Person) value);

			// A person without an icon key shows text only, and a key absent from the map also
			// gives no icon because get returns null.
			if (person.getIconkey() == null) {
				setIcon(null);
			} else {
				setIcon(icons.get(person.getIconkey()));
			}

			setText(((Person) value).getName());
		}

		else if (value instanceof Team) {
			setText(((Team) value).getName());
		}

		else {
			setText(((String) value));
		}

		return this;
	}

}
