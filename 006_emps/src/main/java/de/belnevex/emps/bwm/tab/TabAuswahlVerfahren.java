/*
 * Shows one AuswahlVerfahren in an editable Swing form and writes every edit straight back into
 * that record through field listeners, so a record must be set before the user edits anything. The
 * constructor builds the panels lazily through getJContentPane and then tags each part with a
 * module-view id. setAuswahlVerfahren clears the form and moves the object listener from the old
 * record to the new one. It then fills the fields in a SwingWorker's done(), on the Swing event
 * thread. attributeChanged reloads the form when the shown record changes. The start and end date
 * pickers bound each other, and the "offen" box stands for an empty end date.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.AuswahlVerfahrenArt;

import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabAuswahlVerfahren extends JMABScrollPane implements
		EMPSObjectListener, UIKonstanten {

	private final Translator dict;
	private JPanel jContentPane = null;
	private JMABPanel jPGenerell;
	private JxTextField jxName;
	private AdmileoBeschreibungsPanel jxTDescription;
	private JxTextField jxTToken;
	private final LauncherInterface launcher;
	private final double p = TableLayout.PREFERRED;
	private final ModuleInterface gui;
	private AuswahlVerfahren theAuswahlVerfahren;
	private JxPanelSingleDate jxStartDatum;
	private JxPanelSingleDate jxEndeDatum;
	private JxDurationSpinnerPanel jxStartDuration;
	private JxDurationSpinnerPanel jxEndeDuration;
	private JMABPanel jPSontiges;
	private JxCheckBox jCBOffen;
	private JxComboBoxPanel<AuswahlVerfahrenArt> jxCBAuswahlVerfahrenArt;
	private final double f = TableLayout.FILL;

	/**
	 * setViewportView(getJContentPane()) must run before the setEMPSModulAbbildId calls, because
	 * every tagged field is created only inside getJPGenerell and getJPSonstiges; moving it later
	 * would throw a NullPointerException. The description panel and its surrounding panel get the
	 * same id.
	 */
	public TabAuswahlVerfahren(LauncherInterface lau, ModuleInterface gui) {
		super(lau);
		this.gui = gui;
		dict = lau.getTranslator();
		launcher = lau;
		setViewportView(getJContentPane());
		this.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren");
		jPGenerell.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein");
		jCBOffen.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_Offen");
		jxName.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_Name");
		jxTToken.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_Kurzzeichen");
		jxStartDatum.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_DatumStart");
		jxStartDuration.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_UhrzeitStart");
		jxEndeDatum.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_DatumEnde");
		jxEndeDuration.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Allgemein.D_UhrzeitEnde");
		jPSontiges.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Beschreibung");
		jxTDescription.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren.L_Auswahlverfahren.D_Beschreibung");
	}

	/**
	 * Reacts only to events for the record now shown, matched by id. The tab registers itself only
	 * on a non-null record in done(), so theAuswahlVerfahren is set whenever this is reached. A
	 * "beschreibung" change updates just the description panel, with null clearing it. Any other
	 * attribute reloads the whole form through setAuswahlVerfahren, which also removes and re-adds
	 * this listener.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		if (theObject instanceof AuswahlVerfahren) {
			AuswahlVerfahren auswahl = (AuswahlVerfahren) theObject;
			if (theAuswahlVerfahren.getId() == auswahl.getId()) {
				if ("beschreibung".equalsIgnoreCase(attribute)) {
					if (value == null) {
						jxTDescription.setText(null);
					} else {
						jxTDescription.setText(value.toString());
					}
				} else {
					setAuswahlVerfahren(theAuswahlVerfahren);
				}

			}
		}
	}

	/**
	 * Resets the inputs to the state used for "no record": empty texts and times, no Art selected
	 * and "offen" ticked. The date pickers are not touched here; both branches of done() in
	 * setAuswahlVerfahren set them afterwards.
	 */
	private void clearFields() {
		jxTToken.setText(null);
		jxName.setText(null);
		jxStartDuration.setDuration((Duration) null);
		jxEndeDuration.setDuration((Duration) null);
		jxTDescription.setText(null);
		jCBOffen.setValue(true);
		jxCBAuswahlVerfahrenArt.setSelectedItem(null);
	}

	/**
	 * Text fields are switched with setEditable, and the pickers, description, check box and combo
	 * with setEnabled.
	 */
	private void fieldsEnabled(boolean enabled) {
		jxTToken.setEditable(enabled);
		jxName.setEditable(enabled);
		jxStartDatum.setEnabled(enabled);
		jxEndeDatum.setEnabled(enabled);
		jxStartDuration.setEnabled(enabled);
		jxEndeDuration.setEnabled(enabled);
		jxTDescription.setEnabled(enabled);
		jCBOffen.setEnabled(enabled);
		jxCBAuswahlVerfahrenArt.setEnabled(enabled);
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// One full-width column with two rows of preferred height: the general panel above the
			// description panel.
			double[][] size = { { TableLayout.FILL },
					{ this.p, this.p } };
			jContentPane.setLayout(new TableLayout(size));
			jContentPane.add(getJPGenerell(), "0,0");
			// getJPGenerell must be called first, because getJPSonstiges adds jxTDescription,
			// which only getJPGenerell creates.
			jContentPane.add(getJPSonstiges(), "0,1");
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPGenerell
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPGenerell() {
		if (jPGenerell == null) {
			jPGenerell = new JMABPanel(launcher);
			jPGenerell.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Allgemein")));
			jxTToken = new JxTextField(launcher,
					dict.translate("Kurzzeichen"), dict, 20, 0);
			jxTToken.setToolTipText(dict.translate("Kurzzeichen"));
			// These listeners call setters on theAuswahlVerfahren without a null check, so they
			// depend on a record having been set.
			jxTToken.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					theAuswahlVerfahren.setKurzzeichen(text);

				}
			});
			jxName = new JxTextField(launcher, dict.translate("Name"),
					dict, 40, 0);
			jxName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String text) {
					theAuswahlVerfahren.setName(text);
				}
			});

			jxTDescription = new AdmileoBeschreibungsPanel(gui.getFrame(), gui,
					launcher);
			jxTDescription.setCaptionTranslated(dict.translate("Beschreibung"));
			jxTDescription.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					theAuswahlVerfahren.setBeschreibung(text);
				}
			});

			jxStartDatum = new JxPanelSingleDate("Startdatum", launcher);
			// Choosing a start date makes it the earliest date the end picker offers, so the end
			// cannot be set before the start.
			jxStartDatum.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(de.belnevex.base.util.DateUtil date) {
					theAuswahlVerfahren.setDurchfuehrungsDatumStart(date);
					jxEndeDatum.setFirstSelectableDate(date);
				}

				@Override
				public void itemDateSelected(de.belnevex.base.util.DateUtil from,
						de.belnevex.base.util.DateUtil to) {
				}
			});
			jxEndeDatum = new JxPanelSingleDate("Enddatum", launcher);
			jxEndeDatum.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(de.belnevex.base.util.DateUtil date) {
					// A non-null end date unticks "offen", and the end date becomes the last date
					// the start picker offers. A null end date removes that limit again.
					theAuswahlVerfahren.setDurchfuehrungsDatumEnde(date);
					if (date != null) {
						jCBOffen.setValue(false);
					}
					jxStartDatum.setLastSelectableDate(date);

				}

				@Override
				public void itemDateSelected(de.belnevex.base.util.DateUtil from,
						de.belnevex.base.util.DateUtil to) {

				}
			});
			jxStartDuration = new JxDurationSpinnerPanel("Uhrzeit", launcher,
					dict, null);
			jxStartDuration.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					// The record stores the time as an absolute minute count taken from
					// getMinutenAbsolut; setAuswahlVerfahren turns it back into a Duration when
					// loading.
					theAuswahlVerfahren.setDurchfuehrungsUhrzeitStart(duration
							.getMinutenAbsolut());

				}
			});
			// If Duration counts minutes, as that round trip implies, 0 to 1439 spans one day:
			// 1439 = 24 × 60 − 1, which is 23:59.
			jxStartDuration.setStart(new Duration(0));
			jxStartDuration.setEnd(new Duration(1439));
			jxStartDuration.setStart(new Duration(0));
			jxStartDuration.setEnd(new Duration(1439));
			jxEndeDuration = new JxDurationSpinnerPanel("Uhrzeit", launcher,
					dict, null);
			jxEndeDuration.addDurationListener(new DurationListener() {

				@Override
				public void itemGotSelected(Duration duration) {
					theAuswahlVerfahren.setDurchfuehrungsUhrzeitEnde(duration
							.getMinutenAbsolut());
				}
			});
			jxEndeDuration.setStart(new Duration(0));
			jxEndeDuration.setEnd(new Duration(1439));
			jxEndeDuration.setStart(new Duration(0));
			jxEndeDuration.setEnd(new Duration(1439));
			jCBOffen = new JxCheckBox(launcher, dict);
			jCBOffen.setText(dict.translate("offen"));
			jCBOffen.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Ticking "offen" clears the end date and end time and lifts the upper bound
					// on the start date. Unticking changes nothing.
					if (value) {
						jxEndeDatum.setDate(null);
						jxEndeDuration.setDuration((Duration) null);
						jxStartDatum.setLastSelectableDate(null);
					}
				}
			});
			// Starts ticked, the same default as clearFields.
			jCBOffen.setValue(true);
			JPanel tmpPanel = new JPanel();

			// A fill row, a 3-pixel gap and a preferred row push the check box to the bottom of
			// its cell, level with the end date row.
			double[][] size2 = { { this.f }, { this.f, 3, this.p } };
			tmpPanel.setLayout(new TableLayout(size2));
			tmpPanel.add(jCBOffen, "0,2");

			// The combo is sorted by ComparatorPersistentEMPSObject in the logged-in person's
			// language.
			jxCBAuswahlVerfahrenArt = new JxComboBoxPanel<AuswahlVerfahrenArt>(
					launcher, "Bewerberauswahlverfahrensart",
					AuswahlVerfahrenArt.class, null, true, null,
					new ComparatorPersistentEMPSObject(launcher
							.getLoginPerson().getSprache(), false));
			jxCBAuswahlVerfahrenArt.addSelectionListener(new SelectionListener() {

				@Override
				public void itemGotSelected(Object item) {
					AuswahlVerfahrenArt ava = (AuswahlVerfahrenArt) item;
					theAuswahlVerfahren.setAuswahlVerfahrenArt(ava);
				}
			});

			// Columns: 130 px for dates, a gap, preferred width for times, a gap, 130 px, a gap,
			// preferred, a gap, a FILL column and a preferred last column. Three preferred rows
			// are separated by 3-px gaps. Name spans columns 0–4 and the token sits in column 6.
			// The FILL column 8 takes spare width, so the Art combo in column 9 sits at the right
			// edge.
			double[][] size = {
					{ 130, 3, this.p, 3, 130, 3, this.p, 3,
							TableLayout.FILL, TableLayout.PREFERRED },
					{ this.p, 3, this.p, 3, this.p } };
			jPGenerell.setLayout(new TableLayout(size));
			jPGenerell.add(jxName, "0,0, 4,0");
			jPGenerell.add(jxTToken, "6,0");
			jPGenerell.add(jxStartDatum, "0,2");
			jPGenerell.add(jxStartDuration, "2,2");
			jPGenerell.add(jxEndeDatum, "0,4");
			jPGenerell.add(jxEndeDuration, "2,4");
			jPGenerell.add(tmpPanel, "4,4, 6,4");
			jPGenerell.add(jxCBAuswahlVerfahrenArt, "9,0");

		}
		return jPGenerell;
	}

	/**
	 * This method initializes jPSonstiges
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSonstiges() {
		if (jPSontiges == null) {
			jPSontiges = new JMABPanel(launcher);
			jPSontiges.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Sonstiges")));
			// The description gets a fixed height of 100 px with 3-px side margins.
			double[][] size = { { 3, TableLayout.FILL, 3 },
					{ 100 } };
			jPSontiges.setLayout(new TableLayout(size));
			jPSontiges.add(jxTDescription, "1,0");

		}
		return jPSontiges;
	}

	/**
	 * Creation and deletion events are ignored; only attributeChanged reacts.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Clears the form, then detaches from the old record before storing the new one.
	 * doInBackground does nothing, so the worker only defers filling to done(), which runs on the
	 * event thread after pending events. done() reads the field theAuswahlVerfahren, not the
	 * parameter, so it always fills from the latest record set.
	 */
	public void setAuswahlVerfahren(final AuswahlVerfahren auswahlVerfahren) {
		clearFields();

		if (theAuswahlVerfahren != null) {
			theAuswahlVerfahren.removeEMPSObjectListener(this);
		}
		theAuswahlVerfahren = auswahlVerfahren;

		new SwingWorker() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if (theAuswahlVerfahren != null) {
					theAuswahlVerfahren.addEMPSObjectListener(TabAuswahlVerfahren.this);
					jxTToken.setText(theAuswahlVerfahren.getKurzzeichen());
					jxName.setText(theAuswahlVerfahren.getName());
					jxStartDatum.setDate(theAuswahlVerfahren
							.getDurchfuehrungsDatumStart());
					jxEndeDatum.setDate(theAuswahlVerfahren
							.getDurchfuehrungsDatumEnde());
					// Each picker is bounded by the other's stored date, so the loaded range
					// cannot be inverted in the editor.
					jxStartDatum.setLastSelectableDate(theAuswahlVerfahren
							.getDurchfuehrungsDatumEnde());
					jxEndeDatum.setFirstSelectableDate(theAuswahlVerfahren
							.getDurchfuehrungsDatumStart());
					// A null stored time leaves the spinner empty instead of building a Duration
					// from it.
					if (theAuswahlVerfahren.getDurchfuehrungsUhrzeitStart() != null) {
						jxStartDuration
								.setDuration(new Duration(theAuswahlVerfahren
										.getDurchfuehrungsUhrzeitStart()));
					} else {
						jxStartDuration.setDuration((Duration) null);
					}
					if (theAuswahlVerfahren.getDurchfuehrungsUhrzeitEnde() != null) {
						jxEndeDuration
								.setDuration(new Duration(theAuswahlVerfahren
										.getDurchfuehrungsUhrzeitEnde()));
					} else {
						jxEndeDuration.setDuration((Duration) null);
					}
					jxTDescription.setText(theAuswahlVerfahren
							.getBeschreibung());
					// "offen" is derived only from whether an end date is stored.
					if (theAuswahlVerfahren.getDurchfuehrungsDatumEnde() != null) {
						jCBOffen.setValue(false);
					} else {
						jCBOffen.setValue(true);
					}
					jxCBAuswahlVerfahrenArt
							.setSelectedItem(theAuswahlVerfahren
									.getAuswahlVerfahrenArt());
					Set<PersistentEMPSObject> set = new HashSet<PersistentEMPSObject>();
					set.add(theAuswahlVerfahren);

					// Inputs are locked when the record's Stellenausschreibung is archived, so
					// getStellenausschreibung must not return null. With no record, the enabled
					// state from the previous record stays.
					fieldsEnabled(!theAuswahlVerfahren.getStellenausschreibung().getArchiv());
				} else {
					// clearFields has already reset the other inputs, so only the dates are
					// cleared here.
					jxStartDatum.setDate(null);
					jxEndeDatum.setDate(null);
				}
			}

		}.execute();
	}

}
