/*
 * Parses a JIIX recognition result, given as JSON text, into plain text and per-word records as
 * soon as the object is constructed. The constructor passes the string to
 * getResultFromRecognitionResult, which fills recognizeTextResult with joined line labels,
 * concatenated word labels and candidate arrays. It also builds one list of RecognizeWordResult
 * per text block, each record holding a word's stroke ids and bounding box. The returned label
 * text becomes resultPlainText, while resultEngPlainText, wordCandidateList, textBlocks and
 * shapeStrokes are left for callers to fill.
 */
package kr.dravevel.neonote2022.hwr;

import com.example.strokeanalyzerlib.AnalyzerBlock;

import java.util.ArrayList;

import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.util.NLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HwrResult {
    public RecognizeTextResult recognizeTextResult;
    public String resultJiix;
    public String resultEngPlainText;
    public ArrayList<ArrayList<String>> wordCandidateList = new ArrayList<>();
    /**
     * Starts as the joined labels from parsing; addResultPlainText appends to it.
     */
    private String resultPlainText;

    public ArrayList<AnalyzerBlock> textBlocks;
    public ArrayList<Strokes> shapeStrokes;

    public HwrResult(String ces_JIIX){
        resultJiix = ces_JIIX;
        resultPlainText = getResultFromRecognitionResult(ces_JIIX);
    }

    public String getResultPlainText() {
        return resultPlainText;
    }

    public RecognizeTextResult getRecognizeTextResult(){
        return recognizeTextResult;
    }

    /**
     * Appends with no separator, so successive calls are concatenated in call order.
     */
    public void addResultPlainText(String resultPlainText) {
        this.resultPlainText += resultPlainText;
    }

    /**
     * Handles two JIIX shapes: one text object with its own label and words but no elements array,
     * or an object whose elements array holds Text and Raw Content blocks. Each accepted block
     * adds its label plus a newline to text, and adds one word list to wordList. Returns an empty
     * string when the input is not valid JSON. On a later JSON error it returns whatever text was
     * gathered before the error.
     */
    private String getResultFromRecognitionResult(String ces_JIIX) {

        recognizeTextResult = new RecognizeTextResult();
        recognizeTextResult.strJIIX = ces_JIIX;

        JSONObject JObj = null;
        JSONArray JArr = null;

        try {
            JObj = new JSONObject(ces_JIIX);
            JArr = JObj.getJSONArray("elements");
        } catch (JSONException je) {
            // When only the elements lookup fails, JObj stays set and JArr stays null, which
            // selects the single-text branch below.
            if (JObj == null) {
                return recognizeTextResult.text;
            }
        }

        NLog.d("[getResultFromRecognitionResult] Start");

        JSONArray wordArr = null;
        try {
            if (JArr == null) {
                NLog.d("[getResultFromRecognitionResult] recognize Type Text");
                recognizeTextResult.text += JObj.get("label") + "\n";
                NLog.d("[getResultFromRecognitionResult] recognizeTextResult.text=" + recognizeTextResult.text);
                wordArr = JObj.getJSONArray("words");

                ArrayList<RecognizeWordResult> wordItemsList = new ArrayList<>();

                for (int w = 0; w < wordArr.length(); w++) {

                    JSONObject words = (JSONObject) wordArr.get(w);
                    String wordItemsToText = words.getString("label");
                    NLog.d("[getResultFromRecognitionResult] words(" + w + ") label=" + wordItemsToText + ",length:" + wordItemsToText.length());

                    JSONArray candidatesArr = null;
                    // A word with an empty label or no bounding-box is left out of every result
                    // field.
                    if (wordItemsToText.length() != 0 && words.has("bounding-box")) {

                        recognizeTextResult.allWordToText += wordItemsToText;

                        if (words.has("candidates")) {
                            candidatesArr = words.getJSONArray("candidates");
                        } else {
                            candidatesArr = new JSONArray();
                        }

                        //get bounds
                        JSONObject bounds = words.getJSONObject("bounding-box");

                        // get item
                        JSONArray itemsArr = words.getJSONArray("items");

                        // Candidate arrays are appended as JSON text with no separator between
                        // words, e.g. ["a"] then ["b"] gives ["a"]["b"].
                        recognizeTextResult.allWordCandidate += candidatesArr.toString();

                        long[] strokeId = new long[itemsArr.length()];
                        for (int i = 0; i < itemsArr.length(); i++) {
                            // Takes the first value of each item's F array as a stroke id, giving
                            // one id per item in item order.
                            strokeId[i] = (int) ((JSONArray) ((JSONObject) itemsArr.get(i)).get("F")).get(0);
                        }
                        NLog.d("[getResultFromRecognitionResult] words(" + w + ") candidates=" + candidatesArr.toString() + ",bounds=" + bounds.toString());

                        wordItemsList.add(new RecognizeWordResult(wordItemsToText, candidatesArr.toString(), strokeId, bounds.toString()));
                    }

                }
                // The single-text form always yields exactly one word list.
                recognizeTextResult.wordList.add(wordItemsList);
            } else {
                NLog.d("[getResultFromRecognitionResult] recognize Type Diagram or Raw Content");
                for (int i = 0; i < JArr.length(); i++) {

                    // only "Text" elements and "Raw Content" elements of kind "text" are parsed
                    if (!((JSONObject) JArr.get(i)).get("type").equals("Text") && !(((JSONObject) JArr.get(i)).get("type").equals("Raw Content") && ((JSONObject) JArr.get(i)).get("kind").equals("text"))) {
                        NLog.d("[getResultFromRecognitionResult] Not Text !! Type=" + ((JSONObject) JArr.get(i)).get("type") + ",kind=" + ((JSONObject) JArr.get(i)).get("kind"));
                        continue;
                    }

                    // JObj now points at the current block; the root object is not used again
                    // after this.
                    JObj = (JSONObject) JArr.get(i);

                    recognizeTextResult.text += JObj.get("label") + "\n";

                    NLog.d("[getResultFromRecognitionResult] recognizeTextResult.text=" + recognizeTextResult.text);

                    // parsing

                    wordArr = JObj.getJSONArray("words");

                    ArrayList<RecognizeWordResult> wordItemsList = new ArrayList<>();

                    for (int w = 0; w < wordArr.length(); w++) {

                        JSONObject words = (JSONObject) wordArr.get(w);
                        String wordItemsToText = words.getString("label");
                        NLog.d("[getResultFromRecognitionResult] words(" + w + ") label=" + wordItemsToText + ",length:" + wordItemsToText.length());

                        JSONArray candidatesArr = null;
                        if (wordItemsToText.length() != 0 && words.has("bounding-box")) {

                            recognizeTextResult.allWordToText += wordItemsToText;

                            if (words.has("candidates")) {
                                candidatesArr = words.getJSONArray("candidates");
                            } else {
                                candidatesArr = new JSONArray();
                            }

                            //get bounds
                            JSONObject bounds = words.getJSONObject("bounding-box");

                            // get item
                            JSONArray itemsArr = words.getJSONArray("items");

                            recognizeTextResult.allWordCandidate += candidatesArr.toString();

                            long[] strokeId = new long[itemsArr.length()];
                            for (int j = 0; j < itemsArr.length(); j++) {
                                strokeId[j] = (int) ((JSONArray) ((JSONObject) itemsArr.get(j)).get("F")).get(0);
                            }
                            NLog.d("[getResultFromRecognitionResult] words(" + w + ") candidates=" + candidatesArr.toString() + ",bounds=" + bounds);

                            wordItemsList.add(new RecognizeWordResult(wordItemsToText, candidatesArr.toString(), strokeId, bounds.toString()));
                        }

                    }
                    // Adds one word list per accepted block, so wordList indexes follow the order
                    // of text blocks only, not of all elements.
                    recognizeTextResult.wordList.add(wordItemsList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recognizeTextResult.text;
    }

    /**
     * Mutable accumulator filled during parsing; the string fields start empty so the += appends
     * never start from null.
     */
    public static class RecognizeTextResult {
        public ArrayList<ArrayList<RecognizeWordResult>> wordList = new ArrayList<>();
        int recognizeLevel = 1;
        public String strJIIX = "";
        public String text = "";
        public String allWordToText = "";    // ---> All results
        public String allWordCandidate = ""; // ---> All results

        public RecognizeTextResult() { }
    }

    /**
     * Per-word record whose candidates and bounds are kept as JSON text; getStrokesIds returns the
     * stored array itself, so a caller's change to it is seen by every holder.
     */
    public static class RecognizeWordResult{
        private final String word;
        private final String wordCandidate;
        private final String bounds;
        private final long[] strokesIds;

        public RecognizeWordResult(String word, String wordCandidate, long[] strokesIds, String bounds) {
            this.word = word;
            this.wordCandidate = wordCandidate;
            this.strokesIds = strokesIds;
            this.bounds = bounds;
        }

        public String getWord() {
            return word;
        }

        public String getWordCandidate() {
            return wordCandidate;
        }

        public String getBounds() {
            return bounds;
        }

        public long[] getStrokesIds(){
            return strokesIds;
        }
    }
}
