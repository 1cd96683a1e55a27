/*
 * Sends a one-byte UDP datagram to a fixed address and port at a steady rate on a JavaFX worker
 * thread until interrupted. The constructor only stores the target, the rate and a socket passed
 * in by the caller. call() does all the work and returns only when the sleep is interrupted.
 */
package pro.alvetro.core.presentation.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

public class TimedRequest extends Task {
    
    private InetAddress address;
    private int port;
    private int rate;
    private DatagramSocket socket;

    public TimedRequest(InetAddress address, int port, int rate, DatagramSocket socket) {
        this.address = address;
        this.port = port;
        this.rate = rate;
        this.socket = socket;
    }

    @Override
    protected Object call() {

        // Integer division gives the pause in milliseconds. A rate of 4 gives 250 and a rate of 3
        // gives 333. Rates above 1000 give 0, and a rate of 0 throws ArithmeticException before
        // the loop starts.
        long millis = 1000 / rate;

        // An interrupt, as a cancel gives, ends this loop. A failed send is logged before the
        // next round.
        while (true) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                LogManager.getLogger().warn(e.getMessage(), e);
                return null;
            }
            
            // Each round builds a new packet whose payload is the one byte of "1".
            DatagramPacket sendPacket = new DatagramPacket("1".getBytes(), "1".length(), address, port);
            try {
                socket.send(sendPacket);
            } catch (IOException e) {
                LogManager.getLogger().warn(e.getMessage(), e);
            }
        }
    }
}
