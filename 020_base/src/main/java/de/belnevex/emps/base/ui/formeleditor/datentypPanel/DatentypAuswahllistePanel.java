/*
 * Value panel that lets the user pick one entry from a selection list provided by a reference
 * formula parameter attribute. A single combo box fills the panel. The attribute supplies its
 * items, the display text of each item and, through getValue, the form of an item that is stored.
 * The constructor assigns the attribute before it calls getComboBox, and it must: the combo box
 * model reads the attribute when it is built.
 */
package de.belnevex.emps.base.ui.formeleditor.datentypPanel;

import de.belnevex.base.formel.ui.datentypPanel.AbstractDatatypeValuePanel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

public class DatentypAuswahllistePanel<T> extends AbstractDatatypeValuePanel<T> {

	private static final long serialVersionUID = 1L;
	private TableLayout tableLayout;
	private AscComboBox comboBox;

	/**
	 * The single source of the items, their names and their stored forms. It is fixed at
	 * construction.
	 */
	private final ReferenzFormelparameterAttributeInterface referenzParameterAttribute;

	public DatentypAuswahllistePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic,
			ReferenzFormelparameterAttributeInterface referenzParameterAttribute) {
		super(rrmHandler, translator, graphic);
		this.referenzParameterAttribute = referenzParameterAttribute;
		// One column that fills the width and one row of preferred height, so the combo box takes
		// the whole panel.
		super.setLayout(getTableLayout());
		super.add(getComboBox(), "0,0");
	}

	private ReferenzFormelparameterAttributeInterface getReferenzParameterAttribute() {
		return referenzParameterAttribute;
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulId, args);
		getComboBox().setEMPSModulAbbildId(EMPSModulId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			double[][] layout = new double[][] {
					new double[] { TableLayout.FILL, },
					new double[] { TableLayout.PREFERRED }
			};

			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscComboBox getComboBox() {
		// Created lazily. The list of elements is read from the attribute only here, on first
		// access.
		if (comboBox == null) {

			ListComboBoxModel<Object> comboBoxModel = new ListComboBoxModel<Object>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(Object item) {
					// An item with no name gets null as its display text instead of the text
					// "null".
					final Object name = getReferenzParameterAttribute().getNameOfAuswahlelement(item);
					if (name != null) {
						return name.toString();
					} else {
						return null;
					}
				}
			};
			comboBoxModel.addAll(getReferenzParameterAttribute().getAuswahllistenElemente());
			comboBox = new AscComboBox(getRRMHandler(), comboBoxModel);
			comboBox.setPrototypeDisplayValue("irgendein Text");

		}
		return comboBox;
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getComboBox().setIsPflichtFeld(isPflichtFeld);
	}

	public boolean getIsPflichtFeld() {
		return getComboBox().getIsPflichtFeld();
	}

	public boolean hasValue() {
		// True whenever any item is selected, whatever the mandatory-field flag says.
		return getComboBox().getSelectedItem() != null;
	}


	@Override
	public JMABPanel getPanel() {
		return this;
	}

	@Override
	public T getValue() {
		// Maps the selected item to its stored form. With nothing selected, the attribute is asked
		// to convert null.
		return (T) getReferenzParameterAttribute().getToStoreOfAuswahlelement(getComboBox().getSelectedItem());
	}

	@Override
	public void setValue(T wert) {
		// No conversion is applied in this direction: wert is passed to the combo box unchanged as
		// the item to select.
		getComboBox().setSelectedItem(wert);
	}

	@Override
	public void setValueWithoutListener(T value) {
		// This panel has no separate way to suppress listeners, so this behaves exactly like
		// setValue.
		setValue(value);
	}

	@Override
	public T getDefaultValue() {
		// The first list item exactly as it is in the list, without the conversion to a stored
		// form that getValue applies.
		return (T) getComboBox().getItemAt(0);
	}
}
