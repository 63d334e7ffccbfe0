/*
 * Maps each Status.STATUS to translated label text and reports one fixed preferred size. The
 * constructor measures a JComboBox holding each label and keeps the largest width and height, so
 * the column fits any status shown as a combo box.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Status;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class ProjektplanungRendererStatus extends ProjektplanungRenderer {
	private final Dimension preferredSize;
	private final Translator translator;

	public ProjektplanungRendererStatus(Translator translator) {
		// Assigned before the loop, since measuring calls getStringForValue, which translates.
		this.translator = translator;
		this.preferredSize = new Dimension(0, 0);

		for (Status.STATUS status : Status.STATUS.values()) {
			Dimension preferredSize = new JComboBox<Object>(new Object[] { getStringForValue(new Status(status, 2, false)) })
					.getPreferredSize();

			this.preferredSize.width = Math.max(this.preferredSize.width, preferredSize.width);
			this.preferredSize.height = Math.max(this.preferredSize.height, preferredSize.height);
		}
	}

	@Override
	protected String getStringForValue(Object value) {
		if (value instanceof Status) {
			Status status = (Status) value;

			if (status.getStatus() == Status.STATUS.ERLEDIGT) {
				return tr("erledigt");
			} else if (status.getStatus() == Status.STATUS.AKTIV) {
				return tr("aktiv");
			} else if (status.getStatus() == Status.STATUS.IN_PLANUNG) {
				return tr("in Planung");
			} else if (status.getStatus() == Status.STATUS.RUHT) {
				return tr("ruht");
			} else if (status.getStatus() == Status.STATUS.NACHARBEIT) {
				return tr("in Nacharbeit");
			}

			// Other statuses and non-Status values give null text.
			return null;
		} else {
			return null;
		}
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}
}
