/*
 * Serializes a BoundingBox as nested arrays [[Left, Top], [Width, Height]] for the shared-page
 * block JSON.
 */
@file:JvmName("MakeJsonHelperKt")

package kr.dravevel.neonote2022.util

import com.example.strokeanalyzerlib.BoundingBox
import com.google.gson.JsonArray

fun BoundingBox.toJson():JsonArray = JsonArray().apply {
    add(JsonArray().apply {
        add(Left)
        add(Top)
    })
    add(JsonArray().apply {
        add(Width)
        add(Height)
    })
}
