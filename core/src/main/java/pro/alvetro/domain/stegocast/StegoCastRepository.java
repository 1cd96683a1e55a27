/*
 * Eager, static StegoCast shared by every caller of getInstance in the process.
 */
package pro.alvetro.domain.stegocast;

/**
 * Holds the one StegoCast of the process.
 */
public class StegoCastRepository {

    private static final StegoCast instance = new StegoCast();

    public static StegoCast getInstance() {
        return instance;
    }
}
