package app.support.text.codec.impl;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextDecoder extends hiddenstrings.HiddenStrings {
}
