/*
 * Process-wide singleton that keeps a list of per-pen policies parsed from JSON and merges the
 * ones that match the stored pens into one current policy. initPolicy(String) must run first: it
 * parses the list and subscribes once to the pen repository's stream, and each emission rebuilds
 * the merged policy on an IO thread. When the result differs from the previous one, it is stored
 * and broadcast with the policy as an extra. getPolicy() returns the merged value, while the btId
 * lookups search the raw parsed list.
 */
package kr.dravevel.neonote2022.policy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kr.dravevel.neonote2022.repository.PensRepository
import kr.dravevel.neonote2022.room.entity.Pens
import kr.dravevel.sdk.util.NLog

class PolicyChecker private constructor(private val context: Context) {
    private var pensRepository: PensRepository = PensRepository(context)
    /**
     * Non-null after the first initPolicy call, so later calls reparse the list but never add a
     * second subscription.
     */
    private var penListDispoable: Disposable? = null
    private var policyList: List<Policy> = listOf()
    private var currentPolicy: Policy = Policy()

    companion object {
        @Volatile
        private var instance: PolicyChecker? = null

        @JvmStatic
        fun getInstance(context: Context): PolicyChecker {
            // Double-checked locking: the @Volatile read skips the lock once set, and the second
            // check inside synchronized stops two threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: PolicyChecker(context).also { instance = it }
            }
        }
    }

    fun initPolicy(policyJsonString: String) {
        val gson = GsonBuilder().create()
        val policyType = object : TypeToken<List<Policy>>() {}.type
        // Replaces the whole list, but the merged policy only changes at the next pen-list
        // emission.
        policyList = gson.fromJson(policyJsonString, policyType)
        initPolicy()
    }

    @SuppressLint("CheckResult")
    private fun initPolicy() {
        if (penListDispoable == null) {
            penListDispoable = pensRepository.penListObservable
                .subscribeOn(Schedulers.io())
                .subscribe { penList ->
                    changePolicy(penList)
                }
        }
    }

    /**
     * Starts from a fresh Policy and folds in, in pen-list order, every parsed policy whose btID
     * equals a pen's bt_id, through Policy.apply; with no pens or no matches the result stays a
     * default Policy.
     */
    private fun changePolicy(penList: List<Pens>) {
        val policy = Policy().apply {
            penList.forEach { pens ->
                val policy = policyList.filter { policy ->
                    policy.btID == pens.bt_id
                }
                policy.forEach {
                    this.apply(it)
                }
            }
        }

        // Relies on Policy equality, so an emission that yields an equal merged policy sends no
        // broadcast.
        if (isChangePolicy(currentPolicy, policy)) {
            currentPolicy = policy
            sendChangePolicyBroadcast()
        }
    }

    fun getPolicy(): Policy {
        return currentPolicy
    }

    /**
     * Returns only the first entry with this btID, or null if none matches.
     */
    fun getPolicy(btId: String): Policy? {
        return policyList.firstOrNull { policy ->
            policy.btID == btId
        }
    }

    fun hasPolicy(btId: String): Boolean {
        return if (policyList.any()) {
            policyList.any {
                it.btID == btId
            }
        } else {
            false
        }
    }

    fun connectableBtId(btId: String): Boolean {
        return hasPolicy(btId)
    }

    private fun isChangePolicy(prevPolicy: Policy?, currPolicy: Policy): Boolean {
        if (prevPolicy == null) {
            return true
        }
        return prevPolicy !=  currPolicy
    }

    private fun sendChangePolicyBroadcast() {
        Intent("kr.dravevel.neonote2022.broadcast.action.change_policy").apply {
            putExtra("kr.dravevel.neonote2022.broadcast.extra.policy", currentPolicy)
        }.run {
            context.sendBroadcast(this)
            NLog.d("sendChangePolicyBroadcast")
        }
    }

}
