/*
 * Lets the user edit a picture and, on OK, replaces the image passed in with the edited one if its
 * encoded form is small enough. The constructor stores the starting image, then builds and shows
 * the dialog. On OK, the handler reads the editor panel, encodes the image to bytes, checks their
 * size and decodes them back into the field. Cancel closes the dialog without touching the field,
 * so getBild still returns the starting image. The launcher, module and frame accessors forward to
 * the wrapped MsmInterface.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.PanelBildEditor;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class BildHochladenDialog extends AdmileoDialog implements MsmInterface
{
	private static final long serialVersionUID = -6447776515263552732L;

	private final MsmInterface msmInterface;

	private PanelBildEditor centerPanel;

	/**
	 * Holds the result: it starts as the constructor argument and only an accepted OK replaces it.
	 */
	private Image bild;

	public BildHochladenDialog(MsmInterface msmInterface, Image img)
	{
		super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		bild = img;
		initLayout();
	}

	private void initLayout()
	{
		setTitle(translate("Bild hochladen"), "");
		setIcon(getGraphic().getIconsForEditor().getIEditorBildEinfuegen().getIconAdd());
		setSpaceArroundMainPanel(true);
		// getPanel creates centerPanel here, before the OK handler can run, so the handler can
		// read it without a null check.
		this.getMainPanel().add(getPanel());

		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				if (CommandActions.ABBRECHEN.equals(commandAction))
				{
					exitDialog();
				}
				if (CommandActions.OK.equals(commandAction))
				{
					// This local shadows the field, so the assignment below must name the outer
					// instance.
					Image bild = centerPanel.getBild();
					ImageIcon bildIcon = new ImageIcon(bild);
					JxImageIcon bildJ = new JxImageIcon(bildIcon);
					byte[] byteStream = bildJ.getByte();
					// Nur Bilder bis 100 KB übernehmen, sonst bleibt das bisherige Bild
					if (byteStream.length <= 100 * 1024)
					{
						InputStream is = new ByteArrayInputStream(byteStream);
						try
						{
							BildHochladenDialog.this.bild = ImageIO.read(is);
						}
						catch (IOException e)
						{
							// Bei Lesefehler bleibt das bisherige Bild erhalten
						}
					}
					exitDialog();
				}
			}
		});

		pack();
		// Called last so the layout and listener exist before the dialog is shown.
		setVisible(true);
	}

	private void exitDialog()
	{
		this.setVisible(false);
		this.dispose();
	}

	public Image getBild()
	{
		return bild;
	}

	private Component getPanel()
	{
		// Created only on the first call; later calls return the same panel.
		if (centerPanel == null)
		{
			centerPanel = new PanelBildEditor(getLauncher());
			centerPanel.setVordefinierteMaximumSize();
		}
		return centerPanel;
	}

	@Override
	public LauncherInterface getLauncher()
	{
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface()
	{
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter()
	{
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator()
	{
		// Translation goes through the launcher, which itself comes from msmInterface.
		return getLauncher().getTranslator();
	}
}
