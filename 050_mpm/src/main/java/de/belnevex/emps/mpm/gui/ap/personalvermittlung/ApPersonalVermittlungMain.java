/*
 * Shows and edits the basic data of one Arbeitspaket: name, number, the ApvPanel, and a status
 * area that holds either a status combo box or a read-only status field, next to a
 * ProjektKnotenLaufzeitPanel. Data arrives by one of two paths. showData reads an
 * ApBasisDataCollection. setCurrentAP instead subscribes to the Arbeitspaket and its
 * ProjektElement and refreshes through doUpdate whenever they change. Both paths first set
 * isNichtAbgeschlossen, and every widget then reads that flag for its editable or enabled state.
 * Edits go straight back to the Arbeitspaket through the name, number and status listeners.
 */
package de.belnevex.emps.mpm.gui.ap.personalvermittlung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ProjektKnotenLaufzeitPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApStatusComboBoxRenderer;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApvPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Implements DataCollectionDisplay so its owner can push an ApBasisDataCollection together with
 * its Arbeitspaket through showData, as an alternative to setCurrentAP.
 */
public class ApPersonalVermittlungMain extends JPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket>{

	private static final long serialVersionUID = -6005020121990950655L;
	/**
	 * The Arbeitspaket that every listener writes into; showData or setCurrentAP must set it
	 * before any edit or status selection, since the listeners dereference it without a null
	 * check.
	 */
	private Arbeitspaket ap;

    /**
     * Negative markers placed in the TableLayout size arrays next to the literal gap sizes 3, 5
     * and 25.
     */
    private static final double PREFERRED   = -2.0;

    private static final double FILL        = -1.0;

    /**
     * Ids handed to setEMPSModulAbbildId; several constants hold the same string, so the name
     * field, number field and their panel share one id, as do the status panel, status combo,
     * status text field and runtime panel.
     */
    private static final String ABBILD_AP_NAMENUMMERPANEL = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_NameNummer";
    private static final String ABBILD_AP_NAME = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_NameNummer";
    private static final String ABBILD_AP_NUMMER = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_NameNummer";
    private static final String ABBILD_AP_STATUSPANEL = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_StatusInfo";
    private static final String ABBILD_AP_STATUS_LAUFZEIT = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_StatusInfo";
    private static final String ABBILD_AP_STATUS = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_StatusInfo";
    /**
     * Also passed with the key "$APV" to setVisibilityOption, both before the ApvPanel is built
     * and again on every showData.
     */
    private static final String R_ABBILD_AP_APV = "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Basis.D_APVerantwortlicher";

    private final Dispatcher dispatcher;
    private final Translator translator;

    private JxTextField apNameTF;
    private JxTextField apNummerTF;
    private ApvPanel apvPanel;
    private JMABPanel apStatusPanel;
    private JxComboBoxPanel<APStatus> statusJxComboBoxPanel;
    private ProjektKnotenLaufzeitPanel laufzeitPanel;
    /**
     * Shared static format, read only by getLetzteBuchungAlsString.
     */
    private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;

    private JMABPanel nameNummerPanel;
    /**
     * ProjektElement of the current Arbeitspaket, assigned only in setCurrentAP; its status_string
     * and isarchiv changes trigger doUpdate.
     */
    private ProjektElement elem;
    //ob der ap nicht abgeschlossen ist
    private boolean isNichtAbgeschlossen;
    private JxTextField statusTF;

    public ApPersonalVermittlungMain() {
        super();
        this.dispatcher = Dispatcher.getInstance();
        this.translator = dispatcher.getTranslator();
        initialize();
    }

    private void initialize()
    {
        // Two equal FILL columns (indices 1 and 3) separated by gaps of 5; row 1 takes the name
        // and number panel across both columns, row 3 takes the ApvPanel on the left and the
        // status panel on the right.
        double[][] sizes = {{5, FILL, 5, FILL, 5},
                            {5, PREFERRED, 5, FILL, 5, PREFERRED, 5, PREFERRED, 5}
        };
        this.setLayout(new TableLayout(sizes));

        this.nameNummerPanel = getNameNummerPanel();
        this.nameNummerPanel.setEMPSModulAbbildId(
                ABBILD_AP_NAMENUMMERPANEL, new ModulabbildArgs[] {});

        this.apStatusPanel = getStatusPanel();
        this.apStatusPanel.setEMPSModulAbbildId(
                ABBILD_AP_STATUSPANEL, new ModulabbildArgs[] {});

        // The cell span "1,1, 3,1" stretches the panel from column 1 to column 3, so it covers
        // both content columns.
        add(nameNummerPanel, "1,1, 3,1");
        add(getApvPanel(), "1,3, f,b");
        add(this.apStatusPanel, "3,3, f,t");

    }

