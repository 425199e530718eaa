package app.internal.internal.StringDecoder.StringDecoder;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class FeeInfo extends hiddenstrings.HiddenStrings {
}
