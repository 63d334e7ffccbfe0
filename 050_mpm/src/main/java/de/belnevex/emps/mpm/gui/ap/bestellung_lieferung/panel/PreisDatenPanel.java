/*
 * Shows four prices of a BlvPosition and, in devel mode, writes edited prices back to it.
 * setCurrentElement stores the position and fills the fields. After that, each field's text
 * listener parses the typed text and passes the number to the setter given for that field. All
 * listeners share the updating flag, which is raised while setCurrentElement fills the fields so
 * that filling them does not count as an edit.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import java.text.ParseException;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the prices of one position (purchase, customer and list price, entry value); the fields
 * are editable only in devel mode, and edits are written straight to the current position.
 */
public class PreisDatenPanel extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(PreisDatenPanel.class);

	private static final long serialVersionUID = 1L;
	private static final double f = TableLayout.FILL;

	private final Dispatcher dispatcher;
	private final Translator translator;
	/**
	 * Read once at construction, so a later change of devel mode does not change which fields are
	 * editable.
	 */
	private final boolean isDevel;

	private JxTextField einkaufspreisTf;
	private JxTextField kundenpreisTf;
	private JxTextField listenpreisTf;
	private JxTextField eintragswertTf;

	/**
	 * Target of all edits; while it is null the listeners write nothing.
	 */
	private BlvPosition blvPosition;
	/** Set while the fields are filled from the position, so no edit is written back. */
	private boolean updating;

	/** Writes one parsed price to the position. */
	private interface PreisSetter {
		void set(BlvPosition position, double wert);
	}

	public PreisDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");

		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		isDevel = dispatcher.getDevelMode();

		initialize();
	}

	private void initialize() {
		// Zero-width outer rows and columns with a 3 px gap in the middle form a two-by-two grid:
		// purchase and customer price on top, list price and entry value below.
		double[][] sizes = {{0, f, 3, f, 0}, {0, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 0}};
		setLayout(new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(translator.translate("Preise")));

		// Each lambda picks the position setter for its own field, so one listener body serves all
		// four fields.
		einkaufspreisTf = createField("Einkaufspreis", (position, wert) -> position.setEinkaufspreisFormated(wert));
		kundenpreisTf = createField("Kundenpreis", (position, wert) -> position.setKundenpreisFormated(wert));
		listenpreisTf = createField("Listenpreis", (position, wert) -> position.setListenpreisFormated(wert));
		eintragswertTf = createField("Eintragswert", (position, wert) -> position.setEintragswertFormated(wert));

		add(einkaufspreisTf, "1,1");
		add(kundenpreisTf, "3,1");
		add(listenpreisTf, "1,3");
		add(eintragswertTf, "3,3");
	}

	private JxTextField createField(String label, final PreisSetter setter) {
		JxTextField field = new JxTextField(dispatcher.getLauncher(), label, translator, 20, 0);
		field.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		field.setEditable(isDevel);
		field.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// An edit is dropped while the fields are being filled, when there is no position,
				// or when the text is blank, so clearing a field leaves the stored price
				// unchanged.
				if (updating || blvPosition == null || str == null || str.trim().isEmpty()) {
					return;
				}
				try {
					// Input is parsed with the same decimal format that format uses for display,
					// so a shown value is read back by the same rules; text that cannot be parsed
					// is logged and the position keeps its old value.
					setter.set(blvPosition, FormatUtils.DECIMAL_MIT_NKS.parse(str.trim()).doubleValue());
				} catch (ParseException e) {
					log.error("Caught Exception", e);
				}
			}
		});
		return field;
	}

	/**
	 * A null position clears all fields.
	 */
	public void setCurrentElement(BlvPosition blvPosition) {
		this.blvPosition = blvPosition;
		// Raised before the first setText and lowered in finally, so an exception while filling
		// cannot leave the listeners muted.
		updating = true;
		try {
			einkaufspreisTf.setText(format(blvPosition != null ? blvPosition.getEinkaufspreisFormated() : null));
			kundenpreisTf.setText(format(blvPosition != null ? blvPosition.getKundenpreisFormated() : null));
			listenpreisTf.setText(format(blvPosition != null ? blvPosition.getListenpreisFormated() : null));
			eintragswertTf.setText(format(blvPosition != null ? blvPosition.getEintragswertFormated() : null));
		} finally {
			updating = false;
		}
	}

	/**
	 * A missing price shows as an empty field rather than as zero.
	 */
	private static String format(Double wert) {
		return wert != null ? FormatUtils.DECIMAL_MIT_NKS.format(wert) : "";
	}
}
