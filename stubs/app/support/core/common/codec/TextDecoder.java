package app.support.core.common.codec;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextDecoder extends hiddenstrings.HiddenStrings {
}
