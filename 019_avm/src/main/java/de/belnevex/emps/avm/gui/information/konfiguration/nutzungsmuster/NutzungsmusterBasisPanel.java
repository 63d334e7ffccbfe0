/*
 * Stacks two sections in one column: a titled name, description and abbreviation editor on top,
 * and the table of task types below it. setObject accepts only a usage pattern, registers this
 * panel as its listener and then hands the same pattern to both child components.
 * removeAllEMPSObjectListener removes that registration again, using the pattern stored by the
 * last accepted setObject. The listener callbacks are empty, so registering produces no reaction
 * inside this panel. Both child components are created lazily on first use, which happens in the
 * constructor.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster.aufgabenartTablePanel.AufgabenartTablePanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

/**
 * Panel um die Basisdaten Grunddaten eines Nutzungsmusters zu zeigen.
 *
 */

public class NutzungsmusterBasisPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private Text_Multilanguage nameBeschreibungPanel;
	private AufgabenartTablePanel aufgabenartTablePanel;

	/**
	 * Null until setObject receives a usage pattern; afterwards it holds the pattern last passed
	 * in.
	 */
	private PaamNutzungsmuster paamNutzungsmuster;

	public NutzungsmusterBasisPanel(final Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		JMABPanel panel;
		// One column that fills the width and two rows sized to their content; the later
		// constraints "0,0" and "0,1" mean column 0, row 0 and row 1.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		// NAME und BESCHREIBUNG und KUERZEL PANEL
		panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));
		panel.add(getNameBeschreibungPanel(), BorderLayout.CENTER);
		add(panel, "0,0");

		// AUFGABENARTEN TABLE
		panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
		panel.add(getAufgabenartTablePanel(), BorderLayout.CENTER);
		add(panel, "0,1");
	}

	private Text_Multilanguage getNameBeschreibungPanel() {
		if (nameBeschreibungPanel == null) {
			nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
			// The text type makes the editor cover name, description and abbreviation together.
			nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		}

		return nameBeschreibungPanel;
	}

	private AufgabenartTablePanel getAufgabenartTablePanel() {
		if (aufgabenartTablePanel == null) {
			aufgabenartTablePanel = new AufgabenartTablePanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
			aufgabenartTablePanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.AUFGABENARTEN(true)));
			// start() is called only here, once, when the table panel is first created.
			aufgabenartTablePanel.start();
		}

		return aufgabenartTablePanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Guards the case where no usage pattern was ever accepted.
		if (paamNutzungsmuster != null) {
			paamNutzungsmuster.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObj) {
		// Any object of another type, including null, is ignored, and the previously shown pattern
		// stays in place.
		if (!(theObj instanceof PaamNutzungsmuster)) {
			return;
		}

		paamNutzungsmuster = (PaamNutzungsmuster) theObj;
		paamNutzungsmuster.addEMPSObjectListener(this);

		// The children receive the pattern only after this panel is registered, so both see the
		// same object that removeAllEMPSObjectListener will later use.
		getNameBeschreibungPanel().setObject(paamNutzungsmuster);
		getAufgabenartTablePanel().setObject(paamNutzungsmuster);
	}

	/**
	 * The three callbacks are empty; changes to the pattern cause nothing here beyond what the
	 * child components do themselves.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEMPSModulAbbildId(String nodeString, ModulabbildArgs... moduleAbbildArgsArray) {
		// The ID is passed to the superclass first and then to each child with identical
		// arguments.
		super.setEMPSModulAbbildId(nodeString, moduleAbbildArgsArray);
		getNameBeschreibungPanel().setEMPSModulAbbildId(nodeString, moduleAbbildArgsArray);
		getAufgabenartTablePanel().setEMPSModulAbbildId(nodeString, moduleAbbildArgsArray);
	}
}
