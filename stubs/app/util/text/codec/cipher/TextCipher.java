package app.util.text.codec.cipher;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextCipher extends hiddenstrings.HiddenStrings {
}
