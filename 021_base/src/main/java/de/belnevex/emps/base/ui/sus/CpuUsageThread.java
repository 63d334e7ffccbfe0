package de.belnevex.emps.base.ui.sus;

import de.belnevex.base.util.SystemInformation;
import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@code CpuUsageThread} computes statistics for the machine load of the client.
 *
 */

public class CpuUsageThread extends Thread {

	private static final Logger log = LoggerFactory.getLogger(CpuUsageThread.class);


	private long m_samplingInterval;

    private static CpuUsageThread s_singleton;

    /**
     * Milliseconds between two samples.
     */
    public static final int DEFAULT_SAMPLING_INTERVAL = 3000;

    private boolean meanValueAlgorithm;

    private final LauncherInterface launcher;

    private double clientCpu = 0d;
    private double clientRam = 0d;
    private double clientLatenz = 0d;
    private double clientEffizienz = 0d;
    /**
     * Number of samples summed since the last reset; the display values divide by it.
     */
    private double statisticsCounter = 0d;

    private double displayCpu = 0d;
    private double displayRam = 0d;
    private double displayLatenz = 0d;
    private double displayEffizienz = 0d;

    private boolean latenzMessungActive;


    /** Creates or retrieves the singleton machine load determination thread.
     *
     * If there does not yet exists a machine load determination thread it is
     * constructed. Note, that this does not mean that the machine load
     * determination thread automatically starts working. In order to start the
     * machine load determination thread you have to invoke the Thread's
     * instance method {@code start()}.
     * @param launcher the launcher
     * @param meanValueAlgorithm true für Mittelwert-Algorithmus, false sonst
     * @return The singleton machine load determination thread.
     *
     */
    public static synchronized CpuUsageThread getCPUThreadUsageThread(LauncherInterface launcher, boolean meanValueAlgorithm) {
    	// Only the first call's launcher and algorithm flag are used; later calls return the
    	// existing thread unchanged.
    	if (s_singleton == null) {
            s_singleton = new CpuUsageThread(DEFAULT_SAMPLING_INTERVAL, launcher, meanValueAlgorithm);
        }
        return s_singleton;
    }


    /** Sets the sampling interval, which must be a positive value.
     * @param   samplingInterval    The sampling interval in milliseconds.
     * @return  previously installed sampling interval.
     * @throws  IllegalArgumentException if {@code samplingInterval} is less than
     *          or equal to zero.
     *
     */
    public synchronized long setSamplingInterval(long samplingInterval) {
        if (samplingInterval <= 0)
            throw new IllegalArgumentException(
                "samplingInterval muss positiv sein."
            );

        long old = m_samplingInterval;
        m_samplingInterval = samplingInterval;
        return old;
    } // setSamplingInterval


    /**
     * Implementation of the thread's body, which runs while the thread is not interrupted.
     *
     */
    public void run() {

    	while (!isInterrupted()) {

    		computeStatistics();

    		// Mean mode: sum divided by sample count. Running-average mode fixes the counter at 1,
    		// so this is the smoothed value itself. A reset between computeStatistics and these
    		// lines leaves the counter at 0, giving NaN or infinity until the next pass.
    		displayCpu = clientCpu / statisticsCounter;
            displayRam = clientRam / statisticsCounter;
            displayEffizienz = clientEffizienz / statisticsCounter;
            displayLatenz = clientLatenz / statisticsCounter;

            long sleepTime;

            // Read under the lock because setSamplingInterval can change the value from another
            // thread.
            synchronized (this) {
                sleepTime = m_samplingInterval;
            } // synchronized

            try {
                sleep(sleepTime);
            } catch (InterruptedException e) {
                // Interruption during sleep clears the flag, so it is set again to end the loop
                // and reach the singleton reset below.
                interrupt();
            } // catch

        } // while

        // Destroy the singleton CpuUsageThread, because it is interrupted.
        // A subsequent invocation of getCPUThreadUsageThread() must create
        // a new CpuUsageThread. Therefore we have to reset the
        // CpuUsageThread's singleton object.
        synchronized (CpuUsageThread.class) {
            // Only reached when the interrupt flag is seen at the loop test; a later getter call
            // then builds a fresh thread.
            s_singleton = null;
        } // synchronized

    } // run


