/*
 * Shows and edits a portfolio project element's business data: business area, location, priority,
 * project subtype, attribute A, order type, plant country and internal contacts. initialize builds
 * the controls in a four-column table layout. Their commit and selection listeners write each
 * choice straight back into currentObj. update reloads all controls from currentObj and lets the
 * user edit them only for a root element that is not archived. setEMPSModulAbbildId remembers its
 * id and arguments, so an id set before initialize can be applied to the child controls once they
 * exist.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.projectbase.base.AnsprechpartnerPanel;
import de.belnevex.emps.projectbase.base.ProjektComboboxAuftragsTyp;
import de.belnevex.emps.projectbase.base.ProjektComboboxCountry;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.projectbase.base.ProjektComboboxLocation;
import de.belnevex.emps.projectbase.base.ProjektComboboxProjektAttributA;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.projectbase.base.ProjektPrioPanel;
import de.belnevex.emps.projectbase.base.ProjektUnterTypPanel;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;

import javax.swing.border.EmptyBorder;

public class ProjektPanelPortfolioprojektGeschaeftsdaten extends ProjektPanel<ProjektElement> {

	private ProjektComboboxGB comboboxGB;
	private ProjektComboboxLocation comboboxLocation;
	private ProjektPrioPanel comboboxPrio;
	private ProjektComboboxProjektAttributA comboboxProjektAttributA;
	private ProjektComboboxAuftragsTyp comboboxAuftragsTyp;
	private ProjektComboboxCountry comboboxAnlagenstandort;
	private AnsprechpartnerPanel ansprechpartnerInternPanel;
	private ProjektUnterTypPanel comboBoxProjektUntertyp;
	private String mabID;
	private ModulabbildArgs[] modulabbildArgs;

	public ProjektPanelPortfolioprojektGeschaeftsdaten(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, modInterface);
	}

	@Override
	protected void setModulAbbild() {

	}

	@Override
	protected void update() {
		// Every control's enabled state uses the same rule, root and not archived. For example, a
		// root element in the archive shows its values read-only.
		final boolean isArchiv = currentObj.getIsarchiv();

		comboboxGB.update(null, currentObj);
		comboboxGB.setEnabled(currentObj.isRoot() && !isArchiv);

		comboboxLocation.update(null, currentObj);
		comboboxLocation.setEnabled(currentObj.isRoot() && !isArchiv);


		// The prio panel also receives the root flag, so it can tell whether it is showing a root
		// element.
		comboboxPrio.setProjektElement(currentObj, currentObj.isRoot());
		comboboxPrio.setEnabled(currentObj.isRoot() && !isArchiv);

		comboboxAuftragsTyp.setSelectedItem(currentObj.getAuftragsTyp());
		comboboxAuftragsTyp.setEnabled(currentObj.isRoot() && !isArchiv);

		comboboxAnlagenstandort.setSelectedItem(currentObj.getCountry());
		comboboxAnlagenstandort.setEnabled(currentObj.isRoot() && !isArchiv);

		comboboxProjektAttributA.setProjektElement(currentObj);
		comboboxProjektAttributA.setEnabled(currentObj.isRoot() && !isArchiv);
		// White marks the combo box as editable. A null background makes it take its parent's
		// background again when it is read-only.
		comboboxProjektAttributA.setBackground(currentObj.isRoot() && !isArchiv ? Color.WHITE : null);

		comboBoxProjektUntertyp.update(null, currentObj);
		comboBoxProjektUntertyp.setEnabled(currentObj.isRoot() && !isArchiv);

		ansprechpartnerInternPanel.setObject(currentObj);
	}

	@Override
	protected void initialize() {
		comboboxGB = new ProjektComboboxGB(launcher);
		comboboxLocation = new ProjektComboboxLocation(launcher);
		comboboxPrio = new ProjektPrioPanel(modInterface, launcher, server, false);
		comboboxProjektAttributA = new ProjektComboboxProjektAttributA(launcher);
		// Each commit listener writes the selection into whatever currentObj is at commit time, so
		// the selected item must be of the type cast to: BuCode here, and AuftragsTyp and Country
		// below.
		comboboxProjektAttributA.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(final AscComboBox comboBox) {
				currentObj.setBuCode((BuCode) comboBox.getSelectedItem());
			}
		});
		comboboxAuftragsTyp = new ProjektComboboxAuftragsTyp(launcher, modInterface);
		comboboxAuftragsTyp.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(final AscComboBox comboBox) {
				currentObj.setAuftragsTyp((AuftragsTyp) comboBox.getSelectedItem());
			}
		});
		comboboxAnlagenstandort = new ProjektComboboxCountry(launcher, modInterface);
		comboboxAnlagenstandort.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(final AscComboBox comboBox) {
				currentObj.setCountry((Country) comboBox.getSelectedItem());
			}
		});
		comboBoxProjektUntertyp = new ProjektUnterTypPanel(launcher);
		// The subtype panel reports changes through a selection listener rather than a commit
		// listener, and the chosen subtype is stored directly on the element.
		comboBoxProjektUntertyp.addSelectionListener(new SelectionListener<ProjektUntertyp>() {
			@Override
			public void itemGotSelected(ProjektUntertyp o) {
				currentObj.setProjektUnterTyp(o);
			}
		});

		ansprechpartnerInternPanel = new AnsprechpartnerPanel(launcher, modInterface);
		ansprechpartnerInternPanel.setBorder(new EmptyBorder(3, 0, 0, 0));

		// @formatter:off
        final double szs[][] = {
						{ 0.2, 0.2, 0.2, JxTableLayout.FILL },	// Spalten
						{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };	// Zeilen
		// @formatter:on

		setLayout(new JxTableLayout(szs));

		this.add(comboboxGB, "0,0");
		this.add(comboboxLocation, "0,1");
		this.add(comboboxPrio, "0,2");

		this.add(comboBoxProjektUntertyp, "1,0");

		this.add(comboboxProjektAttributA, "2,0");
		this.add(comboboxAuftragsTyp, "2,1");
		this.add(comboboxAnlagenstandort, "2,2");

		// The contact panel fills column 3 across all three rows. Cells are given as column,row.
		this.add(ansprechpartnerInternPanel, "3,0,3,2");

		// An id set before the controls existed was stored by setEMPSModulAbbildId, and is applied
		// here now that they do.
		if (mabID != null) {
				setEMPSModulAbbildId(mabID,
						modulabbildArgs);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, ModulabbildArgs... args) {
		// The id and arguments are stored first, so initialize can reapply them if the controls do
		// not exist yet.
		this.mabID = id;
		this.modulabbildArgs = args;
		super.setEMPSModulAbbildId(id, args);

		// ansprechpartnerInternPanel is the last control created in initialize, so once it is
		// non-null every control listed here exists too.
		if (ansprechpartnerInternPanel != null) {
			ansprechpartnerInternPanel.setEMPSModulAbbildId(id, args);
			comboboxAnlagenstandort.setEMPSModulAbbildId(id, args);
			comboboxAuftragsTyp.setEMPSModulAbbildId(id, args);
			comboboxGB.setEMPSModulAbbildId(id, args);
			comboboxLocation.setEMPSModulAbbildId(id, args);
			comboboxPrio.setEMPSModulAbbildId(id, args);
			comboboxProjektAttributA.setEMPSModulAbbildId(id, args);
			comboBoxProjektUntertyp.setEMPSModulAbbildId(id, args);
		}
	}
}
