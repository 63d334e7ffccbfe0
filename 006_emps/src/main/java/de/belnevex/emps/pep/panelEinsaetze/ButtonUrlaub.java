/*
 * Shows a vacation period (ZeitraumUrlaub) as a button filled with the period's colour. It adds no
 * mouse listeners, and its empty setCursor override ignores every cursor change. Its tooltip is
 * the period's name, extended with the workload of the person in the row under the mouse.
 */
package de.belnevex.emps.pep.panelEinsaetze;

import javax.swing.plaf.basic.BasicButtonUI;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.Button;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.ZeitraumUrlaub;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class ButtonUrlaub extends Button {

	private final ZeitraumUrlaub zeitraumUrlaub;
	private final Pep pep;
	private final Properties propertiesForModule;

	public ButtonUrlaub(final LauncherInterface launcher, ZeitraumUrlaub zeitraumUrlaub, Pep pep) {
		super(launcher, zeitraumUrlaub.name);
		this.zeitraumUrlaub = zeitraumUrlaub;
		this.pep = pep;
		propertiesForModule = launcher.getPropertiesForModule(pep.getModuleName());
		
		setBackground(zeitraumUrlaub.color);
		setUI(new BasicButtonUI());
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	public String getToolTipText(MouseEvent event) {

		Point newPointAtPanel = SwingUtilities.convertPoint(ButtonUrlaub.this, event.getPoint(), getParent());
		// The row is found from the mouse's y in parent coordinates with x 0; team rows and empty
		// space fall through to the plain name.
		Object object = pep.getTreeTable().getObject(new Point(0, (int) newPointAtPanel.getY()));

		if (object instanceof IPepPerson) {
			IPepPerson iPepPerson = (IPepPerson) object;
			// The workload is looked up for the person of the row, not taken from the vacation
			// period.
			long id = iPepPerson.getId();
			String propertyString = propertiesForModule.getProperty(Pep.AuslastungNurPersonaleinsaetze, Pep.AuslastungNurPersonaleinsaetze_Default + "");
			boolean auslastungsAnzeigeVariante = Boolean.parseBoolean(propertyString);

			Map<DateUtil, Auslastung> mapPersonAuslastungWithPep = pep.getPersonaleinsatzplanDaten().getMapPersonAuslastungWithPep(id, auslastungsAnzeigeVariante);
			DateUtil datum = pep.getPanelKalender().getDatum((int) newPointAtPanel.getX());
			DateUtil onlyDate = datum.getOnlyDate();
			// The map is keyed by date-only values, matching getOnlyDate above.
			Auslastung auslastung = mapPersonAuslastungWithPep.get(onlyDate);
			String entferneTagHtml = zeitraumUrlaub.name;
			if (auslastung != null) {
				String auslastungString = String.format(launcher.getTranslator().translate("Auslastung am %s: %s"), FormatUtils.DATE_FORMAT_DMY.format(onlyDate), FormatUtils.PERCENTFORMAT.format(auslastung.getAuslastung() / 100.0));
				entferneTagHtml += "<hr>";
				entferneTagHtml += auslastungString;
			}
			// Person rows always get an html-wrapped name, with or without a workload line.
			return "<html>" + entferneTagHtml + "</html>";
		}

		return zeitraumUrlaub.name;
	}

	/**
	 * Ignores all cursor requests, so the button keeps the cursor of its container.
	 */
	@Override
	public void setCursor(Cursor cursor) {
	}
}
