package sdk.res.text.strings.decode;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextCipher extends hiddenstrings.HiddenStrings {
}