    /**
     * {@code CpuUsageThread} constructor.
     * This method must be invoked only from {@code getCPUThreadUsageThread()} of
     * the same class.
     */
    protected CpuUsageThread(long samplingInterval, LauncherInterface launcher, boolean meanValueAlgorithm) {
        this.launcher = launcher;
    	setMeanValueAlgorithm(meanValueAlgorithm);
    	setName("MachineLoadDetermination (" + samplingInterval + " ms)");
        // Daemon, so this thread never keeps the JVM alive.
        setDaemon(true);
        setSamplingInterval(samplingInterval);
        // Also resets the counters and pauses pinging the login server, so latency is off until
        // enabled.
        setLatenzMessungActive(false);
    } // constructor

    /**
     * Berechnet die aktuellen Statistikwerte.
     */
    public void computeStatistics() {



            // Cachestatistic Darstellung
            CacheStatistics cacheStatistics =  launcher.getDataserver().getCacheStatistics();
            // Efficiency is (hits - misses) / objects in cache, for example (900 - 100) / 400 =
            // 2.0; when misses reach or pass hits it is pinned at 1.0.
            double effizienz;
            if(cacheStatistics.getTotalCacheHits()-cacheStatistics.getTotalCacheMisses() > 0L)
                effizienz = ((double)cacheStatistics.getTotalCacheHits()-cacheStatistics.getTotalCacheMisses())/cacheStatistics.getObjectsInCache();
            else
                effizienz = 1.0d;

            if(isMeanValueAlgorithm()){
                clientEffizienz += effizienz;
                clientCpu += SystemInformation.getCPUUsage();
                clientRam += SystemInformation.getPhysicalMemoryUsage();
                try {
                    // On a failed measurement the sum keeps its old value but the counter still
                    // rises, which pulls the mean latency down.
                    clientLatenz += SystemInformation.getNetzwerkLatenz(launcher.getLoginServer());
    			} catch (IOException e) {
    				log.error("Caught Exception", e);
    			}

                statisticsCounter++;

            }else{
                statisticsCounter = 1d;
                clientEffizienz = effizienz;
                // Running average with weight 1/2 on the new sample: old 40, new 80 gives 60.
                clientCpu = (clientCpu + SystemInformation.getCPUUsage())/ 2d;
                clientRam = (clientRam + SystemInformation.getPhysicalMemoryUsage()) / 2d;
                try {
					clientLatenz = (clientLatenz + SystemInformation.getNetzwerkLatenz(launcher.getLoginServer())) / 2d;
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
            }
    }


    public void reset(){
        clientCpu                  = 0d;
        clientEffizienz            = 0d;
        clientRam                  = 0d;
        clientLatenz               = 0d;
        statisticsCounter    = 0d;
    }

 // ---------------------------------------------------------------------------

    /**
     * Client CPU
     */
    public double getCpu(){
    	// Caps the displayed CPU load at 100.
    	return Math.min(displayCpu, 100.0);
    }

    /**
     * Cache-Efizienz
     */
    public double getEffizienz(){
    	return displayEffizienz;
    }

    /**
     * Client Latenz
     */
    public double getLatenz(){
    	if(latenzMessungActive)
    		return displayLatenz;
    	// -1 means latency measurement is switched off.
    	return -1;
    }

    /**
     * Client RAM
     */
    public double getRam(){
        return displayRam;
    }

    public boolean isMeanValueAlgorithm() {
		return meanValueAlgorithm;
	}

	public void setMeanValueAlgorithm(boolean meanValueAlgorithm) {
		this.meanValueAlgorithm = meanValueAlgorithm;
	}


	public void setLatenzMessungActive(boolean latenzMessungActive){
    	this.latenzMessungActive = latenzMessungActive;
    	// Clears the sums so the averages do not mix samples from before and after the switch.
    	reset();
    	if(!latenzMessungActive){
    		displayLatenz = -1d;
			SystemInformation.pausePing(launcher.getLoginServer());
			
		}else{
			SystemInformation.resumePing(launcher.getLoginServer());
		}
    	
		
    }

} // class CpuUsageThread
