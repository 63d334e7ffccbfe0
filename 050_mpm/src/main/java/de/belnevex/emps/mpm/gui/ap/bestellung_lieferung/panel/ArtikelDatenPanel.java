/*
 * Shows the article data of one order position in four equal columns: position number, article
 * number, name and quantity. The fields are editable only in developer mode. Three of them push
 * edits straight into the current BlvPosition, while the position number has no listener.
 * setCurrentElement stores the position and loads its values, showing empty text for any missing
 * value or for a null position.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import javax.swing.BorderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArtikelDatenPanel extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(ArtikelDatenPanel.class);

	private static final long serialVersionUID = -8655675378452006354L;
	private static final double f = TableLayout.FILL;
	private final Dispatcher dispatcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	// Artikel Panel
	private JxTextField positionsNummerTf;
	private JxTextField artikelNummerTf;
	private JxTextField nameTf;
	private JxTextField mengeTF;

	private final boolean isDevel;
	
	/**
	 * Target of the edit listeners; it may be null, in which case setCurrentElement clears all
	 * fields.
	 */
	private BlvPosition blvPosition;

	public ArtikelDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");

		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		graphic = dispatcher.getGraphic();
		isDevel = dispatcher.getDevelMode();

		initialize();
	}
	
	private void initialize() {
		// Four equally filling columns separated by 3-pixel gaps; the row takes its
		// preferred height.
		double[][] sizes = {{0, f, 3, f, 3, f, 3, f, 0},{0, TableLayout.PREFERRED, 0}};
		setLayout(new TableLayout(sizes));
		setBorder(BorderFactory.createTitledBorder(tr("Artikel")));

		positionsNummerTf = new JxTextField(dispatcher.getLauncher(), "Positionsnummer", translator, 50, 0);
		positionsNummerTf.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		positionsNummerTf.setEditable(isDevel);
		
		// Artikelnummer
		artikelNummerTf = new JxTextField(dispatcher.getLauncher(), "Artikelnummer", translator, 50, 0);
		artikelNummerTf.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		artikelNummerTf.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// Without a current position this call throws NullPointerException, which is only
				// logged, so the edit goes nowhere.
				try {
					blvPosition.setArtikelnummer(str);
				} catch (NullPointerException e) {
					log.error("Caught Exception", e);
				}
			}
		});
		artikelNummerTf.setEditable(isDevel);

		// Name
		nameTf = new JxTextField(dispatcher.getLauncher(), "Name", translator, 50, 0);
		nameTf.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		nameTf.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				try {
					blvPosition.setArtikelname(str);
				} catch (NullPointerException e) {
					log.error("Caught Exception", e);
				}
			}
		});
		nameTf.setEditable(isDevel);
		
		// Menge
		mengeTF = new JxTextField(dispatcher.getLauncher(), "Menge", translator, 4, 0);
		mengeTF.setEMPSModulAbbildId("$ApBlvBasis.D_ArtikelDaten");
		mengeTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				try {
					// Only whole numbers parse: text such as "" or "2,5" makes parseInt throw, the
					// error is logged, and the position keeps its previous quantity.
					int menge = Integer.parseInt(str);
					blvPosition.setMenge(menge);
				} catch (Exception e) {
					log.error("Caught Exception", e);
				}
			}
		});
		mengeTF.setEditable(isDevel);

		add(positionsNummerTf, "1,1");
		add(artikelNummerTf, "3,1");
		add(nameTf, "5,1");
		add(mengeTF, "7,1");
	}
	
	public void setCurrentElement(BlvPosition blvPosition){
		// These defaults stay empty when blvPosition is null, so the fields are cleared instead of
		// keeping the previous position's values.
		String artNr = "";
		String artName = "";
		String posNr = "";
		String menge = "";

		this.blvPosition = blvPosition;
		if( this.blvPosition != null ){
			artNr = this.blvPosition.getArtikelnummer()!= null? this.blvPosition.getArtikelnummer() : "";
			artName = this.blvPosition.getArtikelname() != null ? this.blvPosition.getArtikelname(): "";
			posNr = this.blvPosition.getPositionsnummer() != null ? this.blvPosition.getPositionsnummer() : "";
			// The quantity is read as a double and formatted with DECIMAL_MIT_NKS before it is
			// shown.
			menge = this.blvPosition.getMengeAlsDouble() != null ? FormatUtils.DECIMAL_MIT_NKS.format(this.blvPosition.getMengeAlsDouble()) : "";
		}
		
		
		positionsNummerTf.setText(posNr);
		artikelNummerTf.setText(artNr);
		nameTf.setText(artName);
		mengeTF.setText(menge);
	}
	
	private String tr(String s) {
		return translator.translate(s);
	}
}
