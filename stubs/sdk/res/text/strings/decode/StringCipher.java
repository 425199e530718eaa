package sdk.res.text.strings.decode;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class StringCipher extends hiddenstrings.HiddenStrings {
}
