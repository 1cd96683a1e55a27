/*
 * Compares the version published by the update source with the running version, and finds files of
 * that source such as the installer. Every public query reads latest.properties again through
 * resolve, so the source directory or URL is looked up on each call and nothing is cached. check
 * wraps the comparison and turns any runtime failure into "no update". getLatestVersion and
 * getInstallerName pass the same failures on to their caller.
 */
package pro.alvetro.components.presentation.checkforupdates.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.Properties;

import com.github.zafarkhaja.semver.Version;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.domain.utils.version.VersionRepository;

/**
 * Reads the latest version from the update source named by the system property
 * "alvetro.update.source": a directory or URL holding "latest.properties" with
 * {@code version=major.minor.build} and {@code installer=<file name>}.
 */
public class CheckForUpdateUtil {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * True when the source's version is newer than the running one. An unset or unreadable source
     * counts as no update.
     */
    public static boolean check() {
        try {
            // The running version is parsed from its string form so both sides are semver
            // Versions; for example, source 1.4.0 against running 1.3.9 returns true, and equal
            // versions return false.
            return getLatestVersion().isHigherThan(Version.parse(VersionRepository.getVersion().toString()));
        } catch (RuntimeException e) {
            // This one catch covers the null-source error from resolve, the UncheckedIOException
            // from readLatest and version parse errors.
            LOGGER.warn("Update check failed: " + e.getMessage());
            return false;
        }
    }

    public static Version getLatestVersion() {
        return Version.parse(readLatest().getProperty("version"));
    }

    public static String getInstallerName() {
        return readLatest().getProperty("installer");
    }

    /**
     * True when this macOS JVM runs translated by Rosetta, so the native Apple-Silicon build would
     * serve better.
     */
    public static boolean optimizedVersionAvailable() {
        if (!System.getProperty("os.name").contains("OS X"))
            return false;
        try {
            Process process = new ProcessBuilder("sysctl", "-n", "sysctl.proc_translated").start();
            // Any output other than 1, including empty output, counts as not translated.
            return new String(process.getInputStream().readAllBytes()).trim().equals("1");
        } catch (IOException e) {
            LOGGER.warn(e.getMessage(), e);
            return false;
        }
    }

    /**
     * The file of the update source with the given name.
     */
    public static URL resolve(String fileName) throws MalformedURLException {
        // Throws NullPointerException when the property is unset; check turns that into false.
        String source = Objects.requireNonNull(System.getProperty("alvetro.update.source"), "no update source is set");
        // A scheme separator marks a URL, and any trailing slash is dropped before joining, so a
        // source ending in /updates/ or /updates both give .../updates/latest.properties.
        if (source.contains("://"))
            return new URL(source.replaceAll("/$", "") + "/" + fileName);
        // Anything else is treated as a local directory path and turned into a file URL, so
        // callers open both kinds the same way.
        return new File(source, fileName).toURI().toURL();
    }

    private static Properties readLatest() {
        Properties properties = new Properties();
        try (InputStream input = resolve("latest.properties").openStream()) {
            properties.load(input);
        } catch (IOException e) {
            // Wrapped as an unchecked exception so the public getters need no throws clause; check
            // catches it as a RuntimeException.
            throw new UncheckedIOException(e);
        }
        return properties;
    }
}
