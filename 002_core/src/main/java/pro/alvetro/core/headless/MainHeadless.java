package pro.alvetro.core.headless;

/**
 * Entry point of the headless program; returns once the JavaFX runtime has ended.
 */
public class MainHeadless {
    public static void main(String[] args) {
        new AlveTroHeadless().run(args);
    }
}
