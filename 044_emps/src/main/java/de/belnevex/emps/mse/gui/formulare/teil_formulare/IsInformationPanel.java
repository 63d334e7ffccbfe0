/*
 * A bordered panel with two grouped radio buttons that show whether a message is an information
 * message. Both buttons are made non-editable, so the panel only displays the value passed to
 * setIsInformation. setReadWriteState makes the buttons writeable when the state is readable and
 * hides them otherwise, and then applies the state to the panel.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

public class IsInformationPanel extends JMABPanel {

	private static final long serialVersionUID = 9088116545976899133L;

	private final JxRadioButton informationsmeldungRadioButton;
	private final JxRadioButton keineInformationsmeldungRadioButton;

	public IsInformationPanel(final RRMHandler rrmHandler) {
		super(rrmHandler);
		// There is one filling column and two 23 px rows, one for each radio button.
		double[][] table = { {TableLayout.FILL}, // Cols
			{23, 23} // Rows
		};

		this.setLayout(new TableLayout(table));
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.INFORMATIONSMELDUNG(true)));
		((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		informationsmeldungRadioButton = new JxRadioButton(rrmHandler, TranslatorTexteMse.INFORMATIONSMELDUNG(true), TranslatorTexteMse.getTranslator(), false, true);
		keineInformationsmeldungRadioButton = new JxRadioButton(rrmHandler, TranslatorTexteMse.KEINE_INFORMATIONSMELDUNG(true), TranslatorTexteMse.getTranslator(), false, true);

		// The group keeps at most one button selected, but neither is selected until
		// setIsInformation is first called.
		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(informationsmeldungRadioButton.getRadioButton());
		buttonGroup.add(keineInformationsmeldungRadioButton.getRadioButton());

		// Non-editable buttons keep the user from changing the displayed value.
		informationsmeldungRadioButton.setEditable(false);
		keineInformationsmeldungRadioButton.setEditable(false);

		this.add(informationsmeldungRadioButton,     "0,0");
		this.add(keineInformationsmeldungRadioButton,"0,1");
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if (state.isReadable()) {
			informationsmeldungRadioButton.setReadWriteState(ReadWriteState.WRITEABLE);
			keineInformationsmeldungRadioButton.setReadWriteState(ReadWriteState.WRITEABLE);
		}
		else {
			informationsmeldungRadioButton.setReadWriteState(ReadWriteState.HIDDEN);
			keineInformationsmeldungRadioButton.setReadWriteState(ReadWriteState.HIDDEN);
		}
		super.setReadWriteState(state);
	}

	/**
	 * Only the button that is not yet selected gets selected. Through the ButtonGroup this clears
	 * the other one, so true leaves only the information button selected and false leaves only the
	 * other.
	 */
	public void setIsInformation(boolean isInformation) {
		if (isInformation && !informationsmeldungRadioButton.isSelected()) {
			informationsmeldungRadioButton.setSelected(true);
		}
		else if (!isInformation && !keineInformationsmeldungRadioButton.isSelected()) {
			keineInformationsmeldungRadioButton.setSelected(true);
		}
	}
}
