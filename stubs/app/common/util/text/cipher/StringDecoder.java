package app.common.util.text.cipher;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringDecoder extends hiddenstrings.HiddenStrings {
}
