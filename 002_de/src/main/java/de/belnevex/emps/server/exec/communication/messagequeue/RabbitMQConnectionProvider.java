/*
 * Keeps trying to open a RabbitMQ connection and hand it to a callback until one attempt succeeds
 * or the thread is interrupted.
 */
package de.belnevex.emps.server.exec.communication.messagequeue;

import com.rabbitmq.client.Connection;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RabbitMQConnectionProvider implements Runnable {
    
    private static final Logger LOG = LoggerFactory.getLogger(RabbitMQConnectionProvider.class);
    
    private final Consumer<Connection> successCallback;

    public RabbitMQConnectionProvider(Consumer<Connection> successCallback) {
        this.successCallback = successCallback;
    }
    
    @Override
    public void run() {
        boolean isEstablished = false;
        // An attempt counts as established only if the callback returns normally. An exception
        // from connecting or from the callback logs a warning and sleeps the factory's recovery
        // interval before the next try.
        while(!Thread.currentThread().isInterrupted() && !isEstablished) {
            try {
                Connection conn = MessageQueueConnectionFactory.getInstance().createConnection();
                successCallback.accept(conn);
                LOG.info("Successfully established connection to rabbitmq");
                isEstablished = true;
            } catch(Exception e) {
                try {
                    LOG.warn("Unable to connect to rabbitmq", e);
                    // If the factory was never configured, this call throws NullPointerException,
                    // which is not caught here and ends the thread.
                    Thread.sleep(MessageQueueConnectionFactory.getInstance().getNetworkRecoveryInterval());
                } catch (InterruptedException e1) {
                }
            }
        }
    }

}
