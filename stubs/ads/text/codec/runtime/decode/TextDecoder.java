package ads.text.codec.runtime.decode;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class TextDecoder extends hiddenstrings.HiddenStrings {
}
