/*
 * Wizard step in which the user picks the element type that assigned elements should get.
 * `setObject` takes a `PaamBaumelement`, keeps only those of its assignable element types for
 * which the user holds write rights, and refills the combobox with them. Two action listeners hang
 * on the combobox: one made by `ComboboxActionListenerCreator` under the combobox ID `ELEMENTTYP`,
 * and one that recomputes whether Next is enabled. `onActivate` locks the choice when the combobox
 * holds exactly two entries. The next step reads the chosen type through `getPaamElementTypEnum`.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WizardPanelElementtypDesZuweisungsziels extends PaamWizardPanel implements ComboboxActionListenerCreatorInterface {
	private static final long serialVersionUID = 1L;

	// Combobox-IDs
	private final static Integer ELEMENTTYP = 0;

	/**
	 * Element set by `setObject`; it supplies the assignable element types and is the rights
	 * context for every type except ANLAGE.
	 */
	private PaamBaumelement paamBaumelement;

	private InformationComponentTree informationComponentTree;
	private JMABComboBox elementtypCombobox;
	private ActionListener elementtypActionListener;
	private ActionListener elementtypActionListener2;



	public WizardPanelElementtypDesZuweisungsziels(LauncherInterface launcherInterface, ModuleInterface moduleInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, String string) {
		super(launcherInterface, moduleInterface, defaultPaamBaumelementInfoInterface, string);
		// One filling column; rows are 23 pixels for the combobox, preferred height for the info
		// tree, and a filling third row that stays empty.
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL}, {23, TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		super.setLayout(tableLayout);

		super.add(getElementtypCombobox(), "0,0");
		super.add(getInformationComponentTree(), "0,1");
	}

	private InformationComponentTree getInformationComponentTree() {
		if (informationComponentTree == null) {
			informationComponentTree = new InformationComponentTree(getLauncherInterface(),
					getLauncherInterface().getTranslator(), TranslatorTextePaam.ELEMENTTYP_INFO_LABEL(true, getLauncherInterface().translateModulKuerzel(getModuleInterface().getModuleName())),
					true);
		}
		return informationComponentTree;
	}

	/**
	 * Created lazily; the creator-made listener is attached first and the Next-button listener
	 * second, the same order later passed to `refillCombobox`.
	 */
	private JMABComboBox getElementtypCombobox() {
		if (elementtypCombobox == null) {
			elementtypCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(super.getLauncherInterface());
			elementtypCombobox.addActionListener(getElementtypActionListener());
			elementtypCombobox.addActionListener(getElementtypActionListener2());
		}
		return elementtypCombobox;
	}

	private ActionListener getElementtypActionListener() {
		if (elementtypActionListener == null) {
			elementtypActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, ELEMENTTYP);
		}
		return elementtypActionListener;
	}

	private ActionListener getElementtypActionListener2() {
		if (elementtypActionListener2 == null) {
			elementtypActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkNextButtonEnabled();
				}
			};
		}
		return elementtypActionListener2;
	}

	/**
	 * Next is enabled exactly when the combobox has a selected item, so an empty combobox keeps
	 * the wizard on this step.
	 */
	protected void checkNextButtonEnabled() {
		if (getElementtypCombobox().getSelectedItem() == null) {
			super.setNextButtonEnabled(false);
		} else {
			super.setNextButtonEnabled(true);
		}
	}

	@Override
	public void onActivate() {
		// With exactly two entries, index 1 is selected and the combobox is disabled, so the user
		// cannot change the choice; Next is re-evaluated afterwards either way.
		if (getElementtypCombobox().getItemCount() == 2) {
			getElementtypCombobox().setSelectedIndex(1);
			getElementtypCombobox().setEnabled(false);
		}
		checkNextButtonEnabled();
	}


	@Override
	public void setObject(Object object) {

		// Any argument that is not a `PaamBaumelement` makes this cast throw a
		// `ClassCastException`, and null fails at the next dereference.
		paamBaumelement = (PaamBaumelement)object;

		// Clearing the field makes `getElementtypActionListener()` build a new listener when the
		// refill below asks for it.
		elementtypActionListener = null;

		// Mit dieser Liste wird die wirkliche Liste erstellt, welche dann in
		// der Combobox angezeigt wird. Dies bedeutet, dass mit dieser Liste
		// nicht alle
		// zuweisbaren Elementtypen angezeigt werden, sondern nur jene, für die
		// der Benutzer auch Schreibrechte besitzt

		final List<PaamElementTyp> tempPaamElementTypenList = new ArrayList<PaamElementTyp>();

		final List<PaamElementTyp> allZuweisbarenPaamElementTypen = paamBaumelement.getAllZuweisbarenPaamElementTypen();

		// Holds the right from the latest check; it is declared outside the loop because the
		// ANLAGE branch assigns it inside its own inner loop.
		ReadWriteState rechtForOberflaechenElement = null;

		for (PaamElementTyp paamElementTyp : allZuweisbarenPaamElementTypen) {

			// For ANLAGE, the right is checked against the fixed module image ID in the context of
			// each group node: the manager root first, then all of its descendants. The loop stops
			// at the first writable node, so one writable node anywhere admits the type. If no
			// node is writable, the right of the last node checked decides, and the type is left
			// out.
			if (paamElementTyp.equals(PaamElementTyp.ANLAGE)) {

				final PaamGruppenknoten paamGruppenknotenAnlagenManagerRoot = super.getLauncherInterface().getDataserver().getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot();

				List<PaamGruppenknoten> allPaamGruppenknotenChildrenRekursiv = new ArrayList<PaamGruppenknoten>();
				allPaamGruppenknotenChildrenRekursiv.add(paamGruppenknotenAnlagenManagerRoot);
				allPaamGruppenknotenChildrenRekursiv.addAll(paamGruppenknotenAnlagenManagerRoot.getAllPaamGruppenknotenChildrenRekursiv());
				
				for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenChildrenRekursiv) {
					rechtForOberflaechenElement = getLauncherInterface().getRechtForOberflaechenElement(
							"M_ANM.F_ANM_Anlage"
							.toLowerCase(),
							ModulabbildArgs.context(paamGruppenknoten),
							null);

					if (rechtForOberflaechenElement.isWriteable()) {
						break;
					}
				}

			} else {
				// Every other type is checked against its own module image ID, lowercased, in the
				// context of the current element.
				rechtForOberflaechenElement = getLauncherInterface().getRechtForOberflaechenElement(
						paamElementTyp.getPrmModulabbildID().toLowerCase(),
						ModulabbildArgs.context(paamBaumelement),
						null);
			}

			// Example: the assignable types are ANLAGE and one other type; ANLAGE is writable at
			// one child group node and the other type is read-only, so the list becomes just
			// ANLAGE.
			if (rechtForOberflaechenElement.isWriteable()) {
				tempPaamElementTypenList.add(paamElementTyp);
			}
		}

		// The filtered list replaces the combobox content; it may be empty when no type is
		// writable.
		ComboboxActionListenerCreator.getInstance().refillCombobox(
				this, ELEMENTTYP,
				tempPaamElementTypenList, getElementtypCombobox(),
				Arrays.asList(getElementtypActionListener(), getElementtypActionListener2()),
				true, true);

	}

	@Override
	public void setObjectOfSelection(Object object1, Object object2) {

	}

	@Override
	public Object getObjectForSelection(Object object) {
		return null;
	}

	/**
	 * Null when nothing is selected; otherwise the selected combobox item cast to
	 * `PaamElementTyp`.
	 */
	public PaamElementTyp getPaamElementTypEnum() {
		return (PaamElementTyp)getElementtypCombobox().getSelectedItem();
	}
}
