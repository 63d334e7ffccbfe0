/*
 * Lets the user pick a date range and, on OK, creates an Urlaub entry of the absence type
 * IN_ANGEBOT for every person in a given set. The constructor builds a picture header, a date
 * range panel and an OK/cancel bar, then shows the dialog itself; with no persons it only shows a
 * notice. The OK handler reads its dates from the range panel that getCenter creates, which the
 * constructor builds before the dialog is shown. Callers read isBeendetMitAbbrechen afterwards to
 * learn how the dialog ended.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AngebotAnlegenDialog extends ParentModalDialog implements UIKonstanten {

    private static final double FILL = TableLayout.FILL;
    private static final double PREFERRED = TableLayout.PREFERRED;
	private static final int GAP = 3;

	private final LauncherInterface 	launcher;
	private final ModuleInterface		moduleInterface;
	private final Translator        	dict;
	private final MeisGraphic       	graphic;
	private final DataServer        	dataserver;
	private final Set<Person>		personen;
	/**
	 * Set to true when the dialog is closed through the window or the cancel button, and to false
	 * after a successful OK. It keeps its initial false when the dialog is never built because the
	 * person set is empty.
	 */
	protected boolean						beendetMitAbbrechen;
	/**
	 * Created in getCenter and read by the OK handler for the start and end dates.
	 */
	private JxPanelMultiWeekDate jxPanelMultiWeekDate;
	/**
	 * Optional contact. When it is non-null, its company name and its own name form the remark
	 * stored on every created entry.
	 */
	private final Person ansprechpartner;

    public AngebotAnlegenDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Set<Person> personen, Person ansprechpartner) {
    	super(moduleInterface.getFrame(), launcher.getTranslator().translate("Angebot anlegen"), true);
    	this.launcher = launcher;
    	this.moduleInterface = moduleInterface;
    	this.ansprechpartner=ansprechpartner;
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        this.dataserver = launcher.getDataserver();
        this.personen = personen;
        
        // A null or empty set skips building the dialog entirely: only an information message
        // appears, and no entry can be created.
        if (personen != null && personen.size() > 0 ) {
            // Window closing is handled by the listener below rather than by default handling, so
            // the cancel flag is set before the dialog is disposed.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            setTitle(dict.translate("Suchergebnisse"));
            setContentPane(getContentPanel());
            // Takes the preferred size of the content pane just set as a lower bound, so the
            // dialog cannot be shrunk below it.
            setMinimumSize(getPreferredSize());

            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    beendetMitAbbrechen=true;
                    dispose();
                }
            });
            pack();

            setLocationRelativeTo(moduleInterface.getFrame());
            setVisible(true);
		} else {
			UiUtils.showMessage(moduleInterface.getComponent(), dict.translate("Es wurde keine Person gefunden"), dict, graphic, UiUtils.TYPE_INFORMATION);
		}
    }

   
	private Container getContentPanel() {
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());

        JPanel panelNorth = graphic.getGraphicsDialog().getDialogPicture(
                graphic.getIconsForPerson().getPerson(),
                new Dimension(350, 70), dict.translate("Angebot anlegen"),
                JxHintergrundPanel.PICTURE_GREEN);
        contentPane.add(panelNorth, BorderLayout.NORTH);

        contentPane.add(getCenter(), BorderLayout.CENTER);
        contentPane.add(getSouth(), BorderLayout.SOUTH);

        return contentPane;
	}

	private Component getCenter() {
        JPanel center = new JPanel();
		// The date panel uses the working day model of the logged-in user, so getLoginPerson must
		// return a Person or the cast throws a ClassCastException.
		jxPanelMultiWeekDate = new JxPanelMultiWeekDate(dict.translate("von"),dict.translate("bis"),graphic,
				launcher.getColors(),((Person)launcher.getLoginPerson()).getWorkingDayModel(),dict, launcher);
		// One filling column and one filling row, so the date panel takes the whole center.
		double[][] size = {{FILL}, {FILL}};
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(GAP);
		tableLayout.setVGap(GAP);
		center.setLayout(tableLayout);
		center.add(jxPanelMultiWeekDate, "0,0");
		return center;
	}

	private Component getSouth() {
        JPanel south = new JPanel();
        south.setPreferredSize(new Dimension(100, 33));

        JxButton buttonOk = new JxButton(launcher, "OK", dict, false);
        buttonOk.setMnemonic(KeyEvent.VK_O);
        buttonOk.setDefaultCapable(true);
        buttonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Date von = AngebotAnlegenDialog.this.jxPanelMultiWeekDate.getStartDate();
                Date bis = AngebotAnlegenDialog.this.jxPanelMultiWeekDate.getEndDate();
                // Both ends of the range are required. If either is missing, a message is shown
                // and the dialog stays open.
                if (von != null && bis !=null)
                {
                	// The absence type is fetched once and shared by every entry created in the
                	// loop.
                	AbwesenheitsartAnTag inAngebot = AngebotAnlegenDialog.this.dataserver.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
                	// Example: a contact named Y at a company named X gives the remark "X (Y)".
                	// Without a contact the remark stays null.
                	String bemerkung = null;
                        if (ansprechpartner != null) {
                            Company company=ansprechpartner.getCompany();
                            bemerkung = company.getName()+" ("+ansprechpartner.getName()+")";
                        }
                	// Each person gets an entry with the same range, remark, state BEANTRAGT and
                	// type, with the logged-in user as the last argument. A notification for that
                	// entry is created right after it.
                	for (Person person : personen) {
                        Urlaub urlaub = person.createAndGetUrlaub(von, bis, null, bemerkung, IUrlaub.Zustand.BEANTRAGT,
                                inAngebot, (Person) AngebotAnlegenDialog.this.launcher.getLoginPerson());
                        urlaub.createAbwesenheitAnTagZugewiesenMeldung();
					}
            		beendetMitAbbrechen=false;
                	dispose();
                }
                else
                {
                	String titel = dict.translate("Nachricht");
                    String nachricht = dict.translate("Es wurde kein Zeitbereich ausgewählt");
                    JOptionPane.showMessageDialog(moduleInterface.getComponent(),
                            nachricht, titel, JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });

        JxButton buttonCancel = new JxButton(launcher, "Abbrechen", dict, false);
        buttonCancel.setMnemonic(KeyEvent.VK_B);
        buttonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	beendetMitAbbrechen=true;
            	dispose();
            }
        });

        south.add(buttonOk, null);
        south.add(buttonCancel, null);

        return south;
	}

	/**
	 * Meaningful only once the dialog has closed. True means it was left through cancel or the
	 * window close button.
	 */
	public boolean isBeendetMitAbbrechen() {
		return beendetMitAbbrechen;
	}

}
