/*
 * Three check boxes show and edit three flags of the current company. fill moves the object
 * listener to the new company and copies its flags into the boxes, and each box's change listener
 * writes its state straight back to the company. When the company reports any attribute change,
 * attributeChanged calls fill again, which reads all three flags anew.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

public class LieferantentypPanel extends JMABPanel implements EMPSObjectListener {


	private static final long serialVersionUID = 1L;
	private Company currentComp;
	private final LauncherInterface launcher;

	private AscCheckBox checkVermoegensirksameLeistungem;
	private AscCheckBox checkKrankenkasse;
	private AscCheckBox checkBetrieblicheAltersvorsorge;

	public LieferantentypPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		initComponents();
		// One column that fills the width and three rows of preferred height. The "column,row"
		// strings below place the boxes in rows 0 to 2.
		setLayout(new JxTableLayout(new double[][] {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));

		add(checkKrankenkasse, "0,0");
		add(checkVermoegensirksameLeistungem, "0,1");
		add(checkBetrieblicheAltersvorsorge, "0,2");
	}

	/**
	 * With null, the listener is removed from the old company, the boxes keep their last state,
	 * and nothing is repainted.
	 */
	public void fill(Company comp) {
		if (currentComp != null) {
			currentComp.removeEMPSObjectListener(this);
		}
		currentComp = comp;

		if (currentComp != null) {
			currentComp.addEMPSObjectListener(this);

			// When setSelected changes a box's state, its change listener fires and writes the
			// same value back to the company.
			checkKrankenkasse.setSelected(currentComp.getIsKrankenkasse());
			checkVermoegensirksameLeistungem.setSelected(currentComp.getIsVermoegenswirksameLeistungenInstitut());
			checkBetrieblicheAltersvorsorge.setSelected(currentComp.getIsBetrieblicheAltersvorsorge());
			this.repaint();
		}
	}

	/**
	 * The change listeners use currentComp directly, so fill must have set a company before any
	 * box changes state.
	 */
	private void initComponents() {
		checkKrankenkasse = new AscCheckBox(launcher, tr("Krankenkasse"));
		checkKrankenkasse.addChangeListener(e -> currentComp.setIsKrankenkasse(checkKrankenkasse.isSelected()));

		checkVermoegensirksameLeistungem = new AscCheckBox(launcher, tr("Institut für Vermögenswirksame Leistungen"));
		checkVermoegensirksameLeistungem.addChangeListener(e -> currentComp.setIsVermoegenswirksameLeistungenInstitut(checkVermoegensirksameLeistungem.isSelected()));

		checkVermoegensirksameLeistungem = new AscCheckBox(launcher, tr("Institut für Vermögenswirksame Leistungen"));
		checkVermoegensirksameLeistungem.addChangeListener(e -> currentComp.setIsVermoegenswirksameLeistungenInstitut(checkVermoegensirksameLeistungem.isSelected()));

		checkBetrieblicheAltersvorsorge = new AscCheckBox(launcher, tr("Institut für betriebliche Altersvorsorge"));
		checkBetrieblicheAltersvorsorge.addChangeListener(e -> currentComp.setIsBetrieblicheAltersvorsorge(checkBetrieblicheAltersvorsorge.isSelected()));
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Matches with equals. fill with the same company re-adds the listener and reloads all
		// three boxes.
		if (theObject.equals(currentComp)) {
			fill(currentComp);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}
}
