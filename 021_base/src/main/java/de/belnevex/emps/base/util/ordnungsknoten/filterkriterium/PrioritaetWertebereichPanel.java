/*
 * Lets the user enter a priority range in two text fields, "from" and "to", and stores each bound
 * as an int in the inherited range minimum and maximum. When a field's text changes, its listener
 * parses the text and stores the number. If the text does not parse, it stores null instead. The
 * input counts as valid once both fields contain any text.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.GridLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrioritaetWertebereichPanel extends AbstractWertebereichPanel {
	private static final long serialVersionUID = 2465741541915364803L;
	private static final Logger log = LoggerFactory.getLogger(PrioritaetWertebereichPanel.class);
	private final JxTextField vonTextField;
	private final JxTextField bisTextField;

	public PrioritaetWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		// One row and two columns with 3-pixel gaps; the "from" field fills the left cell and "to"
		// the right, in the order they are added at the end.
		setLayout(new GridLayout(1, 2, 3, 3));
		this.vonTextField = new JxTextField(launcher, super.getTranslator().translate("von:"), super.getTranslator(), 2, 3);
		this.vonTextField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String minWert) {
				try {
					// Integer.parseInt rejects empty text, spaces, decimals and values outside the
					// int range. For example, "12" stores 12, while "" or "1.5" falls into the
					// catch.
					PrioritaetWertebereichPanel.this.setBereichMinWert(Integer.parseInt(minWert));
				} catch (NumberFormatException	e) {
					log.warn("Minwert ist kein Integer");
					// Clearing the bound to null keeps an earlier valid number from staying stored
					// after the text becomes unparsable.
					PrioritaetWertebereichPanel.this.setBereichMinWert(null);
				}
				// Logs the lower bound as it stands after this change, which may be null.
				log.info("{}", getBereichMinWert());
			}
		});
		this.bisTextField = new JxTextField(launcher, super.getTranslator().translate("bis:"), super.getTranslator(), 2, 3);
		this.bisTextField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String maxWert) {
				try {
					PrioritaetWertebereichPanel.this.setBereichMaxWert(Integer.parseInt(maxWert));
				} catch (NumberFormatException	e) {
					log.warn("Maxwert ist kein Integer");
					// Same rule as the lower bound: text that does not parse leaves the upper
					// bound null.
					PrioritaetWertebereichPanel.this.setBereichMaxWert(null);
				}

			}
		});
		// One DocumentInputChangedUpdater per field is bound to this panel, in addition to the
		// text-changed listeners above.
		this.vonTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));
		this.bisTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));

		add(this.vonTextField);
		add(this.bisTextField);
	}

	@Override
	public boolean getIsValidInput() {
		// Only checks that both fields hold text. The text is not parsed here, so text that failed
		// to parse still passes while its stored bound is null.
		if (this.vonTextField.getText() == null || this.vonTextField.getText().equals("") || this.bisTextField.getText() == null || this.bisTextField.getText().equals("")) {
			return false;
		}
		return true;
	}

	@Override
	protected void initPanel() {

	}
}
