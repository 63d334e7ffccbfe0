// Replacement for the maker's Swing library class de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel (not available): an input of a period (from and to day), the end never before the start.
package de.belnevex.base.ui.calendar.datePeriod;

import java.awt.GridLayout;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class AscDatePeriodPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private final AscSingleDatePanel von;
	private final AscSingleDatePanel bis;
	private final List<DatePeriodListener> listeners = new CopyOnWriteArrayList<DatePeriodListener>();

	public AscDatePeriodPanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, Colors colors) {
		this(rrmHandler, translator, graphic, colors, false);
	}

	/** forVergangenheitOnly: no day after today can be chosen. */
	public AscDatePeriodPanel(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic, Colors colors, boolean forVergangenheitOnly) {
		super(rrmHandler, new GridLayout(1, 2, 5, 0));
		von = new AscSingleDatePanel(rrmHandler, translator, graphic, colors, translator == null ? "Von" : translator.translate("Von"));
		bis = new AscSingleDatePanel(rrmHandler, translator, graphic, colors, translator == null ? "Bis" : translator.translate("Bis"));
		if (forVergangenheitOnly) {
			setLastSelectableDate(new Date());
		}
		von.addSingleDateListener(date -> {
			bis.setMinValue(date);
			if (date != null && bis.getDate() != null && bis.getDate().before(date)) {
				bis.setDate(date);
			}
			fireChanged();
		});
		bis.addSingleDateListener(date -> {
			von.setMaxValue(date);
			if (date != null && von.getDate() != null && von.getDate().after(date)) {
				von.setDate(date);
			}
			fireChanged();
		});
		add(von);
		add(bis);
	}

	private void fireChanged() {
		for (DatePeriodListener listener : listeners) {
			listener.datePeriodChanged(getVon(), getBis());
		}
	}

	public void addDatePeriodListener(DatePeriodListener listener) {
		listeners.add(listener);
	}

	public DateUtil getVon() {
		return von.getDate();
	}

	public DateUtil getBis() {
		return bis.getDate();
	}

	public void setVon(Date date) {
		von.setDate(date);
		bis.setMinValue(date);
	}

	public void setBis(Date date) {
		bis.setDate(date);
		von.setMaxValue(date);
	}

	/** The latest day that may be chosen. */
	public void setLastSelectableDate(Date date) {
		von.setMaxValue(date);
		bis.setMaxValue(date);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		von.setEnabled(enabled);
		bis.setEnabled(enabled);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return von.getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		von.setIsPflichtFeld(isPflichtFeld);
		bis.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean hasValue() {
		return von.hasValue() && bis.hasValue();
	}
}
