/*
 * Shows the status of one work package assignment and, in devel mode, lets the user change it. The
 * devel flag, read once in the constructor, decides whether a combo box or a read-only text field
 * is placed; both are colored by status. Status arrives in one of two ways. showData reads it from
 * a data collection. setCurrentElement registers a listener on the assignment and re-reads the
 * status whenever its status id attribute changes. In devel mode, the combo offers only the
 * statuses that the parent package status and the assignment kind allow. Choosing one writes it
 * back to the assignment.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ApZuordnungenStatusCbPanel extends JMABPanel implements DataCollectionDisplay<ApZuordnungDataCollection, PersistentEMPSObject> {

    private static final long serialVersionUID = 3276579352446917923L;
    /**
     * Passed to TableLayout as row and column sizes in initialize.
     */
    private static final double SIZE_PREFERRED = -2.0;
    private static final double SIZE_FILL = -1.0;

    private final Dispatcher dispatcher;
    private final Translator translator;
    private final Colors colors;

    /**
     * Parent package, taken from the last assignment that had one; it is not cleared when a later
     * assignment has none.
     */
    private Arbeitspaket ap;
    /**
     * Parent package status; it drives the combo options and the tooltip.
     */
    private APStatus apStatus;

    private IAbstractAPZuordnung apz;
    /**
     * Assignment status; it decides the selected item, text and background color.
     */
    private APStatus apzStatus;

    private JxComboBoxPanel<APStatus> statusCB;

    private final String label;

    private JxTextField statusTF;

	/**
	 * Fixed at construction; it decides which component is added and which update branch doUpdate
	 * and showData take.
	 */
	private final boolean isDevel;

    public ApZuordnungenStatusCbPanel(String label) {
        super(Dispatcher.getInstance().getLauncher());
        dispatcher = Dispatcher.getInstance();
        translator = dispatcher.getTranslator();
        colors = dispatcher.getColors();
        isDevel = dispatcher.getDevelMode();
        this.label = label;
        initialize();
    }

    private void initialize() {
        double size[][] = { { SIZE_FILL }, { SIZE_PREFERRED } };
        this.setLayout(new TableLayout(size));

        // Both components are created whatever the mode, so setClear can always use the text
        // field.
        statusCB = getCB();
        statusTF = getStatusTF();

        if(isDevel) {
	        add(statusCB, "0,0");
        } else {
        	add(statusTF, "0,0");
        }

    }

    private JxTextField getStatusTF() {
    	if(statusTF==null) {
    		statusTF = new JxTextField(dispatcher.getLauncher(), label, translator, 30, 0);
    		statusTF.setHorizontalAlignment(SwingConstants.CENTER);
    		statusTF.setEditable(false);
    	}
    	return statusTF;
    }

    private JxComboBoxPanel<APStatus> getCB() {
        JxComboBoxPanel<APStatus> cb = new JxComboBoxPanel<APStatus>(dispatcher.getLauncher(), label, null);
        cb.setHorTextAlign(SwingConstants.CENTER);
        // The previous renderer is captured and used for the base component; the cast assumes it
        // returns a JLabel.
        final ListCellRenderer renderer = cb.getRenderer();
        cb.setRenderer(new ListCellRenderer() {
            public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel ret = (JLabel)renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                ret.setOpaque(true);
                if(value instanceof APStatus) {
                    APStatus s = (APStatus)value;
                    // The first matching flag wins, in the same order as getColorForStatus; for
                    // example, a status both aktiv and erledigt is painted yellow.
                    if(s.isAktiv())
                    {
                        ret.setBackground(colors.getYellow());
                    }
                    else if(s.isErledigt())
                    {
                        ret.setBackground(colors.getGreen());
                    }
                    else if(s.isNacharbeit())
                    {
                        ret.setBackground(colors.getCNacharbeit());
                    }
                    else if(s.isPlanung())
                    {
                        ret.setBackground(colors.getCPlanung());
                    }
                    else if(s.isRuht())
                    {
                        ret.setBackground(colors.getRuht());
                    }
                    ret.setText(translator.translate(s.getName()));
                    // The list tooltip comes from the dispatcher, while the editor below uses the
                    // translated description.
                    ret.setToolTipText(dispatcher.getApzStatusTooltip(s));
                }
                return ret;
            }
        });
        // Custom editor that shows the chosen status as centered, colored text and keeps its own
        // listener list.
        cb.setEditor(new ComboBoxEditor() {
            JTextField txtField = new JTextField();
            public Component getEditorComponent() {
                txtField.setBorder(null);
                txtField.setHorizontalAlignment(JTextField.CENTER);
                return txtField;
            }

            private Object item = null;
            public void setItem(Object anObject) {
                item = anObject;
                // Any item is first shown through string concatenation, so a null item appears as
                // the text "null" until a status overwrites it.
                txtField.setText(""+item);
                txtField.setOpaque(true);
                if(getItem() instanceof APStatus) {
                    APStatus s = (APStatus)getItem();
                    txtField.setText(translator.translate(s.getName()));
                    txtField.setToolTipText(translator.translate(s.getBeschreibung()));
                    if(s.isAktiv())
                    {
                        txtField.setBackground(colors.getYellow());
                    }
                    else if(s.isErledigt())
                    {
                        txtField.setBackground(colors.getGreen());
                    }
                    else if(s.isNacharbeit())
                    {
                        txtField.setBackground(colors.getCNacharbeit());
                    }
                    else if(s.isPlanung())
                    {
                        txtField.setBackground(colors.getCPlanung());
                    }
                    else if(s.isRuht())
                    {
                        txtField.setBackground(colors.getRuht());
                    }
                }
                // Listeners are notified on every setItem, even when the same item is set again.
                fireChange();
            }

            private void fireChange() {
                ActionEvent e = new ActionEvent(this, 0, "huhu");
                for(ActionListener listener : listeners)
                {
                    listener.actionPerformed(e);
                }
            }

            public Object getItem() {
                return item;
            }

            public void selectAll() {
                txtField.selectAll();
            }

            private final Vector<ActionListener> listeners = new Vector<ActionListener>();
            public void addActionListener(ActionListener l) {
               listeners.add(l);
            }

            public void removeActionListener(ActionListener l) {
                listeners.remove(l);
            }

        });
        // Writes the chosen status to the current assignment only when it differs from the current
        // one, or when none is set. This needs apz to be non-null by the time an item is selected.
        cb.addSelectionListener(new SelectionListener() {
            public void itemGotSelected(Object o) {
                APStatus s = (APStatus)o;
                if(apz.getAPStatus() != null)
                {
	                if(!apz.getAPStatus().equals(s)) {
	                    apz.setStatus(s);
	                }
                }
                else
                {
                	apz.setStatus(s);
                }
            }
        });
        return cb;
    }

    /**
     * Registered on the current assignment by setCurrentElement. The work is moved onto the Swing
     * event thread with invokeLater, and only a change of "a_apstatus_id" (any case) triggers
     * doUpdate.
     */
    private final EMPSObjectListener l = new EMPSObjectListener() {
         public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, Object obj) {
             SwingUtilities.invokeLater(new Runnable() {
                 public void run() {
                     if(attribute.equalsIgnoreCase("a_apstatus_id")){
                        doUpdate();
                     }
                 }
             });
         }
         public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
         public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
     };

    /**
     * Detaches the listener from the previous assignment before switching, so only one assignment
     * notifies this panel. A null argument leaves no assignment and no listener, and triggers no
     * update.
     */
    public void setCurrentElement(IAbstractAPZuordnung apz) {
    	if(this.apz!=null) {
    		this.apz.removeEMPSObjectListener(l);
    	}
        this.apz = apz;
        if(apz!=null&&apz.getArbeitspaket()!=null) {
        	ap = apz.getArbeitspaket();
        }

        if(this.apz != null) {
        	apz.addEMPSObjectListener(l);
        	doUpdate();
        }
    }

    /**
     * Reads both statuses from the live objects; ap must already be set from this or an earlier
     * assignment, or ap.getStatus() fails.
     */
    private void doUpdate() {
        apStatus = ap.getStatus();
        apzStatus = apz.getAPStatus();

        if(isDevel) {
	        setCurrentStatus();
	            // Hiding, removing and re-adding the combo forces the panel to lay out again after
	            // its items changed.
	            setVisible(false);
	            remove(statusCB);
	            add(statusCB, "0,0");
	            setVisible(true);
        } else {
        	// No status gives a white, empty field; the tooltip is built from the package status,
        	// not the assignment status.
        	getStatusTF().setTFBackground(apzStatus != null ? getColorForStatus(apzStatus) : Color.WHITE);
        	getStatusTF().setText(apzStatus != null ? translator.translate(apzStatus.getName()) : "");
        	getStatusTF().setToolTipText(dispatcher.getApzStatusTooltip(apStatus));
        }

    }

    private boolean mayBecomeActive() {
        if(!ap.getStatus().isAktiv()) {
            return false;
        } else if(apz instanceof APZuordnungPerson) {
            return true;
        } else if(apz instanceof APZuordnungTeam) {
            APZuordnungTeam tap = (APZuordnungTeam)apz;
            return tap.getIstBuchbar();
        } else if(apz instanceof APZuordnungSkills) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the choices from the package status and the assignment kind. The condition reads:
     * skills assignment, or non-bookable team assignment, because && binds tighter than ||. For
     * example, a bookable person with an aktiv package offers Aktiv and Erledigt, and the combo is
     * enabled. A skills assignment with an aktiv package offers only Planung. With no package
     * status, the combo stays empty and its enabled state is left unchanged.
     */
    private void setCurrentStatus() {
        statusCB.removeAllItems();
        if(apStatus != null)
        {
            if(apz instanceof APZuordnungSkills || apz instanceof APZuordnungTeam && !((APZuordnungTeam)apz).getIstBuchbar()) {
                if(apStatus.isPlanung()) {
                    statusCB.addItem(dispatcher.getStatusPlanung());
                } else if(apStatus.isAktiv()) {
                    statusCB.addItem(dispatcher.getStatusPlanung());
                } else if(apStatus.isRuht()) {
                    statusCB.addItem(dispatcher.getStatusRuht());
                }
            } else if(apz instanceof APZuordnungPerson || apz instanceof APZuordnungTeam && ((APZuordnungTeam)apz).getIstBuchbar()) {
                if(apStatus.isPlanung()) {
                    statusCB.addItem(dispatcher.getStatusPlanung());
                    statusCB.addItem(dispatcher.getStatusErledigt());
                } else if(apStatus.isAktiv()) {
                    statusCB.addItem(dispatcher.getStatusAktiv());
                    statusCB.addItem(dispatcher.getStatusErledigt());
                } else if(apStatus.isErledigt()) {
                    statusCB.addItem(dispatcher.getStatusErledigt());
                } else if(apStatus.isNacharbeit()) {
                    statusCB.addItem(dispatcher.getStatusNacharbeit());
                    statusCB.addItem(dispatcher.getStatusErledigt());
                } else if(apStatus.isRuht()) {
                    statusCB.addItem(dispatcher.getStatusRuht());
                }
            }
            // The assignment status is selected even if it is not among the offered items; the
            // editor is set explicitly so its text and color follow.
            statusCB.setSelectedItem(apzStatus);
            statusCB.getEditor().setItem(apzStatus);
            // Enabled only when there is a real choice, that is, two or more items.
            statusCB.setEnabled(statusCB.getAllItems().size() > 1);
        }
    }

    /**
     * White when none of the flags is set.
     */
    private Color getColorForStatus(APStatus s) {
        if(s.isAktiv())
        {
            return colors.getYellow();
        }
        else if(s.isErledigt())
        {
            return colors.getGreen();
        }
        else if(s.isNacharbeit())
        {
            return colors.getCNacharbeit();
        }
        else if(s.isPlanung())
        {
            return colors.getCPlanung();
        }
        else if(s.isRuht())
        {
            return colors.getRuht();
        }
        else {
            return Color.WHITE;
        }
    }

    /**
     * Resets only the text field; the combo keeps its items.
     */
    public void setClear() {
    	getStatusTF().setTFBackground(Color.WHITE);
    	getStatusTF().setText("");
    	getStatusTF().setToolTipText(null);

    }

	/**
	 * Takes both statuses from the collection entries rather than the objects, and registers no
	 * listener. A null element clears the text field.
	 */
	@Override
	public void showData(ApZuordnungDataCollection data, PersistentEMPSObject elem) {
		// Unchecked cast; the element must be an IAbstractAPZuordnung or null.
		this.apz = (IAbstractAPZuordnung) elem;

		if(apz!=null&&apz.getArbeitspaket()!=null) {
			ap = apz.getArbeitspaket();
        }

		if(apz!=null) {
			apzStatus = (APStatus) data.getEMPSObject(ApZuordnungDataCollection.STATUS_EMPSOBJECT);
	        apStatus = (APStatus) data.getEMPSObject(ApZuordnungDataCollection.STATUS_PARENT_AP_EMPSOBJECT);

	        if(isDevel) {
		        setCurrentStatus();
		        setVisible(false);
		        remove(statusCB);
		        add(statusCB, "0,0");
		        setVisible(true);
	        } else {
	        	getStatusTF().setTFBackground(apzStatus != null ? getColorForStatus(apzStatus) : Color.WHITE);
	        	getStatusTF().setText(apzStatus != null ? translator.translate(apzStatus.getName()) : "");
	        	getStatusTF().setToolTipText(dispatcher.getApzStatusTooltip(apStatus));
	        }
		} else {
			setClear();
		}

	}
}
