/*
 * Collects a probability range as two integer bounds, from and to, in two text fields side by
 * side. Each field's TextChangedListener parses the text with Integer.parseInt and stores the
 * result through setBereichMinWert or setBereichMaxWert, storing null when the text does not
 * parse. All UI is built in the constructor, so initPanel has nothing left to do.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.GridLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see OrdnungsknotenKriterium
 */
public class WahrscheinlichkeitWertebereichPanel extends AbstractWertebereichPanel {

	private static final long serialVersionUID = -6348697598180530327L;

	private static final Logger log = LoggerFactory.getLogger(WahrscheinlichkeitWertebereichPanel.class);

	private final JxTextField vonTextField;
	private final JxTextField bisTextField;

	public WahrscheinlichkeitWertebereichPanel(LauncherInterface launcher,
			OrdnungsknotenKriterium ordnungsknotenkriterium) {
		super(launcher, ordnungsknotenkriterium);
		this.setLayout(new GridLayout(1, 2, 3, 3));

		// Feld für Von
		vonTextField = new JxTextField(launcher, super.getTranslator()
				.translate("von:"),
				super.getTranslator(), 3, 3);
		vonTextField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String minWert) {
				// Example: "40" stores 40, while "", "4.5" or " 40" throw NumberFormatException
				// and store null instead.
				try {
					setBereichMinWert(Integer.parseInt(minWert));
				}catch(NumberFormatException e){
					log.warn("Minwert ist kein Integer");
					setBereichMinWert(null);
				}
				log.info("{}",getBereichMinWert());
			}
		});

		// Feld für Bis
		bisTextField = new JxTextField(launcher, super.getTranslator()
				.translate("bis:"),
				super.getTranslator(), 3, 3);
		bisTextField.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String maxWert) {
				try {
					setBereichMaxWert(Integer.parseInt(maxWert));
				}catch(NumberFormatException e){
					log.warn("Maxwert ist kein Integer");
					setBereichMaxWert(null);
				}
			}
		});

		// Both documents also notify a DocumentInputChangedUpdater bound to this panel, so edits
		// in either field reach it besides the parse listeners.
		vonTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));
		bisTextField.getDocument().addDocumentListener(new DocumentInputChangedUpdater(this));

		this.add(vonTextField);
		this.add(bisTextField);
	}

	@Override
	public boolean getIsValidInput() {

		// Only checks that both fields hold text; whether that text parses is handled separately
		// by the listeners above.
		if ((vonTextField.getText() != null) && (!vonTextField.getText().equals("")) && (bisTextField.getText() != null) && (!bisTextField.getText().equals(""))){
			return true;
		}

		return false;

	}

	/**
	 * Empty because the constructor already builds and adds both fields.
	 */
	@Override
	protected void initPanel() {
	}
}