    /**
     * Builds the status panel with the combo box in column 1 and the runtime panel in column 3. It
     * also creates statusTF without adding it; updateStatusPanel later swaps statusTF in for the
     * combo box when the element is abgeschlossen.
     */
    private JMABPanel getStatusPanel() {
        this.apStatusPanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
        double[][] ApStatusPanelSizes = {  {3, FILL, 3, FILL, 3},
                {3, FILL, 3} };
        this.apStatusPanel.setBorder(BorderFactory.createTitledBorder(null, tr("AP-Status"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
        this.apStatusPanel.setLayout(new TableLayout(ApStatusPanelSizes));

        laufzeitPanel = new ProjektKnotenLaufzeitPanel(
                dispatcher.getLauncher(),
                dispatcher.getMainGui().getFrame());
        laufzeitPanel.setEMPSModulAbbildId(ABBILD_AP_STATUS_LAUFZEIT, new ModulabbildArgs[]{});


        this.statusJxComboBoxPanel = getApStatusJxComboBox();
        this.statusJxComboBoxPanel.setEMPSModulAbbildId(ABBILD_AP_STATUS, new ModulabbildArgs[] {});

        // Read-only, centred field that shows the status name when the combo box is not offered;
        // its background and tooltip are set per status in updateStatusPanel.
        this.statusTF = new JxTextField(dispatcher.getLauncher(),
                " ",
                this.translator,
                15,
                0);
        this.statusTF.setEMPSModulAbbildId(ABBILD_AP_STATUS, new ModulabbildArgs[] {});
        this.statusTF.setHorizontalAlignment(SwingConstants.CENTER);
        this.statusTF.setEditable(false);

        this.apStatusPanel.add(this.statusJxComboBoxPanel, "1,1, f,b");
        this.apStatusPanel.add(this.laufzeitPanel, "3,1, f,t");

        return this.apStatusPanel;
    }

    /**
     * Registers the "$APV" visibility option before the ApvPanel is constructed, then keeps the
     * panel in a field so showData, doUpdate and setClear can drive it.
     */
    private Component getApvPanel() {
        dispatcher.getLauncher().setVisibilityOption("$APV", R_ABBILD_AP_APV);
        this.apvPanel = new ApvPanel();
        return this.apvPanel;
    }

    private JMABPanel getNameNummerPanel()
    {
        JMABPanel apNameNummerPanel = new JMABPanel(Dispatcher.getInstance().getLauncher());
        apNameNummerPanel.setBorder(BorderFactory.createTitledBorder(tr("Arbeitspaket Typ 7, Personalvermittlung, nicht buchbar, nicht planbar")));
        
        double[][] sizes = {
                {3, FILL, 25, FILL, 3},
                {3, PREFERRED, 3}};
        apNameNummerPanel.setLayout(new TableLayout(sizes));

        apNameTF = new JxTextField(dispatcher.getLauncher(),
                "AP-Name",
                translator,
                99,
                0);
        apNameTF.setEMPSModulAbbildId(ABBILD_AP_NAME, new ModulabbildArgs[]{});
        apNameTF.enableInfoIcon(dispatcher.getGraphic().getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
        // Writes every non-null text from the name field directly to ap.setName.
        apNameTF.addTextChangedListener(nameListener);

        apNummerTF = new JxTextField(dispatcher.getLauncher(),
                "AP-Nummer",
                translator,
                99,
                0);
        apNummerTF.setEMPSModulAbbildId(ABBILD_AP_NUMMER, new ModulabbildArgs[]{});
        apNummerTF.enableInfoIcon(dispatcher.getGraphic().getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
        apNummerTF.addTextChangedListener(numberListener);

        apNameNummerPanel.add(apNameTF, "1,1");
        apNameNummerPanel.add(apNummerTF, "3,1");

        return apNameNummerPanel;
    }


    @Override
    public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
        dispatcher.getLauncher().setVisibilityOption("$APV", R_ABBILD_AP_APV);
        this.ap = ap;
        // The closed flag is negated so that true means the fields stay editable.
        this.isNichtAbgeschlossen = !data.getBool(ApBasisDataCollection.IS_SE_PARENTELEMENT_ABGESCHLOSSEN_BOOL);

        this.apNameTF.setText(data.getString(ApBasisDataCollection.AP_NAME_STR));
        apNameTF.setEditable(this.isNichtAbgeschlossen);
        // Formats the number through the default-locale NumberFormat before it goes into the text
        // field.
        this.apNummerTF.setText(data.getStringForNumber(ApBasisDataCollection.AP_NUMMER_INT, NumberFormat.getInstance(), 0));
        apNummerTF.setEditable(this.isNichtAbgeschlossen);

        laufzeitPanel.setCurrentElement(ap);
        laufzeitPanel.setEnabled(this.isNichtAbgeschlossen);

        APStatus status = data.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT);
        statusJxComboBoxPanel.setSelectedItem(status);
        statusJxComboBoxPanel.setEnabled(this.isNichtAbgeschlossen);
        // Must follow the assignment of isNichtAbgeschlossen, because updateStatusPanel uses it to
        // choose between the combo box and statusTF, and it takes data so it reads the status from
        // the collection.
        updateStatusPanel(data);

        apvPanel.showData(data, ap);
        apvPanel.setEnabled(this.isNichtAbgeschlossen);
    }

    /**
     * Moves the listener from the previous element and Arbeitspaket to the new pair, so only the
     * current pair triggers doUpdate. The elem swap has to read the old elem before
     * ap.getProjektElement() replaces it. ap must not be null, because getProjektElement is called
     * on it at once.
     */
    public void setCurrentAP(Arbeitspaket ap){
        if (elem != null){
            elem.removeEMPSObjectListener(empsObjectListener);
        }
        elem = ap.getProjektElement();
        elem.addEMPSObjectListener(empsObjectListener);

        if (this.ap!=null){
            this.ap.removeEMPSObjectListener(empsObjectListener);
        }

        this.ap = ap;

        ap.addEMPSObjectListener(empsObjectListener);

        doUpdate();
    }

    /**
     * Refreshes every widget from ap and elem rather than from a data collection; it runs on
     * setCurrentAP and on each relevant attribute change.
     */
    private void doUpdate()
    {
      // Starts from false, so without an element every field stays read-only.
      isNichtAbgeschlossen = false;
      if (elem != null)
      {
        isNichtAbgeschlossen = !elem.isAbgeschlossen();
      }

      apNameTF.setText(ap.getName());
      apNameTF.setEditable(this.isNichtAbgeschlossen);
      // Converts the int number to text, e.g. 12 becomes "12".
      apNummerTF.setText(ap.getNummer()+"");
      apNummerTF.setEditable(this.isNichtAbgeschlossen);

      laufzeitPanel.setCurrentElement(ap);
      laufzeitPanel.setEnabled(this.isNichtAbgeschlossen);

      // Nacharbeit und Planung sind in der Auswahl nicht enthalten
      APStatus status = ap.getStatus();
      // The combo box offers only Aktiv, Erledigt and Ruht, so an Arbeitspaket in Nacharbeit or
      // Planung is displayed as Aktiv instead.
      if (status.isNacharbeit() || status.isPlanung())
      {
          statusJxComboBoxPanel.setSelectedItem(dispatcher.getStatusAktiv());
      }
      else
      {
          statusJxComboBoxPanel.setSelectedItem(status);
      }
      statusJxComboBoxPanel.setEnabled(this.isNichtAbgeschlossen);

      // Passing null makes updateStatusPanel read the status from ap.
      updateStatusPanel(null);

      apvPanel.setCurrentElement(ap);
      apvPanel.setEnabled(this.isNichtAbgeschlossen);
    }

    /**
     * Rebuilds the status panel's children: removeAll also drops laufzeitPanel, so both branches
     * add it back in column 3. Column 1 gets the combo box when editable, otherwise statusTF. For
     * example, an abgeschlossen element with status Erledigt shows statusTF with that status name,
     * the dispatcher's colour for it and its tooltip.
     */
    private void updateStatusPanel(ApBasisDataCollection data)
    {
      // The panel stays hidden while its children are removed and re-added, and becomes visible
      // again once the new set is in place.
      apStatusPanel.setVisible(false);
      apStatusPanel.removeAll();
      if (this.isNichtAbgeschlossen)
      {
        apStatusPanel.add(statusJxComboBoxPanel, "1,1,f,b");
        apStatusPanel.add(laufzeitPanel, "3,1,f,t");
      }
      else
      {
          // When called from showData the status comes from the data collection; when
          // called from doUpdate data is null and the status is read from ap.
          APStatus status = (data != null ? (APStatus) data.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT)
                  : ap.getStatus());
          statusTF.setText(status.getName());
          statusTF.setTFBackground(dispatcher.getColorForApStatus(status));
          statusTF.setToolTipText(dispatcher.getApStatusTooltip(status));

          apStatusPanel.add(statusTF, "1,1,f,b");
          apStatusPanel.add(laufzeitPanel, "3,1,f,t");
      }
      apStatusPanel.setVisible(true);
    }

    /**
     * Returns the last booking day as a short day-month-year string, or "" when ap has no booking
     * day.
     */
    private String getLetzteBuchungAlsString()
    {
      Date lastBuchungstag = ap.getLastBuchungstag();
      if (lastBuchungstag != null)
      {
        return df.format(lastBuchungstag);
      }
      return "";
    }

    /**
     * Builds the combo box offering exactly Aktiv, Erledigt and Ruht in that order. It also
     * assigns the statusJxComboBoxPanel field before returning it, and wires a selection listener
     * that writes the chosen status into ap.
     */
    protected JxComboBoxPanel<APStatus> getApStatusJxComboBox() {
        final Colors colors = dispatcher.getColors();
        Vector<APStatus> statuses = new Vector<APStatus>();
        statuses.add(dispatcher.getStatusAktiv());
        statuses.add(dispatcher.getStatusErledigt());
        statuses.add(dispatcher.getStatusRuht());

        statusJxComboBoxPanel = new JxComboBoxPanel<APStatus>(dispatcher.getLauncher(), " ", statuses, null);
        statusJxComboBoxPanel.setHorTextAlign(SwingConstants.CENTER);
        statusJxComboBoxPanel.setRenderer(new ApStatusComboBoxRenderer(translator, colors));

        // The original editor is captured before it is replaced, so the wrapper below can delegate
        // to it.
        final ComboBoxEditor baseEditor = statusJxComboBoxPanel.getEditor();
        statusJxComboBoxPanel.setEditor(new ComboBoxEditor()
        {

            @Override
          public Component getEditorComponent()
            {
                // Assumes the base editor's component is a JTextField; setOpaque(true) is needed
                // for the background colour set below to be painted.
                JTextField ret = (JTextField) baseEditor.getEditorComponent();
                ret.setOpaque(true);
                // Aktiv becomes yellow, Erledigt green, Ruht the Ruht colour and any other status
                // white; an item that is not an APStatus leaves the background unchanged.
                if (getItem() instanceof APStatus)
                {
                    APStatus s = (APStatus) getItem();
                    if (s.isAktiv())
                    {
                        ret.setBackground(colors.getYellow());
                    }
                    else if (s.isErledigt())
                    {
                        ret.setBackground(colors.getGreen());
                    }
                    else if (s.isRuht())
                    {
                        ret.setBackground(colors.getRuht());
                    }
                    else
                    {
                        ret.setBackground(colors.getCWeiss());
                    }
                }
                return ret;
            }

            // This method and the rest of the wrapper forward unchanged to baseEditor, so item
            // handling, selection and action listeners behave as in the original editor.
            @Override
          public void setItem(Object anObject)
            {
                baseEditor.setItem(anObject);
            }

            @Override
          public Object getItem()
            {
                return baseEditor.getItem();
            }

            @Override
          public void selectAll()
            {
                baseEditor.selectAll();
            }

            @Override
          public void addActionListener(ActionListener listener)
            {
                baseEditor.addActionListener(listener);
            }

            @Override
          public void removeActionListener(ActionListener listener)
            {
                baseEditor.removeActionListener(listener);
            }
        });
        // A null selection is ignored; any other selection is applied to whichever Arbeitspaket ap
        // holds at that moment.
        statusJxComboBoxPanel.addSelectionListener(new SelectionListener()
        {

            @Override
          public void itemGotSelected(Object selected)
            {
                if (selected != null)
                {
                    ap.setStatus((APStatus) selected);
                }

            }
        });
        return statusJxComboBoxPanel;
    }

    // Listeners

    private final EMPSObjectListener empsObjectListener = new EMPSObjectListener() {

        // Deletion and creation events are ignored; only attribute changes refresh the view.
        @Override
      public void objectDeleted(IAbstractPersistentEMPSObject theObject)
        {

        }

        @Override
      public void objectCreated(IAbstractPersistentEMPSObject theObject)
        {

        }

        // Any attribute change on ap triggers doUpdate. On elem only "status_string" or
        // "isarchiv", compared case-insensitively, do so: a change of elem's "ISARCHIV" refreshes,
        // while a change of "name" does not.
        @Override
      public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value)
        {
          if (theObject == ap)
          {
            doUpdate();
          }
          else if (theObject == elem)
          {
            if (attribute.equalsIgnoreCase("status_string") || attribute.equalsIgnoreCase("isarchiv"))
            {
              doUpdate();
            }
          }
        }
    };

    /**
     * Unlike the number listener, empty text is passed on too, so clearing the field sets an empty
     * name.
     */
    private final TextChangedListener nameListener = new TextChangedListener()
    {

        @Override
        public void textChanged(String text)
        {
            if (text != null)
            {
                ap.setName(text);
            }
        }
    };

    /**
     * Blank or whitespace-only text is ignored. Other text is parsed without trimming, so " 5"
     * fails and triggers the not-a-number warning, with the field keeping what was typed. With
     * sibling numbers 1, 2, 3, typing "2" shows the duplicate warning and resets the field to ap's
     * current number, while typing "4" sets it.
     */
    private final TextChangedListener numberListener = new TextChangedListener()
    {

        @Override
        public void textChanged(String text)
        {
            if ((text != null) && (text.trim().length() > 0)) {

            int number = ap.getNummer();
              try
              {
                number = Integer.parseInt(text);
              }
              catch (NumberFormatException e)
              {
                showNotANumberWarning();
                return;
              }
              Vector<Integer> geschwisterNummern = getGeschwisterNummern();
              if (geschwisterNummern.contains(number))
              {
                showNumberWarningDialog();
                apNummerTF.setText(ap.getNummer()+"");
              }
              else
              {
                ap.setNummer(number);
              }
            }
        }

        // Collects the numbers of all other Arbeitspakete in ap's ProjektElement, excluding ap by
        // identity, so an Arbeitspaket can keep its own number; contains compares through
        // Integer.equals after autoboxing.
        private Vector<Integer> getGeschwisterNummern() {
            Vector<Integer> tmpVec = new Vector<Integer>();
            ProjektElement pe = ap.getProjektElement();

            for (Arbeitspaket peAp : pe.getArbeitspakete()) {
                if (peAp != ap) {
                    tmpVec.add(peAp.getNummer());
                }
            }
            return tmpVec;
        }

        // Modal warning owned by the root frame; the HTML message is passed through tr before
        // display.
        private void showNotANumberWarning()
        {
          String message = tr("<html><p align = \"center\">Bitte geben Sie eine Nummer ein</p></html>");
          JOptionPane.showMessageDialog(dispatcher.getRootFrame(), message, tr("Eingabefehler"), JOptionPane.WARNING_MESSAGE);
        }

        // Modal duplicate-number warning; the caller then restores the field to the number stored
        // in ap.
        private void showNumberWarningDialog()
        {
          String message = tr("<html><p align = \"center\">Die Arbeitspaketnummer kann nicht verwendet werden,<br>da hier bereits ein Arbeitspaket mit derselben Nummer existiert.<br><b>Bitte wählen Sie eine andere AP-Nummer</b></p></html>");
          JOptionPane.showMessageDialog(dispatcher.getRootFrame(), message, tr("Doppelte AP-Nummer"), JOptionPane.WARNING_MESSAGE);
        }

    };

    /**
     * Every user-visible text in this panel, including the HTML dialog messages, passes through
     * the dispatcher's translator.
     */
    private String tr(String text)
    {
      return translator.translate(text);
    }

    /**
     * Blanks the name and number fields, disables the runtime panel and the combo box, and clears
     * the ApvPanel. The ApvPanel's enabled state follows isNichtAbgeschlossen from the last
     * showData or doUpdate rather than being set to false, and the status panel's children are not
     * rebuilt.
     */
    public void setClear()
    {
        String blank = "";
        apNameTF.setText(blank);
        apNummerTF.setText(blank);
        laufzeitPanel.setEnabled(false);
        statusJxComboBoxPanel.setEnabled(false);
        apvPanel.setClear();
        apvPanel.setEnabled(isNichtAbgeschlossen);
    }
}
