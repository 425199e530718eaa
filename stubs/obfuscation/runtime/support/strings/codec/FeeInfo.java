package obfuscation.runtime.support.strings.codec;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class FeeInfo extends hiddenstrings.HiddenStrings {
}
