package ads.loader;

/**
 * A request for an embedded native ad.
 */
public class AdRequest {
}
