package encoded.strings.strings.decoder.decoder;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class FeeInfo extends hiddenstrings.HiddenStrings {
}
