/*
 * Issues random tokens that authorize one upload or download of a document version, and runs
 * in-memory rendezvous channels that pass byte arrays from one thread to another. Tokens go into a
 * synchronized, insertion-ordered map; a daemon thread started during construction wakes every
 * minute and drops tokens at least a minute old. authorizeTransfer stores a token and
 * verifyTransferAuthorization checks it against a version and transfer type. openFileChannel
 * creates a queue owned by a client connection and returns its hashCode as the channel number;
 * read and write block up to five minutes for a partner, and closing the connection discards its
 * channels.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenManagementEngine extends EMPSObject {
    private static final Logger log = LoggerFactory.getLogger(DokumentenManagementEngine.class);


    public enum TRANSFERTYP { Upload, Download };

    /**
     * Immutable grant binding a token string to one document version and one transfer direction;
     * the sweep thread reads only its creation time.
     */
    private class Token {
        private final String randomString;
        private final DokumentVersion dokumentVersion;
        private final TRANSFERTYP transfertyp;
        private final DateUtil creationTime;

        public Token(DokumentVersion dokumentVersion, TRANSFERTYP transfertyp, String randomString) {
            this.dokumentVersion = dokumentVersion;
            this.transfertyp = transfertyp;
            this.randomString = randomString;
            this.creationTime = new DateUtil();
        }

        public DateUtil getCreationTime() {
            return creationTime;
        }

        public DokumentVersion getDokumentVersion() {
            return dokumentVersion;
        }

        public TRANSFERTYP getTransfertyp() {
            return transfertyp;
        }

        public String getToken() {
            return randomString;
        }

    }

    /**
     * Shared engine created on first use by getOrCreateInstance.
     */
    private static DokumentenManagementEngine instance = null;

    /**
     * Wait limit for both poll and offer on a channel: five minutes.
     */
    private static long FILECHANNEL_TIMEOUT = 5;
    private static TimeUnit FILECHANNEL_TIMEOUT_UNIT = TimeUnit.MINUTES;
    private SecureRandom prng;


    /**
     * Insertion-ordered and synchronized. The cleanup thread holds the map's lock while iterating
     * it, so concurrent puts wait for the sweep to finish.
     */
    private Map<String, Token> tokens;
    public static String INDEXFIELD_ID = "id";
    public static String INDEXFIELD_CONTENT = "content";

    /**
     * Maps each channel queue to the connection that opened it; the queue's hashCode serves as the
     * channel number handed to clients.
     */
    private final Map<SynchronousQueue<byte[]>, ClientConnection> fileChannels = Collections.synchronizedMap(new HashMap<SynchronousQueue<byte[]>, ClientConnection>());
    private final ClientConnectionListener fileChannelListener;




    private DokumentenManagementEngine(DataServer dataServer) {

        // Sets up prng, the token map and the sweep thread, so every other token method depends on
        // this running first.
        initTokens();

        // Every known document server starts out marked offline.
        for (DokumentenServer server : dataServer.getDM().getAllDokumentenServer()) {
            server.setIsOnline(false);
        }

        fileChannelListener = new ClientConnectionListener() {

            @Override
            public void statisticsRequested(long id) {
            }

            @Override
            public void connectionClosed(ClientConnection con) {
                // Iterating a synchronizedMap view needs the map's own lock; removing through the
                // iterator drops all channels owned by the closed connection in one pass.
                synchronized (fileChannels) {
                    Iterator<SynchronousQueue<byte[]>> i = fileChannels.keySet().iterator();

                    while (i.hasNext()) {
                        SynchronousQueue<byte[]> next = i.next();
                        if (fileChannels.get(next).equals(con)) {
                            i.remove();
                        }
                    }
                }
            }

            @Override
            public void connectionChanged(ClientConnection con) {
            }
        };
    }

    private void initTokens() {
        try {
            prng = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            log.error("Caught Exception", e);
        }

        this.tokens = Collections.synchronizedMap(new LinkedHashMap<String, Token>());

        // Removes tokens older than one minute
        Thread tokenDeleteThread = new Thread(new Runnable() {

            @Override
            public void run() {

                while (true) {

                    try {
                        // The sweep runs once per minute, so an expired token stays usable until
                        // the next pass.
                        Thread.sleep(60000);

                        DateUtil now = new DateUtil();
                        Token tok;
                        synchronized (tokens) {
                            Iterator<Token> iter = tokens.values().iterator();

                            while (iter.hasNext()) {
                                tok = iter.next();

                                if (DateUtil.differenzInMinuten(now, tok.getCreationTime()) >= 1) {
                                    iter.remove();
                                }
                            }
                        }

                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps running.
                        log.error("Caught Exception", e);
                    }

                }
            }
        });

        // As a daemon, the sweep thread does not keep the JVM alive.
        tokenDeleteThread.setDaemon(true);
        tokenDeleteThread.setName("Token Delete Thread");
        tokenDeleteThread.start();
    }

    /**
     * After the first call, the dataServer argument is ignored and the existing instance is
     * returned.
     */
    public static DokumentenManagementEngine getOrCreateInstance(DataServer dataServer) {
        if (instance == null) {
            instance = new DokumentenManagementEngine(dataServer);
        }

        return instance;
    }


    public String authorizeTransfer(DokumentVersion dokumentVersion, TRANSFERTYP transfertyp) {

        String randomString = null;

        // Draws again while the string is already a live key, so no two stored tokens share a
        // string.
        do {
            randomString = generateRandomString();
        }
        while (tokens.get(randomString) != null);

        // Verification does not consume the token; only the sweep removes it, so it can be checked
        // repeatedly until it ages out.
        tokens.put(randomString, new Token(dokumentVersion, transfertyp, randomString));

        return randomString;
    }

    /**
     * Appends a random int to a fixed prefix, hashes the result with SHA-1 and returns the 20-byte
     * digest as 40 lowercase hex characters, or null if SHA-1 is unavailable.
     */
    private String generateRandomString() {

        String randomNum = "jfodkfjwlsl34lj2kl3j4kl2md23l4jk2jljel"
                + new Integer(prng.nextInt()).toString();

        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            log.error("Caught Exception", e);
            return null;
        }
        byte[] digest = sha.digest(randomNum.getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x yields two digits per byte, treating negatives as unsigned: byte 10 gives "0a",
            // byte -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();

    }

    /**
     * Succeeds only for a token that is still in the map and was issued for this same version and
     * direction, so an upload token does not authorize a download.
     */
    public boolean verifyTransferAuthorization(DokumentVersion dokumentVersion, String token, TRANSFERTYP transfertyp) {
        Token tok = tokens.get(token);
        if (tok != null &&
            tok.getDokumentVersion().equals(dokumentVersion) &&
            tok.getTransfertyp().equals(transfertyp)) {
        	return true;
        }
        return false;
    }

    protected int openFileChannel(ClientConnection clientConnection) {
        // No buffering: each write hands one array straight to one read, and fairness serves
        // waiting threads in arrival order.
        SynchronousQueue<byte[]> queue = new SynchronousQueue<byte[]>(true);

        // Registers the listener so that the channel disappears when this connection closes.
        clientConnection.addConnectionListener( fileChannelListener );

        this.fileChannels.put(queue, clientConnection);

        // The number returned here is later matched by getFileChannel, which compares hashCodes.
        return queue.hashCode();
    }

    protected byte[] readFromFileChannel(int channelNumber) {
        SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);
        byte[] poll = null;

        if (fileChannel == null)
            return null;

        try {
            // Returns null on timeout, on an unknown channel and on interrupt alike.
            poll = fileChannel.poll(FILECHANNEL_TIMEOUT, FILECHANNEL_TIMEOUT_UNIT);

        } catch (InterruptedException e) {
            return null;
        }

        return poll;
    }

    protected boolean writeToFileChannel(int channelNumber, byte[] data) {
        SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);

        if (fileChannel == null) {
            return false;
        }

        try {
            // Returns false if no reader takes the array within five minutes.
            return fileChannel.offer(data, FILECHANNEL_TIMEOUT, FILECHANNEL_TIMEOUT_UNIT);

        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * An unknown channel number has no effect.
     */
    protected void closeFileChannel(int channelNumber) {
        SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);

        closeFileChannel(fileChannel);
    }

    private void closeFileChannel(SynchronousQueue<byte[]> fileChannel) {
        if (fileChannel != null)
            this.fileChannels.remove(fileChannel);
    }

    /**
     * Linear scan returning the first queue whose hashCode equals the number, or null.
     */
    private SynchronousQueue<byte[]> getFileChannel(int channelNumber) {
        synchronized (fileChannels) {
            Iterator<SynchronousQueue<byte[]>> i = fileChannels.keySet().iterator();

            while (i.hasNext()) {
                SynchronousQueue<byte[]> next = i.next();
                if (next.hashCode() == channelNumber) {
                    return next;
                }
            }
        }
        return null;
    }

}
