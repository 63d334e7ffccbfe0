/*
 * Binds one hourly rate (Stundensatz) to a form with its valid-from date, currency, net rate,
 * surcharge percentage, read-only gross rate and comment. Field listeners write each edit straight
 * into the bound object. setStundenSatz registers the panel as that object's listener, limits
 * which valid-from dates can be picked according to the rate's position in its rate list, and
 * refills every field. Each attribute change reported by the object re-runs setStundenSatz, so the
 * limits and the gross value are recomputed after every edit. The constructor must call
 * initComponents before initLayout, because the layout adds the components that initComponents
 * creates.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class StundensatzPanel
extends EMPSPanel
implements EMPSObjectListener{
	private static final long serialVersionUID = 9009747170821539798L;

	//Attribute
	private JxPanelSingleDate gueltigAb;
	private Stundensatz stundensatz;
	private final JFrame parentFrame;
	private JxTextField fNetto;
	private JxTextField fAufschlag;
	private JxTextField fBrutto;
	private JxComboBoxPanel<Waehrung> cbWaehrung;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private final ModuleInterface modInterface;


	public StundensatzPanel(ModuleInterface modInterface, LauncherInterface launcher, JFrame parentFrame) {
		super(launcher);
		this.modInterface = modInterface;
		this.parentFrame = parentFrame;
		initComponents();
		initLayout();
		setEMPSModulAbbildId("M_LAE");
	}

	private void initLayout() {
		this.setBorder(BorderFactory.createTitledBorder(tr("Stundensatz")));
		// Columns are two 5-pixel margins around three equal thirds, and rows are 5-pixel margins
		// around preferred-height rows. The constraints below read "column,row", and "1,3, 3,3"
		// makes the description span all three columns.
		TableLayout tableLayout = new TableLayout(new double[][]{ {5, 0.333, 0.333, 0.333, 5}, // Spalten
		{5, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 5} }); // Zeilen
		tableLayout.setHGap(5);
		tableLayout.setVGap(5);
		this.setLayout(tableLayout);

		this.add(gueltigAb, "1,1");
		this. add(cbWaehrung, "2,1");
		this.add(fNetto, "1,2");
		this.add(fAufschlag, "2,2");
		this.add(fBrutto, "3,2");
		this.add(beschreibungsPanel, "1,3, 3,3");
	}

	private void initComponents() {
		gueltigAb = new JxPanelSingleDate(this.tr("Gültig ab"), this.launcher);
		gueltigAb.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil date) {
				// A date picked while no rate is bound is dropped.
				if(stundensatz != null){
					stundensatz.setValidFrom(date);
				}
			}

			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
			}
		});
		cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class,"getKuerzel","kuerzel", false,null);
		cbWaehrung.addSelectionListener(new SelectionListener<Waehrung>() {

			@Override
			public void itemGotSelected(Waehrung object) {
				stundensatz.setWaehrung(object);
			}
		});
		fNetto = new JxTextField(launcher, this.tr("Stundensatz (netto)"), this.translator, 10, 6);
		fNetto.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				try {
					// The same DECIMAL_MIT_NKS format renders this field in setStundenSatz, so
					// displayed text parses back. On a ParseException only the warning dialog
					// appears, and the rate keeps its previous value.
					double value = FormatUtils.DECIMAL_MIT_NKS.parse(text).doubleValue();
					stundensatz.setStundensatz(value);
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(parentFrame, tr("Fehler bei der Eingabe"), tr("Fehler bei der Eingabe"), JOptionPane.WARNING_MESSAGE);
				}

			}
		});

		fAufschlag = new JxTextField(launcher, this.tr("Auf-/Abschlag [%]"), this.translator, 5, 6);
		fAufschlag.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				try {
					double value = FormatUtils.DECIMAL_MIT_NKS.parse(text).doubleValue();
					// The user enters a percentage, but the rate stores a factor; setStundenSatz
					// converts back with getProzentFromFaktor for display.
					stundensatz.setFaktor(DoubleUtils.getFaktorFromProzent(value));
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(parentFrame, tr("Fehler bei der Eingabe"), tr("Fehler bei der Eingabe"), JOptionPane.WARNING_MESSAGE);
				}

			}
		});

		fBrutto = new JxTextField(launcher, this.tr("Stundensatz (brutto)"), this.translator, 100, 6);
		// The gross value is only written by setStundenSatz from getStundensatz(), so it follows
		// net or surcharge edits through the attributeChanged re-binding.
		fBrutto.setEditable(false);

		beschreibungsPanel = new AdmileoBeschreibungsPanel(this.parentFrame, this.modInterface, this.launcher);
		beschreibungsPanel.setCaptionTranslated(this.tr("Beschreibung"));
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

			@Override
			public void textChanged(String s) {
				stundensatz.setKommentar(s);
			}
		});
	}

	public void setStundenSatz(Stundensatz stundensatz) {
		// Detaching from the previous rate stops its later changes from re-binding the panel to
		// the new one.
		if(this.stundensatz != null) {
			this.stundensatz.removeEMPSObjectListener(this);
		}

		this.stundensatz = stundensatz;
		if(this.stundensatz != null) {
			this.stundensatz.addEMPSObjectListener(this);
			gueltigAb.setDate(this.stundensatz.getValidFrom());

			List<Stundensatz> stundensatzList = this.stundensatz.getXLeistungsartKostenstelle().getStundensaetze(true);
			// All four limits are cleared first so constraints from a previously bound rate do not
			// carry over; when the list is empty, the date stays unrestricted.
			gueltigAb.setFirstSelectableDate(null);
			gueltigAb.setLastSelectableDate(null);
			gueltigAb.setEarliestEndDate(null);
			gueltigAb.setLatestStartDate(null);

			if(!stundensatzList.isEmpty()) {
				HashMap<Activity.DateMapKey, DateUtil> firstAndLastUsedDates = this.stundensatz.getActivity().getFirstAndLastUsedDates();

				if(this.stundensatz.equals(stundensatzList.get(stundensatzList.size() - 1))) { //Letzter Satz der LeKo in der Liste? Höchstens bis zur ersten Buchung
					gueltigAb.setLastSelectableDate(firstAndLastUsedDates.get(Activity.DateMapKey.firstBookingDate));
				} else if(! this.stundensatz.equals(stundensatzList.get(0))) { //also nicht der erste Satz in der Liste --> es muss beachtet werden, dass der Zustand sich nicht mit davor oder danach vertauscht
					//Grundlegende Prüfungen, z.B. ab wann was gehen darf
					DateUtil firstSelectableDate = new DateUtil(Math.min(this.stundensatz.getValidFrom().getTime(), this.server.getServerDate().addDay(1).getTime()));
					gueltigAb.setFirstSelectableDate(firstSelectableDate);
					//Lastselectable ermitteln (Vorgänger - 1 Tag)
					int abfrageIndex = 0;
					for (Stundensatz tempsatz: stundensatzList) {
						if(tempsatz.equals(this.stundensatz)) {
							break;
						}
						abfrageIndex++;
					}
					// The latest date is one day before the valid-from of the list entry just
					// ahead of this one. If that entry starts on 1 March, the limit becomes the
					// last day of February.
					gueltigAb.setLastSelectableDate(stundensatzList.get(abfrageIndex - 1).getValidFrom().addDay(-1));
				} else { //es ist also der erste Satz, und etwas davor würde diesen Satz verdrängen
					// The first list entry gets only a lower bound; no upper limit is set for it.
					DateUtil firstSelectableDate = new DateUtil(Math.min(this.stundensatz.getValidFrom().getTime(), this.server.getServerDate().addDay(1).getTime()));
					gueltigAb.setFirstSelectableDate(firstSelectableDate);
				}
			}
			cbWaehrung.setSelectedItem(this.stundensatz.getWaehrung());
			fNetto.setText(FormatUtils.DECIMAL_MIT_NKS.format(this.stundensatz.getStundensatzNetto()));
			fAufschlag.setText(FormatUtils.DECIMAL_MIT_NKS.format(DoubleUtils.getProzentFromFaktor(this.stundensatz.getFaktor())));
			fBrutto.setText(FormatUtils.DECIMAL_MIT_NKS.format(this.stundensatz.getStundensatz()));
			beschreibungsPanel.setText(this.stundensatz.getKommentar());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		// Any attribute change re-binds the same object, which removes and re-adds this listener
		// and recomputes the date limits and all field texts.
		setStundenSatz(stundensatz);
	}
}
