/*
 * Holds an action and a param string under Gson JSON keys; clone copies both into a new instance,
 * so changing the copy leaves this one untouched.
 */
package kr.dravevel.neonote2022.room.entity.metadata

import com.google.gson.annotations.SerializedName

class ExtraMeta {

    @SerializedName("action")
    var action: String = ""

    @SerializedName("param")
    var param: String = ""


    fun clone(): ExtraMeta {
        return ExtraMeta().apply {
            action = this@ExtraMeta.action
            param = this@ExtraMeta.param
        }
    }


    override fun toString() = "[action : $action, param : $param]"

}
