// Replacement for the maker's UI library class de.belnevex.base.ui.IPAdressPanel (not available): four fields for an IPv4 address.
package de.belnevex.base.ui;

import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IPAdressPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JTextField[] fields = new JTextField[4];

	public IPAdressPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				add(new JLabel("."));
			}
			fields[i] = new JTextField(new NumericDocument(), "0", 3);
			fields[i].setHorizontalAlignment(SwingConstants.RIGHT);
			add(fields[i]);
		}
	}

	/** The four bytes of the address. */
	public byte[] getIPAdress() {
		byte[] ret = new byte[fields.length];
		for (int i = 0; i < fields.length; i++) {
			String t = fields[i].getText().trim();
			ret[i] = (byte) (t.isEmpty() ? 0 : Integer.parseInt(t));
		}
		return ret;
	}

	public void setIPAdress(byte[] adress) {
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText(String.valueOf(adress[i] & 0xff));
		}
	}

	/** The address as "a.b.c.d". */
	public void setIPAdress(String adress) throws ParseException {
		String[] parts = adress == null ? new String[0] : adress.trim().split("\\.");
		if (parts.length != 4) {
			throw new ParseException(String.valueOf(adress), 0);
		}
		for (int i = 0; i < 4; i++) {
			int v;
			try {
				v = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				throw new ParseException(adress, i);
			}
			if (v < 0 || v > 255) {
				throw new ParseException(adress, i);
			}
			fields[i].setText(String.valueOf(v));
		}
	}
}
