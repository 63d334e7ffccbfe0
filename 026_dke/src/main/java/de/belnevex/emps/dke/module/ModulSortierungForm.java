/*
 * Lets the user choose alphabetical or manual ordering for the document categories released to one
 * module, and lists those releases in a table with move-up and move-down buttons. The constructor
 * builds the radio-button panel and the table panel through lazy getters. setObject then binds a
 * DokumentenkategorieModul, retitles the border and selects the matching radio button while
 * objektWirdGesetzt is set, and only then hands the module to the table model. The item listener
 * on the alphabetical button writes the sort mode back to the module, refreshes the table and
 * re-evaluates both move actions. Double-clicking a row selects that row's category in the
 * controller's tree.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ModulSortierungForm extends AbstractForm {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private DokumentenkategorieModul dokumentenkategorieModul;

	/**
	 * Set only while setObject selects a radio button, so a deselect caused by loading a manually
	 * sorted module does not renumber its stored positions.
	 */
	private boolean objektWirdGesetzt;

	private JMABPanel sortierungPanel;
	private JMABPanel tablePanel;

	private JMABRadioButton alphabetischRb;
	private JMABRadioButton manuellRb;

	private ModulSortierungTableModel tableModel;
	private AscTable<DokumentenkategorieModulfreigabe> table;

	private final Translator translator;

	private ScrollpaneWithButtons scrollPane;

	private final DkeController controller;

	private ActionMoveUp actionMoveUp;

	private ActionMoveDown actionMoveDown;

	public ModulSortierungForm(final DkeController controller) {
		super(controller.getLauncherInterface());

		this.controller = controller;

		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		super.setEMPSModulAbbildId("M_DKE.F_DKE_Module");

		super.setEMPSModulAbbildId("M_DKE.F_DKE_Module.D_DKE_FormularDokumentenkategorieModulsortierung");

		// This first title has no module name; setObject replaces the whole border once a module
		// is bound.
		setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Sortierung der Dokumentenkategorien im ...")));

		// The radio-button panel takes its preferred height and the table the remaining space.
		setLayout(new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0 }}));

		// Column 1 and rows 1 and 2 of the layout; the outer rows and columns have size 0 and act
		// as margins.
		add(getSortierung(), "1,1");
		add(getDokumentenkategorieTable(), "1,2");

		setEMPSModulAbbildId("M_DKE.F_DKE_Module.D_DKE_FormularDokumentenkategorieModulsortierung");
	}

	private JMABPanel getDokumentenkategorieTable() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 }, { 0.0, JxTableLayout.FILL, 0.0 }}));
			tablePanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Reihenfolge der Dokumentenkategorien im Modul")));
			// This copies the id set earlier in the constructor, so the getter must run after
			// those setEMPSModulAbbildId calls.
			tablePanel.setEMPSModulAbbildId(super.getEMPSModulAbbildId(), super.getEMPSModulAbbildArgs());

			tableModel = new ModulSortierungTableModel(launcher);
			table = new GenericTableBuilder<DokumentenkategorieModulfreigabe>(launcher, translator)
					.model(tableModel)
					.automaticColumnWidth()
					.get();
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(final MouseEvent e) {
					if (SwingUtilities.isLeftMouseButton(e)) {
				  		// Only even click counts react: 2 and 4 select the category in the tree,
				  		// while 3 does nothing.
				  		if (e.getClickCount() >= 2 && e.getClickCount() % 2 == 0) {
				  			final DokumentenkategorieModulfreigabe eintrag = table.getObject(e.getPoint());
				  			if (eintrag != null) {
				  				// Leads from the table to the tree, which shows the category
				  				// itself rather than its module release.
				  				controller.selectObjectAtTree(eintrag.getDokumentenkategorie());
				  			}
				  		}
				  	}
					super.mouseReleased(e);
				}
			});
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			final KontextmenueModule kontextmenue = new KontextmenueModule(Dke.getInstance(), controller, table);
			kontextmenue.setParent(table);

			scrollPane = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), null, table);

			actionMoveUp = new ActionMoveUp(launcher, table);
			JMABButton buttonUp = new JMABButton(launcher, actionMoveUp);
			// Clears the text taken from the action, so the button gets no caption.
			buttonUp.setText(null);
			scrollPane.addButton(buttonUp);

			actionMoveDown = new ActionMoveDown(launcher, table);
			JMABButton buttonDown = new JMABButton(launcher, actionMoveDown);
			buttonDown.setText(null);
			scrollPane.addButton(buttonDown);

			scrollPane.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

			tablePanel.add(scrollPane, "1,1");
		}

		return tablePanel;
	}

	private JMABPanel getSortierung() {
		if (sortierungPanel == null) {
			sortierungPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }}));
			sortierungPanel.setEMPSModulAbbildId(super.getEMPSModulAbbildId(), super.getEMPSModulAbbildArgs());

			alphabetischRb = new JMABRadioButton(launcher, launcher.getTranslator().translate("Dokumentenkategorien alphabetisch sortieren"));
			alphabetischRb.setEMPSModulAbbildId(super.getEMPSModulAbbildId(), super.getEMPSModulAbbildArgs());
			alphabetischRb.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					// Alphabetical mode is switched on, and the table re-sorts with the module's
					// new flag.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						dokumentenkategorieModul.setIsManuellSortiert(false);
						tableModel.update();
					} else if (!objektWirdGesetzt) {
						dokumentenkategorieModul.setIsManuellSortiert(true);
						tableModel.update();

						// Sorting this copy leaves the list that the data model returned in its
						// own order.
						final LinkedList<DokumentenkategorieModulfreigabe> freigaben = new LinkedList<DokumentenkategorieModulfreigabe>();
						freigaben.addAll(launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabenForModul(dokumentenkategorieModul.getModulKuerzel()));

						Collections.sort(freigaben, new ComparatorDokumentenkategorieModulfreigabe(true));

						for (int i = 0; i < freigaben.size(); i++) {
							final DokumentenkategorieModulfreigabe modulfreigabe = freigaben.get(i);
							modulfreigabe.setPosition(i);
						}
					}

					// Runs after every change, including the ones caused by setObject, so the move
					// buttons follow the current mode.
					actionMoveDown.updateStatus();
					actionMoveUp.updateStatus();
				}
			});

			manuellRb = new JMABRadioButton(launcher, launcher.getTranslator().translate("Dokumentenkategorien manuell sortieren"));
			manuellRb.setEMPSModulAbbildId(super.getEMPSModulAbbildId(), super.getEMPSModulAbbildArgs());

			// The group makes the two buttons exclusive, and it is what turns a click on manuellRb
			// into the DESELECTED event handled above.
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(alphabetischRb);
			buttonGroup.add(manuellRb);

			sortierungPanel.add(alphabetischRb, "0,0");
			sortierungPanel.add(manuellRb, "0,1");
		}

		return sortierungPanel;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		// Other types, and null, are ignored, and the previously bound module stays in place.
		if (!(object instanceof DokumentenkategorieModul)) {
			return;
		}

		dokumentenkategorieModul = (DokumentenkategorieModul) object;
		// The module abbreviation is translated to its display name and inserted at the %1s
		// placeholder.
		setBorder(BorderFactory.createTitledBorder(String.format(
				launcher.getTranslator().translate("Sortierung der Dokumentenkategorien im %1s"),
				launcher.translateModulKuerzel(dokumentenkategorieModul.getModulKuerzel()))));

		// Selecting a radio button fires the item listener, which writes the sort mode back; the
		// manual positions are kept as stored. The table model still holds the previous module at
		// that point.
		objektWirdGesetzt = true;
		// Swing fires no item event when a button is already selected. In that case nothing is
		// written back and the move actions are not re-evaluated.
		if (dokumentenkategorieModul.getIsManuellSortiert()) {
			manuellRb.setSelected(true);
		} else {
			alphabetischRb.setSelected(true);
		}
		objektWirdGesetzt = false;

		// Bound last, so the reload sorts by the sort mode of the module just set.
		tableModel.setDokumentenkategorieModul(dokumentenkategorieModul);
	}

	@Override
	public void removeAllEMPSObjectListener() {}

}
