package obfuscation.runtime.strings.codec.decoder;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class FeeInfo extends hiddenstrings.HiddenStrings {
}
