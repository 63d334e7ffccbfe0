package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IBdeErfassungsobjekt {
    /**
     * This logger is registered under the Werkzeugmaschine class name for every implementation.
     */
    Logger IBdeErfassungsobjektLog = LoggerFactory.getLogger(Werkzeugmaschine.class);

    long getId();

    String getName();

    String getBeschreibung();
    
    //Barcode als Integer
    Integer getBarcode();

    String getBarcodeString();

    //Byte-Array aus zuvor interen erzeugtem Barcode-Bild
    byte[] getBarcodeBild();

    void setBarcodeBild(byte[] barcodeBild);

    /**
     * The barcode image is built only once: an existing image or a missing barcode returns the
     * given value unchanged.
     */
    default byte[] createBarcodeBildIfNecessary(byte[] barcodeBild){
        //wenn es schon ein Bild gibt, oder keinen Barode gibt, wird einfach das Bild zurückgegeben
        if(getBarcode() == null || barcodeBild != null)
            return barcodeBild;

        try {
            //Bild erzeugen als Bytes
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(0);
            OutputStream os = new BufferedOutputStream(outputStream);
            //Die BarcodeFactory erzeugt nun den Barcode als Bild
            Barcode b = BarcodeFactory.createCode128(getBarcodeString());
            // The JPEG goes through a buffered stream that is flushed, so all bytes in the
            // buffer reach outputStream.
            BarcodeImageHandler.writeJPEG(b, os);
            os.flush();
            //ByteArray aus Outputstream erzeugen
            byte[] barcodeBildAsByteArray = outputStream.toByteArray();
            //Übergabe vom Byte-Array an funktion
            setBarcodeBild(barcodeBildAsByteArray);
            return barcodeBildAsByteArray;
        } catch (BarcodeException e) {
            IBdeErfassungsobjektLog.error("Caught Exception", e);
        } catch (OutputException e) {
            IBdeErfassungsobjektLog.error("Caught Exception", e);
        } catch (IOException e) {
            IBdeErfassungsobjektLog.error("Caught Exception", e);
        }
        // If barcode creation or output fails, the error is logged and the passed-in value, here
        // null, is returned.
        return barcodeBild;
    }

    IBdeErfassung getNewestErfassteZeit(long ressourceId);

    DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeitpunkt, DatafoxGeraet geraet, IBdeErfassungsobjekt bezugsobjekt) throws DatafoxException;
    
    List<IBdeZustand> getAllZustaende();

}
