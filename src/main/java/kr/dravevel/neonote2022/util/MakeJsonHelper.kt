/*
 * Builds the JSON object used to share a page from a notebook, a page and a handwriting
 * recognition result, and derives the file name it is stored under. makeSharePageData first writes
 * the fixed page properties. It then adds three arrays built by private helpers from the
 * HwrResult: strokes, recognized words and analyzer text blocks. Section, owner and book code come
 * from the notebook, but when all three are zero they are looked up through NeoNoteService's id
 * lists. makeSharePageFileName keys the file by the same section, owner and book numbers plus the
 * page number.
 */
package kr.dravevel.neonote2022.util

import android.text.TextUtils
import com.example.strokeanalyzerlib.AnalyzerBlock
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kr.dravevel.neonote2022.hwr.HwrResult
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService
import kr.dravevel.neonote2022.room.entity.NoteBooks
import kr.dravevel.neonote2022.room.entity.Pages
import kr.dravevel.neonote2022.room.entity.Strokes
import kr.dravevel.neonote2022.service.NeoNoteService

object MakeJsonHelper {

    fun makeSharePageData(notebook:NoteBooks?, page:Pages?, hwrResult:HwrResult):JsonObject
    {
        // A null notebook or page yields an empty object rather than an exception.
        if(notebook == null || page == null)
            return JsonObject()

        val user = FirebaseAuth.getInstance().currentUser

        val pageJsonObject = JsonObject()

        val iSDKSection = notebook.section
        val iSDKOwner = notebook.owner
        val iSDKBookCode = notebook.type

        var iSection = iSDKSection
        var iOwner = iSDKOwner
        var iCode = iSDKBookCode

        // An all-zero triple is treated as unknown. sectionIds[j] and ownerIds[j] are paired by
        // index, and the first pair whose note data has a non-empty title is used, with
        // page.notebook_type as the book code. If no pair matches, all three stay 0.
        if(iSection == 0 && iOwner == 0 && iCode == 0)
        {
            for (j in NeoNoteService.sectionIds.indices) {
                val sharedNoteData = ResourceStudioService.getNoteDataOrDefault(
                    NeoNoteService.sectionIds[j],
                    NeoNoteService.ownerIds[j],
                    page.notebook_type
                )
                if (!TextUtils.isEmpty(sharedNoteData.title)) {
                    iSection = NeoNoteService.sectionIds[j]
                    iOwner = NeoNoteService.ownerIds[j]
                    iCode = page.notebook_type
                    break
                }
            }
        }

        pageJsonObject.addProperty("section", iSection)
        pageJsonObject.addProperty("owner", iOwner)
        pageJsonObject.addProperty("bookCode", iCode)
        pageJsonObject.addProperty("pageNumber", page.page_number)
        // transtime and transText are always written as 0 and an empty string here.
        pageJsonObject.addProperty("transtime", 0)
        pageJsonObject.addProperty("transText", "")
        pageJsonObject.addProperty("created", page.date_created)
        pageJsonObject.addProperty("showStatus", page.show_status)
        pageJsonObject.addProperty("name", page.alias)
        pageJsonObject.addProperty("favorite", page.is_favorite)
        // Falls back to "Guest" when no Firebase user is signed in.
        pageJsonObject.addProperty("uid", user?.uid ?: "Guest")
        pageJsonObject.addProperty("noteUid", notebook.server_uuid)

        val strokes = hwrResult.shapeStrokes
        val strokesJsonArray = makeStrokeJsonArray(strokes)
        pageJsonObject.add("strokes", strokesJsonArray)

        val jsonArray = makeWordJsonArray(hwrResult.recognizeTextResult)
        pageJsonObject.add("words", jsonArray)

        val blocks = hwrResult.textBlocks
        val blockArray = makeBlockJsonArray(blocks)
        pageJsonObject.add("blocks", blockArray)

        return pageJsonObject
    }

    /**
     * For example, section 3, owner 27, book 603 and page 5 give "3_27_603_5.json".
     */
    fun makeSharePageFileName(section:Int, owner:Int, book:Int, pageNumber:Int):String
            = "${section}_${owner}_${book}_${pageNumber}.json"

    /**
     * Flattens the per-line word lists into one array; a null result or null word list gives an
     * empty array.
     */
    private fun makeWordJsonArray(recognizeTextResult: HwrResult.RecognizeTextResult?): JsonArray {
        val jsonArray = JsonArray()
        if (recognizeTextResult != null) {
            val wordList = recognizeTextResult.wordList
            if (wordList != null) {
                for (resultLine in wordList) {
                    for (result in resultLine) {
                        val obj = JsonObject()
                        obj.addProperty("label", result.word)
                        obj.addProperty("candidates", result.wordCandidate)
                        // bounds is parsed as JSON text, so a malformed string makes JsonParser
                        // throw.
                        obj.add("box", JsonParser.parseString(result.bounds))
                        // The group is taken from the word's first stroke id.
                        obj.addProperty("group", result.strokesIds[0])
                        jsonArray.add(obj)
                    }
                }
            }
        }
        return jsonArray
    }

    /**
     * Each stroke contributes its own jsonObject unchanged; a null list gives an empty array.
     */
    private fun makeStrokeJsonArray(shapeStrokes: ArrayList<Strokes>?): JsonArray {
        val jsonArray = JsonArray()
        if (shapeStrokes != null) {
            for (strokes in shapeStrokes) {
                jsonArray.add(strokes.jsonObject)
            }
        }
        return jsonArray
    }

    /**
     * Each block carries three rectangles serialized through BoundingBox.toJson, its angle in
     * degrees and its group number.
     */
    private fun makeBlockJsonArray(blocks: ArrayList<AnalyzerBlock>?): JsonArray {
        val jsonArray = JsonArray()
        if (blocks != null) {
            for (block in blocks) {
                val obj = JsonObject()
                obj.add("rect", block.Rect.toJson())
                obj.add("fontRect", block.FontRect.toJson())
                obj.add("groupRect", block.blockgroupRect.toJson())
                obj.addProperty("angle", block.AngleDegree)
                obj.addProperty("groupNumber", block.groupNumber)
                jsonArray.add(obj)
            }
        }
        return jsonArray
    }
}
