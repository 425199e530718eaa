package guard.runtime.support.text.codec;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class FeeInfo extends hiddenstrings.HiddenStrings {
}
