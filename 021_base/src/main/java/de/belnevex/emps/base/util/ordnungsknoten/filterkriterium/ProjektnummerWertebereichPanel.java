/*
 * Lets the user enter a project-number range as two free-text fields and stores the raw strings as
 * the inherited range minimum and maximum. No parsing takes place, so any text, including letters,
 * becomes a bound as typed. The input counts as valid once both fields contain text.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.GridLayout;

public class ProjektnummerWertebereichPanel extends AbstractWertebereichPanel {
	private static final long serialVersionUID = 6268211552279712580L;
	private final JxTextField vonTextField;
	private final JxTextField bisTextField;

	public ProjektnummerWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		// One row and two columns with 3-pixel gaps; "from" goes on the left and "to" on the
		// right, in the order they are added.
		setLayout(new GridLayout(1, 2, 3, 3));
		// MAX_CHARACTER_ENDLESS is passed as the length argument, so project numbers such as
		// "A-100" are kept without conversion.
		this.vonTextField = new JxTextField(launcher, super.getTranslator().translate("von:"), super.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 1);
		this.vonTextField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String minWert) {
				// The text is stored as it is, including an empty string when the field is
				// cleared.
				setBereichMinWert(minWert);
			}
		});
		this.bisTextField = new JxTextField(launcher, super.getTranslator().translate("bis:"), super.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 1);
		this.bisTextField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String maxWert) {
				// The upper bound is kept as raw text in the same way, with no conversion.
				setBereichMaxWert(maxWert);
			}
		});

		// One DocumentInputChangedUpdater per field is bound to this panel, alongside the text
		// listeners.
		this.vonTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));
		this.bisTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));

		add(this.vonTextField);
		add(this.bisTextField);
	}

	@Override
	public boolean getIsValidInput() {
		// Both fields must be non-empty; their content is not otherwise checked.
		if (this.vonTextField.getText() == null || this.vonTextField.getText().equals("") || this.bisTextField.getText() == null || this.bisTextField.getText().equals("")) {
			return false;
		}
		return true;
	}

	@Override
	protected void initPanel() {

	}

}
