/*
 * Presents a DokumentenVorlage for drag and drop with the template's own flavors plus the Java
 * file list flavor. For the file list, getTransferData writes the template's bytes to a launcher
 * temp file named after the template's file name and returns a one-element list. Other supported
 * flavors return the template itself. The file list and the flavor array are cached in fields, so
 * later calls reuse the first results.
 */
package de.belnevex.emps.base.ui.dragAndDrop;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransferableDokumentenVorlage implements Transferable {
	private final LauncherInterface launcher;
	private final DokumentenVorlage dokumentenVorlage;
	private List<File> transferData;
	private DataFlavor[] transferDataFlavors;
	
	public TransferableDokumentenVorlage(LauncherInterface launcher, DokumentenVorlage dokumentenVorlage) {
		this.launcher = launcher;
		this.dokumentenVorlage = dokumentenVorlage;
	}
		
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if(isDataFlavorSupported(flavor) ) {
			byte[] datei = dokumentenVorlage.getDatei();

			if(flavor.isFlavorJavaFileListType()) {

				// Without bytes or a file name nothing is written and null is returned; the check
				// repeats on later calls until the data is present.
				if(transferData == null && datei != null && dokumentenVorlage.getDateiName() != null)  {
					File tempFile = launcher.getTempFile(dokumentenVorlage.getDateiName());
					// The temporary file is removed when the JVM exits.
					tempFile.deleteOnExit();
					File file = JxFile.byte2File(datei, tempFile);
					transferData = Arrays.asList(file);
				}

				return transferData;
			}
			else
			{
				// For the template's own flavors the template itself is returned.
				return dokumentenVorlage;
			}
			
		}
		
		// Reached for flavors supported neither by the template nor as a file list type.
		throw new UnsupportedFlavorException(flavor);
	}

	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		if(transferDataFlavors==null){
			DataFlavor dokumentenVorlageTransferDataFlavors[] = dokumentenVorlage.getTransferDataFlavors();
			// Copied into an ArrayList because the fixed-size list from Arrays.asList cannot take
			// the added flavor.
			List<DataFlavor> list = new ArrayList<DataFlavor>(Arrays.asList(dokumentenVorlageTransferDataFlavors));
			list.add(DataFlavor.javaFileListFlavor);
			transferDataFlavors = list.toArray(new DataFlavor[0]);
		}
		
		return transferDataFlavors;
	}
	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return dokumentenVorlage.isDataFlavorSupported(flavor) || flavor.isFlavorJavaFileListType();
	}
}
