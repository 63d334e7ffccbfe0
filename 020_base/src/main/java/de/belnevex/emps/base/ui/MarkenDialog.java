/*
 * Edits the name and date of a Zeitmarke in a small dialog with a mandatory text field and a
 * mandatory single-date panel. Each edit re-checks the mandatory fields to enable or disable the
 * OK button. OK accepts the date only if its day falls within the start/end limits; it then writes
 * the name and date to the mark and, for marks with an id above zero, records undo actions on the
 * optional UndoStack. Callers read getResult or isOk after the dialog closes.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.kalender.test.GermanWorkingDayModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class MarkenDialog
    extends AdmileoDialog implements TimeConstants {
  /**
   * In init, both limits are replaced by copies truncated to whole days after the date panel has
   * received the original values.
   */
  private DateUtil dateLimitEnd;
  private DateUtil dateLimitStart;
  private AscTextField<String> jTextBezeichnung;
  private Zeitmarke marke = null;
  /**
   * result and ok both become true only after an OK that passes the date check.
   */
  private boolean result = false;
  private final Translator translator;
  private boolean ok;
  /**
   * Optional; when null, OK neither checks modifiability nor records undo actions.
   */
  private UndoStack undoStack;
  private final LauncherInterface launcher;
  private JxPanelSingleDate panelDate;


  public MarkenDialog(Frame parent, LauncherInterface launcher,
      ModuleInterface modul, boolean modal, Zeitmarke marke,
      DateUtil dateLimitStart, DateUtil dateLimitEnd,
      WorkingDayModel wdModel) {
    super(parent, modul, launcher);
    this.launcher = launcher;
    translator = launcher.getTranslator();

    init(marke, dateLimitStart, dateLimitEnd);
  }

  public MarkenDialog(JDialog parent, LauncherInterface launcher,
      ModuleInterface modul, boolean modal, Zeitmarke marke,
      DateUtil dateLimitStart, DateUtil dateLimitEnd,
      WorkingDayModel wdModel) {
    super(parent, modul, launcher);
    this.launcher = launcher;
    translator = launcher.getTranslator();

    init(marke, dateLimitStart, dateLimitEnd);
  }

  private void closeDialog(java.awt.event.WindowEvent evt) {
    setVisible(false);
    dispose();
  }

  public boolean getResult() {
    return result;
  }
  
  private void init(Zeitmarke marke, DateUtil dateLimitStart, DateUtil dateLimitEnd) {
    this.dateLimitStart=dateLimitStart;
    this.dateLimitEnd=dateLimitEnd;

    this.marke = marke;
    initComponents();

    // The mark must be non-null. Its current name is preloaded and selected, so typing replaces
    // it.
    jTextBezeichnung.setValue(marke.getName());
    jTextBezeichnung.selectAll();
    //Tagesgrenzen auf 0 stellen
    this.dateLimitStart = new DateUtil((dateLimitStart.getTime() / 86400000L) * 86400000L);
    this.dateLimitEnd = new DateUtil((dateLimitEnd.getTime() / 86400000L) * 86400000L);

    setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

    addDoActionListenerList(new DoActionListener() {
		
		@Override
		public void doActionAndDispose(CommandActions commandAction) {
			// ESC behaves like Abbrechen, and other commands do nothing.
			switch (commandAction) {
			case OK:
				okClicked();
				break;
			case ABBRECHEN:
				cancelClicked();
				break;
			case ESC:
				cancelClicked();
				break;	
			default:
				break;
			}
			
		}
	});
    
    // Committing the name or picking a single date re-evaluates the mandatory fields; the range
    // callback ignores changes.
    jTextBezeichnung.addCommitListener(new CommitListener<String>(){

		public void valueCommited(AscTextField<String> textField) {
			checkPflichtfeld();
		}});
    panelDate.addChangeListener(new DateListener() {
		
		@Override
		public void itemDateSelected(DateUtil from, DateUtil to) {
		
		}
		
		@Override
		public void itemDateSelected(DateUtil date) {
			checkPflichtfeld();
		}
	});
    // The initial check disables OK right away when the preloaded name or date is missing.
    checkPflichtfeld();
    pack();
  }

  private void initComponents() {
	jTextBezeichnung=new TextFieldBuilderText(launcher, getTranslator()).caption(translate("Name")).visibleColumns(20).mandatory().get();
    setTitle(translator.translate("Markeneigenschaften"));
    this.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosing(java.awt.event.WindowEvent evt) {
        MarkenDialog.this.closeDialog(evt);
      }
    });
    // GridLayout with one column and as many rows as needed stacks the name field above the date
    // panel.
    getMainPanel().setLayout(new GridLayout(0, 1, 3, 3));
    getMainPanel().setBorder(new EmptyBorder(3, 3, 3, 3));
    getMainPanel().add(jTextBezeichnung);
    panelDate=new JxPanelSingleDate(translate("Datum"), launcher);
    panelDate.setFirstSelectableDate(dateLimitStart);
    panelDate.setLastSelectableDate(dateLimitEnd);
    getMainPanel().add(panelDate);
    panelDate.setDate(marke.getDate());
    panelDate.setIsPflichtFeld(true);
  }

 
 private void checkPflichtfeld() {
	// The default button (OK) is enabled only while every mandatory field in this dialog has a
	// value.
	getAdmileoDialogWindow().getDefaultButton().setEnabled(UiUtils.haveAllPflichtfelderAValue(this));

 }

  /**
   * @return ob das Datum auf einem gültigen Tag liegen darf.
   */
  public boolean isDateAllowed(final Date date){
      // Whole epoch days are compared, so any time on the first or last allowed day passes. Dates
      // before the start day or after the end day fail.
      return date.getTime() / 86400000L >= dateLimitStart.getTime() / 86400000L
	  		&& date.getTime() / 86400000L <= dateLimitEnd.getTime() / 86400000L;
  }
  
  private void cancelClicked() {
    setVisible(false);
    dispose();
  }

  private void okClicked() {
    // When a stack exists and reports that it is not modifiable, OK does nothing and the dialog
    // stays open.
    if (undoStack == null || undoStack.checkIfModifiable()) {
        UndoActionContainer action=new UndoActionContainer();
        action.setName(translator.translate("Zeitmarke bearbeiten"));

	    // For a mark with an id above zero, the "name" undo entry is created before setName runs.
	    if (marke.getId()>0)
	      action.addUndoAction(new UndoActionSetDataElement(marke, "name"));
      
      Date theDate=null;
      boolean bErlaubt=false;
      try{
    	  
    	  // Any exception here, for example from a missing date, leaves bErlaubt false and leads
    	  // to the error message.
    	  theDate= panelDate.getDate().getOnlyDate();
	      Calendar cal=Calendar.getInstance();
	      cal.setTime(theDate);
	      cal.set(Calendar.HOUR_OF_DAY, 12);
	      
	      if (isDateAllowed(theDate)){
	    	  bErlaubt=true;
	      }
      }
      catch (Exception e) {
      }
      
      // A rejected date leaves the mark as it was, name included, and the dialog open.
      if (!bErlaubt){
    	   JOptionPane.showMessageDialog(this, translator.translate("Bitte geben Sie ein gültiges Datum ein!"), translator.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
    	   return;
      }
	    marke.setName(jTextBezeichnung.getValue());
      ok = true;
        if (marke.getId()>0)
          action.addUndoAction(new UndoActionSetDataElement(marke, "date"));
      try {
    	 // Exceptions from setDate are swallowed; the dialog still closes with result set to true.
    	 marke.setDate(theDate);
      }
      catch (Exception e) {
        
      }
      
      // The combined action is pushed only for persisted marks and only when a stack was supplied.
      if (undoStack!=null && marke.getId()>0)
        undoStack.addUndoAction(action);
      result = true;
      setVisible(false);
      dispose();
    }
  }

  public boolean isOk() {
    return ok;
  }

  public void setUndoStack(UndoStack stack) {
    undoStack = stack;
  }

/**
 * Standalone launch using the test launcher and module; the anonymous mark always reports the name
 * "Test" and a new DateUtil as its date.
 */
public static void main(String[] args) {
	Zeitmarke tmpMarke=new Zeitmarke() {
		
		@Override
		public String getName() {
			return "Test";
		}
		
		@Override
		public DateUtil getDate() {
			return new DateUtil();
		}
	};
	
	MarkenDialog dlg=new MarkenDialog((Frame)null, new TestLauncherInterface(), new TestModuleInterface(), true, tmpMarke, new DateUtil(2013, 1, 1), new DateUtil(2014, 1, 1), new GermanWorkingDayModel());
	dlg.setVisible(true);
}

}
