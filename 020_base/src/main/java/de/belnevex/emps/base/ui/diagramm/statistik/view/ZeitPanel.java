/*
 * Lets the user narrow the series of a statistics diagram to a range of dates or integer x values,
 * chosen with two sliders whose positions are indices into a sorted list of distinct keys.
 * defineBereich builds that key list from the series held by the configuration dialog, rounding
 * dates to the selected period or cutting x values to whole numbers. The slider listeners keep
 * "von" at or below "bis" and store the chosen bounds in objectVon and objectBis. Apply filters
 * the series through changeSerie and hands them to the statistics GUI, and reset hands back the
 * unfiltered copy. The controls are built only for TYPaar, XYPaar and ZXYPaar series, and
 * defineBereich must run before any listener fires because the listeners read tmpListe and
 * tmpSerie.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WerteTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.XYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.ZXYPaar;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Wählt über zwei Schieberegler (von/bis) einen Wertebereich für die Diagrammdarstellung aus.
 *
 *
 */
public class ZeitPanel extends JMABPanel {
    private static final Logger log = LoggerFactory.getLogger(ZeitPanel.class);
    private final JSlider zeitVon;
    private final JSlider zeitBis;
    private final Translator dict;
    private final StatistikGui myStatisticGui;
    /**
     * Copy of the dialog's series list, taken in defineBereich; it is the unfiltered source used
     * by apply on a full range, by reset and by changeSerie.
     */
    private ArrayList<Serie> tmpSerie;
    private final JxButton positivButton;
    private final JxButton negativButton;
    private final Hashtable<Integer, JLabel> labelTable;
    private final JxLabel intervall;
    /**
     * Sorted distinct keys; slider position i stands for tmpListe.get(i), so both sliders run from
     * 0 to size - 1.
     */
    private List<Object> tmpListe;
    /**
     * Collects the keys so that repeated ones are dropped before tmpListe is filled and sorted.
     */
    private HashSet<Object> setListe;
    /**
     * Lower bound last chosen with a slider: a DateUtil for TYPaar series, a Double for XYPaar and
     * ZXYPaar; changeSerie casts it to one of these.
     */
    private Object objectVon;
    private Object objectBis;
    /**
     * Sorts tmpListe so that slider order follows date or numeric order.
     */
    private final ComparatorObject comparatorObject;
    /**
     * The three formats serve both as display text and to round a date down to a period by
     * formatting it and parsing the result.
     */
    private final DateFormat dateTag = new SimpleDateFormat("dd/MM/yyyy");
    private final DateFormat dateMonat = new SimpleDateFormat("MM/yyyy");
    private final DateFormat dateJahr = new SimpleDateFormat("yyyy");
    /**
     * Maps a period to its format; the switch statements in this class send QUARTAL, MINUTE and
     * STUNDE to the day format.
     */
    HashMap<DiagrammPeriode, DateFormat> dateIntervall;
    private final SerieKonfDialog serienKonfDialog;
    private final LauncherInterface launcher;

    /**
     * The dialog must already hold at least one series, because init reads the type of the first
     * one.
     */
    public ZeitPanel(StatistikGui statisticGui, LauncherInterface launcher, SerieKonfDialog dialog) {
        super(launcher);

        this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.myStatisticGui = statisticGui;
        this.comparatorObject = new ComparatorObject();
        this.objectVon = new Object();
        this.objectBis = new Object();
        labelTable = new Hashtable<Integer, JLabel>();
        intervall = new JxLabel(launcher, dict);
        zeitVon = new JSlider();
        zeitBis = new JSlider();
        positivButton = new JxButton(launcher, "Anwenden", dict, true);
        negativButton = new JxButton(launcher, "Zurücksetzen", dict, true);
        serienKonfDialog = dialog;
       
        // Filled before init, because defineBereich and the listeners look formats up here.
        this.dateIntervall = new HashMap<DiagrammPeriode, DateFormat>();
        this.dateIntervall.put(DiagrammPeriode.JAHR, this.dateJahr);
        this.dateIntervall.put(DiagrammPeriode.MONAT, this.dateMonat);
        this.dateIntervall.put(DiagrammPeriode.TAG, this.dateTag);

        init();
    }

