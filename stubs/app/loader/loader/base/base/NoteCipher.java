package app.loader.loader.base.base;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class NoteCipher extends hiddenstrings.HiddenStrings {
}
