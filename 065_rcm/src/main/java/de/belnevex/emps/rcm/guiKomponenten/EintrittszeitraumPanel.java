/*
 * Shows a single calendar button for a risk. setRisiko removes any button already on the panel and
 * adds one built by getShowCalendarButton, which registers the panel itself as the button's action
 * listener. Pressing the button runs actionPerformed, which opens a week calendar titled with the
 * translated "Laufzeit". The calendar gets the working-day model of the logged-in person, the
 * parent window and a medium date format, and the start and end selection are then read from it.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

@Deprecated
public class EintrittszeitraumPanel extends JMABPanel implements ActionListener {

	protected JMABButton showCalendarButton;
	protected LauncherInterface launcher;
	protected Translator translator;
	protected MeisGraphic graphic;
	protected Window parent;
	protected WorkingDayModel wdm;

	public EintrittszeitraumPanel(LauncherInterface launcher, Window parent) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.parent = parent;
		this.wdm = wdm;
	}
	
	public void init() {
		
	}

	/**
	 * Looked up again from the logged-in person on every call, so actionPerformed always passes
	 * the current login's working-day model to the calendar.
	 */
	protected WorkingDayModel getWdm() {
		return launcher.getLoginPerson().getWorkingDayModel();
	}

	public void setRisiko(Risiko risiko) {

		Location realLocation = risiko.getProjektElement().getRealLocation();
		// The field must be set to null before calling the getter, because getShowCalendarButton
		// only builds a button while the field is null; otherwise the old instance would come back
		// and be added again.
		if (null != showCalendarButton) {
			remove(showCalendarButton);
			showCalendarButton = null;
		}
		add(getShowCalendarButton((WorkingDayModel) realLocation));

	}

	public JMABButton getShowCalendarButton(WorkingDayModel wdm) {
		// Lazily built and cached: later calls return the same button, and when no button exists
		// yet and wdm is null, the method returns null without building one.
		if (null == showCalendarButton && null != wdm) {
			showCalendarButton = new JMABButton(launcher, graphic.getIconsForNavigation().getCalendar_Week()) {


			};
			showCalendarButton.setToolTipText(translator.translate("Laufzeit ändern ..."));
			showCalendarButton.setPreferredSize(new Dimension(23, 23));
			showCalendarButton.addActionListener(this);
		}
		return showCalendarButton;
	}

	protected LauncherInterface getLauncher() {
		return launcher;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MeisGraphic graphic = launcher.getGraphic();
		Colors colors = launcher.getColors();
		WorkingDayModel wdm = getWdm();
		Window parent = getParentWindow();
		// The parent window and working-day model are fetched again through their getters, so
		// subclasses overriding getParentWindow or getWdm control where and with which days the
		// calendar opens.
		WochenKalender kalender = new WochenKalender(translator, graphic, colors, getWdm(), getParentWindow(), true,
				translator.translate("Laufzeit"), DateFormat.getDateInstance(DateFormat.MEDIUM));
		kalender.setVisible();

		kalender.getStartSelection();
		kalender.getEndSelection();
	}

	protected Window getParentWindow() {
		return parent;
	}

}
