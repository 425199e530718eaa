package u8975u8975u8975u8975u77d8u77d8u6b1au77d8u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u6b1au8070u6b1au8975u6b1au8975u6b1a.u8975u8975u77d8u8070u77d8.u8975u8975u77d8u8070u77d8;

/** Stand-in for the string-hiding runtime: see hiddenstrings.HiddenStrings. */
public class u8975u6b1au8070u6b1au8975u6b1au8975u6b1a_2 extends hiddenstrings.HiddenStrings {
}
