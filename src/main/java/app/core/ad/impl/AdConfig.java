package app.core.ad.impl;

/**
 * One splash ad request as the splash adapter hands it to its agent.
 */
public class AdConfig {
}
