package app.loader.loader.base.base;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextCipher extends hiddenstrings.HiddenStrings {
}
