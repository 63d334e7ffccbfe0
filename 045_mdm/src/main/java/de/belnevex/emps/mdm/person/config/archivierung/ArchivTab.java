/*
 * Builds the archiving settings screen for one person: a heading label above a tabbed pane with
 * one tab each for the done, information and read message statuses. For each status it gets the
 * person's options object, reusing an existing one or creating it, and wraps it in a model. It
 * then builds a panel on that model and registers the panel as the model's listener. Only after
 * this wiring does each model get a full refresh, which pushes the stored values into its panel.
 * Module image ids set on this tab are passed on to the three panels.
 */
package de.belnevex.emps.mdm.person.config.archivierung;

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

public class ArchivTab extends JMABPanel {

	private static final long serialVersionUID = 4848255851989799687L;

	private final LauncherInterface launcherInterface;
	private final Person person;

	private final JMABLabel archivierungsStrategieText;

	private ArchivierungsKonfigPanel erledigtPanel;
	private ArchivierungsKonfigPanel informationPanel;
	private ArchivierungsKonfigPanel gelesenPanel;

	private ArchivierungsKonfigPanelModel erledigtPanelModel;
	private ArchivierungsKonfigPanelModel informationPanelModel;
	private ArchivierungsKonfigPanelModel gelesenPanelModel;

	/**
	 * Erstellt ein neues Panel, zum Konfigurieren einer Archivierungsstrategie
	 * fuer Meldungen, mit den Status "Erledigt", "Information" und "Gelesen".
	 *
	 * @param theObject				Der {@link Person}, dessen Daten die Felder hinhalten sollen.
	 */
	public ArchivTab(LauncherInterface launcherInterface, Person theObject) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.person = theObject;

		// Columns are a 10 px margin, a filling content column and another margin. Rows are a 15
		// px gap, the 23 px label row, a 3 px gap and a fixed 360 px row, so cell "1,1" holds the
		// label and "1,3" the tabs.
		double[][] layout = { {10, TableLayout.FILL, 10}, {15, 23, 3, 360}};
		this.setLayout(new TableLayout(layout));
		archivierungsStrategieText = new JMABLabel(launcherInterface, this.launcherInterface.getTranslator().translate("Konfiguration f\u00fcr die Archivierungsstrategie abgearbeiteter Meldungen."));

		this.add(archivierungsStrategieText, "1,1");
		this.add(getArchivierungsReiterSystem(), "1,3");
	}

	/**
	 * Erstellt ein GUI mit Tabs, eines fuer jeden Status.
	 */
	private JMABPanel getArchivierungsReiterSystem() {
		JMABPanel archivierungsReiterSystemPanel = new JMABPanel(this.launcherInterface);
		// A 1x1 grid lets the tabbed pane fill the whole wrapper panel.
		archivierungsReiterSystemPanel.setLayout(new GridLayout(1, 1));

		JxTabbedPane tabbedPane = new JxTabbedPane(launcherInterface);

		// Status objects are looked up by their Java constants; tab order below is
		// done, information, read, not the constant order.
		MeldeStatus erledig = launcherInterface.getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);
		MeldeStatus informa = launcherInterface.getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.INFORMATION);
		MeldeStatus gelesen = launcherInterface.getDataserver().getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);

		this.erledigtPanelModel = new ArchivierungsKonfigPanelModel(checkMeldungsArchivOptionenOfPersonExist(erledig));
		this.informationPanelModel = new ArchivierungsKonfigPanelModel(checkMeldungsArchivOptionenOfPersonExist(informa));
		this.gelesenPanelModel = new ArchivierungsKonfigPanelModel(checkMeldungsArchivOptionenOfPersonExist(gelesen));

		this.erledigtPanel = new ArchivierungsKonfigPanel(launcherInterface, erledig, erledigtPanelModel);
		this.informationPanel = new ArchivierungsKonfigPanel(launcherInterface, informa, informationPanelModel);
		this.gelesenPanel = new ArchivierungsKonfigPanel(launcherInterface, gelesen, gelesenPanelModel);

		// Panels must be listeners before the refresh further down, otherwise they keep their
		// constructor defaults.
		this.erledigtPanelModel.addListener(erledigtPanel);
		this.informationPanelModel.addListener(informationPanel);
		this.gelesenPanelModel.addListener(gelesenPanel);

		tabbedPane.addTab(this.launcherInterface.getTranslator().translate(erledig.getName()), erledigtPanel);
		tabbedPane.addTab(this.launcherInterface.getTranslator().translate(informa.getName()), informationPanel);
		tabbedPane.addTab(this.launcherInterface.getTranslator().translate(gelesen.getName()), gelesenPanel);

		// Indices 0, 1 and 2 follow the addTab order above, so reordering the tabs means changing
		// these indices too.
		tabbedPane.setBackgroundAt(0, launcherInterface.getColors().getFarbByName(erledig.getColorkey()));
		tabbedPane.setBackgroundAt(1, launcherInterface.getColors().getFarbByName(informa.getColorkey()));
		tabbedPane.setBackgroundAt(2, launcherInterface.getColors().getFarbByName(gelesen.getColorkey()));

		archivierungsReiterSystemPanel.add(tabbedPane);

		// A null attribute makes updateData push all four settings. updateData does not read its
		// first argument; the model reads the values from the options object it wraps.
		erledigtPanelModel.updateData(person.getMeldungsArchivOptionen(erledig), null, null);
		informationPanelModel.updateData(person.getMeldungsArchivOptionen(informa), null, null);
		gelesenPanelModel.updateData(person.getMeldungsArchivOptionen(gelesen), null, null);

		return archivierungsReiterSystemPanel;
	}

	/**
	 * Falls noch kein {@link XMeldestatusPerson} Objekt fuer einen {@link MeldeStatus}
	 * existiert, wird ein neues erstellt.
	 */
	private XMeldestatusPerson checkMeldungsArchivOptionenOfPersonExist(MeldeStatus meldeStatus){

		XMeldestatusPerson meldestatusPerson = null;
		List<XMeldestatusPerson> list = person.getMeldungsArchivOptionen();

		// The loop does not stop at the first hit, so if several entries share a status the last
		// one wins. Null entries and entries without a status are skipped.
		for(XMeldestatusPerson x : list){
			if (x == null) {
				continue;
			}

			MeldeStatus ms = x.getMeldeStatus();
			if(ms != null && ms.equals(meldeStatus)){
				meldestatusPerson = x;
			}
		}

		// With no match a new options object is created through the person, so every model gets an
		// object to wrap.
		if(meldestatusPerson == null){ meldestatusPerson = person.createMeldungsArchivOptionenFuer(meldeStatus); }

		return meldestatusPerson;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		this.erledigtPanel.setEMPSModulAbbildId(id, args);
		this.informationPanel.setEMPSModulAbbildId(id, args);
		this.gelesenPanel.setEMPSModulAbbildId(id, args);

		super.setEMPSModulAbbildId(id, args);
	}
}
