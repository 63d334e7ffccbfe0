/*
 * A single-row bordered panel with one check box that shows whether a message is an information
 * message. setReadWriteState shows the check box when the state is readable and hides it
 * otherwise, and only then applies the state to the panel itself.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class IsInformationCheckboxPanel extends JMABPanel {

	private static final long serialVersionUID = 1831854455596230887L;

	private final JMABCheckBox informationsmeldungCheckBox;

	public IsInformationCheckboxPanel(final RRMHandler rrmHandler) {
		super(rrmHandler);
		// There is one filling column and one 23 px row for the check box.
		double[][] table = { {TableLayout.FILL}, // Cols
			{23} // Rows
		};

		this.setLayout(new TableLayout(table));
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.INFORMATIONSMELDUNG(true)));
		((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		informationsmeldungCheckBox = new JMABCheckBox(rrmHandler, TranslatorTexteMse.INFORMATIONSMELDUNG(true));
		// The check box is disabled so the user cannot toggle it, and nothing in this class
		// enables it again; it only shows the value passed to setIsInformation.
		informationsmeldungCheckBox.setEnabled(false);

		this.add(informationsmeldungCheckBox, "0,0");
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		if (state.isReadable()) {
			informationsmeldungCheckBox.setReadWriteState(ReadWriteState.WRITEABLE);
		}
		else {
			informationsmeldungCheckBox.setReadWriteState(ReadWriteState.HIDDEN);
		}
		super.setReadWriteState(state);
	}

	public void setIsInformation(boolean isInformation) {
		// An unchanged value leaves the check box untouched.
		if (isInformation != informationsmeldungCheckBox.isSelected()) {
			informationsmeldungCheckBox.setSelected(isInformation);
		}
	}
}
