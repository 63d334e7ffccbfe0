/*
 * Edits the von/bis range of one criterion of an Ordnungsknoten. PROJEKTNUMMER uses text fields
 * and every other criterion uses Long fields. When an existing node is edited, each committed
 * field is checked together with the other field's current value for overlap with another node's
 * range. A clean commit is written straight to the node along with a new change date. A colliding
 * commit shows an error and puts the field back to the node's stored value. For a new node,
 * createOk runs the same overlap check and creates the node only if both bounds are set and no
 * collision is found.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class SelectMinMaxKritPanel extends OkKriteriumPanel{

	
	private AscTextField vonJxTextField;
	private AscTextField bisJxTextField;

	private final Ordnungsknoten knoten;
	private final OrdnungsknotenKriterium krit;
	private final boolean fuerNeuenKnoten;

	/**
	 * In edit mode the fields start from the node's stored bounds; for a new node they start
	 * empty.
	 */
	public SelectMinMaxKritPanel(LauncherInterface launcher, Ordnungsknoten knoten, boolean fuerNeuenKnoten, final OrdnungsknotenKriterium krit) {
		super(launcher);
		this.knoten = knoten;
		this.fuerNeuenKnoten = fuerNeuenKnoten;
		this.krit = krit;


		
		String name = krit.getName().toString();
		setBorder(BorderFactory.createTitledBorder(String.format(tr("Wertebereich %s"), name)));
		
		setLayout(new JxTableLayout(new double[][] { { 150.0, 150.0, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }}));

		
		// Project numbers use string bounds and string accessors; the other criteria use the
		// numeric min and max accessors.
		if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER) {
			vonJxTextField = new TextFieldBuilderText(launcher, translator).nullAllowed(false).caption(tr("von")).get();
			bisJxTextField = new TextFieldBuilderText(launcher, translator).nullAllowed(false).caption(tr("bis")).get();
			if (!fuerNeuenKnoten) {
				vonJxTextField.setValue(knoten.getWertMinAsString());
				bisJxTextField.setValue(knoten.getWertMaxAsString());
			}
		} else {
			vonJxTextField = new TextFieldBuilderLong(launcher, translator).nullAllowed(false).caption(tr("von")).get();
			bisJxTextField = new TextFieldBuilderLong(launcher, translator).nullAllowed(false).caption(tr("bis")).get();
			if (!fuerNeuenKnoten) {
				vonJxTextField.setValue(knoten.getWertMin());
				bisJxTextField.setValue(knoten.getWertMax());
			}
		}
		
		// Commit listeners are added only when editing, because a new node does not exist to write
		// to until createOk runs.
		if (!fuerNeuenKnoten) {
			vonJxTextField.addCommitListener(new CommitListener() {

				@Override
				public void valueCommited(AscTextField textField) {
					// The new lower bound is checked against the upper bound as it currently
					// stands in the other field, not against the node's stored maximum.
					String collisionString = getCollisionString(textField.getValue(), bisJxTextField.getValue());
					if (collisionString == null) {
						knoten.setAenderungsdatum(server.getServerDate());
						Object value = textField.getValue();
						if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER) {
							knoten.setWertMinAsString((String) value);
						} else if (krit == OrdnungsknotenKriterium.START) {
							knoten.setWertMinAsDate((Date) value);
						} else {
							knoten.setWertMin((Long) value);
						}
					} else {
						UiUtils.showMessageDialog(SelectMinMaxKritPanel.this, collisionString, JOptionPane.ERROR_MESSAGE, translator);
						// Restores the last value stored on the node, so the field never shows a
						// bound that was rejected.
						textField.setValue(krit == OrdnungsknotenKriterium.PROJEKTNUMMER ? knoten.getWertMinAsString() : knoten.getWertMin());
					}
				}
			});

			bisJxTextField.addCommitListener(new CommitListener() {

				@Override
				public void valueCommited(AscTextField textField) {
					// Mirror of the lower-bound listener: the current lower field is paired with
					// the newly committed upper bound.
					String collisionString = getCollisionString(vonJxTextField.getValue(), textField.getValue());
					if (collisionString == null) {

						knoten.setAenderungsdatum(server.getServerDate());
						Object value = textField.getValue();
						if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER) {
							knoten.setWertMaxAsString((String) value);
						} else if (krit == OrdnungsknotenKriterium.START) {
							knoten.setWertMaxAsDate((Date) value);
						} else {
							knoten.setWertMax((Long) value);
						}
					} else {
						UiUtils.showMessageDialog(SelectMinMaxKritPanel.this, collisionString, JOptionPane.ERROR_MESSAGE, translator);
						textField.setValue(krit == OrdnungsknotenKriterium.PROJEKTNUMMER ? knoten.getWertMaxAsString() : knoten.getWertMax());
					}
				}
			});
		}

		// Only project numbers get the info text; it spans both field columns above the fields.
		if (krit == OrdnungsknotenKriterium.PROJEKTNUMMER){
			add(new InformationComponentTree(launcher, translator, tr("<html>Projektnummern sind alphanumerisch. Infolgedessen " +
					"können/müssen hier alphanumerische Werte eingegeben werden. Auch " +
					"wenn die jeweiligen Projektnummern lediglich aus Ziffern bestehen, werden die " +
					"Projektnummern immer anhand ihrer numerischen Repräsentation (ASCII-Code) sortiert " +
					"und nicht anhand ihrer zahlenmäßigen Größe.</html>"), false), "0,0, 1,0");
		}
		add(vonJxTextField, "0,1");
		add(bisJxTextField, "1,1");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ...args) {
		super.setEMPSModulAbbildId(id, args);
		vonJxTextField.setEMPSModulAbbildId(id, args);
		bisJxTextField.setEMPSModulAbbildId(id, args);
	}
	@Override
	public String createOk() {
		Object von = vonJxTextField.getValue();
		Object bis = bisJxTextField.getValue();

		if (von != null && bis != null) {
			
			String collisionString = getCollisionString(von, bis);
			if (collisionString == null) {
				knoten.createOrdnungsknoten(krit, von, bis, null, null, null);
			} else{
				return collisionString;
			}
		} else {
			return tr("Beide Felder müssen ausgefüllt werden");
		}
		return null;
	}
	
	/**
	 * Asks the node for another node whose range these bounds would overlap. It returns null when
	 * there is none, or else an HTML message with that node's name centred and bold on its own
	 * line.
	 */
	private String getCollisionString(Object von, Object bis){
		Ordnungsknoten kollisionsKnoten = knoten.areValuesCausingOverlappingIntervalls(von, bis, fuerNeuenKnoten);
		if (kollisionsKnoten != null) {
			return String.format(
							tr("<html>Durch die Einstellungen ergeben sich überlappende<br>Wertebereiche mit dem Ordnungsknoten %s. " +
									"Dies ist nicht zulässig.</html>"),
									"<br><center><strong>"+ kollisionsKnoten.getName() + "</strong><br></center>");
		} else {
			return null;
		}
		
	}	
}
