/*
 * Checks the input rules of CheckParameterUtil's static validators on plain strings, without the
 * Android runtime, each at and just past its limits.
 */
package cn.mividor.gyyxsdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckParameterUtilTest {

    @Test
    public void passwordsAre4To16PrintableCharactersWithoutSpaceOrAngleBrackets() {
        // Length is bounded at both ends: "a1!~" (4 characters) and "abcdefgh12345678" (16) pass,
        // while 3 and 17 characters fail. A space, an angle bracket or Chinese characters also
        // fail.
        assertTrue(CheckParameterUtil.checkPassword("a1!~"));
        assertTrue(CheckParameterUtil.checkPassword("abcdefgh12345678"));
        assertFalse(CheckParameterUtil.checkPassword("abc"));
        assertFalse(CheckParameterUtil.checkPassword("abcdefgh123456789"));
        assertFalse(CheckParameterUtil.checkPassword("ab cd"));
        assertFalse(CheckParameterUtil.checkPassword("ab<cd"));
        assertFalse(CheckParameterUtil.checkPassword("密码1234"));
    }

    @Test
    public void accountsStartWithALetterAndHave6To16LettersOrDigits() {
        // "a12345" is the shortest passing form: 6 characters led by a letter. A leading digit, 5
        // or 17 characters, or an underscore fail.
        assertTrue(CheckParameterUtil.isAccountQualified("a12345"));
        assertFalse(CheckParameterUtil.isAccountQualified("1abcde"));
        assertFalse(CheckParameterUtil.isAccountQualified("abcde"));
        assertFalse(CheckParameterUtil.isAccountQualified("abcdefghij1234567"));
        assertFalse(CheckParameterUtil.isAccountQualified("abc_def"));
    }

    @Test
    public void phonesQqNumbersNamesAndIdNumbers() {
        // Phones need 11 digits starting with 13; a 12 prefix fails and 10 digits fail. QQ numbers
        // need at least 5 digits and no leading zero.
        assertTrue(CheckParameterUtil.checkPhoneNum("13812345678"));
        assertFalse(CheckParameterUtil.checkPhoneNum("12812345678"));
        assertFalse(CheckParameterUtil.checkPhoneNum("1381234567"));
        assertTrue(CheckParameterUtil.checkQQNum("10001"));
        assertFalse(CheckParameterUtil.checkQQNum("01234"));
        assertFalse(CheckParameterUtil.checkQQNum("1234"));
        // Names need at least two Chinese characters; a middle dot is allowed, but Latin letters
        // are not.
        assertTrue(CheckParameterUtil.isUserName("张三"));
        assertTrue(CheckParameterUtil.isUserName("阿依·木合"));
        assertFalse(CheckParameterUtil.isUserName("张"));
        assertFalse(CheckParameterUtil.isUserName("Zhang San"));
        // Both the 18-character form ending in X and the 15-digit form pass; 16 characters, or a
        // final Y, fail.
        assertTrue(CheckParameterUtil.isIdNumber("11010519491231002X"));
        assertTrue(CheckParameterUtil.isIdNumber("110105491231002"));
        assertFalse(CheckParameterUtil.isIdNumber("1101051949123100"));
        assertFalse(CheckParameterUtil.isIdNumber("11010519491231002Y"));
    }

    @Test
    public void feedbackTextMayNotHoldMarkupCharacters() {
        // isHasSpecialCharacter returns true for acceptable text, including Chinese punctuation,
        // and false when the text holds < or &.
        assertTrue(CheckParameterUtil.isHasSpecialCharacter("充值后没有到账，怎么办？"));
        assertFalse(CheckParameterUtil.isHasSpecialCharacter("<script>"));
        assertFalse(CheckParameterUtil.isHasSpecialCharacter("a & b"));
    }
}
