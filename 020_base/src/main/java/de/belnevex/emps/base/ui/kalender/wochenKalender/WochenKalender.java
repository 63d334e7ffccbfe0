/*
 * Runs a week-selection calendar dialog: the user picks a start and an end date, shown as weeks
 * across five year tables that begin at the year in jahr. The start and end can be set by typing
 * into the from and to fields, by setDate, or by the corrections made on OK. The overridden
 * setters snap unselectable dates to a week boundary and refresh the from/to fields and the two
 * labels, one for the time span and one for the number of weeks and working days. actionPerformed
 * handles the from, to, prev, next and ok commands, and refresh updates only the parts of the year
 * table models that a selection move touched. All five table models must be registered with
 * setTableModel before any action that updates them.
 */
package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class WochenKalender extends Kalender
{
  /**
   * One table model per displayed year: index 0 shows the year in jahr and index i shows jahr + i,
   * since refresh computes indices as year minus jahr. Slots stay null until setTableModel fills
   * them.
   */
  protected WochenkalenderTableModel[] tableModel = new WochenkalenderTableModel[5];

  /**
   * Shared scratch calendar used by init, actionPerformed, numberOfSelectedRelevantCells, refresh
   * and the setters. Each of them sets its time before reading it.
   */
  protected Calendar calendar;
  protected Calendar calendarStartSel;
  protected Calendar calendarEndSel;
  protected JTextField fromField, toField;
  protected JLabel timeSpanLabel, numberOfWeeksLabel;
  protected JButton prevButton, nextButton;

  /**
   * Starts with the current year in the first table, builds the components in init, then installs
   * the rule set and the table window. A table is created only when the owner is a Frame or a
   * Dialog; for any other owner no frame is set.
   */
  public WochenKalender(MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Window owner, boolean modal, String title, Format format, Translator translator)
  {
    super(null, graphic, col, wdModel, owner, modal, format);
    this.jahr = Calendar.getInstance().get(Calendar.YEAR);
    init();
    setRegelwerk(new WochenRegelwerk(this));
    if (owner instanceof Frame)
      setFrame(new WochenKalenderTable((Frame)owner, modal, this, title, col,translator));
    else if (owner instanceof Dialog)
      setFrame(new WochenKalenderTable((Dialog)owner, modal, this, title, col,translator));
  }

  /**
   * Same as the other constructor with the translator first, except that Dialog is checked before
   * Frame.
   */
  public WochenKalender(Translator tra, MeisGraphic graphic, Colors col, WorkingDayModel wdModel, Window window, boolean modal, String title, Format format)
  {
    super(tra, graphic, col, wdModel, window, modal, format);
    this.jahr = Calendar.getInstance().get(Calendar.YEAR);
    init();
    setRegelwerk(new WochenRegelwerk(this));
    if(window instanceof Dialog)
      setFrame(new WochenKalenderTable((Dialog)window, modal, this, title, col, tra));
    else if(window instanceof Frame)
      setFrame(new WochenKalenderTable((Frame)window, modal, this, title, col, tra));
  }

  @Override
  protected void init()
  {
    super.init();
    calendar = Calendar.getInstance();
    calendarStartSel = Calendar.getInstance();
    calendarEndSel = Calendar.getInstance();

    // The components must exist before setStartSelection below, because the overridden setters
    // write into fromField, toField and both labels.
    fromField = new JTextField();
    toField = new JTextField();
    timeSpanLabel = new JLabel();
    numberOfWeeksLabel = new JLabel();
    prevButton = new JButton(graphic.getIconsForNavigation().getArrowLeft());
    nextButton = new JButton(graphic.getIconsForNavigation().getArrowRight());

    // Moves to the first day of the current week, which becomes the start selection.
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    setStartSelection(new DateUtil(calendar.getTime()));
    // This formula gives the last day of the week. With Monday first (2), (2+5)%7+1 = 1, which is
    // Sunday; with Sunday first (1), (1+5)%7+1 = 7, which is Saturday.
    calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
    setEndSelection(new DateUtil(calendar.getTime()));

    prevButton.setActionCommand("prev");
    nextButton.setActionCommand("next");
    prevButton.addActionListener(this);
    nextButton.addActionListener(this);

    timeSpanLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    numberOfWeeksLabel.setBorder(BorderFactory.createLoweredBevelBorder());

    fromField.setActionCommand("from");
    fromField.addActionListener(this);
    // Leaving the field posts its action event, so a typed date is committed just as with Enter
    // and runs the from branch of actionPerformed; toField below does the same for the to branch.
    fromField.addFocusListener(new FocusListener(){
      @Override
      public void focusLost(FocusEvent e) {
        fromField.postActionEvent();
      }

      @Override
      public void focusGained(FocusEvent e) {
      }
    });

    toField.setActionCommand("to");
    toField.addActionListener(this);
    toField.addFocusListener(new FocusListener(){
      @Override
      public void focusLost(FocusEvent e) {
        toField.postActionEvent();
      }

      @Override
      public void focusGained(FocusEvent e) {
      }

    });

    updateFromField();
    updateToField();
    updateTimeSpanLabel();
    updateNumberOfWeeksLabel();
  }
  /**
   * The index must be 0 to 4; a slot not yet filled returns null.
   */
  public WochenkalenderTableModel getTableModel(int index)
  {
    return tableModel[index];
  }
  public void setTableModel(WochenkalenderTableModel tableModel, int index)
  {
    this.tableModel[index] = tableModel;
  }

  /**
   * Expands two-digit years: years below 20 become 20xx and years 20 to 99 become 19xx. For
   * example, parsed year 5 becomes 2005 and 85 becomes 1985, while years of 100 and more pass
   * through unchanged. The second check cannot fire after the first, because the first leaves a
   * year of at least 2000.
   */
  private DateUtil valiDate(DateUtil in) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(in);
    if (cal.get(Calendar.YEAR) < 20) {
      cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR) + 2000));
    }
    if (cal.get(Calendar.YEAR) < 100) {
      cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR) + 1900));
    }
    return new DateUtil(cal.getTime());
  }
  @Override
  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
    String action = e.getActionCommand();

    // The dialog closes only when both dates pass the rule set. Otherwise each invalid date gets
    // its own yes/no prompt offering the nearest allowed date, and the dialog stays open after a
    // correction, so OK must be pressed again.
    if (action.equals("ok")) {
      if(kam.isValidStartDate(startSelection) && kam.isValidEndDate(endSelection))
        exit();
      else {
        if(!kam.isValidStartDate(startSelection)) {
          String sDatum = format.format(kam.getLatestStartDate());
          int option = JOptionPane.showConfirmDialog(frame, invalidStartDateBoxText1 + " "
              + sDatum + " " + invalidStartDateBoxText2 + invalidStartDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          if(option == JOptionPane.YES_OPTION) {
            setStartSelection(kam.getLatestStartDate());
            // All five table models are updated here, so every slot must be filled.
            for(int i=0 ; i<5 ; i++)
              tableModel[i].update();
            updateFromField();
            updateNumberOfWeeksLabel();
            updateTimeSpanLabel();
            updateToField();
          }
        }
        if(!kam.isValidEndDate(endSelection)) {
          String sDatum = format.format(kam.getEarliestEndDate());
          int option = JOptionPane.showConfirmDialog(frame, invalidEndDateBoxText1 + " "
              + sDatum + " " + invalidEndDateBoxText2 + invalidEndDateBoxQuestion, invalidDateBoxTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          if(option == JOptionPane.YES_OPTION) {
            setEndSelection(kam.getEarliestEndDate());
            for(int i=0 ; i<5 ; i++)
              tableModel[i].update();
            updateFromField();
            updateNumberOfWeeksLabel();
            updateTimeSpanLabel();
            updateToField();
          }
        }
      }
    }
    // Shifts all five year tables by one year; the selection itself is unchanged.
    if (action.equals("prev"))
    {
      setJahr(jahr - 1);
      for (int i = 0; i < tableModel.length; i++)
        getTableModel(i).update();
      getTable().update();
    }
    if (action.equals("next"))
    {
      setJahr(jahr + 1);
      for (int i = 0; i < tableModel.length; i++)
        getTableModel(i).update();
      getTable().update();
    }

    if (action.equals("from"))
    {
      JTextField textField = (JTextField) e.getSource();
      String text = textField.getText();

      try
      {
        Date datumAlt = getStartSelection();
        DateUtil datumNeu = new DateUtil((Date) format.parseObject(text));
        datumNeu = valiDate(datumNeu);
        // A typed date is accepted only when an end date exists and the new date does not lie
        // after it. Otherwise nothing is set, and the field is reformatted back to the current
        // start below.
        if (getEndSelection() != null && !datumNeu.after(getEndSelection()))
        {
          setStartSelection(datumNeu);
          calendar.setTime(datumNeu);
          // This local jahr shadows the field. The difference is the index of the table model that
          // shows the new date's year, and refresh ignores it outside 0 to 4.
          int jahr = calendar.get(Calendar.YEAR);

          refresh(datumAlt, datumNeu, jahr - this.jahr);
        }
      }
      catch (ParseException e1)
      {
        // The error text shows today's date in the expected format as an example. The field
        // calendar is replaced by a fresh instance here.
        updateFromField();
        calendar = Calendar.getInstance();
        Date datum = calendar.getTime();
        String txt = String.format(tr("Das Datum sollte vom Format \n %1s \nsein!"), format.format(datum));
        JOptionPane.showMessageDialog(table, txt, tr("Kein gültiges Datum"),JOptionPane.ERROR_MESSAGE);
      }
      // Runs on every path, so the field always ends up showing the accepted start date.
      updateFromField();
      updateTimeSpanLabel();
      updateNumberOfWeeksLabel();
    }

    if (action.equals("to"))
    {
      JTextField textField = (JTextField) e.getSource();
      String text = textField.getText();

      try
      {
        Date datumAlt = getEndSelection();
        DateUtil datumNeu = new DateUtil((Date) format.parseObject(text));
        datumNeu = valiDate(datumNeu);

        // Mirrors the from branch: the end date is accepted only when it is not before the start
        // date.
        if (!datumNeu.before(getStartSelection()))
        {
          setEndSelection(datumNeu);
          calendar.setTime(datumNeu);
          int jahr = calendar.get(Calendar.YEAR);

          refresh(datumAlt, datumNeu, jahr - this.jahr);
        }
      }
      catch (ParseException e1)
      {
        updateToField();
        calendar = Calendar.getInstance();
        Date datum = calendar.getTime();
        String txt = String.format(tr("Das Datum sollte vom Format \n %1s \nsein!"), format.format(datum));
        JOptionPane.showMessageDialog(table, txt, tr("Kein gültiges Datum"),JOptionPane.ERROR_MESSAGE);
      }
      updateToField();
      updateTimeSpanLabel();
      updateNumberOfWeeksLabel();
    }
  }

  /**
   * Aktualisiert das TextField 'von'.
   *
   */
  public void updateFromField()
  {
    String txt = "";

    txt = format.format(getStartSelection());

    fromField.setText(txt);
    fromField.repaint();
  }

  /**
   * Aktualisiert das TextField 'bis'.
   *
   */
  public void updateToField()
  {
    String txt = "";

    txt = format.format(getEndSelection());

    toField.setText(txt);
    toField.repaint();
  }

  /**
   * Aktualisiert das Label, welches den Zeitraum anzeigt
   */
  public void updateTimeSpanLabel()
  {
    if ((this.startSelection != null) && (this.endSelection != null)) {
      // EEE gives the short weekday name in the default locale.
      DateFormat formater = new SimpleDateFormat("EEE");

      String txt = "";

      Calendar cal = Calendar.getInstance();

      cal.set(Calendar.YEAR, jahr);

      cal.setTime(getStartSelection());
      String datum1 = format.format(cal.getTime());
      String startWochentagsname = formater.format(cal.getTime());
      cal.setTime(getEndSelection());
      String datum2 = format.format(cal.getTime());
      String endWochentagsname = formater.format(cal.getTime());

      // Equal dates produce a single weekday and date; otherwise the label shows a range.
      if (datum1.equals(datum2))
        txt = startWochentagsname + " " + datum1;
      else
      {
        // gleiches Jahr: beim Startdatum die Jahresangabe weglassen
        if ((datum1.substring(datum1.length() - 5, datum1.length())).equals(datum2.substring(datum2.length() - 5, datum2.length())))
          datum1 = datum1.substring(0, datum1.length() - 5);

        // Example with pattern dd.MM.yyyy: 03.06.2024 and 09.06.2024 share the last five
        // characters .2024, so the start loses them and the text reads weekday 03.06. - weekday
        // 09.06.2024.
        txt = startWochentagsname + " " + datum1 + " - " + endWochentagsname + " " + datum2;
      }

      timeSpanLabel.setText(txt);
      timeSpanLabel.setFont(timeSpanLabel.getFont().deriveFont(Font.PLAIN));
      timeSpanLabel.repaint();
    }
  }

  @Override
  protected int numberOfSelectedRelevantCells()
  {
    if ((this.startSelection != null) && (this.endSelection != null)) {
      int anzahl = 0;
      calendar.setTime(startSelection);
      int startTage = calendar.get(Calendar.DAY_OF_YEAR);

      calendar.setTime(endSelection);
      int endTage = calendar.get(Calendar.DAY_OF_YEAR);

      calendarStartSel.setTime(startSelection);
      calendarEndSel.setTime(endSelection);

      // Within one year, for example, days 100 to 114 give 15 days, and 15/7 rounded up is 3
      // weeks.
      if(calendarStartSel.get(Calendar.YEAR) == calendarEndSel.get(Calendar.YEAR))
        anzahl = endTage - startTage + 1;
      else {
        // Across years, the count is the rest of the start year including the start day, plus the
        // end date's day of year. For example, 28 Dec 2023 (day 362 of 365) to 3 Jan 2024 gives 4
        // + 3 = 7 days, which is one week.
        anzahl += (calendarStartSel.getActualMaximum(Calendar.DAY_OF_YEAR) - startTage) + 1;
        calendar.setTime(endSelection);

        // Runs once for each year strictly between the start year and the end year, adding the
        // length of the year held in calendar on each pass.
        for(int i = calendarEndSel.get(Calendar.YEAR) - calendarStartSel.get(Calendar.YEAR); i > 1 ; i--) {
          calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - i);
          anzahl += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        calendar.setTime(endSelection);
        anzahl += endTage;
      }
      anzahl = (int) Math.ceil(anzahl / 7.0);
      return anzahl;
    }
    return 0;
  }

  /**
   * Aktualisiert das Label, welches die Anzahl der ausgewählten Wochen
   *
   */
  public void updateNumberOfWeeksLabel()
  {
    if ((this.startSelection != null) && (this.endSelection != null)) {

      String txt = "";

      int weeks = numberOfSelectedRelevantCells();
      // Working days come from the working-day model over the same range; the cast truncates the
      // result to int.
      int workingDays = (int) wdModel.getNumberOfWorkingDays(startSelection, endSelection);

      String txtWeeks = weeks == 1 ? weeks + " " + tr("Woche") : weeks + " " + tr("Wochen");
      String txtWorkingDays = workingDays == 1 ? workingDays + " " + tr("Arbeitstag") : workingDays + " " + tr("Arbeitstage");

      txt = txtWeeks + " " + txtWorkingDays;

      numberOfWeeksLabel.setText(txt);
      numberOfWeeksLabel.setFont(numberOfWeeksLabel.getFont().deriveFont(Font.PLAIN));
      numberOfWeeksLabel.repaint();
    }
  }

  public JTextField getFromField()
  {
    return fromField;
  }

  public JButton getNextButton()
  {
    return nextButton;
  }

  public JLabel getNumberOfWeeksLabel()
  {
    return numberOfWeeksLabel;
  }

  public JButton getPrevButton()
  {
    return prevButton;
  }

  public JLabel getTimeSpanLabel()
  {
    return timeSpanLabel;
  }

  public JTextField getToField()
  {
    return toField;
  }

  /**
   * Updates only what changed when a selection boundary moves from datumAlt to datumNeu; offset is
   * the new date's year minus jahr, which is its table model index. Both dates are first moved to
   * the first day of their week. DAY_OF_WEEK_IN_MONTH then tells which occurrence of that weekday
   * in the month the week is, and this serves as the cell position.
   */
  public void refresh(Date datumAlt, Date datumNeu, int offset)
  {
    calendar.setTime(datumAlt);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    int altJahr = calendar.get(Calendar.YEAR);
    int altMonat = calendar.get(Calendar.MONTH);
    int altZelle = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

    calendar.setTime(datumNeu);
    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    int neuJahr = calendar.get(Calendar.YEAR);
    int neuMonat = calendar.get(Calendar.MONTH);
    int neuZelle = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

    // In the same year and month, only the cells between the old and the new week are updated. In
    // the same year but another month, the month rows between the two months are updated.
    if (altJahr == neuJahr)
    {
      if (altMonat == neuMonat)
      {
        if ((offset >= 0) && (offset < 5)) // das Jahr ist im Bereich
          getTableModel(offset).updateCells(neuMonat, altZelle, neuZelle);
      }
      else
      {
        if ((offset >= 0) && (offset < 5)) // das Jahr ist im Bereich
        {
          getTableModel(offset).updateRows(altMonat, neuMonat);
        }
      }
    }
    else
    {
      // Across a year boundary going forward, the old year is updated from its month to December
      // (11) and the new year from January (0) to its month. Going backward uses the reverse
      // ranges.
      if (datumNeu.after(datumAlt))
      {
        if ((altJahr - jahr >= 0) && (offset >= 0) && (offset < 5)) // das alte Jahr ist im Bereich
          getTableModel(altJahr - jahr).updateRows(altMonat, 11);

        if ((offset >= 0) && (offset < 5)) // das neue Jahr ist im Bereich
          getTableModel(offset).updateRows(0, neuMonat);
      }
      else
      {
        if ((altJahr - jahr < 5) && (offset >= 0) && (offset < 5)) // das alte Jahr ist im Bereich
          getTableModel(altJahr - jahr).updateRows(0, altMonat);

        if ((offset >= 0) && (offset < 5)) // das neue Jahr ist im Bereich
          getTableModel(offset).updateRows(neuMonat, 11);
      }

      // Years lying entirely between the two are updated whole. i starts at the lower index and is
      // raised before each use, so indices lower+1 to upper-1 are updated, clamped to 0..4. For
      // example, with jahr 2022, old 2023 and new 2026, i=1 and j=3, so models 2 and 3 (2024 and
      // 2025) are updated.
      if (Math.abs(altJahr - neuJahr) > 1)
      {
        int i = 0;
        int j = 0;

        if (altJahr < neuJahr)
        {
          i = altJahr - jahr;
          j = neuJahr - jahr - 1;
        }
        else
        {
          i = neuJahr - jahr;
          j = altJahr - jahr - 1;
        }
        if (i < -1)
          i = -1;
        while (i < j && i < 4)
        {
          i++;
          if ((offset >= 0) && (offset < 5)) // das neue Jahr ist im Bereich
            getTableModel(i).updateYear();
        }
      }
    }
  }

  /**
   * Sets both ends at once, swapping them if they are given in reverse order. The start date's
   * year then becomes the first displayed year before the table, all five models and the displays
   * are updated.
   */
  public void setDate(DateUtil startDatum, DateUtil endDatum)
  {
    if (startDatum.after(endDatum))
    {
      DateUtil tmp = endDatum;
      endDatum = startDatum;
      startDatum = tmp;
    }

    setStartSelection(startDatum);
    setEndSelection(endDatum);

    calendar.setTime(startDatum);
    jahr = calendar.get(Calendar.YEAR);

    getTable().update();
    for (int i = 0; i < 5; i++)
      getTableModel(i).update();
    updateTimeSpanLabel();
    updateNumberOfWeeksLabel();
    updateFromField();
    updateToField();
  }

  @Override
  public void setEndSelection(DateUtil endSelection)
  {
    // An end date that cannot be selected is moved to the first day of its week. It is then kept
    // no earlier than the last selectable date.
    if (!kam.isSelectable(endSelection))
    {
      calendar.setTime(endSelection);
      calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
      endSelection = new DateUtil(calendar.getTime());
      if(endSelection.before(kam.getLastSelectableDate()))
        endSelection = kam.getLastSelectableDate();
    }
    // Both setters refresh the labels, which skip their work while the other selection is still
    // null.
    super.setEndSelection(endSelection);
    updateToField();
    updateNumberOfWeeksLabel();
    updateTimeSpanLabel();
  }

  @Override
  public void setStartSelection(DateUtil startSelection)
  {
    // A start date that cannot be selected is moved to the last day of its week. It is then kept no
    // later than the first selectable date.
    if (!kam.isSelectable(startSelection))
    {
      calendar.setTime(startSelection);
      calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
      startSelection = new DateUtil(calendar.getTime());
      if(startSelection.after(kam.getFirstSelectableDate()))
        startSelection = kam.getFirstSelectableDate();
    }
    super.setStartSelection(startSelection);
    updateFromField();
    updateNumberOfWeeksLabel();
    updateTimeSpanLabel();
  }

  @Override
  public void show()
  {
    // Brings every display and the table in line with the current selection before the base class
    // shows the dialog; the frame title is taken from the table.
    updateFromField();
    updateToField();
    updateTimeSpanLabel();
    updateNumberOfWeeksLabel();
    table.update();
    frame.setTitle(table.getTitle());
    super.show();
  }

  /**
   * Makes the frame visible without the refresh that show performs.
   */
  public void setVisible()
  {
    frame.setVisible(true);
  }
}
