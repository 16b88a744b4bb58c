package kr.dravevel.neonote2022.hwr;

/**
 * Callbacks reporting the start, progress and outcome of one analysis request.
 */
public interface AnalyzeResponseHandler {
	public void onStart(); // 시작
	public void onFinish(); // 종료
	public void onSuccess(final HwrResult result); // 성공 함수(result 값 전달)
	public void onFailure(final Exception e); // 실패 함수
	public void onCancel(); // 취소 함수
	public boolean onProgress(int percent); // 인식 진행상황 (0 ~ 100) 을 callback 해주는 함수
}
