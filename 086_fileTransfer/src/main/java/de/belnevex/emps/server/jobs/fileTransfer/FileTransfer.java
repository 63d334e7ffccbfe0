/*
 * Runs a scheduled job that deserializes transfer settings from the job's parameter string, opens
 * source and destination connections from their URLs, and then either mirrors or copies files
 * between them. An anonymous progress monitor passes percentages to the job and reports
 * cancellation once the job's status is BENUTZER_ABBRUCH. After the transfer it can optionally
 * poll until the copied files disappear from the target. The final status is written only while
 * the job is still LAEUFT, and whichever connections were opened are shut down in the finally
 * block.
 */
package de.belnevex.emps.server.jobs.fileTransfer;

import de.belnevex.base.fileTransfer.FileCopy;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.FileTransferConnectionFactory;
import de.belnevex.base.fileTransfer.ProgressMonitor;
import de.belnevex.base.fileTransfer.ui.protocols.Protocols;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileTransfer extends StmJobAdapter {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    @Override
    public String getDescription() {
        return "Dateiübertragung";
    }

    @Override
    protected void start(final DataServer dataServer, final String logPath) {
        final String parameter = ObjectUtils.coalesce(new String[]{ getStmJob().getParameter(), "" });
        FileTransferConnection source = null;
        FileTransferConnection target = null;
        try {
            try {
                FileTransferSettings settings = (FileTransferSettings)ObjectUtils.fromSerializedString(parameter);
                // Blank or whitespace-only URLs are rejected before any connection is opened; the
                // RuntimeException is caught below and marks the job KRITISCHER_FEHLER.
                if (settings.getSourceURL() == null || settings.getSourceURL().trim().isEmpty()) {
                    throw new RuntimeException("No Source URL specified");
                }
                if (settings.getDestinationURL() == null || settings.getDestinationURL().trim().isEmpty()) {
                    throw new RuntimeException("No Destination URL specified");
                }
                source = FileTransferConnectionFactory.createFileTransferConnection(settings.getSourceURL());
                target = FileTransferConnectionFactory.createFileTransferConnection(settings.getDestinationURL());
                // The transfer code polls isCancelled, so a user abort recorded on the job can
                // stop it mid-transfer.
                ProgressMonitor monitor = new ProgressMonitor() {
                    @Override
                    public void setProgress(int percent) {
                        getStmJob().setFortschrittStatus(percent);
                    }
                    @Override
                    public boolean isCancelled() {
                        return getStmJob().getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
                    }
                };
                Set<String> copied = null;
                if (settings.getTransferType() == FileTransferSettings.TransferType.MIRROR) {
                    log.info("Mirroring files from \"{}\" to \"{}\"", Protocols.createDisplayURL(settings.getSourceURL()), Protocols.createDisplayURL(settings.getDestinationURL()));
                    copied = FileCopy.synchronize(source, target, settings.isRecursive(), monitor, log, settings.isUseTMPFiles(), settings.getMaxAlterStunden());
                }
                else {
                    log.info("Copying files from \"{}\" to \"{}\"", Protocols.createDisplayURL(settings.getSourceURL()), Protocols.createDisplayURL(settings.getDestinationURL()));
                    // Filter regex, timestamp preservation and only-new options reach the copy
                    // path only; mirroring ignores them.
                    copied = FileCopy.copy(source, target, settings.isRecursive(), settings.getFilterRegex(),  settings.isPreserveTimestamp(), settings.isOnlyNew(), monitor, log, settings.isUseTMPFiles(), settings.getMaxAlterStunden());
                }
                if (settings.isWaitForTargetDelete() && copied != null) {
                    // 60 polls with 10 000 ms sleeps give at most 600 s, the ten minutes in the
                    // log message; the loop stops early once no copied file is found on the
                    // target.
                    int counter = 60;
                    boolean areDeleted = false;
                    log.info("Waiting 10 Minutes Max. for {} target files to be deleted.", copied.size());
                    while (!areDeleted && counter > 0) {
                        Thread.sleep(10000);
                        // The lambda needs an effectively final variable, and target is reassigned
                        // earlier in this method.
                        FileTransferConnection finalTarget = target;
                        areDeleted = ! copied.stream().anyMatch( file -> exists(finalTarget, file) );
                        --counter;
                    }
                }
                // The guard keeps a status set meanwhile, such as a user abort, from being
                // overwritten with OK.
                if (getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
                    getStmJob().setStatus(StmJobInterface.StmStatus.OK);
                }
            }
            catch (Exception e) {
                // Also receives InterruptedException from the sleep in the wait loop.
                log.error("Caught Exception", e);
                if (getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
                    getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
                }
            }
        }
        finally {
            if (source != null) {
                // Each shutdown has its own catch, so a failure closing the source still lets the
                // target be closed.
                try {
                    source.shutdown();
                }
                catch (IOException e) {
                    log.error("Caught Exception", e);
                }
            }
            if (target != null) {
                try {
                    target.shutdown();
                }
                catch (IOException e) {
                    log.error("Caught Exception", e);
                }
            }
        }
    }

    /**
     * An IOException counts as absent, so an unreadable file is treated as deleted by the wait
     * loop.
     */
    private boolean exists(FileTransferConnection target, String file) {
        try {
            return target.getFileAttributes(file) != null;
        } catch (IOException e) {
            return false;
        }
    }


}
