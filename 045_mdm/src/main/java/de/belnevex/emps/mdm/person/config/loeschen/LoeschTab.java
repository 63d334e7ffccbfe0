/*
 * Builds a person's settings panel for deleting processed messages: a translated heading above a
 * tabbed pane with one tab each for the ERLEDIGT, INFORMATION and GELESEN message statuses. For
 * each status the setup finds or creates the person's option record, wraps it in a model, and
 * builds a config panel that listens to that model. It then feeds the person's current options
 * into each model. A module image id set on this tab is passed on to all three panels.
 */
package de.belnevex.emps.mdm.person.config.loeschen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;

import java.awt.GridLayout;
import java.util.List;

public class LoeschTab extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final Person person;

	private final JMABLabel loeschStrategieText; // NO_UCD

	/**
	 * The panel and model fields are assigned only in getLoeschReiterSystem, which the constructor
	 * calls, so setEMPSModulAbbildId depends on construction having finished.
	 */
	private LoeschKonfigPanel erledigtPanel;
	private LoeschKonfigPanel informationPanel;
	private LoeschKonfigPanel gelesenPanel;

	private LoeschKonfigPanelModel erledigtPanelModel;
	private LoeschKonfigPanelModel informationPanelModel;
	private LoeschKonfigPanelModel gelesenPanelModel;

	public LoeschTab(LauncherInterface launcherInterface, Person person) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.person = person;

		// Columns are a 10-pixel margin, a filling column and another margin; rows are a 15-pixel
		// gap, the 23-pixel heading, a 3-pixel gap and the 360-pixel tab area, so cell "1,1" holds
		// the heading and "1,3" holds the tabs.
		double[][] layout = { { 10, TableLayout.FILL, 10 }, { 15, 23, 3, 360 } };
		this.setLayout(new TableLayout(layout));

		loeschStrategieText = new JMABLabel(launcherInterface, this.launcherInterface.getTranslator()
				.translate("Konfiguration für die Lösch-Strategie abgearbeiteter Meldungen."));

		add(loeschStrategieText, "1,1");
		add(getLoeschReiterSystem(), "1,3");
	}

	private JMABPanel getLoeschReiterSystem() {
		JMABPanel loeschReiterSystemPanel = new JMABPanel(launcherInterface);
		// A one-cell grid makes the tabbed pane fill the whole panel.
		loeschReiterSystemPanel.setLayout(new GridLayout(1, 1));

		JxTabbedPane tabbedPane = new JxTabbedPane(launcherInterface);

		MeldeStatus erledig = launcherInterface.getDataserver().getObjectsByJavaConstant(
				MeldeStatus.class, MeldeStatus.ERLEDIGT);

		MeldeStatus informa = launcherInterface.getDataserver().getObjectsByJavaConstant(
				MeldeStatus.class, MeldeStatus.INFORMATION);

		MeldeStatus gelesen = launcherInterface.getDataserver().getObjectsByJavaConstant(
				MeldeStatus.class, MeldeStatus.GELESEN);

		// Each model wraps the record found or newly created for its status, and it must exist
		// before its panel, which takes it as an argument.
		erledigtPanelModel = new LoeschKonfigPanelModel(checkMeldungsLoeschOptionenOfPersonExist(erledig));
		informationPanelModel = new LoeschKonfigPanelModel(checkMeldungsLoeschOptionenOfPersonExist(informa));
		gelesenPanelModel = new LoeschKonfigPanelModel(checkMeldungsLoeschOptionenOfPersonExist(gelesen));

		erledigtPanel = new LoeschKonfigPanel(launcherInterface, erledig, erledigtPanelModel);
		informationPanel = new LoeschKonfigPanel(launcherInterface, informa, informationPanelModel);
		gelesenPanel = new LoeschKonfigPanel(launcherInterface, gelesen, gelesenPanelModel);

		// Listeners are registered before the models receive the person's current options below.
		erledigtPanelModel.addListener(erledigtPanel);
		informationPanelModel.addListener(informationPanel);
		gelesenPanelModel.addListener(gelesenPanel);

		tabbedPane.addTab(launcherInterface.getTranslator().translate(erledig.getName()), erledigtPanel);
		tabbedPane.addTab(launcherInterface.getTranslator().translate(informa.getName()), informationPanel);
		tabbedPane.addTab(launcherInterface.getTranslator().translate(gelesen.getName()), gelesenPanel);

		// Indices 0, 1 and 2 follow the order of the addTab calls, so reordering tabs means
		// changing these indices as well.
		tabbedPane.setBackgroundAt(0, launcherInterface.getColors().getFarbByName(erledig.getColorkey()));
		tabbedPane.setBackgroundAt(1, launcherInterface.getColors().getFarbByName(informa.getColorkey()));
		tabbedPane.setBackgroundAt(2, launcherInterface.getColors().getFarbByName(gelesen.getColorkey()));

		loeschReiterSystemPanel.add(tabbedPane);

		// Only the option data is passed; the other two arguments are always null here.
		erledigtPanelModel.updateData(person.getMeldungsLoeschOptionen(erledig), null, null);
		informationPanelModel.updateData(person.getMeldungsLoeschOptionen(informa), null, null);
		gelesenPanelModel.updateData(person.getMeldungsLoeschOptionen(gelesen), null, null);

		return loeschReiterSystemPanel;
	}

	/**
	 * Scans all of the person's option records, skipping null entries and entries without a
	 * status. The loop does not break, so if several records match, the last one wins. With no
	 * match, including an empty list, a new record for the status is created through the person.
	 */
	private XMeldestatusPerson checkMeldungsLoeschOptionenOfPersonExist(MeldeStatus meldeStatus) {
		XMeldestatusPerson meldestatusPerson = null;
		List<XMeldestatusPerson> list = person.getMeldungsLoeschOptionen();
		for (XMeldestatusPerson x : list) {
			if (x == null) {
				continue;
			}
			MeldeStatus ms = x.getMeldeStatus();
			if (ms == null) {
				continue;
			}
			if (ms.equals(meldeStatus)) {
				meldestatusPerson = x;
			}
		}

		if (meldestatusPerson == null) {
			meldestatusPerson = person.createMeldungsLoeschOptionenFuer(meldeStatus);
		}
		return meldestatusPerson;
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... parameters) {
		erledigtPanel.setEMPSModulAbbildId(modulabbildId, parameters);
		informationPanel.setEMPSModulAbbildId(modulabbildId, parameters);
		gelesenPanel.setEMPSModulAbbildId(modulabbildId, parameters);
		super.setEMPSModulAbbildId(modulabbildId, parameters);
	}
}
