/*
 * Callbacks for the outcome of paper command recognition: results with their strokes on success,
 * or a failure or cancellation signal.
 */
package kr.dravevel.neonote2022.hwr.papercommand;

import java.util.ArrayList;

import kr.dravevel.sdk.ink.structure.Stroke;

public interface PaperCommandRecognizeResponseHandler {
	void onSuccess(ArrayList<PaperCommandResult> results, ArrayList<Stroke> strokes);
	void onFailure();
	void onCancelled();
}
