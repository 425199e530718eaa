package app.lib.res.text.codec;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringDecoder extends hiddenstrings.HiddenStrings {
}
