/*
 * Callback pair: onError gets a failure message, onComplete the context and result.
 */
package kr.dravevel.neonote2022.noteserver;

import android.content.Context;

public interface AsyncNoteServerListener
{
    // 응답 실패시
    public void onError(String errorMsg);
    
    // 응답 완료시
    public void onComplete(Context context, Object object);
    
}