    private void init() {
        // Only the type of the first series is checked; the whole panel is set up for that type,
        // and an empty series list fails here.
        WerteTyp werteTyp = serienKonfDialog.getWorkedSerie().get(0).getWerteTyp();
        if (werteTyp == WerteTyp.TYPaar || werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
            // Runs before the listeners are added, so the slider values set by setJSliderLabel do
            // not trigger them.
            defineBereich();

            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

            JPanel panel1 = new JPanel();
            panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

            zeitVon.setOrientation(SwingConstants.HORIZONTAL);
            zeitVon.setPreferredSize(new Dimension(300, 80));
            // The tick labels come from labelTable, which setJSliderLabel fills with one label per
            // index.
            zeitVon.setMinorTickSpacing(1);
            zeitVon.setPaintLabels(true);
            zeitVon.setCursor(new Cursor(Cursor.HAND_CURSOR));
            zeitVon.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // The other slider's value is read first so "von" can be compared against it.
                    int bisSlider = zeitBis.getValue();
                    int vonSlider = ((JSlider) e.getSource()).getValue();
                    // When "von" is dragged past "bis" it is set back to "bis"; that fires this
                    // listener again with equal values, which then take the else branch. Example:
                    // bis = 3, von dragged to 5, set to 3, then bounds are computed for 3 and 3.
                    if ((vonSlider) > bisSlider) {
                        zeitVon.setValue(bisSlider);
                    } else {
                        int vonIndex = vonSlider;
                        int bisIndex = bisSlider;
                        // Negative positions are raised to 0 before being used as list indices.
                        if (bisIndex < 0) {
                            bisIndex = 0;
                        }
                        if (vonIndex < 0) {
                            vonIndex = 0;
                        }
                        // The type again comes from the first series, matching how defineBereich
                        // built the keys.
                        WerteTyp werteTyp = tmpSerie.get(0).getWerteTyp();
                        Object vonObject = tmpListe.get(vonIndex);
                        Object bisObject = tmpListe.get(bisIndex);
                        if (werteTyp == WerteTyp.TYPaar) {
                        	DateFormat dateTMP = null;
                        	// The selected period picks the format that sets both the displayed
                        	// text and the rounding of the bounds.
                        	switch(myStatisticGui.getDiagrammPeriodeAuswahl())
                        	{
                        		case JAHR:		dateTMP = dateIntervall.get(DiagrammPeriode.JAHR);
                        						break;
								case MONAT:		dateTMP = dateIntervall.get(DiagrammPeriode.MONAT);
												break;
								case QUARTAL:
								case MINUTE:
								case STUNDE:
								case TAG: 		dateTMP = dateIntervall.get(DiagrammPeriode.TAG);
												break;
                        	}
                            DateUtil vonDate = null;
                            DateUtil bisDate = null;
                            try {
                                // Formatting and parsing back drops everything finer than the
                                // period; with MONAT, a date in the middle of a month becomes the
                                // first day of that month.
                                vonDate = new DateUtil(dateTMP.parse(dateTMP.format(vonObject)));
                                bisDate = new DateUtil(dateTMP.parse(dateTMP.format(bisObject)));
                            } catch (ParseException parseException) {
                                // On a parse error the dates stay null and the next line fails.
                                log.error("Caught Exception", parseException);
                            }
                            // getMonth() is offset by one against the constructor's month
                            // argument, the same correction defineBereich makes when it builds the
                            // keys.
                            objectVon = new DateUtil(vonDate.getYear(), vonDate.getMonth() + 1, vonDate.getDayOfMonth());
                            objectBis = new DateUtil(bisDate.getYear(), bisDate.getMonth() + 1, bisDate.getDayOfMonth());
                            // The label shows the selected keys, not the rebuilt bounds, in the
                            // period's format.
                            intervall.setText(dateTMP.format(vonObject) + " - " + dateTMP.format(bisObject));
                        } else if (werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
                            Double vonDouble = (Double) vonObject;
                            Double bisDouble = (Double) bisObject;
                            // The bounds are cut to whole numbers, as the keys already were in
                            // defineBereich, so changeSerie compares whole numbers.
                            objectVon = new Double(vonDouble.intValue());
                            objectBis = new Double(bisDouble.intValue());
                            // Shows Double text, for example "2.0 - 7.0".
                            intervall.setText(vonObject + " - " + bisObject);
                        }
                    }
                }
            });
            // Set up like "von", and its listener mirrors the one above so that "bis" never ends
            // below "von".
            zeitBis.setOrientation(SwingConstants.HORIZONTAL);
            zeitBis.setCursor(new Cursor(Cursor.HAND_CURSOR));
            zeitBis.setMinorTickSpacing(1);
            zeitBis.setPreferredSize(new Dimension(300, 80));
            zeitBis.setPaintLabels(true);
            zeitBis.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    int vonSlider = zeitVon.getValue();
                    int bisSlider = ((JSlider) e.getSource()).getValue();
                    // A "bis" dragged below "von" is set to "von"; the second event this fires
                    // then computes bounds for equal positions.
                    if ((bisSlider) < vonSlider) {
                        zeitBis.setValue(vonSlider);
                    } else {
                        int bisIndex = bisSlider;
                        int vonIndex = vonSlider;
                        if (bisIndex < 0) {
                            bisIndex = 0;
                        }
                        if (vonIndex < 0) {
                            vonIndex = 0;
                        }
                        WerteTyp werteTyp = tmpSerie.get(0).getWerteTyp();
                        Object vonObject = tmpListe.get(vonIndex);
                        Object bisObject = tmpListe.get(bisIndex);
                        if (werteTyp == WerteTyp.TYPaar) {
                        	DateFormat dateTMP = null;
                        	switch(myStatisticGui.getDiagrammPeriodeAuswahl())
                        	{
                        		case JAHR:		dateTMP = dateIntervall.get(DiagrammPeriode.JAHR);
                        						break;
								case MONAT:		dateTMP = dateIntervall.get(DiagrammPeriode.MONAT);
												break;
								case QUARTAL:
								case MINUTE:
								case STUNDE:
								case TAG: 		dateTMP = dateIntervall.get(DiagrammPeriode.TAG);
												break;
                        	}
                            DateUtil vonDate = null;
                            DateUtil bisDate = null;
                            try {
                                vonDate = new DateUtil(dateTMP.parse(dateTMP.format(vonObject)));
                                bisDate = new DateUtil(dateTMP.parse(dateTMP.format(bisObject)));
                            } catch (ParseException parseException) {
                                log.error("Caught Exception", parseException);
                            }
                            objectVon = new DateUtil(vonDate.getYear(), vonDate.getMonth() + 1, vonDate.getDayOfMonth());
                            objectBis = new DateUtil(bisDate.getYear(), bisDate.getMonth() + 1, bisDate.getDayOfMonth());
                            intervall.setText(dateTMP.format(vonObject) + " - " + dateTMP.format(bisObject));
                        } else if (werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
                            Double vonDouble = (Double) vonObject;
                            Double bisDouble = (Double) bisObject;
                            objectVon = new Double(vonDouble.intValue());
                            objectBis = new Double(bisDouble.intValue());
                            intervall.setText(vonObject + " - " + bisObject);
                        }
                    }
                }
            });
            // Apply: hands the chosen range to the statistics GUI and closes the dialog.
            positivButton.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // A full range skips filtering and shows the unfiltered copy. A narrower range
                    // can only come from moving a slider, and moving one sets objectVon and
                    // objectBis, so changeSerie always receives real bounds here.
                    if (zeitBis.getValue() != tmpListe.size() - 1 || zeitVon.getValue() != 0) {
                        try {
                            // The filtered result is stored in the dialog and then read from there
                            // for the GUI.
                            serienKonfDialog.setWorkedSerie(changeSerie(tmpSerie));
                        } catch (ParseException parseException) {
                            log.error("Caught Exception", parseException);
                        }
                        myStatisticGui.setSerie(serienKonfDialog.getWorkedSerie());
                    } else {
                        myStatisticGui.setSerie(tmpSerie);
                    }
                    myStatisticGui.setDiagrammTyp(myStatisticGui.getDiagrammTyp());
                    // The GUI window is shown only when the configuration is not shown, the GUI
                    // has a frame and getFrameVisible() is true.
                    if(!myStatisticGui.getZeigeKonfiguration() && (!myStatisticGui.getErstellePanelOhneFrame() && myStatisticGui.getFrameVisible()))  myStatisticGui.setVisible(true);
                    serienKonfDialog.setVisible(false);
                }
            });
            // Reset: moves both sliders back to the full range, restores the label and hands the
            // unfiltered series to the GUI.
            negativButton.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // "von" is set to 0 first; 0 is never above "bis", so its listener accepts it
                    // before "bis" is moved to the last index.
                    zeitVon.setValue(0);
                    int lastIndex = tmpListe.size() - 1;
                    zeitBis.setValue(lastIndex);
                    WerteTyp werteTyp = tmpSerie.get(0).getWerteTyp();
                    Object intervallFirst = tmpListe.get(0);
                    Object intervallLast = tmpListe.get(lastIndex);
                    if (werteTyp == WerteTyp.TYPaar) {
                     	DateFormat dateTMP = null;
                    	switch(myStatisticGui.getDiagrammPeriodeAuswahl())
                    	{
                    		case JAHR:		dateTMP = dateIntervall.get(DiagrammPeriode.JAHR);
                    						break;
							case MONAT:		dateTMP = dateIntervall.get(DiagrammPeriode.MONAT);
											break;
							case QUARTAL:
							case MINUTE:
							case STUNDE:
							case TAG: 		dateTMP = dateIntervall.get(DiagrammPeriode.TAG);
											break;
                    	}
                        // Same text as the one defineBereich shows for the full range: first and
                        // last key in the period's format.
                        intervall.setText(dateTMP.format(intervallFirst) + " - " + dateTMP.format(intervallLast));
                    } else if (werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
                        intervall.setText(intervallFirst + " - " + intervallLast);
                    }
                    // Sets range and positions again; tmpListe is unchanged, so the labels stay
                    // the same.
                    setJSliderLabel();
                    myStatisticGui.setSerie(tmpSerie);
                    myStatisticGui.setDiagrammTyp(myStatisticGui.getDiagrammTyp());
                    if(!myStatisticGui.getZeigeKonfiguration() && (!myStatisticGui.getErstellePanelOhneFrame() && myStatisticGui.getFrameVisible()))  myStatisticGui.setVisible(true);
                    serienKonfDialog.setVisible(false);
                }
            });
            panel1.add(positivButton);
            panel1.add(negativButton);
            // The "von" slider sits above "bis" with its caption, followed by the range label and
            // the buttons.
            panel.add(new JxLabel(launcher, dict, "von"));
            panel.add(zeitVon);
            panel.add(new JxLabel(launcher, dict, "bis"));
            panel.add(zeitBis);
            panel.add(intervall);
            panel.add(panel1);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(panel);
            setVisible(true);
        } else if (werteTyp == WerteTyp.StringYPaar) {
            this.setVisible(false);
        }
    }

    /**
     * For each series, builds a new Serie with the same description that keeps only points whose
     * key lies between objectVon and objectBis, bounds included, and returns only the series that
     * kept points.
     */
    private List<Serie> changeSerie(List<Serie> alteSerie) throws ParseException {
        List<Serie> neueSerie = new ArrayList<Serie>();
        List<Serie> tempSerie = new ArrayList<Serie>();
        int altSerieSize = alteSerie.size();
        for (int i = 0; i < altSerieSize; i++) {
            Serie alteSerieEntry = alteSerie.get(i);
            Serie serie = new Serie(alteSerieEntry.getBeschreibung());
            for (int j = 0; j < alteSerieEntry.size(); j++) {
            	// Keys are compared in the period's format, so a bound stands for the whole year,
            	// month or day.
            	DateFormat dateTMP = null;
            	switch(myStatisticGui.getDiagrammPeriodeAuswahl())
            	{
            		case JAHR:		dateTMP = dateIntervall.get(DiagrammPeriode.JAHR);
            						break;
					case MONAT:		dateTMP = dateIntervall.get(DiagrammPeriode.MONAT);
									break;
					case QUARTAL:
					case MINUTE:
					case STUNDE:
					case TAG: 		dateTMP = dateIntervall.get(DiagrammPeriode.TAG);
									break;
            	}
                // Example with MONAT and bounds January to March of one year: a point late in
                // March formats equal to toDate and is kept, while a point in April parses later
                // and is dropped.
                WertePaar wertePaar = alteSerieEntry.get(j);
                if (wertePaar instanceof TYPaar) {
                    String oldDate = dateTMP.format(((TYPaar) wertePaar).getDate());
                    String fromDate = dateTMP.format((DateUtil) objectVon);
                    String toDate = dateTMP.format((DateUtil) objectBis);
                    // The lower bound counts if the formatted strings are equal or the parsed
                    // point date is later.
                    if (oldDate.equals(fromDate) || (dateTMP.parse(oldDate).compareTo(dateTMP.parse(fromDate)) > 0)) {
                        if ((dateTMP.parse(oldDate).compareTo(dateTMP.parse(toDate)) < 0) || oldDate.equals(toDate)) {
                            serie.add(wertePaar);
                        }
                    }
                } else if ((wertePaar instanceof XYPaar) || (wertePaar instanceof ZXYPaar)) {
                    // The x value is cut to a whole number before comparing. Example: bounds 2.0
                    // to 5.0 keep x = 5.7, since it becomes 5, and drop x = 1.9, since it becomes
                    // 1.
                    int intXValue = ((XYPaar) wertePaar).getX().intValue();
                    int intValueFrom = ((Double) objectVon).intValue();
                    int intValueTo = ((Double) objectBis).intValue();
                    if (intXValue == intValueFrom || (intXValue > intValueFrom)) {
                        if (intXValue == intValueTo || (intXValue < intValueTo)) {
                            serie.add(wertePaar);
                        }
                    }
                }
            }
            // Series that kept no points are added here too and removed in the next loop.
            tempSerie.add(serie);
        }
        int tmpSerieSize = tempSerie.size();
        for (int j = 0; j < tmpSerieSize; j++) {
            Serie serie = tempSerie.get(j);
            int size = serie.size();
            // Only series with points reach the result, so the result is empty when nothing lies
            // in the range.
            if (size != 0) {
                neueSerie.add(serie);
            }
        }
        return neueSerie;
    }

    /**
     * Rebuilds the key list from the dialog's current series, resets both sliders to the full
     * range and shows the full range in the label.
     */
    protected void defineBereich() {
        tmpListe = new ArrayList<Object>();
        setListe = new HashSet<Object>();
        this.tmpSerie = new ArrayList<Serie>();
        // Only the list is copied; the Serie objects are the dialog's own.
        this.tmpSerie.addAll(serienKonfDialog.getWorkedSerie());
        int serieSize = this.tmpSerie.size();
        final DiagrammPeriode diagrammPeriodeAuswahl = myStatisticGui.getDiagrammPeriodeAuswahl();
        for (int i = 0; i < serieSize; i++) {
            Serie serie = this.tmpSerie.get(i);
            int size = serie.size();
            for (int j = 0; j < size; j++) {
                // The type is read per series here, so each series adds keys of its own kind.
                WerteTyp werteTyp = serie.getWerteTyp();
                WertePaar wertePaar = serie.get(j);
                if (werteTyp == WerteTyp.TYPaar) {
                    DateUtil date = ((TYPaar) wertePaar).getDate();
                    int year = date.getYear();
                    int month = date.getMonth() + 1;
                    int dayOfMonth = date.getDayOfMonth();
                    // Dates are rounded down to the key for the period: JAHR uses the first day of
                    // the year, MONAT the first of the month, and the other periods the day.
                    switch (diagrammPeriodeAuswahl) {
                        case JAHR: {
                            setListe.add(new DateUtil(year, 1, 1));
                            break;
                        }
                        case MONAT: {
                            setListe.add(new DateUtil(year, month, 1));
                            break;
                        }
                        case QUARTAL:
						case MINUTE:
						case STUNDE:
                        case TAG: {
                            setListe.add(new DateUtil(year, month, dayOfMonth));
                            break;
                        }
                    }
                } else if (werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
                    // x is cut to a whole number but kept as a Double, because the comparator and
                    // the listeners expect Double keys.
                    int intValue = ((XYPaar) wertePaar).getX().intValue();
                    setListe.add(new Double(intValue));
                }
            }
        }
        // Hash set order is arbitrary, so the keys are sorted after copying.
        tmpListe.addAll(setListe);
        Collections.sort(tmpListe, comparatorObject);
        // Must run after sorting, since it sets the slider range from the list size.
        setJSliderLabel();
        WerteTyp werteTyp = this.tmpSerie.get(0).getWerteTyp();
        // At least one point is needed; with no keys these index reads fail.
        Object stringFirst = tmpListe.get(0);
        Object stringLast = tmpListe.get(tmpListe.size() - 1);
        if (werteTyp == WerteTyp.TYPaar) {
        	DateFormat dateTMP = null;
        	switch(diagrammPeriodeAuswahl)
        	{
        		case JAHR:		dateTMP = dateIntervall.get(DiagrammPeriode.JAHR);
        						break;
				case MONAT:		dateTMP = dateIntervall.get(DiagrammPeriode.MONAT);
								break;
				case QUARTAL:
				case MINUTE:
				case STUNDE:
				case TAG: 		dateTMP = dateIntervall.get(DiagrammPeriode.TAG);
								break;
        	}
            intervall.setText(dateTMP.format(stringFirst) + " - " + dateTMP.format(stringLast));
        } else if (werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
            intervall.setText(stringFirst + " - " + stringLast);
        }
    }

    /**
     * Gives every index the same apostrophe label as a tick, then sets range and positions to
     * cover all keys.
     */
    private void setJSliderLabel() {
        int size = tmpListe.size();
        JLabel label = new JLabel("'");
        for (int i = 0; i < size; i++) {
            // Entries from an earlier, longer key list stay in the table, because it is only
            // written and never cleared.
            labelTable.put(new Integer(i), label);
        }
        zeitVon.setLabelTable(labelTable);
        zeitBis.setLabelTable(labelTable);
        // Bereich vor den Werten setzen, sonst werden die Werte auf den alten Bereich begrenzt
        zeitBis.setMaximum(size - 1);
        zeitVon.setMaximum(size - 1);
        zeitBis.setMinimum(0);
        zeitVon.setMinimum(0);
        // Both sliders are put at the ends; with 5 keys the maximum is 4, "bis" is 4 and "von" is
        // 0.
        zeitBis.setValue(size - 1);
        zeitVon.setValue(0);
    }

    /**
     * Orders two DateUtil values by their compareTo and two Double values numerically; any other
     * pair yields -1.
     */
    private class ComparatorObject implements Comparator<Object> {
        @Override
		public int compare(Object o1, Object o2) {
            if (o1 instanceof DateUtil && o2 instanceof DateUtil) {
                return ((DateUtil) o1).compareTo((DateUtil) o2);
            } else if (o1 instanceof Double && o2 instanceof Double) {
                return ((Double) o1).compareTo((Double) o2);
            }
            return -1;
        }
    }
}
