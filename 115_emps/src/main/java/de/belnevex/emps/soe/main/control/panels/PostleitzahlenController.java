/*
 * Drives the postcode panel for one selected SoeLand: a table of that land's
 * SoeXOrtPostleitzahlStandort links, read-only detail fields with an editable Ortsteil field, and
 * add, delete and XML import buttons. The constructor builds the panel and then registers
 * listeners, actions and the table model, in that order. setObject switches the land by moving
 * this controller's listener registrations from the old land and its Orte to the new ones, then
 * refreshes the table and details. Table selection flows through updateSelected into the shared
 * field soeXOrtPostleitzahlStandort and then into updateEnabled, and creation or deletion events
 * for the current land's links or Orte trigger a table refresh.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;
import de.belnevex.emps.soe.main.boundary.swing.PostleitzahlenPanel;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.imports.SAXPostleitzahlenImport;
import de.belnevex.emps.soe.main.control.wizards.PostleitzahlHinzufuegenWizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Controller für das Panel, das die Postleitzahlen eines Landes beinhaltet
 */
public class PostleitzahlenController implements EMPSObjectListener {

	/**
	 * Used only to record failures of the XML import, which are otherwise not reported to the
	 * user.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(PostleitzahlenController.class);

	private final SoeController soeController;
	private final PostleitzahlenPanel postleitzahlenPanel;

	private SoeLand soeLand;
	/**
	 * First selected table row, or null when nothing is selected; the Ortsteil commit listener
	 * writes to it.
	 */
	private SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort;

	/**
	 * Created lazily, so always read it through getTableModelPostleitzahlen.
	 */
	private PersistentEMPSObjectListTableModel<SoeXOrtPostleitzahlStandort> tableModelPostleitzahlen;

	/**
	 * Fixed at construction; createTable reads it once to decide whether a third Landesteil column
	 * is added.
	 */
	private final boolean landUnterteilt;

	public PostleitzahlenController(SoeController soeController, boolean landUnterteilt) {
		this.soeController = soeController;
		postleitzahlenPanel = new PostleitzahlenPanel(
				soeController.getLauncher());

		this.landUnterteilt = landUnterteilt;

		// soeLand is still null here, so the model's getData yields an empty list until setObject
		// supplies a land.
		setAllListener();
		setAllActions();
		createTable();
	}

