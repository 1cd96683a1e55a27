/*
 * Lists the three release branches a version can belong to.
 */
package pro.alvetro.components.presentation.checkforupdates.domain;

/**
 * Release branch derived from the version; updates are checked only on MASTER.
 */
public enum Branch {
    MASTER, DEVELOP, BETA
}
