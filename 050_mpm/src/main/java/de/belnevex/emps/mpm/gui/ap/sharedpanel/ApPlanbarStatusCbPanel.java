/*
 * Shows the status of one work package either as an editable combo box in devel mode or as a
 * read-only, centred text field otherwise; the dispatcher's devel flag picks one once, at
 * construction. A package arrives through setCurrentElement or showData. Each of these moves the
 * object listener from the previous package to the new one and then refreshes the display. Later
 * creations or deletions of assignments, and changes to the status attribute, run doUpdate again
 * on the Swing event thread. In devel mode the combo box is refilled with the statuses reachable
 * from the current one, and picking an item writes it back to the package.
 */
package de.belnevex.emps.mpm.gui.ap.sharedpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

public class ApPlanbarStatusCbPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {
	private static final long serialVersionUID = 3276579352446917923L;
	
	private static final double PREFERRED_SIZE = -2; // TableLayout.PREFERRED
	private static final double FILL_SIZE = -1; // TableLayout.FILL
	private final Dispatcher dispatcher;
	private final Translator translator;
	
	private final Colors colors;
	/**
	 * Stays null until setCurrentElement or showData runs; the selection listener and doUpdate
	 * dereference it, so one of those calls must come first.
	 */
	private Arbeitspaket ap;
	private APStatus apStatus;
	private JxComboBoxPanel<APStatus> statusCB;
	private final String label;
	
	private JxComboBoxPanel<APStatus> cb;
	private JxTextField statusTF;
	private final boolean isDevel;
	
	/**
	 * All collaborators come from the dispatcher singleton, and the label is shared by both child
	 * widgets; initialize builds both widgets but puts only one in the layout.
	 */
	public ApPlanbarStatusCbPanel(String label) {
		super(Dispatcher.getInstance().getLauncher());
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		colors = dispatcher.getColors();
		isDevel = dispatcher.getDevelMode();
		this.label = label;
		initialize();
	}
	
	/**
	 * Passes the id to both children, not only to the one that is shown.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		this.getCB().setEMPSModulAbbildId(id, args);
		this.getStatusTF().setEMPSModulAbbildId(id, args);
	}
	
	private void initialize() {
		// One column that fills the width and one row of preferred height, holding the single
		// visible widget at cell 0,0.
		double[][] sizes = {{FILL_SIZE}, {PREFERRED_SIZE}};
		
		setLayout(new TableLayout(sizes));
		
		statusCB = getCB();
		statusTF = getStatusTF();
		
		if(isDevel){
		add(statusCB, "0,0");
		} else {
			add(statusTF, "0,0");
		}
	}
	
	/**
	 * Created lazily on first call and made non-editable, so in non-devel mode the status can only
	 * be read.
	 */
	private JxTextField getStatusTF() {
		if (statusTF == null) {
			statusTF = new JxTextField(dispatcher.getLauncher(), label, translator, 30, 0);
			statusTF.setHorizontalAlignment(SwingConstants.CENTER);
			statusTF.setEditable(false);
		}
		
		return statusTF;
	}
	