	private void setAllListener() {
		// Listener für Auswahl von Postleitzahlen
		postleitzahlenPanel.getTablePostleitzahlen().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// updateSelected must run first because updateEnabled fills the detail
						// fields from the field it sets.
						updateSelected();
						updateEnabled();
					}
				});

		// Listener für Importknopf der Postleitzahlen
		postleitzahlenPanel.getButtonPostleitzahlenImportieren()
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setFileFilter(new FileFilter() {
							@Override
							public boolean accept(File f) {
								// Directories are accepted so the user can navigate; files only
								// match on a case-insensitive ".xml" suffix, so "PLZ.XML" is
								// accepted and "plz.txt" is hidden.
								return f.isDirectory()
										|| f.getName().toLowerCase()
												.endsWith(".xml");
							}

							@Override
							public String getDescription() {
								return "XML-Datei";
							}
						});

						final int state = fileChooser
								.showOpenDialog(soeController.getSoeGuiFrame());

						// Cancelling the dialog skips both the import and the table refresh.
						if (state == JFileChooser.APPROVE_OPTION) {
							File file = fileChooser.getSelectedFile();
							try {
								SAXParserFactory factory = SAXParserFactory
										.newInstance();
								// keine externen Entitäten auflösen
								factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
								factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
								// The parser is created after the features are set, so the
								// settings apply to it.
								SAXParser saxParser = factory.newSAXParser();

								// The handler receives whatever land is current at click time,
								// which is null if setObject has not yet been given a land.
								saxParser.parse(file,
										new SAXPostleitzahlenImport(soeLand));
							} catch (ParserConfigurationException e1) {
								// Each failure is only logged; execution continues to the table
								// refresh below.
								log.error("Caught Exception", e1);
							} catch (SAXException e1) {
								log.error("Caught Exception", e1);
							} catch (IOException e1) {
								log.error("Caught Exception", e1);
							}
							// Runs whether or not parsing succeeded, so the table shows the data
							// as it stands after the attempt.
							getTableModelPostleitzahlen().update();
						}
					}
				});

		// Listener für Ortsteil
		postleitzahlenPanel.getTextFieldOrtsteil().addCommitListener(
				new CommitListener<String>() {
					@Override
					public void valueCommited(AscTextField<String> textField) {
						// The entered Ortsteil is applied only if the link's Ort has no other
						// entry with the same postcode and this Ortsteil. For example, if postcode
						// 12345 already has Ortsteil "Nord" in this Ort, committing "Nord" again
						// cancels the edit and restores the field. The field is editable only
						// while a row is selected, which keeps soeXOrtPostleitzahlStandort
						// non-null here.
						if (!soeXOrtPostleitzahlStandort
								.getSoeOrt()
								.containsSoeXOrtPostleitzahlOhneStandort(
										soeXOrtPostleitzahlStandort
												.getSoePostleitzahl()
												.getPostleitzahl(),
										postleitzahlenPanel
												.getTextFieldOrtsteil()
												.getValue())) {
							soeXOrtPostleitzahlStandort
									.setAllOrtsteile(postleitzahlenPanel
											.getTextFieldOrtsteil().getValue());
						} else {
							postleitzahlenPanel.getTextFieldOrtsteil()
									.cancelEditing();
						}
					}
				});
	}

	private void setAllActions() {
		// Initial states; updateEnabled later switches DELETE on or off according to the
		// selection, while EDIT stays disabled and gets no action here.
		postleitzahlenPanel.getScrollPaneTableWithButtons().setEnabled(
				ScrollpaneWithButtons.Button.ADD, true);
		postleitzahlenPanel.getScrollPaneTableWithButtons().setEnabled(
				ScrollpaneWithButtons.Button.EDIT, false);
		postleitzahlenPanel.getScrollPaneTableWithButtons().setEnabled(
				ScrollpaneWithButtons.Button.DELETE, true);

		postleitzahlenPanel.getScrollPaneTableWithButtons().setAction(
				ScrollpaneWithButtons.Button.ADD,
				new DefaultMabAction(soeController.getSoeGuiFrame(),
						soeController.getSoe(), soeController.getLauncher()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// No refresh here; objectCreated updates the table when the new link or
						// Ort belongs to the current land.
						new PostleitzahlHinzufuegenWizard(soeController,
								soeLand);
					}

				});

		postleitzahlenPanel.getScrollPaneTableWithButtons().setAction(
				ScrollpaneWithButtons.Button.DELETE,
				new DefaultMabAction(soeController.getSoeGuiFrame(),
						soeController.getSoe(), soeController.getLauncher()) {
					@Override
					public void actionPerformed(ActionEvent e) {
						deletePostleitzahlen();
					}
				});

		// Places the import button in the same button row as add and delete.
		postleitzahlenPanel.getScrollPaneTableWithButtons().addButton(
				postleitzahlenPanel.getButtonPostleitzahlenImportieren());
	}

	/**
	 * getData reads soeLand on every call, so after setObject an update() shows the new land's
	 * entries, and with no land the table is empty.
	 */
	private PersistentEMPSObjectListTableModel<SoeXOrtPostleitzahlStandort> getTableModelPostleitzahlen() {
		if (tableModelPostleitzahlen == null) {
			tableModelPostleitzahlen = new PersistentEMPSObjectListTableModel<SoeXOrtPostleitzahlStandort>() {
				@Override
				protected List<? extends SoeXOrtPostleitzahlStandort> getData() {
					if (soeLand != null) {
						return soeLand
								.getAllSoeXOrtPostleitzahlOhneStandortAlphaSortiert();
					} else {
						return Collections.emptyList();
					}
				}
			};
		}
		return tableModelPostleitzahlen;
	}

	private void createTable() {
		// The model itself is also registered with the data server as a listener, separate from
		// this controller's registrations on the land and its Orte.
		soeController.getLauncher().getDataserver()
				.addEMPSObjectListener(getTableModelPostleitzahlen());

		ColumnDelegate<SoeXOrtPostleitzahlStandort> spaltePostleitzahl = new ColumnDelegate<SoeXOrtPostleitzahlStandort>(
				String.class, soeController.getTranslator().translate(
						"Postleitzahl"),
				new ColumnValue<SoeXOrtPostleitzahlStandort>() {
					@Override
					public Object getValue(
							SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
						// The table shows the postcode object's name, while the detail field shows
						// getPostleitzahl.
						return soeXOrtPostleitzahlStandort.getSoePostleitzahl()
								.getName();
					}
				});

		ColumnDelegate<SoeXOrtPostleitzahlStandort> spalteOrt = new ColumnDelegate<SoeXOrtPostleitzahlStandort>(
				String.class, soeController.getTranslator().translate("Ort"),
				new ColumnValue<SoeXOrtPostleitzahlStandort>() {
					@Override
					public Object getValue(
							SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
						// Appends the Ortsteil when present: Ort "Berg" with Ortsteil "Nord" gives
						// "Berg - Nord", and a null Ortsteil gives just "Berg".
						String string = soeXOrtPostleitzahlStandort.getSoeOrt()
								.getName();
						if (soeXOrtPostleitzahlStandort.getOrtsteil() != null) {
							string += " - "
									+ soeXOrtPostleitzahlStandort
											.getOrtsteil();
						}
						return string;
					}
				});

		getTableModelPostleitzahlen().addColumn(spaltePostleitzahl);
		getTableModelPostleitzahlen().addColumn(spalteOrt);
		
		// Columns end up as Postleitzahl, Ort and, for subdivided lands only, Landesteil, taken
		// from the link itself rather than from its Ort.
		if (landUnterteilt) {
			ColumnDelegate<SoeXOrtPostleitzahlStandort> spalteLandesteil = new ColumnDelegate<SoeXOrtPostleitzahlStandort>(
					String.class, soeController.getTranslator().translate(
							"Landesteil"),
					new ColumnValue<SoeXOrtPostleitzahlStandort>() {
						@Override
						public Object getValue(
								SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort) {
							return soeXOrtPostleitzahlStandort.getSoeLandesteil().getName();
						}
					});
			getTableModelPostleitzahlen().addColumn(spalteLandesteil);
		}
		
		// Set only after all columns have been added to the model.
		postleitzahlenPanel.getTablePostleitzahlen().setModel(
				getTableModelPostleitzahlen());
	}

	private void deletePostleitzahlen() {
		// An empty selection does nothing, not even a dialog.
		if (!postleitzahlenPanel.getTablePostleitzahlen().getSelectedObjects()
				.isEmpty()) {

			int selection;
			// Chooses the singular or plural wording of the confirmation by the number of selected
			// rows.
			if (postleitzahlenPanel.getTablePostleitzahlen()
					.getSelectedObjects().size() == 1) {
				selection = JOptionPane
						.showConfirmDialog(
								soeController.getSoeGuiFrame(),
								soeController
										.getTranslator()
										.translate(
												"Wollen Sie die ausgew\u00e4hlte Postleitzahl und alle untergeordneten Elemente wirklich l\u00f6schen?"),
								soeController.getTranslator().translate(
										"Postleitzahl l\u00f6schen"),
								JOptionPane.YES_NO_OPTION);
			} else {
				selection = JOptionPane
						.showConfirmDialog(
								soeController.getSoeGuiFrame(),
								soeController
										.getTranslator()
										.translate(
												"Wollen Sie die ausgew\u00e4hlten Postleitzahlen und alle untergeordneten Elemente wirklich l\u00f6schen?"),
								soeController.getTranslator().translate(
										"Postleitzahlen l\u00f6schen"),
								JOptionPane.YES_NO_OPTION);
			}

			// Any answer other than Yes, including closing the dialog, leaves the data unchanged.
			if (selection == JOptionPane.YES_OPTION) {
				// Only selected objects of the link type are removed, followed by a single table
				// update once all removals are done.
				for (Object ops : postleitzahlenPanel
						.getTablePostleitzahlen().getSelectedObjects()) {
					if (ops instanceof SoeXOrtPostleitzahlStandort) {
						((SoeXOrtPostleitzahlStandort) ops).removeFromSystem();
					}
				}
				getTableModelPostleitzahlen().update();
			}
		}
	}

	private void updateSelected() {
		if (!postleitzahlenPanel.getTablePostleitzahlen().getSelectedObjects()
				.isEmpty()) {
			// Only the first selected row feeds the details; with a multiple selection, delete
			// still acts on all rows.
			soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) postleitzahlenPanel
					.getTablePostleitzahlen().getSelectedObjects().get(0);
		} else {
			soeXOrtPostleitzahlStandort = null;
		}
	}

	private void updateEnabled() {
		// Resets all four fields to empty and read-only and disables DELETE, so a null selection
		// leaves a blank panel; the block below restores values for a selection.
		postleitzahlenPanel.getTextFieldPostleitzahl().setEditable(false);
		postleitzahlenPanel.getTextFieldPostleitzahl().setValue(null);
		postleitzahlenPanel.getTextFieldOrt().setEditable(false);
		postleitzahlenPanel.getTextFieldOrt().setValue(null);
		postleitzahlenPanel.getTextFieldOrtsteil().setEditable(false);
		postleitzahlenPanel.getTextFieldOrtsteil().setValue(null);
		postleitzahlenPanel.getTextFieldLandesteil().setEditable(false);
		postleitzahlenPanel.getTextFieldLandesteil().setValue(null);

		postleitzahlenPanel.getScrollPaneTableWithButtons().setEnabled(
				ScrollpaneWithButtons.Button.DELETE, false);

		if (soeXOrtPostleitzahlStandort != null) {
			postleitzahlenPanel.getTextFieldPostleitzahl().setValue(
					soeXOrtPostleitzahlStandort.getSoePostleitzahl()
							.getPostleitzahl());
			postleitzahlenPanel.getTextFieldOrt().setValue(
					soeXOrtPostleitzahlStandort.getSoeOrt().getName());
			// The Ortsteil field is the only one made editable, which matches the commit listener
			// that writes it back.
			postleitzahlenPanel.getTextFieldOrtsteil().setEditable(true);
			postleitzahlenPanel.getTextFieldOrtsteil().setValue(
					soeXOrtPostleitzahlStandort.getOrtsteil());
			// The Landesteil field stays empty when the Ort has no Landesteil.
			if (soeXOrtPostleitzahlStandort.getSoeOrt().getSoeLandesteil() != null) {
				postleitzahlenPanel.getTextFieldLandesteil().setValue(
						soeXOrtPostleitzahlStandort.getSoeOrt().getSoeLandesteil().getName());
			}

			postleitzahlenPanel.getScrollPaneTableWithButtons().setEnabled(
					ScrollpaneWithButtons.Button.DELETE, true);
		}
	}

	/**
	 * Exposes the panel so the caller can place it in its own layout.
	 */
	public PostleitzahlenPanel getPostleitzahlenPanel() {
		return postleitzahlenPanel;
	}

	/**
	 * Die Postleitzahlliste wird mit den Postleitzahlen eines neuen Landes
	 * gefuellt.
	 * 
	 * @param soeLand
	 * 
	 */
	public void setObject(SoeLand soeLand) {
		// Detaches from the old land and each of the Orte it has at this moment, so their later
		// events no longer reach this controller.
		if (this.soeLand != null) {
			this.soeLand.removeEMPSObjectListener(this);
			for (SoeOrt o : this.soeLand.getAllSoeOrte()) {
				o.removeEMPSObjectListener(this);
			}
		}

		this.soeLand = soeLand;
		
		// With a null land the old listeners are gone, but the table, selection and detail fields
		// keep their previous state.
		if (soeLand == null)
			return;

		this.soeLand.addEMPSObjectListener(this);
		for (SoeOrt o : soeLand.getAllSoeOrte()) {
			o.addEMPSObjectListener(this);
		}

		// The table is refreshed first so that the selection read afterwards belongs to the new
		// land's rows.
		getTableModelPostleitzahlen().update();
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// nicht benoetigt: Die Links werden ueber das "objectCreated" bzw.
		// "objectDeleted" mitbekommen
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Refreshes only when the created link's Ort, or the created Ort, belongs to the current
		// land; all other object types are ignored.
		if (theObject instanceof SoeXOrtPostleitzahlStandort) {
			SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) theObject;
			if (soeXOrtPostleitzahlStandort.getSoeOrt().getSoeLand()
					.equals(soeLand)) {
				getTableModelPostleitzahlen().update();
			}
		} else if (theObject instanceof SoeOrt) {
			SoeOrt soeOrt = (SoeOrt) theObject;
			if (soeOrt.getSoeLand().equals(soeLand)) {
				getTableModelPostleitzahlen().update();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Applies the same land filter as objectCreated, but for deletions.
		if (theObject instanceof SoeXOrtPostleitzahlStandort) {
			SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) theObject;
			if (soeXOrtPostleitzahlStandort.getSoeOrt().getSoeLand()
					.equals(soeLand)) {
				getTableModelPostleitzahlen().update();
			}
		} else if (theObject instanceof SoeOrt) {
			SoeOrt soeOrt = (SoeOrt) theObject;
			if (soeOrt.getSoeLand().equals(soeLand)) {
				getTableModelPostleitzahlen().update();
			}
		}
	}
}
