/*
 * Edits a numeric min/max range with two text fields placed side by side. Text listeners parse
 * each field into the model's min or max value, and document listeners trigger validation on every
 * edit. Everything is built in the constructor, so initPanel has nothing to do.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.GridLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuftragswertWertebereichPanel extends AbstractWertebereichPanel{
	private static final long serialVersionUID = 463400461266298718L;
	private static final Logger log = LoggerFactory.getLogger(AuftragswertWertebereichPanel.class);
	private final JxTextField vonTextField;
	private final JxTextField bisTextField;

	public AuftragswertWertebereichPanel(LauncherInterface launcher, OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		// Replaces the superclass BorderLayout with one row of two equal cells.
		setLayout(new GridLayout(1, 2, 3, 3));
		vonTextField = new JxTextField(launcher, super.getTranslator().translate("von:"), super.getTranslator(), 12, 3);
		vonTextField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String minWert) {
				try {
					// Parsed as a long: for example "1500" stores 1500L, while "" or "1.5" falls
					// through to the catch.
					AuftragswertWertebereichPanel.this.setBereichMinWert(Long.parseLong(minWert));
				} catch (NumberFormatException e) {
					log.warn("Minwert ist kein Long");
					// A non-numeric entry clears the bound to null instead of keeping the last
					// good value.
					setBereichMinWert(null);
				}
			}
		});
		bisTextField = new JxTextField(launcher, super.getTranslator().translate("bis:"), super.getTranslator(), 12, 3);
		bisTextField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String maxWert) {
				try {
					AuftragswertWertebereichPanel.this.setBereichMaxWert(Long.parseLong(maxWert));
				} catch (NumberFormatException e) {
					log.warn("Maxwert ist kein Long");
					setBereichMaxWert(null);
				}
				log.info("{}", AuftragswertWertebereichPanel.this.getBereichMaxWert());
			}
		});

		// Fires updateInputValidation on each insert or remove, independently of the text
		// listeners above.
		vonTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(AuftragswertWertebereichPanel.this));
		bisTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(AuftragswertWertebereichPanel.this));
		add(vonTextField);
		add(bisTextField);
	}

	@Override
	public boolean getIsValidInput(){
		// Checks that both fields hold whole numbers.
		if(!isLong(vonTextField.getText()) || !isLong(bisTextField.getText())){
			return false;
		}
		return true;
	}

	/**
	 * Uses the same parse rule as the text listeners, so validity matches what was stored.
	 */
	private static boolean isLong(String text) {
		try {
			Long.parseLong(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	protected void initPanel() {

	}
}
