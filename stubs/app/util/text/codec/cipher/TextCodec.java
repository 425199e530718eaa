package app.util.text.codec.cipher;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextCodec extends hiddenstrings.HiddenStrings {
}
