package app.ui.ads.loader;

/**
 * A reload of one placement.
 */
public class LoadRequest {
}
