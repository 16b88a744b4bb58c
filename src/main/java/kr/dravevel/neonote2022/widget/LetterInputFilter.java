/*
 * Input filter that keeps letters, digits and a fixed set of extra characters, and drops
 * everything else, including newlines and any spaces at the very start of the field. It returns
 * null, which accepts the input unchanged, when nothing was dropped, and otherwise the filtered
 * string.
 */
package kr.dravevel.neonote2022.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class LetterInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Matches one character from a listed set of code points, whitespace, plus, underscore or
        // hyphen.
        Pattern ps = Pattern.compile("^[\\u318D\\u119E\\u11A2\\u2022\\u2025\\u00B7\\uFE55\\s+_\\-]+$");   // 정규표현식 패턴
        StringBuilder builder = new StringBuilder();
        boolean isClipboardSource = false;
        for(int i=start ; i<end ; i++){
            char ch = source.charAt(i);
            boolean ks = Character.isLetterOrDigit(ch);  //한글 입력 가능(영어 대소문자 숫자 한글),but 발음 기호도 한글로 친다.
            boolean ys = ps.matcher(String.valueOf(ch)).matches();  //영어 대소문자,숫자 를 제외,(한글도 제외)
            if(ks)
                builder.append(ch);
            else{
                // The newline is rejected explicitly, because \s in the pattern would otherwise
                // accept it.
                if(ys && ch != '\n') {
                    if (ch == ' ') {
                        // A space is kept unless nothing has been kept yet in this chunk and the
                        // insert starts at 0. For example, pasting "  ab" at the start yields
                        // "ab", and " a b" yields "a b".
                        if (builder.length() != 0 || dstart != 0)
                            // 입력 시작 위치의 공백은 제외한다.
                            builder.append(ch);
                        else isClipboardSource = true;
                    }
                    else
                        builder.append(ch);
                }
                else{
                    isClipboardSource = true;
                }
            }
        }
        // The flag is set whenever any character was dropped, which is the only case where the
        // filtered text replaces the input.
        if(isClipboardSource)
            return builder.toString();  //필터링된 값
        else
            return null;              //입력값 그대로 사용
    }
}
