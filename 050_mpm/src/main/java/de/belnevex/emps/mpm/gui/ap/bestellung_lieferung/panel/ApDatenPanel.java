/*
 * Builds the work package data block for one BestellungLieferungVersand, with name and number on
 * the left and runtime, creation date and last transfer date on the right. The developer-mode
 * flag, read once in the constructor, decides which widgets exist. In devel mode the runtime and
 * last-transfer fields are date pickers that write back into the order; otherwise they are
 * read-only text fields. initialize runs in the constructor, before setCurrentElement fills the
 * widgets from the order and keeps it so the listeners can edit it.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelMultiDayDate;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;

import java.text.DateFormat;

import javax.swing.BorderFactory;

public class ApDatenPanel extends JMABPanel {
	private static final long serialVersionUID = -4647942190201413048L;
	/**
	 * Order currently shown; it stays null until setCurrentElement is first called, which the name
	 * listener checks for.
	 */
	private BestellungLieferungVersand blv;
	private static final double f = -1.0;
	private final Dispatcher dispatcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final DateFormat df;
	// Name Panel
	private JxTextField nameTF;
	private JxTextField nummerTF;
	// Datum Panel
	private JxPanelMultiDayDate laufzeitED;
	private JxTextField laufzeitTF;
	private JxTextField eroeffnetTF;

	private JxPanelSingleDate letzteUebertragungED;
	private JxTextField letzteUebertragungTF;

	private final Colors colors;
	
	private final boolean isDevel;

	public ApDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		
		
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		graphic = dispatcher.getGraphic();
		colors = this.dispatcher.getColors();
		isDevel = this.dispatcher.getDevelMode();

		// Short locale date style, used for every date that is rendered as plain text outside
		// devel mode.
		df = DateFormat.getDateInstance(DateFormat.SHORT);
		initialize();
	}
	
	private void initialize() {
		// Columns 1 and 3 each take half the remaining width, with a 3-pixel gap in column 2; the
		// zero-size outer cells only frame the content.
		double[][] sizes = {{0, 0.5, 3, 0.5, 0}, { 0, f, 0 }};
		setLayout(new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(tr("Arbeitspaket Typ 6, Bestellung & Lieferung")));

		nameTF = new JxTextField(dispatcher.getLauncher(), "Name", translator, 50, 0);
		nameTF.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		nameTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// Edits made before the first setCurrentElement, or null text, are ignored instead
				// of being written.
				if (blv != null && str != null) {
					blv.setName(str);
				}
			}
		});

		// Nummer

		nummerTF = new JxTextField(dispatcher.getLauncher(), "Nummer", translator, 50, 0);
		nummerTF.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		nummerTF.setEditable(false);

		// Name gets the left half and the read-only number the right half, 3 pixels apart.
		JMABPanel nameNummerPanel = new JMABPanel(Dispatcher.getInstance().getLauncher(), new TableLayout(new double[][] { { .5, 3, .5 }, { f } }));
		nameNummerPanel.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		nameNummerPanel.add(nameTF, "0,0");
		nameNummerPanel.add(nummerTF, "2,0");

		// Laufzeit & eröffnet am

		if (!isDevel) {
			laufzeitTF = new JxTextField(dispatcher.getLauncher(), "Laufzeit", translator, 50, 0);
			laufzeitTF.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
			laufzeitTF.setEditable(false);
		} else {
			laufzeitED = new JxPanelMultiDayDate(this.dispatcher.getRootFrame(), "Laufzeit von", "bis", graphic, colors, this.dispatcher.getDataServer().getLoggedOnUser().getWorkingDayModel(), translator, Dispatcher.getInstance().getLauncher());
			laufzeitED.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
			laufzeitED.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {

				}
				@Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
					// The picker passes the end first, so from becomes the runtime start and to
					// becomes its end.
					blv.setLaufzeitstart(from);
					blv.setLaufzeitende(to);
				}
			});
		}

		eroeffnetTF = new JxTextField(dispatcher.getLauncher(), "eröffnet am", translator, 50, 0);
		eroeffnetTF.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		eroeffnetTF.setEditable(false);

		// Letzte Übertragung

		if (!isDevel) {
			letzteUebertragungTF = new JxTextField(dispatcher.getLauncher(), "letzte Übertragung", translator, 50, 0);
			letzteUebertragungTF.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
			letzteUebertragungTF.setEditable(false);
		} else {
			letzteUebertragungED = new JxPanelSingleDate("letzte Übertragung", dispatcher.getLauncher());
			letzteUebertragungED.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
			letzteUebertragungED.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					blv.setLetzteErpKommunikation(date);
				}
				@Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
				}
			});
		}

		// The runtime gets half the width, and the creation date and last transfer a quarter each;
		// columns 1 and 3 are 3-pixel gaps.
		JMABPanel datumsPanel = new JMABPanel(Dispatcher.getInstance().getLauncher(), new TableLayout(new double[][] { { .5, 3, .25, 3, .25 }, { f } }));
		datumsPanel.setEMPSModulAbbildId("$ApBlvBasis.D_ApDaten");
		if (isDevel) {
			datumsPanel.add(laufzeitED, "0,0");
		} else {
			datumsPanel.add(laufzeitTF, "0,0");
		}
		datumsPanel.add(eroeffnetTF, "2,0");
		if (isDevel) {
			datumsPanel.add(letzteUebertragungED, "4,0");
		} else {
			datumsPanel.add(letzteUebertragungTF, "4,0");
		}

		add(nameNummerPanel, "1,1");
		add(datumsPanel, "3,1");
	}
	
	/**
	 * blv must not be null, because its getters are called without a check.
	 */
	public void setCurrentElement(BestellungLieferungVersand blv){
		this.blv = blv;

		nameTF.setText(blv.getName());
		nummerTF.setText(blv.getNummer()+"");
		
		if(isDevel) {
			// The runtime is taken from the order only when both ends are set; otherwise the
			// picker shows the real start and end dates of the order's project element.
			if( blv.getLaufzeitstart() != null && blv.getLaufzeitende() != null) {
				laufzeitED.setDateFrom(blv.getLaufzeitstart());
				laufzeitED.setDateTo(blv.getLaufzeitende());
			} else {
				laufzeitED.setDateFrom(blv.getProjektElement().getRealDatumStart());
				laufzeitED.setDateTo(blv.getProjektElement().getRealDatumEnde());
			}
		} else {
			// Missing ends become empty strings, so an order with no runtime shows just " - ".
			final String start = blv.getLaufzeitStart()!= null ? df.format(blv.getLaufzeitStart()) : "";
			final String end = blv.getLaufzeitEnde()!= null ? df.format(blv.getLaufzeitEnde()) : "";
			laufzeitTF.setText(start + " - " + end);
		}
		if(blv.getErstellungsdatum() != null) {
			eroeffnetTF.setText(df.format(blv.getErstellungsdatum()));
		} else {
			eroeffnetTF.setText("");
		}
		if(isDevel) {
			letzteUebertragungED.setDate(blv.getLetzteErpKommunikation());
		} else {
			letzteUebertragungTF.setDate(blv.getLetzteErpKommunikation());
		}
	}

	private String tr(String s) {
		return translator.translate(s);
	}
}