	/**
	 * Created lazily: a custom renderer draws the list entries, and a custom editor draws the
	 * value shown in the closed box.
	 */
	private JxComboBoxPanel<APStatus> getCB() {
		if (cb == null) {
			cb = new JxComboBoxPanel<APStatus>(dispatcher.getLauncher(), label, null);
			cb.setHorTextAlign(SwingConstants.CENTER);
			cb.setRenderer(new ApStatusComboBoxRenderer(translator, colors));
			// The editor remembers the last APStatus passed to setItem and shows its translated
			// name with a red border; any other object is ignored and leaves the previous text and
			// colour in place.
			cb.setEditor(new ComboBoxEditor() {
				
				JTextField txtField =  new JTextField(){
					public void setText(String t) {
						super.setText(t);
					};
					
					public String getText() {
						return super.getText();
					};
				};
				
				public java.awt.Component getEditorComponent() {
					txtField.setBorder(new javax.swing.border.LineBorder(java.awt.Color.red));
					txtField.setHorizontalAlignment(JTextField.CENTER);
					return txtField;  
				};
				
				private APStatus apstatus = null;
				
				public void setItem(Object anObject) {
					if(anObject instanceof APStatus){
						
						
						apstatus = (APStatus) anObject;
						
						String uebersetzterName = translator.translate(apstatus.getName());
						txtField.setText(""+uebersetzterName);
						txtField.setOpaque(true);

						if(getItem() instanceof APStatus) {

							final APStatus status = (APStatus) getItem();
							// The first matching flag wins, and a status that matches none keeps
							// whatever background the field had before.
							if (status.isAktiv()) {
								txtField.setBackground(colors.getYellow());
							} else if (status.isErledigt()) {
								txtField.setBackground(colors.getGreen());
							} else if (status.isNacharbeit()) {
								txtField.setBackground(colors.getCNacharbeit());
							} else if (status.isPlanung()) {
								txtField.setBackground(colors.getCPlanung());
							} else if (status.isRuht()) {
								txtField.setBackground(colors.getRuht());
							}

							txtField.setToolTipText(dispatcher.getApStatusTooltip(status));
						}
					}
				};
				
				private void fireChange() {
					ActionEvent ac = new ActionEvent(this, 0, "huhu");
					for (ActionListener a : listeners) {
						a.actionPerformed(ac);
					}
				};
				
				public Object getItem() {
					return apstatus;
				};
				
				public void selectAll() {
					txtField.selectAll();
				};
				
				private final Vector<ActionListener> listeners = new Vector<ActionListener>();
				
				public void addActionListener(ActionListener l) {
					listeners.add(l);
				};
				
				public void removeActionListener(ActionListener l) {
					listeners.remove(l);
				};
			}
			);
			// Writes the choice back to the package only when it differs from the current status
			// or the current one is null, so reselecting the same status does not call setStatus
			// again.
			cb.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(Object item) {
					APStatus status = (APStatus)item;
					if(ap.getStatus() != null) {
						if(!ap.getStatus().equals(status)) {
							ap.setStatus(status);
						}
					} else {
						ap.setStatus(status);
					}
				}
			});
		}
		return cb;
	}
	
	/**
	 * Attached to the current package only. Assignment changes matter because mayBecomeActive
	 * reads the assignments, and every callback defers doUpdate through invokeLater so the refresh
	 * runs on the event thread.
	 */
	private final EMPSObjectListener empsObjectListener = new EMPSObjectListener() {
		
		public void objectDeleted(IAbstractPersistentEMPSObject deletedObject) {
			if(deletedObject instanceof IAbstractAPZuordnung){
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						doUpdate();
					}
				});
			}
			
		}
		
		public void objectCreated(IAbstractPersistentEMPSObject createdObject) {
			if(createdObject instanceof IAbstractAPZuordnung){
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						doUpdate();
					}
				});
			}
		}
		
		// A runnable is queued for every attribute change, and the attribute name is filtered
		// inside it, case-insensitively.
		public void attributeChanged(IAbstractPersistentEMPSObject changedObject, final String attribute, final Object value) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (attribute.equalsIgnoreCase("a_apstatus_id")) {
						doUpdate();
					}
				}
			});
		}
	};
	
	/**
	 * The listener is detached from the old package before the field is replaced, so only one
	 * package drives this panel; ap must not be null because addEMPSObjectListener is called on
	 * it.
	 */
	public void setCurrentElement(Arbeitspaket ap) {
		if (this.ap != null) {
			this.ap.removeEMPSObjectListener(empsObjectListener);
		}
		this.ap = ap;
		ap.addEMPSObjectListener(empsObjectListener);
		doUpdate();
	}
	/**
	 * In non-devel mode a null status shows an empty text field; setCurrentStatus tolerates null.
	 */
	private void doUpdate() {
		// Reads the status from the package itself, whereas showData takes it from the data
		// collection.
		apStatus = ap.getStatus();
		
		
		if(isDevel){
			setCurrentStatus();
			// The combo box is removed and re-added while the panel is hidden, so the panel is
			// laid out again with the refilled box when it becomes visible.
			setVisible(false);
			remove(statusCB);
			add(statusCB, "0,0");
			setVisible(true);
		} else {
			// A null status shows the planning colour from getColorForStatus, empty text and no
			// tooltip.
			getStatusTF().setTFBackground(getColorForStatus(apStatus));
			getStatusTF().setText(apStatus != null ? translator.translate(apStatus.getName()) : "");
			getStatusTF().setToolTipText(apStatus != null ? dispatcher.getApStatusTooltip(apStatus) : null);
		}
	
	}
	
	/**
	 * Returns true as soon as one bookable assignment is found. A team assignment counts only if
	 * getIstBuchbar is true, while any other bookable assignment counts outright. Example: one
	 * unbookable team assignment plus one bookable non-team assignment gives true; an empty list
	 * gives false.
	 */
	private boolean mayBecomeActive() {
		for (IAbstractAPZuordnung apz : ap.getZuordnungen()) {
			if (apz instanceof IAbstractBuchbareAPZuordnung) {
				if (apz instanceof APZuordnungTeam) {
					APZuordnungTeam tap = (APZuordnungTeam) apz;
					if (tap.getIstBuchbar()) {
						return true;
					}
				} else {
					return true;
				}
			}
		}
		return false;
	}
	
	private void setCurrentStatus() {
		// Clearing first means a null status leaves the box empty rather than showing stale items.
		statusCB.removeAllItems();
		if (apStatus == null)
			return;
		
		// offer only the status transitions allowed from the current status
		if (apStatus.isAktiv()) {
			// The current status is always the first item. Aktiv is offered from Erledigt, Planung
			// or Ruht only when mayBecomeActive finds a bookable assignment.
			statusCB.addItem(dispatcher.getStatusAktiv());
			statusCB.addItem(dispatcher.getStatusErledigt());
			statusCB.addItem(dispatcher.getStatusPlanung());
			statusCB.addItem(dispatcher.getStatusRuht());
		} else if (apStatus.isErledigt()) {
			statusCB.addItem(dispatcher.getStatusErledigt());
			statusCB.addItem(dispatcher.getStatusNacharbeit());
			if (mayBecomeActive()) {
				statusCB.addItem(dispatcher.getStatusAktiv());
			}
			statusCB.addItem(dispatcher.getStatusRuht());
		} else if (apStatus.isPlanung()) {
			statusCB.addItem(dispatcher.getStatusPlanung());
			if (mayBecomeActive()) {
				statusCB.addItem(dispatcher.getStatusAktiv());
			}
			statusCB.addItem(dispatcher.getStatusRuht());
		} else if (apStatus.isRuht()) {
			statusCB.addItem(dispatcher.getStatusRuht());
			statusCB.addItem(dispatcher.getStatusPlanung());
			if (mayBecomeActive()) {
				statusCB.addItem(dispatcher.getStatusAktiv());
			}
			statusCB.addItem(dispatcher.getStatusErledigt());
		} else if (apStatus.isNacharbeit()) {
			statusCB.addItem(dispatcher.getStatusNacharbeit());
			statusCB.addItem(dispatcher.getStatusErledigt());
		}
		
		// The status is also handed straight to the custom editor, so the closed box shows its
		// text, colour and tooltip.
		statusCB.setSelectedItem(apStatus);
		statusCB.getEditor().setItem(apStatus);
	}
	
	/**
	 * A null status is treated like Planung, and a status that matches no flag stays white.
	 * Planung is checked first here, while the editor and the renderer check Aktiv first.
	 */
	private Color getColorForStatus(APStatus s) {
		Color backgroundColor = Color.WHITE;
		
		if ((s == null) || (s.isPlanung())) {

			backgroundColor = colors.getCPlanung();

		} else if (s.isAktiv()) {

			backgroundColor = colors.getYellow();
		} else if (s.isErledigt()) {

			backgroundColor = colors.getGreen();
		} else if (s.isNacharbeit()) {

			backgroundColor = colors.getCNacharbeit();
		} else if (s.isRuht()) {

			backgroundColor = colors.getRuht();

		}

		return backgroundColor;
	}
	
	/**
	 * Only hides the panel; the package and its listener stay attached.
	 */
	public void setClear() {
		setVisible(false);
	}
	
	
	
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		if (this.ap != null) {
			this.ap.removeEMPSObjectListener(empsObjectListener);
		}
		this.ap = ap;
		ap.addEMPSObjectListener(empsObjectListener);
		
		// The status comes from the collection's status entry. If that entry is null, nothing is
		// updated or shown, and a panel hidden by setClear stays hidden.
		apStatus = (APStatus) data.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT);
		
		if(apStatus != null) {
			
			if(isDevel) {
				setCurrentStatus();
				setVisible(false);
				remove(statusCB);
				add(statusCB, "0,0");
				setVisible(true);
			} else {
				// Unlike doUpdate, this path also makes the panel visible again after setClear.
				getStatusTF().setTFBackground(getColorForStatus(apStatus));
				getStatusTF().setText(translator.translate(apStatus.getName()));
				getStatusTF().setToolTipText(dispatcher.getApStatusTooltip(apStatus));
				setVisible(true);
			}
			
		}
		
	}
	
}
